package web.share;

import android.content.Context;

import org.json.JSONObject;

/** The outcome of a page's share, as the app's ShareCallback reports it. */
public interface ShareResultListener {
    void onCallback(Context context, String apiName, JSONObject jsonData);
}
