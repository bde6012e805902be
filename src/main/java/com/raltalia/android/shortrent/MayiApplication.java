/*
 * Sets up the app when it starts and holds app-wide state that the screens read and write through
 * getters and setters. onCreate registers the event bus in every process. Only in the main
 * process, or when the process name can't be found, does it then set up the SDKs, copy the bundled
 * databases, start the account, push, socket, location and statistics work, and build a floating
 * chat banner. Managers and database helpers are created on first use. The per-user ones exist
 * only while an account is logged in, and the login listener drops them on logout. The banner is
 * driven by timerhandler messages. Those messages are triggered by activity start counts, by
 * showIMDialog, and by a tap on the banner.
 */
package com.raltalia.android.shortrent;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DensityUtil;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.beans.UnreadNum;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.chat.newmessage.bean.ContactLandlordResetData;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiApiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.db.IMDatabaseHelper;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.utils.ThreadPoolManager;
import com.raltalia.android.shortrent.chat.manager.ChatManager;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.chat.newmessage.net.NewChatMessageValidater;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.landlord.service.MessageService;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.manager.AssetsDatabaseManager;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.coupon.CouponManager;
import com.raltalia.android.shortrent.manager.DBManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.manager.HistoryManager;
import com.raltalia.android.shortrent.manager.LandlordOrderManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.manager.ModifyDateManager;
import com.raltalia.android.shortrent.manager.OrderCountManager;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.manager.OrderStatusManager;
import com.raltalia.android.shortrent.manager.ReceiveOrderManager;
import com.raltalia.android.shortrent.searchhistory.SearchHistoryManager;
import com.raltalia.android.shortrent.manager.SettingManager;
import com.raltalia.android.shortrent.mextra.LocationResetData;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.modules.quickfind.manager.QuickFindManager;
import com.raltalia.android.shortrent.network.ErrorManager;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.push.NotificationManager;
import com.raltalia.android.shortrent.push.PushManager;
import com.raltalia.android.shortrent.service.AlarmReceiver;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CrashHandler;
import com.raltalia.android.shortrent.utils.LoginSuccessUtils;
import com.raltalia.android.shortrent.utils.PermissionUtils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.eventbus.Socket;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.statusbar.OSHelper;
import com.raltalia.common.utils.BackgroundUtils;
import com.raltalia.common.utils.Logger;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.beans.LandlordUnreadNum;
import com.raltalia.landlord.pages.calendar.manager.CalendarUpdateManager;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.manager.SelectImageManager;
import com.raltalia.landlord.pages.setting.smartlock.bean.ApplicationDetailBean;
import com.raltalia.pushlib.MayiPushManager;
import com.raltalia.pushlib.eventbus.GetTokenSuccess;
import com.raltalia.pushlib.eventbus.IMPush;
import com.raltalia.pushlib.http.PushRequestFactory;
import com.raltalia.pushlib.socket.SocketClient;
import com.raltalia.pushlib.socket.utils.SocketHostUtils;
import com.raltalia.pushlib.utils.AndroidRomUtil;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single application object of the process, reached through getInstance(). Its fields carry
 * state between screens, such as the pending banner session, guest lists, payment flags and room
 * drafts, so whichever screen writes a value decides what the next reader sees.
 */
@NBSInstrumented
public class MayiApplication extends MayiBaseApplication {

    /**
     * Filled from the package info by initVersionInfo in onCreate. If that lookup throws, the
     * defaults 1 and "" stay.
     */
    public static int CLIENT_VERSION_CODE = 1;
    public static String CLIENT_VERSION_NAME = "";
    public static String API_VERSION_NAME = "";
    /** The page code of the list page shown last, for the page statistics. */
    public static String pageType;
    /** The service hot line from the start-up info (AccountManager keeps it up to date). */
    public String serviceTelephone;

    /**
     * Written to the "dbInfo" preferences as "DBVersion" on every main-process start.
     */
    private static final int DB_VERSION = 0;

    private AccountManager accountManager;
    /**
     * Registered with the account manager once, when getAccountManager first creates it. Login and
     * logout reach this application only through that listener.
     */
    private AccountManagerListenerImpl accountMgrListenerImpl = new AccountManagerListenerImpl();

    private CouponManager couponManager;
    private FilterManager filterManager;
    private AmapLocationManager amapLocationManager;
    private ThreadPoolManager threadPoolManager;
    /** Whether user-action statistics go to the server now; off after the server refuses them. */
    public boolean isReport = true;

    private DatabaseHelper databaseHelper;
    private DatabaseHelper userDatabaseHelper;
    private IMDatabaseHelper imDatabaseHelper;
    private BMapLocationManager bmapLocationManager;
    private NotificationManager notificationManager;
    private PushManager pushManager;
    private HistoryManager historyManager;
    private SearchHistoryManager searchHistoryManager;
    private OrderCountManager orderCountManager;
    public CrashHandler crashHandler;
    /**
     * Set in onCreate from the FLAG_DEBUGGABLE bit of this package's ApplicationInfo. It stays
     * false if the package lookup fails.
     */
    public boolean DEBUGGABLE = false;
    public boolean isFromOnlinePaymentBalance = false;
    public boolean isWXOnlinePaymentBalanceSuccess = false;
    public boolean isRoomDetailReload = false;
    public boolean isSubmitOrderWXPay = false;
    /** Set when a WeChat sign-in came back authorized; the login screen then closes (LoginActivity.onResume). */
    public boolean isWeiXinAuthSuccess = false;
    /**
     * Guests picked for the current booking. getCheckInPersonList recreates the list if a setter
     * stored null.
     */
    public ArrayList<CheckinPerson> checkInPersonList = new ArrayList<CheckinPerson>();
    /**
     * Guests chosen for insurance. setCheckedInsuredPersonList keeps only the checked entries.
     */
    public ArrayList<CheckinPerson> checkedInsuredPersonList = new ArrayList<CheckinPerson>();
    private ModifyDateManager modifyDateManager;
    /**
     * 环信sdk登录
     */
    public static MayiHXSDKHelper hxSDKHelper = MayiHXSDKHelper.getInstance();
    /** The image loader of the older screens (Universal Image Loader), set up in onCreate. */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    private QuickFindManager quickFindManager;

    private String payment;

    private OrderPayStatesBean orderPayStatesObj = null;
    public boolean isQuickBookShow ;
    private String payWithWeixinId;
    private CalendarUpdateManager calendarManager;

	/**
	 * Badge counts. The getters create an empty object on first read, so callers never get null
	 * unless a setter stored it.
	 */
	private UnreadNum unreadNum;
	private LandlordUnreadNum landlordUnreadNum;
    private boolean isShowLandlord;

    /**
     * Hyphenate chat messages kept in memory between screens. Nothing in this class fills them.
     */
    public ArrayList<EMMessage> hxTxtMsgs = new ArrayList<EMMessage>();
    public EMMessage hxMSg;
    public List<MayiChatMessage> memMsgList = new ArrayList<MayiChatMessage>();
    public static List<EMMessage> HXsendMessage;
    public static List<EMMessage> HXsendOldMessage;
    public static List<EMMessage> HXCMDMessage;
    public static List<EMMessage> HXCMDMessage2;
    /**
     * Registered once in setupDoReceiveBroadcastReceiver. It triggers an immediate message pull
     * for the new chat.
     */
    private DoReceiveBroadcastReceiver doReceiveReceiver = new DoReceiveBroadcastReceiver();
    private ChatManager chatManager;
    private MayiChatManager mayiChatManager;

    private NewChatMessageValidater newValidater;

    private ApprovedRespone approvedRObj;

