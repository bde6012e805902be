/*
 * Lets a landlord edit one room's pricing: the daily price, week and month discounts, a weekend
 * price with its day pattern, joining the daily special offer, and time-period discounts. onCreate
 * takes the room from RoomListFragment.roomListModel by the "room_index" extra and fills the
 * fields from it. Clicks and focus changes set isChange, and small bottom popups pick the weekend
 * type or a discount. Time-period entries are edited in AddTimeDiscountActivity and come back
 * through onActivityResult. Saving validates the prices, sends one modify request, and on success
 * writes the values back into the shared room object before returning or moving to the detail
 * page.
 */
package com.raltalia.landlord.pages.room.price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.AppUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.beans.TimeDiscountListResponse;
import com.raltalia.landlord.pages.room.detail.RoomDetailActivity;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.timediscount.TimeDiscountEntity;
import com.raltalia.landlord.widget.wheelview.DiscountPickerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomPriceActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    private Button btnLeft;                     // 左上角的返回按钮
    private TextView tvBtnRight;                // 右上角保存键
    private TextView tvTitle;                       // 标题
    private ImageView ivBlacken;                // 弹出popwindow时变暗效果
    private EditText etDayPrice;                // 日价
    private TextView tvWeekPrice;               // 一周折扣显示
    private TextView tvMonthPrice;              // 一个月折扣显示
    private TextView tvWeekendTitle;            // 周末价标题
    private View weekendSpinner;                // 周末特殊价格所在View
    private TextView weekendTextView;           // 周末类型spinner
    private TextView weekendTextViewArrow;      // 周末类型spinnerArrow
    private EditText etWeekendPrice;            // 周末价格
    private View layoutDayPrice;                // 日价所在View
    private View layoutWeekPrice;               // 一周折扣所在View
    private View layoutMonthPrice;              // 一个月折扣价格所在View
    private View layoutSpecialDiscount;         // 房间参与今日特价所在View
    private LinearLayout layoutSetPrice;        // 周末价格所在LinearLayout
    private ImageView cbSpecialDiscount;             // 房间参与今日特价多选框
    private LinearLayout layoutTimeDiscount;            // 时段特价添加View
    private TextView tvAdd;                     // 添加时段折扣按钮
    private ImageView imgAskDiscountSetting;    // 折扣设置问号
    private ImageView imgAskTimeDiscountSetting; // 时段特价设置问号

    private TextView btnDiscountCancel;         // 弹出discountPupopWindow的“取消”按钮
    private TextView btnDiscountSure;           // 弹出discountPupopWindow的“确定”按钮
    private DiscountPickerView discountPickerView;
    private TextView tvWeekend56;               // 选择周末类型“周五、周六特殊价格”所在View
    private TextView tvWeekend67;               // 选择周末类型“周六、周日特殊价格”所在View
    private TextView tvWeekend567;              // 选择周末类型“周五、周六、周日特殊价格”所在View
    private TextView tvWeekendClear;            // 选择周末类型“清空周末特殊价格”所在View
    private TextView tvWeekendCancel;           // 选择周末类型“取消”所在View
    private TextView tvCurrrentDiscount;        // 显示折扣选择框

    /**
     * This is the same object held in the room list, not a copy, so the writes in
     * updateLocalRoomInfo show up wherever that list entry is used.
     */
    private RoomSimpleInfo roomInfo;            // 该房源的简单信息，价格，折扣，时段特价等
    private long dayPrice;                      // 日价
    /**
     * Any value other than 1, 2 or 3 counts as "not set" throughout this class, in the click
     * checks, in submit and in updateLocalRoomInfo.
     */
    private int weekendPriceType;               // 周末类型：0-代表不设置，1-567,2-56,3-67

    private long weekendPrice;                  // 周末特殊价格
    /**
     * The value is in tenths of the full price: 9.0 means seven nights cost 90% of seven times the
     * daily price. 0 means no discount and is saved as -1.
     */
    private double weekDiscount;                // 一周折扣
    private double monthDiscount;               // 一个月折扣
    private PopupWindow weekendWindow;          // 弹出周末类型Popupwindow
    private PopupWindow discountWindow;         // 弹出折扣框Popupwindow
    private ProgressUtils pu;

    private boolean isSpecialDiscount;          // 特价是否参与
    private List<View> timeDiscountViews = new ArrayList<View>();


    /**
     * Kept in the same order as the child views of layoutTimeDiscount, so a child's index can be
     * used directly as a list index when an entry is edited or deleted.
     */
    private List<TimeDiscountEntity> addEntitys = new ArrayList<TimeDiscountEntity>();              // 要添加的时段特价项：多个

    // --->>返回上页面传递过来的是否修改价格状态，如果进入本页面没有进入日历页面修改日历则为false
    private boolean isModifyPrice;

    /**
     * WEEK and MONTH are the values of currentDiscount. They tell showDiscountPopup which text to
     * preload and tell the confirm button which discount to overwrite.
     */
    private final int WEEK = 1;
    private final int MONTH = 2;
    /**
     * Stays -1 until a week or month row is tapped. At -1 the picker is not preloaded and
     * confirming writes nothing.
     */
    private int currentDiscount = -1;                                 // 当前点击模块

    /**
     * Built in submit just before the request is sent, and read back in updateLocalRoomInfo once
     * the server accepts it. It is null when there are no time discounts.
     */
    private String timeDiscountParams = null;
    /**
     * Decides whether leaving the page asks to save first. onFocusChange resets it to false when a
     * price field loses focus, which is why several callers set it again after moving focus.
     */
    private boolean isChange = false;                               //改变时弹框

    public static final int ACTIVITY_REQUEST_CODE_ROOM_PRICE = 1;
    public static final int ACTIVITY_REQUEST_CODE_ADD_TIME_DISCOUNT = 2;
    public static final int BACK_ROOM_DETAIL = 10;   // 回到房源详情页面

    private InputMethodManager inputMethodManager;
    /**
     * -1 means the extra was missing. In that case onCreate binds no views and loads no data.
     */
    private int roomIndex;                          //房源索引
    /**
     * Not used on this page. It is only handed on to RoomDetailActivity.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.new_room_price_page_zs);
        roomIndex = getIntent().getIntExtra("room_index", -1);
        if (roomIndex != -1) {
            type = getIntent().getIntExtra("type", 0);
            // The room must already be present in the list model at this index. This call does no
            // bounds check.
            roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
            // The order matters. initTimeDiscount and initValues need roomInfo and the bound
            // views, and initSpecialDiscount reads the isSpecialDiscount value that initValues
            // sets.
            initTitleView();
            initViews();
            initTimeDiscount();
            initValues();
            initSpecialDiscount();

            // Paired with popStack in onDestroy, so the application's stack holds this page for as
            // long as it lives.
            MayiApplication.pushStack(RoomPriceActivity.this);
        }


    }

    /**
     * description: 初始化主titleView
     */
    public void initTitleView() {
        
        btnLeft = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        tvBtnRight = (TextView) findViewById(R.id.tvButnRight);
        tvTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvTitle.setText("价格折扣");

        btnLeft.setVisibility(View.VISIBLE);
        tvBtnRight.setVisibility(View.VISIBLE);
        tvBtnRight.setTextColor(getResources().getColor(R.color.common_map_text));
        tvBtnRight.setText("保存");

        // The top-left button and the system back key both go through checkAnythingChange, so
        // either one asks before unsaved edits are dropped.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnythingChange(BACK_ROOM_DETAIL);
            }
        });
        tvBtnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves with flag true. On success the page finishes and returns its result
                // instead of opening the detail page.
                submit(true);
            }
        });

    }

    @Override
    public void onBackPressed() {
        checkAnythingChange(BACK_ROOM_DETAIL);
    }

    /**
     * description: 初始化各个控件和监听器
     */
    private void initViews() {
        etDayPrice = (EditText) findViewById(R.id.tv_day_price);
        tvWeekPrice = (TextView) findViewById(R.id.tv_week_price);
        tvMonthPrice = (TextView) findViewById(R.id.tv_month_price);
        imgAskDiscountSetting = (ImageView) findViewById(R.id.ask_discount_setting);
        imgAskTimeDiscountSetting = (ImageView)findViewById(R.id.ask_time_discount_setting);
        imgAskDiscountSetting.setOnClickListener(this);
        imgAskTimeDiscountSetting.setOnClickListener(this);
        etWeekendPrice = (EditText) findViewById(R.id.tv_weekend_price);
        tvWeekendTitle = (TextView) findViewById(R.id.tv_weekend_title);
        weekendSpinner = findViewById(R.id.weekendSpinner);
        weekendTextView = (TextView) findViewById(R.id.weekendTextView);
        weekendTextViewArrow = (TextView) findViewById(R.id.weekendTextView_arrow);
        weekendTextView.setOnClickListener(this);
        weekendTextViewArrow.setOnClickListener(this);
        layoutSetPrice = (LinearLayout) findViewById(R.id.layout_set_price);
        layoutDayPrice = findViewById(R.id.layout_day_price);
        layoutWeekPrice = findViewById(R.id.layout_week_price);
        layoutMonthPrice = findViewById(R.id.layout_month_price);
        layoutSpecialDiscount = findViewById(R.id.layout_specialDiscount);
        cbSpecialDiscount = (ImageView) findViewById(R.id.specialDiscount);
        ivBlacken = (ImageView) findViewById(R.id.iv_blacken);
        layoutDayPrice.setOnClickListener(this);
        layoutWeekPrice.setOnClickListener(this);
        layoutMonthPrice.setOnClickListener(this);
        layoutSpecialDiscount.setOnClickListener(this);
        etWeekendPrice.setOnClickListener(this);
        tvWeekendTitle.setOnClickListener(this);
        etDayPrice.setOnClickListener(this);
        tvWeekPrice.setOnClickListener(this);
        tvMonthPrice.setOnClickListener(this);
        cbSpecialDiscount.setOnClickListener(this);
        // Both fields request focus in turn. The daily price asks last, so it is the one focused
        // when the page opens.
        etWeekendPrice.setFocusable(true);
        etWeekendPrice.setFocusableInTouchMode(true);
        etWeekendPrice.requestFocus();

        etDayPrice.setFocusable(true);
        etDayPrice.setFocusableInTouchMode(true);
        etDayPrice.requestFocus();

        // The focus listeners are attached only after the requestFocus calls above, so those first
        // focus moves do not run onFocusChange or mark the page changed.
        etDayPrice.setOnFocusChangeListener(this);
        etWeekendPrice.setOnFocusChangeListener(this);
        pu = new ProgressUtils(getApplicationContext());
    }

    /**
     * description: 初始化显示上次保存的值
     */

    private void initValues() {
        // Copies the saved values into the editable fields. Until the user saves, these fields are
        // the working copy that submit sends.
        dayPrice = roomInfo.getDayPrice();
        weekendPriceType = roomInfo.getWeekendPriceType();
        weekendPrice = roomInfo.getWeekendPrice();

        etDayPrice.setText(String.valueOf(dayPrice));
        // Besides returning the label text, getWeekDiscount and getMonthDiscount also set
        // weekDiscount and monthDiscount as a side effect.
        tvWeekPrice.setText(getWeekDiscount());
        tvMonthPrice.setText(getMonthDiscount());
        if (weekendPriceType == 2) {
            weekendTextView.setText(R.string.weekend_56);
           // A stored weekend price of 0 is shown as an empty box rather than "0". Saving an empty
           // box is then refused by checkWeekendPriceToast.
           etWeekendPrice.setText(String.valueOf(weekendPrice == 0 ? "" : weekendPrice));
            layoutSetPrice.setVisibility(View.VISIBLE);

        } else if (weekendPriceType == 3) {
            weekendTextView.setText(R.string.weekend_67);
            etWeekendPrice.setText(String.valueOf(weekendPrice == 0 ? "" : weekendPrice));
            layoutSetPrice.setVisibility(View.VISIBLE);

        } else if (weekendPriceType == 1) {
            weekendTextView.setText(R.string.weekend_567);
            etWeekendPrice.setText(String.valueOf(weekendPrice == 0 ? "" : weekendPrice));
            layoutSetPrice.setVisibility(View.VISIBLE);

        } else {
            // Any unknown type shows "不设置". Submit checks this exact text to skip weekend price
            // validation.
            weekendTextView.setText("不设置");
            layoutSetPrice.setVisibility(View.GONE);
        }

        // Moves each cursor to the end of the preloaded number, so typing adds digits after it.
        etDayPrice.setSelection(etDayPrice.getText().toString().length());
        etWeekendPrice.setSelection(etWeekendPrice.getText().toString().length());
        isSpecialDiscount = roomInfo.isSpecialDiscount();

    }

    /**
     * 点击时段特价复选框
     */
    private void setClickSpecialDiscount() {
        // Flips the flag and its checkbox image together. The new value is only sent when the page
        // is saved.
        Toast.makeText(this, "该修改对日常折扣和时段折扣均有效", Toast.LENGTH_SHORT).show();
        if (isSpecialDiscount) {
            isSpecialDiscount = false;
            cbSpecialDiscount.setBackgroundResource(R.drawable.bg_check_close);
        } else {
            isSpecialDiscount = true;
            cbSpecialDiscount.setBackgroundResource(R.drawable.bg_check_open);
        }
    }
    /**
     * 初始化时段特值复选框
     */
    private void initSpecialDiscount () {
        if (isSpecialDiscount) {
            cbSpecialDiscount.setBackgroundResource(R.drawable.bg_check_open);
        } else {
            cbSpecialDiscount.setBackgroundResource(R.drawable.bg_check_close);
        }
    }
    // 初始化时段特价数据
    private void initTimeDiscount() {
        layoutTimeDiscount = (LinearLayout) findViewById(R.id.layout_timediscount);
        tvAdd = (TextView) findViewById(R.id.btn_timediscount_add);
        tvAdd.setOnClickListener(this);
        // A null array leaves addEntitys empty and builds no rows. addTimeDiscountView is not
        // called in that case.
        if (roomInfo.getTimeDiscount() != null) {
            for (int x = 0; x < roomInfo.getTimeDiscount().length; x++) {
                TimeDiscountEntity entity = roomInfo.getTimeDiscount()[x];
                addEntitys.add(entity);
                System.out.println("time:" + entity.toString());
            }
            addTimeDiscountView(addEntitys);
        } else {
            System.out.println("time: null");
        }
    }

    // 将实体数据转化为View显示
    private void addTimeDiscountView(List<TimeDiscountEntity> listEntity) {
        int x;
        // Every call throws away all rows and rebuilds them from the list. This keeps the view
        // index and the list index equal after an add, an edit or a delete.
        layoutTimeDiscount.removeAllViews();
        for (x = 0; x < listEntity.size(); x++) {
            final TimeDiscountEntity entity = listEntity.get(x);
            final View view = LinearLayout.inflate(this, R.layout.layout_timediscount_item_view_zs, null);
            final RelativeLayout layoutParent = (RelativeLayout) view.findViewById(R.id.layout_timediscount_date);
            TextView tvTimeDiscountDate = (TextView) view.findViewById(R.id.tv_timediscount_date);
            tvTimeDiscountDate.setText(entity.getStartDate() + "至" + entity.getEndDate());
            layoutParent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RoomPriceActivity.this, AddTimeDiscountActivity.class);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("startDate", entity.getStartDate());
                    intent.putExtra("entDate", entity.getEndDate());
                    intent.putExtra("checkinDay", entity.getCheckinDay());
                    intent.putExtra("discount", entity.getDiscount());
                    // The index is read when the row is clicked, not when it is built, so it
                    // matches the row's current position after rebuilds.
                    intent.putExtra("index", layoutTimeDiscount.indexOfChild(view));
                    Bundle bundle = new Bundle();
                    // The whole current list goes along with the request, so the editor can see
                    // every existing entry and not only the one being edited.
                    bundle.putSerializable("addEntitys", (Serializable) addEntitys);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ADD_TIME_DISCOUNT);
                }
            });

            layoutTimeDiscount.addView(view);
        }

        // Once two or more rows are shown, the add button is hidden, so new entries can only come
        // in while fewer than two exist.
        if (layoutTimeDiscount.getChildCount() >= 2) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }

    }

    private String getWeekDiscount() {
        String discountContent = "无折扣";
        // Used only when no stored discount exists and the week price differs from seven daily
        // prices. A week price equal to seven daily prices counts as no discount.
        if (roomInfo.getWeekDiscount() == 0 && roomInfo.getDayPrice() != 0 && roomInfo.getWeekPrice() != 0 && roomInfo.getWeekPrice() != roomInfo.getDayPrice() * 7) {
            // Example: a daily price of 100 and a week price of 630 give 630 / 700 * 10 = 9.0,
            // stored as 9.0 and shown as "9.0折".
            double value = (double) roomInfo.getWeekPrice() / (roomInfo.getDayPrice() * 7) * 10;
            // Rounds to one decimal place. A week price of 633 gives 9.0428…, which is stored as
            // 9.0.
            weekDiscount = (double)Math.round(value*10)/10;
            discountContent = String.format("%.1f折", value);
        } else if (roomInfo.getWeekDiscount() > 0) {
            weekDiscount = roomInfo.getWeekDiscount();
            discountContent = String.format("%.1f折", weekDiscount);
        }

        return discountContent;
    }

    private String getMonthDiscount() {
        String discountContent = "无折扣";     
        // Works the same way as the week case, using 30 daily prices. With a daily price of 100
        // and a month price of 2400 it gives 2400 / 3000 * 10 = 8.0, shown as "8.0折".
        if (roomInfo.getMonthDiscount() == 0 && roomInfo.getDayPrice() != 0 && roomInfo.getMonthPrice() != 0 && roomInfo.getMonthPrice() != roomInfo.getDayPrice() * 30) {
            double value = (double) roomInfo.getMonthPrice() / (roomInfo.getDayPrice() * 30) * 10;
            monthDiscount = (double)Math.round(value*10)/10;
            discountContent = String.format("%.1f折", value);
        } else if (roomInfo.getMonthDiscount() > 0) {
            monthDiscount = roomInfo.getMonthDiscount();
            discountContent = String.format("%.1f折", monthDiscount);
        } 
        return discountContent;
    }

    /**
     * description: 弹出周末类型弹框，并为新的View添加点击事件监听
     */
    private void showWeekendSpinner() {
        final View popView = LayoutInflater.from(this).inflate(R.layout.layout_weekend_zs, null);

        tvWeekend56 = (TextView) popView.findViewById(R.id.tv_weekend_56);
        tvWeekend67 = (TextView) popView.findViewById(R.id.tv_weekend_67);
        tvWeekend567 = (TextView) popView.findViewById(R.id.tv_weekend_567);
        tvWeekendClear = (TextView) popView.findViewById(R.id.tv_weekend_clear);
        tvWeekendCancel = (TextView) popView.findViewById(R.id.tv_weekend_cancel);
        tvWeekend56.setOnClickListener(this);
        tvWeekend67.setOnClickListener(this);
        tvWeekend567.setOnClickListener(this);
        tvWeekendClear.setOnClickListener(this);
        tvWeekendCancel.setOnClickListener(this);
        ivBlacken.setVisibility(View.VISIBLE);
        // A background drawable is set together with outside-touchable and focusable, so a tap
        // outside or the back key closes the popup, and the dismiss listener then hides the dark
        // overlay.
        weekendWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        weekendWindow.setBackgroundDrawable(new BitmapDrawable());
        weekendWindow.setOutsideTouchable(true);
        weekendWindow.setFocusable(true);

        weekendWindow.setAnimationStyle(R.style.AnimBottom);
        weekendWindow.showAtLocation(weekendTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        weekendWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Any close, from a choice, a cancel or an outside tap, ends here so the overlay
                // is always hidden. The window is no longer showing by then, so cancelPopWindow
                // does not call dismiss again.
                cancelPopWindow();
            }
        });
        weekendWindow.showAsDropDown(popView);
    }

    /**
     * description: 显示点击“周折扣”、“月折扣”弹出的折扣框
     */
    private void showDiscountPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_discount_zs, null);
        discountPickerView = (DiscountPickerView) popView.findViewById(R.id.discountPickerView);
        tvCurrrentDiscount = (TextView) popView.findViewById(R.id.tv_current_discount);
        btnDiscountSure = (TextView) popView.findViewById(R.id.btn_discount_sure);
        btnDiscountCancel = (TextView) popView.findViewById(R.id.btn_discount_cancel);
        btnDiscountSure.setOnClickListener(this);
        btnDiscountCancel.setOnClickListener(this);
        // The picker starts from the label currently shown, for example "9.0折" or "无折扣". A
        // previous confirm in this session is therefore the starting point.
        if (currentDiscount == WEEK) {
            discountPickerView.showDiscountPicker(tvWeekPrice.getText().toString(), tvCurrrentDiscount);
        } else if (currentDiscount == MONTH) {
            discountPickerView.showDiscountPicker(tvMonthPrice.getText().toString(), tvCurrrentDiscount);
        }
        ivBlacken.setVisibility(View.VISIBLE);

        discountWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        discountWindow.setBackgroundDrawable(new BitmapDrawable());
        discountWindow.setOutsideTouchable(true);
        discountWindow.setFocusable(true);

        discountWindow.setAnimationStyle(R.style.AnimBottom);
        discountWindow.showAtLocation(layoutWeekPrice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        discountWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                cancelDiscountPopWindow();
            }
        });
        discountWindow.showAsDropDown(popView);
    }

    /**
     * description: 取消点击周末类型出来的Popupwindow
     */
    private void cancelPopWindow() {
        ivBlacken.setVisibility(View.GONE);
        // The check lets this method serve both as a button action and as the dismiss callback
        // without dismissing twice.
        if (weekendWindow != null && weekendWindow.isShowing()) {
            weekendWindow.dismiss();
        }
    }

    /**
     * description: 取消折扣框的Popupwindow
     */
    private void cancelDiscountPopWindow() {
        ivBlacken.setVisibility(View.GONE);
        if (discountWindow != null && discountWindow.isShowing()) {
            discountWindow.dismiss();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initTitleView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts this page's Umeng timing. onPause closes it with onPageEnd, so each resume is
        // matched by a pause.
        MobclickAgent.onPageStart("RoomPriceActivity");    // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RoomPriceActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        // Every branch below finds its sender by comparing the view reference. The popup buttons
        // only match while their popup fields point at the views most recently inflated.
        if (v == layoutDayPrice || v == etDayPrice) {
            isChange = true;
            etDayPrice.setSelection(etDayPrice.getText().toString().length());
            MobclickAgent.onEvent(this, "modify_dayprice");
        } else if (v == layoutWeekPrice || v == tvWeekPrice) {
            // hideKeyboard clears focus and can run onFocusChange, which resets isChange, so
            // isChange is set only after the keyboard is hidden.
            hideKeyboard(etDayPrice);
            hideKeyboard(etWeekendPrice);
            isChange = true;
            // A value above 9.9 comes from a week price at or above seven daily prices. For
            // example 800 against a daily price of 100 gives 11.4, and then no picker is offered.
            if(weekDiscount > 9.9) {
                Toast.makeText(RoomPriceActivity.this, "折扣无效", Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(this, "dailydiscount_7");
                currentDiscount = WEEK;
                showDiscountPopup();
            }
        } else if (v == layoutMonthPrice || v == tvMonthPrice) {

            hideKeyboard(etDayPrice);
            hideKeyboard(etWeekendPrice);

            isChange = true;
            if(monthDiscount > 9.9) {
                Toast.makeText(RoomPriceActivity.this, "折扣无效", Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(this, "dailydiscount_30");
                currentDiscount = MONTH;
                showDiscountPopup();
            }
        } else if (v == etWeekendPrice || v == tvWeekendTitle) {
            etWeekendPrice.setSelection(etWeekendPrice.getText().toString().length());
            hideKeyboard(etDayPrice);
            hideKeyboard(etWeekendPrice);
            isChange = true;
            // Typing a weekend price only makes sense once a type is chosen. The tap is still
            // counted as a change, but only a hint is shown.
            if (weekendPriceType != 1 && weekendPriceType != 2 && weekendPriceType != 3) {
                Toast.makeText(RoomPriceActivity.this, "请选择要设置的周末价类型", Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(this, "modify_weekprice");
            }

        } else if (v == weekendTextView || v == weekendTextViewArrow || v == weekendSpinner) {
            hideKeyboard(etDayPrice);
            hideKeyboard(etWeekendPrice);
            isChange = true;
            MobclickAgent.onEvent(this, "modify_weekdate");
            showWeekendSpinner();
       
        } else if (v == tvWeekend56) {
            MobclickAgent.onEvent(this, "modify_weekendprice1");
            weekendTextView.setText(tvWeekend56.getText());
            layoutSetPrice.setVisibility(View.VISIBLE);
            // These type codes match the labels: 2 is Friday–Saturday, 3 is Saturday–Sunday and 1
            // is Friday–Sunday, the same as in initValues.
            weekendPriceType = 2;
            cancelPopWindow();
            
        } else if (v == tvWeekend67) {
            MobclickAgent.onEvent(this, "modify_weekendprice2");
            weekendTextView.setText(tvWeekend67.getText());
            layoutSetPrice.setVisibility(View.VISIBLE);
            weekendPriceType = 3;
            cancelPopWindow();
         
        } else if (v == tvWeekend567) {
            MobclickAgent.onEvent(this, "modify_weekendprice3");
            weekendTextView.setText(tvWeekend567.getText());
            layoutSetPrice.setVisibility(View.VISIBLE);
            weekendPriceType = 1;
            cancelPopWindow();
            
        } else if (v == tvWeekendClear) {
            
            // Clearing sets the type to 0 and hides the price box. The old weekendPrice value
            // stays, but submit skips the weekend check because the label reads "不设置".
            weekendPriceType = 0;
            weekendTextView.setText("不设置");
            layoutSetPrice.setVisibility(View.GONE);
            cancelPopWindow();
            
        } else if (v == tvWeekendCancel) {

            cancelPopWindow();
        } else if (v == btnDiscountSure) {
            // Takes the picker's number for the request and its text for the label, so the field
            // and the label stay in step.
            if (currentDiscount == WEEK) {
                weekDiscount = discountPickerView.getSelectedDiscountDouble();
                tvWeekPrice.setText(discountPickerView.getSelectedDiscount());
            } else if (currentDiscount == MONTH) {
                monthDiscount = discountPickerView.getSelectedDiscountDouble();
                tvMonthPrice.setText(discountPickerView.getSelectedDiscount());
            }

            cancelDiscountPopWindow();
        } else if (v == btnDiscountCancel) {
            cancelDiscountPopWindow();
        } else if (v == tvAdd) {
            // No index is sent, so the editor returns index -1, which onActivityResult handles by
            // appending.
            isChange = true;
            Intent intent = new Intent(this, AddTimeDiscountActivity.class);
            intent.putExtra("isAdd", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("addEntitys", (Serializable) addEntitys);
            intent.putExtras(bundle);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ADD_TIME_DISCOUNT);
        }else if (v == layoutSpecialDiscount || v == cbSpecialDiscount ) {
            hideKeyboard(etDayPrice);
            hideKeyboard(etWeekendPrice);
            isChange = true;
            MobclickAgent.onEvent(this, "specialprice_discount");
            setClickSpecialDiscount();
        } else if (v == imgAskDiscountSetting || v == imgAskTimeDiscountSetting ) {
            IntentUtilsLandlord.showDiscountWebviewPageActivity(this);
        }

    }

    /**
     * Returns true only for 60 to 99999. Out-of-range input is clamped into the box and dayPrice
     * but returns false, so the user sees the corrected value and must press save again.
     */
    private boolean checkDayPriceToast(String mPrice) {
        if (!TextUtils.isEmpty(mPrice)) {
            // The text is parsed as a long. Text that is not a number would throw
            // NumberFormatException here, since nothing in this method catches it.
            Long tempPrice = Long.parseLong(mPrice);
            if (tempPrice >= 60 && tempPrice <= 99999) {
                etDayPrice.setText(String.valueOf(mPrice));
                etDayPrice.setSelection(etDayPrice.getText().toString().length());
                dayPrice = tempPrice;
                return true;
            } else if (tempPrice < 60) {
                dayPrice = 60;
                etDayPrice.setText(String.valueOf(dayPrice));
                etDayPrice.setSelection(etDayPrice.getText().toString().length());
                Toast.makeText(this, "日价不能小于60元", Toast.LENGTH_SHORT).show();
            } else if (tempPrice > 99999) {
                dayPrice = 99999;
                etDayPrice.setText(String.valueOf(dayPrice));
                etDayPrice.setSelection(etDayPrice.getText().toString().length());
                Toast.makeText(this, "日价不能大于99999元", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入60-99999范围内的日价", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Follows the same rules as the daily price, except that 0 and empty input both leave
     * weekendPrice at 0 and return false, so a weekend type cannot be saved without a price.
     */
    private boolean checkWeekendPriceToast(String mPrice) {
        if (!TextUtils.isEmpty(mPrice)) {
            Long tempPrice = Long.parseLong(mPrice);
            if (tempPrice == 0) {
                etWeekendPrice.setText(String.valueOf(mPrice));
                etWeekendPrice.setSelection(etWeekendPrice.getText().toString().length());
                weekendPrice = tempPrice;
                return false;
            } else if (tempPrice >= 60 && tempPrice <= 99999) {
                etWeekendPrice.setText(String.valueOf(mPrice));
                etWeekendPrice.setSelection(etWeekendPrice.getText().toString().length());
                weekendPrice = tempPrice;
                return true;
            } else if (tempPrice < 60) {
                weekendPrice = 60;
                etWeekendPrice.setText(String.valueOf(weekendPrice));
                etWeekendPrice.setSelection(etWeekendPrice.getText().toString().length());
                Toast.makeText(this, "周末价不能小于60元", Toast.LENGTH_SHORT).show();
            } else if (tempPrice > 99999) {
                weekendPrice = 99999;
                etWeekendPrice.setText(String.valueOf(weekendPrice));
                etWeekendPrice.setSelection(etWeekendPrice.getText().toString().length());
                Toast.makeText(this, "周末价不能大于99999元", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入60-99999范围内的周末价", Toast.LENGTH_SHORT).show();
            weekendPrice = 0;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MayiApplication.popStack(RoomPriceActivity.this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        isChange = true;
        if (v == etDayPrice) {
            if (hasFocus) {
                MobclickAgent.onEvent(this, "modify_dayprice");
            } else {
                isChange = false;
            }
        } else if (v == etWeekendPrice) {
            if (hasFocus) {
                if (weekendPriceType != 1 && weekendPriceType != 2 && weekendPriceType != 3) {
                    // Shown only when focus arrives while no weekend type is chosen. Typing is
                    // still allowed, but saving stays blocked until a type is chosen.
                    Toast.makeText(RoomPriceActivity.this, "请选择要设置的周末价类型", Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(this, "modify_weekendprice1");
                }
            } else {
                isChange = false;
            }

        }
    }

    /**
     * Runs only after the server accepts the save. It copies the sent values into the shared room
     * object so the list shows them without reloading.
     */
    private void updateLocalRoomInfo() {
        // The cast to int is safe for the range that checkDayPriceToast allows, which is at most
        // 99999.
        roomInfo.setDayPrice((int)dayPrice);

        if (weekendPriceType == 1 || weekendPriceType == 2 || weekendPriceType == 3) {
            // A type with a zero price is stored as type 0, so the room never keeps a weekend
            // pattern without a price.
            if (weekendPrice != 0) {
                  roomInfo.setWeekendPriceType(weekendPriceType);
                  roomInfo.setWeekendPrice(weekendPrice);
            } else {
                roomInfo.setWeekendPriceType(0);
            }
        } else {
            roomInfo.setWeekendPriceType(0);
        }

        // A discount of 0 means none and is stored as -1. getWeekDiscount and getMonthDiscount
        // treat anything not above 0 as no stored discount when the page reopens.
        if (weekDiscount != 0) {
            roomInfo.setWeekDiscount(weekDiscount);
        } else {
            roomInfo.setWeekDiscount(-1);
        }

        if (monthDiscount != 0) {
            roomInfo.setMonthDiscount(monthDiscount);
        } else {
            roomInfo.setMonthDiscount(-1);
        }

        // Parses the same JSON string that was just sent, so the stored entries match what the
        // server received.
        if(timeDiscountParams != null) {
            Gson gson = new Gson();
            Log.i("hehe", ".." + timeDiscountParams);
            TimeDiscountListResponse tdl = gson.fromJson(timeDiscountParams, TimeDiscountListResponse.class);
            roomInfo.setTimeDiscount(tdl.getTimeDiscount());

        } else {
            roomInfo.setTimeDiscount(null);
        }

        roomInfo.setSpecialDiscount(isSpecialDiscount);
    }

    /**
     * description: 当前房源基础价格信息提交至服务器修改
     */
    private void submit(final boolean flag) {
        // Without a network connection nothing is validated or sent, and only a toast is shown.
        if (AppUtils.isNetworkConnected(BaseApplication.getContext())) {
            System.out.println("price: dayPrice=" + dayPrice + ",weekDiscount=" + weekDiscount + ", monthDiscount=" + monthDiscount + ", weekendType=" + weekendPriceType + ", weekendPrice=" + weekendPrice);
            // Runs the daily check first. If it fails, the weekend check never runs. The weekend
            // check is skipped entirely when the label reads "不设置".
            if (checkDayPriceToast(etDayPrice.getText().toString())
                    && (weekendTextView.getText().toString().equals("不设置") ? true : checkWeekendPriceToast(etWeekendPrice.getText().toString()))) {
                // Sends only when no weekend type is set or a weekend price exists. Otherwise the
                // save is refused with the "weekend price cannot be empty" toast.
                if ((weekendPriceType != 1 && weekendPriceType != 2 && weekendPriceType != 3) || weekendPrice != 0) {
                    List<TimeDiscountEntity> entityList = new ArrayList<TimeDiscountEntity>();
                    // Null entries are left out of the JSON. addEntitys itself still keeps them.
                    for (TimeDiscountEntity entity : addEntitys) {
                        if(entity != null){
                            entityList.add(entity);
                        }
                    }
                    
                    if (entityList.size() > 0) {
                        // This builds the wrapper {"timeDiscount":[...]} by hand around Gson's
                        // array output. It is only built when at least one non-null entry exists;
                        // otherwise it is set to null.
                        timeDiscountParams = "{\"timeDiscount\":";
                        Gson gson = new Gson();
                        timeDiscountParams += gson.toJson(entityList);
                        timeDiscountParams += "}";
                    } else {
                        timeDiscountParams = null;
                    }
                    System.out.println("price: " + timeDiscountParams);
                    // All values come from the fields as they are now. roomInfo is not changed
                    // until onSuccess.
                    final HttpRequest request = LandlordRequestFactory.createModifyRoomPriceRequest(roomInfo.getRoomId(), dayPrice, weekDiscount, monthDiscount, weekendPriceType, weekendPrice, timeDiscountParams, isSpecialDiscount);
                    request.setResponseHandler(new ApiResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            pu.showProgress("正在处理...");
                        }

                        @Override
                        public void onSuccess(Object jsonResult) {
                            System.out.println("result:" + jsonResult.toString());
                            MobclickAgent.onEvent(RoomPriceActivity.this, "modify_price");
                            // The local copy is updated before the result is set and the page
                            // finishes, so the caller sees the new values as soon as it resumes.
                            updateLocalRoomInfo();
                            pu.closeProgress();
                            
                            // With flag true the page returns RESULT_OK with is_change and
                            // isModifyPrice. Otherwise it stays open, marks itself unchanged and
                            // opens the detail page.
                            if (flag) {
                                Intent data = new Intent();
                                data.putExtra("is_change", isChange);
                                data.putExtra("isModifyPrice", isModifyPrice);
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                isChange = false;
                                clickTimeSpecialPrice();
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            super.onFailure(error);
                            // On failure only the progress is closed. roomInfo keeps its old
                            // values and the page stays open with the edits, so the user can try
                            // again.
                            pu.closeProgress();
                        }
                    });

                    request.start(MayiApplication.getInstance().getHttpEngine());
                } else {
                    Toast.makeText(this, "周末特殊价不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            Toast.makeText(MayiApplication.getContext(), "网络连接失败，请检查网络状态", Toast.LENGTH_SHORT).show();
        }
    
    }

    private void clearFocus() {
        tvAdd.setFocusable(true);
        tvAdd.setFocusableInTouchMode(true);
        tvAdd.requestFocus();
        tvAdd.requestFocusFromTouch();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the progress in case a save was still showing it when another page returned.
        pu.closeProgress();
        // This moves focus onto tvAdd so neither price field keeps it. Taking focus from a price
        // field runs onFocusChange, so isChange is saved before and restored after.
        boolean changed = isChange;
        clearFocus();
        isChange = changed;
        // Only a RESULT_OK from the detail page brings back isModifyPrice, which is later passed
        // on in this page's own result.
        if (requestCode == ACTIVITY_REQUEST_CODE_ROOM_PRICE && resultCode == RESULT_OK) {
            isModifyPrice = data.getBooleanExtra("isModifyPrice", false);
        }
        
        if (requestCode == ACTIVITY_REQUEST_CODE_ADD_TIME_DISCOUNT && resultCode == RESULT_OK) {
            TimeDiscountEntity entity = (TimeDiscountEntity) data.getSerializableExtra("timeDiscountEntity");
            int index = data.getIntExtra("index", -1);
            boolean isDelete = data.getBooleanExtra("isDelete", false);

            // A result without an entity changes nothing, even if isDelete is true, so the editor
            // must send the entity for a delete to take effect.
            if (entity != null) {
                // -1 means the entry is new and is appended. Any other index edits or removes that
                // row, and addTimeDiscountView then redraws the list.
                if (index == -1) {
                    addEntitys.add(entity);
                } else {
                    if (isDelete) {
                        addEntitys.remove(index);
                    } else {
                        addEntitys.set(index, entity);
                    }

                }
                addTimeDiscountView(addEntitys);
            }


        }
    }

    /**
     * 有修改时提示是否保存，否则直接关闭
     */
    private void checkAnythingChange(final int type){
        // With no recorded change the page closes at once and sets no result.
        if (isChange){
            showChangeDialog(type);
        } else {
            finish();
        }

    }
    /**
     * 显示弹框
     */
    private void showChangeDialog(final int type){
        // Only BACK_ROOM_DETAIL sets a title and buttons. "是" saves and closes on success, and "否"
        // closes without saving.
        final CActionAlertDialog dialog = new CActionAlertDialog(RoomPriceActivity.this);
        if (type == BACK_ROOM_DETAIL){
            dialog.setTitle("提示");
            dialog.setContent("是否保存数据？");
            dialog.setActionButton("是", new CActionAlertDialog.CActionListener() {
                @Override
                public void onAction() {
                    submit(true);
                }
            });
            dialog.setCancelButton("否", new CActionAlertDialog.CCancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                    finish();
                }
            });
        } 
        dialog.show();
    }

    /**
     * 跳转到房源详情页面
     */
    private void clickTimeSpecialPrice(){
        // Reuses the same room_index, so the detail page reads the room object that
        // updateLocalRoomInfo has just changed.
        Intent intent = new Intent(RoomPriceActivity.this,RoomDetailActivity.class);
        intent.putExtra("from", "roomPriceActivity");
        intent.putExtra("type",type);
        intent.putExtra("room_index", roomIndex);
        Log.i("yyyy","NearByRoomfragement onClick.." +roomInfo.getRoomId() + "  " + roomIndex);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ROOM_PRICE);
    }
    
    public void hideKeyboard(EditText et) {
        // Clearing focus first runs onFocusChange for that field, which resets isChange. Callers
        // set isChange after calling this method.
        et.clearFocus();
        if (inputMethodManager.isActive()) 
        inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
