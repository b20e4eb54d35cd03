/*
 * Wraps the quiz database for reading and writing scores and settings. open must run before any
 * other call, because it fills the database field from DatabaseHelper; close releases the helper.
 * Region score tables are picked through tableName, read in ascending order of id, name or score,
 * and turned into ScoreEntry objects with 1-based positions. The world table holds one row per
 * Level, addressed by _id, and the settings table is kept to one row.
 */
package com.melleria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melleria.model.Column;
import com.melleria.model.Continent;
import com.melleria.model.Level;
import com.melleria.model.Setting;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private String[] entryColumns = { DatabaseHelper.COLUMN_ID,
			DatabaseHelper.COLUMN_NAME, DatabaseHelper.COLUMN_SCORE };
	private String[] settingColumns = { DatabaseHelper.COLUMN_ID,
			DatabaseHelper.COLUMN_VIBRATION, DatabaseHelper.COLUMN_TON,
			DatabaseHelper.COLUMN_TIME };

	/**
	 * Rank given to the next ScoreEntry built by toEntry; getEntries sets it to 1 and raises it
	 * per row, so it only has meaning during that loop.
	 */
	private int currentPosition;
	
	public DatabaseManager(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Reads by column position, matching entryColumns: 0 is _id, 1 is name, 2 is score.
	 */
	private ScoreEntry toEntry(final Cursor cursor) {
		ScoreEntry scoreEntry = new ScoreEntry();
		scoreEntry.setId(cursor.getLong(0));
		scoreEntry.setName(cursor.getString(1));
		scoreEntry.setScore(cursor.getLong(2));
		scoreEntry.setPosition(currentPosition);
		return scoreEntry;
	}

	private String tableName(final Continent continent) {
		String table;
		switch (continent) {
		case AMERICA:
			table = DatabaseHelper.TABLE_AMERICA;
			break;
		case EUROPE:
			table = DatabaseHelper.TABLE_EUROPA;
			break;
		case ASIEN:
			table = DatabaseHelper.TABLE_ASIEN;
			break;
		case AFRICA:
			table = DatabaseHelper.TABLE_AFRICA;
			break;
		case WORLD:
			table = DatabaseHelper.TABLE_WORLD;
			break;
		default:
			table = DatabaseHelper.TABLE_SETTING;
			break;
		}
		return table;
	}

	/**
	 * Overwrites the world row whose _id is index and returns the number of rows changed, which is
	 * 0 when no row has that id.
	 */
	public int updateWorldScore(final int index, final String name,
			final long score) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_SCORE, score);
		values.put(DatabaseHelper.COLUMN_NAME, name);
		return database.update(DatabaseHelper.TABLE_WORLD, values,
				DatabaseHelper.COLUMN_ID + "=" + index, null);
	}

	/**
	 * Returns the chosen value from the first settings row, or -1 when the table is empty or that
	 * column is null; positions 1, 2 and 3 follow settingColumns.
	 */
	public int getSetting(final Setting setting) {
		Cursor cursor = database.query(DatabaseHelper.TABLE_SETTING,
				settingColumns, null, null, null, null,
				DatabaseHelper.COLUMN_VIBRATION);
		int value = -1;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			switch (setting) {
			case TIME:
				if (!cursor.isNull(3)) {
					value = cursor.getInt(3);
				}
				break;
			case TON:
				if (!cursor.isNull(2)) {
					value = cursor.getInt(2);
				}
				break;
			case VIBRATION:
				if (!cursor.isNull(1)) {
					value = cursor.getInt(1);
				}
				break;
			}
		}
		cursor.close();
		return value;
	}

	/**
	 * Ascending score order puts the lowest stored score first, so that value is returned; -1
	 * means the table has no rows.
	 */
	public long getTopScore(final Continent continent) {
		Cursor cursor = queryEntries(continent, Column.SCORE);
		long score = -1;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			score = cursor.getLong(2);
			cursor.close();
		} else {
			cursor.close();
		}
		return score;
	}
	
	/**
	 * Position is 0-based in _id order, so when ids run 1 to 8 as recreateWorldTable writes them,
	 * position 2 reads the row with _id 3; past the end or on an empty table it returns -1.
	 */
	public long getScoreAt(final Continent continent, int position) {
		Cursor cursor = database.query(tableName(continent), entryColumns,
				null, null, null, null, DatabaseHelper.COLUMN_ID);
		long score = -1;
		if (cursor != null && cursor.getCount() > 0) {
			if (!cursor.moveToPosition(position)){
				cursor.close();
				return score;
			}		
			score = cursor.getLong(2);
			cursor.close();
		} else {
			cursor.close();
		}
		return score;
	}

	/**
	 * Example: three rows give entries with positions 1, 2 and 3 in the chosen sort order; an
	 * empty table gives an empty list.
	 */
	public List getEntries(final Continent continent, final Column column) {
		List scores = new ArrayList();
		Cursor cursor = queryEntries(continent, column);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			currentPosition = 1;
			while (!cursor.isAfterLast()) {
				scores.add(toEntry(cursor));
				currentPosition++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		return scores;
	}

	/**
	 * getWritableDatabase creates or upgrades the file through DatabaseHelper on first use.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void saveSettings(final int vibrationValue, final int tonValue,
			final int timeValue) {
		// Deleting every row first keeps the table at one row, which getSetting and updateSettings
		// read as the first row.
		database.delete(DatabaseHelper.TABLE_SETTING, null, null);
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_VIBRATION, vibrationValue);
		values.put(DatabaseHelper.COLUMN_TON, tonValue);
		values.put(DatabaseHelper.COLUMN_TIME, timeValue);
		database.insert(DatabaseHelper.TABLE_SETTING, null, values);
	}

	public void insertEntry(final String name, final long score,
			final Continent continent) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_SCORE, score);
		values.put(DatabaseHelper.COLUMN_NAME, name);
		database.insert(tableName(continent), null, values);
	}

	/**
	 * Updates the first settings row found and returns the changed row count, or -1 when there is
	 * no row; unlike saveSettings it never inserts.
	 */
	public int updateSettings(final int vibrationValue, final int tonValue,
			final int timeValue) {
		Cursor cursor = database.query(DatabaseHelper.TABLE_SETTING,
				settingColumns, null, null, null, null,
				DatabaseHelper.COLUMN_VIBRATION);
		int recordId = -1;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			recordId = cursor.getInt(0);
		}
		cursor.close();

		if (recordId != -1) {
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.COLUMN_VIBRATION, vibrationValue);
			values.put(DatabaseHelper.COLUMN_TON, tonValue);
			values.put(DatabaseHelper.COLUMN_TIME, timeValue);
			return database.update(DatabaseHelper.TABLE_SETTING, values,
					DatabaseHelper.COLUMN_ID + "=" + recordId, null);
		}
		return -1;
	}

	/**
	 * Every sort is ascending; the returned cursor belongs to the caller, who must close it.
	 */
	public Cursor queryEntries(final Continent continent, final Column column) {
		Cursor cursor = null;
		final String table = tableName(continent);
		switch (column) {
		case ID:
			cursor = database.query(table, entryColumns, null, null, null,
					null, DatabaseHelper.COLUMN_ID + " ASC");
			break;
		case NAME:
			cursor = database.query(table, entryColumns, null, null, null,
					null, DatabaseHelper.COLUMN_NAME + " ASC");
			break;
		case SCORE:
			cursor = database.query(table, entryColumns, null, null, null,
					null, DatabaseHelper.COLUMN_SCORE + " ASC");
			break;
		}
		return cursor;
	}

	/**
	 * Closes the helper's open database; open must be called again before further use.
	 */
	public void close() {
		dbHelper.close();
	}

	public void clearAmerica() {
		database.delete(DatabaseHelper.TABLE_AMERICA, null, null);
	}

	public void clearEuropa() {
		database.delete(DatabaseHelper.TABLE_EUROPA, null, null);
	}

	public void clearAfrica() {
		database.delete(DatabaseHelper.TABLE_AFRICA, null, null);
	}

	public void clearAsien() {
		database.delete(DatabaseHelper.TABLE_ASIEN, null, null);
	}

	/**
	 * Passes _id values 1 to the level count, the ids of the world rows.
	 */
	public void resetWorldScores() {
		for (int i = 1; i <= Level.values().length; i++) {
			// Writes the same "-" name and zero score that recreateWorldTable inserts.
			updateWorldScore(i, "-", 0);
		}
	}

	// Refills the world table with one empty entry per level.
	public void recreateWorldTable() {
		// With AUTOINCREMENT, SQLite does not reuse deleted ids, so each row is given its level's
		// id, 1 to the level count, which updateWorldScore and resetWorldScores match.
		database.delete(DatabaseHelper.TABLE_WORLD, null, null);
		// Level has eight constants, so this inserts rows with _id 1 to 8.
		for (int i = 0; i < Level.values().length; i++) {
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.COLUMN_ID, i + 1);
			values.put(DatabaseHelper.COLUMN_NAME, "-");
			values.put(DatabaseHelper.COLUMN_SCORE, 0);
			database.insert(DatabaseHelper.TABLE_WORLD, null, values);
		}
	}
}
