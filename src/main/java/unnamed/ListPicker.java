package unnamed;

import java.util.List;

/** Opens a titled list to pick one item from (an {@link ItemPickerDialog}). */
public final class ListPicker {

    public interface OnItemSelectListener<T> {
        void onItemSelected(T item);
    }

    private ListPicker() {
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
