package com.raltalia.android.shortrent.manager;

import android.content.Context;

import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.android.shortrent.database.SettingDao;
import com.raltalia.landlord.beans.Setting;

/**
 * The user's notification settings (push, sound, vibration...), kept as the one row of the
 * setting table. A new row starts with every switch on.
 */
public class SettingManager {

    private final SettingDao settingDao;
    private Setting setting;

    public SettingManager(Context context, DatabaseHelper databaseHelper) {
        settingDao = new SettingDao(databaseHelper);
    }

    /** The settings, created (all on) and stored on first use. */
    public synchronized Setting getSetState() {
        if (setting == null) {
            setting = settingDao.querySetState();
            if (setting == null) {
                setting = new Setting();
                settingDao.createSetState(setting);
            }
        }
        return setting;
    }

    public synchronized void setSettingState(Setting setting) {
        this.setting = setting;
        settingDao.updateSetState(setting);
    }

    public boolean isEnablePush() {
        return getSetState().isEnableNotification();
    }

    public boolean isEnableSound() {
        return getSetState().isEnableSound();
    }

    public boolean isEnableShake() {
        return getSetState().isEnableShake();
    }
}
