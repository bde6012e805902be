/*
 * Lists AroundLiveItem rows for a ListView from a list the caller supplies, inflating
 * item_around_live and filling in the picture, name, address and distance for each. The kind set
 * by setType decides only whether the price view shows. getView reads it on every bind, so a
 * change shows on the next redraw.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.AroundLiveItem;
import com.syvero.hotel.business.product.model.EnumAroundLiveType;

import java.util.List;

/**
 * The places around a house of one kind: picture, name, address and distance; the food list shows
 * the price per person too.
 */
public class AroundLiveAdapter extends BaseAdapter {
    private final Context context;
    private final List<AroundLiveItem> items;
    /**
     * Stays null until setType is called; while it is null, every row hides its price.
     */
    private EnumAroundLiveType type;

    public AroundLiveAdapter(Context context, List<AroundLiveItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setType(EnumAroundLiveType type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so every field below is set on each bind to
        // overwrite the previous item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_around_live, parent, false);
        AroundLiveItem item = items.get(position);
        ImageLoader.load(item.picture, (ImageView) view.findViewById(R.id.around_picture));
        ((TextView) view.findViewById(R.id.around_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.around_address)).setText(item.address);
        ((TextView) view.findViewById(R.id.around_distance)).setText(item.distance);
        TextView price = (TextView) view.findViewById(R.id.around_price);
        // Example: a Food item with a price shows it. A Food item with an empty price, or an item
        // of any other kind, hides the view and clears its text.
        boolean showPrice = type == EnumAroundLiveType.Food && !TextUtils.isEmpty(item.price);
        price.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        price.setText(showPrice ? item.price : "");
        return view;
    }
}
