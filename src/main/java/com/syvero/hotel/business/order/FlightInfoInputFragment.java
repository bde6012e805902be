/*
 * Full-screen dialog for entering a flight number and takeoff date for a car service. bind stores
 * the order's dates, booking mode, unit, guest count, any earlier flight data and the service's
 * selectable dates; refreshViews copies these into the fields once the view exists. Submit is
 * enabled only when the number has both a letter and a digit and a date is chosen. Submitting
 * requests flight details, completes them with local values and shows FlightInfoPresentFragment.
 * The price picked there is passed with the flight data to the listener, and the dialog then
 * closes.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.common.net.request.FlightForCarServiceParameter;
import com.syvero.hotel.common.net.response.FlightForCarServiceResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitDetail;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.StringUtils;
import unnamed.DialogUtil;
import unnamed.FlightNoInputFilter;
import unnamed.RequestHeaderBuilder;
import unnamed.EditTextUtils;

public class FlightInfoInputFragment extends FullScreenDialogFragment implements View.OnClickListener {

    /**
     * This pattern is used only for the date picker. The request uses apiDateFormat and the date
     * label uses displayDateFormat.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    private TJCommonHeader header;
    private EditText etFlightNo;
    private TextView tvDate;
    private Button btnSubmit;
    private PickDateDialogFragment datePicker;
    private FlightInfoPresentFragment presentFragment;
    private View layoutTakeoffDate;
    private OnFlightInfoConfirmListener listener;

    /**
     * Filled by bind from the service's dates and handed to the date picker; it is cleared first,
     * so repeated binds don't add up.
     */
    private List<Date> availableDates = new ArrayList<>();
    /**
     * Gates the submit button and is sent as the start date. It is set by updateDate or bind, and
     * cleared when there is no flight data.
     */
    private Date selectedDate;

    private int guestCount;
    private unitDetail unit;
    private long localTimestamp;
    private FlightForCarServiceData flightData;
    private CarServicePriceData priceData;
    private Date checkIn;
    private Date checkOut;
    private boolean fastBooking;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_flight_input, container, false);
        initViews(rootView);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshViews();
    }

    private void initViews(View rootView) {
        header = (TJCommonHeader) rootView.findViewById(R.id.header);
        header.setup(R.drawable.header_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        }, 0, null, context.getResources().getString(R.string.flight_num));

        etFlightNo = (EditText) rootView.findViewById(R.id.et_flight_no);
        etFlightNo.setFilters(new InputFilter[] {new FlightNoInputFilter()});
        // textWatcher is a field initializer, so it already exists when initViews runs. The same
        // watcher listens to the date label too, so a change to either re-checks the submit state.
        etFlightNo.addTextChangedListener(textWatcher);

        layoutTakeoffDate = rootView.findViewById(R.id.layout_takeoff_date);
        layoutTakeoffDate.setOnClickListener(this);
        tvDate = (TextView) rootView.findViewById(R.id.tv_takeoff_date);
        tvDate.addTextChangedListener(textWatcher);

        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit_won);
        btnSubmit.setOnClickListener(this);
        // Stays disabled until updateSubmitState sees a valid number and a selected date.
        btnSubmit.setEnabled(false);
    }

    private void updateSubmitState() {
        if (!isValidFlightNo(etFlightNo.getText().toString())) {
            btnSubmit.setEnabled(false);
            return;
        }
        if (selectedDate == null) {
            btnSubmit.setEnabled(false);
            return;
        }
        btnSubmit.setEnabled(true);
    }

    /**
     * Valid as soon as at least one ASCII letter and one ASCII digit have appeared, checked during
     * the scan. "CA1234" passes at the '1', while "1234" and "CA" fail; other characters are
     * skipped.
     */
    private boolean isValidFlightNo(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        int engCount = 0;
        int numCount = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                engCount++;
            } else if (c >= '0' && c <= '9') {
                numCount++;
            }
            if (engCount > 0 && numCount > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == btnSubmit) {
            requestFlightInfo();
        } else if (v == layoutTakeoffDate) {
            showDatePicker();
        }
    }

    private void requestFlightInfo() {
        // The number is captured before the call, so the response keeps the number that was sent
        // even if the field changes in the meantime.
        final String flightNo = etFlightNo.getText().toString();
        // Repeats the empty and date checks. The letter-and-digit rule is enforced only through
        // the button state.
        if (StringUtils.isEmpty(flightNo)) {
            return;
        }
        if (selectedDate == null) {
            return;
        }
        showLoading();
        FlightForCarServiceParameter parameter = new FlightForCarServiceParameter();
        parameter.parameter.flightNumber = flightNo;
        parameter.parameter.guestCnt = guestCount;
        // All three dates are sent in apiDateFormat; checkIn and checkOut come from bind and must
        // be set before submitting.
        parameter.parameter.startDate = SyveRoApplication.apiDateFormat.format(selectedDate);
        parameter.parameter.checkInDate = SyveRoApplication.apiDateFormat.format(checkIn);
        parameter.parameter.checkOutDate = SyveRoApplication.apiDateFormat.format(checkOut);
        parameter.parameter.fastBooking = fastBooking;
        Type type = new TypeToken<FlightForCarServiceResponse>() {}.getType();
        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.buildHeaders(context)).setParams(parameter).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(parameter.getEnumType())).create(context, new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object type) {
                dismissLoading();
                // The server response is completed with this screen's date, number and guest
                // count, and with the unit and timestamp from bind, before it is shown and later
                // passed to the listener.
                flightData = (FlightForCarServiceData) response;
                flightData.date = selectedDate;
                flightData.flightNo = flightNo;
                flightData.guestCnt = guestCount;
                flightData.setLocalData(unit, localTimestamp);
                showPresentDialog();
            }

            @Override
            public void onNetError(TJError error, Object type) {
                dismissLoading();
                // Only a positive error code that has a message gets the message dialog; every
                // other error gets a generic failure toast.
                if (error.errorCode > 0 && StringUtils.isNotEmpty(error.errorMessage)) {
                    DialogUtil.showMessageDialog(context, error.errorMessage, Gravity.CENTER, "我知道了", null);
                } else {
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showPresentDialog() {
        // The present dialog and its callback are created once and reused; each show passes the
        // current flight data and dates.
        if (presentFragment == null) {
            presentFragment = new FlightInfoPresentFragment();
            presentFragment.setCallback(presentListener);
        }
        presentFragment.setData(flightData, checkIn, checkOut, selectedDate);
        presentFragment.show(getFragmentManager(), "FlightInfoPresent");
    }

    private void showDatePicker() {
        // Created once and reused; each opening passes the current available dates and selection,
        // so the picker reflects the latest bind.
        if (datePicker == null) {
            datePicker = PickDateDialogFragment.newInstance();
            datePicker.setListener(dateListener);
        }
        datePicker.setData(availableDates, selectedDate, context.getResources().getString(R.string.flight_date), dateFormat);
        datePicker.show(getFragmentManager(), "FlightTakeoffDatePicker");
    }

    //bind data
    public void bind(Date checkIn, Date checkOut, boolean fastBooking, unitDetail unit, long stamp, int guestCount, FlightForCarServiceData data,
                     ServiceDetailVo service) {
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.fastBooking = fastBooking;
        this.unit = unit;
        this.localTimestamp = stamp;
        this.guestCount = guestCount;
        // Earlier flight data is updated in place with the new guest count, unit and timestamp,
        // and its date becomes the selection; without earlier data, the selection is cleared.
        if (data != null) {
            data.guestCnt = guestCount;
            data.setLocalData(unit, stamp);
            selectedDate = data.date;
        } else {
            selectedDate = null;
        }
        flightData = data;
        availableDates.clear();
        // service must be non-null; its dates replace the available ones.
        availableDates.addAll(service.getDates());
        // Has no effect until the view exists; onStart calls it again at that point.
        refreshViews();
    }

    private void refreshViews() {
        if (rootView == null) {
            return;
        }

        // Every call, including the one on each onStart, overwrites the fields from flightData, so
        // typed but unsubmitted text is replaced.
        if (flightData != null) {
            etFlightNo.setText(flightData.flightNo);
            EditTextUtils.moveCursorToEnd(etFlightNo);
            updateDate(flightData.date);
        } else {
            etFlightNo.setText(null);
            // selectedDate is cleared before tvDate, so the watcher fired by setText sees no date
            // and disables submit.
            selectedDate = null;
            tvDate.setText(null);
        }
    }

    private void updateDate(Date date) {
        // selectedDate is set before the label changes, because the label's watcher runs
        // updateSubmitState, which reads selectedDate.
        selectedDate = date;
        tvDate.setText(SyveRoApplication.displayDateFormat.format(date));
    }

    private PickDateDialogFragment.DateSelectListener dateListener = new PickDateDialogFragment.DateSelectListener() {
        @Override
        public void onDateSelected(Date date) {
            updateDate(date);
        }
    };

    private FlightInfoPresentFragment.PriceSelectListener presentListener = new FlightInfoPresentFragment.PriceSelectListener() {
        @Override
        public void onPriceSelected(CarServicePriceData data) {
            // The chosen price is stored, the listener (if set) receives the flight data and the
            // price, and then this dialog closes.
            priceData = data;
            if (listener != null) {
                listener.onFlightInfoConfirm(flightData, priceData);
            }
            dismiss();
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    public void setListener(OnFlightInfoConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnFlightInfoConfirmListener {
        void onFlightInfoConfirm(FlightForCarServiceData flightData, CarServicePriceData priceData);
    }

}
