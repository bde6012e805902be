/*
 * Shows a housing qualification record and lets the user edit it before saving it through
 * QualificationPresenter. The activity runs bindViews, setListeners and then initData, which
 * starts the load. onQualificationLoaded stores the result in qualificationData and renders it
 * into two item views. Edits from those views, the photo pickers, the date picker and the type
 * dialogs are written straight into qualificationData, with houseQualificationType and
 * merchantQualificationType kept alongside it. isQualificationComplete gates the bottom button and
 * the save request, and the camera path chains ID card reading, face verification and credential
 * saving. Most user actions also send a JSON analytics event through TAVOpenApi.
 */
package com.syvero.house.publish.post.v.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.syvero.base.core.EasyPermissions;
import com.syvero.base.util.TaskExecutor;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.adapter.HouseQualificationPhotoAdapter;
import com.syvero.house.publish.post.v.fragment.SelectQualificationTypeDialog;
import com.syvero.house.publish.post.v.view.HouseQualificationItemView;
import com.syvero.house.publish.post.v.view.RealNameAuthenticationItemView;
import com.syvero.house.publish.view.dialog.FullScreenTitleDialog;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.emptyview.view.LoadingView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.QualificationInfo;
import unnamed.SubmitResult;
import unnamed.HouseQualificationType;
import unnamed.NavPage;
import unnamed.QualificationContract;
import unnamed.QualificationCallbacks;
import unnamed.QualificationPresenter;
import unnamed.DatePicker;
import unnamed.TextExpander;
import unnamed.CertificateItem;
import unnamed.ServiceFactory;
import unnamed.WebNavigator;
import unnamed.BitmapCompressor;
import unnamed.SelectionDialogs;
import unnamed.OptionPickerDialog;
import unnamed.MerchantCredentialType;
import unnamed.HouseTypeModel;
import unnamed.Navigator;

/**
 * 新资质页
 */

