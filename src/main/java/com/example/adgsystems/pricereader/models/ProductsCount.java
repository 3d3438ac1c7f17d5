/*
 * Mutable wrapper around one long product count; the no-argument constructor leaves it at 0 until
 * setProducts_count is called.
 */
package com.example.adgsystems.pricereader.models;

public class ProductsCount
{
    private long products_count;

    public ProductsCount(){

    }
    public ProductsCount(long products_count) {
        this.products_count = products_count;
    }
    public long getProducts_count() {
        return products_count;
    }
    public void setProducts_count(long products_count) {
        this.products_count = products_count;
    }
}
