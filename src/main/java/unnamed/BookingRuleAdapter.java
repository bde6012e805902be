/*
 * Shows each TextLink in the platform's two-line list item. The rules live in ArrayAdapter's own
 * list, which starts empty and is filled through add or addAll.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.order.model.TextLink;

/** The booking rules of the create-order page: each rule's title over its text. */
public class BookingRuleAdapter extends ArrayAdapter<TextLink> {

    public BookingRuleAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, since every row shares one layout. Otherwise the row is
        // inflated against parent without being attached, as an adapter row must be.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        TextLink rule = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(rule.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(rule.text);
        return view;
    }
}
