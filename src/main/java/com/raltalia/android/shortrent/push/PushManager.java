/*
 * Keeps the device push token and its upload/bind state, persisted in the "push_manager_cache"
 * SharedPreferences. The constructor restores that cache, then registers listeners on the
 * PushTokenBinder and AccountManager. setDeviceToken compares the new token with the cached one
 * and checks login status, then asks the binder to upload, bind or unbind. The binder's success
 * callbacks advance and persist the state. On devices where neither AndroidRomUtil ROM check
 * matches, they also repeat the same operation for a separately stored "push_token" through
 * RequestFactory. Login and logout events bind or unbind the current token, and handlePushContent
 * forwards payloads to PushDataHandler.
 */
package com.raltalia.android.shortrent.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.raltalia.pushlib.manager.PushTokenBinder;
import com.raltalia.pushlib.utils.AndroidRomUtil;

public class PushManager {
	private static final String PUSH_TOKEND_CACHE_PREFERENCE_NAME = "push_manager_cache";
	private Logger logger = new Logger(PushManager.class);
	private Context context;
	private PushTokenBinder tokenBinder;
	/**
	 * Holds null until a cached token loads or setDeviceToken receives a non-empty one. The
	 * login/logout listeners do nothing while it is null.
	 */
	private String deviceToken = null;
	private PushTokenState tokenState = PushTokenState.PushTokenStateWaitingUpload;
	private PushDataHandler dataHandler = new PushDataHandler();
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();

	private static final String PUSH_TOKEN_CACHED_KEY = "push_token_cached_key";
	private static final String PUSH_TOKEN_STATE_CACHED_KEY = "push_token_state_cached_key";

	/**
	 * The cache loads before the listeners are registered, so token and state are restored before
	 * any binder or account callback can run.
	 */
	public PushManager(Context context) {
		this.context = context;
		loadCache();
		setupListener();
	}

	public Context getContext() {
		return context;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		// Null or empty tokens are ignored. updateTokenState must run before cacheToken, because
		// it compares the new token with the previously cached one. Caching first would make every
		// token look unchanged.
		if(!TextUtils.isEmpty(deviceToken)){
			this.deviceToken = deviceToken;
			updateTokenState();
			cacheToken(this.deviceToken);
		}
	}

	private PushTokenState getTokenState(){
		return this.tokenState;
	}

	private void setTokenState(PushTokenState tokenState){
		// The state is written to preferences only when it actually changes.
		if(this.tokenState != tokenState){
			this.tokenState = tokenState;
			cacheTokenState(tokenState);
		}
	}

	public PushTokenBinder getTokenBinder() {
		// Created lazily, but setupListener calls this from the constructor, so the field is
		// non-null afterwards. The account listener depends on that when it uses the field
		// directly.
		if (tokenBinder == null) {
			tokenBinder = new PushTokenBinder();
		}
		return tokenBinder;
	}

	public void handlePushContent(String pushContent){
		logger.i("received push content:%s",pushContent);
		dataHandler.handleData(pushContent);
	}

	private void updateTokenState(){
		System.out.println("push:token="+deviceToken);
		System.out.println("push:tokenState="+tokenState);
		// Same token as cached: logged in and not yet bound means bind; logged out and bound means
		// unbind; logged out in any other state means upload again. Logged in and already bound
		// does nothing. A new token, for example "B" when "A" is cached, binds if logged in and
		// otherwise uploads, whatever the state.
		if(deviceToken.equals(getCacheToken())){
			if(MayiApplication.getInstance().getAccount() != null && tokenState != PushTokenState.PushTokenStateBinded){//用户已登录并且token未绑定用户
				getTokenBinder().bindUserAndTokend(MayiApplication.getInstance().getAccount().getUserId(), deviceToken);
			}else if(MayiApplication.getInstance().getAccount() == null && tokenState == PushTokenState.PushTokenStateBinded){
				getTokenBinder().unbindToken(deviceToken);
			}else if(MayiApplication.getInstance().getAccount() == null){
				getTokenBinder().uploadToken(deviceToken);
			}
		}else {
			if(MayiApplication.getInstance().getAccount() != null) {
				getTokenBinder().bindUserAndTokend(MayiApplication.getInstance().getAccount().getUserId(), deviceToken);
			}else if(MayiApplication.getInstance().getAccount() == null) {
				getTokenBinder().uploadToken(deviceToken);
			}
		}
	}

