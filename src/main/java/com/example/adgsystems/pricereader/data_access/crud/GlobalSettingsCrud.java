/*
 * Reads and writes the server IP kept in the global settings table. getIp returns the IP column of
 * the first row, or an empty string when the table has no rows. setIp replaces every row with one
 * row holding only the new IP, or shows a toast when given an empty string. Both methods share the
 * static manager reference and cursor field.
 */
package com.example.adgsystems.pricereader.data_access.crud;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Toast;

import com.example.adgsystems.pricereader.data_access.database.DatabaseHelper;
import com.example.adgsystems.pricereader.data_access.database.DatabaseManager;
import com.example.adgsystems.pricereader.data_access.structure.GlobalSettingsDB;

import java.lang.ref.WeakReference;

public class GlobalSettingsCrud {

    static WeakReference<DatabaseManager> databaseManager = null;
    static String IP = null;
    static Cursor cursor = null;
    static ContentValues newReg = null;

    /*Permite obtener la IP.*/
    public static String getIp(Activity activity){
        IP = "";
        // Unlike setIp, this creates a new manager on every call, and closes its database when done.
        DatabaseManager manager = new DatabaseManager(activity,new DatabaseHelper(activity));
        databaseManager = new WeakReference<DatabaseManager>(manager);
        try{
            cursor = manager.query(GlobalSettingsDB.getGlobal_settings_table_key(),null,null,null);
            // query returns null for an empty table, because DatabaseManager.setCursor keeps only
            // a cursor already on its first row; IP then stays empty.
            if(cursor != null && cursor.getCount() > 0 ){
                cursor.moveToFirst();
                IP = cursor.getString(cursor.getColumnIndexOrThrow(GlobalSettingsDB.getIp_key()));
            }
        } finally {
            if(cursor != null)
                cursor.close();
            manager.getSQLiteOpenHelper().close();
        }
        return IP;
    }

    /* Metodo para grabar la IP*/
    public static void setIp(Activity activity,String IP){
        // An empty pattern matches only the empty string, so a single space is still saved; IP
        // must not be null or matches throws.
        if(!IP.matches("")){
            DatabaseManager manager = databaseManager == null ? null : databaseManager.get();
            if(manager == null){
                manager = new DatabaseManager(activity,new DatabaseHelper(activity));
                databaseManager = new WeakReference<DatabaseManager>(manager);
            }
            // Deleting first means that after a successful insert the table holds one row, with
            // its company id column left unset.
            manager.delete(GlobalSettingsDB.getGlobal_settings_table_key(),null,null);
            newReg = new ContentValues();
            newReg.put(GlobalSettingsDB.getIp_key(), IP);
            manager.insert(GlobalSettingsDB.getGlobal_settings_table_key(),null,newReg);
        }else{
            Toast.makeText(activity, "Digite una IP valida.", Toast.LENGTH_SHORT).show();
        }

    }

}
