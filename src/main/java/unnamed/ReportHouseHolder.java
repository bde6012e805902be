/*
 * Builds the house report page in code: a date header row, a row of tab labels, and a frame that
 * hosts one child fragment per tab. updateData takes a ReportMenu. A different menu instance
 * rebuilds the labels and reselects the current tab, while the same instance again only pushes the
 * fragment's date model to the shown tab. select hides the previous tab's fragment and shows the
 * chosen one, adding it the first time. Each tab's fragment is found by the tag "report_tab_" plus
 * its index in the parent fragment's child fragment manager. current ties these steps together by
 * naming the shown tab.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.libs.view.base.StatusFragment;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.v.fragment.BaseReportHouseFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseLineFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseTransferFragment;

/**
 * The house report page: the date header (the range, with the ranges before and after it), a row
 * of the menu's tabs and the shown tab's page. Each tab's page is made once and hidden while
 * another tab shows; the shown one gets the page's range whenever the menu is shown again.
 */
public class ReportHouseHolder extends ReportItemHolder<ReportHouseFragment, ReportMenu> {

    private final DateHeader dateHeader;
    private final LinearLayout tabRow;
    private final FrameLayout container;
    private ReportMenu menu;
    /**
     * Holds -1 until the first select. Its tag matches no fragment, so nothing is hidden on that
     * first call.
     */
    private int current = -1;

    public ReportHouseHolder(ReportHouseFragment fragment) {
        super(fragment);
        dateHeader = new DateHeader();
        tabRow = new LinearLayout(getContext());
        rootView.addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(getContext());
        // The container needs an id because fragment transactions add pages into it by view id.
        container.setId(View.generateViewId());
        rootView.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public DateHeader getDateHeader() {
        return dateHeader;
    }

    @Override
    public void updateData(Object data) {
        if (!(data instanceof ReportMenu)) {
            return;
        }
        // Compares by identity, so passing the same menu object again skips the rebuild and only
        // updates the shown tab's range.
        if (menu != data) {
            menu = (ReportMenu) data;
            tabRow.removeAllViews();
            for (final ReportMenu.Item item : menu.getItems()) {
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                // Converts 10dp to pixels; for example, 30px at density 3.
                int padding = (int) (10 * getContext().getResources().getDisplayMetrics().density);
                tab.setPadding(padding, padding, padding, padding);
                tab.setText(item.getName());
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(item.getIndex());
                    }
                });
                tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // After a rebuild, the previously shown index is kept, or tab 0 is used on the first
            // load.
            select(current < 0 ? 0 : current);
            return;
        }
        // Same menu again: the shown tab is given the parent fragment's current date model.
        BaseReportHouseFragment shown = shownTab();
        if (shown != null) {
            shown.setDateModel(fragment.getDateModel());
        }
    }

    private BaseReportHouseFragment shownTab() {
        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("report_tab_" + current);
        return shown instanceof BaseReportHouseFragment ? (BaseReportHouseFragment) shown : null;
    }

    /** Shows the tab of the given index, making its page the first time. */
    public void select(int index) {
        // Calls before a menu exists or with an out-of-range index do nothing, which keeps current
        // a valid index.
        if (menu == null || index < 0 || index >= menu.getItems().size()) {
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment old = manager.findFragmentByTag("report_tab_" + current);
        // Reselecting the shown tab must not hide it.
        if (old != null && current != index) {
            transaction.hide(old);
        }
        Fragment page = manager.findFragmentByTag("report_tab_" + index);
        if (page == null) {
            ReportMenu.Item item = menu.getItems().get(index);
            // The page class follows the item's type: a ReportTransferMenu item gets the transfer
            // page and any other item gets the line page. The item itself is passed in under
            // ARG_ITEM.
            page = item instanceof ReportTransferMenu ? new ReportHouseTransferFragment() : new ReportHouseLineFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(StatusFragment.ARG_ITEM, item);
            page.setArguments(arguments);
            transaction.add(container.getId(), page, "report_tab_" + index);
        } else {
            transaction.show(page);
        }
        // current is updated before the highlight loop and the commit, so both use the new tab.
        current = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setBackgroundColor(i == index ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        }
        // Allowing state loss lets a tap that arrives after the host's state is saved still switch
        // tabs.
        transaction.commitAllowingStateLoss();
    }

    /** The range the report shows, with buttons to the range before and the one after it. */
    public class DateHeader {
        private final TextView range;

        DateHeader() {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView before = addLine(row, "‹ 上一段");
            range = new TextView(getContext());
            range.setGravity(Gravity.CENTER);
            row.addView(range, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView after = addLine(row, "下一段 ›");
            before.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous and next buttons hand changeDate the date model shifted by -1
                    // or 1. setDate below only updates the shown text.
                    fragment.changeDate(fragment.getDateModel().shift(-1));
                }
            });
            after.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.changeDate(fragment.getDateModel().shift(1));
                }
            });
            rootView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setDate(ReportDateModel date) {
            range.setText(date.getStartDate() + " ~ " + date.getEndDate());
        }
    }
}
