/*
 * Single-method callback contract that hands a PaymentResult object to its implementer.
 */
package pay.launch;

import com.syvero.hotel.paylibrary.model.PaymentResult;

public interface PayResultListener {
    void onPayResult(PaymentResult result);
}
