/*
 * Reports a failed request in two ways: it logs the error under the localised error title and
 * shows an alert dialog with the caller's message.
 */
package com.example.adgsystems.pricereader.volley;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.utils.CreateDialog;

public class VolleyErrorMsg {

    /*Muestra el mensaje de error de una solicitud.*/
    public static void onErrorResponse(VolleyError error, Activity activity, String message) {
        // String.valueOf still produces a log line when error is null.
        Log.e(activity.getString(R.string.ui_error), String.valueOf(error));
        CreateDialog.Message(activity, activity.getString(R.string.ui_error), message, R.mipmap.ic_alert);
    }
}
