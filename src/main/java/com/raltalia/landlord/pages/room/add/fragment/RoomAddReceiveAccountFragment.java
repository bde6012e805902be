/*
 * Shows the landlord's receive accounts in a pull-to-refresh list and lets them edit an existing
 * account or add a new one. The data comes from a RoomAddReceiveModel held in a static field:
 * initWithModel stores it, createModel hands it to the base fragment, and each finished or failed
 * load builds a new adapter, which takes the model's account list into accounts. Tapping an
 * account row, tapping the add row or receiving the create broadcast starts an account Activity
 * for a result. An OK result reloads the model. Each bound account row also broadcasts whether the
 * host should show its plus button.
 */
package com.raltalia.landlord.pages.room.add.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.UserReceiveAccount;
import com.raltalia.landlord.pages.room.add.activity.RoomAddAlipayActivity;
import com.raltalia.landlord.pages.room.add.activity.RoomAddBankActivity;
import com.raltalia.landlord.pages.room.add.activity.RoomAddTencentActivity;
import com.raltalia.landlord.pages.room.add.data.RoomAddReceiveModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 选择支付方式
 */
public class RoomAddReceiveAccountFragment extends ListViewOrderFragment<UserReceiveAccount> {
    /**
     * Static, so every instance of this fragment reads whichever model initWithModel stored last;
     * it is null until initWithModel has been called.
     */
    public static RoomAddReceiveModel receiveAccountModel;

    private CreateNewAccountReceiver createAccountReceiver;
    private RoomAddReceiveModelAdapter receiveAccountListAdapter;
    /**
     * Holds the latest add-account sheet; each call to showAddAccountPopWindow builds a new one
     * and replaces it.
     */
    private CActionSheetDialog shareDialog;

    /**
     * Request codes 0 to 2 are used when a list row opens an existing account for editing, chosen
     * by the account's pay type.
     */
    public static int ACTIVITY_RESULT_ALIPAY = 0;
    public static int ACTIVITY_RESULT_TENCENT = 1;
    public static int ACTIVITY_RESULT_BANKCARD = 2;

    /**
     * Request codes 3 to 5 are for adding a new account from the sheet; onActivityResult reloads
     * the model for any OK result, whichever code it carries.
     */
    public static int ACTIVITY_RESULT_ALIPAY_ADD = 3;
    public static int ACTIVITY_RESULT_TENCENT_ADD = 4;
    public static int ACTIVITY_RESULT_BANKCARD_ADD = 5;

    /**
     * Starts empty so getCount and the firstAccount checks work before any load; the adapter
     * constructor replaces it with the model's own list when the model has one.
     */
    ArrayList<UserReceiveAccount> accounts = new ArrayList<UserReceiveAccount>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The receiver registered here lets the host Activity open the add-account sheet by
        // broadcasting the create action. onDestroyView unregisters it, and only while an Activity
        // is still attached.
        containerView = (ViewGroup) inflater.inflate(R.layout.room_add_receive_account_list_fragment_zs, null, false);
        listView = (RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Pulling down refreshes the list and this fragment takes the refresh callbacks; paging in
        // more rows is turned off.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        listView.setRefreshListViewListener(this);
        //注册接收弹出框的广播
        createAccountReceiver = new CreateNewAccountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raltalia.landlord.roomadd.create.new.account");
        getActivity().registerReceiver(createAccountReceiver, filter);
        return containerView;
    }

    //创建model
    @Override
    protected void createModel() {
        // Gives the base fragment the statically stored model instead of building one, so
        // initWithModel has to run before this.
        super.createModel();
        setModel(receiveAccountModel);
    }

    /**
     * Left empty; together with showViewOfState always choosing MODEL, no separate empty view is
     * shown, and an empty account list still shows the add row.
     */
    @Override
    protected void configEmptyView(View v) {
    }
    @Override
    protected View createViewOfState(BaseFragment.FragmentViewState state) {
       return null;
    }
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        // Whatever state is requested, the MODEL view is shown, so the list itself stays on
        // screen.
        return super.showViewOfState(BaseFragment.FragmentViewState.MODEL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only while an Activity is attached; clearing the field keeps a repeated
        // onDestroyView from unregistering the same receiver again.
        if (getActivity() != null && createAccountReceiver != null) {
            getActivity().unregisterReceiver(createAccountReceiver);
            createAccountReceiver = null;
        }
    }


