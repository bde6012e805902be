/*
 * The inventory calendar screen, built entirely in code: a title, a line of base and weekend
 * prices, a multi-select DayPickerView and an action bar. onCreateView makes a CalendarPresenter
 * for today through DAYS_SHOWN days later and starts the load. The presenter answers through the
 * CalendarView callbacks, and the picker reports each selection through the CalendarController
 * callbacks. Each bar action reads the picker's selected dates and hands them to the presenter
 * with a price or a status, then clears the selection and the input. The last inventory list is
 * kept so that refreshCalendarHoliday can redraw it, and the presenter is released with the view.
 */
package com.syvero.house.publish.post.v.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syvero.base.widget.ToastUtils;
import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProducetInventoryDialogModel;
import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListModel;
import com.syvero.publishhouse.model.response.GetProductListAndInventoryResponse;
import com.syvero.publishhouse.view.Inventory.DayPickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.calendar.CalendarPresenter;
import unnamed.CalendarController;
import unnamed.SimpleMonthAdapter;

/**
 * The inventory calendar of a house (the merchant home's calendar tab, and the inventory route):
 * CalendarPresenter loads the house's days (arguments houseId or houseName) from today on for half
 * a year and the holidays; the DayPickerView shows each day's price or that it is closed. Days are
 * chosen by tapping or dragging; the bar below sets a new price for them, or closes or opens them.
 */
public class HouseCalendarFragment extends Fragment implements CalendarPresenter.CalendarView, CalendarController {

    /**
     * The end date is today plus 180 × 24 × 3600 × 1000 = 15,552,000,000 ms. The 24L makes this
     * product a long, since the value is beyond int range.
     */
    private static final int DAYS_SHOWN = 180;

    private CalendarPresenter presenter;
    private DayPickerView dayPicker;
    private TextView pricesView;
    private TextView chosenView;
    private EditText priceInput;
    /**
     * The list from the last refreshCalendar; it stays null until the first load, and until then
     * refreshCalendarHoliday does nothing.
     */
    private List<ProductInventoryModel> inventory;

