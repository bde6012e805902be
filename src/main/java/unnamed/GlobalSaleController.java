/*
 * Drives the global sale screen and reports results to GlobalSaleView. Each change call resets
 * part of the query and loads page 0, and loadMore asks for the next page. All page loads share
 * one tag, so a new load cancels the one in flight. Page 0 also restarts a countdown on the main
 * thread that ticks once a second and moves the sale from NOT_START to STARTED to HAVE_DONE, and
 * refreshProducts stamps that state onto products. The host must forward onResume, onPause and
 * onDestroy so the timer and requests stop with the screen.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.GlobalSaleContent;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.model.TimeRange;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.request.AddReminderRequestParams;
import com.syvero.hotel.common.net.request.GetGlobalSaleParams;
import com.syvero.hotel.common.net.response.AddOrRemoveReminderResponse;
import com.syvero.hotel.common.net.response.GetGlobalSaleResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.util.Date;
import java.util.List;

/**
 * Loads the global sale (GetGlobalSaleParams) page by page for a city, sort, house type and date
 * range; a new filter starts from the first page, and the first page also brings cities,
 * conditions and share settings. It counts the sale down on the time view (until it starts, then
 * until it ends) and tells the screen when the sale's state changes. Booking a product that has
 * not started yet sets a reminder (AddReminder).
 */
public class GlobalSaleController {
    /**
     * Sent with every page request and exposed to the list through getPageSize.
     */
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final GlobalSaleView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeTextView timeView;
    private int cityId;
    private boolean isWW;
    private String sortId;
    private String roomNumber;
    private TimeRange dateRange;
    private int pageIndex;
    private boolean loading;
    /**
     * The first remaining count of the latest countdown, passed to the time view with each update.
     */
    private int timerId;
    /**
     * Seconds left in the current phase: until the start while NOT_START, until the end while
     * STARTED.
     */
    private int remainSeconds;
    /**
     * Length of the sale itself (end minus start), loaded into remainSeconds when the start is
     * reached.
     */
    private int saleSeconds;
    private boolean counting;
    /**
     * All page requests share this tag, so load and onDestroy can cancel them together; bookings
     * use the controller as tag, so a page reload leaves them running.
     */
    private final Object pageTag = new Object();
    private EnumSecKillState state = EnumSecKillState.UNDEFINE;

    /**
     * Runs on the main looper once a second while counting. At zero it advances the state, and
     * changeState refills remainSeconds for STARTED, so the loop runs on until the end; with the
     * start 3 s away and a 10 s sale, three ticks give STARTED with 10 s left and ten more give
     * HAVE_DONE, after which no tick is posted.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // onPause clears counting, so a tick that was already queued ends here without posting
            // again.
            if (!counting) {
                return;
            }
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            if (remainSeconds == 0 && state == EnumSecKillState.NOT_START) {
                changeState(EnumSecKillState.STARTED);
            } else if (remainSeconds == 0 && state == EnumSecKillState.STARTED) {
                changeState(EnumSecKillState.HAVE_DONE);
            }
            showTime();
            if (remainSeconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public GlobalSaleController(Context context, GlobalSaleView view) {
        this.context = context;
        this.view = view;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void setCountDownView(TimeTextView timeView) {
        this.timeView = timeView;
    }

    /**
     * A new city also clears sort, house type and dates, so it loads without the old filters; the
     * other change methods keep the rest of the query.
     */
    public void changeCity(int cityId, boolean isWW) {
        this.cityId = cityId;
        this.isWW = isWW;
        this.sortId = null;
        this.roomNumber = null;
        this.dateRange = null;
        load(0);
    }

    public void changeSort(String sortId) {
        this.sortId = sortId;
        load(0);
    }

    public void changeHouseType(String roomNumber) {
        this.roomNumber = roomNumber;
        load(0);
    }

    public void changeDate(Date start, Date end) {
        this.dateRange = new TimeRange(start, end);
        load(0);
    }

    /** The next page, asked for by the product list when its last row shows. */
    public void loadMore() {
        if (!loading) {
            load(pageIndex + 1);
        }
    }

