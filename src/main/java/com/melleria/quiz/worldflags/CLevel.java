/*
 * Runs one quiz round. The constructor maps a continent index (0 America, 1 Europe, 2 Asia, 3
 * Africa, 4 world with level 1 to 8) to resource arrays of flag pictures and country names, opens
 * DatabaseManager, loads the best score and the three settings, and resets the round counters.
 * During play, chooseNextCountry draws countries not yet shown, addMistake and addTimePenalty
 * count errors, and setCurrentScore followed by saveScore stores a result. Each database wrapper
 * catches any exception, reports it to EasyTracker and returns a fallback value.
 */
package com.melleria.quiz.worldflags;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.analytics.tracking.android.EasyTracker;
import com.melleria.db.DatabaseManager;
import com.melleria.model.Column;
import com.melleria.model.Continent;
import com.melleria.model.GameConstants;
import com.melleria.model.Level;
import com.melleria.model.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * Most game state is static, so every instance shares one round; only indexes, scores, labels and
 * penalty time travel through a parcel.
 */
public class CLevel implements Parcelable {

	/**
	 * Flag pictures for the round; its length sets totalCount, and getPictureResourceId reads it
	 * at currentIndex.
	 */
	TypedArray pictureArray;
	private DatabaseManager database;

	/**
	 * Sum of GameConstants.timePenalty over addTimePenalty calls; the constructor starts it at 0.
	 */
	private int penaltyTime;
	/**
	 * Index as passed in, 0 to 4, where 4 means world mode.
	 */
	private int continentIndex;
	/**
	 * World level number, 1 to 8; loading ignores it for indexes 0 to 3.
	 */
	private int levelIndex;
	public Continent continent;
	public Level level;

	public static String[] countryNames;
	/**
	 * One slot per picture; a slot becomes true once chooseNextCountry has drawn that country.
	 */
	public static boolean[] answeredFlags;
	/**
	 * Countries not yet drawn; chooseNextCountry lowers it by one per call.
	 */
	public static int remainingCount;
	public static int totalCount;

	private static int currentIndex;
	private static long bestScore;
	private static long currentScore;
	private static String continentName;
	private static String extraLabel;
	private static int mistakeCount;
	private static int vibrationSetting;
	private static int tonSetting;
	private static int timeSetting;

	public static final Parcelable.Creator CREATOR = new LevelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public CLevel(final Context context, final int continentNumber,
			final int levelNumber) {

		this.continentIndex = continentNumber;
		this.levelIndex = levelNumber;
		// Must run first: it sets continent, which the score lookups below use, and pictureArray,
		// which sizes the counters further down.
		loadCountryData(context, continentIndex, levelIndex);

		try {
			initDatabase(context);
			if (Continent.WORLD == this.continent) {
				// World rows are in _id order, with level n at 0-based position n-1, so level 3
				// reads the third row.
				bestScore = getScoreEntry(levelIndex - 1);
				// -1 means the world table is empty or too short, so it is rebuilt with "-" rows
				// and zero scores.
				if (bestScore == -1) {
					database.recreateWorldTable();
					bestScore = 0;
				}
			} else {
				bestScore = loadBestScore();
			}

			// A missing row gives -1 from DatabaseManager, while a caught exception gives 0 from
			// getSetting here, which does not trigger the defaults.
			vibrationSetting = getSetting(Setting.VIBRATION);
			tonSetting = getSetting(Setting.TON);
			timeSetting = getSetting(Setting.TIME);
			if (vibrationSetting == -1 || tonSetting == -1 || timeSetting == -1) {
				// Defaults are vibration 0, ton 0 and time 1; they are stored and copied into the
				// static fields.
				database.saveSettings(0, 0, 1);
				vibrationSetting = 0;
				tonSetting = 0;
				timeSetting = 1;
			}

		} catch (Exception exception) {
			// Any database failure is only reported; the round still starts with whatever values
			// were set before the exception.
			EasyTracker.getTracker().sendEvent("Database", "Exception", exception.getMessage(), 0L);
		}

		// Both counts come from the picture array, so a round has as many questions as pictures.
		totalCount = pictureArray.length();
		remainingCount = pictureArray.length();
		penaltyTime = 0;
		mistakeCount = 0;

		answeredFlags = new boolean[totalCount];
		for (int i = 0; i < totalCount; i++) {
			answeredFlags[i] = false;
		}
	}

