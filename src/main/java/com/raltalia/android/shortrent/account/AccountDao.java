/*
 * Wraps two ORMLite DAOs from the helper, one for the logged-in account and one for per-user misc
 * info. Every method catches SQLException and only logs it, so a failed query shows up as null and
 * a failed write is skipped without any signal to the caller. Only the first stored account row
 * counts as the current user.
 */
package com.raltalia.android.shortrent.account;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * 账户信息数据库操作类
 *
 */
public class AccountDao {

    private Logger logger = new Logger(AccountDao.class);

    private Dao<MayiAccount, Integer> userDao;

    private Dao<AccountMiscInfo, Integer> accountInfoDao;

    /**
     * Both DAOs are fetched here, and a SQLException from either is logged, not rethrown.
     */
    public AccountDao(DatabaseHelper helper) {
        try {
            userDao = helper.getDao(MayiAccount.class);
            accountInfoDao = helper.getDao(AccountMiscInfo.class);
        } catch (SQLException e) {
            logger.e("创建UserDao失败:%s", e.toString());
        }
    }

    /**
     * 查找登录用户信息
     * 
     * @return null如果用户未登录或缓存中不存在用户信息
     */
    public MayiAccount queryAccount() {
        logger.i("查询用户");

        try {
            // The first row of the whole table is returned, so the result is null both when the
            // table is empty and when the query fails.
            List<MayiAccount> users = userDao.queryForAll();
            if (users.size() > 0) {
                return users.get(0);
            }
        } catch (SQLException e) {
            logger.e("查询User失败:%s", e.toString());
        }

        logger.i("未查询到用户");
        return null;
    }

    /**
     * 删除用户信息（缓存中的）
     */
    public void deleteAccount() {
        try {
            // Every account row is deleted, not just the first one, so the table is empty
            // afterwards.
            List<MayiAccount> users = userDao.queryForAll();
            userDao.delete(users);
        } catch (SQLException e) {
            logger.e("删除User失败:%s", e.toString());
        }
    }

    /**
     * 存储用户信息
     * 
     * @param user
     */
    public void createAccount(MayiAccount user) {
        logger.i("创建用户,%s", user.getUserId());

        try {
            // createOrUpdate inserts when no row has this object's id and updates the row
            // otherwise, so calling this for a user who is already stored is allowed.
            userDao.createOrUpdate(user);
        } catch (SQLException e) {
            logger.e("创建User失败:%s", e.toString());
        }
    }

    /**
     * 更新用户信息
     * 
     * @param user
     */
    public void updateAccount(MayiAccount user) {
        try {
            // This is the same DAO call as createAccount; only the log message differs.
            userDao.createOrUpdate(user);
        } catch (SQLException e) {
            logger.e("更新User失败:%s", e.toString());
        }
    }

    /**
     * 查询用户相关数据
     * 
     * @param userId 用户ID
     * @return 用户相关信息
     */
    public AccountMiscInfo queryMiscInfo(long userId) {
        QueryBuilder<AccountMiscInfo, Integer> queryBuilder = accountInfoDao.queryBuilder();
        try {
            // Filters on the user-id column; only the first match is returned, and null comes back
            // when nothing matches or the query fails.
            queryBuilder.where().eq(AccountMiscInfo.FIELD_USER_ID, userId);
            List<AccountMiscInfo> users = accountInfoDao.query(queryBuilder.prepare());

            if (users.size() > 0) {
                return users.get(0);
            }
        } catch (SQLException e) {
            logger.e("queryMiscInfo失败:%s", e.toString());
        }

        return null;
    }

    /**
     * 保存或更新用户相关数据
     * 
     * @param info
     */
    public void saveOrUpdateAccountMiscInfo(AccountMiscInfo info) {
        try {
            accountInfoDao.createOrUpdate(info);
        } catch (SQLException e) {
            logger.e("saveOrUpdateAccountMiscInfo失败:%s", e.toString());
        }
    }
}
