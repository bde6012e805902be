/*
 * Edits a house's photo set. It shows the photos in a three-column grid with the first one as a
 * large cover, lets the user add, reorder, delete and open photos, and sends the final ordered
 * list to the server. The HouseImageContent from the launching intent is the shared state, and its
 * houseImages list is re-synced with the adapter's own copy after each change. Picked images are
 * size-checked, appended as local-only entries and uploaded one at a time; each result comes back
 * through the handler, which fills in the remote URLs and starts the next upload. Saving renumbers
 * the photos, posts them and returns the content as the activity result.
 */
package com.syvero.publishhouse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseImageContent;
import com.syvero.publishhouse.model.response.HouseImages;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.HostConfig2;
import unnamed.ImagePickerDialog;
import unnamed.R;
import unnamed.HousePhotoAdapter;
import unnamed.DeletedPhotoAdapter;
import unnamed.UploadTask;
import unnamed.PhotoTouchCallback;
import unnamed.ImageUrlUtils;
import unnamed.PhotoItemAnimator;
import unnamed.PhotoDragHelper;

/**
 * @description 房屋照片编辑
 */

public class HousePhotosActivity extends BaseActivity implements View.OnClickListener, HousePhotoAdapter.DragListener, HousePhotoAdapter.PhotoListener {
    TJCommonHeader commonHeader;
    TextView tipView;
    FrameLayout firstPhotoContainer;
    ImageView firstPhoto;
    ImageView editButton;
    RecyclerView photoList;
    TextView addPhotoButton;
    TextView editPhotoButton;
    LinearLayout deleteContainer;
    TextView deleteDescription;
    LinearLayout editContainer;
    TextView deletePhotoButton;
    View maxPhotoTips;
    /**
     * Confirmation panel shown after delete is pressed; while it is visible, the delete bar and
     * the edit bar are hidden.
     */
    RelativeLayout deleteRealContainer;

    /**
     * Horizontal strip listing the photos marked for removal, fed by deletedPhotoAdapter.
     */
    RecyclerView deletedRealPhotos;

    TextView deleteRealCancel;
    TextView deleteRealConfirm;

    /**
     * Holds its own copy of the photo list; its uploading flag is true from the first accepted
     * pick until no pending entry remains, and onSaveClicked reads it.
     */
    HousePhotoAdapter photoAdapter;
    /**
     * Created in onCreate with no looper argument, so it is bound to the main thread and upload
     * results posted from UploadTask's worker thread are handled on the UI thread.
     */
    private Handler handler;
    /**
     * Replaced on every upload; only one runs at a time because the next one is started from the
     * handler after the previous result arrives.
     */
    private UploadTask m_uploadTask = null;
    private PhotoDragHelper itemTouchHelper;
    /**
     * Drag is switched off while uploads run, so the list order cannot change under the handler's
     * first-pending-entry match.
     */
    private PhotoTouchCallback itemTouchCallback;
    /**
     * Screen state: filled from the intent, posted on save and returned as the result; its
     * houseImages reference is reassigned in several places, so read it fresh each time rather
     * than keeping a reference.
     */
    private HouseImageContent imageContent;

