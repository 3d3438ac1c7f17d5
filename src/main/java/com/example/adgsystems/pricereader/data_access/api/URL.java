/*
 * Builds the HTTP addresses of the price reader server's endpoints from the IP stored in global
 * settings. The IP is read again on every call, so a changed setting applies to the next request
 * without creating a new instance.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;

import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;

public class URL {
    /**
     * Used only as the context for reading the stored IP.
     */
    Activity activity;

    public URL(Activity activity) {
        this.activity = activity;
    }

    public String getUrlProductsCount() {
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/count";
    }

    public String getUrlProducts() {
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products";
    }

    public String getUrlProductsLimit(long limit, int products_count) {
        // limit is the page size and products_count the offset, so the third page of 100 is
        // requested as .../products/100/200.
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/" + limit + "/" + products_count;
    }

    public String getUrlProductByReference(String reference) {
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/reference/" + reference;
    }

    public String getUrlProductByBarcode(String barcode) {
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/barcode/" + barcode;
    }

    public String getUrlProductWithFunction(String code){
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/products/function/" + code;
    }

    public String getPass(String pass){
        // The password, like the other path values in this class, is appended as given.
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/password/" + pass;
    }

    public String getAdvertVideoUrl() {
        // Unlike getAdvertListUrl, this points at a fixed video file under publicidad rather than
        // at an API route.
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/publicidad/advert.mp4";
    }

    public String getAdvertListUrl() {
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/adverts/all/";
    }

    public String getAdvertUrl(){
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/publicidad/";
    }

    public String getSettingsUrl() {
        return "http://" + GlobalSettingsCrud.getIp(activity) + "/PriceReaderApi/settings/all/";
    }
}
