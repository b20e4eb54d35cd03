/*
 * Dialog button handler that shows the message given at construction as a short toast, whichever
 * button was pressed.
 */
package com.melleria.quiz.worldflags;

import android.content.DialogInterface;
import android.widget.Toast;

class ToastListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;
    private final String toastMessage;

    ToastListener( SettingActivity settingActivity , String message ) {
        activity = settingActivity;
        toastMessage = message;
    }

    @Override
    public void onClick( DialogInterface dialog , int which ) {
        // The toast is built on the application context, so it needs only the activity reference
        // kept in the field.
        Toast toast = Toast.makeText( activity.getApplicationContext() , toastMessage , Toast.LENGTH_SHORT );
        toast.show();
    }
}  // End ToastListener
