/*
 * Stores a browsing history of rooms through an ORMLite DAO from DatabaseHelper, listed newest
 * first by id. createHistory keeps the list short: a revisited room loses its old row, and
 * otherwise the row at position ten of the newest-first list is deleted once ten or more rows
 * exist. Each new row gets an id one above the current highest. SQLException is logged and becomes
 * null or no effect.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.beans.History;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class HistoryDao {
	private Logger logger = new Logger(HistoryDao.class);
	private final int HISTORY_LENGHT = 10;
	
	private Dao<History, Integer> historyDao;
	public HistoryDao(DatabaseHelper helper) {
		try {
			this.historyDao = helper.getDao(History.class);
		} catch (SQLException e) {
			logger.e("创建HistoryDao失败:%s", e.toString());
		}
	}
	
	public List<History> queryHistory() {
		logger.i("查询浏览记录");
		try {
			QueryBuilder<History, Integer> queryBuilder = historyDao.queryBuilder();
	        // Descending id puts the newest entry first; createHistory relies on this to compute
	        // the next id.
	        queryBuilder.orderBy("id", false);
	        List<History> results = historyDao.query(queryBuilder.prepare());
			return results;
		} catch (SQLException e) {
			logger.e("查询History失败:%s", e.toString());
		}
		logger.i("未查询到浏览记录");
		return null;
	}
	
	public History queryHistoryByRoomId(long roomId) {
		logger.i("查询指定id的浏览记录");
		try {
			QueryBuilder<History, Integer> queryBuilder = historyDao.queryBuilder();
	        queryBuilder.where().eq("room_id", roomId);
	        
	    	List<History> historys = historyDao.query(queryBuilder.prepare());
			// Only the first row for the room_id is returned.
			if(historys.size() > 0) return historys.get(0);
			return null;
		} catch (SQLException e) {
			logger.e("查询History失败:%s", e.toString());
			logger.i("未查询到指点id的浏览记录");
		}
		return null;
	}
	
	public void deleteHistory() {
		try {
			List<History> histotys = historyDao.queryForAll();
			historyDao.delete(histotys);
		} catch (SQLException e) {
			logger.e("删除History失败:%s", e.toString());
		}
	}
	
	public void deleteHistoryByRoomId(long roomId) {
		try {
			History history = queryHistoryByRoomId(roomId);
			historyDao.delete(history);
		} catch (SQLException e) {
			logger.e("删除History失败:%s", e.toString());
		}
	}
	
	public void createHistory(History history) {
		logger.i("创建浏览记录,%s", history.getRoomId());
		try {
			// The list is read before any delete, so its first entry still holds the highest id
			// when the new id is computed.
			List<History> historyList = queryHistory();
			History roomHistory = queryHistoryByRoomId(history.getRoomId());
			if(roomHistory != null){//如果浏览过这个房间，则删除以前的记录
				historyDao.delete(roomHistory);
			}
			else{
				if(historyList!=null && historyList.size()>=HISTORY_LENGHT ){
					historyDao.delete(historyList.get(HISTORY_LENGHT-1));
				}
			}
			
			// Example: rows with ids 10 down to 1 and a new room. The row at index 9 (id 1) is
			// deleted and the new row gets id 11. With an empty table the id is 1.
			history.setId(historyList!=null && historyList.size()>0 ? historyList.get(0).getId()+1 : 0+1);
			historyDao.create(history);
			
		} catch (SQLException e) {
			logger.e("创建History失败:%s", e.toString());
		} 
	}
	
	public void updateHistory(History history){
		try{
			// Inserts when the id is new and updates the matching row otherwise, with none of the
			// trimming that createHistory does.
			historyDao.createOrUpdate(history);
		} catch (SQLException e) {
			logger.e("更新history失败:%s", e.toString());
		} 
	}
}