    //model加载完成
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // A new adapter is set only when the model has an account list; otherwise the adapter
        // already on the list stays in place.
        if (receiveAccountModel != null && receiveAccountModel.getAccounts() != null) {
            //更新VIEW
            receiveAccountListAdapter = new RoomAddReceiveModelAdapter();
            listView.setAdapter(receiveAccountListAdapter);
        }
    }

    @Override
    public void onModelDidFailedLoad(Model model, Exception error) {
        super.onModelDidFailedLoad(model, error);
        //更新VIEW
        receiveAccountListAdapter = new RoomAddReceiveModelAdapter();
        listView.setAdapter(receiveAccountListAdapter);
    }

    /**
     * Writes the static field, so the model is shared with every other instance of this fragment.
     */
    public void initWithModel(RoomAddReceiveModel receiveAccountModel) {
        RoomAddReceiveAccountFragment.receiveAccountModel = receiveAccountModel;
    }

    /** 显示添加账户界面 */
    private void showAddAccountPopWindow() {
        // The sheet offers two choices, Alipay and bank card, each starting its add Activity with
        // its *_ADD request code; while the account list is empty the Intent also carries
        // firstAccount=true.
        shareDialog = new CActionSheetDialog(getActivity());
        shareDialog.addSheetItem("支付宝", shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), RoomAddAlipayActivity.class);
                if (accounts != null && accounts.size() <= 0) {
                    intent.putExtra("firstAccount", true);
                }
                startActivityForResult(intent, ACTIVITY_RESULT_ALIPAY_ADD);
            }
        });
        shareDialog.addSheetItem("银行卡", shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), RoomAddBankActivity.class);
                if (accounts != null && accounts.size() <= 0) {
                    intent.putExtra("firstAccount", true);
                }
                startActivityForResult(intent, ACTIVITY_RESULT_BANKCARD_ADD);
            }
        });
        shareDialog.show();
    }

    //更换银行卡、支付宝或财付通
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result does anything; the model is reloaded for every request code so the
        // list can show the added or changed account.
        if (resultCode == Activity.RESULT_OK) {
            if (receiveAccountModel != null) {
                receiveAccountModel.loadData();
            }
            // Also asks the application's account manager for the current account.
            MayiApplication.getInstance().getAccountManager().getAccount();
            if (requestCode == ACTIVITY_RESULT_ALIPAY) {
            } else if (requestCode == ACTIVITY_RESULT_TENCENT) {
            } else if (requestCode == ACTIVITY_RESULT_BANKCARD) {
            } else if (requestCode == ACTIVITY_RESULT_ALIPAY_ADD) {
            } else if (requestCode == ACTIVITY_RESULT_TENCENT_ADD) {
            } else if (requestCode == ACTIVITY_RESULT_BANKCARD_ADD) {
            }
        }
    }

    /**
     * Lists every account and, while there are fewer than ten, one extra add row after them. It
     * reads and writes the fragment's accounts field rather than a list of its own.
     */
    class RoomAddReceiveModelAdapter extends BaseAdapter {

        /**
         * Without a model list, accounts keeps what it already held: the initial empty list or the
         * list from an earlier load.
         */
        public RoomAddReceiveModelAdapter() {
            if (receiveAccountModel != null && receiveAccountModel.getAccounts() != null) {
                accounts = receiveAccountModel.getAccounts();
            }
        }

        @Override
        public int getCount() {
            int count;
            // Ten accounts is the cap for the add row. Example: 3 accounts give 4 rows, rows 0 to
            // 2 are accounts and row 3 is the add row; 10 accounts give 10 rows and no add row.
            if (accounts.size() >= 10) {
                count = accounts.size();
            } else {
                Log.i("1016", "count=" + (accounts.size() +1));
                count = accounts.size() + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //发送广播给Activity，告诉显示还是隐藏加号，直到最后一个
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i("1016", "position=" + position);
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.room_add_receive_account_item_zs, null);
            }
            View ll_account_item = convertView.findViewById(R.id.ll_account_item);
            View ll_add_receive_account = convertView.findViewById(R.id.ll_add_receive_account);

            // The add row is the position just past the last account; getCount only reaches it
            // while there are fewer than ten accounts.
            if (position == accounts.size()) {
                ll_account_item.setVisibility(View.GONE);
                ll_add_receive_account.setVisibility(View.VISIBLE);
                ll_add_receive_account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        showAddAccountPopWindow();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                ll_account_item.setVisibility(View.VISIBLE);
                ll_add_receive_account.setVisibility(View.GONE);
                //发送收款账号加号广播
                Intent intent = new Intent("com.raltalia.landlord.roomadd.hide.plus");
                if (accounts.size() >= 10) {
                    intent.putExtra("isShow", false);
                } else {
                    intent.putExtra("isShow", true);
                }
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intent);
                }
                TextView tv_name_type = (TextView) convertView.findViewById(R.id.tv_name_type);
                ImageView iv_default = (ImageView)convertView.findViewById(R.id.iv_default);
                TextView tv_chuxuka = (TextView)convertView.findViewById(R.id.tv_chuxuka);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                final UserReceiveAccount receiveAccount = accounts.get(position);
                if (receiveAccount != null) {
                    String payType = receiveAccount.getPayType();
                    String payName = receiveAccount.getPayName();
                    String bankAccountId = receiveAccount.getBankAccountId();
                    // Name, default mark and number are filled only when the account has a pay
                    // name; otherwise a recycled view keeps the texts it showed before.
                    if (!TextUtils.isEmpty(payName)) {
                        tv_name_type.setText(payName);
                        //默认账户显示标记
                        boolean isDefault = receiveAccount.isDefault();
                        if(isDefault){
                            iv_default.setVisibility(View.VISIBLE);
                            tv_chuxuka.setVisibility(View.GONE);
                        }else{
                            iv_default.setVisibility(View.GONE);
                            tv_chuxuka.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(bankAccountId)) {
                            if ("alipay".equals(payType)) {
                                tv_name.setText(bankAccountId);
                            } else if ("tenpay".equals(payType)) {
                                tv_name.setText(bankAccountId);
                            } else if ("bankcard".equals(payType)) {
                                // Bank card numbers are cut to their last four characters, e.g.
                                // 6222001234 shows as ****1234; Alipay and Tenpay ids are shown in
                                // full, and any other pay type leaves the number text unchanged.
                                tv_name.setText("****" + bankAccountId.substring(bankAccountId.length()-4, bankAccountId.length()));
                            }
                        }
                    }
                }

                // Opens the edit Activity matching the account's pay type, passing the account
                // itself, with request code 0, 1 or 2; an empty or unknown pay type starts
                // nothing.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        String payType = receiveAccount.getPayType();
                        if (!TextUtils.isEmpty(payType)) {
                            if ("alipay".equals(payType)) {
                                Intent intent = new Intent(getActivity(), RoomAddAlipayActivity.class);
                                intent.putExtra("account", receiveAccount);
                                startActivityForResult(intent, ACTIVITY_RESULT_ALIPAY);
                            } else if ("tenpay".equals(payType)) {
                                Intent intent = new Intent(getActivity(), RoomAddTencentActivity.class);
                                intent.putExtra("account", receiveAccount);
                                startActivityForResult(intent, ACTIVITY_RESULT_TENCENT);
                            } else if ("bankcard".equals(payType)) {
                                Intent intent = new Intent(getActivity(), RoomAddBankActivity.class);
                                intent.putExtra("account", receiveAccount);
                                startActivityForResult(intent, ACTIVITY_RESULT_BANKCARD);
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * Opens the same add-account sheet when the create action is broadcast; it is only registered
     * while the fragment's view exists.
     */
    class CreateNewAccountReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            showAddAccountPopWindow();
        }
    }

}
