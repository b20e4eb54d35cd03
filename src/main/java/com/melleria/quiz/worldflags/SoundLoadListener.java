package com.melleria.quiz.worldflags;

import android.media.SoundPool;

/**
 * Marks the activity's sounds as playable once SoundPool reports a load that succeeded.
 */
class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final PlayActivity activity;

	SoundLoadListener(PlayActivity loadingActivity) {
		activity = loadingActivity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Status 0 is success.
		if (status == 0) {
			activity.soundLoaded = true;
		}
	}
}
