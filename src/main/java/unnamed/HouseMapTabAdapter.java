/*
 * Shows one tab per position group, drawing the tab at the selected index selected and bold and
 * every other tab plain. A tap does not move the selection itself; it only hands the tapped index
 * to the callback. The selection therefore changes only through the constructor or setSelected,
 * and shows after a rebind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.unitdetail.bean.HousePositionModel;

import java.util.List;

/** The tab strip of the house map: one tab per position group (traffic, food, shops, sights), one selected. */
public class HouseMapTabAdapter extends RecyclerView.Adapter<HouseMapTabAdapter.TabHolder> {
    private final Context context;
    private final List<HousePositionModel.HouseGeoPositionModel> groups;
    /**
     * Index of the highlighted tab; a value outside the list highlights none.
     */
    private int selected;
    private TabCallback callback;

    public HouseMapTabAdapter(Context context, int selected, List<HousePositionModel.HouseGeoPositionModel> groups) {
        this.context = context;
        this.selected = selected;
        this.groups = groups;
    }

    public void setCallback(TabCallback callback) {
        this.callback = callback;
    }

    /**
     * Changes only the stored index; tabs redraw only when they are rebound.
     */
    public void setSelected(int position) {
        this.selected = position;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(context).inflate(R.layout.item_house_map_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, final int position) {
        HousePositionModel.HouseGeoPositionModel group = groups.get(position);
        // A null group still takes a tab, shown with an empty name.
        holder.name.setText(group == null ? "" : group.groupName);
        holder.name.setSelected(position == selected);
        holder.name.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // position is the index at bind time, captured as final for the listener.
                    callback.onMapTagItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null group list shows no tabs.
        return groups == null ? 0 : groups.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TabHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_map_tab_name);
        }
    }

    public interface TabCallback {
        void onMapTagItemClick(int position);
    }
}
