package com.syvero.hotel.main;

import android.view.KeyEvent;

/**
 * The home hands each key to the tab in front first; a tab that implements KeyHandler and returns
 * true keeps it.
 */
public class HomeKeyDispatcher {

    public interface KeyHandler {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
