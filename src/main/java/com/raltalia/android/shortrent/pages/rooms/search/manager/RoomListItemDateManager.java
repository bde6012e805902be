/*
 * Keeps one shared registry of room list items that show check-in and check-out dates, and
 * forwards each date change to all of them. Listeners are held as weak keys, so an item that is
 * otherwise unreachable drops out without removeListener.
 */
package com.raltalia.android.shortrent.pages.rooms.search.manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

/**
 * 房源列表日期文字监听管理类
 */
public class RoomListItemDateManager {
    private static RoomListItemDateManager roomListItemDateManager;

    public static RoomListItemDateManager getInstance() {
        if (roomListItemDateManager == null) {
            roomListItemDateManager = new RoomListItemDateManager();
        }
        return roomListItemDateManager;
    }

    public static interface UpdateRoomItemDateTextListener {
        /** 更新文字数据 */
        void onRoomItemDateText(Date checkInDate, Date checkOutDate);
    }

    /**
     * Used as a weak set; the Void values are always null.
     */
    private WeakHashMap<UpdateRoomItemDateTextListener, Void> listeners = new WeakHashMap<>();

    /** 房源item 日期文字监听绑定 */
    public void addListener(UpdateRoomItemDateTextListener listener) {
        listeners.put(listener, null);
    }

    /** 房源item 日期文字监听解绑 */
    public void removeListener(UpdateRoomItemDateTextListener listener) {
        listeners.remove(listener);
    }

    /** 房源item 日期文字监听全部解绑 */
    public void removeAllListeners() {
        listeners.clear();
    }

    /** 代理转发*/
    public void onListItemDateTextChanged(Date inDate, Date outDate) {
        // Iterates over a copy, so listeners may add or remove themselves during the callback
        // without changing the collection being walked.
        ArrayList<UpdateRoomItemDateTextListener> arrayList = new ArrayList<UpdateRoomItemDateTextListener>(
                listeners.keySet());
        for (UpdateRoomItemDateTextListener aListener : arrayList) {
            aListener.onRoomItemDateText(inDate, outDate);
        }
    }
}
