/*
 * Drives the seckill block. setData turns each seckill group into a tab, takes the tab's state
 * from the group's remaining seconds, and checks the first tab. A tab change, new data or a login
 * change rebuilds the product rows of the checked group from scratch. A row tap goes to the
 * listener: sign in when the user is not signed in, show stock when the round has not started, and
 * open the product otherwise. onDestroy drops the listener, so later taps do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesSecKillModule;
import com.syvero.hotel.business.sale.model.SecKillItem;
import com.syvero.hotel.business.sale.widget.SecKillTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seckill block of the sale channel: a tab per seckill round and the houses of the chosen
 * round. A house opens its detail; a round that has not started shows its stock; a guest who is
 * not signed in is asked to sign in first.
 */
public class SecKillController {

    public interface OnSecKillControllerListener {
        void onPullToRefresh();

        /**
         * Asked only when the user is signed in and the checked round is NOT_START.
         */
        void onShowInventory(SalesProduct product);

        void onProductClick(SalesProduct product);

        /**
         * Asked instead of the other product callbacks whenever the user is not signed in at tap
         * time.
         */
        void onLoginRequired(SalesProduct product);
    }

    private final Context context;
    private final SecKillTabView tabs;
    private final LinearLayout products;
    /**
     * Holds its own copy of the last data, so later changes to the caller's list do not touch the
     * shown rows.
     */
    private final List<SalesSecKillModule.SecKillGroup> groups = new ArrayList<>();
    private OnSecKillControllerListener listener;
    /**
     * Index of the checked tab in groups; showProducts draws nothing for a value outside the list.
     */
    private int checked;

    public SecKillController(Fragment owner, View container) {
        this.context = container.getContext();
        // Both views are looked up in the container, so it must hold seckill_tabs and
        // seckill_products.
        tabs = (SecKillTabView) container.findViewById(R.id.seckill_tabs);
        products = (LinearLayout) container.findViewById(R.id.seckill_products);
        tabs.setOnTabChangeListener(new SecKillTabView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int lastCheckedTab, int checkedTab) {
                checked = checkedTab;
                showProducts();
            }
        });
    }

    public void setListener(OnSecKillControllerListener listener) {
        this.listener = listener;
    }

    public void setData(List<SalesSecKillModule.SecKillGroup> data) {
        groups.clear();
        // A null list leaves no tabs and no products.
        if (data != null) {
            groups.addAll(data);
        }
        List<SecKillItem> items = new ArrayList<>();
        for (SalesSecKillModule.SecKillGroup group : groups) {
            items.add(new SecKillItem(group.displayTime, stateOf(group)));
        }
        tabs.setTabs(items);
        // Goes back to the first round on every new data set, even when the previously checked tab
        // still exists.
        checked = 0;
        if (!items.isEmpty()) {
            tabs.setTabChecked(0);
        }
        showProducts();
    }

    private static EnumSecKillState stateOf(SalesSecKillModule.SecKillGroup group) {
        // No time limit gives UNDEFINE. Otherwise a round is NOT_START while start seconds remain,
        // STARTED while end seconds remain, and HAVE_DONE after that. Start 0 and end 120 gives
        // STARTED; start 30 gives NOT_START whatever the end.
        if (group.timeLimit == null) {
            return EnumSecKillState.UNDEFINE;
        }
        if (group.timeLimit.startRemainSeconds > 0) {
            return EnumSecKillState.NOT_START;
        }
        return group.timeLimit.endRemainSeconds > 0 ? EnumSecKillState.STARTED : EnumSecKillState.HAVE_DONE;
    }

    private void showProducts() {
        // Old rows are dropped first so that a rebuild does not stack rows from several rounds.
        products.removeAllViews();
        if (checked < 0 || checked >= groups.size() || groups.get(checked).products == null) {
            return;
        }
        // Worked out once per rebuild from the seconds in the data. A round that starts while
        // shown keeps routing taps to stock until the next rebuild.
        final boolean notStarted = stateOf(groups.get(checked)) == EnumSecKillState.NOT_START;
        for (final SalesProduct product : groups.get(checked).products) {
            View row = productRow(context, product);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // Sign-in is checked at tap time, so signing in after the rows were built
                    // counts.
                    if (!SyveRoApplication.getInstance().isLogin()) {
                        listener.onLoginRequired(product);
                    } else if (notStarted) {
                        listener.onShowInventory(product);
                    } else {
                        listener.onProductClick(product);
                    }
                }
            });
            products.addView(row);
        }
    }

    /** A sale house as the sale lists show it: name, summary, price and tip. */
    static View productRow(Context context, SalesProduct product) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 times the screen density, used in full on the sides and halved on top and bottom.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView name = new TextView(context);
        name.setTextColor(Color.parseColor("#333333"));
        name.setText(product.unitName);
        row.addView(name);
        if (!TextUtils.isEmpty(product.summary)) {
            TextView summary = new TextView(context);
            summary.setTextColor(Color.parseColor("#999999"));
            summary.setText(product.summary);
            row.addView(summary);
        }
        TextView price = new TextView(context);
        price.setTextColor(Color.parseColor("#FF7632"));
        // A null price or display price leaves the text empty. Sold out appends the sold-out text
        // and the tip is then left out.
        String text = product.price == null || product.price.displayPrice == null ? "" : product.price.displayPrice;
        if (product.isSoldOut) {
            text += " 已售罄";
        } else if (!TextUtils.isEmpty(product.productTip)) {
            text += " " + product.productTip;
        }
        price.setText(text);
        row.addView(price);
        return row;
    }

    /** The user signed in or out: the rounds show again. */
    public void onLoginStateChanged() {
        showProducts();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Later taps find a null listener and return.
        listener = null;
    }
}
