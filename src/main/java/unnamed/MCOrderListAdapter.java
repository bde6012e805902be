/*
 * Shows a tab's merchant orders as cards followed by at most one footer row, and pages through a
 * load-more listener. The host adds pages with addData and resets with clearData. Binding the last
 * card calls onLoadMore once, and the loadingMore flag blocks further calls until the next addData
 * or clearData. Each boolean setter redraws the list; together they decide whether the footer row
 * exists (hasFooter) and what it holds (footerView). Card taps and the footer button go to the
 * host's listeners, and each card's action buttons report to the fragment given to the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.order.merchantorder.neworder.fragment.MCOrderListFragment;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderEntryModel;
import com.syvero.order.merchantorder.neworder.view.MCOrderOperateButtonsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The order cards of one merchant order tab, then a footer. A card shows the order number, its
 * service date and its action buttons (handed to the fragment); a tap on it opens the order. While
 * no refresh hint shows (the last page was full), binding the last card asks for the next page.
 * The footer shows the refresh hint and, on the bottom area, "查看全部订单" when the tab has more
 * orders under ALL (the wait-service tab).
 */
public class MCOrderListAdapter extends BaseAdapter {

    /**
     * Host callbacks for a tap on an order card and for the footer's view-all button. The view-all
     * callback is used only when no load-more listener is set.
     */
    public interface OnItemCardClickListener {
        void onCardClick(MCOrderEntryModel orderEntryModel, int position);

        void onSkipAllClick();
    }

    private static final int TYPE_ORDER = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private MCOrderOperateButtonsView.OnOperateButtonClickListener buttonListener;
    private final List<MCOrderEntryModel> orders = new ArrayList<>();
    private OnItemCardClickListener itemCardClickListener;
    private AdapterCallbacks.LoadMoreListener loadMoreListener;
    /**
     * hasMore, showBottom and showServiceFooter must all be true for the view-all button to show.
     */
    private boolean hasMore;
    private boolean showRefreshHint;
    private boolean showBottom;
    private boolean showServiceFooter;
    private boolean headerVisible;
    /**
     * True from the moment onLoadMore is called until addData or clearData runs, so the last card
     * does not ask for the same page twice.
     */
    private boolean loadingMore;

    public MCOrderListAdapter(MCOrderListFragment fragment, int orderType, int indexInMenus, String tabName) {
        this.context = fragment.getContext();
        this.buttonListener = fragment;
    }

    public void setOnItemCardClickListener(OnItemCardClickListener listener) {
        this.itemCardClickListener = listener;
    }

    public void setOnLoadMoreListener(AdapterCallbacks.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void setShowRefreshHint(boolean showRefreshHint) {
        this.showRefreshHint = showRefreshHint;
        notifyDataSetChanged();
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        notifyDataSetChanged();
    }

    public void setShowServiceFooter(boolean showServiceFooter) {
        this.showServiceFooter = showServiceFooter;
        notifyDataSetChanged();
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
        notifyDataSetChanged();
    }

    public void clearData() {
        orders.clear();
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void addData(List<MCOrderEntryModel> entries) {
        if (entries != null) {
            orders.addAll(entries);
        }
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Drops the rows and all three listeners; card taps, the view-all tap and load-more then reach
     * no one, since each of them checks for null first.
     */
    public void release() {
        orders.clear();
        itemCardClickListener = null;
        loadMoreListener = null;
        buttonListener = null;
    }

    /**
     * No footer while the header is shown over an empty list; otherwise there is a footer when the
     * refresh hint or the view-all button has something to show. Example: headerVisible true with
     * no orders gives a count of 0 even if showRefreshHint is true.
     */
    private boolean hasFooter() {
        if (headerVisible && orders.isEmpty()) {
            return false;
        }
        return showRefreshHint || (showBottom && showServiceFooter && hasMore);
    }

    @Override
    public int getCount() {
        return orders.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < orders.size() ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Rows below orders.size() are cards and the one after them is the footer: with 3 orders and a
     * footer, getCount is 4 and position 3 is TYPE_FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        return position < orders.size() ? TYPE_ORDER : TYPE_FOOTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer is built anew on each bind, and convertView is not reused for it.
            return footerView();
        }
        final MCOrderEntryModel order = orders.get(position);
        OrderCard card;
        // Only a view tagged with an OrderCard is recycled; the footer has no tag, so a recycled
        // footer falls through to a new card.
        if (convertView != null && convertView.getTag() instanceof OrderCard) {
            card = (OrderCard) convertView.getTag();
        } else {
            card = new OrderCard();
        }
        card.bind(order, position);
        // Reaching the last card asks for the next page unless the refresh hint marks the end or a
        // request is already out; the flag is set before the call. With no orders, size() - 1 is
        // -1, so no position matches.
        if (position == orders.size() - 1 && !showRefreshHint && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
        return card.root;
    }

    private View footerView() {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setGravity(Gravity.CENTER_HORIZONTAL);
        if (showBottom && showServiceFooter && hasMore) {
            Button all = new Button(context);
            all.setText("查看全部订单");
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The load-more listener takes the view-all tap when it is set; otherwise the
                    // item-card listener gets it.
                    if (loadMoreListener != null) {
                        loadMoreListener.onSkipAllClick();
                    } else if (itemCardClickListener != null) {
                        itemCardClickListener.onSkipAllClick();
                    }
                }
            });
            footer.addView(all);
        }
        if (showRefreshHint) {
            TextView hint = new TextView(context);
            hint.setGravity(Gravity.CENTER);
            int padding = dp(12);
            hint.setPadding(padding, padding, padding, padding);
            hint.setText("没有更多订单了，下拉刷新");
            footer.addView(hint);
        }
        return footer;
    }

    /**
     * Converts density-independent pixels to pixels, truncating the result: at density 2.625,
     * dp(12) is 31.5, which becomes 31.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /** The views of one order card. */
    private class OrderCard {
        final LinearLayout root;
        final TextView orderNo;
        final TextView serviceDate;
        final MCOrderOperateButtonsView buttons;

        OrderCard() {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(12);
            root.setPadding(padding, padding, padding, padding);
            orderNo = new TextView(context);
            root.addView(orderNo);
            serviceDate = new TextView(context);
            root.addView(serviceDate);
            buttons = new MCOrderOperateButtonsView(context);
            root.addView(buttons);
            // The tag lets getView find this card again from a recycled root view.
            root.setTag(this);
        }

        void bind(final MCOrderEntryModel order, final int position) {
            orderNo.setText("订单号：" + order.orderNo);
            serviceDate.setText(order.serviceDate);
            serviceDate.setVisibility(TextUtils.isEmpty(order.serviceDate) ? View.GONE : View.VISIBLE);
            buttons.setOnOperateButtonClickListener(buttonListener);
            buttons.setButtons(order.buttons, order.orderNo);
            // A new listener is set on each bind, so the tap reports the order and position this
            // recycled card now shows.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCardClickListener != null) {
                        itemCardClickListener.onCardClick(order, position);
                    }
                }
            });
        }
    }
}
