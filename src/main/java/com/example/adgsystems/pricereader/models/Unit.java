/*
 * Holds one unit entry tied to a company id and product reference, with its own name, barcode, int
 * id, factor and five price values. It can be parcelled so that Product can carry a list of them
 * through a Parcel. writeToParcel and the protected Parcel constructor, which CREATOR invokes when
 * rebuilding, share one field order.
 */
package com.example.adgsystems.pricereader.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Unit implements Parcelable {

    private String company_id;
    private String product_reference;
    private String unit_name;
    private String unit_barcode;
    private int unit_id;
    private double factor;
    private double price;
    private double price_one;
    private double price_two;
    private double price_three;
    private double price_four;

    /**
     * Found by name during unmarshalling, including when Product's readList rebuilds its units
     * list with Unit's class loader.
     */
    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel in) {
            return new Unit(in);
        }

        @Override
        public Unit[] newArray(int size) {
            return new Unit[size];
        }
    };

    /**
     * Leaves strings null and numbers 0 until the setters run.
     */
    public Unit(){}

    /**
     * The parcel order differs from the declaration order: unit_id comes last, after factor and
     * the five prices, matching writeToParcel. Reading unit_id earlier would take part of factor
     * as the id and misalign every later value.
     */
    protected Unit(Parcel in) {
        this.company_id = in.readString();
        this.product_reference = in.readString();
        this.unit_name = in.readString();
        this.unit_barcode = in.readString();
        this.factor = in.readDouble();
        this.price = in.readDouble();
        this.price_one = in.readDouble();
        this.price_two = in.readDouble();
        this.price_three = in.readDouble();
        this.price_four = in.readDouble();
        this.unit_id = in.readInt();
    }

    public String getCompany_id() {
        return company_id;
    }
    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
    public String getProduct_reference() {
        return product_reference;
    }
    public void setProduct_reference(String product_reference) {
        this.product_reference = product_reference;
    }
    public String getUnit_name() {
        return unit_name;
    }
    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
    public String getUnit_barcode() {
        return unit_barcode;
    }
    public void setUnit_barcode(String unit_barcode) {
        this.unit_barcode = unit_barcode;
    }
    public int getUnit_id() {
        return unit_id;
    }
    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }
    public double getFactor() {
        return factor;
    }
    public void setFactor(double factor) {
        this.factor = factor;
    }
    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public double getPrice_one() {
        return price_one;
    }
    public void setPrice_one(double price_one) {
        this.price_one = price_one;
    }
    public double getPrice_two() {
        return price_two;
    }
    public void setPrice_two(double price_two) {
        this.price_two = price_two;
    }
    public double getPrice_three() {
        return price_three;
    }
    public void setPrice_three(double price_three) {
        this.price_three = price_three;
    }
    public double getPrice_four() {
        return price_four;
    }
    public void setPrice_four(double price_four) {
        this.price_four = price_four;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; null strings are written and read back as
        // null.
        dest.writeString(company_id);
        dest.writeString(product_reference);
        dest.writeString(unit_name);
        dest.writeString(unit_barcode);
        dest.writeDouble(factor);
        dest.writeDouble(price);
        dest.writeDouble(price_one);
        dest.writeDouble(price_two);
        dest.writeDouble(price_three);
        dest.writeDouble(price_four);
        dest.writeInt(unit_id);
    }
}
