/*
 * Runs the photo step of a house listing, where the user picks, orders, deletes and uploads house
 * photos and then saves the list through UploadPresenter. onCreate reads the intent, builds the
 * views and listeners, and then asks the presenter to load photos, which answers through
 * showPhotos, applyContent, showCompleteTips, hideLoading or navigateToNextStep. Picked images go
 * into photoList flagged as uploading, and startPendingUploads keeps up to about five of them in
 * uploadingPhotos, each sent on its own thread as a multipart POST. Each thread posts its result
 * to uploadHandler on the main thread, which updates the model and starts the next batch; when
 * nothing is left in flight it handles failures and re-enables the buttons. Saving checks uploads
 * in progress, the qualified-photo baseline and the count limits, in that order, before calling
 * presenter.savePhotos.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.response.UploadResponse;
import com.syvero.publishhouse.view.RecyclerViewItemTouchHelper.TouchGridLayoutManager;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.widget.emptyview.view.LoadingView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.AlertDialogHelper;
import unnamed.CollectionUtils;
import unnamed.AppLogger;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.AppConfig;
import unnamed.HostConfig2;
import unnamed.ActionTracker;
import unnamed.CollectionUtils2;
import unnamed.StringUtils3;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader2;
import unnamed.AlertDialogHelper2;
import unnamed.ImagePickerDialog;
import unnamed.PublishResources;
import unnamed.PhotoAdapter;
import unnamed.UploadPresenter;
import unnamed.AnalyticsTracker2;
import unnamed.ImageUrlUtils;
import unnamed.PhotoUploadContract;
import unnamed.ItemTouchCallback;
import unnamed.UploadTipsDialog;

/**
 * Acts as the UploadView for UploadPresenter and as the PhotoUploadContract for PhotoAdapter,
 * which calls onStartDrag from here.
 */
public class HouseUploadPhotosActivity extends PostNavBaseActivity<HouseImageContent> implements UploadPresenter.UploadView, PhotoUploadContract {


    /**
     * Read from the "draft" extra, default true; it decides whether the title gets a step fraction
     * and is passed to the first presenter.loadPhotos call.
     */
    private boolean isDraft;
    private TJCommonHeader headerView;
    private RecyclerView photoRecyclerView;
    private Button editPhotoButton;
    private Button uploadPhotoButton;
    private Button removePhotoButton;
    private ImageView iconView;
    private TextView toastTextView;
    private TextView hintLabel;
    private ViewGroup bottomLayout;
    private TextView explainTextView;
    private TextView ruleContentTextView;
    private ViewGroup tipsRootLayout;
    private Button tipsPhotoButton;
    private ViewGroup addPhotoTipsLayout;
    /**
     * Defaults until applyContent replaces both limits; the picker limit, the over-max toast and
     * the count checks in submitPhotos read these fields, while several visibility checks use a
     * literal 6 instead of minImageCount.
     */
    private int maxImageCount = 50;
    private int minImageCount = 6;
    private LoadingView loadingView;
    /**
     * Holds the retry dialog so its own button listeners can dismiss it.
     */
    private AlertDialog alertDialog;

    private UploadPresenter presenter;

