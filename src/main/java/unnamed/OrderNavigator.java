package unnamed;

import android.content.Intent;

import com.syvero.order.merchantorder.activity.MOrderDetailActivity;
import com.syvero.project.BaseFragment;

/** Opens the merchant order detail from an order list page, with the tab the order was listed under. */
public class OrderNavigator {

    public static void navigateToDetail(BaseFragment fragment, String orderId, String orderNo, int tabStatus) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MOrderDetailActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("orderNumber", orderNo);
        intent.putExtra(MOrderDetailActivity.INTENT_KEY_ORDER_DETAIL_tab_status, tabStatus);
        fragment.startActivity(intent);
    }
}
