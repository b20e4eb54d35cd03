/*
 * Defines the SQLite schema for the quiz: five score tables of identical shape (id, name, numeric
 * score), one per region, plus a settings table holding vibration, ton and time integers.
 * SQLiteOpenHelper calls onCreate on the first open of a new file and onUpgrade when the stored
 * version is below DATABASE_VERSION. The upgrade drops and rebuilds the score tables, while the
 * settings table survives.
 */
package com.melleria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String TABLE_AMERICA = "tableAmerica";
	public static final String TABLE_EUROPA = "tableEuropa";
	public static final String TABLE_AFRICA = "tableAfrica";
	public static final String TABLE_ASIEN = "tableAsien";
	public static final String TABLE_WORLD = "tableWorld";
	public static final String TABLE_SETTING = "tableSetting";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_VIBRATION = "vibration";
	public static final String COLUMN_TON = "ton";
	public static final String COLUMN_TIME = "time";

	private static final String DATABASE_NAME = "WorldCapitalQuizScore5.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade the next time an older file is
	 * opened, which erases every stored score.
	 */
	private static final int DATABASE_VERSION = 11;

	/**
	 * Each score table has the columns _id, name, score in that order; DatabaseManager reads them
	 * by position 0, 1, 2, so the order must stay.
	 */
	private static final String DATABASE_CREATE_AMERICA = "create table "
			+ TABLE_AMERICA + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NAME
			+ " text not null, " + COLUMN_SCORE + " INTEGER NOT NULL);";
	private static final String DATABASE_CREATE_EUROPE = "create table "
			+ TABLE_EUROPA + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NAME
			+ " text not null, " + COLUMN_SCORE + " INTEGER NOT NULL);";
	private static final String DATABASE_CREATE_AFRICA = "create table "
			+ TABLE_AFRICA + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NAME
			+ " text not null, " + COLUMN_SCORE + " INTEGER NOT NULL);";
	private static final String DATABASE_CREATE_ASIEN = "create table "
			+ TABLE_ASIEN + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NAME
			+ " text not null, " + COLUMN_SCORE + " INTEGER NOT NULL);";
	private static final String DATABASE_CREATE_WORLD = "create table "
			+ TABLE_WORLD + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NAME
			+ " text not null, " + COLUMN_SCORE + " INTEGER NOT NULL);";
	/**
	 * Read as a single row by DatabaseManager; saveSettings deletes before inserting. "if not
	 * exists" lets onUpgrade keep the table.
	 */
	private static final String DATABASE_CREATE_SETTING = "create table if not exists "
			+ TABLE_SETTING + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_VIBRATION
			+ " INTEGER NOT NULL, " + COLUMN_TON + " INTEGER NOT NULL, "
			+ COLUMN_TIME + " INTEGER NOT NULL);";

	public DatabaseHelper(Context context) {
		// A null factory makes SQLiteOpenHelper use its default cursor factory; the file is only
		// created or opened when a database is first requested.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// All six tables are created here on a fresh file, and again from onUpgrade after the
		// score tables are dropped.
		database.execSQL(DATABASE_CREATE_AMERICA);
		database.execSQL(DATABASE_CREATE_EUROPE);
		database.execSQL(DATABASE_CREATE_AFRICA);
		database.execSQL(DATABASE_CREATE_ASIEN);
		database.execSQL(DATABASE_CREATE_WORLD);
		database.execSQL(DATABASE_CREATE_SETTING);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DatabaseHelper.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// The settings table is kept across upgrades.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_AMERICA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EUROPA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_AFRICA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ASIEN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORLD);
		// The score create statements have no "if not exists", so they only succeed because the
		// drops above ran first.
		onCreate(db);
	}

}
