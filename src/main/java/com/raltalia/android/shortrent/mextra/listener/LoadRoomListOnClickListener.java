/*
 * Declares one callback that receives an item position and the SValidRoomType at that position.
 */
package com.raltalia.android.shortrent.mextra.listener;

import com.raltalia.android.shortrent.beans.city.SValidRoomType;

public interface LoadRoomListOnClickListener {
    void onItemLoadRoomListListener(int position, SValidRoomType roomType);
}
