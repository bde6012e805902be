/*
 * Serves the page's app.login call, choosing by model.action between four things: reporting the
 * current login, starting a login screen, subscribing to login-state events, or setting a user
 * from the page's own id and token. Replies carry userId and userToken from AppInsntance's current
 * user. Results arrive by two paths. A LoginPageStatus handles the login screen's activity result
 * with request code 32. LoginEventListener objects registered with AnalyticsTracker reply once an
 * event with code 16 arrives, then remove themselves from eventListeners.
 */
package com.syvero.hy.browser.plugin.business;

import android.content.Intent;

import com.syvero.base.util.StringUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyPageStatus;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;
import event.AnalyticsTracker;
import plugin.base.JsBridgeHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends JsBridgeHandler<LoginPlugin.LoginModel, Object> {
	/**
	 * When a FlashChange is set, each method here forwards to it and returns without running its
	 * body.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -7831058292750842673L;

	/**
	 * Keeps a reference to each pending LoginEventListener. Entries are added in action 3 and in
	 * setUserInfo, and are removed only by the listener itself on event code 16.
	 */
	private List<LoginPlugin.LoginEventListener> eventListeners = new ArrayList();

	@Override
	@JsApi(name = "app.login")
	public void onParsed(PluginContext pCtx, LoginModel model, String apiName) throws JSONException {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/plugin/business/LoginPlugin$LoginModel;Ljava/lang/String;)V", this, pCtx, model, apiName);
			return;
		}
		// A null model gets no reply at all.
		if (model == null) {
			return;
		}

		switch (model.action) {
			// 静默登录
			case 1:
				// Action 1 never opens a screen: a logged-out user is reported at once as
				// ERROR_DATA_ACTUIRE_FAILED.
				if (AppInsntance.getInstance().isLogin()) {
					JSONObject responseData = new JSONObject();
					responseData.put("userId", AppInsntance.getInstance().getUser().userID);
					responseData.put("userToken", AppInsntance.getInstance().getUser().userToken);
					respond(pCtx, responseData);
				} else {
					sendStatus(pCtx, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
				}
				break;

			// 手动登录
			case 2:
				if (AppInsntance.getInstance().isLogin()) {
					JSONObject responseData = new JSONObject();
					responseData.put("userId", AppInsntance.getInstance().getUser().userID);
					responseData.put("userToken", AppInsntance.getInstance().getUser().userToken);
					respond(pCtx, responseData);
				} else {
					// The page status is registered before the login screen is opened with request
					// code 32, which is the code LoginPageStatus checks for.
					pCtx.webView.addHyPageStatus(new LoginPageStatus(pCtx));
					RouterModel routerModel = new RouterModel.Builder().target("login").build();
					RouterNavigator.navigateForResult(pCtx.webView.getContext(), routerModel, 32);
				}
				break;

			// 登录状态变化通知
			case 3:
				// Creating the listener registers it with AnalyticsTracker. It replies only on a
				// later event with code 16, so this case sends no immediate response.
				LoginEventListener listener = new LoginEventListener(pCtx);
				eventListeners.add(listener);
				AnalyticsTracker.post(100);
				break;

			// 设置userInfo
			case 4:
				// Checks run in order, so a request missing both values reports only the userId
				// error. An already logged-in user gets 10011 rather than having the user
				// replaced.
				if (StringUtils.isEmpty(model.userId)) {
					sendResult(pCtx, 10003, "userId 为空", null);
				} else if (StringUtils.isEmpty(model.userToken)) {
					sendResult(pCtx, 10003, "userToken 为空", null);
				} else if (AppInsntance.getInstance().isLogin()) {
					sendResult(pCtx, 10011, "用户已是登录状态，请调用ReLogin", null);
				} else {
					setUserInfo(pCtx, model.userId, model.userToken);
				}
				break;

			default:
				// Reached for any action outside 1 to 4, including 0.
				sendResult(pCtx, 10002, "action 参数类型错误", null);
		}

	}

	/**
	 * 写入用户信息
	 */
	private void setUserInfo(PluginContext pCtx, String userId, String userToken) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", this, pCtx, userId, userToken);
			return;
		}

		// This method sends no reply itself. The reply for action 4 can only come from this
		// listener when an event with code 16 arrives.
		LoginEventListener listener = new LoginEventListener(pCtx);
		eventListeners.add(listener);

		RouterModel setUserModel = new RouterModel.Builder().target("setUserMethod")
				.param("user_id_key", userId)
				.param("user_token_key", userToken).build();
		RouterNavigator.navigate(pCtx.webView.getContext(), setUserModel);

		RouterModel refreshModel = new RouterModel.Builder().target("refreshUserInfoMethod")
				.param("delay_key", 0).build();
		RouterNavigator.navigate(pCtx.webView.getContext(), refreshModel);

	}

	public class LoginEventListener {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = -20791148818596490L;

		private PluginContext pluginContext;

		public LoginEventListener(PluginContext pluginContext) {
			this.pluginContext = pluginContext;
			AnalyticsTracker.register(this);
		}

		public void onEvent(AnalyticsTracker.CloseEventMessage event) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("onEvent.(Lhb/a$a;)V", this, event);
				return;
			}
			// Events with other codes are ignored, and the listener stays registered.
			if (event.getCode() == 16) {
				// 结束监听器，并向页面发送登录成功
				try {
					// A missing user, or a JSONException from put, turns into
					// ERROR_DATA_ACTUIRE_FAILED. Either way, the listener then unregisters from
					// AnalyticsTracker and leaves the plugin's list.
					if (AppInsntance.getInstance().getUser() != null) {
						JSONObject responseData = new JSONObject();
						responseData.put("userId", AppInsntance.getInstance().getUser().userID);
						responseData.put("userToken", AppInsntance.getInstance().getUser().userToken);
						respond(pluginContext, responseData);
					} else {
						sendStatus(pluginContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
					}
				} catch (Exception e) {
					sendStatus(pluginContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
				}
				AnalyticsTracker.unregister(this);
				getEventListeners(LoginPlugin.this).remove(this);
			}
		}
	}

	public class LoginPageStatus extends HyPageStatus {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = 2868265696809500755L;

		private PluginContext pluginContext;

		public LoginPageStatus(PluginContext pluginContext) {
			this.pluginContext = pluginContext;
		}


		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("a.(IILandroid/content/Intent;)V", this, requestCode,resultCode, data);
				return;
			}
			super.onActivityResult(requestCode, resultCode, data);
			// Only request code 32 is handled, and resultCode is not checked, so the reply depends
			// only on whether a user is present when the screen returns. Other request codes leave
			// this status registered.
			if (requestCode == 32) {
				try {
					if (AppInsntance.getInstance().getUser() != null) {
						JSONObject responseData = new JSONObject();
						responseData.put("userId", AppInsntance.getInstance().getUser().userID);
						responseData.put("userToken", AppInsntance.getInstance().getUser().userToken);
						respond(pluginContext, responseData);
					} else {
						sendStatus(pluginContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
					}
				} catch (Exception e) {
					sendStatus(pluginContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
				} finally {
					// The finally block removes the status even if building the reply throws.
					pluginContext.webView.removePageStatus(this);
				}
			}
		}
	}

	/**
	 * Parsed request for app.login: action selects the branch in onParsed, while userId and
	 * userToken are read only by action 4.
	 */
	public static class LoginModel implements Serializable {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = 8178028386683646368L;
		public int action;
		public String userId;
		public String userToken;
	}

	@Override
	public void onResult(PluginContext pCtx, String resultCode, Object result) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, pCtx, resultCode, result);
			return;
		}

	}

	/**
	 * Static accessor through which a LoginEventListener reaches its outer plugin's list to remove
	 * itself.
	 */
	public static List getEventListeners(LoginPlugin plugin) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (List) change._access$dispatch("a.(Lcom/syvero/hy/browser/plugin/business/LoginPlugin;)Ljava/util/List;", plugin);
		}
		return plugin.eventListeners;
	}
}
