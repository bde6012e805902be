package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu place suggestion search (outside code with a server behind it, not
 * served). No place service is reachable, so each query is answered on the main thread with a
 * result that holds no suggestions.
 */
public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult());
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
