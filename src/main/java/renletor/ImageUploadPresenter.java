/*
 * Uploads a local image through the house post service and reports the outcome to the attached
 * view. The constructor attaches the view and keeps the service. uploadImage checks that the file
 * exists, names the upload after the current time in milliseconds, and stores the returned call in
 * the inherited request field. A valid response gives the view the server URL plus the local path;
 * a null or failed response, or a missing file, gives a toast instead.
 */
package renletor;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;

import callback.ImageUploadCallback;
import contract.ImageUploadContract;
import presenter.BasePresenter;

public class ImageUploadPresenter extends BasePresenter<ImageUploadContract.View2> implements ImageUploadContract.Presenter {
    public static final long serialVersionUID = -6660782919819663664L;
    private HousePostService postService;

    public ImageUploadPresenter(ImageUploadContract.View2 view, HousePostService postService) {
        this.attachView(view);
        this.postService = postService;
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    @Override
    public void uploadImage(final File file) {
        if (file.exists()) {
            // For example, at 1234 ms the name is house_path_img_1234.jpg, so two uploads started
            // in the same millisecond share a name.
            String fileName = "house_path_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            request = postService.uploadImage(fileName, file, new TypeToken<UploadResponse>() {
            }, new ImageUploadCallback<UploadResponse>(view) {
                public static final long serialVersionUID = 3969477382458106488L;

                @Override
                public void onResponse(IHttpRequest iHttpRequest, UploadResponse data) {
                    // The base callback handles the response first; only then is the result
                    // checked.
                    super.onResponse(iHttpRequest, data);
                    if (data == null || !data.isResponseRightByBase()) {
                        ImageUploadPresenter.this.view.showPresenterToast("图片上传失败，请稍后重试");
                    } else {
                        // The file captured by this call is reported, so each reply matches the
                        // file that was sent.
                        ImageUploadPresenter.this.view.onImageUploadSuccess(data.getMsg().getUrl(), file.toString());
                    }
                }
            });
        } else {
            view.showPresenterToast("图片有误，重新选择");
        }
    }
}
