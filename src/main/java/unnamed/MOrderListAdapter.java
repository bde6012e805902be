package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.order.merchantorder.model.EnumMOrderStatus;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;
import com.syvero.order.merchantorder.model.response.OrderHouseInsurance;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.Comment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rows of the (older) merchant order list: house, product and order number of each order,
 * with confirm / refuse on orders waiting for confirmation and the deposit when the order has one.
 * With the business-travel heading shown, the first item is that heading (its title in unitName,
 * its button text in productName).
 */
public class MOrderListAdapter extends BaseAdapter {

    /** What the host does on an order of the list. */
    public interface OrderActionListener {
        void onConfirm(MOrder order);

        void onRefuse(MOrder order);

        void onComment(int commentId);

        void onInsure(MOrder order);

        void onDeposit(MOrder order);
    }

    /** The business-travel heading's button. */
    public interface OrderListCallback {
        void onBusinessTravel(MOrder order);
    }

    /** Set when a change could not be patched into the list; the list then reloads on resume. */
    public boolean needRefresh;

    private final OrderActionListener actionListener;
    private final OrderListCallback listCallback;
    private final List<MOrder> data = new ArrayList<>();
    private EnumMOrderStatus status;
    private boolean showBusinessTravel;

    public MOrderListAdapter(BaseFragment fragment, OrderActionListener actionListener, OrderListCallback listCallback) {
        this.actionListener = actionListener;
        this.listCallback = listCallback;
    }

    public List<MOrder> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
        showBusinessTravel = false;
        notifyDataSetChanged();
    }

    public void clear() {
        clearData();
    }

    public void addData(Collection<MOrder> orders) {
        data.addAll(orders);
        notifyDataSetChanged();
    }

    public void addAll(Collection<MOrder> orders) {
        addData(orders);
    }

    public void setStatus(EnumMOrderStatus status) {
        this.status = status;
        notifyDataSetChanged();
    }

    public boolean isShowBusinessTravel() {
        return showBusinessTravel;
    }

    public void setShowBusinessTravel(boolean showBusinessTravel) {
        this.showBusinessTravel = showBusinessTravel;
    }

    public void setShowTopTip(boolean showTopTip) {
        notifyDataSetChanged();
    }

    /** Puts the given order in place of the listed one of the same number. */
    public void updateOrder(MOrder order) {
        for (int i = 0; i < data.size(); i++) {
            MOrder old = data.get(i);
            if (old.orderNumber != null && old.orderNumber.equals(order.orderNumber)) {
                data.set(i, order);
                notifyDataSetChanged();
                return;
            }
        }
        needRefresh = true;
    }

    /** The insurance names no order, so the list reloads. */
    public void updateInsurance(OrderHouseInsurance insurance) {
        needRefresh = true;
    }

    /** The list's orders hold no comment, so the list reloads. */
    public void updateComment(Comment comment) {
        needRefresh = true;
    }

    /** The deposit names no order, so the list reloads. */
    public void updateDeposit(MOrderDeposit deposit) {
        needRefresh = true;
    }

    public void release() {
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MOrder getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MOrder order = data.get(position);
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // Buttons in a row would take the row's clicks: they must not, so that a tap opens the detail.
        row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        addText(row, order.unitName);
        if (showBusinessTravel && position == 0) {
            addButton(row, order.productName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listCallback != null) {
                        listCallback.onBusinessTravel(order);
                    }
                }
            });
            return row;
        }
        addText(row, order.productName);
        addText(row, order.orderNumber);
        if (actionListener != null && status == EnumMOrderStatus.WaitConfirm) {
            addButton(row, "接受", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onConfirm(order);
                }
            });
            addButton(row, "拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onRefuse(order);
                }
            });
        }
        if (actionListener != null && order.deposit != null) {
            addButton(row, order.deposit.statusMessage != null ? order.deposit.statusMessage : "押金", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onDeposit(order);
                }
            });
        }
        return row;
    }

    private static void addText(LinearLayout row, String text) {
        if (text != null) {
            TextView view = new TextView(row.getContext());
            view.setText(text);
            row.addView(view);
        }
    }

    private static void addButton(LinearLayout row, String text, View.OnClickListener listener) {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setFocusable(false);
        button.setOnClickListener(listener);
        row.addView(button);
    }
}
