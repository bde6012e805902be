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
 * A titled one-choice list of options (each shown by its toString); the picked option goes to the
 * listener and the dialog closes.
 */
public class OptionPickerDialog<T> extends DialogFragment {

    public interface OnOptionSelectedListener<T> {
        void onSelected(T option);
    }

    private String title;
    private List<T> options = new ArrayList<>();
    private OnOptionSelectedListener<T> listener;
    /** The option shown as picked, or null. */
    private T checked;

    public void setChecked(T checked) {
        this.checked = checked;
    }

    /** The list of options in a dialog built once; callback and picked option can change before each show. */
    public static <T> OptionCallbackHelper<T> create(String title, List<T> options, boolean cancelable,
                                                     OptionCallbackHelper.OptionSelectCallback<T> callback) {
        return new OptionCallbackHelper<T>(title, options, cancelable, callback);
    }

    public static <T> OptionPickerDialog<T> newInstance(String title, List<T> options, OnOptionSelectedListener<T> listener) {
        OptionPickerDialog<T> dialog = new OptionPickerDialog<>();
        dialog.title = title;
        if (options != null) {
            dialog.options = new ArrayList<>(options);
        }
        dialog.listener = listener;
        return dialog;
    }

    /** A dialog kept by its page between shows; the callback and picked option can change before each show. */
    public static <T> OptionPickerDialog<T> newInstance(String title, List<T> options, boolean cancelable,
                                                        OptionCallbackHelper.OptionSelectCallback<T> callback) {
        OptionPickerDialog<T> dialog = newInstance(title, options, (OnOptionSelectedListener<T>) null);
        dialog.setCancelable(cancelable);
        dialog.setCallback(callback);
        return dialog;
    }

    public void setCallback(final OptionCallbackHelper.OptionSelectCallback<T> callback) {
        listener = callback == null ? null : new OnOptionSelectedListener<T>() {
            @Override
            public void onSelected(T option) {
                callback.onSelected(option);
            }
        };
    }

    /** The option to show as picked; one not in the list checks none. */
    public void setSelectedOption(T selected) {
        setChecked(selected);
    }

    public void show(FragmentManager manager) {
        show(manager, "OptionPickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checked != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onSelected(options.get(which));
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title);
        if (checked != null) {
            builder.setSingleChoiceItems(labels, options.indexOf(checked), onClick);
        } else {
            builder.setItems(labels, onClick);
        }
        return builder.create();
    }
}
