/*
 * Keeps one OtherMoreConditionInfo record in its table through an ORMLite DAO from DatabaseHelper.
 * Saving deletes all rows and then writes the new one. Querying returns the first row, or a fresh
 * default object when there is none. If the DAO cannot be created, the constructor only logs it
 * and dao remains null.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.raltalia.android.shortrent.modules.more.bean.OtherMoreConditionInfo;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class OtherMoreConditionDao {
	private static Logger logger = new Logger(OtherMoreConditionDao.class);
	private Dao<OtherMoreConditionInfo, Integer> dao;

	public OtherMoreConditionDao(DatabaseHelper helper) {
		try {
			dao = helper.getDao(OtherMoreConditionInfo.class);
		} catch (SQLException e) {
			logger.e("\u521B\u5EFARoomDao\u5931\u8D25:%s", e.toString());
		}
	}

	/**
	 * Clears the table first, then calls createOrUpdate, so the argument becomes the stored
	 * record. Exceptions are caught, printed to stdout and to the stack trace, and not rethrown.
	 */
	public void saveOtherMoreCondition(
			OtherMoreConditionInfo otherMoreConditionInfo) {
		try {
			deleteAllOtherMoreCondition();
			dao.createOrUpdate(otherMoreConditionInfo);
			System.out.println(otherMoreConditionInfo.toString());
			System.out.println("saveOtherMoreCondition..........");
		} catch (Exception e) {
			System.out.println("saveOtherMoreCondition=" + e.toString());
			e.printStackTrace();
		}
	}
	

	/**
	 * Never returns null. The new OtherMoreConditionInfo is replaced only when queryForAll yields
	 * at least one row, and then only by the first element. An empty table or an exception returns
	 * the default.
	 */
	public OtherMoreConditionInfo queryOtherMoreInfo() {

		OtherMoreConditionInfo moreConditionInfos = null;
		moreConditionInfos = new OtherMoreConditionInfo();
		try {
			List<OtherMoreConditionInfo> moreConditionList = dao.queryForAll();
			if (moreConditionList != null && moreConditionList.size() > 0) {
				moreConditionInfos = moreConditionList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return moreConditionInfos;
	}

	public void deleteAllOtherMoreCondition() {
		try {
			// With no where clause added, the prepared delete removes all rows. SQLException is
			// logged and swallowed.
			DeleteBuilder<OtherMoreConditionInfo, Integer> deleteBuilder = dao
					.deleteBuilder();

			dao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			logger.e("\u5220\u9664rooms\u5931\u8D25:%s", e.toString());
		}
	}
}
