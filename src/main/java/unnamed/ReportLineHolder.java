/*
 * Renders a ReportDataSource as plain text lines: one per figure of the category, then one per
 * daily point, with "--" for a missing value. Each update clears both sections first. An empty
 * figure list adds a single no-data line.
 */
package unnamed;

import android.widget.LinearLayout;

import com.syvero.merchantcenter.report.v.fragment.ReportHouseLineFragment;

/** A line tab: a line per figure of the category (name and value), then the first one's daily values. */
public class ReportLineHolder extends ReportItemHolder<ReportHouseLineFragment, ReportLineMenu> {

    private final LinearLayout figures;
    private final LinearLayout days;

    public ReportLineHolder(ReportHouseLineFragment fragment) {
        super(fragment);
        figures = new LinearLayout(getContext());
        figures.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(figures);
        days = new LinearLayout(getContext());
        days.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(days);
    }

    @Override
    public void updateData(Object data) {
        // Other data types are ignored, and the previous lines stay on screen.
        if (!(data instanceof ReportDataSource)) {
            return;
        }
        ReportDataSource source = (ReportDataSource) data;
        figures.removeAllViews();
        days.removeAllViews();
        for (ReportTabListModel.Tab tab : source.tabs) {
            addLine(figures, tab.tabName + "：" + (tab.value == null ? "--" : tab.value));
        }
        for (TabDataModel.Point point : source.points) {
            addLine(days, point.date + "  " + (point.value == null ? "--" : point.value));
        }
        // Only the figures list decides whether the no-data line appears; any daily points are
        // still listed in their own section.
        if (source.tabs.isEmpty()) {
            addLine(figures, "暂无数据");
        }
    }
}
