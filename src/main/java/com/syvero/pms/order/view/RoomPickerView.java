/*
 * Picks a room with two side-by-side wheels: room types on the left and the rooms of the chosen
 * type on the right. buildItems turns RoomTypeOption data into a two-level PickerItem tree.
 * setItems fills both wheels and swaps the room wheel's list each time the type wheel stops.
 * setRoom preselects by ids, and the getters read the current selections, returning 0 or an empty
 * string when nothing is selected. setItems must run before setRoom, which walks the stored items.
 */
package com.syvero.pms.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvero.pms.model.RoomOption;
import com.syvero.pms.model.RoomTypeOption;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RoomPickerView extends LinearLayout {
    private WheelView<PickerItem> roomTypeWheel;
    private WheelView<PickerItem> roomWheel;
    private List<PickerItem> items;

    public RoomPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public RoomPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public RoomPickerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        initViews(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        roomTypeWheel = new WheelView<PickerItem>(context, attrs);
        roomWheel = new WheelView<PickerItem>(context, attrs);
        setOrientation(HORIZONTAL);
        // Both wheels share a zero width and weight 1, so they split the row's width equally.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(roomTypeWheel, layoutParams);
        addView(roomWheel, layoutParams);
    }

    /**
     * Only builds the tree and does not touch the wheels; the caller passes the result to
     * setItems. Ids become strings, so a unitTypeId of 12 becomes "12", which the int getters
     * later parse back.
     */
    public List<PickerItem> buildItems(List<RoomTypeOption> roomTypes) {
        List<PickerItem> result = new ArrayList<>();
        for (RoomTypeOption roomType : roomTypes) {
            PickerItem item = new PickerItem();
            item.id = "" + roomType.unitTypeId;
            item.name = roomType.unitTypeName;
            item.source = roomType;
            result.add(item);

            // children is created only by addChild, so a type with an empty rooms list keeps
            // children null, and the room wheel is then given null.
            for (RoomOption room : roomType.rooms) {
                PickerItem child = new PickerItem();
                child.id = "" + room.roomId;
                child.name = room.roomName;
                child.source = room;
                item.addChild(child);
            }
        }

        return result;
    }

    public void setItems(List<PickerItem> items) {

        this.items = items;
        // At first the room wheel shows the first type's rooms, matching the type wheel's starting
        // list.
        List<PickerItem> rooms = null;
        if (items != null && items.size() > 0) {
            PickerItem firstRoom = items.get(0);
            if (firstRoom != null) {
                rooms = firstRoom.children;
            }
        }
        roomTypeWheel.setList(items);
        roomWheel.setList(rooms);
        roomTypeWheel.setOnWheelStopListener(new WheelView.OnWheelStopListener() {
            @Override
            public void onWheelStop(int index) {
                // The lookup uses the field at stop time, so it always follows the list given to
                // the latest setItems call.
                if (RoomPickerView.this.items.get(index) != null) {
                    setRooms(RoomPickerView.this.items.get(index).children);
                }
            }
        });
    }

    private void setRooms(List<PickerItem> rooms) {
        if (rooms != null) {
            roomWheel.setList(rooms);
        } else {
            roomWheel.setList((List<PickerItem>) null);
        }
    }

    /**
     * Each selected item is added through toString, which returns its name, and then a full-width
     * comma. The last comma is then removed, so Double and 101 give Double，101; one missing
     * selection gives just the other name, and none gives an empty string.
     */
    public String getSelectedValue() {
        PickerItem roomType = roomTypeWheel.getSelectedItem();
        PickerItem room = roomWheel.getSelectedItem();
        StringBuilder result = new StringBuilder();
        if (roomType != null) {
            result.append(roomType);
            result.append("，");
        }
        if (room != null) {
            result.append(room);
            result.append("，");
        }

        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }

        return result.toString();
    }

    public PickerItem getSelectedRoomType() {
        return roomTypeWheel.getSelectedItem();
    }

    public PickerItem getSelectedRoom() {
        return roomWheel.getSelectedItem();
    }

    public int getRoomTypeId() {
        PickerItem roomType = roomTypeWheel.getSelectedItem();

        if (roomType == null || roomType.id == null) {
            return 0;
        }
        // The id is parsed as a decimal int, which works for ids built by buildItems from numeric
        // type ids.
        return Integer.parseInt(roomType.id);
    }

    public String getRoomTypeName() {
        PickerItem roomType = roomTypeWheel.getSelectedItem();

        if (roomType == null || roomType.name == null) {
            return "";
        }
        return roomType.name;
    }

    public int getRoomId() {
        PickerItem room = roomWheel.getSelectedItem();
        if (room == null || room.id == null) {
            return 0;
        }

        return Integer.parseInt(room.id);
    }

    public String getRoomName() {
        PickerItem room = roomWheel.getSelectedItem();
        if (room == null || room.name == null) {
            return "";
        }

        return room.name;
    }

    /**
     * Selects the first type whose id matches, loads its rooms, then selects the first room with a
     * matching id. If no type matches, neither wheel changes. If no room matches, the room wheel
     * keeps whatever selection setList leaves.
     */
    public void setRoom(String roomTypeId, String roomId) {
        for (int i = 0; i < items.size(); i++) {
            PickerItem item = items.get(i);
            if (item.id.equals(roomTypeId)) {
                roomTypeWheel.setSelection(i);
                if (item.children == null || item.children.size() <= 0) {
                    setRooms(null);
                    break;
                } else {
                    setRooms(item.children);
                    for (int j = 0; j < item.children.size(); j++) {
                        PickerItem room = item.children.get(j);
                        if (room.id.equals(roomId)) {
                            roomWheel.setSelection(j);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    public void setRoom(int roomTypeId, int roomId) {
        // Negative ids return without changing either wheel; otherwise the ids are compared as
        // decimal strings, the same way the String overload compares them.
        if (roomTypeId < 0 || roomId < 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            PickerItem item = items.get(i);
            if (item.id.equals(Integer.toString(roomTypeId))) {
                roomTypeWheel.setSelection(i);
                if (item.children == null || item.children.size() <= 0) {
                    setRooms(null);
                    break;
                } else {
                    setRooms(item.children);
                    for (int j = 0; j < item.children.size(); j++) {
                        PickerItem room = item.children.get(j);
                        if (room.id.equals(Integer.toString(roomId))) {
                            roomWheel.setSelection(j);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * An inner, non-static class, so each item is tied to the RoomPickerView that created it in
     * buildItems.
     */
    public class PickerItem {
        public String id;
        public String name;
        public List<PickerItem> children;
        public Object source;

        public void addChild(PickerItem child) {
            if (children == null) {
                children = new ArrayList<PickerItem>();
            }

            children.add(child);
        }

        @Override
        public String toString() {
            // getSelectedValue builds its text from this name.
            return name;
        }
    }
}
