package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.order.model.response.OrderGuidesResponse;

/** The booking guides at the top of the create-order page: one line of text each, in the guide's colour when it gives one. */
public class BookingRuleTipsAdapter extends ArrayAdapter<OrderGuidesResponse> {

    public BookingRuleTipsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        OrderGuidesResponse guide = getItem(position);
        view.setText(guide.text);
        int color = 0xFF333333;
        if (guide.color != null && guide.color.length() > 0) {
            try {
                color = Color.parseColor(guide.color);
            } catch (IllegalArgumentException ignored) {
                // an unknown colour keeps the default
            }
        }
        view.setTextColor(color);
        return view;
    }
}
