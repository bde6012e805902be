/*
 * Lists the user's delivery addresses and lets them add, edit, delete or, in selection mode, pick
 * one. onCreate builds the list with an add-address header and reads the caller's title, current
 * selection and selectable flag from the intent. It then fills the list from cache or, for a
 * logged-in user, from a network request. The add and edit screens report back through
 * onActivityResult, which changes the addresses list shared with the adapter, and onResume redraws
 * it. finish returns RESULT_OK with both the selected and the original address.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.common.net.request.GetCustomerInvoicesParams;
import com.syvero.hotel.common.net.response.GetCustomerInvoicesResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.CacheManager;
import unnamed.ListUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * 收货地址
 */
public class DeliveryAddressActivity extends BaseActivity {
    static final long serialVersionUID = 5449649687794699114L;

    /**
     * Request codes that onActivityResult uses to route results to onAddAddressBack or
     * onEditAddressBack.
     */
    public static final int REQUEST_CODE_ADD_ADDRESS = 0;//新增地址请求码
    public static final int REQUEST_CODE_EDIT_ADDRESS = 1;//编辑地址请求码

    /**
     * The same list object is handed to AddressAdapter, so changes made here appear in the rows
     * after notifyDataSetChanged.
     */
    private List<DeliveryAddress> addresses = new ArrayList<DeliveryAddress>();
    private ListView listView;
    private View addAddressItem;
    private View listViewPanel;
    private View loadingView;
    private AddressAdapter adapter;
    private DeliveryAddress selectedDeliveryAddress;//当前被选中的地址
    /**
     * Both fields start as the caller's address from the intent. Only selectedDeliveryAddress
     * changes when the user picks a row. Both are cleared if that address is deleted, and both
     * take the new copy when it is edited.
     */
    private DeliveryAddress originDeliveryAddress;//原来被选中的地址
    /**
     * When false, the select icons are hidden and adding an address does not close the screen.
     */
    private boolean isSelectable;//是否支持选择

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492941);

        // init must run before requestAddresses: restoreCache and the network callback call
        // refreshListView, and the request hides listViewPanel, all of which init sets up.
        init();

        getIntentData();

        requestAddresses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are checked inside each handler, not here; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_ADD_ADDRESS:
                onAddAddressBack(resultCode,data);
                break;
            case REQUEST_CODE_EDIT_ADDRESS:
                onEditAddressBack(resultCode,data);
                break;
        }
    }

    /**
     * 添加地址返回数据处理
     * @param resultCode
     * @param data
     */
    private void onAddAddressBack(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data!=null) {
            DeliveryAddress deliveryAddress = data.getParcelableExtra("extra_delivery_address");
            // contains relies on DeliveryAddress.equals, so an address already in the list is not
            // added twice. In selection mode the new address becomes the selection and the screen
            // closes, returning it through finish.
            if(!addresses.contains(deliveryAddress)){
                addresses.add(deliveryAddress);
                cache();
            }
            if(isSelectable){
                selectedDeliveryAddress = deliveryAddress;
                finish();
            }
        }
    }

    /**
     * 编辑地址返回数据处理
     * @param resultCode
     * @param data
     */
    private void onEditAddressBack(int resultCode, Intent data) {
        // Deletion removes the entry by equals. If the deleted address was the selected one, both
        // the selection and the original are cleared, so finish returns null for both.
        if(resultCode == 2) {//编辑地址页点击删除按钮，结果码为2
            DeliveryAddress deliveryAddress = data.getParcelableExtra("extra_delivery_address");
            addresses.remove(deliveryAddress);
            cache();
            if(deliveryAddress.equals(selectedDeliveryAddress)){
                selectedDeliveryAddress = null;
                originDeliveryAddress = null;
            }
        }else if(resultCode == 3){//编辑地址页点击保存按钮，结果码为3
            DeliveryAddress deliveryAddress = data.getParcelableExtra("extra_delivery_address");
            editAddress(deliveryAddress);
            // Matching is by id, so the selection follows the edited copy. Both fields take the
            // new object, so after such an edit the returned selection and original are the same.
            if (selectedDeliveryAddress != null && selectedDeliveryAddress.id == deliveryAddress.id) {
                selectedDeliveryAddress = deliveryAddress;
                originDeliveryAddress = deliveryAddress;
            }
        }
    }

    private void editAddress(DeliveryAddress address) {
        if(address == null) return;
        // Replaces every entry with a matching id while keeping its position. Removing and then
        // adding at index i leaves the size unchanged, so the loop index stays valid.
        for(int i=0;i<addresses.size();i++){
            if(addresses.get(i).id == address.id){
                addresses.remove(i);
                addresses.add(i,address);
                cache();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshListView();
    }

    /**
     * 刷新地址列表
     */
    private void refreshListView() {
        // 未登录且已有地址时，不显示添加地址项
        if (!SyveRoApplication.getInstance().isLogin() && addresses.size() > 0) {
            listView.removeHeaderView(addAddressItem);
        } else if (listView.getHeaderViewsCount() == 0){
            listView.addHeaderView(addAddressItem);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // Asks the whole window to redraw 200 ms later, after the list change.
        getWindow().getDecorView().postInvalidateDelayed(200);
    }

    /**
     * debug
     */
    private void debug() {
        DeliveryAddress deliveryAddress = new DeliveryAddress();
        deliveryAddress.receiver = "tester";
        deliveryAddress.mobile = "13800000000";
        deliveryAddress.provinceName = "北京市";
        deliveryAddress.cityName = "北京市";
        deliveryAddress.areaName = "朝阳区";
        deliveryAddress.address = "测试路1号";
        deliveryAddress.postCode = "100000";
        addresses.add(deliveryAddress);
    }

    /**
     * 设置标题栏和列表封装
     */
    private void init() {
        // 设置标题栏
        TJCommonHeader header = (TJCommonHeader) findViewById(2131297892);
        header.setHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, getString(2131691717));

        listViewPanel = findViewById(2131299057);
        listView = (ListView) findViewById(2131299056);
        // The header is added before setAdapter, so it sits above the first address row.
        addListHeader();
        adapter = new AddressAdapter(this, addresses);
        listView.setAdapter(adapter);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            String title = intent.getStringExtra("extra_title");
            if(title != null)
                ((TextView)findViewById(2131297929)).setText(title);
            // The address the caller had selected. It is also kept as originDeliveryAddress so
            // finish can return both.
            selectedDeliveryAddress = intent.getParcelableExtra("extra_delivery_address");
            originDeliveryAddress = selectedDeliveryAddress;
            isSelectable = intent.getBooleanExtra("extra_is_selectable",false);
        }
        // A logged-out user never loads a server list, so the passed-in address is the only
        // starting entry.
        if (!SyveRoApplication.getInstance().isLogin() && selectedDeliveryAddress != null) {
            addresses.add(selectedDeliveryAddress);
        }
    }

    /**
     * 请求地址列表
     */
    private void requestAddresses() {
        // Logged-out users skip loading entirely. A non-empty cache also skips the network, so the
        // request runs only when the cache yields nothing.
        if (!SyveRoApplication.getInstance().isLogin()) return;
        if(restoreCache()) return;// 如果有缓存数据，则不请求网络。
        // The list panel stays hidden while loading. Both callbacks hide the loading view and show
        // the panel again.
        loadingView = ActivityTracker.showLoading(this);
        listViewPanel.setVisibility(View.GONE);
        GetCustomerInvoicesParams body = new GetCustomerInvoicesParams();

        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(body.getEnumType()))
                .setHeaders(RequestHeaderBuilder.buildHeaders(this))
                .setParams(body)
                .setResponseType(new TypeToken<GetCustomerInvoicesResponse>(){}.getType())
                .setTag(body).setContext(this)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object resInfo, Object tag) {
                        // A null content or an empty list leaves addresses unchanged, but the
                        // panel is still revealed.
                        GetCustomerInvoicesContent content = (GetCustomerInvoicesContent) resInfo;
                        if (content != null && ListUtils.isNotEmpty(content.list)) {
                            addresses.addAll(content.list);
                            refreshListView();
                            cache();
                        }

                        loadingView.setVisibility(View.GONE);
                        listViewPanel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        loadingView.setVisibility(View.GONE);
                        listViewPanel.setVisibility(View.VISIBLE);
                        // The toast appears only when the error carries a non-empty message.
                        if (StringUtils.isNotEmpty(error.errorMessage))
                            showToast(error.errorMessage);
                    }
                }).send();
    }

    /**
     * 添加地址按钮
     */
    private void addListHeader() {
        addAddressItem = View.inflate(this, 2131493237, null);
        addAddressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                toDeliveryAddressAddActivity();
            }
        });
        listView.addHeaderView(addAddressItem);
    }

    /**
     * 跳转至新增地址页面
     */
    private void toDeliveryAddressAddActivity() {
        startActivityForResult(new Intent(this, DeliveryAddressAddActivity.class), REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * 跳转至编辑地址页面
     */
    private void toDeliveryAddressEditActivity(DeliveryAddress deliveryAddress) {
        Intent intent = new Intent(this, DeliveryAddressEditActivity.class);
        intent.putExtra("extra_delivery_address", (android.os.Parcelable) deliveryAddress);
        startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);
    }

    @Override
    public void finish() {
        // Runs for every close, including the back button, so the caller always receives
        // RESULT_OK. A null selection means none was chosen or the chosen one was deleted.
        Intent intent = new Intent();
        intent.putExtra("extra_delivery_address",(android.os.Parcelable) selectedDeliveryAddress);
        intent.putExtra("extra_delivery_address_oringin",(android.os.Parcelable) originDeliveryAddress);
        setResult(Activity.RESULT_OK,intent);

        super.finish();
    }

    class AddressAdapter extends BaseAdapter {
        private List<DeliveryAddress> addresses;
        private LayoutInflater inflater;

        public AddressAdapter(Context context, List<DeliveryAddress> addresses) {
            super();
            // Holds the activity's list rather than a copy, so getCount and getView read whatever
            // the activity last changed.
            this.addresses = addresses;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return getAddress(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row's index in addresses, not counting the header.
            return position;
        }

        public DeliveryAddress getAddress(int position) {
            return addresses.get(position);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            AddressViewHolder viewHolder = null;
            // Child views are looked up once per inflated row and kept in the tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(2131493238,
                        parent, false);
                viewHolder = new AddressViewHolder();
                viewHolder.container = convertView.findViewById(2131297349);
                viewHolder.editText = (TextView) convertView.findViewById(2131297378);
                viewHolder.contactText = (TextView) convertView.findViewById(2131299477);
                viewHolder.addressText = (TextView) convertView.findViewById(2131297280);
                viewHolder.postCodeText = (TextView) convertView.findViewById(2131300655);
                viewHolder.selectIcon = (ImageView) convertView.findViewById(2131296866);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AddressViewHolder) convertView.getTag();
            }

            final DeliveryAddress address = getAddress(position);

            // Listeners are set again on every bind because a recycled row may have shown another
            // address. The final address captured here is the one this row edits or selects.
            viewHolder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    toDeliveryAddressEditActivity(address);
                }
            });

            viewHolder.contactText.setText(address.receiver + " " + address.mobile);
            viewHolder.addressText.setText(address.getDetailAddress());
            viewHolder.postCodeText.setText(address.postCode);
            if(isSelectable){
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
                // The selected row is found with equals against selectedDeliveryAddress. After an
                // edit replaces the selection, the row holding the new copy keeps the selected
                // icon.
                if(address.equals(selectedDeliveryAddress)){//被选中地址
                    viewHolder.selectIcon.setImageResource(2131231825);
                }else{//非选中地址
                    viewHolder.selectIcon.setImageResource(2131232091);
                }
            }else{
                viewHolder.selectIcon.setVisibility(View.GONE);
            }

            viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Picking a row sets the selection and closes at once; finish then returns it
                    // to the caller.
                    selectedDeliveryAddress = address;
                    finish();
                }
            });

            // When not logged in, the row at position 0 is hidden and every other row is shown.
            // When logged in, all rows are shown.
            if (SyveRoApplication.getInstance().isLogin() || position != 0) {
                viewHolder.container.setVisibility(View.VISIBLE);
            } else {
                viewHolder.container.setVisibility(View.GONE);
            }
            return convertView;
        }

        class AddressViewHolder {
            View container;
            private TextView editText, contactText, addressText, postCodeText;
            private ImageView selectIcon;
        }
    }

    /**
     * 再次进入，页面数据的恢复。如果从缓存恢复，则不需要网络请求数据
     *
     * @return 是否从缓存恢复了数据
     */
    private boolean restoreCache() {
        // Reads the JSON stored under cache_delivery_address, with an empty default, and parses it
        // as a list of DeliveryAddress.
        String jsonString = CacheManager.getString("cache_delivery_address", "");
        List<DeliveryAddress> temp = (List<DeliveryAddress>) StringUtils2.fromJson(jsonString,
                new TypeToken<List<DeliveryAddress>>() {
                }.getType());

        // A parsed list with at least one entry is appended and shown, and true is returned. A
        // null or empty result returns false, so requestAddresses goes on to the network.
        if (ListUtils.isNotEmpty(temp)) {
            addresses.addAll(temp);
            refreshListView();
            return true;
        }
        return false;
    }

    private void cache() {
    }

}
