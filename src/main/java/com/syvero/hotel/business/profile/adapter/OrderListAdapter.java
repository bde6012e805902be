/*
 * Builds the rows of an order list for a limited scroller, each row showing a picture, stay dates,
 * status, name, summary, an optional countdown, at most one action button and an optional unlock
 * button. The caller hands in the items through setOrderItems, then the scroller asks getCount and
 * getView; getView inflates a fresh row every time and picks the button from orderStatus, the
 * operationFlag bits and commentStatus. Button clicks first send a click statistic and then
 * forward to the OrderActionListener given at construction. For status-1 items with a positive
 * countdown, one OrderCountdownTimer per order number lives in a map shared across getView calls;
 * it rewrites the countdown text each tick and writes the remaining seconds back into the item,
 * and setOrderItems or cancelCountdowns stops and drops all of them. Each built row also reports
 * an exposure statistic listing the texts of its visible buttons.
 */
package com.syvero.hotel.business.profile.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.common.net.response.GetSearchUserCenterOrdersResponse.SearchOrderItemVo;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.hy.browser.plugin.business.lanvonix.LanvonixPlugin;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.project.view.LimitScrollerView;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.roundedImageView.RatioImageView;

import cs.StringUtils;
import cs.DateFormatUtil;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 
 * 描述：订单列表item的适配器
 * 
 */
public class OrderListAdapter implements LimitScrollerView.LimitScrollAdapter {

    /**
     * Receives the row actions; every call passes the row position and the item that getView
     * bound, and the adapter tests the listener for null before each click call, so a null
     * listener is tolerated.
     */
    public interface OrderActionListener {

        /**
         * Called from the action button of status-1 rows, after the click statistic is sent.
         */
        void onPay(int position, SearchOrderItemVo orderItem);

        /**
         * Called for status 4 or 6 rows whose commentStatus is 1.
         */
        void onComment(int position, SearchOrderItemVo orderItem);

        /**
         * Called for status 4 or 6 rows whose commentStatus is 2.
         */
        void onViewComment(int position, SearchOrderItemVo orderItem);

        /**
         * Called for status 3 rows that have the navigation bit but not the airport bit.
         */
        void onNavigate(int position, SearchOrderItemVo orderItem);

        /**
         * Called for status 3 rows whose operationFlag has the airport bit; it wins over
         * navigation and contact.
         */
        void onAirportInfo(int position, SearchOrderItemVo orderItem);

        /**
         * Called for status 2 rows with the contact bit, and for status 3 rows with the contact
         * bit but neither the airport nor the navigation bit.
         */
        void onContactHost(int position, SearchOrderItemVo orderItem);

        /**
         * Called by the timer when it runs out; position is the one from the latest getView
         * binding, and the item argument is null when its soft reference was cleared.
         */
        void onCountdownFinish(int position, SearchOrderItemVo orderItem);
    }

    /**
     * Countdown for one status-1 order. It holds the item, the countdown TextView and the listener
     * only through soft references, so the timer keeps none of them alive; each callback re-reads
     * the reference and skips the work when it is gone. The setters let getView point a running
     * timer at a newly inflated row without restarting it.
     */
    public static final class OrderCountdownTimer extends CountDownTimer {

        /**
         * Row position passed back in onCountdownFinish; replaced by setPosition on every rebind.
         */
        private int position;

        /**
         * Null references are tolerated as well as cleared ones: both callbacks test the field for
         * null before calling get().
         */
        private SoftReference<SearchOrderItemVo> orderRef;
        private SoftReference<TextView> timerViewRef;
        private SoftReference<OrderActionListener> listenerRef;

