/*
 * Copies a database file byte for byte from a path under the device data directory to a file of
 * the given name at the root of external storage, then reports the outcome in a toast. The files
 * and channels live in static fields shared across calls.
 */
package com.example.adgsystems.pricereader.data_access.database;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ExportDataBase {

    public static File sd  ;
    public static File data;
    public static File currentDB;
    public static File backupDB;
    public static FileChannel source;
    public static FileChannel destination;

    public static void export(Activity activity, String data_base_path, String data_base_name){
        sd  = Environment.getExternalStorageDirectory();
        data= Environment.getDataDirectory();
        // The path is resolved under the system data directory.
        currentDB= new File(data, data_base_path);
        backupDB= new File(sd, data_base_name);
        try {
            source = new FileInputStream(currentDB).getChannel();
            // FileOutputStream truncates an existing file of that name, so a repeat export
            // replaces the earlier backup.
            destination = new FileOutputStream(backupDB).getChannel();
            // Copies source.size() bytes into the destination starting at position 0.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Toast.makeText(activity, "Base de datos exportada",Toast.LENGTH_LONG).show();
        } catch(IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No fue posible exportar la base de datos",Toast.LENGTH_LONG).show();
        }
    }
}
