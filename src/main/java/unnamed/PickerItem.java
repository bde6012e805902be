package unnamed;

/**
 * One choice of a picker list read from the publish rules (e.g. a phone prefix): the value that is
 * stored and the text that is shown; toString gives the value, which is what callers keep.
 */
public class PickerItem {
    public String value;
    public String text;

    public PickerItem(String value, String text) {
        this.value = value;
        this.text = text;
    }

    @Override
    public String toString() {
        return value;
    }
}