    private void load(final int page) {
        // Cancelling earlier page requests keeps a late answer for an old filter or page from
        // arriving after the new one.
        RequestConfig.cancelAll(pageTag);
        loading = true;
        GetGlobalSaleParams params = new GetGlobalSaleParams(cityId, isWW, sortId, roomNumber, dateRange, page, PAGE_SIZE);
        new RequestConfig.Builder<GlobalSaleContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(GetGlobalSaleResponse.class)
                .setTag(pageTag)
                .create(context, new NetCallback<GlobalSaleContent>() {
                    @Override
                    public void onNetSuccess(GlobalSaleContent content, Object tag) {
                        // loading is cleared on success and error alike, so loadMore works again
                        // afterwards.
                        loading = false;
                        onContent(page, content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        loading = false;
                        view.onError(new RequestResult.ApiError(error.errorCode, error.errorMessage));
                    }
                });
    }

    void onContent(int page, GlobalSaleContent content) {
        if (content == null) {
            view.onError(new RequestResult.ApiError(-1, "no content"));
            return;
        }
        // pageIndex moves only on success, so after a failed loadMore the same next page is asked
        // for again.
        pageIndex = page;
        // Only page 0 restarts the countdown and brings cities, conditions and share settings;
        // later pages bring products only, and the view's second argument tells it whether this is
        // a further page.
        if (page == 0) {
            startCountdown(content.timeLimit);
            view.onGlobalCitySuccess(content.cities, content.wcities);
            view.onGlobalSearchConditionSuccess(content.allConditions);
            if (content.shareSetting != null) {
                view.onShareSettingUpdate(content.shareSetting);
            }
        }
        // A missing product list becomes empty, and refreshProducts stamps the countdown state on
        // the products before the view gets them.
        List<SalesProduct> products = content.products != null ? content.products : new java.util.ArrayList<SalesProduct>();
        refreshProducts(products);
        view.onGlobalProductSuccess(products, page > 0);
    }

    private void startCountdown(SalesTimeLimit limit) {
        // The old tick is removed first, so two countdowns never run at once.
        handler.removeCallbacks(tick);
        if (limit == null) {
            remainSeconds = 0;
            counting = false;
            return;
        }
        // A start already reached means the sale counts to its end, and nothing left to the end
        // means it is over; start 0 and end 600 give STARTED with 600 s, while start 120 and end
        // 720 give NOT_START with 120 s and saleSeconds 600.
        boolean started = limit.startRemainSeconds <= 0;
        remainSeconds = started ? limit.endRemainSeconds : limit.startRemainSeconds;
        state = started ? (remainSeconds > 0 ? EnumSecKillState.STARTED : EnumSecKillState.HAVE_DONE) : EnumSecKillState.NOT_START;
        timerId = remainSeconds;
        saleSeconds = limit.endRemainSeconds - limit.startRemainSeconds;
        counting = true;
        showTime();
        // The tick is posted even when nothing remains; it then redraws once and stops.
        handler.postDelayed(tick, 1000);
    }

    private void changeState(EnumSecKillState to) {
        EnumSecKillState from = state;
        state = to;
        // Entering STARTED restarts the count with the sale's length, so the view then counts to
        // the end.
        if (to == EnumSecKillState.STARTED) {
            remainSeconds = saleSeconds;
        }
        // The view gets the old and new state, then a separate request to update its product rows.
        view.onSecKillStateChange(from, to);
        view.onSecKillProductNeedsNotify();
    }

    private void showTime() {
        if (timeView == null) {
            return;
        }
        // Splits the seconds into days, hours, minutes and seconds, so 90061 gives 1, 1, 1 and 1;
        // the last argument is false only before the start.
        int s = Math.max(remainSeconds, 0);
        timeView.updateTime(timerId, s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60, state != EnumSecKillState.NOT_START);
    }

    /** Brings the products' sale state up to the countdown's. */
    public void refreshProducts(List<SalesProduct> products) {
        // Before any countdown (UNDEFINE) the products keep their own state.
        if (products == null || state == EnumSecKillState.UNDEFINE) {
            return;
        }
        for (SalesProduct product : products) {
            // The state only moves forward: a product whose state is not earlier than the
            // countdown's keeps it.
            if (product.secKillState == null || state.laterThan(product.secKillState)) {
                product.secKillState = state;
            }
        }
    }

    public void bookProduct(SalesProduct product) {
        // The result shows as a toast, either a fixed confirmation or the server's error message.
        AddReminderRequestParams params = new AddReminderRequestParams(product.getProductParamModel());
        new RequestConfig.Builder<Void>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(AddOrRemoveReminderResponse.class)
                .setTag(this)
                .create(context, new NetCallback<Void>() {
                    @Override
                    public void onNetSuccess(Void content, Object tag) {
                        Toast.makeText(context, "已设置开抢提醒", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void onResume() {
        // The tick restarts only for a countdown paused with time left; a finished countdown, or
        // none, stays stopped.
        if (!counting && remainSeconds > 0) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void onPause() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    /**
     * onPause stops the tick, and both tags are cancelled: booking requests are tagged with this
     * and page requests with pageTag.
     */
    public void onDestroy() {
        onPause();
        RequestConfig.cancelAll(this);
        RequestConfig.cancelAll(pageTag);
    }
}
