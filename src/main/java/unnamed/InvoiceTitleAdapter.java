/*
 * Feeds a list view from a list of InvoiceTitleModel. Each row is the platform's two-line layout,
 * with the title on top and the model's style string below it. setData replaces the whole list and
 * redraws it. getData returns the very list the adapter holds, so changes made through it show
 * only after the next redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

import java.util.ArrayList;
import java.util.List;

/** Saved invoice titles: the title, and under it the company's address and phone. */
public class InvoiceTitleAdapter extends BaseAdapter {

    private final Context context;
    private List<InvoiceTitleModel> data;

    public InvoiceTitleAdapter(Context context, List<InvoiceTitleModel> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never work on null.
        this.data = data != null ? data : new ArrayList<InvoiceTitleModel>();
    }

    public List<InvoiceTitleModel> getData() {
        return data;
    }

    public void setData(List<InvoiceTitleModel> data) {
        this.data = data != null ? data : new ArrayList<InvoiceTitleModel>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InvoiceTitleModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id names a row only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts are set again on every bind, so no old
        // text stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        InvoiceTitleModel item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getInvoiceTitleStyleStr());
        return view;
    }
}
