package unnamed;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

import java.util.List;

/**
 * The accurate invoice type of a title and a delivery address: 1 paper, 2 electronic, 3 special,
 * 0 when the two don't make a usable invoice.
 */
public class InvoiceHelper {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_PAPER = 1;
    public static final int TYPE_ELECTRONIC = 2;
    public static final int TYPE_SPECIAL = 3;

    /**
     * A special title needs a postal address. Otherwise the wanted type (accurateType) is kept when
     * the address fits it; with no wanted type, a postal address means paper and an e-mail means
     * electronic.
     */
    public static int getInvoiceType(int accurateType, InvoiceTitleModel title, DeliveryAddress address) {
        if (title == null || address == null) {
            return TYPE_NONE;
        }
        boolean paper = InvoiceTypeChecker.isPaperOrSpecial(address);
        boolean electronic = InvoiceTypeChecker.isElectronic(address);
        if (title.getInvoiceType() == InvoiceTitleListModel.INVOICE_TYPE_SPECIAL) {
            return paper ? TYPE_SPECIAL : TYPE_NONE;
        }
        if (accurateType == TYPE_PAPER) {
            return paper ? TYPE_PAPER : TYPE_NONE;
        }
        if (accurateType == TYPE_ELECTRONIC) {
            return electronic ? TYPE_ELECTRONIC : TYPE_NONE;
        }
        if (paper) {
            return TYPE_PAPER;
        }
        return electronic ? TYPE_ELECTRONIC : TYPE_NONE;
    }

    public static String getInvoiceTypeName(int type) {
        switch (type) {
            case TYPE_PAPER:
                return "纸质发票";
            case TYPE_ELECTRONIC:
                return "电子发票";
            case TYPE_SPECIAL:
                return "专用发票";
            default:
                return "";
        }
    }

    /** The first address that can take an invoice of the title's kind, or null. */
    public static DeliveryAddress matchDeliveryAddress(InvoiceTitleModel title, List<DeliveryAddress> addresses) {
        if (title != null && title.getInvoiceType() == InvoiceTitleListModel.INVOICE_TYPE_SPECIAL) {
            return pickDeliveryAddress(TYPE_SPECIAL, addresses);
        }
        DeliveryAddress found = pickDeliveryAddress(TYPE_PAPER, addresses);
        return found != null ? found : pickDeliveryAddress(TYPE_ELECTRONIC, addresses);
    }

    /** The first address that fits the accurate type (electronic: an e-mail; else a postal address). */
    public static DeliveryAddress pickDeliveryAddress(int accurateType, List<DeliveryAddress> addresses) {
        if (addresses == null) {
            return null;
        }
        for (DeliveryAddress address : addresses) {
            if (accurateType == TYPE_ELECTRONIC ? InvoiceTypeChecker.isElectronic(address)
                    : InvoiceTypeChecker.isPaperOrSpecial(address)) {
                return address;
            }
        }
        return null;
    }
}
