/*
 * End-to-end tests, one for each user task. Each test starts from the launcher, uses the local
 * price server from the base class, and checks what the screens show and which requests reach the
 * server. The helpers scan, priceScreen, text and units read results back: priceScreen builds the
 * PriceActivity from the intent the launcher last started, and units lists the rows the unit list
 * shows.
 */
package com.example.adgsystems.pricereader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.activities.PriceActivity;
import com.example.adgsystems.pricereader.data_access.crud.DeviceSettingCrud;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;
import com.example.adgsystems.pricereader.data_access.database.DatabaseHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the app, each from the launcher against the stand-in price server. */
public class JobsTest extends PriceReaderTestBase {

    @Test
    public void setServerAddress() {
        // With no stored address, the first start opens the IP dialog; answering it stores the
        // address and runs the load.
        wifi(true);
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        idle();
        assertEquals(activity.getString(R.string.ui_ip_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        answer("127.0.0.1:" + api.getPort());
        awaitServer();
        assertEquals("127.0.0.1:" + api.getPort(), GlobalSettingsCrud.getIp(activity));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(FullscreenActivity.settings);
    }

    @Test
    public void scanBarcodeShowsPriceScreen() {
        FullscreenActivity activity = start();
        PriceActivity price = scan(activity, "7460001000066"); // a unit's barcode
        assertEquals("", ((EditText) activity.findViewById(R.id.codeEditText)).getText().toString());
        assertEquals("Habichuelas Rojas 15 oz", text(price, R.id.productName));
        // The first price, 68.75, is shown until a unit is tapped; tapping the third row, Caja 24,
        // then shows that unit's own price.
        assertEquals("$68.75", text(price, R.id.productPrice));
        assertEquals(Arrays.asList("Lata", "Paquete 12", "Caja 24"), units(price));
        ((RecyclerView) price.findViewById(R.id.unitsRecyclerView)).getChildAt(2).performClick();
        assertEquals("$1,550.00", text(price, R.id.productPrice));
    }

    @Test
    public void filterUnitsByName() throws Exception {
        PriceActivity price = scan(start(), "7460001000059");
        // Filtering runs off the main thread; the list shown changes only when its results are published.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) price.findViewById(R.id.unitsRecyclerView)).getAdapter();
        // Calling performFiltering directly computes a result without publishing it, so the
        // adapter still holds all 3 units. This shows that only published results change the list.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        performFiltering.invoke(((Filterable) adapter).getFilter(), "Lata");
        assertEquals(3, adapter.getItemCount());
        EditText filter = price.findViewById(R.id.unitFilter);
        // Upper case still matches Caja 24, so the match ignores case; clearing the filter then
        // brings back all 3 units.
        filter.setText("CAJA");
        await(() -> units(price).equals(Arrays.asList("Caja 24")));
        filter.setText("");
        await(() -> units(price).size() == 3);
    }

    @Test
    public void loadSettingsAndAdvertsAtStart() {
        start();
        // start() has already stored the address, so this second start skips the dialog and loads
        // at once.
        api.requests.clear();
        FullscreenActivity.settings = null;
        Robolectric.buildActivity(FullscreenActivity.class).setup();
        awaitServer();
        // Settings is requested first, and the adverts only after the settings request answers.
        assertEquals(Arrays.asList("settings/all/", "adverts/all/"), api.requests);
        assertNotNull(FullscreenActivity.settings);
    }

    @Test
    public void operatorPasswordOpensTheTask() {
        FullscreenActivity activity = start();
        // The first pass through the password reaches the IP dialog, which is dismissed before the
        // second attempt.
        menu(activity, R.id.action_ip, "1234");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        System.gc(); // the next check, after a collection, still reaches the server
        menu(activity, R.id.action_ip, "1234");
        // The second check reaches IpDialog as well: the fragment is found by its tag, and its
        // dialog is showing.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("IpDialog"));
        assertEquals(activity.getString(R.string.ui_ip_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void syncCataloguePageByPage() {
        FullscreenActivity activity = start();
        api.requests.clear();
        menu(activity, R.id.action_sync, "1234");
        // After the password check and the count request, a count of 13 is at most 100, so each
        // page holds 1 product. That gives 13 requests with offsets 0 to 12, and the progress
        // dialog ends at 13 of 13.
        List<String> expected = new ArrayList<>(Arrays.asList("password/1234", "products/count"));
        for (int offset = 0; offset < 13; offset++)
            expected.add("products/1/" + offset);
        assertEquals(expected, api.requests);
        ProgressDialog progress = (ProgressDialog) latestDialog();
        assertEquals(13, progress.getMax());
        assertEquals(13, progress.getProgress());
    }

    @Test
    public void lookUpByReference() {
        FullscreenActivity activity = start();
        // The reference lookup asks for no password, so null leaves its text dialog open for the
        // answer given below.
        menu(activity, R.id.action_reference, null);
        answer("1005");
        awaitServer();
        PriceActivity price = priceScreen(activity);
        assertEquals("Café Molido 1 lb", text(price, R.id.productName));
        assertEquals("$310.00", text(price, R.id.productPrice));
    }

    @Test
    public void priceScreenTime() {
        FullscreenActivity activity = start();
        menu(activity, R.id.action_splash_time, "1234");
        answer("3");
        assertEquals(3, DeviceSettingCrud.getDeviceSetting(activity).getSplash_time());
        PriceActivity price = scan(activity, "7460001000080");
        // A splash time of 3 seconds closes the screen at 3000 ms: it is still open after 2900 ms
        // and finishing after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(price.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(price.isFinishing());
    }

    @Test
    public void exportDatabase() throws Exception {
        FullscreenActivity activity = start();
        // Where a device keeps the database, under ANDROID_DATA (set by the build).
        File onDevice = new File(System.getenv("ANDROID_DATA"), "data/" + activity.getPackageName() + "/databases/" + DatabaseHelper.DATABASE_NAME);
        onDevice.getParentFile().mkdirs();
        // A copy of the test database is placed at that path so that the export has a file to
        // read.
        Files.copy(activity.getDatabasePath(DatabaseHelper.DATABASE_NAME).toPath(), onDevice.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        menu(activity, R.id.action_export, "1234");
        // The export lands in the external storage root byte for byte, and a toast confirms it.
        assertArrayEquals(Files.readAllBytes(onDevice.toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), DatabaseHelper.DATABASE_NAME).toPath()));
        assertEquals("Base de datos exportada", ShadowToast.getTextOfLatestToast());
    }

    static PriceActivity scan(FullscreenActivity activity, String code) {
        enterCode(activity, code);
        return priceScreen(activity);
    }

    static PriceActivity priceScreen(FullscreenActivity activity) {
        // Builds the price screen from the intent the launcher last started, as the system would.
        return Robolectric.buildActivity(PriceActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The unit names the price screen shows. */
    static List<String> units(PriceActivity price) {
        RecyclerView recyclerView = price.findViewById(R.id.unitsRecyclerView);
        List<String> names = new ArrayList<>();
        // Only attached rows are counted, which matches what the list shows on screen.
        for (int i = 0; i < recyclerView.getChildCount(); i++)
            names.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.unitName)).getText().toString());
        return names;
    }
}
