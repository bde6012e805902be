/*
 * Edits a room's marketing discounts: a weekend special price and the weekend days it covers, a
 * seven-day and a thirty-day stay discount, and a special-discount switch. The starting data is
 * the shared LSubmitRoomInfo from MayiApplication. onCreate finds the views, then initParams
 * copies any saved LRoomDiscountInfo into the labels and the fields sevenDiscount, thridDiscount
 * and isDiscount. Every click goes through onClick, which opens bottom popups for the weekend type
 * and the discount pickers. It records each pick in weekendPriceType, the label texts and the
 * picker index fields, and sets isChange so that going back asks before discarding edits. On
 * confirm, saveDiscountInfo checks the price and writes the labels back into LRoomDiscountInfo; an
 * online room is then sent through createRoomDisInfoRequest, any other room is stored in memory
 * and the screen closes.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LRoomDiscountInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.wheelview.DiscountPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销优惠
 */
public class RoomAddOptionalDiscount extends BaseActivity implements View.OnClickListener {

    /**
     * Options of the weekend popup. showWeekendSpinner reassigns them each time it inflates a new
     * layout, so onClick's identity checks only match buttons of the latest popup.
     */
    private TextView tvWeekend56;
    private TextView tvWeekend67;
    private TextView tvWeekend567;
    private TextView tvWeekendClear;
    private TextView tvWeekendCancel;
    /**
     * Popup built by showWeekendSpinner and closed through cancelPopWindow.
     */
    private PopupWindow weekendWindow;
    
    private ImageButton discount_date_img;
    private TextView discount_date_tv;
    private EditText discount_money_ed;
    private TextView discount_month_onoff_tv;
    private TextView discount_seven_onoff_tv;

    private Button butnBack;
    private TextView tvButnRight;
    private TextView tvMainTitle;

    /**
     * Row holding the weekend price input. It is hidden whenever the weekend type is 0 ("不设置") and
     * shown when a day option is picked.
     */
    private View LayoutPrice;
    private ProgressUtils progressUtils;
    /**
     * Buttons of the save prompt built by isContinueUpdateInfoWindow. They stay null until that
     * method runs, so onClick cannot match them before then.
     */
    TextView updateTextView;
    TextView unUpdateTextView;

