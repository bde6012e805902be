/*
 * Pages through a sale theme's products, PAGE_SIZE at a time, and keeps every loaded product in
 * one list, handing the listener a copy after each page. Page 0 resets that list, restarts the
 * countdown and reports the theme list and share settings. The countdown moves a state from
 * NOT_START through STARTED to HAVE_DONE and tells the listener on each change. refreshProducts
 * stamps that state onto products whose own state it is laterThan. onPause and onResume stop and
 * restart the timer, and onDestroy also cancels requests.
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
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesThemeContent;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.request.AddReminderRequestParams;
import com.syvero.hotel.common.net.request.GetSaleThemeParams;
import com.syvero.hotel.common.net.response.AddOrRemoveReminderResponse;
import com.syvero.hotel.common.net.response.GetSaleThemeResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a sale theme (GetSaleThemeParams) page by page: the first page also brings the theme, its
 * related themes, the share settings and the sale's time limit, which it counts down on the time
 * view. The screen hears all products loaded so far. Booking a product that has not started yet
 * sets a reminder (AddReminder).
 */
public class SaleThemeController {
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private final SaleProductListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SalesProduct> products = new ArrayList<SalesProduct>();
    private TimeTextView timeView;
    private int themeId;
    /**
     * pageIndex is the last page that arrived, not the last one asked for, so the next loadMore
     * asks again for a page that failed.
     */
    private int pageIndex;
    private boolean loading;
    private int timerId;
    private int remainSeconds;
    /**
     * endAfterStart is the sale's length once it starts, used when the NOT_START wait runs out.
     */
    private int endAfterStart;
    private boolean counting;
    /**
     * Page requests use their own tag, so cancelling a stale page never touches reminder requests,
     * which are tagged with the controller itself.
     */
    private final Object pageTag = new Object();
    /**
     * Stays UNDEFINE until a first page brings a time limit; while it does, refreshProducts leaves
     * products alone.
     */
    private EnumSecKillState state = EnumSecKillState.UNDEFINE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting) {
                return;
            }
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            // Example: start 5 and end 5 give endAfterStart 0. When the wait ends, the state goes
            // to STARTED and then, in the same tick, to HAVE_DONE, and each change is reported to
            // the listener.
            if (remainSeconds == 0 && state == EnumSecKillState.NOT_START) {
                remainSeconds = Math.max(endAfterStart, 0);
                changeState(EnumSecKillState.STARTED);
            }
            if (remainSeconds == 0 && state == EnumSecKillState.STARTED) {
                changeState(EnumSecKillState.HAVE_DONE);
            }
            showTime();
            // Posting only while time remains stops the loop once the last phase reaches zero.
            if (remainSeconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SaleThemeController(Context context, SaleProductListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void bindCountDown(TimeTextView timeView) {
        this.timeView = timeView;
    }

    public void loadTheme(int themeId) {
        this.themeId = themeId;
        // A new theme starts again at page 0, and load cancels any page still on its way.
        load(0);
    }

    /** The next page, asked for by the product list when its last row shows. */
    public void loadMore() {
        // While a page is on its way, further calls are dropped, so scrolling cannot ask for the
        // same page twice.
        if (!loading) {
            load(pageIndex + 1);
        }
    }

    private void load(final int page) {
        RequestConfig.cancelAll(pageTag);
        loading = true;
        GetSaleThemeParams params = new GetSaleThemeParams(themeId, page, PAGE_SIZE);
        new RequestConfig.Builder<SalesThemeContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(GetSaleThemeResponse.class)
                .setTag(pageTag)
                .create(context, new NetCallback<SalesThemeContent>() {
                    @Override
                    public void onNetSuccess(SalesThemeContent content, Object tag) {
                        loading = false;
                        onContent(page, content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        loading = false;
                        RequestResult.ApiError apiError = new RequestResult.ApiError(error.errorCode, error.errorMessage);
                        // Only a failing first page fails the theme list; every failure also goes
                        // to onError.
                        if (page == 0) {
                            listener.onThemeListError(apiError);
                        }
                        listener.onError(apiError);
                    }
                });
    }

    void onContent(int page, SalesThemeContent content) {
        if (content == null) {
            listener.onError(new RequestResult.ApiError(-1, "no content"));
            return;
        }
        pageIndex = page;
        // The first page replaces everything: old products go, and the countdown restarts before
        // refreshProducts so the new products get the new state.
        if (page == 0) {
            products.clear();
            startCountdown(content.timeLimit);
            List<com.syvero.hotel.business.sale.model.SaleSortItem> themes = content.relatedThemes != null
                    ? content.relatedThemes : new ArrayList<com.syvero.hotel.business.sale.model.SaleSortItem>();
            listener.onThemeListSuccess(content.getSelectedTheme(), themes);
            if (content.shareSetting != null) {
                listener.onShareSettingUpdate(content.shareSetting);
            }
        }
        if (content.products != null) {
            products.addAll(content.products);
        }
        refreshProducts(products);
        // The listener gets a new list, so later pages do not grow a list it holds, though the
        // product objects themselves are shared.
        listener.onThemeProductSuccess(new ArrayList<SalesProduct>(products));
    }

    private void startCountdown(SalesTimeLimit limit) {
        handler.removeCallbacks(tick);
        if (limit == null) {
            remainSeconds = 0;
            counting = false;
            return;
        }
        boolean started = limit.startRemainSeconds <= 0;
        remainSeconds = started ? limit.endRemainSeconds : limit.startRemainSeconds;
        endAfterStart = limit.endRemainSeconds - limit.startRemainSeconds;
        // Example: start -10 and end 50 give STARTED with 50 seconds; start -10 and end 0 give
        // HAVE_DONE; start 30 gives NOT_START with 30 seconds.
        state = started ? (remainSeconds > 0 ? EnumSecKillState.STARTED : EnumSecKillState.HAVE_DONE) : EnumSecKillState.NOT_START;
        timerId = remainSeconds;
        counting = true;
        showTime();
        handler.postDelayed(tick, 1000);
    }

    private void changeState(EnumSecKillState to) {
        state = to;
        listener.onSecKillStateChange(to);
        listener.onSecKillProductNeedsNotify();
    }

    private void showTime() {
        if (timeView == null) {
            return;
        }
        int s = Math.max(remainSeconds, 0);
        // The last argument is false only while the sale has not started.
        timeView.updateTime(timerId, s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60, state != EnumSecKillState.NOT_START);
    }

    /** Brings the products' sale state up to the countdown's. */
    public void refreshProducts(List<SalesProduct> list) {
        if (list == null || state == EnumSecKillState.UNDEFINE) {
            return;
        }
        for (SalesProduct product : list) {
            // A product takes the countdown's state when it has none or when the countdown's state
            // is laterThan its own; otherwise it keeps its own state.
            if (product.secKillState == null || state.laterThan(product.secKillState)) {
                product.secKillState = state;
            }
        }
    }

    public void bookProduct(SalesProduct product) {
        AddReminderRequestParams params = new AddReminderRequestParams(product.getProductParamModel());
        // Tagged with the controller, so onDestroy cancels it. The result, either success or the
        // server's error message, appears only as a short toast.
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
        // Restarts only a paused countdown that has time left, since a running one already has a
        // tick queued.
        if (!counting && remainSeconds > 0) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void onPause() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        onPause();
        RequestConfig.cancelAll(this);
        RequestConfig.cancelAll(pageTag);
    }
}
