/*
 * Keeps a copy of the theme groups and builds each item in code as a 150 dp wide column, with a
 * 100 dp picture above the name; ImageLoader loads the picture. A tap starts
 * DiscoveryThemeActivity from the fragment's activity, passing a fresh copy of the whole list and
 * the tapped index, so the next screen can show every group starting at that one. setData refills
 * the copy and redraws all items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.DiscoveryThemeActivity;
import com.syvero.hotel.model.ThemeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme groups of the discovery page, side by side (picture and name); a group opens the theme pages
 * (DiscoveryThemeActivity) at that group.
 */
public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.GroupHolder> {
    /**
     * The activity is looked up at tap time. After the fragment is detached, getActivity returns
     * null and a tap does nothing.
     */
    private final Fragment fragment;
    private final List<ThemeGroup> groups = new ArrayList<>();

    public DiscoveryAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<ThemeGroup> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
        // A fixed width lets items sit side by side. For example, a density of 2.0 gives 300 px
        // per item, with 12 px of padding inside on each side.
        item.setLayoutParams(new RecyclerView.LayoutParams((int) (150 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture fills the item's width at 100 dp high. CENTER_CROP fills that box without
        // distortion and cuts off whatever overflows.
        item.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (100 * density)));
        TextView name = new TextView(context);
        name.setTextColor(Color.parseColor("#333333"));
        item.addView(name);
        return new GroupHolder(item, picture, name);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        // The index is captured at bind time. setData redraws every item, so after each refill the
        // index matches the list.
        final int index = position;
        ThemeGroup group = groups.get(position);
        holder.name.setText(group.name);
        ImageLoader.load(group.pictureUrl, holder.picture);
        holder.itemView.setOnClickListener(v -> {
            if (fragment.getActivity() != null) {
                // Passes a new ArrayList so that later setData calls do not change the list the
                // started screen received.
                DiscoveryThemeActivity.startMe(fragment.getActivity(), new ArrayList<>(groups), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Holds the two views made in onCreateViewHolder, so binding needs no lookups.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        GroupHolder(LinearLayout item, ImageView picture, TextView name) {
            super(item);
            this.picture = picture;
            this.name = name;
        }
    }
}
