package com.raltalia.android.shortrent.modules.more.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A room facility the tenant chose in the facility filter, kept in the local database table
 * "peitao_device1" so the choice survives until it is changed.
 */
@DatabaseTable(tableName = "peitao_device1")
public class DeviceInfo1 {

	public static final String FIELD_ID = "id";
	public static final String FIELD_DEVICE_ID = "device_id";
	public static final String FIELD_DEVICE_NAME = "device_name";

	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private int id;
	@DatabaseField(columnName = FIELD_DEVICE_ID)
	private String deviceId;
	@DatabaseField(columnName = FIELD_DEVICE_NAME)
	private String deviceName;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
