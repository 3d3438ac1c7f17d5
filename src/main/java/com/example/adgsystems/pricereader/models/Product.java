/*
 * Carries one product's strings, four price levels, stock and cost figures, two int display flags
 * and its list of Unit objects, and can be written into and rebuilt from an Android Parcel.
 * writeToParcel flattens every field in one fixed order. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order, with the units list travelling as nested
 * Unit parcels. The no-argument constructor plus setters build an instance field by field, and the
 * getters hand out the stored values, including the list reference itself.
 */
package com.example.adgsystems.pricereader.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Product implements Parcelable {
    private String company_id;
    private String product_reference;
    private String product_name;
    private String product_brand;
    private String product_unit;
    private String product_barcode;
    private double product_packaging;
    private double product_price_one;
    private double product_price_two;
    private double product_price_three;
    private double product_price_four;
    private String department_code;
    private String sub_department_code;
    private String itbis;
    private int unit_id;
    private double last_cost;
    private double stock;
    private int show_units;
    private int show_long_description;
    private String long_description;

    /**
     * Null on an instance from the no-argument constructor until setUnits runs; the Parcel
     * constructor always gives a non-null list, which may be empty.
     */
    private ArrayList<Unit> units;

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild a Product
     * from a parcel, including as an element of a parcelled list or array.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            // Returns an array of null slots of the requested length, which the framework fills
            // when unmarshalling Product arrays.
            return new Product[size];
        }
    };

    /**
     * Leaves every number at 0 and every string and the units list at null until setters run.
     */
    public Product() {}

    /**
     * Reads in exactly the order writeToParcel writes: six strings, five doubles, three strings,
     * an int, two doubles, two ints, one string and then the units list. A parcel carries no field
     * names, so changing the order on one side only shifts values. For example, swapping the
     * last_cost and stock reads here would store the written cost in stock and the written stock
     * in last_cost.
     */
    protected Product(Parcel in) {
        this.company_id = in.readString();
        this.product_reference = in.readString();
        this.product_name = in.readString();
        this.product_brand = in.readString();
        this.product_unit = in.readString();
        this.product_barcode = in.readString();
        this.product_packaging = in.readDouble();
        this.product_price_one = in.readDouble();
        this.product_price_two = in.readDouble();
        this.product_price_three = in.readDouble();
        this.product_price_four = in.readDouble();
        this.department_code = in.readString();
        this.sub_department_code = in.readString();
        this.itbis = in.readString();
        this.unit_id = in.readInt();
        this.last_cost = in.readDouble();
        this.stock = in.readDouble();
        this.show_units = in.readInt();
        this.show_long_description = in.readInt();
        this.long_description = in.readString();
        // readList fills an existing list, so it has to be created first
        this.units = new ArrayList<>();
        // The Unit class loader lets readList find Unit.CREATOR for each element that writeList
        // recorded as a Parcelable.
        in.readList(this.units, Unit.class.getClassLoader());
    }

    public String getCompany_id() {
        return company_id;
    }
    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) {this.product_name = product_name;}
    public String getProduct_reference() { return product_reference; }
    public void setProduct_reference(String product_reference) { this.product_reference = product_reference; }
    public String getProduct_brand() {
        return product_brand;
    }
    public void setProduct_brand(String product_brand) {
        this.product_brand = product_brand;
    }
    public String getProduct_unit() {
        return product_unit;
    }
    public void setProduct_unit(String product_unit) { this.product_unit = product_unit; }
    public String getProduct_barcode() { return product_barcode; }
    public void setProduct_barcode(String product_barcode) { this.product_barcode = product_barcode; }
    public double getProduct_packaging() { return product_packaging; }
    public void setProduct_packaging(double product_packaging) {this.product_packaging = product_packaging;}
    public double getProduct_price_one() {
        return product_price_one;
    }
    public void setProduct_price_one(double product_price_one) { this.product_price_one = product_price_one; }
    public double getProduct_price_two() {
        return product_price_two;
    }
    public void setProduct_price_two(double product_price_two) {
        this.product_price_two = product_price_two;
    }
    public double getProduct_price_four() { return product_price_four; }
    public void setProduct_price_four(double product_price_four) {
        this.product_price_four = product_price_four;
    }
    public double getProduct_price_three() {
        return product_price_three;
    }
    public void setProduct_price_three(double product_price_three) { this.product_price_three = product_price_three; }
    public String getDepartment_code() {
        return department_code;
    }
    public void setDepartment_code(String department_code) {
        this.department_code = department_code;
    }
    public String getSub_department_code() {
        return sub_department_code;
    }
    public void setSub_department_code(String sub_department_code) {
        this.sub_department_code = sub_department_code;
    }
    public String getItbis() {
        return itbis;
    }
    public void setItbis(String itbis) {
        this.itbis = itbis;
    }
    public int getUnit_id() {
        return unit_id;
    }
    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }
    public double getLast_cost() {
        return last_cost;
    }
    public void setLast_cost(double last_cost) {
        this.last_cost = last_cost;
    }
    public double getStock() {
        return stock;
    }
    public void setStock(double stock) {
        this.stock = stock;
    }
    public int getShow_units() { return show_units; }
    public void setShow_units(int show_units) {
        this.show_units = show_units;
    }
    public int getShow_long_description() {
        return show_long_description;
    }
    public void setShow_long_description(int show_long_description) {
        this.show_long_description = show_long_description;
    }
    public String getLong_description() {
        return long_description;
    }
    public void setLong_description(String long_description) {
        this.long_description = long_description;
    }
    /**
     * Returns the stored list itself, so changes made through it are seen by this Product and go
     * into the next parcel write.
     */
    public ArrayList<Unit> getUnits() {
        return units;
    }
    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here.
     */
    public void setUnits(ArrayList<Unit> units) {
        this.units = units;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors, and none of the fields is one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of these writes is the format that the Parcel constructor mirrors, so both
        // must change together.
        dest.writeString(company_id);
        dest.writeString(product_reference);
        dest.writeString(product_name);
        dest.writeString(product_brand);
        dest.writeString(product_unit);
        dest.writeString(product_barcode);
        dest.writeDouble(product_packaging);
        dest.writeDouble(product_price_one);
        dest.writeDouble(product_price_two);
        dest.writeDouble(product_price_three);
        dest.writeDouble(product_price_four);
        dest.writeString(department_code);
        dest.writeString(sub_department_code);
        dest.writeString(itbis);
        dest.writeInt(unit_id);
        dest.writeDouble(last_cost);
        dest.writeDouble(stock);
        dest.writeInt(show_units);
        dest.writeInt(show_long_description);
        dest.writeString(long_description);
        // Each Unit is flattened by its own writeToParcel inside this product's parcel, so Unit's
        // read and write order must also match for a Product to round-trip.
        dest.writeList(units);
    }
}
