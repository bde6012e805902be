/*
 * Shows and edits the landlord's quick-booking settings: it fetches one state object from the
 * server, renders a status panel, a deposit row and one switch row per room, and sends a toggle
 * request when a room switch changes. Fetched data lands in quickBookStateInfo and
 * quickBookRoomList, and initData and updateQuickBookRoomList rebuild the views from those fields.
 * A toggle updates the local room list only after the server accepts it, then rebuilds the rows.
 * On failure the rows are rebuilt from the unchanged list, which puts the switch back. The
 * isRecharge flag picks between the full status view and a payment-success view, and isRefresh
 * triggers a refetch on resume after a payment.
 */
package com.raltalia.landlord.pages.setting.quickbook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.QuickBookStateInfo;
import com.raltalia.landlord.pages.pay.BasePayBroadcastReceiverActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity for quick-booking settings; it receives payment status through the inherited
 * payStatusRefresh hook and handles every click itself through onClick, matching the clicked view
 * by reference.
 */
public class QuickBookSettingActivity extends BasePayBroadcastReceiverActivity implements View.OnClickListener {
    private LinearLayout layout_quick_book_state;
    private ImageView img_icon;
    private TextView tv_desc;
    private TextView tv_state_desc;
    private TextView tv_phone;
    private LinearLayout deposit_layout;
    private TextView tv_amount;
    private TextView tv_amount_desc;
    private TextView quick_book_lab;
    private LinearLayout layout_main;
    private Button butnCommit;
    private Button butnBack;//返回按钮
    private LinearLayout layout_quick_book_list;
    private LinearLayout quick_book_list;
    private LinearLayout quick_book_list_null;
    /**
     * Model behind the room rows; replaced on each fetch and edited in place by
     * setLocalQuickBookRoomState after a successful toggle.
     */
    private ArrayList<QuickBookStateInfo.QuickBookRoom> quickBookRoomList;
    private QuickBookStateInfo quickBookStateInfo;
    private ProgressUtils progressUtils;
    private TextView tvMainTitle;
    /**
     * True shows the status panel and deposit row; false shows the payment-success header instead.
     * Read from the intent, default true, and forced to true when the commit button succeeds.
     */
    private boolean isRecharge = true;
    /**
     * Room id and target state of the last toggle request, kept so the confirmation dialog can
     * resend the same request and so the local list can be updated on success.
     */
    private String roomId;
    private boolean state;
    /**
     * Recomputed on every row rebuild; true when at least one room's state is on, which gates the
     * commit button.
     */
    private boolean isOPenQuickBook;
    /**
     * Cleared in the fetch's onStart, so a pending refresh is consumed by whichever fetch starts
     * next.
     */
    private boolean isRefresh;//充值返回刷新数据

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_book_setting_zs);
        if (getIntent() != null) {
            int pushid = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            // -1 is the default when no push extra is present, so the push is reported only when
            // the activity was opened with a pushid.
            if (pushid != -1) {
                ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
            }
        }
        isRecharge = getIntent().getBooleanExtra("isRecharge", true);
        initTitle();
        initView();
        // First load; layout_main stays hidden until this request succeeds and initData runs.
        createGetQuickBookStateRequest(true);
        MobclickAgent.onEvent(this, "My_InstantBooking");
    }

    @Override
    public void payStatusRefresh() {
        isRefresh = true;
    }

    private void initTitle() {
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        butnBack.setVisibility(View.VISIBLE);
        butnBack.setOnClickListener(this);
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setText(getString(R.string.quick_book_setting));
        tvMainTitle.setVisibility(View.VISIBLE);
    }

    private void initView() {
        progressUtils = new ProgressUtils(this);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        layout_quick_book_state = (LinearLayout) findViewById(R.id.layout_quick_book_state);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        quick_book_lab = (TextView) findViewById(R.id.quick_book_lab);
        quick_book_lab.setOnClickListener(this);
        tv_state_desc = (TextView) findViewById(R.id.tv_state_desc);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(this);
        deposit_layout = (LinearLayout) findViewById(R.id.deposit_layout);
        deposit_layout.setOnClickListener(this);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_amount_desc = (TextView) findViewById(R.id.tv_amount_desc);
        layout_quick_book_list = (LinearLayout) findViewById(R.id.layout_quick_book_list);
        quick_book_list = (LinearLayout) findViewById(R.id.quick_book_list);
        quick_book_list_null = (LinearLayout) findViewById(R.id.quick_book_list_null);
        butnCommit = (Button) findViewById(R.id.butnCommit);
        butnCommit.setOnClickListener(this);
        // Hidden until data arrives, so the empty widgets are never shown; initData makes it
        // visible only when quickBookStateInfo is non-null.
        layout_main.setVisibility(View.GONE);
        setQuickBookRoomListTitle();
    }

    /**
     * @Description: 速订房源列表Title
     * @return void
     */
    public void setQuickBookRoomListTitle() {
        // Sets the state panel's visibility and the list label text from isRecharge; initData
        // calls it again because a commit can flip isRecharge after the views are built.
        if (isRecharge) {
            layout_quick_book_state.setVisibility(View.VISIBLE);
            quick_book_lab.setText("速订房源");
        } else {
            layout_quick_book_state.setVisibility(View.GONE);
            quick_book_lab.setText("请打开需要速订功能的房源开关");
        }
    }

    private void initData() {
        // A null result from parsing leaves the whole page hidden rather than showing empty
        // widgets.
        if (quickBookStateInfo != null) {
            layout_main.setVisibility(View.VISIBLE);
            setQuickBookRoomListTitle();
            QuickBookStateInfo.QuickBookState quickBookState = quickBookStateInfo.getQuickBookState();
            if (isRecharge) {
                if (quickBookState != null) {
                    int icon = quickBookState.getIcon();
                    layout_quick_book_state.setVisibility(View.VISIBLE);
                    // An icon value outside 1 to 3 matches no case and leaves whatever image the
                    // view already had.
                    switch (icon) {
                        //1 开心 2 警觉 3 不开心
                        case 1:
                            img_icon.setImageResource(R.drawable.icon_state_smile);
                            break;
                        case 2:
                            img_icon.setImageResource(R.drawable.icon_state_warn);
                            break;
                        case 3:
                            img_icon.setImageResource(R.drawable.icon_state_sad);
                            break;
                    }

                    String stateDesc = quickBookState.getStateDesc();
                    if (!TextUtils.isEmpty(stateDesc)) {
                        tv_state_desc.setVisibility(View.VISIBLE);
                        tv_state_desc.setText(stateDesc);
                        int stateColor = quickBookState.getStateColor();
                        // Value 2 picks the alternate color; 1 and any other value fall back to
                        // green.
                        switch (stateColor) {
                            case 1:
                                tv_state_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
                                break;
                            case 2:
                                tv_state_desc.setTextColor(getResources().getColor(R.color.color_725d));
                                break;
                            default:
                                tv_state_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
                                break;
                        }
                    } else {
                        tv_state_desc.setVisibility(View.GONE);
                    }
                    String desc = quickBookState.getDesc();
                    if (!TextUtils.isEmpty(desc)) {
                        tv_desc.setVisibility(View.VISIBLE);
                        tv_desc.setText(desc);
                    } else {
                        tv_desc.setVisibility(View.GONE);
                    }
                    String phone = quickBookState.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        tv_phone.setVisibility(View.VISIBLE);
                        tv_phone.setText(phone);
                    } else {
                        tv_phone.setVisibility(View.GONE);
                    }
                } else {
                    layout_quick_book_state.setVisibility(View.GONE);
                }
                //保证金
                int amount = quickBookStateInfo.getAmount();
                // The amount is converted with PriceUtils.toYuan and then formatted with
                // PriceUtils.toPrice before display.
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText(PriceUtils.toPrice(PriceUtils.toYuan(amount)));
                deposit_layout.setVisibility(View.VISIBLE);
                String amountDesc = quickBookStateInfo.getAmountDesc();
                if (!TextUtils.isEmpty(amountDesc)) {
                    tv_amount_desc.setVisibility(View.VISIBLE);
                    tv_amount_desc.setText(amountDesc);
                } else {
                    tv_amount_desc.setVisibility(View.GONE);
                }
                // The commit button is hidden in the full view; in the payment-success branch its
                // visibility is left as the layout or an earlier render set it.
                butnCommit.setVisibility(View.GONE);
            } else {
                // Payment-success mode replaces the server status with a fixed success icon and
                // message and hides the description, phone and deposit rows.
                layout_quick_book_state.setVisibility(View.VISIBLE);
                img_icon.setImageResource(R.drawable.icon_state_right);
                tv_state_desc.setText("支付成功!");
                tv_state_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
                tv_desc.setVisibility(View.GONE);
                tv_phone.setVisibility(View.GONE);
                deposit_layout.setVisibility(View.GONE);
            }
            // Room rows are rebuilt in both modes, so the switches are available right after
            // payment as well.
            quickBookRoomList = quickBookStateInfo.getQuickBookRoomList();
            updateQuickBookRoomList();
        } else {
            layout_main.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == butnBack) {
            finish();
        } else if (v == deposit_layout) {
            MobclickAgent.onEvent(this, "InstantBookingManage_CheckDeposit");
            Intent intent = new Intent(this, QuickBookDepositActivity.class);
            startActivity(intent);
        } else if (v == tv_phone) {
            dialTel(tv_phone.getText().toString());
        } else if (v == butnCommit) {
            // Commit only proceeds when at least one room switch is on; it then switches to the
            // full view and refetches, so initData re-renders with isRecharge set to true.
            if (isOPenQuickBook) {
                MobclickAgent.onEvent(QuickBookSettingActivity.this, "InstantBooking_Complete");
                isRecharge = true;
                createGetQuickBookStateRequest(true);
            } else {
                ToastUtils.showToast(this, "请至少打开一个房源的速订开关");
            }
        } else if (v == quick_book_lab) {
            showTips();
        }
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DayPriceSettingActivity");
        MobclickAgent.onResume(this);
        // Refetch after returning from a payment screen; the flag is reset when the request
        // starts.
        if (isRefresh) {
            createGetQuickBookStateRequest(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening the already running activity always reloads the state, ignoring any new
        // extras.
        createGetQuickBookStateRequest(true);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DayPriceSettingActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 获取数据
     */
    private void createGetQuickBookStateRequest(final boolean isShowProgress) {
        HttpRequest request = LandlordRequestFactory.createGetQuickBookState();
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (isShowProgress) {
                    progressUtils.showProgress("");
                }
                // Clearing here rather than on success means a failed fetch does not retry on the
                // next resume.
                isRefresh = false;
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                progressUtils.closeProgress();
                Gson gson = new Gson();
                try {
                    JSONObject json = null;
                    // A non-JSONObject response throws ClassCastException, which the catch below
                    // swallows, so the page keeps its previous state.
                    json = (JSONObject) content;
                    if (json != null) {
                        quickBookStateInfo = gson.fromJson(json.toString(), QuickBookStateInfo.class);
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                progressUtils.closeProgress();
                ToastUtils.showToast(QuickBookSettingActivity.this, "获取数据失败，请重试！");
            }

        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    private void dialTel(final String tel) {
        // Asks for confirmation before dialing; the number is the text currently shown in
        // tv_phone, and the negative button just dismisses.
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle(getString(R.string.app_name_call)).
                setMessage("拨打" + tel).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtilsLandlord.showDialActivity(QuickBookSettingActivity.this, tel);
                    }
                }).
                setNegativeButton("取消",
                        null).
                create();
        alertDialog.show();
    }

    /**
     * Keeps the checked flag and the right-hand drawable in step, because the drawable is set by
     * hand here rather than following the checked state automatically.
     */
    private void setCheckBox(CheckBox cb, boolean isChecked) {
        cb.setChecked(isChecked);
        if (isChecked) {
            cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_check_opened, 0);
        } else {
            cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_check_closed, 0);
        }
    }

    /**
     * Sends one room's new state; forceSetQuickBookRoomState is false for a switch tap and true
     * only when resent from the prepay confirmation dialog.
     */
    private void createSetQuickBookRoomState(String roomId, boolean state, boolean forceSetQuickBookRoomState) {
        // Stored before the request so both the success handler and the confirmation dialog use
        // the values of this call.
        this.roomId = roomId;
        this.state = state;
        HttpRequest request = LandlordRequestFactory.createSetQuickBookRoomState(roomId, state, forceSetQuickBookRoomState);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressUtils.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                progressUtils.closeProgress();
                try {
                    JSONObject json = null;
                    json = (JSONObject) content;
                    // Any non-null JSON body counts as success; its contents are not read.
                    if (json != null) {
                        MobclickAgent.onEvent(QuickBookSettingActivity.this, "InstantBookingManage_SetLodgeState");
                        // The model is updated first so the rebuild below draws the switch in its
                        // new state and recomputes isOPenQuickBook.
                        setLocalQuickBookRoomState();
                        updateQuickBookRoomList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                progressUtils.closeProgress();
                // Rebuilding from the unchanged model puts the tapped switch back to its previous
                // state before any message is shown.
                updateQuickBookRoomList();
                if (error != null) {
                    if (error instanceof ApiErrorException) {
                        ApiErrorException apiError = (ApiErrorException) error;
                        // Error code 2601 opens a confirmation dialog instead of a toast; every
                        // other error, API or not, shows its message.
                        if (apiError.getErrorCode() == 2601) {
                            showPrepayProportionTips();
                        } else {
                            ToastUtils.showToast(QuickBookSettingActivity.this, error.getMessage());
                        }
                    } else {
                        ToastUtils.showToast(QuickBookSettingActivity.this, error.getMessage());
                    }
                }
            }

        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Shows the quick-book help text with a single dismiss button whose action does nothing.
     */
    public void showTips() {
        CActionPromptDialog tips = new CActionPromptDialog(this);
        tips.setTitle("");
        tips.setContent(getResources().getString(R.string.quick_book_setting_tips) + "\n");
        tips.setActionButton("我知道了", new CActionPromptDialog.CActionListener() {
            public void onAction() {

            }
        });
        tips.showTip();
    }

    /**
     * Confirmation for the 2601 error: confirm resends the last toggle with the force flag, cancel
     * rebuilds the rows so the switch shows the stored state.
     */
    public void showPrepayProportionTips() {
        CActionAlertDialog tips = new CActionAlertDialog(this);
        tips.setTitle("");
        tips.setContent(getResources().getString(R.string.prepay_proportion_tips) + "\n");
        tips.setActionButton("确定", new CActionAlertDialog.CActionListener() {
            public void onAction() {
                createSetQuickBookRoomState(roomId, state, true);
            }
        });
        tips.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
            public void onCancel() {
                updateQuickBookRoomList();
            }
        });
        tips.showTip();
    }

    /**
     * Applies the last accepted toggle to the local list; it does nothing when the list is null or
     * roomId is empty.
     */
    private void setLocalQuickBookRoomState() {
        if (quickBookRoomList != null && !TextUtils.isEmpty(roomId)) {
            int size = quickBookRoomList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    QuickBookStateInfo.QuickBookRoom quickBookRoom = quickBookRoomList.get(i);
                    if (quickBookRoom != null) {
                        String mRoomId = quickBookRoom.getRoomId();
                        // There is no break, so every entry with a matching id is updated and
                        // shows its own toast.
                        if (roomId.equals(mRoomId)) {
                            quickBookRoom.setState(state);
                            if (state) {
                                ToastUtils.showToast(this, "此房源已开启速订");
                            } else {
                                ToastUtils.showToast(this, "此房源已关闭速订");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every room row from quickBookRoomList and recomputes isOPenQuickBook. A null or
     * empty list shows the empty placeholder instead.
     */
    private void updateQuickBookRoomList() {
        // Reset first so a list with all rooms off, or an empty list, leaves the commit button
        // blocked.
        isOPenQuickBook = false;
        if (quick_book_list != null) {
            if (quickBookRoomList != null) {
                int size = quickBookRoomList.size();
                if (quick_book_list != null) {
                    // Old rows are removed before inflating, so repeated rebuilds do not duplicate
                    // rooms.
                    quick_book_list.removeAllViews();
                }
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        final QuickBookStateInfo.QuickBookRoom quickBookRoom = quickBookRoomList.get(i);
                        // Null entries get no row and do not count toward isOPenQuickBook.
                        if (quickBookRoom != null) {
                            if (quickBookRoom.isState()) {
                                isOPenQuickBook = true;
                            }
                            View view = getLayoutInflater().inflate(R.layout.quick_room_list_item_zs, null);
                            ImageView imag_room_icon = (ImageView) view.findViewById(R.id.imag_room_icon);
                            TextView tv_room_title = (TextView) view.findViewById(R.id.tv_room_title);
                            final CheckBox cb_room_quick_book_state = (CheckBox) view.findViewById(R.id.cb_room_quick_book_state);
                            ImageUtils.loadImage(this, quickBookRoom.getIcon(), imag_room_icon);
                            tv_room_title.setText(quickBookRoom.getTitle());
                            // The checked state is set before the listener is attached, so drawing
                            // the stored state does not fire a toggle request.
                            setCheckBox(cb_room_quick_book_state, quickBookRoom.isState());
                            cb_room_quick_book_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    // Each tap sends the request at once with force false; the
                                    // model changes only after success, so a failed request leaves
                                    // the stored state untouched.
                                    createSetQuickBookRoomState(quickBookRoom.getRoomId(), b, false);
                                }
                            });
                            quick_book_list.addView(view);
                        }
                    }
                    // Rows exist here only if some entries were non-null; a list holding only
                    // nulls still hides the placeholder and shows an empty list.
                    quick_book_list_null.setVisibility(View.GONE);
                    quick_book_list.setVisibility(View.VISIBLE);
                } else {
                    quick_book_list_null.setVisibility(View.VISIBLE);
                    quick_book_list.setVisibility(View.GONE);
                }
            } else {
                // A response without a room list is shown the same way as an empty one.
                quick_book_list_null.setVisibility(View.VISIBLE);
                quick_book_list.setVisibility(View.GONE);
            }
        }
    }

}
