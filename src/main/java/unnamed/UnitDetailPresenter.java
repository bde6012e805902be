/*
 * Holds the state of one unit detail screen and turns it into network requests whose answers go
 * back to the attached Callback. That state covers the unit id, confirmed and pending dates, guest
 * count and sale parameters. start loads the unit and derives chatState, while refreshProductList
 * and refreshPrice share one product request that commits the pending dates only on success. The
 * remaining methods start the order form, login, dialling and sharing from the activity.
 * attachView must be called before answers arrive, because every network callback returns early
 * while no view is attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.IMGuidanceModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.request.GetSimilarUnitIdRequestParams;
import com.syvero.hotel.common.net.request.NewGetUnitDetailParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.UnitDetailResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ProductModel;
import com.syvero.project.network.SimpleResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads what the native unit detail page shows and acts for it: the unit (getHouse), its
 * products for the dates and guests (getProducts), similar units, favourites, booking, sharing
 * and calls. Results go to the Callback (the activity).
 */
public class UnitDetailPresenter {

    /**
     * The screen's side of the contract, set with attachView. Unit loads, product lists, date
     * changes and favourite changes each come back through these methods.
     */
    public interface Callback {
        void showUnitDetail(UnitDetailModel unitDetailModel);

        void showUnitDetailFailure(String result, long unitId);

        void showNoProductList();

        void showErrorProduct();

        void onRefreshProductList(GetProductResponse.GetProductResponseContent productContent, boolean isSalesMode, ProductModel recmmProduct);

        void onViewSetProductContent(GetProductResponse.GetProductResponseContent content, boolean isCache, ProductModel recmmProduct);

        void onRefreshSimilarHouse(List<Long> data);

        void onChangeDateProductSucceed();

        void onChangeDateProductFailure(String result);

        void onShowImGuidance();

        void showFavoriteToast(boolean isAdd);

        void refreshFavoriteBtnSelected(boolean isCheck);

        void refreshCancelFavouriteUnitID(long id);
    }

    /**
     * Passed to Intent.setClassName as a string, so the order screen class is not referenced from
     * this code.
     */
    static final String CREATE_ORDER = "com.syvero.hotel.business.order.CreateOrderActivity";

    private final Activity activity;
    private Callback view;
    private long unitId;
    private boolean fromSale;
    private long productId;
    private String activityInfo;
    /**
     * Confirmed stay dates, used by product and similar-unit requests. They change only through
     * setDates or a successful refreshPrice.
     */
    private Date checkIn;
    private Date checkOut;
    /**
     * Dates picked in the calendar but not yet confirmed. refreshPrice sends them and copies them
     * into checkIn/checkOut only when the request succeeds.
     */
    private Date tempCheckIn;
    private Date tempCheckOut;
    /**
     * Starts from the app settings' guest count and is sent as a string, e.g. 2 becomes "2".
     */
    private int peopleCount;
    /**
     * Null until start succeeds. bookProduct, bookIntention and share read it.
     */
    private UnitDetailModel unit;
    /**
     * The last product answer passed to updateProductContent, kept even when it holds no products.
     */
    private GetProductResponse.GetProductResponseContent productContent;
    /** 0 while the unit (and its chat) is loading, 1 chat with guidance, 2 plain chat. */
    private int chatState;
    private int chatMode;
    private boolean intentionMode;

    public UnitDetailPresenter(Activity activity) {
        this.activity = activity;
        this.peopleCount = AppSettings.get().getPeopleCount();
    }

