/*
 * Button handler for a dialog on the score screen; any button, whatever its which value, makes the
 * activity rebuild its score list.
 */
package com.melleria.quiz.worldflags;

import android.content.DialogInterface;

class ScoreDialogListener implements DialogInterface.OnClickListener {

    final ScoreActivity activity;

    ScoreDialogListener( ScoreActivity scoreActivity ) {
        activity = scoreActivity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        activity.refreshScoreList();
    }
}  // End ScoreDialogListener
