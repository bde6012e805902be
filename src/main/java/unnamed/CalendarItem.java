package unnamed;

/** One row of the publish-house calendar list: a month title with its display flags. */
public class CalendarItem {

    private String monthText;
    private boolean hideDivider;
    private boolean showManagerPrice;

    public CalendarItem(String monthText, boolean hideDivider, boolean showManagerPrice) {
        this.monthText = monthText;
        this.hideDivider = hideDivider;
        this.showManagerPrice = showManagerPrice;
    }

    public boolean isHideDivider() {
        return hideDivider;
    }

    public boolean isShowManagerPrice() {
        return showManagerPrice;
    }

    public String getMonthText() {
        return monthText;
    }
}
