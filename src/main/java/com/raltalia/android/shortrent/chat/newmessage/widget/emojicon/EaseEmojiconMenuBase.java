/*
 * Holds the listener that subclasses such as EaseEmojiconMenu call when an emoji or the delete key
 * is tapped; it stays null until setEmojiconMenuListener runs.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojicon;

/**
 * Base of the emoji panel: tells its listener which emoji was tapped or that delete was.
 */
public class EaseEmojiconMenuBase extends LinearLayout {

    /**
     * Null until set, so subclasses check it before each call.
     */
    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseEmojiconMenuBase(Context context) {
        super(context);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }
}