	private void loadCache(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_TOKEND_CACHE_PREFERENCE_NAME, Context.MODE_PRIVATE);
		deviceToken = sharedPreferences.getString(PUSH_TOKEN_CACHED_KEY, null);
		// The state is stored as an enum ordinal, so reordering PushTokenState changes what cached
		// ints mean. A stored int outside the constant range would throw here.
		tokenState = PushTokenState.values()[sharedPreferences.getInt(PUSH_TOKEN_STATE_CACHED_KEY, PushTokenState.PushTokenStateWaitingUpload.ordinal())];
		logger.i("cached device token:%s",deviceToken);
		logger.i("cached device token state:%s",tokenState.name());
	}

	private void cacheToken(String token){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_TOKEND_CACHE_PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PUSH_TOKEN_CACHED_KEY, token);
		// commit writes synchronously, so a later getCacheToken sees the new value.
		editor.commit();
	}

	private String getCacheToken(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_TOKEND_CACHE_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Log.i("info_token", sharedPreferences.getString(PUSH_TOKEN_CACHED_KEY, ""));
		// The default here is "" rather than null. A non-empty device token therefore never
		// matches when nothing is cached, and falls into the new-token branch.
		return sharedPreferences.getString(PUSH_TOKEN_CACHED_KEY, "");
	}

	private void cacheTokenState(PushTokenState tokenState){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_TOKEND_CACHE_PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PUSH_TOKEN_STATE_CACHED_KEY, tokenState.ordinal());
		editor.commit();
	}

	private void setupListener(){
		getTokenBinder().setListener(new PushBinderListenerImpl());
		getTokenBinder().setLocationListener(new InitLocationImpl());
		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
	}

	private enum PushTokenState{
		PushTokenStateWaitingUpload,
		PushTokenStateUploaded,
		PushTokenStateUnBinded,
		PushTokenStateBinded
	}

	/**
	 * Called by PushTokenBinder after server operations succeed. Each callback records the new
	 * state, and the legacy-token requests that follow never change that state.
	 */
	private class PushBinderListenerImpl implements PushTokenBinder.PushTokenBinderListener {

		@Override
		public void onTokenBinderUploadTokenSuccess() {
			logger.i("onTokenBinderUploadTokenSuccess");
			setTokenState(PushTokenState.PushTokenStateUploaded);

			//刷新旧版本的token
			if(!AndroidRomUtil.isEMUI() && !AndroidRomUtil.isMIUI()) {
				// This legacy token is read from SharedPreferencesUtil under "push_token", a
				// separate store from this class's cache. Its result is only printed.
				String push_token = SharedPreferencesUtil.getString(BaseApplication.getContext(), "push_token");
				HttpRequest request = RequestFactory.createUploadTokenRequest(push_token);
				request.setResponseHandler(new ApiResponseHandler() {
					@Override
					public void onSuccess(Object data) {
						super.onSuccess(data);
						System.out.println("data-old:跟新token成功!");
					}

					@Override
					public void onFailure(Exception e) {
						super.onFailure(e);
						System.out.println("data-old:跟新token失败!");
					}
				});
				BaseApplication.getInstance().getHttpEngine().submitRequest(request);
			}
		}

		@Override
		public void onTokenBinderBindTokenSuccess() {
			logger.i("onTokenBinderBindTokenSuccess");
			setTokenState(PushTokenState.PushTokenStateBinded);

			//处理旧版本token
			if(!AndroidRomUtil.isEMUI() && !AndroidRomUtil.isMIUI()) {
				String push_token = SharedPreferencesUtil.getString(BaseApplication.getContext(), "push_token");
				// Reads the current account's userId, so this relies on a logged-in user being
				// present when the bind succeeds.
				HttpRequest request = RequestFactory.createBindUserAndTokenRequest(push_token, MayiApplication.getInstance().getAccount().getUserId());
				request.setResponseHandler(new ApiResponseHandler() {
					@Override
					public void onSuccess(Object data) {
						super.onSuccess(data);
						System.out.println("data-old:绑定token成功!");
					}

					@Override
					public void onFailure(Exception e) {
						super.onFailure(e);
						System.out.println("data-old:绑定token失败!");
					}
				});
				BaseApplication.getInstance().getHttpEngine().submitRequest(request);
			}
		}

		@Override
		public void onTokenBinderUnbindSuccess() {
			logger.i("onTokenBinderUnbindSuccess");
			setTokenState(PushTokenState.PushTokenStateUnBinded);

			//处理旧版本token
			if(!AndroidRomUtil.isEMUI() && !AndroidRomUtil.isMIUI()) {
				String push_token = SharedPreferencesUtil.getString(BaseApplication.getContext(), "push_token");
				HttpRequest request = RequestFactory.createUnbindTokenRequest(push_token);
				request.setResponseHandler(new ApiResponseHandler() {
					@Override
					public void onSuccess(Object data) {
						super.onSuccess(data);
						System.out.println("data-old:解绑token成功!");
					}

					@Override
					public void onFailure(Exception e) {
						super.onFailure(e);
						System.out.println("data-old:解绑token失败!");
					}
				});

				BaseApplication.getInstance().getHttpEngine().submitRequest(request);
			}
		}
	}

	private class InitLocationImpl implements PushTokenBinder.InitLocationListener{

		@Override
		public void onInitLocation(String channelId) {
			MayiApplication.getInstance().initLocationInteface(channelId);
		}

	}

	private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {

		@Override
		public void onUserLogedin() {
			logger.i("onUserLogedin");
			if (getDeviceToken() != null) {
				// Login binds and logout unbinds directly, without checking tokenState. The
				// success callbacks then update the state.
				tokenBinder.bindUserAndTokend(MayiApplication.getInstance().getAccount().getUserId(), getDeviceToken());
			}
		}

		@Override
		public void onUserLogedout() {
			logger.i("onUserLogedout");
			if (getDeviceToken() != null) {
				tokenBinder.unbindToken(getDeviceToken());
			}
		}
	}
}
