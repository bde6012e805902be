/*
 * Each request method fills a new params object and hands it to send, which builds a RequestConfig
 * whose URL comes from ApiHelper for the params' enum type and whose tag is the API name. On
 * success, the Answer made for that call casts the result to the content type its view method
 * takes. The view field is the shared state: attachView sets it, detachView clears it, and every
 * callback checks it first, so replies arriving after detachView are dropped.
 * loadRealNameIdentifyInfo bypasses send: its URL is built from the CLIENT host, and its failure
 * goes to its own view method, not handleNetError.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.GuestsParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderCalculateOrderPriceParams;
import com.syvero.hotel.business.order.model.request.OrderCreateParams;
import com.syvero.hotel.business.order.model.request.OrderFormRequestParams;
import com.syvero.hotel.business.order.model.request.OrderInvoiceInfoParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.SecurityCheckParams;
import com.syvero.hotel.business.order.model.response.OrderCalculateOrderPriceResponse;
import com.syvero.hotel.business.order.model.response.OrderCalendarResponse;
import com.syvero.hotel.business.order.model.response.OrderCreateResponse;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.order.model.response.OrderFromResponse;
import com.syvero.hotel.business.order.model.response.OrderProductInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.request.InvoiceCheckForBookingParams;
import com.syvero.hotel.business.receipt.response.InvoiceCheckForBookingDataResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.CalendarRequestParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.InvoiceParamInfo;
import com.syvero.project.config.HostUrlConfig;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The requests of the create-order page: the order form, the price of the chosen dates and extras,
 * the house calendar, the booking-time invoice check, the user's real-name state and the order
 * itself. Each answer goes to the attached view on the main thread; an error goes to
 * handleNetError with the API name of the request (REQUEST_ORDER_FORM, REQUEST_CREATE_ORDER ...).
 * After detachView nothing reaches the view.
 */
public class CreateOrderPresenter {

    /**
     * These values are both the request tags and the api names passed to handleNetError, so a view
     * can compare against them to tell which call failed. REQUEST_REAL_NAME_IDENTIFY_INFO is also
     * the last segment of its URL.
     */
    public static final String REQUEST_ORDER_FORM = "GetOrderForm";
    public static final String REQUEST_CALCULATE_PRICE = "CalulateOrderPrice";
    public static final String REQUEST_CALENDAR = "GetUnitCalendar";
    public static final String REQUEST_INVOICE_CHECK = "getinvoice";
    public static final String REQUEST_CREATE_ORDER = "createorder";
    public static final String REQUEST_REAL_NAME_IDENTIFY_INFO = "getRealNameIdentifyInfo";

    /**
     * Each success method receives the network result cast to the named content class, so a result
     * of another class fails in the cast inside the matching Answer.
     */
    public interface CreateOrderView {
        void handleOrderForm(OrderFromResponse.OrderFromContent orderFromContent);

        void handleCalculateOrderPrice(OrderCalculateOrderPriceResponse.OrderCalculateOrderPriceContent response);

        void handleCalendar(OrderCalendarResponse.CalendarContent calendarContent);

        void handleCreateOrder(OrderCreateResponse.OrderCreateContent response);

        void handleInvoiceCheck(InvoiceCheckForBookingDataModel invoiceModel);

        void handleNetError(String url, TJError error);

        void getRealnameIdentifyInfoSucceed(RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel realNameIdentifyInfoModel);

        void getRealnameIdentifyInfoFailed(TJError tjError);
    }

    private final Context context;
    /**
     * Null before attachView and after detachView; each callback reads it before calling anything
     * on the view.
     */
    private CreateOrderView view;

    public CreateOrderPresenter(Context context) {
        this.context = context;
    }

