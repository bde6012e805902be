/*
 * Keeps the left button, its listener, the title, whether the menu is on and whether the dot
 * shows, and rebuilds the whole header through the superclass's setup whenever any of them
 * changes, so a later call never loses an earlier setting. The three header setters store their
 * values and rebuild, and the menu and dot setters change one flag and rebuild. A click on the
 * right button opens the popup on this header only while the menu is enabled.
 */
package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.MenuPopupView;

/**
 * A page header whose right button opens the page's "more" menu (MenuPopupView); a dot on the
 * button tells of unread messages.
 */
public class TJCommonHeaderWithMenu extends TJCommonHeader {
    private final MenuPopupView menuPop;
    /**
     * Starts true, so the first setHeader already shows the menu button.
     */
    private boolean menuEnabled = true;
    private boolean menuDot;
    private int leftRes;
    private OnClickListener leftListener;
    private String title;

    private final OnClickListener menuClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked at click time, because setupMenu passes this listener even when the menu is
            // off.
            if (menuEnabled) {
                menuPop.showMenu(TJCommonHeaderWithMenu.this);
            }
        }
    };

    public TJCommonHeaderWithMenu(Context context) {
        this(context, null);
    }

    public TJCommonHeaderWithMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made once per header and tied to it; getMenuPop hands out this same instance.
        menuPop = new MenuPopupView(context, this);
    }

    public MenuPopupView getMenuPop() {
        return menuPop;
    }

    /** The back button, the title and the menu button. */
    public void setHeader(int leftRes, OnClickListener leftListener, String title) {
        this.leftRes = leftRes;
        this.leftListener = leftListener;
        this.title = title;
        setupMenu();
    }

    public void setLeftButton(int leftRes, OnClickListener leftListener, String title) {
        setHeader(leftRes, leftListener, title);
    }

    public void initHeader(int leftRes, OnClickListener leftListener, String title) {
        setHeader(leftRes, leftListener, title);
    }

    /** Shows the menu button (with its dot when set). */
    public void setupMenu() {
        // Disabled gives icon 0, enabled with the dot gives ic_header_more_dot, and enabled
        // without it gives ic_header_more. Before any setHeader call this passes left resource 0,
        // a null listener and a null title.
        setup(leftRes, leftListener, menuEnabled ? (menuDot ? R.drawable.ic_header_more_dot : R.drawable.ic_header_more) : 0,
                menuClick, title);
    }

    @Override
    public void setTitle(String title) {
        // Stored so that the next setupMenu, say after showMenuDot(true), shows this title and not
        // the one from setHeader.
        this.title = title;
        super.setTitle(title);
    }

    public void setMenuEnabled(boolean enabled) {
        // Rebuilds the header at once, so it can be called before or after setHeader.
        menuEnabled = enabled;
        setupMenu();
    }

    public void showMenuDot(boolean show) {
        menuDot = show;
        setupMenu();
    }
}
