/*
 * Lets a landlord edit the basic facts of a room listing: floor area, layout (rooms, halls,
 * kitchens, balconies), toilet counts, beds, basement type, guest count and the number of similar
 * rooms. initParams fills the form from the LSubmitRoomInfo kept on the application object. After
 * that, popup pickers and two child activities (toilets, beds) update both the fields and the
 * labels shown. isChange records edits so leaving can ask before discarding. Saving validates the
 * form and turns labels into numeric strings, then either writes the result locally and finishes,
 * or, for an online listing, keeps a copy of the old info, sends the update and puts the copy back
 * if the server rejects it.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LBedType;
import com.raltalia.landlord.pages.room.add.bean.LRoomBasicInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.wheelview.RoomBasementTypePickerView;
import com.raltalia.landlord.widget.wheelview.RoomGuestNumPickerView;
import com.raltalia.landlord.widget.wheelview.RoomTypePickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加房源_基础信息
 */
public class RoomAddBasicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each clickable row layout is paired with the text view inside it that shows the current
     * choice; onClick tells rows apart by comparing the clicked view with these references.
     */
    private LinearLayout ll_room_type;//户型
    private TextView tv_room_type;
    private LinearLayout ll_toilet_num;//卫生间
    private TextView tv_toilet_num;
    private LinearLayout ll_bed_num;//床数
    private TextView tv_bed_num;
    private LinearLayout ll_is_basement;//地下室
    private TextView tv_is_basement;
    private LinearLayout ll_guest_num;//入住人数
    private TextView tv_guest_num;
    private LinearLayout ll_room_similar;//同类房数
    /**
     * Holds the similar-room count; MyTextWatcher clears any value outside 1-100 as it is typed.
     */
    private EditText et_room_similar;
    /**
     * Holds the area; AreaTextWatcher clears any value outside 1-999999 as it is typed.
     */
    private EditText et_room_area;//房间面积

    /**
     * Shown and hidden together with the similar-rooms row, depending on whether the listing is
     * online.
     */
    private ImageView iv_similar_line;
    private TextView tv_similar_desc;

    /**
     * Title bar views, looked up in initTitle; the back button and the main title come from the
     * common module's ids.
     */
    private TextView tvMainTitle;
    private Button butnBack;
    private TextView tvButnRight;
    private TextView tvBackLeft;

    /**
     * The picker view and its sure and cancel buttons are inflated again each time
     * showRoomTypePopup runs, so these fields hold the latest popup's views; before the first
     * popup they are null and never match a clicked view in onClick.
     */
    private RoomTypePickerView roomTypePickerView;
    private PopupWindow popupRoomTypeWindow;
    private TextView btn_room_type_cancel;
    private TextView btn_room_type_sure;

    /**
     * Re-created on every showRoomBasementTypePopup call, the same way as the room type popup
     * fields.
     */
    private RoomBasementTypePickerView roomBasementTypePickerView;
    private PopupWindow popupRoomBasementTypeWindow;
    private TextView btn_room_basement_type_cancel;
    private TextView btn_room_basement_type_sure;

    /**
     * Re-created on every showRoomGuestNumPopup call, the same way as the room type popup fields.
     */
    private RoomGuestNumPickerView roomGuestNumPickerView;
    private PopupWindow popupRoomGuestNumWindow;
    private TextView btn_room_guest_num_cancel;
    private TextView btn_room_guest_num_sure;

    //请求进度
    private ProgressUtils progressUtils;
    //提交前的基本信息
    private LRoomBasicInfo savedBasicInfo;

    /**
     * basementType is the 1-based code that is saved (1 no, 2 basement, 3 half basement), and
     * basementIndex is the 0-based position in basements and in the picker; the code keeps
     * basementIndex equal to basementType - 1.
     */
    private int basementType = 1;//地下室类型
    private int basementIndex;//地下室标记
    /**
     * These indexes are 0-based positions in the label arrays below and preset the room type
     * picker. roomIndex 0 means "1室", but hallIndex 0 means "0厅", because rooms starts at 1 while
     * the other arrays start at 0.
     */
    private int roomIndex;//房间
    private int hallIndex;//大厅
    private int kitchenIndex;//厨房
    private int balconyIndex;//阳台
    /**
     * These hold the chosen label text, for example "2室". Saving strips the suffix to get the
     * number. An empty string means nothing is chosen, and save then refuses with "请选择户型".
     */
    private String room = "";//房间
    private String hall = "";//大厅
    private String kitchen = "";//厨房
    private String balcony = "";//阳台

    /**
     * Stored numbers map onto these arrays differently: rooms starts at 1, so n is rooms[n - 1];
     * halls, kitchens and balconys start at 0, so n is halls[n]. The last "9+" entry is saved as
     * 10, and 10 maps back to that entry on load.
     */
    private String[] rooms = {"1室", "2室", "3室", "4室", "5室", "6室", "7室", "8室", "9室", "9+室",};//房间
    private String[] halls = {"0厅", "1厅", "2厅", "3厅", "4厅", "5厅", "6厅", "7厅", "8厅", "9厅", "9+厅"};//大厅
    private String[] kitchens = {"0厨", "1厨", "2厨", "3厨", "4厨", "5厨", "6厨", "7厨", "8厨", "9厨", "9+厨"};//厨房
    private String[] balconys = {"0阳台", "1阳台", "2阳台", "3阳台", "4阳台", "5阳台", "6阳台", "7阳台", "8阳台", "9阳台", "9+阳台",};//阳台
    /**
     * Ordered so that basements[basementType - 1] is the label for a code; for example, code 3
     * gives "半地下室".
     */
    private String[] basements = {"否", "地下室", "半地下室"};//地下室

    /**
     * guests and guestItems are parallel arrays: one index gives the display label and the bare
     * value. guestNum holds a guestItems entry, and guestIndex is its position; "9+" is saved as
     * 10.
     */
    private String[] guests = {"1人", "2人", "3人", "4人", "5人", "6人", "7人", "8人", "9人", "9+人"};//入住人数
    private String[] guestItems = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "9+"};//入住人数
    private String guestNum = "";//入住人数
    private int guestIndex;//入住人数标记

    /**
     * Set by a finger lift on either text field, by confirming any picker and by any
     * child-activity result; both back paths read it to choose between the discard dialog and
     * finishing at once.
     */
    private boolean isChange = false;//是否修改标记

    public static Map<String, Integer> map;
    /**
     * bednum is the array that save writes, and listbed is the same beds as a list handed to the
     * bed activity; initParams and onActivityResult fill both.
     */
    LBedType[] bednum;
    private ArrayList<LBedType> listbed;

    /**
     * initTitle and initView must run before initParams, because initParams writes into the views
     * they look up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_add_basic_page_zs);
        initTitle();
        initView();
        initParams();
    }

    /**
     * The Umeng page start here pairs with onPageEnd in onPause under the same page name; the
     * event is also counted on every resume.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "RoomAddBasicActivity");
        MobclickAgent.onPageStart("RoomAddBasicActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RoomAddBasicActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * With unsaved edits, back opens the discard dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            showSaveOrNotDialog();
        } else {
            finish();
        }
    }

    //提示对话
    private void showSaveOrNotDialog() {
        // The action button "继续编辑" only closes the dialog. The cancel button "放弃" finishes the
        // activity without writing anything to the shared room info.
        final CActionAlertDialog dialog = new CActionAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您填写的信息还没有保存,确定要放弃编辑吗?");
        dialog.setActionButton("继续编辑", new CActionAlertDialog.CActionListener() {
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }

    private void initView() {
        ll_room_type = (LinearLayout) findViewById(R.id.ll_room_type);//户型
        ll_room_type.setOnClickListener(this);
        tv_room_type = (TextView) findViewById(R.id.tv_room_type);
        ll_toilet_num = (LinearLayout) findViewById(R.id.ll_toilet_num);//卫生间
        ll_toilet_num.setOnClickListener(this);
        tv_toilet_num = (TextView) findViewById(R.id.tv_toilet_num);
        ll_bed_num = (LinearLayout) findViewById(R.id.ll_bed_num);//床数
        ll_bed_num.setOnClickListener(this);
        tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
        ll_is_basement = (LinearLayout) findViewById(R.id.ll_is_basement);//地下室
        ll_is_basement.setOnClickListener(this);
        tv_is_basement = (TextView) findViewById(R.id.tv_is_basement);

        ll_guest_num = (LinearLayout) findViewById(R.id.ll_guest_num);//入住人数
        ll_guest_num.setOnClickListener(this);
        tv_guest_num = (TextView) findViewById(R.id.tv_guest_num);

        ll_room_similar = (LinearLayout) findViewById(R.id.ll_room_similar);//同类房数
        ll_room_similar.setOnClickListener(this);
        et_room_similar = (EditText) findViewById(R.id.et_room_similar);
        // Asks the keyboard for digits, which the Integer.parseInt calls in the watcher and in
        // save expect.
        et_room_similar.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_room_similar.addTextChangedListener(new MyTextWatcher());
        iv_similar_line = (ImageView) findViewById(R.id.iv_similar_line);
        tv_similar_desc = (TextView) findViewById(R.id.tv_similar_desc);
        // Marks the form changed when the finger lifts. Returning false leaves the touch to the
        // EditText, so focus and cursor still work.
        et_room_similar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isChange = true;
                }
                return false;
            }
        });

        et_room_area = (EditText) findViewById(R.id.et_room_area);//房间面积
        et_room_area.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_room_area.addTextChangedListener(new AreaTextWatcher());
        // Same change tracking as for the similar-room field.
        et_room_area.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isChange = true;
                }
                return false;
            }
        });

    }

    /**
     * 初始参数
     */
    private void initParams() {
        // When the application holds no room info, nothing is filled, and the empty labels make
        // any save attempt stop at the first validation toast.
        LSubmitRoomInfo mSubmitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (mSubmitRoomInfo != null) {
            LRoomBasicInfo mRoomBasicInfo = mSubmitRoomInfo.getRoomBasicInfo();
            if (mRoomBasicInfo != null) {
                //房间面积
                et_room_area.setText(mRoomBasicInfo.getArea() + "");

                //户型
                if (mSubmitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.newcreate) {
                    //编辑模式（新创建）
                    room = rooms[0];
                    hall = halls[1];
                    kitchen = kitchens[0];
                    balcony = balconys[0];
                    tv_room_type.setText(room + hall + kitchen + balcony);
                    roomIndex = 0;
                    hallIndex = 1;
                    kitchenIndex = 0;
                    balconyIndex = 0;
                } else {
                    //编辑模式（非新创建）
                    String[] houseTypes = mRoomBasicInfo.getHouseType();
                    StringBuilder sbHouseType = new StringBuilder();
                    if (!TextUtils.isEmpty(houseTypes[0])) {
                        sbHouseType.append(rooms[Integer.parseInt(houseTypes[0]) - 1]);
                    }
                    if (!TextUtils.isEmpty(houseTypes[1])) {
                        sbHouseType.append(halls[Integer.parseInt(houseTypes[1])]);
                    }
                    if (!TextUtils.isEmpty(houseTypes[2])) {
                        sbHouseType.append(kitchens[Integer.parseInt(houseTypes[2])]);
                    }
                    if (!TextUtils.isEmpty(houseTypes[3])) {
                        sbHouseType.append(balconys[Integer.parseInt(houseTypes[3])]);
                    }

                    tv_room_type.setText(sbHouseType.toString());

                    // Works out the same labels again for the fields that save and the picker use;
                    // "10" maps to the "9+" entries.
                    room = TextUtils.isEmpty(houseTypes[0]) ? "" : rooms[Integer.parseInt(houseTypes[0]) - 1];
                    hall = TextUtils.isEmpty(houseTypes[1]) ? "" : halls[Integer.parseInt(houseTypes[1])];
                    kitchen = TextUtils.isEmpty(houseTypes[2]) ? "" : kitchens[Integer.parseInt(houseTypes[2])];
                    balcony = TextUtils.isEmpty(houseTypes[3]) ? "" : balconys[Integer.parseInt(houseTypes[3])];

                    // Finds each label's position again to preset the picker. Labels are unique,
                    // so at most one entry matches; an empty label matches none and leaves the
                    // index at its current value.
                    for (int i = 0; i < rooms.length; i++) {
                        if (room.equals(rooms[i])) {
                            roomIndex = i;
                        }
                    }
                    for (int i = 0; i < halls.length; i++) {
                        if (hall.equals(halls[i])) {
                            hallIndex = i;
                        }
                    }
                    for (int i = 0; i < kitchens.length; i++) {
                        if (kitchen.equals(kitchens[i])) {
                            kitchenIndex = i;
                        }
                    }
                    for (int i = 0; i < balconys.length; i++) {
                        if (balcony.equals(balconys[i])) {
                            balconyIndex = i;
                        }
                    }
                }

                //卫生间信息
                StringBuilder sbPublicToilet = new StringBuilder();
                if (mRoomBasicInfo.getPrivateToiletNum() > 0) {
                    sbPublicToilet.append("独立:" + mRoomBasicInfo.getPrivateToiletNum());
                    private_toilet_num = mRoomBasicInfo.getPrivateToiletNum();
                }
                if (mRoomBasicInfo.getPublicToiletNum() > 0) {
                    sbPublicToilet.append("公共:" + mRoomBasicInfo.getPublicToiletNum());
                    public_toilet_num = mRoomBasicInfo.getPublicToiletNum();
                }
                tv_toilet_num.setText(sbPublicToilet.toString());
                //床铺信息总数
                if (mRoomBasicInfo.getListBedNum() != null) {
                    if (listbed == null) {
                        listbed = new ArrayList<LBedType>();
                    }
                    for (int i = 0; i < mRoomBasicInfo.getListBedNum().length; i++) {
                        listbed.add(mRoomBasicInfo.getListBedNum()[i]);
                    }
                    int bednumber = 0;
                    for (int i = 0; i < mRoomBasicInfo.getListBedNum().length; i++) {
                        bednumber += mRoomBasicInfo.getListBedNum()[i].getBedNum();
                    }
                    bednum = mRoomBasicInfo.getListBedNum();
                    tv_bed_num.setText(bednumber + "");
                } else {
                    tv_bed_num.setText("");
                }
                //地下室信息
                if (mSubmitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.newcreate) {
                    //编辑模式（新创建）
                    tv_is_basement.setText(basements[0]);
                    basementType = 1;
                    basementIndex = 0;
                } else {
                    //编辑模式（非新创建）
                    tv_is_basement.setText(basements[mRoomBasicInfo.getBasementType() - 1]);
                    basementType = mRoomBasicInfo.getBasementType();
                    basementIndex = basementType - 1;
                }

                //入住人数
                Log.i("TAG", "initParams()__guestNum:" + mRoomBasicInfo.getGuestNum());
                if (Integer.parseInt(mRoomBasicInfo.getGuestNum()) != 0) {
                    tv_guest_num.setText(guests[Integer.parseInt(mRoomBasicInfo.getGuestNum()) - 1]);
                    guestNum = guestItems[Integer.parseInt(mRoomBasicInfo.getGuestNum()) - 1];
                    for (int i = 0; i < guestItems.length; i++) {
                        if (guestNum.equals(guestItems[i])) {
                            guestIndex = i;
                        }
                    }
                }

                //同类房间数  (线上房源不可见)
                if (mSubmitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
                    ll_room_similar.setVisibility(View.GONE);
                    tv_similar_desc.setVisibility(View.GONE);
                    iv_similar_line.setVisibility(View.GONE);
                } else {
                    ll_room_similar.setVisibility(View.VISIBLE);
                    tv_similar_desc.setVisibility(View.VISIBLE);
                    iv_similar_line.setVisibility(View.VISIBLE);
                }

                // Setting the text runs MyTextWatcher, so a stored count outside 1-100, such as 0,
                // is cleared with its toast.
                et_room_similar.setText("" + mRoomBasicInfo.getStockNum());//同类房数

            } else {
                //新创建
                room = rooms[0];
                hall = halls[1];
                kitchen = kitchens[0];
                balcony = balconys[0];
                tv_room_type.setText(room + hall + kitchen + balcony);
                roomIndex = 0;
                hallIndex = 1;
                kitchenIndex = 0;
                balconyIndex = 0;

                tv_is_basement.setText(basements[0]);//地下室
                basementType = 1;

                tv_guest_num.setText(guests[1]);//入住人数
                guestNum = guestItems[1];
                guestIndex = 1;

            }

        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        //顶部左返回按钮
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
        butnBack.setOnClickListener(this);
        butnBack.setVisibility(View.VISIBLE);
        tvBackLeft.setOnClickListener(this);

        //顶部右提交按钮
        tvButnRight = (TextView) findViewById(R.id.tvButnRight);
        tvButnRight.setOnClickListener(this);
        tvButnRight.setText("保存");
        tvButnRight.setVisibility(View.VISIBLE);

        //标题
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("基本信息");
    }


    /**
     * 点击事件
     */
    public void onClick(View v) {
        // Hides the soft keyboard on every click before choosing what to do, so a picker popup is
        // not covered by it.
        InputMethodUtils.hideInputMethod(v, RoomAddBasicActivity.this);
        if (v == butnBack || v == tvBackLeft) {
            if (isChange) {
                showSaveOrNotDialog();
            } else {
                RoomAddBasicActivity.this.finish();
            }

        } else if (v == tvButnRight) {
            saveRoomBasicActivityInfo();
        } else if (v == ll_room_type) {//户型
            showRoomTypePopup();
        } else if (v == ll_toilet_num) {//卫生间
            // Passes the current toilet counts to the toilet screen; its answer comes back in
            // onActivityResult under request code 1.
            Intent intent = new Intent(RoomAddBasicActivity.this, RoomAddSelectToiletNumActivity.class);
            intent.putExtra("private_toilet_num", private_toilet_num);//private_toilet_num指定义的全局变量
            intent.putExtra("public_toilet_num", public_toilet_num);//public_toilet_num指定义的全局变量
            startActivityForResult(intent, 1);
        } else if (v == ll_bed_num) {//床数
            // Passes the current bed list, which is still null if none was loaded, to the bed
            // screen; its answer comes back under request code 2.
            Intent intent = new Intent(RoomAddBasicActivity.this, RoomAddBedNumActivity.class);
            intent.putExtra("listbed", listbed);
            startActivityForResult(intent, 2);
        } else if (v == ll_is_basement) { //地下室
            showRoomBasementTypePopup();
        } else if (v == ll_guest_num) { //入住人数
            showRoomGuestNumPopup();
        } else if (v == btn_room_type_sure) {//确定
            isChange = true;
            // 获取选择的房间类型
            room = roomTypePickerView.getCurrentRoom();
            hall = roomTypePickerView.getCurrentHall();
            kitchen = roomTypePickerView.getCurrentKitchen();
            balcony = roomTypePickerView.getCurrentBalcony();
            tv_room_type.setText(room + hall + kitchen + balcony);
            for (int i = 0; i < rooms.length; i++) {
                if (room.equals(rooms[i])) {
                    roomIndex = i;
                }
            }
            for (int i = 0; i < halls.length; i++) {
                if (hall.equals(halls[i])) {
                    hallIndex = i;
                }
            }
            for (int i = 0; i < kitchens.length; i++) {
                if (kitchen.equals(kitchens[i])) {
                    kitchenIndex = i;
                }
            }
            for (int i = 0; i < balconys.length; i++) {
                if (balcony.equals(balconys[i])) {
                    balconyIndex = i;
                }
            }
            Log.i("TAG", "<><><><>房型" + room + hall + kitchen + balcony);
            cancelRoomTypeWindow();
        } else if (v == btn_room_type_cancel) {//取消
            cancelRoomTypeWindow();
        } else if (v == btn_room_basement_type_sure) {//确定
            // The picker value must be read before the popup is dismissed; the dismiss listener
            // only closes the window and keeps no value.
            getBasementTypeValue();
            isChange = true;
            cancelRoomBasementTypeWindow();
        } else if (v == btn_room_basement_type_cancel) {//取消
            cancelRoomBasementTypeWindow();
        } else if (v == btn_room_guest_num_sure) {//确定
            isChange = true;
            // The picker returns a bare value such as "3" or "9+", which is shown as "3人" and
            // looked up in guestItems for the next preset.
            guestNum = roomGuestNumPickerView.getGuestNum();//得到的入住人数
            Log.i("TAG", "<><><><>入住人数" + guestNum);
            tv_guest_num.setText(guestNum + "人");
            for (int i = 0; i < guestItems.length; i++) {
                if (guestNum.equals(guestItems[i])) {
                    guestIndex = i;
                }

            }
            cancelRoomGuestNumWindow();
        } else if (v == btn_room_guest_num_cancel) {//取消
            cancelRoomGuestNumWindow();
        } else if (v == updateTextView) {
            unSaveInfoWindow();

        } else if (v == unUpdateTextView) {
            finish();
        }

    }

    /**
     * 获取地下室参数
     */
    private void getBasementTypeValue() {
        // The picker gives the 1-based code. Codes 1-3 set the code, the label and the 0-based
        // index together; any other value leaves all three unchanged.
        int basementtype = roomBasementTypePickerView.getCurrentBasement();
        switch (basementtype) {
            case 1:
                basementType = 1;
                tv_is_basement.setText("否");
                basementIndex = 0;
                break;
            case 2:
                basementType = 2;
                tv_is_basement.setText("地下室");
                basementIndex = 1;
                break;
            case 3:
                basementType = 3;
                tv_is_basement.setText("半地下室");
                basementIndex = 2;
                break;
        }
    }

    /**
     * 保存房屋基本信息
     */
    private void saveRoomBasicActivityInfo() {
        // Checks run in a fixed order: area empty, area range, layout, toilets, beds, guests,
        // similar count empty, similar count range. The first failure shows a toast and nothing is
        // saved.
        if (TextUtils.isEmpty(et_room_area.getText().toString())) {
            ToastUtils.showToast(RoomAddBasicActivity.this, "请输入房屋面积");
        } else if (Integer.parseInt(et_room_area.getText().toString()) < 1 || Integer.parseInt(et_room_area.getText().toString()) > 999999) {
            ToastUtils.showToast(RoomAddBasicActivity.this, "房屋面积为1-999999");
        } else {
            // The check that every label is non-empty also keeps the substring end positions used
            // below from going negative.
            if (TextUtils.isEmpty(tv_room_type.getText().toString()) || TextUtils.isEmpty(room) ||
                    TextUtils.isEmpty(hall) || TextUtils.isEmpty(kitchen) || TextUtils.isEmpty(balcony)) {
                ToastUtils.showToast(RoomAddBasicActivity.this, "请选择户型");
            } else if (TextUtils.isEmpty(tv_toilet_num.getText().toString())) {
                ToastUtils.showToast(RoomAddBasicActivity.this, "请选择卫生间");
            } else if (TextUtils.isEmpty(tv_bed_num.getText().toString())) {
                ToastUtils.showToast(RoomAddBasicActivity.this, "请选择床数");
            } else if (TextUtils.isEmpty(guestNum)) {
                ToastUtils.showToast(RoomAddBasicActivity.this, "请选择入住人数");
            } else if (TextUtils.isEmpty(et_room_similar.getText().toString())) {
                ToastUtils.showToast(RoomAddBasicActivity.this, "请输入同类房源套数");
            } else if (Integer.parseInt(et_room_similar.getText().toString()) < 1 || Integer.parseInt(et_room_similar.getText().toString()) > 100) {
                ToastUtils.showToast(RoomAddBasicActivity.this, "同类房源1-100");
            } else {
                //保存房间基本信息
                LSubmitRoomInfo mSubmitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
                if (mSubmitRoomInfo != null) {
                    // For an online listing, the existing basic-info object is changed in place
                    // and sent to the server; the screen closes only after the server accepts the
                    // change.
                    if (mSubmitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
                        //线上编辑房源（数据更新）
                        LRoomBasicInfo roomBasicInfo = mSubmitRoomInfo.getRoomBasicInfo();
                        if (roomBasicInfo != null) {
                            // A Gson round trip makes a separate copy of the pre-edit values, so
                            // restoreBasicInfo can put them back; keeping a reference would not
                            // work, because the setters below change the shared object.
                            savedBasicInfo = new Gson().fromJson(new Gson().toJson(roomBasicInfo), LRoomBasicInfo.class);
                            if (!TextUtils.isEmpty(et_room_area.getText().toString())) {
                                int area = Integer.parseInt(et_room_area.getText().toString());
                                roomBasicInfo.setArea(area);
                            }
                            // Each label loses its suffix to give a number: one character for "室",
                            // "厅" and "厨", and two for "阳台". "9+" becomes 10. For example, "3厅"
                            // gives 3 and "9+阳台" gives 10. The four results form the same string
                            // array that initParams reads back.
                            int tempRoom = 1;
                            int tempHall = 1;
                            int tempKitchen = 0;
                            int tempBalcony = 0;
                            String room1 = room.substring(0, room.length() - 1);
                            if (!TextUtils.isEmpty(room1)) {
                                if (room1.contains("9+")) {
                                    tempRoom = 10;
                                } else {
                                    tempRoom = Integer.parseInt(room1);
                                }
                            }

                            String hall1 = hall.substring(0, hall.length() - 1);
                            if (!TextUtils.isEmpty(hall1)) {
                                if (hall1.contains("9+")) {
                                    tempHall = 10;
                                } else {
                                    tempHall = Integer.parseInt(hall1);
                                }
                            }

                            String kitchen1 = kitchen.substring(0, kitchen.length() - 1);
                            if (!TextUtils.isEmpty(kitchen1)) {
                                if (kitchen1.contains("9+")) {
                                    tempKitchen = 10;
                                } else {
                                    tempKitchen = Integer.parseInt(kitchen1);
                                }
                            }

                            String balcony1 = balcony.substring(0, balcony.length() - 2);
                            if (!TextUtils.isEmpty(balcony1)) {
                                if (balcony1.contains("9+")) {
                                    tempBalcony = 10;
                                } else {
                                    tempBalcony = Integer.parseInt(balcony1);
                                }
                            }
                            roomBasicInfo.setHouseType(new String[]{tempRoom + "", tempHall + "", tempKitchen + "", tempBalcony + ""});//户型
                            roomBasicInfo.setPrivateToiletNum(private_toilet_num);//独立卫生间数量
                            roomBasicInfo.setPublicToiletNum(public_toilet_num);//公共卫生间数量
                            roomBasicInfo.setListBedNum(bednum);//床铺
                            roomBasicInfo.setBasementType(basementType);//地下室类型
                            // The guest value "9+" is stored as 10 and any other value as its
                            // number, all as a string, for example "4".
                            int tempGuestNum = 0;
                            if (!TextUtils.isEmpty(guestNum)) {
                                String tempGuest = guestNum;
                                if (tempGuest.contains("9+")) {
                                    tempGuestNum = 10;
                                } else {
                                    tempGuestNum = Integer.parseInt(tempGuest);
                                }
                            }
                            Log.i("TAG", "save()_guestNum:" + guestNum);
                            roomBasicInfo.setGuestNum(tempGuestNum + "");//入住人数
                            // Validation has already made sure this field holds 1-100, so the 0
                            // fallback is not reached from this path.
                            if (!TextUtils.isEmpty(et_room_similar.getText().toString())) {
                                roomBasicInfo.setStockNum(Integer.parseInt(et_room_similar.getText().toString()));//同类房源数
                            } else {
                                roomBasicInfo.setStockNum(0);
                            }
                            // The changed info goes back to the application object before the
                            // request, which reads it from there to build the payload.
                            mSubmitRoomInfo.setRoomBasicInfo(roomBasicInfo);
                            MayiApplication.getInstance().setSubmitRoomInfo(mSubmitRoomInfo);
                            createRoomBasicInfoRequest();//向服务器提交基本信息

                        }

                    } else {
                        //非线上房屋信息编辑（直接更新本地数据）
                        LRoomBasicInfo roomBasicInfo = new LRoomBasicInfo();
                        if (!TextUtils.isEmpty(et_room_area.getText().toString())) {
                            int area = Integer.parseInt(et_room_area.getText().toString());
                            roomBasicInfo.setArea(area);
                        }
                        // Same label-to-number encoding as in the online branch, with the same
                        // defaults 1, 1, 0, 0 when a stripped label is empty.
                        int tempRoom = 1;
                        int tempHall = 1;
                        int tempKitchen = 0;
                        int tempBalcony = 0;
                        String room1 = room.substring(0, room.length() - 1);
                        if (!TextUtils.isEmpty(room1)) {
                            if (room1.contains("9+")) {
                                tempRoom = 10;
                            } else {
                                tempRoom = Integer.parseInt(room1);
                            }
                        }

                        String hall1 = hall.substring(0, hall.length() - 1);
                        if (!TextUtils.isEmpty(hall1)) {
                            if (hall1.contains("9+")) {
                                tempHall = 10;
                            } else {
                                tempHall = Integer.parseInt(hall1);
                            }
                        }


                        String kitchen1 = kitchen.substring(0, kitchen.length() - 1);
                        if (!TextUtils.isEmpty(kitchen1)) {
                            if (kitchen1.contains("9+")) {
                                tempKitchen = 10;
                            } else {
                                tempKitchen = Integer.parseInt(kitchen1);
                            }
                        }

                        String balcony1 = balcony.substring(0, balcony.length() - 2);
                        if (!TextUtils.isEmpty(balcony1)) {
                            if (balcony1.contains("9+")) {
                                tempBalcony = 10;
                            } else {
                                tempBalcony = Integer.parseInt(balcony1);
                            }
                        }
                        roomBasicInfo.setHouseType(new String[]{tempRoom + "", tempHall + "", tempKitchen + "", tempBalcony + ""});//户型
                        roomBasicInfo.setPrivateToiletNum(private_toilet_num);//属于卫生间
                        roomBasicInfo.setPublicToiletNum(public_toilet_num);//属于卫生间
                        roomBasicInfo.setListBedNum(bednum);//属于床数
                        roomBasicInfo.setBasementType(basementType);//地下室类型

                        // Same guest encoding as in the online branch: "9+" is 10 and other values
                        // are parsed.
                        int tempGuestNum = 0;
                        if (!TextUtils.isEmpty(guestNum)) {
                            String tempGuest = guestNum;
                            if (!TextUtils.isEmpty(tempGuest)) {
                                if (tempGuest.contains("9+")) {
                                    tempGuestNum = 10;
                                } else {
                                    tempGuestNum = Integer.parseInt(tempGuest);
                                }
                            }
                        }

                        Log.i("TAG", "heihei---guestNum:" + tempGuestNum);
                        roomBasicInfo.setGuestNum(tempGuestNum + "");//入住人数

                        if (!TextUtils.isEmpty(et_room_similar.getText().toString())) {
                            roomBasicInfo.setStockNum(Integer.parseInt(et_room_similar.getText().toString()));
                        } else {
                            roomBasicInfo.setStockNum(0);
                        }
                        mSubmitRoomInfo.setRoomBasicInfo(roomBasicInfo);
                        MayiApplication.getInstance().setSubmitRoomInfo(mSubmitRoomInfo);
                        ToastUtils.showToast(RoomAddBasicActivity.this, "操作成功");
                        RoomAddBasicActivity.this.finish();
                    }
                }
            }

        }

    }

    /**
     * 选择卫生间
     */
    int private_toilet_num;// 独立卫生间数量
    int public_toilet_num;// 公共卫生间数量

    /**
     * 显示房间类型选择器
     */
    private void showRoomTypePopup() {
        // Builds a fresh popup with its picker each time and presets it from the current indexes.
        // Setting a background drawable lets a touch outside close the window, and the dismiss
        // listener routes to cancelRoomTypeWindow.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_room_add_type_picker_header_zs, null);
        roomTypePickerView = (RoomTypePickerView) popupView.findViewById(R.id.roomTypePickerView);
        btn_room_type_sure = (TextView) popupView.findViewById(R.id.btn_room_type_sure);
        btn_room_type_cancel = (TextView) popupView.findViewById(R.id.btn_room_type_cancel);
        btn_room_type_sure.setOnClickListener(this);
        btn_room_type_cancel.setOnClickListener(this);
        roomTypePickerView.setRoom(roomIndex);
        roomTypePickerView.setHall(hallIndex);
        roomTypePickerView.setKitchen(kitchenIndex);
        roomTypePickerView.setBalcony(balconyIndex);

        roomTypePickerView.showRoomTypePicker();
        popupRoomTypeWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        popupRoomTypeWindow.setBackgroundDrawable(new BitmapDrawable());
        popupRoomTypeWindow.setOutsideTouchable(true);
        popupRoomTypeWindow.setFocusable(true);
        popupRoomTypeWindow.setAnimationStyle(R.style.AnimBottom);
        popupRoomTypeWindow.showAtLocation(ll_room_type, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupRoomTypeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                cancelRoomTypeWindow();
            }
        });
        popupRoomTypeWindow.showAsDropDown(popupView);
    }

    /**
     * 取消房间类型选择器
     */
    private void cancelRoomTypeWindow() {
        // The null check covers a close before any popup was shown. The isShowing check turns the
        // call from the dismiss listener into a no-op after the window has already closed.
        if (popupRoomTypeWindow != null && popupRoomTypeWindow.isShowing()) {
            popupRoomTypeWindow.dismiss();
        }
    }

    /**
     * 显示地下室类型选择方法
     */
    private void showRoomBasementTypePopup() {
        // Built the same way as the room type popup, preset from basementIndex.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_room_basement_type_picker_header_zs, null);
        roomBasementTypePickerView = (RoomBasementTypePickerView) popupView.findViewById(R.id.roomBasementTypePickerView);
        btn_room_basement_type_sure = (TextView) popupView.findViewById(R.id.btn_room_basement_type_sure);
        btn_room_basement_type_cancel = (TextView) popupView.findViewById(R.id.btn_room_basement_type_cancel);
        btn_room_basement_type_sure.setOnClickListener(this);
        btn_room_basement_type_cancel.setOnClickListener(this);
        roomBasementTypePickerView.setBasement(basementIndex);

        roomBasementTypePickerView.showRoomBasementTypePicker();
        popupRoomBasementTypeWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        popupRoomBasementTypeWindow.setBackgroundDrawable(new BitmapDrawable());
        popupRoomBasementTypeWindow.setOutsideTouchable(true);
        popupRoomBasementTypeWindow.setFocusable(true);
        popupRoomBasementTypeWindow.setAnimationStyle(R.style.AnimBottom);
        popupRoomBasementTypeWindow.showAtLocation(ll_is_basement, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupRoomBasementTypeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                cancelRoomBasementTypeWindow();
            }
        });
        popupRoomBasementTypeWindow.showAsDropDown(popupView);
    }

    /**
     * 取消地下室类型选择器
     */
    private void cancelRoomBasementTypeWindow() {
        // Guarded the same way as cancelRoomTypeWindow, so the dismiss listener's call does
        // nothing once the window is gone.
        if (popupRoomBasementTypeWindow != null && popupRoomBasementTypeWindow.isShowing()) {
            popupRoomBasementTypeWindow.dismiss();
        }
    }

    /**
     * 显示入住人数选择器
     */
    private void showRoomGuestNumPopup() {
        // Built the same way as the room type popup, preset from guestIndex.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_room_guest_num_picker_header_zs, null);
        roomGuestNumPickerView = (RoomGuestNumPickerView) popupView.findViewById(R.id.roomGuestNumPickerView);
        btn_room_guest_num_sure = (TextView) popupView.findViewById(R.id.btn_room_guest_num_sure);
        btn_room_guest_num_cancel = (TextView) popupView.findViewById(R.id.btn_room_guest_num_cancel);
        btn_room_guest_num_sure.setOnClickListener(this);
        btn_room_guest_num_cancel.setOnClickListener(this);
        roomGuestNumPickerView.setGuestNum(guestIndex);
        roomGuestNumPickerView.showRoomGuestNumPicker();
        popupRoomGuestNumWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        popupRoomGuestNumWindow.setBackgroundDrawable(new BitmapDrawable());
        popupRoomGuestNumWindow.setOutsideTouchable(true);
        popupRoomGuestNumWindow.setFocusable(true);
        popupRoomGuestNumWindow.setAnimationStyle(R.style.AnimBottom);
        popupRoomGuestNumWindow.showAtLocation(ll_guest_num, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupRoomGuestNumWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                cancelRoomGuestNumWindow();
            }
        });
        popupRoomGuestNumWindow.showAsDropDown(popupView);
    }

    /**
     * 取消入住人数选择器
     */
    private void cancelRoomGuestNumWindow() {
        // Guarded the same way as cancelRoomTypeWindow.
        if (popupRoomGuestNumWindow != null && popupRoomGuestNumWindow.isShowing()) {
            popupRoomGuestNumWindow.dismiss();
        }
    }

    /**
     * Any return marks the form changed, even a return with no data. Code 1 rebuilds the toilet
     * text in the same "独立:n公共:m" form as initParams; code 2 replaces the bed list and array and
     * shows the total, for example "3张床".
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isChange = true;
        if (requestCode == 1) {
            if (data != null) {
                private_toilet_num = data.getIntExtra("private_toilet_num", 0);
                public_toilet_num = data.getIntExtra("public_toilet_num", 0);
                StringBuilder sbPublicToilet = new StringBuilder();
                if (private_toilet_num > 0) {
                    sbPublicToilet.append("独立:" + private_toilet_num);
                }
                if (public_toilet_num > 0) {
                    sbPublicToilet.append("公共:" + public_toilet_num);
                }
                tv_toilet_num.setText(sbPublicToilet.toString());
            }
        } else if (requestCode == 2) {
            if (data != null) {
                // The bed screen returns the list as a Serializable extra; the array copy is what
                // save writes into the basic info.
                listbed = (ArrayList<LBedType>) data.getSerializableExtra("listbed");
                bednum = listbed.toArray(new LBedType[listbed.size()]);
                if (bednum != null) {
                    int number = 0;
                    for (int i = 0; i < bednum.length; i++) {
                        number += bednum[i].getBedNum();
                    }
                    Log.i("TAG", "得到的总床数：" + number);
                    tv_bed_num.setText(number + "张床");
                }
            }
        }
    }

    /**
     * 创建房间基础请求
     */
    public void createRoomBasicInfoRequest() {
        // Sends the listing id, request type 5 and the basic info as a JSON string from Gson. The
        // handler shows progress when the request starts and closes it on both success and
        // failure.
        LSubmitRoomInfo mSubmitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
        if (mSubmitRoomInfo != null) {
            Hashtable<String, Object> args = new Hashtable<String, Object>();
            args.put("id", mSubmitRoomInfo.getId());
            args.put("type", 5);//更新房间基础信息
            //使用Gson将房间基础信息对象转化为String型传给服务器
            String roomBasicInfo = new Gson().toJson(mSubmitRoomInfo.getRoomBasicInfo());
            args.put("roomBasicInfo", roomBasicInfo);
            HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(args);
            request.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The null check stops a second progress dialog from opening; setting the
                    // field back to null after closing lets the next request create a new one.
                    if (progressUtils == null) {
                        progressUtils = new ProgressUtils(RoomAddBasicActivity.this);
                        progressUtils.showProgress("");
                    }
                }

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    if (progressUtils != null) {
                        progressUtils.closeProgress();
                        progressUtils = null;
                    }
                    // A response with "state" true broadcasts a refresh action, returns RESULT_OK
                    // and finishes. A response with "state" false restores the old info. Any
                    // non-empty "tips" is shown either way, and a response without "state" only
                    // closes the progress dialog.
                    JSONObject jsonObject = (JSONObject) content;
                    if (jsonObject != null) {
                        if (jsonObject.has("state")) {
                            try {
                                boolean state = jsonObject.getBoolean("state");
                                String tips = "";
                                if (jsonObject.has("tips")) {
                                    tips = jsonObject.getString("tips");
                                }
                                if (!TextUtils.isEmpty(tips)) {
                                    ToastUtils.showToast(RoomAddBasicActivity.this, tips);
                                }
                                if (state) {
                                    Intent intent = new Intent("com.raltalia.landlord.roomadd.notifydata");
                                    sendBroadcast(intent);
                                    // 返回到上一个界面
                                    Intent data = new Intent();
                                    setResult(RESULT_OK, data);
                                    RoomAddBasicActivity.this.finish();
                                } else {
                                    restoreBasicInfo();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    if (progressUtils != null) {
                        progressUtils.closeProgress();
                        progressUtils = null;
                    }
                    // A network failure puts the pre-edit copy back before showing the error
                    // message, so the shared info matches what the server holds.
                    restoreBasicInfo();
                    ToastUtils.showToast(RoomAddBasicActivity.this, error.getMessage());
                }
            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    /**
     * Puts back the copy taken in the online save path. Since only that path sets savedBasicInfo,
     * the call does nothing before an online save.
     */
    private void restoreBasicInfo() {
        LSubmitRoomInfo info = MayiApplication.getInstance().getSubmitRoomInfo();
        if (info != null && savedBasicInfo != null) {
            info.setRoomBasicInfo(savedBasicInfo);
            MayiApplication.getInstance().setSubmitRoomInfo(info);
        }
    }

    /**
     * The save prompt popup and its two buttons, which onClick handles by reference.
     */
    PopupWindow isSavePopuWindow;
    TextView updateTextView;
    TextView unUpdateTextView;

    /**
     * 是否继续修改
     */
    private void isContinueUpdateInfoWindow() {
        // The tv_sure button is stored as unUpdateTextView and finishes the activity; the
        // tv_cancel button is stored as updateTextView and only closes the popup. Closing runs
        // unSaveInfoWindow through the dismiss listener.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_save_prompt_zs, null);
        unUpdateTextView = (TextView) popupView.findViewById(R.id.tv_sure);
        unUpdateTextView.setOnClickListener(this);
        updateTextView = (TextView) popupView.findViewById(R.id.tv_cancel);
        updateTextView.setOnClickListener(this);
        isSavePopuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        isSavePopuWindow.setBackgroundDrawable(new BitmapDrawable());
        isSavePopuWindow.setOutsideTouchable(true);
        isSavePopuWindow.setFocusable(true);
        isSavePopuWindow.setAnimationStyle(R.style.AnimBottom);
        isSavePopuWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        isSavePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                unSaveInfoWindow();
            }
        });
    }

    /**
     * Guarded like the picker cancels, so the dismiss listener's call does nothing once the window
     * has closed.
     */
    private void unSaveInfoWindow() {
        if (isSavePopuWindow != null && isSavePopuWindow.isShowing()) {
            isSavePopuWindow.dismiss();
        }
    }

    //判断同类房源套数的输入数字是否在1--100之间
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Clears the field and shows a toast when the number falls outside 1-100. For example, "0"
         * is cleared at once and "101" when its third digit is typed. Clearing calls this method
         * again with empty text, which the isEmpty check skips, so the clear does not loop.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!TextUtils.isEmpty(s)) {
                if (Integer.parseInt(s.toString()) < 1 || Integer.parseInt(s.toString()) > 100) {
                    et_room_similar.setText("");   //清空不合法的输入
                    ToastUtils.showToast(RoomAddBasicActivity.this, "同类房源为1-100");
                }
            }
        }
    }

    //判断房屋面积是否在1到999999之间
    private class AreaTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Clears the field and shows a toast when the number falls outside 1-999999. For example,
         * "1000000" is cleared when its seventh digit is typed. The clear calls this method again
         * with empty text, which is skipped.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!TextUtils.isEmpty(s)) {
                if (Integer.parseInt(s.toString()) < 1 || Integer.parseInt(s.toString()) > 999999) {
                    et_room_area.setText("");   //清空不合法的输入
                    ToastUtils.showToast(RoomAddBasicActivity.this, "房屋面积为1-999999");
                }
            }
        }
    }

}
