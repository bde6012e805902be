/*
 * Runs the hub screen where a landlord fills in, checks and submits one room listing, which may be
 * a room already on the server or a local draft. The room being edited is kept in the
 * application-wide submit-room object. onCreate fills that object from the room list fragment's
 * model, from the per-user draft file, or leaves the one already set, and the editing screens
 * opened from onClick work on that same object. onResume and the handler count how many of seven
 * required sections are still empty and show that count in the title; the room can only be
 * submitted once the count is zero and the agreement box is ticked. Drafts are written back to the
 * per-user file in onDestroy and removed from it after a successful submit.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.PullDownScrollView;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.insurance.InsurancePersonActivity1;
import com.raltalia.landlord.pages.insurance.InsuranceRoomAddActivity;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;
import com.raltalia.landlord.pages.insurance.bean.LInsurancePersonBean;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceRoomBean;
import com.raltalia.landlord.pages.insurance.bean.LandlordExtInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomBasicInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomDescInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomDetailInfoResponse;
import com.raltalia.landlord.pages.room.add.bean.LRoomDiscountInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomFacilitiesInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomPictureInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomPriceInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomReceiveInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomTitleInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo.RoomEnum;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    开始编辑页面
 */
public class RoomAddStartPageActivity extends BaseActivity implements View.OnClickListener, PullDownScrollView.RefreshListener {
    /**
     * Container for the verification status row. Each insurance state branch in the handler,
     * onResume and the extra-info callback shows or hides it.
     */
    private LinearLayout ll_state;
    /**
     * Section rows used as tap targets. Each one opens its own editing activity in onClick, and a
     * matching tick image shows whether that section is counted as filled.
     */
    private View ll_room_title_and_desc;
    private View ll_price_and_trade_rules;
    private View ll_room_base_info;
    private View ll_user_account;
    private View ll_facility_info;
    private Button butnBack;
    /**
     * ll_error_bg is shown only when fetching an online room fails, and tapping it starts the
     * fetch again. layout_submit_verify is hidden for online rooms.
     */
    private View ll_room_type, ll_room_addr, layout_optional, layout_submit_verify, ll_error_bg;
    /**
     * Looked up again and given this activity as click listener only when the room has a non-empty
     * wap link, so onClick can match it with ==.
     */
    private TextView tvButnRight;//查看详情
    private TextView tvBackLeft, tvMainTitle, tv_room_type, tv_room_addr;
    /**
     * Tick marks for each section. VISIBLE means that section was counted as filled in the step
     * count.
     */
    private ImageView iv_room_add_pic, iv_optional, iv_title_and_desc, iv_price_and_trade, iv_base_info;
    /**
     * iv_arrow, ll_state, tv_verification_state and iv_verification_info together show the
     * insurance verification state. The same four views are set together in every insurance branch
     * so they stay consistent.
     */
    private ImageView iv_user_account, iv_facility_info, iv_verification_info, iv_arrow;
    /**
     * Its visibility also acts as a flag. onClick reads VISIBLE as "a cover image has already been
     * loaded" and then opens the picture editor directly instead of the guide.
     */
    private ImageView iv_cover_pic;
    private PullDownScrollView mPullDownScrollView;
    private RelativeLayout rl_verification_info;
    private TextView tv_verification_state;
    private View ll_room_edit_status, ll_room_verify_refuse;
    private TextView tv_room_edit_status_desc, tv_room_verify_refuse_desc;
    private View layout_edit_show;
    private LinearLayout ll_check_box;
    private CheckBox cb_agree;
    private TextView tv_agree, tv_info_rules;
    private ScrollView sv;
    private ProgressUtils progressUtils;
    /**
     * Set only when roomIndex points inside the online room list. onClick uses it for the detail
     * link and the error-retry listener uses it to fetch again; it stays null for drafts and new
     * rooms.
     */
    private RoomSimpleInfo roomInfo;
    /**
     * Index taken from the intent, with -1 meaning a new room or the room already held by the
     * application. Values from 0 up to the online room count minus one select an online room;
     * larger values select a draft at roomIndex minus that count.
     */
    private int roomIndex;
    private long roomId;
    /**
     * Mirrors the agreement checkbox and is flipped only in setCheckBox, so the checkbox and this
     * flag change together.
     */
    private boolean isAgree;
    /**
     * Number of required sections still empty, counting down from 7. For example, if only title,
     * price and area are filled, onResume subtracts three and the title reads 还有4步便可发布. onPause
     * puts it back to 7 so the next onResume counts again from the start.
     */
    int step = 7;// 还有几步便可以发布，满足此条件后，可以提交审核

    private String roomStateDesc = "";

    // 线上房源数据加载完成后刷新界面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fetched room was stored in the application singleton by createRoomInfoRequest,
            // so the UI is rebuilt from there rather than from the response.
            LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
            if (submitRoomInfo != null) {
                // Online rooms cannot be submitted for review from here, so both the submit row
                // and the agreement checkbox are hidden. Drafts show both.
                if (submitRoomInfo.getIsOnLine() == RoomEnum.online) {
                    layout_submit_verify.setVisibility(View.GONE);
                    ll_check_box.setVisibility(View.GONE);
                } else {
                    layout_submit_verify.setVisibility(View.VISIBLE);
                    ll_check_box.setVisibility(View.VISIBLE);
                }

                // The title shows how many sections remain, or that the room is ready, for rooms
                // not yet online. Online rooms always show the edit title whatever step holds.
                if (submitRoomInfo.getIsOnLine() != RoomEnum.online) {
                    if (step > 0) {
                        tvMainTitle.setText("还有" + step + "步便可发布");
                    } else {
                        tvMainTitle.setText("准备发布房源");
                    }
                } else {
                    tvMainTitle.setText("编辑房源");
                }

                // When the state text is empty only the placeholder text is set and the panel's
                // visibility is left as onCreate set it. A non-empty state forces the panel
                // visible.
                if (TextUtils.isEmpty(submitRoomInfo.getRoomState())) {
                    tv_room_edit_status_desc.setText("房源信息待完善");
                } else {
                    ll_room_edit_status.setVisibility(View.VISIBLE);
                    tv_room_edit_status_desc.setText(submitRoomInfo.getRoomState());
                }
                if (TextUtils.isEmpty(submitRoomInfo.getRefuseReason())) {
                    ll_room_verify_refuse.setVisibility(View.GONE);
                } else {
                    ll_room_verify_refuse.setVisibility(View.VISIBLE);
                    tv_room_verify_refuse_desc.setText(submitRoomInfo.getRefuseReason());
                }
                // The detail button appears only when a wap link exists. Its click is handled in
                // onClick, which also needs a non-zero roomInfo id before it opens anything.
                if (!TextUtils.isEmpty(submitRoomInfo.getRoomWap())) {
                    tvButnRight = (TextView) findViewById(R.id.tvButnRight);
                    tvButnRight.setVisibility(View.VISIBLE);
                    tvButnRight.setText("查看详情");
                    tvButnRight.setOnClickListener(RoomAddStartPageActivity.this);
                }

                // Sizes the picture area to the full screen width and two thirds of it in height.
                // For example, a width of 1080 gives 720; with integer division a width of 1000
                // gives 666.
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                @SuppressWarnings("deprecation")
                int screenWidth = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams params = iv_room_add_pic.getLayoutParams();
                params.width = screenWidth;
                params.height = (screenWidth * 2) / 3;
                iv_room_add_pic.setLayoutParams(params);
                if (submitRoomInfo.getRoomPictureInfo() != null
                        && submitRoomInfo.getRoomPictureInfo().getCoverImageUrl() != null) {
                    String coverUrl = submitRoomInfo.getRoomPictureInfo().getCoverImageUrl().getImageUrl();
                    // Builds a sized cover URL from the stored URL with the fixed arguments 620,
                    // 340, true and 6. The cover marker is shown and the image loaded only if the
                    // result is non-empty.
                    String imageUrl = StringUtil.getImageUrlByArgAndQuality(coverUrl, 620, 340, true, 6);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        iv_cover_pic.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(RoomAddStartPageActivity.this, imageUrl, iv_room_add_pic);
                    }
                }

                // Fills the room type and a short address line. This is the same logic that
                // onResume repeats, so any change to one copy should be made in both.
                LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
                if (roomBaseInfo != null) {
                    if (TextUtils.isEmpty(roomBaseInfo.getTypeName())) {
                        tv_room_type.setText("");
                    } else {
                        tv_room_type.setText(roomBaseInfo.getTypeName());
                    }

                    String provinceName = roomBaseInfo.getProvinceName();
                    String cityName = roomBaseInfo.getCityName();
                    String areaName = roomBaseInfo.getAreaName();
                    String streetName = roomBaseInfo.getStreetName();

                    StringBuilder sb = new StringBuilder();

                    // The province name is left out when provinceId is 1, 2, 3 or 4. For example,
                    // province id 5 with city A, area B and street C gives "P A B C", while
                    // province id 2 gives "A B C". Every part except the street keeps a trailing
                    // space.
                    if (!TextUtils.isEmpty(provinceName) && roomBaseInfo.getProvinceId() != 1 && roomBaseInfo.getProvinceId() != 2
                            && roomBaseInfo.getProvinceId() != 3 && roomBaseInfo.getProvinceId() != 4) {
                        sb.append(provinceName + " ");
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        sb.append(cityName + " ");
                    }
                    if (!TextUtils.isEmpty(areaName)) {
                        sb.append(areaName + " ");
                    }
                    if (!TextUtils.isEmpty(streetName)) {
                        sb.append(streetName);
                    }
                    tv_room_addr.setText(sb.toString());
                }

