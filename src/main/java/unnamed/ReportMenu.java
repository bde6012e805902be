package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The tabs of the house report, each a category of figures (a line tab) or the conversion tab. */
public class ReportMenu implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Item> items = new ArrayList<>();

    /** The house report's tabs: the business figures and the conversion of views into orders. */
    public static ReportMenu houseMenu() {
        ReportMenu menu = new ReportMenu();
        menu.items.add(new ReportLineMenu(0, 1, "经营数据"));
        menu.items.add(new ReportTransferMenu(1, 2, "流量转化"));
        return menu;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        private final int index;
        private final int category;
        private final String name;

        public Item(int index, int category, String name) {
            this.index = index;
            this.category = category;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public int getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }
    }
}
