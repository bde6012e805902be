/*
 * Keeps the order manager running while an account is signed in, and arms a 30-second repeating
 * alarm to AlarmReceiver so the service is started again if it stops. onCreate starts the order
 * manager when getAccount is non-null and sets the alarm. onStartCommand starts the manager again
 * on each start request, and onDestroy stops it, again only when an account is present. As a
 * result, start can be called more than once during one service lifetime.
 */
package com.raltalia.landlord.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.Logger;

public class MessageService extends Service {

	private static Logger logger = new Logger(MessageService.class);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.i("onCreate");
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {

            Log.i("mfq","messageService getUser..." );
            // A first startService runs onCreate and then onStartCommand, so start is reached both
            // here and there on that same start.
            MayiApplication.getInstance().getOrderManager2().start();
        }

        //声明定时器
        AlarmManager mgr = (AlarmManager)this.getSystemService(ALARM_SERVICE);
        //设置定时器要执行的方法AlarmReceiver,类似Broadcast
        Intent i = new Intent(this, AlarmReceiver.class);
        // The first alarm fires at the current elapsed time, so one broadcast arrives almost at
        // once and then one every 30000 ms, waking the device if it is asleep.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and the same flags give the same PendingIntent on every onCreate.
        // setRepeating then replaces the earlier alarm instead of adding another one. Android 12+
        // requires the mutability flag.
        PendingIntent pi = PendingIntent.getBroadcast(this,0,i,PendingIntent.FLAG_IMMUTABLE );
        //开始时间  ELAPSED_REALTIME_WAKEUP:手机睡眠后会被唤醒
        long firstime = SystemClock.elapsedRealtime();
        //选择定时器类型、开始时间、间隔时间、执行动作
        mgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime, 30000,pi);


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (MayiApplication.getInstance().getAccountManager().getAccount() != null)
        {
            MayiApplication.getInstance().getOrderManager2().start();
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.i("onDestroy,stop");
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
            // stop runs only while an account exists, so if the account is gone by destroy time,
            // stop is not called here.
            MayiApplication.getInstance().getOrderManager2().stop();
        }
    }
}
