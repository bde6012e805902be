package com.syvero.hotel.paylibrary;

/** The outcome of a payment started with PayHelper: 0 success, -1 failure, -2 cancelled; or the pay page closed. */
public interface PayListener {
    void onPayResult(int resultCode, String msg);

    void onPayClosed();
}