    public static HouseCalendarFragment newInstance(Bundle bundle) {
        HouseCalendarFragment fragment = new HouseCalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(18);
        // 12 dp converted to pixels by the screen density, for example 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setText("日历");
        root.addView(title);
        pricesView = new TextView(getActivity());
        pricesView.setPadding(padding, 0, padding, 0);
        root.addView(pricesView);

        dayPicker = new DayPickerView(getActivity());
        // Multi mode lets several days be chosen. The controller is this fragment, so the picker's
        // selections reach onDayOfMonthSelected, onDateRangeSelected and onSelected.
        dayPicker.setMultiMode(true);
        dayPicker.setController(this);
        // Height 0 with weight 1 lets the picker fill the space between the price line and the
        // bar.
        root.addView(dayPicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        chosenView = new TextView(getActivity());
        chosenView.setText("已选0天");
        bar.addView(chosenView);
        priceInput = new EditText(getActivity());
        priceInput.setHint("新价格");
        // Opens a numeric keyboard that allows a decimal point; the price is still passed on as
        // text, only trimmed.
        priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        bar.addView(priceInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("改价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice();
            }
        }));
        bar.addView(button("关房", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(ProductInventoryModel.STATUS_CLOSED);
            }
        }));
        bar.addView(button("开房", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(ProductInventoryModel.STATUS_OPEN);
            }
        }));
        root.addView(bar);

        // Without arguments an empty bundle is read, so the house name is null and the id is 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Locale.US keeps the date digits ASCII whatever the device language; both dates are days
        // in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date today = new Date();
        presenter = new CalendarPresenter(getActivity(), args.getString("houseName"), args.getLong("houseId"),
                format.format(today), format.format(new Date(today.getTime() + DAYS_SHOWN * 24L * 3600 * 1000)), false, 0);
        // The view is set before loadCalendar so that the presenter's results have somewhere to
        // go.
        presenter.setView(this);
        presenter.loadCalendar();
        return root;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Shows a toast when no day is chosen but still returns the empty list, so each caller checks
     * isEmpty itself.
     */
    private List<String> chosenDates() {
        List<String> dates = dayPicker.getSelectedDates();
        if (dates.isEmpty()) {
            ToastUtils.makeText(getActivity(), "请先选择日期", Toast.LENGTH_SHORT).show();
        }
        return dates;
    }

    private void changePrice() {
        String price = priceInput.getText().toString().trim();
        // The price is checked before the dates, so an empty price gets its own message even when
        // no day is chosen.
        if (TextUtils.isEmpty(price)) {
            ToastUtils.makeText(getActivity(), "请填写价格", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> dates = chosenDates();
        if (!dates.isEmpty()) {
            presenter.updatePrice(dates, price);
            // Runs as soon as the presenter call returns, not when the change is confirmed.
            afterChange();
        }
    }

    private void changeStatus(int status) {
        List<String> dates = chosenDates();
        if (!dates.isEmpty()) {
            presenter.setDayStatus(dates, status);
            afterChange();
        }
    }

    /**
     * After clearing, onSelected resets the shown count to 0.
     */
    private void afterChange() {
        dayPicker.clearSelected();
        priceInput.setText("");
        onSelected();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is made in onCreateView, so each new view gets a fresh one and the old one
        // is released here.
        presenter.release();
    }

    @Override
    public void refreshCalendar(List<ProductInventoryModel> inventory) {
        this.inventory = inventory;
        // The presenter's attachHolidays works on the list before the picker gets it. It runs
        // again each time refreshCalendarHoliday re-enters here with the kept list.
        presenter.attachHolidays(inventory);
        // An empty symbol leaves the picker's current symbol in place.
        if (!TextUtils.isEmpty(presenter.getCurrencySymbol())) {
            dayPicker.setCurrencySymbol(presenter.getCurrencySymbol());
        }
        dayPicker.setProductList(inventory);
    }

    @Override
    public void refreshCalendarHoliday() {
        if (inventory != null) {
            refreshCalendar(inventory);
        }
    }

    @Override
    public void refreshCalendarFailue() {
        // Only the price line reports the failure; the picker keeps whatever days it last had.
        pricesView.setText("日历加载失败");
    }

    /** The presenter asks for no dialog content yet. */
    @Override
    public void showDialog(ProducetInventoryDialogModel.DialogModelContent dialogContent) {
    }

    /** The products' prices arrive with the top prompt. */
    @Override
    public void refreshProductList(List<ProductListModel> list, AdjustPriceIntelliModel adjustPriceValue) {
    }

    @Override
    public void refreshTopPrompt(GetProductListAndInventoryResponse.GetProductListAndInventoryContent content) {
        // A null symbol becomes empty text so that the line never reads "null".
        String symbol = content.currencySymbol == null ? "" : content.currencySymbol;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content.basePrice)) {
            // The weekday label falls back to a default when the server gives none. For example,
            // symbol "$" and base price "300" give the label, a space, then "$300".
            text.append(TextUtils.isEmpty(content.weekdayName) ? "平日价" : content.weekdayName).append(' ')
                    .append(symbol).append(content.basePrice);
        }
        // The weekend part, after two spaces, appears only when the flag is set and a weekend
        // price exists; with neither price the line is emptied.
        if (content.isShowWeedendPrice && !TextUtils.isEmpty(content.weekendPrice)) {
            text.append("  ").append(TextUtils.isEmpty(content.weekendName) ? "周末价" : content.weekendName).append(' ')
                    .append(symbol).append(content.weekendPrice);
        }
        pricesView.setText(text);
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // A single tap only updates the count; the dates themselves are always read from the
        // picker.
        onSelected();
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
    }

    @Override
    public void onSelected() {
        // Counts the picker's current selection each time rather than keeping a running total.
        chosenView.setText("已选" + dayPicker.getSelectedDates().size() + "天");
    }
}
