/*
 * Shows a list of coupon rows for a VirtualPayInfo handed over by startActivity. The launcher
 * stores the payment info as a serializable extra keyed by the class's own name. Both onCreate and
 * onNewIntent pass their intent to initData, which reads that extra and installs a new adapter on
 * the list.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.VirtualPayInfo;

public class CouponActivity extends BaseActivity {
    static final long serialVersionUID = 5822431555353515991L;
    private ListView listView;
    private VirtualPayInfo mVirtualPayInfo;

    public static void startActivity(BaseActivity activity, VirtualPayInfo vp) {
        Intent intent = new Intent(activity, CouponActivity.class);
        // With SINGLE_TOP, an instance already on top of the stack receives onNewIntent instead of
        // a new instance being created, which is why onNewIntent also runs initData.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(VirtualPayInfo.class.getName(), vp);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // The list view must be looked up before initData, because initData sets the adapter on
        // it.
        listView = (ListView) findViewById(R.id.coupon_list);
        initData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    private void initData(Intent intent) {
        // Any exception while reading or casting the extra is swallowed. mVirtualPayInfo then
        // keeps its previous value (null on the first call), and the adapter is still installed.
        try {
            mVirtualPayInfo = (VirtualPayInfo) intent.getSerializableExtra(VirtualPayInfo.class.getName());
        } catch (Exception ex) {
        }
        // The count is fixed at ten. Each getView inflates coupon_item with no parent and ignores
        // convertView, so every row is a fresh view.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return LayoutInflater.from(CouponActivity.this.getContext()).inflate(R.layout.coupon_item, null);
            }

            @Override
            public int getCount() {
                return 10;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }
        });
    }
}
