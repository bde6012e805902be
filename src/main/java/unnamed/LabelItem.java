package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a publish-screen label list: the text shown and the value sent; a group of labels
 * holds its choices as children.
 */
public class LabelItem {

    public final String value;
    public final String display;
    public final List<LabelItem> children = new ArrayList<>();

    public LabelItem(String value, String display) {
        this.value = value;
        this.display = display;
    }
}
