/*
 * Runs the home screen's bottom tab bar. Each radio click goes to a HomeTabController page, is
 * reported as a JSON statistics event, and sets the bar colour and back-to-top button for that
 * tab. Intents, bus events and MessageCountManager callbacks can also select tabs or update the
 * red count dots on the layout. The constructor creates the controller and registers with
 * Analytics, bindBottomLayouts must supply the back-to-top layout before any tab click, initTabs
 * installs the listeners, and release removes them and nulls the layout and controller. Every
 * method except the constructor first hands its call to $flashChange when that field is set, and
 * skips its own body.
 */
package com.syvero.hotel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.LogUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.GetUserSummaryInfoMessage;
import com.syvero.hotel.common.widget.hometablayout.HomeBottomTabLayout;
import com.syvero.hotel.common.widget.hometablayout.RedNumberDotRadioButton;
import com.syvero.hotel.common.widget.hometablayout.SyveroHomeBottomTabLayout;
import com.syvero.hotel.ctrip.RNVideoFeedFragment;
import com.syvero.hotel.ctrip.event.TJVideoFeedPressEvent;
import com.syvero.hotel.model.RefreshTabBarMessage;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import common.Analytics;
import common.ConfigStore;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.message.MessageCountManager;

import org.json.JSONObject;

public class HomeMenuNavigationManager implements MessageCountManager.OnMessageCountChangeListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6273931551456711185L;
    /**
     * The starting tab that initTabs passes to selectTab. It is replaced by a non-negative
     * "tab_index" extra in handleTabIntent and is compared against the HomeTabPageType constants.
     */
    private int currentTab = 1;
    /**
     * The last value accepted by setBackToTopVisible. The home tab click uses it to restore the
     * button after other tabs hid it.
     */
    private boolean backToTopVisible = false;
    private LinearLayout containerLayout;
    private HomeTabController tabController;
    private SyveroHomeBottomTabLayout tabLayout;
    private View.OnClickListener discoveryClickListener;
    private LinearLayout backToTopLayout;
    /**
     * Set by initTabs to true only when today's date differs from the stored one. While it is
     * true, showing the discovery tab stores today's date and clears the tip on tab 3.
     */
    private boolean showVideoFeedTip = true;
    private String toFlag;
    /**
     * The radio id of the last clicked tab. It stays 0 until a click, which RefreshTabBarMessage
     * handling treats as "nothing chosen yet".
     */
    private int tabIndex;

    /**
     * Maps each radio id to a controller page index: radio_1 to 0, radio_2 to 6, radio_3 to 3,
     * radio_4 to 7 and radio_5 to 4. Each tab is reported with its own source number and label.
     * backToTopLayout is dereferenced here, so bindBottomLayouts must have run first.
     */
    private HomeBottomTabLayout.OnHomeBottomTabClickListener tabClickListener = new HomeBottomTabLayout.OnHomeBottomTabClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2177171400052549338L;

        @Override
        public void onTabClick(RadioGroup radioGroup, @IdRes int checkedId) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Landroid/widget/RadioGroup;I)V", this, radioGroup, new Integer(checkedId));
                return;
            }
            toFlag = "";
            tabIndex = checkedId;
            // Any tab other than the first hides the back-to-top button. The first tab shows it
            // again only if backToTopVisible was last set true.
            if (checkedId != R.id.tj_widget_radio_1) {
                backToTopLayout.setVisibility(View.INVISIBLE);
            }
            switch (checkedId) {
                case R.id.tj_widget_radio_1:
                    tabController.switchTab(0);
                    if (backToTopVisible)
                        backToTopLayout.setVisibility(View.VISIBLE);
                    tabLayout.setBottomLayoutBackgroundColor("#ffffff");
                    reportClick(radioGroup, 174, "首页");
                    break;
                case R.id.tj_widget_radio_2:
                    tabController.switchTab(6);
                    tabLayout.setBottomLayoutBackgroundColor("#ffffff");
                    reportClick(radioGroup, 110, "收藏");
                    break;
                case R.id.tj_widget_radio_3:
                    tabController.switchTab(3);
                    if (discoveryClickListener != null) {
                        // The discovery callback is given a null view, so it must not rely on its
                        // argument.
                        discoveryClickListener.onClick(null);
                    }
                    reportClick(radioGroup, 160, "发现");
                    // With the video feed switch on, the bar turns black and a video-feed press
                    // event fires. If the tip is showing, today's date is stored as yyyy-MM-dd so
                    // initTabs keeps the tip hidden for the rest of that day.
                    if (SyveRoApplication.getInstance().homeFeedVideoSwitch) {
                        tabLayout.setBottomLayoutBackgroundColor("#000000");
                        TJVideoFeedPressEvent.onVideoFeedPress();
                        if (showVideoFeedTip) {
                            Date currentDate = new Date(System.currentTimeMillis());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            ConfigStore.putString("home_bottom_video_feed_show_tip_type", "home_bottom_video_feed_show_tip_key", dateFormat.format(currentDate));
                            tabLayout.showDotText3(false, "");
                        }
                    } else {
                        tabLayout.setBottomLayoutBackgroundColor("#ffffff");
                    }
                    break;
                case R.id.tj_widget_radio_4:
                    tabController.switchTab(7);
                    tabLayout.setBottomLayoutBackgroundColor("#ffffff");
                    reportClick(radioGroup, 105, "消息");
                    break;
                case R.id.tj_widget_radio_5:
                    tabController.switchTab(4);
                    tabLayout.setBottomLayoutBackgroundColor("#ffffff");
                    reportClick(radioGroup, 161, "我的");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * realTab is passed straight to the controller's init. Analytics registration is what routes
     * the onEventMainThread events here. The message-count listener is added later, by initTabs.
     */
    public HomeMenuNavigationManager(FragmentActivity activity, SyveroHomeBottomTabLayout bottomTabLayout, int realTab) {
        this.tabLayout = bottomTabLayout;
        tabController = new HomeTabController();
        tabController.init(activity, realTab);
        Analytics.register(this);
    }

    /**
     * Unregisters from both sources before nulling the fields, so no further callback reaches a
     * null tabLayout. After this, only onActivityResult guards against the null controller.
     */
    public void release() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        Analytics.unregister(this);
        MessageCountManager.getInstance().removeListener(this);
        tabLayout = null;
        tabController.release();
        tabController = null;
    }

    /**
     * Stores the container, back-to-top layout and discovery callback. The container only serves
     * as the "already bound" check in setBackToTopVisible.
     */
    public void bindBottomLayouts(LinearLayout container,
                                  LinearLayout backToTopLayout,
                                  View.OnClickListener discoveryClickListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/LinearLayout;Landroid/widget/LinearLayout;Landroid/view/View$OnClickListener;)V", this, container, backToTopLayout, discoveryClickListener);
            return;
        }
        this.containerLayout = container;
        this.backToTopLayout = backToTopLayout;
        this.backToTopLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7532704437003576767L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Passes the click and this listener's method signature to TASMDispatcher before
                // any handling.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A visible button broadcasts "BnbHomeBackToTop" through CtripEventCenter and
                // reports the click. An invisible one selects the home tab instead.
                if (v.getVisibility() == View.VISIBLE) {
                    //单击按钮返回头部
                    CtripEventCenter.getInstance().sendMessage("BnbHomeBackToTop", null);
                    reportClick(HomeMenuNavigationManager.this.backToTopLayout, 173, "返回顶部");
                } else {
                    selectHomeTab();
                }
            }
        });

        this.discoveryClickListener = discoveryClickListener;

    }

    /**
     * 返回顶部按钮是否显示
     */
    public void setBackToTopVisible(boolean visibile) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Z)V", this, new Boolean(visibile));
            return;
        }
        // Calls made before bindBottomLayouts are ignored entirely, including the stored flag.
        if (containerLayout != null) {
            backToTopVisible = visibile;
            backToTopLayout.setVisibility(visibile ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Installs the click listener, selects currentTab with channel 0, works out the video tip, and
     * then adds the message-count listener. RefreshTabBarMessage runs this again, so each refresh
     * repeats every step, including addListener.
     */
    public void initTabs() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        tabLayout.setOnHomeBottomTabClickListener(tabClickListener);
        selectTab(currentTab, 0);
        if (SyveRoApplication.getInstance().homeFeedVideoSwitch) {
            Date currentDate = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String str = dateFormat.format(currentDate);
            // The tip shows when the stored date is not today's. The fallback used when nothing is
            // stored can never equal today's date, so a first run always shows it.
            showVideoFeedTip = !ConfigStore.getString("home_bottom_video_feed_show_tip_type", "home_bottom_video_feed_show_tip_key", "1970-01-01").equals(str);
            if (showVideoFeedTip) {
                tabLayout.showDotText3(true, "新");
            }
        }
        MessageCountManager.getInstance().addListener(this);

    }

    public void setToFlag(String toFlag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, toFlag);
            return;
        }
        this.toFlag = toFlag;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        // Clears the pending flag before forwarding. The null check keeps this safe after release.
        toFlag = "";
        if (tabController != null) {
            tabController.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Fragment getCurrentFragment() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Fragment) flashChange._access$dispatch("c.()Landroidx/fragment/app/Fragment;", this);
        }
        return tabController.getCurrentFragment();
    }

    public void selectHomeTab() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
            return;
        }
        // Checks the first radio and also switches the controller to page 0 directly, as the home
        // tab click does.
        tabLayout.check1();
        tabController.switchTab(0);
    }

    public void selectTabWithBundle(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Opens controller page 3, the discovery radio's page, with extra arguments, without
        // changing which radio is checked.
        tabController.switchTab(3, bundle);
    }

    public void onNewIntent(Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        // Maps "toFlag" to a radio: toProfile checks 5, toHome and myHistory check 1, toOrderList
        // checks 4, and any other value leaves the selection alone.
        tabController.onNewIntent();
        toFlag = intent.getStringExtra("toFlag");
        if ("toProfile".equals(toFlag)) {
            tabLayout.check5();
        } else if ("toHome".equals(toFlag)) {
            tabLayout.check1();
        } else if ("myHistory".equals(toFlag)) {
            tabLayout.check1();
        } else if ("toOrderList".equals(toFlag)) {
            tabLayout.check4();
        }
        Fragment fragment = getCurrentFragment();
        // When the resulting page is the video feed, the same press event as a discovery click
        // fires.
        if (fragment instanceof RNVideoFeedFragment) {
            TJVideoFeedPressEvent.onVideoFeedPress();
        }

        // Blanking the extra means a later read of this intent sees no flag.
        intent.putExtra("toFlag", "");
        handleTabIntent(intent);
    }

    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", this);
            return;
        }
        this.tabController.onPause();
    }

    private void handleTabIntent(Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        if (intent != null) {
            // Both extras default to -1, and only a non-negative tab is applied. Both are reset to
            // -1 afterwards so the same intent cannot select again. For example, tab_index equal
            // to tabHome with channel_index 1 opens home with the "toSaleChannel" bundle.
            int tab = intent.getIntExtra("tab_index", -1);
            int channelIndex = intent.getIntExtra("channel_index", -1);
            if (tab >= 0) {
                currentTab = tab;
                selectTab(currentTab, channelIndex);
                intent.putExtra("tab_index", -1);
                intent.putExtra("channel_index", -1);
            }
        }
    }

    /**
     * These are if-else comparisons because the HomeTabPageType values are not compile-time
     * constants. A value matching none of them changes nothing.
     */
    private void selectTab(int tabIndex, int channelIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(II)V", this, new Integer(tabIndex), new Integer(channelIndex));
            return;
        }
        if (HomeTabPageType.tabFavorite == tabIndex) {
            tabLayout.check2();
            tabLayout.setBottomLayoutBackgroundColor("#ffffff");
        } else if (HomeTabPageType.tabHome == tabIndex || HomeTabPageType.tabNone == tabIndex) {
            // Channel 1 is passed to page 0 as toflag "toSaleChannel". The listener is reinstalled
            // before check1 only when home is not already checked. The bundle switch is then made
            // explicitly, whatever check1 did.
            if (channelIndex == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("toflag", "toSaleChannel");
                if (!tabLayout.isCheckHome()) {
                    tabLayout.setOnHomeBottomTabClickListener(tabClickListener);
                    tabLayout.check1();
                }
                tabController.switchTab(0, bundle);
            } else {
                tabLayout.check1();
            }
            tabLayout.setBottomLayoutBackgroundColor("#ffffff");
        } else if (HomeTabPageType.tabNotice == tabIndex) {
            tabLayout.check4();
            tabLayout.setBottomLayoutBackgroundColor("#ffffff");
        } else if (HomeTabPageType.tabOrder == tabIndex) {
            // the order page has no bottom tab to select
        } else if (HomeTabPageType.tabUserCenter == tabIndex) {
            tabLayout.check5();
            tabLayout.setBottomLayoutBackgroundColor("#ffffff");
        } else if (HomeTabPageType.tabDiscovery == tabIndex) {
            // The same black bar and tip handling as a discovery click, but without the press
            // event or click report.
            tabLayout.check3();
            if (SyveRoApplication.getInstance().homeFeedVideoSwitch) {
                tabLayout.setBottomLayoutBackgroundColor("#000000");
                if (showVideoFeedTip) {
                    Date currentDate = new Date(System.currentTimeMillis());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    ConfigStore.putString("home_bottom_video_feed_show_tip_type", "home_bottom_video_feed_show_tip_key", dateFormat.format(currentDate));
                    tabLayout.showDotText3(false, "");
                }
            } else {
                tabLayout.setBottomLayoutBackgroundColor("#ffffff");
            }
        }
    }

    public void onEventMainThread(Analytics.EventMessage message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEventMainThread.(Lcs/k$a;)V", this, message);
            return;
        }
        LogUtil.log("HomeMenuNavigationManager", "onEvent:" + message.getType());
        // Type 24 checks the home radio and type 39 checks discovery. Any other type is only
        // logged.
        switch (message.getType()) {
            case 24:
                LogUtil.log("HomeMenuNavigationManager", "onEvent:BROADCAST_CHECK_HOME_MENU");
                tabLayout.check1();
                break;
            case 39:
                LogUtil.log("HomeMenuNavigationManager", "onEvent:BROADCAST_CHECK_DISCOVERY_MENU");
                tabLayout.check3();
                break;
        }
    }

    public void onEventMainThread(GetUserSummaryInfoMessage message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEventMainThread.(Lcom/syvero/hotel/business/profile/model/GetUserSummaryInfoMessage;)V", this, message);
            return;
        }
        LogUtil.log("HomeMenuNavigationManager", "onEvent GetUserSummaryInfoMessage:");
    }

    public void onEventMainThread(Analytics.StickyPushReceivedEvent message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEventMainThread.(Lcs/k$e;)V", this, message);
            return;
        }
        LogUtil.log("HomeMenuNavigationManager", "StickyPushReceivedEvent:" + message.getType());
        message.getType();
    }

    public void onEventMainThread(RefreshTabBarMessage message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEventMainThread.(Lcom/syvero/hotel/model/RefreshTabBarMessage;)V", this, message);
            return;
        }
        // Rebuilds the tabs, which reselects currentTab. If no tab has been clicked yet (tabIndex
        // still 0), it falls back to the home radio.
        initTabs();
        if (tabIndex <= 0) {
            tabLayout.check1();
        }
    }

    @Override
    public void onMessageCountChange(int addCount, int baseCount, int limitCount, int totalCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMessageCountChange.(IIII)V", this, new Integer(addCount), new Integer(baseCount), new Integer(limitCount), new Integer(totalCount));
            return;
        }
        // Ignores the callback arguments and rereads the manager. Tab 4 shows baseCount plus
        // threshold and tab 5 shows the total. The plain notice dot on tab 4 appears only when
        // that number is 0 and the limit is positive. For example, base 0, threshold 0 and limit 3
        // hide the number and show the dot, while base 2 and threshold 1 show "3" and hide it.
        MessageCountManager manager = MessageCountManager.getInstance();
        int num = manager.getBaseCount() + manager.getThreshold();
        manager.getPrimaryTotal();
        int noticeDot = manager.getLimit();
        int mineNum = manager.getTotal();
        tabLayout.showDot4(num > 0, (num) + "");
        tabLayout.showDot5(mineNum > 0, mineNum + "");
        // Assumes radio 4 is a RedNumberDotRadioButton; any other type throws ClassCastException.
        RedNumberDotRadioButton button = (RedNumberDotRadioButton) tabLayout.getRadio4();
        if (num == 0 && noticeDot > 0) {
            button.showNoticeDot();
        } else {
            button.hideNoticeDot();
        }

    }

    /**
     * Sends {key, source, text} with action "click" to TAVOpenApi for the given view. Any
     * exception is printed and swallowed, so a failed report never stops the tab switch that
     * called it.
     */
    private void reportClick(View view, int source, String text) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;ILjava/lang/String;)V", this, view, new Integer(source), text);
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("key", "c_bnb_inn_banner_app");
            object.put("source", source);
            object.put("text", text);
            TAVOpenApi.manualStatistics(view, "click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
