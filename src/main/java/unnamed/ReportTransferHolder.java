/*
 * Builds the conversion tab as four text lines under the holder's root layout and fills them from
 * a HouseConversionModel given to updateData. Tapping the checked-out line asks the fragment to
 * show its tip. The lines start empty, so text appears only after the first matching updateData
 * call.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.merchantcenter.report.v.fragment.ReportHouseTransferFragment;

/** The conversion tab: the views, orders and checked-out orders (with their tip) and the rate. */
public class ReportTransferHolder extends ReportItemHolder<ReportHouseTransferFragment, ReportTransferMenu> {

    private final TextView views;
    private final TextView orders;
    private final TextView checkouts;
    private final TextView rate;

    public ReportTransferHolder(final ReportHouseTransferFragment fragment) {
        super(fragment);
        // Each addLine call appends one line to this layout, so the views, orders, checked-out and
        // rate lines appear in call order.
        LinearLayout lines = rootView;
        views = addLine(lines, "");
        orders = addLine(lines, "");
        checkouts = addLine(lines, "");
        checkouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showCheckoutTip();
            }
        });
        rate = addLine(lines, "");
    }

    @Override
    public void updateData(Object data) {
        // Any other payload, null included, leaves the lines as they were.
        if (!(data instanceof HouseConversionModel)) {
            return;
        }
        HouseConversionModel model = (HouseConversionModel) data;
        views.setText("浏览量：" + model.viewCount);
        orders.setText("预订订单：" + model.orderCount);
        checkouts.setText("离店订单：" + model.checkoutOrderCount + " (?)");
        // A null rate shows "--" rather than the string "null" that concatenation would give.
        rate.setText("转化率：" + (model.conversionRate == null ? "--" : model.conversionRate));
    }
}
