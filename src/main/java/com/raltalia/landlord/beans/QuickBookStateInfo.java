/*
 * Groups three parts of the settings page: a nested QuickBookState for the account banner, the
 * deposit figures, and a list of QuickBookRoom entries, each with its own on/off flag. Every
 * member is a plain field with a getter and setter. Each class here is Serializable, so the whole
 * tree can be serialized together.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The quick-book settings: the account's state (icon 1 smile, 2 warn, 3 sad; stateColor 1 green,
 * 2 red), the deposit paid (fen) and the rooms with their quick-book switch.
 */
public class QuickBookStateInfo implements Serializable {
    private QuickBookState quickBookState;
    /**
     * Fen in an int: 50000 means 500 yuan.
     */
    private int amount;
    private String amountDesc;
    /**
     * Null until set; callers check for null as well as an empty list.
     */
    private ArrayList<QuickBookRoom> quickBookRoomList;

    /**
     * Static, so it can be created and serialized without an outer instance.
     */
    public static class QuickBookState implements Serializable {
        /**
         * An int code (1, 2 or 3), unlike QuickBookRoom.icon, which is a string.
         */
        private int icon;
        private String stateDesc;
        private int stateColor;
        private String desc;
        /**
         * Kept as text, so any formatting of the number is preserved.
         */
        private String phone;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public int getStateColor() {
            return stateColor;
        }

        public void setStateColor(int stateColor) {
            this.stateColor = stateColor;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class QuickBookRoom implements Serializable {
        private String roomId;
        private String title;
        private String icon;
        /**
         * The room's quick-book switch; it defaults to false, so an unset room reads as off.
         */
        private boolean state;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Bean-style name for the boolean, so tools that bind by accessors see a property called
         * state.
         */
        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }

    public QuickBookState getQuickBookState() {
        return quickBookState;
    }

    public void setQuickBookState(QuickBookState quickBookState) {
        this.quickBookState = quickBookState;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }

    public ArrayList<QuickBookRoom> getQuickBookRoomList() {
        return quickBookRoomList;
    }

    public void setQuickBookRoomList(ArrayList<QuickBookRoom> quickBookRoomList) {
        this.quickBookRoomList = quickBookRoomList;
    }
}
