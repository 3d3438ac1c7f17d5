/*
 * Holds the CREATE TABLE statements for the two settings tables, built from the structure classes'
 * names.
 */
package com.example.adgsystems.pricereader.data_access.database;

import com.example.adgsystems.pricereader.data_access.structure.DeviceSettingDB;
import com.example.adgsystems.pricereader.data_access.structure.GlobalSettingsDB;

public class DatabaseSentences {

    public static  String GlobalSettings_Table_Create = "create table " + GlobalSettingsDB.getGlobal_settings_table_key() + " (" +
                                                        GlobalSettingsDB.getCompany_id_key() + " text, " +
                                                        GlobalSettingsDB.getIp_key() + " text)";


    /**
     * Neither table has a key, so crud classes delete before inserting; an insert without
     * splash_time, as in DeviceSettingCrud.setPass, stores 5.
     */
    public static  String Device_Setting_Table_Create   = "create table " + DeviceSettingDB.getDevice_setting_table_key() + " (" +
                                                          DeviceSettingDB.getSplash_time_key() + " integer default 5, " +
                                                          DeviceSettingDB.getPass_key() + " text)";


}
