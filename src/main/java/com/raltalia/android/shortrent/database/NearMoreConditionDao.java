/*
 * Stores one MoreConditionInfo record through an ORMLite DAO taken from DatabaseHelper. Saving
 * clears the table and then writes the given record, and querying hands back the first stored row.
 * If getDao throws in the constructor, the error is only logged and dao stays null for every later
 * call.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.raltalia.android.shortrent.modules.more.bean.MoreConditionInfo;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class NearMoreConditionDao {
	private static Logger logger = new Logger(NearMoreConditionDao.class);
	private Dao<MoreConditionInfo, Integer> dao;

	public NearMoreConditionDao(DatabaseHelper helper) {
		try {
			dao = helper.getDao(MoreConditionInfo.class);
		} catch (SQLException e) {
			logger.e("\u521B\u5EFARoomDao\u5931\u8D25:%s", e.toString());
		}
	}

	/**
	 * The delete-all runs before createOrUpdate, so the saved record replaces what was stored. Any
	 * exception from either step is caught and printed, so the caller gets no failure signal.
	 */
	public void saveNearMoreCondition(MoreConditionInfo moreConditionInfo) {
		try {
			deleteAllNearMoreCondition();
			dao.createOrUpdate(moreConditionInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Starts from a new MoreConditionInfo so the result is never null. An empty table or a query
	 * exception returns that default object; otherwise the first row from queryForAll is returned.
	 */
	public MoreConditionInfo queryNearMoreInfo() {

		MoreConditionInfo moreConditionInfos = null;
		moreConditionInfos = new MoreConditionInfo();
		try {
			List<MoreConditionInfo> moreConditionList = dao.queryForAll();
			if (moreConditionList != null && moreConditionList.size() > 0) {
				moreConditionInfos = moreConditionList.get(0);
			}
			System.out.println("queryNearMoreInfo....");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return moreConditionInfos;
	}

	public void deleteAllNearMoreCondition() {
		try {
			// A DeleteBuilder with no where clause prepares a delete that matches every row of the
			// table.
			DeleteBuilder<MoreConditionInfo, Integer> deleteBuilder = dao.deleteBuilder();

			dao.delete(deleteBuilder.prepare());
			System.out.println("has deleteAllNearMoreCondition...");
		} catch (SQLException e) {
			logger.e("\u5220\u9664rooms\u5931\u8D25:%s", e.toString());
		}
	}
}