    /**
     * Landlord ids shared between screens through getLandlordList and setLandlordList.
     */
    public List<String> landlordList = new ArrayList<String>();
    /**
     * Statistics entries waiting to be reported. At start submitShowData loads the saved
     * "statistics" array into it, but only when it is still empty.
     */
    public JSONArray jsonArray = new JSONArray();

    public boolean isShowCall170 = true;

    public NewChatActivity newChatActivity;
    /** The statistics payload that the next room or order request carries (set by the screen that opens it). */
    public JSONObject jsonObject;

    /** The screen width in pixels. */
    public int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
    public LocationResetData locationResetData;
    public ContactLandlordResetData contactLandlordResetData;
    private String serviceOnlineUrl;

    /**
     * Stacks of screens in multi-step flows. Each setter appends the given screens and does not
     * replace the list.
     */
    public List<Activity> refundActiivityList = new ArrayList<>();
    public List<Activity> installSmartLockActiivityList = new ArrayList<>();
    public List<Activity> scanFaceCheckInActiivityList = new ArrayList<>();

    private int uploadReddotCount;

    /**
     * The number of activities started but not yet stopped, kept by the lifecycle callbacks in
     * onCreate. A value of 0 means nothing is visible. showIMD only shows the banner at 1 or more.
     */
    public int mActivityCount = 0;

    /**
     * Overlay window, its layout parameters and the banner view. initImShow builds them once, and
     * the timerhandler cases add or remove the same view.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wlParams;
    private LinearLayout mDialogView;
    public ActivityObj activityObj;

    /**
     * Formats for the banner's time label: hour:minute for the same day of month, day of month for
     * the day comparison, and month-day for older messages.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdfd = new SimpleDateFormat("dd");
    private SimpleDateFormat sdfm = new SimpleDateFormat("MM-dd");
    /**
     * The age limit of a banner message in seconds: 30 × 24 × 60 × 60 = 2,592,000, which is 30
     * days. showIMD drops a message older than this and shows nothing.
     */
    private int dTime = 30 * 24 * 60 * 60;

    /**
     * lastSession is the chat session waiting to be shown. lastSessionOld is the one on screen, or
     * null when no banner is up. timerCount marks that the shown banner has passed its first timer
     * tick.
     */
    private IMViewHolder imViewHolder = null;
    public MayiApiChatSession lastSession = null;
    private MayiApiChatSession lastSessionOld = null;
    private boolean timerCount = false;

    private ReleaseInfo releaseInfo;
    /**
     * While true, showIMDialog keeps putting the banner off in 3-second steps instead of showing
     * it.
     */
    public boolean splashORWelcome = true;
    /**
     * Runs on the thread that creates the application. Message codes: 0 is the two-step hide
     * timer, 1 hides at once, 2 shows, 3 hides the current banner and shows the next, 4 is a
     * deferred show request. Each hide case removes the view, so it expects the banner to have
     * been added by showIMD.
     */
    private Handler timerhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Removes any other pending tick, so one banner never has two hide timers.
                    timerhandler.removeMessages(0);
                    // The first tick after showIMD only arms the flag and comes back 2600 ms
                    // later. The second tick removes the view, so a banner stays up about 2.6 s.
                    if (timerCount) {
                        mWindowManager.removeView(mDialogView);
                        timerCount = false;
                        // lastSession is cleared only if it is still the shown session. If a newer
                        // session arrived while the banner was up, it stays for the next show.
                        if (lastSessionOld == lastSession) {
                            lastSession = null;
                        }
                        lastSessionOld = null;
                    } else {
                        timerCount = true;
                        timerhandler.sendEmptyMessageDelayed(0, 2600);
                    }
                    break;
                case 1:
                    // A tap on the banner sends this code (onImDialogClick), so it cancels the
                    // pending hide tick before removing the view.
                    timerhandler.removeMessages(0);
                    mWindowManager.removeView(mDialogView);
                    timerCount = false;
                    if (lastSessionOld == lastSession) {
                        lastSession = null;
                    }
                    lastSessionOld = null;
                    break;

