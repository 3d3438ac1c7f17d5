/*
 * Opens the app's SQLite database, price_reader.db, and creates the global-settings and
 * device-setting tables the first time the database is opened.
 */
package com.example.adgsystems.pricereader.data_access.database;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "price_reader.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which leaves every table
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Activity activity) {
        super(activity, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseSentences.GlobalSettings_Table_Create);
        db.execSQL(DatabaseSentences.Device_Setting_Table_Create);
    }

    /*Solo existe la version 1.*/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
