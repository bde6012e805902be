package unnamed;

import java.util.List;

/** Opens a titled list to pick one item from (an {@link ItemPickerDialog}). */
public final class ListPicker {

    public interface OnItemSelectListener<T> {
        void onItemSelected(T item);
    }

    /** Hears the items picked (a one-item list) or that the list was closed without a pick. */
    public abstract static class Callback<T> {
        public abstract void onSelected(List<T> values);

        public void onCancel() {
        }
    }

    private ListPicker() {
    }

    /** A list to pick from; selected (may be null) are the items picked before. */
    public static <T> ItemPickerDialog<T> create(String title, List<T> items, List<T> selected, final Callback<T> callback) {
        ItemPickerDialog<T> dialog = ItemPickerDialog.newInstance(title, items, new ItemPickerDialog.Callback<T>() {
            @Override
            public void onSelected(T value) {
                List<T> values = new java.util.ArrayList<>();
                values.add(value);
                callback.onSelected(values);
            }
        });
        dialog.setOnCancel(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
        return dialog;
    }

    public static <T> ItemPickerDialog<T> create(String title, List<T> items, final OnItemSelectListener<T> listener) {
        return ItemPickerDialog.newInstance(title, items, new ItemPickerDialog.Callback<T>() {
            @Override
            public void onSelected(T value) {
                listener.onItemSelected(value);
            }
        });
    }
}
