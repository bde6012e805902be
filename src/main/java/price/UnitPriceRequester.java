package price;

import android.content.Context;

import com.syvero.base.net.NetCallback;

import java.util.List;

import unnamed.PriceRequestHelper;

/**
 * Asks for the current prices of several houses for a stay, as the article pages call it: see
 * unnamed.PriceRequestHelper (GetUnitsPrice); the callback gets the UnitPricesContent.
 */
public class UnitPriceRequester {

    public static void requestUnitPrices(Context context, List<Long> unitIds, String checkIn, String checkOut,
                                         NetCallback callback) {
        PriceRequestHelper.requestPrices(context, unitIds, checkIn, checkOut, callback);
    }
}
