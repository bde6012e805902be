/*
 * Drives a calendar screen for one listing: it fetches inventory, product prices and holidays
 * through PublishHouseApi and pushes the results to an attached CalendarView. The first requests
 * are keyed by houseId when it is positive, otherwise by houseName. The combined or product-list
 * response supplies unitId, which every later inventory, price, status and order call sends, so a
 * load should succeed before those calls are made. Price and day-status writes answer through
 * callbacks that wait one second on a Handler and then re-fetch inventory into calendarCallback.
 * That callback may in turn fetch orders and attach them to the days on a TaskManager worker.
 * Fields such as inventory, unitId, month and the two cached content objects are written by these
 * callbacks and read by the getters.
 */
package app.calendar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.StringUtils;
import com.syvero.base.util.TaskManager;
import com.syvero.base.widget.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProducetInventoryDialogModel;
import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListModel;
import com.syvero.publishhouse.model.business.ProductListOrderModel;
import com.syvero.publishhouse.model.request.SetProductPriceRequestParams;
import com.syvero.publishhouse.model.response.GetCalendarResponse;
import com.syvero.publishhouse.model.response.GetProductInvertoryResponse;
import com.syvero.publishhouse.model.response.GetProductListAndInventoryResponse;
import com.syvero.publishhouse.model.response.GetProductListOrderResponse;
import com.syvero.publishhouse.model.response.GetProductListResponse;
import com.syvero.house.publish.view.dialog.DialogHelper;
import holiday.HolidayCache;
import api.PublishHouseApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 日历 presenter
 *
 */

public class CalendarPresenter {
    /**
     * Hook shared by every method of this class apart from the constructor. When it is non-null,
     * the call is handed to its _access$dispatch with this and the arguments, and the method's own
     * body is skipped. Each nested class has its own hook that works the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4778444125772429798L;
    /**
     * Lookup key for the first loads, together with houseId. houseId is used when it is greater
     * than zero, otherwise houseName when it is non-empty. With neither, no product request is
     * sent at all.
     */
    private String houseName;
    private long houseId;
    /**
     * Starts at 0 and is set from the unitId of a non-empty product list response. Every price,
     * status, order and inventory request sends whatever value it holds at call time.
     */
    private long unitId;
    /**
     * Passed unchanged, together with endDate, to the order request and to every inventory
     * request.
     */
    private String startDate;
    private String endDate;
    /**
     * Day list last drawn through calendarCallback or after orders were matched.
     * InventoryOrderTask receives this reference and adds orders into these same model objects.
     */
    private List<ProductInventoryModel> inventory;
    private Context context;
    private CalendarView view;
    /**
     * Set only by setMonth and sent with price updates and inventory reloads. It stays 0 until
     * setMonth is called.
     */
    private int month;
    /**
     * Kept only when a combined response carries a non-empty inventory list. The intelli-price and
     * currency getters read from it and return null or empty strings before that.
     */
    private GetProductListAndInventoryResponse.GetProductListAndInventoryContent productListAndInventoryContent;
    //是否显示周末价
    private boolean showWeekendPrice;
    /**
     * Filled from HolidayCache in loadCalendar and replaced by a fresh non-null list from
     * holidayCallback. attachHolidays reads it.
     */
    private List<GetCalendarResponse.Holiday> holidays;
    /**
     * Built by updateProductList from the combined response, or replaced outright by the
     * product-list response. The base price, weekend price and isShow getters read it.
     */
    private GetProductListResponse.GetProductListContent productListContent;

    /**
     * Set once in the constructor. When true, every successful inventory fetch is followed by
     * reloadInventory, which adds orders to the days.
     */
    private boolean intelliEnabled;

    /**
     * Screen side fed by the presenter. refreshCalendar gets day lists, and refreshCalendarFailue
     * is the shared signal for both load and write failures. refreshTopPrompt receives every
     * non-null combined response.
     */
    public interface CalendarView {
        void refreshCalendar(List<ProductInventoryModel> inventory);

        void refreshCalendarHoliday();

        void refreshCalendarFailue();

        void showDialog(ProducetInventoryDialogModel.DialogModelContent dialogContent);

