/*
 * A title bar view inflated with a left button, two right buttons, a title and a subtitle. It
 * implements background and title fading from FadingBackground and FadingTitle. The children
 * container starts on a fallback drawable. setBackgroundAlpha swaps in backgroundDrawable once
 * alpha rises above zero and swaps back when alpha falls to zero, and sets alpha only while
 * swapped in. The second right button shows a MenuPopupView by default and carries an indicator
 * kept in step with the popup's open state. That state is resynced on event bus events and when
 * the window becomes visible, and registration is tied to attach and detach.
 */
package com.syvero.hotel.common.widget.fadingactionbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.menu.IndicatorImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventBusHelper;
import unnamed.FadingBackground;
import unnamed.FadingTitle;
import unnamed.MenuPopupView;

public class TJUnitDetailHeaderTransparent extends FrameLayout implements FadingBackground, FadingTitle {

    private ImageButton leftButton;
    private ImageButton rightButton1;
    private IndicatorImageButton rightButton2;
    private TextView titleView;
    private TextView subtitleView;
    private View titleContainer;
    Context context;
    private Drawable backgroundDrawable;
    private Drawable fallbackBackground;
    private ViewGroup childrenContainer;
    /**
     * Button backgrounds faded together by setBtnBackgroundAlpha, held without duplicates and
     * filled through trackBackgrounds.
     */
    private List<Drawable> backgroundDrawables = new ArrayList<Drawable>();
    // 16: background drawing blocked, 8: background drawing allowed
    private int backgroundAlphaState = 16;
    /**
     * Drawables faded together by setBtnSrcAlpha. Only the values are used; the keys play no part.
     */
    private Map<Integer, Drawable> buttonDrawables = new HashMap<Integer, Drawable>();

