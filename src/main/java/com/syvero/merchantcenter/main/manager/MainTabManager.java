/*
 * Manages the merchant home screen's five bottom tabs (indices 0 to 4) as fragments that share one
 * container, showing one and hiding the rest. attach must run first: it sets up the
 * FragmentManager and the index-to-fragment cache, and re-adopts fragments restored under the tags
 * "0" to "4". showTab creates each tab's fragment on first use, switches to it, then passes the
 * pending router URL and the previous tab's page info to the tab that is now showing. It then
 * records the tab as current and sends a click event, which uses the RadioGroup given to
 * bindRadioGroup as its view.
 */
package com.syvero.merchantcenter.main.manager;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.fragment.HouseCalendarFragment;
import com.syvero.merchantcenter.main.fragment.MerchantProfileFragment;
import com.syvero.merchantcenter.main.fragment.NoPermissionFragment;
import com.syvero.merchantcenter.main.fragment.MessageCenterFragment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.middleware.base.TJFlutterFragment;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.StringUtils;
import com.syvero.tav.uelog.TAVOpenApi;

import permission.PermissionChecker;

import tracker.AnalyticsTracker;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainTabManager {

    /**
     * When this static field is non-null, each method that checks it hands its call to
     * _access$dispatch, with a descriptor string and the arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1144690690425140232L;

    public final String tag = getClass().getSimpleName();

    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Cache keyed by tab index; a tab's fragment lives here from its first creation until release.
     */
    private SparseArray<Fragment> fragments;
    private Fragment currentFragment;
    private RadioGroup radioGroup;

    private FragmentActivity activity;

    /**
     * One-shot router URL: setRawUrl stores it, the next tab switch that gets past the same-tab
     * check passes it on, and that switch then resets it to "".
     */
    private String rawUrl = "";

    private int selectedIndex = -1;

    /**
     * The containerViewId given here is used for every later add, so tab fragments all share that
     * view.
     */
    public void attach(FragmentActivity activity, @IdRes int containerViewId) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroidx/fragment/app/FragmentActivity;I)V", this, activity, new Integer(containerViewId));
            return;
        }

        this.containerId = containerViewId;
        this.activity = activity;

        fragmentManager = activity.getSupportFragmentManager();
        fragments = new SparseArray<>();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tags "0" to "4" match the tags showTab uses when it adds a fragment. After the activity
        // is recreated, the fragments the FragmentManager restored are put back into the cache and
        // hidden, so showTab can show one instead of adding a duplicate.
        for (int i = 0; i < 5; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                fragments.put(i, fragment);
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void selectTab(int index) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(I)V", this, new Integer(index));
            return;
        }

        // A fresh Bundle is used for each call, so extras from earlier switches never carry over.
        showTab(index, new Bundle());
    }

    /**
     * Expects index 0 to 4 and a prior attach. For any other index no fragment is built, and
     * unless nothing is showing yet, the code below dereferences a null fragment.
     */
    public void showTab(int index, Bundle bundle) {
        Fragment tabFragment = fragments.get(index);
        // The cached fragment is kept so a NoPermissionFragment placeholder can be removed once
        // its replacement is added.
        Fragment oldFragment = tabFragment;

        // A placeholder is rebuilt on every visit, so the permission check for index 4 runs again
        // each time. Each case first tries to create a fragment class loaded by name, and falls
        // back to a built-in fragment if that throws.
        if (tabFragment == null || tabFragment instanceof NoPermissionFragment) {
            bundle.putString("router_raw_url", rawUrl);
            switch (index) {
                case 0:
                    try {
                        Class c = Class.forName("com.syvero.hotel.ctrip.RNMerchantOrderListFragment");
                        tabFragment = (Fragment) c.newInstance();
                    } catch (Exception e) {
                        Map<String, Object> params = new HashMap<>(1);
                        params.put("routerRawUrl", rawUrl != null ? rawUrl : "");
                        params.put("showStatusBarTextDark", false);
                        // Only indices 0 and 1 fall back to a TJFlutterFragment, which is why the
                        // Flutter branch below checks only those indices.
                        tabFragment = TJFlutterFragment.instance("flutter/order_list", params);
                    }
                    break;
                case 1:
                    try {
                        Class c = Class.forName("com.syvero.hotel.ctrip.RNMerchantHouseListFragment");
                        tabFragment = (Fragment) c.newInstance();
                    } catch (Exception e) {
                        Map<String, Object> params = new HashMap<>(1);
                        params.put("routerRawUrl", rawUrl != null ? rawUrl : "");
                        params.put("showStatusBarTextDark", false);
                        tabFragment = TJFlutterFragment.instance("flutter/house_list", params);
                    }
                    break;
                case 2:
                    try {
                        Class c = Class.forName("com.syvero.hotel.ctrip.RNMessageCenterFragment");
                        tabFragment = (Fragment) c.newInstance();
                    } catch (Exception e) {
                        tabFragment = new MessageCenterFragment();
                        bundle.putBoolean("showStatusBar", true);
                        tabFragment.setArguments(bundle);
                    }
                    break;
                case 3:
                    try {
                        Class c = Class.forName("com.syvero.hotel.ctrip.RNMerchantProfileFragment");
                        tabFragment = (Fragment) c.newInstance();
                    } catch (Exception e) {
                        // Records in the shared app state that the reflected profile fragment
                        // could not be created.
                        AppInsntance.getInstance().setMerchantProfileRNDisable(true);
                        tabFragment = MerchantProfileFragment.newInstance(bundle);
                    }

                    break;
                case 4:
                    try {
                        Class c = Class.forName("com.syvero.hotel.ctrip.RNMerchantCalendarFragment");
                        tabFragment = (Fragment) c.newInstance();
                    } catch (Exception e) {
                        // 日历权限
                        if (PermissionChecker.hasPermission(10)) {
                            bundle.putBoolean("showStatusBar", true);
                            tabFragment = HouseCalendarFragment.newInstance(bundle);
                        } else {
                            // 无日历权限时显示无权限占位页
                            bundle.putString("Description", "您的账号无查看日历权限");
                            bundle.putString("title", "日历");
                            tabFragment = NoPermissionFragment.newInstance(bundle);
                        }
                    }
                    break;
                default:
                    break;
            }

            fragments.put(index, tabFragment);
        }
        // Reselecting the tab that is already showing does nothing: no transaction, no events, and
        // rawUrl stays pending for the next switch.
        if (currentFragment == tabFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        if (oldFragment instanceof NoPermissionFragment && oldFragment.isAdded()) {
            transaction.remove(oldFragment);
        }

        assert tabFragment != null;
        // Read before the commit, because executePendingTransactions adds a new fragment right
        // away. True here means the tab already existed, so its new arguments must be delivered to
        // it instead of being read at creation.
        boolean isAdded = tabFragment.isAdded();

        if (tabFragment.isAdded()) {
            transaction.show(tabFragment);
        } else {
            transaction.add(containerId, tabFragment, String.valueOf(index));
        }

        transaction.commitAllowingStateLoss();
        // Runs the commit synchronously, so the fragment is attached before the argument and event
        // calls below reach it.
        fragmentManager.executePendingTransactions();
        // Skipped on the first selection after attach, because no tab was showing before.
        if (currentFragment != null) {
            if (isAdded) {
                bundle.putString("router_raw_url", rawUrl);
            }

            if (tabFragment instanceof BaseFragment) {
                if (this.currentFragment instanceof BaseFragment) {
                    String refer = ((BaseFragment) this.currentFragment).getActPage();
                    // Passes the log id and page name of the tab being left, so the new tab can
                    // record where the user came from.
                    bundle.putString("refer_id", ((BaseFragment) this.currentFragment).getLogId());
                    bundle.putString("refer_page", refer);
                }
                ((BaseFragment) tabFragment).doOnArgumentsChanged(bundle);
            } else if (tabFragment instanceof TJFlutterFragment) {
                if (StringUtils.isNotEmpty(rawUrl)) {
                    // Router dispatch in flutter
                    if (isAdded) {
                        if (index == 1) {
                            bundle.putString("page_name", "flutter/house_list");
                            dispatchRouterEvent(bundle);
                        } else if (index == 0) {
                            bundle.putString("page_name", "flutter/order_list");
                            dispatchRouterEvent(bundle);
                        }
                    }
                }
            } else {
                // 通过反射判断是否为 CRN tab 页面
                try {
                    Class houseCalClass = Class.forName("com.syvero.hotel.ctrip.RNMerchantCalendarFragment");
                    Class houseListClass = Class.forName("com.syvero.hotel.ctrip.RNMerchantHouseListFragment");
                    Class orderListClass = Class.forName("com.syvero.hotel.ctrip.RNMerchantOrderListFragment");
                    Class profileClass = Class.forName("com.syvero.hotel.ctrip.RNMerchantProfileFragment");
                    Class messageClass = Class.forName("com.syvero.hotel.ctrip.RNMessageCenterFragment");
                    if (houseListClass.isAssignableFrom(tabFragment.getClass()) ||
                            orderListClass.isAssignableFrom(tabFragment.getClass()) ||
                            houseCalClass.isAssignableFrom(tabFragment.getClass()) ||
                            profileClass.isAssignableFrom(tabFragment.getClass()) ||
                            messageClass.isAssignableFrom(tabFragment.getClass())) {
                        if (StringUtils.isNotEmpty(rawUrl)) {
                            if (isAdded) {
                                String source = "";
                                if (index == 1) {
                                    source = "HouseSource";
                                } else if (index == 0) {
                                    source = "MerchantOrder";
                                } else if (index == 4) {
                                    source = "MerchantCalendar";
                                } else if (index == 2) {
                                    source = "MerchantMessage";
                                } else if (index == 3) {
                                    source = "MerchantCenter";
                                }
                                bundle.putString("page_name", source);
                                sendCrnIntentEvent(bundle);
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // Clearing the URL here makes it apply to this single switch only.
        rawUrl = "";
        this.currentFragment = tabFragment;
        this.selectedIndex = index;

        // Set true only while the message tab (index 2) is current.
        RecentContactsFragment.isInForeground = (index == 2);
        TAVOpenApi.setPageName(activity, currentFragment.getClass().getSimpleName());
        // 手动上报tab点击：parama tab名称 ++ 上报埋点moudle_name
        if (currentFragment != null) {
            switch (index) {
                case 0:
                    trackClick("订单");
                    // tab 点击时补一个埋点
                    AnalyticsTracker.track(116);
                    break;
                case 1:
                    trackClick("房源");
                    break;
                case 2:
                    trackClick("消息");
                    break;
                case 3:
                    trackClick("我的");
                    break;
                case 4:
                    trackClick("日历");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * A null is stored as given.
     */
    public void setRawUrl(String rawUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, rawUrl);
            return;
        }

        this.rawUrl = rawUrl;
    }

    /**
     * Drops the cached fragments and the references to activity and view. fragmentManager and
     * containerId are kept.
     */
    public void release() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }

        fragments.clear();
        activity = null;
        currentFragment = null;
        radioGroup = null;
    }

    public void bindRadioGroup(RadioGroup radioGroup) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/widget/RadioGroup;)V", this, radioGroup);
            return;
        }

        // Only the first RadioGroup is kept until release clears it.
        if (null == this.radioGroup) {
            this.radioGroup = radioGroup;
        }
    }

    private void trackClick(String title) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, title);
            return;
        }

        // The bottom-tab click is reported against the bound RadioGroup. Any exception while
        // building or sending it is ignored, so tracking never disturbs a tab switch.
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_home_page");
            data.put("event_name", title);
            data.put("module_name", "底部tab");

            TAVOpenApi.manualStatistics(radioGroup, "click", data);
        } catch (Exception ignore) {
        }
    }

    private void dispatchRouterEvent(Bundle bundle) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }

        try {
            // The whole bundle, including page_name and router_raw_url, is forwarded. Failures are
            // only printed.
            AnalyticsTracker.track(111, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendCrnIntentEvent(Bundle bundle) {
        try {
            JSONObject intentData = new JSONObject();
            // Copies every bundle entry, including refer data, into the JSON payload.
            for (String key : bundle.keySet()) {
                intentData.put(key, bundle.get(key));
            }
            // The event class and its sendCRNMessageEvent method are found by name. A fresh
            // instance sends the fixed event name with the payload. Any failure, including the
            // class not being present, is printed and not thrown.
            Class eventObj = Class.forName("com.syvero.hotel.ctrip.event.SyveRoCRNBaseMessageEvent");
            Object objInstance = eventObj.newInstance();
            Method op = eventObj.getMethod("sendCRNMessageEvent", String.class, JSONObject.class);
            op.invoke(objInstance, "SyveRoMerchantMainNewIntentEvent", intentData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
