package payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.hotel.business.pay.PayOnlineActivity;

/**
 * The route "impayment" (syvero://impayment?orderId=...), by which a chat has its order paid: the
 * cashier (PayOnlineActivity) loads the order by its id (its extra "orderid", an int) and pays it.
 */
public class PaymentRoutes {

    public static void openPayment(Context context, Bundle bundle) {
        long orderId = bundle == null ? 0 : bundle.getLong("orderId", 0);
        if (orderId <= 0) {
            return;
        }
        Intent intent = new Intent(context, PayOnlineActivity.class);
        intent.putExtra("orderid", (int) orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
