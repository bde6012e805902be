/*
 * Shows each bed as one TextView row built in code, so the adapter needs no layout file. setData
 * and addData both call notifyDataSetChanged, which makes the list redraw through getCount and
 * getView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The beds of the house-details form, one row each ("bed type  size"). setData shares the model's
 * list, so beds added here are the model's beds.
 */
public class BedTypeAdapter extends BaseAdapter {

    private final Context context;
    private List<HouseBedInfoViewModel> data = new ArrayList<>();
    private PostHouseView postHouseView;

    public BedTypeAdapter(Context context) {
        this.context = context;
    }

    public void setPostHouseView(PostHouseView postHouseView) {
        this.postHouseView = postHouseView;
    }

    public List<HouseBedInfoViewModel> getData() {
        return data;
    }

    public void setData(List<HouseBedInfoViewModel> data) {
        // A null list becomes a fresh empty list, so getCount, getItem and addData never meet
        // null; a non-null list is kept as is, not copied.
        this.data = data == null ? new ArrayList<HouseBedInfoViewModel>() : data;
        notifyDataSetChanged();
    }

    public void addData(HouseBedInfoViewModel bed) {
        data.add(bed);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HouseBedInfoViewModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is dropped and a new TextView is made, because the
        // row is filled with setText.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HouseBedInfoViewModel bed = getItem(position);
        row.setPadding(0, 16, 0, 16);
        // A null field shows as empty text. For example, "Double" and "1.8m" give "Double  1.8m",
        // and a bed with only a spec gives "  1.8m".
        row.setText((bed.unitAmenityGoodsIDStr == null ? "" : bed.unitAmenityGoodsIDStr) + "  "
                + (bed.unitAmenityGoodsSpecStr == null ? "" : bed.unitAmenityGoodsSpecStr));
        return row;
    }
}
