/*
 * Gives the chat screens one entry point to the message, session and room DAOs, which all share
 * the same DatabaseHelper. The constructor creates any missing chat tables before it builds the
 * DAOs. The message loaders turn the DAO's newest-first rows into oldest-first lists. Saving a
 * session also saves its room when it has one, and deleting a session first deletes the rooms
 * whose landlord_id is the session's target user id.
 */
package com.raltalia.android.shortrent.chat.store;

import com.j256.ormlite.table.TableUtils;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatRoom;
import com.raltalia.android.shortrent.chat.entity.ChatSession;
import com.raltalia.android.shortrent.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChatStore {
	private SessionDao sessionDao;
	private ChatMessageDao messageDao;
	private ChatRoomDao roomDao;

	public ChatStore(DatabaseHelper db) {
		// The app database does not create the chat tables: they are made here when missing.
		try {
			TableUtils.createTableIfNotExists(db.getConnectionSource(), ChatMessage.class);
			TableUtils.createTableIfNotExists(db.getConnectionSource(), ChatSession.class);
			TableUtils.createTableIfNotExists(db.getConnectionSource(), ChatRoom.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Built even when table creation failed, since that error is only printed.
		messageDao = new ChatMessageDao(db);
		sessionDao = new SessionDao(db);
		roomDao = new ChatRoomDao(db);
	}

	public List<ChatSession> loadAllSessions() {
		return sessionDao.loadAllSessions();
	}
	
	public void deleteSession(ChatSession session){
		roomDao.deleteRoomsOfUser(session.getTargetUserId());
		sessionDao.deleteSession(session);
	}

	public void saveOrUpdateSession(ChatSession session) {
		// updateSession does a create-or-update, so this also inserts a session that is not stored
		// yet.
		sessionDao.updateSession(session);
		if (session.getRoom()!=null) {
			roomDao.saveOrUpdateRoom(session.getRoom());
		}
	}

	public List<ChatRoom> loadRoomsOfUser(long userId) {
		return roomDao.loadRoomsOfUser(userId);
	}

	public void deleteRoomsOfUser(long userId) {
		roomDao.deleteRoomsOfUser(userId);
	}

	public void saveOrUpdateRoom(ChatRoom room) {
		roomDao.saveOrUpdateRoom(room);
	}

	public List<ChatMessage> loadRecent20MessagesWithTargetUser(long targetUserId) {
		List<ChatMessage> rawResults = messageDao.queryRecent20Messages(targetUserId);
		ArrayList<ChatMessage> results = new ArrayList<ChatMessage>();
		// Walks the rows backwards: DAO rows with ids 50 down to 31 come out as 31 up to 50.
		for (int i = rawResults.size() - 1; i >= 0; i--) {
			results.add(rawResults.get(i));
		}
		return results;
	}

	public List<ChatMessage> loadMore20MessagesBeforeMessage(ChatMessage message) {
		// The given message is part of the DAO result, since its query uses <= on id, so after the
		// reversal it ends up as the last element.
		List<ChatMessage> rawResults = messageDao.queryMore20Messages(message);
		ArrayList<ChatMessage> results = new ArrayList<ChatMessage>();
		for (int i = rawResults.size() - 1; i >= 0; i--) {
			results.add(rawResults.get(i));
		}
		return results;
	}
	
	public List<ChatMessage> loadMessagesBeforeMessage(ChatMessage message, int limit){
		// Same reversal as above; limit caps the rows, and the given message is included here too.
		List<ChatMessage> rawResults = messageDao.queryMessages(message, limit);
		ArrayList<ChatMessage> results = new ArrayList<ChatMessage>();
		for (int i = rawResults.size() - 1; i >= 0; i--) {
			results.add(rawResults.get(i));
		}
		return results;
	}
	
	public void saveOrUpdateMessage(ChatMessage message){
		messageDao.saveMessage(message);
	}
	
	public void saveMessages(ArrayList<ChatMessage> messages){
		messageDao.saveMessages(messages);
	}

	public void deleteMessagesOfTargetUser(long targetUserId) {
		messageDao.deleteMessagesOfTargetUser(targetUserId);
	}
}
