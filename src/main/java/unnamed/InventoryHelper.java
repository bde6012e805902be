package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

import com.syvero.hotel.business.sale.model.SalesProduct;

/**
 * The stock panel of a sale house under the name the sale channel uses; see InventoryPopHelper.
 */
public class InventoryHelper extends InventoryPopHelper {

    public InventoryHelper(Context context) {
        super(context);
    }

    public PopupWindow createPopupWindow(SalesProduct product, boolean fromDetail) {
        return createPopup(product, fromDetail);
    }
}
