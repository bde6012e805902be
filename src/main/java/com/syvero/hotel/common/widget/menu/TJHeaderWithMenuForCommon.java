/*
 * Header with two radio tabs and an indicator button that opens a popup menu and carries a red
 * dot. Checking a tab maps the button to type 1 or 2 and hands it to tabSelectListener. Clicking
 * the indicator shows menuPop for this header, then notifies menuClickListener. The header
 * registers with EventBusHelper on attach and unregisters on detach, so the onEvent methods act in
 * between. Both they and the window-visibility hook read the red-dot state from menuPop and write
 * it to the indicator and back to menuPop.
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
import unnamed.StringUtils2;
import unnamed.MenuHeader;
import unnamed.OnHeaderMenuClickListener;
import unnamed.MenuPopupView;

public class TJHeaderWithMenuForCommon extends LinearLayout implements MenuHeader {

    /**
     * Package-private; when it is null, selectTab drops tab changes.
     */
    OnTabSelectedListener tabSelectListener;
    private RadioGroup radioGroup;
    private RadioButton leftRadioButton;
    private RadioButton rightRadioButton;

    private IndicatorImageButton indicatorButton;
    private MenuPopupView menuPop;
    private OnHeaderMenuClickListener menuClickListener;

    public TJHeaderWithMenuForCommon(Context context) {
        super(context);
        initView(context);
    }

    public TJHeaderWithMenuForCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TJHeaderWithMenuForCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // The popup is built before inflation and is handed this header. Every red-dot refresh
        // below reads from it, so it must exist first.
        menuPop = new MenuPopupView(context, this);
        LayoutInflater.from(context).inflate(2131493152, this, true);

        radioGroup = (RadioGroup) findViewById(2131300981);
        leftRadioButton = (RadioButton) findViewById(2131301024);
        rightRadioButton = (RadioButton) findViewById(2131301026);

        // The left tab is checked before the group listener is set below, so this starting state
        // never reaches tabSelectListener.
        leftRadioButton.setChecked(true);
        rightRadioButton.setChecked(false);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each check change first goes to TASMDispatcher.dispatchVirtualMethod with the
                // listener, the group, the boxed id and a signature string, and is then routed by
                // id.
                TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId),
                        "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");
                switch (checkedId) {
                    case 2131301024:
                        selectTab(2131301024);
                        break;
                    case 2131301026:
                        selectTab(2131301026);
                        break;
                    default:
                        break;
                }
            }
        });

        indicatorButton = (IndicatorImageButton) findViewById(2131301241);
        // indicatorClickListener is a field initializer, which runs before this constructor body,
        // so it is already set here though declared further down.
        indicatorButton.setOnClickListener(indicatorClickListener);
    }

    public void setLeftButtonText(String text) {
        // Null or empty text is skipped, so the label keeps its previous text.
        if (StringUtils2.isNotEmpty((CharSequence) text)) {
            leftRadioButton.setText(text);
        }
    }

    public void setRightButtonText(String text) {
        if (StringUtils2.isNotEmpty((CharSequence) text)) {
            rightRadioButton.setText(text);
        }
    }


    /**
     * The left tab gives type 1 and the right tab type 2; any other id falls back to 1.
     */
    private void selectTab(int viewId) {
        int type = 1;
        switch (viewId) {
            case 2131301024:
                type = 1;
                break;
            case 2131301026:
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


    private View.OnClickListener indicatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // The menu is shown before the outside listener is told. A null menuClickListener just
            // skips that step.
            menuPop.showMenu(TJHeaderWithMenuForCommon.this);
            if (menuClickListener != null)
                menuClickListener.onHeaderMenuClick();
        }
    };


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so each attach registers once and
        // each detach undoes it.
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
        // Each time the window becomes visible the dot is recomputed from menuPop, so changes made
        // while hidden show on return; INVISIBLE and GONE do nothing.
        if (visibility == View.VISIBLE) {
            final boolean isShowDot = menuPop.shouldShowRedDot();
            indicatorButton.showRedDot(isShowDot);
            menuPop.setRedDotVisible(isShowDot);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.FavouriteEvent event) {

        // Types 3 and 14 are taken with no action. Only 19 recomputes the dot, the same way a
        // visibility change does.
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
            case 10:
                // Type 10 forces the dot on without asking menuPop.
                indicatorButton.showRedDot(true);
                menuPop.setRedDotVisible(true);

                //indicator show red dot
                SyveRoApplication.getInstance().receiveNewUnreadNotice = true;
                SyveRoApplication.getInstance().haveCheckedUnreadNotice = false;
                // The flags are first written to the application object and then copied from it
                // into AppInsntance, so both end with received true and checked false.
                AppInsntance.getInstance().setReceiveNewUnreadNotice(SyveRoApplication.getInstance().receiveNewUnreadNotice);
                AppInsntance.getInstance().setHaveCheckedUnreadNotice(SyveRoApplication.getInstance().haveCheckedUnreadNotice);
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.LoginStatusEvent event) {
        // Type 8 recomputes the dot from menuPop; other types are ignored.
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
     * Receives 1 for the left tab and 2 for the right one.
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
