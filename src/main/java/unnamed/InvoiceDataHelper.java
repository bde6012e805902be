/*
 * Both calls go straight to InvoiceHelper, so this screen uses the same type and address rules as
 * InvoiceHelper.
 */
package unnamed;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

import java.util.List;

/** The fill-invoice screen's name for InvoiceHelper's type rules. */
public class InvoiceDataHelper {

    public static int getInvoiceType(int accurateType, InvoiceTitleModel title, DeliveryAddress address) {
        return InvoiceHelper.getInvoiceType(accurateType, title, address);
    }

    /**
     * Gives null when the list is null or when no address fits the type.
     */
    public static DeliveryAddress pickDeliveryAddress(int accurateType, List<DeliveryAddress> addresses) {
        return InvoiceHelper.pickDeliveryAddress(accurateType, addresses);
    }
}
