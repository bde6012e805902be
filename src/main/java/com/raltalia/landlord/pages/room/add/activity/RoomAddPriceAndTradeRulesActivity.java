/*
 * Edits a room's price and trading rules: the day price, the cash deposit, a prepayment proportion
 * chosen from radio buttons, a refund toggle with a days-before-check-in picker, and fees for an
 * extra bed, cooking, cleaning, electricity and other items. The screen reads and writes the
 * LSubmitRoomInfo held by MayiApplication. onCreate binds the views, fills them from the stored
 * price info, then fetches the refund rule list in the background to show the current rule's
 * title. On save the input is validated; for online rooms the edited info is stored and sent to
 * the server, which finishes the screen on success and restores the old proportion on failure,
 * while offline rooms are only stored locally. The isChange flag, set by touches and toggles,
 * decides whether leaving asks before discarding edits.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LRoomPriceInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.refundrules.activity.RefundRulesDetailActivity;
import com.raltalia.landlord.pages.room.refundrules.bean.GetRefundRuleResponse;
import com.raltalia.landlord.pages.room.refundrules.bean.RefundRuleItem;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.RoomAddPriceAndDepositDialog;
import com.raltalia.landlord.widget.wheelview.DayPickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the title buttons, the checkboxes, the refund area, the picker buttons, the
 * help icon and the rule row, and tells them apart by comparing the clicked view with the stored
 * fields.
 */
public class RoomAddPriceAndTradeRulesActivity extends BaseActivity implements View.OnClickListener {
    private Button butnBack;
    private TextView tvButnRight, tvMainTitle, tvBackLeft;

    /**
     * Both fields take whole amounts; saving multiplies them by 100, and loading turns the stored
     * value back into text with AppUtil.priceOfValue.
     */
    private EditText et_day_price, et_deposit;//住宿价格
    private ImageView iv_deposit_help;
    private RadioGroup group;
    private View ll_refund_show;
    /**
     * Created by isContinueUpdateInfoWindow; until then these fields are null, so the comparisons
     * against them in onClick never match a real view.
     */
    PopupWindow isSavePopuWindow;
    TextView updateTextView, unUpdateTextView;
    /**
     * Whether the refund toggle is on; it drives the checkbox image and which of the two refund
     * views is visible, and is saved through setRefund.
     */
    private boolean isRefund;
    private TextView tv_not_back_money, tv_refund1, tv_refund2;
    private ImageView iv_refund_checkbox;
    /**
     * Created lazily in the save request's onStart and closed in its onFailure.
     */
    private ProgressUtils progressUtils;
    /**
     * The picker and its two buttons are rebuilt each time showStockPopup runs, so they stay null
     * until the popup is first opened.
     */
    private DayPickerView dayPickerView;
    private TextView btnDaySure, btnDayCancel;
    private PopupWindow popupDayWindow;
    /**
     * Proportion code, not a percentage: showDepositProportion maps the option strings "100", "50"
     * and "20" to 1, 2 and 3, and this code is what setDeposit receives on save.
     */
    private int deposit;//预付比例
    /**
     * Taken from the stored price info in the online branch of initParams, and written back into
     * it by the save request's onFailure.
     */
    private int preDeposit; //更新接口失败后   预付比例恢复原值

    private ImageView ivAddBedCheckbox, ivCookCheckbox;
    private LinearLayout layoutChildAddBed, layoutChildCook;
    private CheckBox cbHaveSeasoning;
    private EditText etCleanPrice, etCleanExplain, etElectricityExplain,
            etOtherExplain, etAddBedPrice, etAddBedExplain, etCookPrice;

    /**
     * HTML rule texts: %s receives the day count and is shown green and underlined once passed
     * through Html.fromHtml; text1 covers cancelling before 18:00 on that day, text2 cancelling
     * after it.
     */
    private String text1 = "*房客在入住日前<font color='#3EB382'><u>  %s  </u></font>天18:00之前取消订单,预付订金全部退还";
    private String text2 = "*房客在入住日前<font color='#3EB382'><u>  %s  </u></font>天18:00之后,入住日的18:00之前取消订单,从预付订金中扣除入住第一天的房租";
    /**
     * Days-before-check-in value fed into text1 and text2; starts at 1, is loaded from
     * getOnedayrefundstate and is replaced by the picker's confirm button.
     */
    private int day = 1;
    private boolean isSwitchAddBed = false;
    private boolean isSwitchCook = false;

    private RelativeLayout layout_refund_rules;
    private TextView tv_landlord_refund_rules_desc;
    private ArrayList<RefundRuleItem> refundRules;

    /**
     * Choices offered by the day picker; dayIndex holds the position of day in this array so the
     * picker opens on it.
     */
    private int[] days = {1, 2, 3, 7, 15, 30};

    /**
     * Set on a finger lift in the edit fields, on toggles and on proportion clicks; onBackPressed
     * and the back button only ask before leaving when it is true.
     */
    private boolean isChange = false;

    /**
     * Follows the seasoning checkbox through cbHaveSeasoningListener and becomes the cook item's
     * fixingSwitch on save.
     */
    private boolean isFixing;
    /**
     * Id of the refund rule whose title is shown; it comes from the stored getOnedayrefundstate,
     * or 1001 when there is no stored price info, and is saved when a new LRoomPriceInfo is built.
     */
    private int refundId;

    private boolean onedayrefundstate;

    /**
     * Stays at its previous value, 0 at first, when day is not one of the entries in days; for
     * example day 5 leaves it unchanged.
     */
    private int dayIndex;
    /**
     * Removed from rule titles before they are shown in the rule row.
     */
    private String pubStr = "（不推荐）";
    
    /**
     * Accepts zero to five digits only, so a matching string never exceeds 99999 and
     * Integer.parseInt cannot overflow; it also matches the empty string, which is why callers
     * check for emptiness first.
     */
    private static final String PRICE_REGEX="^[0-9]{0,5}$";

