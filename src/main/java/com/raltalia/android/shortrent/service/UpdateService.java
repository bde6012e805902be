/*
 * Checks for an app update in the background: each start cancels the notification named in the
 * intent, then runs a worker thread that, when isSdPresent is true, waits a second, fetches
 * release info through UpdateHelper and passes a newer release to IntentUtils.update. The thread
 * calls stopSelf on every path.
 */
package com.raltalia.android.shortrent.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.UpdateHelper;
import com.raltalia.android.shortrent.utils.Utils;

public class UpdateService extends Service
{
    
    @Override
    public IBinder onBind(Intent intent)
    {
        // Null means the service cannot be bound; it runs only through start requests.
        return null;
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        cancelNotify(intent);
        super.onStart(intent, startId);
        new UpdateThread().start();
    }
    
    private void cancelNotify(Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        // A missing extra defaults to 0, and only positive ids are cancelled, so starts without an
        // id leave notifications alone.
        int notifyId = intent.getIntExtra("EXTRA_NOTIFY_ID", 0);
        if (notifyId > 0)
        {
            NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mManager != null)
            {
                mManager.cancel(notifyId);
            }
        }
    }
    
    /**
     * Keeps the sleep and the release check off the thread that delivers onStart.
     */
    private class UpdateThread extends Thread
    {
        
        @Override
        public void run()
        {
            if (!Utils.isSdPresent())
            {
                System.out.println("UpdateThread: sdcard not exist just return....");
                // Stops without checking for updates when isSdPresent reports no storage.
                stopSelf();
            }
            else
            {
                try
                {
                    Thread.sleep(1000);
                    UpdateHelper helper = UpdateHelper.getInstance(UpdateService.this);
                    ReleaseInfo remoteInfo = helper.getReleaseInfo();
                    System.out.println("UpdateThread");
                    if (helper.hasNewer(remoteInfo))
                    {
                        IntentUtils.update(UpdateService.this, remoteInfo);
                    }
                }
                catch (Exception e)
                {
                    // Any failure is printed and swallowed; the finally block still stops the
                    // service.
                    e.printStackTrace();
                }
                finally
                {
                    // stopSelf with no start id stops the service regardless of later start
                    // requests.
                    stopSelf();
                }
                
            }
        }
        
    }
}
