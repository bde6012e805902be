/*
 * Stores chat messages through an ORMLite DAO, matching rows by the msgId column rather than the
 * integer id, and reads them back per conversation partner through otherSideId. When the DAO is
 * built, every row still marked UPLOADING is rewritten as FAILED. saveMessages fills otherSideId
 * before handing each message to saveMessage, which uses idExists and queryMessageByID to choose
 * between insert and update. The paged queries filter on otherSideId and return lists
 * oldest-first. Every method catches SQLException and logs or prints it instead of throwing, so
 * callers get null lists, a null message, false or 0.
 */
package com.raltalia.android.shortrent.chat.newmessage.dao;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.db.IMDatabaseHelper;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * 新的会话聊天记录dao
 */
public class MayiChatMessageDao {
	/**
	 * Set only if getDao succeeds in the constructor.
	 */
	private Dao<MayiChatMessage, Integer> dao;
	
	private static Logger logger = new Logger(MayiChatMessageDao.class);
	
	public MayiChatMessageDao(IMDatabaseHelper databaseHelper) {
		try {
			dao = databaseHelper.getDao(MayiChatMessage.class);
			updateMsgStatus();
		} catch (SQLException e) {
			logger.e("创建MayiChatMessageDao失败:%s", e.toString());
		}
	}
	
