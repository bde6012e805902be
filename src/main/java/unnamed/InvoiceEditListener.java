package unnamed;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

/** What the invoice forms report on each edit: the model as typed and whether it is complete. */
public interface InvoiceEditListener {
    void onInvoiceTitleBack(InvoiceTitleModel invoiceTitle, boolean isComplete);

    void onDeliveryReceiptAddressBack(DeliveryAddress deliveryAddress, boolean isComplete);

    void onSpecialInvoiceTitleBack(InvoiceTitleModel invoiceTitle, boolean isComplete);
}
