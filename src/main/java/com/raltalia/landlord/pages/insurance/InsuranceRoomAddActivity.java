/*
 * Lets a landlord choose whether an insured listing is their own home or a leased one, attach
 * photos for that choice, and submit the result. Stored data comes from the app-wide insurance
 * info and is arranged into two slot arrays, myselfPhotos and leasePhotos. filterValidImages
 * compacts the active array into imgs, which feeds the grid, and into tempPhotos, which goes on
 * the submitted bean. The photo picker screen returns a new array through onActivityResult, and a
 * delete broadcast edits imgs and the active slot array in place. The active room type is read
 * back from which checkmark image is visible, and submit becomes clickable once one is shown.
 */
package com.raltalia.landlord.pages.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.SGridView;
import com.raltalia.landlord.pages.imageselected.view.SelectUploadItemView;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;
import com.raltalia.landlord.pages.insurance.bean.LInsurancePersonBean;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceRoomBean;
import com.raltalia.landlord.pages.picture.ShowImagesActivity;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Implements OnClickListener itself, so every tappable view bound below routes to the single
 * onClick dispatcher, which compares views by identity.
 */
public class InsuranceRoomAddActivity extends BaseActivity implements View.OnClickListener {

    /** 我本人的房源的请求码 */
    private int mySelfRequestCode = 1;

    /** 有租约的房源的请求码 */
    private int leaseRequestCode = 2;

    private Button butnBack;
    
    private TextView tvMainTitle;
    private RelativeLayout rl_person_info;

    private TextView tv_person_checked_state;
    
    private TextView tv_name;
    private RelativeLayout rl_room_is_myself;
    private RelativeLayout rl_room_is_lease;
    private Button btn_sumbit;
    private ImageView iv_myself_checkmark;
    private ImageView iv_lease_checkmark;

    /**
     * Right-hand navigation text button wired to showInsuranceRules; initNavigationView sets it to
     * GONE.
     */
    private TextView tvButnRight;

    /**
     * Slot array for the own-home type. initData puts photo types 1 and 2 in slots 0 and 1 and
     * other types after them; after a picker result it holds whatever list that screen returned.
     * Entries may be null or placeholders whose id is -1.
     */
    private LImageItem[] myselfPhotos;

    /**
     * Slot array for the leased type, laid out like myselfPhotos but with three fixed slots for
     * types 1, 2 and 3 before the free ones.
     */
    private LImageItem[] leasePhotos;

    /**
     * Compact list of real images (non-null, id above 0) for the array filtered last; it backs
     * ImageAdapter, the big-image viewer and the delete lookup.
     */
    private ArrayList<LImageItem> imgs = new ArrayList<>();

    /**
     * One adapter instance shared by both grids; it is attached to a grid when first created in
     * onClick and rebuilt by the delete receiver.
     */
    private ImageAdapter adapter;

    /**
     * Capacity of the slot array built in initData; extra photos beyond it are dropped.
     */
    private static int photos_size = 20;

    /**
     * Array copy of imgs made by filterValidImages and handed to tempInsuranceRoomInfo as its
     * photo list.
     */
    private LImageItem[] tempPhotos;

    /**
     * Lease start date as returned by the picker; it is sent back when the picker is reopened and
     * stored on the bean as milliseconds.
     */
    private Date startDate;

    /**
     * Lease end date, handled the same way as startDate.
     */
    private Date endDate;

    private LinearLayout ll_show_myself_photo;
    
    private LinearLayout ll_refuse_reason;
    private TextView tv_refuse_reason;

    private SGridView gv_myself_pic;
    private LinearLayout btn_show_myself_all_photo;

    private LinearLayout btn_hide_myself_photo;

    private LinearLayout ll_show_lease_photo;
    private SGridView gv_lease_pic;
    private LinearLayout btn_show_lease_all_photo;

    private LinearLayout btn_hide_lease_photo;

    /**
     * When false the grid shows at most the first three images; the show-all and hide buttons
     * toggle it, and each picker result resets it to false.
     */
    private boolean isShowAll;

    /**
     * Bean built up across initData and onActivityResult and serialized on submit; it is created
     * at declaration, so it is not null.
     */
    private LInsuranceRoomBean tempInsuranceRoomInfo = new LInsuranceRoomBean();
    
