/*
 * Persists the set of chosen facilities as DeviceInfo rows through an ORMLite DAO. Each save wipes
 * the table and inserts one row per map entry, so the table mirrors the last map passed in. Reads
 * return every stored row. A failed getDao in the constructor is logged and leaves dao null.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.raltalia.android.shortrent.modules.more.bean.DeviceInfo;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储已选择的配套设施
 *
 */
public class PeiTaoDeviceDao {

	private static Logger logger = new Logger(PeiTaoDeviceDao.class);
	private Dao<DeviceInfo, Integer> dao;

	public PeiTaoDeviceDao(DatabaseHelper helper) {
		try {
			dao = helper.getDao(DeviceInfo.class);
		} catch (SQLException e) {
			logger.e("创建device失败:%s", e.toString());
		}
	}

	/**
	 * 保存已选择的 配套设施
	 * @param selectedDevices
	 */
	public void saveAllSelectedDevices(HashMap<Integer, String> selectedDevices) {
		try {
			// Deleting first means a null or empty map leaves the table empty. Each entry becomes
			// a row whose id is the key's decimal text, for example key 7 gives "7", and whose
			// name is the value. If create throws partway, the loop stops and the rows already
			// inserted stay.
			deleteAllDevices();
			if (null != selectedDevices && selectedDevices.size() > 0) {

				for (Map.Entry<Integer, String> entry : selectedDevices
						.entrySet()) {
					DeviceInfo deviceInfo = new DeviceInfo();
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

	/**
	 * 删除所有已经保存的设施
	 */
	public void deleteAllDevices() {
		try {
			DeleteBuilder<DeviceInfo, Integer> deleteBuilder = dao
					.deleteBuilder();
			// An unfiltered DeleteBuilder removes every DeviceInfo row.
			dao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			logger.e("删除device失败:%s", e.toString());
		}
	}


	/**
	 * 查询所有保存的设施
	 * @return
	 */
	public List<DeviceInfo> queryAllDevices() {
		// Returns null, not an empty list, when the query throws SQLException. Callers must tell
		// that apart from a table that has no rows.
		List<DeviceInfo> roomList = null;
		try{
			roomList = dao.queryForAll();
		}catch (SQLException e) {
			logger.e("查询device失败:%s", e.toString());
		}
		return roomList;
	}

}
