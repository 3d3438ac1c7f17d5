package com.example.adgsystems.pricereader.volley;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds one Volley RequestQueue, built from the application context so it does not keep the
 * Activity.
 */
public class BaseVolley {

    private RequestQueue requestQueue;

    public BaseVolley(Activity activity) {
        requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
    }

    public void addToQueue(Request<?> request) {
        requestQueue.add(request);
    }
}