    public void attachView(Callback view) {
        this.view = view;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setSaleParams(boolean fromSale, long productId, String activityInfo) {
        this.fromSale = fromSale;
        this.productId = productId;
        this.activityInfo = activityInfo;
    }

    public void setDates(Date checkIn, Date checkOut) {
        this.checkIn = checkIn;
        this.checkOut = checkOut;
    }

    public void setTempDates(Date checkIn, Date checkOut) {
        this.tempCheckIn = checkIn;
        this.tempCheckOut = checkOut;
    }

    public void setPeopleCount(int count) {
        this.peopleCount = count;
    }

    public int getChatState() {
        return chatState;
    }

    public void setChatMode(int chatMode) {
        this.chatMode = chatMode;
    }

    public void setIntentionMode(boolean intentionMode) {
        this.intentionMode = intentionMode;
    }

    /** Loads the unit; a unit that can't be had (offline, error) is reported as a failure. */
    public void start() {
        // Only the unit detail is fetched here; products and similar units come from separate
        // calls.
        NewGetUnitDetailParams params = new NewGetUnitDetailParams();
        params.parameter.unitID = unitId;
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(activity))
                .setResponseType(new TypeToken<UnitDetailResponse>() {
                }.getType())
                .create(activity, new NetCallback<UnitDetailResponse.UnitDetailResponseContent>() {
                    @Override
                    public void onNetSuccess(UnitDetailResponse.UnitDetailResponseContent content, Object tag) {
                        if (view == null) {
                            return;
                        }
                        // A success with no unitDetail is reported like an error, with an empty
                        // message.
                        if (content == null || content.unitDetail == null) {
                            view.showUnitDetailFailure("", unitId);
                            return;
                        }
                        // Stored before the view is told, so anything the view calls from
                        // showUnitDetail already sees the loaded unit.
                        unit = content.unitDetail;
                        // Derived from two checks: an IM summary on the unit and a cached guidance
                        // config. Both present gives 1, and either missing gives 2.
                        chatState = unit.getImSummary() != null && guidance() != null ? 1 : 2;
                        view.showUnitDetail(unit);
                        IMGuidanceModel guidance = guidance();
                        if (chatState == 1 && !guidance.isEnable()) {
                            view.onShowImGuidance();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            // The error's message and the requested id go to the view, and any
                            // previously stored unit is left as it was.
                            view.showUnitDetailFailure(error.errorMessage, unitId);
                        }
                    }
                });
    }

    /**
     * Read from the local cache on every call, so it is null whenever no guidance config is
     * stored.
     */
    private IMGuidanceModel guidance() {
        return CacheManager.get("config_unit_detail_guidance_ty", "cnfig_unit_detail_guidance_key", IMGuidanceModel.class);
    }

    public void handleNewIntent(Intent intent) {
        // A missing extra reads as 0 and is ignored, as is the id already shown. A new id replaces
        // unitId and reloads only the unit detail, keeping dates, guests and sale parameters.
        long id = intent.getLongExtra("unitid", 0);
        if (id > 0 && id != unitId) {
            unitId = id;
            start();
        }
    }

    public void refreshProductList() {
        // Uses the confirmed dates and never changes them, whatever the outcome.
        requestProducts(checkIn, checkOut, false);
    }

    /** Products for the dates picked in the calendar; the dates are kept only when that works. */
    public void refreshPrice() {
        requestProducts(tempCheckIn, tempCheckOut, true);
    }

