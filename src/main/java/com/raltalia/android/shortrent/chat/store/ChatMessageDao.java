/*
 * Reads and writes chat message rows through an ORMLite DAO, grouping each conversation by the
 * target_user_id column. The paging queries return rows newest first by descending id, capped at a
 * count. saveMessage chooses between insert and update by message_id rather than by the id key.
 * Each SQLException is caught and reported, never rethrown: a failed query returns null, a failed
 * existence check returns false and a failed write is only logged.
 */
package com.raltalia.android.shortrent.chat.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class ChatMessageDao {

	/**
	 * Left null when getDao fails in the constructor.
	 */
	private Dao<ChatMessage, Integer> dao;
	private final static Logger logger = new Logger(ChatMessageDao.class);

	public ChatMessageDao(DatabaseHelper helper) {
		try {
			dao = helper.getDao(ChatMessage.class);
		} catch (SQLException e) {
			logger.e("创建ChatMessageDao失败:%s", e.toString());
		}
	}

	/**
	 * 获得和targetUserId的最近20条消息
	 * 
	 * @param targetUserId
	 */
	public List<ChatMessage> queryRecent20Messages(long targetUserId) {
		// Stays null, not an empty list, when the query fails.
		List<ChatMessage> results = null;
		try {
			QueryBuilder<ChatMessage, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("target_user_id", targetUserId);
			// Descending id plus the limit picks the newest rows: with ids 1 to 50 for this user,
			// the result is 50 down to 31.
			queryBuilder.orderBy("id", false);
			queryBuilder.limit(20L);// 查询前20条
			results = dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			logger.e("查询ChatMessage失败:%s", e.toString());
		}
		return results;
	}

	/**
	 * 查询id不大于startMessage的id的20条消息
	 * 
	 * @param startMessage
	 */
	public List<ChatMessage> queryMore20Messages(ChatMessage startMessage) {
		return queryMessages(startMessage, 20);
	}

	public List<ChatMessage> queryMessages(ChatMessage startMessage, int limit) {
		List<ChatMessage> results = null;
		try {
			QueryBuilder<ChatMessage, Integer> queryBuilder = dao.queryBuilder();
			// The <= on id keeps the start message itself as the first row; with start id 40 and
			// limit 5 the rows are the five highest ids not above 40 for that user, 40 first.
			queryBuilder.where().eq("target_user_id", startMessage.getTargetUserId())
					.and().le("id", startMessage.getId());
			queryBuilder.orderBy("id", false);
			queryBuilder.limit((long) limit);// 查询limit条
			results = dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			logger.e("查询ChatMessage失败:%s", e.toString());
		}
		return results;
	}

	public void saveMessage(ChatMessage message) {
		try {
			// Existence is decided by message_id, not by the id key, so a message stored a second
			// time is updated rather than inserted again; one without its id key (as received)
			// updates the row that holds its message_id.
			if (!idExists(message)) {
				dao.create(message);
			}else {
				if (message.getId() == 0) {
					// The key is copied from the first row holding this message_id, so the update
					// writes to that row instead of to a row with id 0.
					message.setId(dao.queryForEq("message_id", message.getMessageId()).get(0).getId());
				}
				dao.update(message);
			}
		} catch (SQLException e) {
			logger.e("保存ChatMessage失败:%s", e.toString());
		}
	}

	/**
	 * Each message gets its own existence query and write, with no surrounding transaction; a
	 * failing item is logged and the loop goes on.
	 */
	public void saveMessages(List<ChatMessage> messages) {
		for (ChatMessage message : messages) {
			saveMessage(message);
		}
	}
	
	public void deleteMessagesOfTargetUser(long targetUserId) {
		try {
			DeleteBuilder<ChatMessage, Integer> deleteBuilder = dao
					.deleteBuilder();
			deleteBuilder.where().eq("target_user_id",
					targetUserId);
			dao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			logger.e("删除用户的ChatMessage失败,targetUserId=%s,:%s", targetUserId, e.toString());
		}
	}
	
	public void updateMessage(ChatMessage message){
		try {
			// Updates by the id key alone, without the message_id lookup that saveMessage does.
			dao.update(message);
		} catch (SQLException e) {
			logger.e("update ChatMessage失败:%s", e.toString());
		}
	}


	/**
	 * 验证消息id是否重复，true重复，存在
	 * @param message
	 */
	public boolean idExists(ChatMessage message){
		boolean isExists= false;
		try {
			// Matches message_id only, across all target users.
			List<ChatMessage> messages= dao.queryForEq("message_id", message.getMessageId());
			if (messages.size()>0) {
				isExists=true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isExists;
	}
}
