package unnamed;

/** A report tab that shows the figures of its category and their daily values. */
public class ReportLineMenu extends ReportMenu.Item {
    private static final long serialVersionUID = 1L;

    public ReportLineMenu(int index, int category, String name) {
        super(index, category, name);
    }
}
