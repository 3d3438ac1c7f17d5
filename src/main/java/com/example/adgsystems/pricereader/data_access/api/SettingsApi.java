/*
 * Loads the app settings from the server behind a spinner the user cannot dismiss, stores them in
 * the static FullscreenActivity.settings, and then runs the caller's Runnable. The URL builder and
 * request queue are created once from the first activity passed and reused by later calls.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.models.Settings;
import com.example.adgsystems.pricereader.utils.CreateDialog;
import com.example.adgsystems.pricereader.volley.BaseVolley;
import com.example.adgsystems.pricereader.volley.GsonRequest;
import com.example.adgsystems.pricereader.volley.VolleyErrorMsg;

public class SettingsApi {
    private static BaseVolley baseVolley;
    private static URL url;
    private static ProgressDialog progressDialog;

    public static void Get(Activity activity, Runnable runnable) {
        try {
            if (url == null)
                url = new URL(activity);
            if (baseVolley == null)
                baseVolley = new BaseVolley(activity);

            // A spinner left from a previous call is dismissed before the field is replaced, so it
            // is not left on screen unreferenced.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.ui_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            GsonRequest<Settings> getSettings = new GsonRequest<>(
                    Request.Method.GET,
                    url.getSettingsUrl(),
                    Settings.class,
                    null,
                    settings -> {
                        // Stored before the Runnable runs, so the Runnable can read the new
                        // settings from FullscreenActivity.
                        FullscreenActivity.settings = settings;
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (runnable != null)
                            runnable.run();
                    },
                    error -> {
                        // A failure dismisses the spinner without running the Runnable, so the
                        // settings field keeps its earlier value.
                        VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.product_sync_error));
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    });
            baseVolley.addToQueue(getSettings);

        } catch (Exception ex) {
            // Catches exceptions thrown while building or queueing the request and shows their
            // message in an alert.
            CreateDialog.Message(activity, "Error", ex.getMessage(), R.mipmap.ic_alert);
        }
    }
}
