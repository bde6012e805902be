package unnamed;

/** The report tab that shows how the house's views turned into orders. */
public class ReportTransferMenu extends ReportMenu.Item {
    private static final long serialVersionUID = 1L;

    public ReportTransferMenu(int index, int category, String name) {
        super(index, category, name);
    }
}
