/*
 * Turns each start intent into a main-thread message whose what is a task number, then runs the
 * matching app.startup task when that message is handled. Callers go through startTask, which puts
 * the number under the taskId extra; a start with no intent, no extras or taskId 0 counts as the
 * init start. The handler handles messages one at a time on the main looper, so tasks start in the
 * order their messages were posted. Most tasks receive this service as their callback, and
 * onTaskDone does nothing with the result.
 */
package com.syvero.hotel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import app.startup.AdvertisingTask;
import app.startup.CityListTask;
import app.startup.ClientLoginTask;
import app.startup.DeviceRegisterTask;
import app.startup.FavoriteTask;
import app.startup.FirstHouseCheckTask;
import app.startup.HotfixLoader;
import app.startup.InitMessageTask;
import app.startup.LocationResolver;
import app.startup.OneClickLoginConfigLoader;
import app.startup.SessionCleanupTask;
import app.startup.ShareSuccessReporter;
import app.startup.StoreHomeTask;
import app.startup.UserCenterConfigTask;
import app.startup.UserInfoLoader;
import app.startup.UserSummaryLoader;
import task.AsyncTask;
import task.StepDispatcher;

/**
 * Runs the syvero app's background tasks (app.startup): each start names one by its "taskId"
 * extra, and the service starts that task's request; the task's work then runs through
 * StepDispatcher. Its first start (from SyveRoApplication) sends the init list of InitMessageTask,
 * the device registration and the one-click login config.
 */
public class SyveRoService extends Service implements StepDispatcher.TaskCallback {

    /**
     * The extra that onStartCommand reads; startTask(Context, int) writes it.
     */
    public static final String KEY_TASK_ID = "taskId";
    /**
     * Also the default when the extra is missing, so a plain start such as SyveRoApplication's
     * runs the init branch; no enum constant has value 0, so 0 never reaches runTask's switch.
     */
    public static final int TASK_INIT = 0;

    /**
     * Each constant's value is both the taskId extra and the Message.what; the values run 1 to 19
     * with no repeats, so valueOf(int) finds at most one constant.
     */
    public enum EnumTaskValueType {
        ClientLogin(1),
        UpdatePushToken(2),
        RefreshUserInfo(3),
        Getfavorite(4),
        StartAdvertising(5),
        RequestGPSInfo(6),
        GetCityList(7),
        DeleteHouseHisData(8),
        HotfixData(9),
        HolidayName(10),
        CheckFirstHouse(11),
        GetOrderSummaryInfo(12),
        GetUserSummaryInfo(13),
        GetUserCenterConfig(14),
        CheckConfigVersion(15),
        ShareSuccess(16),
        DeviceRegister(17),
        OneClickLoginConfig(18),
        StoreHome(19);

        private final int value;

