/*
 * Keeps the full list of house types and a separate list of checked ones. setUnits, selectAll and
 * row clicks change the checked list, and each ends in changed, which refreshes the rows and
 * reports to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.syvero.pms.model.PMSUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The house types of the room-status filter, each with a check box. Every change tells the
 * listener whether all are checked and how many.
 */
public class UnitAdapter extends BaseAdapter {

    public interface UnitCheckListener {
        void onCheckChanged(boolean isAllSelected, int selectedCount);
    }

    private final Context context;
    private final UnitCheckListener listener;
    private final List<PMSUnit> units = new ArrayList<>();
    /**
     * Holds checked units in the order they were checked; getSelectedUnits puts them back in list
     * order.
     */
    private final List<PMSUnit> selected = new ArrayList<>();

    public UnitAdapter(Context context, UnitCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setUnits(List<PMSUnit> units, List<PMSUnit> selectedUnits) {
        this.units.clear();
        if (units != null) {
            this.units.addAll(units);
        }
        selected.clear();
        if (selectedUnits != null) {
            for (PMSUnit unit : selectedUnits) {
                // Previously chosen units that are not in the new list are dropped; matching uses
                // equals.
                if (this.units.contains(unit)) {
                    selected.add(unit);
                }
            }
        }
        changed();
    }

    public void selectAll() {
        selected.clear();
        selected.addAll(units);
        changed();
    }

    /** The checked house types, in list order. */
    public List<PMSUnit> getSelectedUnits() {
        List<PMSUnit> result = new ArrayList<>();
        for (PMSUnit unit : units) {
            if (selected.contains(unit)) {
                result.add(unit);
            }
        }
        return result;
    }

    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            // An empty list never counts as all selected. With 3 units and 3 checked it reports
            // true and 3; with 2 checked it reports false and 2.
            listener.onCheckChanged(!units.isEmpty() && selected.size() == units.size(), selected.size());
        }
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a CheckBox. Its click listener is replaced on
        // every call, so a click toggles the unit now at this position.
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final PMSUnit unit = units.get(position);
        row.setText(unit.unitName);
        row.setChecked(selected.contains(unit));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the unit was not checked, so one click toggles it: an
                // unchecked unit is added and a checked one is removed.
                if (!selected.remove(unit)) {
                    selected.add(unit);
                }
                changed();
            }
        });
        return row;
    }
}
