/*
 * Collects a person's name, ID number and three card photos for an insurance application, as the
 * first of two steps. Each image view either opens a camera or gallery picker or, once a photo for
 * its slot has been uploaded, opens a full-screen viewer. One of three flags (photo_zm, photo_fm,
 * photo_scz) records which slot the picker is filling. The chosen file is shown as a small bitmap,
 * then rotated, recompressed and uploaded, and the returned image item is stored in cardIdArray at
 * clickInsex. Uploads, text edits, restores and deletions send a cardIdList_size broadcast, and
 * the activity's own receiver then enables or greys out the next button. Submitting stores a new
 * insurance info object in the application instance and, unless the house is local, sends the
 * landlord part to the server before moving on.
 */
package com.raltalia.landlord.pages.insurance;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;
import com.raltalia.landlord.pages.insurance.bean.LInsurancePersonBean;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceRoomBean;
import com.raltalia.landlord.pages.picture.ShowImagesActivity;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.raltalia.landlord.pages.room.add.bean.LImageItemResponse;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：个人投保 1/2
 */
public class InsurancePersonActivity1 extends BaseActivity implements View.OnClickListener
{
    /**
     * Camera photos are written into this external-storage folder; doTakePhoto creates it before
     * each capture, and the camera path is only offered when AppUtil reports usable storage.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Compared with the "from" extra in configView to choose the title; the reject value also
     * swaps the state icon to the error one.
     */
    public static int ROOM_TOUBAO = 1;
    public static int ROOM_TOUBAO_REJECT = 2;
    /**
     * Static, so it outlives this instance: doTakePhoto stores the camera file path here, and
     * onActivityResult rebuilds mCurrentPhotoFile from it when the field is null as the result
     * arrives.
     */
    public static Map<String, Object> mObjectMap = new HashMap<String, Object>();
    /**
     * Name of the app-private directory from getDir; it holds the gallery temp.jpg and the
     * recompressed copies that are uploaded.
     */
    private static String FILE_DIR_NAME = "photo_card";
    private Button butnBack;
    private TextView tvMainTitle;
    private TextView tvButnRight;
    private ImageView iv_idcard_zm, iv_idcard_fm, iv_idcard_sc;
    private LinearLayout layout_top_room_list;
    private TextView tv_top_room_list, tv_top_room_list_reason;
    private EditText et_name;
    private EditText et_idcrad_number;
    private Button btn_next;
    private TextView tv_shili;
    private ProgressUtils progressUtil;
    private View top_view;
    private ImageView iv_state_pic;
    private int screenWidthNoPadding;
    /**
     * Placeholder drawables captured from the layout in initView. onClick compares each view's
     * current drawable with these by reference to tell an empty slot from one showing a photo, and
     * DeletePhotoReceiver re-captures them after restoring a placeholder.
     */
    private Drawable zm, fm, sc;
    /**
     * Set by a tap on the matching slot and read by saveBigmapFile, which checks them in the order
     * zm, fm, scz and clears the first one that is set; a cancelled sheet or a failed result
     * clears all three.
     */
    private boolean photo_zm = false;
    private boolean photo_fm = false;
    private boolean photo_scz = false;
    private CActionSheetDialog shareDialog;

