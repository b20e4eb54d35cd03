package com.melleria.quiz.worldflags;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CLevel.CREATOR: rebuilds a round from a parcel through CLevel(Parcel).
 */
class LevelCreator implements Parcelable.Creator<CLevel> {

	@Override
	public CLevel createFromParcel(Parcel source) {
		return new CLevel(source);
	}

	@Override
	public CLevel[] newArray(int size) {
		return new CLevel[size];
	}
}