        /**
         * millisInFuture is the total remaining time and countDownInterval the tick spacing, both
         * in milliseconds as the platform CountDownTimer takes them; nothing runs until start() is
         * called.
         */
        public OrderCountdownTimer(long millisInFuture, long countDownInterval, int position,
                SoftReference<SearchOrderItemVo> orderRef, SoftReference<TextView> timerViewRef,
                SoftReference<OrderActionListener> listenerRef) {
            super(millisInFuture, countDownInterval);

            this.position = position;
            this.orderRef = orderRef;
            this.timerViewRef = timerViewRef;
            this.listenerRef = listenerRef;
        }

        /**
         * Only notifies the listener; the text and the item's countdown keep their last tick
         * values.
         */
        @Override
        public void onFinish() {
            if (listenerRef != null) {
                OrderActionListener listenerLocal = listenerRef.get();
                if (listenerLocal != null) {
                    listenerLocal.onCountdownFinish(position, orderRef == null ? null : orderRef.get());
                }
            }
        }

        /**
         * Refreshes the visible countdown and stores the remaining whole seconds in the item, so a
         * later getView for the same item starts its text from the current remainder. Integer
         * division truncates: 90500 ms left stores 90.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (timerViewRef != null) {
                TextView timerView = timerViewRef.get();
                if (timerView != null) {
                    timerView.setText(DateFormatUtil.formatCountdown(millisUntilFinished));
                }
            }

            if (orderRef != null) {
                SearchOrderItemVo order = orderRef.get();
                if (order != null) {
                    order.countdown = (int) (millisUntilFinished / 1000);
                }
            }
        }

        /**
         * Used by getView when a row is rebuilt for an order whose timer already exists, so ticks
         * update the current item object.
         */
        public void setOrderRef(SoftReference<SearchOrderItemVo> orderRef) {
            this.orderRef = orderRef;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Repoints ticks to the TextView of the newest inflated row; rows inflated earlier stop
         * being updated.
         */
        public void setTimerViewRef(SoftReference<TextView> timerViewRef) {
            this.timerViewRef = timerViewRef;
        }

        /**
         * Sets the listenerRef attribute of the OrderCountdownTimer object
         * 
         * @param listenerRef The new listenerRef value
         */
        public void setListenerRef(SoftReference<OrderActionListener> listenerRef) {
            this.listenerRef = listenerRef;
        }
    }

    private Context context;
    /**
     * Application context used for inflating rows and launching the browser, taken once in the
     * constructor.
     */
    private Context appContext;
    /**
     * Set only through setOrderItems and read directly by getView; the reference is stored as
     * given, so changes the caller makes to the list show up in later getView calls.
     */
    private List<SearchOrderItemVo> orderItems;
    private OrderActionListener listener;
    /**
     * Running timers keyed by orderNumber, so each order has at most one timer however often its
     * row is rebuilt; items sharing an orderNumber share one timer.
     */
    private Map<String, OrderCountdownTimer> countdownTimers = new HashMap<String, OrderCountdownTimer>();

