/*
 * Fetches the one-click-login configuration from the server and applies it as on/off switches for
 * seven login types in PushTagManager. requestConfig() starts the fetch, and its callback records
 * the content on success, records the success flag in either case, then hands this task and its
 * callback to StepDispatcher. run() branches on that flag: on success it copies each switch from
 * the content, otherwise it turns every type on, so a failed fetch leaves no type disabled. The
 * callback reaches private fields through static accessors, and each method defers to $flashChange
 * when that hook is set.
 */
package app.startup;

import android.content.Context;

import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.ProfileRequests;
import com.syvero.hotel.common.net.response.OneClickLoginSwitchResponse;
import login.PushTagManager;
import task.StartupTask;
import task.StepDispatcher;
import task.StepDispatcher.TaskCallback;

/**
 * <p>
 * 一键登录配置信息获取及管理
 * 1. 获取一键登录配置
 * 2. 管理一键登录配置
 *</p>
 */

public class OneClickLoginConfigLoader extends StartupTask {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4864411965339957877L;

    /**
     * Written only on a successful response; null until then, and a later failure does not clear
     * it.
     */
    private OneClickLoginSwitchResponse.OneClickLoginContent oneClickContent;
    /**
     * Written by the callback on both paths before dispatch; run() reads it to choose between
     * applying the content and enabling everything.
     */
    private boolean loadSuccess = false;
    private Context context;
    private TaskCallback callback;

    public OneClickLoginConfigLoader(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Called before any response arrives, loadSuccess is still false, so all seven login types get
     * enabled.
     */
    @Override
    public StartupTask run() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            return (StartupTask) $flashChange._access$dispatch("a.()Lia/a;", objArray);
        }
        if (loadSuccess == true) {
            applyLoginSwitches();
        } else {
            enableAllLoginTypes();
        }
        return this;
    }

    /**
     * Public entry point; the result handling and the dispatch happen later, in the request
     * callback.
     */
    public void requestConfig() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("b.()V", objArray);
            return;
        }
        fetchOneClickLogin();
    }

/**
 * 获取一键登录配置信息
 */
    private void fetchOneClickLogin() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("f.()V", objArray);
            return;
        }
        ProfileRequests.getOneClickLoginSwitch(context, "ActiveOneClickLogin", new
                ProfileRequests.ProfileRequestCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7668330982139098683L;

                    @Override
                    public void beforeRequest(Object request) {
                        if (null != $flashChange) {
                            Object[] objArray = {this, request};
                            $flashChange._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", objArray);
                            return;
                        }
                    }

                    @Override
                    public void afterRequest(boolean success, Object request, TJError error) {
                        if (null != $flashChange) {
                            // success is boxed so it can travel in the Object array with the other
                            // arguments.
                            Object[] objArray = {this, new Boolean(success), request, error};
                            $flashChange._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", objArray);
                            return;
                        }
                        if (success) {
                            //when response success
                            OneClickLoginConfigLoader.setOneClickContent(OneClickLoginConfigLoader.this, (OneClickLoginSwitchResponse.OneClickLoginContent) request);
                        }
                        // The flag is written on both paths, so a failure after an earlier success
                        // resets it to false while the old content stays in place.
                        OneClickLoginConfigLoader.setLoadSuccess(OneClickLoginConfigLoader.this, success);
                        // Dispatch comes last, after both fields reflect this response; the
                        // constructor's callback is passed along with the task.
                        StepDispatcher.getInstance().dispatch(OneClickLoginConfigLoader.this, OneClickLoginConfigLoader.getCallback(OneClickLoginConfigLoader.this));
                    }
                });
    }

