/*
 * Keeps its own copy of the rolled lines, so later changes to the list passed in do not reach it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The lines a MarqueeView rolls through, one text each. */
public class MarqueeTextAdapter {

    private final List<String> data = new ArrayList<>();

    /**
     * A null list leaves no lines.
     */
    public void setData(List<String> lines) {
        data.clear();
        if (lines != null) {
            data.addAll(lines);
        }
    }

    public int getCount() {
        return data.size();
    }

    public String getItem(int position) {
        return data.get(position);
    }
}
