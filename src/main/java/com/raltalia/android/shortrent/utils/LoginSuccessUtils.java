package com.raltalia.android.shortrent.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.manager.SettingManager;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.beans.LandlordUnreadNum;
import com.raltalia.landlord.beans.ListServer;
import com.raltalia.landlord.beans.ServerItem;
import com.raltalia.landlord.beans.Setting;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONObject;

/**
 * 登录成功后初始化工具类
 *  调用getPersonalInfo（）方法获取个人信息；
 *  调用getPersonalLoginInfo(）方法获取 个人和房东身份信息
 */
public class LoginSuccessUtils {

	/**
	 * Created eagerly, so one instance is shared everywhere, and mActivity is shared with it: the
	 * last setmActivity call wins for every pending request.
	 */
	private static LoginSuccessUtils instance = new LoginSuccessUtils();// 单列
	// 相关Activity
	public Activity mActivity;
	
	private LoginSuccessUtils(){
		
	}
	
	public static LoginSuccessUtils getInstance() {
		return instance;
	}
	
	/**
	 * @return the mActivity
	 */
	public Activity getmActivity() {
		return mActivity;
	}

	/**
	 * @param mActivity the mActivity to set
	 */
	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	//设备注册相关操作
	 public void initDeviceData() {
	    	// Fetches the server list and keeps it per user in "<filesDir>/<userId>sysdev".
	    	// Nothing is written when the parse fails, the list is null or no account is logged
	    	// in.
	    	HttpRequest request = LandlordRequestFactory.createInitializeDeviceDataRequest("0","0");
	    	request.setResponseHandler(new ApiResponseHandler() {
	            @Override
	            public void onStart() {
	                super.onStart();
	            }

	            @Override
	            public void onSuccess(Object content) {
	                super.onSuccess(content);
	                if(content!=null ) {
	    	    		JSONObject jsonObject= (JSONObject)content;
	    	            Gson gson = new Gson();
	    	            ListServer listServer = null;
	    	            try{
	    	            	listServer = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonObject),ListServer.class);
	    	            }catch (JsonSyntaxException ex){
	    	            	ex.printStackTrace();
	    	            }

	    	            if(listServer!=null && listServer.getListServer()!=null && MayiApplication.getInstance().getAccountManager().getAccount()!= null){
	    	            	// Reads the previously saved copy so that the hide-dot flag set
	    	            	// locally carries over to the fresh list.
	    	            	ListServer localServer =(ListServer) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "sysdev");
	    	            	if(localServer!=null && localServer.getListServer()!=null){
	    	            		// Copies hideDot from each saved item onto the fresh item with the
	    	            		// same server id. Fresh items with no saved match keep the
	    	            		// server's value; null entries on either side are skipped.
	    	            		for(int i=0;i<listServer.getListServer().length;i++){
	    	            			for(int j=0;j<localServer.getListServer().length;j++){
	    	            				ServerItem s1 = listServer.getListServer()[i];
	    	            				ServerItem s2 = localServer.getListServer()[j];
	    	            				if(s1!=null && s2!=null && s1.getServerId() == s2.getServerId()){
	    	            					s1.setHideDot(s2.isHideDot());
	    	            				}
	    	            			}
	    	            		}
	    	            		// The merged fresh list replaces the saved file, so servers no
	    	            		// longer returned also disappear locally.
	    	            		StreamUtil.serializeObject(listServer,MayiApplication.getInstance().getFilesDir().getPath() + File.separator + MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "sysdev");
	    	            	}else{
	    	            		// With no usable saved copy, the fresh list is written as
	    	            		// received.
	    	            		StreamUtil.serializeObject(listServer,MayiApplication.getInstance().getFilesDir().getPath() + File.separator + MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "sysdev");
	    	            	}
	    	            }
	    	    	}
	            }

