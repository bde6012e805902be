/*
 * EditText whose input connection sends soft-keyboard backspaces to an optional listener.
 * onCreateInputConnection wraps the platform connection in a DelKeyInputConnection. That wrapper
 * turns a one-character backward deleteSurroundingText into DEL key down and up events. Its
 * sendKeyEvent then hands each DEL down event to the listener instead of to the wrapped
 * connection. While no listener is set, all events and deletions pass through unchanged.
 */
package com.syvero.hotel.business.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ZanyEditText extends EditText {
    /**
     * This field is null by default, and while it is null deletion works normally.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public ZanyEditText(Context context) {
        super(context);
    }

    public ZanyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZanyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing mutable as true lets the wrapper's target be replaced later through setTarget.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener eventListener) {
        this.delKeyEventListener = eventListener;
    }

    public interface OnDelKeyEventListener {
        void onDelKeyEvent();
    }

    class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override public boolean sendKeyEvent(KeyEvent event) {
            // Only the down event is consumed here, so the matching up event still reaches the
            // wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                    delKeyEventListener != null) {
                delKeyEventListener.onDelKeyEvent();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backspace from a soft keyboard is turned into DEL key events
            if (beforeLength == 1 && afterLength == 0) {
                // Both events go through this.sendKeyEvent, so a set listener sees the down event.
                // The && skips the up event when the down event returns false.
                if (this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))) {
                    return true;
                }
                return false;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
