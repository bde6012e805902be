package com.raltalia.android.shortrent.modules.quickfind.manager;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Count of landlords' answers to my quick-find requests that I have not read yet. It is refreshed
 * from the unread counts of the account (unReadQuickFindRoomNum) and the listeners (the badges)
 * hear each change.
 */
public class QuickFindManager {

    public interface QuickFindManagerListener {
        void onQuickFindUnReadCountChanged(int newCount);
    }

    private final List<QuickFindManagerListener> listeners = new ArrayList<QuickFindManagerListener>();
    private int unReadCount;
    private HttpRequest refreshRequest;

    public void addListener(QuickFindManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(QuickFindManagerListener listener) {
        listeners.remove(listener);
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
        for (QuickFindManagerListener listener : new ArrayList<QuickFindManagerListener>(listeners)) {
            listener.onQuickFindUnReadCountChanged(unReadCount);
        }
    }

    /**
     * Asks the server for the count; without an account there is none to ask for. A refresh
     * already running is not repeated.
     */
    public void refreshQuickFindCount() {
        if (refreshRequest != null || MayiApplication.getInstance().getAccount() == null) {
            return;
        }
        refreshRequest = MayiRequestFactory.createGetUnreadRequest();
        refreshRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                refreshRequest = null;
                if (content instanceof JSONObject) {
                    setUnReadCount(((JSONObject) content).optInt("unReadQuickFindRoomNum", 0));
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                refreshRequest = null;
            }
        });
        refreshRequest.start(MayiApplication.getInstance().getHttpEngine());
    }
}
