/*
 * Rows are horizontal LinearLayouts built in code and kept in rows, so a scroll of the tab
 * RecyclerView can shift every row at once. Each bind sizes a row's cells to viewModel.instances
 * and looks up the order and inventory for each instanceId and date in the view model. Picks live
 * in three maps of that view model, and every change goes through changed(), which redraws and
 * hands the model to the listener. Cells take itemWidth when they are bound, so set it before
 * setData.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.pms.model.PMSInventory;
import com.syvero.pms.model.PMSOrderUnitInstance;
import com.syvero.pms.model.PMSUnitInstance;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The cells of the room-status board: one row a day, one cell a room (as wide as the room's tab,
 * and moved sideways with the tab row). A cell shows the guest of the order staying that night, or
 * the day's price of a free room, or "关房" for a closed one. Taps:
 * <ul>
 * <li>an order's cell opens the order's actions (outside edit and select mode);</li>
 * <li>in edit mode, a free cell is picked to be opened (closed now) or closed (open now);</li>
 * <li>otherwise a free open cell is picked for a new order (select mode).</li>
 * </ul>
 * Each pick goes to the listener with the view model.
 */
public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onInstanceClick comes only from a cell holding an order, outside edit and select mode;
     * onSelectionChanged follows every pick and every mode change, with the same model object the
     * adapter changes in place.
     */
    public interface Listener {
        void onInstanceClick(PMSOrderUnitInstance instance);

        void onSelectionChanged(RoomStatusViewModel viewModel);
    }

    /**
     * An order whose status is neither check-in nor check-out gets the booking colour; the picked
     * colour overrides all the others.
     */
    static final int COLOR_BOOKING = Color.parseColor("#BBDEFB");
    static final int COLOR_CHECK_IN = Color.parseColor("#C8E6C9");
    static final int COLOR_CHECK_OUT = Color.parseColor("#E0E0E0");
    static final int COLOR_CLOSED = Color.parseColor("#9E9E9E");
    static final int COLOR_PICKED = Color.parseColor("#FFB74D");

    private final Context context;
    /**
     * Every row ever created stays here, so a scroll also moves rows that are off screen or
     * waiting to be recycled.
     */
    private final List<LinearLayout> rows = new ArrayList<>();
    private Listener listener;
    private int itemWidth;
    /**
     * Running sideways offset summed from the tabs' dx; it is applied on each scroll and again on
     * each bind.
     */
    private int offsetX;
    private List<Date> dates = new ArrayList<>();
    private RoomStatusViewModel viewModel = new RoomStatusViewModel();

    public StatusAdapter(Context context, RecyclerView tabs) {
        this.context = context;
        tabs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Clamped at zero: with offsetX 30 and dx -50 it becomes 0, not -20. There is no
                // upper bound.
                offsetX = Math.max(0, offsetX + dx);
                for (LinearLayout row : rows) {
                    row.scrollTo(offsetX, 0);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setData(List<Date> dates, List<String> labels, RoomStatusViewModel viewModel) {
        // The model is kept by reference, so later picks change the caller's object.
        this.dates = dates;
        this.viewModel = viewModel;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // The three pick maps are emptied before the mode switch so picks never carry from one
        // mode into the other.
        viewModel.selectedInstanceDates.clear();
        viewModel.openInstances.clear();
        viewModel.closeInstances.clear();
        viewModel.setEditMode(editMode);
        changed();
    }

    /** Drops what was picked and leaves edit mode. */
    public void cancelSelection() {
        setEditMode(false);
    }

    /** Drops what was picked; edit mode stays. */
    public void clearSelection() {
        // Passes the current mode back in, so only the clearing and the notify take effect.
        setEditMode(viewModel.isEditMode());
    }

    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(viewModel);
        }
    }

    void onCellClick(PMSUnitInstance instance, Date date) {
        PMSOrderUnitInstance order = viewModel.getOrder(instance.instanceId, date);
        PMSInventory inventory = viewModel.getInventory(instance.instanceId, date);
        // Orders are checked first, so a cell with an order is never picked, even in edit mode.
        if (order != null) {
            if (!viewModel.isEditMode() && !viewModel.isSelectMode() && listener != null) {
                listener.onInstanceClick(order);
            }
        } else if (inventory == null) {
            // the day is not loaded yet
        } else if (viewModel.isEditMode()) {
            // In edit mode a closed cell goes to openInstances and an open one to closeInstances;
            // outside edit mode a closed cell ignores the tap.
            if (inventory.status == PMSInventory.STATUS_CLOSED) {
                RoomStatusViewModel.toggle(viewModel.openInstances, instance.instanceId, date);
            } else {
                RoomStatusViewModel.toggle(viewModel.closeInstances, instance.instanceId, date);
            }
            changed();
        } else if (inventory.status != PMSInventory.STATUS_CLOSED) {
            RoomStatusViewModel.toggle(viewModel.selectedInstanceDates, instance.instanceId, date);
            changed();
        }
    }

    private static boolean picked(java.util.Map<Long, List<Date>> map, long id, Date date) {
        List<Date> list = map.get(id);
        // A missing list means nothing is picked for that instance.
        return list != null && list.contains(date);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Uses the same ROW_HEIGHT_DP constant as DateAdapter, converted to pixels.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(DateAdapter.ROW_HEIGHT_DP)));
        rows.add(row);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        final Date date = dates.get(position);
        List<PMSUnitInstance> instances = viewModel.instances;
        // Trims or appends cells so a recycled row has exactly one per instance; for example, 5
        // cells and 3 instances drops the last 2.
        while (row.getChildCount() > instances.size()) {
            row.removeViewAt(row.getChildCount() - 1);
        }
        while (row.getChildCount() < instances.size()) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(12);
            cell.setSingleLine();
            row.addView(cell);
        }
        for (int i = 0; i < instances.size(); i++) {
            final PMSUnitInstance instance = instances.get(i);
            TextView cell = (TextView) row.getChildAt(i);
            // Reset on every bind so a change of itemWidth reaches recycled cells too.
            cell.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            bindCell(cell, instance, date);
            // Rebuilt on each bind to capture this bind's instance and date; a recycled cell
            // keeping its old listener would report the wrong day.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(instance, date);
                }
            });
        }
        // A newly bound or recycled row takes the current offset so it lines up with the tabs.
        row.scrollTo(offsetX, 0);
    }

    private void bindCell(TextView cell, PMSUnitInstance instance, Date date) {
        PMSOrderUnitInstance order = viewModel.getOrder(instance.instanceId, date);
        PMSInventory inventory = viewModel.getInventory(instance.instanceId, date);
        String text = "";
        int color = Color.WHITE;
        // The order wins over the inventory; with neither, the day is not loaded and the cell
        // stays blank and white.
        if (order != null) {
            text = order.guestName;
            color = order.status == PMSOrderUnitInstance.STATUS_CHECK_IN ? COLOR_CHECK_IN
                    : order.status == PMSOrderUnitInstance.STATUS_CHECK_OUT ? COLOR_CHECK_OUT : COLOR_BOOKING;
        } else if (inventory != null) {
            if (inventory.status == PMSInventory.STATUS_CLOSED) {
                text = "关房";
                color = COLOR_CLOSED;
            } else {
                text = AmountFormatter.format(inventory.price);
            }
        }
        long id = instance.instanceId;
        // A pick in any of the three maps overrides the order, price or closed colour.
        if (picked(viewModel.selectedInstanceDates, id, date) || picked(viewModel.openInstances, id, date)
                || picked(viewModel.closeInstances, id, date)) {
            color = COLOR_PICKED;
        }
        cell.setText(text);
        cell.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        // One row per date.
        return dates.size();
    }
}
