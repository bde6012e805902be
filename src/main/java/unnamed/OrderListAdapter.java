package unnamed;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.business.profile.ProfileDataManager;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.Order;
import com.syvero.hotel.model.OrderSummaryInfo;

import java.util.List;

/**
 * The orders of an order list: the older orders of the domestic list (the house and its status)
 * or the orders of the order list screen (the house, the stay's dates and the status), which asks
 * its OnMoreListener for the next page.
 */
public class OrderListAdapter extends PagedListAdapter<Object> {

    /** An order's pay time ran out: the list reloads. */
    public interface OnCountDownListener {
        void onCountDown(NewOrderModel model);
    }

    /** An order of the list was cancelled. */
    public interface OnCancelListener {
        void onCancel();
    }

    private LoadMoreHelper.OnMoreListener onMoreListener;
    private OnCountDownListener onCountDownListener;
    private OnCancelListener onCancelListener;
    private boolean totalType;
    private int listType;

    @SuppressWarnings("unchecked")
    public OrderListAdapter(Fragment fragment, int statusFrom, List<Order> orders) {
        super(fragment, statusFrom, (List<Object>) (List<?>) orders);
    }

    @SuppressWarnings("unchecked")
    public OrderListAdapter(Fragment fragment, List<NewOrderModel> orders, int status) {
        super(fragment, status, (List<Object>) (List<?>) orders);
    }

    @Override
    protected String[] lines(Object item) {
        if (item instanceof NewOrderModel) {
            return NewOrderListAdapter.linesOf((NewOrderModel) item);
        }
        Order order = (Order) item;
        return new String[]{order.unitName, order.orderStatusName};
    }

    @Override
    protected void requestMore() {
        if (onMoreListener != null) {
            onMoreListener.onLoadMore();
        } else {
            super.requestMore();
        }
    }

    public void setOnMoreListener(LoadMoreHelper.OnMoreListener listener) {
        onMoreListener = listener;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        onCountDownListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    /** Whether this is the list of all orders. */
    public void setTotalType(boolean totalType) {
        this.totalType = totalType;
    }

    /** The list's kind (1 all orders, 2 to pay, 3 to check in, 4 to comment, 5 current, 6 cancelled). */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void addData(List<NewOrderModel> orders) {
        getList().addAll(orders);
        notifyDataSetChanged();
    }

    public int getLoadedCount() {
        return getList().size();
    }

    /**
     * How many orders the list can hold: for all orders the user's order count, when known;
     * otherwise the pages decide (a short page is the last).
     */
    public int getTotalCount() {
        OrderSummaryInfo summary = ProfileDataManager.getInstance().getOrderSummary();
        if (totalType && summary != null && summary.totalOrderCount > 0) {
            return summary.totalOrderCount;
        }
        return Integer.MAX_VALUE;
    }

    /** true once the last page came. */
    public void setNoMore(boolean noMore) {
        setHasMore(noMore);
        notifyDataSetChanged();
    }

    /** Lets go of the list's listeners when the list is left or rebuilt. */
    public void release() {
        onMoreListener = null;
        onCountDownListener = null;
        onCancelListener = null;
    }
}