    PopupWindow isSavePopuWindow;
    private ImageView discount_seven_onoff_img;
    private PopupWindow discountWindow;
    private TextView tvCurrrentDiscountTo;
    private TextView btnDiscountCancel;
    /**
     * Buttons of the seven-day picker popup. The thirty-day popup inflates the same layout but
     * keeps its buttons in btnDiscountToSure and btnDiscountToCancel, so onClick knows which
     * discount a confirm applies to from the field that holds the clicked view.
     */
    private TextView btnDiscountSure_seven;
    private TextView btnDiscountCancel_seven;
    /**
     * Shared by both discount popups and replaced on each show; a confirm handler reads whichever
     * picker was inflated last.
     */
    private DiscountPickerView discountPickerView;
    /**
     * Holds the most recently opened discount popup, seven-day or thirty-day;
     * cancelDiscountToPopWindow closes whichever one it is.
     */
    private PopupWindow discountToWindow;
    private TextView btnDiscountToSure;
    private ImageView discount_thirty_onoff_img;
    private TextView btnDiscountToCancel;
    private ImageView toggleButton_isDiscount;
    /**
     * Seven-day value last read from the picker. onClick reads its characters 0 and 2, so it is
     * expected in digit-dot-digit form such as "8.5".
     */
    private String enough_seven_discount = "";
    private String price;
    /**
     * Weekend type code: 0 = none ("不设置"), 1 = Fri/Sat/Sun, 2 = Fri/Sat, 3 = Sat/Sun. The same
     * mapping is used in onClick, initValue and saveDiscountInfo.
     */
    private int weekendPriceType = 0;
    /**
     * disIndexL and disIndexR are the wheel positions for the seven-day discount, as indices into
     * disL and disR; disIndex_L and disIndex_R do the same for the thirty-day one. Example: "8.5"
     * gives disL index 4 ("8") and disR index 5 ("5").
     */
    private int disIndexL;
    private int disIndexR;
    private int disIndex_L;
    private int disIndex_R;
    /**
     * State of the special-discount switch, mirrored by the background of toggleButton_isDiscount.
     */
    private boolean isDiscount;
    private String enough_month_discount;
    /**
     * Left wheel entries. Index 0 is the no-discount entry, so the whole part of a discount can
     * only be 5 to 9.
     */
    private String[] disL = {
        "无折扣", "5", "6", "7", "8", "9"
    };
    /**
     * Right wheel entries, the digit after the point, 0 to 9.
     */
    private String[] disR = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };
    /**
     * Current discount texts passed to the picker when it opens; each is either "无折扣" or a value
     * such as "8.5".
     */
    private String sevenDiscount = "无折扣";
    private String thridDiscount = "无折扣";
    /**
     * Set by any pick or switch change. Back and the left title button ask before closing only
     * when it is true.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_add_optional_discount_zs);
        // initViews must run before initParams, because initParams writes into the views it finds.
        // initValue then relabels the date view from weekendPriceType.
        initTitle();
        initViews();
        initParams();
        initValue();
    }

    /**
     * Fills the widgets from the saved discount info. It sets the labels and the price text, not
     * weekendPriceType (except when there is no saved info); saveDiscountInfo later derives the
     * type back from the label text.
     */
    private void initParams() {
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        // For an online room, a discount of "0", "0.0", "10", "10.0" or empty shows as "无折扣"; the
        // other branch treats only "0.0" and empty that way.
        if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
            LRoomDiscountInfo roomDiscountInfo = submitRoomInfo.getRoomDiscountInfo();
            if (roomDiscountInfo != null) {
                switch (roomDiscountInfo.getWeekendPriceType()) {
                    case 0:
                        discount_date_tv.setText("不设置");
                        LayoutPrice.setVisibility(View.GONE);
                        break;
                    case 1:
                        discount_date_tv.setText("周五/周六/周日");
                        break;
                    case 2:
                        discount_date_tv.setText("周五/周六");
                        break;
                    case 3:
                        discount_date_tv.setText("周六/周日");
                        break;
                    default:
                        break;
                }
                // Filled for every weekend type, even type 0, where the row is hidden.
                // saveDiscountInfo stores 100 times the typed value, so the stored price goes
                // through AppUtil.priceOfValue before it is shown.
                discount_money_ed.setText(AppUtil.priceOfValue(roomDiscountInfo.getWeekendPrice()));
                Log.i("TAG", "周末特殊价init_online——————" + AppUtil.priceOfValue(roomDiscountInfo.getWeekendPrice()));
                // Example: "8.5" is kept and shown as is, while "10" or "10.0" (full price)
                // becomes "无折扣". The picker later opens on sevenDiscount.
                if (!"0".equals(roomDiscountInfo.getSevenDiscount()) && !"0.0".equals(roomDiscountInfo.getSevenDiscount())
                        && !"10.0".equals(roomDiscountInfo.getSevenDiscount())
                        && !"10".equals(roomDiscountInfo.getSevenDiscount())
                        && !TextUtils.isEmpty(roomDiscountInfo.getSevenDiscount())) {
                    sevenDiscount = roomDiscountInfo.getSevenDiscount();
                    discount_seven_onoff_tv.setText(roomDiscountInfo.getSevenDiscount());
                } else {
                    sevenDiscount = "无折扣";
                    discount_seven_onoff_tv.setText("无折扣");
                }
                if (!"0".equals(roomDiscountInfo.getThirtyDiscount()) && !"0.0".equals(roomDiscountInfo.getThirtyDiscount())
                        && !"10.0".equals(roomDiscountInfo.getThirtyDiscount())
                        && !"10".equals(roomDiscountInfo.getThirtyDiscount())
                        && !TextUtils.isEmpty(roomDiscountInfo.getThirtyDiscount())) {
                    thridDiscount = roomDiscountInfo.getThirtyDiscount();
                    discount_month_onoff_tv.setText(roomDiscountInfo.getThirtyDiscount());
                } else {
                    thridDiscount = "无折扣";
                    discount_month_onoff_tv.setText("无折扣");
                }
                isDiscount = roomDiscountInfo.isSpecialDiscount();
                if (roomDiscountInfo.isSpecialDiscount()) {
                    toggleButton_isDiscount.setBackgroundResource(R.drawable.bg_check_opened);
                } else {
                    toggleButton_isDiscount.setBackgroundResource(R.drawable.bg_check_closed);
                }
            }
        } else {
            LRoomDiscountInfo roomDiscountInfo = submitRoomInfo.getRoomDiscountInfo();
            if (roomDiscountInfo != null) {
                switch (roomDiscountInfo.getWeekendPriceType()) {
                    case 0:
                        discount_date_tv.setText("不设置");
                        discount_money_ed.setText("");
                        LayoutPrice.setVisibility(View.GONE);
                        break;
                    case 1:
                        discount_date_tv.setText("周五/周六/周日");
                        break;
                    case 2:
                        discount_date_tv.setText("周五/周六");
                        break;
                    case 3:
                        discount_date_tv.setText("周六/周日");
                        break;
                    default:
                        break;
                }
                // A stored price of zero shows as an empty field rather than a formatted zero.
                if (roomDiscountInfo.getWeekendPrice() != 0) {
                    discount_money_ed.setText(AppUtil.priceOfValue(roomDiscountInfo.getWeekendPrice()));
                } else {
                    discount_money_ed.setText("");
                }
                if (!"0.0".equals(roomDiscountInfo.getSevenDiscount())
                        && !TextUtils.isEmpty(roomDiscountInfo.getSevenDiscount())) {
                    sevenDiscount = roomDiscountInfo.getSevenDiscount();
                    discount_seven_onoff_tv.setText(roomDiscountInfo.getSevenDiscount());
                } else {
                    sevenDiscount = "无折扣";
                    discount_seven_onoff_tv.setText("无折扣");
                }
                if (!"0.0".equals(roomDiscountInfo.getThirtyDiscount())
                        && !TextUtils.isEmpty(roomDiscountInfo.getThirtyDiscount())) {
                    thridDiscount = roomDiscountInfo.getThirtyDiscount();
                    discount_month_onoff_tv.setText(roomDiscountInfo.getThirtyDiscount());
                } else {
                    thridDiscount = "无折扣";
                    discount_month_onoff_tv.setText("无折扣");
                }
                isDiscount = roomDiscountInfo.isSpecialDiscount();
                if (roomDiscountInfo.isSpecialDiscount()) {
                    toggleButton_isDiscount.setBackgroundResource(R.drawable.bg_check_opened);
                } else {
                    toggleButton_isDiscount.setBackgroundResource(R.drawable.bg_check_closed);
                }
            } else {
                // With no saved discount info, every choice starts at "none" and the switch shows
                // closed; isDiscount keeps its default of false.
                weekendPriceType = 0;
                discount_date_tv.setText("不设置");
                LayoutPrice.setVisibility(View.GONE);
                sevenDiscount = "无折扣";
                thridDiscount = "无折扣";
                toggleButton_isDiscount.setBackgroundResource(R.drawable.bg_check_closed);
            }
        }
    }

    private void initViews() {
        discount_date_tv = (TextView) findViewById(R.id.room_add_optional_discount_date_tv);
        discount_date_tv.setOnClickListener(this);
        discount_date_img = (ImageButton) findViewById(R.id.room_add_optional_discount_date_img);
        discount_date_img.setOnClickListener(this);
        LayoutPrice = findViewById(R.id.ll_price);
        discount_money_ed = (EditText) findViewById(R.id.room_add_optional_discount_money_ed);
        // Limits the field to digits, which saveDiscountInfo later parses with Double.parseDouble
        // and Long.parseLong.
        discount_money_ed.setInputType(InputType.TYPE_CLASS_NUMBER);
        discount_seven_onoff_tv = (TextView) findViewById(R.id.room_add_optional_discount_seven_onoff_tv);
        discount_seven_onoff_tv.setOnClickListener(this);
        discount_seven_onoff_img = (ImageView) findViewById(R.id.room_add_optional_discount_seven_onoff_img);
        discount_seven_onoff_img.setOnClickListener(this);
        discount_thirty_onoff_img = (ImageView) findViewById(R.id.room_add_optional_discount_thirty_onoff_img);
        discount_thirty_onoff_img.setOnClickListener(this);
        discount_month_onoff_tv = (TextView) findViewById(R.id.room_add_optional_discount_month_onoff_tv);
        discount_month_onoff_tv.setOnClickListener(this);
        toggleButton_isDiscount = (ImageView) findViewById(R.id.toggleButton);
        toggleButton_isDiscount.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The back button and the title come from the common module's resource ids; the right-hand
        // confirm button comes from this app's.
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        butnBack.setOnClickListener(this);
        butnBack.setVisibility(View.VISIBLE);
        tvButnRight = (TextView) findViewById(R.id.tvButnRight);
        tvButnRight.setOnClickListener(this);
        tvButnRight.setVisibility(View.VISIBLE);
        tvButnRight.setText("确定");
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("折扣设置");
    }

    @Override
    public void onBackPressed() {
        // Same rule as the left title button in onClick: unsaved picks trigger the confirm dialog,
        // otherwise the screen just closes.
        if (isChange) {
            showSaveOrNotDialog();
        } else {
            finish();
        }

    }


    /**
     * The action button only closes the dialog so editing can go on. The cancel button finishes
     * the activity and drops all picks, since nothing has been written to LSubmitRoomInfo.
     */
    private void showSaveOrNotDialog() {
        final CActionAlertDialog dialog = new CActionAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您填写的信息还没有保存,确定要放弃编辑吗?");
        dialog.setActionButton("继续编辑", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                RoomAddOptionalDiscount.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any click is handled. Views are then matched by identity
        // against the fields, and the popup fields are reassigned each time a popup opens.
        InputMethodUtils.hideInputMethod(view, this);
        if (view == butnBack) {
            if (isChange) {
                showSaveOrNotDialog();
            } else {
                finish();
            }
        } else if (view == updateTextView) {
            unSaveInfoWindow();
        } else if (view == unUpdateTextView) {
            finish();

        } else if (view == tvButnRight) {
            saveDiscountInfo();

        } else if (view == discount_date_tv || view == discount_date_img) {
            showWeekendSpinner();

        } else if (view == tvWeekend56) {
            isChange = true;
            discount_date_tv.setText(tvWeekend56.getText());
            weekendPriceType = 2;
            LayoutPrice.setVisibility(View.VISIBLE);
            cancelPopWindow();
            discount_money_ed.setEnabled(true);

        } else if (view == tvWeekend67) {
            isChange = true;
            discount_date_tv.setText(tvWeekend67.getText());
            weekendPriceType = 3;
            LayoutPrice.setVisibility(View.VISIBLE);
            cancelPopWindow();
            discount_money_ed.setEnabled(true);

        } else if (view == tvWeekend567) {
            isChange = true;
            discount_date_tv.setText(tvWeekend567.getText());
            weekendPriceType = 1;
            LayoutPrice.setVisibility(View.VISIBLE);
            cancelPopWindow();
            discount_money_ed.setEnabled(true);

        } else if (view == tvWeekendClear) {
            // Clearing resets the type to 0, empties the price and hides its row, so
            // saveDiscountInfo skips the range check and saves no weekend days.
            isChange = true;
            weekendPriceType = 0;
            discount_date_tv.setText("不设置");
            discount_money_ed.setText("");
            LayoutPrice.setVisibility(View.GONE);
            price = "";
            cancelPopWindow();

        } else if (view == tvWeekendCancel) {
            cancelPopWindow();

        } else if (view == discount_seven_onoff_tv || view == discount_seven_onoff_img) {
            showDiscountSevenToPopup();

        } else if (view == btnDiscountSure_seven) {
            // Confirming the seven-day picker. The substring calls need a value at least three
            // characters long in digit-dot-digit form, e.g. "7.5"; a shorter string would throw
            // StringIndexOutOfBoundsException.
            isChange = true;
            enough_seven_discount = discountPickerView.getSelectedDiscount();
            Log.i("TAG", "============================" + enough_seven_discount);
            Log.i("TAG", "七天折扣左面的是：" + enough_seven_discount.substring(0, 1));
            Log.i("TAG", "七天折扣右面的是：" + enough_seven_discount.substring(2, 3));
            // "0.0" means no discount. Only the left index goes back to 0; disIndexR keeps its
            // last value.
            if ("0.0".equals(enough_seven_discount)) {
                discount_seven_onoff_tv.setText("无折扣");
                sevenDiscount = "无折扣";
                disIndexL = 0;
            } else {
                sevenDiscount = enough_seven_discount;
                discount_seven_onoff_tv.setText(enough_seven_discount);
                // Finds the wheel positions for the next opening. Example: "7.5" gives disL index
                // 3 ("7") and disR index 5 ("5"). If no entry matches, the previous index is kept.
                for (int i = 0; i < disL.length; i++) {
                    if (disL[i].equals(enough_seven_discount.substring(0, 1))) {
                        disIndexL = i;
                    }
                }
                for (int i = 0; i < disR.length; i++) {
                    if (disR[i].equals(enough_seven_discount.substring(2, 3))) {
                        disIndexR = i;
                    }
                }
            }
            cancelDiscountToPopWindow();

        } else if (view == btnDiscountCancel_seven) {
            cancelDiscountToPopWindow();

        } else if (view == discount_thirty_onoff_img || view == discount_month_onoff_tv) {
            showDiscountToPopup();

        } else if (view == btnDiscountToSure) {
            isChange = true;
            // Double concatenated with "" gives Java's Double.toString form, for example 8.5 ->
            // "8.5", 9.0 -> "9.0" (indices 5 and 0) and 0.0 -> "0.0", which means no discount.
            enough_month_discount = discountPickerView.getSelectedDiscountDouble() + "";
            if ("0.0".equals(enough_month_discount)) {
                disIndex_L = 0;
                thridDiscount = "无折扣";
                discount_month_onoff_tv.setText("无折扣");
            } else {
                for (int i = 0; i < disL.length; i++) {
                    if (disL[i].equals(enough_month_discount.substring(0, 1))) {
                        disIndex_L = i;
                    }
                }
                for (int i = 0; i < disR.length; i++) {
                    if (disR[i].equals(enough_month_discount.substring(2, 3))) {
                        disIndex_R = i;
                    }
                }
                thridDiscount = enough_month_discount;
                discount_month_onoff_tv.setText(enough_month_discount);
            }
            cancelDiscountToPopWindow();

        } else if (view == btnDiscountToCancel) {
            cancelDiscountToPopWindow();
        } else if (view == btnDiscountCancel) {
            cancelDiscountPopWindow();
        } else if (view == toggleButton_isDiscount) {
            isChange = true;
            if (isDiscount) {
                isDiscount = false;
                toggleButton_isDiscount.setBackgroundResource(R.drawable.bg_check_closed);
            } else {
                isDiscount = true;
                toggleButton_isDiscount.setBackgroundResource(R.drawable.bg_check_opened);
            }
        }
    }

    /**
     * Checks and saves the screen's values. An online room is sent to the server and the screen
     * closes once it replies; any other room is stored in memory and the screen closes at once.
     */
    private void saveDiscountInfo() {
        // First check: weekend days are chosen but no price is typed.
        if (weekendPriceType != 0 && TextUtils.isEmpty(discount_money_ed.getText().toString())) {
            ToastUtils.showShortToast(this, "请设置价格");
        } else {
            // Derives the type from the label text, so it matches what is shown even when the
            // label was set by initParams alone.
            if ("不设置".equals(discount_date_tv.getText().toString())) {
                weekendPriceType = 0;
            } else if ("周五/周六/周日".equals(discount_date_tv.getText().toString())) {
                weekendPriceType = 1;
            } else if ("周五/周六".equals(discount_date_tv.getText().toString())) {
                weekendPriceType = 2;
            } else if ("周六/周日".equals(discount_date_tv.getText().toString())) {
                weekendPriceType = 3;
            }
            if (weekendPriceType != 0) {
                // The typed value is multiplied by 100 and must be between 6000 and 9999900, i.e.
                // 60 to 99999 inclusive. Example: "59" gives 5900 and is rejected; "120" gives
                // 12000 and passes.
                if (TextUtils.isEmpty(discount_money_ed.getText().toString()) || Double.parseDouble(discount_money_ed.getText().toString()) * 100 < 6000 || Double.parseDouble(discount_money_ed.getText().toString()) * 100 > 99999 * 100) {
                    ToastUtils.showShortToast(this, "请输入60-99999价格");
                    return;
                }
            }
            LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
            // When there is no shared room info, nothing is saved and no message is shown.
            if (submitRoomInfo != null) {
                if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
                    // Creates the discount info if it is missing, so the setters below always have
                    // an object to update.
                    if (submitRoomInfo.getRoomDiscountInfo() == null) {
                        LRoomDiscountInfo roomDiscountInfo = new LRoomDiscountInfo();
                        submitRoomInfo.setRoomDiscountInfo(roomDiscountInfo);
                    }
                    // The "无折扣" label is stored as "0.0"; any other label text is stored as typed.
                    if ("无折扣".equals(discount_seven_onoff_tv.getText().toString())) {
                        submitRoomInfo.getRoomDiscountInfo().setSevenDiscount("0.0");
                    } else {
                        submitRoomInfo.getRoomDiscountInfo().setSevenDiscount(discount_seven_onoff_tv.getText().toString());
                    }
                    if ("无折扣".equals(discount_month_onoff_tv.getText().toString())) {
                        submitRoomInfo.getRoomDiscountInfo().setThirtyDiscount("0.0");
                    } else {
                        submitRoomInfo.getRoomDiscountInfo().setThirtyDiscount(discount_month_onoff_tv.getText().toString());
                    }
                    submitRoomInfo.getRoomDiscountInfo().setSpecialDiscount(isDiscount);
                    if (!TextUtils.isEmpty(discount_money_ed.getText().toString())) {
                        // The price is stored times 100, e.g. "120" -> 12000; an empty field
                        // stores 0.
                        submitRoomInfo.getRoomDiscountInfo().setWeekendPrice(((Long.parseLong(discount_money_ed.getText().toString())) * 100));
                        Log.i("TAG", "周末特殊价save——————" + Long.parseLong(discount_money_ed.getText().toString()) * 100);
                    } else {
                        submitRoomInfo.getRoomDiscountInfo().setWeekendPrice(0L);
                    }
                    submitRoomInfo.getRoomDiscountInfo().setWeekendPriceType(weekendPriceType);
                    // Puts the same object back, then sends it. The activity stays open until the
                    // server replies.
                    MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                    createRoomDisInfoRequest();
                } else {
                    // Builds a new discount info that replaces any existing one. With an empty
                    // price field, the weekend price keeps the bean's default.
                    LRoomDiscountInfo roomDiscountInfo = new LRoomDiscountInfo();
                    if (!TextUtils.isEmpty(discount_money_ed.getText().toString())) {
                        roomDiscountInfo.setWeekendPrice(((Long.parseLong(discount_money_ed.getText().toString())) * 100));
                    }
                    if ("无折扣".equals(discount_seven_onoff_tv.getText().toString())) {
                        roomDiscountInfo.setSevenDiscount("0.0");
                    } else {
                        roomDiscountInfo.setSevenDiscount(discount_seven_onoff_tv.getText().toString());
                    }
                    if ("无折扣".equals(discount_month_onoff_tv.getText().toString())) {
                        roomDiscountInfo.setThirtyDiscount("0.0");
                    } else {
                        roomDiscountInfo.setThirtyDiscount(discount_month_onoff_tv.getText().toString());
                    }
                    roomDiscountInfo.setWeekendPriceType(weekendPriceType);
                    roomDiscountInfo.setSpecialDiscount(isDiscount);
                    submitRoomInfo.setRoomDiscountInfo(roomDiscountInfo);
                    ToastUtils.showToast(this, "操作成功");
                    finish();
                }
            }
        }
    }

    /**
     * Sends the room id, type 7 and the discount info serialized with Gson as a JSON string,
     * through the modify-room request.
     */
    private void createRoomDisInfoRequest() {
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (submitRoomInfo != null) {
            Hashtable<String, Object> args = new Hashtable<String, Object>();
            args.put("id", submitRoomInfo.getId());
            args.put("type", 7);
            final String roomDisInfoString = new Gson().toJson(submitRoomInfo.getRoomDiscountInfo());
            args.put("roomDiscountInfo", roomDisInfoString);
            HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(args);
            request.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The progress view is created on the first request and shown on every
                    // request.
                    if (progressUtils == null) {
                        progressUtils = new ProgressUtils(RoomAddOptionalDiscount.this);
                    }
                    progressUtils.showProgress("");
                }

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    if (progressUtils != null) {
                        progressUtils.closeProgress();
                    }
                    // Treats the response as a JSONObject. Without a "state" key, only the
                    // progress view closes and no message is shown.
                    JSONObject object = (JSONObject) content;
                    if (object.has("state")) {
                        boolean isLastRoom;
                        try {
                            isLastRoom = object.getBoolean("state");
                            String tips = "";
                            if (object.has("tips")) {
                                tips = object.getString("tips");
                            }
                            // A non-empty "tips" text from the server replaces the default success
                            // message.
                            if (!TextUtils.isEmpty(tips)) {
                                ToastUtils.showToast(RoomAddOptionalDiscount.this, tips);
                            } else {
                                ToastUtils.showToast(RoomAddOptionalDiscount.this, "操作成功");
                            }
                            // Only a true state broadcasts the room-add refresh action, sets
                            // RESULT_OK and finishes. A false state keeps the screen open with the
                            // message shown.
                            if (isLastRoom) {
                                Intent intent = new Intent("com.raltalia.landlord.roomadd.notifydata");
                                sendBroadcast(intent);
                                Intent i = new Intent();
                                RoomAddOptionalDiscount.this.setResult(RESULT_OK, i);
                                finish();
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
                    // Shows the exception message as the error text and keeps the screen open so
                    // the user can retry.
                    ToastUtils.showToast(RoomAddOptionalDiscount.this, error.getMessage());
                }

            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    /**
     * Inflates a new weekend popup on each call and wires its options back to onClick. The
     * background drawable together with setOutsideTouchable lets a touch outside close it.
     */
    private void showWeekendSpinner() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_weekend_zs, null);
        tvWeekend56 = (TextView) view.findViewById(R.id.tv_weekend_56);
        tvWeekend67 = (TextView) view.findViewById(R.id.tv_weekend_67);
        tvWeekend567 = (TextView) view.findViewById(R.id.tv_weekend_567);
        tvWeekendClear = (TextView) view.findViewById(R.id.tv_weekend_clear);
        tvWeekendCancel = (TextView) view.findViewById(R.id.tv_weekend_cancel);
        tvWeekend56.setOnClickListener(this);
        tvWeekend67.setOnClickListener(this);
        tvWeekend567.setOnClickListener(this);
        tvWeekendClear.setOnClickListener(this);
        tvWeekendCancel.setOnClickListener(this);
        weekendWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        weekendWindow.setBackgroundDrawable(new BitmapDrawable());
        weekendWindow.setOutsideTouchable(true);
        weekendWindow.setFocusable(true);
        weekendWindow.setAnimationStyle(R.style.AnimBottom);
        weekendWindow.showAtLocation(discount_date_tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        weekendWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // cancelPopWindow dismisses only while the window is showing, so calling it from
                // the dismiss callback does not recurse.
                cancelPopWindow();
            }
        });
        weekendWindow.showAsDropDown(view);
    }


    //取消PopupWindow
    private void cancelPopWindow() {
        if (weekendWindow != null && weekendWindow.isShowing()) {
            weekendWindow.dismiss();
        }
    }

    /**
     * Relabels the date view from string resources for types 1 to 3; type 0 leaves the label as
     * initParams set it.
     */
    private void initValue() {
        if (weekendPriceType == 2) {
            discount_date_tv.setText(R.string.weekend_56);
        } else if (weekendPriceType == 3) {
            discount_date_tv.setText(R.string.weekend_67);
        } else if (weekendPriceType == 1) {
            discount_date_tv.setText(R.string.weekend_567);
        }
    }

    /**
     * Opens the seven-day picker at the saved wheel positions and shows the current seven-day text
     * in tvCurrrentDiscountTo. Its confirm button is handled by the btnDiscountSure_seven branch
     * of onClick.
     */
    private void showDiscountSevenToPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_discount_to1_zs, null);
        discountPickerView = (DiscountPickerView) view.findViewById(R.id.discountToPickerView);
        tvCurrrentDiscountTo = (TextView) view.findViewById(R.id.tv_current_discount_to);
        btnDiscountSure_seven = (TextView) view.findViewById(R.id.btn_discount_to_sure);
        btnDiscountCancel_seven = (TextView) view.findViewById(R.id.btn_discount_to_cancel);

        btnDiscountSure_seven.setOnClickListener(this);
        btnDiscountCancel_seven.setOnClickListener(this);

        discountPickerView.setDiscountPicker(disIndexL, disIndexR);
        discountPickerView.showDiscountPicker(sevenDiscount, tvCurrrentDiscountTo);


        discountToWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        discountToWindow.setBackgroundDrawable(new BitmapDrawable());
        discountToWindow.setOutsideTouchable(true);
        discountToWindow.setFocusable(true);
        discountToWindow.setAnimationStyle(R.style.AnimBottom);
        discountToWindow.showAtLocation(discount_seven_onoff_tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        discountToWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelDiscountToPopWindow();
            }
        });
        discountToWindow.showAsDropDown(view);
    }

    private void cancelDiscountPopWindow() {
        if (discountWindow != null && discountWindow.isShowing()) {
            discountWindow.dismiss();
        }
    }

    /**
     * Same layout as the seven-day popup, but it stores its buttons in the thirty-day fields and
     * opens at the disIndex_L/disIndex_R positions with thridDiscount.
     */
    private void showDiscountToPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_discount_to1_zs, null);
        discountPickerView = (DiscountPickerView) view.findViewById(R.id.discountToPickerView);
        tvCurrrentDiscountTo = (TextView) view.findViewById(R.id.tv_current_discount_to);
        btnDiscountToSure = (TextView) view.findViewById(R.id.btn_discount_to_sure);
        btnDiscountToCancel = (TextView) view.findViewById(R.id.btn_discount_to_cancel);

        btnDiscountToSure.setOnClickListener(this);
        btnDiscountToCancel.setOnClickListener(this);

        discountPickerView.setDiscountPicker(disIndex_L, disIndex_R);
        discountPickerView.showDiscountPicker(thridDiscount, tvCurrrentDiscountTo);


        discountToWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        discountToWindow.setBackgroundDrawable(new BitmapDrawable());
        discountToWindow.setOutsideTouchable(true);
        discountToWindow.setFocusable(true);
        discountToWindow.setAnimationStyle(R.style.AnimBottom);
        discountToWindow.showAtLocation(discount_month_onoff_tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        discountToWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelDiscountToPopWindow();
            }
        });
        discountToWindow.showAsDropDown(view);
    }

    /**
     * Closes whichever discount popup discountToWindow last held. It is also called from that
     * popup's own dismiss callback, where the isShowing check stops a second dismiss.
     */
    private void cancelDiscountToPopWindow() {
        if (discountToWindow != null && discountToWindow.isShowing()) {
            discountToWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts the event under the name "RoomAddBasicActivity" and starts page timing under this
        // screen's name. onPause ends the timing under the same name.
        MobclickAgent.onEvent(this, "RoomAddBasicActivity");//计数事件
        MobclickAgent.onPageStart("RoomAddOptionalDiscount");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RoomAddOptionalDiscount");
        MobclickAgent.onPause(this);
    }


    /**
     * Bottom save prompt: tv_sure (unUpdateTextView) finishes the screen without saving, and
     * tv_cancel (updateTextView) only closes the prompt.
     */
    private void isContinueUpdateInfoWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_save_prompt_zs, null);
        unUpdateTextView = (TextView) view.findViewById(R.id.tv_sure);
        unUpdateTextView.setOnClickListener(this);
        updateTextView = (TextView) view.findViewById(R.id.tv_cancel);
        updateTextView.setOnClickListener(this);
        isSavePopuWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        isSavePopuWindow.setBackgroundDrawable(new BitmapDrawable());
        isSavePopuWindow.setOutsideTouchable(true);
        isSavePopuWindow.setFocusable(true);
        isSavePopuWindow.setAnimationStyle(R.style.AnimBottom);
        isSavePopuWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        isSavePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                unSaveInfoWindow();
            }
        });
    }

    //取消PopupWindow
    private void unSaveInfoWindow() {
        // Called both from the prompt's cancel button and from its dismiss callback; the isShowing
        // check means the second call does nothing.
        if (isSavePopuWindow != null && isSavePopuWindow.isShowing()) {
            isSavePopuWindow.dismiss();
        }
    }
}
