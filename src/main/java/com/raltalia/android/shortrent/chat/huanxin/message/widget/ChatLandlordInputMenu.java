/*
 * Builds the landlord-side chat input bar. It has a text box whose send button is enabled when the
 * text is non-empty and disabled when it empties, and a row of menu buttons that open one bottom
 * panel at a time (emoji grid, saved quick replies, recommended rooms, hold-to-talk voice) or
 * launch the room calendar, a voice call or the tenant's orders. The one- and two-argument
 * constructors inflate the layout and wire the text box and voice button. init(boolean) then adds
 * the emoji menu, the three default buttons and the saved quick replies, and setSwitch rebuilds
 * the button row with optional entries and may start loading rooms. Sending, voice touches, calls
 * and room recommendations go to the ChatInputMenuListener set by the host, and the four panels
 * share one visibility state where opening one hides the rest.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.adapter.BottomQuickReplyListAdapter;
import com.raltalia.android.shortrent.chat.newmessage.adapter.BottomRecommendRoomAdapter;
import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojicon;
import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojiconGroupEntity;
import com.raltalia.android.shortrent.chat.newmessage.bean.InputMenuBean;
import com.raltalia.android.shortrent.chat.newmessage.bean.RoomListItem;
import com.raltalia.android.shortrent.chat.newmessage.dao.EaseDefaultEmojiconDatas;
import com.raltalia.android.shortrent.chat.newmessage.ui.IMOrderListActivity;
import com.raltalia.android.shortrent.chat.newmessage.util.EaseSmileUtils;
import com.raltalia.android.shortrent.chat.newmessage.widget.ChatBottomRoomItemView;
import com.raltalia.android.shortrent.chat.newmessage.widget.emojicon.EaseEmojiconMenu;
import com.raltalia.android.shortrent.chat.newmessage.widget.emojicon.EaseEmojiconMenuBase;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomDetail;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.room.detail.RoomCalenderActivity;
import com.raltalia.landlord.pages.roomlist.data.RoomListModel;
import com.raltalia.landlord.widget.MayiGallery;
import com.raltalia.landlord.widget.UserDefineQuickReplyAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Without a listener set, sends, voice touches, calls and room recommendations are dropped; a
 * typed message then stays in the box because the send path only clears it when a listener exists.
 */
