/*
 * Installs a prebuilt SQLite file from the app's assets into its databases directory and reads
 * province and city rows from it. copy_file has to run first. After that, each query method calls
 * openDatabase, runs one select on the shared db field, decodes column 1 from GB2312 bytes, and
 * closes both the cursor and the database before it returns. The query methods are synchronized on
 * the instance because each one reassigns db and then closes it. delete_file removes a copy so
 * that the next copy_file writes it again.
 */
package com.evlevio.bestpayclientlite.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ReadDataBase {

	public static final String DBName = "location1.db";
	public static final String DBPath = "/data/data/com.evlevio.bestpayclientlite/databases/"+DBName;
	/**
	 * Open only between openDatabase and close; each query reopens and closes it, so outside a
	 * query it holds null or a closed handle.
	 */
	public  SQLiteDatabase db = null;
	public Context ctx = null;

	public ReadDataBase(Context ctx) {
		this.ctx = ctx;
	}


	// 清除已有数据库文件
	public void delete_file(String dbName) {
		String DATABASE_PATH = ctx.getApplicationContext().getFilesDir().getAbsolutePath();
		// The databases directory sits beside the files directory under the app data directory:
		// "/data/data/pkg/files" loses its last segment to give "/data/data/pkg", which then
		// becomes "/data/data/pkg/databases".
		DATABASE_PATH = DATABASE_PATH.substring(0, DATABASE_PATH.lastIndexOf("/"))
				+ "/databases";
		String databaseFilename = DATABASE_PATH +"/"+dbName;
		File f = new File(databaseFilename);
		if (f.exists()) {
			f.delete();
		}
	}

	// 从assets复制数据库文件（不存在或为空时）
	public void copy_file() {
		String DATABASE_PATH = ctx.getApplicationContext().getFilesDir().getAbsolutePath();
		DATABASE_PATH = DATABASE_PATH.substring(0, DATABASE_PATH.lastIndexOf("/"))
				+ "/databases";
		String databaseFilename = DATABASE_PATH +"/"+DBName;
		File dir = new File(DATABASE_PATH);
		if (!dir.exists()) {
			// mkdir creates only the last level; its parent is the app data directory found above.
			dir.mkdir();
		}
		File file = new File(databaseFilename);
		// Copies only when the file is missing or zero bytes long, so an existing copy is kept
		// even if the asset changes; after delete_file the next call copies again.
		if (!file.exists() || file.length() == 0l) {
			InputStream is = null;
			try {
				is = ctx.getAssets().open(DBName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				// Streams the asset in 8 KB chunks until read reports end of stream with -1.
				while (true) {
					count = is.read(buffer);
					if (count > 0) {
						fos.write(buffer, 0, count);
					} else {
						break;
					}
				}
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void openDatabase() {
		// Opens the file copy_file writes (DBPath on a device), so copy_file has to run first.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(ctx.getDatabasePath(DBName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		db = database;
	}

	public void close() {
		// releaseMemory asks SQLite to free what memory it can before this handle closes.
		SQLiteDatabase.releaseMemory();
		db.close();
	}
	
	public void executeSQL(String sql){
		db.execSQL(sql);
	}

	public synchronized ArrayList<Province> getProvinces() {

		ArrayList<Province> provinces = new ArrayList<Province>();

		openDatabase();
		String sql = "select * from province";
		Log.d("substring", "substring:" + sql);
		Cursor c = db.rawQuery(sql, null);
		// Entry 0 is the fixed all-provinces choice coded 999999; the rows follow from index 1.
		Province province = new Province("999999", "全部");
		provinces.add(province);

		if (c.moveToFirst()) {
			// Runs once per row: with 34 rows, i goes from 1 to 34. A failed decode leaves
			// province null, and that null is still added to the list.
			for (int i = 1; i < c.getCount() + 1; i++) {
				province = null;
				try {
					province = new Province(c.getString(0), new String(c
							.getBlob(1), "gb2312"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				provinces.add(province);
				c.moveToNext();
			}
		}

		c.close();
		close();
		return provinces;
	}

	public synchronized String[] getProvincesName() {

		openDatabase();
		String sql = "select * from province";
		Log.d("substring", "substring:" + sql);
		Cursor c = db.rawQuery(sql, null);
		// One slot more than the number of rows, so slot 0 holds the all-provinces entry: 3 rows
		// give length 4, filled at indexes 0 to 3. A failed decode leaves its slot null.
		String[] provinces = new String[c.getCount() + 1];
		provinces[0] = "全部";

		if (c.moveToFirst()) {
			for (int i = 1; i < c.getCount() + 1; i++) {
				try {
					provinces[i] = new String(c.getBlob(1), "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				c.moveToNext();
			}
		}

		c.close();
		close();
		return provinces;
	}

	public synchronized String[] getProvincesNameOnly() {

		openDatabase();
		String sql = "select * from province";
		Log.d("substring", "substring:" + sql);
		Cursor c = db.rawQuery(sql, null);
		// Same rows as above but without the all-provinces entry, so index i holds row i.
		String[] provinces = new String[c.getCount()];

		if (c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				try {
					provinces[i] = new String(c.getBlob(1), "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				c.moveToNext();
			}
		}

		c.close();
		close();
		return provinces;
	}

	public synchronized ArrayList<Province> getProvincesOnly() {

		ArrayList<Province> provinces = new ArrayList<Province>();
		openDatabase();
		String sql = "select * from province";
		Log.d("substring", "substring:" + sql);
		Cursor c = db.rawQuery(sql, null);

		if (c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				Province province = null;
				try {
					province = new Province(c.getString(0), new String(c
							.getBlob(1), "gb2312"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				provinces.add(province);
				c.moveToNext();
			}
		}

		c.close();
		close();
		return provinces;
	}

	// 按编码前两位查询城市名称
	public synchronized String[] getCitysName(String code) {

		// code needs at least two characters or substring throws. Its first two characters select
		// the cities, e.g. "110000" gives the LIKE pattern "11%".
		Log.d("substring", "substring:" + code.substring(0, 2));
		openDatabase();
		String sql = "select * from city where code like ?";
		Log.d("substring", "substring:" + sql);
		Cursor c = db.rawQuery(sql, new String[] { code.substring(0, 2) + "%" });
		String[] citys = new String[c.getCount()];

		if (c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				try {
					citys[i] = new String(c.getBlob(1), "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				c.moveToNext();
			}
		}

		c.close();
		close();
		return citys;
	}

	// 按编码前两位查询城市
	public synchronized ArrayList<City> getCity(String code) {
		
		Log.d("substring", "substring:" + code.substring(0, 2));
		ArrayList<City> citys = new ArrayList<City>();
		openDatabase();
		String sql = "select * from city where code like ?";
		Log.d("substring", "substring:" + sql);
		Cursor c = db.rawQuery(sql, new String[] { code.substring(0, 2) + "%" });

		if (c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				City city = null;
				try {
					city = new City(c.getString(0), new String(c
							.getBlob(1), "gb2312"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				citys.add(city);
				c.moveToNext();
			}
		}

		c.close();
		close();
		return citys;
	}
}
