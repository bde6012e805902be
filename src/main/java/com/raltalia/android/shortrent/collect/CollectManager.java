/*
 * Tells registered listeners when a room is collected or uncollected, then sets the collected flag
 * on that room's stored browsing-history record. A lazily created single instance keeps the
 * listeners as weak map keys, so a listener that nothing else references can drop out without
 * removeListener.
 */
package com.raltalia.android.shortrent.collect;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.History;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CollectManager {
    private static CollectManager collectManager;
    /** 监听器列表*/
    private WeakHashMap<UpdateCollectRoomClickListener, Void> listeners = new WeakHashMap<UpdateCollectRoomClickListener, Void>();

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static CollectManager getInstance() {
        if(collectManager == null) {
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

    public void onAddCollect(long roomId) {
        // Iterates over a copy of the keys, so a listener that adds or removes listeners inside
        // its callback does not change the map during iteration.
        for (UpdateCollectRoomClickListener aListener : new ArrayList<UpdateCollectRoomClickListener>(listeners.keySet())) {
            aListener.addCollectRoom(roomId);
        }
        
        //修改历史浏览缓存
        configHistory(roomId, true);
        
    }
    
    public void onDeleteCollect(long roomId) {
        for (UpdateCollectRoomClickListener aListener : new ArrayList<UpdateCollectRoomClickListener>(listeners.keySet())) {
            aListener.deleteCollectRoom(roomId);
        }
        
        //修改历史浏览缓存
        configHistory(roomId, false);
    }
    
    /**
     * Loads every history record and updates only the first one whose id matches; no history or no
     * match leaves storage unchanged.
     */
    private void configHistory(long roomId, boolean collected) {
        List<History> historys = MayiApplication.getInstance().getHistoryManager().getHistoryDao().queryHistory();
        if (historys == null || historys.size() <= 0) {
            return;
        }
        for (int i = 0; i < historys.size(); i++) {
            History history = historys.get(i);
            // The int id widens to long for the comparison with roomId.
            int historyRoomId = history.getId();
            if (roomId == historyRoomId) {//找到roomId对应的对象
                history.setIscollected(collected);
                MayiApplication.getInstance().getHistoryManager().getHistoryDao().updateHistory(history);
                return;
            }
        }
    }
    
    public interface UpdateCollectRoomClickListener {

        /**
         * 添加收藏
         *
         * @param roomId 房间ID
         */
        public void addCollectRoom(long roomId);
        
        /**
         * 取消收藏
         *
         * @param roomId 房间ID
         */
        public void deleteCollectRoom(long roomId);

    }
}
