/*
 * Adapts a list of MenuItem beans to grid cells that are built in code. Each cell is a vertical
 * LinearLayout with an ImageView over a TextView. setData swaps the backing list and notifies the
 * grid. getView reuses a recycled cell's two children by their position and rebinds the icon, name
 * and click handler on every call, so a tap reports the position and item the cell currently
 * shows.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse.UserCenterConfig.MenuItem;

import java.util.ArrayList;
import java.util.List;

/** The entries of the user centre's menu grid, each its icon over its name; a tap goes to the listener. */
public class MenuAdapter extends BaseAdapter {

    public interface OnMenuItemClickListener {
        void onMenuItemClicked(int position, MenuItem item);
    }

    private final Context context;
    private final OnMenuItemClickListener listener;
    /**
     * Starts empty and is never null, because setData replaces null with a new empty list;
     * getCount can therefore call size() without a check.
     */
    private List<MenuItem> items = new ArrayList<>();

    public MenuAdapter(Context context, List<MenuItem> items, OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        setData(items);
    }

    public void setData(List<MenuItem> items) {
        // A non-null list is stored as given, so later edits to it show in the grid only after
        // another notifyDataSetChanged.
        this.items = items == null ? new ArrayList<MenuItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; no stable ids are provided.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        // Only a fresh cell is built here. A recycled convertView already holds the image at child
        // 0 and the text at child 1, and the casts below rely on that order.
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int padding = DisplayUtils.dip2px(8.0F);
            cell.setPadding(padding, padding, padding, padding);
            int size = DisplayUtils.dip2px(28.0F);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        final MenuItem item = getItem(position);
        ImageLoader.load(item.icon, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(item.name);
        // The click listener is replaced on every bind because a recycled cell may now show
        // another position. A null listener makes taps do nothing.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuItemClicked(position, item);
                }
            }
        });
        return cell;
    }
}
