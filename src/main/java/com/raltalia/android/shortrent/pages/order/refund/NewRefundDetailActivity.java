package com.raltalia.android.shortrent.pages.order.refund;

/**
 * The refund progress of an order whose refund detail button is in state 1. It takes the same
 * "orderId" extra as RefundDetailActivity and shows the progress on the same page.
 */
public class NewRefundDetailActivity extends RefundDetailActivity {
}
