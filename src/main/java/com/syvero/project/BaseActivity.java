package com.syvero.project;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ToastUtil;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the syvero screens that check for a new version of the app. doUpgrade is the
 * automatic check at start (mode 1), checkAppNewVersion the one the user asks for (mode 2); both
 * ask the upgrade API at the given url and hand its answer to the callback.
 */
public class BaseActivity extends com.syvero.base.core.BaseActivity {

    public final String TAG = getClass().getSimpleName();

    /** Whether the screen wants a signed-in user; screens open to any visitor set it to false. */
    protected boolean mNeedLogin = true;

    public Context getContext() {
        return this;
    }

    /** Starts the screen of the intent from a fragment (the merchant IM's launchers). */
    public static void startActivity(androidx.fragment.app.Fragment fragment, android.content.Intent intent) {
        fragment.startActivity(intent);
    }

    /** Starts the screen of the intent from a fragment, for a result to that fragment. */
    public static void startActivityForResult(androidx.fragment.app.Fragment fragment, android.content.Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * For a page under a transparent header (48dp, laid over its top): the scrolling container
     * starts below the header and scrolls under it.
     */
    public void FixScrollOnTransparentHeader(FrameLayout scrollContainer) {
        if (scrollContainer == null) {
            return;
        }
        int top = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        scrollContainer.setPadding(scrollContainer.getPaddingLeft(), Math.max(top, scrollContainer.getPaddingTop()),
                scrollContainer.getPaddingRight(), scrollContainer.getPaddingBottom());
        scrollContainer.setClipToPadding(false);
    }

    public interface UpgradeCallback {
        void onUpgradeInfo(GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfo);

        void onError(String message);

        void onComplete();
    }

    public void doUpgrade(Activity activity, String appId, String channelId, String level, String url,
                          boolean isRelease, int mode, UpgradeCallback callback) {
        requestUpgradeInfo(activity, appId, channelId, level, url, isRelease, mode, callback);
    }

    public void checkAppNewVersion(Activity activity, String appId, String channelId, String level, String url,
                                   boolean isRelease, int mode, UpgradeCallback callback) {
        requestUpgradeInfo(activity, appId, channelId, level, url, isRelease, mode, callback);
    }

    private void requestUpgradeInfo(Activity activity, String appId, String channelId, String level, String url,
                                    boolean isRelease, int mode, final UpgradeCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("channelId", channelId);
        params.put("level", level);
        params.put("isRelease", isRelease);
        params.put("mode", mode);
        new RequestConfig.Builder<GetUpgradeInfoResponse.GetUpgradeInfoContent>()
                .setUrl(url)
                .setParams(params)
                .setResponseType(GetUpgradeInfoResponse.class)
                .setTag(activity)
                .create(activity, new NetCallback<GetUpgradeInfoResponse.GetUpgradeInfoContent>() {
                    @Override
                    public void onNetSuccess(GetUpgradeInfoResponse.GetUpgradeInfoContent result, Object tag) {
                        if (callback == null) {
                            return;
                        }
                        callback.onUpgradeInfo(result);
                        callback.onComplete();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (callback == null) {
                            return;
                        }
                        callback.onError(error == null ? null : error.errorMessage);
                        callback.onComplete();
                    }
                });
    }
}
