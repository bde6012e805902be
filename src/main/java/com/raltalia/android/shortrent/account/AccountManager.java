/*
 * Keeps the current account and its misc info in memory, loads them from AccountDao at
 * construction, and keeps them in step with the database, the chat login and app-wide managers.
 * setAccount is the entry point: a non-null account runs the login steps and null runs the logout
 * steps, and each path ends by notifying the registered listeners. updateTicket refreshes the
 * stored ticket over the network once the last login time is at least 30 days old, with at most
 * one request in flight.
 */
package com.raltalia.android.shortrent.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.AccountRequestFactory;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    public interface AccountManagerListener {
        public void onUserLogedin();

        public void onUserLogedout();
    }

    private Context context;
    private AccountDao accountDao;
    private MayiAccount account;
    private AccountMiscInfo accountMiscInfo;
    /**
     * The listeners are the keys and the values are unused; because the keys are weak, a listener
     * that nothing else references can drop out without removeListener.
     */
    private WeakHashMap<AccountManagerListener, Void> listeners = new WeakHashMap<AccountManagerListener, Void>();

    /**
     * Non-null while a ticket refresh is running; performUpdateTicket will not start a second one
     * while it is set, and both response paths and onLogout clear it.
     */
    private HttpRequest updateTicketRequest = null;

    public AccountManager(Context context, DatabaseHelper databaseHelper) {
        this.context = context;
        this.accountDao = new AccountDao(databaseHelper);

        // Because initData runs here, getAccount can return a restored user right after
        // construction.
        initData();
    }

    public Context getContext() {
        return context;
    }

    public MayiAccount getAccount() {
        return account;
    }

    /**
     * Null logs out. Any other account replaces the current one and runs the full login sequence,
     * which includes writing it to the database.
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

    /**
     * Only the in-memory account is swapped; nothing is saved and no listener is told.
     */
    public void updateAccount(MayiAccount account) {
        this.account = account;
    	Log.i("0120", "updateAccout...");
    }

    public AccountMiscInfo getAccountMiscInfo() {
        return accountMiscInfo;
    }

    /**
     * Does nothing when no user is loaded, because onLogout and a startup without a stored account
     * both leave accountMiscInfo null.
     */
    public void persistenceAccountMiscInfo() {
        if (accountMiscInfo != null) {
            accountDao.saveOrUpdateAccountMiscInfo(accountMiscInfo);
        }
    }

    public void addListener(AccountManagerListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(AccountManagerListener listener) {
        listeners.remove(listener);
    }

    public void updateTicket() {
        if (shouldUpdateTicket()) {
            performUpdateTicket();
        }
    }
    private void initData() {
    	Log.i("0120", "initData...");
        // Restores the account saved by an earlier login; when there is none, the misc info stays
        // null and none of the steps below run.
        this.account = accountDao.queryAccount();
        if (account != null) {
            Log.d("0329", "eeeeeeeeeeee");
            createStartSoftwareRequest(account.getTicket());

            accountMiscInfo = accountDao.queryMiscInfo(account.getUserId());
            // A user without a stored misc row gets a fresh one that holds only the user id; it is
            // not saved here.
            if (accountMiscInfo == null) {
                accountMiscInfo = new AccountMiscInfo();
                accountMiscInfo.setUserId(account.getUserId());
            }
            Intent intent = new Intent("com.raltalia.shortrent.gettalkmessages");
            context.sendBroadcast(intent);//发送一个广播，收消息
            Log.i("0613", "initData...");
        }
    }

    private void onLogin() {
        // The account is persisted first so that a later initData can restore it.
        accountDao.createAccount(account);
        account.getUserId();
        
        HuanXinUtil.getInstance().logoutHuanXin();
        // new Handler() binds to the calling thread's Looper, so login must run on a thread that
        // has one, such as the main thread; the chat login runs 300 ms after the logout.
        Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
			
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
        accountMiscInfo.setLastAuthorizedMobile(account.getMobile());
        // This login time is the base of the 30-day check in shouldUpdateTicket.
        accountMiscInfo.setLoginTime(new Date().getTime());
        accountDao.saveOrUpdateAccountMiscInfo(accountMiscInfo);
        
        MayiApplication.getInstance().getCouponManager().executegetUnreadNum();
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (AccountManagerListener l : new ArrayList<AccountManagerListener>(listeners.keySet())) {
            l.onUserLogedin();
        }
        MayiApplication.getInstance().getMayiChatManager().receiveMessageImmediately();
        CollectRoomUtil.createCollectRoomRequest(context);

        //用户登录后，绑定优惠券
        MayiApplication.getInstance().getCouponManager().bindCouponByUser(account);
    }

    /**
     * Re-fires onUserLogedin without any login step, for example after updateAccount changed the
     * in-memory account.
     */
    public void updateAccountListener() {
        for (AccountManagerListener l : new ArrayList<AccountManagerListener>(listeners.keySet())) {
            l.onUserLogedin();
        }
    }

    private void onLogout() {
        accountDao.deleteAccount();
        this.account = null;
        this.accountMiscInfo = null;
        // Cancelling stops an in-flight refresh, and clearing the field lets a later login start a
        // new one.
        if (updateTicketRequest != null) {
            updateTicketRequest.cancel();
            updateTicketRequest = null;
        }
        MayiApplication.getInstance().getCouponManager().setUnreadCouponNum();
        MayiApplication.getInstance().getCouponManager().onAddCouponPush();

        for (AccountManagerListener l : new ArrayList<AccountManagerListener>(listeners.keySet())) {
            l.onUserLogedout();
        }
        HuanXinUtil.getInstance().logoutHuanXin();
        MayiApplication.getInstance().saveTenantName("");
    }

    /**
     * The result is false when there is no user or misc info, or when DateUtil throws
     * ParseException.
     */
    private boolean shouldUpdateTicket() {
        boolean result = false;
        if (account != null && getAccountMiscInfo() != null) {
            Date updateTime = new Date(getAccountMiscInfo().getLoginTime());
            try {
                // For example, a login time 30 days ago gives 30 >= 30, which is true and starts a
                // refresh; 29 days gives false.
                result = DateUtil.daysBetween(updateTime, new Date()) >= 30;
            } catch (ParseException e) {}
        }
        return result;
    }

    private void performUpdateTicket() {
        if (updateTicketRequest == null) {
            updateTicketRequest = AccountRequestFactory.createUpdateTicketRequest();
            updateTicketRequest.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onSuccess(Object content) {
                    // The field is cleared first so that a later updateTicket can start a new
                    // request.
                    updateTicketRequest = null;

                    JSONObject jsonResult = (JSONObject)content;

                    // Only a non-empty ticket replaces the stored one; a missing field gives ""
                    // through optString's default and is ignored.
                    if (account != null && jsonResult.optString("ticket", "").length() > 0) {
                        account.setTicket(jsonResult.optString("ticket"));
                        accountDao.updateAccount(account);
                    }

                    if (getAccountMiscInfo() != null) {
                        // Resetting the login time restarts the 30-day count, so the next refresh
                        // is due 30 days after this success.
                        getAccountMiscInfo().setLoginTime(new Date().getTime());
                        persistenceAccountMiscInfo();
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    updateTicketRequest = null;
                }

            });

            updateTicketRequest.start(MayiApplication.getInstance().getHttpEngine());
        }
    }
    /**
     * Sends the stored ticket at startup. On success it reads the chat credentials from imLoginObj
     * into an HXLoginObj, stores that on the application, and then logs the chat out and back in.
     */
    private void createStartSoftwareRequest(String ticket) {
        HttpRequest request = MayiRequestFactory.createStartSoftwareRequest(ticket);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                String toJSONObject = stringBuffer.toString();

                Log.i("0329", "启动软件，获取配置 success");
                try {
                    JSONObject jsonObject = new JSONObject(toJSONObject);
                    // getJSONObject and getString throw JSONException when a key is missing; the
                    // catch below then skips storing the credentials and the chat re-login.
                    JSONObject imLoginObj = jsonObject.getJSONObject("imLoginObj");
                    String userName = imLoginObj.getString("userName");
                    String passWord = imLoginObj.getString("passWord");
                    HXLoginObj mHXLoginObj = new HXLoginObj();
					mHXLoginObj.setUserName(userName);
					mHXLoginObj.setPassWord(passWord);
                    MayiApplication.getInstance().setImLoginObj(mHXLoginObj);
                    if (MayiApplication.getInstance().getAccount() != null) {
                        // When a user is logged in and either credential is empty, an analytics
                        // event is sent, but the object is still stored and the chat re-login
                        // still runs.
                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                            MobclickAgent.onEvent(MayiApplication.getContext(), "im_mayi_login_error");
                        }
                    }

                    HuanXinUtil.getInstance().logoutHuanXin();

                    // The Handler binds to the Looper of the thread that runs this callback, and
                    // the chat login again follows the logout by 300 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            HuanXinUtil.getInstance().loginHuanXin();
                        }
                    }, 300);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.d("0329", "启动软件，获取配置  failed       " + error.getMessage());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
}
