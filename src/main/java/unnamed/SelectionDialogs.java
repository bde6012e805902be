package unnamed;

/** The pick listener of the option dialogs (OptionPickerDialog) under the name a page uses. */
public final class SelectionDialogs {

    private SelectionDialogs() {
    }

    public interface Listener<T> extends OptionCallbackHelper.OptionSelectCallback<T> {
    }
}
