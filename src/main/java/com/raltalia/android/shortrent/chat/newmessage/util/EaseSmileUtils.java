package com.raltalia.android.shortrent.chat.newmessage.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Turns message text into what a chat bubble shows. The emojis of the input bar are Unicode
 * characters (EaseDefaultEmojiconDatas), which draw themselves, so the text keeps its own
 * characters and spans (links) unchanged.
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
