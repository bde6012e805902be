/*
 * Shows company search results in a RecyclerView, one platform single-line row per result, showing
 * its custName. setSuggestions replaces the whole list and redraws it, keeping the key given with
 * it. A tap on a row hands that row's result to the click listener given at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;

import java.util.ArrayList;
import java.util.List;

/** The companies suggested for the typed name, one line each; a tap hands the company on. */
public class InvoiceTitleSuggestAdapter extends RecyclerView.Adapter<InvoiceTitleSuggestAdapter.Holder> {

    private final InvoiceSuggestItemClickListener listener;
    /**
     * The adapter's own list: setSuggestions copies the elements into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<InvoiceTitleSearchResult> suggestions = new ArrayList<>();
    private String key;

    public InvoiceTitleSuggestAdapter(InvoiceSuggestItemClickListener listener) {
        this.listener = listener;
    }

    public void setSuggestions(List<InvoiceTitleSearchResult> list, String key) {
        this.key = key;
        suggestions.clear();
        // A null list leaves the suggestions empty.
        if (list != null) {
            suggestions.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A new click listener is set on each bind and replaces the one from the holder's last
        // row, so a tap always reports the result now shown.
        final InvoiceTitleSearchResult item = suggestions.get(position);
        holder.name.setText(item.custName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
