/*
 * Runs when the clear dialog is confirmed: for each ticked slot in a five-entry boolean array it
 * calls the matching reset on the settings activity's database, then shows a confirmation toast if
 * anything was ticked. Any exception is sent to analytics and shown as a plain "Exception" toast.
 */
package com.melleria.quiz.worldflags;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

class ClearLevelsListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;
    private final boolean[] checked;

    ClearLevelsListener(SettingActivity settingActivity , boolean[] checkedList ) {
        activity = settingActivity;
        checked = checkedList;
    }

    @Override
    public void onClick( DialogInterface dialog , int which ) {
        try {
            // Index order is fixed: 0 to 3 select the four region clears and 4 the world score
            // reset, so the array needs at least five entries.
            if ( checked[0] ) { activity.database.clearAmerica(); }
            if ( checked[1] ) { activity.database.clearEuropa(); }
            if ( checked[2] ) { activity.database.clearAsien(); }
            if ( checked[3] ) { activity.database.clearAfrica(); }
            if ( checked[4] ) { activity.database.resetWorldScores(); }

            // With nothing ticked the handler does nothing visible.
            if ( checked[0] || checked[1] || checked[2] || checked[3] || checked[4] ) {
                String text = activity.getResources().getString( R.string.resSettingToastClear );
                Toast toast = Toast.makeText( activity.getApplicationContext(), text, Toast.LENGTH_SHORT );
                toast.show();
            }

        } catch ( Exception e ) {
            // The clears run one after another, so an exception partway through leaves the earlier
            // clears already done.
            EasyTracker.getTracker().sendEvent("DatabaseException", "Database_DeleteLevels", e.getMessage(), 0L );
            Toast toast = Toast.makeText( activity.getApplicationContext(), "Exception", Toast.LENGTH_SHORT );
            toast.show();
        }
    }

}  // End ClearLevelsListener
