package com.raltalia.android.shortrent.pages.order.refund;

/**
 * The refund request for an order whose refund info carries a refund detail. It takes the same
 * extras as ConsultRefundActivity ("orderId", "getRefundInfo") and asks for the refund on the same
 * page; the order detail starts it under its own request code.
 */
public class NewConsultRefundActivity extends ConsultRefundActivity {
}
