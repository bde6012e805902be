/*
 * Lists an order's check-in persons in the platform's two-line row, with the name above the card
 * number, and caps the list at two rows until setExpanded(true). The flag only changes getCount,
 * so after toggling it the caller must call notifyDataSetChanged for the list to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.order.model.OrderContactInfoModel;

import java.util.List;

/** The check-in persons chosen for an order: name over the masked card number. Collapsed, it shows the first two. */
public class OrderContactInfoAdapter extends BaseAdapter {

    private static final int COLLAPSED_COUNT = 2;

    private final Context context;
    private final List<OrderContactInfoModel> list;
    private boolean expanded;

    public OrderContactInfoAdapter(Context context, List<OrderContactInfoModel> list) {
        this.context = context;
        this.list = list;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getCount() {
        int size = list == null ? 0 : list.size();
        // With five persons, collapsed gives 2 rows and expanded gives 5; with one person, both
        // give 1. A null list counts as 0 rows.
        return expanded ? size : Math.min(size, COLLAPSED_COUNT);
    }

    @Override
    public OrderContactInfoModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, since every row has the same layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        OrderContactInfoModel person = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(person.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(person.secretCardNo != null ? person.secretCardNo : person.cardNo);
        return view;
    }
}
