/*
 * Holds three key strings (a table key, a splash time key and a pass key) as static fields read
 * through static getters, so no instance is needed. The constructor only reassigns the same
 * literals, so it changes nothing.
 */
package com.example.adgsystems.pricereader.data_access.structure;

public class DeviceSettingDB
{
    private static String device_setting_table_key = "device_setting_table";
    private static String splash_time_key = "splash_time";
    private static String pass_key = "pass";

    public DeviceSettingDB() {
        DeviceSettingDB.device_setting_table_key = "device_setting_table";
        DeviceSettingDB.splash_time_key = "splash_time";
        DeviceSettingDB.pass_key = "pass";
    }

    public static String getDevice_setting_table_key() { return device_setting_table_key; }
    public static String getSplash_time_key() { return splash_time_key; }
    public static String getPass_key() { return pass_key; }
}