    /**
     * When true, submitting only updates app state and broadcasts, with no network request.
     */
    private boolean local_house;//区别是否是本地房源过来的---

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_room_add_zs);
        Intent intent = getIntent();
        if (intent!=null) {
            // Defaults to false when the extra is absent, which makes submit send the server
            // request.
            local_house = intent.getBooleanExtra("local_house", false);
        }
        // Views must be bound before initData runs, because initData writes into them.
        initNavigationView();
        initView();
        initData();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.raltalia.landlord.delete_photo");
        // Listens for photo deletions reported by broadcast; the receiver stays registered until
        // onDestroy.
        registerReceiver(DeletePhotoReceiver, intentFilter1);
    }

    private void initView() {
        rl_person_info = (RelativeLayout) findViewById(R.id.rl_person_info);
        tv_person_checked_state = (TextView) findViewById(R.id.tv_person_checked_state);
        rl_person_info.setOnClickListener(this);
        
        ll_refuse_reason = (LinearLayout) findViewById(R.id.ll_refuse_reason);
        tv_refuse_reason = (TextView) findViewById(R.id.tv_refuse_reason);
        
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_room_is_myself = (RelativeLayout) findViewById(R.id.rl_room_is_myself);
        rl_room_is_lease = (RelativeLayout) findViewById(R.id.rl_room_is_lease);
        btn_sumbit = (Button) findViewById(R.id.btn_sumbit);
        // Submit stays disabled until a room type is confirmed, either by stored data in initData
        // or by a picker result.
        btn_sumbit.setClickable(false);
        
        rl_room_is_myself.setOnClickListener(this);
        rl_room_is_lease.setOnClickListener(this);
        btn_sumbit.setOnClickListener(this);
        iv_myself_checkmark = (ImageView) findViewById(R.id.iv_myself_checkmark);
        iv_lease_checkmark = (ImageView) findViewById(R.id.iv_lease_checkmark);
        ll_show_myself_photo = (LinearLayout) findViewById(R.id.ll_show_myself_photo);
        gv_myself_pic = (SGridView) findViewById(R.id.gv_myself_pic);
        btn_show_myself_all_photo = (LinearLayout) findViewById(R.id.btn_show_myself_all_photo);
        btn_show_myself_all_photo.setOnClickListener(this);
        btn_hide_myself_photo = (LinearLayout) findViewById(R.id.btn_hide_myself_photo);
        btn_hide_myself_photo.setOnClickListener(this);

        ll_show_lease_photo = (LinearLayout) findViewById(R.id.ll_show_lease_photo);
        gv_lease_pic = (SGridView) findViewById(R.id.gv_lease_pic);
        btn_show_lease_all_photo = (LinearLayout) findViewById(R.id.btn_show_lease_all_photo);
        btn_show_lease_all_photo.setOnClickListener(this);
        btn_hide_lease_photo = (LinearLayout) findViewById(R.id.btn_hide_lease_photo);
        btn_hide_lease_photo.setOnClickListener(this);
    }

    /**
     * Rebuilds the screen from the insurance info held by the application: review state of the
     * person data, any rejection reasons, the room name, and the stored photos arranged into a
     * slot array.
     */
    private void initData() {
        LInsuranceInfo insuranceInfo = MayiApplication.getInstance().getInsuranceInfo();
        if(insuranceInfo!=null){
            // Collects rejection reasons from both the person record and the room record; the text
            // is shown at the end only if it is non-empty.
            StringBuilder sb = new StringBuilder();
            LInsurancePersonBean insuranceLandlordInfo = insuranceInfo.getInsuranceLandlordInfo();
            if(insuranceLandlordInfo!=null){
                // State 1 shows the row as pending and 2 as approved; 3 hides the row and adds its
                // reason to sb, and any other value hides the row without adding a reason.
                int state = insuranceLandlordInfo.getState();
                if(state==1){
                    rl_person_info.setVisibility(View.VISIBLE);
                    tv_person_checked_state.setText("待审核");
                }else  if(state==2){
                    rl_person_info.setVisibility(View.VISIBLE);
                    tv_person_checked_state.setText("审核通过");
                } else  if(state==3){
                    if(!TextUtils.isEmpty(insuranceLandlordInfo.getReason())){
                        sb.append(insuranceLandlordInfo.getReason());
                    }
                    rl_person_info.setVisibility(View.GONE);
                }else{
                    rl_person_info.setVisibility(View.GONE);
                }
            }
            
            // 获取房源保险基本信息
            LInsuranceRoomBean insuranceRoomInfo = insuranceInfo.getInsuranceRoomInfo();
            if(insuranceRoomInfo!=null){
                String roomId = insuranceRoomInfo.getRoomId();
                
                int state = insuranceRoomInfo.getState();
                insuranceRoomInfo.getReason();
                
                // These local strings shadow the startDate and endDate fields. They only decide
                // whether the lease choice counts as complete, and the Date fields stay null here.
                String startDate = insuranceRoomInfo.getLeaseStartDate();
                
                String endDate = insuranceRoomInfo.getLeaseEndDate();
                
                // 审核不通过时追加房源的拒绝原因
                if(state==3){
                    // The newline is added only when a person reason is already present, so a lone
                    // room reason has no leading blank line.
                    if(!TextUtils.isEmpty(sb.toString())){
                        sb.append("\n");
                    }
                    
                    if(!TextUtils.isEmpty(insuranceRoomInfo.getReason())){
                        sb.append(insuranceRoomInfo.getReason());
                    }
                }
                String roomName = insuranceRoomInfo.getRoomName();
                String addr = insuranceRoomInfo.getRoomDetailAdd();
                tv_name.setText(roomName);
                // 1为本人房源 2为有租约的房源
                int roomType = insuranceRoomInfo.getRoomType();
                LImageItem[] photos = insuranceRoomInfo.getPhotos();
                final int twodrawable = R.drawable.bg_endpage_small;
                final int fivedrawable = R.drawable.bg_qita_small;
                if (photos!=null) {
                    // Slots are fixed by photo type. With roomType 1, type 1 goes to slot 0, type
                    // 2 to slot 1, and other types fill from slot 2 up; with roomType 2, types 1
                    // to 3 take slots 0 to 2 and others fill from slot 3. A later photo of the
                    // same fixed type overwrites an earlier one, and any other roomType leaves
                    // every slot null.
                    LImageItem[] temps = new LImageItem[photos_size];
                    int type1 = 2;
                    int type2 = 3;
                    for (int i = 0; i < photos.length; i++) {
                        LImageItem item = photos[i];
                        if (roomType==1) {
                            if (item.getType()==1) {
                                temps[0] = item;
                            }else   if (item.getType()==2) {
                                temps[1] = item;
                            }else{
                                // Extras past the twentieth slot are skipped without notice.
                                if (type1<temps.length) {
                                    temps[type1] = item;
                                    type1++;    
                                }
                            }
                        }else if (roomType==2) {
                            if (item.getType()==1) {
                                temps[0] = item;
                            }else   if (item.getType()==2) {
                                temps[1] = item;
                            }else   if (item.getType()==3) {
                                temps[2] = item;
                            }else{
                                if (type2<temps.length) {
                                    temps[type2] = item;
                                    type2++;    
                                }
                            }
                        }
                        
                    }
                    if (roomType==1) {
                        // A missing fixed slot gets a placeholder with id -1 so the picker can
                        // show an empty frame; slot 0 is left null when absent.
                        if (temps[1]==null) {
                            LImageItem tempImageItem1 = new LImageItem();
                            tempImageItem1.setDrawable(twodrawable);
                            tempImageItem1.setLocalID(1);
                            tempImageItem1.setId(-1);
                            temps[1] = tempImageItem1;
                        }
                        
                        // type1 now points just past the last extra, so the add-more placeholder
                        // lands right after them. Example: types 1, 2, 4, 4 fill slots 0 to 3,
                        // type1 ends at 4 and slot 4 gets the placeholder; with 18 extras type1
                        // reaches 20 and no placeholder is added.
                        if (type1<photos_size) {
                            LImageItem tempImageItem1 = new LImageItem();
                            tempImageItem1.setDrawable(fivedrawable);
                            tempImageItem1.setLocalID(2);
                            tempImageItem1.setId(-1);
                            temps[type1] = tempImageItem1;
                        }
                        
                        myselfPhotos = temps;
                    }else if (roomType==2) {
                        if (temps[1]==null) {
                            LImageItem tempImageItem1 = new LImageItem();
                            tempImageItem1.setDrawable(twodrawable);
                            tempImageItem1.setLocalID(1);
                            tempImageItem1.setId(-1);
                            temps[1] = tempImageItem1;
                        }
                        // The third fixed slot uses the same drawable as the second one, with
                        // local id 2.
                        if (temps[2]==null) {
                            LImageItem tempImageItem1 = new LImageItem();
                            tempImageItem1.setDrawable(twodrawable);
                            tempImageItem1.setLocalID(2);
                            tempImageItem1.setId(-1);
                            temps[2] = tempImageItem1;
                        }
                        
                        if (type2<photos_size) {
                            LImageItem tempImageItem1 = new LImageItem();
                            tempImageItem1.setDrawable(fivedrawable);
                            tempImageItem1.setLocalID(2);
                            tempImageItem1.setId(-1);
                            temps[type2] = tempImageItem1;
                        }
                        leasePhotos = temps;
                    }
                    
                    
                    // Placeholders have id -1, so they are dropped here; imgs and tempPhotos hold
                    // only the real photos.
                    filterValidImages(temps);

                  
                    tempInsuranceRoomInfo.setRoomId(roomId);
                    tempInsuranceRoomInfo.setRoomName(roomName);
                    tempInsuranceRoomInfo.setRoomDetailAdd(addr);
                    tempInsuranceRoomInfo.setPhotos(tempPhotos);
                    // Own-home data counts as complete as soon as it exists, so the type is
                    // checked and submit is enabled.
                    if (roomType==1) {
                        iv_myself_checkmark.setVisibility(View.VISIBLE);
                        btn_sumbit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_contact_landlord_selector));
                        btn_sumbit.setClickable(true);
                    }else if (roomType==2) {

                        // Leased data needs both lease dates on the stored record before it is
                        // checked and submit is enabled.
                        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
                            iv_lease_checkmark.setVisibility(View.VISIBLE);
                            btn_sumbit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_contact_landlord_selector));
                            btn_sumbit.setClickable(true);
                        }
                     }
                }else {
                     // Without photos only the room id, name and address carry over; no type is
                     // checked and submit stays disabled.
                     tempInsuranceRoomInfo.setRoomId(roomId);
                     tempInsuranceRoomInfo.setRoomName(roomName);
                     tempInsuranceRoomInfo.setRoomDetailAdd(addr);
                }
            }else {
                // When the record has no room info the person row is hidden too, overriding the
                // visibility set above.
                rl_person_info.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(sb.toString())){
                ll_refuse_reason.setVisibility(View.VISIBLE);
                tv_refuse_reason.setText(sb.toString());
            }else{
                ll_refuse_reason.setVisibility(View.GONE);
            }
            
        }
    }
    
    private void initNavigationView() {
        this.butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        this.butnBack.setOnClickListener(this);
        this.butnBack.setVisibility(View.VISIBLE);
        
        this.tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        this.tvMainTitle.setVisibility(View.VISIBLE);
        this.tvMainTitle.setText("上传认证资料(2/2)");

        this.tvButnRight = (TextView) findViewById(R.id.tvButnRight);
        this.tvButnRight.setVisibility(View.GONE);
        this.tvButnRight.setOnClickListener(this);
        this.tvButnRight.setText("查看说明");
        this.tvButnRight.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
    }

    /**
     * Dispatches on view identity; each branch handles one control bound in initView or
     * initNavigationView.
     */
    @Override
    public void onClick(View v) {
        if(v == this.butnBack) {
            showBackDialog();
        } else if(v == this.tvButnRight) {
            showInsuranceRules();
        } else if (v == btn_sumbit) {
            // 提交房源信息
            submitInsuranceRoomAddRequest();
        } else if (v == rl_room_is_myself) {
            // 房源详情-->我本人的房源
            // 上传保险房源资料
            Intent intent = new Intent(InsuranceRoomAddActivity.this,
            		InsuranceRoomPicAddActivity.class);
            // Tells the picker screen which room type is being edited.
            intent.putExtra("room_type", "myself");
            // 本人房源
            if (iv_lease_checkmark.getVisibility() != View.VISIBLE) {
                // Existing own-home photos are passed only when the lease type is not the active
                // one; otherwise the picker opens without photos. The raw slot array is sent, so
                // null slots and id -1 placeholders go along with the real photos.
                if (myselfPhotos!=null) {
                    ArrayList<LImageItem> imgItems = new ArrayList<>();
                    for (int i = 0; i < myselfPhotos.length; i++) {
                        imgItems.add(myselfPhotos[i]);
                    }
                    intent.putExtra("photos", imgItems);
                }
                
            }
            // The result arrives in onActivityResult under mySelfRequestCode.
            startActivityForResult(intent, mySelfRequestCode);

        } else if (v == rl_room_is_lease) {
            // 房源详情-->签有租约的房源
            // 上传保险房源资料
            Intent intent = new Intent(InsuranceRoomAddActivity.this,
            		InsuranceRoomPicAddActivity.class);
            // 有租约的房源
            intent.putExtra("room_type", "lease");
            // Mirrors the own-home branch. The lease dates are sent only together with existing
            // lease photos, and they are null until a lease picker result has set them.
            if (iv_myself_checkmark.getVisibility() != View.VISIBLE) {
                if (leasePhotos!=null) {
                    ArrayList<LImageItem> imgItems = new ArrayList<>();
                    for (int i = 0; i < leasePhotos.length; i++) {
                        imgItems.add(leasePhotos[i]);
                    }
                    intent.putExtra("photos", imgItems);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                }
                
            }
            startActivityForResult(intent, leaseRequestCode);
        } else if (v == btn_show_myself_all_photo) {
            // 显示我本人的房源全部图片
            btn_show_myself_all_photo.setVisibility(View.GONE);
            btn_hide_myself_photo.setVisibility(View.VISIBLE);
            isShowAll = true;
            // getCount reads isShowAll, so a notify is enough once the adapter exists. The adapter
            // is created and attached here only on first use, so this code gives it only to the
            // grid clicked first.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ImageAdapter();
                gv_myself_pic.setAdapter(adapter);
            }
        } else if (v == btn_show_lease_all_photo) {
            // 显示有租约的房源全部图片
            btn_show_lease_all_photo.setVisibility(View.GONE);
            btn_hide_lease_photo.setVisibility(View.VISIBLE);
            isShowAll = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ImageAdapter();
                gv_lease_pic.setAdapter(adapter);
            }
        } else if (v == btn_hide_myself_photo) {
            // 隐藏我本人的房源全部图片
            btn_hide_myself_photo.setVisibility(View.GONE);
            // Show-all comes back only when collapsing hides something, matching the three-item
            // limit in getCount.
            if (imgs != null && imgs.size() > 3) {
                btn_show_myself_all_photo.setVisibility(View.VISIBLE);
            }
            isShowAll = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ImageAdapter();
                gv_myself_pic.setAdapter(adapter);
            }
        } else if (v == btn_hide_lease_photo) {
            // 隐藏有租约的房源全部图片
            btn_hide_lease_photo.setVisibility(View.GONE);
            if (imgs != null && imgs.size() > 3) {
                btn_show_lease_all_photo.setVisibility(View.VISIBLE);
            }
            isShowAll = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ImageAdapter();
                gv_lease_pic.setAdapter(adapter);
            }
        }
        else if (v == rl_person_info) {
            // 查看个人信息
            Intent intent = new Intent(this, InsurancePersonActivity1.class);
            // Opens the person screen in read-only mode.
            intent.putExtra("noEdit", true);
            startActivity(intent);
        }
    }
    
    @Override
    protected void onBackAction() {
        showBackDialog();
    }

    @Override
    public void onBackPressed() {
      showBackDialog();
    }

    /**
     * Every back path comes here: the navigation button, onBackAction and system back. The action
     * button keeps the user on the screen, and only the cancel button finishes the activity.
     */
    private void showBackDialog() {
        final CActionAlertDialog dialog = new CActionAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("认证资料尚未提交审核，要继续提交吗？");
        dialog.setActionButton("继续提交", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.setCancelButton("放弃提交", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }
    
    /**
     * 弹出保险详情
     * 说明框
     */
    private void showInsuranceRules() {
        // Each entry is followed by a newline and, except the last, by a blank line. Example:
        // entries A and B give A, a blank line, B and a trailing newline. A missing or empty array
        // shows the single word 无.
        StringBuffer servicesBuffer = new StringBuffer();
        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(this);
        cActionAlertDialog.setTitle("保险详情说明");
        String[] insuranceIntroducedArray = null;
        LInsuranceInfo insuranceInfo = MayiApplication.getInstance().getInsuranceInfo();
        if(insuranceInfo!=null){
            insuranceIntroducedArray = insuranceInfo.getInsuranceIntroducedArray();
        }
        if(insuranceIntroducedArray!=null && insuranceIntroducedArray.length>0){
            for (int i = 0; i < insuranceIntroducedArray.length; i++) {
                //显示一空行
                if(i == (insuranceIntroducedArray.length-1)){
                    servicesBuffer.append(insuranceIntroducedArray[i]+"\n");
                }else{
                    servicesBuffer.append(insuranceIntroducedArray[i]+"\n");
                    servicesBuffer.append("\n");
                }
            }
        }else{
            servicesBuffer.append("无");
        }
        cActionAlertDialog.setContent(servicesBuffer.toString());
        // The cancel slot serves as a second action: it opens the detailed terms page, whose
        // address comes from a string resource, then closes the dialog.
        cActionAlertDialog.setCancelButton("查看详细条例", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
              Intent intent = new Intent(InsuranceRoomAddActivity.this, WebViewActivity.class);
              intent.putExtra("extra_url", getResources().getString(R.string.introduce_wap_url));
              intent.putExtra("extra_title", "保险详细条例");
              startActivity(intent);
              cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.setActionButton("我知道了", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.showInsuranceTip();
    }

    /**
     * 房源添加
     */
    private void submitInsuranceRoomAddRequest() {
        // The bean is sent as one JSON string under a single key, in the state left by initData
        // and onActivityResult.
        if(tempInsuranceRoomInfo!=null){
            Gson gson = new Gson();
            Hashtable<String, Object> args = new Hashtable<String, Object>();
            args.put("insuranceRoomInfo", gson.toJson(tempInsuranceRoomInfo));

            // Shared application state is updated before the request and independently of it, so
            // other screens see the new room info even if the upload later fails.
            LInsuranceInfo insuranceInfo = MayiApplication.getInstance().getInsuranceInfo();
            if(insuranceInfo!=null){
                insuranceInfo.setInsuranceRoomInfo(tempInsuranceRoomInfo);
            }
            MayiApplication.getInstance().setInsuranceInfo(insuranceInfo);
            
            // When a room submission is in progress, the updated insurance info is attached to it
            // as well.
            if (MayiApplication.getInstance().getSubmitRoomInfo()!=null) {
                MayiApplication.getInstance().getSubmitRoomInfo().setlInsuranceInfo(insuranceInfo);
                MayiApplication.getInstance().getSubmitRoomInfo().setInsuranceFlag(1);
            }
            // Local-only listings skip the server. The list screen is told to refresh through the
            // same broadcast used on success, and the screen closes.
            if (local_house) {
                Intent intent = new Intent("com.raltalia.landlord.roomlist_item_insurance_state");
                sendBroadcast(intent);
                finish();
                Log.d("0918","本地房源 不提交  房屋投保信息 。。。。"+local_house);
            }else{
                // The result is asynchronous; the activity stays open until onSuccess finishes it.
                HttpRequest request = LandlordRequestFactory.createSubmitInsuranceInfoRequest(args);
                request.setResponseHandler(new ApiResponseHandler() {
                    
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    
                    @Override
                    public void onSuccess(Object content) {
                        Intent intent = new Intent("com.raltalia.landlord.roomlist_item_insurance_state");
                        InsuranceRoomAddActivity.this.sendBroadcast(intent);
                        InsuranceRoomAddActivity.this.finish();
                    }
                    
                    @Override
                    public void onFailure(Exception error) {
                        // On failure the screen stays open and shows the error message as a toast,
                        // so the user can submit again.
                        super.onFailure(error);
                        Log.i("0305", "提交个人信息失败    " + error.getMessage());
                        ToastUtils.showShortToast(InsuranceRoomAddActivity.this, error.getMessage());
                    }
                });
                request.start(MayiApplication.getInstance().getHttpEngine());
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("InsuranceRoomAddActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InsuranceRoomAddActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 显示已选图片的适配器
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The collapsed view shows at most three items and the expanded view shows all.
            // Example: 5 images give 3 collapsed and 5 expanded; 2 images give 2 either way.
            int count = 3;
            if (isShowAll) {
                count = imgs.size();
            }else {
                if (imgs.size()<3) {
                    count = imgs.size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return imgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;

            // A new view is inflated for every position and convertView is ignored, so each call
            // builds a fresh item.
            view = LayoutInflater.from(InsuranceRoomAddActivity.this).inflate(R.layout.room_add_pic_item_view_zs, null);
            SelectUploadItemView suiv = (SelectUploadItemView) view.findViewById(R.id.suiv);
            suiv.setActivity(InsuranceRoomAddActivity.this);
            
            LImageItem item = imgs.get(position);
            item.getImageUrl();
            suiv.setImage(1, item);
            view.setTag(item.getImageUrl());
            suiv.setState(3);
            suiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets large URLs for all of imgs, not only the visible ones, so
                    // position indexes the same list on both sides.
                    maxUrls = new String[imgs.size()];
                    for (int i = 0; i < imgs.size(); i++) {
                        maxUrls[i] = imgs.get(i).getImageMaxUrl();
                    }
                    showBigImage(position);
                }
            });
            return view;
        }
    }
    
 /**
  * Large-image URLs rebuilt on each tap and read by showBigImage.
  */
 private String[] maxUrls;
    
    private void showBigImage(int position) {
        Intent intent = new Intent(this, ShowImagesActivity.class);
        // The same array is passed as both the large and the small URLs. from is set to 2, the
        // only value DeletePhotoReceiver acts on.
        intent.putExtra("image_data", maxUrls);
        intent.putExtra("small_image_url_data", maxUrls);
        intent.putExtra("current_image_index", position);
        intent.putExtra("image_quality", 4);
        intent.putExtra("from", 2);
        startActivity(intent);
    }
    
    /**
     * Handles a deletion reported by broadcast with the large URL of the removed image. It removes
     * the entry from imgs, replaces or shifts the matching slot in the active type's array, then
     * rebuilds the grid.
     */
    BroadcastReceiver DeletePhotoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String maxurl = intent.getStringExtra("maxurl");
            int from = intent.getIntExtra("from", 0);
            // Broadcasts with any other from value are ignored.
            if (from==2) {
                //动态判断删除某个元素
                //首先删除普通的元素
                int pos = 0;
                // pos stays 0 when no large URL matches, and in that case the first image is
                // removed.
                for (int i = 0; i < imgs.size(); i++) {
                    if (!TextUtils.isEmpty(imgs.get(i).getImageMaxUrl())) {
                        if (imgs.get(i).getImageMaxUrl().equals(maxurl)) {
                            pos = i;
                            break;
                        }
                    }
                }
                //在当前选中的房源图片中查找被删除图片的位置
                int selectpos = 0;
                // The active type is read from whichever checkmark is visible, and lease is
                // checked first. selectpos also stays 0 when nothing matches.
                if (iv_lease_checkmark.getVisibility()==View.VISIBLE) {
                    for (int j = 0; j < leasePhotos.length; j++) {
                        if (leasePhotos[j]!=null) {
                            if (!TextUtils.isEmpty(leasePhotos[j].getImageMaxUrl())) {
                                if (leasePhotos[j].getImageMaxUrl().equals(maxurl)) {   
                                    selectpos = j;
                                    break;
                                }
                            }
                        }
                            
                    }
                }else if (iv_myself_checkmark.getVisibility()==View.VISIBLE) {
                    for (int j = 0; j < myselfPhotos.length; j++) {
                        if (myselfPhotos[j]!=null) {
                            if (!TextUtils.isEmpty(myselfPhotos[j].getImageMaxUrl())) {
                                if (myselfPhotos[j].getImageMaxUrl().equals(maxurl)) {   
                                    selectpos = j;
                                    break;
                                }
                            }
                        }
                            
                    }
                }
                
                // imgs is changed first; the slot array is updated below.
                imgs.remove(pos);
                final int ondrawable = R.drawable.bg_home_small;
                final int twodrawable = R.drawable.bg_endpage_small;
                // Replacement placeholders get id -1 so that a later filterValidImages skips them.
                final int threedrawable = R.drawable.bg_secondpage_small;
              //删除添加进去的元素--
                if (iv_lease_checkmark.getVisibility()==View.VISIBLE) {
                    // A deleted fixed-type photo is replaced by a placeholder in its own slot,
                    // chosen by the photo's type rather than by selectpos. Lease types 1, 2 and 3
                    // go to slots 0, 1 and 2.
                    if (leasePhotos[selectpos]!=null) {
                        if (!TextUtils.isEmpty(leasePhotos[selectpos].getImageMaxUrl())) {
                            
                            if (leasePhotos[selectpos].getType()==1) {
                                LImageItem tempImageItem1 = new LImageItem();
                                tempImageItem1.setDrawable(ondrawable);
                                tempImageItem1.setLocalID(0);
                                tempImageItem1.setId(-1);
                                leasePhotos[0] = tempImageItem1;
                            }else   if (leasePhotos[selectpos].getType()==2) {
                                LImageItem tempImageItem1 = new LImageItem();
                                tempImageItem1.setDrawable(threedrawable);
                                tempImageItem1.setLocalID(1);
                                tempImageItem1.setId(-1);
                                leasePhotos[1] = tempImageItem1;
                            }else   if (leasePhotos[selectpos].getType()==3) {
                                LImageItem tempImageItem1 = new LImageItem();
                                tempImageItem1.setDrawable(twodrawable);
                                tempImageItem1.setLocalID(2);
                                tempImageItem1.setId(-1);
                                leasePhotos[2] = tempImageItem1;
                            }else{
                                // Any other type is removed, and the later slots shift left by one
                                // with null at the end. Example: slots a, b, c, d, e with
                                // selectpos 3 become a, b, c, e, null.
                                leasePhotos[selectpos] = null;
                                LImageItem [] tempPhotos = new LImageItem[leasePhotos.length];
                                for (int k = 0; k < selectpos; k++) {
                                    if (leasePhotos[k]!=null) {
                                        tempPhotos[k] = leasePhotos[k];
                                    }
                                }
                                for (int z = selectpos; z < (leasePhotos.length-1); z++) {
                                    tempPhotos[z] = leasePhotos[z+1];
                                }
                                tempPhotos[leasePhotos.length-1] = null;
                                leasePhotos = tempPhotos;
                            }
                        }
                    }
                    
                }else if (iv_myself_checkmark.getVisibility()==View.VISIBLE) {
                    if (myselfPhotos[selectpos]!=null) {
                        if (!TextUtils.isEmpty(myselfPhotos[selectpos].getImageMaxUrl())) {
                            // Own-home types 1 and 2 map to slots 0 and 1; this type has only two
                            // fixed slots.
                            if (myselfPhotos[selectpos].getType()==1) {
                                LImageItem tempImageItem1 = new LImageItem();
                                tempImageItem1.setDrawable(ondrawable);
                                tempImageItem1.setLocalID(0);
                                tempImageItem1.setId(-1);
                                myselfPhotos[0] = tempImageItem1;
                            }else   if (myselfPhotos[selectpos].getType()==2) {
                                LImageItem tempImageItem1 = new LImageItem();
                                tempImageItem1.setDrawable(twodrawable);
                                tempImageItem1.setLocalID(1);
                                tempImageItem1.setId(-1);
                                myselfPhotos[1] = tempImageItem1;
                            }else{
                                myselfPhotos[selectpos] = null;
                                Log.i("0310", "shanchu 9..." +selectpos);
                                LImageItem [] tempPhotos = new LImageItem[myselfPhotos.length];
                                for (int k = 0; k < selectpos; k++) {
                                    if (myselfPhotos[k]!=null) {
                                        tempPhotos[k] = myselfPhotos[k];
                                        Log.i("0310", "shanchu 9..." +"k:"+k);
                                    }
                                }
                                for (int z = selectpos; z < (myselfPhotos.length-1); z++) {
                                    tempPhotos[z] = myselfPhotos[z+1];
                                    Log.i("0310", "shanchu 9..." +"z:"+z);
                                }
                                tempPhotos[myselfPhotos.length-1] = null;
                                myselfPhotos = tempPhotos;
                            }
                            
                        }
                    }
                }
              // The adapter is rebuilt on the active grid so that getCount sees the shortened
              // imgs. When the last image goes, the type is unchecked and its photo section is
              // hidden.
              if (iv_lease_checkmark.getVisibility()==View.VISIBLE) {
                  adapter = new ImageAdapter();
                  gv_lease_pic.setAdapter(adapter);
                  if (imgs.size() == 0 ) {
                      iv_lease_checkmark.setVisibility(View.INVISIBLE);
                      ll_show_lease_photo.setVisibility(View.GONE);
                  }
              }else if (iv_myself_checkmark.getVisibility()==View.VISIBLE) {
                  adapter = new ImageAdapter();
                  gv_myself_pic.setAdapter(adapter);
                  if (imgs.size() == 0 ) {
                      iv_myself_checkmark.setVisibility(View.INVISIBLE);
                      ll_show_myself_photo.setVisibility(View.GONE);
                  }
              }
                
            }
        }
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        if (DeletePhotoReceiver!=null) {
            // Pairs with the registration in onCreate.
            unregisterReceiver(DeletePhotoReceiver);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker run leaves every array, checkmark and the bean untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any new result starts in collapsed mode with both hide buttons removed.
        isShowAll = false;
        btn_hide_myself_photo.setVisibility(View.GONE);
        btn_hide_lease_photo.setVisibility(View.GONE);
        if (mySelfRequestCode == requestCode) {// 上传保险房源资料
            @SuppressWarnings("unchecked")
            ArrayList<LImageItem> imgItems = (ArrayList<LImageItem>) data
                    .getSerializableExtra("photos");
            // The returned list replaces the slot array wholesale, including any placeholders it
            // contains; filterValidImages then derives imgs and tempPhotos from it.
            myselfPhotos = new LImageItem[imgItems.size()];
            for (int i = 0; i < imgItems.size(); i++) {
                myselfPhotos[i] = imgItems.get(i);
            }
            filterValidImages(myselfPhotos);
            
            // The room type is set on the bean only in this method, as 1 for own home or 2 for
            // leased.
            tempInsuranceRoomInfo.setRoomType(1);
            tempInsuranceRoomInfo.setPhotos(tempPhotos);
            iv_myself_checkmark.setVisibility(View.VISIBLE);
            // Choosing one type unchecks the other, so after either branch runs exactly one
            // checkmark is visible.
            iv_lease_checkmark.setVisibility(View.INVISIBLE);
            Log.i("lsdk", "0");
        } else if (leaseRequestCode == requestCode) {
            @SuppressWarnings("unchecked")
            ArrayList<LImageItem> imgItems2 = (ArrayList<LImageItem>) data
                    .getSerializableExtra("photos");
            leasePhotos = new LImageItem[imgItems2.size()];
            for (int i = 0; i < imgItems2.size(); i++) {
                leasePhotos[i] = imgItems2.get(i);
            }
            
            // Dates are optional in the result; a missing one leaves the field null, and the bean
            // keeps its previous value.
            startDate = (Date)data.getSerializableExtra("startDate");
            endDate = (Date) data.getSerializableExtra("endDate");
            
            filterValidImages(leasePhotos);

          
            tempInsuranceRoomInfo.setRoomType(2);
            tempInsuranceRoomInfo.setPhotos(tempPhotos);
            if(startDate!=null){
                // Stored as milliseconds since the epoch in decimal text; for example, a Date at
                // 1500 ms becomes 1500.
                tempInsuranceRoomInfo.setLeaseStartDate(startDate.getTime()+"");
            }
            if(endDate!=null){
                tempInsuranceRoomInfo.setLeaseEndDate(endDate.getTime()+"");
            }
            
            iv_myself_checkmark.setVisibility(View.INVISIBLE);
            iv_lease_checkmark.setVisibility(View.VISIBLE);
        }
        // Submit is enabled once any type is checked, and nothing in this method disables it
        // again.
        if (iv_myself_checkmark.getVisibility()==View.VISIBLE || iv_lease_checkmark.getVisibility()==View.VISIBLE) {
            btn_sumbit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_contact_landlord_selector));
            btn_sumbit.setClickable(true);
        }
    }
    
    /**
     * 过滤空值， 将结果添加到图片列表中，并同步到tempPhotos
     */
    private ArrayList<LImageItem> filterValidImages(LImageItem[] photos) {
        // Clears and refills imgs with each non-null entry whose id is above 0, then copies imgs
        // into a new tempPhotos array of the same size. Example: a photo with id 5, a placeholder
        // with id -1, a null and a photo with id 8 give imgs of the two photos and a tempPhotos of
        // length 2.
        if (imgs != null) {
            imgs.clear();
        }
        if (photos != null) {
            for (int i = 0; i < photos.length; i++) {
                LImageItem item = photos[i];
                // id大于0的才是有效图片，占位图的id为-1
                if (item != null
                        && item.getId()>0
                        ) {
                    imgs.add(item);
                }
            }
        }
        // Callers read imgs and tempPhotos; none of them use the returned value.
        tempPhotos = new LImageItem[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            tempPhotos[i] = imgs.get(i);
        }
        
        
        return null;
    }
    
}
