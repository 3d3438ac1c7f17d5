/*
 * Picks the page size for paged product downloads from the total count: above 5000 gives 500, 1200
 * gives 100, and 100 or fewer gives 1.
 */
package com.example.adgsystems.pricereader.data_access.api;

public class GetLimit {
    public static long getLimit(long products_count){
        if (products_count > 5000){
            return 500;
        } else if (products_count > 1000){
            return 100;
        } else if (products_count > 500){
            return 50;
        } else if (products_count > 100){
            return 10;
        } else {
            return 1;
        }
    }
}
