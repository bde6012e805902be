/*
 * Restarts MessageService from a repeating alarm broadcast whenever that service is not among the
 * running services. onReceive asks isServiceRunning, which scans the system's running-service list
 * for the service's fully qualified class name. It calls startService only when no match is found,
 * and it writes the log line on every broadcast either way.
 */
package com.raltalia.landlord.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;

import java.util.List;

/***
 * 定时器接收者
 */

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {

        // 判断服务是否已死
        if (!isServiceRunning())
        {
            Intent messageService = new Intent(context, MessageService.class);
            context.startService(messageService);
        }
        Log.i("mfq","AlarmReceiver start MessageService..." );

    }
    /***
     * 判断是否死亡
     * @return
     */
    private boolean isServiceRunning()
    {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) MayiApplication.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report, so the scan is
        // not cut short by a count limit.
        List<ActivityManager.RunningServiceInfo> apps = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int j = 0; j < apps.size(); j++)
        {
            ActivityManager.RunningServiceInfo info = apps.get(j);
            String className = info.service.getClassName();
            // Matching is by the exact class-name string, so renaming or moving MessageService
            // means this literal must change too.
            if ("com.raltalia.landlord.service.MessageService".equals(className))
            {
                isRunning = true;
            }
        }
        return isRunning;
    }
}
