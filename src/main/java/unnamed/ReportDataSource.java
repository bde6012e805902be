package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What a line tab shows: the figures of its category and the daily values of the first one. */
public class ReportDataSource {

    public final List<ReportTabListModel.Tab> tabs = new ArrayList<>();
    public final List<TabDataModel.Point> points = new ArrayList<>();

    public ReportDataSource(ReportTabListModel tabList, TabDataModel tabData) {
        if (tabList != null && tabList.tabList != null) {
            tabs.addAll(tabList.tabList);
        }
        if (tabData != null && tabData.dataList != null) {
            points.addAll(tabData.dataList);
        }
    }
}
