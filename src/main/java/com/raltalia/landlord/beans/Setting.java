/*
 * Maps the setting table through ORMLite: each annotated field is one column, named by the FIELD_
 * constants, which queries can use instead of literal column names. The database generates the id
 * on insert. All seven boolean columns start true in a new object, so a row created without
 * changes stores every switch on. When ORMLite loads a row, it builds the object with the implicit
 * no-argument constructor and then sets the fields from the columns, so these defaults only reach
 * rows being created.
 */
package com.raltalia.landlord.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "setting")
public class Setting {

	public final static String FIELD_ID = "id";
	/**
	 * The constant name and the column differ: FIELD_MSG_RECOMMEND names the notification column,
	 * which backs enableNotification.
	 */
	public final static String FIELD_MSG_RECOMMEND = "notification";
	public final static String FIELD_SOUND = "sound";
	public final static String FIELD_SOUND_VOIVE = "sound_voice";
	public final static String FIELD_SHAKE = "shake";
	public final static String FIELD_RECEIVE_ORDER = "receive_order";
	public final static String FIELD_CLEAN_ROOM = "clean_room";
	public final static String FIELD_RECEPTION = "reception";

	@DatabaseField(generatedId = true, columnName = FIELD_ID)
	private int id;

	@DatabaseField(columnName = FIELD_MSG_RECOMMEND)
	private boolean enableNotification = true;

	@DatabaseField(columnName = FIELD_SOUND)
	private boolean enableSound = true;

	@DatabaseField(columnName = FIELD_SOUND_VOIVE)
	private boolean enableSoundVoice = true;

	@DatabaseField(columnName = FIELD_SHAKE)
	private boolean enableShake = true;

	@DatabaseField(columnName = FIELD_RECEIVE_ORDER)
	private boolean enableReceivedOrder = true;
	
	@DatabaseField(columnName = FIELD_CLEAN_ROOM)
	private boolean enableCleanRoom = true;
	
	@DatabaseField(columnName = FIELD_RECEPTION)
	private boolean enableReception = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isEnableNotification() {
		return enableNotification;
	}

	public void setEnableNotification(boolean enableNotification) {
		this.enableNotification = enableNotification;
	}

	public boolean isEnableSound() {
		return enableSound;
	}

	public void setEnableSound(boolean enableSound) {
		this.enableSound = enableSound;
	}

	public boolean isEnableSoundVoice() {
		return enableSoundVoice;
	}

	public void setEnableSoundVoice(boolean enableSoundVoice) {
		this.enableSoundVoice = enableSoundVoice;
	}

	public boolean isEnableShake() {
		return enableShake;
	}

	public void setEnableShake(boolean enableShake) {
		this.enableShake = enableShake;
	}

	public boolean isEnableReceivedOrder() {
		return enableReceivedOrder;
	}

	public void setEnableReceivedOrder(boolean enableReceivedOrder) {
		this.enableReceivedOrder = enableReceivedOrder;
	}

}
