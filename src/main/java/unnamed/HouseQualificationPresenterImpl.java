/*
 * Serves two pages through one HouseQService. Built with a HouseQualificationContract.View, it
 * loads a unit's qualifications read-only and reports the start, an empty reply, the data with its
 * rooms, or a failure. Built with a HouseQualificationView, it keeps the edit page's entries in
 * info, uploads their pictures and submits them. Picture state lives on each HouseQImage as a
 * status byte (2 uploading, 0 uploaded, -1 failed), and submit and the upload replies read it back
 * only through info, so the page's current entries must reach info (a load or updateInfo) before
 * uploading or submitting. Drafts come from HouseQualificationCache on load and are cleared there
 * once a save succeeds.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;
import com.syvero.publishhouse.model.response.UploadResponse;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import callback.ImageUploadCallback;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;

/**
 * Loads a unit's qualifications through HouseQService. A reply with no entry is reported as empty;
 * otherwise the view gets the info, then the rooms that its entries cover. A reply that comes after
 * the view is gone is dropped.
 */
public class HouseQualificationPresenterImpl extends BasePresenter<HouseQualificationContract.View>
        implements HouseQualificationContract.Presenter, HouseQualificationContract.HouseQualificationPresenter {

    private final HouseQService service;

    public HouseQualificationPresenterImpl(HouseQualificationContract.View view, HouseQService service) {
        // Stores the page as BasePresenter's view, which loadQualification and context() read; the
        // edit-page methods use editView instead.
        setView(view);
        this.service = service;
    }

    /** The edit page's view (second constructor). */
    private HouseQualificationContract.HouseQualificationView editView;
    /** The entries the edit page holds. */
    private HouseQualificationInfo info;
    /** Pictures deleted while uploading: their replies are dropped. */
    private final Set<HouseQImage> dropped = new HashSet<>();

    /**
     * For the edit page; setView is not called here, so this page is reached only through
     * editView, which context() falls back to.
     */
    public HouseQualificationPresenterImpl(HouseQualificationContract.HouseQualificationView view, HouseQService service) {
        this.editView = view;
        this.service = service;
    }

    /**
     * The activity of whichever page is a Fragment, view first, passed to every service call; null
     * when the page is no Fragment or the fragment has no activity.
     */
    private Context context() {
        Object page = view != null ? view : editView;
        return page instanceof Fragment ? ((Fragment) page).getActivity() : null;
    }

    /**
     * The served entries; while none is submitted yet (no qualification id), the draft the page
     * kept (HouseQualificationCache) is shown instead. The page gets the rooms not covered by an
     * entry with pictures, then the entries.
     */
    @Override
    public void loadQualifications(final String unitGuid) {
        // The dialog is dismissed in the error reply below.
        editView.showPresenterLoadingDialog(null);
        service.loadQualifications(context(), unitGuid, new NetCallback<HouseQualificationInfo>() {
            @Override
            public void onNetSuccess(HouseQualificationInfo result, Object tag) {
                if (editView == null) return;
                editView.dismissPresenterLoadingDialog();
                // An empty reply becomes an empty info, so the draft check and the list default
                // below still apply.
                if (result == null) {
                    result = new HouseQualificationInfo();
                }
                // A draft replaces the served data only while no served entry has an id: served
                // ids [0, 0] with a kept draft shows the draft; [0, 12] shows the served entries
                // and ignores the draft.
                if (!isSubmitted(result) && HouseQualificationCache.get(unitGuid) != null) {
                    result = HouseQualificationCache.get(unitGuid);
                }
                // Lets the page and hasPictures iterate the list without a null check on it.
                if (result.getHouseQualificationVoList() == null) {
                    result.setHouseQualificationVoList(new ArrayList<HouseQInfo>());
                }
                // From here submit and the upload replies work on this object, whether draft or
                // served.
                info = result;
                List<HouseQRoomInfo> rooms = new ArrayList<>();
                for (HouseQInfo entry : result.getHouseQualificationVoList()) {
                    // Only entries with no pictures give their rooms: entry A with rooms [r1, r2]
                    // and no picture plus entry B with rooms [r3] and one picture gives [r1, r2].
                    if (entry != null && entry.getRoomInfoList() != null
                            && (entry.getQualificationPictures() == null || entry.getQualificationPictures().isEmpty())) {
                        rooms.addAll(entry.getRoomInfoList());
                    }
                }
                editView.setRoomInfoList(rooms);
                editView.bindData(result, 0);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (editView == null) return;
                editView.dismissPresenterLoadingDialog();
                // Falls back to a fixed text when the error or its message is null.
                editView.showPresenterToast(error != null && error.getMessage() != null ? error.getMessage() : "加载失败");
            }
        });
    }

    /**
     * True once any non-null entry has a positive qualification id; a null or empty list, or only
     * null entries, counts as not submitted.
     */
    private static boolean isSubmitted(HouseQualificationInfo result) {
        if (result.getHouseQualificationVoList() != null) {
            for (HouseQInfo entry : result.getHouseQualificationVoList()) {
                if (entry != null && entry.getQualificationId() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateInfo(BaseHouseInfo info) {
        // Anything that is not a HouseQualificationInfo, null included, leaves the held entries as
        // they were.
        if (info instanceof HouseQualificationInfo) {
            this.info = (HouseQualificationInfo) info;
        }
    }

    /**
     * Uploads each picture (status 2 while it goes); a served url marks it uploaded (0), a failure
     * marks it failed (-1). Once no picture is uploading, a failed one makes the page offer a retry.
     */
    @Override
    public void uploadImages(HouseQInfo entry, List<HouseQImage> images) {
        // Looked up through the edit page; every picture of this call goes through this one
        // service.
        HousePostService postService = ServiceLocator.get(editView, HousePostService.class);
        for (final HouseQImage image : images) {
            // Marked uploading before the request starts, so submit refuses to save while any
            // reply is outstanding.
            image.setLocalFileUploadStatus((byte) 2);
            // A picture deleted during an earlier upload and now sent again must not have its new
            // reply dropped.
            dropped.remove(image);
            String fileName = "house_qualification_img_" + System.currentTimeMillis() + ".jpg";
            postService.uploadImage(fileName, new File(String.valueOf(image.getLocalFilePath())),
                    new TypeToken<UploadResponse>() {
                    }, new ImageUploadCallback<UploadResponse>(null) {
                        @Override
                        public void onResponse(IHttpRequest request, UploadResponse data) {
                            // Counts as uploaded only with a right base response and a message
                            // carrying the url; anything else marks the picture failed.
                            boolean ok = data != null && data.isResponseRightByBase() && data.getMsg() != null;
                            if (ok) {
                                image.setUrl(data.getMsg().getUrl());
                            }
                            uploaded(image, ok);
                        }

                        @Override
                        public void onFailure(IHttpRequest request, String message) {
                            uploaded(image, false);
                        }
                    });
        }
        // One redraw after all requests are started shows the uploading state.
        editView.refreshView();
    }

    private void uploaded(HouseQImage image, boolean ok) {
        // remove both tests and clears the mark, so a deleted picture's reply is ignored once and
        // the set does not keep it.
        if (editView == null || dropped.remove(image)) {
            return;
        }
        image.setLocalFileUploadStatus((byte) (ok ? 0 : -1));
        editView.refreshView();
        // The dialog waits for the last outstanding upload: with three pictures, one failed and
        // one still at 2, nothing shows until that one ends, and then it shows whatever that ends
        // as, since a -1 remains.
        if (!hasPictures(2) && hasPictures(-1)) {
            editView.showUploadFailDialog();
        }
    }

    /**
     * Scans only pictures reachable from info, so a picture outside the held entries is never
     * counted; stops at the first match.
     */
    private boolean hasPictures(int status) {
        if (info != null && info.getHouseQualificationVoList() != null) {
            for (HouseQInfo entry : info.getHouseQualificationVoList()) {
                if (entry != null && entry.getQualificationPictures() != null) {
                    for (HouseQImage image : entry.getQualificationPictures()) {
                        if (image.getLocalFileUploadStatus() == status) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The pictures go with their entry on save; a picture deleted while uploading drops its reply. */
    @Override
    public void deleteImage(HouseQInfo entry, HouseQImage image) {
        // Only an uploading picture is remembered here; the entry's picture list is not touched.
        if (image != null && image.getLocalFileUploadStatus() == 2) {
            dropped.add(image);
        }
    }

    @Override
    public void submit(HouseBrifeInfo houseInfo) {
        // Nothing happens without a house or before entries were loaded or handed over.
        if (houseInfo == null || info == null) {
            return;
        }
        // Uploading is checked first, so the wait toast shows while any picture is at 2 even if
        // another has failed.
        if (hasPictures(2)) {
            editView.showPresenterToast("图片上传中，请稍候");
            return;
        }
        if (hasPictures(-1)) {
            editView.showUploadFailDialog();
            return;
        }
        // Saves the held list as it stands, each picture with the url its upload set.
        save(houseInfo.unitGuid, info.getHouseQualificationVoList());
    }

    @Override
    public void save(final String unitGuid, List<HouseQInfo> qualifications) {
        editView.showPresenterLoadingDialog(null);
        service.saveQualifications(context(), unitGuid, qualifications, new NetCallback<Object>() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                if (editView == null) return;
                // Once saved, the unit's draft is removed so the next load shows the served
                // entries.
                HouseQualificationCache.clear(unitGuid);
                editView.onSubmitSuccess();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (editView == null) return;
                editView.dismissPresenterLoadingDialog();
                editView.onSubmitFailed(error != null ? error.getMessage() : null);
            }
        });
    }

    @Override
    public void loadQualification(HouseBrifeInfo houseInfo) {
        // Without a house or a view nothing is loaded and onLoadStarted is not called.
        if (houseInfo == null || view == null) {
            return;
        }
        view.onLoadStarted();
        service.loadQualifications(context(), houseInfo.unitGuid, new NetCallback<HouseQualificationInfo>() {
            @Override
            public void onNetSuccess(HouseQualificationInfo result, Object tag) {
                if (view == null) return;
                // A null reply, a null list and an empty list all end in onDataEmpty, with no
                // rooms reported.
                if (result == null || result.getHouseQualificationVoList() == null
                        || result.getHouseQualificationVoList().isEmpty()) {
                    view.onDataEmpty();
                    return;
                }
                view.onDataLoaded(result);
                List<HouseQRoomInfo> rooms = new ArrayList<>();
                // Unlike the edit page, rooms of every entry are gathered, pictures or not, in
                // entry order.
                for (HouseQInfo info : result.getHouseQualificationVoList()) {
                    if (info.getRoomInfoList() != null) {
                        rooms.addAll(info.getRoomInfoList());
                    }
                }
                view.onRoomsLoaded(rooms);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) return;
                // The error itself is not passed on to the view.
                view.onLoadFailed();
            }
        });
    }
}
