/*
 * Checks network state for an Activity through ConnectivityManager and WifiManager, reports
 * through logs, toasts or a message dialog, and finds or pings IP addresses. checkWifiState both
 * answers with a boolean and shows a dialog on failure. isConnected also records what it finds in
 * the public static fields connectivityManager, networkInfo and isWifi, which any caller can read
 * afterwards. checkMobileNetwork and checkAvailableConnection test availability rather than
 * connection.
 */
package com.example.adgsystems.pricereader.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Connection
{
    public static ConnectivityManager connectivityManager;
    public static NetworkInfo[] networkInfo;
    public static boolean isWifi = false;

    public static String connection_dialog_title = "Red no disponible";
    public static String wifi_connection_false = "La red inalámbrica no está disponible. No es posible actualizar.";

    /**
     * Returns true only when Wi-Fi is connected, not merely available, and then logs the Wi-Fi
     * address. Otherwise it shows the unavailable-network dialog and returns false.
     */
    public static boolean checkWifiState(Activity activity){
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(mWifi.isConnected()) {
            WifiManager myWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
            int ipAddress = myWifiInfo.getIpAddress();
            // formatIpAddress expects the int in the byte order that WifiInfo.getIpAddress returns
            // and gives a dotted form such as 192.168.1.10.
            System.out.println("WiFi address is " + Formatter.formatIpAddress(ipAddress));
            Log.e("WiFi address is ", Formatter.formatIpAddress(ipAddress));
            return true;
        }
        // CASE DE YOUR NETWORK IS UNAVAILABLE
        Log.e("Error: " , "No Network Available");
        CreateMessageDialog.create( activity, connection_dialog_title, wifi_connection_false );
        return false;
    }

    /**
     * Stops at the first network whose state is CONNECTED, and isWifi then tells whether that
     * network is Wi-Fi. If none is connected or there is no manager, it returns false and isWifi
     * keeps its previous value.
     */
    public static boolean isConnected(Activity activity) {
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (NetworkInfo anInfo : networkInfo) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        isWifi = anInfo.getType() == ConnectivityManager.TYPE_WIFI;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean checkMobileNetwork(Activity activity){
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Decides on availability, so a mobile network that exists but is not connected still
        // shows the 3G toast.
        if(mMobile.isAvailable()) {
            GetLocalIpAddress();
            Toast.makeText(activity, "3G Available", Toast.LENGTH_LONG).show();
        }
        // CASE DE YOUR NETWORK IS UNAVAILABLE
        else {
            Toast.makeText(activity , "No Network Available" , Toast.LENGTH_LONG).show();
        }
        return false;
    }

    public static void checkAvailableConnection(Activity activity){
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi wins whenever it is available, and the mobile check runs only when it is not.
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // CASE OF YOUR NETWORK IS A WIRELESS NETWORK
        if(mWifi.isAvailable()) {
            WifiManager myWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
            int ipAddress = myWifiInfo.getIpAddress();
            System.out.println("WiFi address is " + Formatter.formatIpAddress(ipAddress));
        }
        // CASE DE YOUR NETWORK IS A MOBILE NETWORK
        else if (mMobile.isAvailable()) {
            GetLocalIpAddress();
            Toast.makeText(activity, "3G Available", Toast.LENGTH_LONG).show();
        }
        // CASE DE YOUR NETWORK IS UNAVAILABLE
        else {
            Toast.makeText(activity , "No Network Available" , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the first non-loopback address across all interfaces in the order the system lists
     * them, which may be in IPv6 form. When listing fails or no such address exists it returns
     * fixed text instead, so callers must compare strings to tell these cases apart.
     */
    public static String GetLocalIpAddress()
    {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                while (enumIpAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch ( SocketException e) {
            return "ERROR Obtaining IP";
        }
        return "No IP Available";
    }

    /**
     * Resolves ip, which may be a literal address or a host name, then waits up to 6000 ms for a
     * reply; any IOException yields false. The call blocks, so it belongs off the UI thread.
     */
    public static boolean isIpReachable(String ip, int port){
        boolean pingResult = false;

        try
        {
            InetAddress inetAddress = InetAddress.getByName( ip );
            pingResult = inetAddress.isReachable( 6000 );
        }
        catch (IOException e)
        {
            Log.e("Exception: ",ip + ":" + port );
        }

        return pingResult;
    }
}
