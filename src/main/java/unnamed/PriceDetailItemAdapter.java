/*
 * Shows an order's price as one row per cost group. The first line of each row has the group's
 * name and total. The second line lists each cost on its own line, followed by the group's remark.
 * setItems swaps the list and onBindViewHolder builds the two texts from it.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.business.order.model.response.OrderCostDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailItemResponse;

import java.util.ArrayList;
import java.util.List;

/** The groups of an order's price: the group's name and total, then its lines with their amounts. */
public class PriceDetailItemAdapter extends RecyclerView.Adapter<PriceDetailItemAdapter.Holder> {

    private final Context context;
    /**
     * This is never null, since setItems turns null into an empty list and getItemCount relies on
     * that.
     */
    private List<OrderPriceDetailItemResponse> items = new ArrayList<>();

    public PriceDetailItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is replaced without notifying the RecyclerView, so the caller has to notify it for
     * the rows to redraw.
     */
    public void setItems(List<OrderPriceDetailItemResponse> items) {
        this.items = items != null ? items : new ArrayList<OrderPriceDetailItemResponse>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's two-line item layout gives the name and the lines as its text1 and text2.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderPriceDetailItemResponse item = items.get(position);
        holder.name.setText(item.getCostSummaryName() + "  ¥" + JsonUtils.formatAmount(item.getTotalAmount()));
        StringBuilder lines = new StringBuilder();
        if (item.getCostItems() != null) {
            for (OrderCostDetailResponse cost : item.getCostItems()) {
                // A newline goes in front of every cost but the first. For example, two costs and
                // a remark come out as three lines.
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(cost.getCostName()).append("  ¥").append(JsonUtils.formatAmount(cost.getAmount()));
            }
        }
        // An empty remark is skipped. When there are no cost lines, the remark is the first line
        // and needs no newline before it.
        if (item.getRemark() != null && item.getRemark().length() > 0) {
            lines.append(lines.length() > 0 ? "\n" : "").append(item.getRemark());
        }
        holder.lines.setText(lines);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView lines;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            lines = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
