/*
 * Keeps one JSON string per city id in the SQLite table "location", fetching the database from the
 * DbOpenHelper singleton on each call. saveLocationInfo inserts a row, getLocationJson returns the
 * json column of the first row matching a city id, and checkCity reports whether any row holds a
 * given id. When the database is not open, saving does nothing, lookup yields null and the check
 * yields false.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalia.android.shortrent.database.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationDao {
	/**
	 * Context handed to DbOpenHelper on every call to obtain the database.
	 */
	private Context context;
	
	public LocationDao(Context context) {
		this.context = context;
	}
	
	/**
	 * 地址信息表名
	 */
	public static final String TABLE_NAME = "location"; 

	/**
	 * 城市ID的字段名
	 */
	public static final String COLUMN_NAME_CITYID = "cityId";

	/**
	 * Json字段名
	 */
	public static final String COLUMN_NAME_JSON = "json";
	
	
	/** 
	 * save location info
	 * @param cityId
	 * @param json
	 */
	public void saveLocationInfo(String cityId,String json){
		// Each call inserts a new row and does not look for an existing row with the same city id
		// first.
		SQLiteDatabase db=DbOpenHelper.getInstance(context).getDatabase(context);
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_CITYID, cityId);		
			values.put(COLUMN_NAME_JSON, json);
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	
	/** 
	 * get location info
	 * @param cityId
	 */
	public String getLocationJson(String cityId){
		String json = null;
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getDatabase(context);
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from location where cityId = ?", new String[] { cityId });
            // With no matching row json stays null; with several matches only the first row the
            // cursor returns is read.
            if (cursor.moveToFirst()) {
            	json = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_JSON));
            } 
            cursor.close();
		}
		
		return json;
	}
	
	
	
	/**
	 * check the table if have this datum
	 * @return boolean
	 */
	public boolean checkCity(String city_Id){
		SQLiteDatabase db=DbOpenHelper.getInstance(context).getDatabase(context);
		List<String> idList = new ArrayList<String>();
		if (db.isOpen()) {
			// Loads every city id into memory and tests membership there instead of filtering in
			// SQL; an empty table yields false.
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			idList.clear();
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CITYID));
				idList.add(id);
			}
			cursor.close();
			if(idList.contains(city_Id)){
				return true;
			}
		}
		return false;

	}
	
	
	
}