    private LinearLayout headerErrorView;
    /**
     * Number of photos flagged isQualified when the presenter last delivered the list;
     * validateAndSubmit compares the current count against this baseline.
     */
    private int qualifiedCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PublishResources.LayoutRes.publish_activity_upload_photos);
        pageStep = 9;

        // readIntentExtras must run first: initViews reads isDraft for the title, and the
        // presenter is built with houseUnitId.
        readIntentExtras();
        initViews();
        bindClickListeners();

        presenter = new UploadPresenter(this, houseUnitId);
        presenter.attachView(this);
        presenter.init();
        // Loading comes last so the presenter's callbacks find the views, the adapter and the grid
        // already set up.
        presenter.loadPhotos(isDraft);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        houseUnitId = intent.getStringExtra("houseUnitId");
        // A missing "draft" extra counts as a draft.
        isDraft = intent.getBooleanExtra("draft", true);
    }

    private void bindClickListeners() {
        explainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click is first reported to TASMDispatcher with the listener's signature
                // string, then the handler's own work runs.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                new UploadTipsDialog(HouseUploadPhotosActivity.this).show();
            }
        });

        editPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsTracker2.trackClick(HouseUploadPhotosActivity.this, "4", "编辑按钮");
                // Entering edit mode swaps the edit and upload buttons for the remove button and
                // turns the header's right title into a finish action.
                photoAdapter.setEditMode(true);
                headerView.setRightTitle("完成");
                editPhotoButton.setVisibility(View.GONE);
                uploadPhotoButton.setVisibility(View.GONE);
                removePhotoButton.setVisibility(View.VISIBLE);
                // Sets the remove button's label and enabled state from whatever is selected now.
                updateRemoveButton();
            }
        });

        addPhotoTipsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The picker allows only the remaining slots, e.g. max 50 with 48 photos gives 2;
                // unlike the upload button, this path does not check for zero first.
                ImagePickerDialog dialog = ImagePickerDialog.newInstance(maxImageCount - photoList.size(), new ArrayList<String>(), true);
                dialog.setOnImagesPickedListener(new ImagePickerDialog.OnImagesPickedListener() {
                    @Override
                    public void onImagesPicked(List<Uri> uris) {
                        // An empty or null pick changes nothing; otherwise the new models are
                        // appended, uploads start, and both buttons stay disabled until
                        // uploadHandler finds no uploads left.
                        if (uris != null && uris.size() > 0) {
                            addSelectedPhotos(uris);
                            startPendingUploads();
                            editPhotoButton.setEnabled(false);
                            uploadPhotoButton.setEnabled(false);
                        }
                    }
                });
                dialog.show(getFragmentManager(), TAG);
            }
        });
        uploadPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // With max 50 and 50 photos this is 0, so the picker is skipped and the limit
                // toast is shown instead.
                int selectAbleCount = maxImageCount - photoList.size();
                if (selectAbleCount > 0) {
                    ImagePickerDialog dialog = ImagePickerDialog.newInstance(selectAbleCount, new ArrayList<String>(), true);
                    dialog.setOnImagesPickedListener(new ImagePickerDialog.OnImagesPickedListener() {
                        @Override
                        public void onImagesPicked(List<Uri> uris) {
                            if (uris != null && uris.size() > 0) {
                                addSelectedPhotos(uris);
                                startPendingUploads();
                                editPhotoButton.setEnabled(false);
                                uploadPhotoButton.setEnabled(false);
                            }
                        }
                    });
                    dialog.show(getFragmentManager(), TAG);
                } else {
                    Toast.makeText(HouseUploadPhotosActivity.this, "所选照片最多" + maxImageCount + "张", Toast.LENGTH_SHORT).show();
                }
                // The click is tracked whether or not the picker opened.
                AnalyticsTracker2.trackClick(HouseUploadPhotosActivity.this, "5", "上传照片");
            }
        });
        removePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The contains check skips selected models that are no longer in photoList; each
                // removed model is recorded in deletedPhotos.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    HouseImageModel houseImageModel = selectedPhotos.get(i);
                    if (photoList.contains(houseImageModel)) {
                        photoList.remove(houseImageModel);
                        deletedPhotos.add(houseImageModel);
                    }
                }
                // Deleting ends edit mode: the selection is cleared and the header and buttons go
                // back to their save layout.
                selectedPhotos.clear();
                photoAdapter.setEditMode(false);
                headerView.setRightTitle("保存");
                removePhotoButton.setText("删除");
                editPhotoButton.setVisibility(View.VISIBLE);
                uploadPhotoButton.setVisibility(View.VISIBLE);
                removePhotoButton.setVisibility(View.GONE);
                photoAdapter.setData(photoList);

                // Deleting every photo falls back to the empty tips layout.
                if (CollectionUtils2.isEmpty(photoList)) {
                    showEmptyPhotos();
                }
            }
        });
        tipsPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ImagePickerDialog dialog = ImagePickerDialog.newInstance(maxImageCount - photoList.size(), new ArrayList<String>(), true);
                dialog.setOnImagesPickedListener(new ImagePickerDialog.OnImagesPickedListener() {
                    @Override
                    public void onImagesPicked(List<Uri> uris) {
                        if (uris != null && uris.size() > 0) {
                            addSelectedPhotos(uris);
                            startPendingUploads();
                            editPhotoButton.setEnabled(false);
                            uploadPhotoButton.setEnabled(false);
                        }
                    }
                });
                dialog.show(getFragmentManager(), TAG);
            }
        });
    }


    /**
     * Appends one uploading model per picked URI, using the URI path as the local file path; with
     * no pictureURL set, startPendingUploads will pick each one up.
     */
    private void addSelectedPhotos(List<Uri> uris) {
        List<HouseImageModel> houseImageModels = new ArrayList<>(photoList);
        for (int i = 0; i < uris.size(); i++) {
            HouseImageModel imageModel = new HouseImageModel();
            imageModel.isUploading = true;
            imageModel.pictureLocalUrl = uris.get(i).getPath();
            houseImageModels.add(imageModel);
        }
        // photoList becomes a new list instance, which setData at the end hands to the adapter.
        photoList = new ArrayList<>(houseImageModels);
        if (CollectionUtils2.isNotEmpty(photoList)) {
            tipsRootLayout.setVisibility(View.GONE);
            ruleContentTextView.setVisibility(View.GONE);
            photoRecyclerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // Once there are at least 6 photos the "not enough" toast is hidden and the hint shows
            // unless the header error view is visible.
            if (photoList.size() >= 6) {
                toastTextView.setVisibility(View.GONE);
                int v = headerErrorView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                hintLabel.setVisibility(v);
            }
        }
        photoAdapter.setData(photoList);
    }

    private void initViews() {
        bottomLayout = (ViewGroup) findViewById(PublishResources.IdRes.upload_photo_bottom_layout);
        iconView = (ImageView) findViewById(PublishResources.IdRes.upload_photo_icon);
        headerView = (TJCommonHeader) findViewById(PublishResources.IdRes.upload_photos_header);
        toastTextView = (TextView) findViewById(PublishResources.IdRes.upload_photo_toast_tv);
        headerErrorView = (LinearLayout) findViewById(PublishResources.IdRes.linear_layout_header_error_view);
        hintLabel = (TextView) findViewById(PublishResources.IdRes.upload_photo_hint_label);

        tipsRootLayout = (ViewGroup) findViewById(PublishResources.IdRes.upload_tips_root_layout);
        explainTextView = (TextView) findViewById(PublishResources.IdRes.upload_explain_tv);
        ruleContentTextView = (TextView) findViewById(PublishResources.IdRes.upload_rule_content);
        tipsPhotoButton = (Button) findViewById(PublishResources.IdRes.upload_tips_photo_btn);
        photoRecyclerView = (RecyclerView) findViewById(PublishResources.IdRes.upload_photo_recyclerView);
        editPhotoButton = (Button) findViewById(PublishResources.IdRes.upload_edit_photo_btn);
        uploadPhotoButton = (Button) findViewById(PublishResources.IdRes.upload_photo_btn);
        removePhotoButton = (Button) findViewById(PublishResources.IdRes.upload_edit_remove_photo_btn);
        loadingView = (LoadingView) findViewById(PublishResources.IdRes.upload_loading_view);
        addPhotoTipsLayout = (ViewGroup) findViewById(PublishResources.IdRes.upload_photo_tips_layout);
        // The spinner runs until a presenter callback hides it through hideLoading, showPhotos,
        // showEmptyPhotos or navigateToNextStep.
        loadingView.startLoading();

        headerView.setupHeader(PublishResources.DrawableRes.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed(v);
            }
        }, "保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // In edit mode the right header button only leaves edit mode and drops the
                // selection without deleting anything; otherwise it tracks the click and starts
                // the save flow.
                if (photoAdapter.isEditMode()) {
                    photoAdapter.setEditMode(false);
                    uploadPhotoButton.setVisibility(View.VISIBLE);
                    removePhotoButton.setVisibility(View.GONE);
                    editPhotoButton.setVisibility(View.VISIBLE);
                    headerView.setRightTitle("保存");
                    selectedPhotos.clear();
                    removePhotoButton.setText("删除");
                } else {
                    AnalyticsTracker2.trackClick(HouseUploadPhotosActivity.this, "2", "保存");
                    confirmSave();
                }

            }
        }, "请为每个房屋提供美照");
        headerView.initStyle();
        headerView.setRightTitleStyle(PublishResources.StyleRes.txt_pure_black_14);
        // Only drafts get a step fraction in the title, with AppConfig.isSevenStepFlow choosing
        // between the two totals.
        if (isDraft) {
            if (AppConfig.isSevenStepFlow) {
                headerView.setTitle("请为每个房屋提供美照(7/7)");
            } else {
                headerView.setTitle("请为每个房屋提供美照(7/8)");
            }
        }

        photoList = new ArrayList<>();
        // The adapter starts from an empty copy; showPhotos or addSelectedPhotos later hand it the
        // real list.
        photoAdapter = new PhotoAdapter(this, new ArrayList<>(photoList), this);
        // Two-column grid, with full-width rows chosen by the span lookup below.
        gridLayoutManager = new TouchGridLayoutManager(this, 2, photoRecyclerView);
        photoRecyclerView.setHasFixedSize(false);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first position and the last position or beyond get no left inset, and the
                // others get 6 dp; every item gets 6 dp below it. With 5 items, positions 1 to 3
                // are indented.
                int position = parent.getChildViewHolder(view).getAdapterPosition();
                if (position == 0 || position >= photoAdapter.getItemCount() - 1) {

                } else {
                    outRect.left = DisplayUtils.dpToPx(6.0F);
                }
                outRect.bottom = DisplayUtils.dpToPx(6.0F);
            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first and last adapter positions span both columns, e.g. with 5 items
                // positions 0 and 4 take a full row and 1 to 3 share the two columns.
                if (position == 0 || position == photoAdapter.getItemCount() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        // Drag reordering goes through ItemTouchCallback; the adapter starts drags by calling
        // onStartDrag.
        itemTouchCallback = new ItemTouchCallback(photoAdapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(photoRecyclerView);
        photoAdapter.setOnPhotoItemListener(photoItemListener);
    }

    @Override
    public void applyContent(HouseImageContent content) {
        // Both limits come from the presenter's content and replace the 6 and 50 defaults.
        this.minImageCount = content.minImageCount;
        this.maxImageCount = content.maxImageCount;
        // The toast text keeps these limits, e.g. min 6 and max 50 gives "…6-50…", and
        // submitPhotos later shows that same text.
        toastTextView.setText(String.format("照片数量需要在%d-%d之间，目前尚未达标哟", minImageCount, maxImageCount));
    }

    @Override
    protected void onSaveClick() {
        super.onSaveClick();
        // The base class handles the click first, then the same save flow as the header button
        // runs.
        confirmSave();
    }

    private void confirmSave() {
        // While uploads are still in flight the user must confirm first, and confirming goes on to
        // validation without waiting for them.
        if (uploadInProgress) {
            new TAVAlertDialogBuilder(context)
                    .setMessage(getString(PublishResources.StringRes.upload_photo_tip))
                    .setPositiveButton(getString(PublishResources.StringRes.btn_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                    dialog.dismiss();
                                    validateAndSubmit();
                                }
                            })
                    .setNegativeButton(getString(PublishResources.StringRes.btn_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                    dialog.dismiss();
                                }
                            }).create().show();
        } else {
            validateAndSubmit();
        }
    }

    /**
     * Shows the "real photo" warning when the qualified count fell below the loaded baseline, or
     * when the baseline is non-zero and any photo has a local path; otherwise it saves at once.
     * For example, with a baseline of 3 and only 2 qualified photos left it warns; with a baseline
     * of 0 it always saves.
     */
    private void validateAndSubmit() {
        int localCount = countQualified(photoList);
        if (localCount < qualifiedCount) {
            showEditWarning();
        } else if (!(qualifiedCount == 0 || !hasLocalPicture())) {
            showEditWarning();
        } else {
            submitPhotos();
        }
    }

    private void showEditWarning() {
        // Only the confirm button continues to submitPhotos; the other button has no listener and
        // just closes.
        AlertDialogHelper2.createConfirmDialog("实拍房屋不可修改照片，修改后当前房屋在游客端将不展示悦居“实拍”标识，是否继续修改？", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                submitPhotos();
            }
        }, "放弃", null).show(getFragmentManager());
    }

    /**
     * True for an empty list or when any model has a pictureLocalUrl, which every photo added on
     * this screen has.
     */
    private boolean hasLocalPicture() {
        if (photoList == null || photoList.size() == 0) {
            return true;
        }
        for (HouseImageModel model : photoList) {
            if (StringUtils.isNotEmpty(model.pictureLocalUrl)) {
                return true;
            }
        }
        return false;
    }

    private void submitPhotos() {
        // When the presenter exempts the minimum only the maximum is checked, and no toast is
        // raised, only the toast bar.
        if (presenter.isMinCountExempt()) {
            if (photoList.size() > maxImageCount) {
                int v = headerErrorView.getVisibility() == View.VISIBLE ? View.GONE :
                        View.VISIBLE;
                toastTextView.setVisibility(v);
                hintLabel.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                presenter.savePhotos(photoList);
            }
        } else {
            // Outside the range, e.g. 4 photos with limits 6 to 50, the toast bar shows unless the
            // header error view is visible, the same text appears as a Toast, and nothing is
            // saved.
            if (photoList.size() < minImageCount || photoList.size() > maxImageCount) {
                int toastValue = headerErrorView.getVisibility() == View.VISIBLE ? View.GONE :
                        View.VISIBLE;

                toastTextView.setVisibility(toastValue);
                String msg = toastTextView.getText().toString();
                showToast(msg);
                hintLabel.setVisibility(View.GONE);
            } else {
                // The spinner covers the save until the presenter calls hideLoading or
                // navigateToNextStep.
                loadingView.setVisibility(View.VISIBLE);
                presenter.savePhotos(photoList);
            }
        }
    }


    /**
     * Set when an upload starts and cleared when a result leaves nothing in flight; confirmSave
     * reads it.
     */
    private boolean uploadInProgress;

    /**
     * Receives every model removed in edit mode.
     */
    public List<HouseImageModel> deletedPhotos = new ArrayList<>();

    /**
     * Filled by onItemChecked and emptied on delete or on leaving edit mode; the remove button's
     * count comes from its size.
     */
    public List<HouseImageModel> selectedPhotos = new ArrayList<>();

    private GridLayoutManager gridLayoutManager;

    private PhotoAdapter photoAdapter;

    /**
     * Reassigned in several places (picking, presenter load, editor result, dropping failed
     * uploads); each time the adapter is handed the new list through setData.
     */
    private List<HouseImageModel> photoList;


    /**
     * Created without a Looper argument while the activity is built on the main thread, so upload
     * results sent from worker threads are handled there; what == 1 means failure and any other
     * value success.
     */
    private Handler uploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            // onDestroy nulls this field, so a message from a thread that grabbed the handler
            // earlier is ignored here.
            if (uploadHandler == null) {
                return;
            }
            if (msg.what == 1) {
                String localUrl = null;
                int errCode = 0;
                // A String is the bare image path sent when the server gave no body, so errCode
                // stays 0; an UploadResponse carries the server's error code.
                if (msg.obj instanceof String) {
                    localUrl = (String) msg.obj;

                } else if (msg.obj instanceof UploadResponse) {
                    localUrl = ((UploadResponse) msg.obj).localUrl;
                    errCode = ((UploadResponse) msg.obj).getErrorCode();
                }
                for (int i = 0; i < photoList.size(); i++) {
                    HouseImageModel photo = photoList.get(i);
                    // The result is matched by local path to the first model still marked
                    // uploading, which is why doUpload stamps the response with the path it
                    // uploaded.
                    if (!TextUtils.isEmpty(photo.pictureLocalUrl) && photo.pictureLocalUrl.equals(localUrl) && photo.isUploading) {
                        photo.isUploading = false;
                        photo.isError = true;
                        photo.localErrorCode = errCode;
                        uploadingPhotos.remove(photo);
                        break;
                    }
                }
                // The adapter shares photoList, so a drag reorders photoList too.
                photoAdapter.setData(photoList);
                // Each finished upload may start another; when none are left in flight the batch
                // ends, failures are reviewed, and the buttons disabled at pick time come back.
                if (!startPendingUploads()) {
                    uploadInProgress = false;
                    handleUploadErrors();
                    editPhotoButton.setEnabled(true);
                    uploadPhotoButton.setEnabled(true);
                }
            } else {
                //上传成功
                UploadResponse uploadResponse = (UploadResponse) msg.obj;
                for (int i = 0; i < photoList.size(); i++) {
                    HouseImageModel photo = photoList.get(i);
                    if (!TextUtils.isEmpty(photo.pictureLocalUrl) && photo.pictureLocalUrl.equals(uploadResponse.localUrl) && photo.isUploading) {
                        // The large and small variants are both derived from the one URL the
                        // server returned.
                        photo.pictureURL = uploadResponse.getMsg().getUrl();
                        photo.largePicURL = ImageUrlUtils.toLargeUrl(uploadResponse.getMsg().getUrl());
                        photo.smallPicURL = ImageUrlUtils.toSmallUrl(uploadResponse.getMsg().getUrl());
                        photo.isUploading = false;
                        photo.isError = false;
                        uploadingPhotos.remove(photo);
                        break;
                    }
                }
                photoAdapter.setData(photoList);
                if (!startPendingUploads()) {
                    uploadInProgress = false;
                    handleUploadErrors();
                    editPhotoButton.setEnabled(true);
                    uploadPhotoButton.setEnabled(true);
                }
            }

        }

        ;
    };

    private ItemTouchHelper itemTouchHelper;

    /**
     * Models currently being uploaded; membership keeps startPendingUploads from starting the same
     * model twice.
     */
    private List<HouseImageModel> uploadingPhotos = new ArrayList<>();
    /**
     * Time of the last progress redraw, used to throttle redraws to one per 800 ms.
     */
    private long lastProgressTime;

    /**
     * Sorts failed models into ones where isImageError4Water() is true, which are dropped, and the
     * rest, which are counted as retryable. With 3 failures of which 1 is of the first kind,
     * itemCount is 2 and the retry dialog names 2.
     */
    private void handleUploadErrors() {
        List<HouseImageModel> errToRemove = new ArrayList<>();
        boolean hasError = false;
        boolean cannotUpload = false;
        int itemCount = 0;
        for (int i = 0; i < photoList.size(); i++) {
            HouseImageModel model = photoList.get(i);
            if (model.isError) {
                if (model.isImageError4Water()) {
                    errToRemove.add(photoList.get(i));
                    cannotUpload = true;
                } else {
                    itemCount++;
                    hasError = true;
                }
            }
        }
        // Any retryable failure opens the retry dialog, and its text adds the extra note only when
        // models are also being dropped; when every failure is of the dropped kind a plain tip
        // dialog appears instead.
        if (hasError) {
            if (cannotUpload) {
                showRetryDialog(String.format(Locale.getDefault(), "有%d张照片上传失败，是否重试\n注：水印照片无法上传", itemCount));
            } else {
                showRetryDialog("存在上传失败图片，是否重新上传");
            }

        } else if (cannotUpload) {
            AlertDialogHelper2.createTipDialog("无法上传带水印的照片，请重新上传", "确认").show(getFragmentManager());
        }
        // Dropped models leave photoList whatever the dialog choice, and an emptied list shows the
        // tips layout again.
        if (cannotUpload) {
            photoList.removeAll(errToRemove);
            photoAdapter.setData(photoList);
            if (CollectionUtils.isEmpty(photoList)) {
                tipsRootLayout.setVisibility(View.VISIBLE);
                ruleContentTextView.setVisibility(View.VISIBLE);
                photoRecyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Confirming turns every failed model back into an uploading one and restarts uploads;
     * cancelling keeps only the models without errors.
     */
    private void showRetryDialog(String tip) {
        alertDialog = AlertDialogHelper.createDialog(this,
                tip,
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        TASMDispatcher.dispatchVirtualMethod(this, arg0,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        for (int i = 0; i < photoList.size(); i++) {
                            HouseImageModel model = photoList.get(i);
                            if (model.isError) {
                                model.isError = false;
                                model.isUploading = true;
                            }
                        }
                        // The list instance is unchanged here, so a plain refresh is enough.
                        photoAdapter.notifyDataSetChanged();
                        startPendingUploads();
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        TASMDispatcher.dispatchVirtualMethod(this, arg0,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        List<HouseImageModel> target = new ArrayList<>();
                        for (int i = 0; i < photoList.size(); i++) {
                            HouseImageModel model = photoList.get(i);
                            if (model.isError) {
                                continue;
                            }
                            target.add(model);
                        }
                        // Cancelling builds a new list without the failed models and hands it to
                        // the adapter.
                        photoList = target;
                        photoAdapter.setData(photoList);
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (CollectionUtils.isEmpty(photoList)) {
                            tipsRootLayout.setVisibility(View.VISIBLE);
                            ruleContentTextView.setVisibility(View.VISIBLE);
                            photoRecyclerView.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }
                });
        alertDialog.show();
    }

    private PhotoAdapter.OnPhotoItemListener photoItemListener = new PhotoAdapter.OnPhotoItemListener() {

        @Override
        public void onItemChecked(boolean isSelected, int position) {
            // The adapter position is used directly as an index into photoList.
            HouseImageModel houseImageModel = photoList.get(position);
            if (isSelected) { // 选中
                selectedPhotos.add(houseImageModel);
                updateRemoveButton();
            } else {//取消选中
                // Unchecking a model that was never recorded leaves the selection as it is.
                if (selectedPhotos.contains(houseImageModel)) {
                    selectedPhotos.remove(houseImageModel);
                }
                updateRemoveButton();
            }
        }

        @Override
        public void onItemClick(int position) {
            AnalyticsTracker2.trackClick(HouseUploadPhotosActivity.this, "3", "照片编辑");
            // Request code 8 is the one onActivityResult waits for; the editor gets the whole list
            // and the tapped position.
            HouseUploadPhotoEditActivity.startForResult(HouseUploadPhotosActivity.this, 8, photoList, position, false);
        }
    };


    private void updateRemoveButton() {
        if (CollectionUtils2.isNotEmpty(selectedPhotos)) {
            removePhotoButton.setEnabled(true);
            // With 3 selected the label shows the count in parentheses and the button is enabled;
            // with none it is disabled with the plain label.
            removePhotoButton.setText("删除(" + selectedPhotos.size() + ")");
        } else {
            removePhotoButton.setEnabled(false);
            removePhotoButton.setText("删除");
        }
    }


    private ItemTouchCallback itemTouchCallback;

    @Override
    public void showPhotos(List<HouseImageModel> photos) {
        bottomLayout.setVisibility(View.VISIBLE);
        photoRecyclerView.setVisibility(View.VISIBLE);
        tipsRootLayout.setVisibility(View.GONE);
        ruleContentTextView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // The presenter's list is used as is, without a copy.
        photoList = photos;
        boolean isEditor = presenter.isEditMode();
        photoAdapter.setEditMode(isEditor);
        photoAdapter.setData(photoList);
        ruleContentTextView.setText(presenter.getRuleContent());
        photoAdapter.setRuleContent(presenter.getRuleContent());
        // The literal 6 decides between the "not enough" toast and the hint, and each of them
        // stays hidden while the header error view is visible.
        if (photos.size() < 6) {
            toastTextView.setVisibility(headerErrorView.getVisibility() == View.VISIBLE ? View.GONE :
                    View.VISIBLE);
            hintLabel.setVisibility(View.GONE);
        } else {
            toastTextView.setVisibility(View.GONE);
            int value = headerErrorView.getVisibility() == View.VISIBLE ? View.GONE :
                    View.VISIBLE;
            hintLabel.setVisibility(value);
        }
        // The baseline is recomputed on every load, and the JSON snapshot that hasUnsavedChanges
        // compares against is only cached when the list is non-empty.
        qualifiedCount = 0;

        if (CollectionUtils.isNotEmpty(photos)) {
            qualifiedCount = countQualified(photos);
            cacheJson(new Gson().toJson(photos));
        }
        HouseImageContent content = presenter.getContent();
        if (content != null) {
            showRejectReason(content.getRejectReason());
            showRejectReason(content.getRejectReason());
            // With content present, the hint shows only for at least 6 photos and no header error
            // view.
            hintLabel.setVisibility(photos.size() < 6 || headerErrorView.getVisibility() == View.VISIBLE ? View.GONE :
                    View.VISIBLE);
        }

    }

    /**
     * Counts models whose isQualified flag is set; an empty list gives 0.
     */
    private int countQualified(List<HouseImageModel> photos) {
        int val = 0;
        for (HouseImageModel photo : photos) {
            if (photo.isQualified)
                val++;
        }
        return val;
    }

    @Override
    public boolean hasUnsavedChanges() {
        // With no photos, there are changes exactly when a snapshot was cached; otherwise the Gson
        // JSON of the current list is compared as a string, so reordering alone counts as a
        // change.
        if (CollectionUtils.isEmpty(photoList)) {
            return getSavedJson() != null;
        } else {
            return !new Gson().toJson(photoList).equals(getSavedJson());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // The editor's serialized list replaces photoList entirely.
            photoList = (List<HouseImageModel>) data.getExtras().getSerializable("photoList");
            photoAdapter.setData(photoList);
            boolean updatePhoto = false;
            for (HouseImageModel photo : photoList) {
                // A rotated photo loses its remote URL and is flagged for upload again, so
                // startPendingUploads no longer skips it; localRotate is reset so it is not sent
                // twice.
                if (photo.localRotate > 0) {
                    photo.pictureURL = null;
                    photo.isUploading = true;
                    photo.localRotate = 0;
                    updatePhoto = true;
                }
            }
            if (updatePhoto) {
                startPendingUploads();
                photoAdapter.notifyDataSetChanged();
            }
        }
        // The base class sees every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Skips models already in flight, failed, without a local path, or already holding a remote
     * URL, and stops starting new ones once five or more are in flight. With 8 new photos the
     * first call starts 5, and each later result starts one more. It returns whether anything is
     * still in flight, not whether this call started something.
     */
    private boolean startPendingUploads() {
        for (int i = 0; i < photoList.size(); i++) {
            final HouseImageModel photo = photoList.get(i);
            if (uploadingPhotos.contains(photo) || photo.isError) {
                continue;
            } else {
                if (!StringUtils3.isNotEmpty(photo.pictureLocalUrl)) {
                    continue;
                }
                if (!TextUtils.isEmpty(photo.pictureURL)) {
                    continue;
                }
                // Progress restarts from zero for each attempt, including retries.
                photo.localProgress = 0;
                final String localUrl = photo.pictureLocalUrl;
                ImageLoader2.with(context)
                        .load(localUrl)
                        .setCallback(new ImageLoadCallback() {
                            @Override
                            public void onSuccess(File file) {
                                if (file != null && file.exists()) {
                                    // pictureLocalUrl is switched to the loaded file's path before
                                    // uploading, because uploadHandler matches results by
                                    // comparing this field with the path that was uploaded.
                                    photo.pictureLocalUrl = file.toString();
                                    uploadInBackground(photo, file.toString());
                                } else {
                                    uploadInBackground(photo, localUrl);
                                }

                            }


                            @Override
                            public void onError(Throwable error) {
                                // A load failure still uploads the original path.
                                uploadInBackground(photo, localUrl);
                            }

                            @Override
                            public void onStart() {

                            }
                        }).launch();
                // Both are set right after launching the load, before it completes, so a repeat
                // call in the meantime skips this model.
                uploadInProgress = true;
                uploadingPhotos.add(photo);
                if (uploadingPhotos.size() >= 5) {
                    break;
                }
            }
        }
        return uploadingPhotos.size() > 0;
    }

    /**
     * Each upload gets its own thread because doUpload blocks on the network.
     */
    private void uploadInBackground(final HouseImageModel model, final String imagePath) {
        new Thread() {
            @Override
            public void run() {
                doUpload(model, imagePath);
            }
        }.start();
    }

    private void doUpload(final HouseImageModel model, final String imagePath) {
        Map<String, String> params = new HashMap<String, String>();
        // The timestamp in the file name changes for every request.
        params.put("Filename", "house_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        params.put("subfolder", "landlordunit");
        // 缩略图生成配置
        params.put("thumbs", "s,210,210,Cut|m,500,500,Cut");
        params.put("Upload", "Submit Query");
        params.put("nowatermark", "1");
        // The upload endpoint is built from the host configured under "UPLOAD".
        String url = HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx";
        String responseString = postMultipart(url, params, new File(imagePath), model);
        // The field is read once; after onDestroy it is null and no message is sent.
        final Handler handler = uploadHandler;
        if (StringUtils3.isNotEmpty(responseString)) {
            // A non-empty body is parsed and stamped with the uploaded path so the handler can
            // find the model.
            UploadResponse response = StringUtils3.fromJson(responseString, UploadResponse.class);
            response.localUrl = imagePath;
            Message msg = new Message();
            msg.obj = response;
            // Success (what 0) needs no error text and a non-empty URL in the message; anything
            // else is a failure carrying the response.
            if (StringUtils3.isEmpty(response.getErr())
                    && response.getMsg() != null && StringUtils.isNotEmpty(response.getMsg().getUrl())) {
                msg.what = 0;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else {
                msg.what = 1;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        } else {
            // An empty body, which covers errors and non-200 replies, sends the bare path as a
            // failure.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = imagePath;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds a multipart form from the string fields plus the file part, and returns the body
     * lines joined without separators only for HTTP 200; any other status or any exception, which
     * is printed and swallowed, gives "".
     */
    private String postMultipart(String url, Map<String, String> params, final File f, final HouseImageModel model) {
        StringBuffer content = new StringBuffer();
        HttpPost httpPost = new HttpPost(url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        MultipartEntity mp = new MultipartEntity();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    mp.addPart(entry.getKey(), new StringBody(entry.getValue()));
                }
            }
            if (f != null && f.exists()) {
                // The file part copies the file in 4096-byte chunks itself so it can record bytes
                // sent on the model and post a progress redraw after each chunk.
                FileBody fb = new FileBody(f) {
                    @Override
                    public void writeTo(OutputStream out) throws IOException {
                        if (out == null) {
                            throw new IllegalArgumentException
                                    ("Output stream may not be null");
                        }
                        InputStream in = new FileInputStream(f);
                        long tmp = 0;
                        try {
                            byte[] tmpBuff = new byte[4096];
                            int length;
                            while ((length = in.read(tmpBuff)) != -1) {
                                out.write(tmpBuff, 0, length);
                                tmp = tmp + length;
                                //update progress
                                model.localProgress = tmp;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A runnable is still posted for every chunk, but only one
                                        // arriving more than 800 ms after the last redraw
                                        // repaints.
                                        if (System.currentTimeMillis() - lastProgressTime > 800) {
                                            lastProgressTime = System.currentTimeMillis();
                                            int ch = photoRecyclerView.getChildCount();
                                            for (int i = 0; i < ch; i++) {
                                                View childView = photoRecyclerView.getChildAt(i);
                                                if (childView == null) {
                                                    continue;
                                                }
                                                Object obj = childView.getTag();
                                                // Only children tagged with a HouseImageModel are
                                                // considered, and only ones still uploading and
                                                // below their total are redrawn.
                                                if (obj instanceof HouseImageModel) {
                                                    HouseImageModel updateModel = (HouseImageModel) obj;
                                                    if (updateModel.isUploading) {
                                                        if (updateModel.localProgress < updateModel.localTotal) {
                                                            // For example 1,048,576 of 4,194,304 bytes gives
                                                            // 0.25; a total of 0 gives 0 instead of dividing.
                                                            float progressRate = updateModel.localTotal == 0 ? 0 : updateModel.localProgress * 1.0f / updateModel.localTotal;
                                                            ImageUploadProgressView progressView = (ImageUploadProgressView) childView.findViewById(PublishResources.IdRes.upload_photo_larger_loading_view);
                                                            progressView.setProgressRate(progressRate);
                                                            progressView = (ImageUploadProgressView) childView.findViewById(PublishResources.IdRes.upload_photo_min_loading_view);
                                                            progressView.setProgressRate(progressRate);
                                                        }
                                                    }
                                                    AppLogger.debug("LogU", "progress：" + updateModel.localProgress + " of " + updateModel.localTotal);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            out.flush();
                        } finally {
                            in.close();
                        }
                    }
                };

                // The total is stored before the request runs so redraws have a denominator.
                model.localTotal = fb.getContentLength();

                mp.addPart("Filedata", fb);
            }
            httpPost.setEntity(mp);
            HttpResponse httpResp = httpClient.execute(httpPost);
            if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResp.getEntity();
                if (entity != null) {
                    InputStream ins = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        content.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is aborted on every path once the body has been read or the call has failed.
        httpPost.abort();
        return content.toString();
    }

    @Override
    public void hideLoading() {
        // Called by the presenter; stops the spinner without changing the photo layout.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void navigateToNextStep() {
        loadingView.setVisibility(View.GONE);
        // The queryhouseview request type is marked dirty before moving on to the navigation
        // screen; goToStep(9) then runs and this screen closes.
        ActionTracker.markDirty(EnumMerchantRequestType.queryhouseview);
        HousePostNavActivity.start(HouseUploadPhotosActivity.this, houseUnitId);
        goToStep(9);
        finish();
    }

    @Override
    public void showCompleteTips() {
        // Shows the empty tips layout and the tips dialog, then reloads the photos as a draft.
        showEmptyPhotos();
        new UploadTipsDialog(this).show();
        presenter.loadPhotos(true);
    }

    private void showEmptyPhotos() {
        tipsRootLayout.setVisibility(View.VISIBLE);
        ruleContentTextView.setVisibility(View.VISIBLE);
        // The rule text goes both to the tips layout and to the adapter.
        ruleContentTextView.setText(presenter.getRuleContent());
        photoAdapter.setRuleContent(presenter.getRuleContent());
        photoRecyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        toastTextView.setVisibility(View.GONE);
        hintLabel.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter; passes the drag to the touch callback attached in initViews.
        itemTouchCallback.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        // Queued results are dropped before the handler field is nulled, and results sent
        // afterwards are ignored by the null check in handleMessage.
        uploadHandler.removeCallbacksAndMessages(null);
        presenter.destroy();
        uploadHandler = null;
        super.onDestroy();
    }
}
