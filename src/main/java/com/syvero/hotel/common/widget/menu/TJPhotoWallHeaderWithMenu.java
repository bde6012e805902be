/*
 * Header with a left image button, a title and an indicator that opens menuPop and shows a red
 * dot. Constructors create the popup, inflate the layout and cache the three views. Later calls
 * change the title and the left button's image, listener and visibility. The red-dot state is
 * taken from menuPop when the window turns visible, or on matching events received while attached,
 * and is written to both the indicator and the popup. An unread notice here only turns the dot on
 * and records nothing elsewhere.
 */
package com.syvero.hotel.common.widget.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;

import unnamed.EventBusHelper;
import unnamed.MenuHeader;
import unnamed.OnHeaderMenuClickListener;
import unnamed.MenuPopupView;

public class TJPhotoWallHeaderWithMenu extends RelativeLayout implements MenuHeader {
    private ImageButton leftButton;
    private IndicatorImageButton indicatorButton;

    private TextView titleView;

    private MenuPopupView menuPop;
    private OnHeaderMenuClickListener menuClickListener;

    public TJPhotoWallHeaderWithMenu(Context context) {
        super(context);
        initView(context);
    }

    public TJPhotoWallHeaderWithMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TJPhotoWallHeaderWithMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Created first so that the red-dot reads below find it.
        menuPop = new MenuPopupView(context, this);

        LayoutInflater.from(context).inflate(2131494013, this, true);

        leftButton = (ImageButton) findViewById(2131297903);
        indicatorButton = (IndicatorImageButton) findViewById(2131297905);
        titleView = (TextView) findViewById(2131297929);
        // indicatorClickListener is declared further down but, as a field initializer, is set
        // before this runs.
        indicatorButton.setOnClickListener(indicatorClickListener);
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
        // Only a change to VISIBLE triggers a refresh.
        if (visibility == View.VISIBLE) {
            final boolean isShowDot = menuPop.shouldShowRedDot();
            indicatorButton.showRedDot(isShowDot);
            menuPop.setRedDotVisible(isShowDot);
        }
    }

    public MenuPopupView getMenuPop() {
        return menuPop;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setLeftVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        this.leftButton.setVisibility(visibility);
    }

    private View.OnClickListener indicatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Shows the popup for this header, then calls menuClickListener when it is set.
            menuPop.showMenu(TJPhotoWallHeaderWithMenu.this);
            if (menuClickListener != null) {
                menuClickListener.onHeaderMenuClick();
            }
        }
    };


    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.FavouriteEvent event) {

        // Type 19 refreshes the dot; 3 and 14 are accepted with no action.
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
            // Type 10 turns the dot on in both places without asking menuPop.
            case 10:
                indicatorButton.showRedDot(true);
                menuPop.setRedDotVisible(true);
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.LoginStatusEvent event) {
        // Type 8 refreshes the dot from menuPop.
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

    /**
     * Makes the button visible, sets its image from resId and replaces its click listener, in that
     * order. A null listener clears any earlier one.
     */
    public void setLeftBtnVisible(int resId, OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setImageResource(resId);
            leftButton.setOnClickListener(listener);
        }
    }

    /**
     * GONE also removes the button from layout; its image and listener stay set.
     */
    public void setLeftBtnGone() {
        if (leftButton != null) {
            leftButton.setVisibility(GONE);
        }
    }
}
