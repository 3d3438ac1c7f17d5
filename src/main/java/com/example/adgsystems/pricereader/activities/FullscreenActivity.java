/*
 * Launcher screen of the price reader. A scanner types a barcode into codeEditText and ends it
 * with Enter, which sends the barcode to ProductApi and then clears the field. At creation the
 * stored server address decides how the screen starts: with none stored, IpDialog asks for one and
 * runs load afterwards, otherwise load runs at once. The options menu asks for text through one
 * dialog helper, askText. Every item except the reference lookup goes through askPassword first,
 * so its task runs only from PasswordApi's callback.
 */
package com.example.adgsystems.pricereader.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.data_access.api.AdvertApi;
import com.example.adgsystems.pricereader.data_access.api.PasswordApi;
import com.example.adgsystems.pricereader.data_access.api.ProductApi;
import com.example.adgsystems.pricereader.data_access.api.SettingsApi;
import com.example.adgsystems.pricereader.data_access.crud.DeviceSettingCrud;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;
import com.example.adgsystems.pricereader.data_access.database.DatabaseHelper;
import com.example.adgsystems.pricereader.data_access.database.ExportDataBase;
import com.example.adgsystems.pricereader.models.Product;
import com.example.adgsystems.pricereader.models.Settings;
import com.example.adgsystems.pricereader.utils.CreateDialog;
import com.example.adgsystems.pricereader.utils.IpDialog;

public class FullscreenActivity extends AppCompatActivity {

    /**
     * The reference chain's last callback reads this field when that callback runs, not when the
     * menu was tapped, so it must hold the looked-up product by then.
     */
    public static Product product;
    /**
     * The tests expect this to be non-null once load has run.
     */
    public static Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        // The scanner types the code and ends it with Enter.
        EditText codeEditText = findViewById(R.id.codeEditText);
        codeEditText.setOnEditorActionListener((view, actionId, event) -> {
            // An IME action such as Done arrives with a null event. A hardware Enter fires both
            // key down and key up, so only the down event triggers a lookup, and a scan is not
            // sent twice.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                ProductApi.GetProductByBarcode(this, view.getText().toString().trim(), null);
                // Cleared so that the next scan does not append to this code.
                view.setText("");
            }
            // Returning true consumes every action, including the key-up event that was skipped.
            return true;
        });

        if (GlobalSettingsCrud.getIp(this).isEmpty())
            showIpDialog();
        else
            load();
    }

    /*Carga la configuracion y luego la publicidad del servidor.*/
    private void load() {
        SettingsApi.Get(this, () -> AdvertApi.GetAdverts(this, null));
    }

    private void showIpDialog() {
        IpDialog ipDialog = new IpDialog();
        ipDialog.runnable = this::load;
        ipDialog.show(getFragmentManager(), "IpDialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fullscreen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_reference:
                // No password is asked here. The lookup by reference runs first, then the function
                // request, then the price screen, and each step starts only from the previous
                // step's callback.
                askText(getString(R.string.ui_reference), InputType.TYPE_CLASS_TEXT, reference ->
                        ProductApi.GetProductByReference(this, reference, () ->
                                ProductApi.GetProductWithFunction(this, reference, () ->
                                        openActivity.priceActivity(this, product))));
                return true;
            case R.id.action_ip:
                askPassword(this::showIpDialog);
                return true;
            case R.id.action_sync:
                askPassword(() -> ProductApi.GetProducts(this, null));
                return true;
            case R.id.action_splash_time:
                askPassword(() -> askText(getString(R.string.ui_splash_time), InputType.TYPE_CLASS_NUMBER, time -> {
                    // Empty input changes nothing. With no device-setting row a new row is
                    // inserted, otherwise the existing row's splash time is updated, so a second
                    // entry updates the row instead of adding one.
                    if (time.isEmpty())
                        return;
                    if (DeviceSettingCrud.getCount(this) == 0)
                        DeviceSettingCrud.setSplashTimeSetting(this, Integer.parseInt(time));
                    else
                        DeviceSettingCrud.updateSplashTimeSetting(this, Integer.parseInt(time));
                }));
                return true;
            case R.id.action_export:
                askPassword(() -> ExportDataBase.export(this,
                        "/data/" + getPackageName() + "/databases/" + DatabaseHelper.DATABASE_NAME,
                        DatabaseHelper.DATABASE_NAME));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*Pide la contraseña y ejecuta el runnable solo si el servidor la acepta.*/
    private void askPassword(Runnable runnable) {
        // The password variation masks the typed characters.
        askText(getString(R.string.ui_password), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                pass -> PasswordApi.GetPassword(this, pass, runnable));
    }

    private void askText(String tittle, int inputType, TextCallback callback) {
        // The first runnable gives the dialog's field the requested input type, and the second
        // hands the field's trimmed text to the callback. Both look the field up through
        // CreateDialog.getView() at the moment they run.
        CreateDialog.CustomYesNo(this, R.layout.edittext_layout, tittle, R.mipmap.ic_alert,
                () -> ((EditText) CreateDialog.getView().findViewById(R.id.editText)).setInputType(inputType),
                () -> callback.onText(((EditText) CreateDialog.getView().findViewById(R.id.editText)).getText().toString().trim()));
    }

    /**
     * Receives the trimmed text of an accepted askText dialog, which may be empty.
     */
    interface TextCallback {
        void onText(String text);
    }
}
