package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A check list of enum items (facilities, services): checkedStates[i] tells whether row i is
 * ticked; the selected values are the ticked items' values as numbers.
 */
public class FacilityAdapter extends BaseAdapter {

    private final Context context;
    private List<FacilityItem> items = new ArrayList<>();
    public boolean[] checkedStates = new boolean[0];

    public FacilityAdapter(Context context) {
        this.context = context;
    }

    /**
     * The facility list of the publish flow (facilityType 1 a house, else a room): a tap on a row
     * ticks or unticks it and sends event 51 (ActionTracker), so the screen can follow the choice.
     */
    public FacilityAdapter(Context context, int facilityType) {
        this(context);
        this.tapToggles = true;
    }

    private boolean tapToggles;

    public void selectIds(List<Integer> ids) {
        setSelectedValues(ids);
    }

    public List<Integer> getSelectedIds() {
        return getSelectedValues();
    }

    public void setItems(List<FacilityItem> items) {
        this.items = items != null ? items : new ArrayList<FacilityItem>();
        checkedStates = new boolean[this.items.size()];
        notifyDataSetChanged();
    }

    public List<FacilityItem> getItems() {
        return items;
    }

    /** Ticks the items whose value is one of the given ones. */
    public void setSelectedValues(List<Integer> values) {
        for (int i = 0; i < items.size(); i++) {
            checkedStates[i] = values.contains(Integer.valueOf(items.get(i).value));
        }
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedValues() {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checkedStates[i]) {
                values.add(Integer.valueOf(items.get(i).value));
            }
        }
        return values;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FacilityItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_multiple_choice, null);
        row.setText(items.get(position).text);
        row.setChecked(checkedStates[position]);
        if (tapToggles) {
            final int index = position;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedStates[index] = !checkedStates[index];
                    notifyDataSetChanged();
                    ActionTracker.track(51);
                }
            });
        }
        return row;
    }
}