	/**
	 * Runs one UPDATE statement over the whole table, so any message still UPLOADING when the DAO
	 * is created is stored as FAILED from then on.
	 */
	private void updateMsgStatus() {
		UpdateBuilder<MayiChatMessage, Integer> builder = dao.updateBuilder();
		try {
			builder.updateColumnValue("msgStatus", MayiChatMessage.MessageStatus.FAILED.value())
			        .where().eq("msgStatus", MayiChatMessage.MessageStatus.UPLOADING.value());
			dao.update(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts or updates based on msgId, not the integer id column. A message whose msgId is 0
	 * never counts as existing, so each save of it inserts another row. A message without its
	 * integer id (as the server sends it) updates the row that holds its msgId.
	 */
	public void saveMessage(MayiChatMessage message) {
		try {
			if(!idExists(message)){
				dao.create(message);
			}else{
				// Example: a server message has msgId 500 and id 0, and the stored row has id 12
				// and msgId 500. The id becomes 12, so dao.update writes row 12 instead of looking
				// for id 0.
				if(message.getId()==0){
					message.setId(queryMessageByID(message.getMsgId()).getId());
				}
				dao.update(message);
			}
			
		} catch (SQLException e) {
			logger.e("保存MayiChatMessage失败:%s", e.toString());
		}
	}
	
	public void deleteMessage(MayiChatMessage message) {
		try {
			if(idExists(message)){
				dao.delete(message);
			}
			
		} catch (SQLException e) {
			logger.e("删除MayiChatMessage失败:%s", e.toString());
		}
	}
	/**
	 * Looks the row up by msgId, not by the integer id. Nothing happens when no row has that msgId
	 * or the lookup fails.
	 */
	public void deleteMessage(long messageID) {
	   MayiChatMessage message = queryMessageByID(messageID);
	   if(message!=null){
		   try {
			   dao.delete(message);
			} catch (SQLException e) {
				logger.e("删除MayiChatMessage失败:%s", e.toString());
			}
	   }
	}
	/**
	 * Returns the first matching row whose msgId is nonzero. A messageID of 0 therefore always
	 * gives null, as does a failed query.
	 */
	public MayiChatMessage queryMessageByID(long messageID){
		MayiChatMessage message = null;
		try {
			List<MayiChatMessage> list = dao.queryForEq("msgId", messageID);
			
			if(list.size()>0){
				for(int i=0;i<list.size();i++){
					if(list.get(i).getMsgId()!=0){
						message = list.get(i);
						break;
					}
				}
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return message;
	}
	public void saveMessages(List<MayiChatMessage> messages) {
		for(MayiChatMessage aMessage : messages) {
			// A true direction makes the receiver the partner, and false makes the sender the
			// partner. The queries below filter on otherSideId, so this value must be set before
			// the save.
			if(aMessage.isMsgDirection()) {
				aMessage.setOtherSideId(aMessage.getReceiverId());
			}else {
				aMessage.setOtherSideId(aMessage.getSenderId());
			}
			saveMessage(aMessage);
		}
	}
	
	/**
	 * 删除用户相关的信息
	 * @param targetUserId
	 */
	public void deleteMessagesOfTargetUser(long targetUserId) {
		try {
			DeleteBuilder<MayiChatMessage, Integer> builder = dao.deleteBuilder();
			// Removes every row for this partner in a single DELETE. Sessions are not touched.
			builder.where().eq("otherSideId", targetUserId);
			
			dao.delete(builder.prepare());
		} catch (SQLException e) {
			logger.e("删除用户的MayiChatMessage失败,targetUserId=%s,:%s", targetUserId, e.toString());
		}
	}
	/**
	 * Unlike saveMessage, this updates by the message's own id with no msgId lookup, so the id
	 * must already be set.
	 */
	public void updateMessage(MayiChatMessage message){
		try {
			dao.update(message);
		} catch (SQLException e) {
			logger.e("update MayiChatMessage失败:%s", e.toString());
		}
	}
	public List<MayiChatMessage> queryRecent20Messages(long targetUserId) {
		List<MayiChatMessage> arr = null;
		try {
			// 取最近的20条，再反转成时间正序
			QueryBuilder<MayiChatMessage, Integer> builder = dao.queryBuilder();
			builder.where().eq("otherSideId", targetUserId);
			// Ordering by id descending breaks ties between equal msgTime values, so the cut at 20
			// rows stays stable.
			builder.orderBy("msgTime", false).orderBy("id", false);
			builder.limit((long)20);
			Log.i("1230", "sql "+builder.toString());
			arr = dao.query(builder.prepare());
			// Reverses in place. If the query failed, null is returned instead.
			Collections.reverse(arr);
		} catch (SQLException e) {
			logger.e("查询MayiChatMessage失败:%s", e.toString());
		}
		return arr;
 	}
	
	public List<MayiChatMessage> queryMore20Messages(MayiChatMessage beforeMessage) {
		return queryMessages(beforeMessage, 20);
	}
	
	/**
	 * 查询所有消息记录,信息会按照时间先后排序，最新一条消息时间最晚
	 * @param targetUserId 目标用户ID
	 */
	public List<MayiChatMessage> queryAllMessages(long targetUserId) {
		List<MayiChatMessage> arr = null;
		try {
			QueryBuilder<MayiChatMessage, Integer> builder = dao.queryBuilder();
			builder.where().eq("otherSideId", targetUserId);
			builder.orderBy("msgTime", true);
			
			arr = dao.query(builder.prepare());
		} catch (SQLException e) {
			logger.e("查询MayiChatMessage失败:%s", e.toString());
		}
		return arr;
 	}
	
	/**
	 * Uses strictly earlier msgTime, so messages sharing beforeMessage's msgTime are left out.
	 * Example: with limit 20 and msgTime 1000, it takes the 20 latest rows under 1000, newest
	 * first, then reverses them to oldest-first. No id tiebreak is applied here.
	 */
	public List<MayiChatMessage> queryMessages(MayiChatMessage beforeMessage, int limit) {
		List<MayiChatMessage> arr = null;
		try {
			QueryBuilder<MayiChatMessage, Integer> builder = dao.queryBuilder();
			builder.where().eq("otherSideId", beforeMessage.getOtherSideId()).and()
				.lt("msgTime", beforeMessage.getMsgTime());
			builder.orderBy("msgTime", false);
			builder.limit((long)limit);
			String sql = builder.prepareStatementString();
			Log.i("0614", "query sql::" + sql);
			
			arr = dao.query(builder.prepare());
			
			Collections.reverse(arr);
		} catch (SQLException e) {
			logger.e("查询MayiChatMessage失败:%s", e.toString());
		}
		return arr;
 	}
	
	/**
	 * 查询所有的聊天记录中最大的msgId
	 * @return
	 */
	public long queryMaxMsgId(){
		String maxId = "";
		try{
			QueryBuilder<MayiChatMessage, Integer> qb = dao.queryBuilder();
			// Runs as a raw query and reads the first column of the first row as a string.
			qb.selectRaw("MAX(msgId)");
			GenericRawResults<String[]> results = dao.queryRaw(qb.prepareStatementString());
			maxId = results.getFirstResult()[0];
		}catch(SQLException e){
			e.printStackTrace();
		}
		long result = 0 ;
		// Anything that is not a plain digit string, such as a missing maximum or "-5", leaves the
		// result at 0.
		if(!TextUtils.isEmpty(maxId) && TextUtils.isDigitsOnly(maxId)) {
			result = Long.parseLong(maxId);
		}
		return result;
	}
	
	public long queryMaxMsgIdInSession(MayiChatSession session){
		String maxId = "";
		try{
			QueryBuilder<MayiChatMessage, Integer> qb = dao.queryBuilder();
			qb.selectRaw("MAX(msgId)");
			// Uses the session's receiverId as the partner id that messages store in otherSideId.
			qb.where().eq("otherSideId", session.getReceiverId());
			GenericRawResults<String[]> results = dao.queryRaw(qb.prepareStatementString());
			maxId = results.getFirstResult()[0];
		}catch(SQLException e){
			e.printStackTrace();
		}
		long result = 0 ;
		if(!TextUtils.isEmpty(maxId) && TextUtils.isDigitsOnly(maxId)) {
			result = Long.parseLong(maxId);
		}
		return result;
	}
	
	public boolean idExists(MayiChatMessage message){
		return idExists(message.getMsgId());
	}
	/**
	 * True only when a row has this msgId and the msgId is nonzero, so an id of 0 always reports
	 * false and saveMessage inserts it.
	 */
	public boolean idExists(long messageID){
		boolean result=false;
		try {
			List<MayiChatMessage> list = dao.queryForEq("msgId", messageID);
			if(list.size()>0){
				for(int i=0;i<list.size();i++){
					if(list.get(i).getMsgId()!=0){
						result =true;
						break;
					}
				}
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}
	
}
