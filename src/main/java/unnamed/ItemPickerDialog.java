/*
 * A DialogFragment that shows a titled AlertDialog list, one row per item, labelled with
 * String.valueOf of the item. Tapping a row passes the matching item to the callback, and the
 * AlertDialog then closes by itself. newInstance sets the title, a copy of the items and the
 * callback straight on fields. create wraps an OnItemPicked listener in such a callback and sets
 * whether the dialog can be cancelled. setOnCancel adds a runnable for closing without a pick.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled one-choice list of items (each shown by its toString); the picked item goes to the
 * callback and the dialog closes.
 */
public class ItemPickerDialog<T> extends DialogFragment {

    public interface Callback<T> {
        void onSelected(T value);
    }

    public interface OnItemPicked<T> {
        void onItemPicked(T item);
    }

    private String title;
    private List<T> items = new ArrayList<>();
    private Callback<T> callback;
    private Runnable onCancel;

    public static <T> ItemPickerDialog<T> newInstance(String title, List<T> items, Callback<T> callback) {
        ItemPickerDialog<T> dialog = new ItemPickerDialog<>();
        dialog.title = title;
        if (items != null) {
            // Copied, so later changes to the caller's list cannot shift the rows; a null list
            // keeps the empty default.
            dialog.items = new ArrayList<>(items);
        }
        dialog.callback = callback;
        return dialog;
    }

    public static <T> ItemPickerDialog<T> create(String title, List<T> items, boolean cancelable,
                                                 final OnItemPicked<T> listener) {
        ItemPickerDialog<T> dialog = newInstance(title, items, new Callback<T>() {
            @Override
            public void onSelected(T value) {
                // listener must not be null; it is only called when a row is picked.
                listener.onItemPicked(value);
            }
        });
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** Runs when the list is closed without a pick. */
    public void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel comes from the back key or a touch outside, not from a pick, which dismisses the
        // dialog instead; with setCancelable(false) it does not come at all.
        super.onCancel(dialog);
        if (onCancel != null) {
            onCancel.run();
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "ItemPickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Labels use String.valueOf, so a null item shows as "null".
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // which is the index of the tapped row, in the same order as labels,
                            // so it indexes items directly.
                            callback.onSelected(items.get(which));
                        }
                    }
                })
                .create();
    }
}
