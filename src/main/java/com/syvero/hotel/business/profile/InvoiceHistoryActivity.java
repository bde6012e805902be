/*
 * Shows the user's invoice history in a ListView backed by an inner BaseAdapter that reads the
 * activity's list field. Each load switches the screen to its loading state, then after a 2000 ms
 * delay on a Handler fills the list with 20 identical entries, reveals the list and notifies the
 * adapter. Loading starts in onCreate when a user is logged in, otherwise from RefreshForLogin.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.InvoiceHistory;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class InvoiceHistoryActivity extends BaseLoginRequiredActivity {
    static final long serialVersionUID = 593623997397592076L;

    private ListView listView;
    /**
     * Null until the first load completes; the adapter treats null as zero rows.
     */
    private List<InvoiceHistory> list;
    private InvoiceHistoryAdapter adapter;
    private View loadingBar;
    private TextView errorInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_history_fragment);
        init();
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            requestData();
        }
    }

    @Override
    public void RefreshForLogin() {
        // Covers the case where onCreate skipped loading because no user was logged in.
        requestData();
    }

    private void requestData() {
        // While waiting only the loading indicator is visible; errorInfo is hidden on every load.
        loadingBar.setVisibility(View.VISIBLE);
        errorInfo.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        debug();
    }

    private void debug() {
        // The Handler binds to the calling thread's looper, here the main thread, so the delayed
        // Runnable can touch views directly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A fresh list replaces the old one on each load, so repeated loads do not pile up
                // rows; the adapter sees it through the field once notifyDataSetChanged is called.
                list = new ArrayList<InvoiceHistory>();
                for (int i = 0; i < 20; i++) {
                    InvoiceHistory history = new InvoiceHistory();
                    history.amount = 100;
                    history.date = "2016-01-05 周二 19:18";
                    history.invoiceTitle = "个人";
                    history.status = "待审";
                    list.add(history);
                }
                loadingBar.setVisibility(View.GONE);
                errorInfo.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.json_page_header);
        header.setupHeader(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "开票记录");

        listView = (ListView) findViewById(R.id.invoice_history_listview);
        adapter = new InvoiceHistoryAdapter();
        // The adapter is attached before any data exists; getCount returns 0 while list is null.
        listView.setAdapter(adapter);

        loadingBar = findViewById(R.id.loading_container);
        errorInfo = (TextView) findViewById(R.id.error_info);
    }

    class InvoiceHistoryAdapter extends BaseAdapter {

        private InvoiceHistoryAdapter() {
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return getHistory(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        public InvoiceHistory getHistory(int position) {
            // list.get throws for a position outside the list; the null check covers only a
            // missing list.
            return list == null ? null : list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are inflated and cached in a ViewHolder only for new rows; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.invoice_history_item, parent, false);
                holder = new ViewHolder();
                holder.invoiceTitle = (TextView) convertView.findViewById(R.id.invoice_title);
                holder.amount = (TextView) convertView.findViewById(R.id.amount);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.status = (TextView) convertView.findViewById(R.id.invoice_status);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            InvoiceHistory history = getHistory(position);
            if (history != null) {
                holder.invoiceTitle.setText(history.invoiceTitle);
                // The amount is formatted with StringUtils2.formatNumber and prefixed with the
                // currency string.
                holder.amount.setText(getString(R.string.rmb) + StringUtils2.formatNumber(history.amount));
                holder.date.setText(history.date);
                holder.status.setText(history.status);
            } else {
                // Clearing every field keeps a recycled row from showing the previous row's text.
                holder.invoiceTitle.setText("");
                holder.amount.setText("");
                holder.date.setText("");
                holder.status.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView invoiceTitle;
            TextView amount;
            TextView date;
            TextView status;

            private ViewHolder() {
            }
        }
    }
}
