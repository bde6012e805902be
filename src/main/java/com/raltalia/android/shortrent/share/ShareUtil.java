/*
 * Starts a social-share post through a UMSocialService and reports how it ended. Both public entry
 * points return at once on a null activity and check the network before posting. When offline they
 * show a toast and clear the controller's listeners instead of posting. Each post gets a singleton
 * listener that getInstance re-initialises with the current controller and activity, so
 * overlapping posts share one listener's fields. On completion the listener toasts the result,
 * clears the controller's listeners and drops its activity reference. The request variant also
 * reports a successful share to the server and calls back with the sign.
 */
package com.raltalia.android.shortrent.share;

import android.app.Activity;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareUtil {

	public interface OnShareResultListener {
		/**
		 * Receives the sign passed to onRequestShare, and only after a post completes with code
		 * 200.
		 */
		void onShareSuccess(long sign);
	}

	public static final int SHARE_TYPE_WEIXIN_CIRCLE = 0;
	public static final int SHARE_TYPE_WEIXIN = 1;


	public static void onShare(Activity activity, final UMSocialService mController, SHARE_MEDIA share_media) {
		if (activity == null) {
			return;
		}
		// The analytics event is logged before posting, so it counts share attempts rather than
		// successes.
		if(NetworkUtil.isNetworkAvailable(activity)) {
			MobclickAgent.onEvent(activity, "share_click");
			mController.postShare(activity, share_media, CSnsListener.getInstance(mController, activity));
		} else {
			ToastUtils.showToast(activity, R.string.tip_network_unavailable);
			// Clears the controller's listeners even though nothing was posted, matching what
			// onComplete does after a post.
			mController.getConfig().cleanListeners();
		}
	}

	static class CSnsListener implements SocializeListeners.SnsPostListener {

		UMSocialService mController;
		Activity activity;
		private static CSnsListener instance = null;

		/**
		 * Reuses one shared instance and overwrites its controller and activity on every call, so
		 * onComplete sees the most recent caller's values.
		 */
		public static synchronized CSnsListener getInstance(UMSocialService mController, Activity activity) {
			if (instance == null) {
				instance = new CSnsListener();
			}
			instance.init(mController, activity);
			return instance;
		}

		public CSnsListener() {
		}

		private void init(UMSocialService mController, Activity activity) {
			this.mController = mController;
			this.activity = activity;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

			// Only 200 counts as success. Any other code goes into the failure toast in brackets,
			// and -101 also gets an extra message, e.g. "[-101] " followed by that text.
			if(eCode == 200){
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			} else {
				String eMsg = "";
				if(eCode == -101){
					eMsg = "没有授权";
				}
				Toast.makeText(activity, "分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
			}

			// Clearing the listeners and nulling the activity after the toast keeps the singleton
			// from holding the activity between shares.
			mController.getConfig().cleanListeners();
			activity = null;
		}
	}

	public static void onRequestShare(Activity activity, final UMSocialService mController, SHARE_MEDIA share_media, long sign, int type, OnShareResultListener listener) {
		if (activity == null) {
			return;
		}
		if (NetworkUtil.isNetworkAvailable(activity)) {
			MobclickAgent.onEvent(activity, "share_click");
			mController.postShare(activity, share_media, CSnsRequestPostListener.getInstance(mController, activity, sign, type, listener));
		} else {
			ToastUtils.showToast(activity, R.string.tip_network_unavailable);
			mController.getConfig().cleanListeners();
		}
	}

	/**
	 * 分享成功后上报分享结果
	 */
	static class CSnsRequestPostListener implements SocializeListeners.SnsPostListener {

		UMSocialService mController;
		Activity activity;
		long orderId;
		int type;
		OnShareResultListener shareResultListener;
		private static CSnsRequestPostListener instance = null;

		public static synchronized CSnsRequestPostListener getInstance(UMSocialService mController, Activity activity, long orderId, int type, OnShareResultListener listener) {
			if (instance == null) {
				instance = new CSnsRequestPostListener();
			}
			instance.init(mController, activity, orderId, type, listener);
			return instance;
		}

		public CSnsRequestPostListener() {
		}

		private void init(UMSocialService mController, Activity activity, long orderId, int type, OnShareResultListener listener) {
			this.mController = mController;
			this.activity = activity;
			this.orderId = orderId;
			this.type = type;
			this.shareResultListener = listener;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

			if(eCode == 200){
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
				// userId stays -1 when no account is present, and that -1 is sent in the report.
				long userId = -1;
				MayiAccount account = MayiApplication.getInstance().getAccount();
				if (MayiApplication.getInstance().getAccount() != null){
					userId = account.getUserId();
				}
				// The second argument is fixed at 0, and orderId carries the sign given to
				// onRequestShare. No response handler is set on this request here.
				HttpRequest wpRequest = MayiRequestFactory.createShareSuccessRequest(userId, 0, orderId, type);
				MayiApplication.getInstance().getHttpEngine().submitRequest(wpRequest);
				if (shareResultListener != null){
					shareResultListener.onShareSuccess(orderId);
				}

			} else {
				String eMsg = "";
				if(eCode == -101){
					eMsg = "没有授权";
				}
				Toast.makeText(activity, "分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
			}

			// shareResultListener is cleared too, so a later post that reuses this singleton
			// cannot call back an earlier caller.
			mController.getConfig().cleanListeners();
			activity = null;
			shareResultListener = null;
		}
	}

}
