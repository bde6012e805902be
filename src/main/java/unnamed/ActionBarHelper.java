package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * The floating bar above a sale list (the city grid and the filter row). The list gets a blank
 * header as tall as the bar; the screen shows the bar while that header is the top row and hides it
 * once the list scrolls on. With a single item the bar stays shown. The offset is the height of the
 * city rows; the filter row below them is 35dp.
 */
public class ActionBarHelper {
    private static final float FILTER_ROW_DP = 35.0F;

    private final Context context;
    private ListView listView;
    private View topBar;
    private int offset;
    private boolean singleItem;

    public ActionBarHelper(Context context) {
        this.context = context;
    }

    public ActionBarHelper setListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    public ActionBarHelper setTopView(View topView) {
        this.topBar = topView;
        return this;
    }

    public ActionBarHelper setTopBar(View topBar) {
        return setTopView(topBar);
    }

    public ActionBarHelper setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public ActionBarHelper build() {
        showTopBar(true, false);
        return this;
    }

    /** Height of the city rows above the filter row. */
    public int getTopBarHeight() {
        return offset;
    }

    /** Height of the whole bar: the city rows and the filter row. */
    public int getHeight() {
        return offset + DensityUtil.dip2px(context, FILTER_ROW_DP);
    }

    public void setVisible(boolean visible) {
        showTopBar(visible || singleItem, false);
    }

    public void setSingleItem(boolean singleItem) {
        this.singleItem = singleItem;
        if (singleItem) {
            showTopBar(true, false);
        }
    }

    public void showTopBar(boolean show, boolean animate) {
        if (topBar == null) {
            return;
        }
        if (animate) {
            topBar.animate().translationY(show ? 0 : -getTopBarHeight()).setDuration(200).start();
        } else {
            topBar.setTranslationY(show ? 0 : -getTopBarHeight());
        }
    }
}
