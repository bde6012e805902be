/*
 * Wraps an ORMLite DAO for TraceEvent rows taken from DatabaseHelper, and saves, deletes and reads
 * events in batches of at most 30. SQL failures are logged, not thrown.
 */
package com.raltalia.common.statistics;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

/*
 * 事件对象的存取和持久化
 */
public class TraceEventDao {

	private static Logger logger = new Logger(TraceEventDao.class);

	/**
	 * Stays null if getDao fails, and then every method throws NullPointerException when it calls
	 * through it.
	 */
	private Dao<TraceEvent, Integer> dao = null;

	public TraceEventDao(DatabaseHelper db) {
		try {
			dao = db.getDao(TraceEvent.class);
		} catch (SQLException e) {
			logger.e("创建dao失败:%s", e.toString());
		}
	}

	/**
	 * 保存一个事件
	 */
	public void saveEvent(TraceEvent aEvent) {
		try {
			dao.createOrUpdate(aEvent);
		} catch (SQLException e) {
			logger.e("dao保存事件失败:%s", e.toString());
		}
	}

	/**
	 * 删除事件
	 */
	public void deleteEvents(List<TraceEvent> events) {
		// Each event is deleted on its own with no transaction, so a failed delete is logged and
		// the rest are still tried.
		for (TraceEvent aEvent : events) {
			try {
				dao.delete(aEvent);
			} catch (SQLException e) {
				logger.e("dao删除事件失败:%s", e.toString());
			}
		}
	}

	/**
	 * 按id升序读取最多30条事件，失败时返回null
	 */
	public List<TraceEvent> loadPageEvents() {
		List<TraceEvent> events;
		QueryBuilder<TraceEvent, Integer> queryBuilder = dao.queryBuilder();
		// Ascending id order with a limit of 30 returns the 30 lowest ids, and the same rows keep
		// coming back until they are deleted.
		queryBuilder.orderBy("id", true);
		queryBuilder.limit(30L);
		try {
			PreparedQuery<TraceEvent> preparedQuery = queryBuilder.prepare();
			events = dao.query(preparedQuery);
		} catch (SQLException e) {
			events = null;
			logger.e("dao载入事件列表失败:%s", e.toString());
		}
		return events;
	}

}
