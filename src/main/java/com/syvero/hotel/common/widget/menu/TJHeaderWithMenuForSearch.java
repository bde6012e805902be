/*
 * Header with a centre title, a left container that takes an inflated layout on request, and an
 * indicator button that opens menuPop and shows a red dot. Its constructors create the popup,
 * inflate the layout and cache the three views that every later call uses. The red-dot state comes
 * from menuPop when the window becomes visible, or when a favourite, login or unread-notice event
 * of a matching type arrives while the view is attached. It is then written to both the indicator
 * and the popup.
 */
package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.modle.AppInsntance;

import unnamed.EventBusHelper;
import unnamed.MenuHeader;
import unnamed.OnHeaderMenuClickListener;
import unnamed.MenuPopupView;

/**
 * Search
 */
public class TJHeaderWithMenuForSearch extends RelativeLayout implements MenuHeader {

    private FrameLayout leftContainer;
    private TextView titleView;
    private IndicatorImageButton indicatorButton;
    private MenuPopupView menuPop;
    private OnHeaderMenuClickListener menuClickListener;


    /**
     * Assigned as a field initializer, before the constructor body, so it exists when initView
     * attaches it.
     */
    private View.OnClickListener indicatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Opens the popup for this header, then calls menuClickListener when one is set.
            menuPop.showMenu(TJHeaderWithMenuForSearch.this);
            if (menuClickListener != null)
                menuClickListener.onHeaderMenuClick();
        }
    };


    public TJHeaderWithMenuForSearch(Context context) {
        super(context);
        initView(context);
    }

    public TJHeaderWithMenuForSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TJHeaderWithMenuForSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Created before inflation; every red-dot refresh reads from it.
        menuPop = new MenuPopupView(context, this);

        LayoutInflater.from(context).inflate(2131493196, this, true);

        titleView = (TextView) findViewById(2131297908);
        leftContainer = (FrameLayout) findViewById(2131299001);

        indicatorButton = (IndicatorImageButton) findViewById(2131301241);
        indicatorButton.setOnClickListener(indicatorClickListener);
    }


    /**
     * Zero hides the container. Any other id is inflated and appended to the container, so a
     * second call adds another child beside the first rather than replacing it.
     */
    public void setLeftLayout(int layoutResID) {
        if (layoutResID == 0) {
            leftContainer.setVisibility(View.GONE);
        } else {
            LayoutInflater.from(getContext()).inflate(layoutResID, leftContainer, true);
            leftContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        // The listener goes on the container, not on the inflated child.
        leftContainer.setOnClickListener(listener);
    }


    public void setCenterTitle(String centerTitle) {
        // Sets text only; the title's visibility is untouched.
        titleView.setText(centerTitle);
    }

    public TextView getCenterTitle() {
        return titleView;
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
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refreshes only when the window becomes VISIBLE.
        if (visibility == View.VISIBLE) {
            final boolean isShowDot = menuPop.shouldShowRedDot();
            indicatorButton.showRedDot(isShowDot);
            menuPop.setRedDotVisible(isShowDot);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.FavouriteEvent event) {

        // Type 19 refreshes the dot; 3, 14 and other types do nothing.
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
            // Type 10 forces the dot on. It then sets the application's received flag to true and
            // checked flag to false, and copies both into AppInsntance in that order.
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
        // Type 8 refreshes the dot from menuPop; other types are ignored.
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

    public OnHeaderMenuClickListener getiOnMenuClickListener() {
        return menuClickListener;
    }

    public void setiOnMenuClickListener(OnHeaderMenuClickListener iOnHeaderMenuClickListener) {
        this.menuClickListener = iOnHeaderMenuClickListener;
    }
}