    /**
     * context must be non-null, since its application context is fetched here.
     */
    public OrderListAdapter(Context context, OrderActionListener listener) {
        super();
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Replacing the list stops every running timer, so timers from the old list no longer tick;
     * new timers start when getView binds status-1 rows of the new list.
     */
    public void setOrderItems(List<SearchOrderItemVo> orderItems) {
        this.orderItems = orderItems;

        cancelCountdowns();
    }

    /**
     * Cancels and forgets all timers so getView creates fresh ones afterwards; with an empty map
     * it returns at once.
     */
    public void cancelCountdowns() {
        if (countdownTimers.isEmpty()) {
            return;
        }

        for (Map.Entry<String, OrderCountdownTimer> entry : countdownTimers.entrySet()) {
            if (entry != null) {
                if (entry.getValue() != null) {
                    entry.getValue().cancel();
                }
            }
        }

        // Clearing after the loop, not inside it, avoids changing the map while its entry set is
        // being iterated.
        countdownTimers.clear();
    }

    @Override
    public int getCount() {
        // Zero before any list is set, so the scroller asks for no views.
        return orderItems != null ? orderItems.size() : 0;
    }

    /**
     * Requires a list from setOrderItems with an element at position. Every call inflates a new
     * row and binds it from scratch: the controls are first reset to an empty, hidden state and
     * each status branch turns on only what applies, so a status not handled below leaves the
     * action button hidden and no countdown shown.
     */
    @Override
    public View getView(int position) {
        // Inflating with a null parent and attach set to false returns the layout's root
        // unattached.
        View view = LayoutInflater.from(appContext).inflate(R.layout.fragment_profile_order_list_item, null, false);
        RatioImageView unitPictureImageView = (RatioImageView) view.findViewById(R.id.order_pic);
        TextView orderDateTextView = (TextView) view.findViewById(R.id.order_date);
        TextView orderStatusTextView = (TextView) view.findViewById(R.id.order_status_name);
        TextView orderUnitNameTextView = (TextView) view.findViewById(R.id.order_name);
        TextView orderSummaryTextView = (TextView) view.findViewById(R.id.order_desc);
        final TextView orderCountdownTextView = (TextView) view.findViewById(R.id.order_countdown_timer);
        final Button actionButton = (Button) view.findViewById(R.id.order_button);
        Button orderLockButton = (Button) view.findViewById(R.id.order_lock_btn);

        final SearchOrderItemVo orderItem = orderItems.get(position);
        // Null unless an earlier getView for the same order number started a timer and
        // cancelCountdowns has not run since.
        OrderListAdapter.OrderCountdownTimer countdownTimer = countdownTimers.get(orderItem.orderNumber);

        ImageLoader.load(orderItem.unitPicture).defaultImage(com.syvero.tav.R.drawable.default_unit_big).build()
                .into(unitPictureImageView);
        // A date string that fails to parse is shown as the current date instead of failing the
        // row; see parseDate.
        Date checkInDate = parseDate(orderItem.checkInDate);
        Date checkOutDate = parseDate(orderItem.checkOutDate);
        // Both dates use the same display pattern and are joined by an em dash.
        orderDateTextView.setText(DateFormatUtil.format(checkInDate, DateFormatUtil.PATTERNS[11]) + "—"
                + DateFormatUtil.format(checkOutDate, DateFormatUtil.PATTERNS[11]));
        orderStatusTextView.setText(orderItem.orderStatusDesc);
        orderUnitNameTextView.setText(orderItem.unitName);

        // INVISIBLE keeps the button's layout space while hidden, whereas the countdown below uses
        // GONE and takes no space.
        actionButton.setText("");
        actionButton.setVisibility(View.INVISIBLE);
        actionButton.setOnClickListener(null);

        orderCountdownTextView.setText("");
        orderCountdownTextView.setVisibility(View.GONE);

        // Status 1 shows the countdown and a pay button. Example: countdown 125 gives text for
        // 125000 ms and a timer of 125000 ms ticking every 60000 ms, so the text drops about a
        // minute per tick until onFinish. The seconds are multiplied as int before becoming the
        // long argument, so values up to 2147483 seconds convert exactly.
        if (orderItem.orderStatus == 1) {
            if (orderItem.countdown > 0) {
                orderCountdownTextView.setText(DateFormatUtil.formatCountdown(orderItem.countdown * 1000));
                orderCountdownTextView.setVisibility(View.VISIBLE);
                // First binding for this order: create, remember and start the timer.
                if (countdownTimer == null) {
                    countdownTimer = new OrderCountdownTimer(orderItem.countdown * 1000, 60 * 1000, position,
                            new SoftReference<SearchOrderItemVo>(orderItem),
                            new SoftReference<TextView>(orderCountdownTextView),
                            new SoftReference<OrderActionListener>(listener));
                    countdownTimers.put(orderItem.orderNumber, countdownTimer);
                    countdownTimer.start();
                } else {
                    // Timer already running: keep its remaining time and only repoint it at this
                    // row's view, item, position and listener, so it is not restarted from the
                    // item's value.
                    countdownTimer.setListenerRef(new SoftReference<OrderActionListener>(listener));
                    countdownTimer.setTimerViewRef(new SoftReference<TextView>(orderCountdownTextView));
                    countdownTimer.setOrderRef(new SoftReference<SearchOrderItemVo>(orderItem));
                    countdownTimer.setPosition(position);
                }
            } else {
                // Status 1 with no time left: stop any existing timer; the countdown text stays
                // hidden.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }

            // 去支付
            actionButton.setText("去支付");
            // Each click sends the click statistic with the button's current text before calling
            // the listener; the same pattern repeats in every branch below.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                            orderItem.operationFlag, orderItem.orderStatusDesc);
                    if (OrderListAdapter.this.listener != null) {
                        OrderListAdapter.this.listener.onPay(position, orderItem);
                    }
                };
            });
            actionButton.setVisibility(View.VISIBLE);
        } else if (orderItem.orderStatus == 2) {
            // Rows outside status 1 show no countdown, so any timer for this order is stopped.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            // Status 2 shows a contact button only when the CONTACT bit is set in operationFlag;
            // otherwise the button stays hidden.
            boolean hasContact = (orderItem.operationFlag & EnumOrderOperationFlag.CONTACT.getValue()) != 0;
            if (hasContact) {
                // 联系房东
                actionButton.setText("联系房东");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onContactHost(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            }
        } else if (orderItem.orderStatus == 3) {
            // Status 3 may have several bits set but shows one button, chosen in the order
            // airport, navigation, contact. Example: a flag with both the airport and contact bits
            // shows the airport button and calls onAirportInfo.
            boolean hasAirport = (orderItem.operationFlag & EnumOrderOperationFlag.AIRPORT.getValue()) != 0;
            boolean hasNavigate = (orderItem.operationFlag & EnumOrderOperationFlag.Navigation.getValue()) != 0;
            boolean hasContact = (orderItem.operationFlag & EnumOrderOperationFlag.CONTACT.getValue()) != 0;

            if (hasAirport) {
                actionButton.setText("接机信息");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onAirportInfo(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            } else if (hasNavigate) {
                actionButton.setText("导航");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onNavigate(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            } else if (hasContact) {
                actionButton.setText("联系房东");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onContactHost(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            }

            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        } else if (orderItem.orderStatus == 4) {
            // Status 4 picks between writing and viewing a comment by commentStatus, with the text
            // taken from the item's commentButtonText rather than a fixed string; any other
            // commentStatus leaves the button hidden.
            if (orderItem.commentStatus == 1) {
                actionButton.setText(orderItem.commentButtonText);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onComment(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            } else if (orderItem.commentStatus == 2) {
                actionButton.setText(orderItem.commentButtonText);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onViewComment(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            }

            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        } else if (orderItem.orderStatus == 6) {
            // Status 6 binds the same comment buttons as status 4.
            if (orderItem.commentStatus == 1) {
                actionButton.setText(orderItem.commentButtonText);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onComment(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            } else if (orderItem.commentStatus == 2) {
                actionButton.setText(orderItem.commentButtonText);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick(actionButton, actionButton.getText().toString(), orderItem.orderNumber, true,
                                orderItem.operationFlag, orderItem.orderStatusDesc);
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onViewComment(position, orderItem);
                        }
                    };
                });
                actionButton.setVisibility(View.VISIBLE);
            }

            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }

        // TextUtils.isEmpty also covers null, so a null or empty summary leaves the text empty.
        if (!TextUtils.isEmpty(orderItem.summary)) {
            orderSummaryTextView.setText(orderItem.summary);
        } else {
            orderSummaryTextView.setText("");
        }

        // The unlock button does not depend on orderStatus: it shows whenever the UNLOCK bit is
        // set, and its tag carries the item the click handler reads back.
        boolean hasUnlock = (orderItem.operationFlag & EnumOrderOperationFlag.UNLOCK.getValue()) != 0;
        if (hasUnlock) {
            orderLockButton.setTag(orderItem);
            orderLockButton.setVisibility(View.VISIBLE);
        } else {
            orderLockButton.setVisibility(View.GONE);
        }

        // The handler is attached even when the button is GONE; a GONE button gets no touches, so
        // in practice only buttons whose tag was set above reach it.
        orderLockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text sent here is whatever the layout supplies, since the code never sets
                // this button's text.
                reportClick(v, ((Button) v).getText().toString(), orderItem.orderNumber, true,
                        orderItem.operationFlag, orderItem.orderStatusDesc);
                SearchOrderItemVo order = (SearchOrderItemVo) v.getTag();
                // With no lock data, or an empty unlock URL in openUrl, the click only sends the
                // statistic.
                if (order.lock != null) {
                    openUrl(order.lock.unlockNavigateUrl);
                }
            }
        });

