/*
 * Defines the contract for publishing articles. One presenter publishes, saves drafts, cancels and
 * checks the publish state, while a second presenter selects, uploads, cancels and clears a video.
 * The full view also gets upload progress, upload errors and the uploaded video model. The simple
 * view gets only the loading dialog and the publish outcome.
 */
package app.find.contract;

import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import java.util.List;

import mvp.BaseContract;
import mvp.ContentContract;

/**
 * 发布contract定义
 */
public interface PublishNewContract extends ContentContract {

    interface PublishView extends ContentContract.ContentView<FindPublishNewContent> {

        void onVideoUploading(float progress);

        void showPublishLoadingDialog();

        void onVideoUploadError();

        void onVideoUploadSuccess(UploadVideoModel videoModel);

        void onPublishError();

        void onPublishSuccess(boolean isDraft, FindPublishNewContent priContent);
    }

    /**
     * Mirrors PublishView but drops its three video-upload callbacks and keeps the same content
     * type.
     */
    interface PublishSimpleView extends ContentContract.ContentView<FindPublishNewContent> {

        void showPublishLoadingDialog();

        void onPublishError();

        void onPublishSuccess(boolean isDraft, FindPublishNewContent content);
    }

    interface PublishPresenter extends BaseContract.BasePresenter {

        void publishArticle(FindPublishNewContent originContent, int articleType, List<ArticleImage> imageList);

        /**
         * Unlike publishArticle, this also takes an autoSave flag, and its image list is passed in
         * as dragForms.
         */
        void saveArticleDraft(FindPublishNewContent content, int articleType, List<ArticleImage> dragForms, boolean autoSave);

        void cancelPublish();

        void checkPublishState();
    }

    interface VideoUploadPresenter extends BaseContract.BasePresenter {

        void selectLocalVideo(LocalVideoModel localVideo);

        void uploadVideo(FindPublishNewContent priArticle, int articleType, UploadVideoModel videoModel, boolean isDraft);

        void cancelUpload();

        void clearVideo();
    }
}