    private MenuPopupView menuPop;
    private boolean menuOpen;
    /**
     * When true, setMenuOpen can only close the indicator.
     */
    private boolean menuLocked;
    private OnClickListener defaultClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            menuPop.show(TJUnitDetailHeaderTransparent.this);
        }
    };

    public TJUnitDetailHeaderTransparent(Context context) {
        super(context);
        init(context);
    }

    public TJUnitDetailHeaderTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TJUnitDetailHeaderTransparent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        // The popup is created before inflation. The children container must be looked up before
        // setBackgrounpCompt runs, since that method writes to it. The fallback is installed
        // first, matching the initial backgroundAlphaState of 16.
        this.context = context;
        menuPop = new MenuPopupView(context, this);
        LayoutInflater.from(context).inflate(R.layout.view_home_detail_titlebar_transparent, this, true);
        leftButton = (ImageButton) findViewById(R.id.button_home_titlebar_left);
        rightButton1 = (ImageButton) findViewById(R.id.button_home_titlebar_right_1);
        rightButton2 = (IndicatorImageButton) findViewById(R.id.button_home_titlebar_right_2);
        titleContainer = findViewById(R.id.id_titlebar_title_container);
        titleView = (TextView) findViewById(R.id.text_home_titlebar_title);
        subtitleView = (TextView) findViewById(R.id.text_home_titlebar_subtitle);

        backgroundDrawable = new ColorDrawable(context.getResources().getColor(R.color.th_transparent));
        fallbackBackground = context.getResources().getDrawable(2131230812);

        childrenContainer = (ViewGroup) this.findViewById(R.id.compound_titlebar_children_container);

        setBackgrounpCompt(fallbackBackground);

        rightButton2.setOnClickListener(defaultClickListener);

    }

    /**
     * Uses setBackground from Jelly Bean on and the older setBackgroundDrawable below it.
     */
    private void setBackgrounpCompt(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            childrenContainer.setBackground(background);
        } else {
            childrenContainer.setBackgroundDrawable(background);
        }
    }

    /**
     * color is a color resource id resolved through resources, not a color value. Both fields get
     * the same drawable, so later swaps in setBackgroundAlpha switch between one object.
     */
    public void setBackGroundColor(int color) {
        backgroundDrawable = new ColorDrawable(context.getResources().getColor(color));
        fallbackBackground = backgroundDrawable;
        setBackgrounpCompt(backgroundDrawable);
    }

    public void setBackGroudDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        fallbackBackground = backgroundDrawable;
        setBackgrounpCompt(backgroundDrawable);
    }

    public void setTitleAppearance(int id) {
        titleView.setTextAppearance(context, id);
    }

    public void setLeftBtnBackgoudRes(int id) {
        // The old background is dropped from the fade list before replacement, so fades stop
        // touching a drawable no longer shown. The new one is added after.
        untrackBackgrounds(leftButton);
        leftButton.setBackgroundResource(id);
        trackBackgrounds(leftButton);
    }

    public void setLeftBtnImageRes(int id) {
        leftButton.setImageResource(id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Only GONE is undone; an INVISIBLE title stays invisible.
        if (titleView.getVisibility() == View.GONE) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setSubtitle(String subTitle) {
        // Null or empty text hides the subtitle instead of showing a blank line.
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    public void setTitleVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    public void setSubtitleVisibility(int visibility) {
        subtitleView.setVisibility(visibility);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightOnClickListener1(View.OnClickListener listener) {
        rightButton1.setOnClickListener(listener);
    }

    public void setRightOnClickListener2(View.OnClickListener listener) {
        // Passing null restores the default listener that shows the menu popup.
        if (listener == null) {
            rightButton2.setOnClickListener(defaultClickListener);
        } else {
            rightButton2.setOnClickListener(listener);
        }

    }

    private void trackBackgrounds(View... views) {
        for (View view : views) {
            Drawable background = view.getBackground();
            // Null backgrounds and ones already tracked are skipped, so repeat calls do not fade a
            // drawable twice.
            if (background != null && !backgroundDrawables.contains(background)) {
                backgroundDrawables.add(background);
            }
        }
    }

    private void untrackBackgrounds(View... views) {
        for (View view : views) {
            Drawable background = view.getBackground();
            if (background != null && backgroundDrawables.contains(background)) {
                backgroundDrawables.remove(background);
            }
        }
    }

    @Override
    public void setBackgroundAlpha(int alpha) {
        // Starting in state 16, alpha 0 does nothing. Alpha 120 installs backgroundDrawable, moves
        // to 8 and sets alpha 120. A later alpha 0 restores the fallback and returns to 16 without
        // setting alpha, so backgroundDrawable keeps 120.
        if (alpha > 0 && backgroundAlphaState == 16) {
            setBackgrounpCompt(backgroundDrawable);
            backgroundAlphaState = 8;
        } else if (alpha <= 0 && backgroundAlphaState == 8) {
            setBackgrounpCompt(fallbackBackground);
            backgroundAlphaState = 16;
        }
        if (backgroundAlphaState == 8) {
            backgroundDrawable.setAlpha(alpha);
        }
    }

    public void setBtnBackgroundAlpha(int alpha) {
        for (Drawable drawable : backgroundDrawables) {
            drawable.setAlpha(alpha);
        }
    }

    public void setBtnSrcAlpha(int alpha) {
        for (Map.Entry<Integer, Drawable> entry : buttonDrawables.entrySet()) {
            entry.getValue().setAlpha(alpha);
        }
    }

    public void setChildrenAlpha(int alpha) {
        int childCount = childrenContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View curView = childrenContainer.getChildAt(i);
            // Converts the 0 to 255 alpha to the View range of 0 to 1, so 128 becomes about 0.502.
            curView.setAlpha(alpha / 255f);
        }
    }

    @Override
    public void setTitleAlpha(float alpha) {
        titleContainer.setAlpha(alpha);
    }

    @Override
    public void setTitleMarginTop(int marginTop) {
        // The cast requires titleContainer to sit in a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        layoutParams.topMargin = marginTop;
        titleContainer.setLayoutParams(layoutParams);
    }

    public ImageButton getLeftBtn() {
        return leftButton;
    }

    public ImageButton getRightBtn1() {
        return rightButton1;
    }

    public ImageButton getRightBtn2() {
        return rightButton2;
    }

    public MenuPopupView getMenuPop() {
        return menuPop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach and unregistration on detach keep the onEvent handlers live only
        // while the view is in a window.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    public void onEvent(EventBusHelper.FavouriteEvent event) {
        // Types 3 and 14 are ignored. Type 19 reads the popup's open state, shows it on the
        // indicator and writes it back to the popup.
        switch (event.getType()) {
            case 3:
            case 14:
                break;
            case 19:
                boolean isOpen = menuPop.isOpen();
                setMenuOpen(isOpen);
                menuPop.setOpen(isOpen);
                break;
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Resyncs the indicator on becoming visible, since the popup state may have changed while
        // hidden.
        if (visibility == View.VISIBLE) {
            boolean isOpen = menuPop.isOpen();
            setMenuOpen(isOpen);
            menuPop.setOpen(isOpen);
        }
    }

    public void onEvent(EventBusHelper.MenuEvent event) {
        // Type 10 forces both the indicator and the popup to open.
        if (event.getType() == 10) {
            setMenuOpen(true);
            menuPop.setOpen(true);
        }
    }

    public void onEvent(EventBusHelper.LoginStatusEvent event) {
        if (event.getType() == 8) {
            boolean isOpen = menuPop.isOpen();
            setMenuOpen(isOpen);
            menuPop.setOpen(isOpen);
        }
    }

    public void setMenuOpen(boolean isOpen) {
        // Unlocked, the indicator mirrors isOpen. Locked, any call closes an open menu and ignores
        // the requested value; for example, setMenuOpen(true) with menuOpen true hides the
        // indicator.
        if (!menuLocked) {
            menuOpen = isOpen;
            rightButton2.setIndicatorVisible(isOpen);
        } else {
            if (menuOpen) { // close menu
                menuOpen = false;
                rightButton2.setIndicatorVisible(false);
            }
        }
    }

}
