/*
 * Adapts red-packet items into rows built in code, not inflated. Each row is a vertical
 * LinearLayout of four TextViews, made once and then reused through convertView. The row is
 * refilled for each position: a large amount line coloured by the item's state, then title,
 * validity and rules lines that collapse when empty. updateData replaces the inherited items list
 * wholesale and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.profile.mayi.redpackage.response.MayiRedPackageResponse.RedPacketItemInfo;

import java.util.List;
import java.util.Locale;

/**
 * The rows of the red-packet list: the amount, the title, the validity and the rules; a packet
 * that can no longer be used (state other than 0) is greyed.
 */
public class RedPackagesAdapter extends BaseListAdapter<RedPacketItemInfo> {

    public RedPackagesAdapter(Context context, List<RedPacketItemInfo> list) {
        super(context, list);
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public void updateData(List<RedPacketItemInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(30, 24, 30, 24);
            // Child order is fixed: 0 is the amount at 20sp, then 1 title, 2 validity and 3 rules
            // at 13sp. The getChildAt calls below rely on this order.
            for (int i = 0; i < 4; i++) {
                TextView text = new TextView(context);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 20 : 13);
                row.addView(text);
            }
        }
        RedPacketItemInfo item = items.get(position);
        int color = item.state == 0 ? Color.parseColor("#ff6600") : Color.parseColor("#999999");
        TextView amount = (TextView) row.getChildAt(0);
        // Formats the amount as whole yuan. For example, 12.5 shows as ¥13, because the formatter
        // rounds half up. Locale.US keeps the digits ASCII.
        amount.setText(String.format(Locale.US, "¥%.0f", item.amount));
        amount.setTextColor(color);
        setText((TextView) row.getChildAt(1), item.title);
        setText((TextView) row.getChildAt(2), item.validPeriod);
        setText((TextView) row.getChildAt(3), item.limitRules);
        return row;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
