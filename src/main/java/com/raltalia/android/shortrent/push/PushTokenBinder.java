/*
 * Sends three kinds of push-token requests: upload a device token, bind it to a user id, and
 * unbind it. Each request is built by RequestFactory, given a response handler and submitted to
 * the application's HTTP engine. Every entry point first calls cancelProcess, so starting any
 * request aborts whichever earlier one is still stored. Successes are forwarded to an optional
 * listener. Failures are only printed, with no listener callback.
 */
package com.raltalia.android.shortrent.push;

import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;

/**
 * 上传、绑定与解绑推送token
 */
public class PushTokenBinder {
	
	/**
	 * Holds the latest request of each kind so cancelProcess can cancel it. At most one of the
	 * three is non-null after an entry point returns, because each entry point clears all three
	 * first.
	 */
	private HttpRequest uploadDeviceTokenRequest;
	private HttpRequest bindUserAndTokenRequest;
	private HttpRequest unbindTokenRequest;

	/**
	 * Optional; when it is null, the success notifications are skipped.
	 */
	private PushTokenBinderListener listener;
	
	private Logger logger = new Logger(PushTokenBinder.class);


	/**
	 * Each callback fires only when the matching request succeeds. There is no failure callback.
	 */
	interface PushTokenBinderListener {

		public void onTokenBinderUploadTokenSuccess();

		public void onTokenBinderBindTokenSuccess();

		public void onTokenBinderUnbindSuccess();
		
	}

	public PushTokenBinderListener getListener() {
		return listener;
	}
	
	public void setListener(PushTokenBinderListener listener) {
		this.listener = listener;
	}

	/**
	 * 上传设备token
	 * @param token
	 */
	public void uploadToken(final String token) {
		logger.i("uploadToken:" +token);
		System.out.println("push:uploadToken");
		// Cancelling here aborts a pending bind or unbind as well, not just an earlier upload.
		cancelProcess();
		
		uploadDeviceTokenRequest = RequestFactory.createUploadTokenRequest(token);
		uploadDeviceTokenRequest.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);

				notifyUploadTokenSuccess();
				System.out.println("data:跟新token成功!");

				// Location setup runs only after the server accepts the token, and after the
				// listener has been notified.
				MayiApplication.getInstance().initLocationInteface(token);
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				
				System.out.println("data:跟新token失败!");
			}
			
		});
		
		MayiApplication.getInstance().getHttpEngine().submitRequest(uploadDeviceTokenRequest);
	}
	

	/**
	 * 绑定push与user
	 * @param mUserIDLong
	 * @param token
	 */
	public void bindUserAndTokend(long mUserIDLong,String token){
		logger.i("bindUserAndTokend:" + mUserIDLong + "," +token);
		Log.i("0226", "用户登录成功绑定设备,token:"+token);
		cancelProcess();
		
		// RequestFactory takes the token before the user id, which is the reverse of this method's
		// parameter order.
		bindUserAndTokenRequest = RequestFactory.createBindUserAndTokenRequest(token, mUserIDLong);
		bindUserAndTokenRequest.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				
				notifyBindTokenSuccess();
				System.out.println("data:push绑定用户成功!");
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("data:push绑定用户失败!");
			}
			
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(bindUserAndTokenRequest);
	}

	/**
	 * 解绑token
	 * @param token
	 */
	public void unbindToken(final String token) {

		logger.i("unbindToken:" +token);
		
		cancelProcess();
		
		// token is final so the handler below can include it in its log lines.
		unbindTokenRequest = RequestFactory.createUnbindTokenRequest(token);
		unbindTokenRequest.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				
				notifyUnbindTokenSuccess();
				System.out.println("data:解绑定用户成功!");
				Log.i("0226", "用户登出成功解绑设备,token:"+token);
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);

				Log.i("0226", "用户登出成功解绑设备失败,token:"+token);
			}
			
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(unbindTokenRequest);
	}

	/**
	 * 取消所有进行中的请求
	 */
	public void cancelProcess() {
		
		logger.i("cancelProcess");
		
		// Each request is nulled after cancel, so a repeated cancelProcess finds nothing left to
		// cancel.
		if(uploadDeviceTokenRequest != null ) {
			uploadDeviceTokenRequest.cancel();
			uploadDeviceTokenRequest = null;
		}
		
		if(bindUserAndTokenRequest != null ) {
			bindUserAndTokenRequest.cancel();
			bindUserAndTokenRequest = null;
		}
		
		if(unbindTokenRequest != null ) {
			unbindTokenRequest.cancel();
			unbindTokenRequest = null;
		}
		
	}
	
	/**
	 * Each notify helper logs, then calls the listener's matching method only if a listener is
	 * set.
	 */
	private void notifyUploadTokenSuccess() {
		logger.i("notifyUploadTokenSuccess");
		
		if(getListener() != null) {
			getListener().onTokenBinderUploadTokenSuccess();
		}
	}

	private void notifyBindTokenSuccess() {
		logger.i("notifyBindTokenSuccess");
		
		if(getListener() != null) {
			getListener().onTokenBinderBindTokenSuccess();
		}
	}
	
	private void notifyUnbindTokenSuccess() {
		logger.i("notifyUnbindTokenSuccess");

		if(getListener() != null) {
			getListener().onTokenBinderUnbindSuccess();
		}
	}
}
