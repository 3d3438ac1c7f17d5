/*
 * Price screen for one product. It takes the Parcelable product stored in the intent under
 * openActivity.PRODUCT and shows its name, its first price and a picture found by its reference in
 * the PriceReader folder. Tapping a unit in the list replaces the shown price with that unit's
 * price, and text typed in the filter field narrows the list. When a device-setting row exists,
 * the screen closes itself after that row's splash time in seconds; without a row it stays open.
 */
package com.example.adgsystems.pricereader.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.adapters.UnitAdapter;
import com.example.adgsystems.pricereader.data_access.crud.DeviceSettingCrud;
import com.example.adgsystems.pricereader.models.DeviceSetting;
import com.example.adgsystems.pricereader.models.Product;
import com.example.adgsystems.pricereader.utils.ImageFromSD;

public class PriceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);

        Product product = getIntent().getParcelableExtra(openActivity.PRODUCT);
        TextView productPrice = findViewById(R.id.productPrice);
        ((TextView) findViewById(R.id.productName)).setText(product.getProduct_name());
        productPrice.setText(UnitAdapter.formatPrice(product.getProduct_price_one()));
        ImageFromSD.getImageFromSD("PriceReader", product.getProduct_reference(), findViewById(R.id.productImage));

        // A tapped unit's price replaces the shown price; for example, the tests tap Caja 24 at
        // 1550 and see $1,550.00.
        UnitAdapter unitAdapter = new UnitAdapter(unit -> productPrice.setText(UnitAdapter.formatPrice(unit.getPrice())));
        RecyclerView recyclerView = findViewById(R.id.unitsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(unitAdapter);
        unitAdapter.set(product.getUnits());

        ((EditText) findViewById(R.id.unitFilter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter finishes asynchronously, so the list changes when the filter
                // publishes its results, not within this call.
                unitAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The price screen closes by itself after the stored time.
        DeviceSetting deviceSetting = DeviceSettingCrud.getDeviceSetting(this);
        if (deviceSetting != null)
            new Handler().postDelayed(this::finish, deviceSetting.getSplash_time() * 1000L);
    }
}
