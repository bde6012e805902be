/*
 * Shows the red envelopes as checkable rows, each with its name, amount and Selected flag. getView
 * fills a recycled or newly inflated platform row from the envelope at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.order.model.VirtualPayInfo;

import java.util.List;

/** Red envelopes to choose from: name and amount, checked when Selected. */
public class PromoInfoAdapter extends BaseAdapter {

    private final Context context;
    private final List<VirtualPayInfo.PromoSimpleInfo> list;

    public PromoInfoAdapter(Context context, List<VirtualPayInfo.PromoSimpleInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are never called on it.
        return list == null ? 0 : list.size();
    }

    @Override
    public VirtualPayInfo.PromoSimpleInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; its text and checked state are always set again below.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        VirtualPayInfo.PromoSimpleInfo item = getItem(position);
        // The amount is formatted by JsonUtils.formatAmount and put after a currency sign.
        view.setText(item.PromoName + "  ¥" + JsonUtils.formatAmount(item.Amount));
        view.setChecked(item.Selected);
        return view;
    }
}
