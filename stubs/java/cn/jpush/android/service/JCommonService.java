// Stand-in for the JPush SDK's common service (cn.jpush.android.service.JCommonService), which the
// app's push service extends. The push SDK can't be had: the service starts and binds to nothing,
// and no push arrives.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
