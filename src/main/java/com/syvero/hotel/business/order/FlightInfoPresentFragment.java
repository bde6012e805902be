/*
 * Shows one flight's date, number, departure and arrival times and terminals in a dialog, and lets
 * the user request a car-service price for that flight. Callers pass the flight and dates through
 * setData, which may run before or after the view exists: the values are stored in fields, and
 * refreshViews draws them once rootView is set, again from onStart. The car-service button shows a
 * loading dialog and calls CarServiceApi.requestPrice with the stored flight and start/end dates.
 * On success the dialog closes and the price goes to the PriceSelectListener; on failure the user
 * sees either the server's message or a toast.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.dialog.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CarServiceApi;
import unnamed.DateUtil;
import unnamed.DialogUtil;
import unnamed.StringUtils;
import unnamed.ViewStyleUtils;

public class FlightInfoPresentFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView dateText;
    private TextView flightInfoText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView startTerminalText;
    private TextView endTerminalText;
    private View carServiceButton;
    private TextView closeButton;

    /**
     * Captured from getActivity() in onCreate; used as the context for the price request, the
     * error dialog and the toast.
     */
    private Context activity;

    /**
     * Assigned at the end of onCreateView; refreshViews treats null as "views not bound yet" and
     * returns without touching any TextView.
     */
    private View rootView;

    private FlightForCarServiceData flightData;
    /**
     * Only the heading line uses date; startDate and endDate are never displayed and are only
     * passed to the price request.
     */
    private Date date;
    private Date startDate;
    private Date endDate;
    private PriceSelectListener callback;

    private LoadingDialog loadingDialog;

    /**
     * formatTime parses flight times with this full timestamp pattern and reprints them with
     * timeFormat, so a value whose time part is 14:05:00 is shown as 14:05.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Receives a price only after a successful request, and only after the dialog has already been
     * dismissed.
     */
    public interface PriceSelectListener{
        void onPriceSelected(CarServicePriceData priceData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_info_present, container, false);
        bindViews(view);
        rootView = view;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Repaints here as well, because a setData call made before onCreateView found rootView
        // null and drew nothing.
        refreshViews();
    }

    private void bindViews(View view){
        dateText = (TextView) view.findViewById(R.id.flightInfo_date);
        flightInfoText = (TextView) view.findViewById(R.id.flightInfo_flight);
        startTimeText = (TextView) view.findViewById(R.id.flightInfo_startTime);
        endTimeText = (TextView) view.findViewById(R.id.flightInfo_endTime);
        startTerminalText = (TextView) view.findViewById(R.id.flightInfo_startTerminal);
        endTerminalText = (TextView) view.findViewById(R.id.flightInfo_endTerminal);
        carServiceButton = view.findViewById(R.id.flightInfo_carService);
        // Both buttons use this fragment as their listener; onClick tells them apart by comparing
        // the view reference.
        carServiceButton.setOnClickListener(this);
        closeButton = (TextView) view.findViewById(R.id.flightInfo_close);
        ViewStyleUtils.applyStyle(closeButton);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (v == carServiceButton){
            requestCarService();
        }else if (v == closeButton){
            dismiss();
        }
    }

    /**
     * Reads flightData, startDate and endDate as they are when the button is tapped. The loading
     * dialog goes up first, and each callback takes it down again.
     */
    private void requestCarService(){
        showLoading();

        CarServiceApi.requestPrice(activity, flightData, startDate, endDate, new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object ctx) {
                hideLoading();
                // Dismisses before notifying, so the listener runs with this dialog already
                // closed.
                dismiss();
                // The success payload is cast to CarServicePriceData, so the request must deliver
                // that type.
                notifyPriceSelected((CarServicePriceData)data);
            }

            @Override
            public void onNetError(TJError error, Object ctx) {
                hideLoading();

                // The server's message appears in a centered dialog only when errorCode is
                // positive and the message is non-empty; a zero or negative code, or an empty
                // message, falls back to a generic long toast.
                if (error.errorCode > 0 && StringUtils.isNotEmpty(error.errorMessage)){
                    DialogUtil.showMessageDialog(activity, error.errorMessage, Gravity.CENTER, "我知道了", null);
                }else{
                    Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void notifyPriceSelected(CarServicePriceData priceData){
        if (callback != null){
            callback.onPriceSelected(priceData);
        }
    }

    /**
     * The display date is the last parameter, after the start and end dates used for the request.
     * All four are stored before refreshViews, so a later onStart can redraw them.
     */
    public void setData(FlightForCarServiceData flightData, Date startDate, Date endDate, Date date){
        this.startDate = startDate;
        this.endDate = endDate;
        this.flightData = flightData;
        this.date = date;

        refreshViews();
    }

    private void refreshViews(){
        View view = rootView;
        if (view == null){
            return;
        }

        Date date = this.date;
        FlightForCarServiceData flightData = this.flightData;
        // Both the date and the flight must be set; otherwise every TextView keeps what it last
        // showed, which is the layout's own text on first display.
        if (date != null && flightData != null){
            // The heading joins the app-wide date format and DateUtil's weekday with a single
            // space.
            String dateStr = SyveRoApplication.dateFormat.format(date);
            String timeStr = DateUtil.getWeekDay(date);
            dateText.setText(dateStr + " " + timeStr);

            flightInfoText.setText(flightData.getFlightInfo());
            startTimeText.setText(formatTime(flightData.startTime));
            endTimeText.setText(formatTime(flightData.endTime));
            startTerminalText.setText(flightData.startTerminal);
            endTerminalText.setText(flightData.endTerminal);
        }
    }

    /**
     * A string that does not match dateTimeFormat is logged and returned unchanged, so an
     * unexpected time format is shown raw instead of failing.
     */
    private String formatTime(String str){
        String result;
        try {
            Date date = dateTimeFormat.parse(str);
            result = timeFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            result = str;
        }
        return result;
    }

    public void setCallback(PriceSelectListener callback){
        this.callback = callback;
    }

    /**
     * Creates one LoadingDialog lazily and reuses it for every later request.
     */
    protected void showLoading(){
        if(loadingDialog == null){
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getFragmentManager());
    }

    /**
     * Does nothing if no request has been made yet.
     */
    protected void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
