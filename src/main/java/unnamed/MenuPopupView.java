/*
 * Collects menu entry codes in insertion order, then builds a PopupWindow lazily, with one text
 * row per code, the first time showMenu runs. The built window is cached in popup. build, refresh,
 * show() and setRedDotVisible drop it, so the next showMenu rebuilds it from the current items and
 * dot state. A row tap dismisses the window, which clears open through the dismiss listener, and
 * then onItemClick sends the code to a listener, a route or an SMS intent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.hotel.router.RouterNavigator;

import java.util.ArrayList;
import java.util.List;

import app.message.MessageCountManager;

/**
 * The "more" menu of a page header: a popup under the header with the items the page added
 * (home, messages, share, favourites). Home and favourites open those tabs of the home, messages
 * goes to the message listener or the message center, share to the share listener. The messages
 * item carries a dot while there are unread messages.
 */
public class MenuPopupView {
    /**
     * These are the item codes stored in items; label and onItemClick switch on them. Any code
     * other than HOME, MESSAGE, SHARE and SMS falls into the COLLECT (default) branch.
     */
    static final int HOME = 1;
    static final int MESSAGE = 2;
    static final int SHARE = 3;
    static final int COLLECT = 4;
    static final int SMS = 5;

    public interface ShareMenuPopListener {
        void onShareClick();
    }

    public interface MessageMenuPopListener {
        void onMessageClick();
    }

    private final Context context;
    private final View owner;
    /**
     * Holds each code in the order it was first added, which is also the top-to-bottom order of
     * the rows. add keeps each code at most once.
     */
    private final List<Integer> items = new ArrayList<>();
    private PopupWindow popup;
    private ShareMenuPopListener shareListener;
    private MessageMenuPopListener messageListener;
    private boolean redDotVisible;
    /**
     * True between showMenu and the popup's dismissal; setOpen lets callers override it.
     */
    private boolean open;

    public MenuPopupView(Context context, View owner) {
        this.context = context;
        this.owner = owner;
    }

    private MenuPopupView add(int item) {
        // A repeated add is ignored, so addShareItem followed by enableShare leaves a single share
        // row.
        if (!items.contains(item)) {
            items.add(item);
        }
        return this;
    }

    public MenuPopupView addHomeItem() {
        return add(HOME);
    }

    public MenuPopupView addMessageItem() {
        return add(MESSAGE);
    }

    public MenuPopupView addShareItem() {
        return add(SHARE);
    }

    public MenuPopupView addCollectItem() {
        return add(COLLECT);
    }

    public MenuPopupView addSMSItem() {
        return add(SMS);
    }

    public MenuPopupView enableShare() {
        return add(SHARE);
    }

    public MenuPopupView removeShareItem() {
        // The value is boxed so that List.remove(Object) removes the value 3; remove(int) would
        // instead drop whatever sits at index 3.
        items.remove(Integer.valueOf(SHARE));
        return this;
    }

    public MenuPopupView clearItems() {
        items.clear();
        return this;
    }

    /** The items being put together; clear() empties them. */
    public MenuPopupView getItemBuilder() {
        return this;
    }

    public MenuPopupView clear() {
        return clearItems();
    }

    /** Done adding items: the next time the menu opens it shows them. */
    public MenuPopupView build() {
        // Adding or clearing items does not touch a window that is already built. Dropping it here
        // makes showMenu build a new one from the current list.
        popup = null;
        return this;
    }

    public MenuPopupView refresh() {
        return build();
    }

    public void setShareListener(ShareMenuPopListener listener) {
        this.shareListener = listener;
    }

    public void setOnShareClickListener(ShareMenuPopListener listener) {
        this.shareListener = listener;
    }

    public void setMessageListener(MessageMenuPopListener listener) {
        this.messageListener = listener;
    }

    public boolean shouldShowRedDot() {
        MessageCountManager counts = MessageCountManager.getInstance();
        // Any positive sum of the manager's three counts means a dot. This only reads the counts
        // and does not change redDotVisible, which callers set through setRedDotVisible.
        return counts.getBaseCount() + counts.getThreshold() + counts.getLimit() > 0;
    }

    public boolean hasUnread() {
        return shouldShowRedDot();
    }

    public void setRedDotVisible(boolean visible) {
        redDotVisible = visible;
        // The dot is part of the message row's text and is fixed when the window is built, so the
        // cached window is dropped to show the new state.
        popup = null;
    }

    public void showUnreadDot(boolean visible) {
        setRedDotVisible(visible);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void showMenu(View anchor) {
        // With no items nothing is shown and open keeps its value.
        if (items.isEmpty()) {
            return;
        }
        if (popup == null) {
            popup = createPopup();
        }
        // Falls back to the owner view when no anchor is given; the popup hangs below the anchor,
        // aligned to its right edge.
        popup.showAsDropDown(anchor == null ? owner : anchor, 0, 0, Gravity.RIGHT);
        open = true;
    }

    /** Done adding items (as build). */
    public MenuPopupView show() {
        return build();
    }

    public void show(View anchor) {
        showMenu(anchor);
    }

    private PopupWindow createPopup() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The last argument makes the window focusable. Together with the transparent background
        // and outside touches enabled, a touch outside the window or the back key closes it.
        final PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                open = false;
            }
        });
        // Converts 12 dp to pixels. At density 2.0, pad is 24, so each row gets 48 px left and
        // right and 24 px top and bottom.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final Integer item : items) {
            TextView view = new TextView(context);
            view.setPadding(2 * pad, pad, 2 * pad, pad);
            view.setTextColor(Color.parseColor("#333333"));
            view.setText(label(item));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first runs the dismiss listener, so open is already false when
                    // the item's handler runs.
                    window.dismiss();
                    onItemClick(item);
                }
            });
            list.addView(view);
        }
        return window;
    }

    private String label(int item) {
        switch (item) {
            case HOME:
                return "首页";
            case MESSAGE:
                // The unread dot is a character appended to the label, not a separate view.
                return redDotVisible ? "消息 ●" : "消息";
            case SHARE:
                return "分享";
            case SMS:
                return "短信";
            default:
                return "收藏";
        }
    }

    private void onItemClick(int item) {
        switch (item) {
            case HOME:
                RouterNavigator.openUrl(context, "syvero://main?index=1");
                break;
            case MESSAGE:
                if (messageListener != null) {
                    messageListener.onMessageClick();
                } else {
                    RouterNavigator.openUrl(context, "syvero://message/newscenter");
                }
                break;
            case SHARE:
                // With no share listener, a share tap does nothing beyond closing the menu.
                if (shareListener != null) {
                    shareListener.onShareClick();
                }
                break;
            case SMS:
                // An empty smsto: URI opens SMS composing with no recipient filled in.
                context.startActivity(new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:")));
                break;
            default:
                RouterNavigator.openUrl(context, "syvero://main?index=6");
                break;
        }
    }
}
