package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.SalesProduct;

/**
 * The stock panel of a sale house that cannot be booked yet or any more: its name, the discount,
 * the booking tip and whether it is sold out, over a dimmed screen; a tap closes it.
 */
public class InventoryPopHelper {
    protected final Context context;

    public InventoryPopHelper(Context context) {
        this.context = context;
    }

    /** The panel for the product; fromDetail asks for the short form of a detail page. */
    public PopupWindow createPopup(SalesProduct product, boolean fromDetail) {
        LinearLayout frame = new LinearLayout(context);
        frame.setGravity(Gravity.CENTER);
        frame.setBackgroundColor(0x99000000);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        panel.addView(line(product.unitName, "#333333"));
        if (!fromDetail && !TextUtils.isEmpty(product.discountTip)) {
            panel.addView(line(product.discountTip, "#FF7632"));
        }
        if (!TextUtils.isEmpty(product.bookingTip)) {
            panel.addView(line(product.bookingTip, "#666666"));
        }
        panel.addView(line(product.isSoldOut ? "已售罄" : "暂未开抢", "#999999"));
        frame.addView(panel, new LinearLayout.LayoutParams((int) (280 * context.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final PopupWindow window = new PopupWindow(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        return window;
    }

    public PopupWindow createPopView(SalesProduct product, boolean fromDetail) {
        return createPopup(product, fromDetail);
    }

    private TextView line(String text, String color) {
        TextView view = new TextView(context);
        view.setText(text == null ? "" : text);
        view.setTextColor(Color.parseColor(color));
        return view;
    }
}
