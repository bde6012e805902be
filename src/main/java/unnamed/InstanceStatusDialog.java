package unnamed;

import com.syvero.pms.dialogfragment.OrderStatusDialogFragment;

import java.util.ArrayList;

/**
 * The actions on an order's room of the room-status board (view, check in / out, cancel ...):
 * OrderStatusDialogFragment under the name the board uses.
 */
public class InstanceStatusDialog extends OrderStatusDialogFragment {

    public interface Listener extends OrderStatusDialogFragment.StatusChangeListener {
        void onChanged();

        @Override
        default void onStatusChanged() {
            onChanged();
        }
    }

    public static InstanceStatusDialog create(long orderId, long orderUnitInstanceId, int orderStatus, ArrayList<String> lockUnitIds) {
        InstanceStatusDialog dialog = new InstanceStatusDialog();
        dialog.setArguments(OrderStatusDialogFragment.newInstance(orderId, orderUnitInstanceId, orderStatus, lockUnitIds).getArguments());
        return dialog;
    }
}
