/*
 * Edits one room line of an order: room type and room, check-in and check-out times, room rate,
 * and the first guest's name, phone and identity document. bindData copies a PMSUnitInstanceDetail
 * into the widgets and keeps it. The pickers write their choices straight back into that same
 * object, and getData copies the typed fields into it before returning it. Changing either date
 * sends a room-options request whose reply is checked for the current room. Opening the room
 * picker sends the same request and offers its result. An order status judged locked blocks date
 * edits, disables the rate and relaxes phone validation.
 */
package com.syvero.pms.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumIdentityCardType;
import com.syvero.pms.model.PMSGuest;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.model.ProductOption;
import com.syvero.pms.model.RoomOption;
import com.syvero.pms.model.RoomTypeOption;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.PMSResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AlertDialogHelper2;
import unnamed.AmountFormatter;
import unnamed.AppLogger;
import unnamed.DateParser;
import unnamed.DatePickerDialog;
import unnamed.FormItem;
import unnamed.HostConfig2;
import unnamed.OptionPickerDialog;
import unnamed.PermissionChecker;
import unnamed.R;
import unnamed.RoomPickerDialog;
import unnamed.StringUtils3;

public class PMSUnitInstanceEditView extends LinearLayout implements View.OnClickListener, FormItem {
    private static final String TAG = PMSUnitInstanceEditView.class.getSimpleName();
    private View titleArea;
    private TextView groupTitle;
    /**
     * Shows the type name and room name joined by two spaces. Its icon listener is this view, so
     * onClick handles it under the pms_order_room id.
     */
    private PMSFormTextView orderRoomView;//订单房型/房间
    private View checkInTimeArea;
    private TextView checkInDateView;
    private View checkOutTimeArea;
    private TextView checkOutDateView;
    private PMSFormEditView roomRateView;

