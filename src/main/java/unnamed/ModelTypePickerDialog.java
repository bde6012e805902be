/*
 * Builds a single row with one NumberPicker per HouseTypeEnum group, each followed by a unit
 * label, and starts each picker at its group's current enumValue. Confirm writes every picker's
 * value back into the matching group object and passes that same list to the callback; cancel
 * leaves the groups unchanged. The title, groups and callback live in fields that create sets.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout picker of the details step: a count (0 to 9) for each group (室, 厅, 卫, 厨...); on
 * confirm the callback gets the groups with the picked counts.
 */
public class ModelTypePickerDialog extends DialogFragment {

    /**
     * This is a class with an empty method rather than an interface, so a caller overrides only
     * onSelected.
     */
    public static class OnModelTypeSelectedCallback {
        public void onSelected(List<HouseTypeEnum> selectedTypeEnumGroup) {
        }
    }

    private String title;
    private ArrayList<HouseTypeEnum> groups = new ArrayList<>();
    private OnModelTypeSelectedCallback callback;

    public static ModelTypePickerDialog create(String title, ArrayList<HouseTypeEnum> groups, OnModelTypeSelectedCallback callback) {
        ModelTypePickerDialog dialog = new ModelTypePickerDialog();
        dialog.title = title;
        // A null list leaves the empty default in place, which gives a dialog with no pickers.
        if (groups != null) dialog.groups = groups;
        dialog.callback = callback;
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, "ModelTypePickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        final List<NumberPicker> pickers = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            NumberPicker picker = new NumberPicker(getActivity());
            picker.setMinValue(0);
            picker.setMaxValue(9);
            picker.setValue(groups.get(i).enumValue);
            pickers.add(picker);
            row.addView(picker);
            TextView unit = new TextView(getActivity());
            String name = groups.get(i).enumName;
            // When a group has no name, its label is the text that HouseTypeEnum.getString makes
            // for single(i), with every digit stripped.
            unit.setText(name != null ? name : HouseTypeEnum.getString(getActivity(), single(i)).replaceAll("[0-9]", ""));
            row.addView(unit);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < pickers.size(); i++) {
                            // Pickers were added in the same order as groups, so index i pairs
                            // each picker with its group. The group objects themselves are
                            // changed, so the caller's list sees the new counts.
                            groups.get(i).enumValue = pickers.get(i).getValue();
                        }
                        if (callback != null) callback.onSelected(groups);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /** The group at the position alone with a count of 1, to name its unit. */
    private List<HouseTypeGroup> single(int position) {
        List<HouseTypeGroup> list = new ArrayList<>();
        // For position 2 this yields three groups with counts 0, 0 and 1, so only the group at
        // that position has a count.
        for (int i = 0; i <= position; i++) {
            HouseTypeGroup group = new HouseTypeGroup();
            group.enumValue = i == position ? 1 : 0;
            list.add(group);
        }
        return list;
    }
}
