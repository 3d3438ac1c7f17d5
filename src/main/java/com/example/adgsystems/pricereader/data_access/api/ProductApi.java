/*
 * Downloads products from the server, either as a full paged sync or as single lookups by barcode,
 * reference or function code. The sync first asks for the product count and takes a page size from
 * GetLimit and a page count from that. It then requests one page at a time, with each page's
 * callback queuing the next, and the last page runs the stored Runnable. All methods share the
 * static dialog, URL builder, queue and request fields, so a call started while another runs
 * replaces the dialog and request that the earlier callbacks and Cancel buttons refer to.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.activities.openActivity;
import com.example.adgsystems.pricereader.models.Product;
import com.example.adgsystems.pricereader.models.ProductsCount;
import com.example.adgsystems.pricereader.utils.CreateDialog;
import com.example.adgsystems.pricereader.volley.BaseVolley;
import com.example.adgsystems.pricereader.volley.GsonRequest;
import com.example.adgsystems.pricereader.volley.VolleyErrorMsg;

public class ProductApi {

    private static URL url;
    private static BaseVolley baseVolley;
    private static ProgressDialog progressDialog;
    private static GsonRequest<ProductsCount> getProductsCount;
    private static GsonRequest<Product[]> getProducts;
    private static GsonRequest<Product> getProduct;
    /**
     * Products received so far in the current sync. It is also sent as the offset of the next page
     * request, so page 1 starts at 0.
     */
    private static int products_count;
    /**
     * 1-based number of the page last requested; compared with pages_count to decide whether to
     * continue.
     */
    private static int page;
    /**
     * Total pages for the current sync: the product count divided by the page size, rounded up.
     */
    private static int pages_count;
    /**
     * Kept static because it runs from the last page's response, possibly many requests after
     * GetProducts returned.
     */
    private static Runnable runnable;

    public static void GetProducts(Activity activity, Runnable function){
        runnable = function;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        // Cancel here stops only the count request, because no page request has been started at
        // this point.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel),
                (dialog, which) -> getProductsCount.cancel());
        progressDialog.show();

        // Reset before the count request, so a new sync does not continue from the offset of an
        // earlier one.
        products_count = 0;
        if (url == null)
            url = new URL(activity);
        if (baseVolley == null)
            baseVolley = new BaseVolley(activity);

        getProductsCount = new GsonRequest<>(
                Request.Method.GET,
                url.getUrlProductsCount(),
                ProductsCount.class,
                null,
                productsCount -> {
                    progressDialog.dismiss();
                    if (productsCount != null) {
                        // Rounds up: for 1234 products the limit is 100 and 1234 % 100 is 34, so
                        // pages_count is 12 + 1 = 13; for 1200 it is exactly 12.
                        if ((int) productsCount.getProducts_count() % GetLimit.getLimit(productsCount.getProducts_count()) == 0)
                            pages_count = (int) (productsCount.getProducts_count() / GetLimit.getLimit(productsCount.getProducts_count()));
                        else
                            pages_count = (int) ((productsCount.getProducts_count() / GetLimit.getLimit(productsCount.getProducts_count())) + 1);

                        // The spinner is replaced by a horizontal bar whose maximum is the product
                        // count; the bar advances as pages arrive.
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage(activity.getString(R.string.products_sync));
                        progressDialog.setMax((int) productsCount.getProducts_count());
                        progressDialog.setCancelable(false);
                        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel),
                                (dialog, which) -> {
                                    // Cancels through the shared fields, so the page request
                                    // cancelled is whichever one was queued last.
                                    getProductsCount.cancel();
                                    getProducts.cancel();
                                });
                        progressDialog.show();
                        // Offset and page restart for the new sync, so the first page request goes
                        // to offset 0 as page 1.
                        products_count = 0;
                        page = 1;
                        GetProductsWithLimit(activity, GetLimit.getLimit(productsCount.getProducts_count()));
                    } else {
                        CreateDialog.Message(activity, activity.getString(R.string.ui_error), activity.getString(R.string.products_sync_error), R.mipmap.ic_alert);
                    }
                },
                error -> {
                    VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.products_sync_error));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                });
        baseVolley.addToQueue(getProductsCount);
    }

    public static void GetProductsWithLimit(Activity activity, long limit) {
        if (url == null)
            url = new URL(activity);
        if (baseVolley == null)
            baseVolley = new BaseVolley(activity);

        // The offset is products_count, the number of products received so far, so each page
        // begins where the previous one ended.
        getProducts = new GsonRequest<>(
                Request.Method.GET,
                url.getUrlProductsLimit(limit, products_count),
                Product[].class,
                null,
                products -> {
                    // Counts the returned items; a short final page adds fewer than limit.
                    for (Product product : products) {
                        products_count++;
                    }
                    // Progress moves in whole pages: page 3 with limit 100 sets 300.
                    progressDialog.setProgress(page * (int)limit);
                    // Request the next page until every page has been loaded
                    if (page < pages_count) {
                        page++;
                        // Each page's response queues the next page, so pages are fetched strictly
                        // one after another.
                        GetProductsWithLimit(activity, limit);
                    } else {
                        // The last page has arrived, so the bar closes and the sync's Runnable
                        // runs.
                        progressDialog.dismiss();
                        if (runnable != null)
                            runnable.run();
                    }
                },
                error -> {
                    // A failed page stops the sync: no later page is requested and the Runnable
                    // does not run.
                    VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.products_sync_error));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                });
        baseVolley.addToQueue(getProducts);
    }

    public static void GetProductByBarcode(Activity activity, String barcode, Runnable runnable){
        if (url == null)
            url = new URL(activity);
        if (baseVolley == null)
            baseVolley = new BaseVolley(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel),
                (dialog, which) -> getProduct.cancel());
        progressDialog.show();
        getProduct = new GsonRequest<>(
                Request.Method.GET,
                url.getUrlProductByBarcode(barcode),
                Product.class,
                null,
                product -> {
                    // The received product opens the price screen, and then the spinner is
                    // dismissed.
                    openActivity.priceActivity(activity, product);
                    progressDialog.dismiss();
                },
                error -> {
                    VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.product_sync_error));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                });
        baseVolley.addToQueue(getProduct);
    }

    public static void GetProductByReference(Activity activity, String reference, Runnable runnable){
        if (url == null)
            url = new URL(activity);
        if (baseVolley == null)
            baseVolley = new BaseVolley(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel),
                (dialog, which) -> getProduct.cancel());
        progressDialog.show();
        getProduct = new GsonRequest<>(
                Request.Method.GET,
                url.getUrlProductByReference(reference),
                Product.class,
                null,
                response -> {
                    // A null response is treated as a product that was not found and is shown as
                    // an alert; a non-null one runs the Runnable.
                    if (response != null) {
                        progressDialog.dismiss();
                        if (runnable != null)
                            runnable.run();
                    }else {
                        progressDialog.dismiss();
                        CreateDialog.Message(activity, activity.getString(R.string.product_sync_error), activity.getString(R.string.product_sync_error_message), R.mipmap.ic_alert);
                    }
                },
                error -> {
                    VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.product_sync_error));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                });
        baseVolley.addToQueue(getProduct);
    }

    public static void GetProductWithFunction(final Activity activity, String function, final Runnable runnable) {
        try {
            if (url == null)
                url = new URL(activity);
            if (baseVolley == null)
                baseVolley = new BaseVolley(activity);
            // Dismisses any dialog still shown from an earlier call before the shared field is
            // replaced.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.ui_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            getProduct = new GsonRequest<>(
                    Request.Method.GET,
                    url.getUrlProductWithFunction(function),
                    Product.class,
                    null,
                    product -> {
                        // The product is handed over through a static field on FullscreenActivity,
                        // which the Runnable can read after this assignment.
                        FullscreenActivity.product = product;
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        if (runnable != null)
                            runnable.run();
                    },
                    error -> {
                        VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.product_sync_error));
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    });
            baseVolley.addToQueue(getProduct);
        } catch (Exception ex) {
            // Only exceptions thrown while building or queueing the request land here; request
            // failures go to the error callback.
            CreateDialog.Message(activity, "Error", ex.getMessage(), R.mipmap.ic_alert);
        }
    }
}
