package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The pages that are editing a part of a house right now, while they are open. */
public final class PageRegistry {

    private static final List<EditablePage> pages = new ArrayList<>();

    private PageRegistry() {
    }

    public static synchronized void register(EditablePage page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    public static synchronized void unregister(EditablePage page) {
        pages.remove(page);
    }

    /** The open pages editing the given house. */
    public static synchronized List<EditablePage> pagesOf(String houseUnitId) {
        List<EditablePage> result = new ArrayList<>();
        for (EditablePage page : pages) {
            if (houseUnitId != null && houseUnitId.equals(page.getHouseUnitId())) {
                result.add(page);
            }
        }
        return result;
    }
}
