/*
 * Fills a list with one checkable text row per red envelope or coupon of an order; getView builds
 * the row's text from the item and copies its selected and enabled flags onto the row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;

import java.util.List;

/**
 * Red envelopes and coupons of an order: name, amount and validity, checked when selected; one that
 * can't be used shows why and is not enabled.
 */
public class VirtualPayAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrderVirtualPayResponse> list;

    public VirtualPayAdapter(Context context, List<OrderVirtualPayResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderVirtualPayResponse getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast holds because every row comes from the
        // platform's multiple-choice layout, whose root is a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        OrderVirtualPayResponse item = getItem(position);
        StringBuilder text = new StringBuilder();
        if (item.getLeftText() != null && item.getLeftText().title != null) {
            text.append(item.getLeftText().title).append("  ");
        }
        // The amount always appears; a title, when present, goes before it on the same line, two
        // spaces apart.
        text.append("¥").append(JsonUtils.formatAmount(item.getAmount()));
        if (item.getValidityDataText() != null) {
            text.append('\n').append(item.getValidityDataText());
        }
        // The reason text is shown only for a disabled item.
        if (!item.isEnabled() && item.getDisableText() != null) {
            text.append('\n').append(item.getDisableText());
        }
        view.setText(text);
        view.setChecked(item.isSelect());
        view.setEnabled(item.isEnabled());
        return view;
    }
}
