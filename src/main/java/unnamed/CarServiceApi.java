/*
 * Requests the pick-up car price for a flight and a stay. It builds the price parameter from the
 * flight and the check-in and check-out dates, then configures a request whose headers come from
 * the context and whose tag and URL both derive from the parameter's enum type, and hands it to
 * the caller's callback.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.common.net.request.GetCarServicePriceParameter;
import com.syvero.hotel.common.net.response.GetCarServicePriceResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.util.Date;

/** The price of the pick-up car for a flight and the stay's dates (getcarserviceprice: CarServicePriceData). */
public class CarServiceApi {

    public static void requestPrice(Context context, FlightForCarServiceData flightData, Date checkIn, Date checkOut,
                                    NetCallback callback) {
        GetCarServicePriceParameter params = new GetCarServicePriceParameter();
        params.parameter.setData(flightData, checkIn, checkOut);
        // The answer is parsed as GetCarServicePriceResponse. The tag is the same enum type the
        // URL is resolved from, so every price request carries the same tag.
        new RequestConfig.Builder<>()
                .addHeader(common.RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(new TypeToken<GetCarServicePriceResponse>() {
                }.getType())
                .setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }
}
