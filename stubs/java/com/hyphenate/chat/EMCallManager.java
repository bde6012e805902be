package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HuanXin voice call manager (outside code with native parts). There is no IM
 * server, so no call can be made or answered: each attempt throws, and no call ever comes in.
 */
public class EMCallManager {

    private final List<EMCallStateChangeListener> listeners = new ArrayList<EMCallStateChangeListener>();

    EMCallManager() {
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isDirectCall() {
        return false;
    }

    public void makeVoiceCall(String username) throws HyphenateException {
        throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, "no IM server");
    }

    public void answerCall() throws HyphenateException {
        throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, "no IM server");
    }

    public void rejectCall() throws HyphenateException {
        throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, "no IM server");
    }

    public void endCall() throws HyphenateException {
        throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, "no IM server");
    }

    public void pauseVoiceTransfer() {
    }

    public void resumeVoiceTransfer() {
    }
}
