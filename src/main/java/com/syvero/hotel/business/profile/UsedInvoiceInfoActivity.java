/*
 * Lists the user's saved invoice details (title, receiver, address) and offers edit or delete on a
 * long press. onCreate reads an optional InvoiceInfo from the intent, binds the header, list,
 * loading bar and confirm button, then calls requestData if logged in; RefreshForLogin calls it
 * too. requestData hides the content behind the loading bar. debug then posts a task that, after 2
 * seconds, fills the shared list with 20 generated entries and reveals the list and confirm
 * button. Choosing edit opens InvoiceAddOrEditActivity for a result, passing the chosen entry.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.InvoiceInfo;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallHelper;

/**
 * 常用发票信息
 */
public class UsedInvoiceInfoActivity extends BaseLoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    static final long serialVersionUID = 8966392901444706499L;

    /**
     * The dialog row position indexes this array: 0 resolves to EDIT and 1 to DELETE.
     */
    private static final String[] OPERATIONS = {"编辑", "删除"};
    private static final String   EDIT       = "编辑";
    private static final String   DELETE     = "删除";
    private static final int      REQUEST_CODE_EDIT = 100;

    /**
     * Stays null when the activity was started without an intent or without the extra.
     */
    private InvoiceInfo selectedInvoiceInfo;

    /**
     * Null until the first data arrives; the adapter treats null as zero rows.
     */
    private List<InvoiceInfo> list;
    private InvoiceInfoAdapter adapter;

    private ListView listView;
    private View loadingBar;
    private TextView errorInfo;
    private View confirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_invoice_info);

        // Intent data is read first, and init must precede requestData because requestData changes
        // the visibility of the views init looks up.
        getIntentData();
        init();
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            requestData();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedInvoiceInfo = (InvoiceInfo) intent.getSerializableExtra("extra_invoice_info");
        }
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.title_bar);
        header.setup(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "常用发票信息");
        TextView add = (TextView) header.findViewById(R.id.btn_right);
        add.setTextAppearance(this, R.style.nav_btn_right);
        add.setText("添加");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                toInvoiceInfoAddActivity();
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        adapter = new InvoiceInfoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        loadingBar = findViewById(R.id.loading);
        errorInfo = (TextView) findViewById(R.id.errorInfo);

        confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 0x01 and 0x02 are the ones onContextItemSelected switches on for edit and
        // delete.
        menu.add(0, 0x01, 0, EDIT);
        menu.add(0, 0x02, 0, DELETE);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info's position indexes the list directly, so the list must already hold that
        // row.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case 0x01:
                editInvoiceInfo(menuInfo.position);
                break;
            case 0x02:
                deleteInvoiceInfo(menuInfo.position);
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void editInvoiceInfo(int position) {
        Intent i = new Intent(this, InvoiceAddOrEditActivity.class);
        // Uses the same extra key that getIntentData reads, so the edit screen receives the entry
        // in the same form.
        i.putExtra("extra_invoice_info", list.get(position));
        startActivityForResult(i, REQUEST_CODE_EDIT);
    }

    private void deleteInvoiceInfo(int position) {
        InvoiceInfo invoiceInfo = list.get(position);
        showToast("待删除");
    }

    @Override
    public void RefreshForLogin() {
        requestData();
    }

    private void requestData() {
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        errorInfo.setVisibility(View.GONE);
        // The confirm button stays hidden along with the list until data arrives, so it cannot be
        // pressed while loading.
        confirmBtn.setVisibility(View.GONE);

        debug();
    }

    /**
     * 延时填充测试数据
     */
    private void debug() {
        // The no-argument Handler posts to the calling thread's looper; called from onCreate, that
        // is the main thread, so the views can be updated in run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new list replaces the old one on each call, so repeated requests do not pile
                // up entries.
                list = new ArrayList<InvoiceInfo>();
                for (int i = 0; i < 20; i++) {
                    InvoiceInfo info = new InvoiceInfo();
                    info.invoiceTitle = "发票抬头" + i;
                    info.receiver = "张三";
                    info.address = "什么地址啊" + i;
                    list.add(info);
                }
                listView.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                errorInfo.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    private void submit() {

    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        final int id = v.getId();
        if (id == R.id.confirmBtn) {
            submit();
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemLongClickListener|onItemLongClick|[android.widget.AdapterView, android.view.View, int, long]|boolean|1");
        CallHelper.showListDialog(this, OPERATIONS, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position2), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Copies the long-pressed row position captured from the outer listener; position2
                // is only the row chosen in the dialog.
                int position1 = position;
                if (OPERATIONS[position2] == EDIT) {
                    editInvoiceInfo(position1);
                } else if (OPERATIONS[position2] == DELETE) {
                    deleteInvoiceInfo(position1);
                }
            }
        });
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }


    class InvoiceInfoAdapter extends BaseAdapter {

        private InvoiceInfoAdapter() {
        }

        @Override
        public int getCount() {
            // Zero rows while the list is null, so getView is never asked for a row before data
            // exists.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return getInvoice(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InvoiceViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_used_invoice_info, parent, false);
                holder = new InvoiceViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.invoiceTitle);
                holder.receiverText = (TextView) convertView.findViewById(R.id.invoiceReceiver);
                holder.addressText = (TextView) convertView.findViewById(R.id.invoiceAddress);
                convertView.setTag(holder);
            } else {
                holder = (InvoiceViewHolder) convertView.getTag();
            }

            InvoiceInfo info = getInvoice(position);
            // getInvoice returns null only for a null list, in which case fixed text fills all
            // three fields.
            if (info != null) {
                holder.titleText.setText(info.invoiceTitle);
                holder.receiverText.setText(info.receiver);
                holder.addressText.setText(info.address);
            } else {
                holder.titleText.setText("bug");
                holder.receiverText.setText("bug");
                holder.addressText.setText("bug");
            }
            return convertView;
        }

        public InvoiceInfo getInvoice(int position) {
            if (list == null) return null;
            // Like List.get, this throws for a position outside the list.
            return list.get(position);
        }

        class InvoiceViewHolder {
            TextView titleText;
            TextView receiverText;
            TextView addressText;

            private InvoiceViewHolder() {
            }
        }
    }

    private void toInvoiceInfoAddActivity() {

    }
}
