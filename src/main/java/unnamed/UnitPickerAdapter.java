/*
 * Shows each loaded IMUnitDetail as a CheckBox row and keeps the picks in a separate list. That
 * list can hold houses that are not loaded and survives clear(). Matching by object identity or
 * equal houseId decides both checked state and toggling. getSelectedUnits reports only picks that
 * are among the loaded rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.syvero.messagemodule.business.ui.model.IMUnitDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The houses of the IM unit picker. Mode 1 (single) reports the tapped house; mode 2 (multiple)
 * toggles its check and reports the new state. Houses count as the same by houseId.
 */
public class UnitPickerAdapter extends BaseAdapter {

    public interface OnUnitClickListener {
        void onUnitClick(IMUnitDetail unit, boolean isChecked);
    }

    private final Context context;
    /**
     * 1 hides the check box, and 2 toggles on tap. Any other value shows an unchecked box whose
     * taps only report.
     */
    private final int mode;
    private final List<IMUnitDetail> units = new ArrayList<>();
    /**
     * Independent of units: setSelectedUnits may put houses here that never load.
     */
    private final List<IMUnitDetail> selected = new ArrayList<>();
    private OnUnitClickListener listener;

    public UnitPickerAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOnUnitClickListener(OnUnitClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the rows only; the selection is kept.
     */
    public void clear() {
        units.clear();
        notifyDataSetChanged();
    }

    public void addUnits(List<IMUnitDetail> list) {
        if (list != null) {
            units.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedUnits(List<IMUnitDetail> list) {
        selected.clear();
        if (list != null) {
            selected.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The checked houses among the loaded rows, in row order. */
    public List<IMUnitDetail> getSelectedUnits() {
        List<IMUnitDetail> result = new ArrayList<>();
        // Picks that are not loaded are left out, and each loaded row that matches a pick is
        // listed, including rows sharing a houseId.
        for (IMUnitDetail unit : units) {
            if (isSelected(unit)) {
                result.add(unit);
            }
        }
        return result;
    }

    /**
     * Replaces the selection with the rows loaded now; rows added later start unchecked.
     */
    public void selectAll() {
        selected.clear();
        selected.addAll(units);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    private boolean isSelected(IMUnitDetail unit) {
        for (IMUnitDetail s : selected) {
            // A pick with a null houseId matches only the same object.
            if (s == unit || (s.houseId != null && s.houseId.equals(unit.houseId))) {
                return true;
            }
        }
        return false;
    }

    private void toggle(IMUnitDetail unit) {
        if (isSelected(unit)) {
            // Walks backwards so that removing index i leaves the unvisited indices valid, and
            // removes every matching entry, not just the first.
            for (int i = selected.size() - 1; i >= 0; i--) {
                IMUnitDetail s = selected.get(i);
                if (s == unit || (s.houseId != null && s.houseId.equals(unit.houseId))) {
                    selected.remove(i);
                }
            }
        } else {
            selected.add(unit);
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
        // Ids are row positions, so they change when rows are cleared or added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a CheckBox can be reused; any other recycled view is replaced.
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final IMUnitDetail unit = units.get(position);
        row.setText(unit.houseName);
        if (mode == 1) {
            // Single choice: a tap picks the house, so no check box is drawn.
            row.setButtonDrawable((android.graphics.drawable.Drawable) null);
        }
        // In mode 1 rows never show as checked.
        row.setChecked(mode == 2 && isSelected(unit));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 2) {
                    toggle(unit);
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    // Reports the state after the toggle. In mode 2, tapping an unchecked row
                    // gives true. In mode 1 it reports whether the house is among the preset
                    // picks.
                    listener.onUnitClick(unit, isSelected(unit));
                }
            }
        });
        return row;
    }
}
