/*
 * Shows a per-day room-fee breakdown for one unit. getIntentData reads a list of DailyFee, the
 * unit name and a booking count from the intent. It turns each fee into a FeeDetailItem row with a
 * formatted date, weekday, single-day amount and count, and it sums amount times count into the
 * displayed total. The adapter holds the very list that getIntentData fills, so init must run
 * first to create the views and adapter. The final notifyDataSetChanged makes the appended rows
 * appear.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DailyFee;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class UnitFeeDetail extends BaseActivity {
    static final long serialVersionUID = -1605161783828577869L;

    /**
     * This list is shared by reference with the adapter; rows appended here become visible after
     * notifyDataSetChanged.
     */
    private List<FeeDetailItem> list = new ArrayList<>();

    private FeeDetailAdapter adapter;

    private TextView totalAmount;
    private ListView detailList;
    private TextView unitName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_fee_detail);
        init();
        getIntentData();
    }

    private void init() {
        TJCommonHeader v = (TJCommonHeader) findViewById(R.id.title);
        v.initHeader(R.drawable.back_btn_selector, new View.OnClickListener() {
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                UnitFeeDetail.this.finish();
            }
        }, 0, null, "房费明细");

        totalAmount = (TextView) findViewById(R.id.total_amount_id);
        unitName = (TextView) findViewById(R.id.unit_name);
        detailList = (ListView) findViewById(R.id.unit_detail_list);
        adapter = new FeeDetailAdapter(this, list);
        detailList.setAdapter(adapter);
    }

    private void getIntentData() {
        Intent itent = getIntent();
        if (itent != null) {
            @SuppressWarnings("unchecked")
            List<DailyFee> fee = (List<DailyFee>) itent.getSerializableExtra("extra_unit_fee_detail");
            String name = itent.getStringExtra("extra_name");
            // If the count extra is absent, each day counts as one unit.
            int count = itent.getIntExtra("extra_booking_count", 1);
            float total = 0F;
            // A null or empty fee list leaves no rows and a total of 0, but the total and the name
            // are still written.
            if (ListUtils.isNotEmpty(fee)) {
                for (DailyFee df : fee) {
                    FeeDetailItem item = new FeeDetailItem();
                    // The weekday is derived from this formatted yyyy-MM-dd string rather than
                    // from the original Date.
                    item.date = DateUtil.formatDate(df.Date, "yyyy-MM-dd");
                    item.weekday = DateUtil.getWeekday(item.date);
                    item.amount = df.Amount;
                    item.count = count;
                    list.add(item);
                    // The total multiplies each day by the count, while rows show the single-day
                    // amount. For example, fees of 300 and 350 with count 2 give a total of 600 +
                    // 700 = 1300, and each row shows its own amount next to a count of 2.
                    total = total + df.Amount * count;
                }
            }
            totalAmount.setText(StringUtils.formatAmount(total));
            unitName.setText(name);
        }
        // This runs even when the intent is null, which just refreshes an empty list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds one row of display data. amount is one day's fee for a single unit, and count is the
     * number of units; their product is not stored.
     */
    class FeeDetailItem {
        public String date;
        public String weekday;
        public float amount;
        public int count;

    }

    class FeeDetailAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<FeeDetailItem> items;

        public FeeDetailAdapter(Context context, List<FeeDetailItem> list) {
            this.inflater = LayoutInflater.from(context);
            this.items = list;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when there is none to reuse. Its child views are cached
            // in a ViewHolder stored as the tag, and reused views take the holder back from that
            // tag.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.unit_fee_detail_item, null);
                holder = new ViewHolder();
                holder.dateText = (TextView) convertView.findViewById(R.id.time_first_row);
                holder.weekdayText = (TextView) convertView.findViewById(R.id.weekday);
                holder.amountText = (TextView) convertView.findViewById(R.id.purple_content);
                holder.countText = (TextView) convertView.findViewById(R.id.black_small_content1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FeeDetailItem item = (FeeDetailItem) getItem(position);

            // All four fields are set on every call so a recycled view never keeps the previous
            // row's text.
            holder.dateText.setText(item.date);
            holder.weekdayText.setText(item.weekday);
            holder.amountText.setText(StringUtils.formatAmount(item.amount));
            // The count is shown with a fixed suffix appended to the number.
            holder.countText.setText(item.count + "套");

            return convertView;
        }

        class ViewHolder {
            TextView dateText;
            TextView weekdayText;
            TextView amountText;
            TextView countText;
        }
    }

}
