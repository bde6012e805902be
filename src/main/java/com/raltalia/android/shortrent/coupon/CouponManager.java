package com.raltalia.android.shortrent.coupon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.beans.CouponBindInfo;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.CouponResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.ResponseHandler;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.network.handler.CommonResponseHandler;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the last coupon response fetched with a push token, fans coupon events out to weakly held
 * listeners, and keeps an unread count in preferences.
 */
public class CouponManager {

    /** Push token cache preference name */
    private static final String PUSH_TOKEND_CACHE_PREFERENCE_NAME = "push_manager_cache";
    /** Push token cached key */
    private static final String PUSH_TOKEN_CACHED_KEY = "push_token_cached_key";

    /** 监听器列表 */
    private WeakHashMap<CouponManagerListener, Void> listeners = new WeakHashMap<CouponManager.CouponManagerListener, Void>();
    private CouponResponse couponResponse;
    /** 上下文 */
    private Context context;
    private String token;
    // 未读优惠券数量
    private int unreadCouponNum;
    private boolean fromCouponLogin;
    /**
     * Sent with every notice request. Stays 1 unless setCouponType is called.
     */
    private int couponType = 1;

    public CouponManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public CouponResponse getCouponResponse() {
        return couponResponse;
    }

    /**
     * A non-null value replaces the held response and fires onAddCoupon. Null clears it and fires
     * onRemoveCoupon.
     */
    public void setCouponResponse(CouponResponse couponResponse) {
        if (couponResponse != null) {
            this.couponResponse = couponResponse;
            onAddCoupon();
        } else {
            this.couponResponse = null;
            onRemoveCoupon();
        }
    }

    /**
     * The count is incremented before listeners are notified, so onAddCouponPush reports the new
     * value. For example, a stored 2 reaches listeners as 3.
     */
    public void addCoupon() {
        editUnreadCouponCount();
        onAddCouponPush();
    }

    public boolean isBind() {
        return couponResponse != null ? couponResponse.isBind() : false;
    }

    public boolean isFromCouponLogin() {
        return fromCouponLogin;
    }

