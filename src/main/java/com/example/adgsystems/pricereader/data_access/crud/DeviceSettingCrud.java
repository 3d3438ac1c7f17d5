package com.example.adgsystems.pricereader.data_access.crud;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.data_access.database.DatabaseHelper;
import com.example.adgsystems.pricereader.data_access.database.DatabaseManager;
import com.example.adgsystems.pricereader.data_access.structure.DeviceSettingDB;
import com.example.adgsystems.pricereader.models.DeviceSetting;

import java.lang.ref.WeakReference;

/**
 * All members are static and shared, so calls running at the same time would overwrite each
 * other's cursor, newReg and result fields.
 */
public class DeviceSettingCrud {

    /**
     * Held weakly so the manager, which keeps the Activity, can be collected. getDatabaseManager
     * rebuilds it with the current activity when the reference is null or cleared. Every method
     * keeps what it returns in a local while it works, so it can't be collected between two calls.
     */
    static WeakReference <DatabaseManager> databaseManager = null;
    static Cursor cursor = null;
    static ContentValues newReg = null;
    static DeviceSetting deviceSetting = null;
    static long count = 0;

    /*Devuelve el manager guardado, o uno nuevo con la actividad actual si ya no existe.*/
    private static DatabaseManager getDatabaseManager(Activity activity){
        DatabaseManager manager = databaseManager == null ? null : databaseManager.get();
        if(manager == null){
            manager = new DatabaseManager(activity,new DatabaseHelper(activity));
            databaseManager = new WeakReference<DatabaseManager>(manager);
        }
        return manager;
    }

    /*Permite eliminar todos los datos de la tabla Device Setting.*/
    public static void cleanTable(Activity activity){
        DatabaseManager manager = getDatabaseManager(activity);
        manager.delete(DeviceSettingDB.getDevice_setting_table_key(),null,null);
    }

    /*Permite obtener el tamño de la tabla Device Setting*/
    public static long getCount(Activity activity){
        try{
            // Reset first so a value left by an earlier call is never returned.
            count = 0;
            DatabaseManager manager = getDatabaseManager(activity);
            cursor = manager.rawQuery("select count(*) from "+DeviceSettingDB.getDevice_setting_table_key());
            // count(*) always yields one row, so the null check only matters if the query itself
            // fails. The manager returns null for a result without rows.
            if(cursor != null && cursor.getCount() > 0 ){
                cursor.moveToFirst();
                // Read as an int and widened to long.
                count = cursor.getInt(0);
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return count;
    }

    /*Permite obtener los datos de la tabla Device Setting.*/
    public static DeviceSetting getDeviceSetting(Activity activity){
        try{
            // Stays null when the table is empty, because the manager then returns a null cursor.
            // Callers must handle null.
            deviceSetting = null;
            DatabaseManager manager = getDatabaseManager(activity);
            cursor = manager.query(DeviceSettingDB.getDevice_setting_table_key(),null,null,null);
            if(cursor != null && cursor.getCount() > 0 ){
                // Only the first row is read. The set methods keep the table at one row.
                cursor.moveToFirst();
                deviceSetting = new DeviceSetting();
                deviceSetting.setSplash_time(cursor.getInt(cursor.getColumnIndexOrThrow(DeviceSettingDB.getSplash_time_key())));
                deviceSetting.setPass(cursor.getString(cursor.getColumnIndexOrThrow(DeviceSettingDB.getPass_key())));
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return deviceSetting;
    }

    /*Permite grabar los datos de la tabla Device Setting.*/
    public static void setDeviceSetting(Activity activity,DeviceSetting deviceSetting){
        DatabaseManager manager = getDatabaseManager(activity);
        // Deleting before inserting keeps the table at a single row. An update here would change
        // nothing on an empty table.
        manager.delete(DeviceSettingDB.getDevice_setting_table_key(),null,null);
        newReg = new ContentValues();
        newReg.put(DeviceSettingDB.getSplash_time_key(),deviceSetting.getSplash_time());
        newReg.put(DeviceSettingDB.getPass_key(),deviceSetting.getPass());
        manager.insert(DeviceSettingDB.getDevice_setting_table_key(),null,newReg);
    }

    /*Permite actualizar los datos de la tabla Device Setting.*/
    public static void updateDeviceSetting(Activity activity,DeviceSetting deviceSetting){
        try{
            newReg = new ContentValues();
            newReg.put(DeviceSettingDB.getSplash_time_key(),deviceSetting.getSplash_time());
            newReg.put(DeviceSettingDB.getPass_key(), deviceSetting.getPass());
            DatabaseManager manager = getDatabaseManager(activity);
            // There is no where clause, so every row is changed. Nothing happens when the table is
            // empty, so a set method must have run once first. Exceptions end up as a toast and
            // are not rethrown.
            manager.update(DeviceSettingDB.getDevice_setting_table_key(),newReg,null,null);
        }catch (Exception e){
            Log.e(activity.getString(R.string.ui_error), e.getMessage());
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*Permite grabar los datos de la tabla Device Setting.*/
    public static void setSplashTimeSetting(Activity activity,int splash_time){
        DatabaseManager manager = getDatabaseManager(activity);
        // Replaces the whole row. pass is not written, so it becomes null and any stored password
        // is lost.
        manager.delete(DeviceSettingDB.getDevice_setting_table_key(),null,null);
        newReg = new ContentValues();
        newReg.put(DeviceSettingDB.getSplash_time_key(),splash_time);
        manager.insert(DeviceSettingDB.getDevice_setting_table_key(),null,newReg);
    }

    /*Permite actualizar los datos de la tabla Device Setting.*/
    public static void updateSplashTimeSetting(Activity activity,int splash_time){
        try{
            newReg = new ContentValues();
            newReg.put(DeviceSettingDB.getSplash_time_key(),splash_time);
            DatabaseManager manager = getDatabaseManager(activity);
            // Changes only splash_time and keeps pass. Has no effect if no row exists yet.
            manager.update(DeviceSettingDB.getDevice_setting_table_key(),newReg,null,null);
        }catch (Exception e){
            Log.e(activity.getString(R.string.ui_error), e.getMessage());
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*Permite grabar los datos de la tabla Device Setting.*/
    public static void setPass(Activity activity,String pass){
        DatabaseManager manager = getDatabaseManager(activity);
        // Replaces the whole row. splash_time is not written, so it falls back to the column
        // default of 5.
        manager.delete(DeviceSettingDB.getDevice_setting_table_key(),null,null);
        newReg = new ContentValues();
        newReg.put(DeviceSettingDB.getPass_key(),pass);
        manager.insert(DeviceSettingDB.getDevice_setting_table_key(),null,newReg);
    }

    /*Permite actualizar los datos de la tabla Device Setting.*/
    public static void updatePass(Activity activity,String pass){
        try{
            newReg = new ContentValues();
            newReg.put(DeviceSettingDB.getPass_key(),pass);
            DatabaseManager manager = getDatabaseManager(activity);
            // Changes only pass and keeps splash_time. Has no effect if no row exists yet.
            manager.update(DeviceSettingDB.getDevice_setting_table_key(),newReg,null,null);
        }catch (Exception e){
            Log.e(activity.getString(R.string.ui_error), e.getMessage());
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
