/*
 * Keeps its own copy of the unit briefs from setData and shows each as a plain TextView row; a tap
 * starts UnitDetailActivity for that unit with the source "similar".
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/** Rows of similar units: name and price; a tap opens the unit's detail. */
public class SimilarHouseAdapter extends BaseAdapter {

    private final Context context;
    private final List<unitBrief> data = new ArrayList<>();

    public SimilarHouseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<unitBrief> list) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // don't show until setData runs again; null just empties it.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public unitBrief getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The unit id doubles as the row id.
        return data.get(position).unitId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, and the click listener is set again
        // on every bind so the row opens the unit it now shows.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(30, 30, 30, 30);
        final unitBrief unit = data.get(position);
        // The int cast drops the fraction: a price of 299.9 shows as ¥299.
        row.setText(unit.unitName + "  ¥" + (int) unit.finalPrice);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitDetailActivity.startMe(context, unit, "similar");
            }
        });
        return row;
    }
}
