/*
 * Creates and seeds one SQLite table from a line-by-line SQL asset when the helper first creates
 * its database. SQLiteOpenHelper calls onCreate once, and onCreate goes through openDatabase. That
 * method runs CREATE TABLE IF NOT EXISTS and then, if no file exists at the computed path,
 * executes each asset line as one statement. getDatabase returns the helper's readable handle,
 * which triggers onCreate on first use. closeDatabase closes only the handle kept in the database
 * field.
 */
package com.brameria.hshhylyh.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBManager extends SQLiteOpenHelper {
	public static final String PACKAGE_NAME = "com.brameria.hshhylyh";
	/**
	 * Joins "/data", the data directory path and the package name; the seeding step only checks
	 * whether a file exists here and never opens it.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;
	public static final String DB_NAME = "bas_tool_dictionary.sql"; // 保存的数据库文件名
	public SQLiteDatabase database;
	private final int BUFFER_SIZE = 1024;
	private File file = null;

	private Context context;

	public DBManager(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("=====dad==d=a");
		openDatabase(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDatabase(SQLiteDatabase db) {
		String databaseFilename = DB_PATH + "/" + DB_NAME;
		Log.e("cc", "openDatabase()");
		database = this.openDatabase(databaseFilename, db);
	}

	public SQLiteDatabase getDatabase() {
		Log.e("cc", "getDatabase()");
		return getReadableDatabase();
	}

	private SQLiteDatabase openDatabase(String databaseFilename,
			SQLiteDatabase database) {

		try {

			/*
			 * 执行自定义sql文件中的sql语句
			 */

			
			database.execSQL("create table if not exists bas_tool_dictionary(_id INTEGER PRIMARY KEY AUTOINCREMENT,cataid TEXT,cataname TEXT,typeid TEXT,typename TEXT,codeid TEXT,codevalue TEXT,comment TEXT,createtime TEXT,updatetime TEXT)");

			Log.e("cc", "open and return");
			file = new File(databaseFilename);
			if (!file.exists()) {
				Log.e("cc", "file");

				String sqlUpdate;
				InputStream is = context.getAssets().open(
						DB_NAME);
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(is));

				if (is != null) {
					Log.e("cc", "is null");
				}

				// Each line runs as one statement, so the asset must keep each complete statement
				// on a single line; a failing line leaves the loop through the catch blocks, and
				// later lines are not run.
				while ((sqlUpdate = bufferedReader.readLine()) != null) {
					database.execSQL(sqlUpdate);
				}

				is.close();
				bufferedReader.close();
			}

			return database;
		} catch (FileNotFoundException e) {
			Log.e("cc", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("cc", "IO exception");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("cc", "exception " + e.toString());
		}

		// Reached only when a step above threw, so the caller gets null instead of an exception.
		return null;
	}

	public void closeDatabase() {
		Log.e("cc", "closeDatabase()");
		if (database != null)
			database.close();
	}
}
