/*
 * Mutable holder for an integer splash time and a pass string. The one-argument constructor sets
 * only the splash time, so pass stays null until setPass is called.
 */
package com.example.adgsystems.pricereader.models;

public class DeviceSetting
{
    private int splash_time;
    private String pass;

    public DeviceSetting(){

    }
    public DeviceSetting(int splash_time) {
        this.splash_time = splash_time;
    }
    public int getSplash_time() {
        return splash_time;
    }
    public void setSplash_time(int splash_time) {
        this.splash_time = splash_time;
    }
    public String getPass() {
        return pass;
    }
    public void setPass(String pass) {
        this.pass = pass;
    }
}
