/*
 * Holds the signed-in MayiAccount and its AccountMiscInfo, loading both from AccountDao at
 * construction. When setAccount logs a user in or out, it keeps the database, SharedPreferences
 * and the HuanXin chat login in step. Login and logout notify weakly held AccountManagerListener
 * objects through a copied key set. updateTicket renews the ticket over HTTP once 30 or more days
 * have passed since the stored login time, and a successful renewal resets that time.
 * createStartSoftwareRequest fetches startup configuration and copies its fields into
 * MayiApplication.
 */
package com.raltalia.android.shortrent.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.StartSoftwareInfo;
import com.raltalia.android.shortrent.beans.account.AccountMiscInfo;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.database.AccountDao;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.android.shortrent.network.AccountRequestFactory;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class AccountManager {

    private Context context;

    private MayiAccount account;
    /**
     * Per-user extra data whose login time drives ticket renewal; it is null whenever account is
     * null.
     */
    private AccountMiscInfo accountMiscInfo;

    /**
     * Weak keys let a registered listener be collected without calling removeListener; the Void
     * value is always null.
     */
    private WeakHashMap<AccountManagerListener, Void> listeners = new WeakHashMap<AccountManagerListener, Void>();

    /**
     * Non-null while a ticket renewal is in flight, which stops performUpdateTicket from starting
     * a second one. Both callbacks and onLogout clear it.
     */
    private HttpRequest updateTicketRequest = null;
    private AccountDao accountDao = null;

    /**
     * initData runs here, so a saved account is available from getAccount as soon as the manager
     * exists.
     */
    public AccountManager(Context context, DatabaseHelper databaseHelper) {
        this.context = context;
        accountDao = new AccountDao(databaseHelper);
        initData();
    }

    public Context getContext() {
        return context;
    }

    public MayiAccount getAccount() {
        return account;
    }

    /**
     * null logs out and anything else logs in. The new account is stored before onLogin runs,
     * because onLogin reads this.account.
     */
    public void setAccount(MayiAccount account) {
        Log.i("0120", "setAccount...");
        if (account == null) {
            onLogout();
        } else {
            this.account = account;
            onLogin();
        }
    }

    public AccountMiscInfo getAccountMiscInfo() {
        return accountMiscInfo;
    }

    /**
     * Does nothing while logged out, since accountMiscInfo is then null.
     */
    public void persistenceAccountMiscInfo() {
        if (accountMiscInfo != null) {
            accountDao.saveOrUpdateAccountMiscInfo(accountMiscInfo);
        }
    }

    /**
     * Adding the same listener twice keeps one entry, so it is notified once.
     */
    public void addListener(AccountManagerListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(AccountManagerListener listener) {
        listeners.remove(listener);
    }

    public void updateTicket() {
        // 登录满30天后更新凭据
        if (shouldUpdateTicket())
            performUpdateTicket();
    }

    /**
     * Misc info missing from the database is created in memory only; persistenceAccountMiscInfo or
     * onLogin writes it later. The broadcast is sent only when a saved account exists.
     */
    private void initData() {
        account = accountDao.queryAccount();
        if (account != null) {
            accountMiscInfo = accountDao.queryMiscInfo(account.getUserId());
            if (accountMiscInfo == null) {
                accountMiscInfo = new AccountMiscInfo();
                accountMiscInfo.setUserId(account.getUserId());
            }
            Intent i = new Intent("com.raltalia.shortrent.gettalkmessages");
            context.sendBroadcast(i);
        }
    }

    private void onLogin() {
        // The account row is written first. saveAccount then stores the ticket and userId in
        // prefs, or clears them when the ticket is empty.
        accountDao.createAccount(account);
        if (account!= null) {
            saveAccount(account);
        }

        // Chat is logged out first and logged in again 300 ms later. new Handler() binds to the
        // calling thread's Looper, so setAccount must run on a thread that has one.
        HuanXinUtil.getInstance().logoutHuanXin();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HuanXinUtil.getInstance().loginHuanXin();
            }
        }, 300);

        accountMiscInfo = accountDao.queryMiscInfo(account.getUserId());
        if (accountMiscInfo == null) {
            accountMiscInfo = new AccountMiscInfo();
            accountMiscInfo.setUserId(account.getUserId());
        }

        // Resetting the login time here restarts the 30-day window that shouldUpdateTicket checks.
        accountMiscInfo.setLastAuthorizedMobile(this.account.getMobile());
        accountMiscInfo.setLoginTime(new Date().getTime());
        accountDao.saveOrUpdateAccountMiscInfo(accountMiscInfo);

        MayiApplication.getInstance().getCouponManager().executegetUnreadNum();

        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (AccountManagerListener l : new ArrayList<AccountManagerListener>(listeners.keySet()))
            l.onUserLogedin();

        MayiApplication.getInstance().getMayiChatManager().receiveMessageImmediately();
        CollectRoomUtil.createCollectRoomRequest(context);
        MayiApplication.getInstance().getCouponManager().bindCouponByUser(account);
    }

    /**
     * 更新监听
     */
    public void updateAccountListener() {
        for (AccountManagerListener l : new ArrayList<AccountManagerListener>(listeners.keySet()))
            l.onUserLogedin();
    }

    private void onLogout() {
        // saveAccount(null) writes an empty ticket and userId -1, the same values stored for an
        // account that has no ticket.
        accountDao.deleteAccount();
        account = null;
        accountMiscInfo = null;
        saveAccount(account);
        // Cancelling and clearing the pending renewal lets a later login start a fresh one.
        if (updateTicketRequest != null) {
            updateTicketRequest.cancel();
            updateTicketRequest = null;
        }

        MayiApplication.getInstance().resetUnreadNoticeCount();
        MayiApplication.getInstance().getUnreadNum().setUnReadMyNotification(0);// 未读通知数
        MayiApplication.getInstance().getUnreadNum().setUnReadCouponNum(0);// 待处理优惠券
        MayiApplication.getInstance().getCouponManager().onAddCouponPush();

        // Listeners are told only after the stored account and unread counts have been cleared.
        for (AccountManagerListener l : new ArrayList<AccountManagerListener>(listeners.keySet()))
            l.onUserLogedout();

        HuanXinUtil.getInstance().logoutHuanXin();
        MayiApplication.getInstance().saveTenantName("");
    }

    public static interface AccountManagerListener {
        public void onUserLogedin();

        public void onUserLogedout();
    }

    /**
     * Example: a login time 31 days ago gives daysBetween 31, so this returns true, while 29 days
     * gives false. A ParseException or a missing account leaves it false.
     */
    private boolean shouldUpdateTicket() {
        boolean should = false;
        if (account != null && getAccountMiscInfo() != null) {
            Date lastLoginTime = new Date(getAccountMiscInfo().getLoginTime());
            try {
                if (DateUtil.daysBetween(lastLoginTime, new Date()) >= 30)
                    should = true;
            } catch (ParseException e) {
            }
        }
        return should;
    }

    private void performUpdateTicket() {
        // A request already in flight makes this call a no-op.
        if (updateTicketRequest == null) {
            updateTicketRequest = AccountRequestFactory.createUpdateTicketRequest();
            updateTicketRequest.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onSuccess(Object responseObj) {
                    updateTicketRequest = null;
                    JSONObject jsonObj = (JSONObject) responseObj;
                    if (account != null) {
                        // The ticket is replaced only when the response has a non-empty "ticket",
                        // and the new value goes to both prefs and the database.
                        if (jsonObj.optString("ticket", "").length() > 0) {
                            String ticket = jsonObj.optString("ticket");
                            account.setTicket(ticket);
                            saveAccount(account);
                            accountDao.updateAccount(account);
                        }
                    }

                    // The login time is reset even when no new ticket came back, so the next
                    // attempt waits another 30 days.
                    if (getAccountMiscInfo() != null) {
                        getAccountMiscInfo().setLoginTime(new Date().getTime());
                        persistenceAccountMiscInfo();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    updateTicketRequest = null;
                }

            });

            updateTicketRequest.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    /**
     * The response handler writes straight into MayiApplication, and nothing is returned to the
     * caller.
     */
    public void createStartSoftwareRequest() {
        HttpRequest request = MayiRequestFactory.createStartSoftwareRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {

                    StringBuffer sb = new StringBuffer(content.toString());
                    String result = sb.toString();
                    Log.i("0329", "启动软件，获取配置 success");
                    Gson gson = GsonMapper.getInstance();
                    StartSoftwareInfo startSoftWInfo;
                    try {
                        // Chat is logged out before parsing. It is logged in again further down
                        // only when the response carries both an IM user name and a password.
                        HuanXinUtil.getInstance().logoutHuanXin();
                        // 新 bean解析
                        startSoftWInfo = !(gson instanceof Gson)
                                ? gson.fromJson(result, StartSoftwareInfo.class)
                                : NBSGsonInstrumentation.fromJson(gson, result, StartSoftwareInfo.class);
                        if (startSoftWInfo != null) {

                            // Phone number fallback: a server value is saved to prefs; without
                            // one, the last saved value is used, and failing that a fixed default.
                            // Example: an empty value from the server with "123" in prefs gives
                            // "123".
                            if (!TextUtils.isEmpty(startSoftWInfo.getTelephone())) {
                                /** 客服电话 */
                                MayiApplication.getInstance().serviceTelephone = startSoftWInfo.getTelephone();
                                SharedPreferencesUtil.saveString(BaseApplication.getContext(), "serviceTelephone",
                                        MayiApplication.getInstance().serviceTelephone);
                            } else {
                                String temp = SharedPreferencesUtil
                                        .getString(BaseApplication.getContext(), "serviceTelephone");
                                if (!TextUtils.isEmpty(temp)) {
                                    MayiApplication.getInstance().serviceTelephone = temp;
                                } else {
                                    MayiApplication.getInstance().serviceTelephone = "400-000-0000"; // 异常情况下也给默认值，防止出现上一次获取的电话，和现在的电话不同，而出现不能打电话
                                }
                            }

                            // A missing deduct clears the previous one instead of keeping it; the
                            // landlord deduct below works the same way.
                            if (startSoftWInfo.getDeduct() != null) {
                                /** 抵扣金额 */
                                startSoftWInfo.getDeduct().setIs_startSoftwareInfo(true);
                                MayiApplication.getInstance().setDeduct(startSoftWInfo.getDeduct());
                            } else {
                                MayiApplication.getInstance().setDeduct(null);
                            }

                            if (startSoftWInfo.getLandlordDeduct() != null) {

                                startSoftWInfo.getLandlordDeduct().setIs_startSoftwareInfo(true);
                                MayiApplication.getInstance().setDeduct2(startSoftWInfo.getLandlordDeduct());
                            } else {
                                MayiApplication.getInstance().setDeduct2(null);
                            }
                            //优惠券列表
                            if (startSoftWInfo.getCouponList() != null) {
                                // The coupon list, activity and online-service url are only
                                // overwritten when present, so earlier values survive a response
                                // without them.
                                MayiApplication.getInstance().setStartSoftwareInfo(true);
                                MayiApplication.getInstance().setCouponList(startSoftWInfo.getCouponList());
                            }
                            //单个优惠券
                            if(startSoftWInfo.getActivityObj()!=null){
                                MayiApplication.getInstance().setActivityObj(startSoftWInfo.getActivityObj());
                            }
                            //在线客服url
                            if(startSoftWInfo.getServiceOnlineUrl()!=null){
                                MayiApplication.getInstance().setServiceOnlineUrl(startSoftWInfo.getServiceOnlineUrl());
                            }
                            /** 上传红点数 */
                            MayiApplication.getInstance().setUploadReddotCount(startSoftWInfo.getUploadReddotCount());
                            //是否显示房东
                            MayiApplication.getInstance().setShowLandlord(startSoftWInfo.isShowLandlord());
                            //支付中心
                            MayiApplication.getInstance().setPayment(null == startSoftWInfo.getPayment() ? "" : startSoftWInfo.getPayment());
                            // Credentials are stored and chat login is scheduled only when both
                            // the user name and the password are non-empty.
                            HXLoginObj imLoginObj = startSoftWInfo.getImLoginObj();
                            if (imLoginObj != null && !TextUtils.isEmpty(imLoginObj.getUserName()) && !TextUtils.isEmpty(imLoginObj.getPassWord())) {
                                MayiApplication.getInstance().setImLoginObj(imLoginObj);
                                String huanxinUserName = imLoginObj.getUserName();
                                String huanxinPwd = imLoginObj.getPassWord();
                                MayiApplication.getInstance().setHxUserName(huanxinUserName);
                                MayiApplication.getInstance().setHxPwd(huanxinPwd);
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        //系统启动之后登录环信
                                        HuanXinUtil.getInstance().loginHuanXin();
                                    }
                                }, 300);
                            } else {
                                // Without usable credentials, a logged-in user records the event
                                // "im_mayi_login_error".
                                if (MayiApplication.getInstance().getAccount() != null)
                                    Statistics.onEvent(MayiApplication.getContext(), "im_mayi_login_error");
                            }

                        }

                    } catch (Exception e) {
                        // Any exception stops the remaining steps, and values already applied
                        // above stay in place.
                        e.printStackTrace();// json数据有错， 不进行数据存储和初始化。
                    }
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // On failure the fixed default number is set directly, without trying the saved
                // one.
                MayiApplication.getInstance().serviceTelephone = "400-000-0000";
                Log.d("0329", "启动软件，获取配置  failed       " + error.getMessage());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * 保存凭证和userId
     */
    public void saveAccount(MayiAccount account) {
        // An empty ticket is stored like a logout, with ticket "" and userId -1. Example: userId
        // 42 with an empty ticket still writes -1.
        long userId = 0;
        String ticket = "";
        if (account == null) {
            SharedPreferencesUtil.saveString(BaseApplication.getContext(), "ticket", "");
            SharedPreferencesUtil.saveLong(BaseApplication.getContext(), "userId", -1);
        } else {
            userId = account.getUserId();
            ticket = account.getTicket();
            if (TextUtils.isEmpty(ticket)) {
                SharedPreferencesUtil.saveString(BaseApplication.getContext(), "ticket", "");
                SharedPreferencesUtil.saveLong(BaseApplication.getContext(), "userId", -1);
            } else {
                SharedPreferencesUtil.saveString(BaseApplication.getContext(), "ticket", ticket);
                SharedPreferencesUtil.saveLong(BaseApplication.getContext(), "userId", userId);
            }
        }
    }


}
