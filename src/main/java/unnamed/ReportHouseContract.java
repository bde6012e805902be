package unnamed;

/** The house report page: its menu of report tabs, shown again for each range. */
public interface ReportHouseContract {

    interface View extends ReportContract.View {
        void setItem(ReportMenu menu);

        void refresh();
    }
}