        EnumTaskValueType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * A linear scan over values(); an unknown number such as 0 or 20 gives null, and runTask
         * then drops the message. This int overload is separate from the enum's built-in
         * valueOf(String).
         */
        public static EnumTaskValueType valueOf(int value) {
            for (EnumTaskValueType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /** The names that some callers give the same task list. */
    public static final class TaskType {
        public static final EnumTaskValueType RefreshUserInfo = EnumTaskValueType.RefreshUserInfo;
        public static final EnumTaskValueType GetOrderSummaryInfo = EnumTaskValueType.GetOrderSummaryInfo;
        public static final EnumTaskValueType GetUserCenterConfig = EnumTaskValueType.GetUserCenterConfig;
        public static final EnumTaskValueType CheckConfigVersion = EnumTaskValueType.CheckConfigVersion;
        public static final EnumTaskValueType ShareSuccess = EnumTaskValueType.ShareSuccess;
    }

    /**
     * Aliases of the same constants, so ServiceAction.RefreshUserInfo.getValue() sends 3, exactly
     * as EnumTaskValueType.RefreshUserInfo does.
     */
    public static final class ServiceAction {
        public static final EnumTaskValueType RefreshUserInfo = EnumTaskValueType.RefreshUserInfo;
        public static final EnumTaskValueType GetOrderSummaryInfo = EnumTaskValueType.GetOrderSummaryInfo;
    }

    public static final class Task {
        public static final EnumTaskValueType GetOrderSummaryInfo = EnumTaskValueType.GetOrderSummaryInfo;
    }

    public static final class Type {
        public static final EnumTaskValueType GetOrderSummaryInfo = EnumTaskValueType.GetOrderSummaryInfo;
    }

    /**
     * Wraps the number in a Bundle; for example startTask(ctx, 3) sends taskId=3, which runTask
     * maps to RefreshUserInfo.
     */
    public static void startTask(Context context, int taskId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TASK_ID, taskId);
        startTask(context, bundle);
    }

    /**
     * Any other extras in the bundle travel with the intent and reach runTask as msg.obj, where
     * ShareSuccess can read them.
     */
    public static void startTask(Context context, Bundle bundle) {
        context.startService(new Intent(context, SyveRoService.class).putExtras(bundle));
    }

    /**
     * start, startAction, startService and the static runTask are aliases; each calls
     * startTask(Context, int).
     */
    public static void start(Context context, int taskId) {
        startTask(context, taskId);
    }

    public static void startAction(Context context, int taskId) {
        startTask(context, taskId);
    }

    public static void startService(Context context, int taskId) {
        startTask(context, taskId);
    }

    public static void runTask(Context context, int taskId) {
        startTask(context, taskId);
    }

    /**
     * Messages posted here are handled after onStartCommand returns, one at a time on the main
     * thread, each by runTask(Message).
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            runTask(msg);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without extras falls through to TASK_INIT.
        Bundle extras = intent == null ? null : intent.getExtras();
        int taskId = extras == null ? TASK_INIT : extras.getInt(KEY_TASK_ID, TASK_INIT);
        if (taskId == TASK_INIT) {
            // InitMessageTask is given the handler, through which it can post task numbers to
            // runTask; no completion callback is passed for it.
            StepDispatcher.getInstance().dispatch(new InitMessageTask(handler), null);
            // The start's own steps that InitMessageTask does not list: the first-run device
            // registration and the login ways that the server allows.
            Message.obtain(handler, EnumTaskValueType.DeviceRegister.getValue()).sendToTarget();
            Message.obtain(handler, EnumTaskValueType.OneClickLoginConfig.getValue()).sendToTarget();
        } else {
            // The whole extras bundle goes along as msg.obj, so a task can read its own parameters
            // from the Message.
            Message.obtain(handler, taskId, extras).sendToTarget();
        }
        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // the process is killed, so a lost start does not rerun the init branch.
        return START_NOT_STICKY;
    }

    /**
     * Called only from the handler; a number with no constant returns without doing anything.
     */
    void runTask(Message msg) {
        EnumTaskValueType type = EnumTaskValueType.valueOf(msg.what);
        if (type == null) {
            return;
        }
        Context context = getApplicationContext();
        switch (type) {
            case ClientLogin:
                new ClientLoginTask(context, this).requestLogin();
                break;
            case DeviceRegister:
                new DeviceRegisterTask(this).checkFirstRun();
                break;
            case RefreshUserInfo:
                new UserInfoLoader(context, this).requestUserInfo();
                break;
            case Getfavorite:
                new FavoriteTask(context, this).start();
                break;
            case StartAdvertising:
                new AdvertisingTask(context, this).start();
                break;
            case RequestGPSInfo:
                new LocationResolver(context, this).requestLocation();
                break;
            case GetCityList:
                new CityListTask(context, this).requestCityList();
                break;
            case DeleteHouseHisData:
                // This task runs through StepDispatcher instead of being started directly, with
                // this service as its TaskCallback.
                StepDispatcher.getInstance().dispatch(new SessionCleanupTask(context), this);
                break;
            case HotfixData:
                new HotfixLoader(context).requestHotfix();
                break;
            case CheckFirstHouse:
                new FirstHouseCheckTask(context, this).requestCheck();
                break;
            // Numbers 12 and 13 fall through to the same loader, so callers of either name get the
            // same request.
            case GetOrderSummaryInfo:
            case GetUserSummaryInfo:
                new UserSummaryLoader(context, this).requestUserSummary();
                break;
            case GetUserCenterConfig:
                new UserCenterConfigTask(context, this).start();
                break;
            case ShareSuccess:
                // Receives the whole Message, whose obj is the extras bundle from onStartCommand.
                new ShareSuccessReporter(context, this).reportShareSuccess(msg);
                break;
            case OneClickLoginConfig:
                new OneClickLoginConfigLoader(context, this).requestConfig();
                break;
            case StoreHome:
                new StoreHomeTask(context, this).start();
                break;
            default:
                // UpdatePushToken, HolidayName and CheckConfigVersion have no task in this app.
                break;
        }
    }

    /** The tasks keep what they got themselves; the service has nothing more to do. */
    @Override
    public void onTaskDone(AsyncTask task) {
    }
}