        void refreshProductList(
                List<ProductListModel> list, AdjustPriceIntelliModel adjustPriceValue);

        void refreshTopPrompt(GetProductListAndInventoryResponse.GetProductListAndInventoryContent productListAndInventoryContent);
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the presenter. It is used only for the one-second delay before re-fetching inventory after a
     * write.
     */
    private Handler handler = new Handler();


    /**
     * Stores the keys, dates and intelli flag only; no request is sent until a load method runs.
     * centerMonth is accepted but not stored, so month stays 0 until setMonth.
     */
    public CalendarPresenter(Context context,
                             String houseName,
                             long houseId,
                             String startDate,
                             String endDate,
                             boolean intelliEnable, int centerMonth) {
        this.context = context;
        this.houseName = houseName;
        this.houseId = houseId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.intelliEnabled = intelliEnable;
    }

    //是否已经加载过
    private boolean loaded = false;

    /**
     * Starts the first screen load: the combined product and inventory request goes to
     * inventoryCallback and the holiday request to holidayCallback. The two answer independently,
     * in either order.
     */
    public void loadCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Cached holidays are applied first, so attachHolidays has data before the network answer
        // arrives. A null cache leaves the field as it was.
        List<GetCalendarResponse.Holiday> cachedHolidays = HolidayCache.getHolidays();
        if (cachedHolidays != null) {
            holidays = cachedHolidays;
        }

        // houseId wins whenever it is positive. For example, houseId 0 with houseName "A" queries
        // by name, and houseId 0 with an empty name skips the product request while still fetching
        // holidays.
        if (houseId > 0) {
            PublishHouseApi.getProductListAndInventory(context, houseId, inventoryCallback);
        } else {
            if (StringUtils.isNotEmpty(houseName)) {
                PublishHouseApi.getProductListAndInventory(context, houseName, inventoryCallback);
            }
        }

        //同时加载节假日
        PublishHouseApi.getCalendar(context, holidayCallback);
    }


