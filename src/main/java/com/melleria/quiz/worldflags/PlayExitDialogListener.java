package com.melleria.quiz.worldflags;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK on the end-of-round dialog: leaves the round as the back key does, to the continent screen
 * after a single continent and to the level screen after a world level.
 */
class PlayExitDialogListener implements DialogInterface.OnClickListener {

	final PlayActivity activity;
	private final Context context;

	PlayExitDialogListener(PlayActivity playActivity, Context dialogContext) {
		activity = playActivity;
		context = dialogContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		if (activity.continentRound)
			intent = new Intent(context, ContinentActivity.class);
		else
			intent = new Intent(context, LevelActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
