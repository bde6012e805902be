/*
 * Header with two radio tabs that report type 1 or 2 through tabSelectListener, plus an indicator
 * button that opens menuPop and carries a red dot. The dot state is read from menuPop whenever the
 * window turns visible or a matching event arrives. It is then pushed to both the indicator and
 * the popup. Events are handled between onAttachedToWindow, which registers with EventBusHelper,
 * and onDetachedFromWindow, which unregisters.
 */
package com.syvero.hotel.common.widget.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.modle.AppInsntance;

import unnamed.EventBusHelper;
import unnamed.MenuHeader;
import unnamed.OnHeaderMenuClickListener;
import unnamed.MenuPopupView;

/**
 * Discovery Header
 */
public class TJHeaderWithMenuForDiscovery extends LinearLayout implements MenuHeader {

    /**
     * Package-private; when null, tab changes reach no one.
     */
    OnTabSelectedListener tabSelectListener;

    private RadioGroup radioGroup;

    private RadioButton leftRadioButton;

    private RadioButton rightRadioButton;

    private IndicatorImageButton indicatorButton;
    private MenuPopupView menuPop;
    private OnHeaderMenuClickListener menuClickListener;
    /**
     * As a field initializer it is assigned before any constructor body runs, so initView can hand
     * it to the indicator.
     */
    private View.OnClickListener indicatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // The popup opens first; menuClickListener, when set, is told of the click afterwards.
            menuPop.showMenu(TJHeaderWithMenuForDiscovery.this);
            if (menuClickListener != null)
                menuClickListener.onHeaderMenuClick();
        }
    };


    public TJHeaderWithMenuForDiscovery(Context context) {
        super(context);
        initView(context);
    }

    public TJHeaderWithMenuForDiscovery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TJHeaderWithMenuForDiscovery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Built ahead of the layout so that later red-dot reads find it.
        menuPop = new MenuPopupView(context, this);
        LayoutInflater.from(context).inflate(2131493195, this, true);
        radioGroup = (RadioGroup) findViewById(2131300981);
        // Nothing here checks either tab, so the starting selection is whatever the inflated
        // layout sets.
        leftRadioButton = (RadioButton) findViewById(2131301027);
        rightRadioButton = (RadioButton) findViewById(2131301025);
        // The handler calls TASMDispatcher.dispatchVirtualMethod with itself, the group, the boxed
        // id and a signature string. It then sends known ids to selectTab and ignores the rest.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId),
                        "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");
                switch (checkedId) {
                    case 2131301027:
                        selectTab(2131301027);
                        break;
                    case 2131301025:
                        selectTab(2131301025);
                        break;
                    default:
                        break;
                }
            }
        });
        indicatorButton = (IndicatorImageButton) findViewById(2131301241);
        indicatorButton.setOnClickListener(indicatorClickListener);
    }


    /**
     * Maps the left tab to 1 and the right tab to 2; unknown ids also give 1.
     */
    private void selectTab(int viewId) {
        int type = 1;
        switch (viewId) {
            case 2131301027:
                type = 1;
                break;
            case 2131301025:
                type = 2;
                break;
            default:
                type = 1;
                break;
        }
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(type);
        }
    }

    public MenuPopupView getMenuPop() {
        return menuPop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made on attach.
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a change to VISIBLE triggers a refresh.
        if (visibility == View.VISIBLE) {
            final boolean isShowDot = menuPop.shouldShowRedDot();
            indicatorButton.showRedDot(isShowDot);
            menuPop.setRedDotVisible(isShowDot);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.FavouriteEvent event) {

        // Types 3 and 14 lead to no action; 19 refreshes the dot.
        switch (event.getType()) {
            case 3:
                break;
            case 14:
                break;
            case 19:
                final boolean isShowDot = menuPop.shouldShowRedDot();
                indicatorButton.showRedDot(isShowDot);
                menuPop.setRedDotVisible(isShowDot);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.UnreadNoticeEvent event) {
        switch (event.getType()) {
            // Type 10 turns the dot on directly. It then records on the application object that a
            // new notice came in and has not been checked, and mirrors both flags into
            // AppInsntance.
            case 10:
                indicatorButton.showRedDot(true);
                menuPop.setRedDotVisible(true);

                //indicator show red dot
                SyveRoApplication.getInstance().receiveNewUnreadNotice = true;
                SyveRoApplication.getInstance().haveCheckedUnreadNotice = false;
                AppInsntance.getInstance().setReceiveNewUnreadNotice(SyveRoApplication.getInstance().receiveNewUnreadNotice);
                AppInsntance.getInstance().setHaveCheckedUnreadNotice(SyveRoApplication.getInstance().haveCheckedUnreadNotice);
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.LoginStatusEvent event) {
        // Only type 8 triggers a refresh.
        switch (event.getType()) {
            case 8:
                final boolean isShowDot = menuPop.shouldShowRedDot();
                indicatorButton.showRedDot(isShowDot);
                menuPop.setRedDotVisible(isShowDot);
                break;
            default:
                break;
        }
    }

    /**
     * Called with type 1 for the left tab and 2 for the right.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int type);
    }

    public OnHeaderMenuClickListener getiOnMenuClickListener() {
        return menuClickListener;
    }

    public void setiOnMenuClickListener(OnHeaderMenuClickListener iOnHeaderMenuClickListener) {
        this.menuClickListener = iOnHeaderMenuClickListener;
    }
}
