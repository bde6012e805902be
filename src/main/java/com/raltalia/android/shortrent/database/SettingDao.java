/*
 * Reads and writes the app's Setting record through an ORMLite Dao, treating the first row from
 * queryForAll as the current setting. Failures are logged and swallowed, so callers see null or no
 * change.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.raltalia.common.utils.Logger;
import com.raltalia.landlord.beans.Setting;

import java.sql.SQLException;
import java.util.List;

public class SettingDao {

    private Logger logger = new Logger(SettingDao.class);

    private Dao<Setting, Integer> settingDao;

    public SettingDao(DatabaseHelper databaseHelper) {
        try {
            settingDao = databaseHelper.getDao(Setting.class);
        } catch (SQLException e) {
            logger.e("创建setDao失败:%s", e.toString());
        }
    }

    /**
     * 查询setState
     */
    public Setting querySetState() {
        Setting setting = null;
        try {
            // Only the first row is used. With no rows, or on a SQLException, null is returned and
            // the miss is logged.
            List<Setting> lists = settingDao.queryForAll();
            if (lists.size() > 0) {
                setting = lists.get(0);
            }
        } catch (SQLException e) {
            logger.e("查询设置失败:%s", e.toString());
        }

        if (setting == null)
            logger.i("未查询到设置");

        return setting;
    }

    /**
     * 更新设置
     */
    public void updateSetState(Setting setting) {
        try {
            // createOrUpdate inserts when no row has the setting's id and updates otherwise, so
            // this method and createSetState behave the same apart from the log text.
            settingDao.createOrUpdate(setting);
        } catch (SQLException e) {
            logger.e("更新Setting失败:%s", e.toString());
        }

    }

    /**
     * 创建设置
     */
    public void createSetState(Setting setting) {
        try {
            settingDao.createOrUpdate(setting);
        } catch (SQLException e) {
            logger.e("创建Setting失败:%s", e.toString());
        }
    }

    /**
     * 删除设置
     */
    public void deleteSetState(Setting setting) {
        try {
            settingDao.delete(setting);
        } catch (SQLException e) {
            logger.e("delete set info失败:%s", e.toString());
        }
    }
}