    /**
     * Shared by both product loads. dateChange decides whether success commits the pending dates
     * and which error callback fires.
     */
    private void requestProducts(Date in, Date out, final boolean dateChange) {
        GetProductsRequestParams params = new GetProductsRequestParams();
        params.parameter.unitId = unitId;
        params.parameter.productId = productId;
        // Dates are sent as yyyy-MM-dd strings, and a null date is sent as null.
        params.parameter.checkInDate = in == null ? null : DateUtil.format(in, "yyyy-MM-dd");
        params.parameter.checkOutDate = out == null ? null : DateUtil.format(out, "yyyy-MM-dd");
        params.parameter.peopleCount = String.valueOf(peopleCount);
        params.parameter.activityInfo = activityInfo;
        params.parameter.fromPromotion = fromSale;
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(activity))
                .setResponseType(new TypeToken<GetProductResponse>() {
                }.getType())
                .create(activity, new NetCallback<GetProductResponse.GetProductResponseContent>() {
                    @Override
                    public void onNetSuccess(GetProductResponse.GetProductResponseContent content, Object tag) {
                        if (view == null) {
                            return;
                        }
                        // The pending dates become the confirmed ones first, so checkIn/checkOut
                        // already hold them when onChangeDateProductSucceed and the product
                        // display run.
                        if (dateChange) {
                            checkIn = tempCheckIn;
                            checkOut = tempCheckOut;
                            view.onChangeDateProductSucceed();
                        }
                        updateProductContent(content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) {
                            return;
                        }
                        // After a failed date change, checkIn/checkOut keep their old values and
                        // the view gets the error message. A plain refresh instead shows the
                        // product error state.
                        if (dateChange) {
                            view.onChangeDateProductFailure(error.errorMessage);
                        } else {
                            view.showErrorProduct();
                        }
                    }
                });
    }

    /** Shows products: the recommended one is the cheapest bookable product, else the first. */
    public void updateProductContent(GetProductResponse.GetProductResponseContent content) {
        // Stored before the empty check, so productContent also reflects an answer with no
        // products.
        productContent = content;
        if (content == null || ListUtils.isEmpty(content.products)) {
            view.showNoProductList();
            return;
        }
        ProductModel recommended = null;
        for (ProductModel product : content.products) {
            // Strict less-than keeps the earlier product when prices are equal. Example: A 300 not
            // bookable, B 250 bookable, C 250 bookable and D 280 bookable gives B.
            if (product.isAllowBooking() && (recommended == null || product.getFinalPrice() < recommended.getFinalPrice())) {
                recommended = product;
            }
        }
        // With no bookable product, the first product is recommended whatever its price.
        if (recommended == null) {
            recommended = content.products.get(0);
        }
        // fromSale is passed as the sales-mode flag.
        view.onRefreshProductList(content, fromSale, recommended);
    }

    public void loadSimilarHouses() {
        GetSimilarUnitIdRequestParams params = new GetSimilarUnitIdRequestParams();
        params.parameter.unitId = unitId;
        // Uses the confirmed dates, not the pending calendar ones.
        params.parameter.checkInDate = checkIn == null ? null : DateUtil.format(checkIn, "yyyy-MM-dd");
        params.parameter.checkOutDate = checkOut == null ? null : DateUtil.format(checkOut, "yyyy-MM-dd");
        params.parameter.peopleCount = String.valueOf(peopleCount);
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(activity))
                .setResponseType(new TypeToken<SimpleResponse<List<Long>>>() {
                }.getType())
                .create(activity, new NetCallback<List<Long>>() {
                    @Override
                    public void onNetSuccess(List<Long> ids, Object tag) {
                        if (view != null) {
                            // The ids are copied into a new list, and a null answer reaches the
                            // view as null.
                            view.onRefreshSimilarHouse(ids == null ? null : new java.util.ArrayList<>(ids));
                        }
                    }

                    // A failure is dropped: the view gets no call at all.
                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }

    /** Adds the unit to, or removes it from, the user's favourites. */
    public void setFavorite(final boolean add) {
        Map<String, Object> params = new HashMap<>();
        // Only the unit id is sent; add chooses between the add and delete favourite requests.
        params.put("unitId", unitId);
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(add ? EnumRequestType.AddFavorite : EnumRequestType.DeleteFavorite))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(activity))
                .setResponseType(new TypeToken<SimpleResponse<Object>>() {
                }.getType())
                .create(activity, new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (view == null) {
                            return;
                        }
                        // Calls run in this order: toast, then button state matching add, then,
                        // for a removal only, the removed unit id.
                        view.showFavoriteToast(add);
                        view.refreshFavoriteBtnSelected(add);
                        if (!add) {
                            view.refreshCancelFavouriteUnitID(unitId);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            // On failure the button is set to the opposite of add, and no toast is
                            // shown.
                            view.refreshFavoriteBtnSelected(!add);
                        }
                    }
                });
    }

    /** Opens order filling for the product and dates. */
    public void bookProduct(Date in, Date out, ProductModel product, String from, boolean fromSale) {
        Intent intent = new Intent();
        // The unitModel extra carries whatever unit holds, which is null before start succeeds.
        intent.setClassName(activity, CREATE_ORDER);
        intent.putExtra("unitModel", unit);
        intent.putExtra("product", product);
        intent.putExtra("from", from);
        intent.putExtra("checkInDate", DateUtil.format(in, "yyyy-MM-dd"));
        intent.putExtra("checkOutDate", DateUtil.format(out, "yyyy-MM-dd"));
        intent.putExtra("fromSale", fromSale);
        activity.startActivity(intent);
    }

    /** Opens order filling for an intention order (a unit a landlord offered in chat). */
    public void bookIntention(int intentionId, Date in, Date out, long unitId, int productId, boolean fromSale) {
        Intent intent = new Intent();
        intent.setClassName(activity, CREATE_ORDER);
        intent.putExtra("unitId", unitId);
        intent.putExtra("productId", productId);
        // The int intention id is widened to long for this extra. The same three ids are repeated
        // as query parameters of the raw url below.
        intent.putExtra("intentionOrderUnitID", (long) intentionId);
        intent.putExtra("checkInDate", DateUtil.format(in, "yyyy-MM-dd"));
        intent.putExtra("checkOutDate", DateUtil.format(out, "yyyy-MM-dd"));
        intent.putExtra("fromSale", fromSale);
        // An intention order has no product model: the raw url selects the order form's flat path.
        intent.putExtra(Routers.KEY_RAW_URL, "syvero://createorder?unitId=" + unitId + "&productId=" + productId
                + "&intentionOrderUnitID=" + intentionId);
        // These display extras are added only once the unit detail has loaded.
        if (unit != null) {
            intent.putExtra("unitName", unit.getUnitName());
            intent.putExtra("recommendedGuests", unit.getRecommendedGuests());
            intent.putExtra("unitSourceType", unit.getUnitSourceType());
            intent.putExtra("defaultPictureURL", unit.getDefaultPictureURL());
        }
        activity.startActivity(intent);
    }

    /** Asks for login; booking goes on in onQuickLoginSuccess under REQUEST_PRODUCT_LIST_LOGIN. */
    public void requestLogin() {
        // Nothing happens unless the activity both implements LoginResultListener and is a
        // FragmentActivity. The dialog reports its result to that activity.
        if (activity instanceof LoginResultListener && activity instanceof androidx.fragment.app.FragmentActivity) {
            LoginDialogFragment login = new LoginDialogFragment();
            login.prepare((LoginResultListener) activity, 113);
            login.show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), login.getClass().getName());
        }
    }

    public void callTelephone(String label, String number, long unitId) {
        CallHelper.dial(activity, label, number, null, null);
    }

    /** Shares the unit's page: its name, the lowest price when known, and its link. */
    public void share(View anchor, float lowestPrice) {
        // Returns without sharing when the unit or its share settings have not loaded.
        if (unit == null || unit.getShareSetting() == null) {
            return;
        }
        // The price is truncated, not rounded: 299.9 shows as 299 followed by 起. A price of 0 or
        // less leaves a single space between the name and the link.
        String text = unit.getUnitName() + (lowestPrice > 0 ? " ¥" + (int) lowestPrice + "起 " : " ") + unit.getShareSetting().getShareUrl();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, "分享"));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any OK result while logged in reloads products for the
        // confirmed dates.
        if (resultCode == Activity.RESULT_OK && SyveRoApplication.getInstance().isLogin()) {
            refreshProductList();
        }
    }
}