	            @Override
	            public void onFailure(Exception e) {
	                super.onFailure(e);
	            }
	        });
	        request.start(MayiApplication.getInstance().getHttpEngine());
	    }
	
	
	/**
	 * 
	 * Function:获取user信息(登录页面后的回调)
	 * LoginSuccessUtils.getInstance().getPersonalInfo(1);
	 *
	 * @param userType 
	 */
	public void getPersonalInfo(final int userType) {
		// Fetches personal info for userType and copies three push switches from the landlord info
		// into the local settings.
		Log.i("yyc", "getLandlordInfo..");
        HttpRequest request = LandlordRequestFactory.createGetPersonalInfoRequest(userType);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.i("0910", "LocalUserManager  getLandlordInfo..onSuccess");
                JSONObject jsonObject = (JSONObject) content;
                Log.i("yyc", content.toString());
                Gson gson = new Gson();
                LandlordInfoResponse landInfoResponse = null;
                try{
                	landInfoResponse = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonObject),
                    	LandlordInfoResponse.class);
                }catch (JsonSyntaxException ex){
                	ex.printStackTrace();
                }
                // Stored before the null check, so a failed parse or empty reply replaces any
                // earlier response with null.
                MayiApplication.getInstance().setLandlordInfoResponse(landInfoResponse);
                if (landInfoResponse == null || landInfoResponse.getLandlordInfo() == null) {
                	return;
                }
                SettingManager settingManager = MayiApplication.getInstance()
						.getSettingManager();
				// 获取推送消息
				Setting setting = MayiApplication.getInstance()
						.getSettingManager().getSetState();
				// Mapping: demand push to received-order alerts, sound switch to sound, voice
				// broadcast switch to sound voice.
				setting.setEnableReceivedOrder(landInfoResponse.getLandlordInfo().isDemandPushSwitch());
				setting.setEnableSound(landInfoResponse.getLandlordInfo().isSoundSwitch());
				setting.setEnableSoundVoice(landInfoResponse.getLandlordInfo().isVoiceBcSwitch());
				if (settingManager != null) {
					settingManager.setSettingState(setting);
				}
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                Log.i("yyc", e.toString());
                Log.i("0910", "LocalUserManager  getLandlordInfo..onFailure     "+e.toString());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
	} 
	
	/**
	 * 
	 * Function: 获取用户身份信息，获取成功后，发送广播更新我的界面“我是房东”按钮状态、推送消息设置(登录页面后的回调)
	 * LoginSuccessUtils.getInstance().getPersonalLoginInfo(1);
	 *
	 * @param userType 
	 */
	public void getPersonalLoginInfo(int userType) {
		// Same as getPersonalInfo, but also broadcasts a landlord button refresh through
		// mActivity, so setmActivity must be called before the reply arrives.
		Log.i("yyc", "getLandlordInfo..");
        HttpRequest request = LandlordRequestFactory.createGetPersonalInfoRequest(userType);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.i("0910", "LocalUserManager  getLandlordInfo..onSuccess");
                JSONObject jsonObject = (JSONObject) content;
                Log.i("yyc", content.toString());
                Gson gson = new Gson();
                LandlordInfoResponse landInfoResponse = null;
                try{
                	landInfoResponse = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonObject),
                    	LandlordInfoResponse.class);
                }catch (JsonSyntaxException ex){
                	ex.printStackTrace();
                }
                MayiApplication.getInstance().setLandlordInfoResponse(landInfoResponse);
                // Sent before the null check, so the button refreshes even when parsing failed or
                // landlord info is missing.
                mActivity.sendBroadcast(new Intent(
                        "com.raltalia.shortrent.landlordbutton.refresh"));
                if (landInfoResponse == null || landInfoResponse.getLandlordInfo() == null) {
                	return;
                }
                SettingManager settingManager = MayiApplication.getInstance()
						.getSettingManager();
				// 获取推送消息
				Setting setting = MayiApplication.getInstance()
						.getSettingManager().getSetState();
				setting.setEnableReceivedOrder(landInfoResponse.getLandlordInfo().isDemandPushSwitch());
				setting.setEnableSound(landInfoResponse.getLandlordInfo().isSoundSwitch());
				setting.setEnableSoundVoice(landInfoResponse.getLandlordInfo().isVoiceBcSwitch());
				if (settingManager != null) {
					settingManager.setSettingState(setting);
				}
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                Log.i("yyc", e.toString());
                Log.i("0910", "LocalUserManager  getLandlordInfo..onFailure     "+e.toString());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
	} 
	
	/**
	 * 
	 * Function: 获取用户信息
	 * LoginSuccessUtils.getInstance().createIconQueryApprovedRequest(activity, progressUtils, jumpType);
	 */
	
	public void createIconQueryApprovedRequest(final Activity activity, final ProgressUtils progressUtils, final int jumpType) {
		// Sends nothing unless an account with a non-null ticket exists; in that case
		// progressUtils is never closed and activity is never finished.
		String ticket = null;
		if (MayiApplication.getInstance().getAccount() != null) {
			ticket = MayiApplication.getInstance().getAccount().getTicket();
		}
		if (ticket != null) {
			HttpRequest request = MayiRequestFactory.createIconQueryApprovedRequest();
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// Closed first so the progress indicator goes away whatever the parse result.
					if (progressUtils != null)
						progressUtils.closeProgress();
					JSONObject jsonObject = (JSONObject) content;
					Gson gson = new Gson();
					ApprovedRespone obj = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonObject), ApprovedRespone.class);
					if(obj!=null){
						MayiApplication.getInstance().setApprovedObj(obj);
						// The stored account takes the approved name and icon only when there is
						// no activity and the audit state is 0.
						if(activity == null && obj.getAuditState()==0){
							Utils.saveUserImageUrl(MayiApplication.getInstance().getApplicationContext(),obj.getUserIconUrl());
							MayiAccount mAccount = MayiApplication.getInstance().getAccountManager().getAccount();
							mAccount.setNickName(obj.getUserName());
							mAccount.setHeadImageUrl(obj.getUserIconUrl());
							MayiApplication.getInstance().getAccountManager().setAccount(mAccount);
						}
					}
					// With an activity, three refresh broadcasts go out and the activity is always
					// finished afterwards.
					if(activity != null){
						activity.sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));
						activity.sendBroadcast(new Intent("com.raltalia.shortrent.audit.information.refresh"));
						activity.sendBroadcast(new Intent("com.raltalia.shortrent.landlordbutton.refresh"));
						// jumpType 3 saves user type 2 and reopens AppSwitchTabActivity with
						// CLEAR_TOP, dropping the activities above it before the caller finishes.
						if(jumpType == 3){
		        			MayiApplication.getInstance().saveUserType(2);
		        			Intent switchIntent = new Intent(activity,
									AppSwitchTabActivity.class);
		        			switchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(switchIntent);
		        		}
						activity.finish();
					}
				}
				

				@Override
				public void onFailure(Exception e) {
					super.onFailure(e);

					if (progressUtils != null)
						progressUtils.closeProgress();
					// Failure follows the same navigation as success (jumpType 3 switch, then
					// finish) but sends no refresh broadcasts, so the caller never stays open.
					if(activity != null){
						if(jumpType == 3){
		        			MayiApplication.getInstance().saveUserType(2);
		        			Intent switchIntent = new Intent(activity,
									AppSwitchTabActivity.class);
		        			switchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(switchIntent);
		        		}
						activity.finish();
					}
				}
			});
			MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		}
	}
	
	public void createLandlordUnreadNumRequest() {
		// Requires a ticket as well. The parsed unread counts are stored even when null.
		String ticket = null;
		if (MayiApplication.getInstance().getAccount() != null) {
			ticket = MayiApplication.getInstance().getAccount().getTicket();
		}
		if (ticket != null) {
			HttpRequest request = MayiRequestFactory.createLandlordUnreadNumRequest();
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if(content!=null){
						JSONObject jsonObject= (JSONObject) content;
						Gson gson = new Gson();
						LandlordUnreadNum landlordUnreadNum = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonObject), LandlordUnreadNum.class);
						MayiApplication.getInstance().setLandlordUnreadNum(landlordUnreadNum);
						// The badge refresh is broadcast only for a parsed result; it uses the
						// application context, so no activity is needed.
						if (landlordUnreadNum != null) {
							MayiApplication
									.getInstance()
									.getApplicationContext()
									.sendBroadcast(
											new Intent(
													"com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
						}
					}
				}

				@Override
				public void onFailure(Exception e) {
					super.onFailure(e);

				}
			});
			MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		}
	}
	
}
