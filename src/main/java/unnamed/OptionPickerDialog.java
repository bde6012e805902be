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

    public static <T> OptionPickerDialog<T> newInstance(String title, List<T> options, OnOptionSelectedListener<T> listener) {
        OptionPickerDialog<T> dialog = new OptionPickerDialog<>();
        dialog.title = title;
        if (options != null) {
            dialog.options = new ArrayList<>(options);
        }
        dialog.listener = listener;
        return dialog;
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
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(options.get(which));
                        }
                    }
                })
                .create();
    }
}
