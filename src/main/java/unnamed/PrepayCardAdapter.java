/*
 * Shows the prepaid cards the user can pay with as checkable rows, from a list that holds either
 * of two card types. getView checks the type of each item: a pay-screen card shows its number,
 * balance and Selected flag. A booking-screen card shows its left-text title, its total and its
 * select state, and can also be disabled.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;

import java.util.List;

/**
 * Prepaid cards to pay with, checked when chosen: the booking screen's cards
 * (OrderVirtualPayResponse: name and balance) or the pay screen's (PrepayCardSimpleInfo: number and
 * balance).
 */
public class PrepayCardAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Each element is either a VirtualPayInfo.PrepayCardSimpleInfo or an OrderVirtualPayResponse;
     * getView handles both.
     */
    private final List<?> cards;

    public PrepayCardAdapter(Context context, List<?> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem is only called for positions below this count.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its text and checked state are set again below.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Object item = getItem(position);
        if (item instanceof VirtualPayInfo.PrepayCardSimpleInfo) {
            VirtualPayInfo.PrepayCardSimpleInfo card = (VirtualPayInfo.PrepayCardSimpleInfo) item;
            view.setText(card.CardNo + "  ¥" + JsonUtils.formatAmount(card.LeftAmount));
            view.setChecked(card.Selected);
        } else if (item instanceof OrderVirtualPayResponse) {
            OrderVirtualPayResponse card = (OrderVirtualPayResponse) item;
            // A card with no left text, or no title, gets an empty name, so the row still shows
            // its amount.
            String name = card.getLeftText() != null && card.getLeftText().title != null ? card.getLeftText().title : "";
            view.setText(name + "  ¥" + JsonUtils.formatAmount(card.getTotalAmount()));
            view.setChecked(card.isSelect());
            // Only booking-screen cards carry an enabled flag; a disabled card is shown greyed
            // out.
            view.setEnabled(card.isEnabled());
        }
        return view;
    }
}