    /**
     * initView must run before initParams, which writes into the views it binds; the rule request
     * comes last because its answer arrives asynchronously and only fills one text view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_add_price_trade_rules_activity_zs);
        initTitle();
        initView();
        initParams();
        createRefundRuleRequest();
    }

    /**
     * Fills the form from the shared room info; nothing happens when that info is null. Online
     * rooms with no price info leave the layout defaults, while offline rooms with no price info
     * get a single 100% option and refunds on with 1 day.
     */
    private void initParams() {
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (submitRoomInfo != null) {
            if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
                LRoomPriceInfo roomPriceInfo0 = submitRoomInfo.getRoomPriceInfo();
                if (roomPriceInfo0 != null) {
                    et_day_price.setText(AppUtil.priceOfValue(roomPriceInfo0.getDayPrice()));
                    et_deposit.setText(AppUtil.priceOfValue(roomPriceInfo0.getDepositCash()));
                    // Rebuilds the proportion radio buttons and sets the deposit field to the
                    // stored code.
                    showDepositProportion(roomPriceInfo0);
                    // Remembered so a failed server update can put the stored proportion back.
                    preDeposit = roomPriceInfo0.getDeposit();
                    Log.i("TAG", "预付押金init————————" + roomPriceInfo0.getDeposit());
                    day = roomPriceInfo0.getOnedayrefundstate();

                    // Finds the picker position for the loaded day; for example day 7 matches
                    // days[3], so dayIndex becomes 3.
                    for (int i = 0; i < days.length; i++) {
                        if (day == days[i]) {
                            dayIndex = i;
                        }
                    }

                    // A nonzero day counts as refunds on and fills both rule texts with that day;
                    // zero hides them and shows the no-refund text.
                    if (day != 0) {
                        isRefund = true;
                        iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_opened);
                        tv_refund1.setText(Html.fromHtml(String.format(text1, roomPriceInfo0.getOnedayrefundstate())));
                        tv_refund2.setText(Html.fromHtml(String.format(text2, roomPriceInfo0.getOnedayrefundstate())));
                        tv_not_back_money.setVisibility(View.GONE);
                        ll_refund_show.setVisibility(View.VISIBLE);
                    } else {
                        isRefund = false;
                        iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_closed);
                        tv_not_back_money.setVisibility(View.VISIBLE);
                        ll_refund_show.setVisibility(View.GONE);
                    }

                    // For online rooms the stored refund flag then overrides the choice made from
                    // day: with day 3 and isRefund false, the refund area is hidden and the
                    // checkbox shown closed.
                    if (roomPriceInfo0.isRefund()) {
                        isRefund = true;
                        day = roomPriceInfo0.getOnedayrefundstate();
                        iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_opened);
                        tv_refund1.setText(Html.fromHtml(String.format(text1, roomPriceInfo0.getOnedayrefundstate())));
                        tv_refund2.setText(Html.fromHtml(String.format(text2, roomPriceInfo0.getOnedayrefundstate())));
                        tv_not_back_money.setVisibility(View.GONE);
                        ll_refund_show.setVisibility(View.VISIBLE);
                    } else {
                        isRefund = false;
                        iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_closed);
                        tv_not_back_money.setVisibility(View.VISIBLE);
                        ll_refund_show.setVisibility(View.GONE);
                    }

                    //加床
                    if (roomPriceInfo0.getBedItem() != null) {
                        // isSwitchAddBed keeps its default false when there is no bed item, so the
                        // branch below only reads the bed item after it was found non-null.
                        isSwitchAddBed = roomPriceInfo0.getBedItem().isSwitch;
                    }
                    if (isSwitchAddBed) {
                        ivAddBedCheckbox.setBackgroundResource(R.drawable.bg_check_opened);
                        layoutChildAddBed.setVisibility(View.VISIBLE);
                        // Prices are stored times 100 as doubles, so 1550.0 becomes 15.5 and shows
                        // as "15.5"; a zero price leaves the field empty so the hint shows, and
                        // replaceAll strips a comma grouping separator such as in "12,345".
                        if (roomPriceInfo0.getBedItem().price != 0)
                            etAddBedPrice.setText(getDoubleFormat(roomPriceInfo0.getBedItem().price / 100).replaceAll(",", ""));
                        if (!TextUtils.isEmpty(roomPriceInfo0.getBedItem().desc))
                            etAddBedExplain.setText(roomPriceInfo0.getBedItem().desc);

                    } else {
                        ivAddBedCheckbox.setBackgroundResource(R.drawable.bg_check_closed);
                        layoutChildAddBed.setVisibility(View.GONE);
                    }
                    //做饭--fixingSwitch
                    if (roomPriceInfo0.getCookItem() != null) {
                        isSwitchCook = roomPriceInfo0.getCookItem().isSwitch;
                    }

                    if (isSwitchCook) {
                        ivCookCheckbox.setBackgroundResource(R.drawable.bg_check_opened);
                        layoutChildCook.setVisibility(View.VISIBLE);
                        if (roomPriceInfo0.getCookItem().price != 0)
                            etCookPrice.setText(getDoubleFormat(roomPriceInfo0.getCookItem().price / 100).replaceAll(",", ""));

                        // setChecked fires cbHaveSeasoningListener, which is already attached,
                        // when the state actually changes; checking it here from unchecked
                        // therefore also sets isFixing and isChange to true.
                        if (roomPriceInfo0.getCookItem().fixingSwitch) {
                            cbHaveSeasoning.setChecked(true);
                        } else {
                            cbHaveSeasoning.setChecked(false);
                        }

                    } else {
                        ivCookCheckbox.setBackgroundResource(R.drawable.bg_check_closed);
                        layoutChildCook.setVisibility(View.GONE);
                    }
                    //清洁
                    if (roomPriceInfo0.getCleaningItem() != null) {
                        if (roomPriceInfo0.getCleaningItem().price != 0)
                            etCleanPrice.setText(getDoubleFormat(roomPriceInfo0.getCleaningItem().price / 100).replaceAll(",", ""));
                        if (!TextUtils.isEmpty(roomPriceInfo0.getCleaningItem().desc))
                            etCleanExplain.setText(roomPriceInfo0.getCleaningItem().desc);
                    }

                    //电费,其他
                    if (roomPriceInfo0.getElectricityItem() != null) {
                        if (!TextUtils.isEmpty(roomPriceInfo0.getElectricityItem().desc))
                            etElectricityExplain.setText(roomPriceInfo0.getElectricityItem().desc);
                    }
                    if (roomPriceInfo0.getOtherItem() != null) {
                        if (!TextUtils.isEmpty(roomPriceInfo0.getOtherItem().desc))
                            etOtherExplain.setText(roomPriceInfo0.getOtherItem().desc);
                    }


                }
            } else {
                // Offline branch: no preDeposit is recorded and no refund-flag override follows,
                // so refund visibility depends on day alone.
                LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
                if (roomPriceInfo != null) {
                    et_day_price.setText(AppUtil.priceOfValue(roomPriceInfo.getDayPrice()));
                    et_deposit.setText(AppUtil.priceOfValue(roomPriceInfo.getDepositCash()));
                    Log.i("TAG", "预付押金init_offline————————" + roomPriceInfo.getDeposit());
                    showDepositProportion(roomPriceInfo);
                    // Same day-to-index lookup as the online branch; an unmatched day leaves
                    // dayIndex unchanged.
                    day = roomPriceInfo.getOnedayrefundstate();
                    for (int i = 0; i < days.length; i++) {
                        if (day == days[i]) {
                            dayIndex = i;
                        }
                    }
                    if (day != 0) {
                        isRefund = true;
                        iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_opened);
                        tv_refund1.setText(Html.fromHtml(String.format(text1, roomPriceInfo.getOnedayrefundstate())));
                        tv_refund2.setText(Html.fromHtml(String.format(text2, roomPriceInfo.getOnedayrefundstate())));
                        tv_not_back_money.setVisibility(View.GONE);
                        ll_refund_show.setVisibility(View.VISIBLE);
                    } else {
                        isRefund = false;
                        iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_closed);
                        tv_not_back_money.setVisibility(View.VISIBLE);
                        ll_refund_show.setVisibility(View.GONE);
                    }

                    //加床
                    if (roomPriceInfo.getBedItem() != null) {
                        isSwitchAddBed = roomPriceInfo.getBedItem().isSwitch;
                    }
                    if (isSwitchAddBed) {
                        ivAddBedCheckbox.setBackgroundResource(R.drawable.bg_check_opened);
                        layoutChildAddBed.setVisibility(View.VISIBLE);
                        if (roomPriceInfo.getBedItem().price != 0)
                            etAddBedPrice.setText(getDoubleFormat(roomPriceInfo.getBedItem().price / 100).replaceAll(",", ""));
                        if (!TextUtils.isEmpty(roomPriceInfo.getBedItem().desc))
                            etAddBedExplain.setText(roomPriceInfo.getBedItem().desc);

                    } else {
                        ivAddBedCheckbox.setBackgroundResource(R.drawable.bg_check_closed);
                        layoutChildAddBed.setVisibility(View.GONE);
                    }
                    //做饭--fixingSwitch
                    if (roomPriceInfo.getCookItem() != null) {
                        isSwitchCook = roomPriceInfo.getCookItem().isSwitch;
                    }

                    if (isSwitchCook) {
                        ivCookCheckbox.setBackgroundResource(R.drawable.bg_check_opened);
                        layoutChildCook.setVisibility(View.VISIBLE);
                        if (roomPriceInfo.getCookItem().price != 0)
                            etCookPrice.setText(getDoubleFormat(roomPriceInfo.getCookItem().price / 100).replaceAll(",", ""));

                        if (roomPriceInfo.getCookItem().fixingSwitch) {
                            cbHaveSeasoning.setChecked(true);
                        } else {
                            cbHaveSeasoning.setChecked(false);
                        }

                    } else {
                        ivCookCheckbox.setBackgroundResource(R.drawable.bg_check_closed);
                        layoutChildCook.setVisibility(View.GONE);
                    }
                    //清洁
                    if (roomPriceInfo.getCleaningItem() != null) {
                        if (roomPriceInfo.getCleaningItem().price != 0)
                            etCleanPrice.setText(getDoubleFormat(roomPriceInfo.getCleaningItem().price / 100).replaceAll(",", ""));
                        if (!TextUtils.isEmpty(roomPriceInfo.getCleaningItem().desc))
                            etCleanExplain.setText(roomPriceInfo.getCleaningItem().desc);
                    }

                    //电费,其他
                    if (roomPriceInfo.getElectricityItem() != null) {
                        if (!TextUtils.isEmpty(roomPriceInfo.getElectricityItem().desc))
                            etElectricityExplain.setText(roomPriceInfo.getElectricityItem().desc);
                    }
                    if (roomPriceInfo.getOtherItem() != null) {
                        if (!TextUtils.isEmpty(roomPriceInfo.getOtherItem().desc))
                            etOtherExplain.setText(roomPriceInfo.getOtherItem().desc);
                    }
                } else {
                    // With no price info, showDepositProportion(null) adds one checked 100% button
                    // and sets deposit to 1.
                    Log.i("TAG", "预付押金null————————0");
                    showDepositProportion(roomPriceInfo);
                    isRefund = true;
                    iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_opened);
                    tv_refund1.setText(Html.fromHtml(String.format(text1, 1)));
                    tv_refund2.setText(Html.fromHtml(String.format(text2, 1)));
                    tv_not_back_money.setVisibility(View.GONE);
                    ll_refund_show.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * Sets up the shared title bar: left back button, a "保存" right action that triggers
     * savePriceAndTradeRulesInfo, and the screen title.
     */
    private void initTitle() {
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
        butnBack.setOnClickListener(this);
        butnBack.setVisibility(View.VISIBLE);
        tvBackLeft.setOnClickListener(this);

        tvButnRight = (TextView) findViewById(R.id.tvButnRight);
        tvButnRight.setText("保存");
        tvButnRight.setOnClickListener(this);
        tvButnRight.setVisibility(View.VISIBLE);

        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("设置价格及交易规则");
    }

    /**
     * Binds the form views and attaches listeners. The touch listeners only mark isChange and
     * return false so the field still takes focus and places the cursor normally.
     */
    private void initView() {
        et_day_price = (EditText) findViewById(R.id.et_day_price);
        et_day_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_day_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isChange = true;
                }
                return false;
            }
        });
        // When the keyboard's done key is pressed, a day price outside 60 to 99999 is cleared with
        // a toast; a valid one drops focus and hides the keyboard. Returning false lets the
        // default done handling run as well.
        et_day_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String price = et_day_price.getText().toString().trim();
                    if (!TextUtils.isEmpty(price)) {
                        // The regex test runs first and short-circuits, so parseInt only sees up
                        // to five digits; for example "123456" and "59" are both cleared, while
                        // "60" is kept.
                        if (!price.matches(PRICE_REGEX) || Integer.parseInt(price) < 60 || Integer.parseInt(price) > 99999) {
                            et_day_price.setText("");
                            Toast.makeText(RoomAddPriceAndTradeRulesActivity.this, "请输入60-99999之间的整数", Toast.LENGTH_SHORT).show();
                        } else {
                            et_day_price.clearFocus();//失去焦点
                            InputMethodUtils.hideInputMethod(v, RoomAddPriceAndTradeRulesActivity.this);//隐藏键盘
                        }
                    }
                }
                return false;
            }
        });

        et_deposit = (EditText) findViewById(R.id.et_deposit);
        et_deposit.setInputType(InputType.TYPE_CLASS_NUMBER);
        iv_deposit_help = (ImageView) findViewById(R.id.iv_deposit_help);
        iv_deposit_help.setOnClickListener(this);
        et_deposit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isChange = true;
                }
                return false;
            }
        });
        // Same done-key check for the deposit, allowing 0 to 99999; the text is not trimmed, so
        // any space fails the regex and clears the field.
        et_deposit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String deposit = et_deposit.getText().toString();
                    if (!TextUtils.isEmpty(deposit)) {
                        if (!deposit.matches(PRICE_REGEX) || Integer.parseInt(deposit) > 99999) {
                            et_deposit.setText("");
                            Toast.makeText(RoomAddPriceAndTradeRulesActivity.this, "请输入0-99999之间的整数", Toast.LENGTH_SHORT).show();
                        } else {
                            et_deposit.clearFocus();//失去焦点
                            InputMethodUtils.hideInputMethod(v, RoomAddPriceAndTradeRulesActivity.this);//隐藏键盘
                        }
                    }
                }
                return false;
            }
        });

        // When the day price loses focus, the deposit hint shows the cap used by the offline save
        // check: 1000 when the day price is at most 1000, else the day price itself, for example
        // 800 gives "最高1000" and 1500 gives "最高1500".
        et_day_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String day_price = et_day_price.getText().toString().trim();
                    if (!TextUtils.isEmpty(day_price)) {
                        if (Integer.parseInt(day_price) <= 1000) {
                            et_deposit.setHint("最高1000");
                        } else {
                            et_deposit.setHint("最高" + Integer.parseInt(day_price));
                        }
                    } else {
                        et_deposit.setHint("");
                    }
                }
            }
        });

        // Restores the same cap hint whenever the deposit field becomes empty; str is captured in
        // onTextChanged, which runs before afterTextChanged for the same edit.
        et_deposit.addTextChangedListener(new TextWatcher() {
            String str;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                str = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(str.toString())) {
                    String day_price = et_day_price.getText().toString().trim();
                    if (!TextUtils.isEmpty(day_price)) {
                        if (Integer.parseInt(day_price) <= 1000) {
                            et_deposit.setHint("最高1000");
                        } else {
                            et_deposit.setHint("最高" + Integer.parseInt(day_price));
                        }
                    } else {
                        et_deposit.setHint("");
                    }
                }
            }
        });
        group = (RadioGroup) findViewById(R.id.radioGroup1);
        tv_not_back_money = (TextView) findViewById(R.id.tv_not_back_money);
        tv_refund1 = (TextView) findViewById(R.id.tv_refund1);
        tv_refund2 = (TextView) findViewById(R.id.tv_refund2);
        ll_refund_show = findViewById(R.id.ll_refund_show);
        // Visible by default; initParams hides it when refunds turn out to be off.
        ll_refund_show.setVisibility(View.VISIBLE);
        // Tapping the refund text area opens the day picker popup.
        ll_refund_show.setOnClickListener(this);
        iv_refund_checkbox = (ImageView) findViewById(R.id.iv_refund_checkbox);
        iv_refund_checkbox.setOnClickListener(this);

        //加床
        ivAddBedCheckbox = (ImageView) findViewById(R.id.iv_addbed_checkbox);
        ivAddBedCheckbox.setOnClickListener(this);
        layoutChildAddBed = (LinearLayout) findViewById(R.id.layout_child_addbed);
        etAddBedPrice = (EditText) findViewById(R.id.et_addbed_price);
        etAddBedExplain = (EditText) findViewById(R.id.et_addbed_explain);
        //做饭
        ivCookCheckbox = (ImageView) findViewById(R.id.iv_cook_checkbox);
        ivCookCheckbox.setOnClickListener(this);
        layoutChildCook = (LinearLayout) findViewById(R.id.layout_child_cook);
        etCookPrice = (EditText) findViewById(R.id.et_cook_price);
        cbHaveSeasoning = (CheckBox) findViewById(R.id.cb_have_seasoning);
        // Attached before initParams runs, so the setChecked calls there go through this listener.
        cbHaveSeasoning.setOnCheckedChangeListener(cbHaveSeasoningListener);
        //清洁
        etCleanPrice = (EditText) findViewById(R.id.et_clean_price);
        etCleanExplain = (EditText) findViewById(R.id.et_clean_explain);
        //电费，其他
        etElectricityExplain = (EditText) findViewById(R.id.et_electricity_fee_explain);
        etOtherExplain = (EditText) findViewById(R.id.et_other_explain);

        // Fee fields take digits only, which keeps the Double.valueOf and Integer.valueOf calls in
        // savePriceAndTradeRulesInfo away from non-numeric text.
        etAddBedPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAddBedPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isChange = true;
                }
                return false;
            }
        });

        etAddBedExplain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isChange = true;
                }
                return false;
            }
        });

        etCookPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCookPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isChange = true;
                }
                return false;
            }
        });

        layout_refund_rules = (RelativeLayout) findViewById(R.id.layout_refund_rules);
        tv_landlord_refund_rules_desc = (TextView) findViewById(R.id.tv_landlord_refund_rules_desc);
        // Opens RefundRulesDetailActivity; onResume refreshes the rule title after returning from
        // it.
        layout_refund_rules.setOnClickListener(this);

    }

    /**
     * Besides the analytics calls, refreshes the rule title from the rule list and the stored
     * getOnedayrefundstate, falling back to id 1001 when there is no stored price info. The step
     * is skipped while refundRules is still null, before createRefundRuleRequest has succeeded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "RoomAddPriceAndTradeRulesActivity");
        MobclickAgent.onPageStart("RoomAddPriceAndTradeRulesActivity");
        MobclickAgent.onResume(this);

        if (refundRules != null && refundRules.size() > 0) {
            for (RefundRuleItem item : refundRules) {
                int id = item.getId();
                String content = item.getTitle();
                LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                // refundId is recomputed on every pass but depends only on the stored info, so it
                // has the same value in each pass; the loop stops at the first rule whose id
                // matches it.
                refundId = 1001;
                if (submitRoomInfo != null) {
                    LRoomPriceInfo roomPriceInfo0 = submitRoomInfo.getRoomPriceInfo();
                    if (roomPriceInfo0 != null) {
                        refundId = roomPriceInfo0.getOnedayrefundstate();
                    }
                }
                if (id == refundId) {
                    if (!TextUtils.isEmpty(content)) {
                        tv_landlord_refund_rules_desc.setText(content.replace(pubStr, ""));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Ends the analytics page started in onResume; the two must stay paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RoomAddPriceAndTradeRulesActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The system back key follows the same rule as the title back button: ask only when isChange
     * is set.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            showSaveOrNotDialog();
        } else {
            finish();
        }
    }

    /**
     * "继续编辑" just dismisses the dialog and keeps the edits on screen; "放弃" finishes the screen
     * without storing anything.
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
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, including clicks on views that have no branch
        // below.
        InputMethodUtils.hideInputMethod(v, this);
        // Toggling refunds on refills both texts with the current day, since they may not have
        // been filled while refunds were off.
        if (v == iv_refund_checkbox) {
            isChange = true;
            if (isRefund) {
                isRefund = false;
                iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_closed);
                tv_not_back_money.setVisibility(View.VISIBLE);
                ll_refund_show.setVisibility(View.GONE);
            } else {
                isRefund = true;
                iv_refund_checkbox.setBackgroundResource(R.drawable.bg_check_opened);
                tv_not_back_money.setVisibility(View.GONE);
                ll_refund_show.setVisibility(View.VISIBLE);
                tv_refund1.setText(Html.fromHtml(String.format(text1, day)));
                tv_refund2.setText(Html.fromHtml(String.format(text2, day)));
            }
        } else if (v == ll_refund_show) {
            isChange = true;
            showStockPopup();
        } else if (v == btnDaySure) {
            tv_refund1.setText(Html.fromHtml(String.format(text1, dayPickerView.getSelectedDay())));
            tv_refund2.setText(Html.fromHtml(String.format(text2, dayPickerView.getSelectedDay())));
            day = dayPickerView.getSelectedDay();
            for (int i = 0; i < days.length; i++) {
                if (day == days[i]) {
                    dayIndex = i;
                }
            }
            cancelDayWindow();
        } else if (v == btnDayCancel) {
            cancelDayWindow();
        } else if (v == butnBack) {//返回
            if (isChange) {
                showSaveOrNotDialog();
            } else {
                finish();
            }
        } else if (v == tvButnRight) {//保存
            savePriceAndTradeRulesInfo();
        } else if (v == updateTextView) {
            unSaveInfoWindow();
        } else if (v == unUpdateTextView) {
            finish();
        } else if (v == ivAddBedCheckbox) {
            isChange = true;
            if (isSwitchAddBed) {
                ivAddBedCheckbox.setBackgroundResource(R.drawable.bg_check_closed);
                layoutChildAddBed.setVisibility(View.GONE);
                isSwitchAddBed = false;
            } else {
                ivAddBedCheckbox.setBackgroundResource(R.drawable.bg_check_opened);
                layoutChildAddBed.setVisibility(View.VISIBLE);
                isSwitchAddBed = true;
            }
        } else if (v == ivCookCheckbox) {
            isChange = true;
            if (isSwitchCook) {
                ivCookCheckbox.setBackgroundResource(R.drawable.bg_check_closed);
                layoutChildCook.setVisibility(View.GONE);
                isSwitchCook = false;
            } else {
                ivCookCheckbox.setBackgroundResource(R.drawable.bg_check_opened);
                layoutChildCook.setVisibility(View.VISIBLE);
                isSwitchCook = true;
            }
        } else if (v == iv_deposit_help) {
            RoomAddPriceAndDepositDialog dialog = new RoomAddPriceAndDepositDialog(this, R.style.theme_dialog);//弹出价格和押金帮助说明的pop
            dialog.show();
        } else if (v == layout_refund_rules) {
            // Passes the rule list and, when price info exists, the current rule id; the list is
            // null if the rule request has not yet succeeded.
            Intent intent = new Intent(this, RefundRulesDetailActivity.class);
            intent.putExtra("refundRules", refundRules);
            LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
            if (submitRoomInfo != null) {
                LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
                if (roomPriceInfo != null) {
                    int refundState = roomPriceInfo.getOnedayrefundstate();
                    intent.putExtra("id", refundState);
                }
            }
            startActivity(intent);
        }
    }

    /**
     * Mirrors the checkbox into isFixing and marks the form changed; programmatic setChecked calls
     * that change the state also arrive here.
     */
    CompoundButton.OnCheckedChangeListener cbHaveSeasoningListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isChange = true;
            if (isChecked) {
                isFixing = true;
            } else {
                isFixing = false;
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure: missing day price, day price outside 60
     * to 99999 (which also clears it), then any extra-bed, cooking or cleaning fee above 10000.
     * Only after all pass is the price info built, by an online branch that sends it to the server
     * or an offline branch that stores it and finishes.
     */
    private void savePriceAndTradeRulesInfo() {
        if (TextUtils.isEmpty(et_day_price.getText().toString())) {
            ToastUtils.showToast(this, "请输入日价");
        } else if (!et_day_price.getText().toString().trim().matches(PRICE_REGEX) || (Integer.parseInt(et_day_price.getText().toString().trim()) > 99999 || Integer.parseInt(et_day_price.getText().toString().trim()) < 60)) {
            et_day_price.setText("");
            ToastUtils.showToast(this, "请输入60-99999日价");
        } else if (!TextUtils.isEmpty(etAddBedPrice.getText().toString()) && Double.valueOf(etAddBedPrice.getText().toString()) > 10000) {
            ToastUtils.showToast(this, "输入加床费用不能高于10000！");
        } else if (!TextUtils.isEmpty(etCookPrice.getText().toString()) && Double.valueOf(etCookPrice.getText().toString()) > 10000) {
            ToastUtils.showToast(this, "输入做饭费用不能高于10000！");
        } else if (!TextUtils.isEmpty(etCleanPrice.getText().toString()) && Double.valueOf(etCleanPrice.getText().toString()) > 10000) {
            ToastUtils.showToast(this, "输入清洁费用不能高于10000！");
        } else {
            Log.i("TAG", "预付押金save————————" + deposit);
            LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
            if (submitRoomInfo != null) {
                if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
                    LRoomPriceInfo roomPriceInfo0 = submitRoomInfo.getRoomPriceInfo();
                    // A missing price info is created here and gets the current refundId; an
                    // existing one keeps its own refund state.
                    if (roomPriceInfo0 == null) {
                        roomPriceInfo0 = new LRoomPriceInfo();
                        roomPriceInfo0.setOnedayrefundstate(refundId);
                    }
                    // Amounts go out multiplied by 100, so a day price of "300" becomes 30000; an
                    // empty deposit is stored as 0.
                    roomPriceInfo0.setDayPrice(Long.parseLong(et_day_price.getText().toString()) * 100);

                    if (!TextUtils.isEmpty(et_deposit.getText().toString())) {
                        roomPriceInfo0.setDepositCash(Long.parseLong(et_deposit.getText().toString()) * 100);
                    } else {
                        roomPriceInfo0.setDepositCash(0);
                    }
                    // deposit here is the proportion code from the radio buttons, not the cash
                    // amount.
                    roomPriceInfo0.setDeposit(deposit);
                    roomPriceInfo0.setRefund(isRefund);

                    //加床费用
                    LRoomPriceInfo.Item1 bedItem = roomPriceInfo0.getBedItem();
                    if (isSwitchAddBed) {
                        if (!TextUtils.isEmpty(etAddBedPrice.getText().toString())) {
                            bedItem.price = Double.valueOf(etAddBedPrice.getText().toString()) * 100;
                        } else {
                            bedItem.price = 0;
                        }
                        bedItem.desc = etAddBedExplain.getText().toString();
                        bedItem.isSwitch = true;
                    } else {
                        bedItem.price = 0;
                        bedItem.desc = "";
                        bedItem.isSwitch = false;
                    }
                    roomPriceInfo0.setBedItem(bedItem);
                    //做饭
                    LRoomPriceInfo.Item2 cookItem = roomPriceInfo0.getCookItem();
                    if (isSwitchCook) {
                        if (!TextUtils.isEmpty(etCookPrice.getText().toString())) {
                            cookItem.price = Double.valueOf(etCookPrice.getText().toString()) * 100;
                        } else {
                            cookItem.price = 0;
                        }
                        // The cook item's text is always cleared, since this screen has no input
                        // for it.
                        cookItem.desc = "";
                        cookItem.isSwitch = true;
                        if (isFixing) {
                            cookItem.fixingSwitch = true;
                        } else {
                            cookItem.fixingSwitch = false;
                        }
                    } else {
                        cookItem.desc = "";
                        cookItem.price = 0;
                        cookItem.isSwitch = false;
                        cookItem.fixingSwitch = false;
                    }
                    roomPriceInfo0.setCookItem(cookItem);
                    //清洁
                    LRoomPriceInfo.Item0 cleaningItem = roomPriceInfo0.getCleaningItem();
                    if (!TextUtils.isEmpty(etCleanPrice.getText().toString())) {
                        cleaningItem.price = Double.valueOf(etCleanPrice.getText().toString()) * 100;
                    } else {
                        cleaningItem.price = 0;
                    }
                    cleaningItem.desc = etCleanExplain.getText().toString();
                    roomPriceInfo0.setCleaningItem(cleaningItem);
                    //电费，其他
                    LRoomPriceInfo.Item0 electricity = roomPriceInfo0.getElectricityItem();
                    electricity.price = 0;
                    electricity.desc = etElectricityExplain.getText().toString();
                    roomPriceInfo0.setElectricityItem(electricity);

                    LRoomPriceInfo.Item0 anOtherItem = roomPriceInfo0.getOtherItem();
                    anOtherItem.price = 0;
                    anOtherItem.desc = etOtherExplain.getText().toString();
                    roomPriceInfo0.setOtherItem(anOtherItem);
                    // The edits are stored before the request is made because
                    // createRoomPriceInfoRequest reads the price info back from MayiApplication;
                    // if the request fails, only the proportion is reverted to preDeposit and the
                    // other edited values stay stored.
                    submitRoomInfo.setRoomPriceInfo(roomPriceInfo0);
                    MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                    createRoomPriceInfoRequest();
                } else {
                    long day_price = Long.parseLong(et_day_price.getText().toString().trim());
                    //--押金
                    long deposit = 0;
                    if (!TextUtils.isEmpty(et_deposit.getText().toString())) {
                        deposit = Long.parseLong(et_deposit.getText().toString().trim());
                    }
                    // Deposit cap: at most 1000 when the day price is at most 1000, else at most
                    // the day price. For example day 800 with deposit 1200 is refused, while day
                    // 1500 with deposit 1500 is accepted.
                    if (day_price <= 1000 && deposit > 1000) {
                        ToastUtils.showToast(this, "该房源押金不得高于1000元，请修改");
                    } else if (day_price > 1000 && deposit > day_price) {
                        ToastUtils.showToast(this, "该房源押金不得高于日价，请修改");
                    } else {
                        // A fresh LRoomPriceInfo replaces any stored one; bed and cook items are
                        // only filled when switched on, so otherwise they keep whatever the new
                        // object starts with.
                        LRoomPriceInfo roomPriceInfo0 = new LRoomPriceInfo();
                        roomPriceInfo0.setDayPrice(day_price * 100);
                        roomPriceInfo0.setDepositCash(deposit * 100);
                        roomPriceInfo0.setDeposit(this.deposit);
                        roomPriceInfo0.setRefund(isRefund);
                        roomPriceInfo0.setOnedayrefundstate(refundId);
                        if (isSwitchAddBed) {
                            LRoomPriceInfo.Item1 bedItem = roomPriceInfo0.getBedItem();
                            if (!TextUtils.isEmpty(etAddBedPrice.getText().toString())) {
                                // Integer.valueOf works here because the fee fields take digits
                                // only; the int result times 100 is widened into the double price.
                                bedItem.price = (Integer.valueOf(etAddBedPrice.getText().toString())) * 100;
                            } else {
                                bedItem.price = 0;
                            }
                            bedItem.desc = etAddBedExplain.getText().toString();
                            bedItem.isSwitch = isSwitchAddBed;
                            roomPriceInfo0.setBedItem(bedItem);
                        }
                        if (isSwitchCook) {
                            LRoomPriceInfo.Item2 cookItem = roomPriceInfo0.getCookItem();
                            if (!TextUtils.isEmpty(etCookPrice.getText().toString())) {
                                cookItem.price = Integer.valueOf(etCookPrice.getText().toString()) * 100;
                            } else {
                                cookItem.price = 0;
                            }
                            cookItem.desc = "";
                            cookItem.isSwitch = isSwitchCook;
                            if (isFixing) {
                                cookItem.fixingSwitch = true;
                            } else {
                                cookItem.fixingSwitch = false;
                            }
                            roomPriceInfo0.setCookItem(cookItem);
                        }
                        LRoomPriceInfo.Item0 cleaningItem = roomPriceInfo0.getCleaningItem();
                        if (!TextUtils.isEmpty(etCleanPrice.getText().toString())) {
                            cleaningItem.price = Integer.valueOf(etCleanPrice.getText().toString()) * 100;
                        } else {
                            cleaningItem.price = 0;
                        }
                        cleaningItem.desc = etCleanExplain.getText().toString();
                        roomPriceInfo0.setCleaningItem(cleaningItem);

                        LRoomPriceInfo.Item0 electricity = roomPriceInfo0.getElectricityItem();
                        electricity.price = 0;
                        electricity.desc = etElectricityExplain.getText().toString();
                        roomPriceInfo0.setElectricityItem(electricity);
                        LRoomPriceInfo.Item0 anOtherItem = roomPriceInfo0.getOtherItem();
                        anOtherItem.price = 0;
                        anOtherItem.desc = etOtherExplain.getText().toString();
                        roomPriceInfo0.setOtherItem(anOtherItem);

                        submitRoomInfo.setRoomPriceInfo(roomPriceInfo0);
                        MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                        // Offline rooms are finished without a network request and without a
                        // result code being set.
                        ToastUtils.showToast(this, "操作成功");
                        finish();
                    }
                }
            }
        }
    }


    /**
     * Builds the day picker popup anew on each call, opens it at dayIndex, and shows it at the
     * bottom of the screen anchored to the refund area. The background drawable lets outside
     * touches and the back key dismiss it.
     */
    private void showStockPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_person_zs, null);
        dayPickerView = (DayPickerView) popupView.findViewById(R.id.dayPickerView);
        btnDaySure = (TextView) popupView.findViewById(R.id.btn_day_sure);
        btnDayCancel = (TextView) popupView.findViewById(R.id.btn_day_cancel);
        btnDaySure.setOnClickListener(this);
        btnDayCancel.setOnClickListener(this);
        dayPickerView.setStockPicker(dayIndex);
        dayPickerView.showStockPicker();
        popupDayWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupDayWindow.setBackgroundDrawable(new BitmapDrawable());
        popupDayWindow.setOutsideTouchable(true);
        popupDayWindow.setFocusable(true);
        popupDayWindow.setAnimationStyle(R.style.AnimBottom);
        popupDayWindow.showAtLocation(ll_refund_show, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dismissing calls cancelDayWindow, whose isShowing check makes the extra call do nothing
        // once the popup is already closed.
        popupDayWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelDayWindow();
            }
        });
        popupDayWindow.showAsDropDown(popupView);
    }

    /**
     * Safe to call before the popup exists or after it closed: the null and isShowing checks skip
     * the dismiss.
     */
    private void cancelDayWindow() {
        if (popupDayWindow != null && popupDayWindow.isShowing())
            popupDayWindow.dismiss();
    }

    /**
     * Sends the stored price info as a Gson JSON string along with the room id and type 4, so it
     * must run after the edits have been stored. Nothing is sent when the shared room info is
     * null.
     */
    public void createRoomPriceInfoRequest() {
        LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (submitRoomInfo != null) {
            Hashtable<String, Object> args = new Hashtable<String, Object>();
            args.put("id", submitRoomInfo.getId());
            args.put("type", 4);
            Gson gson = new Gson();
            String jsonPriceInfo = gson.toJson(submitRoomInfo.getRoomPriceInfo());
            args.put("roomPriceInfo", jsonPriceInfo);

            HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(args);
            request.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The progress helper is created once and reused on later saves from this
                    // screen.
                    if (progressUtils == null) {
                        progressUtils = new ProgressUtils(RoomAddPriceAndTradeRulesActivity.this);
                    }
                }

                @Override
                public void onSuccess(Object aContent) {
                    super.onSuccess(aContent);
                    JSONObject response = (JSONObject) aContent;
                    boolean haveState = response.has("state");
                    try {
                        // Only a "state" of true counts as success: it shows the server's "tips"
                        // text or a default message, returns RESULT_OK and finishes. A false state
                        // shows a failure toast, and a response without "state" changes nothing.
                        if (haveState) {
                            boolean state = response.getBoolean("state");
                            if (state) {
                                String tips = "";
                                if (response.has("tips")) {
                                    tips = response.getString("tips");
                                }
                                if (!TextUtils.isEmpty(tips)) {
                                    ToastUtils.showToast(RoomAddPriceAndTradeRulesActivity.this, tips);
                                } else {
                                    ToastUtils.showToast(RoomAddPriceAndTradeRulesActivity.this, "操作成功");
                                }
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showToast(RoomAddPriceAndTradeRulesActivity.this, "操作失败，请稍后再试");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception anError) {
                    super.onFailure(anError);
                    if (progressUtils != null) {
                        progressUtils.closeProgress();
                    }
                    // Puts the remembered proportion back into the stored online price info, so
                    // the shared info keeps the old proportion code after a failed update.
                    LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                    if (submitRoomInfo != null && submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
                        LRoomPriceInfo roomPriceInfo0 = submitRoomInfo.getRoomPriceInfo();
                        if (roomPriceInfo0 != null) {
                            Log.d("1108", "预付比例==preDeposit==" + preDeposit);
                            roomPriceInfo0.setDeposit(preDeposit);
                            submitRoomInfo.setRoomPriceInfo(roomPriceInfo0);
                            MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
                        }
                    }
                    ToastUtils.showToast(RoomAddPriceAndTradeRulesActivity.this,
                            anError.getMessage());
                }

            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    /**
     * Builds a centered prompt popup. tv_sure is bound to unUpdateTextView, whose click finishes
     * the screen, and tv_cancel to updateTextView, whose click only dismisses the popup.
     */
    private void isContinueUpdateInfoWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_save_prompt_zs, null);
        unUpdateTextView = (TextView) popupView.findViewById(R.id.tv_sure);
        unUpdateTextView.setOnClickListener(this);
        updateTextView = (TextView) popupView.findViewById(R.id.tv_cancel);
        updateTextView.setOnClickListener(this);
        isSavePopuWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        isSavePopuWindow.setBackgroundDrawable(new BitmapDrawable());
        isSavePopuWindow.setOutsideTouchable(true);
        isSavePopuWindow.setFocusable(true);
        isSavePopuWindow.setAnimationStyle(R.style.AnimBottom);
        isSavePopuWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        isSavePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                unSaveInfoWindow();
            }
        });
    }

    /**
     * The dismiss listener calls back into this method, and the isShowing check makes that second
     * call do nothing.
     */
    private void unSaveInfoWindow() {
        if (isSavePopuWindow != null && isSavePopuWindow.isShowing()) {
            isSavePopuWindow.dismiss();
        }
    }

    /**
     * Clears the radio group first so repeated calls do not pile up buttons. Without option data
     * it adds one checked 100% button and sets deposit to 1; otherwise it adds one button per
     * option string, tags it with that string, checks the one matching the stored code and copies
     * the stored code into deposit.
     */
    private void showDepositProportion(LRoomPriceInfo roomPriceInfo) {
        group.removeAllViews();
        if (roomPriceInfo == null || roomPriceInfo.getDepositProportion() == null) {
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            int right = Utils.dipToPixel(this, 20);
            lp.setMargins(right, 0, 0, 0);
            RadioButton tempButton = new RadioButton(this);
            tempButton.setButtonDrawable(getResources().getDrawable(R.drawable.order_submit_coupon_radio_selector));
            tempButton.setText("100%");
            tempButton.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_333));
            tempButton.setTag("100");
            tempButton.setChecked(true);
            deposit = 1;
            group.addView(tempButton, lp);
        } else {
            final String[] depositProportion = roomPriceInfo.getDepositProportion();
            if (depositProportion != null) {
                for (int i = 0; i < depositProportion.length; i++) {
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    int right = Utils.dipToPixel(this, 20);
                    lp.setMargins(right, 0, 0, 0);
                    RadioButton tempButton = new RadioButton(this);
                    tempButton.setButtonDrawable(getResources().getDrawable(R.drawable.order_submit_coupon_radio_selector));
                    tempButton.setText(depositProportion[i] + "%");
                    tempButton.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_333));
                    tempButton.setTag(depositProportion[i]);
                    final int tempI = i;
                    // Clicks map "100", "50" and "20" to codes 1, 2 and 3; any other option string
                    // leaves deposit unchanged.
                    tempButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isChange = true;
                            if ("100".equals(depositProportion[tempI])) {
                                deposit = 1;
                            } else if ("50".equals(depositProportion[tempI])) {
                                deposit = 2;
                            } else if ("20".equals(depositProportion[tempI])) {
                                deposit = 3;
                            }
                        }
                    });
                    group.addView(tempButton, lp);

                }
                // group.check uses view ids; RadioGroup gives id-less children an id as they are
                // added. With options ["100","50"] and stored code 2, the "50" button is checked;
                // a code outside 1 to 3 checks nothing but is still copied into deposit.
                if (roomPriceInfo.getDeposit() == 1) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if ("100".equals(group.getChildAt(i).getTag())) {
                            group.check(group.getChildAt(i).getId());
                        }
                    }
                } else if (roomPriceInfo.getDeposit() == 2) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if ("50".equals(group.getChildAt(i).getTag())) {
                            group.check(group.getChildAt(i).getId());
                        }
                    }
                } else if (roomPriceInfo.getDeposit() == 3) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if ("20".equals(group.getChildAt(i).getTag())) {
                            group.check(group.getChildAt(i).getId());
                        }
                    }
                }
                deposit = roomPriceInfo.getDeposit();
            }
        }
    }

    /**
     * Formats with the default locale, at most two decimals and grouping on: 15.5 gives "15.5" and
     * 1234.567 gives "1,234.57" where the locale groups with commas, which is why callers strip
     * commas.
     */
    private String getDoubleFormat(double d) {
        NumberFormat ddf1 = NumberFormat.getNumberInstance();
        ddf1.setMaximumFractionDigits(2);
        String doubleStr = ddf1.format(d);
        return doubleStr;
    }

    /**
     * Fetches the refund rule list, keeps it in refundRules for onResume and the detail screen,
     * and shows the title of the current rule. Failures are only logged, leaving the rule row as
     * laid out and refundRules null.
     */
    private void createRefundRuleRequest() {
        HttpRequest request = LandlordRequestFactory.createRefundRuleRequest();
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object aContent) {
                super.onSuccess(aContent);
                if (aContent != null) {
                    Log.d("20170824", "获取退款规则基础数据 success  " + aContent.toString());
                    // A wrong response type or a Gson parse error is caught here, so neither
                    // refundRules nor the rule row changes.
                    try {
                        JSONObject json = (JSONObject) aContent;
                        Gson gson = new Gson();
                        GetRefundRuleResponse getRefundRuleResponse = null;
                        if (json != null) {
                            getRefundRuleResponse = gson.fromJson(json.toString(),
                                    GetRefundRuleResponse.class);
                        }
                        if (getRefundRuleResponse != null) {
                            refundRules = getRefundRuleResponse.getRefundRules();
                            // runOnUiThread keeps the text view update on the main thread,
                            // whichever thread delivers onSuccess.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                                    if (submitRoomInfo != null) {
                                        LRoomPriceInfo roomPriceInfo = submitRoomInfo.getRoomPriceInfo();
                                        if (roomPriceInfo != null) {
                                            int refundState = roomPriceInfo.getOnedayrefundstate();
                                            // With stored price info, refundId becomes the stored
                                            // value even when no rule matches it, and the matched
                                            // title is shown without the pubStr suffix.
                                            refundId = refundState;
                                            if (refundRules != null && refundRules.size() > 0) {
                                                for (RefundRuleItem item : refundRules) {
                                                    int itemId = item.getId();
                                                    String content = item.getTitle();

                                                    if (itemId == refundState) {
                                                        if (!TextUtils.isEmpty(content)) {
                                                            tv_landlord_refund_rules_desc.setText(content.replace(pubStr, ""));
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            if (refundRules != null && refundRules.size() > 0) {
                                                // Without price info the rule with id 1001 becomes
                                                // the current one and its title is shown unchanged;
                                                // if the shared room info itself is null, refundId
                                                // keeps its previous value.
                                                refundId = 1001;
                                                for (RefundRuleItem item : refundRules) {
                                                    int refundId_item = item.getId();
                                                    String content = item.getTitle();

                                                    if (refundId_item == 1001) {
                                                        tv_landlord_refund_rules_desc.setText(content);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception anError) {
                super.onFailure(anError);
                Log.d("20170824", "获取退款规则基础数据  failed       " + anError.getMessage());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
}
