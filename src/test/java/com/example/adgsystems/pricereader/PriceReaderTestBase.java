/*
 * Shared setup for the Robolectric tests. Before each test it clears the app's static state and
 * starts the local price server from a JSON data file, and after each test it stops that server.
 * Its helpers act as a user would: they type into dialogs, enter codes and pick menu items. They
 * then wait for requests to finish by polling, while running the main looper, until no progress
 * dialog is showing. start() must run first in any test that talks to the server, because it
 * stores the server's address through the first-start dialog.
 */
package com.example.adgsystems.pricereader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.data_access.api.AdvertApi;
import com.example.adgsystems.pricereader.data_access.api.PasswordApi;
import com.example.adgsystems.pricereader.data_access.api.ProductApi;
import com.example.adgsystems.pricereader.data_access.api.SettingsApi;
import com.example.adgsystems.pricereader.data_access.crud.DeviceSettingCrud;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;
import com.example.adgsystems.pricereader.volley.BaseVolley;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import pricereaderapi.PriceReaderApi;

/** Starts the stand-in price server and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class PriceReaderTestBase {

    protected PriceReaderApi api;

    @Before
    public void startApi() throws Exception {
        // The app keeps its activity in static fields; each test starts a new app.
        for (Class<?> c : new Class<?>[]{ProductApi.class, SettingsApi.class, AdvertApi.class, PasswordApi.class,
                GlobalSettingsCrud.class, DeviceSettingCrud.class, FullscreenActivity.class})
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && !f.getType().isPrimitive() && f.getType() != BaseVolley.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        // Port 0 is passed here, and the port actually in use is read back through getPort().
        api = new PriceReaderApi("stubs/price-reader-api.json", 0);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    protected static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports this as the Wi-Fi network. With connected set to false, the app
        // refuses to load and shows its no-network message.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** The launcher on first start: the server address typed into IpDialog, then the load. */
    protected FullscreenActivity start() {
        wifi(true);
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        idle();
        // This address answers the IP dialog, which opened because no address is stored yet.
        answer("127.0.0.1:" + api.getPort());
        awaitServer();
        return activity;
    }

    /** Types into the open dialog's text field and presses its accept button. */
    protected static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        // Idling afterwards runs what the click posted to the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types a code into the launcher's field and ends it as the scanner does. */
    protected static void enterCode(FullscreenActivity activity, String code) {
        EditText codeEditText = activity.findViewById(R.id.codeEditText);
        codeEditText.setText(code);
        // A Done action reaches the listener with a null event, which the launcher treats as a
        // finished scan.
        codeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitServer();
    }

    protected static void menu(FullscreenActivity activity, int item, String password) {
        shadowOf(activity).clickMenuItem(item);
        idle();
        // Pass null for items that open no password prompt; their dialog is then left open for the
        // caller.
        if (password != null) {
            answer(password);
            awaitServer();
        }
    }

    /** Waits until no progress dialog is left showing: every request has been answered. */
    protected static void awaitServer() {
        // If no progress dialog was ever shown, this returns at once. The final idle runs the
        // callbacks posted as the dialog closed.
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        idle();
    }

    protected static void await(BooleanSupplier done) {
        // Polls every 10 ms for up to 10 seconds, running the main looper between checks so that
        // responses delivered there are handled; a timeout fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