                // Each filled required section lowers step by one and shows its tick. This handler
                // does not reset step first and, unlike onResume, does not count the cover
                // picture.
                LRoomTitleInfo roomTitleInfo = submitRoomInfo.getRoomTitleInfo();
                if (roomTitleInfo != null && !TextUtils.isEmpty(roomTitleInfo.getTitle())) {
                    step--;
                    iv_title_and_desc.setVisibility(View.VISIBLE);
                } else {
                    iv_title_and_desc.setVisibility(View.GONE);
                }
                LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
                if (roomPriceInfo != null && roomPriceInfo.getDayPrice() != 0) {
                    step--;
                    iv_price_and_trade.setVisibility(View.VISIBLE);
                } else {
                    iv_price_and_trade.setVisibility(View.GONE);
                }
                LRoomBasicInfo roomBasicInfo = submitRoomInfo.getRoomBasicInfo();
                if (roomBasicInfo != null && roomBasicInfo.getArea() != 0) {
                    step--;
                    iv_base_info.setVisibility(View.VISIBLE);
                } else {
                    iv_base_info.setVisibility(View.GONE);
                }
                // The account section counts as filled only when the landlord has a non-empty
                // account description and a mobile number that is neither empty nor "0". If the
                // landlord info is missing, the tick is left unchanged.
                LandlordInfoResponse infoResponse = MayiApplication.getInstance().getLandlordInfoResponse();
                if (infoResponse != null && infoResponse.getLandlordInfo() != null) {
                    if (!TextUtils.isEmpty(infoResponse.getLandlordInfo().getAccountDesc())) {
                        if (!TextUtils.isEmpty(infoResponse.getLandlordInfo().getMobile()) && !"0".equals(infoResponse.getLandlordInfo().getMobile())) {
                            step--;
                            iv_user_account.setVisibility(View.VISIBLE);
                        } else {
                            iv_user_account.setVisibility(View.GONE);
                        }
                    } else {
                        iv_user_account.setVisibility(View.GONE);
                    }
                }

                // Facilities count as filled when either the cost list or the free list is
                // non-empty. When both are empty the tick becomes INVISIBLE rather than GONE, so
                // the row keeps its width.
                LRoomFacilitiesInfo roomFacilitiesInfo = submitRoomInfo.getRoomFacilitiesInfo();
                if (roomFacilitiesInfo != null) {
                    if ((roomFacilitiesInfo.getListCostFacilities() != null && roomFacilitiesInfo.getListCostFacilities().length != 0) ||
                            (roomFacilitiesInfo.getListFacilities() != null && roomFacilitiesInfo.getListFacilities().length != 0)) {
                        step--;
                        iv_facility_info.setVisibility(View.VISIBLE);
                    } else {
                        iv_facility_info.setVisibility(View.INVISIBLE);
                    }
                }

                // The insurance flag comes from the server room data. Values 1, 2 and 3 each lower
                // step by one; 0 does not, and any other value leaves the views and the step count
                // unchanged.
                int insuranceFlag = submitRoomInfo.getInsuranceFlag();
                Log.d("0922", "线上房源 handler  insuranceFlag=" + insuranceFlag);
                if (insuranceFlag == 0) {// 未开启 此房源
                    iv_arrow.setVisibility(View.VISIBLE);
                    ll_state.setVisibility(View.GONE);
                } else if (insuranceFlag == 1) {// 已开启 此房源
                    step--;
                    iv_arrow.setVisibility(View.INVISIBLE);
                    ll_state.setVisibility(View.VISIBLE);
                    tv_verification_state.setVisibility(View.GONE);
                    iv_verification_info.setVisibility(View.VISIBLE);
                } else if (insuranceFlag == 2) {// 已通过 此房源
                    step--;
                    iv_arrow.setVisibility(View.INVISIBLE);
                    ll_state.setVisibility(View.VISIBLE);
                    tv_verification_state.setVisibility(View.VISIBLE);
                    tv_verification_state.setText("已验证");
                    tv_verification_state.setTextColor(Color.parseColor("#3EB382"));
                    iv_verification_info.setVisibility(View.GONE);
                } else if (insuranceFlag == 3) {// 未通过 此房源
                    step--;
                    iv_arrow.setVisibility(View.VISIBLE);
                    ll_state.setVisibility(View.VISIBLE);
                    tv_verification_state.setVisibility(View.VISIBLE);
                    tv_verification_state.setText("未通过");
                    tv_verification_state.setTextColor(Color.parseColor("#ff725d"));
                    iv_verification_info.setVisibility(View.GONE);
                }
                // Updates the optional-info tick from the same room object once the required
                // sections are done.
                showOptionalInfo(submitRoomInfo);
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate decides which room object is edited and then syncs the status panels. The
        // layout must be set before initTitle and initViews look up their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_add_start_page_zs);
        roomStateDesc = getIntent().getStringExtra("room_state_desc");
        initTitle();
        initViews();
        // Registers this activity on the application's stack; onDestroy removes it again.
        MayiApplication.pushStack(this);
        mPullDownScrollView = (PullDownScrollView) findViewById(R.id.refresh_root);
        mPullDownScrollView.setRefreshListener(this);

        // An intent without room_index gives -1, which selects the new or current room branch
        // below.
        roomIndex = getIntent().getIntExtra("room_index", -1);
        Log.d("20160913", "索引为：" + roomIndex);

        // Online rooms come first and drafts follow them. With 5 online rooms, index 3 loads
        // online room 3 from the server, and index 7 loads draft 7 − 5 = 2 from the file.
        if (roomIndex != -1) {// 上架房源 _index不为-1
            if (RoomListFragment.roomListModel != null
                    && RoomListFragment.roomListModel.getRooms() != null) {
                if (roomIndex < RoomListFragment.roomListModel.getRooms().size()) {
                    // Only a room with a non-zero id is fetched. The screen then stays empty until
                    // the request's handler fills it.
                    roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
                    if (roomInfo != null && roomInfo.getRoomId() != 0) {
                        createRoomInfoRequest(roomInfo.getRoomId());
                    }
                } else {
                    // roomIndex is past the online rooms, so it selects a draft from the per-user
                    // file. The list stays empty when there is no account, and a null result from
                    // the file is treated as no drafts.
                    ArrayList<LSubmitRoomInfo> submitRoomInfos = new ArrayList<LSubmitRoomInfo>();
                    MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                    if (account != null) {
                        // Drafts live in the app's files directory under a name made of the user
                        // id followed by c_temp. serializeRoom, gotoVerification and the submit
                        // callback read and write the same path.
                        submitRoomInfos = (ArrayList<LSubmitRoomInfo>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp");
                    }
                    if (submitRoomInfos != null && roomIndex - RoomListFragment.roomListModel.getRooms().size() < submitRoomInfos.size()) {
                        LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(roomIndex - RoomListFragment.roomListModel.getRooms().size());
                        if (submitRoomInfo != null) {
                            // Marking the draft offline makes serializeRoom replace it by localId
                            // later, rather than append it again as a new room.
                            submitRoomInfo.setIsOnLine(RoomEnum.offline);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);

                            // Landlord insurance info is fetched only for drafts and new rooms.
                            // For online rooms the insurance flag comes with the room data
                            // instead.
                            createLandlordExtInfoRequest();
                        }
                    }
                    // Drafts have no server review state, so the placeholder text is shown and the
                    // refusal panel is hidden.
                    tv_room_edit_status_desc.setText("房源信息待完善");
                    ll_room_verify_refuse.setVisibility(View.GONE);
                }
            } else {
                // With no online room list available, roomIndex is used directly as an index into
                // the draft list with no offset.
                ArrayList<LSubmitRoomInfo> submitRoomInfos = new ArrayList<LSubmitRoomInfo>();
                MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                if (account != null) {
                    submitRoomInfos = (ArrayList<LSubmitRoomInfo>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp");
                }
                if (submitRoomInfos != null && roomIndex < submitRoomInfos.size()) {
                    LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(roomIndex);
                    if (submitRoomInfo != null) {
                        submitRoomInfo.setIsOnLine(RoomEnum.offline);
                        MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);

                        createLandlordExtInfoRequest();
                    }
                }
                tv_room_edit_status_desc.setText("房源信息待完善");
                ll_room_verify_refuse.setVisibility(View.GONE);
            }
        } else {// 新建房源或离线房源 _index为-1
            // The request starts before the room is marked offline. Its callback runs later and
            // reads whatever room object is current at that time.
            createLandlordExtInfoRequest();

            // A room already held by the application is marked offline here. A room marked
            // newcreate therefore goes through serializeRoom's offline branch.
            LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
            if (submitRoomInfo != null) {
                submitRoomInfo.setIsOnLine(RoomEnum.offline);
                MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
            }
            ll_room_edit_status.setVisibility(View.GONE);
            ll_room_verify_refuse.setVisibility(View.GONE);
        }

