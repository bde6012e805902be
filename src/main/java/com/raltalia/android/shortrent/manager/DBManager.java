/*
 * Static helpers install a bundled SQLite database and answer location lookups for the search
 * screens: cities, districts, subway lines and stations, business areas and attractions. saveDB
 * must run first: it copies the database asset into private storage when the stored version
 * differs, then builds the DZDatabaseHelper. Every query method gets its handle from
 * DZDatabaseHelper.getDatabase(), walks a Cursor into plain Java lists or values and closes it.
 * Some list results put the Nodata placeholder first or use it alone when nothing matches. The
 * static coordinate arrays are filled outside this class and read here by index.
 */
package com.raltalia.android.shortrent.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.database.DZDatabaseHelper;
import com.raltalia.android.shortrent.modules.beans.City;
import com.raltalia.android.shortrent.modules.beans.GetAttractionsInfo;
import com.raltalia.android.shortrent.modules.beans.GetBusinessInfo;
import com.raltalia.common.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

@NBSInstrumented
public class DBManager {

	public static final String TABLE_SEARCH_HISTORY = "search_history";
	public static final String TABLE_HOT_CITY = "hot_city";
	public static final String TABLE_FILTER_HISTORY = "filter_history";
	public static final String TABLE_CITY = "city";

	/**
	 * Compared with the "DBVersion" value in the "dbInfo" preferences; raising it makes the next
	 * saveDB call copy the asset again over the installed file.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Latitudes of business areas, matched by index with BUS_LOCATION_LNG;
	 * getFileterLocationBymark reads both arrays at the same position.
	 */
	public static String[] BUS_LOCATION_LAT = null;
	public static String[] BUS_LOCATION_LNG = null;
	/**
	 * Latitudes of landmarks, matched by index with ARRT_LOCATION_LNG and read by
	 * getFileterLocationByArrt.
	 */
	public static String[] ARRT_LOCATION_LAT = null;
	public static String[] ARRT_LOCATION_LNG = null;
	
	public static Map<String,String> mapBus ;
	
	/**
	 * Placeholder entry: getCityAreaById puts it before the district names, and it is the only
	 * entry when no subway lines are found.
	 */
	public static final String Nodata = "不限";

