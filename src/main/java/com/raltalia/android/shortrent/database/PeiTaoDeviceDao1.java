/*
 * Same storage scheme as PeiTaoDeviceDao, but for the separate DeviceInfo1 table. A save clears
 * the table and writes one row per selected facility. A query returns all rows, or null when the
 * query fails. If getDao throws, the constructor logs the exception and dao stays null.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.raltalia.android.shortrent.modules.more.bean.DeviceInfo1;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*存储已选择的 配套设施
 *
 */
public class PeiTaoDeviceDao1 {
	
	private static Logger logger = new Logger(PeiTaoDeviceDao1.class);
	private Dao<DeviceInfo1, Integer> dao;
	
	public PeiTaoDeviceDao1(DatabaseHelper helper) {
		try {
			dao = helper.getDao(DeviceInfo1.class);
		} catch (SQLException e) {
			logger.e("创建device失败:%s", e.toString());
		}
	}

	
	/**
	 * Rows are replaced, not merged: deleteAllDevices runs before any insert. A null or empty map
	 * therefore leaves nothing stored.
	 */
	public void saveAllSelectedDevices(HashMap<Integer, String> selectedDevices) {
		try {
			deleteAllDevices();
			if (null != selectedDevices && selectedDevices.size() > 0) {
				
				// Each key is turned into its string form for deviceId, and the value becomes
				// deviceName. The order follows HashMap iteration, not insertion.
				for (Map.Entry<Integer, String> entry : selectedDevices.entrySet()) {
					DeviceInfo1 deviceInfo = new DeviceInfo1();
					deviceInfo.setDeviceName(entry.getValue());
					deviceInfo.setDeviceId(String.valueOf(entry.getKey()));
					dao.create(deviceInfo);
				}
			}
			
		} catch (SQLException e) {
			System.out.println("保存device失败" + e.toString());
			logger.e("保存device失败:%s", e.toString());
		}
	}

	public void deleteAllDevices() {
		try {
			// The builder carries no conditions, so the prepared statement deletes the whole
			// DeviceInfo1 table.
			DeleteBuilder<DeviceInfo1, Integer> deleteBuilder = dao.deleteBuilder();
			dao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			logger.e("删除device失败:%s", e.toString());
		}
	}

	
	/**
	 * A SQLException is logged and null is returned. Otherwise the result is the full list from
	 * queryForAll.
	 */
	public List<DeviceInfo1> queryAllDevices() {
		List<DeviceInfo1> roomList = null;
		try{
			roomList = dao.queryForAll();
		}catch (SQLException e) {
			logger.e("查询device失败:%s", e.toString());
		}
		return roomList;
	}
	
}
