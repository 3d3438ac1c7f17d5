/*
 * Holds three static key strings (a table key, an ip key and a company id key) read through static
 * getters, with no instance needed. Constructing the class only writes the same literals back, so
 * every value stays as initialised.
 */
package com.example.adgsystems.pricereader.data_access.structure;

public class GlobalSettingsDB
{
    private static String global_settings_table_key =  "global_settings_table";
    private static String ip_key = "ip";
    private static String company_id_key = "company_id";

    public GlobalSettingsDB() {
        GlobalSettingsDB.global_settings_table_key = "global_settings_table";
        GlobalSettingsDB.ip_key = "ip";
        GlobalSettingsDB.company_id_key = "company_id";
    }

    public static String getGlobal_settings_table_key() { return global_settings_table_key; }
    public static String getIp_key() { return ip_key; }
    public static String getCompany_id_key() { return company_id_key; }
}