    public void setFromCouponLogin(boolean fromCouponLogin) {
        this.fromCouponLogin = fromCouponLogin;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    // 未读优惠券消息数量+1
    public void editUnreadCouponCount() {
        SharedPreferences pref = MayiApplication.getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // A missing key counts as 0. commit writes synchronously before returning.
        int num = pref.getInt("unread_coupon_count", 0) + 1;
        editor.putInt("unread_coupon_count", num);
        editor.commit();
    }

    // 获取未读消息数量
    public int getUnreadCouponCount() {
        SharedPreferences pref = MayiApplication.getSharedPreferences();
        return pref.getInt("unread_coupon_count", 0);
    }

    // 清空未读消息数量
    public void clearUnreadCouponCount() {
        SharedPreferences pref = MayiApplication.getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        int num = 0;
        editor.putInt("unread_coupon_count", num);
        editor.commit();
    }

    // 设置未读消息数量
    public void addUnreadCouponCount(int num) {
        SharedPreferences pref = MayiApplication.getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("unread_coupon_count", num);
        editor.commit();
    }

    public void addListener(CouponManagerListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(CouponManagerListener listener) {
        listeners.remove(listener);
    }

    private void onAddCoupon() {
        for (CouponManagerListener aListener : new ArrayList<CouponManagerListener>(listeners.keySet())) {
            aListener.onAddCoupon(couponResponse);
        }
    }

    // Coupon Push
    public void onAddCouponPush() {
        for (CouponManagerListener aListener : new ArrayList<CouponManagerListener>(listeners.keySet())) {
            // Each listener gets the count read from preferences, not the unreadCouponNum field.
            aListener.onAddCouponPush(getUnreadCouponCount());
        }
    }

    private void onRemoveCoupon() {
        for (CouponManagerListener aListener : new ArrayList<CouponManagerListener>(listeners.keySet())) {
            aListener.onRemoveCoupon();
        }
    }

    public void intent2Mine() {
        for (CouponManagerListener aListener : new ArrayList<CouponManagerListener>(listeners.keySet())) {
            aListener.intent2Mine();
        }
    }

    public void updateCoupon() {
        for (CouponManagerListener aListener : new ArrayList<CouponManagerListener>(listeners.keySet())) {
            aListener.updateCoupon();
        }
    }

    public void getCouponByToken(String tokenParams) {
        // Kept in the field because deleteToken and bindCouponByUser send it later.
        token = tokenParams;
        HttpRequest couponRequest = MayiRequestFactory.createPushCouponRequest(token);
        couponRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("data:获取优惠券信息Get:" + content.toString());
                JSONObject jsonResult = ((JSONObject) content);
                Gson gson = new Gson();
                CouponResponse response = gson.fromJson(jsonResult.toString(), CouponResponse.class);
                if (response != null) {
                    setCouponResponse(response);
                    MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                    if (account != null) {
                        // 如果登录，绑定优惠券
                        MayiApplication.getInstance().getCouponManager().bindCouponByUser(account);
                    }
                }
                // 记录设备Token
                MayiApplication.getInstance().getPushManager().setDeviceToken(token);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:获取优惠券信息失败Get:" + error.toString());
                // 失败时同样记录设备Token
                MayiApplication.getInstance().getPushManager().setDeviceToken(token);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    public void deleteToken() {
        // Sends the token from the last getCouponByToken call. It is still null if that was never
        // called.
        HttpRequest couponRequest = MayiRequestFactory.deleteTokenRequest(token);
        couponRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("data:删除token" + content.toString());
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:删除token" + error.toString());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    /**
     * Does nothing without both a held response and an account. Each coupon becomes one bind entry
     * with activity id, coupon id and type, and the list is sent as a JSON array.
     */
    public void bindCouponByUser(MayiAccount account) {
        if (couponResponse == null) {
            return;
        }
        if (account == null) {
            return;
        }
        ArrayList<CouponBindInfo> values = new ArrayList<CouponBindInfo>();
        for (CouponInfo info : couponResponse.getValues()) {
            CouponBindInfo bindInfo = new CouponBindInfo();
            bindInfo.setActivityid(info.getActivityid());
            bindInfo.setCouponId(info.getId());
            bindInfo.setCoupontype(info.getType());
            values.add(bindInfo);
        }
        String jsonParams = new Gson().toJson(values);
        HttpRequest couponRequest = MayiRequestFactory.createBindCouponRequest(account.getUserId(), jsonParams, token);
        couponRequest.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("data:绑定成功=" + content.toString());
				couponResponse.setBind(true);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				couponResponse.setBind(true);
				System.out.println("data:绑定失败=" + error.getMessage());
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    /**
     * 根据缓存的推送Token获取优惠券信息，并打开优惠券页面
     */
    public void getCouponByTokenNotice(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(PUSH_TOKEND_CACHE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // Reads the cached push token into a local variable, so the token field is left unchanged.
        // With no cached token, no request is made.
        String token = settings.getString(PUSH_TOKEN_CACHED_KEY, null);
        if (token == null) {
            return;
        }
        HttpRequest couponRequest = MayiRequestFactory.createPushCouponNoticeRequest(token, getCouponType());
        couponRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("data:获取优惠券信息Notice:" + content.toString());
                JSONObject jsonResult = ((JSONObject) content);
                Gson gson = new Gson();
                CouponResponse response = gson.fromJson(jsonResult.toString(), CouponResponse.class);
                if (response != null) {
                    setCouponResponse(response);
                    MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                	// When logged in, the coupons are bound and the coupon page is opened. Then
                	// the held response is cleared, which fires onRemoveCoupon. Bind parameters
                	// were already built from the response before it is cleared. When logged out,
                	// the response is kept and the local coupon page is shown instead.
                	if (account != null) {
                        bindCouponByUser(account);
                        IntentUtils.showCouponActivity(context);
                        setCouponResponse(null);
                    } else {
                    	IntentUtils.showCouponLocalActivity(context);
                    }
                    // Listeners get intent2Mine in both branches, but only when the response
                    // parsed to non-null.
                    intent2Mine();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:获取优惠券信息失败Notice:" + error.toString());
                MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                // On failure, only a logged-in user is taken to the coupon page. Nothing opens
                // otherwise.
                if (account != null) {
                	IntentUtils.showCouponActivity(context);
                	setCouponResponse(null);
                }
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    /**
     * Same fetch as getCouponByTokenNotice, but it opens no page and keeps the held response.
     */
    public void getCouponByTokenNotice2(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PUSH_TOKEND_CACHE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        String token = settings.getString(PUSH_TOKEN_CACHED_KEY, null);
        if (token == null) {
            return;
        }
        HttpRequest couponRequest = MayiRequestFactory.createPushCouponNoticeRequest(token, getCouponType());
        couponRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("data:获取优惠券信息Notice2:" + content.toString());
                JSONObject jsonResult = ((JSONObject) content);
                Gson gson = new Gson();
                CouponResponse response = gson.fromJson(jsonResult.toString(), CouponResponse.class);
                if (response != null) {
                    setCouponResponse(response);
                    MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();// 如果用户已经登录，则绑定优惠券
                    if (account != null) {
                        bindCouponByUser(account);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:获取优惠券信息失败Notice2:" + error.toString());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    /**
     * 兑换优惠码
     */
    public void getCheckCouponCode(Context context, String couponCode, String verificationCode, final OnHandleCouponCodeListener listener) {
        final MayiAccount user = MayiApplication.getInstance().getAccountManager().getAccount();
        // Without a logged-in user this returns at once, and the listener is never called. The
        // listener is invoked on both outcomes, so it must be non-null.
        if (user == null) {
            return;
        }
        HttpRequest couponRequest = MayiRequestFactory.createCheckCouponCodeRequest(couponCode, verificationCode, user);
        couponRequest.setResponseHandler(new CommonResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("data:兑换成功");
                listener.onHandleSuccess(content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:兑换失败");
                listener.onHandleFailed(error);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    /**
     * 领取合作商优惠券
     */
    public void getPartnerCouponCode(Context context, long couponId,
            final OnHandleCouponCodeListener listener) {
        // Same rule as code redemption: no user means no request and no callback.
        final MayiAccount user = MayiApplication.getInstance().getAccountManager().getAccount();
        if (user == null) {
            return;
        }
        HttpRequest couponRequest = MayiRequestFactory.createPartnerCouponCodeRequest(couponId, user);
        couponRequest.setResponseHandler(new CommonResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("data:领取成功");
                listener.onHandleSuccess(content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:领取失败");
                listener.onHandleFailed(error);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
    }

    public int getUnreadCouponNum() {
        return unreadCouponNum;
    }

    /**
     * Resets the in-memory count to 0 and takes no argument.
     */
    public void setUnreadCouponNum() {
        unreadCouponNum = 0;
    }

    /**
     * Fills unreadCouponNum from the server. This count is separate from the preference count that
     * onAddCouponPush reports.
     */
    public void executegetUnreadNum() {
        MayiAccount useraccount = MayiApplication.getInstance().getAccountManager().getAccount();
        if (useraccount == null) {
            // 判断用户未登录
            return;
        }
        HttpRequest request = MayiRequestFactory.createGetUnreadCouponRequest(useraccount);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object jsonResult) {
                JSONObject dataObj;
                try {
                    // The result is parsed from its string form. If there is no data object, the
                    // previous count is left unchanged.
                    dataObj = new JSONObject(String.valueOf(jsonResult)).optJSONObject("data");
                    if (dataObj != null) {
                        // A missing field reads as 0. Only a positive count notifies listeners.
                        unreadCouponNum = dataObj.optInt("unReadCouponNum");
                        if(unreadCouponNum >0){
                            MayiApplication.getInstance().getCouponManager().onAddCouponPush();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    public interface CouponManagerListener {
        public void onAddCoupon(CouponResponse couponResponse);

        public void onAddCouponPush(int unReadNum);

        public void onRemoveCoupon();

        public void intent2Mine();

        public void updateCoupon();
    }

    public interface OnHandleCouponCodeListener {
        public void onHandleSuccess(Object object);

        public void onHandleFailed(Exception error);
    }
}
