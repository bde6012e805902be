/*
 * Wraps two ORMLite DAOs from DatabaseHelper: one for MayiAccount rows and one for AccountMiscInfo
 * rows looked up by a user_id column. Each method catches SQLException, logs it, and then returns
 * null or does nothing, so callers get no exception.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.beans.account.AccountMiscInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class AccountDao {
	private Logger logger = new Logger(AccountDao.class);
	private Dao<MayiAccount, Integer> userDao;
	private Dao<AccountMiscInfo, Integer> accountInfoDao;
	
	/**
	 * A getDao failure is logged and not rethrown, so the object is still constructed.
	 */
	public AccountDao(DatabaseHelper helper) {
		try {
			this.userDao = helper.getDao(MayiAccount.class);
			this.accountInfoDao = helper.getDao(AccountMiscInfo.class);
		} catch (SQLException e) {
			logger.e("创建UserDao失败:%s", e.toString());
		}
	}
	
	/**
	 * Treats the table as holding a single account. It returns the first row from queryForAll, or
	 * null when the table is empty or the query fails.
	 */
	public MayiAccount queryAccount() {
		logger.i("查询用户");
		try {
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
	
	public void deleteAccount() {
		try {
			List<MayiAccount> users = userDao.queryForAll();
			// Deletes exactly the rows just read, which empties the account table.
			userDao.delete(users);
		} catch (SQLException e) {
			logger.e("删除User失败:%s", e.toString());
		}
	}
	
	public void createAccount(MayiAccount user) {
		logger.i("创建用户,%s", user.getUserId());
		try {	
			// createOrUpdate inserts when the id is new and updates otherwise, so repeating this
			// for the same account does not add a second row. It behaves the same as updateAccount
			// apart from the log text.
			userDao.createOrUpdate(user);
		} catch (SQLException e) {
			logger.e("创建User失败:%s", e.toString());
		} 
	}
	
	public void updateAccount(MayiAccount user){
		try{
			userDao.createOrUpdate(user);
		} catch (SQLException e) {
			logger.e("更新User失败:%s", e.toString());
		} 
	}
	
	public AccountMiscInfo queryMiscInfo(long userId){
    	QueryBuilder<AccountMiscInfo, Integer> queryBuilder = accountInfoDao.queryBuilder();
        
        try {
			// When several rows share the user_id, the first one returned is used. No match or an
			// error gives null.
			queryBuilder.where().eq("user_id", userId);
			
	    	List<AccountMiscInfo> users = accountInfoDao.query(queryBuilder.prepare());
			if(users.size() > 0) return users.get(0);
		} catch (SQLException e) {
			logger.e("queryMiscInfo失败:%s", e.toString());
		} 
		
		return null;
	}
    
    public void saveOrUpdateAccountMiscInfo(AccountMiscInfo userInfo){
    	try {
			accountInfoDao.createOrUpdate(userInfo);
		} catch (SQLException e) {
			logger.e("saveOrUpdateAccountMiscInfo失败:%s", e.toString());
		} 
    }
}