public class HouseNewQualificationActivity extends BaseActivity implements QualificationContract.View, QualificationCallbacks,
        HouseQualificationPhotoAdapter.OnPhotoClickListener, SelectQualificationTypeDialog.OnTypeSelectedListener, HouseQualificationItemView.OnQualificationClickListener, RealNameAuthenticationItemView.OnRealNameAuthClickListener {

    /**
     * Used as the fragment tag for both PhotoPickerDialog instances shown by this activity.
     */
    private static final String TAG = "HouseNewQualificationActivity";

    private ImageView backIcon;

    private TextView titleView;
    private TextView titleStepView;
    private TextView saveTextView;
    private LinearLayout auditInfoContainer;
    private TextView auditInfoView;
    private ImageView auditEnterIcon;

    private LinearLayout topTipContainer;
    private TextView topTipView;
    private ImageView closeIcon;

    private TextView bottomSaveView;
    private ProgressBar progressBar;
    private LoadingView loadingView;

    private NestedScrollView scrollView;
    private RealNameAuthenticationItemView realNameAuthView;
    private HouseQualificationItemView qualificationItemView;

    /**
     * Built on first use in showHouseTypeSelectDialog and reused afterwards, as is the picker
     * dialog below it.
     */
    private List<HouseTypeModel> typeOptions;
    private OptionPickerDialog typeSelectDialog;

    /**
     * 房源资质类型
     */
    private int houseQualificationType;
    /**
     * 经营者证件类型
     */
    private int merchantQualificationType;

    /**
     * Set in bindViews and passed to loadCredentialPhoto as the target size for the credential
     * photo.
     */
    private int contentWidth;
    private int pictureHeight;

    /**
     * 资质数据
     */
    private QualificationInfo qualificationData;
    /**
     * Copied from the loaded record and read only by the analytics helpers as the firstHouse flag.
     */
    private int firstHouse;
    /**
     * Mapped to a string by getActiveType for the isActive analytics field.
     */
    private int activeStatus;

    /**
     * Set in initData and subtracted from the time in onDestroy to report how long the page stayed
     * open.
     */
    private long pageStartTime;
    /**
     * Read from the launching intent. It is sent with the load request, copied into the record
     * before saving, and included in every analytics event.
     */
    private String houseGuid;

    private String credentialName;
    private String credentialNumber;

    /**
     * Read from the intent with a default of 0. It is passed to loadQualification and compared
     * with NavPage.FORMHOUSENAV in onQualificationSaved to choose where to go after an explicit
     * save.
     */
    private int requestTag;

    /**
     * 合同有效期
     */
    private String expirationDate;

    /**
     * Created in initData, which runs after the listeners are registered.
     */
    private QualificationPresenter presenter;

    /**
     * Passed to OptionPickerDialog when the dialog is created and bound again with setCallback on
     * each show.
     */
    private SelectionDialogs.Listener<HouseTypeModel> typeSelectListener = new SelectionDialogs.Listener<HouseTypeModel>() {
        @Override
        public void onSelected(HouseTypeModel option) {
            // Types HouseQualificationType cannot map, and re-picking the current type, are ignored.
            // This keeps the entered date and photos from being wiped when the selection does not
            // actually change.
            if (HouseQualificationType.createEnum(option.applyType) == null
                    || houseQualificationType == option.applyType) {
                return;
            }
            // The new type goes into both the field and the record, so later completeness checks
            // and analytics read the same value.
            houseQualificationType = option.applyType;
            if (qualificationData != null) {
                qualificationData.houseQualificationType = houseQualificationType;
                // A real type change clears the record's expiration date and empties the picture
                // list in place. As a result, isHouseCredentialComplete fails until they are
                // entered again.
                qualificationData.expirationDateString = "";
                if (qualificationData.qualificationPictures != null) {
                    qualificationData.qualificationPictures.clear();
                }
                // Rendering and the button refresh only happen when the item view is bound.
                // Otherwise only the data is reset.
                if (qualificationItemView != null) {
                    qualificationItemView.showHouseType(merchantQualificationType, houseQualificationType, qualificationData);
                    updateSaveButton();
                }
                // Sent after the reset, so getHouseIdType reports the newly chosen type.
                trackHouseQualificationExposure(backIcon);
            }
        }
    };

    @Override
    public void onPageDataChanged(Object o) {
        // The cast requires a QualificationInfo; any other object throws ClassCastException. The
        // target method has an empty body.
        onQualificationDataChanged((QualificationInfo) o);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // The order matters. setListeners dereferences the views found by bindViews, and initData
        // starts the load only after the callbacks are wired.
        setContentView(R.layout.publish_house_activity_house_new_qualification);
        bindViews();
        setListeners();
        initData();
    }

    /**
     * 设置房源认证类型
     */
    @Override
    public void onCredentialTypeClick() {
        SelectQualificationTypeDialog dialog = new SelectQualificationTypeDialog();
        // The dialog reports back through onTypeSelected on this activity.
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager());
        if (qualificationData != null) {
            // Called after show. It passes the type and edit flag captured in
            // onQualificationLoaded, not the current selection.
            dialog.setOrigin(qualificationData.originMerchantQualificationType, qualificationData.originMerchantQualificationCanEdit);
        }
        trackClick(backIcon, "V1", "实名认证", "证件类型入口", 105, "", false);

    }

    /**
     * 证件名称
     */
    @Override
    public void onCredentialNameChanged(String text) {
        // Before the record is loaded, the typed text is dropped. After loading, it is written to
        // the record with no trimming.
        if (qualificationData != null) {
            qualificationData.merchantCredentialName = text;
        }
    }

    /**
     * 证件号
     */
    @Override
    public void onCredentialNumberChanged(String text) {
        if (qualificationData != null) {
            qualificationData.merchantCredentialNumber = text;
        }
    }

    /**
     * 拍照上传
     */
    @Override
    public void onVerifyIdCardClick() {
        // Starts the camera chain. Each handler here calls the next presenter step: readIdCard,
        // then onIdCardRead calls verifyIdCard, then onIdCardDataReady calls verifyFace, then
        // onFaceVerified calls saveVerifiedCredential.
        requestCameraPermission();
    }

    @Override
    public void showCredentialPhoto(long photoId) {
        // The target size from bindViews goes with the id. The bitmap is displayed in
        // onCredentialPhotoLoaded.
        presenter.loadCredentialPhoto(photoId, contentWidth, pictureHeight);
    }

    /**
     * 从相册选取照片
     */
    @Override
    public void onPickCredentialPhotoClick() {
        // Only one photo may be picked, and no photo is preselected.
        PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(1, new ArrayList<String>(), true);
        dialog.setListener(new PhotoPickerDialog.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<Uri> data) {
                // Only the first Uri is used. A null first entry ends the handler with nothing
                // shown or uploaded.
                if (data != null && data.size() > 0) {
                    if (data.get(0) == null) {
                        return;
                    }
                    // The preview is shown from the Uri before compression and upload start. The
                    // Uri's path is then treated as a local file path for decoding.
                    realNameAuthView.showPickedPhoto(data.get(0));
                    String imagePath = data.get(0).getPath();
                    uploadImageFile(imagePath);
                }
            }
        });
        dialog.show(getFragmentManager(), TAG);
        // Logs a click with source 108 and no houseid_type.
        trackClick(backIcon, "V2", "营业执照", "营业执照", 108, "", false);
    }

    /**
     * 公司名称
     */
    @Override
    public void onAccountNameFocused(View v) {
        trackClick(v, "V2", "营业执照", "公司名称", 106, "", false);
    }

    /**
     * 企业注册号
     */
    @Override
    public void onAccountNumberFocused(View v) {
        trackClick(v, "V2", "营业执照", "企业注册号", 107, "", false);
    }

    /**
     * 选择不同经营者证件的情况
     * @param type
     */
    @Override
    public void onTypeSelected(int type) {
        // Changes made before the views are bound or the record is loaded are ignored entirely,
        // including the analytics event.
        if (realNameAuthView == null || qualificationItemView == null || qualificationData == null) {
            return;
        }
        // Picking the current type again returns early, so the views keep what was entered.
        if (merchantQualificationType == type) {
            return;
        }
        merchantQualificationType = type;
        qualificationData.merchantQualificationType = merchantQualificationType;
        //更新商家资质证件类型
        realNameAuthView.showCredentialType(type, qualificationData);

        // A house type of 0 is shown as HouseSelf here too, as when the data is loaded.
        qualificationItemView.showHouseType(merchantQualificationType, shownHouseType(houseQualificationType), qualificationData);

        //更新保存按钮
        updateSaveButton();
        //埋点
        trackRealNameAuthExposure(backIcon);
    }

    @Override
    public void onHouseTypeClick() {
        //查看房源证件入口
        showHouseTypeSelectDialog();
        // Logs a click with source 109 after the picker has been opened.
        trackClick(backIcon, "V3", "房源资质", "房源证件入口", 109, "", false);
    }

    /**
     * 设置合同有效期至
     */
    @Override
    public void onExpirationDateClick() {
        showExpirationDatePicker();
        // Logs source 110 with houseid_type when the picker opens. The chosen date is logged
        // separately as source 111.
        trackClick(backIcon, "V3", "房源资质", "合同有效期至", 110, "", true);

    }

    /**
     * 房源地址
     * @param text
     */
    @Override
    public void onAddressChanged(String text) {
        if (qualificationData != null) {
            qualificationData.houseQualificationAddress = text;
        }
    }

    @Override
    public void onShowExampleClick(int qualificationType) {
        // The example page needs configList from the loaded record, so the tap does nothing until
        // that list is present.
        if (qualificationData == null || qualificationData.configList == null) {
            return;
        }
        Intent intent = new Intent(this, QualificationExplainActivity.class);
        // The type passed on is the one supplied by the view, not the houseQualificationType
        // field.
        intent.putExtra("houseQualificationType", qualificationType);
        intent.putExtra("configList", qualificationData.configList);
        startActivity(intent);

        trackClick(backIcon, "V3", "房源资质", "查看示例", 114, "", true);
    }

    /**
     * 房源资质——删除照片
     * @param position
     */
    @Override
    public void onPhotoDelete(int position) {
        if (qualificationData == null) {
            return;
        }
        // A position at or past the end of the list removes nothing. The view is re-rendered from
        // the shared list only after a removal.
        if (qualificationData.qualificationPictures != null && qualificationData.qualificationPictures.size() > 0
                && position < qualificationData.qualificationPictures.size()) {
            qualificationData.qualificationPictures.remove(position);
            if (qualificationItemView != null) {
                qualificationItemView.showPictures(qualificationData.qualificationPictures);
            }
        }
        // Logged whether or not a picture was removed.
        trackClick(backIcon, "V3", "房源资质", "删除图片", 113, "", true);
    }

    @Override
    public void onPhotoClick(int maxSize, int count, HouseQImage data) {
        if (qualificationData == null) {
            return;
        }
        // A null image means the add cell was tapped.
        if (data == null) {
            //显示增加图片的对话框
            pickPhotos(maxSize, count);
        } else {
            // Only an image whose local upload status is -1 is sent again, alone, through
            // uploadHousePhotos. Taps on images in any other state only log the click.
            if (data.getLocalFileUploadStatus() == -1) {
                List<HouseQImage> photos = new ArrayList<>();
                photos.add(data);
                presenter.uploadHousePhotos(qualificationData, photos);
            }
        }
        trackClick(backIcon, "V3", "房源资质", "上传图片", 112, "", true);
    }

    /**
     * 请求资质信息成功
     */
    @Override
    public void onQualificationLoaded(QualificationInfo qualificationInfo) {
        // A null result leaves the scroll view in its initial state. This is the only place it is
        // made visible.
        if (qualificationInfo == null) {
            return;
        }
        firstHouse = qualificationInfo.firstHouse;
        activeStatus = qualificationInfo.isActive;
        scrollView.setVisibility(View.VISIBLE);
        // This object becomes the shared record that every editor callback writes into and that
        // saveQualification sends.
        qualificationData = qualificationInfo;
        //房源资质类型
        houseQualificationType = qualificationData.houseQualificationType;
        //经营者资质
        merchantQualificationType = qualificationData.merchantQualificationType;
        //记录原经营者资质
        qualificationData.originMerchantQualificationType = qualificationData.merchantQualificationType;
        qualificationData.originMerchantQualificationCanEdit = qualificationData.merchantQualificationCanEdit;

        if (!TextUtils.isEmpty(qualificationData.headTip)) {
            titleStepView.setText(qualificationData.headTip.trim());
        }
        if (!TextUtils.isEmpty(qualificationData.rejectReason)) {
            auditInfoContainer.setVisibility(View.VISIBLE);
            // The reject reason is folded to three lines. The container click handler opens the
            // full text only while it is folded.
            auditInfoView.setText(String.format("审核失败原因：%s", qualificationData.rejectReason));
            TextExpander.fold(auditInfoView, auditEnterIcon, 3);
        } else {
            auditInfoContainer.setVisibility(View.GONE);
        }

        // With processCode 3, the top save link is hidden and the bottom button says save.
        // Otherwise both are shown and the bottom button says done. The top button saves with
        // isSave true, the bottom one with false.
        if (qualificationData.processCode == 3) {
            saveTextView.setVisibility(View.GONE);
            //下方按钮改为保存
            bottomSaveView.setText("保存");
        } else {
            saveTextView.setVisibility(View.VISIBLE);
            bottomSaveView.setText("完成");
        }

        if (realNameAuthView != null) {
            realNameAuthView.showCredentialType(qualificationData.merchantQualificationType, qualificationData);
        }
        if (qualificationItemView != null) {
            // A house type of 0 is rendered as HouseSelf. Only the view and the completeness check
            // take the substitute; houseQualificationType and the data keep the loaded value.
            qualificationItemView.showHouseType(qualificationData.merchantQualificationType,
                    shownHouseType(qualificationData.houseQualificationType), qualificationData);
        }
        //更新保存按钮
        updateSaveButton();
        //页面加载完成后埋点
        trackPageExposure(backIcon, false, 0);
    }

    /**
     * 保存资质成功
     */
    @Override
    public void onQualificationSaved(boolean isSave, SubmitResult model) {
        // For the top save (true), a FORMHOUSENAV request tag returns to the publish overview and
        // any other tag finishes the page. For the bottom button, a non-empty nextJumpUrl on the
        // record opens that web page, and otherwise it also returns to the overview.
        if (isSave) {
            if (requestTag == NavPage.FORMHOUSENAV.getValue()) {
                Navigator.backToPublishOverview(this, this);
            } else {
                finish();
            }
        } else  {
            if (qualificationData != null
                    && !TextUtils.isEmpty( qualificationData.nextJumpUrl)) {
                WebNavigator.open(this, qualificationData.nextJumpUrl);
            } else {
                Navigator.backToPublishOverview(this, this);
            }
        }
    }

    /**
     * 保存资质失败
     */
    @Override
    public void onQualificationSaveFailed(String message) {
        ToastUtils.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示照片
     */
    @Override
    public void onCredentialPhotoLoaded(Bitmap bitmap, long imageId) {
        // A null bitmap is ignored and the previous image stays.
        if (realNameAuthView != null && bitmap != null) {
            realNameAuthView.showPhoto(bitmap);
        }
    }

    @Override
    public void onHousePhotosChanged() {
        if (qualificationItemView != null && qualificationData != null) {
            // Re-renders the whole list from the record. pickPhotos adds its new images to that
            // same list.
            qualificationItemView.showPictures(qualificationData.qualificationPictures);
        }
    }

    @Override
    public void onCredentialPhotoUploaded(long fileId) {//拍照上传
        if (qualificationData != null) {
            // This id satisfies the documentId > 0 rule in isMerchantCredentialComplete and is
            // sent with later credential photo uploads.
            qualificationData.documentId = fileId;
        }
    }

    @Override
    public void onIdCardReadFailed(String message) {
        // Hides the loading view that requestCameraPermission showed.
        loadingView.setVisibility(View.GONE);
        ToastUtils.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIdCardRead(String documentId, String number, String name) {
        loadingView.setVisibility(View.GONE);
        presenter.verifyIdCard(this, documentId, number, name);
    }

    /**
     * 证件数据
     * @param iconurl
     * @param startDate
     * @param endDate
     * @param number 证件号
     * @param name 证件名称
     */
    @Override
    public void onIdCardDataReady(String iconurl, String startDate, String endDate, String number, String name) {
        // Cached here because onFaceVerified(String) builds its Qualification from these. Until this callback
        // runs, both are null.
        this.credentialNumber = number;
        this.credentialName = name;
        presenter.verifyFace(this, "", iconurl, startDate, number, name, endDate);
    }

    @Override
    public void onFaceVerifyFailed(String message) {
        ToastUtils.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //取消认证
    @Override
    public void onFaceVerifyCancelled(String message) {
        // The presenter's message is ignored and a fixed cancel text is shown instead.
        ToastUtils.makeText(this, "取消认证", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFaceVerified(String H5url) {
        // Credential name and number come from the fields cached in onIdCardDataReady(...). The
        // remaining fields are fixed values.
        Qualification qualification = new Qualification();
        qualification.credentialName = credentialName;
        qualification.credentialNumber = credentialNumber;
        qualification.credentialType = 2;
        qualification.qualificationAutoAudit = 1;
        qualification.qualificationAutoAuditChannel = 1;
        presenter.saveVerifiedCredential(this, qualification);

    }

    @Override
    public void onCredentialSaveFailed(String message) {
        ToastUtils.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCredentialPhotoFailed(String message) {
        ToastUtils.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCredentialSaved() {
        if (realNameAuthView != null) {
            // Edit flag 2 takes the record out of the canEdit == 3 branches of
            // isQualificationComplete; for example, an IdCard record then moves on to the house
            // credential check. The face verification entry is hidden. Nothing here refreshes the
            // bottom button.
            qualificationData.merchantQualificationCanEdit = 2;
            realNameAuthView.setMerchantQualificationCanEdit(2);
            realNameAuthView.setFactAuthVisible(false);
        }
    }

    @Override
    public void onQualificationLoadFailed(String message) {
        ToastUtils.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 选择房源证件类型
     */
    private void showHouseTypeSelectDialog() {
        if (typeOptions == null) {
            // The option list is built once and kept for later shows.
            typeOptions = HouseQualificationType.createOptions();
        }
        HouseTypeModel selectedOption = null;
        // Finds the option whose applyType equals the current type. When none matches, for example
        // while the type is still 0, a blank HouseTypeModel is passed as the selection.
        for (HouseTypeModel option : typeOptions) {
            if (option.applyType == houseQualificationType) {
                selectedOption = option;
                break;
            }
        }
        if (selectedOption == null) {
            selectedOption = new HouseTypeModel();
        }
        if (typeSelectDialog == null) {
            // The dialog is created once. setCallback and setSelectedOption run on every show, so
            // the preselected option follows the current type.
            typeSelectDialog = OptionPickerDialog.newInstance(getString(R.string.post_house_type_select), typeOptions, true, typeSelectListener);
        }
        typeSelectDialog.setCallback(typeSelectListener);
        typeSelectDialog.setSelectedOption(selectedOption);
        typeSelectDialog.show(getFragmentManager());
    }

    /**
     * 选择合同有效期至
     */
    private void showExpirationDatePicker() {
        // A new full-screen dialog is built on every tap, and dismissed from the date callback.
        final FullScreenTitleDialog dialog = new FullScreenTitleDialog();
        dialog.setTitle(getString(R.string.publish_house_qualification_dialog_title));
        // The current time is passed as the second DatePicker argument.
        DatePicker datePicker = new DatePicker(new DatePicker.OnDateSetListener() {
            @Override
            public void onDateSelected(String date, long timeMillis) {
                // The date goes into both the expirationDate field and the record. The item view
                // and the click event show the same string.
                expirationDate = date;
                qualificationData.expirationDateString = expirationDate;
                dialog.dismiss();
                if (qualificationItemView != null) {
                    qualificationItemView.setExpirationDateStr(expirationDate);
                }
                trackClick(backIcon, "V3", "房源资质", "合同有效期至", 111, expirationDate, true);
            }
        }, System.currentTimeMillis(), -1);
        dialog.setContentView(datePicker.getContentView());
        // The preset comes from the expirationDate field, which only this picker writes. When it
        // is empty, the preset is one year from now, for example a tap on 1 March presets 1 March
        // of the next year.
        if (StringUtils.isEmpty(expirationDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            datePicker.setDate(calendar.getTimeInMillis());
        } else {
            datePicker.setDate(expirationDate);
        }
        dialog.show(getSupportFragmentManager());
    }

    private void pickPhotos(int maxSize, int count) {
        // Up to 10 pictures are allowed in total. With 3 already present, the picker allows up to
        // 7 more.
        int canPickCount = 10 - count;
        PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(canPickCount, new ArrayList<String>(), true);
        dialog.setListener(new PhotoPickerDialog.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<Uri> data) {
                if (data != null && data.size() > 0) {
                    // The picture list is created on first use, because the loaded record may not
                    // contain one.
                    if (qualificationData.qualificationPictures == null) {
                        qualificationData.qualificationPictures = new ArrayList<>();
                    }
                    List<HouseQImage> photos = new ArrayList<>();
                    for (Uri uri : data) {
                        if (uri == null) {
                            continue;
                        }
                        // Each picked image starts with status 2 and is added to the record's list
                        // right away. The same instances are also batched for upload, so the list
                        // shows them before the upload finishes.
                        HouseQImage picture = new HouseQImage();
                        picture.setLocalFilePath(uri.getPath());
                        picture.setLocalFileUploadStatus((byte) 2);
                        photos.add(picture);
                        qualificationData.qualificationPictures.add(picture);
                    }
                    // One upload call covers the whole batch, and null Uris are skipped.
                    presenter.uploadHousePhotos(qualificationData, photos);
                }
            }
        });
        dialog.show(getFragmentManager(), TAG);
    }

    private void uploadImageFile(String compressImage) {
        // Decoding and compression run as the Callable passed to TaskExecutor, with the page's
        // progress bar handed in. The file is decoded and converted to a base64 JPEG string with
        // argument 30.
        TaskExecutor.getExecutor()
                .executeWithProgress(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return BitmapCompressor.toBase64Jpeg(BitmapFactory.decodeFile(compressImage), 30);
                    }
                }, new TaskExecutor.Callback<String>() {
                    @Override
                    public void onSuccess(String result, Bundle bundle, Object params) {
                        super.onSuccess(result, bundle, params);
                        // The compressed result is sent together with the current documentId,
                        // which onCredentialPhotoUploaded(long) may have set earlier.
                        presenter.uploadCredentialPhoto(result, qualificationData.documentId);
                    }

                    @Override
                    public void onFailure(Throwable t, Bundle params) {
                        // A failure only reaches the superclass handler. No upload is made and no
                        // message is shown here.
                        super.onFailure(t, params);
                    }
                }, progressBar);
    }

    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Request code 120 ties the permission result back to this path through
        // onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // The loading view stays up until onIdCardReadFailed(String) or onIdCardRead(...) hides it.
            if(loadingView.getVisibility() == View.GONE){
                loadingView.setVisibility(View.VISIBLE);
            }
            presenter.readIdCard((Context) this);
        } else {
            // Without the permission, the request is made with a rationale string. A grant then
            // re-enters this method and starts readIdCard.
            EasyPermissions.requestPermissions(this, getString(com.syvero.base.R.string.txt_permission_camera), 120, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The raw result is handed to EasyPermissions together with this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 120) {
            requestCameraPermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void updateSaveButton() {
        // The enabled state is recomputed from the record each time the method is called.
        bottomSaveView.setEnabled(isQualificationComplete());
    }

    @Override
    public void onBackPressed() {
        // Logs the same source, 101, as the back icon before any exit. With no loaded record, the
        // page closes at once; otherwise the discard dialog decides.
        trackCommonButton(backIcon, 101);
        if (qualificationData == null) {
            finish();
            return;
        }
        showUnsavedChangesDialog();
    }

    private boolean isQualificationComplete() {
        // If a view or the record is missing, the method returns true. A record with edit flag 3
        // and a credential type other than IdCard, Passport or Licence is incomplete. Licence
        // needs only the merchant fields, IdCard needs an edit flag other than 3 plus the house
        // fields, and Passport needs both. Any other type without flag 3 passes. For example, a
        // Passport with name, number, documentId 5, an address, one picture and house type 0
        // passes, while the same record with documentId 0 fails.
        if (realNameAuthView != null && qualificationItemView != null && qualificationData != null) {
            if (qualificationData.merchantQualificationCanEdit == 3
                    && qualificationData.merchantQualificationType != MerchantCredentialType.IdCard.getValue()
                    && qualificationData.merchantQualificationType != MerchantCredentialType.Passport.getValue()
                    && qualificationData.merchantQualificationType != MerchantCredentialType.Licence.getValue()) {
                return false;
            }
            if (qualificationData.merchantQualificationType == MerchantCredentialType.Licence.getValue()) {
                if (!isMerchantCredentialComplete()) {
                    return false;
                }
            } else if (qualificationData.merchantQualificationType == MerchantCredentialType.IdCard.getValue()) {
                if (qualificationData.merchantQualificationCanEdit == 3) {
                    return false;
                }
                if (!isHouseCredentialComplete()) {
                    return false;
                }
            } else if (qualificationData.merchantQualificationType == MerchantCredentialType.Passport.getValue()) {
                if (!isMerchantCredentialComplete()) {
                    return false;
                }
                if (!isHouseCredentialComplete()) {
                    return false;
                }
            }
        }

        return true;
    }

    private void showUnsavedChangesDialog() {
        // The first button's handler is empty. The second finishes the activity without saving
        // anything.
        ConfirmDialog.newCancelFirstInstance("",
                "当前页面尚未保存，是否放弃所做的更改？", "继续编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, "放弃更改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show(getSupportFragmentManager());
    }

    private boolean isMerchantCredentialComplete() {
        // Empty or null strings both fail, as judged by TextUtils.isEmpty.
        if (TextUtils.isEmpty(qualificationData.merchantCredentialName)) {
            return false;
        }
        if (TextUtils.isEmpty(qualificationData.merchantCredentialNumber)) {
            return false;
        }
        // documentId must be positive. It is set by onCredentialPhotoUploaded(long) after the photo step.
        if (qualificationData.documentId <= 0) {
            return false;
        }
        return true;
    }

    /** The house type as shown and checked: a type of 0 is treated as HouseSelf. */
    private static int shownHouseType(int houseType) {
        // For example, 0 maps to the HouseSelf type, and any other value, such as 2, is returned
        // unchanged.
        return houseType == 0 ? HouseQualificationType.HouseSelf.getType() : houseType;
    }

    private boolean isHouseCredentialComplete() {
        // The expiration date is required for every house type except HouseSelf. A type of 0 is
        // treated as HouseSelf, matching the value shown in the view.
        if (shownHouseType(houseQualificationType) != HouseQualificationType.HouseSelf.getType()
                && TextUtils.isEmpty(qualificationData.expirationDateString)) {
            return false;
        }
        // An address is required for every house type.
        if (TextUtils.isEmpty(qualificationData.houseQualificationAddress)) {
            return false;
        }
        // At least one picture must be in the list. The images' upload status is not checked here.
        if (qualificationData.qualificationPictures == null || qualificationData.qualificationPictures.size() == 0) {
            return false;
        }
        return true;
    }

    private void bindViews() {
        backIcon = findViewById(R.id.publish_house_activity_new_qualification_iv_back);
        titleView = findViewById(R.id.publish_house_activity_new_qualification_tv_title);
        titleStepView = findViewById(R.id.publish_house_activity_new_qualification_tv_title_step);
        saveTextView = findViewById(R.id.publish_house_activity_new_qualification_tv_save);
        auditInfoContainer = findViewById(R.id.publish_house_activity_new_qualification_rl_audit_info_container);
        auditInfoView = findViewById(R.id.publish_house_activity_new_qualification_tv_audit_info);
        auditEnterIcon = findViewById(R.id.publish_house_activity_new_qualification_iv_audit_enter_icon);

        topTipContainer = findViewById(R.id.publish_house_activity_new_qualification_ll_top_tip_container);
        topTipView = findViewById(R.id.publish_house_activity_new_qualification_tv_top_tip);
        closeIcon = findViewById(R.id.publish_house_activity_new_qualification_iv_close);

        bottomSaveView = findViewById(R.id.publish_house_activity_new_qualification_tv_bottom_save);
        progressBar = findViewById(R.id.publish_house_activity_new_qualification_pb_loading);
        loadingView = findViewById(R.id.publish_house_activity_new_qualification_loading_view_container);

        scrollView = findViewById(R.id.publish_house_activity_new_qualification_sv_container);
        realNameAuthView = findViewById(R.id.publish_house_activity_new_qualification_real_name_auth_container);
        qualificationItemView = findViewById(R.id.publish_house_activity_new_qualification_item_container);

        // The content width is the screen width minus the 15dp padding on each side. For example,
        // a 1080 px screen with 45 px padding gives 990 px.
        int padding = getResources().getDimensionPixelSize(R.dimen.publish_house_view_size_15dp);
        contentWidth = ScreenUtils.getScreenWidth() - padding * 2;
        pictureHeight = getResources().getDimensionPixelSize(R.dimen.publish_house_view_size_203dp);
    }

    private void setListeners() {
        // Both item views report edits to this activity, which routes them through
        // onPageDataChanged.
        realNameAuthView.setRealNameAuthClickListener(this);
        realNameAuthView.setQualificationPageChangeListener(this);

        qualificationItemView.setQualificationClickListener(this);
        qualificationItemView.setQualificationPhotoClickListener(this);
        qualificationItemView.setQualificationPageChangeListener(this);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the onBackPressed logic, so the icon and the system back key behave the
                // same.
                trackCommonButton(backIcon, 101);
                if (qualificationData == null) {
                    finish();
                    return;
                }
                showUnsavedChangesDialog();
            }
        });

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackCommonButton(saveTextView, 100);
                saveQualification(true);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the tip container. Nothing records that it was closed.
                topTipContainer.setVisibility(View.GONE);
            }
        });

        bottomSaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackCommonButton(bottomSaveView, 102);
                saveQualification(false);
            }
        });

        auditInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-line limit matches the fold applied in onQualificationLoaded. The full
                // reason opens only when the text is currently folded.
                TextExpander.runIfFolded(auditInfoView, 3, new TextExpander.Callback() {
                    @Override
                    public void onFolded() {
                        if (qualificationData == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(qualificationData.rejectReason)) {
                            Navigator.showFullText(HouseNewQualificationActivity.this, qualificationData.rejectReason);
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave houseGuid null and requestTag 0, and the load request still
            // goes out with those values.
            houseGuid = intent.getStringExtra("houseGuid");
            requestTag = intent.getIntExtra("requestTag", 0);
        }
        // The presenter is built with the HouseQService from ServiceFactory and registered with
        // the base activity through setPresenter before the load starts.
        presenter = new QualificationPresenter(this, ServiceFactory.getService(this, HouseQService.class));
        setPresenter(presenter);
        presenter.loadQualification(houseGuid, requestTag);


        // The timer starts after the load request, so the reported duration includes the time
        // spent loading.
        pageStartTime = System.currentTimeMillis();
    }

    private void saveQualification(final boolean isSave) {
        // Before the record is loaded, neither save button does anything.
        if (qualificationData == null) {
            return;
        }
        boolean checkComplete = isQualificationComplete();
        if (!checkComplete) {
            // When the record is incomplete, both views show their missing-field hints and no
            // request is sent.
            if (realNameAuthView != null && qualificationItemView != null) {
                realNameAuthView.showMissingHint(qualificationData);
                qualificationItemView.showMissingHint(qualificationData);
            }
            return;
        }
        //保存HouseGuid
        qualificationData.houseGuid = houseGuid;
        // 记录是否可编辑
        qualificationData.savehouseQualification = qualificationData.houseCredentialCanEdit;
        qualificationData.saveMerchantQualification = qualificationData.merchantQualificationCanEdit;

        presenter.saveQualification(isSave, qualificationData);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // For example, a page opened at 1,000 ms and destroyed at 61,000 ms reports a duration of
        // 60,000 with is_leave "2".
        long durationTime = System.currentTimeMillis() - pageStartTime;
        trackPageExposure(backIcon, true, durationTime);
    }

    /**
     * 埋点 isActive 取值
     * @return
     */
    public String getActiveType() {
        String isActive = "";
        // Status 0, 1 or 2 becomes the same digit as a string. Any other value is sent as an empty
        // string.
        if (activeStatus == 0) {
            isActive = "0";
        } else if (activeStatus == 1) {
            isActive = "1";
        } else if (activeStatus == 2) {
            isActive = "2";
        }
        return isActive;
    }

    /**
     * 经营者证件类型
     * @return
     */
    public String getIdType() {
        String idType = "";
        // Before loading, the id type reports "3".
        if (qualificationData == null) {
            idType = "3";
            return idType;
        }
        // Merchant type 1 reports "2", type 2 reports "1", and every other type reports "3".
        if (qualificationData.merchantQualificationType == 1) {
            idType = "2";
        } else if (qualificationData.merchantQualificationType == 2) {
            idType = "1";
        } else {
            idType = "3";
        }
        return idType;
    }

    /**
     * 房源证件类型
     * @return
     */
    public String getHouseIdType() {
        String idType = "";
        if (qualificationData == null) {
            idType = "4";
            return idType;
        }
        // House types 1 to 3 report the same digit, and anything else, including 0 or no record,
        // reports "4".
        if (qualificationData.houseQualificationType == 1) {
            idType = "1";
        } else if (qualificationData.houseQualificationType == 2) {
            idType = "2";
        } else if (qualificationData.houseQualificationType == 3) {
            idType = "3";
        } else {
            idType = "4";
        }
        return idType;
    }

    /**
     * 页面曝光埋点
     *
     * @param view
     * @param isOutClick 是否离开页面
     * @param timeDuration 停留时长
     */
    private void trackPageExposure(View view, boolean isOutClick, long timeDuration) {
        try {
            // Any exception while building or sending the event is printed and swallowed, so
            // analytics failures do not stop the page. The duration field is added only when
            // leaving.
            JSONObject param = new JSONObject();
            param.put("key", "o_bb_house_verify_app");
            param.put("name", "资质页");
            param.put("house_guid", houseGuid);
            param.put("isActive", getActiveType());
            param.put("is_leave", isOutClick ? "2" : "1");
            param.put("firstHouse", firstHouse == 1 ? "1" : "0");
            if (isOutClick) {
                param.put("duration", timeDuration);
            }

            TAVOpenApi.manualStatistics(view, "exposure", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used with source 100 for the top save link, 101 for back and 102 for the bottom button.
     * Events are sent as exposure events with both id type fields.
     */
    private void trackCommonButton(View view, int keyType) {
        try {
            JSONObject param = new JSONObject();
            param.put("key", "c_bb_house_verify_app");
            param.put("module_id", "V0");
            param.put("module_name", "资质页面操作");
            param.put("house_guid", houseGuid);
            param.put("source", keyType);
            param.put("isActive", getActiveType());
            param.put("firstHouse", firstHouse == 1 ? "1" : "0");
            param.put("is_external", 0);
            param.put("id_type", getIdType());
            param.put("houseid_type", getHouseIdType());
            TAVOpenApi.manualStatistics(view, "exposure", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent after a credential type change, with fixed source 103 and only the merchant id type.
     */
    private void trackRealNameAuthExposure(View view) {
        try {
            JSONObject param = new JSONObject();
            param.put("key", "c_bb_house_verify_app");
            param.put("module_id", "V1");
            param.put("module_name", "实名认证弹窗");
            param.put("house_guid", houseGuid);
            param.put("source", 103);
            param.put("isActive", getActiveType());
            param.put("firstHouse", firstHouse == 1 ? "1" : "0");
            param.put("id_type", getIdType());
            TAVOpenApi.manualStatistics(view, "exposure", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent after a house type change, with fixed source 104 and the house id type under the key
     * type.
     */
    private void trackHouseQualificationExposure(View view) {
        try {
            JSONObject param = new JSONObject();
            param.put("key", "c_bb_house_verify_app");
            param.put("module_id", "V2");
            param.put("module_name", "房源资质弹窗");
            param.put("house_guid", houseGuid);
            param.put("source", 104);
            param.put("isActive", getActiveType());
            param.put("firstHouse", firstHouse == 1 ? "1" : "0");
            param.put("type", getHouseIdType());
            TAVOpenApi.manualStatistics(view, "exposure", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮点击的公共埋点
     *
     * @param view
     * @param moduleId   模块id
     * @param moduleName 模块名称
     * @param eventName  事件名称
     * @param keyType    来源
     * @param value      选项名称
     * @param hasIDType  是否上报 houseid_type
     */
    private void trackClick(View view, String moduleId, String moduleName, String eventName, int keyType, String value, boolean hasIDType) {
        // Sent as a click event. The value field is added only when it is non-empty, and
        // houseid_type only when hasIDType is true.
        try {
            JSONObject param = new JSONObject();
            param.put("key", "c_bb_house_verify_app");
            param.put("module_id", moduleId);
            param.put("module_name", moduleName);
            param.put("event_name", eventName);
            param.put("source", keyType);
            param.put("house_guid", houseGuid);
            param.put("isActive", getActiveType());
            param.put("firstHouse", firstHouse == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(value)) {
                param.put("value", value);
            }
            if (hasIDType) {
                param.put("houseid_type", getHouseIdType());
            }
            TAVOpenApi.manualStatistics(view, "click", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter callbacks below and onQualificationDataChanged have empty bodies, so calls to
     * them change nothing on this page.
     */
    @Override
    public void onQualificationStateLoaded(QualificationInfo qualificationInfo, int value) {
    }

    @Override
    public void onCertificateExampleLoaded(CertificateItem item) {
    }

    @Override
    public void onCertificateExampleFailed(CertificateItem item, String message) {
    }

    public void onQualificationDataChanged(QualificationInfo qualificationInfo) {
    }
}
