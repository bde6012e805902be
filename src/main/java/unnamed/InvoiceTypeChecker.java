package unnamed;

import android.text.TextUtils;

import com.syvero.hotel.business.profile.model.DeliveryAddress;

/**
 * Which invoices a delivery address can take: a paper or special invoice needs a receiver, a
 * mobile and a postal address; an electronic invoice needs an e-mail.
 */
public class InvoiceTypeChecker {

    public static boolean isPaperOrSpecial(DeliveryAddress address) {
        return address != null && !TextUtils.isEmpty(address.receiver) && !TextUtils.isEmpty(address.mobile)
                && !TextUtils.isEmpty(address.address);
    }

    public static boolean isElectronic(DeliveryAddress address) {
        return address != null && !TextUtils.isEmpty(address.email);
    }
}
