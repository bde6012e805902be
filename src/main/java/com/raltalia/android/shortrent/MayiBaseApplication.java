/*
 * Application subclass that sets the default SmartRefreshLayout header and footer, keeps the
 * default SharedPreferences in a static field, lazily builds a ShareManager, and finds or finishes
 * activities in the activity list inherited from BaseApplication. The refresh defaults are set in
 * a static initializer, so they are in place once the class loads, before onCreate. The stack
 * helpers walk a list of weak references from index 0, skip cleared entries, and either return the
 * first activity of a given type or finish and remove a chosen group.
 */
package com.raltalia.android.shortrent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.raltalia.android.shortrent.manager.ShareManager;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.common.BaseApplication;
import com.raltalia.landlord.pages.chat.huanxin.activity.SessionActivity;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.order.activitys.TabOrderManagerActivity;
import com.raltalia.landlord.pages.receiveorder.activity.TabReceiveOrderManagerActivity;
import com.raltalia.landlord.pages.roomlist.RoomListActivity;
import com.raltalia.landlord.pages.setting.MineActivity;
import com.scwang.smartrefresh.header.yjcustomheader.YouJaRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.lang.ref.WeakReference;

public class MayiBaseApplication extends BaseApplication {

    /**
     * Null until onCreate runs, so getSharedPreferences returns null if called earlier.
     */
    private static SharedPreferences pref;

    private ShareManager sharedManager;

    static {
        //设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a header is built for a layout, setting that layout's primary
                // colours to white before the custom header is returned.
                layout.setPrimaryColorsId(R.color.white, android.R.color.white);//全局设置主题颜色
                return new YouJaRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context)
                        .setPrimaryColorId(R.color.white).setAccentColorId(R.color.new_mid_grey)
                        .setSpinnerStyle(SpinnerStyle.Translate).setDrawableMarginRight(6f).setTextSizeTitle(11f).setDrawableSize(15f);
            }
        });
    }

    /**
     * super.onCreate runs first so the base class setup is done before the default preferences are
     * fetched and stored.
     */
    public void onCreate() {
        super.onCreate();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * new Handler() binds to the Looper of the thread that initializes this class and throws if
     * that thread has none.
     */
    public static Handler handler = new Handler();

    public static SharedPreferences getSharedPreferences() {
        return pref;
    }

    /**
     * Built on first call with the application context, so the manager holds no activity; later
     * calls return the same instance.
     */
    public ShareManager getShareManager() {
        if (sharedManager == null) {
            sharedManager = new ShareManager(getApplicationContext());
        }
        return sharedManager;
    }


    /**
     * Returns the first live entry whose activity is a TabHostActivity, after removeEmptyStack
     * runs, or null if none matches.
     */
    public static Activity geTabHostActivity() {
        removeEmptyStack();
        Activity result = null;
        for (WeakReference<Activity> act : sGlobalActivityStack) {
            if (act.get() instanceof TabHostActivity) {
                result = act.get();
                break;
            }
        }

        return result;
    }

    /**
     * Same scan as geTabHostActivity, matching AppSwitchTabActivity instead.
     */
    public static Activity getMainActivity() {
        removeEmptyStack();
        Activity result = null;
        for (WeakReference<Activity> act : sGlobalActivityStack) {
            if (act.get() instanceof AppSwitchTabActivity) {
                result = act.get();
                break;
            }
        }

        return result;
    }

    /**
     * 清空activity
     */
    public static void clearStackShortrent() {
        // Finishes and removes every live activity after the first TabHostActivity in the list;
        // that activity and all before it stay. Example: [Splash, TabHost, Detail, Pay] ends as
        // [Splash, TabHost] with Detail and Pay finished. With no TabHostActivity nothing is
        // finished. Null or cleared references are skipped and left in the list.
        boolean isClear = false;
        for (int i = 0; i < sGlobalActivityStack.size(); i++) {
            WeakReference<Activity> wf = sGlobalActivityStack.get(i);
            if (wf != null) {
                Activity result = wf.get();
                if (result != null) {
                    if (!isClear) {
                        if (result instanceof TabHostActivity) {
                            isClear = true;
                        }
                    } else {
                        if (!result.isFinishing()) {
                            result.finish();
                        }
                        // Removing shifts the next entry into index i, so i-- makes the loop visit
                        // it instead of skipping it.
                        sGlobalActivityStack.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    public static void clearStackLandlord() {
        // Same pass as clearStackShortrent, but the anchor is the first HomePageActivity.
        boolean isClear = false;
        for (int i = 0; i < sGlobalActivityStack.size(); i++) {
            WeakReference<Activity> wf = sGlobalActivityStack.get(i);
            if (wf != null) {
                Activity result = wf.get();
                if (result != null) {
                    if (!isClear) {
                        if (result instanceof HomePageActivity) {
                            isClear = true;
                        }
                    } else {
                        if (!result.isFinishing()) {
                            result.finish();
                        }
                        sGlobalActivityStack.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Unlike the two methods above, position does not matter: every live activity not of the eight
     * listed types is finished and removed, while those types stay. Example: [TabHost, Detail,
     * Mine, Pay] ends as [TabHost, Mine].
     */
    public static void clearStackForChangeUserType() {
        for (int i = 0; i < sGlobalActivityStack.size(); i++) {
            WeakReference<Activity> wf = sGlobalActivityStack.get(i);
            if (wf != null) {
                Activity result = wf.get();
                if (result != null) {
                    if (!(result instanceof AppSwitchTabActivity)
                            && !(result instanceof TabHostActivity)
                            && !(result instanceof HomePageActivity)
                            && !(result instanceof TabOrderManagerActivity)
                            && !(result instanceof TabReceiveOrderManagerActivity)
                            && !(result instanceof RoomListActivity)
                            && !(result instanceof SessionActivity)
                            && !(result instanceof MineActivity)) {
                        if (!result.isFinishing()) {
                            result.finish();
                        }
                        sGlobalActivityStack.remove(i);
                        i--;
                    }
                }
            }
        }
    }

}
