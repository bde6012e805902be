package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen labels of a house. With multi-select a tap on a label drops it from the choice;
 * otherwise the list only shows them. getValues gives the chosen values as the numbers the server
 * keeps (values that are not numbers are left out).
 */
public class SelectedLabelAdapter extends RecyclerView.Adapter<SelectedLabelAdapter.Holder> {

    private final Context context;
    private final List<LabelItem> selected = new ArrayList<>();
    private boolean multiSelect;

    public SelectedLabelAdapter(Context context) {
        this.context = context;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSelected(List<LabelItem> items) {
        selected.clear();
        selected.addAll(items);
        notifyDataSetChanged();
    }

    /** The chosen labels; callers change this list and then notify. */
    public List<LabelItem> getSelected() {
        return selected;
    }

    public List<Integer> getValues() {
        List<Integer> values = new ArrayList<>();
        for (LabelItem item : selected) {
            try {
                values.add(Integer.valueOf(item.value));
            } catch (NumberFormatException e) {
                // not a label the server keeps
            }
        }
        return values;
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(8, 8, 8, 8);
        text.setTextColor(Color.parseColor("#4a90e2"));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(selected.get(position).display);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (multiSelect && pos >= 0 && pos < selected.size()) {
                    selected.remove(pos);
                    notifyItemRemoved(pos);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
