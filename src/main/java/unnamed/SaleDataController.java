/*
 * Requests the sale channel on each load, refresh or reload and passes each part of the reply to a
 * SaleView in a fixed order: today's sale, ads, global sale, themes, seckill, then the refresh
 * notice. An old-form global sale starts a countdown that a main-looper Handler advances once a
 * second through tick. onPause stops it and onResume restarts it; onDestroy does both jobs of
 * stopping and also cancels requests tagged with this controller.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.sale.model.SalesChannelContent;
import com.syvero.hotel.business.sale.model.SalesGlobalSaleModule;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.request.GetSpecialSaleChannelParams;
import com.syvero.hotel.common.net.response.GetSpecialSaleChannelResponse;
import com.syvero.hotel.dal.ApiHelper;

/**
 * Loads the sale channel (GetSpecialSaleChannel) and hands each module to the screen: today's
 * sale, the ads, the global sale (old or new form), the themes and the seckill. While the screen
 * is in front it counts the global sale down on the time view: until the sale starts, then until
 * it ends.
 */
public class SaleDataController {
    private final Context context;
    private final SaleView view;
    /**
     * Bound to the main looper, so tick and the time-view updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeTextView timeView;
    private int timerId;
    /**
     * remainSeconds holds the seconds left in the current phase and endSeconds the sale's length
     * once it starts; started tells which phase is running.
     */
    private int remainSeconds;
    private int endSeconds;
    /**
     * counting lets tick keep going, and it stops onResume from posting a second tick.
     */
    private boolean counting;
    private boolean started;
    /**
     * Set only by refresh and cleared by the next reply or error, so plain loads report no
     * pull-to-refresh success.
     */
    private boolean refreshing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting) {
                return;
            }
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            // Phase switch example: start 30 and end 100 count 30 down to 0. The timer then
            // restarts from endSeconds 70 with started set, so the sale ends 100 seconds after the
            // load.
            if (remainSeconds <= 0 && !started) {
                started = true;
                remainSeconds = endSeconds;
            }
            showTime();
            // Posting again only while time is left ends the loop at zero; after the switch, that
            // happens when the sale ends.
            if (remainSeconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SaleDataController(Context context, SaleView view) {
        this.context = context;
        this.view = view;
    }

    public void setTimeCounterView(TimeTextView timeView) {
        this.timeView = timeView;
    }

    public void loadModules(Bundle savedInstanceState) {
        request();
    }

    /** Pull to refresh: the screen hears onPullToRefreshSuccess when the new data came. */
    public void refresh() {
        refreshing = true;
        request();
    }

    public void reload(boolean showLoading) {
        request();
    }

    private void request() {
        GetSpecialSaleChannelParams params = new GetSpecialSaleChannelParams(new int[0]);
        new RequestConfig.Builder<SalesChannelContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(GetSpecialSaleChannelResponse.class)
                .setTag(this)
                .create(context, new NetCallback<SalesChannelContent>() {
                    @Override
                    public void onNetSuccess(SalesChannelContent content, Object tag) {
                        onContent(content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        refreshing = false;
                        view.onError(new ErrorCallbacks.ErrorInfo(error.errorCode, error.errorMessage));
                    }
                });
    }

    void onContent(SalesChannelContent content) {
        // A null reply is reported as error code -1, and no module is delivered.
        if (content == null) {
            view.onError(new ErrorCallbacks.ErrorInfo(-1, "no content"));
            return;
        }
        view.onTodaySale(content.todaySaleAdModule);
        view.onAds(content.adModule);
        if (content.newSpecialSale) {
            view.onNewGlobalSale(content.globalSpecialSale);
        } else {
            SalesGlobalSaleModule global = content.specialSaleModule;
            // startCountdown runs before onGlobalSale so the seconds handed to the view match the
            // timer's starting value.
            int seconds = startCountdown(global == null ? null : global.timeLimit);
            view.onGlobalSale(global == null ? null : global.title,
                    global == null ? null : global.internal,
                    global == null ? null : global.world, seconds);
            // Draws the starting value at once rather than a second later at the first tick.
            showTime();
        }
        view.onTheme(content.themeModule == null ? null : content.themeModule.title,
                content.themeModule == null ? null : content.themeModule.themes);
        view.onSecKill(content.seckillModule == null ? null : content.seckillModule.title,
                content.seckillModule == null ? null : content.seckillModule.groups);
        if (refreshing) {
            refreshing = false;
            view.onPullToRefreshSuccess();
        }
    }

    /** Starts counting the sale down; returns the seconds it starts from, which also names the timer. */
    private int startCountdown(SalesTimeLimit limit) {
        // Removing a queued tick first keeps a reload from running two loops that each subtract a
        // second.
        handler.removeCallbacks(tick);
        if (limit == null) {
            remainSeconds = 0;
            return 0;
        }
        // A start time of zero or less means the sale is already on, so the timer counts
        // endRemainSeconds directly; for example, start -5 and end 60 give 60.
        started = limit.startRemainSeconds <= 0;
        endSeconds = limit.endRemainSeconds - limit.startRemainSeconds;
        remainSeconds = started ? limit.endRemainSeconds : limit.startRemainSeconds;
        timerId = remainSeconds;
        counting = true;
        handler.postDelayed(tick, 1000);
        return remainSeconds;
    }

    private void showTime() {
        if (timeView == null) {
            return;
        }
        // Example split: 90061 seconds give 1 day, 1 hour, 1 minute and 1 second; a negative value
        // shows as zero.
        int s = Math.max(remainSeconds, 0);
        timeView.updateTime(timerId, s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60, started);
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
    }
}
