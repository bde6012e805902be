package unnamed;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.model.NewOrderModel;

import java.util.List;

/** The orders of an order list tab: the house, the stay's dates and the order's status. */
public class NewOrderListAdapter extends PagedListAdapter<NewOrderModel> {

    public NewOrderListAdapter(Fragment fragment, int statusFrom, List<NewOrderModel> orders) {
        super(fragment, statusFrom, orders);
    }

    @Override
    protected String[] lines(NewOrderModel order) {
        return linesOf(order);
    }

    /** An order's lines in a list: the house, the stay's dates and the order's status. */
    static String[] linesOf(NewOrderModel order) {
        return new String[]{order.getUnitName(), order.getCheckInDate() + " 至 " + order.getCheckOutDate(),
                order.getOrderStatusName()};
    }
}
