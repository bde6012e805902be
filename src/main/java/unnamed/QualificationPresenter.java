/*
 * Runs the new qualification page's server work and reports each outcome to the page through
 * QualificationContract.View. Loading, saving and credential-picture calls go through the injected
 * HouseQService, house pictures go through a HousePostService looked up per upload, and the
 * verified credential is sent with NetAgentBuilder. The house pictures' upload state lives on the
 * HouseQImage objects themselves (2 uploading, 0 uploaded, -1 failed), and saveQualification reads
 * that state before it submits. Identity-card reading and face verification answer at once with a
 * failure, without any request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;
import java.util.List;

import callback.ImageUploadCallback;
import mvp.BasePresenter;

/**
 * The new qualification page's calls: loading and saving the page's data (HouseQService), uploading
 * the house pictures (HousePostService, like HouseQualificationPresenterImpl) and the operator's
 * credential picture, and saving the verified identity credential (updatequalification, like
 * QualificationManageActivity). Replies that come after the page is gone are dropped.
 */
public class QualificationPresenter extends BasePresenter<QualificationContract.View> {

    /**
     * Used by every call except the house-picture uploads and the credential save.
     */
    private final HouseQService service;

    public QualificationPresenter(QualificationContract.View view, HouseQService service) {
        setView(view);
        this.service = service;
    }

    /**
     * The service calls take a Context, which is only available when the view object is itself a
     * Context (an Activity); otherwise they get null.
     */
    private Context context() {
        return view instanceof Context ? (Context) view : null;
    }

    /**
     * Picks the server's message when there is one. A null error, or an error without a message,
     * gives the caller's fallback text.
     */
    private static String message(TJError error, String fallback) {
        return error != null && error.getMessage() != null ? error.getMessage() : fallback;
    }