/**
 * 将用户配置信息进行应用
 */
    private void applyLoginSwitches() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("g.()V", objArray);
            return;
        }
        // A success whose content is null changes nothing here: the switches keep their current
        // values instead of falling back to all enabled.
        if (this.oneClickContent != null) {
            boolean chinaMobileLoginSwitch = oneClickContent.chinaMobileLoginEnabled;
            boolean chinaUniconLoginSwitch = oneClickContent.chinaUniconLoginEnabled;
            boolean chinaTelecomLoginSwitch = oneClickContent.chinaTelecomLoginEnabled;
            boolean sinaWeiBoLoginSwitch = oneClickContent.sinaWeiBoLoginEnabled;
            boolean wechatLoginSwitch = oneClickContent.wechatLoginEnabled;
            boolean qqLoginSwitch = oneClickContent.qqLoginEnabled;
            boolean chinaThreeNetSwitch = oneClickContent.chinaThreeNetLoginEnabled;
            // Each switch is copied straight across; for example, content with only
            // wechatLoginEnabled false disables WeChat and turns the other six on.
            PushTagManager.getInstance().setChinaMobileLoginEnabled(chinaMobileLoginSwitch);
            PushTagManager.getInstance().setChinaUniconLoginEnabled(chinaUniconLoginSwitch);
            PushTagManager.getInstance().setChinaTelecomLoginEnabled(chinaTelecomLoginSwitch);
            PushTagManager.getInstance().setWechatLoginEnabled(wechatLoginSwitch);
            PushTagManager.getInstance().setQqLoginEnabled(qqLoginSwitch);
            PushTagManager.getInstance().setSinaWeiBoLoginEnabled(sinaWeiBoLoginSwitch);
            PushTagManager.getInstance().setChinaThreeNetLoginEnabled(chinaThreeNetSwitch);
        }
    }

/**
 * 启动所有登录方式
 */
    private void enableAllLoginTypes() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("h.()V", objArray);
            return;
        }
        // Fallback when loading failed: all seven types are set true regardless of their earlier
        // values.
        PushTagManager.getInstance().setChinaMobileLoginEnabled(true);
        PushTagManager.getInstance().setChinaUniconLoginEnabled(true);
        PushTagManager.getInstance().setChinaTelecomLoginEnabled(true);
        PushTagManager.getInstance().setWechatLoginEnabled(true);
        PushTagManager.getInstance().setQqLoginEnabled(true);
        PushTagManager.getInstance().setSinaWeiBoLoginEnabled(true);
        PushTagManager.getInstance().setChinaThreeNetLoginEnabled(true);
    }

    /**
     * Static accessor the callback uses to read the private callback field.
     */
    public static TaskCallback getCallback(OneClickLoginConfigLoader loader) {
        if (null != $flashChange) {
            Object[] objArray = {loader};
            return (TaskCallback) $flashChange._access$dispatch("a.(Ldh/q;)Lia/b$a;", objArray);
        }
        return loader.callback;
    }

    /**
     * Static setters write the private field and return the value assigned, since an assignment
     * expression yields that value.
     */
    public static boolean setLoadSuccess(OneClickLoginConfigLoader loader, boolean loadSuccess) {
        if (null != $flashChange) {
            Object[] objArray = {loader, new Boolean(loadSuccess)};
            return (Boolean) $flashChange._access$dispatch("a.(Ldh/q;Z)Z", objArray);
        }
        return loader.loadSuccess = loadSuccess;
    }

    public static OneClickLoginSwitchResponse.OneClickLoginContent setOneClickContent(OneClickLoginConfigLoader loader, OneClickLoginSwitchResponse.OneClickLoginContent oneClickContent) {
        if (null != $flashChange) {
            Object[] objArray = {loader, oneClickContent};
            return (OneClickLoginSwitchResponse.OneClickLoginContent) $flashChange._access$dispatch("a.(Ldh/q;Lcom/syvero/hotel/common/net/response/OneClickLoginSwitchResponse$OneClickLoginContent;)Lcom/syvero/hotel/common/net/response/OneClickLoginSwitchResponse$OneClickLoginContent;", objArray);
        }
        return loader.oneClickContent = oneClickContent;
    }

}
