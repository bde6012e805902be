/*
 * Stores chat room rows with ORMLite, reading and deleting them in bulk by the landlord_id column.
 * Saving inserts or updates by the id key, and failures are caught and logged, so loadRoomsOfUser
 * returns null when its query fails.
 */
package com.raltalia.android.shortrent.chat.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.chat.entity.ChatRoom;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class ChatRoomDao {
	private Dao<ChatRoom, Integer> dao;
	private final static Logger logger = new Logger(ChatRoomDao.class);

	public ChatRoomDao(DatabaseHelper helper) {
		try {
			dao = helper.getDao(ChatRoom.class);
		} catch (SQLException e) {
			logger.e("创建ChatRoomDao失败:%s", e.toString());
		}
	}
	
	public void saveOrUpdateRoom(ChatRoom room){
		
		try {
			// Inserts when no row has this room's id key, otherwise updates that row.
			dao.createOrUpdate(room);
		} catch (SQLException e) {
			logger.e("创建ChatRoom失败:%s", e.toString());
		}
	}
	
	public List<ChatRoom> loadRoomsOfUser(long userId){
		List<ChatRoom> result = null;
		
		try {
			QueryBuilder<ChatRoom, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("landlord_id", userId);
			
			result = dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			logger.e("查询ChatRoom失败:%s", e.toString());
		}
		return result;
	}
	
	public void deleteRoomsOfUser(long userId){
		
		try {
			DeleteBuilder<ChatRoom, Integer> deleteBuilder = dao
					.deleteBuilder();
			// userId is matched against landlord_id; ChatStore.deleteSession passes a session's
			// target user id for this same column.
			deleteBuilder.where().eq("landlord_id",
					userId);
			dao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			logger.e("删除用户的ChatRoom失败,targetUserId=%d,:%s", userId, e.toString());
		}
	}
}