    private Bundle extras;
    private DeletedPhotoAdapter deletedPhotoAdapter;
    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_photo);
        // Views first, then data, then lists: initLists needs the bound views and imageContent,
        // and the handler from initData reads photoAdapter, which is set only in initLists but
        // used only once an upload finishes.
        initViews();
        initData();
        initLists();
    }

    private void initViews() {
        commonHeader = (TJCommonHeader) findViewById(R.id.house_photo_title);
        tipView = (TextView) findViewById(R.id.house_photo_tip);
        firstPhotoContainer = (FrameLayout) findViewById(R.id.fl_first_photo);
        firstPhoto = (ImageView) findViewById(R.id.img_house_photo_no1);
        editButton = (ImageView) findViewById(R.id.btn_house_photo_edit);
        photoList = (RecyclerView) findViewById(R.id.rc_house_photo);
        addPhotoButton = (TextView) findViewById(R.id.btn_house_add_photo);
        editPhotoButton = (TextView) findViewById(R.id.btn_house_edit_photo);
        deleteContainer = (LinearLayout) findViewById(R.id.photo_delete_container);
        deleteDescription = (TextView) findViewById(R.id.photo_delete_description);
        editContainer = (LinearLayout) findViewById(R.id.photo_edit_container);
        deletePhotoButton = (TextView) findViewById(R.id.btn_photo_delete);
        maxPhotoTips = findViewById(R.id.photo_max_tips);
        deleteRealContainer = (RelativeLayout) findViewById(R.id.delete_real_container);
        deletedRealPhotos = (RecyclerView) findViewById(R.id.deleted_real_photos);
        deleteRealCancel = (TextView) findViewById(R.id.delete_real_cancel);
        deleteRealConfirm = (TextView) findViewById(R.id.delete_real_confirm);
    }

    private void initData() {
        extras = getIntent().getExtras();
        // Without a serialized housePhotos extra the screen starts from an empty
        // HouseImageContent.
        if (extras != null && extras.getSerializable("housePhotos") != null) {
            imageContent = (HouseImageContent) extras.getSerializable("housePhotos");
        } else {
            imageContent = new HouseImageContent();
        }
        // Guarantees a non-null list, so the loops over houseImages need no null check.
        if (imageContent.houseImages == null) {
            imageContent.houseImages = new ArrayList<>();
        }
        uid = extras != null ? extras.getString("uid") : null;
        handler = new Handler() {
            @Override
            public void handleMessage(Message inputMessage) {
                switch (inputMessage.what) {
                    // A message with what equal to 1 changes no entry; it retries
                    // uploadNextPendingPhoto after 300 ms, which picks the same first pending
                    // entry again.
                    case 1:
                        addPhotoButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadNextPendingPhoto();
                            }
                        }, 300);
                        break;
                    default:

                        // Any other message carries the remote URL in obj. It is written to the
                        // first entry that has a local path but no remote URL. Uploads run one at
                        // a time in list order, so this is the entry uploadNextPendingPhoto
                        // picked. Large and small variants are derived from the URL.
                        for (int i = 0; i < imageContent.houseImages.size(); i++) {
                            if (!TextUtils.isEmpty(imageContent.houseImages.get(i).pictureLocalUrl) && TextUtils.isEmpty(imageContent.houseImages.get(i).pictureURL)) {
                                // 找到未加载过的图片
                                imageContent.houseImages.get(i).pictureURL = (String) inputMessage.obj;
                                imageContent.houseImages.get(i).largePicURL = ImageUrlUtils.toLargeUrl((String) inputMessage.obj);
                                imageContent.houseImages.get(i).smallPicURL = ImageUrlUtils.toSmallUrl((String) inputMessage.obj);
                                break;
                            }
                        }
                        // The adapter gets a fresh list copy, but the HouseImages objects are
                        // shared, so the URLs just written appear in it.
                        photoAdapter.setPhotos(new ArrayList<HouseImages>(imageContent.houseImages));
                        photoAdapter.notifyDataSetChanged();
                        // Starts the next pending upload; only when none is left are adding,
                        // editing and dragging re-enabled and the uploading flag cleared.
                        if (!uploadNextPendingPhoto()) {
                            // 所有图片上传完毕
                            updateAddButtonState();
                            photoAdapter.uploading = false;
                            itemTouchCallback.setDragEnabled(true);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Runs once all uploads finish. Add stays disabled at 30 or more photos (30 gives disabled, 29
     * gives enabled). Edit is re-enabled in every case because addSelectedPhotos disabled it.
     */
    private void updateAddButtonState() {
        if (photoAdapter.getPhotos().size() >= 30) {
            addPhotoButton.setEnabled(false);
        } else {
            addPhotoButton.setEnabled(true);
        }
        editPhotoButton.setEnabled(true);
    }

    public void initLists() {
        // Three columns, each cell one span wide.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        photoList.setLayoutManager(layoutManager);
        // This activity serves as both drag and photo listener; the adapter's drag requests reach
        // onStartDrag, which hands them to itemTouchHelper.
        photoAdapter = new HousePhotoAdapter(this, imageContent, this, this);
        photoList.setAdapter(photoAdapter);
        itemTouchCallback = new PhotoTouchCallback(photoAdapter);
        itemTouchHelper = new PhotoDragHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(photoList);

        // Sets the add button and the 30-photo tip for the initial count before any interaction.
        onPhotoCountChanged();

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        deletedRealPhotos.setLayoutManager(linearLayout);
        // The deleted strip starts from the initial list and is given the marked photos each time
        // delete is pressed.
        deletedPhotoAdapter = new DeletedPhotoAdapter(getContext(), (ArrayList<HouseImages>) imageContent.houseImages);
        deletedRealPhotos.setAdapter(deletedPhotoAdapter);
        deleteRealCancel.setOnClickListener(this);
        deleteRealConfirm.setOnClickListener(this);

        photoList.setItemAnimator(new PhotoItemAnimator());

        refreshCoverImage();

        addPhotoButton.setOnClickListener(this);
        editPhotoButton.setOnClickListener(this);
        deletePhotoButton.setOnClickListener(this);
        firstPhotoContainer.setOnClickListener(this);
        // Back runs onBackPressed. The right button reads Save normally and Complete in edit mode;
        // in edit mode it clears the selection and leaves edit mode instead of saving.
        commonHeader.initHeader(R.drawable.selector_btn_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        onBackPressed();
                    }
                },
                getString(R.string.btn_save),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (photoAdapter.isEditMode()) {
                            TextView rightTitle = (TextView) commonHeader.findViewById(R.id.pms_header_right_title);
                            rightTitle.setText(getString(R.string.btn_save));
                            photoAdapter.clearSelection();
                            exitDeleteMode();
                        } else {
                            onSaveClicked();
                        }

                    }
                }, getString(R.string.house_photo_title)
        );
    }

    private void onSaveClicked() {
        // While an upload is running the user must confirm first; confirming submits the current
        // list while uploads continue.
        if (photoAdapter.uploading) {
            new TAVAlertDialogBuilder(getContext()).setMessage(getString(R.string.upload_photo_tip))
                    .setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            TASMDispatcher.dispatchVirtualMethod(this, dialogInterface, Integer.valueOf(i),
                                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                            dialogInterface.dismiss();
                            submitPhotos();
                        }
                    }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    TASMDispatcher.dispatchVirtualMethod(this, dialogInterface, Integer.valueOf(i),
                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                    dialogInterface.dismiss();
                }
            }).create().show();

        } else {
            submitPhotos();
        }
    }

    private void submitPhotos() {
        // 验证本次保存图片总张数大于5张
        if (photoAdapter.getPhotos().size() > 5) {
            photoAdapter.setEditMode(false);
            // Edit mode is switched off and the adapter's result list becomes the list that is
            // sent.
            imageContent.houseImages = photoAdapter.getResultPhotos();
            // pictureIndex is rewritten to each photo's position, so the server receives the
            // on-screen order as 0, 1, 2 and so on.
            for (int i = 0; i < imageContent.houseImages.size(); i++) {
                imageContent.houseImages.get(i).pictureIndex = i;
            }
            Type responseType = new TypeToken<SimpleResponse<Object>>() {
            }.getType();
            // Posts the whole imageContent to the CRM host's updatehouseimages endpoint; the
            // response is parsed as SimpleResponse<Object> and its body is not read.
            NetAgentBuilder
                    .init()
                    .setParams(imageContent)
                    .setHostName(HostConfig2.getHost("CRM"))
                    .setApiEnum(EnumMerchantRequestType.updatehouseimages)
                    .setResponseType(responseType)
                    .setCallBack(new NetCallback() {

                        @Override
                        public void onNetSuccess(Object response, Object passover) {
                            // status is set to 0 before the content is handed back to the caller.
                            imageContent.status = 0;
                            returnResult();
                        }

                        // The error callback does nothing, so the screen stays open.
                        @Override
                        public void onNetError(TJError error, Object passover) {
                        }
                    }).setContext(this).send();
        } else {
            // Reached with 5 photos or fewer, so at least 6 are needed to save; nothing is sent.
            Toast.makeText(getContext(), getString(R.string.house_photo_min_limit), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns imageContent under the result key with RESULT_OK and closes the screen.
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", imageContent);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The cover prefers the remote large image on the PIC host and falls back to the local file
     * while the photo is not yet uploaded. If the first photo has neither, the previous image
     * stays; with no photos the cover is cleared.
     */
    private void refreshCoverImage() {
        if (photoAdapter.getPhotos().size() > 0) {
            if (!TextUtils.isEmpty(photoAdapter.getPhotos().get(0).largePicURL)) {
                ImageLoader.load(HostConfig2.getHost("PIC") + photoAdapter.getPhotos().get(0).largePicURL).into(firstPhoto);
            } else if (!TextUtils.isEmpty(photoAdapter.getPhotos().get(0).pictureLocalUrl)) {
                ImageLoader.load(new File(photoAdapter.getPhotos().get(0).pictureLocalUrl)).into(firstPhoto);
            }
        } else {
            firstPhoto.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (v.equals(addPhotoButton)) {
            // The picker is capped at the free slots; for example, 24 photos allow 6 more.
            ImagePickerDialog imagePickerFragment = ImagePickerDialog.newInstance(30 - photoAdapter.getItemCount(), new ArrayList<String>());
            imagePickerFragment.setOnImagesPickedListener(new ImagePickerDialog.OnImagesPickedListener() {

                @Override
                public void onImagesPicked(List<Uri> paths) {
                    if (paths != null && paths.size() > 0) {
                        addSelectedPhotos(paths);
                    }
                }
            });
            imagePickerFragment.show(getFragmentManager(), TAG);
        } else if (v.equals(editPhotoButton)) {
            // Entering edit mode: the header button turns to Complete, the delete bar replaces the
            // edit bar and the adapter shows selection marks.
            TextView rightTitle = (TextView) commonHeader.findViewById(R.id.pms_header_right_title);
            rightTitle.setText(getString(R.string.btn_complete));
            photoAdapter.setEditMode(true);
            deleteContainer.setVisibility(View.VISIBLE);
            editContainer.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);

            if (photoAdapter.getSelectedCount() > 0) {
                deleteDescription.setText(String.format(getString(R.string.choose_photo_count), photoAdapter.getSelectedCount()));
            } else {
                deleteDescription.setVisibility(View.INVISIBLE);
            }
            deletePhotoButton.setText(String.format(getString(R.string.delete_photo_with_count), photoAdapter.getDeleteCount()));
            photoAdapter.setShowSelection(true);
            photoAdapter.notifyDataSetChanged();
        } else if (v.equals(deletePhotoButton)) {
            // With a selection, the confirmation panel opens. The photos the adapter flags
            // isQualified after prepareDelete are marked checked and listed in the deleted strip.
            // With no selection, pressing delete just leaves edit mode.
            if (photoAdapter.getSelectedCount() > 0) {
                deleteRealContainer.setVisibility(View.VISIBLE);
                deleteContainer.setVisibility(View.GONE);
                editContainer.setVisibility(View.GONE);
                photoAdapter.prepareDelete();
                ArrayList<HouseImages> deletedPhotos = new ArrayList<>();
                for (int i = 0; i < photoAdapter.getPhotos().size(); i++) {
                    if (photoAdapter.getPhotos().get(i).isQualified) {
                        photoAdapter.getPhotos().get(i).isChecked = true;
                        deletedPhotos.add(photoAdapter.getPhotos().get(i));
                    }
                }
                photoAdapter.notifyDataSetChanged();
                deletedPhotoAdapter.setPhotos(deletedPhotos);
            } else {
                exitDeleteMode();
            }
        } else if (v.equals(deleteRealCancel)) {
            // Cancel returns to the delete bar, undoes prepareDelete through cancelDelete and
            // refreshes the counts shown.
            deleteRealContainer.setVisibility(View.GONE);
            deleteContainer.setVisibility(View.VISIBLE);
            editContainer.setVisibility(View.GONE);
            photoAdapter.cancelDelete();
            onSelectionChanged();
            photoAdapter.notifyDataSetChanged();
        } else if (v.equals(deleteRealConfirm)) {
            // Confirming runs exitDeleteMode; the adapter's finishEdit decides what the photo list
            // becomes.
            exitDeleteMode();
        } else if (v.equals(firstPhotoContainer)) {
            // Tapping the cover opens the editor on the first photo, and only when a photo exists.
            if (photoAdapter.getItemCount() > 0) {
                onPhotoClick(0);
            }
        }
    }

    /**
     * Restores the normal layout, takes the adapter's list as houseImages by reference rather than
     * as a copy, and redraws the cover because the first photo may have changed.
     */
    private void exitDeleteMode() {
        TextView rightTitle = (TextView) commonHeader.findViewById(R.id.pms_header_right_title);
        rightTitle.setText(getString(R.string.btn_save));
        deleteRealContainer.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        photoAdapter.finishEdit();
        imageContent.houseImages = photoAdapter.getPhotos();
        refreshCoverImage();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter when a drag should begin.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 127 matches the request code used in onPhotoClick. The editor's returned photoList
        // replaces imageContent entirely, and the grid, the count state and the cover are rebuilt
        // from it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 127) {
                imageContent = (HouseImageContent) data.getExtras().getSerializable("photoList");
                photoAdapter.setPhotos(new ArrayList<>(imageContent.houseImages));
                photoAdapter.notifyDataSetChanged();
                onPhotoCountChanged();
                refreshCoverImage();
            }
        }
    }

    private void addSelectedPhotos(List<Uri> selectedImages) {
        List<Uri> usedPhotos = new ArrayList<>();
        int size = selectedImages.size();
        for (int i = 0; i < size; i++) {
            // inJustDecodeBounds makes decodeFile fill in only the image size in op, without
            // allocating pixels.
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedImages.get(i).getPath(), op);
            File file = new File(selectedImages.get(i).getPath());

            // An image is kept only if it is at least 800 wide, at least 600 high and no larger
            // than 10 × 1024 × 1024 = 10,485,760 bytes. For example, 1024×768 at 2 MB passes, and
            // 800×599 does not.
            if (op.outHeight >= 600 && op.outWidth >= 800 && file.length() <= 10 * 1024 * 1024) {
                usedPhotos.add(selectedImages.get(i));
            }
        }

        // If any picked image was dropped, the tip shows for 3 seconds.
        if (usedPhotos.size() < selectedImages.size()) {
            tipView.setVisibility(View.VISIBLE);
            addPhotoButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.setVisibility(View.INVISIBLE);
                }
            }, 3000);
        }

        if (usedPhotos.size() > 0) {
            // appendImages calls onPhotoCountChanged, which can re-enable the add button, so the
            // buttons are disabled after it. The first upload then starts the handler-driven
            // chain.
            appendImages(usedPhotos);
            photoAdapter.uploading = true;
            itemTouchCallback.setDragEnabled(false);
            editPhotoButton.setEnabled(false);
            addPhotoButton.setEnabled(false);
            uploadNextPendingPhoto();
        }
    }

    /**
     * 添加新房源图片
     */
    public void appendImages(List<Uri> selectedImages) {
        // Rebuilt from the adapter's list so reorders and deletions made there are kept. Each new
        // entry has only a local path, which marks it as pending upload.
        imageContent.houseImages = new ArrayList<>(photoAdapter.getPhotos());
        int size = selectedImages.size();
        for (int i = 0; i < size; i++) {
            HouseImages image = new HouseImages();
            image.pictureLocalUrl = selectedImages.get(i).getPath();
            imageContent.houseImages.add(image);
        }
        photoAdapter.setPhotos(new ArrayList<>(imageContent.houseImages));
        photoAdapter.notifyDataSetChanged();
        onPhotoCountChanged();
        refreshCoverImage();
    }

    /**
     * 上传下一张本地图片
     *
     * @return true if there is a new task, false if there is no task to be uploaded
     */
    private boolean uploadNextPendingPhoto() {
        // Pending means a local path and no remote URL. The first such entry in list order is
        // uploaded and true is returned; false means none remain.
        for (int i = 0; i < imageContent.houseImages.size(); i++) {
            if (!TextUtils.isEmpty(imageContent.houseImages.get(i).pictureLocalUrl) && TextUtils.isEmpty(imageContent.houseImages.get(i).pictureURL)) {
                uploadPhoto(imageContent.houseImages.get(i).pictureLocalUrl);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelectionChanged() {
        // Keeps the delete bar text in step with the adapter's selection; the description is
        // hidden when nothing is selected.
        if (photoAdapter.getSelectedCount() > 0) {
            deleteDescription.setVisibility(View.VISIBLE);
            deleteDescription.setText(String.format(getString(R.string.choose_photo_count), photoAdapter.getSelectedCount()));
        } else {
            deleteDescription.setVisibility(View.INVISIBLE);
        }
        deletePhotoButton.setText(String.format(getString(R.string.delete_photo_with_count), photoAdapter.getDeleteCount()));
    }

    @Override
    public void onPhotoClick(int position) {
        // Syncs houseImages with the adapter before the editor receives it; the result comes back
        // in onActivityResult under request code 127.
        imageContent.houseImages = new ArrayList<>(photoAdapter.getPhotos());
        HousePhotoEditActivity.start(this, imageContent, position, 127);
    }

    @Override
    public void onCoverChanged() {
        refreshCoverImage();
    }

    @Override
    public void onPhotoCountChanged() {
        // At 30 or more photos, adding is blocked and the limit tip shows for 3 seconds; below
        // that, adding is re-enabled and the tip is hidden.
        if (photoAdapter.getItemCount() >= 30) {
            addPhotoButton.setEnabled(false);
            maxPhotoTips.setVisibility(View.VISIBLE);
            addPhotoButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    maxPhotoTips.setVisibility(View.GONE);
                }
            }, 3000);
        } else {
            addPhotoButton.setEnabled(true);
            maxPhotoTips.setVisibility(View.GONE);
        }
    }

    private void uploadPhoto(final String path) {
        Map<String, String> param = new HashMap<>();
        // The file name is made unique per call from the current time in milliseconds; the thumbs
        // value is passed as is.
        param.put("Filename", "house_img_" + System.currentTimeMillis() + ".jpg");
        param.put("subfolder", "landlordunit");
        param.put("thumbs", "s,210,210,Cut|m,500,500,Cut");
        param.put("Upload", "Submit Query");
        // Each upload runs on its own thread and reports back through handler.
        m_uploadTask = new UploadTask(path, param, handler);
        new Thread(m_uploadTask).start();
    }
}
