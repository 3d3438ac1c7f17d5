package com.example.adgsystems.pricereader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

public class ImageFromSD {

    /**
     * Uses the first file in listing order whose whole name matches imgName plus .jpg or .png,
     * compared as a regular expression. If nothing matches, or the folder is missing or can't be
     * listed, the ImageView is left unchanged.
     */
    public static void getImageFromSD( String folderName, String imgName, ImageView imgView ){
        boolean image_loaded = false;
        File f = new File(Environment.getExternalStorageDirectory(), folderName );
        if ( f.exists() ) {
            String file_list[] = f.list(); // THIS WILL GET ALL FILES FROM DIRECTORY
            if (file_list == null) // a plain file, or a folder that can't be read
                return;
            for (String name : file_list) {
                if( !image_loaded ) {
                    if (name.matches( imgName + ".jpg") || name.matches( imgName + ".png")) {
                        Bitmap bmp = BitmapFactory.decodeFile(f.getPath() + "/" + name);
                        imgView.setImageBitmap(bmp);
                        image_loaded = true;
                    }
                }
            }
        }
    }
}
