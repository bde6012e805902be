package com.raltalia.android.shortrent.chat.newmessage.bean;

/**
 * One emoji of the input bar's emoji panel: the text put into the message and the picture shown
 * in the panel (0 when the emoji text draws itself).
 */
public class EaseEmojicon {

    public enum Type {
        /** a small emoji that goes into the text */
        NORMAL,
        /** a big picture sent on its own */
        BIG_EXPRESSION
    }

    private int icon;
    private String emojiText;
    private Type type;

    public EaseEmojicon(int icon, String emojiText) {
        this(icon, emojiText, Type.NORMAL);
    }

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }
}
