/*
 * Serializable pairing of an int icon value with one InputMenuType, set either through the
 * two-argument constructor or through the setters.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;

public class InputMenuBean implements Serializable{
    private int iconDrawable;
    private InputMenuType menuType;

    /**
     * Leaves iconDrawable at 0 and menuType at null until the setters are called.
     */
    public InputMenuBean(){

    }

    public InputMenuBean(int iconDrawable,InputMenuType menuType){
        this.iconDrawable = iconDrawable;
        this.menuType = menuType;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public InputMenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(InputMenuType menuType) {
        this.menuType = menuType;
    }



    /**
     * Seven fixed menu kinds; each bean holds at most one of them.
     */
    public enum InputMenuType {
        emoji,
        quickReply,
        roomRent,
        voice,
        recommendRoom,
        call ,
        tenantOrder;
    }
}
