/*
 * Renders one row of a landlord's room list and routes taps on that row to the edit, calendar,
 * online/offline, delete, insurance and real-photo flows. setTag takes a NearbyRoomListItem and
 * sets the text, images and visibility of the row's sub-views from it. A room id of -1 turns the
 * row into an add-room placeholder, and -2 gives a row with no room id shown. Click handlers find
 * their room through roomIndex in the static RoomListFragment.roomListModel list, so roomIndex
 * must match that list's order. Most requests built by LandlordRequestFactory reload that model on
 * success. While the view is attached, two broadcast receivers reload the list on insurance-state
 * changes and hide the real-photo badge.
 */
package com.raltalia.landlord.pages.roomlist.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.FreeDepositActivity;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.TimeUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.insurance.InsurancePersonActivity1;
import com.raltalia.landlord.pages.insurance.InsuranceRoomAddActivity;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;
import com.raltalia.landlord.pages.insurance.bean.LInsurancePersonBean;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceRoomBean;
import com.raltalia.landlord.pages.room.add.activity.RoomAddStartPageActivity;
import com.raltalia.landlord.pages.room.detail.RoomCalenderActivity;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.raltalia.landlord.pages.roomlist.data.NearbyRoomListItem;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearbyRoomListView extends LinearLayout implements View.OnClickListener {

    /**
     * Shows the item's day price, or an empty string when the item has none.
     */
    public TextView tvPrice;

    /**
     * Holds the decimal room id, written in setTag unless the id is -2.
     */
    public TextView tvRoomId;

    /**
     * Built in setTag from the rank name followed by the bedroom count and "居".
     */
    public TextView tvLeaseType;

    /**
     * Visible only when the room's depositflag is 1.
     */
    private TextView tvDeposit;

    /**
     * Hidden for the -2 row shape and shown for any other id.
     */
    public LinearLayout layoutRoomId;

    /**
     * Loaded from the item's main image URL on every setTag.
     */
    public ImageView mainImage;

    /**
     * Shown and loaded only when the room has a non-empty chosen-icon URL; hidden otherwise,
     * including when getRoomInfo() is null.
     */
    public ImageView imgChosenIcon;

    // 快速预定Icon
    public ImageView ivQucikOrder;

    // 上下线
    public TextView tvOnOffLine, tvReplyComment;

    /**
     * Container of the real-photo button, visible for photoApplication values 1 to 3.
     */
    private RelativeLayout rl_real_photo;

    /**
     * Gets a fresh left margin on every setTag so the badge sits at a fixed offset in the row.
     */
    private FrameLayout fl_roomlist_badge;

    /**
     * Red dot over the real-photo button. It is shown only for photoApplication 1 while the shared
     * preference "apply_real_photo_roomlist" is still true, and RoomListBadgeUpdateReceiver hides
     * it.
     */
    private ImageView img_roomlist_badge;

    /**
     * Its label, background and click listener are replaced in each photoApplication case, so no
     * earlier binding's listener survives a rebind.
     */
    private TextView tv_real_photo;

    /**
     * Container for the insurance state views, visible only for insurance states 1 to 4.
     */
    private RelativeLayout ll_insurance_state;
    /**
     * Id row for Syvero rooms, shown in place of the auth state when isSyveroRoom() is true.
     */
    private LinearLayout ll_syvero_room_id;
    private TextView tv_syvero_room_id;
    /**
     * Description row for Syvero rooms, clickable only when a description URL exists.
     */
    private RelativeLayout rl_syvero_room_desc;
    private TextView tv_syvero_room_desc;

    /**
     * Shown exactly when rl_syvero_room_desc has this view as its click listener.
     */
    private ImageView iv_syvero_room_arrow;

    /**
     * Visible for insurance state 3.
     */
    private LinearLayout ll_room_yitoubao;
    /**
     * Visible for insurance state 4.
     */
    private LinearLayout ll_room_toubao_jujue;
    /**
     * imgOnOffLine carries the onlineButtonType as an Integer tag, which onClick reads back.
     */
    public ImageView imgOnOffLine, imgChangeRoomCalendar, imgReplyComment;
    private View llRoomCalendar;
    /**
     * Shows the room title with HTML markup removed, or a prompt to write a title.
     */
    public TextView tvRoomTitle;

    /**
     * layoutRoomTop opens the edit or detail flow when tapped. llOnOffLine is gated per online
     * type by the landlord control config.
     */
    public View layoutDetail, layoutRoomTop, llOnOffLine;

    /**
     * Placeholder content shown only for the -1 row shape.
     */
    public View ll_add_room;

    /**
     * Delete entry, shown or hidden once in initView from isShowRemoveLodgeunit and not changed by
     * setTag.
     */
    private View llDeleteRoom;

    /**
     * Opens RoomCalenderActivity, as imgChangeRoomCalendar does.
     */
    public TextView tvChangeRoomCalendar;

    /**
     * Visible for insurance state 1. A tap starts the insurance-info request with ROOM_TOUBAO.
     */
    private TextView room_state_toubao;
    /**
     * Visible for insurance state 2, with no click listener.
     */
    private TextView room_state_shenhe;
    /**
     * Visible text for insurance state 3. A tap falls into an empty branch in onClick.
     */
    private TextView room_state_yitoubao;
    /**
     * Visible for insurance state 4. A tap starts the insurance-info request with
     * ROOM_TOUBAO_REJECT.
     */
    private TextView room_state_toubao_jujue;

    public TextView tvDayPrice;
    /**
     * Shows the room's state description in red or grey, or a default text in grey when the
     * description is empty.
     */
    private TextView tv_online_or_offline_state;

    /**
     * Set only by the three-argument constructor and null after XML inflation. It is sent as the
     * "room_detail" extra to the edit and calendar pages.
     */
    public RoomSimpleInfo roomInfo;

    /**
     * Index into RoomListFragment.roomListModel.getRooms(). setTag overwrites it from
     * item.getIndex(), and every click handler that needs a room id reads the list at this index.
     */
    public int roomIndex;

    /**
     * Used for dialogs, toasts, starting activities, and registering and unregistering the
     * receivers.
     */
    public Context mContext;

    /**
     * ivLine1 follows llOnOffLine's visibility. ivLine2 follows llDeleteRoom's visibility.
     */
    public ImageView ivLine1, ivLine2;

    // 星级保洁服务入口
    public ImageView room_star_clean_service_icon;

    /**
     * Hidden for Syvero rooms and shown for all others.
     */
    private RelativeLayout rl_room_auth_state;

    /**
     * Offline reason chosen in roomOffAction's list, from 1 to 8. It stays -1 until the first
     * choice, and later dialogs on the same view start from the last value chosen.
     */
    private int reasonId = -1;
    /**
     * Copied from the item on each non-placeholder setTag.
     */
    private String insuranceDetail;

    /**
     * XML constructor. roomInfo stays null and roomIndex stays 0 until setTag assigns an index.
     */
    public NearbyRoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * obj must be a RoomSimpleInfo, otherwise the cast throws ClassCastException before any view
     * is bound.
     */
    public NearbyRoomListView(Context context, Object obj, int index) {
        super(context);
        this.mContext = context;
        this.roomInfo = (RoomSimpleInfo) obj;
        this.roomIndex = index;
        initView();
    }

    /**
     * Inflates the row layout, binds every sub-view to a field, and makes this view the click
     * listener of the interactive ones. Views not bound here are null, and setTag and onClick
     * depend on all of these lookups succeeding.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout is added as a child of this LinearLayout
        // and findViewById below searches it.
        inflater.inflate(R.layout.room_resource_page_list_item_zs, this, true);
        layoutRoomTop = findViewById(R.id.layout_room_top);
        mainImage = (ImageView) findViewById(R.id.room_image);

        room_star_clean_service_icon = (ImageView) findViewById(R.id.room_star_clean_service_icon);

        imgChosenIcon = (ImageView) findViewById(R.id.img_chosen_icon);
        tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);

        layoutRoomId = (LinearLayout) findViewById(R.id.layout_room_id);
        tvRoomId = (TextView) findViewById(R.id.room_id);
        tvLeaseType = (TextView) findViewById(R.id.leaseType);
        tvPrice = (TextView) findViewById(R.id.promotionPrice);
        // 快速预订icon初始化
        ivQucikOrder = (ImageView) findViewById(R.id.room_express_book_icon);
        tv_online_or_offline_state = (TextView) findViewById(R.id.tv_online_or_offline_state);
        rl_room_auth_state = (RelativeLayout) findViewById(R.id.rl_room_auth_state);
        room_state_toubao = (TextView) findViewById(R.id.room_state_toubao);
        // onClick tells taps apart by view identity, so each view registered here needs a matching
        // branch there.
        room_state_toubao.setOnClickListener(this);
        room_state_shenhe = (TextView) findViewById(R.id.room_state_shenhe);
        ll_room_yitoubao = (LinearLayout) findViewById(R.id.ll_room_yitoubao);
        room_state_yitoubao = (TextView) findViewById(R.id.room_state_yitoubao);
        room_state_yitoubao.setOnClickListener(this);
        ll_room_toubao_jujue = (LinearLayout) findViewById(R.id.ll_room_toubao_jujue);
        room_state_toubao_jujue = (TextView) findViewById(R.id.room_state_toubao_jujue);
        room_state_toubao_jujue.setOnClickListener(this);
        ll_insurance_state = (RelativeLayout) findViewById(R.id.ll_insurance_state);
        tvDeposit = (TextView) findViewById(R.id.tv_deposit);
        rl_real_photo = (RelativeLayout) findViewById(R.id.rl_real_photo);
        fl_roomlist_badge = (FrameLayout) findViewById(R.id.fl_roomlist_badge);
        tv_real_photo = (TextView) findViewById(R.id.tv_real_photo);
        img_roomlist_badge = (ImageView) findViewById(R.id.img_roomlist_badge);
        imgOnOffLine = (ImageView) findViewById(R.id.img_on_off_line);
        imgOnOffLine.setOnClickListener(this);
        imgReplyComment = (ImageView) findViewById(R.id.img_reply_comment);
        imgReplyComment.setOnClickListener(this);
        imgChangeRoomCalendar = (ImageView) findViewById(R.id.img_more_cal);
        imgChangeRoomCalendar.setOnClickListener(this);
        layoutDetail = findViewById(R.id.layout_detail);
        llOnOffLine = findViewById(R.id.ll_on_off_line);
        llDeleteRoom = findViewById(R.id.ll_delete_room);
        llRoomCalendar = findViewById(R.id.ll_room_calendar);
        ivLine1 = (ImageView) findViewById(R.id.iv_line1);
        ivLine2 = (ImageView) findViewById(R.id.iv_line2);
        tvOnOffLine = (TextView) findViewById(R.id.tv_on_off_line);
        tvOnOffLine.setOnClickListener(this);
        tvChangeRoomCalendar = (TextView) findViewById(R.id.tv_more_cal);
        tvChangeRoomCalendar.setOnClickListener(this);
        tvReplyComment = (TextView) findViewById(R.id.tv_reply_comment);
        // The delete entry, its divider and tvReplyComment are shown only when the landlord info,
        // its control config and isShowRemoveLodgeunit are all present and true. A null at any
        // level hides all three.
        if (MayiApplication.getInstance().getLandlordInfoResponse() != null) {
            if (MayiApplication.getInstance().getLandlordInfoResponse()
                    .getLandlordControlConfig() != null) {
                if (MayiApplication.getInstance().getLandlordInfoResponse()
                        .getLandlordControlConfig().isShowRemoveLodgeunit()) {
                    llDeleteRoom.setVisibility(View.VISIBLE);
                    ivLine2.setVisibility(View.VISIBLE);
                    tvReplyComment.setVisibility(View.VISIBLE);
                } else {
                    llDeleteRoom.setVisibility(View.GONE);
                    ivLine2.setVisibility(View.GONE);
                    tvReplyComment.setVisibility(View.GONE);
                }
            } else {
                llDeleteRoom.setVisibility(View.GONE);
                ivLine2.setVisibility(View.GONE);
                tvReplyComment.setVisibility(View.GONE);
            }
        } else {
            llDeleteRoom.setVisibility(View.GONE);
            ivLine2.setVisibility(View.GONE);
            tvReplyComment.setVisibility(View.GONE);
        }
        // The listener is attached even when the view is hidden; onClick sends this view to the
        // delete dialog.
        tvReplyComment.setOnClickListener(this);
        layoutRoomTop.setOnClickListener(this);

        ll_add_room = findViewById(R.id.ll_add_room);
        // Tapping the placeholder only shows a toast; it never opens an add flow.
        ll_add_room.setOnClickListener(this);

        ll_syvero_room_id = (LinearLayout) findViewById(R.id.ll_syvero_room_id);
        tv_syvero_room_id = (TextView) findViewById(R.id.tv_syvero_room_id);
        rl_syvero_room_desc = (RelativeLayout) findViewById(R.id.rl_syvero_room_desc);
        tv_syvero_room_desc = (TextView) findViewById(R.id.tv_syvero_room_desc);
        iv_syvero_room_arrow = (ImageView) findViewById(R.id.iv_syvero_room_arrow);
    }

    /**
     * Binds the row whenever a tag is set, and the tag must be a NearbyRoomListItem. Id -1 shows
     * only the add-room placeholder. Id -2 shows the top part and hides the room id. Any other id
     * gets the full binding, and every visibility that depends on the item is reassigned so an
     * earlier binding of the same view cannot leak through.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        final NearbyRoomListItem item = (NearbyRoomListItem) tag;
        // The placeholder branch touches only these three views. Every other sub-view keeps
        // whatever the previous setTag call left in it.
        if (item != null && item.getRoomId() == -1) {
            layoutRoomTop.setVisibility(GONE);
            layoutDetail.setVisibility(GONE);
            if (MayiApplication.getInstance().getLandlordInfoResponse() != null) {
                if (MayiApplication.getInstance().getLandlordInfoResponse()
                        .getLandlordControlConfig() != null) {
                    if (MayiApplication.getInstance().getLandlordInfoResponse()
                            .getLandlordControlConfig().isShowAddLodgeunit()) {
                        // The placeholder appears only when isShowAddLodgeunit is true at every
                        // level of the control config; a missing level hides it.
                        ll_add_room.setVisibility(VISIBLE);
                    } else {
                        ll_add_room.setVisibility(View.GONE);
                    }
                } else {
                    ll_add_room.setVisibility(View.GONE);
                }
            } else {
                ll_add_room.setVisibility(View.GONE);
            }
        } else {
            // These defaults undo a placeholder binding that may have been applied to this same
            // view before.
            layoutRoomTop.setVisibility(VISIBLE);
            layoutDetail.setVisibility(VISIBLE);
            ll_add_room.setVisibility(GONE);
            // For -2, layoutDetail is hidden here, but the Syvero check at the end of this method
            // sets layoutDetail again for both kinds of room.
            if (item != null && item.getRoomId() == -2) {
                layoutRoomTop.setVisibility(VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                ll_add_room.setVisibility(View.GONE);
            }
            // From this point the click handlers use the item's index to look up the shared room
            // list.
            roomIndex = item.getIndex();
            Log.i("yyyy", "setTag.." + item.getRoomId() + " " + roomIndex);
            ImageUtils.loadImage(MayiApplication.getContext(), item.getMainImageUrl(),
                    mainImage);

            if (item.getRoomInfo() != null && !TextUtils.isEmpty(item
                    .getRoomInfo().getChosenIcon())) {
                // 这里设置精选图标显示
                imgChosenIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(MayiApplication.getContext(),
                        item.getRoomInfo().getChosenIcon(), imgChosenIcon);
            } else {
                imgChosenIcon.setVisibility(View.GONE);
            }

            ImageUtils.loadImage(MayiApplication.getContext(), item
                    .getMainImageUrl(), mainImage);

            if (item.getRoomInfo() != null && !TextUtils.isEmpty(item
                    .getRoomInfo().getStarClean())) {
                // 这里设置星级保洁图标显示
                room_star_clean_service_icon.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(MayiApplication.getContext(), item
                        .getRoomInfo().getStarClean(), room_star_clean_service_icon);
            } else {
                room_star_clean_service_icon.setVisibility(View.GONE);
            }

            if (item.isExpressBook()) {
                ivQucikOrder.setVisibility(View.GONE);
            } else {
                ivQucikOrder.setVisibility(View.GONE);
            }

            // Html.fromHtml parses tags and entities and toString drops the spans, so "A&amp;B" is
            // displayed as "A&B".
            if (!TextUtils.isEmpty(item.getRoomTitle())) {
                tvRoomTitle.setText(Html.fromHtml(item.getRoomTitle())
                        .toString());
            } else {
                tvRoomTitle.setText("撰写房源标题？");
            }
            if (!TextUtils.isEmpty(item.getDayPrice())) {
                tvPrice.setText(item.getDayPrice());
            } else {
                tvPrice.setText("");
            }

            // Chooses the colour from isStateRed: red for true, grey otherwise. An empty
            // description shows the fixed fallback text in grey.
            if (!TextUtils.isEmpty(item.getRoomInfo().getStateDesc())) {
                if (item.getRoomInfo() != null) {
                    if (item.getRoomInfo().isStateRed()) {
                        tv_online_or_offline_state.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.color_red_price));
                    } else {
                        tv_online_or_offline_state.setTextColor(mContext
                                .getResources().getColor(R.color.color_999));
                    }
                }
                tv_online_or_offline_state.setText(item.getRoomInfo()
                        .getStateDesc());
            } else {
                tv_online_or_offline_state.setText("房源信息待完善");
                tv_online_or_offline_state.setTextColor(mContext.getResources()
                        .getColor(R.color.color_999));
            }

            // Only -2 hides the id row. Any other id is shown as decimal text, for example 12345
            // becomes "12345".
            if (!TextUtils.isEmpty(String.valueOf(item.getRoomId()))) {
                if (String.valueOf(item.getRoomId()).equals("-2")) {
                    layoutRoomId.setVisibility(View.GONE);
                } else {
                    layoutRoomId.setVisibility(View.VISIBLE);
                    tvRoomId.setText("" + item.getRoomId());
                }
            } else {
                layoutRoomId.setVisibility(View.GONE);
            }
            // The rank name comes first, then the bedroom count with "居". Rank "A" and 3 bedrooms
            // give "A3居". A count of 0 adds nothing, and a null rank with a count of 0 gives an
            // empty label.
            String leaseType = "";
            if (item.getRoomrankName() != null) {
                leaseType = leaseType + item.getRoomrankName();
            }
            if (item.getBedRoomNum() != 0) {
                leaseType += item.getBedRoomNum();
                leaseType += "居";
            }

            tvLeaseType.setText(leaseType);

            // Type 0 hides the on/off entry, 1 offers going online and 2 offers going offline. The
            // type is stored as the tag of the tapped views so onClick can choose between
            // roomOnOff and roomOffAction. Any other value leaves these views as the previous
            // binding set them.
            switch (item.getRoomInfo().getOnlineButtonType()) {
                case 0:
                    llOnOffLine.setVisibility(GONE);
                    ivLine1.setVisibility(GONE);
                    tvOnOffLine.setTag(item.getRoomInfo()
                            .getOnlineButtonType());
                    break;

                case 1:
                    // 上线
                    tvOnOffLine.setText(mContext
                            .getString(R.string.room_operate_online));
                    tvOnOffLine.setTag(item.getRoomInfo()
                            .getOnlineButtonType());
                    // Going online is offered only when the landlord info, its control config and
                    // isShowOnlineLodgeunit are all present and true.
                    if (MayiApplication.getInstance()
                            .getLandlordInfoResponse() != null) {
                        if (MayiApplication.getInstance()
                                .getLandlordInfoResponse()
                                .getLandlordControlConfig() != null) {
                            if (MayiApplication.getInstance()
                                    .getLandlordInfoResponse()
                                    .getLandlordControlConfig()
                                    .isShowOnlineLodgeunit()) {
                                llOnOffLine.setVisibility(View.VISIBLE);
                                ivLine1.setVisibility(View.VISIBLE);
                            } else {
                                llOnOffLine.setVisibility(View.GONE);
                                ivLine1.setVisibility(View.GONE);
                            }
                        } else {
                            llOnOffLine.setVisibility(View.GONE);
                            ivLine1.setVisibility(View.GONE);
                        }
                    } else {
                        llOnOffLine.setVisibility(View.GONE);
                        ivLine1.setVisibility(View.GONE);
                    }
                    imgOnOffLine.setBackgroundResource(R.drawable.icon_online);
                    // imgOnOffLine needs the same Integer tag as tvOnOffLine, because onClick
                    // treats both views the same way.
                    imgOnOffLine.setTag(item.getRoomInfo()
                            .getOnlineButtonType());
                    break;

                case 2:

                    tvOnOffLine.setText(mContext
                            .getString(R.string.room_operate_offline));
                    tvOnOffLine.setTag(item.getRoomInfo()
                            .getOnlineButtonType());
                    // Going offline is offered only when isShowOfflineLodgeunit is true at every
                    // level of the control config.
                    if (MayiApplication.getInstance()
                            .getLandlordInfoResponse() != null) {
                        if (MayiApplication.getInstance()
                                .getLandlordInfoResponse()
                                .getLandlordControlConfig() != null) {
                            if (MayiApplication.getInstance()
                                    .getLandlordInfoResponse()
                                    .getLandlordControlConfig()
                                    .isShowOfflineLodgeunit()) {
                                llOnOffLine.setVisibility(View.VISIBLE);
                                ivLine1.setVisibility(View.VISIBLE);
                            } else {
                                llOnOffLine.setVisibility(View.GONE);
                                ivLine1.setVisibility(View.GONE);
                            }
                        } else {
                            llOnOffLine.setVisibility(View.GONE);
                            ivLine1.setVisibility(View.GONE);
                        }
                    } else {
                        llOnOffLine.setVisibility(View.GONE);
                        ivLine1.setVisibility(View.GONE);
                    }
                    imgOnOffLine.setBackgroundResource(R.drawable.icon_offline);
                    imgOnOffLine.setTag(item.getRoomInfo()
                            .getOnlineButtonType());
                    break;
                default:
                    break;
            }

            // 这里设置投保状态
            int state = item.getInsuranceState();
            // For states 1 to 4, exactly one of the four state views is made visible and receives
            // the description text. Any other value hides the whole container, and its children
            // keep their old visibility.
            switch (state) {
                case 1:
                    ll_insurance_state.setVisibility(View.VISIBLE);
                    room_state_toubao.setVisibility(View.VISIBLE);
                    room_state_shenhe.setVisibility(View.GONE);
                    ll_room_yitoubao.setVisibility(View.GONE);
                    ll_room_toubao_jujue.setVisibility(View.GONE);
                    room_state_toubao.setText(item.getInsuranceStateDesc());
                    break;
                case 2:
                    ll_insurance_state.setVisibility(View.VISIBLE);
                    room_state_toubao.setVisibility(View.GONE);
                    room_state_shenhe.setVisibility(View.VISIBLE);
                    ll_room_yitoubao.setVisibility(View.GONE);
                    ll_room_toubao_jujue.setVisibility(View.GONE);
                    room_state_shenhe.setText(item.getInsuranceStateDesc());
                    break;
                case 3:
                    ll_insurance_state.setVisibility(View.VISIBLE);
                    room_state_toubao.setVisibility(View.GONE);
                    room_state_shenhe.setVisibility(View.GONE);
                    ll_room_yitoubao.setVisibility(View.VISIBLE);
                    ll_room_toubao_jujue.setVisibility(View.GONE);
                    room_state_yitoubao.setText(item.getInsuranceStateDesc());
                    break;
                case 4:
                    ll_insurance_state.setVisibility(View.VISIBLE);
                    room_state_toubao.setVisibility(View.GONE);
                    room_state_shenhe.setVisibility(View.GONE);
                    ll_room_yitoubao.setVisibility(View.GONE);
                    ll_room_toubao_jujue.setVisibility(View.VISIBLE);
                    room_state_toubao_jujue.setText(item.getInsuranceStateDesc());
                    break;
                default:
                    ll_insurance_state.setVisibility(View.GONE);
                    break;
            }

            insuranceDetail = item.getInsuranceDetail();

            if (item.getRoomInfo().getDepositflag() == 1) {
                tvDeposit.setVisibility(View.VISIBLE);
            } else {
                tvDeposit.setVisibility(View.GONE);
            }
            // These values are final because the click listeners created below capture them.
            final int photoApplication = item.getRoomInfo()
                    .getPhotoApplication();
            final String photoApplicationUrl = item.getRoomInfo()
                    .getPhotoApplicationUrl();
            switch (photoApplication) {
                case 0:
                    rl_real_photo.setVisibility(View.GONE);
                    img_roomlist_badge.setVisibility(View.GONE);
                    break;

                case 1:

                    rl_real_photo.setVisibility(View.VISIBLE);
                    // Defaults to true when the key has never been written, so the dot shows until
                    // the first tap on "申请实拍".
                    boolean isFirst = MayiApplication.getSharedPreferences()
                            .getBoolean("apply_real_photo_roomlist", true);
                    // Sent on every bind of a state-1 row. This view registers no receiver for
                    // this action.
                    MayiApplication.getInstance().sendBroadcast(
                            new Intent(
                                    "com.raltalia.landlord.REFRESH_ROOMLIST_BADGE_ACTION"));

                    tv_real_photo.setBackgroundResource(R.drawable.btn_bg);
                    tv_real_photo.setText("申请实拍");
                    if (isFirst) {
                        img_roomlist_badge.setVisibility(View.VISIBLE);
                    } else {
                        img_roomlist_badge.setVisibility(View.GONE);
                    }

                    // Opens FreeDepositActivity with the URL and stores false so later binds no
                    // longer show the dot. If the dot is visible, it is hidden and two broadcasts
                    // go out. The clear.red.point broadcast reaches RoomListBadgeUpdateReceiver in
                    // every attached row, so their dots disappear as well.
                    tv_real_photo.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            goRealShotWebViewActivity(photoApplicationUrl);
                            // commit() writes the preference synchronously, so a rebind right
                            // after the tap already reads false.
                            MayiApplication
                                    .getSharedPreferences()
                                    .edit()
                                    .putBoolean("apply_real_photo_roomlist",
                                            false).commit();
                            if (img_roomlist_badge.getVisibility() == View.VISIBLE) {
                                Log.i("0908",
                                        "点击申请实拍 有红点 发送广播    ");
                                img_roomlist_badge.setVisibility(View.GONE);
                                MayiApplication
                                        .getInstance()
                                        .sendBroadcast(
                                                new Intent(
                                                        "com.raltalia.landlord.REFRESH_ROOMLIST_BADGE_ACTION"));
                                MayiApplication
                                        .getInstance()
                                        .sendBroadcast(
                                                new Intent(
                                                        "com.raltalia.landlord.clear.red.point"));
                            }
                        }
                    });
                    break;
                case 2:
                    rl_real_photo.setVisibility(View.VISIBLE);
                    img_roomlist_badge.setVisibility(View.GONE);
                    tv_real_photo.setBackgroundResource(R.drawable.btn_bg);
                    tv_real_photo.setText("实拍进度");
                    // Opens the progress page in WebViewActivity titled "实拍进度", at the room's URL.
                    tv_real_photo.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            goWebViewActivity("实拍进度", photoApplicationUrl);
                        }
                    });
                    break;
                case 3:
                    rl_real_photo.setVisibility(View.VISIBLE);
                    img_roomlist_badge.setVisibility(View.GONE);
                    // Resource 0 removes the button background, and the null listener leaves the
                    // finished state with no tap action.
                    tv_real_photo.setBackgroundResource(0);
                    tv_real_photo.setText("已实拍");
                    tv_real_photo.setOnClickListener(null);
                    break;

                default:
                    rl_real_photo.setVisibility(View.GONE);
                    img_roomlist_badge.setVisibility(View.GONE);
                    break;
            }

            // Badge position: the left margin is dipToPixel(70) minus half of dipToPixel(6). If
            // those return 140 and 12, the margin is 140 - 6 = 134 px, with the other margins 0.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            p.setMargins(Utils.dipToPixel(mContext, 70)
                    - Utils.dipToPixel(mContext, 6) / 2, 0, 0, 0);
            fl_roomlist_badge.setLayoutParams(p);

            // Syvero rooms hide the auth state and the detail actions and show the Syvero id and
            // description instead. This overrides the layoutDetail visibility set earlier in this
            // method. The description is tappable, and shows its arrow, only when it has a URL.
            if (item.getRoomInfo().isSyveroRoom()) {
                rl_room_auth_state.setVisibility(View.GONE);
                layoutDetail.setVisibility(View.GONE);
                ll_syvero_room_id.setVisibility(View.VISIBLE);
                tv_syvero_room_id.setText("" + item.getRoomInfo().getSyveroRoomId());
                rl_syvero_room_desc.setVisibility(View.VISIBLE);
                tv_syvero_room_desc.setText(item.getRoomInfo().getSyveroRoomDesc());
                // An empty URL removes the listener and the arrow, so onClick never receives a tap
                // on the description row for such a room.
                if (TextUtils.isEmpty(item.getRoomInfo().getSyveroRoomDescUrl())) {
                    rl_syvero_room_desc.setOnClickListener(null);
                    iv_syvero_room_arrow.setVisibility(View.GONE);
                } else {
                    rl_syvero_room_desc.setOnClickListener(NearbyRoomListView.this);
                    iv_syvero_room_arrow.setVisibility(View.VISIBLE);
                }
            } else {
                rl_room_auth_state.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.VISIBLE);
                ll_syvero_room_id.setVisibility(View.GONE);
                rl_syvero_room_desc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * WebViewActivity receives the page through the "extra_url" and "extra_title" extras; the
     * Syvero description passes an empty title.
     */
    private void goWebViewActivity(String title, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        mContext.startActivity(intent);

    }

    /**
     * The real-photo application page receives its URL through the "free_deposit_url" extra only.
     */
    private void goRealShotWebViewActivity(String url) {
        Intent intent = new Intent(mContext, FreeDepositActivity.class);
        intent.putExtra("free_deposit_url", url);
        mContext.startActivity(intent);

    }

    /**
     * Dispatches by comparing the tapped view with the stored field references. Most branches read
     * the room at roomIndex from the shared model rather than from the bound item.
     */
    @Override
    public void onClick(View v) {
        // The room is looked up only when roomIndex is below the list size. Otherwise rsi stays
        // null and the tap falls through to the add/edit start page.
        if (v == layoutRoomTop) {
            RoomSimpleInfo rsi = null;
            if (this.roomIndex < RoomListFragment.roomListModel.getRooms().size()) {
                rsi = RoomListFragment.roomListModel.getRooms().get(
                        this.roomIndex);
            }
            // A Syvero room opens the detail page only when its onlineButtonType is 2. For any
            // other type the tap only shows a toast sending the landlord to the Syvero backend.
            if (rsi != null && rsi.isSyveroRoom()) {
                if (rsi.getOnlineButtonType() == 2) {
                    IntentUtils.showDetailActivityWithHistory(mContext,
                            "" + rsi.getRoomId(), false, 2);
                } else {
                    ToastUtils
                            .showToast(mContext,
                                    "该房源来自途家，请您前往途家房东后台进行房源相关操作，例如：房源上下线、编辑、修改价格等。");
                }
            } else if (rsi != null && rsi.getRoomId() != 0) {
                isCanEnterRoomDetail(rsi.getRoomId());
            } else {
                // Both submit infos are cleared before RoomAddStartPageActivity starts;
                // isCanEnterRoomDetail performs the same reset on its success path.
                MayiApplication.getInstance().setSubmitRoomInfo(null);
                MayiApplication.getInstance()
                        .setTempSubmitRoomInfo(null);
                MobclickAgent
                        .onEvent(mContext, "change_realstate");
                Intent intent;
                intent = new Intent(mContext,
                        RoomAddStartPageActivity.class);
                if (roomInfo != null) {
                    intent.putExtra("room_detail", roomInfo);
                    intent.putExtra("room_state_desc",
                            roomInfo.getStateDesc());
                }
                intent.putExtra("room_index", roomIndex);
                // With a null landlord info or control config nothing opens and no toast appears.
                // Only an explicit false from isEnabledEditLodgeunit shows the toast.
                if (MayiApplication.getInstance().getLandlordInfoResponse() != null) {
                    if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig() != null) {
                        if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig().isEnabledEditLodgeunit()) {
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showShortToast(getContext(), "房源编辑功能已下线");
                        }
                    }
                }
            }
        } else if (v == tvChangeRoomCalendar || v == imgChangeRoomCalendar) {
            // The calendar page receives roomInfo, which is null for a view built from XML,
            // together with roomIndex.
            PageStatisticsUtils.onUmengEvent(mContext, "LL-0920-1");
            MobclickAgent.onEvent(mContext, "RoomList_RoomCalendar");
            Intent intent;
            intent = new Intent(mContext, RoomCalenderActivity.class);
            intent.putExtra("room_detail", roomInfo);
            intent.putExtra("room_index", roomIndex);
            mContext.startActivity(intent);
        } else if (v == tvOnOffLine || v == imgOnOffLine) {
            // The Integer tag was stored in setTag. Type 1 goes through the plain confirmation in
            // roomOnOff. Type 2 goes through the reason picker in roomOffAction.
            int onlineButtonType = (Integer) v.getTag();
            if (onlineButtonType == 1) {
                roomOnOff(onlineButtonType);
            } else if (onlineButtonType == 2) {
                roomOffAction(onlineButtonType);
            }
        } else if (v == tvReplyComment || v == imgReplyComment) {
            // This pair opens the delete confirmation for the room currently at roomIndex in the
            // shared list.
            long roomId = RoomListFragment.roomListModel.getRooms()
                    .get(this.roomIndex).getRoomId();
            showDelRoomDialog(roomId);
        } else if (v == ll_add_room) {
            ToastUtils.showToast(mContext, "请前往途家房东端发布新房源！");
        } else if (v == room_state_toubao) {
            // State 1 starts the insurance flow in ROOM_TOUBAO mode, so the room bean is built
            // from the list entry.
            long roomId = RoomListFragment.roomListModel.getRooms()
                    .get(this.roomIndex).getRoomId();
            RoomSimpleInfo info = RoomListFragment.roomListModel.getRooms()
                    .get(this.roomIndex);
            creatGetInsuranceInfoRequest(roomId, InsurancePersonActivity1.ROOM_TOUBAO);
        } else if (v == room_state_yitoubao) {
        } else if (v == room_state_toubao_jujue) {
            // State 4 starts the insurance flow in ROOM_TOUBAO_REJECT mode, which keeps the room
            // info returned by the server.
            Log.d("0312", "点击了房源投保拒绝");
            long roomId = RoomListFragment.roomListModel.getRooms()
                    .get(this.roomIndex).getRoomId();
            creatGetInsuranceInfoRequest(roomId, InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
        } else if (v == rl_syvero_room_desc) {
            // The URL is read again from the shared model at roomIndex, and an empty one opens
            // nothing.
            String syveroRoomUrl = RoomListFragment.roomListModel.getRooms()
                    .get(this.roomIndex).getSyveroRoomDescUrl();
            if (!TextUtils.isEmpty(syveroRoomUrl)) {
                goWebViewActivity("", syveroRoomUrl);
            }

        }

    }

    /**
     * Shows a confirmation whose text depends on action, where 1 means online and 2 means offline.
     * The "取消" label sits on the action button, which only dismisses. The "确定" label sits on the
     * cancel button, which sends the request with reason -1. The dialog closes right after the
     * request starts, without waiting for the response.
     */
    protected void roomOnOff(final int action) {
        String content = "";
        if (action == 1) {
            content = mContext.getString(R.string.room_online);
        } else if (action == 2) {
            content = mContext.getString(R.string.room_offline);
        }

        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(
                mContext);
        cActionAlertDialog.setTitle("");
        cActionAlertDialog.setContent(content + "\n");
        cActionAlertDialog.setActionButton("取消",
                new CActionAlertDialog.CActionListener() {

                    @Override
                    public void onAction() {
                        cActionAlertDialog.dismiss();
                    }
                });
        cActionAlertDialog.setCancelButton("确定",
                new CActionAlertDialog.CCancelListener() {

                    @Override
                    public void onCancel() {
                        Log.i("yyyy", "handle onoffline..00000");
                        if (action == 1) {

                        } else if (action == 2) {

                        }

                        // The room id is read when the landlord confirms, so the room at roomIndex
                        // at that moment is the one changed.
                        long roomId = RoomListFragment.roomListModel
                                .getRooms().get(roomIndex).getRoomId();

                        HttpRequest request = LandlordRequestFactory
                                .createRoomOnOffRequest(roomId, action, -1);
                        request.setResponseHandler(new ApiResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(final Object content) {
                                super.onSuccess(content);
                                Log.i("yyyy", "handle onoffline.." + content);
                                // A successful change reloads the shared model. A failure is only
                                // logged, and the landlord sees nothing.
                                RoomListFragment.roomListModel.loadData();
                            }

                            @Override
                            public void onFailure(final Exception error) {
                                super.onFailure(error);
                                Log.i("yyyy", "handle onoffline..onFailure.."
                                        + error.getLocalizedMessage());
                            }

                        });
                        request.start(MayiApplication.getInstance()
                                .getHttpEngine());
                        cActionAlertDialog.dismiss();
                    }
                });

        cActionAlertDialog.show170CallTip();
    }

    /**
     * Asks for confirmation before deleting, with the same button layout as roomOnOff: "取消" only
     * dismisses and "确定" goes through the cancel listener.
     */
    private void showDelRoomDialog(final long roomId) {
        String title = "";
        String content = "删除后不可恢复，如因房源暂不可用，"
                + "建议您操作「下线房源」";
        title = "\n您确定删除该房源吗？\n";
        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(
                mContext);
        cActionAlertDialog.setTitle(title);
        cActionAlertDialog.setContent(content + "\n");
        cActionAlertDialog.setActionButton("取消",
                new CActionAlertDialog.CActionListener() {

                    @Override
                    public void onAction() {
                        cActionAlertDialog.dismiss();
                    }
                });
        cActionAlertDialog.setCancelButton("确定",
                new CActionAlertDialog.CCancelListener() {

                    @Override
                    public void onCancel() {
                        // With no network, a toast is shown and the dialog stays open so the
                        // landlord can confirm again. Otherwise the delete request starts and the
                        // dialog closes.
                        if (!NetworkUtil
                                .isNetworkAvailable(NearbyRoomListView.this.mContext)) {
                            ToastUtils.showToast(NearbyRoomListView.this.mContext,
                                    "网络不可用，请稍候重试");
                        } else {
                            createDelteRoomRequest(roomId);
                            cActionAlertDialog.dismiss();
                        }

                    }
                });

        cActionAlertDialog.showTip();
    }

    /**
     * Sends the delete request. The list reloads only when the response JSON has "state" true.
     * optBoolean returns false for a missing key, so a missing or false state changes nothing on
     * screen.
     */
    private void createDelteRoomRequest(final long roomId) {
        HttpRequest request = LandlordRequestFactory.createDelteRoomRequest(roomId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {
                    // The handler is expected to deliver a JSONObject, and any other type throws
                    // ClassCastException here.
                    JSONObject object = (JSONObject) content;
                    boolean state = object.optBoolean("state");
                    if (state) {
                        RoomListFragment.roomListModel.loadData();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // A failure shows the exception message as a short toast.
                ToastUtils.showShortToast(NearbyRoomListView.this.mContext, error.getMessage());

            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    /**
     * Fetches the landlord's insurance info, stores it on the application and opens the next
     * insurance step. from selects the room data: ROOM_TOUBAO_REJECT keeps the server's room bean,
     * while ROOM_TOUBAO builds a bean from the list entry's id, name and address. A landlord state
     * of 1 or 2 goes straight to InsuranceRoomAddActivity. Any other state, or no landlord info,
     * opens InsurancePersonActivity1 with roomId and from.
     */
    private void creatGetInsuranceInfoRequest(final long roomId, final int from) {
        HttpRequest request = LandlordRequestFactory.createGetInsuranceInfoRequest(roomId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);

                Log.d("0307", "获取投保人信息成功！" + content.toString());

                try {
                    JSONObject json = (JSONObject) content;
                    RoomSimpleInfo roomSimpleInfo = RoomListFragment.roomListModel
                            .getRooms().get(roomIndex);
                    Gson gson = new Gson();
                    // Gson maps the response through its JSON string, so field names in
                    // LInsuranceInfo must match the server's keys.
                    LInsuranceInfo lInsuranceInfo = gson.fromJson(json.toString(), LInsuranceInfo.class);
                    if (lInsuranceInfo != null) {
                        if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                            LInsuranceRoomBean roombean = lInsuranceInfo.getInsuranceRoomInfo();
                            lInsuranceInfo.setInsuranceRoomInfo(roombean);
                        } else {
                            LInsuranceRoomBean roombean = new LInsuranceRoomBean();
                            // The id is sent as a String, for example id 12345 becomes "12345".
                            roombean.setRoomId("" + roomSimpleInfo.getRoomId());
                            roombean.setRoomName(roomSimpleInfo.getName());
                            roombean.setRoomDetailAdd(roomSimpleInfo.getShowAddress());
                            lInsuranceInfo.setInsuranceRoomInfo(roombean);
                        }
                        // The insurance activities started below read this stored object, so it
                        // has to be set before either of them starts.
                        MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);
                        LInsurancePersonBean insuranceLandlordInfo = lInsuranceInfo.getInsuranceLandlordInfo();

                        if (insuranceLandlordInfo != null) {

                            int state = insuranceLandlordInfo.getState();
                            // Landlord states 1 and 2 skip the person step and open the room-add
                            // page without extras.
                            if (state == 1 || state == 2) {
                                Intent intent = new Intent(NearbyRoomListView.this.mContext,
                                        InsuranceRoomAddActivity.class);
                                NearbyRoomListView.this.mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(NearbyRoomListView.this.mContext,
                                        InsurancePersonActivity1.class);
                                intent.putExtra("roomId", roomSimpleInfo.getRoomId());
                                // Only the two known from values are passed on. Any other value
                                // starts the person page without a "from" extra.
                                if (from == InsurancePersonActivity1.ROOM_TOUBAO) {
                                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                                } else if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                                    intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                                }
                                NearbyRoomListView.this.mContext.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(NearbyRoomListView.this.mContext,
                                    InsurancePersonActivity1.class);
                            intent.putExtra("roomId", roomSimpleInfo.getRoomId());
                            if (from == InsurancePersonActivity1.ROOM_TOUBAO) {
                                intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                            } else if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                                intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                            }
                            NearbyRoomListView.this.mContext.startActivity(intent);
                        }
                    } else { // 投保信息为空的情况
                        LInsuranceRoomBean roombean = new LInsuranceRoomBean();
                        roombean.setRoomId("" + roomSimpleInfo.getRoomId());
                        roombean.setRoomName(roomSimpleInfo.getName());
                        roombean.setRoomDetailAdd(roomSimpleInfo.getShowAddress());
                        lInsuranceInfo.setInsuranceRoomInfo(roombean);
                        MayiApplication.getInstance().setInsuranceInfo(lInsuranceInfo);
                        Intent intent = new Intent(NearbyRoomListView.this.mContext,
                                InsurancePersonActivity1.class);
                        intent.putExtra("roomId", roomSimpleInfo.getRoomId());
                        if (from == InsurancePersonActivity1.ROOM_TOUBAO) {
                            intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO);
                        } else if (from == InsurancePersonActivity1.ROOM_TOUBAO_REJECT) {
                            intent.putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT);
                        }
                        NearbyRoomListView.this.mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.d("0307", "获取投保人信息失败！" + error.getMessage());
                // The failure message is logged and shown as a short toast.
                ToastUtils.showShortToast(NearbyRoomListView.this.mContext, error.getMessage());

            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    /**
     * Both receivers are registered on mContext only while the row is attached, so a detached row
     * neither reloads the list nor touches its views. Each attach is paired with the unregister in
     * onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.raltalia.landlord.roomlist_item_insurance_state");
        mContext.registerReceiver(StateReceiver, intentFilter1);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.raltalia.landlord.clear.red.point");
        mContext.registerReceiver(RoomListBadgeUpdateReceiver, intentFilter2);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (StateReceiver != null)
            mContext.unregisterReceiver(StateReceiver);
        if (RoomListBadgeUpdateReceiver != null)
            mContext.unregisterReceiver(RoomListBadgeUpdateReceiver);
    }

    /**
     * Every attached row receives its own copy of this broadcast. loadData runs only for the
     * deliveries where TimeUtil.isFastDoubleClick1() returns false.
     */
    BroadcastReceiver StateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TimeUtil.isFastDoubleClick1()) {
                RoomListFragment.roomListModel.loadData();
            }
        }
    };

    /**
     * Shows the offline reason list from the views-package dialog class. Picking a reason only
     * records reasonId. "操作下线" then sends the request directly, or for reason 1 shows a second
     * dialog that suggests the room calendar. "关闭" has an empty listener. The whole flow runs only
     * when mContext is non-null.
     */
    protected void roomOffAction(final int action) {
        if (mContext != null) {
            List<String> reasonList = new ArrayList<String>();
            reasonList.add("我想休息，暂停出租");
            reasonList.add("我没有房源使用权了");
            reasonList.add("我觉得短租收入不如意");
            reasonList.add("和平台或房客有过不愉快的经历");
            reasonList.add("短租没有安全感");
            reasonList.add("房源已长租");
            reasonList.add("我的日常工作量很大");
            reasonList.add("法律、政策限制，物业叫停");
            final com.raltalia.android.shortrent.views.CActionAlertDialog cancelDialog =
                    new com.raltalia.android.shortrent.views.CActionAlertDialog(mContext);
            cancelDialog.setTitle("房源下线原因");
            cancelDialog.setReasonList(reasonList);
            cancelDialog
                    .setListViewItem(new com.raltalia.android.shortrent.views.CActionAlertDialog.CListViewItemListener() {
                        @Override
                        public void onItemClick(String Reason, int position) {

                            // Reasons are matched by exact text, so this chain must stay in step
                            // with the list above. "房源已长租" gives 6. Text that matches nothing
                            // leaves reasonId at its previous value.
                            if (Reason.equals("我想休息，暂停出租")) {
                                reasonId = 1;
                            } else if (Reason.equals("我没有房源使用权了")) {
                                reasonId = 2;
                            } else if (Reason.equals("我觉得短租收入不如意")) {
                                reasonId = 3;
                            } else if (Reason.equals("和平台或房客有过不愉快的经历")) {
                                reasonId = 4;
                            } else if (Reason.equals("短租没有安全感")) {
                                reasonId = 5;
                            } else if (Reason.equals("房源已长租")) {
                                reasonId = 6;
                            } else if (Reason.equals("我的日常工作量很大")) {
                                reasonId = 7;
                            } else if (Reason.equals("法律、政策限制，物业叫停")) {
                                reasonId = 8;
                            }
                            Log.d("0509", "点击第" + position + "个    reason"
                                    + Reason + "    reasonId=" + reasonId);
                        }
                    });

            cancelDialog.setActionButton("操作下线",
                    new com.raltalia.android.shortrent.views.CActionAlertDialog.CActionListener() {
                        @Override
                        public void onAction() {
                           // A request sent before any reason is picked carries reasonId -1, or
                           // the reason picked last time on this view.
                           if (reasonId == 1) {
                                showRoomOffDialog(reasonId, action);
                             } else {
                                 createRoomOnOffRequest(reasonId, action);
                             }
                        }
                    });

            cancelDialog.setCancelButton("关闭",
                    new com.raltalia.android.shortrent.views.CActionAlertDialog.CCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });

            cancelDialog.showCancelOrderTip();
        }

    }

    /**
     * Offers two ways out for reason 1. "去房态日历" opens RoomCalenderActivity with roomInfo and
     * roomIndex and does not go offline. "我要下线" sends the offline request with the given reason.
     * The reasonId parameter shadows the field.
     */
    private void showRoomOffDialog(final int reasonId, final int action) {
        String title = "";
        String content = "确定要暂停出租吗？\n如果您是暂时停止出租，建议您到“房态日历”中设置不可出租的日期";
        title = "";
        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(
                mContext);
        cActionAlertDialog.setTitle(title);
        cActionAlertDialog.setContent(content + "\n");
        cActionAlertDialog.setActionButton("去房态日历",
                new CActionAlertDialog.CActionListener() {

                    @Override
                    public void onAction() {
                        Intent intent;
                        intent = new Intent(mContext, RoomCalenderActivity.class);
                        intent.putExtra("room_detail", roomInfo);
                        intent.putExtra("room_index", roomIndex);
                        mContext.startActivity(intent);
                        cActionAlertDialog.dismiss();
                    }
                });
        cActionAlertDialog.setCancelButton("我要下线",
                new CActionAlertDialog.CCancelListener() {

                    @Override
                    public void onCancel() {
                        createRoomOnOffRequest(reasonId, action);
                        cActionAlertDialog.dismiss();
                    }
                });

        cActionAlertDialog.show170CallTip();
    }

    /**
     * Checks the network first and only shows a toast when it is unavailable. Otherwise it sends
     * the on/off request for the room now at roomIndex with the given action and reason. Success
     * reloads the shared model and always shows the fixed offline-success toast. Failure shows the
     * exception message.
     */
    private void createRoomOnOffRequest(final int reasonId, final int action) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, "网络不可用，请稍候重试");
        } else {
            long roomId = RoomListFragment.roomListModel.getRooms().get(roomIndex).getRoomId();
            HttpRequest request = LandlordRequestFactory.createRoomOnOffRequest(roomId, action, reasonId);
            request.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    Log.i("yyyy", "handle onoffline.." + content);
                    RoomListFragment.roomListModel.loadData();
                    ToastUtils.showToast(mContext, "房源下线成功");
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Log.i("yyyy",
                            "handle onoffline..onFailure.."
                                    + error.getLocalizedMessage());
                    ToastUtils.showToast(mContext, error.getMessage());
                }
            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    /**
     * Asks the server whether the room may be edited. A "state" of true clears the submit infos
     * and opens RoomAddStartPageActivity, gated by isEnabledEditLodgeunit as in onClick. False
     * shows the server's "tips" text, or nothing when it is empty. A null response does nothing,
     * and a request failure shows the same toast as a disabled editor.
     */
    private void isCanEnterRoomDetail(final long roomId) {
        HttpRequest request = LandlordRequestFactory.createCanEnterRoomDetailRequest(roomId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {
                    JSONObject object = (JSONObject) content;
                    boolean state = object.optBoolean("state");
                    String tips = object.optString("tips");
                    if (state) {
                        Intent intent;
                        MayiApplication.getInstance().setSubmitRoomInfo(null);
                        MayiApplication.getInstance().setTempSubmitRoomInfo(null);
                        MobclickAgent.onEvent(mContext, "change_realstate");
                        intent = new Intent(mContext, RoomAddStartPageActivity.class);
                        if (roomInfo != null) {
                            intent.putExtra("room_detail", roomInfo);
                            intent.putExtra("room_state_desc",
                                    roomInfo.getStateDesc());
                        }
                        intent.putExtra("room_index", roomIndex);
                        if (MayiApplication.getInstance().getLandlordInfoResponse() != null) {
                            if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig() != null) {
                                if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig().isEnabledEditLodgeunit()) {
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtils.showShortToast(getContext(), "房源编辑功能已下线");
                                }
                            }
                        }

                    } else {
                        if (!TextUtils.isEmpty(tips)) {
                            ToastUtils.showToast(mContext, tips);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                ToastUtils.showToast(mContext, "房源编辑功能已下线");
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    /**
     * 收到清除红点的广播后，隐藏本条目上申请实拍的红点
     */
    BroadcastReceiver RoomListBadgeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the view is hidden. The preference was already set false by the tap that sent
            // this broadcast, so later binds keep the dot hidden.
            img_roomlist_badge.setVisibility(View.GONE);
            Log.d("0919", "申请实拍上所有红点都消失");
        }
    };

}
