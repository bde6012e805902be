/*
 * Lists the create-order page's discounts, one row each, with rows built in code by Holder.
 * onBindViewHolder fills a row and sets two click handlers. A tap on the remark opens its link. A
 * tap on the row either asks the listener to pick options, for a discount that has sub items, or
 * flips a plain discount's selection and reports it. The listener is read at click time, so a tap
 * does nothing until setListener has been called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.order.model.TextLink;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The discounts of the create-order page, one row each: the name (left text), the value (right
 * text) or why it can't be used, and the remark below, whose link opens. A row whose discount has
 * options (sub items: red envelopes, prepay cards) asks the listener to let the user pick them; a
 * plain discount is switched on or off in place and reported as changed.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.Holder> {

    /**
     * Implemented by the page: opening a remark's link, picking the options of a discount, and
     * reacting to a plain discount being switched.
     */
    public interface OnPromotionListener {
        void onOpenUrl(String url);

        void onPromotionClick(OrderVirtualPayResponse response);

        void onPromotionChanged(OrderVirtualPayResponse response, int position);
    }

    private final Context context;
    /**
     * The adapter's own copy of the discounts. clear and addAll change it without notifying the
     * RecyclerView, so the caller has to notify it afterwards.
     */
    private final List<OrderVirtualPayResponse> items = new ArrayList<>();
    private OnPromotionListener listener;

    public PromotionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnPromotionListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<OrderVirtualPayResponse> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final OrderVirtualPayResponse item = items.get(position);
        holder.name.setText(text(item.getLeftText()));
        // A discount that can't be used shows why instead of its value.
        holder.value.setText(item.isEnabled() ? text(item.getRightText()) : item.getDisableText());
        final TextLink remark = item.getLeftBottomRemarks();
        // The remark is shown only when it has text; its link is checked when it is tapped.
        holder.remark.setVisibility(remark != null && remark.text != null ? View.VISIBLE : View.GONE);
        holder.remark.setText(text(remark));
        holder.remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark with no link, or an empty one, does nothing when tapped.
                if (listener != null && remark != null && remark.navigateUrl != null && remark.navigateUrl.length() > 0) {
                    listener.onOpenUrl(remark.navigateUrl);
                }
            }
        });
        // A discount with sub items has no checkbox, because its choice is made through the
        // listener's picker.
        final boolean hasOptions = item.getSubItems() != null && !item.getSubItems().isEmpty();
        holder.check.setVisibility(hasOptions ? View.GONE : View.VISIBLE);
        holder.check.setChecked(item.isSelect());
        holder.itemView.setEnabled(item.isEnabled());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled rows and taps made before a listener is set are ignored.
                if (listener == null || !item.isEnabled()) {
                    return;
                }
                if (hasOptions) {
                    listener.onPromotionClick(item);
                } else {
                    // The discount's own select flag is flipped, and the row is redrawn before the
                    // listener hears of the change. The position is read from the holder at tap
                    // time, since the row may have moved since it was bound.
                    item.setSelect(!item.isSelect());
                    notifyItemChanged(holder.getAdapterPosition());
                    listener.onPromotionChanged(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A missing link or text shows as an empty string instead of null.
     */
    private static String text(TextLink link) {
        return link == null || link.text == null ? "" : link.text;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;
        final TextView remark;
        final CheckBox check;

        /**
         * The row is a vertical layout with its name, value and checkbox in one line and the
         * remark below them. The name takes all the width left over, so the value and checkbox
         * stay at the right. The top and bottom padding is half of the side padding.
         */
        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = DensityUtils.dip2px(context, 12);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            LinearLayout row = new LinearLayout(context);
            name = new TextView(context);
            name.setTextColor(0xFF333333);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            value = new TextView(context);
            value.setTextColor(0xFFFF6600);
            row.addView(value);
            check = new CheckBox(context);
            // The checkbox only shows the state. The row's click handler flips the selection, so
            // the checkbox must not take the tap itself.
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
            root.addView(row);
            remark = new TextView(context);
            remark.setTextColor(0xFF999999);
            root.addView(remark);
        }
    }
}
