/*
 * A RecyclerView adapter whose cells are plain TextViews built in code: centred dark text on a
 * light grey box, showing each LabelItem's display text. The list is copied in the constructor and
 * in setData, which then redraws every cell.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The labels of a house as cells of a grid, one text each. */
public class LabelGridAdapter extends RecyclerView.Adapter<LabelGridAdapter.Holder> {

    private final Context context;
    private List<LabelItem> data;

    public LabelGridAdapter(Context context, List<LabelItem> data) {
        this.context = context;
        // data must not be null; it is copied, so later changes to the caller's list are not seen.
        this.data = new ArrayList<>(data);
    }

    public void setData(List<LabelItem> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        text.setPadding(8, 12, 8, 12);
        text.setTextColor(Color.parseColor("#333333"));
        text.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Full width, so the centred text sits in the middle of its grid cell.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).display);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
