/*
 * Dialog fragment that shows the stored IP address for editing. onCreateDialog builds the
 * AlertDialog with the edit text prefilled from GlobalSettingsCrud. onStart, which runs after the
 * dialog is shown, replaces the button listeners so that Accept can reject empty input without
 * closing. A non-empty entry is saved and shown in a snackbar. The public runnable, if set before
 * showing, then runs only when Wi-Fi is connected.
 */
package com.example.adgsystems.pricereader.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;

public class IpDialog extends DialogFragment
{
    public AlertDialog.Builder builder;
    public EditText editText;
    public View view;
    public Button accept, cancel;
    public View viewForSnackbar;
    public Runnable runnable;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        viewForSnackbar = getActivity().findViewById(android.R.id.content);

        // These placeholder listeners make the buttons exist; their real behaviour is set in
        // onStart.
        builder =  new AlertDialog.Builder(getActivity()).setTitle( getString( R.string.ui_ip_title ) )
                .setPositiveButton( getString( R.string.ui_accept ), (dialog, whichButton) -> {

                }).setNegativeButton( getString( R.string.ui_cancel ), (dialog, whichButton) -> {

                });

        view = getActivity().getLayoutInflater().inflate( R.layout.edittext_layout, getActivity().findViewById(R.id.editText_layout) );
        editText = view.findViewById( R.id.editText );
        SetIp();
        builder.setView( view );
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The buttons exist only after super.onStart has shown the dialog.
        accept = ( (AlertDialog) getDialog() ).getButton( Dialog.BUTTON_POSITIVE );
        cancel = ( (AlertDialog) getDialog() ).getButton( Dialog.BUTTON_NEGATIVE );

        accept.setOnClickListener( view -> {

            // Matching the empty pattern means the trimmed text is empty, so input made only of
            // whitespace also counts as missing.
            if( editText.getText().toString().trim().matches( "" )){

                Snackbar.make(viewForSnackbar, getActivity().getString(R.string.ui_invalid_ip_message), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

            }else{

                GlobalSettingsCrud.setIp( getActivity(), editText.getText().toString().trim() );
                Snackbar.make(viewForSnackbar, "Nueva IP: " + editText.getText().toString().trim(), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                // checkWifiState shows its own dialog when Wi-Fi is not connected, and the
                // fragment closes either way.
                if( Connection.checkWifiState( getActivity() ) ) if( runnable != null ) runnable.run();
                dismiss();
            }
        });

        cancel.setOnClickListener( view -> {
            dismiss();
        });

    }

    public void SetIp(){
        editText.setText( GlobalSettingsCrud.getIp( getActivity() ) );
    }
}
