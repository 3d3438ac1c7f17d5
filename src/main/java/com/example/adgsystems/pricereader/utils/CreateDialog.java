/*
 * Builds and shows AlertDialogs for an Activity: a plain message with OK, a yes/no prompt that
 * runs a callback on yes, and a custom-layout dialog. For the custom dialog, the inflated layout
 * is stored in the static view field before the dialog is built. That lets the linksObjectToView
 * callback, which runs after show, and the positive callback reach the layout's widgets through
 * getView. The shown dialog is kept in alertDialog, and each CustomYesNo call replaces both static
 * values.
 */
package com.example.adgsystems.pricereader.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class CreateDialog
{
    public static WeakReference<View> view;
    public static AlertDialog alertDialog;

    public static void Message(Activity activity,
                               String tittle,
                               String message,
                               int icon )
    {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(activity);
        dlgAlert.setIcon( icon );
        dlgAlert.setMessage(message);
        dlgAlert.setTitle(tittle);
        // The handler is empty, so the button only closes the dialog, which AlertDialog does after
        // any listener.
        dlgAlert.setPositiveButton("OK", (dialogInterface, i) -> {

        });
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    public static void YesNo(Activity activity,
                               String tittle,
                               String message,
                               int icon,
                             Runnable runnable )
    {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(activity);
        dlgAlert.setIcon( icon );
        dlgAlert.setMessage(message);
        dlgAlert.setTitle(tittle);
        dlgAlert.setNegativeButton("NO", (dialogInterface, i) -> {

        });
        // The runnable runs only on SI; NO or cancelling just closes the dialog.
        dlgAlert.setPositiveButton("SI", (dialogInterface, i) -> {
            if( runnable != null ){
                runnable.run();
            }
        });
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    public static void CustomYesNo(Activity activity,
                                   int custom_layout,
                                   String tittle,
                                   int icon,
                                   Runnable linksObjectToView,
                                   Runnable positiveFunction)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // set title
        alertDialogBuilder.setTitle( tittle );

        // set dialog message
        View dialogView = LayoutInflater.from( activity ).inflate(custom_layout, null);
        // Stored before show so that linksObjectToView and positiveFunction can find the inflated
        // widgets through getView.
        CreateDialog.setView( dialogView );
        // Not cancelable, so only Aceptar or Cancelar closes it; Aceptar closes the dialog first
        // and then runs positiveFunction.
        alertDialogBuilder
                .setView(dialogView)
                .setIcon(icon)
                .setCancelable(false)
                .setPositiveButton("Aceptar", (dialog,id) -> {
                    dialog.cancel();
                    if( positiveFunction != null ){
                        positiveFunction.run();
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancelar", (dialog, which) -> dialog.cancel());

        // create alert dialog
        alertDialog = alertDialogBuilder.create();
        // Keeps the soft keyboard from opening by itself when the dialog appears.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        alertDialog.show();

        // Runs after show, when the inflated view already belongs to the dialog's window.
        if( linksObjectToView != null ){
            linksObjectToView.run();
        }
    }

    /**
     * Valid only after setView has run, and the weak reference can return null once nothing else
     * holds the view.
     */
    public static View getView() {
        return view.get();
    }

    public static void setView(View view) {
        CreateDialog.view = new WeakReference<>( view );
    }
}