	/**
	 *
	 * saveDB(保存数据库) <br/>
	 * @param context
	 */
	public static void saveDB(final Context context) {
		SharedPreferences pref = context.getSharedPreferences("dbInfo", Context.MODE_PRIVATE);
		// A missing preference reads as -1, which never equals DB_VERSION, so a fresh install
		// always copies the asset.
		int dbVersion = pref.getInt("DBVersion", -1);
		String filePath = context.getDir("sql", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "mayi.db";
		System.out.println("DataBaseFilePath=" + filePath);
		// The version is recorded only after a successful copy; any failure is swallowed here, so
		// the next call tries again.
		if (dbVersion != DBManager.DB_VERSION) {
			try {
				InputStream is = context.getAssets().open("mayi.db");
				try {
					saveStreamToFile(is, filePath);
				} finally {
					is.close();
				}
				pref.edit().putInt("DBVersion", DB_VERSION).commit();
			} catch (Exception e) {
			}
		}
		// The helper is built after any copy, so it sees the freshly written file; this runs even
		// when the copy failed or was skipped.
		DZDatabaseHelper dataHelper = new DZDatabaseHelper(MayiApplication.getContext());
		dataHelper.openOrCreateDatabase();
	}

	/**
	 *
	 * saveStreamToFile(保存流到文件) <br/>
	 * @param inputStream
	 * @param filePath
	 * @throws IOException
	 */
	public static synchronized void saveStreamToFile(InputStream inputStream, String filePath) throws IOException {

		try {
			File file = new File(filePath);
			if (file.exists()) {

				// The file is deleted and then recreated by the FileOutputStream below, so old
				// content never survives into the new copy.
				file.delete();
			} else {
				File f = file.getParentFile();
				if (!f.exists())
					f.mkdirs();
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			copyStream(inputStream, fos);
			fos.close();
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
	}

	/**
	 * Copies in 4 KB chunks until read() returns -1 and writes only the bytes actually read; a
	 * final 1,000-byte chunk writes 1,000 bytes, not 4,096. Neither stream is closed here.
	 */
	public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte[] buff = new byte[4 * 1024];
		int doneLength = -1;

		while ((doneLength = inputStream.read(buff)) != -1) {
			outputStream.write(buff, 0, doneLength);
		}
		outputStream.flush();
	}

	/**
	 *
	 * getCityAreaById(根据id 获取城市区域) <br/>
	 * @param cityId
	 */
	public static String[] getCityAreaById(final String cityId) {
		ArrayList<String> countryList = new ArrayList<String>();
		ArrayList<String> countryList1 = new ArrayList<String>();
		final String sql = "select district_name from district where city_id=?";
		final String[] args = { String.valueOf(cityId) };
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor c;
		if(!(database instanceof SQLiteDatabase)){
			c = database.rawQuery(sql,args);
		}
		else{
			// Because database is declared as SQLiteDatabase, this test holds for any non-null
			// handle, so the query runs through the instrumentation wrapper's rawQuery; the same
			// pattern repeats in every method below.
			c =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
		}
		// On an empty cursor moveToFirst() leaves it after the last row, so the loop below is
		// skipped.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			final String name = c.getString(c.getColumnIndex("district_name"));// 区域名字
			countryList.add(name);
			c.moveToNext();
		}
		c.close();
		String[] countryInfo;
		if (countryList.size() == 0) {
			final String[] countryInfo1 = { "不限" };
			countryInfo = countryInfo1;
		} else {
			countryList1.add(Nodata);
			for (final String s : countryList) {
				countryList1.add(s);
			}
			countryInfo = new String[countryList1.size()];
			countryInfo = countryList1.toArray(countryInfo);
		}
		return countryInfo;
	}

	/**
	 * 
	 * getFileterLocationBymark(商圈经纬度) <br/>
	 * 
	 * @param position
	 * @return
	 */
	public static String getFileterLocationBymark(int position) {
		String latLng = null;
		try {
			if (BUS_LOCATION_LAT != null && BUS_LOCATION_LNG != null) {
				sb = new StringBuffer();
				sb.append(BUS_LOCATION_LAT[position]).append(",").append(BUS_LOCATION_LNG[position]);
				latLng = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return latLng;

	}

	/**
	 * Shared by every call to getFileterLocationBymark and replaced each time; the Arrt variant
	 * uses its own local buffer.
	 */
	static StringBuffer sb = null;

	/**
	 * 
	 * getFileterLocationByArrt(商圈地标) <br/>
	 * 
	 * @param position
	 * @return
	 */
	public static String getFileterLocationByArrt(int position) {
		String latLng = null;
		try {
			if (ARRT_LOCATION_LAT != null && ARRT_LOCATION_LNG != null) {
				StringBuffer sb = new StringBuffer(ARRT_LOCATION_LAT[position]);
				sb.append(",").append(ARRT_LOCATION_LNG[position]);
				latLng = sb.toString();
			}
			Log.v("DBManager", "商圈地标：latLng" + latLng);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return latLng;
	}

	/**
	 * 
	 * getSubwayLineById(获取对应城市的地铁的线路) <br/>
	 * 
	 * @param cityId
	 * @return
	 */
	public static String[] getSubwayLineById(String cityId) {
		ArrayList<String> subwayList = new ArrayList<String>();
		// A non-numeric cityId throws NumberFormatException, which this method does not catch.
		int city = Integer.parseInt(cityId);
		final String sql = "select distinct line_name from subway where city='" + city + "'";
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor c;
		if(!(database instanceof SQLiteDatabase)){
			c = database.rawQuery(sql,null);
		}
		else{
			c =NBSSQLiteInstrumentation.rawQuery( database,sql,null);
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			final String name = c.getString(c.getColumnIndex("line_name"));// 线路名字
			// Null line names are skipped before the first entry is removed below.
			if (name != null) {
				subwayList.add(name);
			}
			c.moveToNext();
		}
		c.close();
		// The first distinct line name is dropped: rows [X, L1, L2] give [L1, L2], and a single
		// row gives an empty list, which then becomes [Nodata].
		if (subwayList != null && subwayList.size() != 0) {
			subwayList.remove(0);
		}
		String subwayInfo[] = new String[subwayList.size()];
		subwayInfo = subwayList.toArray(subwayInfo);
		if (subwayInfo == null) {
			subwayInfo = new String[] { Nodata };
		} else if (subwayInfo != null && subwayInfo.length == 0) {
			subwayInfo = new String[] { Nodata };
		}

		return subwayInfo;
	}

	/**
	 *
	 * getCityIdByCityName(根据城市名称 获取城市id) <br/>
	 * @param cityName
	 */
	public static int getCityIdByCityName(final String cityName) {

		int cityId = 0;
		try {

			final String sql = "select city_id from city where short_name = ?";
			final String[] args = { String.valueOf(cityName) };
			System.out.println(sql);
			final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor cursor;
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery(sql,args);
			}
			else{
				cursor =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
			}
			cursor.moveToFirst();

			if (cursor != null) {
				while (!cursor.isAfterLast()) {
					cityId = cursor.getInt(cursor.getColumnIndex("city_id"));
					cursor.moveToNext();
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cityId;
	}

	/**
	 * Returns the short_name of the last row whose city_id matches, or an empty string when there
	 * is none or an error occurs.
	 */
	public static String getCityNameByCityId(final int cityId) {

		String cityName = "";
		try {

			final String sql = "select short_name from city where city_id ='" + cityId + "'";
			System.out.println(sql);
			final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor cursor;
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery(sql,null);
			}
			else{
				cursor =NBSSQLiteInstrumentation.rawQuery( database,sql,null);
			}
			cursor.moveToFirst();

			if (cursor != null) {
				while (!cursor.isAfterLast()) {
					cityName = cursor.getString(cursor.getColumnIndex("short_name"));
					cursor.moveToNext();
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cityName;
	}

	/**
	 * Despite its name, the argument is matched against city_id. Each content row is sent through
	 * String2InputStream and read back into a string by StringUtil, but only the first converted
	 * row is returned; "" when none.
	 */
	public static String getCityFilterContentByCityName(final String cityId) {
		String content = "";
		final ArrayList<String> contentList = new ArrayList<String>();
		try {

			final String sql = "select content from search_filter where city_id=?"
					+ "  and statistictype='searchpage'";
			final String[] args = { String.valueOf(cityId) };
			final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor c;
			if(!(database instanceof SQLiteDatabase)){
				c = database.rawQuery(sql,args);
			}
			else{
				c =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
			}
			c.moveToFirst();
			if (c != null) {
				while (!c.isAfterLast()) {
					String content1 = c.getString(c.getColumnIndex("content"));
					content1 = StringUtil.getStringFromInputStream(String2InputStream(content1));
					contentList.add(content1);
					c.moveToNext();
				}
				c.close();

			}
			if (contentList != null && contentList.size() > 0) {
				content = contentList.get(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 *
	 * getSubwayStation(获取线路所有地铁站) <br/>
	 * @param subName
	 * @param cityId
	 */
	public static String[] getSubwayStation(final String subName, final String cityId) {
		String subwayInfo[] = null;
		try {

			final ArrayList<String> subwayList = new ArrayList<String>();
			int city = Integer.parseInt(cityId);
			final String sql = "select  station_name from subway where city=? and line_name =?";
			final String[] args = { String.valueOf(city), String.valueOf(subName) };
			final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor c;
			if(!(database instanceof SQLiteDatabase)){
				c = database.rawQuery(sql,args);
			}
			else{
				c =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
			}
			c.moveToFirst();
			while (!c.isAfterLast()) { 			
				final String name = c.getString(c.getColumnIndex("station_name"));// 地铁站名显示
				subwayList.add(name);
				c.moveToNext();
			}
			c.close();
			subwayInfo = new String[subwayList.size()];
			subwayInfo = subwayList.toArray(subwayInfo);
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		return subwayInfo;
	}

	/**
	 *
	 * getCbdByCityId(获取城市商圈) <br/>
	 * @param cityId
	 */
	public static String[] getCbdByCityId(final String cityId) {
		final ArrayList<String> contentList = new ArrayList<String>();
		String userData[] = null;
		try {
			int city = Integer.parseInt(cityId);
			final String sql = "select distinct content from search_filter where city_id='" + city
					+ "' and statistictype ='searchpage'";
			final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor c;
			if(!(database instanceof SQLiteDatabase)){
				c = database.rawQuery(sql,null);
			}
			else{
				c =NBSSQLiteInstrumentation.rawQuery( database,sql,null);
			}
			c.moveToFirst();// 移到第一条去
			while (!c.isAfterLast()) {
				
				final String name = c.getString(c.getColumnIndex("content"));// 筛选内容
				contentList.add(name);
				c.moveToNext();
			}
			c.close();
			Log.v("DBManager", "contentListsize==" + contentList.size());
			for (int i = 0; i < contentList.size(); i++) {
				userData = GetBusinessInfo.parse(String2InputStream(contentList.get(i)));
			}
			if (userData == null) {
				userData = new String[1];
				userData[0] = "不限";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userData;
	}

	/**
	 * getBytes() uses the platform default charset, which is UTF-8 on Android; a null str throws
	 * NullPointerException.
	 */
	static InputStream String2InputStream(String str) {
		ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
		return stream;
	}

	/**
	 *
	 * getJingDianContent(获取对应城市 景点) <br/>
	 * @param cityId
	 */
	public static String[] getJingDianContent(final String cityId) {
		final ArrayList<String> contentList = new ArrayList<String>();
		String userData[] = null;
		try {
			int city = Integer.parseInt(cityId);
			final String sql = "select distinct content from search_filter where city_id='" + city
					+ "' and statistictype ='searchpage'";
			final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor c;
			if(!(database instanceof SQLiteDatabase)){
				c = database.rawQuery(sql,null);
			}
			else{
				c =NBSSQLiteInstrumentation.rawQuery( database,sql,null);
			}
			c.moveToFirst();// 移到第一条去
			while (!c.isAfterLast()) {
				final String name = c.getString(c.getColumnIndex("content"));// 筛选内容
				contentList.add(name);
				c.moveToNext();
			}
			c.close();
			for (int i = 0; i < contentList.size(); i++) {
				userData = GetAttractionsInfo.parse(String2InputStream(contentList.get(i)));
			}
			if (userData == null) {
				userData = new String[1];
				userData[0] = "不限";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userData;
	}

	/**
	 * 
	 * getCityLocationByCity(根据区域名获取区域id) <br/>
	 * 
	 * @param cityName
	 * @return
	 */
	public static int getCityLocationByCity(String cityName) {
		int location = 0;
		try {
			String sql = "select district_id from district where district_name=?";
			String[] args = { String.valueOf(cityName) };
			SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor cursor;
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery(sql,args);
			}
			else{
				cursor =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
			}
			if (cursor != null) {
				// A fresh cursor starts before the first row, so moveToNext() visits every row
				// without a separate moveToFirst().
				while (cursor.moveToNext()) {

					location = cursor.getInt(cursor.getColumnIndex("district_id"));
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return location;
	}

	/**
	 *
	 * getDistrictIdByCityName(根据区域名查找district_id) <br/>
	 * @param cityName
	 */
	public static int getDistrictIdByCityName(final String cityName) {

		int districtId = 0;
		Log.v("DBManager", "findlocationbyname");
		final String sql = "select district_id from district where district_name=?";
		final String[] args = { String.valueOf(cityName) };
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor cursor;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery(sql,args);
		}
		else{
			cursor =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
		}
		// Logs the cursor's column count, which is 1 for this single-column select.
		Log.v("DBManager", cursor.getColumnCount()+"");
			if (cursor.moveToFirst()) {
				districtId = cursor.getInt(cursor.getColumnIndex("district_id"));
			}
			cursor.close();

		return districtId;
	}

	/**
	 * 
	 * getSubLocationByStation(根据地铁站名获取经纬度) <br/>
	 * 
	 * @param otherViewNew
	 * @param cityId
	 * @return
	 */
	public static String getSubLocationByStation(String otherViewNew, String cityId) {
		String latLng = null;
		try {

			int city = Integer.parseInt(cityId);
			String sublat = getSubLat(otherViewNew, city);
			String sublng = getSubLng(otherViewNew, city);
			if (sublat != null && sublng != null) {
				StringBuffer sb = new StringBuffer(sublat);
				sb.append(",").append(sublng);
				latLng = sb.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return latLng;
	}

	/**
	 * Returns the latitude from the last matching row, or null when the station is not found in
	 * that city.
	 */
	private static String getSubLat(String otherViewNew, int city) {
		String subLat = null;
		final ArrayList<String> subwayList = new ArrayList<String>();
		final String sql = "select  latitude from subway where city=? and station_name =?";
		final String[] args = { String.valueOf(city), String.valueOf(otherViewNew) };
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor c;
		if(!(database instanceof SQLiteDatabase)){
			c = database.rawQuery(sql,args);
		}
		else{
			c =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			final String name = c.getString(c.getColumnIndex("latitude"));
			subwayList.add(name);
			c.moveToNext();
		}
		c.close();
		for (int i = 0; i < subwayList.size(); i++) {
			subLat = subwayList.get(i);
		}
		return subLat;
	}

	/**
	 * Longitude counterpart of getSubLat, with the same last-row rule.
	 */
	private static String getSubLng(String otherViewNew, int city) {

		String subLng = null;
		final ArrayList<String> subwayList = new ArrayList<String>();
		final String sql = "select  longitude from subway where city=? and station_name =?";
		final String[] args = { String.valueOf(city), String.valueOf(otherViewNew) };
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor c;
		if(!(database instanceof SQLiteDatabase)){
			c = database.rawQuery(sql,args);
		}
		else{
			c =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			final String name = c.getString(c.getColumnIndex("longitude"));
			subwayList.add(name);
			c.moveToNext();
		}
		c.close();
		for (int i = 0; i < subwayList.size(); i++) {
			subLng = subwayList.get(i);
		}
		return subLng;
	}

	/**
	 * 
	 * getCityNameByPinYinStartChar(根据拼音首字母获取对应城市名称) <br/>
	 * 
	 * @param startWithChar
	 */
	public static ArrayList<?> getCityNameByPinYinStartChar(String startWithChar) {
		final ArrayList<String> cityNameList = new ArrayList<String>();
		String sql = "select  short_name from city where pinyin like   ?";
		String[] args = { startWithChar + "%" };
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor c;
		if(!(database instanceof SQLiteDatabase)){
			c = database.rawQuery(sql,args);
		}
		else{
			c =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			final String name = c.getString(c.getColumnIndex("short_name"));
			cityNameList.add(name);
			c.moveToNext();
		}
		c.close();
		return cityNameList;
	}

	/**
	 * 
	 * getCityPinYinByCityName(根据城市名称获取对应城市拼音) <br/>
	 * 
	 * @param sMayicityName
	 * @return
	 */
	public static String getCityPinYinByCityName(String sMayicityName) {
		String sql = "select pinyin from city where short_name=?";
		String[] args = { String.valueOf(sMayicityName) };
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor c;
		if(!(database instanceof SQLiteDatabase)){
			c = database.rawQuery(sql,args);
		}
		else{
			c =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
		}
		c.moveToFirst();
		String pinyin = "";
		while (!c.isAfterLast()) {
			pinyin = c.getString(c.getColumnIndex("pinyin"));
			c.moveToNext();
		}
		c.close();
		return pinyin;
	}

	/**
	 * 
	 * getCityList(获取全部城市) <br/>
	 */
	public static ArrayList<City> getCityList() {
		final ArrayList<City> cityList = new ArrayList<City>();
		final String sql = "select city_id,city_name,pinyin,short_name from city";
		final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
		Cursor c;
		if(!(database instanceof SQLiteDatabase)){
			c = database.rawQuery(sql,null);
		}
		else{
			c =NBSSQLiteInstrumentation.rawQuery( database,sql,null);
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			final String city_name = c.getString(c.getColumnIndex("short_name"));
			final int cityId = c.getInt(c.getColumnIndex("city_id"));
			final String spell = c.getString(c.getColumnIndex("pinyin"));
			final City city = new City();
			city.setId(cityId);
			city.setCity_name(city_name);
			city.setSpell(spell);
			cityList.add(city);
			c.moveToNext();
		}
		c.close();
		return cityList;
	}

	/**
	 * 
	 * getCityByInputContent(根据输入内容模糊查询对应的城市) <br/>
	 * 
	 * @return
	 */
	public static ArrayList<City> getCityByInputContent(String s) {
		final ArrayList<City> cityList = new ArrayList<City>();
		try {
			final String sql = "select city_id,city_name,pinyin,short_name from city where pinyin like   ?"
					+ " or short_name like   ?";
			final String[] args = { s + "%", s + "%" };
			final SQLiteDatabase database = DZDatabaseHelper.getDatabase();
			Cursor cursor;
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery(sql,args);
			}
			else{
				cursor =NBSSQLiteInstrumentation.rawQuery( database,sql,args);
			}
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				final String city_name = cursor.getString(cursor.getColumnIndex("short_name"));
				final int cityId = cursor.getInt(cursor.getColumnIndex("city_id"));
				final String spell = cursor.getString(cursor.getColumnIndex("pinyin"));
				final City city = new City();
				city.setId(cityId);
				city.setCity_name(city_name);
				city.setSpell(spell);
				cityList.add(city);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityList;
	}
}