    /**
     * Path of the most recently shown image; saveBigmapFile passes it to doUpload as a one-element
     * list.
     */
    private String imgFilePath;
    /**
     * Rebuilt by showBigImage on every call from the non-null entries of cardIdArray, in slot
     * order.
     */
    private List<LImageItem> new_cardIdList = new ArrayList<LImageItem>();
    /**
     * One uploaded image item per slot, indexed 0 to 2; null means that slot has no uploaded
     * photo. resetData fills it by photo type, the upload callback fills it at clickInsex, and
     * submitInsurancePersonInfo stamps types 1, 2 and 3 by index.
     */
    private LImageItem[] cardIdArray = new LImageItem[3];
    /**
     * Local path of the latest camera or gallery image; doTakePhoto clears it before each capture.
     */
    private String imgUrl = "";
    private Uri mPhotoUri = null;
    /**
     * Slot index chosen in saveBigmapFile just before the upload starts; the upload callback reads
     * it only when the response arrives, so the item lands in whichever slot was chosen last.
     */
    private int clickInsex;
    private File mCurrentPhotoFile;
    /**
     * Taken from the "from" extra; it stays 0 when the extra is absent, and then neither title
     * branch in configView runs.
     */
    private int from;
    private long roomId;
    /**
     * When true, submitting skips the server request and only updates the in-memory insurance
     * info.
     */
    private boolean local_house;
    /**
     * Read-only mode: configView disables all inputs and hides the next button.
     */
    private boolean noEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_person_1_zs);
        // Both receivers are registered before configView because resetData may send the
        // cardIdList_size broadcast; they are unregistered in onDestroy.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.raltalia.landlord.cardIdList_size");
        registerReceiver(CardIdListReceiver, filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.raltalia.landlord.delete_photo");
        registerReceiver(DeletePhotoReceiver, filter2);
        initNavigationView();
        initView();
        configView();
    }

    private void configView()
    {
        Intent intent = getIntent();
        if(intent != null){
            from = intent.getIntExtra("from", 0);
            roomId = intent.getLongExtra("roomId", 0L);
            noEdit = intent.getBooleanExtra("noEdit", false);
            local_house = intent.getBooleanExtra("local_house", false);
        }
        // A missing extra (from 0) runs neither branch, so stored data is then loaded only in
        // read-only mode; the noEdit block below runs afterwards and replaces any title set here.
        if(from == ROOM_TOUBAO){
            tvMainTitle.setText("上传认证资料(1/2)");
            resetData();
        } else if(from == ROOM_TOUBAO_REJECT){
            tvMainTitle.setText("修改认证资料(1/2)");
            iv_state_pic.setImageResource(R.drawable.icon_error_small);
            resetData();
        }
        // In read-only mode resetData can run a second time when "from" also matched, which loads
        // the same stored info again.
        if(noEdit){
            tvMainTitle.setText("查看个人信息(1/2)");
            et_name.setEnabled(false);
            et_idcrad_number.setEnabled(false);
            iv_idcard_zm.setEnabled(false);
            iv_idcard_fm.setEnabled(false);
            iv_idcard_sc.setEnabled(false);
            btn_next.setVisibility(View.GONE);
            resetData();
        }else{
            et_name.setEnabled(true);
            et_idcrad_number.setEnabled(true);
            iv_idcard_zm.setEnabled(true);
            iv_idcard_fm.setEnabled(true);
            iv_idcard_sc.setEnabled(true);
            btn_next.setVisibility(View.VISIBLE);
        }
    }

    private void initView()
    {
        top_view = findViewById(R.id.top_view);
        layout_top_room_list = (LinearLayout)findViewById(R.id.layout_top_room_list);
        tv_top_room_list = (TextView)findViewById(R.id.tv_top_room_list);
        iv_state_pic = (ImageView)findViewById(R.id.iv_state_pic);
        tv_top_room_list_reason = (TextView)findViewById(R.id.tv_top_room_list_reason);
        et_name = (EditText)findViewById(R.id.et_name);
        et_idcrad_number = (EditText)findViewById(R.id.et_idcrad_number);
        et_name.addTextChangedListener(EditTextWatcher);
        et_idcrad_number.addTextChangedListener(EditTextWatcher);

        tv_shili = (TextView)findViewById(R.id.tv_shili);

        iv_idcard_zm = (ImageView)findViewById(R.id.iv_idcard_zm);
        iv_idcard_fm = (ImageView)findViewById(R.id.iv_idcard_fm);
        iv_idcard_sc = (ImageView)findViewById(R.id.iv_idcard_sc);

        // These are read before any photo is set, so they are the layout's placeholder drawables.
        zm = iv_idcard_zm.getDrawable();
        fm = iv_idcard_fm.getDrawable();
        sc = iv_idcard_sc.getDrawable();
        Log.d("0304", "iv_idcard_zm " + zm + "  iv_idcard_fm" + fm + "  iv_idcard_sc " + sc);
        btn_next = (Button)findViewById(R.id.btn_next);

        tv_shili.setOnClickListener(this);
        iv_idcard_zm.setOnClickListener(this);
        iv_idcard_fm.setOnClickListener(this);
        iv_idcard_sc.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // The image views are squares of one third of the screen width minus
        // Utils.dipToPixel(this, 60) pixels. For example, if that value is 180 px on a 1080 px
        // screen, each side is 300 px. The same size is the decode target in showPhoto.
        screenWidthNoPadding = screenWidth - Utils.dipToPixel(this, 60);
        iv_idcard_zm.setLayoutParams(new LinearLayout.LayoutParams(screenWidthNoPadding / 3, screenWidthNoPadding / 3));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidthNoPadding / 3, screenWidthNoPadding / 3);
        // Only the middle view gets side margins, which keep the three squares apart.
        params.setMargins(Utils.dipToPixel(this, 10), 0, Utils.dipToPixel(this, 10), 0);
        iv_idcard_fm.setLayoutParams(params);
        iv_idcard_sc.setLayoutParams(new LinearLayout.LayoutParams(screenWidthNoPadding / 3, screenWidthNoPadding / 3));
    }

    private void initNavigationView()
    {
        butnBack = (Button)findViewById(R.id.butnLeft);
        butnBack.setOnClickListener(this);
        butnBack.setVisibility(View.VISIBLE);
        tvMainTitle = (TextView)findViewById(R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        // This button stays hidden here, yet its click is still wired to showInsuranceRules.
        tvButnRight = (TextView)findViewById(R.id.tvButnRight);
        tvButnRight.setVisibility(View.GONE);
        tvButnRight.setOnClickListener(this);
        tvButnRight.setText("查看说明");
        tvButnRight.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v)
    {
        if(v == butnBack)
        {
            finish();
        }
        else if(v == tvButnRight)
        {
            //查看保险详细说明
            showInsuranceRules();
        }
        else if(v == tv_shili)
        {
            //跳转至身份证照片示例
            showGuide();

        }
        else if(v == iv_idcard_zm)
        {
            Log.d("0304", "点击了身份证正面         " + iv_idcard_zm.getDrawable());
            // A view still holding its placeholder has no photo yet, so the picker opens for this
            // slot. A photo on screen with cardIdArray[0] still null means the upload did not
            // finish, so the picker opens again. Otherwise the uploaded image is shown full
            // screen.
            if(zm == iv_idcard_zm.getDrawable())
            {
                photo_zm = true;
                //跳到相册拍照(上传图片)页面
                showPhotoPopWindow();
                Log.d("0304", "点击了身份证正面photo_zm=" + photo_zm);
            }
            else if(cardIdArray[0] == null)
            {
                //上传失败，重新选择图片
                photo_zm = true;
                showPhotoPopWindow();
                Log.d("0304", "上传正面失败，从新选择，点击了身份证正面photo_zm=" + photo_zm);

            }
            else
            {
                //查看大图
                showBigImage(0);
            }
        }
        else if(v == iv_idcard_fm)
        {
            Log.d("0304", "点击了身份证反面         " + iv_idcard_fm.getDrawable());
            // Same three-way choice for slot 1, checked against cardIdArray[1].
            if(fm == iv_idcard_fm.getDrawable())
            {
                photo_fm = true;
                //跳到相册拍照(上传图片)页面
                showPhotoPopWindow();
                Log.d("0304", "点击了身份证反面photo_fm=" + photo_fm);
            }
            else if(cardIdArray[1] == null)
            {
                //上传失败，重新选择图片
                photo_fm = true;
                showPhotoPopWindow();
                Log.d("0304", "上传正面失败，从新选择，点击了身份证反面photo_fm=" + photo_fm);
            }
            else
            {
                //查看大图
                showBigImage(1);
            }
        }
        else if(v == iv_idcard_sc)
        {
            Log.d("0304", "点击了身份证手持照         " + iv_idcard_sc.getDrawable());
            // Same three-way choice for slot 2, checked against cardIdArray[2].
            if(sc == iv_idcard_sc.getDrawable())
            {
                photo_scz = true;
                //跳到相册拍照(上传图片)页面
                showPhotoPopWindow();
                Log.d("0304", "点击了身份证手持照photo_scz=" + photo_scz);
            }
            else if(cardIdArray[2] == null)
            {
                //上传失败，重新选择图片
                photo_scz = true;
                showPhotoPopWindow();
                Log.d("0304", "上传正面失败，从新选择，点击了身份证手持照photo_scz=" + photo_scz);
            }
            else
            {
                //查看大图
                showBigImage(2);
            }
        }
        else if(v == btn_next)
        {
            //下一步
            //1 提交个人信息给服务器
            String name = et_name.getText().toString();
            String cardId = et_idcrad_number.getText().toString();
            // The label chooses the flow. resetData sets the review text when the stored room
            // state is 1 or 2, which gives towhere 1 (broadcast a refresh and close); any other
            // label gives towhere 2 (open the room step).
            if("提交审核".equals(btn_next.getText().toString()))
            {
                Log.d("0304", "btn_next文字为111=" + btn_next.getText().toString());
                submitInsurancePersonInfo(name, cardId, 1);
            }
            else
            {
                Log.d("0304", "btn_next文字为222=" + btn_next.getText().toString());
                submitInsurancePersonInfo(name, cardId, 2);
            }

        }
    }

    private void submitInsurancePersonInfo(String name, String cardId, final int towhere)
    {
        // Types are stamped by index (0 to 1, 1 to 2, 2 to 3) so resetData can map photos back to
        // slots by type; null slots remain null in the array handed to the bean.
        if(cardIdArray[0] != null)
        {
            cardIdArray[0].setType(1);// 1 正面  2反面  3手持证（正面）
        }
        if(cardIdArray[1] != null)
        {
            cardIdArray[1].setType(2);
        }
        if(cardIdArray[2] != null)
        {
            cardIdArray[2].setType(3);
        }
        // The landlord part is always the newly built bean, while any room part already held by
        // the application instance is carried over. The new info also replaces the one inside the
        // submit-room info when that exists.
        final LInsurancePersonBean personBean = new LInsurancePersonBean();
        personBean.setRealName(name);
        personBean.setCardId(cardId);
        personBean.setPhotos(cardIdArray);
        LInsuranceInfo insuranceInfo = new LInsuranceInfo();
        insuranceInfo.setInsuranceLandlordInfo(personBean);
        if(MayiApplication.getInstance().getInsuranceInfo() != null)
        {
            insuranceInfo.setInsuranceRoomInfo(MayiApplication.getInstance().getInsuranceInfo().getInsuranceRoomInfo());
        }
        MayiApplication.getInstance().setInsuranceInfo(insuranceInfo);
        if(MayiApplication.getInstance().getSubmitRoomInfo() != null)
        {
            MayiApplication.getInstance().getSubmitRoomInfo().setlInsuranceInfo(insuranceInfo);
        }
        // For a local house nothing is sent. towhere 2 opens the room step and passes local_house
        // along, towhere 1 broadcasts the room-list refresh action, and both finish this screen.
        if(local_house){
            if(towhere == 2)
            {
                Intent intent = new Intent(InsurancePersonActivity1.this, InsuranceRoomAddActivity.class);
                intent.putExtra("local_house", local_house);
                startActivity(intent);
                finish();
            }
            else if(towhere == 1)
            {
                //返回前一页，用来刷新数据
                Intent broadIntent = new Intent("com.raltalia.landlord.roomlist_item_insurance_state");
                sendBroadcast(broadIntent);
                finish();
            }
            Log.d("0918", "本地房源 不提交  个人投保信息 。。。。" + local_house);

        }else{
            // Only the landlord bean goes to the server, as JSON under insuranceLandlordInfo; the
            // application-level info above was already replaced before the request is started.
            Hashtable<String, Object> args = new Hashtable<String, Object>();
            args.put("insuranceLandlordInfo", new Gson().toJson(personBean));
            HttpRequest request = LandlordRequestFactory.createSubmitInsuranceInfoRequest(args);
            request.setResponseHandler(new ApiResponseHandler()
            {
                @Override
                public void onSuccess(Object content)
                {
                    super.onSuccess(content);
                    Log.i("0305", "提交个人信息成功    " + content.toString());
                    // Same navigation as the local case, but the room step is opened without the
                    // local_house extra.
                    if(towhere == 2)
                    {
                        Intent intent = new Intent(InsurancePersonActivity1.this, InsuranceRoomAddActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else if(towhere == 1)
                    {
                        //返回前一页，用来刷新数据
                        Intent broadIntent = new Intent("com.raltalia.landlord.roomlist_item_insurance_state");
                        sendBroadcast(broadIntent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Exception error)
                {
                    // On failure the server message is toasted and the screen stays open, so the
                    // user can press next again.
                    super.onFailure(error);
                    Log.i("0305", "提交个人信息失败    " + error.getMessage());
                    ToastUtils.showShortToast(InsurancePersonActivity1.this, error.getMessage());
                }
            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void showBigImage(int position)
    {
        Intent intent = new Intent(this, ShowImagesActivity.class);
        // Only non-null slots are passed, so the viewer gets a compacted list: with slot 1 empty,
        // slots 0 and 2 become viewer indexes 0 and 1.
        new_cardIdList.clear();
        for(int i = 0; i < cardIdArray.length; i++)
        {
            if(cardIdArray[i] != null)
            {
                new_cardIdList.add(cardIdArray[i]);
            }
        }
        String[] imageUrls = new String[new_cardIdList.size()];
        for(int i = 0; i < new_cardIdList.size(); i++)
        {
            imageUrls[i] = new_cardIdList.get(i).getImageMaxUrl();
        }
        if(imageUrls != null && imageUrls.length > 0)
        {
            intent.putExtra("image_data", imageUrls);
        }
        String[] smallImageUrls = new String[new_cardIdList.size()];
        for(int i = 0; i < new_cardIdList.size(); i++)
        {
            smallImageUrls[i] = new_cardIdList.get(i).getImageUrl();
        }
        if(smallImageUrls != null && smallImageUrls.length > 0)
        {
            intent.putExtra("small_image_url_data", smallImageUrls);
        }

        // Maps the tapped slot to an index in the compacted list. Example: slots 0 and 2 uploaded
        // and slot 2 tapped gives a size of 2 and index 1. onClick only calls this for a non-null
        // slot, so the list is never empty here.
        if(new_cardIdList.size() == 1)
        {
            intent.putExtra("current_image_index", 0);
        }
        else if(new_cardIdList.size() == 2)
        {
            if(position == 0)
            {
                intent.putExtra("current_image_index", 0);
            }
            else if(position == 1)
            {
                intent.putExtra("current_image_index", 1);
            }
            else if(position == 2)
            {
                intent.putExtra("current_image_index", 1);
            }
        }
        else if(new_cardIdList.size() == 3)
        {
            intent.putExtra("current_image_index", position);
        }
        intent.putExtra("image_quality", 4);
        // DeletePhotoReceiver handles delete broadcasts only when their from extra is 1.
        intent.putExtra("from", 1);
        startActivity(intent);
    }

    private void showPhotoPopWindow()
    {
        shareDialog = new CActionSheetDialog(this);
        shareDialog.addSheetItem("拍照", shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener()
        {
            public void onClick()
            {
                // The camera writes into PHOTO_DIR on external storage, so a missing card or zero
                // free space shows a dialog instead.
                if(!AppUtil.sdcardAvailable() || AppUtil.getAvailaleSize() == 0)
                {
                    InsurancePersonActivity1.this.showNoSdCardDialog();
                }
                else
                {
                    doTakePhoto();
                }
            }
        });
        shareDialog.addSheetItem("从相册中选择", shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener()
        {
            public void onClick()
            {
                getloaclPic();
            }
        });
        // Cancelling the sheet clears all three slot flags, so a later result is not applied to
        // the slot that was tapped.
        shareDialog.setCancelListener(new CActionSheetDialog.CancelListener()
        {
            @Override
            public void onCancelListener()
            {
                photo_zm = false;
                photo_fm = false;
                photo_scz = false;
            }
        });
        shareDialog.show();
    }

    private void getloaclPic()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 is matched by the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    private void showNoSdCardDialog()
    {
        AlertDialog.Builder build;
        build = new AlertDialog.Builder(this);
        // The dialog has only a dismiss button; no slot flag is cleared here.
        build.setTitle("SD卡暂不可用或没有剩余存储空间，请检查SD卡状态!");
        build.setNegativeButton("确定", null);
        build.show();
    }

    /**
     * 拍照
     */
    protected void doTakePhoto()
    {
        try
        {
            // The photo path is kept both in the field and in the static map under
            // key_card_id_photo_file so that onActivityResult can recover it.
            imgUrl = "";
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            mObjectMap.put("key_card_id_photo_file", mCurrentPhotoFile.getAbsolutePath());

            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
            // Request code 3023 is matched in onActivityResult; when no app handles the capture
            // intent, the exception is caught and a toast is shown.
            startActivityForResult(intent, 3023);
        }
        catch(ActivityNotFoundException e)
        {
            ToastUtils.showToast(this, "没有图库");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent content)
    {
        super.onActivityResult(requestCode, resultCode, content);
        // Cancelled or failed camera and gallery results are ignored; the slot flags are cleared.
        if(resultCode != RESULT_OK)
        {
            // 出错
            photo_zm = false;
            photo_fm = false;
            photo_scz = false;
            return;
        }
        else if(requestCode == 3023)
        {
            // When the field is null by the time the result arrives, the path saved in the static
            // map is used instead.
            if(mCurrentPhotoFile == null)
            {
                String key = (String)mObjectMap.get("key_card_id_photo_file");
                if(key != null)
                {
                    mCurrentPhotoFile = new File(key);
                }
            }
            if(mCurrentPhotoFile != null)
            {
                String cameraJpgPath = mCurrentPhotoFile.getAbsolutePath();
                if(!TextUtils.isEmpty(cameraJpgPath))
                {
                    imgUrl = cameraJpgPath;
                    {
                        try
                        {
                            // The new photo is announced to the media scanner; any exception here
                            // is only printed, and display and upload go on.
                            mPhotoUri = Uri.fromFile(new File(cameraJpgPath));
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scannerIntent.setData(mPhotoUri);
                            sendBroadcast(scannerIntent);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        Log.d("0315", "拍照imgUrl=" + imgUrl);
                        // store is false because the camera app already wrote the file, so
                        // saveBigmapFile only sets the view and starts the upload.
                        showPhoto(imgUrl, false);
                    }
                }
            }
            else
            {
                // Reached only when no photo file can be found at all.
                ToastUtils.showToast(this, "内存不足");
            }
        }
        else if(requestCode == 2)
        {
            // The gallery result carries the picked item's content URI in its data.
            Uri imageFileUri = content.getData();
            processGalleryData(imageFileUri);
        }
    }

    /**
     * Builds a name of IMG_ followed by the current date and time to the second plus .jpg, so two
     * captures within the same second get the same name.
     */
    private String getPhotoFileName()
    {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private Intent getTakePickIntent(File f)
    {
        // EXTRA_OUTPUT makes the camera app write the full image to the given file, so
        // onActivityResult reads that file rather than the result intent.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * 相册获取图片
     */
    private void processGalleryData(Uri imageFileUri)
    {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cur = null;
        try
        {
            System.out.println("imageFileUri:" + imageFileUri);
            // Asks the provider for the DATA column, which holds a file path for the picked image.
            cur = getContentResolver().query(imageFileUri, proj, null, null, null);
            int imageIdx = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cur.moveToFirst();
            imgUrl = cur.getString(imageIdx);
            System.out.println("imgUrl:" + imgUrl);
            // With no path available, the stream is decoded in full and saved as temp.jpg in the
            // private folder; saveBigmapFile with store true writes it, then shows it and starts
            // the upload from that file.
            if(TextUtils.isEmpty(imgUrl))
            {
                InputStream is = getContentResolver().openInputStream(imageFileUri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();

                File fileDir = MayiApplication.getContext().getDir(FILE_DIR_NAME, Context.MODE_PRIVATE);
                String absolutePath = fileDir.getAbsolutePath();
                String fileName = absolutePath + File.separator + "temp.jpg";
                saveBigmapFile(fileName, bitmap, true);
            }
            else
            {
                // With a path, the existing file is used directly; if it does not exist, nothing
                // happens and the slot flag stays set.
                File file = new File(imgUrl);
                if(file.exists())
                {
                    mPhotoUri = imageFileUri;
                    Log.d("0315", "本地照片imgUrl=" + imgUrl);
                    showPhoto(imgUrl, false);
                }

            }
        }
        catch(Exception e)
        {
            // Any exception (failed query, decode or stream error) is only printed; the slot and
            // its view stay unchanged.
            e.printStackTrace();
        }
        finally
        {
            if(cur != null)
            {
                cur.close();
            }
        }
    }

    private void showPhoto(String filename, boolean store)
    {
        // Decodes at the thumbnail size in RGB_565; an unreadable file yields null and nothing is
        // shown or uploaded.
        Bitmap bitmap = decodeSampledBitmapFromFile(filename, screenWidthNoPadding / 3, screenWidthNoPadding / 3, Bitmap.Config.RGB_565);
        Log.d("0315", "bitmap=" + bitmap);

        if(bitmap != null)
        {
            Log.d("0315", "bitmap不为空");
            setViewResource(filename, bitmap, store);
        }
    }

    public static Bitmap decodeSampledBitmapFromFile(String filename, int maxWidth, int maxheight,
            Bitmap.Config config)
    {
        // The first decode reads only the dimensions into options without allocating pixels; the
        // second decodes with the computed sample size and the requested pixel format.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        System.out.println("decodeSampledBitmapFromFile:" + options.outWidth + " height:" + options.outHeight);

        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxheight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;

        Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
        if(bitmap != null)
        {
            System.out.println("decodeSampledBitmapFromFile2:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
        }

        return bitmap;
    }

    public static final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: a 1000 x 6000 image with a 300 x 300 target takes the narrow side, round(1000 /
        // 300) = 3, and the pixel cap is 300 * 300 * 2 = 180,000. 6,000,000 / 9 is above the cap,
        // as are /16 and /25, and /36 gives 166,666, so the result is 6. A 4000 x 3000 image gives
        // round(3000 / 300) = 10 and stops at once. Images inside the target, and those whose
        // bounds could not be read, keep 1.
        int inSampleSize = 1;

        // Sizing by the smaller ratio keeps the short side at or above the target, while the loop
        // bounds the total pixel count.
        if(height > reqHeight || width > reqWidth)
        {
            // 计算出实际宽高和目标宽高的比率
            if(width > height)
            {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            }
            else
            {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }

            // 继续增大采样率，直到像素数不超过目标像素数的两倍
            float totalPixels = width * height;

            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while(totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
            {
                inSampleSize++;
            }
        }
        System.out.println("inSampleSize:" + inSampleSize + " width:" + width + " height:" + height);
        return inSampleSize;
    }

    private void setViewResource(String fileName, Bitmap bitmap, boolean store)
    {
        // Only a decoded bitmap is passed on; the save, the display and the upload all start from
        // here.
        if(bitmap != null)
        {
            saveBigmapFile(fileName, bitmap, store);
        }
    }

    private void doUpload(ArrayList<String> pathList)
    {
        // Offline, nothing is uploaded, yet the slot view already shows the new bitmap while its
        // cardIdArray entry is unchanged, so a later tap reopens the picker.
        if(!AppUtil.isNetworkConnected(MayiApplication.getContext()))
        {
            ToastUtils.showToast(MayiApplication.getContext(), "网络连接不可用,请检查网络设置.");
        }
        else
        {
            ArrayList<String> uploadList = new ArrayList<String>();
            // Each source is resized, rotated and recompressed, then written into the private
            // folder under the same file name; that copy's path is what gets uploaded.
            for(String path : pathList)
            {
                //照片处理
                Bitmap bitmap = getimage(path);
                boolean isSuccess = saveBitmapFile(bitmap, path);
                if(isSuccess)
                {
                    String fileName = getFileName(path);
                    if(!TextUtils.isEmpty(fileName))
                    {
                        File file = new File(getUploadFolder(), fileName);
                        uploadList.add(file.getAbsolutePath());
                    }
                }
                else
                {
                    ToastUtils.showToast(this, "内存不足");
                }
            }
            // saveBigmapFile always passes a one-element list, and createUploadImageFile sends
            // only the first entry.
            if(uploadList != null && uploadList.size() > 0)
            {
                createUploadImageFile(uploadList);
            }

        }
    }

    private Bitmap getimage(String srcPath)
    {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        Log.i("0315", srcPath + "::width:" + newOpts.outWidth + "::height:" + newOpts.outWidth);

        // Target box of 480 x 800. A landscape image wider than 480 is scaled by width / 480 and a
        // portrait image taller than 800 by height / 800, truncated to an integer: 4000 x 3000
        // gives 4000 / 480 = 8.33, so 8. Square images fit neither branch and stay at 1.
        float hh = 800f;
        float ww = 480f;

        int be = 1;// be=1表示不缩放
        if(w > h && w > ww){
                          //如果宽度大的话根据宽度固定大小缩放
                          be = (int)(newOpts.outWidth / ww);
                    }else if(w < h && h > hh){
                          //如果高度高的话根据高度固定大小缩放
                          be = (int)(newOpts.outHeight / hh);
                    }
                    if(be <= 0)be = 1;
                    newOpts.inSampleSize = be;// 设置缩放比例
                    int mScreenWidth = WHUtils.getScreenWidth(this);
                    newOpts.outHeight = (mScreenWidth / newOpts.outWidth * newOpts.outHeight);
                    newOpts.outWidth = mScreenWidth;

                    newOpts.inDither = false;
                    // A null preferred config lets the decoder choose the pixel format.
                    newOpts.inPreferredConfig = null;
                    newOpts.inPurgeable = true;
                    newOpts.inInputShareable = true;
                    // 开始读入图片，此时options.inJustDecodeBounds 已设回false
                    Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
                    Log.i("0315", "bitmap:" + bitmap);

                    // Orientation from the file's EXIF data is applied first, then the bitmap is
                    // quality-compressed.
                    Bitmap fitBitmap = rotateBitmapByDegree(bitmap, getBitmapDegree(srcPath));//旋转图片
                    return compressImage(fitBitmap);// 压缩好比例大小后再进行质量压缩
    }

    // 质量压缩
    private Bitmap compressImage(Bitmap image)
    {
        // The first loop pass encodes at quality 100 again, so quality only drops to 90 on the
        // second pass. The returned bitmap is decoded from the last encoding and carries its JPEG
        // artefacts, but not its byte size, since saveBitmapFile encodes it again at quality 90.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Loops while the encoded JPEG is over 110 KB. Quality drops by 10 each pass and the loop
        // stops after a pass at quality 0.
        while(baos.toByteArray().length / 1024 > 110)
        {
            // 循环判断如果压缩后图片是否大于110kb,大于继续压缩
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if(options <= 0)
            {
                break;
            }
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

        // 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    private void createUploadImageFile(ArrayList<String> pathList)
    {
        // Only the first path is used; the file must already exist in the private folder.
        String url = pathList.get(0);
        File imageFile = new File(url);
        Log.d("0304", "证件照片url ~~~~~  url== " + url);
        Log.d("0304", "证件照片 ~~~~~  imageFile size== " + imageFile.length() / 1024f + "kb");
        // A missing file returns without a toast, a progress dialog or a change to any slot.
        if(!imageFile.exists())
        {
            Log.d("0304", "证件照片不存在 ~~~~~   ");
            return;
        }
        HttpRequest request = LandlordRequestFactory.createUploadImageRequest(imageFile, 2);
        request.setResponseHandler(new ApiResponseHandler()
        {

            @Override
            public void onStart()
            {
                super.onStart();
                // The progress dialog is created when the request starts and closed on success, on
                // failure and in onDestroy.
                progressUtil = new ProgressUtils(InsurancePersonActivity1.this);
                if(progressUtil != null)
                {
                    progressUtil.showProgress("正在上传");
                }

            }

            @Override
            public void onSuccess(Object content)
            {
                if(progressUtil != null)
                {
                    progressUtil.closeProgress();
                }
                Log.d("0304", "上传身份证照片成功    " + content.toString());
                JSONObject json = (JSONObject)content;
                LImageItemResponse response = null;
                if(json != null)
                {
                    Gson gson = new Gson();
                    try
                    {
                        response = gson.fromJson(content.toString(), LImageItemResponse.class);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // The returned item goes into the slot chosen in saveBigmapFile, and the broadcast
                // makes CardIdListReceiver re-check the next button.
                LImageItem imageItem = response.getImageItem();
                if(imageItem != null)
                {
                    //本地保存已选图片
                    cardIdArray[clickInsex] = imageItem;
                    Intent sendBroadIntent = new Intent();
                    sendBroadIntent.setAction("com.raltalia.landlord.cardIdList_size");
                    sendBroadcast(sendBroadIntent);

                    String url = imageItem.getImageUrl();
                    Log.i("0304", "imageUrl=" + url);

                }
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Exception error)
            {
                // On failure the view keeps showing the picked bitmap while the slot stays null,
                // so the next tap on it reopens the picker.
                Log.i("0304", "上传图片失败   " + error.getMessage());
                ToastUtils.showToast(InsurancePersonActivity1.this, "上传图片失败");
                if(progressUtil != null)
                {
                    progressUtil.closeProgress();
                }
                super.onFailure(error);
            }

        });
        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    private void saveBigmapFile(String fileName, Bitmap bitmap, boolean store)
    {
        // getDir creates the private folder if needed; its return value is not used here.
        MayiApplication.getContext().getDir(FILE_DIR_NAME, Context.MODE_PRIVATE);
        String absolutePath = fileName;
        boolean isSuccess = false;
        // store true writes the bitmap to fileName through FileUtil (the gallery temp file); false
        // means the file already exists and counts as saved.
        if(store)
        {
            isSuccess = FileUtil.saveBitmapFile(bitmap, absolutePath);
        }
        else
        {
            isSuccess = true;
        }
        if(isSuccess)
        {

            imgFilePath = fileName;
            // The first flag that is set chooses the view and clickInsex and is then cleared, so
            // each pick needs a fresh tap on a slot.
            if(photo_zm)
            {
                iv_idcard_zm.setImageBitmap(bitmap);
                photo_zm = false;
                clickInsex = 0;
                Log.d("0304", "11点击了身份证正面photo_scz=" + photo_scz);
            }
            else if(photo_fm)
            {
                iv_idcard_fm.setImageBitmap(bitmap);
                photo_fm = false;
                clickInsex = 1;
                Log.d("0304", "22点击了身份证饭面photo_fm=" + photo_fm);
            }
            else if(photo_scz)
            {
                iv_idcard_sc.setImageBitmap(bitmap);
                photo_scz = false;
                clickInsex = 2;
                Log.d("0304", "33点击了身份证photo_scz=" + photo_scz);
            }
            // The upload starts from the file on disk rather than from this thumbnail bitmap;
            // doUpload decodes it again at a larger size.
            if(!TextUtils.isEmpty(imgFilePath))
            {
                ArrayList<String> uploadList = new ArrayList<String>();
                uploadList.add(imgFilePath);
                doUpload(uploadList);
            }
            System.out.println("saveBigmapFile success");
        }
        else
        {

            System.out.println("saveBigmapFile error");
        }
    }

    public boolean saveBitmapFile(Bitmap bitmap, String absolutePath)
    {

        // Writes the bitmap as a quality-90 JPEG into the private folder under the source's file
        // name and replaces any file of that name. It returns false when the name cannot be
        // derived or an IOException occurs.
        boolean ret = false;
        String name = getFileName(absolutePath);
        if(!TextUtils.isEmpty(name))
        {
            Bitmap b = bitmap;
            File folder = getUploadFolder();
            if(!folder.exists())
            {
                folder.mkdirs();
            }
            File file = new File(folder, name);
            // When the source is the gallery temp.jpg it is already in this folder, so it is
            // deleted and rewritten here; this works because getimage has fully decoded it
            // beforehand.
            if(file.exists())
            {
                file.delete();
            }

            try
            {
                if(!file.exists())
                {
                    file.createNewFile();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try
                {
                    // 压缩文件
                    b.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    bos.flush();
                }
                finally
                {
                    bos.close();
                }
                System.out.println("file>size:" + file.length());
                ret = true;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }

        }
        return ret;
    }

    private File getUploadFolder()
    {
        // The same private folder named by FILE_DIR_NAME; getDir creates it when it is absent.
        return MayiApplication.getContext().getDir(FILE_DIR_NAME, Context.MODE_PRIVATE);
    }

    private void resetData()
    {
        LInsuranceInfo insuranceInfo = MayiApplication.getInstance().getInsuranceInfo();
        if(insuranceInfo != null)
        {
            LInsurancePersonBean insuranceLandlordInfo = insuranceInfo.getInsuranceLandlordInfo();
            LInsuranceRoomBean insuranceRoomInfo = insuranceInfo.getInsuranceRoomInfo();
            if(insuranceRoomInfo != null)
            {
                // Room state 1 or 2 sets the review label, which onClick maps to towhere 1; any
                // other state keeps the layout's label.
                int state = insuranceRoomInfo.getState();
                if(state == 2 || state == 1)
                {
                    btn_next.setText("提交审核");
                }
            }
            if(insuranceLandlordInfo != null)
            {

                // An empty rejection reason shows the general privacy notice; a non-empty one
                // shows the rejection heading in a highlight colour together with the reason text.
                if(TextUtils.isEmpty(insuranceLandlordInfo.getReason()))
                {
                    top_view.setVisibility(View.VISIBLE);
                    tv_top_room_list_reason.setVisibility(View.GONE);
                    tv_top_room_list.setText("为屏蔽虚假房源信息，请完善以下信息，您的信息不会被展示或泄露。");
                }
                else
                {
                    top_view.setVisibility(View.VISIBLE);
                    tv_top_room_list_reason.setVisibility(View.VISIBLE);
                    tv_top_room_list.setText("认证被拒原因：");
                    tv_top_room_list.setTextColor(Color.parseColor("#ff725d"));
                    tv_top_room_list_reason.setText(insuranceLandlordInfo.getReason());

                }

                // Setting these texts also fires EditTextWatcher, so the button state is
                // re-checked.
                et_name.setText(insuranceLandlordInfo.getRealName());
                et_idcrad_number.setText(insuranceLandlordInfo.getCardId());
                LImageItem[] lImageItems = insuranceLandlordInfo.getPhotos();
                if(lImageItems != null && lImageItems.length > 0)
                {
                    // Photos are placed by their type, not their order; types other than 1 to 3
                    // are ignored, and a later item of the same type overwrites an earlier one.
                    for(int i = 0; i < lImageItems.length; i++)
                    {
                        if(lImageItems[i] != null)
                        {
                            if(lImageItems[i].getType() == 1)
                            {
                                ImageUtils.loadImage(this, lImageItems[i].getImageUrl(), iv_idcard_zm);
                                cardIdArray[0] = lImageItems[i];
                            }
                            if(lImageItems[i].getType() == 2)
                            {
                                ImageUtils.loadImage(this, lImageItems[i].getImageUrl(), iv_idcard_fm);
                                cardIdArray[1] = lImageItems[i];

                            }
                            if(lImageItems[i].getType() == 3)
                            {
                                ImageUtils.loadImage(this, lImageItems[i].getImageUrl(), iv_idcard_sc);
                                cardIdArray[2] = lImageItems[i];
                            }
                        }
                    }
                    // 刷新数据
                    Intent sendBroadIntent = new Intent();
                    sendBroadIntent.setAction("com.raltalia.landlord.cardIdList_size");
                    sendBroadcast(sendBroadIntent);
                }
            }

        }
    }

    BroadcastReceiver CardIdListReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The next button is enabled only when at least one slot has an uploaded photo and
            // both text fields are non-empty; all other cases grey it out and disable it.
            if(cardIdArray[0] == null && cardIdArray[1] == null && cardIdArray[2] == null)
            {
                btn_next.setBackgroundResource(R.drawable.btn_hui_insurance);
                btn_next.setEnabled(false);
                Log.d("0304", "应该置灰显示      ");
            }
            else if(!(TextUtils.isEmpty(et_name.getText().toString())) && !(TextUtils.isEmpty(et_idcrad_number.getText().toString())))
            {
                btn_next.setBackgroundResource(R.drawable.btn_green_insurance);
                btn_next.setEnabled(true);
                Log.d("0304", "应该高亮显示    ");
            }
            else
            {
                Log.d("0304", "姓名或者 身份证号为空");
                btn_next.setBackgroundResource(R.drawable.btn_hui_insurance);
                btn_next.setEnabled(false);
            }

        }
    };

    BroadcastReceiver DeletePhotoReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only broadcasts whose from extra is 1 are handled; the image is matched by its max
            // URL against each filled slot.
            int from = intent.getIntExtra("from", -1);
            String maxurl = intent.getStringExtra("maxurl");
            Log.d("0310", "传过来的maxurl=" + maxurl);
            if(from == 1)
            {
                for(int i = 0; i < cardIdArray.length; i++)
                {
                    if(cardIdArray[i] != null && cardIdArray[i].getImageMaxUrl().equals(maxurl))
                    {
                        if(i == 0)
                        {
                            iv_idcard_zm.setImageResource(R.drawable.bg_zhengmian_small);
                            // The placeholder is captured again so that onClick's reference check
                            // sees the slot as empty.
                            zm = iv_idcard_zm.getDrawable();
                            btn_next.setBackgroundResource(R.drawable.btn_hui_insurance);
                            btn_next.setEnabled(false);
                            Intent sendBroadIntent = new Intent();
                            sendBroadIntent.setAction("com.raltalia.landlord.cardIdList_size");
                            // The broadcast is delivered later on the main thread, so the receiver
                            // runs after the slot below has been set to null.
                            sendBroadcast(sendBroadIntent);
                            cardIdArray[0] = null;
                        }
                        else if(i == 1)
                        {
                            iv_idcard_fm.setImageResource(R.drawable.bg_beimian_small);
                            fm = iv_idcard_fm.getDrawable();
                            btn_next.setBackgroundResource(R.drawable.btn_hui_insurance);
                            btn_next.setEnabled(false);
                            Intent sendBroadIntent = new Intent();
                            sendBroadIntent.setAction("com.raltalia.landlord.cardIdList_size");
                            sendBroadcast(sendBroadIntent);
                            cardIdArray[1] = null;
                        }
                        else if(i == 2)
                        {
                            iv_idcard_sc.setImageResource(R.drawable.bg_shouchi_small);
                            sc = iv_idcard_sc.getDrawable();
                            btn_next.setBackgroundResource(R.drawable.btn_hui_insurance);
                            btn_next.setEnabled(false);
                            Intent sendBroadIntent = new Intent();
                            sendBroadIntent.setAction("com.raltalia.landlord.cardIdList_size");
                            sendBroadcast(sendBroadIntent);
                            cardIdArray[2] = null;
                        }
                    }
                }
            }

        }
    };

    TextWatcher EditTextWatcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Every change to either field triggers this broadcast, so the button state always
            // follows the current text.
            Intent sendBroadIntent = new Intent();
            sendBroadIntent.setAction("com.raltalia.landlord.cardIdList_size");
            sendBroadcast(sendBroadIntent);
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(progressUtil != null)
        {
            progressUtil.closeProgress();
        }
        if(CardIdListReceiver != null)
        {
            // Both receivers are set when the fields are declared and registered in onCreate, so
            // each is unregistered once here.
            unregisterReceiver(CardIdListReceiver);
        }
        if(DeletePhotoReceiver != null)
        {
            unregisterReceiver(DeletePhotoReceiver);
        }

    }

    private void showInsuranceRules()
    {
        // Intro lines are separated by a blank line and the last one ends with a single newline:
        // ["a", "b"] gives "a\n\nb\n". With no stored info or an empty array the content is the
        // fallback text.
        StringBuffer servicesBuffer = new StringBuffer();
        LInsuranceInfo insuranceInfo = MayiApplication.getInstance().getInsuranceInfo();
        String[] insuranceIntroducedArray = null;
        if(insuranceInfo != null)
        {
            insuranceIntroducedArray = insuranceInfo.getInsuranceIntroducedArray();
        }
        if(insuranceIntroducedArray != null && insuranceIntroducedArray.length > 0)
        {
            for(int i = 0; i < insuranceIntroducedArray.length; i++)
            {
                if(i == insuranceIntroducedArray.length - 1)
                {
                    servicesBuffer.append(insuranceIntroducedArray[i] + "\n");
                }
                else
                {
                    servicesBuffer.append(insuranceIntroducedArray[i] + "\n");
                    servicesBuffer.append("\n");
                }
            }
        }
        else
        {
            servicesBuffer.append("无");
        }

        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(InsurancePersonActivity1.this);
        cActionAlertDialog.setTitle("保险详情说明");
        cActionAlertDialog.setContent(servicesBuffer.toString());
        cActionAlertDialog.setActionButton("我知道了", new CActionAlertDialog.CActionListener()
        {
            @Override
            public void onAction()
            {
                cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.setCancelButton("查看详细条例", new CActionAlertDialog.CCancelListener()
        {
            @Override
            public void onCancel()
            {
                // The secondary button opens the detailed rules in the web view and closes the
                // dialog.
                jumpWebViewActivity("保险详细条例", "http://m.app.example/room/insureIntroduce");
                cActionAlertDialog.dismiss();
            }
        });

        cActionAlertDialog.showInsuranceTip();
    }

    private void showGuide()
    {
        // Opens the ID card photo sample page in the web view.
        jumpWebViewActivity("身份证照片示例", "https://m.app.example/sample/idCard");
    }

    private void jumpWebViewActivity(String title, String url)
    {
        // WebViewActivity receives the page under extra_url and its title under extra_title.
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("extra_url", url);
        i.putExtra("extra_title", title);
        this.startActivity(i);
    }

    /*
     * 旋转图片
     * @param bm
     * @param degree
     * @return Bitmap
     */

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree)
    {
        // Builds a rotated copy with filtering. If createBitmap throws OutOfMemoryError, the
        // source is returned unrotated. The source is recycled only when a different bitmap comes
        // back, so callers must use only the returned bitmap afterwards.
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try
        {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }
        catch(OutOfMemoryError e)
        {
            // 内存不足时使用原图
        }
        if(returnBm == null)
        {
            returnBm = bm;
        }
        if(bm != returnBm)
        {
            bm.recycle();
        }
        return returnBm;
    }

    /*
     * 读取图片EXIF中的旋转角度
     * @param path
     * @return degree
     */
    private int getBitmapDegree(String path)
    {
        // Only the three plain rotation values map to an angle; any other orientation value, or a
        // file whose EXIF data cannot be read, gives 0.
        int degree = 0;
        try
        {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch(orientation)
            {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                break;
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return degree;
    }

    public String getFileName(String pathandname)
    {
        // Returns everything after the last slash, extension included: "/a/b/IMG_1.jpg" gives
        // "IMG_1.jpg". A path with no slash or no dot gives null, so saveBitmapFile returns false
        // and doUpload shows its low-memory toast.
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if(start != -1 && end != -1)
        {
            return pathandname.substring(start + 1, pathandname.length());
        }
        else
        {
            return null;
        }
    }
}