        // Final sync of the status panels from whatever room object the branches above left in
        // place. For an online room still being fetched, the previous object is read here and the
        // handler later corrects it.
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (submitRoomInfo != null) {
            if (submitRoomInfo.getIsOnLine() == RoomEnum.online) {
                if (TextUtils.isEmpty(submitRoomInfo.getRoomState())) {
                    ll_room_edit_status.setVisibility(View.GONE);
                } else {
                    ll_room_edit_status.setVisibility(View.VISIBLE);
                    tv_room_edit_status_desc.setText(submitRoomInfo.getRoomState());
                }
                if (TextUtils.isEmpty(submitRoomInfo.getRefuseReason())) {
                    ll_room_verify_refuse.setVisibility(View.GONE);
                } else {
                    ll_room_verify_refuse.setVisibility(View.VISIBLE);
                    tv_room_verify_refuse_desc.setText(submitRoomInfo.getRefuseReason());
                }
                if (!TextUtils.isEmpty(submitRoomInfo.getRoomWap())) {
                    tvButnRight = (TextView) findViewById(R.id.tvButnRight);
                    tvButnRight.setVisibility(View.VISIBLE);
                    tvButnRight.setText("查看详情");
                    tvButnRight.setOnClickListener(this);
                }
            } else {
                ll_room_edit_status.setVisibility(View.GONE);
                ll_room_verify_refuse.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 请求网络，获取线上房源
     *
     * @param roomId
     */
    private void createRoomInfoRequest(long roomId) {
        // Fetches one online room by id. On success it stores the room as the shared object and
        // asks the handler to redraw; on failure it shows the error view with a retry.
        HttpRequest request = LandlordRequestFactory.creategetRoomInfo(roomId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                ll_error_bg.setVisibility(View.GONE);

                Log.d("0921", "线上房源 进入编辑房源页 获取数据  onSuccess");
                // A parse failure is only logged, and the method then returns with the error view
                // already hidden, so the screen keeps its current content.
                JSONObject json = (JSONObject) content;
                Gson gson = new Gson();
                LRoomDetailInfoResponse roomInfoResponse = null;
                try {
                    roomInfoResponse = gson.fromJson(json.toString(),
                            LRoomDetailInfoResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (roomInfoResponse == null) {
                    return;
                }

                LSubmitRoomInfo roomItem = roomInfoResponse.getRoomItem();
                // Marking the room online keeps serializeRoom from writing it into the draft file
                // and makes every title branch show the edit title.
                roomItem.setIsOnLine(RoomEnum.online);
                MayiApplication.getInstance().setSubmitRoomInfo(roomItem);
                // The message is empty because the handler reads the shared room object directly.
                android.os.Message msg = android.os.Message.obtain();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Exception error) {
                // On failure the title is set to the edit title, because the room came from the
                // online list.
                Log.d("0921", "线上房源 进入编辑房源页 获取数据  onFailure   " + error.getMessage());
                tvMainTitle.setText("编辑房源");
                ll_error_bg.setVisibility(View.VISIBLE);
                //点击当前布局，重新获取服务器数据
                ll_error_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (roomInfo != null) {
                            createRoomInfoRequest(roomInfo.getRoomId());
                        }
                    }
                });
                ToastUtils.showToast(RoomAddStartPageActivity.this, "加载失败,请稍候再试");

                super.onFailure(error);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected void onDestroy() {
        // On close, this activity is removed from the stack, the current draft is saved, and other
        // screens are told through a broadcast that room data may have changed.
        super.onDestroy();
        MayiApplication.popStack(this);
        // If a successful submit has already cleared the shared room, nothing is saved here.
        serializeRoom();
        // A receiver for this action is not in this class; the broadcast carries no extras.
        Intent intent = new Intent("com.raltalia.landlord.roomadd.notifydata");
        sendBroadcast(intent);
    }

    /**
     * 序列化房源信息到本地
     */
    private void serializeRoom() {
        // Saves the shared room into the per-user draft list. Offline rooms replace the entry with
        // the same localId or are appended; newcreate rooms are switched to offline and appended.
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (submitRoomInfo != null) {
            // Online rooms are never written to the draft file.
            if (submitRoomInfo != null && submitRoomInfo.getIsOnLine() != RoomEnum.online) {
                ArrayList<LSubmitRoomInfo> submitRoomInfos = new ArrayList<LSubmitRoomInfo>();

                MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                if (account != null) {
                    submitRoomInfos = (ArrayList<LSubmitRoomInfo>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp");
                }
                // With no file yet, the list holds only this room. When there is no account the
                // list is empty rather than null, and the write below is skipped anyway.
                if (submitRoomInfos == null) {
                    submitRoomInfos = new ArrayList<LSubmitRoomInfo>();
                    submitRoomInfos.add(submitRoomInfo);
                } else if (submitRoomInfo.getIsOnLine() == RoomEnum.offline) {
                    int tempPos = -1;
                    for (int i = 0; i < submitRoomInfos.size(); i++) {
                        LSubmitRoomInfo info = submitRoomInfos.get(i);
                        if (info.getLocalId() == submitRoomInfo.getLocalId()) {
                            tempPos = i;
                            break;
                        }
                    }
                    if (tempPos != -1) {
                        submitRoomInfos.set(tempPos, submitRoomInfo);
                    } else {
                        submitRoomInfos.add(submitRoomInfo);
                    }
                } else if (submitRoomInfo.getIsOnLine() == RoomEnum.newcreate) {
                    submitRoomInfo.setIsOnLine(RoomEnum.offline);
                    MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                    submitRoomInfos.add(submitRoomInfo);
                }
                // The whole list is written back, so every draft read at the start is kept,
                // together with this change.
                if (account != null) {
                    String path = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp";
                    Log.i("1022", "RoomAddStart..." + path);
                    StreamUtil.serializeObject(submitRoomInfos, path);
                }
            }
        }
    }

    /**
     * Finds and wires all views. Tap targets get this activity as listener so onClick can route by
     * view identity.
     */
    private void initViews() {
        ll_error_bg = findViewById(R.id.ll_error_bg);
        ll_room_edit_status = findViewById(R.id.ll_room_edit_status);
        tv_room_edit_status_desc = (TextView) findViewById(R.id.tv_room_edit_status_desc);

        ll_room_verify_refuse = findViewById(R.id.ll_room_verify_refuse);
        tv_room_verify_refuse_desc = (TextView) findViewById(R.id.tv_room_verify_refuse_desc);

        iv_room_add_pic = (ImageView) findViewById(R.id.iv_room_add_pic);
        iv_room_add_pic.setOnClickListener(this);
        iv_cover_pic = (ImageView) findViewById(R.id.iv_cover_pic);
        // Sets the 3:2 size of the picture area before any image loads. For example, a width of
        // 720 gives 480.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int screenWidth = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = iv_room_add_pic.getLayoutParams();
        params.width = screenWidth;
        params.height = (screenWidth * 2) / 3;
        iv_room_add_pic.setLayoutParams(params);

        ll_room_title_and_desc = findViewById(R.id.ll_room_title_and_desc);
        ll_room_title_and_desc.setOnClickListener(this);
        ll_price_and_trade_rules = findViewById(R.id.ll_price_and_trade_rules);
        ll_price_and_trade_rules.setOnClickListener(this);
        ll_room_base_info = findViewById(R.id.ll_room_base_info);
        ll_room_base_info.setOnClickListener(this);
        ll_user_account = findViewById(R.id.ll_user_account);
        ll_user_account.setOnClickListener(this);
        ll_facility_info = findViewById(R.id.ll_facility_info);
        ll_facility_info.setOnClickListener(this);
        layout_edit_show = findViewById(R.id.layout_edit_show);

        ll_room_type = findViewById(R.id.ll_room_type);
        tv_room_type = (TextView) findViewById(R.id.tv_room_type);
        ll_room_type.setOnClickListener(this);
        ll_room_addr = findViewById(R.id.ll_room_addr);
        tv_room_addr = (TextView) findViewById(R.id.tv_room_addr);
        ll_room_addr.setOnClickListener(this);
        layout_optional = findViewById(R.id.layout_optional);
        iv_optional = (ImageView) findViewById(R.id.iv_optional);
        layout_optional.setOnClickListener(this);
        // The submit row is always wired here. The handler hides it for online rooms, and onClick
        // still checks step and the agreement box before submitting.
        layout_submit_verify = findViewById(R.id.layout_submit_verify);
        layout_submit_verify.setOnClickListener(this);

        iv_title_and_desc = (ImageView) findViewById(R.id.iv_title_and_desc);
        iv_price_and_trade = (ImageView) findViewById(R.id.iv_price_and_trade);
        iv_base_info = (ImageView) findViewById(R.id.iv_base_info);
        iv_user_account = (ImageView) findViewById(R.id.iv_user_account);
        iv_facility_info = (ImageView) findViewById(R.id.iv_facility_info);

        rl_verification_info = (RelativeLayout) findViewById(R.id.rl_verification_info);
        rl_verification_info.setOnClickListener(this);
        ll_state = (LinearLayout) findViewById(R.id.ll_state);
        tv_verification_state = (TextView) findViewById(R.id.tv_verification_state);
        iv_verification_info = (ImageView) findViewById(R.id.iv_verification_info);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

        // The checkbox and its label both go to setCheckBox, which toggles isAgree and the icon.
        ll_check_box = (LinearLayout) findViewById(R.id.ll_check_box);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);

        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_info_rules = (TextView) findViewById(R.id.tv_info_rules);
        tv_agree.setOnClickListener(this);
        tv_info_rules.setOnClickListener(this);
        cb_agree.setOnClickListener(this);
        sv = (ScrollView) findViewById(R.id.sv);
    }

    /**
     * Sets up the shared title bar. The placeholder count shown here is replaced as soon as
     * onResume runs the real count.
     */
    private void initTitle() {
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
        butnBack.setOnClickListener(this);
        butnBack.setVisibility(View.VISIBLE);
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("还有5步便可发布");
    }

    @Override
    protected void onResume() {
        // Runs every time the screen comes back, including after each editing screen, so the count
        // and ticks reflect what was just edited. step starts at 7 here because onPause reset it.
        super.onResume();
        //友盟统计页面开始
        MobclickAgent.onPageStart("RoomAddStartPageActivity");
        MobclickAgent.onResume(this);
        // With no current room, only the cover marker is hidden and the title keeps its previous
        // text.
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (submitRoomInfo != null) {
            showOptionalInfo(submitRoomInfo);

            // A brand-new room has no type or address yet, so that part is skipped. The same
            // address block runs again further down without this check.
            if (submitRoomInfo.getIsOnLine() != RoomEnum.newcreate) {
                LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
                if (roomBaseInfo != null) {
                    if (TextUtils.isEmpty(roomBaseInfo.getTypeName())) {
                        tv_room_type.setText("");
                    } else {
                        tv_room_type.setText(roomBaseInfo.getTypeName());
                    }

                    String provinceName = roomBaseInfo.getProvinceName();
                    String cityName = roomBaseInfo.getCityName();
                    String areaName = roomBaseInfo.getAreaName();
                    String streetName = roomBaseInfo.getStreetName();

                    StringBuilder sb = new StringBuilder();

                    if (!TextUtils.isEmpty(provinceName) && roomBaseInfo.getProvinceId() != 1 && roomBaseInfo.getProvinceId() != 2
                            && roomBaseInfo.getProvinceId() != 3 && roomBaseInfo.getProvinceId() != 4) {
                        sb.append(provinceName + " ");
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        sb.append(cityName + " ");
                    }
                    if (!TextUtils.isEmpty(areaName)) {
                        sb.append(areaName + " ");
                    }
                    if (!TextUtils.isEmpty(streetName)) {
                        sb.append(streetName);
                    }
                    tv_room_addr.setText(sb.toString());
                }
            }

            // A cover image counts as one of the seven steps only here, not in the handler.
            LRoomPictureInfo roomPictureInfo = submitRoomInfo.getRoomPictureInfo();
            if (roomPictureInfo != null && roomPictureInfo.getCoverImageUrl() != null) {
                if (!TextUtils.isEmpty(roomPictureInfo.getCoverImageUrl().getImageUrl()))
                    step--;
            }

            LRoomTitleInfo roomTitleInfo = submitRoomInfo.getRoomTitleInfo();
            if (roomTitleInfo != null && !TextUtils.isEmpty(roomTitleInfo.getTitle())) {
                step--;
                iv_title_and_desc.setVisibility(View.VISIBLE);
            } else {
                iv_title_and_desc.setVisibility(View.GONE);
            }
            LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
            if (roomPriceInfo != null && roomPriceInfo.getDayPrice() != 0) {
                step--;
                iv_price_and_trade.setVisibility(View.VISIBLE);
            } else {
                iv_price_and_trade.setVisibility(View.GONE);
            }
            LRoomBasicInfo roomBasicInfo = submitRoomInfo.getRoomBasicInfo();
            if (roomBasicInfo != null && roomBasicInfo.getArea() != 0) {
                step--;
                iv_base_info.setVisibility(View.VISIBLE);
            } else {
                iv_base_info.setVisibility(View.GONE);
            }
            // Same account rule as the handler: a non-empty description and a mobile number that
            // is neither empty nor "0" count as one step.
            LandlordInfoResponse infoResponse = MayiApplication.getInstance().getLandlordInfoResponse();
            if (infoResponse != null && infoResponse.getLandlordInfo() != null) {
                if (!TextUtils.isEmpty(infoResponse.getLandlordInfo().getAccountDesc())) {
                    MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                    if (!TextUtils.isEmpty(infoResponse.getLandlordInfo().getMobile()) && !"0".equals(infoResponse.getLandlordInfo().getMobile())) {
                        step--;
                        iv_user_account.setVisibility(View.VISIBLE);
                    } else {
                        iv_user_account.setVisibility(View.GONE);
                    }
                } else {
                    iv_user_account.setVisibility(View.GONE);
                }
            }

            LRoomFacilitiesInfo roomFacilitiesInfo = submitRoomInfo.getRoomFacilitiesInfo();
            if (roomFacilitiesInfo != null) {
                if ((roomFacilitiesInfo.getListCostFacilities() != null && roomFacilitiesInfo.getListCostFacilities().length != 0) ||
                        (roomFacilitiesInfo.getListFacilities() != null && roomFacilitiesInfo.getListFacilities().length != 0)) {
                    step--;
                    iv_facility_info.setVisibility(View.VISIBLE);
                } else {
                    iv_facility_info.setVisibility(View.INVISIBLE);
                }
            }

            // Insurance is judged only when both the landlord part and the room part exist;
            // otherwise the step stays uncounted and the views are left unchanged.
            LInsuranceInfo lInsuranceInfo = submitRoomInfo.getlInsuranceInfo();
            if (lInsuranceInfo != null && lInsuranceInfo.getInsuranceLandlordInfo() != null
                    && lInsuranceInfo.getInsuranceRoomInfo() != null) {
                // For an offline room, landlord state 3 does not count and shows only the arrow.
                // Any other state counts one step, and the status row appears only when room
                // photos exist.
                if (submitRoomInfo.getIsOnLine() != RoomEnum.online) {// 没上线
                    if (lInsuranceInfo.getInsuranceLandlordInfo().getState() == 3) {// 未通过
                        iv_arrow.setVisibility(View.VISIBLE);
                        ll_state.setVisibility(View.GONE);
                    } else {
                        //此处为投保信息必填项，无内容强制不过审核。
                        step--;
                        if (lInsuranceInfo.getInsuranceRoomInfo().getPhotos() != null) {
                            iv_arrow.setVisibility(View.VISIBLE);
                            ll_state.setVisibility(View.VISIBLE);
                            tv_verification_state.setVisibility(View.GONE);
                            iv_verification_info.setVisibility(View.VISIBLE);
                        } else {
                            iv_arrow.setVisibility(View.VISIBLE);
                            ll_state.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // For an online room the section always counts. Room state 3 shows the red
                    // refusal text; any other state shows the info icon and hides the arrow.
                    step--;
                    if (lInsuranceInfo.getInsuranceRoomInfo().getState() == 3) {// 未通过 为红色
                        iv_arrow.setVisibility(View.VISIBLE);
                        ll_state.setVisibility(View.VISIBLE);
                        tv_verification_state.setVisibility(View.VISIBLE);
                        tv_verification_state.setText("未通过");
                        tv_verification_state.setTextColor(Color.parseColor("#ff725d"));
                        iv_verification_info.setVisibility(View.GONE);
                    } else {// 其他状态
                        iv_arrow.setVisibility(View.INVISIBLE);
                        ll_state.setVisibility(View.VISIBLE);
                        tv_verification_state.setVisibility(View.GONE);
                        iv_verification_info.setVisibility(View.VISIBLE);
                    }
                }
            }

            // For example, after 7 steps with 6 filled sections, step is 1 and the title reads
            // 还有1步便可发布. With all 7 filled, step is 0 and the ready title is shown.
            if (submitRoomInfo.getIsOnLine() != RoomEnum.online) {
                if (step > 0) {
                    tvMainTitle.setText("还有" + step + "步便可发布");
                } else {
                    tvMainTitle.setText("准备发布房源");
                }
            } else {
                tvMainTitle.setText("编辑房源");
            }

            // The picture area is sized again each time the screen resumes, then the cover is
            // loaded if a usable URL can be built.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            int screenWidth = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = iv_room_add_pic.getLayoutParams();
            params.width = screenWidth;
            params.height = (screenWidth * 2) / 3;
            iv_room_add_pic.setLayoutParams(params);
            // Without picture info the cover marker is hidden, so tapping the picture goes through
            // the guide check in onClick.
            if (submitRoomInfo.getRoomPictureInfo() != null) {
                if (submitRoomInfo.getRoomPictureInfo().getCoverImageUrl() != null) {
                    String coverUrl = submitRoomInfo.getRoomPictureInfo().getCoverImageUrl().getImageUrl();
                    String imageUrl = StringUtil.getImageUrlByArgAndQuality(coverUrl, 620, 340, true, 6);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        iv_cover_pic.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(this, imageUrl, iv_room_add_pic);
                    }
                }
            } else {
                iv_cover_pic.setVisibility(View.GONE);
            }

            // Sets type and address again without the newcreate check. A new room with base info
            // still gets its address shown.
            LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
            if (roomBaseInfo != null) {
                if (TextUtils.isEmpty(roomBaseInfo.getTypeName())) {
                    tv_room_type.setText("");
                } else {
                    tv_room_type.setText(roomBaseInfo.getTypeName());
                }

                String provinceName = roomBaseInfo.getProvinceName();
                String cityName = roomBaseInfo.getCityName();
                String areaName = roomBaseInfo.getAreaName();
                String streetName = roomBaseInfo.getStreetName();

                StringBuilder sb = new StringBuilder();

                if (!TextUtils.isEmpty(provinceName) && roomBaseInfo.getProvinceId() != 1 && roomBaseInfo.getProvinceId() != 2
                        && roomBaseInfo.getProvinceId() != 3 && roomBaseInfo.getProvinceId() != 4) {
                    sb.append(provinceName + " ");
                }
                if (!TextUtils.isEmpty(cityName)) {
                    sb.append(cityName + " ");
                }
                if (!TextUtils.isEmpty(areaName)) {
                    sb.append(areaName + " ");
                }
                if (!TextUtils.isEmpty(streetName)) {
                    sb.append(streetName);
                }
                tv_room_addr.setText(sb.toString());
            }
        } else {
            // With no current room, the cover marker is hidden and nothing else changes.
            iv_cover_pic.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the optional-info tick when facilities, discounts, descriptions and reception info
     * each contain something. If any of the four groups is null, the tick keeps its previous
     * visibility.
     */
    private void showOptionalInfo(LSubmitRoomInfo submitRoomInfo) {
        LRoomFacilitiesInfo roomFacilitiesInfo = submitRoomInfo.getRoomFacilitiesInfo();
        LRoomDiscountInfo roomDiscountInfo = submitRoomInfo.getRoomDiscountInfo();
        LRoomDescInfo roomDescInfo = submitRoomInfo.getRoomDescInfo();
        LRoomReceiveInfo roomReceiveInfo = submitRoomInfo.getRoomReceiveInfo();

        // In the reception group, values equal to the listed values count as unchanged: maxDays 0,
        // minDays 1, check-in 18:00, check-out 12:00 and receive time 00:00-00:00. For example,
        // minDays 2 alone is enough, and so is a non-empty use rule.
        if (roomFacilitiesInfo != null && roomDiscountInfo != null
                && roomDescInfo != null && roomReceiveInfo != null) {

            // 设施、优惠、描述、接待四组可选信息都填写过时才显示完成标记
            if (((roomFacilitiesInfo.getListCostFacilities() != null && roomFacilitiesInfo.getListCostFacilities().length != 0)
                    || (roomFacilitiesInfo.getListFacilities() != null && roomFacilitiesInfo.getListFacilities().length != 0)
                    || (roomFacilitiesInfo.getListServices() != null && roomFacilitiesInfo.getListServices().length != 0)
                    || !TextUtils.isEmpty(roomFacilitiesInfo.getMoreService()))
                    && (!TextUtils.isEmpty(roomDiscountInfo.getSevenDiscount())
                    || !TextUtils.isEmpty(roomDiscountInfo.getThirtyDiscount())
                    || roomDiscountInfo.getWeekendPrice() != 0
                    || roomDiscountInfo.getWeekendPriceType() != 0
                    || roomDiscountInfo.isSpecialDiscount())
                    && (!TextUtils.isEmpty(roomDescInfo.getAddressDesc())
                    || !TextUtils.isEmpty(roomDescInfo.getOtherDesc())
                    || !TextUtils.isEmpty(roomDescInfo.getPeripheryDesc())
                    || !TextUtils.isEmpty(roomDescInfo.getTrafficDesc()))
                    && (roomReceiveInfo.getMaxDays() != 0
                    || roomReceiveInfo.getMinDays() != 1
                    || (!TextUtils.isEmpty(roomReceiveInfo.getCheckinTime()) && !roomReceiveInfo.getCheckinTime().equals("18:00"))
                    || (!TextUtils.isEmpty(roomReceiveInfo.getCheckoutTime()) && !roomReceiveInfo.getCheckoutTime().equals("12:00"))
                    || (!TextUtils.isEmpty(roomReceiveInfo.getReceiveTime()) && !roomReceiveInfo.getReceiveTime().equals("00:00-00:00"))
                    || roomReceiveInfo.getMaxDays() != 0
                    || roomReceiveInfo.getMinDays() != 1
                    || roomReceiveInfo.isInvoice()
                    || roomReceiveInfo.isReceptionForeigners()
                    || !TextUtils.isEmpty(roomReceiveInfo.getUseRule()))) {
                iv_optional.setVisibility(View.VISIBLE);
            } else {
                // The tick is hidden as soon as any one of the four groups has nothing filled.
                iv_optional.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onPause() {
        // Ends the analytics page session started in onResume.
        super.onPause();
        MobclickAgent.onPageEnd("RoomAddStartPageActivity");
        MobclickAgent.onPause(this);
        // Resets the counter so the next onResume counts from 7. The handler's decrements are not
        // undone until the next pause.
        step = 7;
    }

    @Override
    public void onClick(View view) {
        // Leaving through the back button broadcasts a close action before finishing; onDestroy
        // still saves the draft.
        if (view == butnBack || view == tvBackLeft) {
            Intent intent = new Intent("com.raltalia.landlord.roomadd.close");
            sendBroadcast(intent);
            finish();
        } else if (view == tvButnRight) {
            LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
            if (submitRoomInfo != null) {
                if (!TextUtils.isEmpty(submitRoomInfo.getRoomWap())) {
                    if (roomInfo != null && roomInfo.getRoomId() != 0) {
                        IntentUtils.showDetailActivityWithHistory(this, roomInfo.getRoomId() + "", true, 2);
                    }
                }
            }
        } else if (view == iv_room_add_pic) {
            // A visible cover marker means a picture was already loaded, so the picture editor
            // opens directly.
            if (iv_cover_pic.getVisibility() == View.VISIBLE) {

                Intent intent = new Intent(this, RoomAddPictureActivity.class);
                startActivity(intent);
            } else {
                LandlordInfoResponse infoResponse = MayiApplication.getInstance().getLandlordInfoResponse();
                LandlordInfoResponse.LandlordInfo landlordInfo1 = null;
                if (infoResponse != null) {
                    landlordInfo1 = MayiApplication.getInstance().getLandlordInfoResponse().getLandlordInfo();
                }
                if (landlordInfo1 != null) {
                    // The landlord flag isFirstShowGuide being true opens the picture editor
                    // directly. Otherwise the guide opens with from set to add. Without landlord
                    // info, nothing happens.
                    if (landlordInfo1.isFirstShowGuide()) {
                        Intent intent = new Intent(this, RoomAddPictureActivity.class);
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(this, RoomAddPicGuideActivity.class);
                        intent.putExtra("from", "add");
                        startActivity(intent);
                    }
                }
            }
        } else if (view == ll_room_title_and_desc) {
            Intent intent = new Intent(this, RoomAddTitleAndDescription.class);
            startActivity(intent);
        } else if (view == ll_price_and_trade_rules) {
            Intent intent = new Intent(this, RoomAddPriceAndTradeRulesActivity.class);
            startActivity(intent);
        } else if (view == ll_room_base_info) {
            Intent intent = new Intent(this, RoomAddBasicActivity.class);
            startActivity(intent);
        } else if (view == ll_user_account) {
            Intent intent = new Intent(this, RoomAddReceiveAccountActivity.class);
            startActivity(intent);
        } else if (view == ll_facility_info) {
            Intent intent = new Intent(this, RoomAddOptionalFacility.class);
            startActivity(intent);
        } else if (view == ll_room_type) {
            Intent intent = new Intent(this, RoomAddTypeActivity.class);
            startActivity(intent);
        } else if (view == ll_room_addr) {
            Intent intent = new Intent(this, RoomAddLocationActivity.class);
            startActivity(intent);
        } else if (view == layout_optional) {
            MobclickAgent.onEvent(this, "optionalInfo");
            Intent intent = new Intent(this, RoomAddOptionalInfoActivity.class);
            startActivity(intent);
        } else if (view == layout_submit_verify) {
            // Submitting needs every required section filled (step at most 0) and the agreement
            // ticked. Otherwise a toast explains what is missing.
            if (step > 0) {
                ToastUtils.showToast(this, "请先完善资料");
            } else {
                if (cb_agree.isChecked()) {
                    MobclickAgent.onEvent(this, "Submit_audit");
                    createSubmitVerifyRequest();
                } else {
                    ToastUtils.showToast(this, "请阅读并同意信息发布协议");
                    // Scrolls to the bottom, where the agreement checkbox is placed, so the user
                    // can see it.
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        } else if (view == rl_verification_info) {
            // Verification routing depends on whether the room is online, a draft or the current
            // room; see gotoVerification.
            gotoVerification();
        } else if (view == cb_agree || view == tv_agree) {
            setCheckBox();
        } else if (view == tv_info_rules) {
            // Opens the publishing agreement in the web view with an empty title and the flag
            // extra set.
            String jumpUrl = "https://m.lodging.example/room/publish/agreement";
            if (!TextUtils.isEmpty(jumpUrl)) {
                Intent intent = new Intent(this,
                        WebViewActivity.class);
                intent.putExtra("extra_url", jumpUrl);
                intent.putExtra("extra_title", "");
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the right insurance screen for this room. Online rooms fetch insurance data first;
     * drafts and the current room build it from local data. The result is placed in the
     * application's insurance info before the screen opens.
     */
    private void gotoVerification() {
        if (roomIndex != -1) {
            if (RoomListFragment.roomListModel != null
                    && RoomListFragment.roomListModel.getRooms() != null) {
                if (roomIndex < RoomListFragment.roomListModel.getRooms().size()) {
                    // For online rooms, only flags 0 (start) and 3 (rejected) start a request.
                    // Flags 1 and 2 do nothing on tap, matching the hidden arrow in the handler.
                    roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
                    if (roomInfo != null && roomInfo.getRoomId() != 0) {
                        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                        if (submitRoomInfo != null) {
                            int insuranceFlag = submitRoomInfo.getInsuranceFlag();
                            Log.d("0922", "线上房源 onclick  insuranceFlag=" + insuranceFlag);
                            if (insuranceFlag == 0) {// 未开启 此房源
                                creatGetInsuranceInfoRequest(roomInfo.getRoomId(), InsurancePersonActivity1.ROOM_TOUBAO);
                            } else if (insuranceFlag == 3) {// 未通过 此房源
                                creatGetInsuranceInfoRequest(roomInfo.getRoomId(), InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                            }
                        }
                    }
                } else {
                    // Same offset as onCreate: the draft is read from the file at roomIndex minus
                    // the online room count.
                    ArrayList<LSubmitRoomInfo> submitRoomInfos = new ArrayList<LSubmitRoomInfo>();
                    MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                    if (account != null) {
                        submitRoomInfos = (ArrayList<LSubmitRoomInfo>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp");
                    }
                    if (submitRoomInfos != null && roomIndex - RoomListFragment.roomListModel.getRooms().size() < submitRoomInfos.size()) {
                        LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(roomIndex - RoomListFragment.roomListModel.getRooms().size());
                        if (submitRoomInfo != null) {
                            if (submitRoomInfo.getlInsuranceInfo() != null) {
                                if (submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo() != null) {

                                    // When landlord insurance info exists, a room bean is built
                                    // from the draft only if none exists. The draft's localId is
                                    // used as the room id, and its address comes from getAddress.
                                    LInsuranceInfo lInsuranceInfo = submitRoomInfo.getlInsuranceInfo();
                                    LInsuranceRoomBean lInsuranceRoomBean = lInsuranceInfo.getInsuranceRoomInfo();
                                    if (lInsuranceRoomBean == null) {
                                        lInsuranceRoomBean = new LInsuranceRoomBean();
                                        lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                                        if (submitRoomInfo.getRoomTitleInfo() != null) {
                                            lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                                        } else {
                                            // A placeholder title is used when the draft has no
                                            // title info yet.
                                            lInsuranceRoomBean.setRoomName("撰写房源标题?");
                                        }
                                        if (submitRoomInfo.getRoomBaseInfo() != null) {
                                            lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                                        } else {
                                            lInsuranceRoomBean.setRoomDetailAdd("");
                                        }

                                    }
                                    lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                                    lInsuranceInfo.setInsuranceLandlordInfo(submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo());
                                    MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                                    // Landlord state 1 or 2 goes straight to adding the room;
                                    // state 3 opens the person screen in rejected mode; anything
                                    // else opens it in normal mode. Every route passes local_house
                                    // as true.
                                    int state = submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo().getState();
                                    if (state == 1 || state == 2) {// 已开启 或 已通过
                                        Intent intent = new Intent(this,
                                                InsuranceRoomAddActivity.class);
                                        intent.putExtra("local_house", true);
                                        startActivity(intent);
                                    } else if (state == 3) {// 未通过 此房源
                                        Intent intent = new Intent(this,
                                                InsurancePersonActivity1.class);
                                        intent.putExtra("roomId", submitRoomInfo.getLocalId());
                                        intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                                        intent.putExtra("local_house", true);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(this,
                                                InsurancePersonActivity1.class);
                                        intent.putExtra("roomId", submitRoomInfo.getLocalId());
                                        intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                                        intent.putExtra("local_house", true);
                                        startActivity(intent);
                                    }

                                } else {// 未开启 此房源

                                    // With no landlord insurance info, a new insurance object
                                    // holding only the room bean is stored and the person screen
                                    // opens in normal mode.
                                    LInsuranceInfo lInsuranceInfo = new LInsuranceInfo();

                                    LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                                    lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                                    if (submitRoomInfo.getRoomTitleInfo() != null) {
                                        lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                                    } else {
                                        lInsuranceRoomBean.setRoomName("撰写房源标题?");
                                    }
                                    if (submitRoomInfo.getRoomBaseInfo() != null) {
                                        lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                                    } else {
                                        lInsuranceRoomBean.setRoomDetailAdd("");
                                    }
                                    lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                                    MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                                    Intent intent = new Intent(this,
                                            InsurancePersonActivity1.class);
                                    intent.putExtra("roomId", submitRoomInfo.getLocalId());
                                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                                    intent.putExtra("local_house", true);
                                    startActivity(intent);
                                }
                            } else {// 未开启 此房源
                                // With no insurance info on the draft at all, the path is the same
                                // as having no landlord info.
                                LInsuranceInfo lInsuranceInfo = new LInsuranceInfo();

                                LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                                lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                                if (submitRoomInfo.getRoomTitleInfo() != null) {
                                    lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                                } else {
                                    lInsuranceRoomBean.setRoomName("撰写房源标题?");
                                }
                                if (submitRoomInfo.getRoomBaseInfo() != null) {
                                    lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                                } else {
                                    lInsuranceRoomBean.setRoomDetailAdd("");
                                }
                                lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                                MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                                Intent intent = new Intent(this,
                                        InsurancePersonActivity1.class);
                                intent.putExtra("roomId", submitRoomInfo.getLocalId());
                                intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                                intent.putExtra("local_house", true);
                                startActivity(intent);
                            }
                        }
                    }
                }
            } else {
                // With no online room list, roomIndex indexes the drafts directly, as in onCreate.
                ArrayList<LSubmitRoomInfo> submitRoomInfos = new ArrayList<LSubmitRoomInfo>();
                MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                if (account != null) {
                    submitRoomInfos = (ArrayList<LSubmitRoomInfo>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp");
                }
                // An index beyond the draft list does nothing on tap.
                if (submitRoomInfos != null && roomIndex < submitRoomInfos.size()) {
                    LSubmitRoomInfo submitRoomInfo = submitRoomInfos.get(roomIndex);
                    if (submitRoomInfo != null) {
                        if (submitRoomInfo.getlInsuranceInfo() != null) {
                            if (submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo() != null) {
                                LInsuranceInfo lInsuranceInfo = submitRoomInfo.getlInsuranceInfo();
                                LInsuranceRoomBean lInsuranceRoomBean = lInsuranceInfo.getInsuranceRoomInfo();
                                if (lInsuranceRoomBean == null) {
                                    lInsuranceRoomBean = new LInsuranceRoomBean();
                                    lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                                    if (submitRoomInfo.getRoomTitleInfo() != null) {
                                        lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                                    } else {
                                        lInsuranceRoomBean.setRoomName("撰写房源标题?");
                                    }
                                    if (submitRoomInfo.getRoomBaseInfo() != null) {
                                        lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                                    } else {
                                        lInsuranceRoomBean.setRoomDetailAdd("");
                                    }

                                }
                                lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                                lInsuranceInfo.setInsuranceLandlordInfo(submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo());
                                MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                                int state = submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo().getState();
                                if (state == 1 || state == 2) {// 已开启 或 已通过
                                    Intent intent = new Intent(this,
                                            InsuranceRoomAddActivity.class);
                                    intent.putExtra("local_house", true);
                                    startActivity(intent);
                                } else if (state == 3) {// 未通过 此房源
                                    Intent intent = new Intent(this,
                                            InsurancePersonActivity1.class);
                                    intent.putExtra("roomId", submitRoomInfo.getLocalId());
                                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                                    intent.putExtra("local_house", true);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(this,
                                            InsurancePersonActivity1.class);
                                    intent.putExtra("roomId", submitRoomInfo.getLocalId());
                                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                                    intent.putExtra("local_house", true);
                                    startActivity(intent);
                                }

                            } else {// 未开启 此房源

                                LInsuranceInfo lInsuranceInfo = new LInsuranceInfo();

                                LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                                lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                                if (submitRoomInfo.getRoomTitleInfo() != null) {
                                    lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                                } else {
                                    lInsuranceRoomBean.setRoomName("撰写房源标题?");
                                }
                                if (submitRoomInfo.getRoomBaseInfo() != null) {
                                    lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                                } else {
                                    lInsuranceRoomBean.setRoomDetailAdd("");
                                }
                                lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                                MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                                Intent intent = new Intent(this,
                                        InsurancePersonActivity1.class);
                                intent.putExtra("roomId", submitRoomInfo.getLocalId());
                                intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                                intent.putExtra("local_house", true);
                                startActivity(intent);
                            }
                        } else {// 未开启 此房源
                            LInsuranceInfo lInsuranceInfo = new LInsuranceInfo();

                            LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                            lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                            if (submitRoomInfo.getRoomTitleInfo() != null) {
                                lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                            } else {
                                lInsuranceRoomBean.setRoomName("撰写房源标题?");
                            }
                            if (submitRoomInfo.getRoomBaseInfo() != null) {
                                lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                            } else {
                                lInsuranceRoomBean.setRoomDetailAdd("");
                            }
                            lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                            MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                            Intent intent = new Intent(this,
                                    InsurancePersonActivity1.class);
                            intent.putExtra("roomId", submitRoomInfo.getLocalId());
                            intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                            intent.putExtra("local_house", true);
                            startActivity(intent);
                        }
                    }
                }
            }
        } else {
            // roomIndex -1 uses the room already held by the application, with the same three-way
            // routing as for drafts.
            LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
            if (submitRoomInfo != null) {
                if (submitRoomInfo.getlInsuranceInfo() != null) {
                    if (submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo() != null) {
                        LInsuranceInfo lInsuranceInfo = submitRoomInfo.getlInsuranceInfo();
                        LInsuranceRoomBean lInsuranceRoomBean = lInsuranceInfo.getInsuranceRoomInfo();
                        if (lInsuranceRoomBean == null) {
                            lInsuranceRoomBean = new LInsuranceRoomBean();
                            lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                            if (submitRoomInfo.getRoomTitleInfo() != null) {
                                lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                            } else {
                                lInsuranceRoomBean.setRoomName("撰写房源标题?");
                            }
                            if (submitRoomInfo.getRoomBaseInfo() != null) {
                                lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                            } else {
                                lInsuranceRoomBean.setRoomDetailAdd("");
                            }

                        }
                        lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                        lInsuranceInfo.setInsuranceLandlordInfo(submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo());
                        MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                        int state = submitRoomInfo.getlInsuranceInfo().getInsuranceLandlordInfo().getState();
                        if (state == 1 || state == 2) {// 已开启 或 已通过
                            Intent intent = new Intent(this,
                                    InsuranceRoomAddActivity.class);
                            intent.putExtra("local_house", true);
                            startActivity(intent);
                        } else if (state == 3) {// 未通过 此房源
                            Intent intent = new Intent(this,
                                    InsurancePersonActivity1.class);
                            intent.putExtra("roomId", submitRoomInfo.getLocalId());
                            intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                            intent.putExtra("local_house", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this,
                                    InsurancePersonActivity1.class);
                            intent.putExtra("roomId", submitRoomInfo.getLocalId());
                            intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                            intent.putExtra("local_house", true);
                            startActivity(intent);
                        }

                    } else {// 未开启 此房源

                        LInsuranceInfo lInsuranceInfo = new LInsuranceInfo();

                        LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                        lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                        if (submitRoomInfo.getRoomTitleInfo() != null) {
                            lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                        } else {
                            lInsuranceRoomBean.setRoomName("撰写房源标题?");
                        }
                        if (submitRoomInfo.getRoomBaseInfo() != null) {
                            lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                        } else {
                            lInsuranceRoomBean.setRoomDetailAdd("");
                        }
                        lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                        MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                        Intent intent = new Intent(this,
                                InsurancePersonActivity1.class);
                        intent.putExtra("roomId", submitRoomInfo.getLocalId());
                        intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                        intent.putExtra("local_house", true);
                        startActivity(intent);
                    }
                } else {// 未开启 此房源
                    LInsuranceInfo lInsuranceInfo = new LInsuranceInfo();

                    LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                    lInsuranceRoomBean.setRoomId(submitRoomInfo.getLocalId() + "");
                    if (submitRoomInfo.getRoomTitleInfo() != null) {
                        lInsuranceRoomBean.setRoomName(submitRoomInfo.getRoomTitleInfo().getTitle());
                    } else {
                        lInsuranceRoomBean.setRoomName("撰写房源标题?");
                    }
                    if (submitRoomInfo.getRoomBaseInfo() != null) {
                        lInsuranceRoomBean.setRoomDetailAdd(getAddress(submitRoomInfo.getRoomBaseInfo()));
                    } else {
                        lInsuranceRoomBean.setRoomDetailAdd("");
                    }
                    lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                    MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);

                    Intent intent = new Intent(this,
                            InsurancePersonActivity1.class);
                    intent.putExtra("roomId", submitRoomInfo.getLocalId());
                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                    intent.putExtra("local_house", true);
                    startActivity(intent);
                }
            }
        }
    }

    private void submitVerify() {
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(com.raltalia.pushlib.R.string.app_name))
                .setMessage("确定要注销吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MayiApplication.getInstance().logout();
                    }

                })
                .setNegativeButton("取消", null).create();
        alertDialog.show();
    }

    /**
     * Sends the shared room for review. On an accepted response it removes the draft, clears the
     * shared room and finishes with RESULT_OK; when there is no room, nothing is sent.
     */
    private void createSubmitVerifyRequest() {
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();

        if (submitRoomInfo != null) {

            HttpRequest request = LandlordRequestFactory
                    .createSubmitRoomInfoRequest(submitRoomInfo);
            request.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The progress dialog is created once and reused if the user submits again
                    // after a failure.
                    if (progressUtils == null) {
                        progressUtils = new ProgressUtils(RoomAddStartPageActivity.this);
                    }
                    progressUtils.showProgress("");
                }

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    if (progressUtils != null) {
                        progressUtils.closeProgress();
                    }
                    JSONObject json = (JSONObject) content;
                    Log.i("devlog",
                            " createSubmitVerifyRequest  json==" + json);

                    // When the state field is missing or false, or the body is null, no message
                    // appears and the screen stays open.
                    if (json != null) {
                        boolean has = json.has("state");
                        try {
                            if (has) {
                                boolean state = json.getBoolean("state");

                                if (state) {
                                    String tips = "";
                                    // A server-supplied tips text replaces the default success
                                    // message when it is present.
                                    if (json.has("tips")) {
                                        tips = json.getString("tips");
                                    }
                                    if (!TextUtils.isEmpty(tips)) {
                                        ToastUtils.showToast(RoomAddStartPageActivity.this, tips);
                                    } else {
                                        ToastUtils.showToast(RoomAddStartPageActivity.this, "提交审核成功,请耐心等待");
                                    }

                                    ArrayList<LSubmitRoomInfo> submitRoomInfos = new ArrayList<LSubmitRoomInfo>();
                                    MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                                    if (account != null) {
                                        submitRoomInfos = (ArrayList<LSubmitRoomInfo>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp");
                                    }
                                    // Removes the submitted draft by localId. If it is absent, for
                                    // example a newcreate room never saved, the list is written
                                    // back unchanged.
                                    int pos = -1;
                                    if (submitRoomInfos != null) {
                                        for (int i = 0; i < submitRoomInfos.size(); i++) {
                                            LSubmitRoomInfo info = submitRoomInfos.get(i);
                                            if (info.getLocalId() == submitRoomInfo.getLocalId()) {
                                                pos = i;
                                                break;
                                            }
                                        }
                                        if (pos != -1) {
                                            submitRoomInfos.remove(pos);
                                        }
                                    }

                                    if (account != null) {
                                        StreamUtil.serializeObject(submitRoomInfos, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + account.getUserId() + "c_temp");
                                    }
                                    // Clearing the shared room before finish makes serializeRoom
                                    // in onDestroy skip saving, so the submitted draft is not
                                    // written back.
                                    MayiApplication.getInstance().setSubmitRoomInfo(null);
                                    Intent data = new Intent();
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    if (progressUtils != null) {
                        progressUtils.closeProgress();
                    }
                    // Shows the error text from the failure as a toast after closing the progress
                    // dialog.
                    ToastUtils.showToast(RoomAddStartPageActivity.this, error.getMessage());
                }
            });

            request.start(MayiApplication.getInstance().getHttpEngine());
        }

    }

    @Override
    public void onRefresh(PullDownScrollView view) {

        // Pull-to-refresh reloads no data. It only closes the refresh header after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                mPullDownScrollView.finishRefresh("");
            }
        }, 2000);
    }

    /**
     * Fetches the landlord's insurance info and attaches it to the shared room as the landlord
     * part. It then updates the verification row from the combination of room info, landlord state
     * and photos.
     */
    private void createLandlordExtInfoRequest() {

        HttpRequest request = LandlordRequestFactory.createLandlordExtInfoRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.d("0913", "获取房东是否投保 success  " + content.toString());
                try {
                    JSONObject json = (JSONObject) content;
                    Gson gson = new Gson();
                    LandlordExtInfo landlordExtInfo = null;
                    if (json != null) {
                        landlordExtInfo = gson.fromJson(json.toString(),
                                LandlordExtInfo.class);
                    }
                    if (landlordExtInfo != null) {
                        // The landlord part from the response replaces any earlier one. An
                        // existing room part of the insurance info is kept.
                        LInsurancePersonBean lInsurancePersonBean = landlordExtInfo.getInsurancelandlordInfo();
                        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                        if (submitRoomInfo != null) {
                            LInsuranceInfo lInsuranceInfo = submitRoomInfo.getlInsuranceInfo();
                            if (lInsuranceInfo == null) {
                                lInsuranceInfo = new LInsuranceInfo();
                            }
                            lInsuranceInfo.setInsuranceLandlordInfo(lInsurancePersonBean);
                            submitRoomInfo.setlInsuranceInfo(lInsuranceInfo);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);

                            // No room part: the arrow is shown and the status row hidden, the same
                            // as a rejected landlord or a room without photos.
                            if (lInsuranceInfo != null && lInsuranceInfo.getInsuranceLandlordInfo() != null) {
                                if (lInsuranceInfo.getInsuranceRoomInfo() == null) {
                                    // View changes go through runOnUiThread, so they run on the
                                    // main thread whichever thread delivers the callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_arrow.setVisibility(View.VISIBLE);
                                            ll_state.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    if (lInsuranceInfo.getInsuranceLandlordInfo().getState() == 3) {// 未通过
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_arrow.setVisibility(View.VISIBLE);
                                                ll_state.setVisibility(View.GONE);
                                            }
                                        });
                                    } else {
                                        // Only a room part with photos, for a landlord not in
                                        // state 3, shows the status row with the info icon.
                                        if (lInsuranceInfo.getInsuranceRoomInfo().getPhotos() == null) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    iv_arrow.setVisibility(View.VISIBLE);
                                                    ll_state.setVisibility(View.GONE);
                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    iv_arrow.setVisibility(View.VISIBLE);
                                                    ll_state.setVisibility(View.VISIBLE);
                                                    tv_verification_state.setVisibility(View.GONE);
                                                    iv_verification_info.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.d("0913", "获取房东是否投保  failed       " + error.getMessage());
            }

        });

        // Unlike the other requests, this one is handed straight to the engine's submitRequest
        // instead of calling start on the request.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Fetches insurance data for an online room, then opens the room-add screen for landlord state
     * 1 or 2, or the person screen in the mode given by from.
     */
    private void creatGetInsuranceInfoRequest(final long roomId, final int from) {
        HttpRequest request = LandlordRequestFactory.createGetInsuranceInfoRequest(roomId);
        request.setResponseHandler(new ApiResponseHandler() {
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.d("0307", "获取投保人信息成功！" + content.toString());
                try {
                    JSONObject json = (JSONObject) content;
                    // The room is read again from the list model by roomIndex. gotoVerification
                    // checked that index before making the call.
                    RoomSimpleInfo roomSimpleInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
                    Gson gson = new Gson();
                    LInsuranceInfo lInsuranceInfo = gson.fromJson(json.toString(), LInsuranceInfo.class);
                    if (lInsuranceInfo != null) {
                        // In rejected mode the room part from the server is kept. In normal mode a
                        // new room part is built from the list item's id, name and display
                        // address.
                        if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                            LInsuranceRoomBean lInsuranceRoomBean = lInsuranceInfo.getInsuranceRoomInfo();
                            lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                        } else {
                            LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                            lInsuranceRoomBean.setRoomId(roomSimpleInfo.getRoomId() + "");
                            lInsuranceRoomBean.setRoomName(roomSimpleInfo.getName());
                            lInsuranceRoomBean.setRoomDetailAdd(roomSimpleInfo.getShowAddress());

                            lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                        }
                        MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);


                        LInsurancePersonBean lInsurancePersonBean = lInsuranceInfo.getInsuranceLandlordInfo();
                        if (lInsurancePersonBean != null) {
                            int state = lInsurancePersonBean.getState();
                            // Landlord state 1 or 2 skips the person screen and opens the room-add
                            // screen without extras.
                            if (state == 1 || state == 2) {// 已开启 或 已通过
                                Intent intent = new Intent(RoomAddStartPageActivity.this,
                                        InsuranceRoomAddActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(RoomAddStartPageActivity.this,
                                        InsurancePersonActivity1.class);
                                intent.putExtra("roomId", roomSimpleInfo.getRoomId());
                                if (from == InsurancePersonActivity1.ROOM_TOUBAO) {
                                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                                } else if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                                }
                                startActivity(intent);
                            }

                        } else {
                            // With no landlord part, the person screen opens in the mode given by
                            // from, with the list room's id.
                            Intent intent = new Intent(RoomAddStartPageActivity.this,
                                    InsurancePersonActivity1.class);
                            intent.putExtra("roomId", roomSimpleInfo.getRoomId());
                            if (from == InsurancePersonActivity1.ROOM_TOUBAO) {
                                intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                            } else if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                                intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                            }
                            startActivity(intent);
                        }
                    } else {
                        LInsuranceRoomBean lInsuranceRoomBean = new LInsuranceRoomBean();
                        lInsuranceRoomBean.setRoomId(roomSimpleInfo.getRoomId() + "");
                        lInsuranceRoomBean.setRoomName(roomSimpleInfo.getName());
                        lInsuranceRoomBean.setRoomDetailAdd(roomSimpleInfo.getShowAddress());

                        lInsuranceInfo.setInsuranceRoomInfo(lInsuranceRoomBean);
                        MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);
                        Intent intent = new Intent(RoomAddStartPageActivity.this,
                                InsurancePersonActivity1.class);
                        intent.putExtra("roomId", roomSimpleInfo.getRoomId());
                        if (from == InsurancePersonActivity1.ROOM_TOUBAO) {
                            intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                        } else if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                            intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                        }
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.d("0307", "获取投保人信息失败！" + error.getMessage());
                ToastUtils.showShortToast(RoomAddStartPageActivity.this, error.getMessage());
            }

        });

        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    /**
     * Builds the full address used for insurance room beans. It adds detail address, small
     * district and house number to the short form. For example, province id 2 with city A, area B,
     * street C, detail D, district E and number F gives "A B C D E F".
     */
    private String getAddress(LRoomBaseInfo roomBaseInfo) {
        String provinceName = roomBaseInfo.getProvinceName();
        String cityName = roomBaseInfo.getCityName();
        String areaName = roomBaseInfo.getAreaName();
        String streetName = roomBaseInfo.getStreetName();
        String detailAddress = roomBaseInfo.getDetailAddress();
        String smallDistrict = roomBaseInfo.getSmallDistrict();
        String houseNumber = roomBaseInfo.getHouseNumber();

        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(provinceName) && roomBaseInfo.getProvinceId() != 1 && roomBaseInfo.getProvinceId() != 2
                && roomBaseInfo.getProvinceId() != 3 && roomBaseInfo.getProvinceId() != 4) {
            sb.append(provinceName + " ");
        }
        if (!TextUtils.isEmpty(cityName)) {
            sb.append(cityName + " ");
        }
        if (!TextUtils.isEmpty(areaName)) {
            sb.append(areaName + " ");
        }
        if (!TextUtils.isEmpty(streetName)) {
            sb.append(streetName + " ");
        }
        if (!TextUtils.isEmpty(detailAddress)) {
            sb.append(detailAddress + " ");
        }
        if (!TextUtils.isEmpty(smallDistrict)) {
            sb.append(smallDistrict + " ");
        }
        if (!TextUtils.isEmpty(houseNumber)) {
            sb.append(houseNumber);
        }
        return sb.toString();
    }

    /**
     * Flips isAgree and makes the checkbox and its right-hand icon match. A tap on the box itself,
     * which the widget toggles on its own, ends in the same state as a tap on the label.
     */
    private void setCheckBox() {
        isAgree = !isAgree;
        cb_agree.setChecked(isAgree);
        if (isAgree) {
            cb_agree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_ok, 0);
        } else {
            cb_agree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_no, 0);
        }
    }

}