    public void attachView(CreateOrderView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** Nothing to load before the page asks for its form. */
    public void start() {
    }

    /**
     * The arguments are stored on the request as given, nulls included. The form comes back
     * through handleOrderForm, and a failure reaches handleNetError with REQUEST_ORDER_FORM.
     */
    public void loadOrderForm(BookingInfoParams bookingInfo, HouseProductInfoParams houseProductInfo,
                              OrderInvoiceInfoParams invoiceInfo, List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems) {
        OrderFormRequestParams params = new OrderFormRequestParams();
        params.parameter.bookingInfo = bookingInfo;
        params.parameter.houseProductInfo = houseProductInfo;
        params.parameter.invoiceInfo = invoiceInfo;
        params.parameter.tyingGoodsBookingItems = tyingGoodsBookingItems;
        // The anonymous TypeToken subclass keeps the generic response type at runtime, so the net
        // layer knows which class to read the reply into.
        send(params, new TypeToken<OrderFromResponse>() {
        }.getType(), REQUEST_ORDER_FORM, new Answer() {
            @Override
            void deliver(Object content) {
                view.handleOrderForm((OrderFromResponse.OrderFromContent) content);
            }
        });
    }

    /**
     * No price is worked out here: the booking, deposit, product, promotion, invoice and extra
     * goods all go to the server, and its result reaches handleCalculateOrderPrice.
     */
    public void calculateOrderPrice(BookingInfoParams bookingInfo, OrderDepositResponse deposit, OrderInvoiceInfoParams invoiceInfo,
                                    OrderProductInfoResponse productInfo, OrderPromotionResponse promotion,
                                    List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems) {
        OrderCalculateOrderPriceParams params = new OrderCalculateOrderPriceParams();
        params.parameter.bookingInfo = bookingInfo;
        params.parameter.deposit = deposit;
        params.parameter.invoiceInfo = invoiceInfo;
        params.parameter.productInfo = productInfo;
        params.parameter.promotion = promotion;
        params.parameter.tyingGoodsBookingItems = tyingGoodsBookingItems;
        send(params, new TypeToken<OrderCalculateOrderPriceResponse>() {
        }.getType(), REQUEST_CALCULATE_PRICE, new Answer() {
            @Override
            void deliver(Object content) {
                view.handleCalculateOrderPrice((OrderCalculateOrderPriceResponse.OrderCalculateOrderPriceContent) content);
            }
        });
    }

    /**
     * The unit id is sent as the request's unitID; failures carry REQUEST_CALENDAR.
     */
    public void loadCalendar(long unitId) {
        CalendarRequestParams params = new CalendarRequestParams();
        params.parameter.unitID = unitId;
        send(params, new TypeToken<OrderCalendarResponse>() {
        }.getType(), REQUEST_CALENDAR, new Answer() {
            @Override
            void deliver(Object content) {
                view.handleCalendar((OrderCalendarResponse.CalendarContent) content);
            }
        });
    }

    /**
     * The house id is sent in the unitId field, together with the product, the activity text and
     * the tied-sale flag; the result goes to handleInvoiceCheck.
     */
    public void checkInvoice(String activityInfo, int productId, long houseId, boolean tiedSale) {
        InvoiceCheckForBookingParams params = new InvoiceCheckForBookingParams();
        params.parameter.activityInfo = activityInfo;
        params.parameter.productId = productId;
        params.parameter.unitId = houseId;
        params.parameter.tiedSale = tiedSale;
        send(params, new TypeToken<InvoiceCheckForBookingDataResponse>() {
        }.getType(), REQUEST_INVOICE_CHECK, new Answer() {
            @Override
            void deliver(Object content) {
                view.handleInvoiceCheck((InvoiceCheckForBookingDataModel) content);
            }
        });
    }

    /**
     * Each of the eight arguments is copied onto one request field of the same role. The reply
     * goes to handleCreateOrder, and a failure carries REQUEST_CREATE_ORDER.
     */
    public void createOrder(BookingInfoParams bookingInfo, HouseProductInfoParams houseProductInfo, SecurityCheckParams securityCheck,
                            List<GuestsParams> guests, List<InsurancesParams> insurances,
                            List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems, OrderPromotionResponse promotion,
                            InvoiceParamInfo invoiceParameter) {
        OrderCreateParams params = new OrderCreateParams();
        params.parameter.bookingInfo = bookingInfo;
        params.parameter.houseProductInfo = houseProductInfo;
        params.parameter.securityCheck = securityCheck;
        params.parameter.guests = guests;
        params.parameter.insurances = insurances;
        params.parameter.tyingGoodsBookingItems = tyingGoodsBookingItems;
        params.parameter.promotion = promotion;
        params.parameter.invoiceParameter = invoiceParameter;
        send(params, new TypeToken<OrderCreateResponse>() {
        }.getType(), REQUEST_CREATE_ORDER, new Answer() {
            @Override
            void deliver(Object content) {
                view.handleCreateOrder((OrderCreateResponse.OrderCreateContent) content);
            }
        });
    }

    /** Asks which identity items of the signed-in user are verified; a failure goes to getRealnameIdentifyInfoFailed. */
    public void loadRealNameIdentifyInfo() {
        // An empty anonymous subclass: it adds no fields, so the request carries only what
        // AbsSyveRoRequestParams itself holds.
        AbsSyveRoRequestParams params = new AbsSyveRoRequestParams() {
        };
        // Built here rather than through send because its URL comes from the CLIENT host plus a
        // fixed path, not from ApiHelper.
        new RequestConfig.Builder<>().setParams(params)
                .setResponseType(new TypeToken<RealNameIdentifyInfoResponse>() {
                }.getType())
                .setUrl(HostUrlConfig.getHost("CLIENT") + "/bingo/app/" + REQUEST_REAL_NAME_IDENTIFY_INFO)
                .setTag(REQUEST_REAL_NAME_IDENTIFY_INFO)
                .create(context, new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (view != null) {
                            view.getRealnameIdentifyInfoSucceed((RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) result);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.getRealnameIdentifyInfoFailed(error);
                        }
                    }
                });
    }

    /**
     * One Answer per call holds the cast and the view method. deliver runs only after the null
     * check in send, so its body may call view directly.
     */
    private abstract static class Answer {
        abstract void deliver(Object content);
    }

    /**
     * The api argument is final so both callbacks can use it; errors report it, not the callback's
     * tag, though the two hold the same text.
     */
    private void send(AbsSyveRoRequestParams params, Type responseType, final String api, final Answer answer) {
        new RequestConfig.Builder<>().setParams(params).setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setTag(api)
                .create(context, new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        // The same check guards both success and error, so no Answer or error
                        // handler runs once the view is detached.
                        if (view != null) {
                            answer.deliver(result);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.handleNetError(api, error);
                        }
                    }
                });
    }
}
