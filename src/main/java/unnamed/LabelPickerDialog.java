/*
 * A DialogFragment with a multi-choice AlertDialog over the labels' display texts. create copies
 * the items and builds one checked flag per item from selected. The checkbox listener keeps those
 * flags up to date as the user taps. OK gathers the checked items and hands them to the callback;
 * Cancel hands on nothing. The fragment is retained, so items, flags and callback outlive a turn
 * of the screen.
 */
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
 * Picks any number of labels from a list, the chosen ones checked at first; confirming hands the
 * checked labels, in list order, to the callback.
 */
public class LabelPickerDialog extends DialogFragment {

    /** Told the picked items. */
    public interface Callback<T> {
        void onPicked(List<T> items);
    }

    private String title;
    private List<LabelItem> items = new ArrayList<>();
    private boolean[] checked = new boolean[0];
    private Callback<LabelItem> callback;

    public static LabelPickerDialog create(String title, List<LabelItem> items, List<LabelItem> selected, Callback<LabelItem> callback) {
        LabelPickerDialog dialog = new LabelPickerDialog();
        dialog.title = title;
        dialog.items = items == null ? new ArrayList<LabelItem>() : new ArrayList<>(items);
        dialog.checked = new boolean[dialog.items.size()];
        for (int i = 0; i < dialog.items.size(); i++) {
            // A label starts checked only when selected holds that very object: contains uses
            // equals, and LabelItem keeps Object's identity equals.
            dialog.checked[i] = selected != null && selected.contains(dialog.items.get(i));
        }
        dialog.callback = callback;
        // Retained, so items, flags and callback live on when the activity is re-created.
        dialog.setRetainInstance(true);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, "LabelPickerDialog");
    }

    /** Kept across a turn of the screen, the dialog is told the new screen's callback by it. */
    public void setCallback(Callback<LabelItem> callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message keeps the old dialog's teardown on rotation from reaching
        // the fragment's dismiss handling, which would otherwise remove the retained fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).display;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The array given to setMultiChoiceItems is the one updated here, so a
                        // rebuilt dialog shows the same checks.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Walks the list in order, so picks arrive in list order, not tap order;
                        // with nothing checked the callback gets an empty list.
                        List<LabelItem> picked = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            if (checked[i]) {
                                picked.add(items.get(i));
                            }
                        }
                        if (callback != null) {
                            callback.onPicked(picked);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
