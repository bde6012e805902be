/*
 * Fans calendar-day and room-list update events out to listeners that are held only weakly. Each
 * of the two registries is a WeakHashMap with null values used as a set, so a listener nobody else
 * references can be collected without being removed. Registering the same listener twice keeps one
 * entry. Broadcasts call every listener present at call time, on the caller's thread.
 */
package com.raltalia.landlord.pages.calendar.manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

public class CalendarUpdateManager {
    public  interface UpdateCalendarItemListener {
        void UpdateCalendarDayInfo(Date start, Date end, long price,
                                   int stock, boolean isRented);
    }

    public  interface UpdateRoomListListener {
        void UpdateRoomListInfo();
    }

    /**
     * Values are always null; only the keys matter, and equal keys collapse into one entry.
     */
    private WeakHashMap<UpdateCalendarItemListener, Void> listeners = new WeakHashMap<UpdateCalendarItemListener, Void>();

    private WeakHashMap<UpdateRoomListListener, Void> updateRoomListlisteners = new WeakHashMap<UpdateRoomListListener, Void>();

    public void addListener(UpdateCalendarItemListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(UpdateCalendarItemListener listener) {
        listeners.remove(listener);
    }

    /**
     * 删除所有日历监听器
     */
    public void removeAllListener() {
        // Iterates a copied key list so that removing entries does not disturb the live key set
        // while looping.
        for(UpdateCalendarItemListener listener: new ArrayList<>(listeners.keySet())){
            listeners.remove(listener);
        }
    }
    public void addUpdateRoomListListener(UpdateRoomListListener listener) {
        updateRoomListlisteners.put(listener, null);
    }

    public void removeUpdateRoomListListener(UpdateRoomListListener listener) {
        updateRoomListlisteners.remove(listener);
    }

    public void updateCalendarData(Date start, Date end, long price,
                                   int stock, boolean isRented) {
        // The snapshot lets a listener add or remove listeners inside its callback without
        // breaking the loop, and it holds each listener strongly until the loop ends.
        for (UpdateCalendarItemListener aListener : (new ArrayList<>(
                listeners.keySet()))) {
            aListener.UpdateCalendarDayInfo(start, end, price, stock, isRented);
        }
    }

    public void updateRoomListData() {
        for (UpdateRoomListListener aListener : (new ArrayList<>(
                updateRoomListlisteners.keySet()))) {
            aListener.UpdateRoomListInfo();
        }
    }
}
