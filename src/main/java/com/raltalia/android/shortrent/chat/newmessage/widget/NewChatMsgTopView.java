/*
 * Shows a header card at the top of a chat with the details of one room listing fetched from the
 * server. setRoomId stores the conversation fields and starts createRoomInfo. Its response handler
 * toggles a loading frame, then parseData turns the JSON into a MayiIMExtra held in roomDetail,
 * broadcasts it, and calls fillData to populate either a landlord layout or a guest layout.
 * Tapping the card opens the room detail screen, and the send button posts the room into the chat.
 * Both clicks are ignored until a successful load sets isLoaded, so setRoomId must run first.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiIMExtra;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 聊天顶部房源信息条
 */
public class NewChatMsgTopView extends LinearLayout implements
        View.OnClickListener
{
    // 房源详情主布局
    private View layoutRoomDetailItem;
    private ImageView ivRoomIcon;
    private TextView tvRoomTitle;
    private TextView tvType;
    private TextView tvRoomType;
    private TextView tvPrice;
    private TextView tvDisplayAddress;
    /**
     * Room id as text. Clicks act on it only when it is non-empty and all digits, because onClick
     * parses it with Long.parseLong.
     */
    private String roomId;
    // 发送房源按钮
    private Button btnSendRoom;
    private LinearLayout llSendRoom;
    /**
     * Parsed server response, set by parseData. The send button needs it and does nothing while it
     * is null.
     */
    private MayiIMExtra roomDetail;

    private RelativeLayout rlShortrent2;
    private LinearLayout ll_shortrent1, ll_shortrent2;
    private RelativeLayout rl_landlord_layout;
    private TextView tv_room_on_off_status;

    private RelativeLayout rl_content;

    private TextView tv_comment;

    private TextView tv_comment_score;

    private TextView tv_comment_rank;

    private LinearLayout ll_comment_score;

    private View chat_line;

    // 对方头像、昵称
    private String toIcon;
    private String toNick;
    private long talkId;
    /**
     * Chooses the landlord layout in fillData and is forwarded when the room is sent as a message.
     */
    private boolean isLandlord;
    private String toChatUsername;

    /**
     * Context passed to the constructor; used for toasts, analytics, the network check and
     * starting activities.
     */
    private Context context;

    /** 加载数据 － 框 */
    private FrameLayout fl_toast;
    /** 加载数据 － 进度条 */
    private ProgressBar pb;
    /** 加载数据 － 加载失败 */
    private TextView tvLoddingFail;

    /**
     * True only after the latest request succeeded. onFailure resets it, and both click branches
     * return early while it is false.
     */
    private boolean isLoaded;

    /**
     * Inflates the layout into this view itself (attachToRoot true) before initView, so
     * findViewById can resolve the children.
     */
    public NewChatMsgTopView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chatting_top_container_new,
            this, true);
        initView(context);
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    public NewChatMsgTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chatting_top_container_new,
            this, true);
        initView(context);
    }

    /**
     * Looks up all child views once, and every later method relies on these references. The
     * bundled font from assets is applied to the two price views, and the loading frame starts
     * hidden until a request begins.
     */
    private void initView(Context context) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
            "fonts/DIN Alternate Bold.ttf");
        layoutRoomDetailItem = findViewById(R.id.layout_item_detail);
        layoutRoomDetailItem.setOnClickListener(this);
        ivRoomIcon = (ImageView) findViewById(R.id.room_icon);
        tvRoomTitle = (TextView) findViewById(R.id.tv_title);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvDisplayAddress = (TextView) findViewById(R.id.tvDisplayAddress);

        ll_shortrent1 = (LinearLayout) findViewById(R.id.ll_shortrent1);
        ll_shortrent2 = (LinearLayout) findViewById(R.id.ll_shortrent2);
        rlShortrent2 = (RelativeLayout) findViewById(R.id.rl_shortrent2);

        rl_landlord_layout = (RelativeLayout) findViewById(R.id.rl_landlord_layout);
        tvRoomType = (TextView) findViewById(R.id.chat_room_type);
        tvRoomType.setText("");

        tv_room_on_off_status = (TextView) findViewById(R.id.tv_room_on_off_status);
        tv_room_on_off_status.setText("");

        fl_toast = (FrameLayout) findViewById(R.id.fl_toast);
        pb = (ProgressBar) findViewById(R.id.pb);
        tvLoddingFail = (TextView) findViewById(R.id.chat_room_lodding_fail);

        fl_toast.setVisibility(View.GONE);

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_comment_score = (TextView) findViewById(R.id.tv_comment_score);
        tv_comment_rank = (TextView) findViewById(R.id.tv_comment_rank);
        ll_comment_score = (LinearLayout) findViewById(R.id.ll_comment_score);
        chat_line = findViewById(R.id.chat_line);

        tvPrice.setTypeface(typeFace);
        tvRoomType.setTypeface(typeFace);

        llSendRoom = (LinearLayout) findViewById(R.id.ll_send_room);
        btnSendRoom = (Button) findViewById(R.id.btn_send_room);
        btnSendRoom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The analytics event is recorded for every click, including clicks the guards below
        // reject.
        MobclickAgent.onEvent(context, "message_first_room");
        if (v == layoutRoomDetailItem) {
            if (!isLoaded) {
                return;
            }
            // Rejects repeated taps, offline state and a non-numeric roomId before any intent is
            // built, so Long.parseLong below gets only digits.
            if (SAppUtils.isFastDoubleClick()) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.tip_network_unavailable);
                return;
            }
            if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
                return;
            }
            // User type 1 opens the detail screen with the plain extras. Any other type adds
            // from_landlord = 2; otherwise the two intents are identical.
            if (MayiApplication.getInstance().getUserType() == 1) {
                Intent intent = new Intent(context, RoomDetailActivity.class);
                intent.putExtra("room_id", Long.parseLong(roomId));
                intent.putExtra("saveHistory", true);
                intent.putExtra("isfromNavigationBarToRoomDetail", true);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, RoomDetailActivity.class);
                intent.putExtra("room_id", Long.parseLong(roomId));
                intent.putExtra("saveHistory", true);
                intent.putExtra("from_landlord", 2);
                intent.putExtra("isfromNavigationBarToRoomDetail", true);
                context.startActivity(intent);
            }
        }
        else if (v == btnSendRoom) {
            if (!isLoaded) {
                return;
            }
            if (SAppUtils.isFastDoubleClick()) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.tip_network_unavailable);
                return;
            }
            if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
                return;
            }
            // roomDetail is the payload of the sent message, so nothing is sent before a response
            // has been parsed.
            if (roomDetail == null) {
                return;
            }
            // The current account's user id becomes the sender, and roomId is passed in both id
            // positions of the send call.
            String fromUserId = MayiApplication.getInstance().getAccountManager()
                .getAccount().getUserId() + "";
            NewMessageUtils.sendRecommendSyveRoMessage(talkId,
                System.currentTimeMillis(), "" + roomId, "" + roomId, fromUserId, toChatUsername,
                toNick, toIcon, roomDetail, isLandlord);
        }
    }

    /**
     * Only the room card is enabled or disabled; the send button and this layout keep their own
     * clickable state.
     */
    @Override
    public void setClickable(boolean yes) {
        layoutRoomDetailItem.setEnabled(yes);
        layoutRoomDetailItem.setClickable(yes);
    }

    /**
     * Entry point that stores the conversation fields later read by onClick and fillData, then
     * fetches the room. An empty roomId only shows a toast saying the listing may have been
     * deleted, so the view stays unloaded and clicks stay ignored.
     */
    public void setRoomId(long talkId, String roomId, boolean isLandlord, String toNick, String toIcon, String toChatUsername) {
        this.talkId = talkId;
        this.roomId = roomId;
        this.isLandlord = isLandlord;
        this.toNick = toNick;
        this.toIcon = toIcon;
        this.toChatUsername = toChatUsername;

        if (TextUtils.isEmpty(roomId)) {
            Log.d("0330", "roomId为空");
            ToastUtils.showShortToast(context, "房源信息不存在，可能已删除");
        } else {
            Log.i("okm", "====传过来的roomId======" + roomId);
            Log.i("okm", "====传过来的toChatUsername======" + toChatUsername);
            Log.i("okm", "====UseId======" + MayiApplication.getInstance().getAccountManager()
                    .getAccount().getUserId());
            createRoomInfo(Long.parseLong(roomId), toChatUsername);
        }
    }

    /**
     * 创建房源信息
     *
     * @param roomId
     * @param receiverUsername
     */
    private void createRoomInfo(long roomId, String receiverUsername) {
        // The handler only reacts to callbacks; nothing is sent until submitRequest is called at
        // the end of this method.
        HttpRequest request = MayiRequestFactory.createImExtraInfoRequest(roomId, receiverUsername);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // While the request runs, the frame with the progress bar is shown and the card
                // content is hidden.
                fl_toast.setVisibility(View.VISIBLE);
                pb.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                fl_toast.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                tvLoddingFail.setVisibility(View.GONE);

                StringBuffer sb = new StringBuffer(content.toString());
                String response = sb.toString();
                Log.d("0330", "获取房源详情 success " + response);
                // isLoaded is set only after parsing, so clicks stay disabled if parseData throws.
                parseData(response);
                isLoaded = true;
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // On failure the loading frame stays visible, with the progress bar swapped for
                // the failure text.
                pb.setVisibility(View.INVISIBLE);
                rl_content.setVisibility(View.GONE);
                tvLoddingFail.setVisibility(View.VISIBLE);
                isLoaded = false;

                Log.d("0330", "获取房源详情失败 " + error.getMessage());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Parses the response into roomDetail and fills the views. A non-null result is also broadcast
     * app-wide under the action com.raltalia.shortrent.chat.extra.
     */
    private void parseData(String response) {
        Gson gson = new Gson();
        // Gson maps the JSON fields onto MayiIMExtra. The views are filled only when the room info
        // part is present, while the broadcast needs only the object itself.
        roomDetail = gson.fromJson(response, MayiIMExtra.class);
        if (roomDetail != null && roomDetail.getRoomInfo() != null) {
            fillData(roomDetail);
        }
        if (roomDetail != null) {
            MayiApplication.getInstance().sendBroadcast(
                    new Intent("com.raltalia.shortrent.chat.extra").putExtra("extra", roomDetail));
            Log.i("okm", "====获取的learnMoreMsg======" + roomDetail.getLearnMoreMsg());
            if (roomDetail.getLearnMoreMsg() != null) {
                Log.i("okm", "====获取的roomId======" + roomDetail.getLearnMoreMsg().getRoomId());
            }
        }
    }

    /**
     * For a landlord, this hides the location and layout rows and the send button, then shows the
     * price and listing status. For a guest, it shows room type, reviews, price and address, and a
     * server flag decides whether the send button appears. In both cases a learn-more message in
     * the response is handed to NewMessageUtils, so it is sent again on each successful load.
     */
    private void fillData(MayiIMExtra extra) {
        final String picUrl = extra.getRoomInfo().getMainImage();
        ImageUtils.loadImage(MayiApplication.getContext(), picUrl, ivRoomIcon);
        String roomTitle = extra.getRoomInfo().getTitle();
        tvRoomTitle.setText(roomTitle);
        if (isLandlord) {
            ll_shortrent1.setVisibility(View.GONE);// 位置,户型相关布局可以隐藏掉
            rlShortrent2.setVisibility(View.GONE);
            ll_shortrent2.setVisibility(View.GONE);
            llSendRoom.setVisibility(View.GONE);
            rl_landlord_layout.setVisibility(View.VISIBLE);// 只用于显示 ￥****
            tv_room_on_off_status.setVisibility(View.VISIBLE);// 显示房间挂牌状态
            // In the landlord layout, tvRoomType shows the day price formatted by AppUtil rather
            // than a room type.
            tvRoomType.setText(AppUtil.priceOfValue(extra.getRoomInfo().getDayPrice()));
            tv_room_on_off_status.setText(extra.getRoomInfo().getStateDesc());// 赋值房间挂牌状态
        } else {
            ll_shortrent1.setVisibility(View.VISIBLE);
            rlShortrent2.setVisibility(View.VISIBLE);
            ll_shortrent2.setVisibility(View.VISIBLE);
            rl_landlord_layout.setVisibility(View.GONE);
            tv_room_on_off_status.setVisibility(View.GONE);
            // Starts as the bedroom count; for example, 2 gives "2居".
            tvType.setText(String.format("%d居", extra.getRoomInfo().getRoomNum()));
            if (extra != null && extra.getRoomInfo() != null) {
                // The send button appears only when the flag string equals "true" exactly. Any
                // other value, including "True" or null, hides it.
                if (!TextUtils.isEmpty(extra.getRoomInfo().getSendRoomInfoBtn())
                        && "true".equals(extra.getRoomInfo().getSendRoomInfoBtn())) {
                    llSendRoom.setVisibility(View.VISIBLE);
                } else {
                    llSendRoom.setVisibility(View.GONE);
                }
            }

            // With a guest count, for example roomNum 2 and guestNum 4, the text becomes
            // "2居·可住4人". A guestNum of 0 leaves only the bedroom count.
            if (extra.getRoomInfo().getGuestNum() > 0) {
                if (!TextUtils.isEmpty(tvType.getText().toString())) {
                    tvType.setText(String.format("%d居", extra.getRoomInfo().getRoomNum()) + "·"
                                    + String.format("可住%d人", extra.getRoomInfo().getGuestNum())
                                   );
                } else {
                    tvType.setText(String.format("可住%d人", extra.getRoomInfo().getGuestNum()));
                }
            }

            float ratingScore = extra.getRoomInfo().getRatingScore();
            String ratingScoreDesc = extra.getRoomInfo().getRatingScoreDesc();
            int commentNum = extra.getRoomInfo().getCommentNum();
            int sucOrders = extra.getRoomInfo().getSucOrders();
            // The score text is set even when its row ends up hidden.
            tv_comment_score.setText(ratingScore + "分");
            // The score row and its divider appear only with at least 6 reviews. The rank label
            // also needs a score of 4.0 or more and a non-empty description; otherwise it is
            // cleared.
            if (commentNum >= 6) {
                chat_line.setVisibility(View.VISIBLE);
                ll_comment_score.setVisibility(View.VISIBLE);
                if (ratingScore >= 4.0 && !TextUtils.isEmpty(ratingScoreDesc)) {
                    tv_comment_rank.setText(ratingScoreDesc);
                } else {
                    tv_comment_rank.setText("");
                }
            } else {
                chat_line.setVisibility(View.GONE);
                ll_comment_score.setVisibility(View.GONE);
            }
            // With reviews, the count is shown, for example "5评价". Without reviews it falls back
            // to booked nights: 0 shows "暂无评价", 37 shows "已订37晚", and 1200 shows "已订999+晚".
            if (commentNum > 0) {
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment.setText(commentNum + "评价");
            } else {
                if (sucOrders == 0) {
                    tv_comment.setText("暂无评价");
                    tv_comment.setVisibility(View.VISIBLE);
                } else {
                    if (sucOrders >= 1000) {
                        tv_comment.setText("已订999+晚");
                    } else {
                        tv_comment.setText(String.format("已订%d晚", sucOrders));
                    }
                }
            }
            tvPrice.setText(AppUtil.priceOfValue(extra.getRoomInfo().getDayPrice()));
            String displayAddress = extra.getRoomInfo().getDisplayAddress();
            // String.valueOf turns a null address into the text "null".
            tvDisplayAddress.setText(String.valueOf(displayAddress));
        }
        MayiChatMessage learnMore = extra.getLearnMoreMsg();
        if (learnMore != null) {
            NewMessageUtils.sendLearnMoreMessage(learnMore.getTalkId(), learnMore.getMsgTime(), learnMore.getMsgContent(),
                    learnMore.getLinkText(), learnMore.getLinkUrl(), learnMore.getSystemIcon(), learnMore.getRoomId(),
                    learnMore.getSenderId(), learnMore.getReceiverId(), learnMore.isLandLord(), toNick, toIcon);
        }
    }

}
