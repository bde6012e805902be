/*
 * Starts the app's startup jobs by posting one message per job type to the supplied handler. The
 * handler's code decides what each message runs. User refresh and favorites are queued only when a
 * user is logged in at the moment proceed runs.
 */
package app.startup;

import android.os.Handler;
import android.os.Message;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;

import task.AsyncTask;

public class InitMessageTask extends AsyncTask {

    private Handler handler;

    public InitMessageTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public AsyncTask proceed( ) {
        sendInitMessages();
        return this;
    }

    /**
     * 发送异步任务初始化消息:
     * 罗列APP中所有初始化任务.
     */
    private void sendInitMessages( ) {
        // Each message carries only its what code. Messages are queued on the handler's looper in
        // the order sent, so login is queued first and holiday names last.
        Message.obtain(handler, SyveRoService.EnumTaskValueType.ClientLogin.getValue()).sendToTarget();
        Message.obtain(handler, SyveRoService.EnumTaskValueType.UpdatePushToken.getValue()).sendToTarget();
        // Login state is read once, when the messages are sent; a login that happens afterwards
        // does not add these two jobs.
        if (SyveRoApplication.getInstance().isLogin()) {
            Message.obtain(handler, SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue()).sendToTarget();
            Message.obtain(handler, SyveRoService.EnumTaskValueType.Getfavorite.getValue()).sendToTarget();
        }

        Message.obtain(handler, SyveRoService.EnumTaskValueType.StartAdvertising.getValue()).sendToTarget();
        Message.obtain(handler, SyveRoService.EnumTaskValueType.RequestGPSInfo.getValue()).sendToTarget();
        Message.obtain(handler, SyveRoService.EnumTaskValueType.GetCityList.getValue()).sendToTarget();

        Message.obtain(handler, SyveRoService.EnumTaskValueType.DeleteHouseHisData.getValue()).sendToTarget();
        Message.obtain(handler, SyveRoService.EnumTaskValueType.HotfixData.getValue()).sendToTarget();
        Message.obtain(handler, SyveRoService.EnumTaskValueType.HolidayName.getValue()).sendToTarget();
    }
}
