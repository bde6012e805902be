/*
 * Offers city and district lookups over a prebuilt SQLite file shipped in the app assets. The
 * constructor first copies that asset into the private "sql" directory whenever the version saved
 * in SharedPreferences differs from DB_VERSION. It then opens the copied file through
 * FilterDatabaseHelper and gets City and District DAOs. Query methods build ORMLite where-clauses
 * and return either the first match or a list, logging and returning null on SQLException. Keyword
 * and first-letter searches drop the city whose pinyin is "wujiaqu" unless a special keyword asks
 * for it.
 */
package com.raltalia.android.shortrent.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.District;
import com.raltalia.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FilterStore {
	private static Logger logger = new Logger(FilterStore.class);
	private Context context;
	
	private FilterDatabaseHelper helper;
	private Dao<City, Integer> cityDao;
	private Dao<District, Integer> districtDao;
	
	public static final String DB_DIR_NAME = "sql";
	public static final String DB_NAME = "filter.sqlite";
	public static final int DB_VERSION = 2;
	
	public FilterStore(Context context) {
		this.context = context;		
		// init must run before the helper is built, so the copied file is already at dbPath when
		// the helper opens it.
		init();		
		
    	String dbPath = context.getDir(DB_DIR_NAME,Context.MODE_PRIVATE).getAbsolutePath() + File.separator + DB_NAME; 
    	helper = new FilterDatabaseHelper(context, dbPath, DB_VERSION);
    	
		try {
			cityDao = helper.getDao(City.class);
			districtDao = helper.getDao(District.class);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.e("获取dao失败:%s", e.toString());
		}
	}
	
	public City getCityById(int cityId){
		try{
			QueryBuilder<City, Integer> queryBuilder = cityDao.queryBuilder(); 
			queryBuilder.where().eq("city_id", cityId);
			
			List<City> result = cityDao.query(queryBuilder.prepare());
			// Returns only the first matching row; no match or an error gives null.
			if(result.size() > 0) return result.get(0);
		}catch(SQLException e) {
			logger.e("查询City失败:%s,cityId:%d", e.toString(), cityId);
		}
		return null;
	}
	
	public City getCityByName(String cityName) {
		try{
			QueryBuilder<City, Integer> queryBuilder = cityDao.queryBuilder(); 
			queryBuilder.where().eq("city_name", cityName);
			
			List<City> result = cityDao.query(queryBuilder.prepare());
			if(result.size() > 0) return result.get(0);
		}catch(SQLException e) {
			logger.e("查询City失败:%s,cityName:%s", e.toString(), cityName);
		}
		return null;
	}
	
	public City getCityByPinyin(String cityPinyin) {
		// A null pinyin returns null at once, without querying.
		if (cityPinyin == null) return null;
		
		try{
			QueryBuilder<City, Integer> queryBuilder = cityDao.queryBuilder(); 
			queryBuilder.where().eq("pinyin", cityPinyin);
			
			List<City> result = cityDao.query(queryBuilder.prepare());
			if(result.size() > 0) return result.get(0);
		}catch(SQLException e) {
			logger.e("查询City失败:%s,cityPinyin:%s", e.toString(), cityPinyin);
		}
		return null;
	}
	
	public List<City> getHotCities() {
		try{
			QueryBuilder<City, Integer> queryBuilder = cityDao.queryBuilder();
			// Matches a fixed list of city names with IN, so names missing from the table are
			// simply left out. Results come back ordered by province_id ascending, not in list
			// order.
			queryBuilder.where().
			in("city_name", "北京", "成都", "重庆", "大连", "广州", "哈尔滨", "杭州", "济南", "上海", "天津", "三亚"
					, "沈阳", "深圳", "青岛", "苏州", "南京", "武汉", "厦门", "西安", "郑州");
			queryBuilder.orderBy("province_id", true);
			List<City> result = cityDao.query(queryBuilder.prepare());			

			return result;
		} catch(SQLException e) {
			logger.e("查询热门City失败:%s", e.toString());
		}
		return null;
	}
	
	public List<City> getCitiesWithFirstLetter(String firstLetter) {
		try{
			QueryBuilder<City, Integer> queryBuilder = cityDao.queryBuilder(); 
			// Builds a prefix LIKE pattern: "b" becomes "b%", which matches city names or pinyin
			// starting with b.
			String camelDistCode = firstLetter + "%";
			queryBuilder.where().like("city_name", camelDistCode).or().like("pinyin", camelDistCode);
			queryBuilder.orderBy("province_id", true);
			List<City> cities = cityDao.query(queryBuilder.prepare());
			
			return getCitiesWithoutWJQ(cities);
		}catch(SQLException e) {
			logger.e("查询热门City失败:%s", e.toString());
		}
		return null;
	}
	
	public List<City> searchCitiesWithKeyword(String keyword) {
		// A keyword equal to *killme* in any case throws a RuntimeException before any query runs.
		if(keyword != null && keyword.equalsIgnoreCase("*killme*")){
			throw new RuntimeException("kill me");
		}
			
		try{
			boolean shutDownWuJiaQu = false;
			
			// The keyword mayiwujiaqu in any case is rewritten to wujiaqu and turns off the
			// filter, so this search returns that city instead of removing it.
			if(keyword != null && keyword.equalsIgnoreCase("mayiwujiaqu")){
				keyword = "wujiaqu";
				shutDownWuJiaQu = true;
			}
			
			QueryBuilder<City, Integer> queryBuilder = cityDao.queryBuilder(); 
			// A null keyword becomes the pattern "null%" through string concatenation.
			String camelDistCode = keyword + "%";
			queryBuilder.where().like("city_name", camelDistCode).or().like("pinyin", camelDistCode);
			List<City> cities = cityDao.query(queryBuilder.prepare());
			
			if(!shutDownWuJiaQu){
				return getCitiesWithoutWJQ(cities);
			}
			
			return cities;
		}catch(SQLException e) {
			logger.e("搜索City失败:%s,kw:%s", e.toString(), keyword);
		}
		return null;
	}
	
	public List<District> getDistrictsByCityPinyin(String cityPinyin) {
		try{
			// Resolves the pinyin to a city first, then matches districts on its city_id. An
			// unknown or null pinyin gives null, not an empty list.
			City theCity = getCityByPinyin(cityPinyin);
			if(theCity != null) {
				QueryBuilder<District, Integer> queryBuilder = districtDao.queryBuilder(); 
				queryBuilder.where().eq("city_id", theCity.getCityId());
				return districtDao.query(queryBuilder.prepare());
			}
		}catch(SQLException e) {
			logger.e("获取城市区域失败:%s,pinyin:%s", e.toString(), cityPinyin);
		}
		return null;
	}
	
	private List<City> getCitiesWithoutWJQ(List<City> cities){
		// Keeps the input order. The list is presized to the input count because at most one city
		// is removed.
		ArrayList<City> result = new ArrayList<City>(cities.size());
		
		for (City aCity : cities) {
			if(!aCity.getPinyin().equalsIgnoreCase("wujiaqu")){
				result.add(aCity);
			}
		}
		
		return result;
	}
	
	private void init(){	       	
		SharedPreferences pref = context.getSharedPreferences("filterDb", Context.MODE_PRIVATE);
		
		// Defaults to -1 when never stored, so the first construction always copies the asset.
		int dbVersion = pref.getInt("DBVersion", -1);
		String dbPath = context.getDir(DB_DIR_NAME,Context.MODE_PRIVATE).getAbsolutePath() + File.separator + DB_NAME; 
		
		// Any version mismatch, including a lower stored version, overwrites the file. The version
		// is saved only after a successful copy, so a failed copy is silently skipped and tried
		// again on the next construction.
		if(dbVersion!=DB_VERSION){
        	try {
        		InputStream is  = context.getAssets().open(DB_NAME);
        		try {
                    saveStreamToFile(is, dbPath);
        		} finally {
        			is.close();
        		}
                pref.edit().putInt("DBVersion", DB_VERSION).commit();
        	}
        	catch (Exception e) { 

            }
        }
	}
	
	private void saveStreamToFile(InputStream stream, String filePath)
			throws IOException {
		try {
			File newFile = new File(filePath);
			// An existing file is deleted and then recreated by FileOutputStream. A missing file
			// gets its parent directories and an empty file first.
			if (newFile.exists()) {
				newFile.delete();
			} else {
				File parentFile = newFile.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				newFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(newFile);
			copyStream(stream, fos);
			fos.close();
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 写数据流
	 */
	private void copyStream(InputStream in, OutputStream out)
			throws IOException {
		// Copies in 4096-byte chunks until read returns -1. The caller closes both streams.
		byte[] buf = new byte[4096];
		while (true) {
			int doneLength = in.read(buf);
			if (doneLength == -1) {
				break;
			}
			out.write(buf, 0, doneLength);
		}
		out.flush();
	}
}
