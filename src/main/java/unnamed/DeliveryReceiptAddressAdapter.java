/*
 * Shows each DeliveryAddress in the platform's two-line list row. The first line holds the
 * receiver and mobile; the second holds either the detailed address or the e-mail, as
 * InvoiceTypeChecker.isPaperOrSpecial decides. The held list is never null, because a null input
 * becomes an empty list, so getCount returns zero instead of failing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.profile.model.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

/** Delivery addresses of invoices: receiver and mobile, and under them the address or e-mail. */
public class DeliveryReceiptAddressAdapter extends BaseAdapter {

    private final Context context;
    private List<DeliveryAddress> addresses;

    public DeliveryReceiptAddressAdapter(Context context, List<DeliveryAddress> addresses) {
        this.context = context;
        this.addresses = addresses != null ? addresses : new ArrayList<DeliveryAddress>();
    }

    /**
     * Returns the held list itself. Changes made to it show only after notifyDataSetChanged.
     */
    public List<DeliveryAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<DeliveryAddress> addresses) {
        this.addresses = addresses != null ? addresses : new ArrayList<DeliveryAddress>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public DeliveryAddress getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView as it is, since every position uses the same row layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        DeliveryAddress item = getItem(position);
        // Missing parts become empty strings before trim. For example, receiver "A" with a null
        // mobile gives "A  ", which trim turns into "A".
        String receiver = (item.receiver != null ? item.receiver : "") + "  " + (item.mobile != null ? item.mobile : "");
        ((TextView) view.findViewById(android.R.id.text1)).setText(receiver.trim());
        // A paper or special invoice shows the postal address; any other shows the e-mail. Either
        // value may be null, which leaves the second line empty.
        String detail = InvoiceTypeChecker.isPaperOrSpecial(item) ? item.getDetailAddress() : item.email;
        ((TextView) view.findViewById(android.R.id.text2)).setText(detail);
        return view;
    }
}
