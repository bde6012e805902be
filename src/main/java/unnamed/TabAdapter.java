/*
 * Shows the instances of a RoomStatusViewModel as single-line, centred TextView tabs, each forced
 * to the width given with the data so the tabs line up with the columns below. setData copies the
 * instance list, stores the width and rebinds every tab. A tap on a tab passes its instance to the
 * Listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.pms.model.PMSUnitInstance;

import java.util.ArrayList;
import java.util.List;

/** The room row above the room-status board: one tab a room, as wide as its column; a tap opens the room. */
public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onInstanceClick(PMSUnitInstance instance);
    }

    private final Context context;
    private final Listener listener;
    private List<PMSUnitInstance> instances = new ArrayList<>();
    /**
     * The width in pixels given to every tab when it is bound; zero until setData runs.
     */
    private int itemWidth;

    public TabAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(RoomStatusViewModel viewModel, int itemWidth) {
        // Copies the view model's list, so later edits to that list do not change what the adapter
        // counts until setData is called again.
        this.instances = new ArrayList<>(viewModel.instances);
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setSingleLine();
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PMSUnitInstance instance = instances.get(position);
        TextView view = (TextView) holder.itemView;
        // Layout params are set on each bind rather than when the view is made, so a new width
        // from setData also reaches recycled views.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setText(instance.instanceName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tabs do nothing when tapped.
                if (listener != null) {
                    listener.onInstanceClick(instance);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return instances.size();
    }
}