    /** Loads the house's qualification page. */
    public void loadQualification(String houseGuid, int requestTag) {
        // The dialog is shown before the request, and each callback below dismisses it before
        // reporting, so the page is never left with a dialog open.
        view.showPresenterLoadingDialog(null);
        service.loadQualificationInfo(context(), houseGuid, requestTag, new NetCallback<QualificationInfo>() {
            @Override
            public void onNetSuccess(QualificationInfo result, Object tag) {
                if (view == null) return;
                view.dismissPresenterLoadingDialog();
                view.onQualificationLoaded(result);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) return;
                view.dismissPresenterLoadingDialog();
                view.onQualificationLoadFailed(message(error, "资质信息加载失败"));
            }
        });
    }

    /** Saves (top action) or submits (bottom button) the page; pictures still uploading hold it back. */
    public void saveQualification(final boolean isSave, QualificationInfo info) {
        // The scan stops at the first picture that is uploading (2) or failed (-1), and that
        // picture alone decides the message. For example, statuses [0, -1, 2] give the failed
        // message. A refusal shows no loading dialog. A null picture list skips the check, but a
        // null info throws here.
        if (info.qualificationPictures != null) {
            for (HouseQImage image : info.qualificationPictures) {
                if (image.getLocalFileUploadStatus() == 2) {
                    view.onQualificationSaveFailed("图片上传中，请稍候");
                    return;
                }
                if (image.getLocalFileUploadStatus() == -1) {
                    view.onQualificationSaveFailed("有图片上传失败，请重新上传");
                    return;
                }
            }
        }
        view.showPresenterLoadingDialog(null);
        // isSave is final so the callbacks can hand it back, which lets the page tell a save from
        // a submit.
        service.submitQualificationInfo(context(), isSave, info, new NetCallback<SubmitResult>() {
            @Override
            public void onNetSuccess(SubmitResult result, Object tag) {
                if (view == null) return;
                view.dismissPresenterLoadingDialog();
                view.onQualificationSaved(isSave, result);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) return;
                view.dismissPresenterLoadingDialog();
                view.onQualificationSaveFailed(message(error, "保存失败"));
            }
        });
    }

    /** Fetches the operator's credential picture, scaled down to about the given size. */
    public void loadCredentialPhoto(final long photoId, final int width, final int height) {
        service.loadDocument(context(), photoId, new NetCallback<String>() {
            @Override
            public void onNetSuccess(String result, Object tag) {
                // A null body is dropped with no callback, so the page gets neither a picture nor
                // a failure.
                if (view == null || result == null) return;
                byte[] data = Base64.decode(result, Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only reads the picture's width and height without allocating
                // pixels. Those sizes are used to pick a power-of-two sample size before the real
                // decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sample = 1;
                // Doubles the sample while halving once more would still leave the width or height
                // at or above the request. Example: a 4000x3000 picture asked at 1000x1000 goes 1
                // to 2 (2000 >= 1000), then to 4 (1000 >= 1000), and stops at 8 (500 and 375). It
                // is decoded at about 1000x750. A width or height of 0 or less keeps the full
                // size.
                while (width > 0 && height > 0
                        && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                view.onCredentialPhotoLoaded(bitmap, photoId);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) return;
                view.onCredentialPhotoFailed(message(error, "图片加载失败"));
            }
        });
    }

    /**
     * Uploads the picked house pictures (status 2 while they go); a served url marks one uploaded
     * (0), a failure marks it failed (-1, tapping it uploads it again).
     */
    public void uploadHousePhotos(QualificationInfo info, List<HouseQImage> photos) {
        HousePostService postService = ServiceLocator.get(view, HousePostService.class);
        // Each picture is marked uploading before its request starts. A save attempted during the
        // upload is therefore refused by saveQualification.
        for (final HouseQImage image : photos) {
            image.setLocalFileUploadStatus((byte) 2);
            String fileName = "house_qualification_img_" + System.currentTimeMillis() + ".jpg";
            postService.uploadImage(fileName, new File(String.valueOf(image.getLocalFilePath())),
                    new TypeToken<UploadResponse>() {
                    }, new ImageUploadCallback<UploadResponse>(null) {
                        @Override
                        public void onResponse(IHttpRequest request, UploadResponse data) {
                            // The upload counts as done only if the reply is present, passes the
                            // base check and carries a msg. The url is stored only in that case.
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
        // Runs right after all uploads have started, so the page can show the uploading state.
        // Each finished upload refreshes the page again through uploaded().
        view.onHousePhotosChanged();
    }

    private void uploaded(HouseQImage image, boolean ok) {
        // The status is set before the view check, so the image object keeps the outcome even when
        // the page is gone.
        image.setLocalFileUploadStatus((byte) (ok ? 0 : -1));
        if (view != null) {
            view.onHousePhotosChanged();
            view.updateSaveButton();
        }
    }

    /** Uploads the operator's credential picture (Base64 JPEG) in place of the given document. */
    public void uploadCredentialPhoto(String image, long documentId) {
        // A picture that could not be read is reported at once, with no request.
        if (image == null) {
            view.onCredentialPhotoFailed("图片读取失败");
            return;
        }
        service.uploadDocument(context(), image, documentId, new NetCallback<Long>() {
            @Override
            public void onNetSuccess(Long result, Object tag) {
                if (view == null) return;
                // A missing or non-positive document id is treated as a failed upload.
                if (result == null || result <= 0) {
                    view.onCredentialPhotoFailed("图片上传失败");
                    return;
                }
                // The new document id reaches the page before the save button is rechecked. A
                // completeness check that needs the id then already sees it.
                view.onCredentialPhotoUploaded(result.longValue());
                view.updateSaveButton();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) return;
                view.onCredentialPhotoFailed(message(error, "图片上传失败"));
            }
        });
    }

    /**
     * Reads the identity card with the camera. The card reading and face verification are the
     * identity service's SDK, which the app does not carry: the reading is refused.
     */
    public void readIdCard(Context context) {
        // Always reports failure at once. The page therefore never reaches onIdCardRead through
        // this presenter.
        view.onIdCardReadFailed("实名认证服务暂不可用");
    }

    /** The card was read: its data goes on to the face verification. */
    public void verifyIdCard(Context context, String documentId, String number, String name) {
        // Makes no request: it only forwards the number and name, with empty icon url and dates.
        view.onIdCardDataReady("", "", "", number, name);
    }

    /** Face verification of the card's holder, the identity service's SDK: refused (see readIdCard(Context)). */
    public void verifyFace(Context context, String orderId, String iconurl, String startDate, String number, String name,
                  String endDate) {
        // Always reports failure at once, so onFaceVerified is not reached from here.
        view.onFaceVerifyFailed("人脸识别服务暂不可用");
    }

    /** Saves the verified identity credential as the operator's qualification. */
    public void saveVerifiedCredential(Context context, Qualification qualification) {
        // Sent to the host configured under "CRM", with the qualification as the parameters. On
        // success the reply body is not read; the page is only told that the credential was saved.
        // This call uses the given context, not context().
        NetAgentBuilder.init().setParams(qualification).setHostName(HostConfig2.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.updatequalification)
                .setResponseType(new TypeToken<SimpleResponse<Object>>() {
                }.getType())
                .setCallBack(new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (view == null) return;
                        view.onCredentialSaved();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) return;
                        view.onCredentialSaveFailed(message(error, "认证信息保存失败"));
                    }
                })
                .setContext(context).send();
    }
}