public class ChatLandlordInputMenu extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from the constructor and used to read resources and preferences, inflate views and
     * start the calendar and order screens.
     */
    private Context context;

    private EditText editText;
    private Button btn_send;
    private TextView tv_user_defined_reply;//自定义回复
    private ListView lv_quick_reply; //快捷回复list
    private LinearLayout layout_quick_reply; //快捷回复头部布局
    private EaseChatInputMenu.ChatInputMenuListener listener; // 按钮的监听事件
    protected TextView tv_total_page; // 总页数
    protected TextView tv_current_page; // 当前页数
    protected MayiGallery myGallery; // 轮播view
    private LinearLayout ll_label_gallery;  // 移动的布局
    private LinearLayout layout_recommend_room_resource; //推荐资源布局

    protected LayoutInflater layoutInflater;

    private BottomRecommendRoomAdapter adapter; // 底部推荐房源的适配
    private BottomQuickReplyListAdapter adapter2; //快捷回复list的适配器
    /**
     * Emoji groups for the emoji menu; if still null when init(boolean) first runs, it is filled
     * with one group holding the default emojis.
     */
    List<EaseEmojiconGroupEntity> emojiconGroupList;

    /**
     * Set by the first init(boolean) call so later calls do nothing, which keeps the emoji menu
     * from being added to its container twice.
     */
    private boolean inited;

    private Handler handler = new Handler();

    /**
     * Display width in pixels, read once during setup; each menu button gets one sixth of it, e.g.
     * a 1080 px screen gives buttons 180 px wide.
     */
    private int screenWidth;

    /**
     * One listener shared by every menu button; it tells buttons apart by the InputMenuBean stored
     * as each view's tag.
     */
    private InputMenuClickListener inputMenuClickListener;
    private LinearLayout ll_im_recoder;
    private TextView tv_im_recoder_state;
    private ImageView iv_recoder;

    /**
     * Recommended rooms shown in the gallery; hanldeNewRoomList appends to it and setPage counts
     * it for the page labels.
     */
    private ArrayList<RoomListItem> items = new ArrayList<RoomListItem>(); //房源实体集合
    private FrameLayout emojicon_menu_container;
    protected EaseEmojiconMenuBase emojiconMenu;
    /**
     * Menu entries in display order; fillDefaultMenu replaces it with the three defaults and
     * setSwitch appends optional entries to it.
     */
    private ArrayList<InputMenuBean> inputMenus;
    private ArrayList<String> quickReplySend = new ArrayList<String>(); // 选中的快捷回复内容
    /**
     * Saved custom quick replies; six is the limit, and the add-reply button is hidden once the
     * list holds six.
     */
    private ArrayList<String> quickReplyList; // 底部快捷回复集合
    protected ProgressBar pb;
    /**
     * Receives room list load results; it is registered on each RoomListModel that loadRoomList
     * creates.
     */
    private ModelListenerImpl modelListenerImpl = new ModelListenerImpl();
    private boolean isLandlord;
    /**
     * Room of the current chat; a room with this id is left out of the recommendations, and the id
     * is passed to the room calendar.
     */
    private String roomId;
    /**
     * User id of the other party; 0 means not set, and the tenant-order button does nothing while
     * it is 0.
     */
    private long toChatUserId;

    public ChatLandlordInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Instance built from code: inflates the same layout and wires the same listeners, with no
     * attributes.
     */
    public ChatLandlordInputMenu(Context context) {
        super(context);
        init(context, null);
    }

    public ChatLandlordInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * Can be set at any time; each use of the listener checks it for null at the moment of the
     * call.
     */
    public void setChatInputMenuListener(EaseChatInputMenu.ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Assigns every view field and wires the text box, send button, gallery and voice button, so
     * the other methods depend on it having run first.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.ease_widget_landlord_chat_input_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        lv_quick_reply = (ListView) findViewById(R.id.lv_quick_reply);

        tv_user_defined_reply = (TextView) findViewById(R.id.tv_user_defined_reply);
        tv_user_defined_reply.setOnClickListener(this);

        ll_label_gallery = (LinearLayout) findViewById(R.id.ll_label_gallery);
        tv_current_page = (TextView) findViewById(R.id.tv_current_page);
        tv_total_page = (TextView) findViewById(R.id.tv_total_page);
        myGallery = (MayiGallery) findViewById(R.id.mygallery);
        pb = (ProgressBar)findViewById(R.id.pb);
        myGallery.setSpacing(2);
        myGallery.setFadingEdgeLength(0);
        myGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The label shows the selected item's id plus one, so id 0 reads as page 1,
                // matching the 1 that setPage writes after a load.
                String strCurPage = String.format(
                        context.getString(R.string.session_recommend_current_page),
                        String.valueOf(id + 1));
                tv_current_page.setText(strCurPage);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tv_im_recoder_state = (TextView) findViewById(R.id.tv_im_recoder_state);
        iv_recoder = (ImageView) findViewById(R.id.iv_recoder);
        iv_recoder.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // isRecord stays true from finger down to finger up or a cancelled touch. The
                // broadcast sends is_use false while recording and is_use true on release or cancel.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecord = true;
                    tv_im_recoder_state.setText("松开手指，发送语音");
                    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.disable.button").putExtra("is_use", false));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isRecord = false;
                    tv_im_recoder_state.setText("按住说话");
                    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.disable.button").putExtra("is_use", true));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isRecord = false;
                    tv_im_recoder_state.setText("按住说话");
                    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.disable.button").putExtra("is_use", true));
                }
                // Whether this view keeps receiving the rest of the gesture follows the listener's
                // return value; with no listener it returns false.
                return listener != null ? listener.onPressToSpeakBtnTouch(v, event) : false;
            }
        });

        ll_im_recoder = (LinearLayout) findViewById(R.id.ll_im_recoder);

        layout_quick_reply = (LinearLayout)findViewById(R.id.layout_quick_reply);

        layout_recommend_room_resource = (LinearLayout)findViewById(R.id.layout_recommend_room_resource);

        emojicon_menu_container = (FrameLayout) findViewById(R.id.emojicon_menu_container);

        DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        screenWidth = dm.widthPixels;
        inputMenuClickListener = new InputMenuClickListener();

        //editText 和 输入发送button监听事件
        editText.setOnClickListener(this);
        // Each touch on the text box clears the menu selection, makes the box focusable again (the
        // recommend-room button turns that off), shows the keyboard and hides all four bottom
        // panels. Returning false lets the EditText still handle the touch itself, so the cursor
        // is placed as usual.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                clearAllMenuSelected();
                isRequestFoucse(true);
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                layout_quick_reply.setVisibility(View.GONE);
                layout_recommend_room_resource.setVisibility(View.GONE);
                emojicon_menu_container.setVisibility(View.GONE);
                ll_im_recoder.setVisibility(View.GONE);
                return false;
            }
        });
        // Starts unfocused; focus is given only when the box is touched or clicked.
        editText.clearFocus();
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The send button stays visible in both cases; only its enabled state and
                // background change, and onClick checks the enabled state before sending.
                if (!TextUtils.isEmpty(s)) {
                    btn_send.setVisibility(View.VISIBLE);
                    btn_send.setEnabled(true);
                    btn_send.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.landlord_send_msg_btn));
                } else {
                    btn_send.setVisibility(View.VISIBLE);
                    btn_send.setEnabled(false);
                    btn_send.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.landlord_unsend_msg_btn));
                }


                //选中要显示的文字的sel
                Editable editable = editText.getText();
                int len = editable.length();
                int maxLen = 400;//最大长度

                // Input is capped at 400 characters: pasting so the text reaches 410 with the
                // cursor at 410 cuts it to its first 400 and puts the cursor at 400, while a
                // cursor inside the kept part stays where it was.
                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    // setText runs this watcher again; the text is then exactly 400 long, not over
                    // the cap, so that second pass does not cut again.
                    editText.setText(newStr);
                    editable = editText.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Needs to be set before the room list finishes loading, because the recommendation filter
     * reads roomId at that moment, and before the calendar button is used.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Must be non-zero for the tenant-order button to open the order list.
     */
    public void setToChatUserId(long userId) {
        this.toChatUserId = userId;
    }

    /**
     * Finishes setup once: builds the emoji menu with the default emoji group if none was given,
     * wires it to the text box, then fills the three default buttons and loads the saved quick
     * replies. Call it before setSwitch, because fillDefaultMenu rebuilds the row from a new
     * three-entry list and would drop the entries setSwitch added.
     */
    public void init(boolean isLandlord) {
        if (!inited) {
            this.isLandlord = isLandlord;

            if (emojiconMenu == null) {
                emojiconMenu = (EaseEmojiconMenu) layoutInflater.inflate(R.layout.ease_layout_emojicon_menu, null);
                // emojiconMenu里面 加入默认的表情

                if (emojiconGroupList == null) {
                    emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
                    emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.emoji_1, Arrays
                            .asList(EaseDefaultEmojiconDatas.getData())));
                }

                ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
            }
            emojicon_menu_container.addView(emojiconMenu);
            // Relies on emojiconMenu having been created above, since it registers the emoji
            // listener on it.
            processChatMenu();
            inited = true;


            // 添加默认的 按钮列表
            fillDefaultMenu();

            // 加载快捷回复
            loadQuickReplyList();

        }
    }

    /**
     * The progress bar is hidden when a load finishes or fails. A cancelled load leaves it shown.
     */
    private void loadRoomList() {
        // A new model is made on each call, each with the same listener; results come back through
        // ModelListenerImpl.onModelDidFinishLoad or onModelDidFailedLoad.
        RoomListModel roomListModel = new RoomListModel();
        roomListModel.addListener(modelListenerImpl);
        roomListModel.loadData();
        pb.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps rooms whose online button type is 2 and whose id differs from roomId, copies their
     * fields into a RoomDetail wrapped in a RoomListItem, then rebuilds the gallery adapter and
     * the page labels. Null entries are skipped, and with roomId empty no room passes the filter,
     * so both page labels show 0.
     */
    private void hanldeNewRoomList(List<RoomSimpleInfo> rooms) {
        pb.setVisibility(View.GONE);
        RoomSimpleInfo roomSimpleInfo;
        RoomListItem item;
        for (int idx = 0; idx < rooms.size(); idx++) {
            roomSimpleInfo = rooms.get(idx);
            if (roomSimpleInfo != null) {
                if (roomSimpleInfo.getOnlineButtonType() == 2) {
                    if (!TextUtils.isEmpty(roomId) && !roomId.equals(roomSimpleInfo.getRoomId())) {
                        RoomDetail roomDetailTemp = new RoomDetail();
                        roomDetailTemp.setRoomId(roomSimpleInfo.getRoomId());
                        roomDetailTemp.setCityId(roomSimpleInfo.getCityId());
                        roomDetailTemp.setRoomInfoUrl(roomSimpleInfo.getUrl());
                        roomDetailTemp.setRoomName(roomSimpleInfo.getName());
                        roomDetailTemp.setRoomImageUrl(roomSimpleInfo.getImageUrl());
                        roomDetailTemp.setLeaseType(roomSimpleInfo.getLeasetype());
                        roomDetailTemp.setAddress(roomSimpleInfo.getShowAddress());
                        roomDetailTemp.setRoomType(roomSimpleInfo.getRoomtype());
                        roomDetailTemp.setDistrictName(roomSimpleInfo.getDistrictName());
                        roomDetailTemp.setDayPrice(roomSimpleInfo.getDayPrice());
                        roomDetailTemp.setRatingScoreDesc(roomSimpleInfo.getRatingScoreDesc());
                        roomDetailTemp.setRatingScore(roomSimpleInfo.getRatingScore());
                        roomDetailTemp.setCommentNum(roomSimpleInfo.getCommentNum());
                        roomDetailTemp.setSucOrders(roomSimpleInfo.getSucOrders());

                        item = new RoomListItem(roomDetailTemp);
                        // The item also keeps the day price as text, made by string concatenation
                        // of the room's value.
                        item.setDayPrice(roomSimpleInfo.getDayPrice() + "");
                        items.add(item);
                    }
                }
            }
        }
        // A new adapter is built over items on every load and set on the gallery, replacing the
        // previous one.
        adapter = new BottomRecommendRoomAdapter(context,items);
        myGallery.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 注册房间item view里面的点击事件
        adapter.setOnGetViewListener(new BottomRecommendRoomAdapter.OnGetViewListener() {

            @Override
            public void onUpdateView(View view, Object item) {
                ChatBottomRoomItemView roomItemView = (ChatBottomRoomItemView)view;
                roomItemView.setRecommendListener(new ChatBottomRoomItemView.OnRecommendListener() {
                    @Override
                    public void onRecommendRoom(RoomDetail room) {
                        if (listener != null) {
                            listener.onSendRecommendRoom(room);
                        }
                    }
                });
            }
        });

        /**
         * 设置页数
         */
        setPage();
    }



    /**
     * With rooms, total is the room count and current is 1, e.g. 3 rooms give total 3 and current
     * 1; with none, both labels show 0.
     */
    private void setPage() {
        String strCurPage = String.format(
                context.getString(R.string.session_recommend_current_page),
                "0");
        if(items != null && items.size() > 0){
            String strTotalPage = String.format(
                    context.getString(R.string.session_recommend_total_page),
                    String.valueOf(items.size()));
            strCurPage = String.format(
                    context.getString(R.string.session_recommend_current_page),
                    "1");
            tv_total_page.setText(strTotalPage);
            tv_current_page.setText(strCurPage);
        }else {
            String strTotalPage = String.format(
                    context.getString(R.string.session_recommend_total_page),
                    "0");
            tv_total_page.setText(strTotalPage);
            tv_current_page.setText(strCurPage);
        }
    }

    /**
     * Returns false after closing every bottom panel and clearing the button selection, and true
     * when none of the four panels was visible, so a single back press closes all open panels at
     * once.
     */
    public boolean onBackPressed() {
        if(layout_quick_reply.getVisibility() == View.VISIBLE ||
                layout_recommend_room_resource.getVisibility() == View.VISIBLE ||
                emojicon_menu_container.getVisibility() == View.VISIBLE ||
                ll_im_recoder.getVisibility() == View.VISIBLE){
            layout_quick_reply.setVisibility(View.GONE);
            layout_recommend_room_resource.setVisibility(View.GONE);
            emojicon_menu_container.setVisibility(View.GONE);
            ll_im_recoder.setVisibility(View.GONE);
            clearAllMenuSelected();
            return false;
        }else {
            return true;
        }
    }

    /**
     * Connects the emoji menu to the text box: a normal emoji with text is inserted at the cursor
     * as its styled text, and the delete icon sends a delete key event to the box so it removes
     * text the way a backspace would. Big expressions are ignored, and delete does nothing on an
     * empty box.
     */
    protected void processChatMenu() {
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (emojicon.getEmojiText() != null) {
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index,
                                EaseSmileUtils.getSmiledText(context, emojicon.getEmojiText()));
                    }
                }

            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(editText.getText())) {
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    editText.dispatchKeyEvent(event);
                }
            }
        });
    }


    /**
     * Reads replies from the quickReply preferences under keys reply0 to reply5, skipping empty
     * values, so gaps close up: only reply0 and reply2 set gives a two-item list. Each call makes
     * a new list and a new adapter for the list view.
     */
    public void loadQuickReplyList() {
        quickReplyList = new ArrayList<String>();
        /** 加载用户设置的自定义快捷回复 **/
        SharedPreferences sp  = context.getSharedPreferences("quickReply", Context.MODE_PRIVATE);
        String reply0 = sp.getString("reply0", "");
        if(!TextUtils.isEmpty(reply0)){
            quickReplyList.add(reply0);
        }
        String reply1 = sp.getString("reply1", "");
        if(!TextUtils.isEmpty(reply1)){
            quickReplyList.add(reply1);
        }
        String reply2 = sp.getString("reply2", "");
        if(!TextUtils.isEmpty(reply2)){
            quickReplyList.add(reply2);
        }
        String reply3 = sp.getString("reply3", "");
        if(!TextUtils.isEmpty(reply3)){
            quickReplyList.add(reply3);
        }
        String reply4 = sp.getString("reply4", "");
        if(!TextUtils.isEmpty(reply4)){
            quickReplyList.add(reply4);
        }
        String reply5 = sp.getString("reply5", "");
        if(!TextUtils.isEmpty(reply5)){
            quickReplyList.add(reply5);
        }

        // At six replies the add-reply button is hidden; onClick and the add dialog use the same
        // limit.
        if(quickReplyList != null && quickReplyList.size() == 6){
            tv_user_defined_reply.setVisibility(View.GONE);
        }

        adapter2 = new BottomQuickReplyListAdapter(context,quickReplyList);
        // After the adapter reports a delete, the add button comes back once quickReplyList holds
        // fewer than six entries.
        adapter2.setOnDeleteReplyListener(new BottomQuickReplyListAdapter.OnDeleteReplyListener() {
            @Override
            public void onDeleteReply() {
                if(quickReplyList != null && quickReplyList.size()<6){
                    tv_user_defined_reply.setVisibility(View.VISIBLE);
                }
            }
        });
        lv_quick_reply.setAdapter(adapter2);
        lv_quick_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(quickReplySend != null){
                    // quickReplySend is cleared only after a send to a non-null listener. Only the
                    // clicked reply is sent.
                    quickReplySend.add(quickReplyList.get(position));
                }

                // The clicked reply is sent as saved, spaces included.
                String quickText = quickReplyList.get(position);
                // The keyboard is hidden and the reply sent only when a listener is set; an empty
                // reply is not sent.
                if (!TextUtils.isEmpty(quickText) && listener != null) {
                    InputMethodUtils.hideInputMethod(lv_quick_reply,context);
                    if(quickReplySend != null){
                        quickReplySend.clear();
                    }
                    listener.onSendMessage(quickText);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Same steps as the text box touch listener: clear selection, allow focus, show the
        // keyboard and hide all panels.
        if (v == editText) {
            Log.i("0516", "editTextclick000..");
            clearAllMenuSelected();
            isRequestFoucse(true);
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
            layout_quick_reply.setVisibility(View.GONE);
            layout_recommend_room_resource.setVisibility(View.GONE);
            emojicon_menu_container.setVisibility(View.GONE);
            ll_im_recoder.setVisibility(View.GONE);
            Log.i("0516", "editTextclick..");

        } else if (v == btn_send) {

            // Disabled means the text was empty at the last change, so nothing is sent.
            if (!btn_send.isEnabled()) {
                return;
            }

            if (listener != null) {
                // The text is read before clearing; clearing runs the watcher, which disables the
                // button again until new text is typed.
                String content = editText.getText().toString();
                editText.setText("");
                listener.onSendMessage(content);
            }
        } else if (v == tv_user_defined_reply) {
            // Opens the add dialog only below six replies, otherwise shows the limit message.
            if (quickReplyList != null && quickReplyList.size() < 6) {
                addUserDefineReply();
            } else {
                ToastUtils.showToast(context, "最多只能有6条常见回复哦");
            }
        }

    }

    /**
     * Sets whether the text box can take focus, then asks for focus; with false the request cannot
     * succeed, so the box stays unfocused until a touch or click passes true again.
     */
    public void isRequestFoucse(boolean isRequestFocuse) {
        if(editText != null){
            editText.setFocusable(isRequestFocuse);
            editText.setFocusableInTouchMode(isRequestFocuse);
            editText.requestFocus();
        }
    }


    /**
     * Rebuilds the menu button row from the current entries plus optional ones appended in a fixed
     * order: tenant orders, then recommended rooms when recRoomSwitch is set, voice call when
     * callSwitchType is not 0, and voice recording when voiceSwitch is set. Room loading starts
     * after the row is built when recommended rooms are on.
     */
    public void setSwitch(boolean voiceSwitch, boolean recRoomSwitch, int callSwitchType, boolean imOrderListSwitch) {
        // Null only if init(boolean) has not run yet; the same three defaults as fillDefaultMenu
        // are then made here.
        if (inputMenus == null) {
            inputMenus = new ArrayList<InputMenuBean>();
            inputMenus.add(new InputMenuBean(R.drawable.im_emoji_menu_seletor,
                    InputMenuBean.InputMenuType.emoji));
            inputMenus.add(new InputMenuBean(R.drawable.im_quick_reply_menu_seletor,
                    InputMenuBean.InputMenuType.quickReply));
            inputMenus.add(new InputMenuBean(R.drawable.im_fangtai_menu_seletor,
                    InputMenuBean.InputMenuType.roomRent));


        }

        // Entries are appended to the list present at the time of each call, after the entries
        // already in it.
        inputMenus.add(new InputMenuBean(R.drawable.im_order_menu_seletor,
                InputMenuBean.InputMenuType.tenantOrder));

        if (recRoomSwitch) {
            inputMenus.add(new InputMenuBean(R.drawable.im_rec_room_menu_seletor,
                    InputMenuBean.InputMenuType.recommendRoom));
        }
        if (callSwitchType != 0) {
            inputMenus.add(new InputMenuBean(R.drawable.im_call_menu_seletor,
                    InputMenuBean.InputMenuType.call));
        }


        if (voiceSwitch) {
            inputMenus.add(new InputMenuBean(R.drawable.im_voice_menu_seletor,
                    InputMenuBean.InputMenuType.voice));
        }

        ll_label_gallery.removeAllViews();
        for (int i = 0; i < inputMenus.size(); i++) {
            InputMenuBean inputMenuBean = inputMenus.get(i);
            if (inputMenuBean != null) {
                //从list_item转换过来
                View view = layoutInflater.inflate(R.layout.ease_widget_landlord_chat_intput_menu_item, ll_label_gallery, false);
                ImageView iv_menu_item = (ImageView) view.findViewById(R.id.iv_menu_item);

                iv_menu_item.setBackgroundDrawable(context.getResources().getDrawable(inputMenuBean.getIconDrawable()));

                if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.tenantOrder) {
                    ImageView iv_menu_item_reddot = (ImageView)view.findViewById(R.id.iv_menu_item_reddot);
                    // 唤出红点来
                    boolean isReddotShow = MayiApplication.getSharedPreferences().getBoolean("landlord_im_order_reddot",true);
                    if (isReddotShow) {
                        iv_menu_item_reddot.setVisibility(View.VISIBLE);
                    } else {
                        iv_menu_item_reddot.setVisibility(View.GONE);
                    }
                }




                // A view just inflated has not been laid out, so its height here is 0 and the 38
                // dp fallback sets the row height; the width is one sixth of the screen.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = screenWidth / 6;
                params.height = view.getHeight();
                if (params.height == 0) {
                    params.height = PxUtils.dip2px(context, 38);
                }
                view.setLayoutParams(params);
                // The tag lets the shared InputMenuClickListener know which entry was tapped.
                view.setTag(inputMenuBean);
                view.setOnClickListener(inputMenuClickListener);
                ll_label_gallery.addView(view);
            }
        }
        // Rooms are fetched only when the recommend entry exists, so its panel has data to show
        // once opened.
        if (recRoomSwitch) {
            loadRoomList();
        }
    }


    /**
     * Replaces inputMenus with the emoji, quick reply and room calendar entries and rebuilds the
     * row from them, removing any buttons already in it.
     */
    private void fillDefaultMenu() {
        inputMenus = new ArrayList<InputMenuBean>();
        inputMenus.add(new InputMenuBean(R.drawable.im_emoji_menu_seletor,
                InputMenuBean.InputMenuType.emoji));
        inputMenus.add(new InputMenuBean(R.drawable.im_quick_reply_menu_seletor,
                InputMenuBean.InputMenuType.quickReply));
        inputMenus.add(new InputMenuBean(R.drawable.im_fangtai_menu_seletor,
                InputMenuBean.InputMenuType.roomRent));

        ll_label_gallery.removeAllViews();
        for (int i = 0; i < inputMenus.size(); i++) {
            InputMenuBean inputMenuBean = inputMenus.get(i);
            if (inputMenuBean != null) {
                //从list_item转换过来
                View view = layoutInflater.inflate(R.layout.ease_widget_landlord_chat_intput_menu_item, ll_label_gallery, false);
                ImageView iv_menu_item = (ImageView) view.findViewById(R.id.iv_menu_item);
                iv_menu_item.setBackgroundDrawable(context.getResources().getDrawable(inputMenuBean.getIconDrawable()));
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = screenWidth / 6;
                // Measured height is 0 before the first measure pass, giving the 40 dp fallback;
                // setSwitch uses 38 dp for the same case.
                params.height = view.getMeasuredHeight();
                if (params.height == 0) {
                    params.height = PxUtils.dip2px(context, 40);
                }
                int aa = view.getHeight();
                Log.i("0509", "width:" + params.width + " height:" + params.height + "::" + aa);
                view.setLayoutParams(params);
                view.setTag(inputMenuBean);
                view.setOnClickListener(inputMenuClickListener);
                ll_label_gallery.addView(view);
            }
        }
    }


    /**
     * The emoji, quick reply, voice and recommend-room buttons each toggle their own panel: if
     * that panel is showing, all panels close and the button is deselected; otherwise only that
     * panel is shown and the button is selected. The calendar, call and order buttons close all
     * panels and act once, with quick repeat taps dropped.
     */
    public class InputMenuClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Selection is cleared first, even when the tap is then ignored during recording, so
            // at most the tapped button ends up selected.
            clearAllMenuSelected();
            // While the voice button is held, menu taps do nothing beyond clearing the selection.
            if (isRecord) {
                return;
            }
            InputMenuBean inputMenuBean = (InputMenuBean) view.getTag();
            if (inputMenuBean != null) {
                if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.emoji) {
                    InputMethodUtils.hideInputMethod(view,context);
                    if (emojicon_menu_container.getVisibility() == View.VISIBLE) {
                        view.setSelected(false);
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.GONE);
                    } else {
                        view.setSelected(true);
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.VISIBLE);
                    }
                    Log.i("0509", "emojicon_menu_container:" + emojicon_menu_container.getHeight());
                } else if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.quickReply) {
                    InputMethodUtils.hideInputMethod(view,context);
                    if (layout_quick_reply.getVisibility() == View.VISIBLE) {
                        view.setSelected(false);
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);

                    } else {
                        view.setSelected(true);
                        layout_quick_reply.setVisibility(View.VISIBLE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);
                    }
                } else if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.roomRent) {  // 房租日历
                    if (SAppUtils.isFastDoubleClick()) {    // 处理双击事件
                        return;
                    }
                    // The calendar gets the chat's roomId and from=im; roomId is null if setRoomId
                    // was never called.
                    Intent intent = new Intent(context, RoomCalenderActivity.class);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("from","im");
                    context.startActivity(intent);
                    layout_quick_reply.setVisibility(View.GONE);
                    layout_recommend_room_resource.setVisibility(View.GONE);
                    emojicon_menu_container.setVisibility(View.GONE);
                    ll_im_recoder.setVisibility(View.GONE);
                    // Panels are hidden after the calendar is started, so they are closed on
                    // return to this screen.
                    PageStatisticsUtils.onPageEvent(context,"LL-0921-1");
                } else if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.voice) { //语音录制
                    InputMethodUtils.hideInputMethod(view,context);
                    if (ll_im_recoder.getVisibility() == View.VISIBLE) {
                        view.setSelected(false);
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);
                    } else {
                        view.setSelected(true);
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.VISIBLE);
                    }

                } else if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.recommendRoom){
                    InputMethodUtils.hideInputMethod(view,context);
                    // Turns off focusability so the text box cannot take focus while the room
                    // panel is in use; touching or clicking the box turns it back on.
                    isRequestFoucse(false);
                    if (layout_recommend_room_resource.getVisibility() == View.VISIBLE) {
                        view.setSelected(false);
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);
                    } else {
                        view.setSelected(true);
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.VISIBLE);
                        emojicon_menu_container.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);
                    }
                } else if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.call) { // 语音通话
                    if (SAppUtils.isFastDoubleClick()) {    // 处理双击事件
                        return;
                    }
                    layout_quick_reply.setVisibility(View.GONE);
                    layout_recommend_room_resource.setVisibility(View.GONE);
                    emojicon_menu_container.setVisibility(View.GONE);
                    ll_im_recoder.setVisibility(View.GONE);
                    // The panels close even without a listener; only the host starts the call.
                    if (listener != null) {
                        listener.onHXVoiceCall();
                    }
                } else if (inputMenuBean.getMenuType() == InputMenuBean.InputMenuType.tenantOrder){ // 房客订单
                    if (SAppUtils.isFastDoubleClick()) {    // 处理双击事件
                        return;
                    }
                    // Without a chat user id the tap does nothing, and the red dot stays as it
                    // was.
                    if (toChatUserId != 0) {
                        layout_quick_reply.setVisibility(View.GONE);
                        layout_recommend_room_resource.setVisibility(View.GONE);
                        emojicon_menu_container.setVisibility(View.GONE);
                        ll_im_recoder.setVisibility(View.GONE);
                        Intent orderIntent = new Intent(context,IMOrderListActivity.class);
                        orderIntent.putExtra("userId",toChatUserId);
                        context.startActivity(orderIntent);
                        // 将标识符改为false
                        MayiApplication.getSharedPreferences().edit().putBoolean("landlord_im_order_reddot",false).commit();
                        // Hides the dot on the tapped button now; the cleared preference keeps it
                        // hidden the next time setSwitch builds the row.
                        ImageView iv_menu_item_reddot = (ImageView)view.findViewById(R.id.iv_menu_item_reddot);
                        iv_menu_item_reddot.setVisibility(View.GONE);
                    }
                }
                Log.i("0509", "menuType:" + inputMenuBean.getMenuType().name().toString());
            }
        }

    }


    /**
     * Deselects every button in the menu row, whatever its type.
     */
    private void clearAllMenuSelected() {
        if (ll_label_gallery != null) {
            for (int i = 0; i < ll_label_gallery.getChildCount(); i++) {
                ll_label_gallery.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Prepares a 2-second animation that moves 80 px upward; when it starts, it shows the quick
     * reply panel, hides the room and emoji panels and hides the keyboard if it was open when this
     * method ran.
     */
    private void showQuickReply() {
        new HashMap<>().put("quick reply", "快捷回复");


        // Read before focus is dropped below; the listener uses this saved value when the
        // animation starts.
        boolean isOpen = InputMethodUtils.isOpenInputMethod(context);// 判断软键盘是否打开

        isRequestFoucse(false);
        TranslateAnimation anim2 = new TranslateAnimation(
                0,
                0,
                0,
                -80);
        anim2.setDuration(2000);
        anim2.setFillBefore(true);

        anim2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                layout_quick_reply.setVisibility(View.VISIBLE);
                layout_recommend_room_resource.setVisibility(View.GONE);
                emojicon_menu_container.setVisibility(View.GONE);
                if (isOpen) {
                    InputMethodUtils.hideInputMethod(layout_quick_reply, context);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

    }

    /**
     * Shows a dialog for one reply of at most 40 characters. Confirming empty text shows a prompt
     * and leaves the dialog open; a duplicate shows a message and closes it; a new reply is
     * appended, the list view redrawn, the whole list saved back to preferences and the keyboard
     * hidden.
     */
    private void addUserDefineReply() {
        UserDefineQuickReplyAlertDialog.Builder customBuilder = new UserDefineQuickReplyAlertDialog.Builder(context);
        customBuilder.setTitle("自定义回复");
        customBuilder.setHint("限40个汉字");
        customBuilder.setMaxLength(40);//最大长度
        customBuilder.setMessage("");
        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(((UserDefineQuickReplyAlertDialog) dialog).getMessage1())) {
                            ToastUtils.showShortToast(getContext(), "请输入快捷回复内容");
                        } else {
                            // contains compares whole strings, so text differing only by a space
                            // counts as a new reply.
                            if (quickReplyList != null && !quickReplyList.contains(((UserDefineQuickReplyAlertDialog) dialog).getMessage1())) {
                                quickReplyList.add(((UserDefineQuickReplyAlertDialog) dialog).getMessage1());
                                // Reaching six, e.g. a sixth reply added to five, hides the add
                                // button until a reply is deleted.
                                if (quickReplyList != null && quickReplyList.size() >= 6) {
                                    tv_user_defined_reply.setVisibility(View.GONE);
                                }
                                if (adapter2 != null) {
                                    adapter2.notifyDataSetChanged();
                                }

                                /** 把末尾添加的自定义内容存到sharePreference中去 **/
                                SharedPreferences sp = context.getSharedPreferences("quickReply", Context.MODE_PRIVATE);

                                // 先清空，然后再重新添加
                                for (int i = 0; i < 7; i++) {
                                    // Keys reply0 to reply6 are blanked first, then reply0 onward
                                    // are rewritten in list order, so no stale values are left
                                    // behind; e.g. three replies end up in reply0 to reply2 with
                                    // reply3 to reply6 empty, which loadQuickReplyList reads back
                                    // as the same three.
                                    sp.edit().putString("reply" + i, "").commit();
                                }

                                for (int i = 0; i < quickReplyList.size(); i++) {
                                    sp.edit().putString("reply" + i, quickReplyList.get(i)).commit();
                                }
                                //自定义回复增加的时候,收键盘
                                InputMethodUtils.hideInputMethod(((UserDefineQuickReplyAlertDialog) dialog).getCurrentFocus(), context);
                            } else {
                                Toast.makeText(context, "不能添加重复回复内容", Toast.LENGTH_LONG).show();
                            }
                            // Runs for both the added and the duplicate case, but not for empty
                            // input.
                            dialog.dismiss();
                        }


                    }
                });

        customBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //取消的时候,收键盘
                        InputMethodUtils.hideInputMethod(((UserDefineQuickReplyAlertDialog) dialog).getCurrentFocus(), context);
                        dialog.dismiss();

                    }

                });

        UserDefineQuickReplyAlertDialog quickReplydialog = customBuilder.create();
        quickReplydialog.show();
    }


    /**
     * True from finger down until finger up or cancel on the voice button; InputMenuClickListener
     * reads it to ignore menu taps meanwhile.
     */
    private boolean isRecord;

    /**
     * Acts on only two of the callbacks: finish stores the model on the application and hands its
     * rooms to hanldeNewRoomList, and failure hides the progress bar; the others leave everything
     * as it is.
     */
    private class ModelListenerImpl implements ModelListener<RoomSimpleInfo> {

        @Override
        public void onModelDidStartLoad(Model model) {
        }

        @Override
        public void onModelDidFinishLoad(Model onLineModel) {
            MayiApplication.getInstance().setOnLineModel(onLineModel);
            // The cast expects a RoomListModel, which is the only model type this class registers
            // the listener on.
            RoomListModel model = (RoomListModel) onLineModel;
            List<RoomSimpleInfo> rooms = model.getRooms();
            hanldeNewRoomList(rooms);
        }

        @Override
        public void onModelDidFailedLoad(Model model, Exception error) {
            pb.setVisibility(View.GONE);
        }

        @Override
        public void onModelDidCancelLoad(Model model) {
        }

        @Override
        public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects) {
        }

        @Override
        public void onModelDidUpdateObject(Model model, RoomSimpleInfo object, int index) {
        }

        @Override
        public void onModelDidInsertObject(Model model, RoomSimpleInfo object, int index) {
        }

        @Override
        public void onModelDidDeleteObject(Model model, RoomSimpleInfo object, int index) {
        }

        @Override
        public void onModelDidAppendObjects(Model model, RoomSimpleInfo[] objects) {

        }

    }

}
