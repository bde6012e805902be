package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HuanXin IM client (outside code with native parts). There is no IM server
 * here: nobody is ever signed in, a login answers SERVER_NOT_REACHABLE and the client is never
 * connected.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private EMOptions options;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /** Kept only: the client never connects, so no listener is called. */
    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public String getCurrentUser() {
        return null;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (callback != null) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, "no IM server");
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
