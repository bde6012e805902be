package com.raltalia.android.shortrent.chat.newmessage.dao;

import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojicon;

/**
 * The emojis offered by the input bar: Unicode emojis, which every text view draws itself, so
 * they need no pictures.
 */
public class EaseDefaultEmojiconDatas {

    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE01", "\uD83D\uDE06", "\uD83D\uDE05",
            "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE07", "\uD83D\uDE42", "\uD83D\uDE09", "\uD83D\uDE0D",
            "\uD83D\uDE18", "\uD83D\uDE0B", "\uD83D\uDE1B", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12",
            "\uD83D\uDE14", "\uD83D\uDE1F", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE20", "\uD83D\uDE33",
            "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\uD83C\uDF39", "\u2764\uFE0F", "\uD83C\uDF89", "\uD83C\uDFE0", "\uD83D\uDD11"
    };

    private static final EaseEmojicon[] DATA = createData();

    private static EaseEmojicon[] createData() {
        EaseEmojicon[] emojicons = new EaseEmojicon[EMOJIS.length];
        for (int i = 0; i < EMOJIS.length; i++) {
            emojicons[i] = new EaseEmojicon(0, EMOJIS[i]);
        }
        return emojicons;
    }

    public static EaseEmojicon[] getData() {
        return DATA;
    }
}
