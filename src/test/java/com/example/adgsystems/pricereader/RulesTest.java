/*
 * Tests of the rules that the user tasks rest on. They cover the page size chosen from a product
 * count, paged sync when the count is not a multiple of the page size, and the single-row device
 * settings. They also cover address storage, the IP dialog's checks, the error dialog for each
 * failing lookup, a Product's Parcel round trip and picture loading from external storage. Most
 * tests use a bare Activity as the context; the ones that need the server go through start() from
 * the base class.
 */
package com.example.adgsystems.pricereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.data_access.api.GetLimit;
import com.example.adgsystems.pricereader.data_access.crud.DeviceSettingCrud;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;
import com.example.adgsystems.pricereader.models.DeviceSetting;
import com.example.adgsystems.pricereader.models.Product;
import com.example.adgsystems.pricereader.models.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import pricereaderapi.PriceReaderApi;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends PriceReaderTestBase {

    @Test
    public void pageSizeAtEachBoundary() {
        // Each pair is a count and its expected page size, taken at the edge of each step: up to
        // 100 gives 1, up to 500 gives 10, up to 1000 gives 50, up to 5000 gives 100, and 5001
        // gives 500.
        long[][] countAndLimit = {{0, 1}, {100, 1}, {101, 10}, {500, 10}, {501, 50}, {1000, 50},
                {1001, 100}, {5000, 100}, {5001, 500}};
        for (long[] c : countAndLimit)
            assertEquals("count " + c[0], c[1], GetLimit.getLimit(c[0]));
    }

    @Test
    public void syncOfACountThatIsNoMultipleOfThePageAsksForTheLastPartPage() throws Exception {
        StringBuilder products = new StringBuilder();
        for (int i = 0; i < 105; i++)
            products.append(i == 0 ? "" : ",").append("{\"product_reference\":\"R").append(i).append("\"}");
        File data = new File("target/price-reader-api-105.json");
        Files.write(data.toPath(), ("{\"password\":\"1234\",\"settings\":{},\"adverts\":[],\"products\":[" + products + "]}").getBytes());
        // The server is restarted on this 105-product file before start() runs, so the app is
        // given the new server's address.
        api.stop();
        api = new PriceReaderApi(data.getPath(), 0);
        FullscreenActivity activity = start();
        api.requests.clear();
        menu(activity, R.id.action_sync, "1234");
        List<String> expected = new ArrayList<>(Arrays.asList("password/1234", "products/count"));
        // 105 lies between 101 and 500, so each page holds 10 products. That gives offsets 0, 10
        // and so on up to 100, which is eleven requests, the last one for the 5 products left.
        for (int offset = 0; offset <= 100; offset += 10)
            expected.add("products/10/" + offset);
        assertEquals(expected, api.requests);
    }

    @Test
    public void deviceSettingSetReplacesTheRowAndUpdateKeepsTheOtherColumn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // setPass writes pass 9, and updateSplashTimeSetting then sets 7 while keeping that pass.
        // setSplashTimeSetting replaces the row, so the pass becomes null, and updatePass sets 8
        // while keeping 3. setPass replaces the row again, so the splash time becomes 5, the value
        // a new row gets.
        DeviceSettingCrud.setPass(activity, "9");
        DeviceSettingCrud.updateSplashTimeSetting(activity, 7);
        assertSetting(activity, 7, "9");
        DeviceSettingCrud.setSplashTimeSetting(activity, 3);
        assertSetting(activity, 3, null);
        DeviceSettingCrud.updatePass(activity, "8");
        assertSetting(activity, 3, "8");
        DeviceSettingCrud.setPass(activity, "6");
        assertSetting(activity, 5, "6");
    }

    private static void assertSetting(Activity activity, int splash_time, String pass) {
        // Each step must leave exactly one row.
        assertEquals(1, DeviceSettingCrud.getCount(activity));
        DeviceSetting deviceSetting = DeviceSettingCrud.getDeviceSetting(activity);
        assertEquals(splash_time, deviceSetting.getSplash_time());
        assertEquals(pass, deviceSetting.getPass());
    }

    @Test
    public void emptyIpIsRefusedAndTheStoredOneKept() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With nothing stored, the address reads as an empty string, which is the case that makes
        // the launcher show its dialog.
        assertEquals("", GlobalSettingsCrud.getIp(activity));
        GlobalSettingsCrud.setIp(activity, "10.0.0.1:80");
        // An empty address is refused, so the stored address stays.
        GlobalSettingsCrud.setIp(activity, "");
        assertEquals("10.0.0.1:80", GlobalSettingsCrud.getIp(activity));
    }

    @Test
    public void ipDialogKeepsOpenOnEmptyInputAndLoadsNothingWithoutWifi() {
        wifi(false);
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        idle();
        AlertDialog ipDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Blank input keeps the dialog open.
        answer("  ");
        assertTrue(ipDialog.isShowing());
        answer("127.0.0.1:" + api.getPort());
        assertFalse(ipDialog.isShowing());
        // Without Wi-Fi the address is still stored, but the load stops at the no-network message
        // and no request reaches the server.
        assertEquals("127.0.0.1:" + api.getPort(), GlobalSettingsCrud.getIp(activity));
        assertEquals("La red inalámbrica no está disponible. No es posible actualizar.",
                ((TextView) latestDialog().findViewById(R.id.message)).getText().toString());
        assertTrue(api.requests.isEmpty());
    }

    @Test
    public void wrongPasswordUnknownCodeAndUnknownReferenceEachShowTheirDialog() {
        FullscreenActivity activity = start();
        // A wrong password shows its own dialog instead of starting the sync.
        menu(activity, R.id.action_sync, "4321");
        assertDialog(activity, R.string.wrong_pass_tittle, R.string.wrong_pass_message);

        // An unknown barcode shows the error dialog with the sync-error message.
        enterCode(activity, "0000");
        assertDialog(activity, R.string.ui_error, R.string.product_sync_error);

        menu(activity, R.id.action_reference, null);
        answer("NOPE");
        awaitServer();
        assertDialog(activity, R.string.product_sync_error, R.string.product_sync_error_message);
        // A failed reference lookup starts no price screen and never makes the function request.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(api.requests.contains("products/function/NOPE"));
    }

    private static void assertDialog(Activity activity, int title, int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage());
    }

    @Test
    public void productAndItsUnitsSurviveAParcel() {
        Unit unit = new Unit();
        unit.setUnit_name("Caja 24");
        unit.setUnit_barcode("7460001000073");
        unit.setPrice(1550);
        unit.setUnit_id(3);
        Product product = new Product();
        product.setProduct_reference("1003");
        product.setProduct_price_one(68.75);
        product.setStock(40);
        product.setLong_description("Habichuelas");
        // A blank Unit comes first, so reading back must cope with unset fields before it reaches
        // the filled unit.
        product.setUnits(new ArrayList<>(Arrays.asList(new Unit(), unit)));
        Parcel parcel = Parcel.obtain();
        product.writeToParcel(parcel, 0);
        // The position must be rewound to 0 before reading back what was just written.
        parcel.setDataPosition(0);
        Product copy = Product.CREATOR.createFromParcel(parcel);
        assertEquals("1003", copy.getProduct_reference());
        assertEquals(68.75, copy.getProduct_price_one(), 0);
        assertEquals(40, copy.getStock(), 0);
        assertEquals("Habichuelas", copy.getLong_description());
        assertEquals(2, copy.getUnits().size());
        Unit unitCopy = copy.getUnits().get(1);
        assertEquals("Caja 24", unitCopy.getUnit_name());
        assertEquals("7460001000073", unitCopy.getUnit_barcode());
        assertEquals(1550, unitCopy.getPrice(), 0);
        assertEquals(3, unitCopy.getUnit_id());
    }

    @Test
    public void imageFromSdLoadsThePngNamedByTheProductOnly() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "PriceReader");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "1003.png"))) {
            // Writes a 4x4 PNG named after reference 1003.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView found = new ImageView(activity);
        com.example.adgsystems.pricereader.utils.ImageFromSD.getImageFromSD("PriceReader", "1003", found);
        // The file named after the reference sets a drawable; 1004 has no file, so that view is
        // left without one.
        assertNotNull(found.getDrawable());
        ImageView missing = new ImageView(activity);
        com.example.adgsystems.pricereader.utils.ImageFromSD.getImageFromSD("PriceReader", "1004", missing);
        assertNull(missing.getDrawable());
        // A plain file where the folder should be can't be listed: the picture stays as it was.
        new File(Environment.getExternalStorageDirectory(), "PriceReaderFile").createNewFile();
        com.example.adgsystems.pricereader.utils.ImageFromSD.getImageFromSD("PriceReaderFile", "1003", missing);
        assertNull(missing.getDrawable());
    }
}
