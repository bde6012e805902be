package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The bed picker of the details step: a bed type, then one of its sizes, then one of the size's
 * counts (each level the children of the one picked before). The callback gets the three picks.
 */
public class BedTypePickerDialog extends DialogFragment {

    public interface OnBedTypeSelectedCallback<T> {
        void onSelected(List<T> selectedOptionModels);
    }

    private String title;
    private List<HouseTypeModel> options = new ArrayList<>();
    private final List<HouseTypeModel> picked = new ArrayList<>();
    private OnBedTypeSelectedCallback<HouseTypeModel> callback;

    public static BedTypePickerDialog create(String title, List<HouseTypeModel> options, List<HouseTypeModel> selected,
                                             OnBedTypeSelectedCallback<HouseTypeModel> callback) {
        BedTypePickerDialog dialog = new BedTypePickerDialog();
        dialog.title = title;
        if (options != null) dialog.options = options;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setItems(labels(options), null).create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        picked.clear();
        bindLevel((AlertDialog) getDialog(), options);
    }

    private static CharSequence[] labels(List<HouseTypeModel> level) {
        CharSequence[] labels = new CharSequence[level.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(level.get(i));
        return labels;
    }

    /** Shows one level; a pick goes one level down, and the pick at the last level ends the picker. */
    private void bindLevel(final AlertDialog dialog, final List<HouseTypeModel> level) {
        dialog.getListView().setAdapter(new android.widget.ArrayAdapter<CharSequence>(getActivity(),
                android.R.layout.simple_list_item_1, labels(level)));
        dialog.getListView().setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                HouseTypeModel model = level.get(position);
                picked.add(model);
                if (picked.size() < 3 && model.children != null && !model.children.isEmpty()) {
                    bindLevel(dialog, model.children);
                    return;
                }
                dismiss();
                if (callback != null) callback.onSelected(new ArrayList<>(picked));
            }
        });
    }
}
