package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and saves the photos of one house for the photo upload page: queryhouseimages gives the
 * photos with the count the house must and may have (and why it was rejected), updatehouseimages
 * saves the list. A house with no photo yet first gets the photo tips (once); a house whose minimum
 * is 0 need not reach a minimum. Answers that come after destroy() are dropped.
 */
public class UploadPresenter implements NetCallback<Object> {

    /** The page the presenter drives. */
    public interface UploadView {
        void applyContent(HouseImageContent content);

        void showPhotos(List<HouseImageModel> photos);

        void showCompleteTips();

        void hideLoading();

        void navigateToNextStep();
    }

    private static final int DEFAULT_MIN = 6;
    private static final int DEFAULT_MAX = 50;

    private final Context context;
    private final String houseUnitId;
    private UploadView view;
    private HouseImageContent content;
    private boolean tipsShown;
    private boolean editMode;

    public UploadPresenter(Context context, String houseUnitId) {
        this.context = context;
        this.houseUnitId = houseUnitId;
    }

    public void attachView(UploadView view) {
        this.view = view;
    }

    /** Starts from the default limits until the house's own arrive. */
    public void init() {
        content = null;
        tipsShown = false;
        editMode = false;
    }

    public void loadPhotos(boolean draft) {
        NetAgentBuilder.init().addParam("houseUnitId", houseUnitId).addParam("draft", draft)
                .setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.queryhouseimages)
                .setResponseType(new TypeToken<SimpleResponse<HouseImageContent>>() {
                }.getType()).setCallBack(this).setContext(context).send();
    }

    public void savePhotos(List<HouseImageModel> photos) {
        NetAgentBuilder.init().addParam("houseUnitId", houseUnitId)
                .addParam("houseImages", new ArrayList<>(photos))
                .setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.updatehouseimages)
                .setCallBack(this).setContext(context).send();
    }

    /** The house need not reach a minimum count (its minimum is 0); the maximum still holds. */
    public boolean isMinCountExempt() {
        return content != null && content.minImageCount <= 0;
    }

    /** Loaded photos show out of edit mode (no photo checked). */
    public boolean isEditMode() {
        return editMode;
    }

    public String getRuleContent() {
        int min = content == null ? DEFAULT_MIN : content.minImageCount;
        int max = content == null ? DEFAULT_MAX : content.maxImageCount;
        return "请上传" + min + "-" + max + "张照片：横向拍摄、光线充足，第一张为封面，不可带水印";
    }

    public HouseImageContent getContent() {
        return content;
    }

    public void destroy() {
        view = null;
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        if (view == null) {
            return;
        }
        if (tag == EnumMerchantRequestType.updatehouseimages) {
            view.navigateToNextStep();
            return;
        }
        if (!(result instanceof HouseImageContent)) {
            view.hideLoading();
            return;
        }
        content = (HouseImageContent) result;
        if (content.maxImageCount <= 0) {
            content.maxImageCount = DEFAULT_MAX;
        }
        view.applyContent(content);
        List<HouseImageModel> photos = content.houseImages == null ? new ArrayList<HouseImageModel>() : content.houseImages;
        if (photos.isEmpty()) {
            if (!tipsShown) {
                tipsShown = true;
                view.showCompleteTips();
            } else {
                view.hideLoading();
            }
            return;
        }
        view.showPhotos(new ArrayList<>(photos));
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        String message = error == null || error.errorMessage == null ? "网络异常，请稍后重试" : error.errorMessage;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