    /**
     * Fetches the product list alone, using the same houseId-then-houseName rule as loadCalendar,
     * and passes both boolean flags as true. The answer goes to productListCallback, which can set
     * unitId but never the combined content.
     */
    public void loadProductList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        if (houseId > 0) {
            PublishHouseApi.getProductList(context, true, true, houseId, productListCallback);
        } else {
            if (StringUtils.isNotEmpty(houseName)) {
                PublishHouseApi.getProductList(context, true, true, houseName, productListCallback);
            }
        }
    }

    public boolean isLoaded() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.()Z", this);
        }
        return loaded;
    }

    public void markLoaded() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        loaded = true;
    }

    /**
     * Sends one price for the given date strings under the current month and unitId; unitId is
     * still 0 if no product list has arrived. On success, priceUpdateCallback re-fetches inventory
     * after one second. On failure it reports to the view and may offer a forced retry.
     */
    public void updatePrice(List<String> dates, String price) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;Ljava/lang/String;)V", this, dates, price);
            return;
        }
        PublishHouseApi.updatePriceOfDays(context,
                month,
                unitId,
                price,
                dates,
                priceUpdateCallback);
    }


    /**
     * Writes the status code for the given dates of unitId. refreshCallback reloads inventory a
     * second after success, or shows the error and reports failure.
     */
    public void setDayStatus(List<String> dates, int status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;I)V", this, dates, new Integer(status));
            return;
        }
        PublishHouseApi.updateDayStatus(context,
                unitId,
                status,
                dates,
                refreshCallback);
    }

    /**
     * Fetches orders for unitId between startDate and endDate. orderCallback attaches them to the
     * days held in the inventory field, so this should run after an inventory fetch has filled
     * that field.
     */
    public void reloadInventory() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        PublishHouseApi.getProductListOrder(context, unitId, startDate, endDate, orderCallback);
    }


    /**
     * The int houseId parameter shadows the long field, so the stored houseId is not what gets
     * sent. priceCallback does nothing with either result, so the calendar is not redrawn after
     * this call.
     */
    public void updatePriceRange(int houseId, int defaultPrice) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(houseId), new Integer(defaultPrice));
            return;
        }
        PublishHouseApi.updatePriceRange(context,
                houseId,
                defaultPrice,
                true,
                priceCallback);
    }

    /**
     * Same flow as setDayStatus but through the unit-level endpoint. Both share refreshCallback,
     * so they refresh and fail the same way.
     */
    public void setDayStatusForUnit(List<String> dates, int status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;I)V", this, dates, new Integer(status));
            return;
        }
        PublishHouseApi.updateDayStatusForUnit(context,
                unitId,
                status,
                dates,
                refreshCallback);
    }

    /**
     * Copies the price, currency and product fields of the combined response into a fresh
     * product-list content. This lets the getters read one object whichever request filled it. The
     * product list is assigned by reference, so both contents share the same list.
     */
    private void updateProductList(final GetProductListAndInventoryResponse.GetProductListAndInventoryContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListAndInventoryResponse$GetProductListAndInventoryContent;)V",
                    this, content);
            return;
        }
        productListContent = new GetProductListResponse.GetProductListContent();
        productListContent.weekdayName = content.weekdayName;
        productListContent.weekendName = content.weekendName;
        productListContent.unitId = content.unitId;
        productListContent.isShow = content.isShow;
        productListContent.basePrice = content.basePrice;
        productListContent.weekendPrice = content.weekendPrice;
        productListContent.currencySymbol = content.currencySymbol;
        productListContent.currencyCode = content.currencyCode;
        productListContent.count = content.count;
        productListContent.list = content.productList;
        productListContent.intelliAdjustPrice = content.intelliAdjustPrice;
    }

    /**
     * Handles the combined product list and inventory response started by loadCalendar.
     */
    private NetCallback<GetProductListAndInventoryResponse.GetProductListAndInventoryContent> inventoryCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6867743642979287938L;

        @Override
        public void onNetError(TJError tjError, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                return;
            }
            // A network error becomes refreshCalendarFailue only while a view is attached; no
            // toast is shown here.
            if (view == null) return;
            view.refreshCalendarFailue();
        }

        @Override
        public void onNetSuccess(Object content, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                return;
            }
            // The anonymous NetCallback is raw, so content arrives untyped and is cast to the
            // combined content type before the real work runs.
            onInventoryLoaded((GetProductListAndInventoryResponse.GetProductListAndInventoryContent) content, o);
        }

        public void onInventoryLoaded(GetProductListAndInventoryResponse.GetProductListAndInventoryContent content, Object object) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListAndInventoryResponse$GetProductListAndInventoryContent;Ljava/lang/Object;)V",
                        this, content, object);
                return;
            }
            // A null body is the failure signal here; network errors are handled by onNetError
            // above. Nothing is done once the view has been released.
            if (view == null) return;
            if (content == null) {
                view.refreshCalendarFailue();
            } else {
                // The inventory and product parts are handled independently. An empty inventory
                // list leaves the stored content, the weekend flag and the calendar untouched,
                // while a non-empty product list still updates unitId and the product panel. For
                // example, a response with no days but two products refreshes only the product
                // list and the top prompt.
                if (CollectionUtils.isNotEmpty(content.inventoryList)) {                   //inventory
                    CalendarPresenter.this.productListAndInventoryContent = content;
                    showWeekendPrice = productListAndInventoryContent.isShowWeedendPrice;
                    List<ProductInventoryModel> data = content.inventoryList;
                    view.refreshCalendar(data);
                }
                if (ListUtils.isNotEmpty(content.productList)) {                         //productList
                    updateProductList(content);
                    // unitId is taken from this response so that later inventory, price, status
                    // and order calls target this unit.
                    unitId = content.unitId;
                    view.refreshProductList(content.productList, content.intelliAdjustPrice);
                }
                // The top prompt is refreshed for every non-null response, even when both lists
                // are empty.
                view.refreshTopPrompt(content);
            }
        }

    };

    /**
     * Receives the orders requested by reloadInventory. Errors are ignored, so the calendar keeps
     * the days it already shows.
     */
    private NetCallback<GetProductListOrderResponse.GetProductListOrderContent> orderCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 134276601497995298L;

        @Override
        public void onNetError(TJError tjError, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                return;
            }
        }

        @Override
        public void onNetSuccess(Object content, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                return;
            }
            onOrdersLoaded((GetProductListOrderResponse.GetProductListOrderContent) content, o);
        }

        public void onOrdersLoaded(GetProductListOrderResponse.GetProductListOrderContent content, Object object) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListOrderResponse$GetProductListOrderContent;Ljava/lang/Object;)V",
                        this, content, object);
                return;
            }
            // A null body is treated as having no orders. With no orders no task is started, and
            // the calendar keeps its current days.
            List<ProductListOrderModel> orders = content == null ? null : content.list;
            if (ListUtils.isNotEmpty(orders)) {
                // match orders to inventory days off the main thread
                TaskManager.getInstance().execute(new InventoryOrderTask(inventory,
                        orders), new TaskManager.TaskCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 608683730805519097L;

                    @Override
                    public void onTaskSuccess(Object result, Bundle resultData, Object object) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onTaskSuccess.(Ljava/lang/Object;Landroid/os/Bundle;Ljava/lang/Object;)V",
                                    this, result, resultData, object);
                            return;
                        }
                        // The task result is the inventory list with orders attached in place, or
                        // null when either input list was empty.
                        onInventoryOrdered((List) result, resultData, object);
                    }

                    public void onInventoryOrdered(List<ProductInventoryModel> orderedInventory, Bundle resultData, Object object) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Ljava/util/List;Landroid/os/Bundle;Ljava/lang/Object;)V", this,
                                    orderedInventory, resultData, object);
                            return;
                        }
                        // A null or empty result keeps the current inventory. Otherwise the field
                        // is replaced and the calendar redrawn, but only if a view is still
                        // attached.
                        if (ListUtils.isNotEmpty(orderedInventory)) {
                            inventory = orderedInventory;
                            if (view != null) {
                                view.refreshCalendar(inventory);
                            }
                        }
                    }

                    // A failing task is ignored, leaving inventory and the calendar as they were.
                    @Override
                    public void onTaskFailure(Throwable error, Bundle params) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onTaskFailure.(Ljava/lang/Throwable;Landroid/os/Bundle;)V", this,
                                    error, params);
                            return;
                        }
                    }
                }, context);
            }
        }

    };

    /**
     * Callable run by TaskManager that adds each order to every inventory day whose date appears
     * in that order's day list. It keeps the list references it was given, so it writes into the
     * same day objects the presenter holds.
     */
    public class InventoryOrderTask implements Callable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7686982735063695706L;
        private List<ProductInventoryModel> inventory;
        private List<ProductListOrderModel> orders;

        public InventoryOrderTask(List<ProductInventoryModel> inventory, List<ProductListOrderModel> orders) {
            this.inventory = inventory;
            this.orders = orders;
        }

        @Override
        public Object call() throws Exception {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("call.()Ljava/lang/Object;", this);
            }
            return matchOrders();
        }

        public List<ProductInventoryModel> matchOrders() throws Exception {
            FlashChange change = $flashChange;
            if (change != null) {
                return (List) change._access$dispatch("a.()Ljava/util/List;", this);
            }
            // Both lists must be non-empty; otherwise null is returned and onInventoryOrdered
            // leaves the calendar alone.
            if (ListUtils.isNotEmpty(inventory) && ListUtils.isNotEmpty(orders)) {
                // Every order is checked against every day, so the work grows with orders times
                // days. For example, an order whose days are D1 and D2, against inventory days D1,
                // D2 and D3, is added to the first two days only.
                for (int i = 0; i < orders.size(); i++) {
                    for (int j = 0; j < inventory.size(); j++) {
                        ProductListOrderModel order = orders.get(i);
                        ProductInventoryModel oneDay = inventory.get(j);
                        if (order.getDays().contains(oneDay.getDate())) {
                            // A day's order list is created on its first match, so days that match
                            // no order keep a null list.
                            if (oneDay.getOrders() == null) {
                                oneDay.setOrders(new ArrayList<ProductListOrderModel>());
                            }
                            oneDay.getOrders().add(order);
                        }
                    }
                }
                // Returns the same list object that was passed in, now with orders attached to its
                // days.
                return inventory;
            }
            return null;
        }

    }

    /**
     * Stores a fresh holiday list, writes it to HolidayCache for the next loadCalendar, and asks
     * the view to redraw the holiday marks. Errors and a null list keep whatever was loaded from
     * the cache.
     */
    private NetCallback<GetCalendarResponse.Content> holidayCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4872911744505392831L;

        @Override
        public void onNetError(TJError tjError, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                return;
            }
        }

        @Override
        public void onNetSuccess(Object content, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                return;
            }
            onCalendarLoaded((GetCalendarResponse.Content) content, o);
        }

        public void onCalendarLoaded(GetCalendarResponse.Content content, Object object) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetCalendarResponse$Content;Ljava/lang/Object;)V",
                        this, content, object);
                return;
            }
            if (content != null && content.list != null) {
                holidays = content.list;
                HolidayCache.saveHolidays(holidays);
                if (view != null) {
                    view.refreshCalendarHoliday();
                }
            }
        }

    };

    /**
     * Shows a dialog built from the returned content; network errors and null content show
     * nothing.
     */
    private NetCallback<ProducetInventoryDialogModel.DialogModelContent> dialogCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6399439107793512336L;

        @Override
        public void onNetError(TJError tjError, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                return;
            }
        }

        @Override
        public void onNetSuccess(Object content, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                return;
            }
            onDialogLoaded((ProducetInventoryDialogModel.DialogModelContent) content, o);
        }

        public void onDialogLoaded(ProducetInventoryDialogModel.DialogModelContent content, Object object) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/business/ProducetInventoryDialogModel$DialogModelContent;Ljava/lang/Object;)V",
                        this, content, object);
                return;
            }
            if (content != null) {
                view.showDialog(content);
            }
        }

    };


    /**
     * Receives one month of inventory, requested by setMonth and by the delayed reloads after
     * writes.
     */
    private NetCallback<GetProductInvertoryResponse.GetProductInvertoryContent> calendarCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4460747652248552373L;

        @Override
        public void onNetError(TJError tjError, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                return;
            }
            // When the request parameters are price parameters,
            // DialogHelper.handleForceUpdateError gets the first chance at the error. If it
            // returns true, no toast or failure is shown here, and its runnable retries the same
            // request. context is cast to FragmentActivity, so it must be one on this path or the
            // cast throws.
            if (o != null && o instanceof SetProductPriceRequestParams) {
                SetProductPriceRequestParams params = (SetProductPriceRequestParams) o;
                if (DialogHelper.handleForceUpdateError(tjError, (FragmentActivity) context, new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8323577443809571027L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        // The same params object is reused for the retry, flagged with
                        // isForceUpdate before it is sent again. Its answer comes back to this
                        // callback.
                        params.parameter.isForceUpdate = true;
                        PublishHouseApi.updatePrice(context, params, calendarCallback);
                    }
                })) {
                    return;
                }
            }
            // Any error not taken by the force-update path shows the server message, then reports
            // failure if a view is attached.
            ToastUtils.makeText(context, tjError.getMessage(), Toast.LENGTH_SHORT).show();
            if (view == null) return;
            view.refreshCalendarFailue();
        }

        @Override
        public void onNetSuccess(Object content, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                return;
            }
            onInventoryFetched((GetProductInvertoryResponse.GetProductInvertoryContent) content, o);
        }

        public void onInventoryFetched(GetProductInvertoryResponse.GetProductInvertoryContent content, Object object) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductInvertoryResponse$GetProductInvertoryContent;Ljava/lang/Object;)V",
                        this, content, object);
                return;
            }
            if (view == null) return;
            // A missing or empty list counts as failure, so the calendar never swaps its days for
            // an empty month.
            if (content == null || !CollectionUtils.isNotEmpty(content.list)) {
                view.refreshCalendarFailue();
            } else {
                // Stored before drawing, so the order task started by reloadInventory attaches
                // orders to these same day objects.
                inventory  = content.list;
                view.refreshCalendar(inventory);
                // With intelli pricing enabled, each inventory fetch triggers an order fetch. Once
                // the orders are matched, the calendar is redrawn a second time.
                if (intelliEnabled) {
                    reloadInventory();
                }
            }
        }

    };
    /**
     * Handles the result of updatePrice.
     */
    private NetCallback priceUpdateCallback =
            new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4403154365466599105L;

                @Override
                public void onNetError(TJError tjError, Object o) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                        return;
                    }
                    if (view == null) return;
                    // Failure is reported to the view before the force-update check. The calendar
                    // therefore shows failure even when a forced retry follows.
                    view.refreshCalendarFailue();
                    if (o != null && o instanceof SetProductPriceRequestParams) {
                        SetProductPriceRequestParams params = (SetProductPriceRequestParams) o;
                        if (DialogHelper.handleForceUpdateError(tjError, (FragmentActivity) context, new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -661468828296177878L;

                            @Override
                            public void run() {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("run.()V", this);
                                    return;
                                }
                                params.parameter.isForceUpdate = true;
                                // The retry goes through updatePrice with the same params instead
                                // of updatePriceOfDays, and its answer returns to this callback.
                                PublishHouseApi.updatePrice(context, params, priceUpdateCallback);
                            }
                        })) {
                            return;
                        }
                    }

                    // Reached only when the force-update path did not take the error.
                    ToastUtils.makeText(context, tjError.getMessage(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onNetSuccess(Object content, Object o) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                        return;
                    }
                    // The inventory re-fetch is posted one second later on handler. It reads month
                    // and unitId when the runnable runs, not when the write was sent, so a
                    // setMonth in between changes which month is reloaded.
                    handler.postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7324479787496357901L;

                        @Override
                        public void run() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("run.()V", this);
                                return;
                            }
                            PublishHouseApi.getInventory(context, unitId, month, startDate, endDate, calendarCallback);
                        }
                    }, 1000);
                }
            };

    /**
     * Handles the product list requested by loadProductList.
     */
    private NetCallback<GetProductListResponse.GetProductListContent> productListCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7308286518170806622L;

        @Override
        public void onNetError(TJError tjError, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                return;
            }
            ToastUtils.makeText(context, tjError.getMessage(), Toast.LENGTH_SHORT).show();
            if (view == null) return;
            view.refreshCalendarFailue();
        }

        @Override
        public void onNetSuccess(Object content, Object o) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                return;
            }
            onProductListLoaded((GetProductListResponse.GetProductListContent) content, o);
        }

        public void onProductListLoaded(GetProductListResponse.GetProductListContent content, Object object) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListResponse$GetProductListContent;Ljava/lang/Object;)V",
                        this, content, object);
                return;
            }
            if (view == null) return;

            // The field is replaced even by a null body. After an empty answer, the price getters
            // and isShow fall back to their defaults.
            productListContent = content;
            // The weekend flag is copied only when a combined response was already kept; after a
            // product-list request alone it stays as it was.
            if (productListContent != null && productListAndInventoryContent != null){
                showWeekendPrice = productListAndInventoryContent.isShowWeedendPrice;
            }
            // A null or empty list leaves unitId and the product panel unchanged.
            if (content == null || !ListUtils.isNotEmpty(content.list)) {

                return;
            } else {
                unitId = content.unitId;
                view.refreshProductList(content.list, content.intelliAdjustPrice);
            }
        }

    };
    /**
     * Shared by both day-status writes. On error it shows a toast and reports failure. On success
     * it reloads inventory after one second, the same way priceUpdateCallback does.
     */
    private NetCallback refreshCallback =
            new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2346639528284259505L;

                @Override
                public void onNetError(TJError tjError, Object o) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                        return;
                    }
                    ToastUtils.makeText(context, tjError.getMessage(), Toast.LENGTH_SHORT).show();
                    if (view == null) return;
                    view.refreshCalendarFailue();
                }

                @Override
                public void onNetSuccess(Object content, Object o) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                        return;
                    }
                    handler.postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 5397667315819886276L;

                        @Override
                        public void run() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("run.()V", this);
                                return;
                            }
                            PublishHouseApi.getInventory(context, unitId, month, startDate, endDate, calendarCallback);
                        }
                    }, 1000);
                }
            };
    /**
     * Receives updatePriceRange results. Both paths only run the hook check and otherwise ignore
     * the result.
     */
    private NetCallback<SimpleResponse> priceCallback =
            new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5019156965853944172L;

                @Override
                public void onNetError(TJError tjError, Object o) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                        return;
                    }
                }

                @Override
                public void onNetSuccess(Object content, Object o) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                        return;
                    }
                    onPriceUpdated((SimpleResponse) content, o);
                }

                public void onPriceUpdated(SimpleResponse simpleResponse, Object object) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/project/network/SimpleResponse;Ljava/lang/Object;)V", this,
                                simpleResponse, object);
                        return;
                    }
                }

            };

    /**
     * Sets the holiday tip and name on each day whose date matches a holiday by
     * StringUtils.isSameDate, stopping at the first match per day. With two holidays on one date,
     * only the first in the list is used; days without a match keep their earlier values. Nothing
     * happens if holidays is null or empty, and inventory must be non-null when holidays exist.
     */
    public void attachHolidays(List<ProductInventoryModel> inventory) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, inventory);
            return;
        }
        if (holidays != null && holidays.size() > 0) {
            for (ProductInventoryModel inventoryModel : inventory) {
                for (GetCalendarResponse.Holiday holiday : holidays) {
                    if (StringUtils.isSameDate(inventoryModel.getDate(), holiday.getDate())) {
                        inventoryModel.setLocalHolidayTips(holiday.getTip());
                        inventoryModel.setLocalHolidayName(holiday.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores month, then fetches that month's inventory for unitId into calendarCallback. The
     * intelliEnabled argument is not stored; the constructor value still decides whether orders
     * are reloaded.
     */
    public void setMonth(int month, boolean intelliEnabled) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IZ)V", this, new Integer(month), new Boolean(intelliEnabled));
            return;
        }
        this.month = month;
        PublishHouseApi.getInventory(context,
                unitId,
                month,
                startDate,
                endDate,
                calendarCallback);
    }

    /**
     * Returns an empty string until some product list content has been stored.
     */
    public String getWeekendPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("f.()Ljava/lang/String;", this);
        }
        if (productListContent == null) return "";
        return productListContent.weekendPrice;
    }

    /**
     * Same fallback as getWeekendPrice: empty until product list content exists.
     */
    public String getBasePrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("g.()Ljava/lang/String;", this);
        }
        if (productListContent == null) return "";
        return productListContent.basePrice;
    }

    /**
     * Reads the combined response, not productListContent, so it stays null after a
     * loadProductList alone.
     */
    public AdjustPriceIntelliModel getIntelliAdjustPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AdjustPriceIntelliModel) change._access$dispatch("h.()Lcom/syvero/publishhouse/model/business/AdjustPriceIntelliModel;",
                    this);
        }
        if (productListAndInventoryContent == null) return null;
        return productListAndInventoryContent.intelliAdjustPrice;
    }

    /**
     * false until product list content exists, and again after a null product-list answer replaces
     * it.
     */
    public boolean isShow() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("i.()Z", this);
        }
        if (productListContent == null) return false;
        return productListContent.isShow;
    }

    /**
     * Like getCurrencyCode, reads only the combined response kept with a non-empty inventory list.
     */
    public String getCurrencySymbol() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("j.()Ljava/lang/String;", this);
        }
        if (productListAndInventoryContent == null) return "";
        return productListAndInventoryContent.currencySymbol;
    }

    public String getCurrencyCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("k.()Ljava/lang/String;", this);
        }
        if (productListAndInventoryContent == null) return "";
        return productListAndInventoryContent.currencyCode;
    }

    /**
     * Holds the flag from the last kept combined response; false before one arrives.
     */
    public boolean isShowWeekendPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("l.()Z", this);
        }
        return showWeekendPrice;
    }

    /**
     * 0 until a non-empty product list arrives.
     */
    public long getUnitIdValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("m.()J", this)).longValue();
        }
        return unitId;
    }

    /**
     * Callbacks read this field when their answer arrives, so a view set after a request is sent
     * still receives that result.
     */
    public void setView(CalendarView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lhm/c$b;)V", this, view);
            return;
        }
        this.view = view;
    }

    /**
     * Clears view and context; nothing in this class sets context again afterwards. Later
     * callbacks skip their view updates wherever they check view first.
     */
    public void release() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n.()V", this);
            return;
        }
        view = null;
        context = null;
    }
}
