/*
 * Asks for the prices of several houses over one stay. requestPrices fills UnitsPriceParams with
 * the house ids and the check-in and check-out dates. It builds a RequestConfig with the app's
 * request headers and the GetUnitsPrice URL, and hands it the caller's callback. The answer is
 * read as UnitPricesResponse, whose content is a UnitPricesContent.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;
import java.util.List;

/**
 * Asks for the current prices of several houses for a stay (GetUnitsPrice); the callback gets the
 * UnitPricesContent.
 */
public class PriceRequestHelper {

    /**
     * The request's body: the shared request fields, plus a parameter object that holds the ids
     * and the dates.
     */
    static class UnitsPriceParams extends AbsSyveRoRequestParams {
        static final long serialVersionUID = -3176405718026447591L;
        public Parameter parameter = new Parameter();

        static class Parameter implements Serializable {
            static final long serialVersionUID = 4990672236718418271L;
            public List<Long> unitIds;
            public String checkInDate;
            public String checkOutDate;
        }

        @Override
        public EnumRequestType getEnumType() {
            // The request type decides the URL that requestPrices asks for, through
            // ApiHelper.getFunctionUrl.
            return EnumRequestType.GetUnitsPrice;
        }
    }

    /**
     * The dates are passed to the server as the caller's strings, without any check, and the id
     * list is used as given.
     */
    public static void requestPrices(Context context, List<Long> unitIds, String checkInDate, String checkOutDate,
                                     NetCallback callback) {
        UnitsPriceParams params = new UnitsPriceParams();
        params.parameter.unitIds = unitIds;
        params.parameter.checkInDate = checkInDate;
        params.parameter.checkOutDate = checkOutDate;
        new RequestConfig.Builder<UnitPricesResponse.UnitPricesContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(UnitPricesResponse.class)
                .create(context, callback);
    }
}
