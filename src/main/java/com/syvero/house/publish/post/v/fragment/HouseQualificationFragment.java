/*
 * Edits the qualification entries of one house unit, where each entry holds a type, a picture
 * list, a room list and an optional expiration date. The presenter loads, uploads, saves and
 * submits the data and calls back into this view. The adapter renders the entries and routes user
 * actions to the public handlers here. Those handlers change the shared postInfo qualification
 * list and the roomInfoList pool, then ask the adapter to refresh. onCreate must run first,
 * because it builds the presenter and reads houseInfo from the arguments. onDestroy caches the
 * entries when none of them has a server id yet.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.house.publish.view.dialog.FullScreenTitleDialog;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.DialogUtils;
import unnamed.CollectionUtil;
import unnamed.StringUtils;
import unnamed.HouseQualificationCache;
import unnamed.HouseQualificationInfo;
import unnamed.HouseQualificationType;
import unnamed.HouseQualificationContract;
import unnamed.HouseQualificationPresenterImpl;
import unnamed.DatePickerHelper;
import unnamed.RoomSelectHelper;
import unnamed.HouseQualificationAdapter;
import unnamed.ServiceLocator;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.HostConfig2;
import unnamed.EnumRequestRouter;
import unnamed.OptionCallbackHelper;
import unnamed.OptionPickerDialog;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;
import unnamed.PublishHouseResIds;
import unnamed.HouseTypeModel;
import unnamed.MessageDialogBuilder;

public class HouseQualificationFragment extends BaseHousePostFragment<HouseQualificationAdapter, HouseQualificationInfo>
        implements HouseQualificationContract.HouseQualificationView {

    /**
     * Pool of rooms set by the presenter. pickPictures takes an entry's rooms out of it once that
     * entry gets pictures, and deletePicture puts them back when the entry's last picture is
     * removed.
     */
    private List<HouseQRoomInfo> roomInfoList;

    /**
     * Built lazily on the first call to showHouseTypeSelector and reused after that.
     */
    private List<HouseTypeModel> typeOptions;
    private OptionPickerDialog typeDialog;

    /**
     * Set only in onCreate, and only when the argument is a HouseBrifeInfo. Its unitGuid keys
     * loading, saving and the draft cache.
     */
    private HouseBrifeInfo houseInfo;
    /**
     * Typed copy of the presenter also passed to the base class, so both use the same instance.
     */
    private HouseQualificationContract.HouseQualificationPresenter presenter;

    @Override
    public void setRoomInfoList(List<HouseQRoomInfo> roomList) {
        roomInfoList = roomList;
    }

    public List<HouseQRoomInfo> getRoomInfoList2() {
        return roomInfoList;
    }

    private String picBaseUrl;

    /**
     * Resolved once and cached: the "in_data_static_url" argument is tried first, and the host
     * config's PIC entry is used when that is empty.
     */
    public String getPicBaseUrl() {
        if (picBaseUrl == null) {
            picBaseUrl = getArgumentString("in_data_static_url");
            if (StringUtils.isEmpty(picBaseUrl)) {
                picBaseUrl = HostConfig2.getHost("PIC");
            }
        }
        return picBaseUrl;
    }

    public static HouseQualificationFragment newInstance() {
        return new HouseQualificationFragment();

    }

    /**
     * Registers the presenter with the base class and keeps a typed reference for the calls
     * specific to this screen.
     */
    public void setPresenter(HouseQualificationContract.HouseQualificationPresenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("房源资质");

        // The presenter has to exist before loadQualifications below and before any handler runs.
        setPresenter(new HouseQualificationPresenterImpl(this, ServiceLocator.getService(this, HouseQService.class)));

        Serializable serializable = getSerializableArgument();
        if (serializable instanceof HouseBrifeInfo) {
            houseInfo = (HouseBrifeInfo) serializable;
            // Loading happens only when the argument is a HouseBrifeInfo; otherwise houseInfo
            // stays null and nothing is requested.
            presenter.loadQualifications(houseInfo.unitGuid);
        }
    }

    @Override
    protected void showLeaveConfirm(final View target) {
        // The confirm button calls leave(target). The other button has a null listener, so it only
        // dismisses and editing continues.
        ConfirmDialog
                .newInstance("内容未提交，是否确认离开？", null, "确认离开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leave(target);
                    }
                }, "继续编辑", null)
                .show(getActivity().getFragmentManager());
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Clears the title bar's right button for this page.
        getTitleBar().setRightButton((String) null, (View.OnClickListener) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Caching requires both postInfo and houseInfo. isUnsubmitted also strips pictures with a
        // nonzero local upload status before the cache saves the entries.
        if (postInfo != null) {
            if (isUnsubmitted()) {
                HouseQualificationCache.save(houseInfo.unitGuid, postInfo);
            }
        }
    }

    /**
     * Returns false as soon as it finds an entry with a positive qualificationId. Otherwise it
     * returns true, including for a null or empty list. On the entries it walks before stopping,
     * it also removes every picture whose local upload status is not 0, so calling it changes
     * postInfo.
     */
    private boolean isUnsubmitted() {
        List<HouseQInfo> list = postInfo.getHouseQualificationVoList();
        if (list != null && list.size() > 0) {
            for (HouseQInfo info : list) {
                if (info != null) {
                    if (info.getQualificationId() > 0) {
                        return false;
                    } else {
                        List<HouseQImage> images = info.getQualificationPictures();
                        if (images != null) {
                            List<HouseQImage> curImages = new ArrayList<>();
                            for (HouseQImage image : images) {
                                if (image.getLocalFileUploadStatus() != 0) {
                                    curImages.add(image);
                                }
                            }
                            if (curImages.size() > 0) {
                                // Removal is collected first and done afterwards, because removing
                                // inside the for-each loop would throw
                                // ConcurrentModificationException.
                                images.removeAll(curImages);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onSave() {
        presenter.submit(houseInfo);
    }

    @Override
    public void bindData(HouseQualificationInfo fragmentInfo, int moduleCode) {
        super.bindData(fragmentInfo, moduleCode);

        // This check runs before the presenter receives postInfo, so the picture stripping it does
        // is already applied to what the presenter sees.
        boolean isUnsubmitted = isUnsubmitted();

        presenter.updateInfo((BaseHouseInfo) postInfo);

        // Entries that already carry a server id are shown as submitted data.
        if (!isUnsubmitted) {
            showSubmittedInfo(postInfo);
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on houseInfo from onCreate, which the fragment lifecycle runs before view
        // creation.
        postView = new HouseQualificationAdapter(this);
        postView.setHouseInfo(houseInfo);

        return postView.getContentView();
    }

    public void showHouseTypeSelector(final int position) {
        new EventTracker(this).track("2-房源经营方式");

        // The option list is built once; the dialog below is also created only once.
        if (typeOptions == null) {
            typeOptions = HouseQualificationType.createOptions();
        }

        final OptionCallbackHelper.OptionSelectCallback<HouseTypeModel> selectCallback = new OptionCallbackHelper.OptionSelectCallback<HouseTypeModel>() {
            @Override
            public void onSelect(HouseTypeModel selectedOption) {
                // A null enum means the chosen applyType has no matching type, and then nothing
                // changes. Otherwise the entry at position gets the new type, and both presenter
                // and adapter are updated.
                HouseQualificationType type = HouseQualificationType.createEnum(selectedOption.applyType);
                if (type != null) {
                    new EventTracker(HouseQualificationFragment.this).track(String.format(Locale.getDefault(), "3-%d-%s", type.getType(), type.getDesc()));
                    List<HouseQInfo> infos = postInfo.getHouseQualificationVoList();
                    infos.get(position).setQualificationType(selectedOption.applyType);
                    presenter.updateInfo(postInfo);
                    postView.refresh();

                }
            }
        };

        if (typeDialog == null) {
            // The dialog is created with the first callback. setCallback further down replaces
            // that callback on every call, so the position used is always the current one.
            typeDialog = OptionPickerDialog.newInstance(getString(PublishHouseResIds.string.post_house_type_select), typeOptions, true, selectCallback);
        }

        HouseTypeModel selectedType = null;
        // Preselects the option whose applyType equals the entry's current type. A blank
        // HouseTypeModel is used when none matches, for example for a new entry.
        for (HouseTypeModel model : typeOptions) {
            if (model.applyType == postInfo.getHouseQualificationVoList().get(position).getQualificationType()) {
                selectedType = model;
                break;
            }
        }
        if (selectedType == null) {
            selectedType = new HouseTypeModel();
        }

        typeDialog.setCallback(selectCallback);
        typeDialog.setSelectedOption(selectedType);
        typeDialog.show(getActivity().getFragmentManager());
    }

    public void setEditable(View view, boolean editable) {

        postView.setEditable(editable);

    }

    public void showExplanation(int pos, int type) {
        new EventTracker(this).track("5-解释说明");

        String title = null;
        String explanation = null;
        int[] pictureIds = null;

        // The type selects the title, the text and the sample images. A type matching none of the
        // three branches leaves title null, so no dialog is shown.
        if (HouseQualificationType.HouseSelf.is(type)) {
            title = "房产证说明";
            explanation = "1、上传资料中地址要与房源所填写详细地址、户型一致。\n\n" +
                    "2、多套房源请上传多张证书。\n\n" +
                    "3、若无以上证件可上传购房合同、认购协议、土地使用权等相关证明。\n\n" +
                    "4、示例文件\n\n";
            pictureIds = new int[]{
                    PublishHouseResIds.drawable.house_publish_pic_house_q_self_01,
                    PublishHouseResIds.drawable.house_publish_pic_house_q_self_02,
                    PublishHouseResIds.drawable.house_publish_pic_house_q_self_03
            };

        } else if (HouseQualificationType.HouseRent.is(type)) {
            title = "租赁合同说明";
            explanation = "1、请保证租赁合同在有效期内。\n\n" +
                    "2、租赁合同地址同房屋地址相符。\n\n" +
                    "3、若无以上文件可提供房东房产证、营业执照、土地使用权来源等相关证明。\n\n" +
                    "4、示例文件\n\n";

            pictureIds = new int[]{
                    PublishHouseResIds.drawable.house_publish_pic_house_q_rent_01,
                    PublishHouseResIds.drawable.house_publish_pic_house_q_rent_02,
                    PublishHouseResIds.drawable.house_publish_pic_house_q_rent_03
            };
        } else if (HouseQualificationType.HouseInsure.is(type)) {
            title = "租赁房屋治安责任保证书";
            explanation = "1、资料的开具请联系您辖区所属区内的公安派出所、流动人口管理办公室或社区服务站进行咨询。\n\n" +
                    "2、上传资料中出租房屋地址要与房源所填写详细地址一致。\n\n" +
                    "3、示例文件\n\n";
            pictureIds = new int[]{
                    PublishHouseResIds.drawable.house_publish_pic_house_q_safe
            };
        }

        if (title != null) {
            MessageDialogBuilder builder = MessageDialogBuilder.newInstance()
                    .setTitle(title)
                    .setMessage(explanation);
            // All image views share one LayoutParams: full width, wrapped height and a 10dp bottom
            // margin converted to pixels, stacked vertically.
            if (pictureIds.length > 0) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = DensityUtils.dp2px(10.0F);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                for (int pictureId : pictureIds) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(pictureId);
                    linearLayout.addView(imageView, params);
                }
                builder.setContentView(linearLayout);
            }
            builder.show(getActivity().getFragmentManager());
        }
    }

    public void onPictureClick(int position, int count, HouseQImage image) {
        // A null image stands for the add slot and opens the picker. A picture with status -1 is
        // re-uploaded on its own. Clicks on any other status do nothing.
        if (image == null) {
            pickPictures(position, count);
        } else if (image.getLocalFileUploadStatus() == -1) {
            List<HouseQImage> images = new ArrayList<>();
            images.add(image);
            presenter.uploadImages(postInfo.getHouseQualificationVoList().get(position), images);
        }
    }

    /**
     * Built once and reused, so repeated upload failures never stack dialogs.
     */
    private AlertDialog uploadFailDialog;

    @Override
    public void showUploadFailDialog() {
        if (uploadFailDialog == null) {
            // The confirm button re-uploads every status -1 picture, batching them per entry.
            // Entries with none are skipped.
            uploadFailDialog = DialogUtils.createConfirmDialog(getActivity(), "存在上传失败图片，是否重新上传",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<HouseQInfo> qualificationVoList = postInfo.getHouseQualificationVoList();
                            if (qualificationVoList != null) {
                                for (HouseQInfo info : qualificationVoList) {
                                    if (info != null) {
                                        List<HouseQImage> images = info.getQualificationPictures();
                                        List<HouseQImage> failImages = new ArrayList<>();
                                        if (images != null) {
                                            for (HouseQImage image : images) {
                                                if (image.getLocalFileUploadStatus() == -1) {
                                                    failImages.add(image);
                                                }
                                            }
                                        }
                                        if (failImages.size() > 0) {
                                            presenter.uploadImages(info, failImages);
                                        }
                                    }
                                }
                            }
                        }
                    }, "取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The cancel button removes every status -1 picture from every entry
                            // and refreshes the list.
                            List<HouseQInfo> qualificationVoList = postInfo.getHouseQualificationVoList();
                            if (qualificationVoList != null) {
                                for (HouseQInfo info : qualificationVoList) {
                                    if (info != null) {
                                        List<HouseQImage> images = info.getQualificationPictures();
                                        if (images != null) {
                                            List<HouseQImage> curImages = new ArrayList<>();
                                            for (HouseQImage image : images) {
                                                if (image.getLocalFileUploadStatus() == -1) {
                                                    curImages.add(image);
                                                }
                                            }
                                            if (curImages.size() > 0) {
                                                images.removeAll(curImages);
                                            }
                                        }
                                    }
                                }
                            }
                            postView.refresh();
                        }
                    });
            // Not cancelable, so the user has to choose one of the two buttons.
            uploadFailDialog.setCancelable(false);
        }
        // Guards against showing the same dialog twice while it is open.
        if (!uploadFailDialog.isShowing()) {
            uploadFailDialog.show();

        }

    }

    private void pickPictures(final int position, final int appeareds) {
        final HouseQInfo info = postInfo.getHouseQualificationVoList().get(position);
        // At most 10 pictures per entry: with 3 already present, the picker allows 7 more.
        PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(10 - appeareds, new ArrayList<String>(), true);
        dialog.setCallback(new PhotoPickerDialog.PhotoPickerCallback() {
            @Override
            public void onPhotosSelected(List<Uri> selectedPhotos) {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {

                    List<HouseQImage> images = info.getQualificationPictures();
                    if (images == null) {
                        images = new ArrayList<>();
                        info.setQualificationPictures(images);
                    }

                    List<HouseQImage> localImages = new ArrayList<>();
                    for (Uri uri : selectedPhotos) {
                        if (uri != null) {
                            HouseQImage image = new HouseQImage();
                            image.setLocalFilePath(uri.getPath());
                            // New pictures get status 2. They go into both the entry's list and
                            // localImages, so only the new ones are uploaded below.
                            image.setLocalFileUploadStatus((byte) 2);
                            localImages.add(image);
                            images.add(image);
                        }
                    }

                    // Once an entry has pictures, its rooms leave the pool. This assumes
                    // roomInfoList has already been set by the presenter.
                    List<HouseQRoomInfo> rooms = info.getRoomInfoList();
                    if (rooms != null) {
                        for (HouseQRoomInfo room : rooms) {
                            if (roomInfoList.contains(room)) {
                                roomInfoList.remove(room);
                            }
                        }
                    }

                    presenter.uploadImages(info, localImages);

                    postView.refresh();
                }
            }
        });
        dialog.show(getActivity().getFragmentManager(), fragmentTag);

    }

    @Override
    public void refreshView() {

        postView.refresh();

    }

    public void refreshAdapter() {
        postView.refreshAll();
    }

    /**
     * pos selects the entry and position the picture within it. The removed picture is still
     * passed to the presenter after it is taken out of the list.
     */
    public void deletePicture(int pos, int position) {

        HouseQInfo info = postInfo.getHouseQualificationVoList().get(pos);
        List<HouseQImage> images = info.getQualificationPictures();
        HouseQImage image = images.remove(position);

        // When the entry has no pictures left, its rooms return to the pool, skipping any room
        // already there.
        if (CollectionUtil.isEmpty(images)) {
            List<HouseQRoomInfo> infos = info.getRoomInfoList();
            if (infos != null) {
                for (HouseQRoomInfo info1 : infos) {
                    if (!roomInfoList.contains(info1)) {
                        roomInfoList.add(info1);
                    }
                }
            }
        }

        presenter.deleteImage(info, image);
        postView.refresh();

    }

    /**
     * Builds the candidates for the room picker. From the entry at position it takes every room
     * except the first, marked checked. From every other entry without pictures it takes all
     * rooms, marked unchecked. Entries with pictures contribute nothing. For example, if the
     * current entry has rooms A, B and C, only B and C are listed, as checked.
     */
    public void selectRoomsForQualification(int position) {

        List<HouseQRoomInfo> rooms = new ArrayList<>();
        List<HouseQInfo> qualifications = postInfo.getHouseQualificationVoList();
        int count = qualifications.size();

        for (int i = 0; i < count; i++) {

            HouseQInfo info = qualifications.get(i);
            List<HouseQRoomInfo> roomInfos = info.getRoomInfoList();

            if (i == position) {
                int size = roomInfos.size();
                if (size > 1) {
                    for (int j = 1; j < size; j++) {
                        // setLocalItemChecked returns the room itself, so the flag is set and the
                        // room added in one step.
                        rooms.add(roomInfos.get(j).setLocalItemChecked(true));
                    }
                }

            } else {

                if (CollectionUtil.isEmpty(info.getQualificationPictures())) {

                    for (HouseQRoomInfo info1 : roomInfos) {
                        info1.setLocalItemChecked(false);
                        rooms.add(info1);
                    }
                }
            }
        }

        // Sorts by roomId ascending, using the difference of the two ids as the comparator result.
        Collections.sort(rooms, new Comparator<HouseQRoomInfo>() {
            @Override
            public int compare(HouseQRoomInfo lhs, HouseQRoomInfo rhs) {
                return lhs.getRoomId() - rhs.getRoomId();
            }
        });

        final FullScreenTitleDialog dialog = new FullScreenTitleDialog();
        dialog.setTitle("可使用此资质的其他房间");

        RoomSelectHelper helper = new RoomSelectHelper(dialog) {
            @Override
            public void onRoomsSelected(List<HouseQRoomInfo> addeds, List<HouseQRoomInfo> removeds, int pos) {
                updateRooms(addeds, removeds, pos);
            }
        };

        helper.setRooms(rooms, position);

        dialog.setContentView(helper.getContentView());
        dialog.show(getFragmentManager());

    }

    /**
     * Example: entries Q0 with rooms A and B, and Q1 with room C. The user adds C to Q0 and
     * removes B. Q0 becomes A and C. C is stripped from Q1, which becomes empty and is dropped. B
     * is now in no entry, so a new entry holding only B is appended. The result is Q0 with A and
     * C, then a new entry with B.
     */
    public void updateRooms(List<HouseQRoomInfo> addeds, List<HouseQRoomInfo> removeds, int position) {

        HouseQInfo current = postInfo.getHouseQualificationVoList().get(position);
        List<HouseQRoomInfo> rooms = current.getRoomInfoList();
        // Removals come before additions, and contains checks prevent duplicate rooms in the
        // current entry.
        for (HouseQRoomInfo info : removeds) {
            if (rooms.contains(info)) rooms.remove(info);
        }
        for (HouseQRoomInfo info : addeds) {
            if (!rooms.contains(info)) rooms.add(info);
        }

        // 保证该房间只拥有一份资质
        List<HouseQInfo> infoList = postInfo.getHouseQualificationVoList();
        List<HouseQInfo> removedQInfos = new ArrayList<>();
        // Matching with other entries is by roomId, not by equals. Emptied entries are collected
        // and removed after the loops, so the indexes stay valid while iterating.
        for (HouseQRoomInfo info : addeds) {
            int count = infoList.size();
            for (int i = 0; i < count; i++) {
                if (i == position) continue;

                HouseQInfo temp = infoList.get(i);
                List<HouseQRoomInfo> temps = temp.getRoomInfoList();

                List<HouseQRoomInfo> removedInfos = new ArrayList<>();
                for (HouseQRoomInfo info1 : temps) {
                    if (info1.getRoomId() == info.getRoomId()) {
                        removedInfos.add(info1);
                    }
                }
                temps.removeAll(removedInfos);

                if (temps.size() == 0) {
                    removedQInfos.add(temp);
                }
            }
        }

        infoList.removeAll(removedQInfos);

        // 为房间添加新的资质
        List<HouseQInfo> newInfos = new ArrayList<>();
        // A removed room still found in some entry via equals is left there. Otherwise it gets its
        // own new entry with no type or pictures.
        for (HouseQRoomInfo info : removeds) {
            boolean exists = false;
            Iterator<HouseQInfo> iterator = infoList.iterator();
            while (iterator.hasNext()) {
                HouseQInfo temp = iterator.next();
                if (temp.getRoomInfoList().contains(info)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                HouseQInfo temp = new HouseQInfo();
                List<HouseQRoomInfo> rs = new ArrayList<>();
                rs.add(info);
                temp.setRoomInfoList(rs);
                newInfos.add(temp);
            }
        }
        infoList.addAll(newInfos);
        presenter.updateInfo(postInfo);
        // bindInfo, not refresh, because the number of entries may have changed.
        postView.bindInfo(postInfo);
    }

    /**
     * Passes the unit id and the current entry list to the presenter, which needs houseInfo to be
     * set.
     */
    public void saveQualifications() {
        presenter.save(houseInfo.unitGuid, postInfo.getHouseQualificationVoList());
    }

    public void pickExpirationDate(int position) {

        final HouseQInfo info = postInfo.getHouseQualificationVoList().get(position);

        final FullScreenTitleDialog dialog = new FullScreenTitleDialog();
        dialog.setTitle("合同有效期截止日期");

        // The picker gets the current time as one bound, together with -1L. On selection the date
        // string is stored on the entry, the list is refreshed and the dialog is closed.
        DatePickerHelper helper = new DatePickerHelper(new DatePickerHelper.DatePickerCallback() {
            @Override
            public void onDateSelected(String date, long timestamp) {
                info.setExpirationDate(date);
                postView.refresh();
                dialog.dismiss();
            }
        }, System.currentTimeMillis(), -1L);

        dialog.setContentView(helper.getContentView());

        String expirationDate = info.getExpirationDate();
        // With no stored date, the picker starts one year after today; otherwise it starts at the
        // stored date string.
        if (StringUtils.isEmpty(expirationDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            helper.setDate(Long.valueOf(calendar.getTimeInMillis()));
        } else {
            helper.setDate(expirationDate);
        }
        dialog.show(getFragmentManager());
    }

    @Override
    public void onSubmitSuccess() {
        hideLoading();
        showToast("提交成功");
        // Refreshes the queryhouseview request before leaving, so other screens that use it get
        // the new data.
        EnumRequestRouter.refresh(EnumMerchantRequestType.queryhouseview);

        finishPost();
    }

    @Override
    public void onSubmitFailed(String message) {
        new EventTracker(this).track("4-失败原因");
        MessageDialogBuilder.newInstance()
                .setTitle("审核失败原因")
                .setMessage(message)
                .show(getActivity().getFragmentManager());
    }
}
