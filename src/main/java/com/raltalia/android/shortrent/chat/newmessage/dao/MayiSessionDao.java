/*
 * Persists chat sessions through ORMLite and hides them instead of deleting rows. The constructor
 * loads the visible sessions and rewrites any stored last message that is still UPLOADING as
 * FAILED. createSession and updateSession share one create-or-update rule based on idExists.
 * loadAllSessions returns visible sessions, ordered by ascending timeStamp.
 */
package com.raltalia.android.shortrent.chat.newmessage.dao;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.db.IMDatabaseHelper;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MayiSessionDao {
	
	private Dao<MayiChatSession, Integer> dao;
	private static Logger logger = new Logger(MayiSessionDao.class);
	
	public MayiSessionDao(IMDatabaseHelper databaseHelper) {
		try {
			dao = databaseHelper.getDao(MayiChatSession.class);
			updateMsgStatus();
		} catch (SQLException e) {
			logger.e("创建sessionDao失败:%s", e.toString());
		}
	}
	private void updateMsgStatus() {
		// 将会话中仍处于发送中的最后一条消息标记为发送失败
		List<MayiChatSession> sessions = new ArrayList<MayiChatSession>();
		try {
			QueryBuilder<MayiChatSession, Integer> queryBuilder = dao.queryBuilder();
			// Only visible sessions are checked. A hidden session keeps any UPLOADING last
			// message.
			queryBuilder.where().eq("isShow", true);
			sessions = dao.query(queryBuilder.prepare());
			for(int i=0 ; i<sessions.size() ; i++){
				MayiChatSession session = sessions.get(i);
				MayiChatMessage lastMessage = session.getLastMsg();
				if(lastMessage != null && lastMessage.getMsgStatus() == MayiChatMessage.MessageStatus.UPLOADING){
					lastMessage.setMsgStatus(MayiChatMessage.MessageStatus.FAILED);
					Gson gson = new GsonBuilder().create();
					// getLastMsg yields an object, but setLastMSg takes a JSON string, so the
					// changed status is serialised back before the session is saved.
					session.setLastMSg(gson.toJson(lastMessage));
					updateSession(session);
				}
			}	
		}catch (SQLException e){
			logger.e("载入session失败:%s", e.toString());
		}
	}
	
	/**
	 * Behaves the same as updateSession: insert when idExists is false, otherwise update.
	 */
	public void createSession(MayiChatSession session) {
		try {
			if(!idExists(session)){
				dao.create(session);
			}else{
				dao.update(session);
			}
		} catch (SQLException e) {
			logger.e("创建session失败:%s", e.toString());
		}
	}
	
	/**
	 * Soft delete: the row stays with isShow set to false, so loadAllSessions skips it. Its
	 * messages are kept.
	 */
	public void deleteSession(MayiChatSession session) {
		session.setShow(false);
		updateSession(session);
	}
	
	public void updateSession(MayiChatSession session) {
		try {
			if(!idExists(session)){
				dao.create(session);
			}else{
				dao.update(session);
			}
		} catch (SQLException e) {
			logger.e("update session失败:%s", e.toString());
		}
	}
	
	/**
	 * On failure this returns the empty list it starts with, not null.
	 */
	public List<MayiChatSession> loadAllSessions() {
		List<MayiChatSession> sessions = new ArrayList<MayiChatSession>();
		try {
			QueryBuilder<MayiChatSession, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("isShow", true);
			queryBuilder.orderBy("timeStamp", true);
			sessions = dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			logger.e("载入session失败:%s", e.toString());
		}
		return sessions;
	}
	
	/**
	 * Requires a row with the same receiverId and the same integer id. A session object whose id
	 * matches no row for its receiverId counts as new, and callers insert it.
	 */
	public boolean idExists(MayiChatSession session){
		boolean result=false;
		try {
			List<MayiChatSession> list = dao.queryForEq("receiverId", session.getReceiverId());
			if(list.size()>0){
				for(int i=0;i<list.size();i++){
					if(list.get(i).getId()==session.getId()){
						result =true;
						break;
					}
				}
				
			}
		} catch (SQLException e) {
			// A failed query reports false, so callers fall back to creating the session.
			e.printStackTrace();
			result=false;
		}
		return result;
	}
	
}
