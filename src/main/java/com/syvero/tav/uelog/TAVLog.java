/*
 * Keeps a bounded, synchronized history of behaviour-log lines. Each writeLog call echoes the line
 * to logcat under the tag TAVLog and appends it. getLines hands out a copy, so a caller on any
 * thread gets a consistent snapshot that later writes do not change.
 */
package com.syvero.tav.uelog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** The app's behaviour log: the newest lines (at most 200) kept in memory and written to logcat. */
public class TAVLog {

    private static final int MAX_LINES = 200;
    private static final TAVLog INSTANCE = new TAVLog();
    private final LinkedList<String> lines = new LinkedList<>();

    public static TAVLog getInstance() {
        return INSTANCE;
    }

    public static TAVLog getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void writeLog(String line) {
        Log.i("TAVLog", String.valueOf(line));
        // String.valueOf turns a null line into the text null, so the list never holds null.
        lines.add(String.valueOf(line));
        // The oldest lines go first: with 200 lines stored, the 201st write removes the first.
        while (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
    }

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }
}
