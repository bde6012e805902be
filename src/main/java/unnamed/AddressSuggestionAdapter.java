/*
 * Keeps its own copy of the map suggestions and shows each one's key as a padded TextView row.
 * updateData replaces the whole list and redraws it, so the caller's list can change afterwards
 * without touching the rows shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.ArrayList;
import java.util.List;

/** The address suggestions of the address search, one line each (its key). */
public class AddressSuggestionAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter; the constructor and updateData copy into it instead of keeping the
     * caller's list.
     */
    private final List<MapSuggestion> suggestions = new ArrayList<>();

    public AddressSuggestionAdapter(Context context, List<MapSuggestion> suggestions) {
        this.context = context;
        updateData(suggestions);
    }

    /** Shows these suggestions instead; null clears the list. */
    public void updateData(List<MapSuggestion> suggestions) {
        // Cleared first, so an empty or null list leaves no rows.
        this.suggestions.clear();
        if (suggestions != null) {
            this.suggestions.addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    public MapSuggestion getSuggestion(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return suggestions.get(position);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12dp in pixels; at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getSuggestion(position).key);
        return view;
    }
}