        // Tags the row with its item, so the item can be read back from the view.
        view.setTag(orderItem);

        // Collects the texts of the buttons that ended up visible, action button first, e.g. only
        // the pay text for a status-1 row without the unlock bit; the exposure statistic is sent
        // only when at least one is visible, once per getView call.
        JSONArray arr = new JSONArray();
        if (actionButton.getVisibility() == View.VISIBLE) {
            arr.put(actionButton.getText().toString());
        }

        if (orderLockButton.getVisibility() == View.VISIBLE) {
            arr.put(orderLockButton.getText().toString());
        }

        if (arr.length() > 0) {
            reportExposure(actionButton, arr, orderItem.orderNumber, orderItem.operationFlag, orderItem.orderStatusDesc);
        }
        
        return view;
    }

    /**
     * Builds one exposure event for an order row; putOpt leaves out button_texts when arr is null.
     * Any exception raised while building or sending is printed and swallowed, so statistics do
     * not interrupt row binding.
     */
    public static void reportExposure(View view, JSONArray arr, String order_id, int operation_flag,
            String orderStatusDesc) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", "o_bnb_myorder_module_app");
            json.put("module_name", "订单卡片");
            json.put("moduleid", "A2");
            json.put("order_id", order_id);
            json.putOpt("button_texts", arr);// 按钮名称
            json.put("operation_flag", operation_flag);
            json.put("status", orderStatusDesc);
            TAVOpenApi.manualStatistics(view, "exposure", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one event per button press; isClick chooses the event type, click when true and
     * exposure when false, while the key stays the click key. Every call in this class passes
     * true. Exceptions are printed and swallowed as in reportExposure.
     */
    public static void reportClick(View view, String buttonName, String order_id, boolean isClick, int operation_flag,
            String orderStatusDesc) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", "c_bnb_myorder_module_app");
            json.put("module_name", "订单卡片");
            json.put("moduleid", "A2");
            json.put("order_id", order_id);
            json.put("button_text", buttonName);// 按钮名称
            json.put("operation_flag", operation_flag);
            json.put("status", orderStatusDesc);
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when StringUtils.isEmpty reports the URL empty; otherwise sets the plugin's
     * static status to 0 first and then opens the URL with the application context.
     */
    private void openUrl(String url) {
        if (StringUtils.isEmpty((CharSequence) url))
            return;
        LanvonixPlugin.status = 0;
        HybridBrowserLauncher.with(appContext).open(url);
    }

    /**
     * Parses with the pattern at index 1 of the shared pattern table. On ParseException it prints
     * the trace and returns the current time, so a bad string shows the current date instead of
     * stopping the row.
     */
    private Date parseDate(String dateString) {
        try {
            return DateFormatUtil.parse(dateString, DateFormatUtil.PATTERNS[1]);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * Gets the orderItems attribute of the OrderListAdapter object
     * 
     * @return The orderItems value
     */
    public List<SearchOrderItemVo> getOrderItems() {
        // Returns the list object last passed to setOrderItems, not a copy, or null if none was
        // set.
        return orderItems;
    }
}
