/*
 * Keeps one process-wide map from facility number to name in a static field, shared by every
 * caller. getDeviceMap reloads that map wholesale from PeiTaoDeviceDao1.
 */
package com.raltalia.android.shortrent.modules.more.bean;

import com.raltalia.android.shortrent.database.PeiTaoDeviceDao1;

import java.util.HashMap;
import java.util.List;

public class PtoDeviceManager1 {
	
	// 配套设备编号到名称的映射
	public static HashMap<Integer, String> table = new HashMap<Integer, String>();

	public static void register(Integer no, String deviceName) {
		table.put(no, deviceName);
	}

	public static void remove(Integer no) {
		table.remove(no);
	}

	public static void removeAll() {
		table.clear();
	}
	
	public static HashMap<Integer, String> getDeviceMap(PeiTaoDeviceDao1 peiTaoDeviceDao) {
		table.clear();
		List<DeviceInfo1> deviceList = peiTaoDeviceDao.queryAllDevices();
		if (deviceList != null && deviceList.size() > 0) {
			for (DeviceInfo1 deviceInfo : deviceList) {
				// Ids must parse as integers, or NumberFormatException leaves the map half filled.
				// If an id repeats, its last name wins.
				table.put(Integer.parseInt(deviceInfo.getDeviceId()), deviceInfo.getDeviceName());
			}
		}
		return table;
	}
}
