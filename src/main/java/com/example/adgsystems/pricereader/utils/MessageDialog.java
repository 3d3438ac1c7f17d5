/*
 * Dialog fragment that shows a title and a message, taken from its arguments under the keys title
 * and message, with an alert icon and one Accept button. onCreateDialog reads the arguments and
 * fills the message layout. onStart runs once the dialog is shown and sets Accept to dismiss the
 * fragment.
 */
package com.example.adgsystems.pricereader.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.adgsystems.pricereader.R;

public class MessageDialog extends DialogFragment
{
    public AlertDialog.Builder builder;
    public View view;
    public Button accept;
    public String title, message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //noinspection ConstantConditions
        if( getArguments() != null ){
            // When no arguments were set, title and message both stay null.
            title = getArguments().getString("title");
            message = getArguments().getString("message");
        }

        builder =  new AlertDialog.Builder(getActivity())
                .setIcon( R.mipmap.ic_alert)
                .setTitle( title )
                .setPositiveButton( getString( R.string.ui_accept ), (dialog, whichButton) -> {

                });

        view = getActivity().getLayoutInflater().inflate( R.layout.layout_message, getActivity().findViewById(R.id.layout_message) );
        TextView textView = view.findViewById( R.id.message );
        textView.setText( message );
        builder.setView( view );
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        accept = ( (AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE );

        accept.setOnClickListener(view -> dismiss());

    }

}
