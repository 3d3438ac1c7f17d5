/*
 * Shows a MessageDialog fragment, passing the title and message to it as fragment arguments.
 */
package com.example.adgsystems.pricereader.utils;

import android.app.Activity;
import android.os.Bundle;

public class CreateMessageDialog {

    /*Muestra un MessageDialog con el titulo y el mensaje.*/
    public static void create(Activity activity, String title, String message) {
        // Values stored under these keys survive the system re-creating the fragment, which
        // constructor parameters would not.
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setArguments(arguments);
        messageDialog.show(activity.getFragmentManager(), "MessageDialog");
    }
}
