/*
 * Starts PriceActivity for a product, passing the product as an intent extra under PRODUCT, the
 * key that PriceActivity reads back.
 */
package com.example.adgsystems.pricereader.activities;

import android.app.Activity;
import android.content.Intent;

import com.example.adgsystems.pricereader.models.Product;

public class openActivity {

    public static final String PRODUCT = "product";

    /*Abre la pantalla de precio del producto.*/
    public static void priceActivity(Activity activity, Product product) {
        Intent intent = new Intent(activity, PriceActivity.class);
        intent.putExtra(PRODUCT, product);
        activity.startActivity(intent);
    }
}
