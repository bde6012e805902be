package unnamed;

import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled option list kept by a page between shows (see OptionPickerDialog.create): each show
 * opens the list with the current picked option checked, and the pick goes to the current callback.
 */
public class OptionCallbackHelper<T> {

    /** The pick; some pages override onSelected, others onSelect. */
    public interface OptionSelectCallback<T> {
        default void onSelected(T option) {
            onSelect(option);
        }

        default void onSelect(T option) {
        }
    }

    private final String title;
    private final List<T> options;
    private final boolean cancelable;
    private OptionSelectCallback<T> callback;
    private T selected;

    public OptionCallbackHelper(String title, List<T> options, boolean cancelable, OptionSelectCallback<T> callback) {
        this.title = title;
        this.options = options == null ? new ArrayList<T>() : new ArrayList<T>(options);
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public void setCallback(OptionSelectCallback<T> callback) {
        this.callback = callback;
    }

    /** The option to show as picked; one not in the list (compared by equals) checks none. */
    public void setSelected(T selected) {
        this.selected = selected;
    }

    public void show(FragmentManager manager) {
        OptionPickerDialog<T> dialog = OptionPickerDialog.newInstance(title, options,
                new OptionPickerDialog.OnOptionSelectedListener<T>() {
                    @Override
                    public void onSelected(T option) {
                        if (callback != null) {
                            callback.onSelected(option);
                        }
                    }
                });
        dialog.setChecked(selected);
        dialog.setCancelable(cancelable);
        dialog.show(manager);
    }
}
