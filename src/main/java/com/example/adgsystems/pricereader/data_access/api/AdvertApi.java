/*
 * Fetches the advert list from the server while a blocking spinner is shown, then runs the
 * caller's Runnable once the response arrives. The URL builder and request queue are created on
 * the first call from the activity given then, and kept in static fields for later calls. Any
 * earlier spinner is dismissed before a new one is shown, so only one is held at a time.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.models.Advert;
import com.example.adgsystems.pricereader.utils.CreateDialog;
import com.example.adgsystems.pricereader.volley.BaseVolley;
import com.example.adgsystems.pricereader.volley.GsonRequest;
import com.example.adgsystems.pricereader.volley.VolleyErrorMsg;

public class AdvertApi {

    private static BaseVolley baseVolley;
    private static URL url;
    private static ProgressDialog progressDialog;

    public static void GetAdverts(final Activity activity, final Runnable runnable) {
        try {
            if (url == null)
                url = new URL(activity);
            if (baseVolley == null)
                baseVolley = new BaseVolley(activity);

            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.ui_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Runs asynchronously. Both callbacks dismiss the spinner, but only success runs the
            // Runnable; a request failure shows a sync error instead.
            GsonRequest<Advert[]> getAdverts = new GsonRequest<>(
                    Request.Method.GET,
                    url.getAdvertListUrl(),
                    Advert[].class,
                    null,
                    adverts -> {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (runnable != null)
                            runnable.run();
                    },
                    error -> {
                        VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.products_sync_error));
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    });
            baseVolley.addToQueue(getAdverts);

        } catch (Exception ex) {
            // Exceptions thrown while building or queueing the request, not request failures, are
            // shown in an alert with their message.
            CreateDialog.Message(activity, "Error", ex.getMessage(), R.mipmap.ic_alert);
        }
    }
}
