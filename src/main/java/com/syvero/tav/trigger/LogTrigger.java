package com.syvero.tav.trigger;

import android.content.Context;

import com.syvero.tav.uelog.TAVLog;

/** Writes one line of a kind to the behaviour log. */
public class LogTrigger {

    private final String kind;

    protected LogTrigger(String kind) {
        this.kind = kind;
    }

    public static LogTrigger newLogTrigger(Context context) {
        return new LogTrigger("log");
    }

    public static LogTrigger newH5Trigger(Context context) {
        return new LogTrigger("h5");
    }

    /** A line with a tag ("" for none) and its content. */
    public void log(String tag, String content) {
        TAVLog.getInstance().writeLog(System.currentTimeMillis() + "*" + kind + "*" + tag + "*" + content);
    }

    /** A line sent by a hybrid page. */
    public void hybrid(String content) {
        log("hybrid", content);
    }
}
