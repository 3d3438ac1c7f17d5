/*
 * Asks the server whether a password is correct, runs the Runnable only when the answer is true,
 * and otherwise shows a wrong-password alert. A spinner the user cannot dismiss blocks the screen
 * until the answer or an error arrives.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.utils.CreateDialog;
import com.example.adgsystems.pricereader.volley.BaseVolley;
import com.example.adgsystems.pricereader.volley.GsonRequest;
import com.example.adgsystems.pricereader.volley.VolleyErrorMsg;

public class PasswordApi {
    /**
     * Public and static, so the last queued request can be reached from outside; each call
     * replaces it.
     */
    public static GsonRequest<Boolean> getPassword;
    public static BaseVolley baseVolley;
    /**
     * Created from the first activity passed and reused by every later call.
     */
    public static URL url;
    public static ProgressDialog progressDialog;

    public static void GetPassword(Activity activity, String pass,  Runnable runnable) {
        if (url == null)
            url = new URL(activity);
        if (baseVolley == null)
            baseVolley = new BaseVolley(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The password is placed in the request path as given.
        getPassword = new GsonRequest<>(
                Request.Method.GET,
                url.getPass(pass),
                Boolean.class,
                null,
                value -> {
                    progressDialog.dismiss();
                    // Only a true answer runs the Runnable; a false one shows the alert over the
                    // current screen.
                    if (value){
                        if (runnable != null)
                            runnable.run();
                    } else {
                        CreateDialog.Message(activity, activity.getString(R.string.wrong_pass_tittle), activity.getString(R.string.wrong_pass_message), R.mipmap.ic_alert);
                    }
                },
                error -> {
                    // A network or server failure shows a password sync error rather than the
                    // wrong-password alert.
                    VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.password_sync_error));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                });
        baseVolley.addToQueue(getPassword);
    }
}
