/*
 * Copies each tick or untick in a multi-choice dialog into the boolean array given at
 * construction, so any holder of that same array sees the current selection.
 */
package com.melleria.quiz.worldflags;

import android.content.DialogInterface;

class ChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final SettingActivity activity;
    private final boolean[] choices;

    ChoiceListener( SettingActivity settingActivity , boolean[] checkedChoices ) {
        activity = settingActivity;
        choices = checkedChoices;
    }

    @Override
    public void onClick( DialogInterface dialog , int which , boolean isChosen ) {
        // which is the index of the touched item, so the array must be at least as long as the
        // dialog's item list.
        choices[which] = isChosen;
    }

}  // ChoiceListener
