package com.syvero.hy.webview;

import android.content.Intent;

/**
 * A listener that a plugin adds to its page while it waits for something outside the page (an
 * activity result, a new intent, the page coming back). The page hands on its events to every
 * listener it holds; {@link #onRemove()} runs when the listener is taken off or the page closes.
 */
public class HyPageStatus {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRemove() {
    }
}
