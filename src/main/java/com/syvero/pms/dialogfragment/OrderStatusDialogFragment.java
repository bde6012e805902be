/*
 * Shows a full-screen, transparent dialog that summarises one booked unit instance of an order and
 * lets the user act on it. `newInstance` packs the ids and a status into arguments. `onCreateView`
 * has `setupViews` read them and pick the main button, then `loadOrderInfo` fetches a brief detail
 * that `bindOrderInfo` writes into the views and into flags (`hasLock`, `instanceCheckedIn`,
 * `remainedAmount`, `orderUnpaid`, `checkInLater`). `onClick` reads those flags to choose between
 * opening the order detail screen and confirming and sending a check-in, check-out or delete
 * request. Each successful request notifies the `StatusChangeListener`.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.PMSOrderBriefDetailInfo;
import com.syvero.pms.order.activity.OrderViewActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.AppResources;
import unnamed.OrderAction;
import unnamed.OrderTracker;
import unnamed.HostConfig2;

public class OrderStatusDialogFragment extends TAVDialogFragmentV4 implements View.OnClickListener {

    /**
     * Wraps the loaded content. It stays invisible until the brief-info request succeeds, while
     * `loadingLayout` shows instead.
     */
    private LinearLayout container;
    private LinearLayout loadingLayout;
    private View closeButton;
    private ImageView closeIcon;
    private ImageView trashIcon;
    private TextView hintView;
    private TextView nameView;
    private TextView sourceView;
    private TextView statusView;
    private TextView orderNameView;
    private TextView priceView;
    private TextView descView;
    private TextView detailView;
    /**
     * The main action button. Its label starts as check-in or check-out from the argument status,
     * and `showOrderDetailButton` can relabel it as order details.
     */
    private TextView checkInOrOutView;
    private Context context;
    private StatusChangeListener listener;

    private long orderId;
    /**
     * Read from the arguments in `setupViews` and sent as `orderUnitInstanceId` by the load,
     * check-in and check-out requests.
     */
    public long orderUnitInstanceId;
    /**
     * Status passed in by the caller: 1 offers check-in, 2 offers check-out, 3 offers order
     * details. `bindOrderInfo` never overwrites it; the server's own `orderStatus` is read
     * separately there.
     */
    private int orderStatus;
    /**
     * Outstanding amount on the order. Positive means money still to collect, negative means money
     * to refund, and zero lets check-out go through without a confirm dialog.
     */
    private float remainedAmount;
    /**
     * Not used here except to be handed to `OrderViewActivity` when the detail screen opens.
     */
    private ArrayList<String> lockUnitIds = new ArrayList<>();
    /**
     * Sent to the lock-password request. It starts true and changes only through the check-in
     * dialog's checkbox.
     */
    private boolean autoSend = true;
    /**
     * Both default to true until `bindOrderInfo` replaces them with server values. They decide
     * whether check-in goes through a confirm dialog and what that dialog shows.
     */
    private boolean hasLock = true;
    private boolean instanceCheckedIn = true;
    /**
     * Set only by `bindOrderInfo`. When either is true, the check-in button opens the order detail
     * screen instead of checking in.
     */
    private boolean orderUnpaid = false;
    private boolean checkInLater = false;
    /**
     * Kept as fields so each request's success callback can dismiss its own confirm dialog if it
     * is still visible.
     */
    private GeneralConfirmDialog checkInDialog;
    private GeneralConfirmDialog checkOutDialog;
    private GeneralConfirmDialog deleteDialog;

    /**
     * Used both for display and for day-only comparison with today. Formatting and re-parsing
     * drops the time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Called after a successful delete, check-in or check-out so the host can refresh. It is
     * optional, since every call checks for null.
     */
    public interface StatusChangeListener {
        void onStatusChanged();
    }

    /**
     * The argument keys written here must match the ones `setupViews` reads back.
     */
    public static OrderStatusDialogFragment newInstance(long orderId, long orderUnitInstanceId, int orderStatus, ArrayList<String> lockUnitIds) {
        Bundle args = new Bundle();
        args.putLong("order_id", orderId);
        args.putLong("order_unit_instance_id", orderUnitInstanceId);
        args.putInt("order_status", orderStatus);
        args.putSerializable("lock_unit_ids", lockUnitIds);
        OrderStatusDialogFragment fragment = new OrderStatusDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // `requestFeature` has to run before `super.onActivityCreated`, because the
        // `DialogFragment` puts the content view into the dialog there. Requesting a window
        // feature after content is added throws.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.pms_dialog_fragment_order_status, container, false);
        this.container = (LinearLayout) view.findViewById(AppResources.id.lly_container);
        this.loadingLayout = (LinearLayout) view.findViewById(AppResources.id.lly_loading);
        this.closeButton = view.findViewById(AppResources.id.closeBtn);
        this.closeIcon = (ImageView) view.findViewById(AppResources.id.iv_close);
        this.trashIcon = (ImageView) view.findViewById(AppResources.id.iv_trash);
        this.hintView = (TextView) view.findViewById(AppResources.id.tv_order_hint);
        this.nameView = (TextView) view.findViewById(AppResources.id.tv_name);
        this.sourceView = (TextView) view.findViewById(AppResources.id.tv_source);
        this.statusView = (TextView) view.findViewById(AppResources.id.tv_status);
        this.orderNameView = (TextView) view.findViewById(AppResources.id.tv_order_name);
        this.priceView = (TextView) view.findViewById(AppResources.id.tv_order_price);
        this.descView = (TextView) view.findViewById(AppResources.id.tv_order_desc);
        this.detailView = (TextView) view.findViewById(AppResources.id.tv_order_detail);
        this.checkInOrOutView = (TextView) view.findViewById(AppResources.id.tv_check_in_or_out);

        // `setupViews` must run first: it fills `orderId` and `orderUnitInstanceId` from the
        // arguments, and `loadOrderInfo` sends them.
        setupViews();
        loadOrderInfo();

        return view;
    }

    private void setupViews() {
        Bundle args = getArguments();
        // With no arguments the ids stay 0 and the status stays 0. Status 0 matches no case, so
        // the buttons keep their layout defaults.
        if (args != null) {
            orderId = args.getLong("order_id");
            orderUnitInstanceId = args.getLong("order_unit_instance_id");
            orderStatus = args.getInt("order_status");
            lockUnitIds = (ArrayList<String>) args.getSerializable("lock_unit_ids");
        }

        // This only chooses the initial button state. `bindOrderInfo` may later override the trash
        // visibility and switch the button to order details.
        switch (orderStatus) {
            case 1:
                trashIcon.setVisibility(View.GONE);
                checkInOrOutView.setText("办理入住");
                break;
            case 2:
                trashIcon.setVisibility(View.VISIBLE);
                checkInOrOutView.setText("办理离店");
                break;
            case 3:
                trashIcon.setVisibility(View.GONE);
                showOrderDetailButton();
                break;
        }

        closeButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        detailView.setOnClickListener(this);
        checkInOrOutView.setOnClickListener(this);
        trashIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Every branch dismisses this dialog first. Follow-up screens are opened separately: a
        // confirm dialog, the penal rent fragment or `OrderViewActivity`.
        if (view == closeButton || view == closeIcon) {
            dismiss();
        } else if (view == trashIcon) {
            dismiss();
            // When `isRBA()` is true, deletion is handed to `OrderPenalRentFragment` instead of
            // the local confirm dialog. The Delete tracking event below is logged in either case.
            if (AppInsntance.getInstance().isRBA()) {
                OrderPenalRentFragment.newInstance(orderId).show(getFragmentManager(), "OrderPenalRent");
            } else {
                deleteDialog = new GeneralConfirmDialog.Builder()
                        .setTitle("确定要删除该订单吗？")
                        .setMessage("删除后将释放该订单下所有已占库存，删除后不可恢复！")
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // The order is only deleted after the user confirms. The request's
                                // success callback then closes this dialog.
                                deleteOrder();
                            }
                        })
                        .build();
                deleteDialog.show(getFragmentManager(), deleteDialog.getClass().getName());
            }
            OrderTracker.track(context, OrderAction.Delete, orderId + "", orderStatus);
        } else if (view == detailView) {
            dismiss();
            OrderViewActivity.startForResult(context, String.valueOf(orderId), String.valueOf(orderUnitInstanceId), lockUnitIds, 101);
            OrderTracker.track(context, OrderAction.OrderDetail, orderId + "", orderStatus);
        } else if (view == checkInOrOutView) {
            dismiss();
            switch (orderStatus) {
                case 1:
                    // The flags from `bindOrderInfo` take priority. An unpaid order, or a check-in
                    // date later than today, sends the user to the detail screen, whose label
                    // `showOrderDetailButton` already set.
                    if (orderUnpaid || checkInLater) {
                        OrderViewActivity.startForResult(context, String.valueOf(orderId), String.valueOf(orderUnitInstanceId), lockUnitIds, 101);
                        OrderTracker.track(context, OrderAction.OrderDetail, orderId + "", orderStatus);
                    } else if (instanceCheckedIn || hasLock) {
                        checkInDialog = new GeneralConfirmDialog.Builder()
                                .setTitle("确定要办理入住吗？")
                                .setMessage("为该房客办理入住，将同时为上一位房客办理离店。")
                                .setMessageGravity(hasLock ? Gravity.LEFT : Gravity.CENTER)
                                .setMessageVisibility(instanceCheckedIn ? View.VISIBLE : View.GONE)
                                .setCheckboxVisibility(hasLock ? View.VISIBLE : View.GONE)
                                .setCheckboxText("  帮我发送门锁密码给房客")
                                .setCheckedChangeListener(hasLock ? new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                                                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                                        // The last checkbox state is what `sendLockPassword` later
                                        // sends.
                                        autoSend = isChecked;
                                        OrderTracker.track(context, OrderAction.AutoSendPassword, orderId + "", orderStatus);
                                    }
                                } : null)
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                        checkIn();
                                        // The password setting request is fired right after the
                                        // check-in request, without waiting for check-in's result.
                                        if (hasLock) {
                                            sendLockPassword();
                                        }
                                        OrderTracker.track(context, OrderAction.AutoSendPasswordConfirm, orderId + "", orderStatus);
                                    }
                                })
                                .build();
                        checkInDialog.show(getFragmentManager(), checkInDialog.getClass().getName());
                        OrderTracker.track(context, OrderAction.CheckIn, orderId + "", orderStatus);
                    } else {
                        checkIn();
                        OrderTracker.track(context, OrderAction.CheckIn, orderId + "", orderStatus);
                    }
                    break;
                case 2:
                    // An exact zero skips the confirm dialog. Any non-zero amount asks first and
                    // words the message as a charge or a refund by sign.
                    if (remainedAmount == 0) {
                        checkOut();
                    } else {
                        // For example, -30 formats to "-30.00" and `trimAmount` gives "-30". The
                        // refund text then drops the sign with `substring(1)`, giving "30".
                        String price = trimAmount(String.format("%.2f", remainedAmount));
                        checkOutDialog = new GeneralConfirmDialog.Builder()
                                .setTitle("确定要办理离店吗？")
                                .setMessage(remainedAmount > 0 ? ("当前房单所属订单仍需收费¥" + price + "，如房费已结清，请及时维护") : ("当前房单所属订单仍需退款¥" + price.substring(1) + "，如房费已结清，请及时维护"))
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                        checkOut();
                                    }
                                })
                                .build();
                        checkOutDialog.show(getFragmentManager(), checkOutDialog.getClass().getName());
                    }
                    // Logged whether check-out runs directly or waits for confirmation.
                    OrderTracker.track(context, OrderAction.CheckOut, orderId + "", orderStatus);
                    break;
                case 3:
                    OrderViewActivity.startForResult(context, String.valueOf(orderId), String.valueOf(orderUnitInstanceId), lockUnitIds, 101);
                    OrderTracker.track(context, OrderAction.OrderDetail, orderId + "", orderStatus);
                    break;
            }
        }
    }

    /**
     * Empty or missing messages show nothing, so an error without text fails silently.
     */
    private void showToast(String errorMessage) {
        if (StringUtils.isNotEmpty(errorMessage)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only on a successful load with a non-null body. It overwrites the default lock and
     * checked-in flags and can switch the main button to order details.
     */
    private void bindOrderInfo(PMSOrderBriefDetailInfo info) {
        hasLock = info.hasLock;
        instanceCheckedIn = info.isInstanceCheckIn;
        remainedAmount = info.remainedAmount;
        hintView.setVisibility(View.VISIBLE);
        // A server order status of 2 marks the order as unpaid. Only when the dialog opened in
        // check-in mode does it turn the button into order details and set `orderUnpaid`.
        if (info.orderStatus == 2) {
            if (orderStatus == 1) {
                showOrderDetailButton();
                orderUnpaid = true;
            }
            hintView.setText("订单尚未支付");
        } else {
            // A hint such as "¥12.5" appears for a non-zero balance. For a refund the leading
            // minus is cut off; with no balance the hint stays invisible but keeps its space.
            if (info.remainedAmount != 0) {
                String price = trimAmount(String.format("%.2f", info.remainedAmount));
                hintView.setText(info.remainedAmount > 0 ? ("所属订单还需收房费¥" + price) : ("所属订单还需退房费¥" + price.substring(1)));
            } else {
                hintView.setVisibility(View.INVISIBLE);
            }
        }
        if (info.guestNames != null && info.guestNames.size() > 0) {
            StringBuilder guests = new StringBuilder();
            Iterator<String> iterator = info.guestNames.iterator();
            while (iterator.hasNext()) {
                // Each name is followed by a slash, and the last slash is cut off afterwards. For
                // example, ["A", "B"] builds "A/B/" and shows "A/B". An empty or null list leaves
                // the layout's name text.
                guests.append(iterator.next() + "/");
            }
            nameView.setText(guests.subSequence(0, guests.length() - 1));
        }
        sourceView.setText(info.channelName);
        // This replaces the trash visibility chosen by `setupViews` with the server's `canDelete`
        // flag.
        trashIcon.setVisibility(info.canDelete ? View.VISIBLE : View.GONE);
        // Only instance statuses 2, 3 and 5 get a label and color. Any other value leaves the
        // status view as the layout set it.
        switch (info.orderUnitInstanceStatus) {
            case 2:
                statusView.setText("已预订");
                statusView.setTextColor(Color.parseColor("#FD8238"));
                break;
            case 3:
                statusView.setText("已入住");
                statusView.setTextColor(Color.parseColor("#50E3C2"));
                break;
            case 5:
                statusView.setText("已离店");
                statusView.setTextColor(Color.parseColor("#666666"));
                break;
        }
        orderNameView.setText(info.unitName + " " + info.instanceName);
        priceView.setText("¥" + trimAmount(String.format("%.2f", info.amount)));
        descView.setText(dateFormat.format(DateUtils.parseDate(info.checkIn)) + " - " +
                dateFormat.format(DateUtils.parseDate(info.checkOut)) + " 共" + info.nights + "晚");
        // 入住日期在之后的要进入订单详情页操作
        if (compareWithToday(dateFormat.format(DateUtils.parseDate(info.checkIn))) > 0) {
            // The check-in date is compared by calendar day, so a check-in today does not set this
            // flag. Only a later day gives a positive result.
            checkInLater = true;
            showOrderDetailButton();
        }
    }

    /**
     * Returns the sign of check-in day minus today, using `Calendar.compareTo`. Reformatting today
     * through `dateFormat` sets both calendars to midnight, so any time-of-day difference is
     * ignored.
     */
    private int compareWithToday(String date) {
        Calendar checkInCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        try {
            checkInCal.setTime(dateFormat.parse(date));
            todayCal.setTime(dateFormat.parse(dateFormat.format(new Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return checkInCal.compareTo(todayCal);
    }

    /**
     * The separate detail link is hidden but keeps its space, because the main button now opens
     * the same screen. It is called from `setupViews` for status 3 and from `bindOrderInfo` for
     * unpaid or future check-ins.
     */
    private void showOrderDetailButton() {
        detailView.setVisibility(View.INVISIBLE);
        checkInOrOutView.setText("订单详情");
        checkInOrOutView.setTextColor(Color.parseColor("#ff6600"));
        checkInOrOutView.setBackground(context.getResources().getDrawable(AppResources.drawable.pms_order_sel_orange_btn));
    }

    /**
     * The content is hidden and the loading layout shown until the reply arrives. A success with a
     * null body reveals the container without binding it, leaving layout defaults.
     */
    private void loadOrderInfo() {
        loadingLayout.setVisibility(View.VISIBLE);
        container.setVisibility(View.INVISIBLE);
        HashMap params = new HashMap();
        params.put("pmsOrderId", orderId);
        params.put("orderUnitInstanceId", orderUnitInstanceId);
        Type type = new TypeToken<SimpleResponse<PMSOrderBriefDetailInfo>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiName("getpmsorderbriefinfo")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object paramObject, Object paramObject2) {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        container.setVisibility(View.VISIBLE);
                        PMSOrderBriefDetailInfo info = (PMSOrderBriefDetailInfo) paramObject;
                        if (info != null) {
                            bindOrderInfo(info);
                        }
                    }

                    @Override
                    public void onNetError(TJError paramNetError, Object paramObject) {
                        // A failed load closes the dialog instead of showing partial content, then
                        // toasts the server message if there is one.
                        dismiss();
                        showToast(paramNetError.errorMessage);
                    }
                }).setContext(context).sendW();
    }

    /**
     * Sends only the order id, so it acts on the whole order, not on this unit instance.
     */
    private void deleteOrder() {
        HashMap params = new HashMap();
        params.put("pmsOrderId", orderId);
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiName("deletepmsorder")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object paramObject, Object paramObject2) {
                        // The confirm dialog may already be gone, so it is dismissed only if still
                        // visible. On error it stays open, with a toast.
                        if (deleteDialog != null && deleteDialog.isVisible()) {
                            deleteDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onStatusChanged();
                        }
                        Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError(TJError timeError, Object paramObject) {
                        showToast(timeError.errorMessage);
                    }
                }).setContext(context).sendW();
    }

    /**
     * Sends only the unit instance id. It is reached from the confirm dialog or directly when no
     * lock exists and no guest is checked in.
     */
    private void checkIn() {
        HashMap params = new HashMap();
        params.put("orderUnitInstanceId", orderUnitInstanceId);
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiName("pmsordercheckin")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object paramObject, Object paramObject2) {
                        if (checkInDialog != null && checkInDialog.isVisible()) {
                            checkInDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onStatusChanged();
                        }
                        Toast.makeText(context, "办理入住成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError(TJError timeError, Object paramObject) {
                        showToast(timeError.errorMessage);
                    }
                }).setContext(context).sendW();
    }

    /**
     * Reached directly for a zero balance, or from the check-out confirm dialog otherwise. On
     * success it follows the same dismiss, notify and toast order as check-in.
     */
    private void checkOut() {
        HashMap params = new HashMap();
        params.put("orderUnitInstanceId", orderUnitInstanceId);
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiName("pmsordercheckout")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object paramObject, Object paramObject2) {
                        if (checkOutDialog != null && checkOutDialog.isVisible()) {
                            checkOutDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onStatusChanged();
                        }
                        Toast.makeText(context, "办理离店成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError(TJError timeError, Object paramObject) {
                        showToast(timeError.errorMessage);
                    }
                }).setContext(context).sendW();
    }

    /**
     * Sends only the current `autoSend` value, with no order or instance id. The success toast
     * appears only when sending was left on.
     */
    private void sendLockPassword() {
        HashMap params = new HashMap();
        params.put("autoSend", autoSend);
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiName("savelockpasswordsetting")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object paramObject, Object paramObject2) {
                        if (autoSend) {
                            Toast.makeText(context, "门锁密码下发中", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNetError(TJError timeError, Object paramObject) {
                        showToast(timeError.errorMessage);
                    }
                }).setContext(context).sendW();
    }

    /**
     * Strips trailing zeros and then a dangling point, but only from strings that contain a point
     * after the first character. For example, "12.50" becomes "12.5" and "12.00" becomes "12". The
     * lazy `0+?$` still grows until it reaches the end of the string.
     */
    private String trimAmount(String amount) {
        if (amount.indexOf(".") > 0) {
            amount = amount.replaceAll("0+?$", "");
            amount = amount.replaceAll("[.]$", "");
        }
        return amount;
    }

}
