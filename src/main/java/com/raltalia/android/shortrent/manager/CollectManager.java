/*
 * Lazily created singleton that relays add- and remove-favourite events for a room id to every
 * registered listener, then updates the collected flag of the matching browsing-history record.
 * Listeners are held weakly, so a listener that nothing else references drops out without
 * removeListener.
 */
package com.raltalia.android.shortrent.manager;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.History;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CollectManager {
	private static CollectManager collectManager;
	/**
	 * Used as a weak set: the Void values are always null, and only the keys matter.
	 */
	private WeakHashMap<UpdateCollectRoomClickListener, Void> listeners = new WeakHashMap<UpdateCollectRoomClickListener, Void>();

	public static CollectManager getInstance() {
		if (collectManager == null) {
			collectManager = new CollectManager();
		}

		return collectManager;
	}

	public void addListener(UpdateCollectRoomClickListener listener) {
		listeners.put(listener, null);
	}

	public void removeListener(UpdateCollectRoomClickListener listener) {
		listeners.remove(listener);
	}

	public void removeAllListeners() {
		listeners.clear();
	}

	public interface UpdateCollectRoomClickListener {
		public void addCollectRoom(long id);
		public void deleteCollectRoom(long id);
	}

	public void onAddCollect(long id) {
		// Iterates over a copy of the keys, so a listener may add or remove listeners during its
		// callback without disturbing the loop.
		for (UpdateCollectRoomClickListener listener : new ArrayList<UpdateCollectRoomClickListener>(
				listeners.keySet())) {
			listener.addCollectRoom(id);
		}
		// History is updated after all listeners have been notified.
		configHistory(id,true);
	}

	public void onDeleteCollect(long id) {
		for (UpdateCollectRoomClickListener listener : new ArrayList<UpdateCollectRoomClickListener>(
				listeners.keySet())) {
			listener.deleteCollectRoom(id);
		}
		configHistory(id,false);
	}

	/**
	 * 更新浏览历史中对应房源的收藏状态
	 *
	 * @param isCollected
	 */
	private void configHistory(long id, boolean isCollected) {
		List<History> historys = MayiApplication.getInstance()
				.getHistoryManager().getHistoryDao().queryHistory();
		if (historys != null && historys.size() > 0) {
			for (int i = 0; i < historys.size(); i++) {
				History history = historys.get(i);
				int historyId = history.getId();
				// The int history id is widened to long for the comparison. Only the first
				// matching record is updated; the method then returns without scanning further.
				if (id == historyId) {
					history.setIscollected(isCollected);
					MayiApplication.getInstance().getHistoryManager()
							.getHistoryDao().updateHistory(history);
					return;
				}
			}
		}
	}
}