    //入驻人信息
    private View sameAsContacterArea;
    private CheckBox sameAsContacterCheckBox;
    private View guestArea;//入住人详情区域
    private PMSFormEditView guestNameView;
    private PMSFormEditView guestMobileView;
    private PMSFormTextView guestIdTypeView;
    private PMSFormEditView guestIdView;
    /**
     * The model passed to bindData, mutated in place by the pickers and by getData. It stays null
     * until bindData runs, so a date pick, room pick or getData before that throws
     * NullPointerException.
     */
    private PMSUnitInstanceDetail detail;
    /**
     * Kept only so isOrderLocked can ask StringUtils3 whether edits are blocked.
     */
    private String orderStatus;
    private Context context;
    /**
     * Optional listener; it stays null until setCallBack, and the rate watcher checks for that.
     */
    private RateChangeListener rateChangeListener;

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this
     * LinearLayout. That is why initViews can find them with this view's own findViewById.
     */
    public PMSUnitInstanceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pms_unit_instance_edit_view, this, true);
        initViews();
    }

    /**
     * When false, the same-as-contact choice is hidden and guest fields are always shown. When
     * true, the checkbox's current state decides whether the guest area shows.
     */
    public void setEnableTogleGuest(boolean enableTogleGuest) {
        if (!enableTogleGuest) {
            sameAsContacterArea.setVisibility(View.GONE);
            guestArea.setVisibility(View.VISIBLE);
        } else {
            sameAsContacterArea.setVisibility(View.VISIBLE);
            guestArea.setVisibility(sameAsContacterCheckBox.isChecked()?View.GONE:View.VISIBLE);
        }
    }

    private void initViews() {
        titleArea = findViewById(R.id.lly_title_area);
        groupTitle = (TextView) findViewById(R.id.pms_group_title);
        orderRoomView = (PMSFormTextView) findViewById(R.id.pms_order_room);
        checkInTimeArea = findViewById(R.id.pms_check_in_time_area);
        checkInDateView = (TextView) findViewById(R.id.pms_check_in_date);
        checkOutTimeArea = findViewById(R.id.pms_check_out_time_area);
        checkOutDateView = (TextView) findViewById(R.id.pms_check_out_date);
        roomRateView = (PMSFormEditView) findViewById(R.id.pms_order_room_rate);

        sameAsContacterArea= findViewById(R.id.pms_instance_same_with_contacter_area);
        sameAsContacterCheckBox= (CheckBox) findViewById(R.id.pms_instance_same_with_contacter);
        guestArea= findViewById(R.id.pms_instance_guest_area);
        guestNameView= (PMSFormEditView) findViewById(R.id.pms_order_guest_name);
        guestMobileView= (PMSFormEditView) findViewById(R.id.pms_order_guest_mobile);
        guestIdTypeView= (PMSFormTextView) findViewById(R.id.pms_order_guest_id_type);
        guestIdView= (PMSFormEditView) findViewById(R.id.pms_order_guest_id);

        checkInTimeArea.setOnClickListener(this);
        checkOutTimeArea.setOnClickListener(this);
        orderRoomView.setIconListener(this);

        guestIdTypeView.setOnClickListener(this);
        sameAsContacterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                //入驻人同联系人
                guestArea.setVisibility(isChecked?View.GONE:View.VISIBLE);
                guestNameView.setIgnoreValidate(isChecked);
                guestMobileView.setIgnoreValidate(isChecked|| isOrderLocked());
                guestIdView.setIgnoreValidate(isChecked);
                // Unchecking reveals the empty or bound guest fields, so focus jumps to the name
                // for immediate typing.
                if (!isChecked) {
                    guestNameView.requestFocus();
                }
            }
        });
        // Fires on every text change of the rate field, so a listener that sums rates sees each
        // keystroke.
        roomRateView.setListener(new PMSFormEditView.TextChangeListener() {
            @Override
            public void onTextChanged2(String text) {
                if (rateChangeListener != null) {
                    rateChangeListener.onRateChanged();
                }
            }
        });
    }

    /**
     * Call before any click or getData, because the handlers read detail. rateName only fills the
     * rate title, and orderStatus decides whether the rate stays editable.
     */
    public void bindData(PMSUnitInstanceDetail detail,String rateName,String orderStatus) {
        this.orderStatus=orderStatus;
        this.detail = detail;
        orderRoomView.setText(detail.pmsUnitTypeName + "  " + detail.pmsUnitInstanceName);
        checkInDateView.setText(detail.checkInDate);
        checkOutDateView.setText(detail.checkOutDate);
        roomRateView.setTitle(String.format("房费(%s)",rateName));
        // The rate shown here is what getData and getUnitRate parse back, so AmountFormatter's
        // output must stay parseable by Double.valueOf.
        roomRateView.setText(AmountFormatter.format(detail.unitRate));
        roomRateView.setEnabled(!isOrderLocked());
        // Only the first guest is shown and edited; any further guests in the list are left
        // untouched.
        if (detail.guestList != null && detail.guestList.size() > 0) {
            PMSGuest guest = detail.guestList.get(0);
            guestNameView.setText(guest.guestName);
            guestMobileView.setText(guest.linkPhone);
            guestIdTypeView.setText(EnumIdentityCardType.fromId(guest.enumPMSIdentityCardType).toString());
            guestIdView.setText(guest.identifyCardNumber);
        }
        // The three flags are recomputed from the checkbox's own visibility and checked state. An
        // unchecked or hidden box makes name, phone and ID required again, except the phone when
        // locked.
        guestNameView.setIgnoreValidate(sameAsContacterCheckBox.getVisibility()==VISIBLE && sameAsContacterCheckBox.isChecked());
        guestMobileView.setIgnoreValidate((sameAsContacterCheckBox.getVisibility()==VISIBLE && sameAsContacterCheckBox.isChecked())|| isOrderLocked());
        guestIdView.setIgnoreValidate(sameAsContacterCheckBox.getVisibility()==VISIBLE && sameAsContacterCheckBox.isChecked());
    }

    /**
     * Returns the same detail object that was bound, not a copy. With same-as-contact shown and
     * checked, the guest list is emptied; a null list is skipped because instanceof is false for
     * null.
     */
    public PMSUnitInstanceDetail getData() {
        if(sameAsContacterArea.getVisibility()==VISIBLE && sameAsContacterCheckBox.isChecked()){
            if(detail.guestList instanceof List){
                detail.guestList.clear();
            }
        }else {
            // Reuses the first guest when there is one. Otherwise it creates a new list holding
            // one new guest, so the typed values are always stored somewhere.
            PMSGuest guest = null;
            if (detail.guestList != null && detail.guestList.size() > 0) {
                guest = detail.guestList.get(0);
            } else {
                guest = new PMSGuest();
                detail.guestList=new ArrayList<>();
                detail.guestList.add(guest);
            }
            guest.guestName = guestNameView.getText();
            guest.linkPhone = guestMobileView.getText();
            guest.identifyCardNumber = guestIdView.getText();
            // The ID type is copied only when the option picker has set a value. Otherwise the
            // guest keeps whatever type it already had.
            if(guestIdTypeView.getValue()!=null&&guestIdTypeView.getValue() instanceof EnumIdentityCardType){
                guest.enumPMSIdentityCardType = ((EnumIdentityCardType) guestIdTypeView.getValue()).getValue();
            }
        }
        // Double.valueOf throws NumberFormatException on empty or non-numeric text, so getData
        // fails there, unlike getUnitRate, which falls back to 0.
        detail.unitRate = Double.valueOf(roomRateView.getText().toString());
        return detail;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Shows a spinner on the room field; roomPickCallback turns it off on success or error.
        if (v.getId() == R.id.pms_order_room) {
            orderRoomView.setLoading(true);
            requestRoomOptions(roomPickCallback);
        } else if (v.getId() == R.id.pms_check_in_time_area) {
            // A locked order ignores taps on the check-in time; check-out below does the same.
            if(isOrderLocked()) {
                return;
            }
            // The picker range runs from midnight seven months back to seven months ahead. For
            // example, on the 15th, min is 00:00 on the 15th seven months earlier. Adding 14
            // months then lands on the 15th seven months later.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.add(Calendar.MONTH, -7);
            String minDate = DateParser.format(start.getTime(), DateParser.Pattern.YYYY_MM_DD_HH_MM);
            start.add(Calendar.MONTH, 14);
            String maxDate = DateParser.format(start.getTime(), DateParser.Pattern.YYYY_MM_DD_HH_MM);
            DatePickerDialog dialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSelectedListener() {

                        @Override
                        public void onDateSelected(String date) {
                            try {
                                checkInDateView.setText(date);
                                detail.checkInDate = date;
                                Date checkIn = DateParser.parse(detail.checkInDate);
                                Date checkOut = DateParser.parse(detail.checkOutDate);
                                // A check-in later than check-out pushes check-out to check-in
                                // plus one day. For example, check-in day 12 14:00 against
                                // check-out day 10 12:00 gives check-out day 13 14:00.
                                if (checkIn.after(checkOut)) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(checkIn);
                                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                                    String newCheckOut = DateParser.format(calendar.getTime(), DateParser.Pattern.YYYY_MM_DD_HH_MM);
                                    checkOutDateView.setText(newCheckOut);
                                    detail.checkOutDate = newCheckOut;
                                }
                                // The new range may clash with another order, so availability is
                                // fetched again and judged by conflictCheckCallback.
                                requestRoomOptions(conflictCheckCallback);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e.getMessage());
                            }
                        }
                    }, minDate, maxDate);
            // Both flags are set so any time inside the min and max strings can be picked,
            // including past times on existing orders.
            dialog.setAllowPast(true);
            dialog.setAllowFuture(true);
            dialog.setSelectedDate(detail.checkInDate);
            dialog.show();
        } else if (v.getId() == R.id.pms_check_out_time_area) {
            if(isOrderLocked()) {
                return;
            }
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.add(Calendar.MONTH, -7);
            String minDate = DateParser.format(start.getTime(), DateParser.Pattern.YYYY_MM_DD_HH_MM);
            start.add(Calendar.MONTH, 14);
            String maxDate = DateParser.format(start.getTime(), DateParser.Pattern.YYYY_MM_DD_HH_MM);
            DatePickerDialog dialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                checkOutDateView.setText(date);
                                detail.checkOutDate = date;
                                Date checkIn = DateParser.parse(detail.checkInDate);
                                Date checkOut = DateParser.parse(detail.checkOutDate);
                                // This is the mirror rule: a check-out earlier than check-in pulls
                                // check-in back one day. For example, check-out day 5 10:00
                                // against check-in day 8 14:00 gives check-in day 4 10:00.
                                if (checkIn.after(checkOut)) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(checkOut);
                                    calendar.add(Calendar.DAY_OF_YEAR, -1);
                                    String newCheckIn = DateParser.format(calendar.getTime(), DateParser.Pattern.YYYY_MM_DD_HH_MM);
                                    checkInDateView.setText(newCheckIn);
                                    detail.checkInDate = newCheckIn;
                                }
                                requestRoomOptions(conflictCheckCallback);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e.getMessage());
                            }
                        }

                    }, minDate, maxDate);
            dialog.setAllowPast(true);
            dialog.setAllowFuture(true);
            dialog.setSelectedDate(detail.checkOutDate);
            dialog.show();
        } else if (v.getId() == R.id.pms_order_guest_id_type) {
            // Lists every EnumIdentityCardType under the ID type field's own title.
            OptionPickerDialog dialog = OptionPickerDialog.newInstance(guestIdTypeView.getTitle(),
                    EnumIdentityCardType.getValues(), new OptionPickerDialog.OnOptionSelectedListener<EnumIdentityCardType>() {
                        @Override
                        public void onSelected(EnumIdentityCardType entry) {
                            // setValue is what getData later reads; setText only changes the
                            // display.
                            guestIdTypeView.setValue(entry);
                            guestIdTypeView.setText(entry.toString());

                            // Guarantees a non-null list before the first guest is looked up.
                            if(detail.guestList==null){
                                detail.guestList=new ArrayList<>();
                            }
                            PMSGuest resultGuest=null;
                            PMSGuest guest=new PMSGuest();
                            if(detail.guestList!=null&&detail.guestList.size()>0){
                                resultGuest=detail.guestList.get(0);
                            }else {
                                resultGuest=guest;
                            }
                            resultGuest.enumPMSIdentityCardType=entry.getValue();
                        }
                    });
            // The cast means this view must live in an Activity context; any other Context throws
            // ClassCastException here. The room picker does the same.
            dialog.show(((Activity) context).getFragmentManager());
        }
    }

    /**
     * A null or empty title hides the whole title area instead of showing a blank header.
     */
    public void setTitle(String title) {
        if (title == null || title.isEmpty()) {
            titleArea.setVisibility(GONE);
        } else {
            titleArea.setVisibility(VISIBLE);
            groupTitle.setText(title);
        }
    }

    @Override
    public boolean isEditable() {
        // Editability is left to PermissionChecker, not decided by this view.
        return PermissionChecker.canEdit(this);
    }

    @Override
    public int getSort() {
        // A fixed sort value that this view reports through FormItem.
        return 100;
    }

    /**
     * Used where an exception must not escape: empty or non-numeric text yields 0.0.
     */
    public double getUnitRate() {
        try {
            return Double.valueOf(roomRateView.getText());
        } catch (Exception e) {
            // unparsable rate falls back to 0
        }
        return 0;
    }

    private boolean isOrderLocked() {
        return StringUtils3.isLockedStatus(orderStatus);
    }

    /**
     * Both callbacks use this request: the order id plus the detail's current begin and end dates.
     * The tag is the current epoch milliseconds.
     */
    private void requestRoomOptions(NetCallback callback) {
        Type type = new TypeToken<PMSResponse<RoomTypeOption>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pmsOrderId", detail.pmsOrderID);
        params.put("beginDate", detail.checkInDate);
        params.put("endDate", detail.checkOutDate);
        // The current type id is added only for locked orders or when AppInsntance reports isRBA.
        if(isOrderLocked()|| AppInsntance.getInstance().isRBA()) {
            params.put("unitTypeId", detail.pmsUnitTypeID);
        }
        NetAgentBuilder.init().setParams(params).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumPMSOrderRequestType.getproductroompickeroptions)
                .setResponseType(type).setTag(new Date().getTime()).
                setCallBack(callback).setContext(BaseApplication.getContext()).sendW();
    }

    /**
     * Turns the room-options reply into a type and room picker, then writes the pick back into
     * detail and the room field.
     */
    private NetCallback roomPickCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object responseObj, Object tag) {
            orderRoomView.setLoading(false);
            if (responseObj instanceof ListContent) {
                final ListContent content = (ListContent) responseObj;
                final List<RoomTypeOption> typeOptionList= content.getList();
                // The dialog gets its own copy, while the original list stays for the price lookup
                // in onRoomPicked.
                List<RoomTypeOption> newList=new ArrayList<>(typeOptionList);
                // An empty reply shows a toast and opens no picker.
                if (newList.size() == 0) {
                    Toast.makeText(context, "获取数据为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                RoomPickerDialog dialog = RoomPickerDialog.newInstance(newList,detail.pmsUnitTypeID, detail.pmsUnitInstanceID,
                        new RoomPickerDialog.OnRoomPickedListener() {
                            @Override
                            public void onRoomPicked(RoomPickerView.PickerItem type, RoomPickerView.PickerItem room) {
                                // The room and type ids and names go straight into detail, so the
                                // next getData or availability request uses the new room.
                                detail.pmsUnitInstanceID = room.id;
                                detail.pmsUnitInstanceName = room.name;
                                detail.pmsUnitTypeID = type.id;
                                detail.pmsUnitTypeName = type.name;
                                orderRoomView.setText(type.name + "  " + room.name);
                                // Searches the picked type for the first product with id 0 and
                                // puts its price in the rate field. If the type or product is not
                                // found, the rate keeps its old value.
                                for (RoomTypeOption t : typeOptionList) {
                                    if (t.unitTypeId.equals(type.id)) {
                                        for(ProductOption p:t.products){
                                            if(p.id==0){
                                                roomRateView.setText(AmountFormatter.format(p.price));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        });
                dialog.show(((Activity) context).getFragmentManager(), "show");
            }

        }

        @Override
        public void onNetError(TJError error, Object tag) {
            orderRoomView.setLoading(false);
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }


    };
    /**
     * Judges the reply sent after a date change; it only acts when the current room is absent from
     * the options.
     */
    private NetCallback conflictCheckCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object responseObj, Object tag) {
            orderRoomView.setLoading(false);
            if (responseObj instanceof ListContent) {
                List<RoomTypeOption> typeOptionList = ((ListContent) responseObj).getList();
                // isRoomOccupied returns true when the room is listed, so false here triggers the
                // occupied warning. The warning needs an Activity context.
                if (!isRoomOccupied(typeOptionList)) {
                    if (context instanceof Activity) {
                        AlertDialogHelper2.build("您选择时间内的房间已被其它订单占用，请重新选择房间或修改日期", getResources().getString(R.string.btn_know)).show(((Activity) context).getFragmentManager());
                    }
                    // Only the displayed room text is cleared; detail's room and type fields stay
                    // as they were.
                    orderRoomView.setText("");
                }
            }
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            // Turns off the loading state and shows the error's message.
            orderRoomView.setLoading(false);
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns true only when an option with the detail's unit type id lists a room whose id equals
     * the detail's room id. A null list yields false.
     */
    private boolean isRoomOccupied(List<RoomTypeOption> options) {
        if (options != null) {
            for (RoomTypeOption t : options) {
                if (t.unitTypeId.equals(detail.pmsUnitTypeID)) {
                    for (RoomOption r : t.rooms) {
                        if (r.roomId.equals(detail.pmsUnitInstanceID)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Implemented by the host to react whenever the rate text changes.
     */
    public interface RateChangeListener {
        void onRateChanged();
    }

    /**
     * Replaces any earlier listener; passing null stops rate notifications.
     */
    public void setCallBack(RateChangeListener callBack) {
        rateChangeListener = callBack;
    }

}