                case 2:
                    showIMD();
                    break;
                case 4:
                    // Collapses repeated show requests, such as several activity starts, into the
                    // last one.
                    timerhandler.removeMessages(4);
                    showIMDialog();
                    break;
                case 3:
                    // Sent by showIMD while a banner is up. After the view is removed and
                    // lastSessionOld is cleared, the following showIMD call takes its show branch
                    // with the newest lastSession.
                    timerhandler.removeMessages(0);
                    mWindowManager.removeView(mDialogView);
                    timerCount = false;
                    if (lastSessionOld == lastSession) {
                        lastSession = null;
                    }
                    lastSessionOld = null;
                    showIMD();
                    break;
            }
        }
    };


	// 当前是否在聊天页面
	public String toChatUserId = null;
	public boolean isChatListActivity = false;

    /**
     * The room being edited and a copy of it. setSubmitRoomInfo refreshes the copy by clone, so
     * edits can be compared with the saved state.
     */
    private LSubmitRoomInfo submitRoomInfo;
    private LSubmitRoomInfo tempSubmitRoomInfo;
    private Model model2;

    /**
     * Created on first call and kept for the application's life. Every screen shares the same
     * instance.
     */
    public OrderManager getOrderManager() {
        if (orderManager == null) {
            orderManager = new OrderManager();
        }
        return orderManager;
    }

    public SearchHistoryManager getSearchHistoryManager() {
        if (searchHistoryManager == null) {
            // Uses the shared database helper, so its history lives in the app-wide database and
            // not in the per-user one.
            searchHistoryManager = new SearchHistoryManager(getApplicationContext(), getDatabaseHelper());
        }
        return searchHistoryManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化事件总线
        EventBus.getDefault().register(MayiApplication.this);

        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process's name by matching its pid against the running processes. processName
        // stays null if no entry matches.
        List<ActivityManager.RunningAppProcessInfo> allProcess = mActivityManager.getRunningAppProcesses();

        String processName = null;

        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo aInfo : allProcess) {
            if (aInfo.pid == myPid) {
                processName = aInfo.processName;
                break;
            }
        }

        // The setup below runs only in the process named like the package, or when the name is
        // unknown. Any other process of the app stops after the event bus registration.
        if (processName == null || processName.equalsIgnoreCase(getPackageName())) {
            try {
                // A failed security SDK start only logs its error code, and the start-up goes on.
                SecurityInit.Initialize(getApplicationContext());
            } catch (JAQException e) {
                // 某些情况下初始化过程中可能出现一些异常。
                Log.e("0000", "errorCode =" + e.getErrorCode());
            }
            //初始化环信sdk
            hxSDKHelper.init(instance);
            // The shared Universal Image Loader must be initialised before any screen calls
            // imageLoader to show an image.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            Logger.setLoggerEnable(false);
            // Registered before the chat manager exists. Its receiver checks getMayiChatManager
            // for null before pulling.
            setupDoReceiveBroadcastReceiver();
            initVersionInfo();
            ErrorManager.getInstance();

            // The map SDK must be initialised before getBmapLocation below asks for a location.
            SDKInitializer.initialize(getApplicationContext());
            try {
                DEBUGGABLE = (0 != (getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            SharedPreferences pref = getSharedPreferences("dbInfo", Context.MODE_PRIVATE);
            pref.edit().putInt("DBVersion", DB_VERSION).commit();

            // Stores this application as the shared context before the database, account and
            // socket steps below.
            context = this;

            DBManager.saveDB(this);

            AssetsDatabaseManager.initManager(this);
            // Copies the bundled location database out of the assets. A failed copy is only
            // logged.
            copyDB();

            // getAccountManager creates the account manager here and attaches the login listener.
            // Later logins and logouts therefore reach AccountManagerListenerImpl.
            getAccountManager().createStartSoftwareRequest();
            getAccountManager().updateTicket();
            // Loads the logged-in user's data. With no account it only creates the calendar
            // manager.
            initUserData();

            // Push starts only when the process name equals the package exactly. An unknown name
            // passes the check above but fails this one.
            if (shouldInit()) {
                MayiPushManager.getInstance().initPush();
            }

            Intent serviceIntent = new Intent(this.getContext(), MessageService.class);
            // The message service runs until logout() stops it.
            this.startService(serviceIntent);

            // 时间变化广播
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            // The platform delivers ACTION_TIME_TICK once a minute to a receiver registered at
            // runtime, so AlarmReceiver runs every minute while this process lives.
            AlarmReceiver receiver = new AlarmReceiver();
            registerReceiver(receiver, filter);

            crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());

            // Starts one location request. The result fills latitude, longitude and
            // currentCityName, which initLocationInteface needs to be non-zero.
            getBmapLocation();
            initLandlord();

            // Sets up the share SDK and its platform keys. Config.DEBUG off keeps its debug mode
            // disabled.
            Config.DEBUG = false;
            UMShareAPI.get(this);
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");

            UmengAppTrackUtils umengAppTrackUtils = new UmengAppTrackUtils();
            umengAppTrackUtils.sendMessage(getApplicationContext(),"YOUR_UMENG_APP_KEY");
            //将初始token绑定到服务端中，如果是更新token，如getui的token则统一由MayiApplication接受EventBus，调用bindToken方法传实际的token。
            bindToken("");
            // The socket is created for everyone but opened only for a logged-in user. Its host
            // and port come from preferences. If either is empty, SocketHostUtils is asked to
            // fetch them, and the socket is not started here.
            SocketClient.create();
            if (MayiApplication.getInstance().getAccount() != null) {

                //从缓存中获取socket的HostAddr和HostPort
                String hostAddr = SharedPreferencesUtil.getString(getContext(), "hostAddr");
                String hostPort = SharedPreferencesUtil.getString(getContext(), "hostPort");

                if (TextUtils.isEmpty(hostAddr) || TextUtils.isEmpty(hostPort)) {
                    SocketHostUtils.getInstance().getSocketHost();
                } else {
                    if (!SocketClient.isOpen()) {
                        // SocketClient.start runs on a new thread, so the connect never blocks the
                        // main thread during onCreate.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SocketClient.start();
                            }
                        }).start();
                    }
                }
            }
            //APP启动加载历史埋点信息
            submitShowData();
            // Counts visible activities for the banner. Only the started and stopped callbacks do
            // anything.
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                    mActivityCount++;
                    // The first activity to start brings the app to the foreground. If a session
                    // is waiting, a show request follows 4 s later. EMUI and MIUI devices never
                    // get this request.
                    if (mActivityCount == 1 && lastSession != null && !AndroidRomUtil.isEMUI() && !AndroidRomUtil.isMIUI() ) {
                        timerhandler.sendEmptyMessageDelayed(4,4000);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    mActivityCount--;
                    if (mActivityCount == 0) {
                    }

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
            // Built after the lifecycle callbacks are registered but before any banner message can
            // be handled, so the timerhandler cases find the view ready.
            initImShow();
            // Starts the performance-monitoring agent last, with HTTP and location collection
            // enabled.
            NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
                    .setRedirectHost("172.16.17.235:8081")
                    .withLocationServiceEnabled(true)
                    .setHttpEnabled(true)
                    .start(this.getApplicationContext());

        }

    }


    private void initImShow() {
        // Builds the banner once. It is a phone-type overlay pinned to the top center, as wide as
        // the screen and 90 dp high. FLAG_NOT_FOCUSABLE keeps key input and outside touches with
        // the window below.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        wlParams = new WindowManager.LayoutParams();
        wlParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wlParams.format = PixelFormat.RGBA_8888;
        wlParams.windowAnimations = R.style.dialogWindowAnimation;
        wlParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wlParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wlParams.x = 0;
        wlParams.y = 0;

        mDialogView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_im_item, null);
        wlParams.width = WHUtils.getScreenWidth(getApplicationContext());
        wlParams.height = DensityUtil.dip2px(getApplicationContext(), 90);
        // The holder keeps the banner's child views found once, so showIMD only sets text and
        // images on each show.
        imViewHolder = new IMViewHolder();
        imViewHolder.clickV = mDialogView.findViewById(R.id.im_clickrl);
        imViewHolder.imag = (CircleImageView) mDialogView.findViewById(R.id.img_avatar);
        imViewHolder.time = (TextView) mDialogView.findViewById(R.id.im_time);
        imViewHolder.name = (TextView) mDialogView.findViewById(R.id.im_name);
        imViewHolder.content = (TextView) mDialogView.findViewById(R.id.im_content);
        imViewHolder.clickV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onImDialogClick();

            }
        });
        // Measured with unspecified limits so the view has a size before its first addView.
        mDialogView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

    }

    /**
     * Handles a tap on the banner. It opens the chat of the shown session, lastSessionOld, and not
     * of lastSession, which may already be newer. The sender id and landlord flag come from that
     * session's last message.
     */
    private void onImDialogClick() {
        MayiChatMessage lastMsg = lastSessionOld.getMessages().get(lastSessionOld.getMessages().size() - 1);
        String roomId = lastSessionOld.getRoomId();
        String receiverId = lastSessionOld.getReceiverId();
        String receiverIcon = lastSessionOld.getReceiverIcon();
        String receiverNick = lastSessionOld.getReceiverNick();
        long talkId = lastSessionOld.getTalkId();

        String nickName = getAccountManager().getAccount().getNickName();
        String headImageUrl = getAccountManager().getAccount().getHeadImageUrl();

        String senderId = lastMsg.getSenderId();
        boolean isLandlord = lastMsg.isLandLord();
        MayiAccount user = MayiApplication.getInstance().getAccount();

        if (user != null) {
            // A session whose receiver is the logged-in user shows a can't-chat-with-yourself
            // toast instead of opening a chat.
            if (receiverId.equals(user.getUserId())) {
                Toast.makeText(getContext(), "不能和自己聊天", Toast.LENGTH_SHORT).show();
            } else {

                // The chat screen reads memMsgList, so it is emptied before the new chat opens to
                // keep the old chat's messages out.
                getMemMsgList().clear();
                Intent intent = new Intent(getCurrentActivity(), NewChatActivity.class);
                intent.putExtra("userId", receiverId);
                intent.putExtra("talkId", talkId);
                intent.putExtra("roomId", roomId);
                intent.putExtra("senderId", senderId);

                intent.putExtra("nickName", nickName);
                intent.putExtra("headImageUrl", headImageUrl);
                intent.putExtra("toNick", receiverNick);
                intent.putExtra("toIcon", receiverIcon);
                intent.putExtra("isLandlord", isLandlord);
                // Started from the current activity and not the application, so no new-task flag
                // is needed.
                getCurrentActivity().startActivity(intent);

            }

        }
        // The banner is hidden after every tap, and when no user is logged in nothing else
        // happens.
        timerhandler.sendEmptyMessage(1);
    }


    /**
     * Entry point for a deferred show, reached through message 4. While splashORWelcome is true it
     * retries every 3 s. Once false, it posts message 2, which calls showIMD.
     */
    public void showIMDialog() {

        if (splashORWelcome) {
            timerhandler.sendEmptyMessageDelayed(4, 3000);
        } else {
            timerhandler.sendEmptyMessage(2);
        }
    }

    public void showIMD() {
        // Overlay permission gate. Below API 23 no runtime check exists. From API 23 on,
        // canDrawOverlays must be true. MIUI also needs its own float-window permission. Without
        // permission nothing is shown, and lastSession stays set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            if (OSHelper.isMIUI() && !PermissionUtils.isMiuiFloatWindowOpAllowed(this)) {
                //小米手机 不执行
                return;
            }
        } else {
            //没有悬浮框权限
            return;
        }
        // Shows only while an activity is visible and the chat list is not open.
        if (mActivityCount >= 1 && !isChatListActivity) {
            // While a chat screen is open, nothing is shown when no user is logged in, when the
            // session's receiver is the user, or when the receiver is the peer already open.
            if ((toChatUserId != null)) {
                MayiAccount user = MayiApplication.getInstance().getAccount();
                String receiverId = lastSession.getReceiverId();
                if (user == null) {
                    return;
                }
                if (receiverId.equals(user.getUserId())) {
                    return;
                }
                if (receiverId.equals(toChatUserId)) {
                    return;
                }
            }
            // A banner is already up, so message 3 removes it and calls showIMD again to show the
            // newer session.
            if (lastSessionOld != null) {
                timerhandler.sendEmptyMessage(3);
            } else {
                if (lastSession != null) {
                    // Marks this session as the one on screen. The timer cases clear lastSession
                    // later only if it still equals this value.
                    lastSessionOld = lastSession;

                    MayiChatMessage mcm = lastSession.getMessages().get(lastSession.getMessages().size() - 1);

                    // The banner text depends on the type of the last message. Voice messages get
                    // a fixed voice text. Room recommendations get a text naming the sender when
                    // it came from a landlord, and a room-details tag otherwise. Other messages
                    // show their content. A fixed call notice is replaced by a shorter call text,
                    // and empty content leaves the text field unchanged.
                    if (MayiChatMessage.MessageType.voice.name().equals(mcm.getMsgType())) {

                        imViewHolder.content.setText("发来了一条语音消息");
                    }
                    else if (MayiChatMessage.MessageType.recommend.name().equals(mcm.getMsgType())){
                        if (mcm.isLandLord()){
                            imViewHolder.content.setText(lastSession.getReceiverNick() + "给您发送了一条房源链接,请及时查看");
                        }else{
                            imViewHolder.content.setText("[房源详情]");
                        }

                    }
                    else if (MayiChatMessage.MessageType.voice.name().equals(mcm.getMsgType())) {
                        imViewHolder.content.setText("给您拨打了一个电话");
                    } else {
                        if (!TextUtils.isEmpty(mcm.getMsgContent())) {
                            if ("我拨打了您的电话，请下载最新版蚂蚁短租App与我电话联系".equalsIgnoreCase(mcm.getMsgContent()) || "我拨打了您的电话，请下载最新版蚂蚁短租App与我电话联系".equalsIgnoreCase(mcm.getMsgContent())) {
                                imViewHolder.content.setText("我用170虚拟号码拨打了您的电话");
                            } else {
                                imViewHolder.content.setText(mcm.getMsgContent());
                            }


                        }
                    }
                    imViewHolder.name.setText(lastSession.getReceiverNick());
                    long time = mcm.getMsgTime();
                    long curtime = System.currentTimeMillis();
                    // The message age in whole seconds. For example, 300,000 ms old gives 300.
                    long dettime = (curtime - time) / 1000;
                    // Older than 30 days: nothing is shown and the shown marker is cleared, so the
                    // next call can try again.
                    if (dettime > dTime) {
                        lastSessionOld = null;
                        return;
                    } else {
                        String tim;
                        // Label by age. Under 60 s gives the just-now text. Under 60 min gives N
                        // minutes ago, so 600 s gives "10分钟前". Older messages are compared by day
                        // of month. The same day gives hour:minute, a difference of 1 gives
                        // yesterday, 2 gives the day before, and anything else gives month-day.
                        // Because only the day of month is compared, a message from the 31st seen
                        // on the 1st gives -30 and falls to month-day.
                        if (dettime < 60) {
                            tim = "刚刚";
                        } else {
                            dettime = dettime / 60;
                            if (dettime < 60) {
                                tim = dettime + "分钟前";
                            } else {
                                dettime = dettime / 60;
                                int curd = Integer.parseInt(sdfd.format(new Date(curtime)));
                                int timd = Integer.parseInt(sdfd.format(new Date(time)));
                                if (curd == timd) {
                                    tim = sdf.format(new Date(time));
                                } else if (curd - timd == 1) {
                                    tim = "昨天";

                                } else if (curd - timd == 2) {
                                    tim = "前天";

                                } else {
                                    tim = sdfm.format(new Date(time));
                                }
                            }

                        }
                        imViewHolder.time.setText(tim);
                    }
                    // Without an icon URL the avatar view keeps whatever image it had.
                    if (!TextUtils.isEmpty(lastSession.getReceiverIcon())) {
                        ImageUtils.loadImage(getContext(), lastSession.getReceiverIcon(),
                                R.drawable.icon_mine_default_avtar, imViewHolder.imag);
                    }

                    // The view is added first, then message 0 starts the two-tick hide timer.
                    mWindowManager.addView(mDialogView, wlParams);
                    timerhandler.sendEmptyMessage(0);

                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public String getPayWithWeixinId() {
        if(TextUtils.isEmpty(payWithWeixinId)){

        }
        return payWithWeixinId;
    }

    public void setPayWithWeixinId(String payWithWeixinId) {
        this.payWithWeixinId = payWithWeixinId;
    }

    public boolean isQuickBookShow() {
        return isQuickBookShow;
    }

    public void setQuickBookShow(boolean quickBookShow) {
        isQuickBookShow = quickBookShow;
    }

    /**
     * Created empty on first read. setUnreadNum(null) makes the next read create a fresh object.
     */
    public UnreadNum getUnreadNum() {
        if(unreadNum==null){
            unreadNum=new UnreadNum();
        }
        return unreadNum;
    }

    public void setUnreadNum(UnreadNum unreadNum) {
        this.unreadNum = unreadNum;
    }


    public LandlordUnreadNum getLandlordUnreadNum() {
        if(landlordUnreadNum==null){
            landlordUnreadNum=new LandlordUnreadNum();
        }
        return landlordUnreadNum;
    }
    public void setLandlordUnreadNum(LandlordUnreadNum landlordUnreadNum) {
        this.landlordUnreadNum = landlordUnreadNum;
    }

    public String getServiceOnlineUrl() {
        return serviceOnlineUrl;
    }

    public void setServiceOnlineUrl(String serviceOnlineUrl) {
        this.serviceOnlineUrl = serviceOnlineUrl;
    }

    public int getUploadReddotCount() {
        return uploadReddotCount;
    }

    public void setUploadReddotCount(int uploadReddotCount) {
        this.uploadReddotCount = uploadReddotCount;
    }

    public boolean isShowLandlord() {
        return isShowLandlord;
    }

    public void setShowLandlord(boolean showLandlord) {
        isShowLandlord = showLandlord;
    }

    /**
     * Listens only for the app's own gettalkmessages action. Its receiver pulls new chat messages
     * at once when a chat manager exists.
     */
    private void setupDoReceiveBroadcastReceiver() {
        Log.i("0613", "application .. setupDoReceiveBroadcastReceiver...");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raltalia.shortrent.gettalkmessages");
        // The app's own broadcast: not exported (required from API 33 for a target of 34).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getContext().registerReceiver(doReceiveReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.getContext().registerReceiver(doReceiveReceiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Copies the location database from the assets into the private "sql" directory. The result
     * flag is only logged.
     */
    private void copyDB() {
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();

        boolean c = mg.copyAssetsToFilesystem("shortrent-location.db", getDir("sql", Context.MODE_PRIVATE).getAbsolutePath() + File.separator
                + "shortrent-location.db");
        Log.d("1201", "PPPPPP copy=" + c);
    }

    /**
     * Reads the version code and name from the package info and the API version from resources.
     * Any failure leaves the remaining fields at their defaults.
     */
    private void initVersionInfo() {
        try {
            CLIENT_VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            CLIENT_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            API_VERSION_NAME = getString(R.string.api_version_name);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the token. It sends the location only when both coordinates are non-zero and the
     * token is non-null. For example, before the first location fix latitude is 0, so nothing is
     * sent. The server's answer is not used.
     */
    public void initLocationInteface(String mToken) {

        token = mToken;
        if (!(latitude != 0 && longitude != 0 && token != null)) {
            return;
        }
        HttpRequest locationRequest = MayiRequestFactory.createLocationRequest(latitude, longitude, token);
        locationRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
            }
        });
        BaseApplication.getInstance().getHttpEngine().submitRequest(locationRequest);
    }

    @Override
    public void onTerminate() {

        if (bmapLocationManager != null) {
            bmapLocationManager.stopLocationReq();
            bmapLocationManager = null;
        }
        //取消事件总线
        EventBus.getDefault().unregister(MayiApplication.this);
        super.onTerminate();
    }

    /**
     * Casts the shared instance to this class, so it is only valid once this application has been
     * created.
     */
    public static MayiApplication getInstance() {
        return (MayiApplication) instance;
    }

    public BMapLocationManager getBmapLocationManager() {
        if (bmapLocationManager == null) {
            bmapLocationManager = new BMapLocationManager();
        }
        return bmapLocationManager;
    }

    /**
     * Opens the database as writable right after creation, so its creation or upgrade happens on
     * this first call.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.getWritableDatabase();
        }
        return databaseHelper;
    }

    /**
     * Per-user database named "user_" + userId + ".sqlite", for example user_42.sqlite. It stays
     * null while logged out, and logout drops it so the next user gets their own file.
     */
    public DatabaseHelper getUserDatabaseHelper() {
        if (userDatabaseHelper == null) {
            if (getAccount() != null) {
                String databaseName = String.format("user_" + getAccount().getUserId() + ".sqlite");
                userDatabaseHelper = new DatabaseHelper(getContext(), databaseName);
            }
        }
        return userDatabaseHelper;
    }

    /**
     * Per-user chat database named from the client version and the user id, for example
     * userim_<version>_42.sqlite, so a new client version starts a new file. It returns null while
     * logged out.
     */
    public IMDatabaseHelper getIMDabaseHelper() {
        if (imDatabaseHelper == null) {
            if (getAccount() != null) {
                String databaseName = String.format("userim_" + BaseApplication.getInstance().getConfig().getClientVersion() + "_" + getAccount().getUserId() + ".sqlite");
                imDatabaseHelper = new IMDatabaseHelper(getContext(), databaseName);
            }
        }
        return imDatabaseHelper;
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = new NotificationManager(getApplicationContext());
        }
        return notificationManager;
    }

    public PushManager getPushManager() {
        if (pushManager == null) {
            pushManager = new PushManager(getApplicationContext());
        }
        return pushManager;
    }

    /**
     * Creates the calendar manager. For a logged-in user it also starts the device, landlord
     * unread count, personal info and approval requests.
     */
    public void initUserData() {
        getCalendarManager();
        if (getAccount() != null) {
            LoginSuccessUtils.getInstance().initDeviceData();
            LoginSuccessUtils.getInstance().createLandlordUnreadNumRequest();//首页进入时需要刷新房东版消息
            LoginSuccessUtils.getInstance().getPersonalInfo(getUserType());
            LoginSuccessUtils.getInstance().createIconQueryApprovedRequest(null, null, -1);
        }

    }

    /**
     * Creates and initialises the crash handler if onCreate has not done so, for example in a
     * process that skipped the setup.
     */
    public CrashHandler getCrashHandler() {
        if (crashHandler == null) {
            crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
        }
        return crashHandler;
    }

    /**
     * Posts to handler. logout() empties that handler's queue, so a runnable still pending at
     * logout is dropped.
     */
    public void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The first caller creates the account manager with the shared database and attaches the login
     * listener once.
     */
    public AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(getApplicationContext(), getDatabaseHelper());
            accountManager.addListener(accountMgrListenerImpl);
        }
        return accountManager;
    }

    public CouponManager getCouponManager() {
        if (couponManager == null) {
            couponManager = new CouponManager(getApplicationContext());
        }
        return couponManager;
    }

    public FilterManager getFilterManager() {
        if (filterManager == null) {
            filterManager = new FilterManager();
        }
        return filterManager;
    }

    /** The worker threads of the app's background jobs. */
    public ThreadPoolManager getThreadPoolManager() {
        if (threadPoolManager == null) {
            threadPoolManager = new ThreadPoolManager();
        }
        return threadPoolManager;
    }

    /** The AMap location of the tenant screens, shared by them. */
    public AmapLocationManager getAmapLocationManager() {
        if (amapLocationManager == null) {
            amapLocationManager = new AmapLocationManager();
        }
        return amapLocationManager;
    }

    /** The screen's height in pixels. */
    public int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public HistoryManager getHistoryManager() {
        if (historyManager == null) {
            historyManager = new HistoryManager(getApplicationContext(), getDatabaseHelper());
        }
        return historyManager;
    }

    public ModifyDateManager getModifyDateManager() {
        if (modifyDateManager == null) {
            modifyDateManager = new ModifyDateManager(getApplicationContext());
        }
        return modifyDateManager;
    }

    /**
     * The first-generation chat (the tenant's chat screen and the message badge): started, so it
     * pulls and sends, once a user is logged in.
     */
    public ChatManager getChatManager() {
        // Unlike the other getters, this one calls start() on every call while a user is logged
        // in, not only when it creates the manager.
        if (chatManager == null) {
            chatManager = new ChatManager(getApplicationContext(), getDatabaseHelper());
        }
        if (getAccount() != null) {
            chatManager.start();
        }
        return chatManager;
    }

    /**
     * Stays null while logged out. Logout drops it, so the next login builds a new one on that
     * user's chat database.
     */
    public MayiChatManager getMayiChatManager() {
        if (mayiChatManager == null) {
            if (getAccount() != null) {
                mayiChatManager = new MayiChatManager(getApplicationContext(), getIMDabaseHelper());
            }
        }
        return mayiChatManager;
    }

    public OrderCountManager getOrderCountManager() {
        if (orderCountManager == null) {
            orderCountManager = new OrderCountManager(this);
        }
        return orderCountManager;
    }

    public QuickFindManager getQuickFindManager() {
        if (quickFindManager == null) {
            quickFindManager = new QuickFindManager();
        }
        return quickFindManager;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Null when no user is logged in. Many methods here check this before doing per-user work.
     */
    public MayiAccount getAccount() {
        return getAccountManager().getAccount();
    }

    /**
     * Recreates the list if a setter stored null, so callers always get a list.
     */
    public ArrayList<CheckinPerson> getCheckInPersonList() {
        if (checkInPersonList == null) {
            checkInPersonList = new ArrayList<CheckinPerson>();
        }
        return checkInPersonList;
    }

    public void setCheckInPersonList(ArrayList<CheckinPerson> checkInPersonList) {
        this.checkInPersonList = checkInPersonList;
    }

    /**
     * Whether the guest list is being fetched ("loading") or not ("done"); the pay result page
     * waits for it before it opens the guest choice.
     */
    public String getCheckInPersonListState = "done";

    public void setGetCheckInPersonListState(String getCheckInPersonListState) {
        this.getCheckInPersonListState = getCheckInPersonListState;
    }

    private OrderManager orderManager;

    /**
     * Receives login and logout from the account manager and starts or tears down the per-user
     * chat and socket.
     */
    class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {

        @Override
        public void onUserLogedin() {

            // Creating the chat manager right after login binds it to the new user's chat
            // database.
            getMayiChatManager();
            // Rebinds the device with an empty token so the server ties the device to the user who
            // just logged in.
            bindToken("");
            if (MayiApplication.getInstance().getAccount() != null) {

                //从缓存中获取socket的HostAddr和HostPort
                String hostAddr = SharedPreferencesUtil.getString(MayiApplication.getContext(), "hostAddr");
                String hostPort = SharedPreferencesUtil.getString(MayiApplication.getContext(), "hostPort");

                if (TextUtils.isEmpty(hostAddr) || TextUtils.isEmpty(hostPort)) {
                    SocketHostUtils.getInstance().getSocketHost();
                } else {
                    if (!SocketClient.isOpen()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SocketClient.start();
                            }
                        }).start();
                    }
                }
            }
        }

        @Override
        public void onUserLogedout() {
            // Drops the per-user chat manager and database helpers so the next user's getters
            // build new ones with their own file names.
            if (mayiChatManager != null) {
                mayiChatManager = null;
            }
            if (userDatabaseHelper != null) {
                userDatabaseHelper = null;
            }
            if (imDatabaseHelper != null) {
                imDatabaseHelper = null;
            }
            // The socket is closed only if it is open.
            if (SocketClient.isOpen()) {
                SocketClient.close();
            }
        }
    }

    public void saveOrderListPowerInfo(boolean flag) {

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("order_list_powerinfo", flag);
        editor.commit();
    }

    public void saveTenantName(String tenantName) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("tenant_name", tenantName);
        editor.commit();
    }

    public String getTenantName() {
        SharedPreferences sp = getSharedPreferences();
        String tenantName = sp.getString("tenant_name", "");

        return tenantName;
    }

    public int getUnreadCouponCount() {
        SharedPreferences sp = getSharedPreferences();
        int unreadCount = sp.getInt("unread_coupon_count", 0);

        return unreadCount;
    }

    /**
     * Adds one to the per-user notice count stored under userId + "unread_notice_count". For
     * example, user 42 with 3 goes to 4. Nothing is stored while logged out.
     */
    public void saveUnreadNoticeCount() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        int unreadCount = getUnreadNoticeCount();
        if (getAccount() != null) {
            editor.putInt((getAccount().getUserId() + "unread_notice_count"), unreadCount + 1);
            editor.commit();
        }
    }

    /**
     * Subtracts one only when the count is above zero, so it never goes negative.
     */
    public void saveUnreadNoticeCountMinusOne() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        int unreadCount = getUnreadNoticeCount();
        if (unreadCount > 0) {
            if (getAccount() != null) {
                editor.putInt((getAccount().getUserId() + "unread_notice_count"), unreadCount - 1);
                editor.commit();
            }
        }
    }

    public void resetUnreadNoticeCount() {
        if (getAccount() != null) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putInt(getAccount().getUserId() + "unread_notice_count", 0);
            editor.commit();
        }
    }

    /**
     * Returns 0 while logged out, so the counter methods above read 0 in that case.
     */
    public int getUnreadNoticeCount() {
        if (getAccount() != null) {
            return getSharedPreferences().getInt(getAccount().getUserId() + "unread_notice_count", 0);
        }
        return 0;
    }

    /**
     * Returns the distribution channel from the app config.
     */
    public String getConfige() {
        return getConfig().getChannel();
    }

    //用户个人下载中介APP的Url
    public String downloadLandlordUrl = "";

    public String getDownloadLandlordUrl() {
        return downloadLandlordUrl;
    }

    public void setDownloadLandlordUrl(String downloadLandlordUrl) {
        this.downloadLandlordUrl = downloadLandlordUrl;
    }

    public OrderPayStatesBean getOrderPayStatesObj() {
        return orderPayStatesObj;
    }

    public void setOrderPayStatesObj(OrderPayStatesBean orderPayStatesObj) {
        this.orderPayStatesObj = orderPayStatesObj;
    }

    /**
     * Asks for a single location fix. Any running request is stopped first. Both success and
     * failure stop the request again, so each call yields at most one update. A null location or a
     * failure clears the city name but keeps the old coordinates.
     */
    private void getBmapLocation() {
        final BMapLocationManager bmapLocationManager = MayiApplication.getInstance().getBmapLocationManager();
        bmapLocationManager.stopLocationReq();
        bmapLocationManager.setListener(new BMapLocationManager.LocationChangedListener() {

            @Override
            public void onLocationSuccess(BDLocation location) {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    currentCityName = location.getCity();
                } else {
                    currentCityName = "";
                }
                bmapLocationManager.stopLocationReq();
            }

            @Override
            public void onLocationFaield() {
                currentCityName = "";
                bmapLocationManager.stopLocationReq();
            }
        });
        bmapLocationManager.startLocationReq();
    }

    public ArrayList<EMMessage> getHxTxtMsgs() {

        return hxTxtMsgs;
    }

    public EMMessage getHxMSg() {
        return hxMSg;
    }

    public void setHxMSg(EMMessage hxMSg) {
        this.hxMSg = hxMSg;
    }

    public ArrayList<CheckinPerson> getCheckedInsuredPersonList() {
        if (checkedInsuredPersonList == null) {
            checkedInsuredPersonList = new ArrayList<CheckinPerson>();
        }
        return checkedInsuredPersonList;
    }
    /**
     * Stores only the non-null entries marked checked. For example, [A checked, B not, null] keeps
     * [A]. A null or empty input is stored as given, and the getter replaces null with a new list.
     */
    public void setCheckedInsuredPersonList(ArrayList<CheckinPerson> temp) {

        if (temp != null && temp.size() > 0) {
            ArrayList<CheckinPerson> mInsuredPersonList = new ArrayList<>();
            for (CheckinPerson checkinPerson : temp) {
                if (checkinPerson != null && checkinPerson.isChecked()) {
                    mInsuredPersonList.add(checkinPerson);
                }
            }
            checkedInsuredPersonList = mInsuredPersonList;
        } else {
            checkedInsuredPersonList = temp;
        }
    }

    public DeductDepositDialogBean deduct;

    public HXLoginObj getImLoginObj() {
        return imLoginObj;
    }

    public void setImLoginObj(HXLoginObj imLoginObj) {
        this.imLoginObj = imLoginObj;
    }

    public DeductDepositDialogBean getDeduct() {
        return deduct;
    }

    public void setDeduct(DeductDepositDialogBean deduct) {
        this.deduct = deduct;
    }

    /** The coupon tip of the last login answer. */
    private com.raltalia.android.shortrent.beans.CouponBean coupon;

    public void setCoupon(com.raltalia.android.shortrent.beans.CouponBean coupon) {
        this.coupon = coupon;
    }
    private CouponInfo[] couponList;

    public CouponInfo[] getCouponList() {
        return couponList;
    }

    public void setCouponList(CouponInfo[] couponList) {
        this.couponList = couponList;
    }


    private boolean isStartSoftwareInfo;

    public boolean isStartSoftwareInfo() {
        return isStartSoftwareInfo;
    }

    public void setStartSoftwareInfo(boolean startSoftwareInfo) {
        isStartSoftwareInfo = startSoftwareInfo;
    }
    public ActivityObj getActivityObj() {
        return activityObj;
    }

    public void setActivityObj(ActivityObj activityObj) {
        this.activityObj = activityObj;
    }


    /**
     * Created on first use, bound to this application.
     */
    public NewChatMessageValidater getNewValidater() {
        if (newValidater == null) {
            newValidater = new NewChatMessageValidater(this);
        }
        return newValidater;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in the secondary dex files
        // can load during start-up.
        MultiDex.install(this);
    }

    public void setApprovedObj(ApprovedRespone approved) {
        approvedRObj = approved;
    }

    public ApprovedRespone getApprovedObj() {
        return approvedRObj;
    }

    /**
     * Touches BackgroundUtils so its singleton exists before logout() reads the foreground state.
     * It then starts the quick-reply copy.
     */
    public void initLandlord() {
        BackgroundUtils.getInstance();
        initQuickReply();
    }

    /**
     * Copies quickReply.xml from the app's assets into the shared_prefs directory on a background
     * thread. The copy runs only when the target file is missing or empty, so the file is never
     * overwritten.
     */
    private void initQuickReply() {
        new Thread() {
            @Override
            public void run() {
                File destFile = new File("/data/data/" + getPackageName() + "/shared_prefs", "quickReply.xml");
                Log.i("yyc", "destFile:" + destFile.getAbsolutePath());
                if (destFile.exists() && destFile.length() > 0) {
                    // 文件已经存在
                    Log.i("yyc", "文件已经存在,不需要拷贝");
                } else {
                    File file = AppUtil.copy(getApplicationContext(), "quickReply.xml", destFile.getAbsolutePath());
                    if (file == null) {
                        Log.i("yyc", "文件拷贝失败");
                    } else {
                        Log.i("yyc", "文件拷贝成功");
                    }
                }
            }

            ;
        }.start();
    }

    /**
     * Landlord order manager. logout() stops it and drops it, so the next call builds a new one.
     */
    public LandlordOrderManager getOrderManager2() {
        if (orderManager2 == null) {
            orderManager2 = new LandlordOrderManager(getApplicationContext());
        }
        return orderManager2;
    }

    public ReceiveOrderManager getReceiveOrderManager() {
        if (receiveOrderManager == null) {
            receiveOrderManager = new ReceiveOrderManager(getApplicationContext());
        }
        return receiveOrderManager;
    }

    public ReleaseInfo getReleaseInfo() {
        return releaseInfo;
    }

    public void setReleaseInfo(ReleaseInfo releaseInfo) {
        this.releaseInfo = releaseInfo;
    }

    /**
     * Stored in the shared preferences. getUserType returns 1 when nothing has been saved.
     */
    public void saveUserType(int userType) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("user_type", userType);
        editor.commit();
    }

    public int getUserType() {
        SharedPreferences sp = getSharedPreferences();
        int userType = sp.getInt("user_type", 1);
        return userType;
    }

    public static List<EMMessage> getHXCMDMessage() {
        return HXCMDMessage;
    }

    public static void setHXCMDMessage(List<EMMessage> HXCMDMessage) {
        MayiApplication.HXCMDMessage = HXCMDMessage;
    }

    public NewChatActivity getNewChatActivity() {
        return newChatActivity;
    }

    public void setNewChatActivity(NewChatActivity chatAc) {

        newChatActivity = chatAc;
    }

    public List<MayiChatMessage> getMemMsgList() {
        return memMsgList;
    }
    /**
     * Removes by equality. An empty list is left untouched.
     */
    public void deleteMsg(MayiChatMessage message){
        if (memMsgList != null && memMsgList.size() > 0) {
            memMsgList.remove(message);
        }
    }
    /**
     * Removes the first message with this id. The break stops the loop right after the removal,
     * because going on iterating an ArrayList that was just changed would throw
     * ConcurrentModificationException.
     */
    public void deleteMsg(long messageID){
        if (memMsgList != null && memMsgList.size() > 0) {
            for(MayiChatMessage message:memMsgList){
                if(message.getMsgId()==messageID){
                    memMsgList.remove(message);
                    break;
                }
            }
        }
    }

    /**
     * Appends messages. History pages go in at index 0 with their own order kept. For example, [c,
     * d] plus history [a, b] gives [a, b, c, d], while new messages go at the end.
     */
    public void setMemMsgList(List<MayiChatMessage> memMsgList,boolean isHistory) {

        if(isHistory){
            this.memMsgList.addAll(0,memMsgList);
        }else{
            this.memMsgList.addAll(memMsgList);
        }
    }

    public List<String> getLandlordList() {
        return landlordList;
    }

    public void setLandlordList(List<String> landlordList) {
        this.landlordList = landlordList;
    }

    public SettingManager getSettingManager() {
        if (settingManager == null) {
            settingManager = new SettingManager(getApplicationContext(), getDatabaseHelper());
        }
        return settingManager;
    }

    public CalendarUpdateManager getCalendarManager() {
        if (calendarManager == null) {
            calendarManager = new CalendarUpdateManager();
        }
        return calendarManager;
    }

    public LocationResetData getLocationResetData() {
        if (locationResetData == null) {
            locationResetData = new LocationResetData();
        }
        return locationResetData;
    }

    public void setLocationResetData(LocationResetData locationResetData) {
        this.locationResetData = locationResetData;
    }

    public ContactLandlordResetData getContactLandlordResetData() {
        if (contactLandlordResetData == null) {
            contactLandlordResetData = new ContactLandlordResetData();
        }
        return contactLandlordResetData;
    }

    public void setContactLandlordResetData(ContactLandlordResetData contactLandlordResetData) {
        this.contactLandlordResetData = contactLandlordResetData;
    }


    public OrderStatusManager getOrderStatusManager() {
        if (orderStatusManager == null) {
            orderStatusManager = new OrderStatusManager(getApplicationContext());
        }
        return orderStatusManager;
    }

    public SelectImageManager getSelectImageManager() {
        if (selectImageManager == null) {
            selectImageManager = new SelectImageManager();
        }
        return selectImageManager;
    }

    /**
     * The foreground state is read before anything is torn down. Then notifications are cleared,
     * the room-list alert flag is set, the screen stack is cleared, the message service is
     * stopped, the landlord managers and info are dropped, and handler's queue is emptied. Only an
     * app in the foreground reopens the main tabs, as user type 1 on tab 3. The new-task flag is
     * needed because the activity is started from the application context.
     */
    public void logout() {
        boolean isAppOnForeground = BackgroundUtils.getInstance().isAppOnForeground();
        getNotificationManager().clearAllNotifications();
        getSharedPreferences().edit().putBoolean("roomlist_alert_dialog", true).commit();
        clearStackLogout();
        context.stopService(new Intent(context, com.raltalia.landlord.service.MessageService.class));
        if (orderManager2 != null) {
            orderManager2.stop();
        }
        orderManager2 = null;
        settingManager = null;
        landlordInfoResponse = null;
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
        if (isAppOnForeground) {
            Intent intent = new Intent(MayiApplication.getContext(), AppSwitchTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("user_type", 1);
            intent.putExtra("extra_target_tab", 3);
            startActivity(intent);
        }
    }

    public void setOnLineModel(Model model) {

        model2 = model;
    }

    public LSubmitRoomInfo getSubmitRoomInfo() {
        return submitRoomInfo;
    }

    public LSubmitRoomInfo getTempSubmitRoomInfo() {
        return tempSubmitRoomInfo;
    }

    public void setTempSubmitRoomInfo(LSubmitRoomInfo submitRoomInfo) {
        tempSubmitRoomInfo = submitRoomInfo;
    }

    /**
     * Keeps a clone of the new room as the working copy. A null room, or a failed clone, leaves
     * the previous copy in place.
     */
    public void setSubmitRoomInfo(LSubmitRoomInfo submitRoomInfo) {
        this.submitRoomInfo = submitRoomInfo;
        if (submitRoomInfo != null) {
            try {
                tempSubmitRoomInfo = (LSubmitRoomInfo) submitRoomInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    public LandlordInfoResponse getLandlordInfoResponse() {
        return landlordInfoResponse;
    }

    public void setLandlordInfoResponse(LandlordInfoResponse landlordInfoResponse) {
        this.landlordInfoResponse = landlordInfoResponse;
    }

    public static List<EMMessage> getHXsendMessage() {

        return HXsendMessage;
    }

    public static List<EMMessage> getHXsendOldMessage() {

        return HXsendOldMessage;
    }

    public static List<EMMessage> getHXCMDMessage2() {
        return HXCMDMessage2;
    }

    /**
     * 保险的信息
     */
    private LInsuranceInfo insuranceInfo;

    public LInsuranceInfo getInsuranceInfo() {
        return insuranceInfo;
    }

    public void setInsuranceInfo(LInsuranceInfo insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public boolean isHxAutoLogined() {
        return hxAutoLogined;
    }

    public void setHxAutoLogined(boolean hxAutoLogined) {
        this.hxAutoLogined = hxAutoLogined;
    }
    /**
     * Starts true, so the Hyphenate login is automatic until a caller turns it off.
     */
    private boolean hxAutoLogined = true;//环信自动登录

    public boolean isAxbCall() {
        return isAxbCall;
    }

    public void setAxbCall(boolean axbCall) {
        isAxbCall = axbCall;
    }

    /**
     * Starts true until a caller sets it.
     */
    private boolean isAxbCall = true;

    public DeductDepositDialogBean getDeduct2() {
        return deduct2;
    }

    public void setDeduct2(DeductDepositDialogBean deduct2) {
        this.deduct2 = deduct2;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    private DeductDepositDialogBean deduct2;
    public String hxUserName;
    public String hxPwd;
    public HXLoginObj imLoginObj;
    private String reportUrl;
    private LandlordInfoResponse landlordInfoResponse;
    private SelectImageManager selectImageManager;
    private LandlordOrderManager orderManager2;
    private ReceiveOrderManager receiveOrderManager;
    private OrderStatusManager orderStatusManager;
    private SettingManager settingManager;

    public boolean isBadBehaviorMark() {
        return badBehaviorMark;
    }

    public void setBadBehaviorMark(boolean badBehaviorMark) {
        this.badBehaviorMark = badBehaviorMark;

    }

    private boolean badBehaviorMark;
    //首页列表筛选条件
    public String strRoomFilterConditionData;
    public String getStrRoomFilterConditionData() {
        return strRoomFilterConditionData;
    }

    public void setStrRoomFilterConditionData(String strRoomFilterConditionData) {
        this.strRoomFilterConditionData = strRoomFilterConditionData;
    }
    public List<Activity> getRefundActiivityList() {
        return refundActiivityList;
    }

    /**
     * Appends to the existing list. It does not replace it.
     */
    public void setRefundActiivityList(List<Activity> refundActiivityList) {
        this.refundActiivityList.addAll(refundActiivityList);
    }

    public ApplicationDetailBean getApplicationDetailBean() {
        return applicationDetailBean;
    }

    public void setApplicationDetailBean(ApplicationDetailBean applicationDetailBean) {
        this.applicationDetailBean = applicationDetailBean;
    }

    public List<Activity> getInstallSmartLockActiivityList() {
        return installSmartLockActiivityList;
    }

    public void setInstallSmartLockActiivityList(List<Activity> installSmartLockActiivityList) {
        this.installSmartLockActiivityList.addAll(installSmartLockActiivityList);
    }
    public List<Activity> getScanFaceCheckInActiivityList() {
        return scanFaceCheckInActiivityList;
    }

    public void setScanFaceCheckInActiivityList(List<Activity> scanFaceCheckInActiivityList) {
        this.scanFaceCheckInActiivityList.addAll(scanFaceCheckInActiivityList);
    }
    public ApplicationDetailBean applicationDetailBean;


    private class IMViewHolder {
        View clickV;
        CircleImageView imag;
        TextView time;
        TextView name;
        TextView content;
    }

    /**
     * Pulls chat messages as soon as the app's gettalkmessages broadcast arrives. With no user
     * logged in there is no chat manager, so nothing happens.
     */
    private class DoReceiveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.raltalia.shortrent.gettalkmessages")) {
                Log.i("0613", "application .. DoReceiveBroadcastReceiver...");
                if (getMayiChatManager() != null) {
                    getMayiChatManager().receiveMessageImmediately();
                }
            }
        }

    }

    //收到推送token
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetTokenSuccess event) {
      getCouponManager().getCouponByToken(event.getToken());
        getCouponManager().executegetUnreadNum();
        bindToken(event.getToken());
    }

    /**
     * An empty token builds the bind request without a token. Result code 0 means bound, and a
     * non-empty token is then saved as "push_token". Code 100 makes push start its Getui client
     * again. Other codes, unreadable JSON and failures are only printed.
     */
    private void bindToken(String token) {
        HttpRequest bindDeviceTokenRequest;
        if (!TextUtils.isEmpty(token)) {
            bindDeviceTokenRequest = PushRequestFactory.createBindDeviceRequest(token);
        } else {
            bindDeviceTokenRequest = PushRequestFactory.createBindDeviceRequest();
        }
        bindDeviceTokenRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JSONObject rootJson = NBSJSONObjectInstrumentation.init(content.toString());
                    int code = rootJson.optInt("resultCode");
                    if (0 == code) {
                        System.out.println("data:跟新或绑定token成功!");
                        if (!TextUtils.isEmpty(token)) {
                            SharedPreferencesUtil.saveString(BaseApplication.getContext(), "push_token", token);
                        }
                    } else if (100 == code) {
                        MayiPushManager.getInstance().initGetui();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:跟新或绑定token失败!");
            }
        });
        BaseApplication.getInstance().getHttpEngine().submitRequest(bindDeviceTokenRequest);

    }

    /**
     * 收到环信IM的消息通知
     *
     * @param imPush
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMPush imPush) {
        // Chat push only triggers a pull, and only while a chat manager exists, that is, while a
        // user is logged in.
        if (getMayiChatManager() != null) {
            getMayiChatManager().receiveMessageImmediately();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Socket socket) {
        // While the isConnectSocket flag is set and a user is logged in, it pulls messages and
        // opens the socket on a new thread if it is closed. When the flag is clear, the socket is
        // closed.
        if (isConnectSocket) {
            if (MayiApplication.getInstance().getAccount() != null) {
                getMayiChatManager().receiveMessageImmediately();
                if (!SocketClient.isOpen()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SocketClient.start();
                        }
                    }).start();
                }
            }
        } else {
            SocketClient.close();
        }

    }
 //埋点统计处理
    private void submitShowData() {
        // Reads the saved "statistics" array. Only when the in-memory array is still empty does it
        // adopt the saved one and report it. Broken JSON is printed and skipped.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), "statistics"))) {
            try {
                JSONArray jsonArrayTemp = NBSJSONArrayInstrumentation.init(SharedPreferencesUtil.getString(getContext(), "statistics"));
                if (jsonArray == null || jsonArray.length() == 0) {
                    jsonArray = new JSONArray();
                    jsonArray = jsonArrayTemp;
                    StatisticsUtils.reportShowData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
