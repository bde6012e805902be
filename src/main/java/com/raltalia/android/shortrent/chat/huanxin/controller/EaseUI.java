package com.raltalia.android.shortrent.chat.huanxin.controller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat UI's shared state: the chat screens in front (newest first) and the settings that the
 * chat rows read.
 */
public class EaseUI {

    private static EaseUI instance;

    private final List<Activity> activityList = new ArrayList<Activity>();

    /** Voice messages play through the speaker unless a provider says otherwise. */
    private final EaseSettingsProvider settingsProvider = new EaseSettingsProvider() {
        @Override
        public boolean isSpeakerOpened() {
            return true;
        }
    };

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The chat settings that the UI asks for.
     */
    public interface EaseSettingsProvider {
        boolean isSpeakerOpened();
    }
}
