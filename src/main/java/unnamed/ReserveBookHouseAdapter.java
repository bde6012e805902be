/*
 * Shows one plain TextView row per house name. setData appends houses and keeps the latest offer
 * title and text for all rows. A tap reads the row's current position, calls onItemStateChanged,
 * then calls onReserveHouseSelected with the stored title, the text and that house. getList
 * returns the backing list itself, so any change made through it needs a notify call before the
 * rows update.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.im.model.ReserveBookHouseItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The houses a merchant can offer a guest to book, one row each; tapping a row picks that house
 * with the offer's title and text.
 */
public class ReserveBookHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnHouseSelectListener {
        void onReserveHouseSelected(String title, String description, ReserveBookHouseItemModel item, int position);

        void onItemStateChanged(int position);
    }

    private final OnHouseSelectListener listener;
    private final List<ReserveBookHouseItemModel> list = new ArrayList<>();
    private String title;
    private String text;

    public ReserveBookHouseAdapter(OnHouseSelectListener listener) {
        this.listener = listener;
    }

    public List<ReserveBookHouseItemModel> getList() {
        return list;
    }

    /** Appends a page of houses; the title and text are the offer's. */
    public void setData(String title, String text, List<ReserveBookHouseItemModel> houses) {
        // Title and text are replaced on each call, so every row, old or new, reports the latest
        // pair.
        this.title = title;
        this.text = text;
        // A null page adds nothing but still refreshes the rows. Nothing here clears earlier
        // pages.
        if (houses != null) {
            list.addAll(houses);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding of 12 dp is converted to pixels and applied on all four sides.
        int pad = DisplayUtils.dpToPx(12);
        row.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ReserveBookHouseItemModel item = list.get(position);
        ((TextView) holder.itemView).setText(item.getHouseName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so a row
                // that moved since binding still picks its current house. NO_POSITION, for a row
                // being removed, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemStateChanged(pos);
                    // The house is fetched from the list at the clicked position, not from the
                    // item captured at bind time.
                    listener.onReserveHouseSelected(title, text, list.get(pos), pos);
                }
            }
        });
    }
}
