/*
 * Owns the app's SQLite file, which holds a three-level area hierarchy: cities link to a province
 * by province_code, and counties link to a city by city_code. One shared instance is kept, built
 * on the application context so no activity is held. SQLiteOpenHelper opens the file lazily on the
 * first getReadableDatabase call; that is when onCreate creates the tables and loads the bundled
 * area statements. Each getter runs one query and copies the rows into beans, so a caller picks a
 * province, passes its code to getCity, then passes a city's code to getCounty.
 */
package com.brameria.hshhylyh.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brameria.hshhylyh.login.bean.City;
import com.brameria.hshhylyh.login.bean.County;
import com.brameria.hshhylyh.login.bean.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 应用数据库: province, city and county tables. On creation the tables are filled from the
 * SQL statements of the asset {@value #AREA_SQL_ASSET} (one statement a line, like
 * utils.DBManager's dictionary file) when the app ships one.
 */
public class AppDataBaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "AppDataBaseHelper";
	private static final String DB_NAME = "app_data.db";
	/**
	 * Raising DB_VERSION makes onUpgrade drop all three tables and rebuild them from the asset, so
	 * any rows added at runtime are lost.
	 */
	private static final int DB_VERSION = 1;
	public static final String AREA_SQL_ASSET = "area.sql";

	private static AppDataBaseHelper instance;
	private final Context context;

	private AppDataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * Synchronized so that two threads calling at the same moment still get a single shared
	 * helper.
	 */
	public static synchronized AppDataBaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AppDataBaseHelper(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists province(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name TEXT)");
		db.execSQL("create table if not exists city(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name TEXT, province_code TEXT)");
		db.execSQL("create table if not exists county(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name TEXT, city_code TEXT)");
		// If loading fails, the tables still exist but stay empty, because the exceptions are
		// caught and creation counts as done.
		loadAreaData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists province");
		db.execSQL("drop table if exists city");
		db.execSQL("drop table if exists county");
		onCreate(db);
	}

	/**
	 * A missing asset is not an error: the method logs and returns, leaving the tables empty.
	 */
	private void loadAreaData(SQLiteDatabase db) {
		InputStream is = null;
		try {
			is = context.getAssets().open(AREA_SQL_ASSET);
		} catch (IOException e) {
			Log.w(TAG, "no " + AREA_SQL_ASSET + " asset: area tables stay empty");
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		// All statements run in one transaction, so a bad line or a read error rolls back every
		// insert made so far instead of leaving a partial hierarchy. setTransactionSuccessful is
		// reached only after the last line has run.
		db.beginTransaction();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Blank lines and lines starting with "--" (SQL comments) are skipped.
				if (line.length() > 0 && !line.startsWith("--")) {
					db.execSQL(line);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "loading " + AREA_SQL_ASSET + " failed: " + e);
		} finally {
			db.endTransaction();
			try {
				reader.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * 所有省
	 */
	public ArrayList<Province> getProvince() {
		ArrayList<Province> list = new ArrayList<Province>();
		// Sorting by the AUTOINCREMENT _id keeps the rows in the order they were inserted from the
		// asset; _id is copied into relevance_id.
		Cursor cursor = getReadableDatabase().rawQuery("select _id, code, name from province order by _id", null);
		try {
			while (cursor.moveToNext()) {
				Province province = new Province();
				province.relevance_id = cursor.getInt(0);
				province.code = cursor.getString(1);
				province.name = cursor.getString(2);
				list.add(province);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 省下的市
	 */
	public ArrayList<City> getCity(String provinceCode) {
		ArrayList<City> list = new ArrayList<City>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"select _id, code, name from city where province_code = ? order by _id",
				new String[]{provinceCode == null ? "" : provinceCode});
		try {
			while (cursor.moveToNext()) {
				City city = new City();
				city.relevance_id = cursor.getInt(0);
				city.code = cursor.getString(1);
				city.name = cursor.getString(2);
				list.add(city);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 市下的区县
	 */
	public ArrayList<County> getCounty(String cityCode) {
		ArrayList<County> list = new ArrayList<County>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"select _id, code, name from county where city_code = ? order by _id",
				new String[]{cityCode == null ? "" : cityCode});
		try {
			while (cursor.moveToNext()) {
				County county = new County();
				county.relevance_id = cursor.getInt(0);
				county.code = cursor.getString(1);
				county.name = cursor.getString(2);
				list.add(county);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
