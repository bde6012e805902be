package unnamed;

/** One choice of a publish-screen label list: the text shown and the value sent. */
public class LabelItem {

    public final String value;
    public final String display;

    public LabelItem(String value, String display) {
        this.value = value;
        this.display = display;
    }
}
