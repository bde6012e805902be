/*
 * Builds its form in code: an optional banner, three tappable rows for room, source and dates, a
 * phone field, an optional explanation row and a submit button. All of them read from and write
 * into one RelevanceOrderInfo. Room and source fetch their options from the server on every tap
 * and show them in a dialog. The dates come back from the calendar screen through
 * onActivityResult. After each change showInfo redraws the three rows from info, and submit checks
 * room, dates and phone before sending info and closing on success.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.setting.smartcheckin.adapter.RelevanceSelectRoomListAdapter;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderInfo;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderSourceBean;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceRoomInfo;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceRoomListResponse;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.SourceItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * 关联订单详情: the order a face-scan check-in is made for (extra "relevanceOrderInfo"), with its
 * room (picked among getAssociatedLodgeunitList), its source (getOrderSource), its stay (picked
 * on SmartCheckinCalendarActivity) and the guest's phone; "提交" sends it
 * (submitAssociatedOrder). "explianUrl" and "faceScanBannerUrl" add the explanation link and the
 * banner.
 */
public class RelevanceCheckInOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the calendar; onActivityResult ignores results under any other code.
     */
    private static final int REQUEST_CALENDAR = 1;

    /**
     * The only state of the form: each picker writes into it, and submit sends it after adding the
     * phone.
     */
    private RelevanceOrderInfo info;
    private String explainUrl;
    private TextView tvRoom;
    private TextView tvSource;
    private TextView tvDate;
    private TextView tvExplain;
    private EditText etMobile;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (RelevanceOrderInfo) getIntent().getSerializableExtra("relevanceOrderInfo");
        // Without the extra, a fresh info is used, so the later getter calls never meet a null
        // info.
        if (info == null) {
            info = new RelevanceOrderInfo();
        }
        // The key is spelt explianUrl, and callers must use exactly that key.
        explainUrl = getIntent().getStringExtra("explianUrl");
        String bannerUrl = getIntent().getStringExtra("faceScanBannerUrl");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The banner is 300 pixels tall and is added only when a URL is given, so no empty space
        // appears otherwise.
        if (!TextUtils.isEmpty(bannerUrl)) {
            ImageView banner = new ImageView(this);
            banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
            ImageUtils.loadImage(this, bannerUrl, banner);
        }
        tvRoom = row(root);
        tvSource = row(root);
        tvDate = row(root);
        etMobile = new EditText(this);
        etMobile.setHint("入住人手机号");
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        // Prefills the phone from the order, or leaves it blank when the order has none.
        etMobile.setText(info.getMobile() == null ? "" : info.getMobile());
        root.addView(etMobile);
        tvExplain = row(root);
        tvExplain.setText("刷脸入住说明");
        // Hidden when there is no link, so a tap on it can never open an empty address.
        tvExplain.setVisibility(TextUtils.isEmpty(explainUrl) ? View.GONE : View.VISIBLE);
        btnSubmit = new Button(this);
        btnSubmit.setText("提交");
        btnSubmit.setOnClickListener(this);
        root.addView(btnSubmit);
        setContentView(root);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("关联订单");
        showInfo();
    }

    /**
     * Each row registers this activity as its click listener, and onClick tells the rows apart by
     * identity.
     */
    private TextView row(LinearLayout root) {
        TextView row = new TextView(this);
        row.setPadding(30, 30, 30, 30);
        row.setTextSize(15);
        row.setOnClickListener(this);
        root.addView(row);
        return row;
    }

    private void showInfo() {
        // A null title or source shows the please-choose text. The date row checks only the
        // check-in string; when it is set, the row reads "A 至 B" for check-in A and check-out B.
        tvRoom.setText("房源：" + (info.getTitle() == null ? "请选择" : info.getTitle()));
        tvSource.setText("订单来源：" + (info.getSourceName() == null ? "请选择" : info.getSourceName()));
        tvDate.setText("入住日期：" + (TextUtils.isEmpty(info.getStrCheckInDate()) ? "请选择"
                : info.getStrCheckInDate() + " 至 " + info.getStrCheckOutDate()));
    }

    @Override
    public void onClick(View v) {
        if (v == tvRoom) {
            loadRooms();
        } else if (v == tvSource) {
            loadSources();
        } else if (v == tvDate) {
            Intent intent = new Intent(this, SmartCheckinCalendarActivity.class);
            // Missing day strings become null extras, so the calendar opens without a preset stay.
            intent.putExtra("checkin", parse(info.getStrCheckInDate()));
            intent.putExtra("checkout", parse(info.getStrCheckOutDate()));
            // An order that is not the platform's own comes from a third party, whose room
            // calendar can be synchronised too.
            intent.putExtra("thirdPartyOrder", info.getOrderId() == 0);
            // Hands the current synchronise choice to the calendar; an answer comes back as
            // changeRoomState.
            intent.putExtra("syncCalendar", info.isChangeRoomState());
            startActivityForResult(intent, REQUEST_CALENDAR);
        } else if (v == tvExplain) {
            // Opens the explanation page in the app's web view with an empty title.
            IntentUtilsLandlord.showWebViewActivity(this, "", explainUrl, true);
        } else if (v == btnSubmit) {
            submit();
        }
    }

    private static Date parse(String day) {
        // Parses the day text in the form DateUtil.getStringOfDate writes, so the calendar gets
        // back the stay it returned earlier.
        return TextUtils.isEmpty(day) ? null : DateUtil.parseDate(day);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data counts; a cancelled calendar leaves info unchanged.
        if (requestCode == REQUEST_CALENDAR && resultCode == RESULT_OK && data != null) {
            Date checkin = (Date) data.getSerializableExtra("checkin_date");
            Date checkout = (Date) data.getSerializableExtra("checkout_date");
            // Both days are required; a result with only one day is dropped, so info never holds
            // half a stay.
            if (checkin != null && checkout != null) {
                // Stored twice: as epoch seconds (for example, 1000000000000 ms becomes
                // 1000000000) and as day text, which showInfo and submit check.
                info.setCheckInDate(checkin.getTime() / 1000);
                info.setCheckOutDate(checkout.getTime() / 1000);
                info.setStrCheckInDate(DateUtil.getStringOfDate(checkin));
                info.setStrCheckOutDate(DateUtil.getStringOfDate(checkout));
            }
            // Overwritten only when the calendar sent the flag, so a missing extra keeps the
            // earlier value instead of resetting it to false.
            if (data.hasExtra("changeRoomState")) {
                info.setChangeRoomState(data.getBooleanExtra("changeRoomState", false));
            }
            showInfo();
        }
    }

    private void loadRooms() {
        // Fetched again on every tap, so the dialog always reflects the server's current rooms.
        HttpRequest request = LandlordRequestFactory.createGetAssociatedLodgeunitListRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // A null body or null list becomes an empty list, which the toast below handles.
                RelevanceRoomListResponse response = content == null ? null
                        : new Gson().fromJson(content.toString(), RelevanceRoomListResponse.class);
                final ArrayList<RelevanceRoomInfo> rooms = response == null || response.getAssociatedLodgeunitList() == null
                        ? new ArrayList<RelevanceRoomInfo>() : response.getAssociatedLodgeunitList();
                // With nothing to pick, only a toast is shown and no dialog opens.
                if (rooms.isEmpty()) {
                    ToastUtils.showToast(RelevanceCheckInOrderDetailActivity.this, "暂无可关联的房源");
                    return;
                }
                final RelevanceSelectRoomListAdapter adapter = new RelevanceSelectRoomListAdapter(
                        RelevanceCheckInOrderDetailActivity.this, rooms);
                // Marks the row whose id equals the current room. If ids repeat, the last match
                // wins; with no match, setSelectItem is not called.
                for (int i = 0; i < rooms.size(); i++) {
                    if (rooms.get(i).getLodgeunitId() == info.getLodgeunitId()) {
                        adapter.setSelectItem(i);
                    }
                }
                new AlertDialog.Builder(RelevanceCheckInOrderDetailActivity.this)
                        .setTitle("选择房源")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Copies only the room's id, title, image and address; the source,
                                // dates and phone chosen so far stay as they are.
                                RelevanceRoomInfo room = rooms.get(which);
                                info.setLodgeunitId(room.getLodgeunitId());
                                info.setTitle(room.getTitle());
                                info.setImgUrl(room.getImgUrl());
                                info.setRoomAddress(room.getRoomAddress());
                                showInfo();
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Shows the exception's message; info is left untouched.
                ToastUtils.showToast(RelevanceCheckInOrderDetailActivity.this, error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    private void loadSources() {
        HttpRequest request = LandlordRequestFactory.createGetOrderSourceRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                RelevanceOrderSourceBean response = content == null ? null
                        : new Gson().fromJson(content.toString(), RelevanceOrderSourceBean.class);
                final ArrayList<SourceItem> sources = response == null || response.getSource() == null
                        ? new ArrayList<SourceItem>() : response.getSource();
                // names follows the order of sources, so the index "which" in the click handler
                // points into both.
                String[] names = new String[sources.size()];
                // -1 tells the single-choice list to start with nothing checked, which happens
                // when no source id matches.
                int checked = -1;
                for (int i = 0; i < sources.size(); i++) {
                    names[i] = sources.get(i).getSourceName();
                    if (sources.get(i).getSourceId() == info.getSourceId()) {
                        checked = i;
                    }
                }
                // Unlike the room picker, an empty source list still opens the dialog, just
                // without items.
                new AlertDialog.Builder(RelevanceCheckInOrderDetailActivity.this)
                        .setTitle("订单来源")
                        .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                info.setSourceId(sources.get(which).getSourceId());
                                info.setSourceName(sources.get(which).getSourceName());
                                showInfo();
                                // A single-choice list does not close on a tap by itself, so the
                                // dialog is dismissed here.
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                ToastUtils.showToast(RelevanceCheckInOrderDetailActivity.this, error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    private void submit() {
        // Trimmed, so a phone of only spaces counts as empty.
        String mobile = etMobile.getText().toString().trim();
        // An id of zero or below means no room. The checks run room, then dates, then phone, so
        // only the first missing field is reported.
        if (info.getLodgeunitId() <= 0) {
            ToastUtils.showToast(this, "请选择房源");
            return;
        }
        if (TextUtils.isEmpty(info.getStrCheckInDate()) || TextUtils.isEmpty(info.getStrCheckOutDate())) {
            ToastUtils.showToast(this, "请选择入住日期");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请填写入住人手机号");
            return;
        }
        // The phone goes into info only after every check passes, just before the request is built
        // from it.
        info.setMobile(mobile);
        HttpRequest request = LandlordRequestFactory.createSubmitAssociatedOrderRequest(info);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                ToastUtils.showToast(RelevanceCheckInOrderDetailActivity.this, "提交成功");
                // The page closes only after the server accepts the request; on failure it stays
                // open with the form as filled.
                finish();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                ToastUtils.showToast(RelevanceCheckInOrderDetailActivity.this, error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
}
