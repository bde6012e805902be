/*
 * Persists chat sessions with ORMLite. createSession and updateSession both run createOrUpdate, so
 * either one inserts or updates by the id key. loadAllSessions sorts by timestamp descending and
 * returns an empty list rather than null when the query fails. Every SQLException is caught and
 * logged.
 */
package com.raltalia.android.shortrent.chat.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.chat.entity.ChatSession;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SessionDao {

	/**
	 * Left null when getDao fails in the constructor.
	 */
	private Dao<ChatSession, Integer> dao;
	private static final Logger logger = new Logger(SessionDao.class);

	public SessionDao(DatabaseHelper databaseHelper) {
		try {
			dao = databaseHelper.getDao(ChatSession.class);
		} catch (SQLException e) {
			logger.e("创建sessionDao失败:%s", e.toString());
		}

	}

	public void createSession(ChatSession session) {
		try {
			dao.createOrUpdate(session);
		} catch (SQLException e) {
			logger.e("创建session失败:%s", e.toString());
		}
	}

	public void deleteAllSessions() {
		try {
			DeleteBuilder<ChatSession, Integer> delBuilder = dao
					.deleteBuilder();
			// No where clause is set, so the prepared delete matches every row.
			PreparedDelete<ChatSession> prepareDelete = delBuilder.prepare();
			dao.delete(prepareDelete);// 删除全部数据
		} catch (SQLException e) {
			logger.e("删除全部session失败:%s", e.toString());
		}

	}
	
	public void deleteSession(ChatSession session){
		try{
			// Deletes the row whose id key matches the session's.
			dao.delete(session);
		} catch (SQLException e) {
			logger.e("删除全部session失败:%s", e.toString());
		}
	}
	
	public void updateSession(ChatSession session){
		try {
			dao.createOrUpdate(session);
		} catch (SQLException e) {
			logger.e("update session失败:%s", e.toString());
		}
	}

	/**
	 * 按timestamp从高到低排
	 */
	public List<ChatSession> loadAllSessions() {
		List<ChatSession> results = new ArrayList<ChatSession>();
		try {
			QueryBuilder<ChatSession, Integer> queryBuilder = dao
					.queryBuilder();
			queryBuilder.orderBy("timestamp", false);
			results = dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			logger.e("载入session失败:%s", e.toString());
		}
		return results;
	}
}