	/**
	 * Restores only the parcelled fields, then rebuilds continent from the index with the same
	 * mapping as loadCountryData; level is set only for index 4.
	 */
	public CLevel(Parcel aParcel) {
		readFromParcel(aParcel);
		switch (continentIndex) {
		case 0:
			this.continent = Continent.AMERICA;
			break;
		case 1:
			this.continent = Continent.EUROPE;
			break;
		case 2:
			this.continent = Continent.ASIEN;
			break;
		case 3:
			this.continent = Continent.AFRICA;
			break;
		case 4:
			this.continent = Continent.WORLD;
			switch (levelIndex) {
			case 1:
				this.level = Level.LEVEL1;
				break;
			case 2:
				this.level = Level.LEVEL2;
				break;
			case 3:
				this.level = Level.LEVEL3;
				break;
			case 4:
				this.level = Level.LEVEL4;
				break;
			case 5:
				this.level = Level.LEVEL5;
				break;
			case 6:
				this.level = Level.LEVEL6;
				break;
			case 7:
				level = Level.LEVEL7;
				break;
			case 8:
				level = Level.LEVEL8;
				break;
			}
			break;
		}
	}

	/**
	 * Index 4 stores the world label and picks arrays by level; other indexes ignore levelNumber.
	 */
	private void loadCountryData(final Context context, int continentNumber,
			int levelNumber) {
		switch (continentNumber) {
		case 0:
			continent = Continent.AMERICA;
			continentName = context.getResources()
					.getString(R.string.resAmerica);
			pictureArray = context.getResources().obtainTypedArray(
					R.array.resPictureAmerica);
			countryNames = context.getResources().getStringArray(
					R.array.resCountrysAmerica);
			break;
		case 1:
			continent = Continent.EUROPE;
			continentName = context.getResources()
					.getString(R.string.resEurope);
			pictureArray = context.getResources().obtainTypedArray(
					R.array.resPictureEurope);
			countryNames = context.getResources().getStringArray(
					R.array.resCountrysEurope);
			break;
		case 2:
			continent = Continent.ASIEN;
			continentName = context.getResources().getString(R.string.resAsien);
			pictureArray = context.getResources().obtainTypedArray(
					R.array.resPictureAsia);
			countryNames = context.getResources().getStringArray(
					R.array.resCountrysAsia);
			break;
		case 3:
			continent = Continent.AFRICA;
			continentName = context.getResources()
					.getString(R.string.resAfrica);
			pictureArray = context.getResources().obtainTypedArray(
					R.array.resPictureAfrica);
			countryNames = context.getResources().getStringArray(
					R.array.resCountrysAfrica);
			break;
		case 4:
			continent = Continent.WORLD;
			continentName = context.getResources()
					.getString(R.string.resAllCountries);
			switch (levelNumber) {
			case 1:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel1);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel1);
				break;
			case 2:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel2);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel2);
				break;
			case 3:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel3);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel3);
				break;
			case 4:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel4);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel4);
				break;
			case 5:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel5);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel5);
				break;
			case 6:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel6);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel6);
				break;
			case 7:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel7);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel7);
				break;
			case 8:
				pictureArray = context.getResources().obtainTypedArray(
						R.array.resPictureLevel8);
				countryNames = context.getResources().getStringArray(
						R.array.resCountrysLevel8);
				break;
			}
			break;
		}
	}

	/**
	 * Reads in exactly the order writeToParcel writes: two ints, two longs, two strings, one int;
	 * any change must be made in both.
	 */
	private void readFromParcel(Parcel aParcel) {
		continentIndex = aParcel.readInt();
		levelIndex = aParcel.readInt();
		bestScore = aParcel.readLong();
		currentScore = aParcel.readLong();
		continentName = aParcel.readString();
		extraLabel = aParcel.readString();
		penaltyTime = aParcel.readInt();
	}

	@Override
	public void writeToParcel(Parcel aParcel, int flag) {
		aParcel.writeInt(continentIndex);
		aParcel.writeInt(levelIndex);
		aParcel.writeLong(bestScore);
		aParcel.writeLong(currentScore);
		aParcel.writeString(continentName);
		aParcel.writeString(extraLabel);
		aParcel.writeInt(penaltyTime);
	}

	// Formats a time in milliseconds as minutes:seconds:millis (millis cut to two digits).
	String formatTime(long score) {
		// -1 is the no-score value from the database lookups and prints as 0:0:0.
		if (score == -1) {
			return String.format("%d:%d:%d", 0, 0, 0);
		}

		// Example: 75430 gives minutes 1, seconds 15 and remainder 430, printed as 1:15:43; a
		// remainder of 5 prints as 1:15:5, with no padding.
		int minutes = (int) (score / 1000 / 60);
		int seconds = (int) (score / 1000) - (minutes * 60);
		String millisString = Integer.toString((int) (score - minutes * 60
				* 1000 - seconds * 1000));
		if (millisString.length() > 2) {
			return String.format("%d:%d:%s", minutes, seconds,
					millisString.substring(0, 2));
		}
		return String.format("%d:%d:%s", minutes, seconds, millisString);
	}

	private static int randomIndex(int max) {
		// Returns 0 to max - 1 when max is above zero.
		return (int) (Math.random() * max);
	}

	/**
	 * number is the world row _id; returns the rows changed, or -1 if the update threw.
	 */
	public int updateScoreEntry(int number, String name, long score) {
		int update = -1;
		try {
			update = database.updateWorldScore(number, name, score);
		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "updateNScoreEntry",
					exception.getMessage(), 0L);
		}
		return update;
	}

	public int getSetting(final Setting setting) {
		int value = 0;
		try {
			value = database.getSetting(setting);
		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "getSettingFromDB",
					exception.getMessage(), 0L);
		}
		return value;
	}

	/**
	 * position is 0-based in _id order; -1 comes back both for a missing row and for a caught
	 * exception.
	 */
	public long getScoreEntry(int position) {
		long scoreEntry = -1;
		try {
			scoreEntry = database.getScoreAt(continent, position);

		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "getNScoreDbEntry",
					exception.getMessage(), 0L);
		}
		return scoreEntry;
	}

	/**
	 * On an exception, the empty list made above is returned.
	 */
	public List getAllEntries(final Column column) {
		List scoreEntries = new ArrayList();
		try {
			scoreEntries = database.getEntries(continent, column);

		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "getAllEntrys", exception.getMessage(),
					0L);
		}
		return scoreEntries;
	}

	public void openDatabase() {
		try {
			database.open();
		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "OpenDatabase",
					exception.getMessage(), 0L);
		}
	}

	public void setCurrentScore(long score) {
		currentScore = score;
	}

	/**
	 * Builds and opens the manager; if construction throws, database stays unset and later
	 * wrappers catch the resulting exceptions.
	 */
	public void initDatabase(Context context) {
		try {
			database = new DatabaseManager(context);
			database.open();
		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "InitDatabase",
					exception.getMessage(), 0L);
		}
	}

	/**
	 * Stores currentScore, so setCurrentScore must be called first; the row goes to the current
	 * continent's table.
	 */
	public void saveScore(String name) {
		try {
			database.insertEntry(name, currentScore, continent);
		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "insertNewDBEntry",
					exception.getMessage(), 0L);
		}
	}

	public String getCountryName(int index) {
		return countryNames[index];
	}

	public void closeDatabase() {
		try {
			database.close();
		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "CloseDatabase",
					exception.getMessage(), 0L);
		}
	}

	/**
	 * The lowest stored score for the continent, -1 for an empty table, or 0 if the lookup threw.
	 */
	public long loadBestScore() {
		long loadedBestScore = 0;
		try {
			loadedBestScore = database.getTopScore(continent);
		} catch (Exception exception) {
			EasyTracker.getTracker().sendEvent("DatabaseException", "InitDatabase",
					exception.getMessage(), 0L);
		}
		return loadedBestScore;
	}

	public int getPictureResourceId() {
		return pictureArray.getResourceId(currentIndex, -1);
	}

	public String getBestScoreText() {
		return formatTime(bestScore);
	}

	public long getBestScore() {
		return bestScore;
	}

	public String getCurrentScoreText() {
		return formatTime(currentScore);
	}

	public long getCurrentScore() {
		return currentScore;
	}

	public int getRemainingCount() {
		return remainingCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Returns the same count as getRemainingCount.
	 */
	public int getLeftCount() {
		return remainingCount;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public int getVibrationSetting() {
		return vibrationSetting;
	}

	public int getTonSetting() {
		return tonSetting;
	}

	public int getTimeSetting() {
		return timeSetting;
	}

	public int getPenaltyTime() {
		return penaltyTime;
	}

	public int getMistakeCount() {
		return mistakeCount;
	}

	// Picks a random not yet shown country and marks it as shown.
	public void chooseNextCountry() {
		// Draws the random-th slot still unshown. Example: flags false, true, false, false with
		// remainingCount 3 give random 0 to 2; random 1 skips slot 1 and marks slot 2. Expects
		// remainingCount above zero.
		int random = randomIndex(remainingCount);
		int lookup = 0;
		for (int i = 0; i < totalCount; i++) {
			if (!answeredFlags[i]) {
				if (random == lookup) {
					answeredFlags[i] = true;
					currentIndex = i;
				}
				lookup++;
			}
		}
		remainingCount--;
	}

	public void addTimePenalty() {
		penaltyTime += GameConstants.timePenalty;
	}

	public void addMistake() {
		mistakeCount += 1;
	}

}
