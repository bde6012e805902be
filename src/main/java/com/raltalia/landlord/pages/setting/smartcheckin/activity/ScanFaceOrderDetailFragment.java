/*
 * Shows the details of one face-scan check-in record, chosen by an id passed in the fragment
 * arguments. onCreateView reads that id and builds the views by inflating a separate detail layout
 * into a pull-to-refresh scroll view. createModel builds the model from the id. Each successful
 * load stores the returned record in faceRecognition, and fillInfo copies it into the views,
 * adding one row per scanned person. Pulling down reloads the same model, and the button opens a
 * screen for sending the check-in method, passing along the record's mobile number once a record
 * has loaded.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.util.ProgressUtil;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.common.views.pulltorefresh.PullToRefreshBase;
import com.raltalia.common.views.pulltorefresh.PullToRefreshScrollView;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceOrderDetailResponse;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFacePerson;
import com.raltalia.landlord.pages.setting.smartcheckin.data.ScanFaceOrderDetailModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScanFaceOrderDetailFragment extends ModelFragment<ScanFaceOrderDetailResponse> implements View.OnClickListener{

    /**
     * Set only in onCreateView from the "faceRecognitionId" argument and read by createModel; it
     * stays 0 when there are no arguments or the key is absent.
     */
    private long faceRecognitionId;
    private LinearLayout ll_state;
    private TextView tv_state;
    private TextView tv_state_desc;
    private LinearLayout ll_checkin_person_info;
    private TextView tv_checkin_person_validate_count;
    private LinearLayout ll_checkin_person_novalidate;
    private LinearLayout layout_scan_face_list;
    private RelativeLayout rl_room_info;
    private RoundedImageView room_image;
    private LinearLayout ll_room_details;
    private TextView tv_room_title;
    private TextView tv_address;
    private LinearLayout ll_checkin_info;
    private RelativeLayout rl_checkin_time;
    private TextView tv_checkin_time;
    private RelativeLayout rl_checkout_time;
    private TextView tv_checkout_time;
    private RelativeLayout rl_mobile;
    private TextView tv_mobile;
    private RelativeLayout rl_checkin_person_num;
    private TextView tv_checkin_person_num;
    private RelativeLayout rl_order_from;
    private TextView tv_order_from;
    private LinearLayout ll_scan_face_order_info;
    private TextView tv_order_id;
    private TextView tv_submit_time;
    /**
     * Kept in a field so the pull-to-refresh listener can reload the same model; it is null until
     * createModel runs, which the listener checks for.
     */
    private ScanFaceOrderDetailModel scanFaceOrderDetailModel;
    /**
     * Root view inflated in onCreateView; all state views are looked up in it, and getContainer
     * returns it.
     */
    protected ViewGroup containerView;
    private FrameLayout fl_list;
    private PullToRefreshScrollView refreshScrollview;
    private Button btn_send_way;
    private View loading_view;
    private View empty_view;
    private View error_view;
    private ProgressUtil pu;
    /**
     * Record from the most recent successful load, read by fillInfo and by the click handler for
     * the "mobile" extra; it is null until the first load finishes.
     */
    private ScanFaceOrderDetailResponse.FaceRecognition faceRecognition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root is not attached here; the fragment
        // framework attaches the returned view.
        containerView = (ViewGroup) inflater.inflate(R.layout.scan_face_order_detail_fragment, null, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is missing, so a missing id becomes 0 rather
            // than an error.
            faceRecognitionId = bundle.getLong("faceRecognitionId");
        }
        initView();
        return containerView;
    }

    private void initView() {

        fl_list = (FrameLayout) containerView.findViewById(R.id.fl_list);

        refreshScrollview = (PullToRefreshScrollView) containerView.findViewById(R.id.layout_scroll_view);

        btn_send_way = (Button) containerView.findViewById(R.id.btn_send_way);
        btn_send_way.setOnClickListener(this);

        loading_view = containerView.findViewById(R.id.loading_view);
        // The empty view id comes from a different library's R class than the other ids in this
        // layout.
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);

        // The detail content has its own layout. Its child views are looked up on v before v is
        // added as the scroll view's content below.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.scan_face_order_detail_layout, null);
        ll_state = (LinearLayout) v.findViewById(R.id.ll_state);
        tv_state = (TextView) v.findViewById(R.id.tv_state);
        tv_state_desc = (TextView) v.findViewById(R.id.tv_state_desc);
        ll_checkin_person_info = (LinearLayout) v.findViewById(R.id.ll_checkin_person_info);
        tv_checkin_person_validate_count = (TextView) v.findViewById(R.id.tv_checkin_person_validate_count);
        ll_checkin_person_novalidate = (LinearLayout) v.findViewById(R.id.ll_checkin_person_novalidate);
        layout_scan_face_list = (LinearLayout) v.findViewById(R.id.layout_scan_face_list);
        rl_room_info = (RelativeLayout) v.findViewById(R.id.rl_room_info);
        room_image = (RoundedImageView) v.findViewById(R.id.room_image);
        ll_room_details = (LinearLayout) v.findViewById(R.id.ll_room_details);
        tv_room_title = (TextView) v.findViewById(R.id.tv_room_title);
        tv_address = (TextView) v.findViewById(R.id.tv_address);
        ll_checkin_info = (LinearLayout) v.findViewById(R.id.ll_checkin_info);
        rl_checkin_time = (RelativeLayout) v.findViewById(R.id.rl_checkin_time);
        tv_checkin_time = (TextView) v.findViewById(R.id.tv_checkin_time);
        rl_checkout_time = (RelativeLayout) v.findViewById(R.id.rl_checkout_time);
        tv_checkout_time = (TextView) v.findViewById(R.id.tv_checkout_time);
        rl_mobile = (RelativeLayout) v.findViewById(R.id.rl_mobile);
        tv_mobile = (TextView) v.findViewById(R.id.tv_mobile);
        rl_checkin_person_num = (RelativeLayout) v.findViewById(R.id.rl_checkin_person_num);
        tv_checkin_person_num = (TextView) v.findViewById(R.id.tv_checkin_person_num);
        rl_order_from = (RelativeLayout) v.findViewById(R.id.rl_order_from);
        tv_order_from = (TextView) v.findViewById(R.id.tv_order_from);
        ll_scan_face_order_info = (LinearLayout) v.findViewById(R.id.ll_scan_face_order_info);
        tv_order_id = (TextView) v.findViewById(R.id.tv_order_id);
        tv_submit_time = (TextView) v.findViewById(R.id.tv_submit_time);

        refreshScrollview.addView(v);

        // Only a pull down from the top triggers a refresh; there is no pull-up loading from the
        // bottom.
        refreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        refreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // A refresh gesture can happen before createModel has set the field; the null
                // check skips the reload in that case.
                if (scanFaceOrderDetailModel != null) {

                    scanFaceOrderDetailModel.loadData();
                }
            }
        });
    }

    /**
     * Makes the list frame visible when entering the MODEL state, before the base class handles
     * the state; hideViewOfState hides it again after the base class runs.
     */
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        if (state == BaseFragment.FragmentViewState.MODEL) {
            fl_list.setVisibility(View.VISIBLE);
        }
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        super.hideViewOfState(state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            fl_list.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the root inflated in onCreateView, or null if it is called before then.
     */
    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();

        // The model is built from whatever id onCreateView stored; if no id was given, it is built
        // with 0.
        scanFaceOrderDetailModel = new ScanFaceOrderDetailModel(faceRecognitionId);

        setModel(scanFaceOrderDetailModel);
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);

        // Stops the pull-to-refresh header after both the first load and a pull refresh;
        // onModelDidFailedLoad does the same, so the header is reset whether the load succeeds or
        // fails.
        refreshScrollview.onRefreshComplete();

        // Only a ScanFaceOrderDetailModel is read. Any other model leaves faceRecognition and the
        // views unchanged.
        if (model != null && model instanceof ScanFaceOrderDetailModel) {
            ScanFaceOrderDetailModel scanFaceOrderDetailModel = (ScanFaceOrderDetailModel) model;
            if (scanFaceOrderDetailModel != null) {
                // Replaces the previous record. If the model returns null, fillInfo returns early
                // and the views keep their earlier contents.
                faceRecognition = scanFaceOrderDetailModel.getFaceRecognition();
                fillInfo();
            }
        }
    }

    @Override
    public void onModelDidFailedLoad(Model model, Exception error) {
        super.onModelDidFailedLoad(model, error);

        refreshScrollview.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        // The enter hook is paired with an exit call on each return path below.
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // Taps that follow a previous one too quickly are dropped, so a double tap cannot open the
        // send screen twice.
        if (SAppUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (view == btn_send_way) {

            // 点击人脸订单发送查看方式
            if (getActivity() != null) {
                Statistics.onEvent(getActivity(), "ZS_FaceOrderDetails_SendCheckWays");
                Intent intent = new Intent(getActivity(), SendHandlerCheckInWayActivity.class);
                // Before any record has loaded, the screen is started without the "mobile" extra.
                if (faceRecognition != null) {
                    intent.putExtra("mobile", faceRecognition.getMobile());
                }
                getActivity().startActivity(intent);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void fillInfo() {

        // Nothing is filled until a record has loaded; the views keep their layout defaults or
        // their previous values.
        if (faceRecognition == null) {
            return;
        }

        int state = faceRecognition.getState();
        String stateName = faceRecognition.getStateName();
        String stateDesc = faceRecognition.getStateDesc();

        tv_state.setText(stateName == null ? "" : stateName);
        tv_state_desc.setText(stateDesc == null ? "" : stateDesc);

        ScanFaceOrderDetailResponse.FaceRecognitionNew faceRecognitionNew = faceRecognition.getFaceRecognitionNew();
        // When the record has no person block, the person count and person list keep whatever they
        // showed before.
        if (faceRecognitionNew != null) {

            String stateContentNum = faceRecognitionNew.getStateContentNum();
            ScanFacePerson[] scanFacePersons = faceRecognitionNew.getPerson();
            tv_checkin_person_validate_count.setText(stateContentNum == null ? "" : stateContentNum);
            if (scanFacePersons != null && scanFacePersons.length > 0) {

                ll_checkin_person_novalidate.setVisibility(View.GONE);
                layout_scan_face_list.setVisibility(View.VISIBLE);

                // Clears rows from an earlier load so that a refresh does not append duplicates.
                layout_scan_face_list.removeAllViews();
                for (int i = 0; i < scanFacePersons.length; i++) {
                    // The index and the total count are passed so that only the last row hides its
                    // divider.
                    createScanFacePersonInfoView(i, scanFacePersons.length, scanFacePersons[i]);
                }
            } else {

                ll_checkin_person_novalidate.setVisibility(View.VISIBLE);
                layout_scan_face_list.setVisibility(View.GONE);
            }
        }

        ScanFaceOrderDetailResponse.Lodgeunit roomInfo = faceRecognition.getLodgeunit();
        if (roomInfo != null) {

            String roomImgUrl = roomInfo.getImgUrl();
            String roomTitle = roomInfo.getTitle();
            String roomAddr = roomInfo.getRoomAddress();

            ImageUtils.loadImage(this, roomImgUrl, room_image);
            tv_room_title.setText(roomTitle == null ? "" : roomTitle);
            tv_address.setText(roomAddr == null ? "" : roomAddr);
        }

        String checkinTime = faceRecognition.getCheckInTime();
        String checkoutTime = faceRecognition.getCheckOutTime();
        String mobile = faceRecognition.getMobile();
        int checkInPersonNum = faceRecognition.getCheckInPersonNum();
        String sourceName = faceRecognition.getSourceName();
        tv_checkin_time.setText(checkinTime == null ? "" : checkinTime);
        tv_checkout_time.setText(checkoutTime == null ? "" : checkoutTime);
        tv_mobile.setText(mobile == null ? "" : mobile);
        // Appending "" turns the int into text; passing the int directly would call setText(int),
        // which treats it as a string resource id.
        tv_checkin_person_num.setText(checkInPersonNum + "");
        tv_order_from.setText(sourceName == null ? "" : sourceName);

        // 来源包含该关键字，或状态不是1、2时，不显示“按钮”
        if (sourceName != null && sourceName.contains("蚂蚁")) {
            btn_send_way.setVisibility(View.GONE);
        } else {

            if (state == 1 || state == 2) {
                btn_send_way.setVisibility(View.VISIBLE);
            } else {
                btn_send_way.setVisibility(View.GONE);
            }
        }

        int orderId = faceRecognition.getFaceRecognitionId();
        String createTime = faceRecognition.getCreateTime();
        // Converted to a string for the same reason as the person count: setText(int) would look
        // the number up as a resource id.
        tv_order_id.setText(orderId + "");
        tv_submit_time.setText(createTime == null ? "" : createTime);
    }

    /**
     * Inflates one row for a person, fills it, and appends it to layout_scan_face_list; index and
     * size only decide whether the row's divider is shown.
     */
    private void createScanFacePersonInfoView(int index, int size, final ScanFacePerson person) {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.order_detail_scan_face_person_list_item_zs, null);
        CircleImageView avatar = (CircleImageView) contentView.findViewById(R.id.avatar);
        TextView tvName =  (TextView) contentView.findViewById(R.id.checkin_person_name);
        TextView tvAge =  (TextView) contentView.findViewById(R.id.checkin_person_age);
        TextView tvSex =  (TextView) contentView.findViewById(R.id.checkin_person_sex);
        TextView tvAdress = (TextView) contentView.findViewById(R.id.tv_address);
        TextView tvCheckInPersonId =  (TextView) contentView.findViewById(R.id.checkin_person_id);
        TextView btn_identifyState =  (TextView) contentView.findViewById(R.id.btn_identifyState);
        ImageView imgSpliteLine = (ImageView) contentView.findViewById(R.id.img_split_line);

        String icon = person.getIcon();
        // With an empty icon no image is loaded, and the avatar keeps the image set in the row
        // layout.
        if(!TextUtils.isEmpty(icon)){
            ImageUtils.loadImage(this, icon, R.drawable.default_avtar, avatar);
        }

        String realname = person.getRealname();
        if(!TextUtils.isEmpty(realname)) {
            // Names longer than five characters are cut. A seven-character name shows its first
            // five characters plus "...", while a five-character name is shown whole. An empty
            // name leaves the text view as inflated.
            if(realname.length() > 5) {
                String substring = realname.substring(0, 5);
                tvName.setText(substring + "...");
            } else {
                tvName.setText(person.getRealname());
            }

        }

        String ageLabel = person.getAgeLabel();
        String sex = person.getSex();
        String nativePlace = person.getNativePlace();
        String idcard = person.getIdcard();

        // Each text field falls back to "" so that a missing value shows blank rather than
        // leftover layout text.
        if(!TextUtils.isEmpty(ageLabel)) {
            tvAge.setText(ageLabel);
        } else {
            tvAge.setText("");
        }

        if(!TextUtils.isEmpty(sex)) {
            tvSex.setText(sex);
        } else {
            tvSex.setText("");
        }

        if(!TextUtils.isEmpty(nativePlace)) {
            tvAdress.setText(nativePlace);
        } else {
            tvAdress.setText("");
        }

        if(!TextUtils.isEmpty(idcard)) {
            tvCheckInPersonId.setText(idcard);
        } else {
            tvCheckInPersonId.setText("");
        }

        int identifyState = person.getIdentifyState();
        String identifyText = person.getIdentifyText();
        if(!TextUtils.isEmpty(identifyText)) {
            btn_identifyState.setText(identifyText);
        } else {
            btn_identifyState.setText("");
        }

        // identifyState 1 gets the green background and text, and 2 gets the red ones; any other
        // value keeps the row layout's default styling, while the text is still set above.
        if (identifyState == 1) {

            btn_identifyState.setBackgroundResource(R.drawable.insurance_person_check_bg);
            // The two colors come from the R classes of two different libraries.
            btn_identifyState.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));

        } else if (identifyState == 2) {

            btn_identifyState.setBackgroundResource(R.drawable.scan_face_bg_red);
            btn_identifyState.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_red));
        }

        // Example with three persons: rows 0 and 1 show the divider and row 2 hides it, so no line
        // appears below the last row.
        if (index == size - 1) {
            imgSpliteLine.setVisibility(View.GONE);
        } else {
            imgSpliteLine.setVisibility(View.VISIBLE);
        }

        layout_scan_face_list.addView(contentView);

    }
}
