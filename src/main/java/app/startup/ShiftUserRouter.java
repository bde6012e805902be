/*
 * Chooses the next startup step from the cached user info. The check takes the dispatcher
 * singleton's lock, picks a message code and sends it to a handler bound to the main looper.
 * There, shiftUser equal to 1 starts a FirstHouseCheckTask with the stored context and callback;
 * anything else records an analytics event.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;

import cs.Analytics;

import task.AsyncTask;
import task.StepDispatcher;

/**
 * 根据缓存用户信息中的 shiftUser 标记, 在主线程分发后续处理.
 */
public class ShiftUserRouter extends AsyncTask {

    private StepDispatcher.TaskCallback callback;
    private Context context;

    public ShiftUserRouter(Context context, StepDispatcher.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AsyncTask proceed( ) {
        checkShiftUser();
        return this;
    }

    /**
     * 判断 用户身份情况.
     */
    private void checkShiftUser( ) {
        // Locking the dispatcher singleton serializes this cache read and send with other code
        // that locks the same object.
        synchronized (StepDispatcher.getInstance()) {
            UserInfo userInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
            Message sucMessage = new Message();
            // A missing cache entry and any shiftUser value other than 1 both take the error path.
            if (userInfo != null && userInfo.shiftUser == 1) {
                sucMessage.what = shiftUserWhat;
            } else {
                sucMessage.what = errorWhat;
            }
            handler.sendMessage(sucMessage);
        }
    }

    /**
     * The switch below matches this code with the literal 4, so the two must be changed together.
     */
    private final int shiftUserWhat = 4;
    private final int errorWhat = 14;
    /**
     * The handler is created with the main looper when the object is constructed, so handleMessage
     * runs on the main thread whichever thread calls proceed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 4:

                    new FirstHouseCheckTask(context, callback).requestCheck();

                    break;
                case errorWhat:
                    Analytics.track(35);
                    break;
                default:
                    break;
            }
        }
    };
}
