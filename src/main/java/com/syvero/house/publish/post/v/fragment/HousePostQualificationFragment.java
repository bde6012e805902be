/*
 * Final step of the house-posting flow, where the host verifies identity and attaches
 * qualification pictures. The presenter built in onCreate loads the qualification model.
 * onLoadData derives its type list and binds it to the view holder. Pictures arrive from a
 * single-item photo picker by one of two paths. pickQualificationImage hands the file to
 * presenter.processImage, which answers through displayImage. pickAndShowImage shows the file at
 * once, encodes it off the main thread and uploads it. A flag set when the confirm dialog is shown
 * makes onResume ask for the verification result once, and onVerifyResult clears it.
 */
package com.syvero.house.publish.post.v.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.engine.service.QualificationService;
import com.syvero.house.publish.post.v.holder.HousePostQualificationViewHolder;
import com.syvero.publishhouse.model.business.GainsesameinfoModel;
import com.syvero.publishhouse.model.response.Qualification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.TaskRunner;
import unnamed.QualificationTypeHelper;
import unnamed.HousePostQualificationContract;
import unnamed.HousePostQualificationPresenter;
import unnamed.ConfirmDialogBuilder;
import unnamed.ServiceLocator;
import unnamed.ImageLoader;
import unnamed.BlurUtils;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;
import unnamed.MessageDialogBuilder;

public class HousePostQualificationFragment extends BaseHousePostFragment<HousePostQualificationViewHolder, Qualification> implements HousePostQualificationContract.View {
    public static HousePostQualificationFragment newInstance() {
        return new HousePostQualificationFragment();
    }

    //返回页面时是否需要查询认证结果的标志
    private boolean needRefreshOnResume;

    private HousePostQualificationContract.Presenter presenter;

    /**
     * The same instance is handed to the base class and kept here in its narrower contract type,
     * so both talk to one presenter.
     */
    public void setPresenter(HousePostQualificationContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("请帮助我们验证您的身份(8/8)");
        // The presenter is created before onResume or requestData can use it; both services are
        // looked up through ServiceLocator with this fragment.
        setPresenter(new HousePostQualificationPresenter(ServiceLocator.getService(this, QualificationService.class), ServiceLocator.getService(this, ModelService.class), this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefreshOnResume)
            presenter.loadVerifyResult();

    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    protected void onReload() {
        loadData();
    }

    @Override
    public void onVerifyResult(GainsesameinfoModel result) {
        // A null result counts as a failure. Success reloads the whole qualification through
        // requestData rather than patching a single item.
        if (result != null && result.isSuccess) {
            requestData();
        } else {
            // Item 0 is unchecked only when the query came from the dialog flow; in every case the
            // flag is reset just below.
            if (needRefreshOnResume)
                viewHolder.setItemChecked(0, false);
        }
        needRefreshOnResume = false;
    }

    @Override
    public void requestData() {
        presenter.loadQualification();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder = new HousePostQualificationViewHolder(this);
        return viewHolder.getContentView();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The type list is derived from the loaded data itself and must be stored on it before
        // bindData hands that data to the view.
        updateQualificationTypes();
        bindData(data);
    }

    @Override
    public void onViewDestroyed(View view) {
        // The view holder exists only after createContentView, hence the null check.
        if (viewHolder != null)
            viewHolder.release();
        super.onViewDestroyed(view);
    }

    @Override
    public void showImage(int type, Bitmap source, long imageId) {
        viewHolder.showImage(type, source, imageId);
    }

    @Override
    public boolean checkValid() {
        return viewHolder.checkValid();
    }

    //从相册选择图片
    public void pickQualificationImage() {
        // No earlier selection is carried over, and the picker is limited to one picture.
        ArrayList<String> lastSelectedItems = new ArrayList<>();
        PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(1, lastSelectedItems);
        dialog.setOnPickListener(new PhotoPickerDialog.OnPickListener() {
            @Override
            public void onPicked(List<Uri> imageResult) {
                // An empty or null result is ignored; otherwise only the first picture is used, as
                // a File built from the Uri path.
                if (imageResult != null && imageResult.size() > 0) {
                    Uri uri = imageResult.get(0);
                    File file = new File(uri.getPath());
                    presenter.processImage(file);
                }
            }
        });
        dialog.show(getActivity().getFragmentManager(), fragmentTag);
    }

    @Override
    public void displayImage(File result) {
        viewHolder.displayImage(result);
    }


    public void pickAndShowImage(final ImageView imageView, final View loadingView, final int titleResId, final int type) {
        ArrayList<String> lastSelectedItems = new ArrayList<>();
        PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(1, lastSelectedItems);
        dialog.setOnPickListener(new PhotoPickerDialog.OnPickListener() {
            @Override
            public void onPicked(List<Uri> imageResult) {
                // The local file is displayed right away. The upload is prepared in the
                // background, and the holder is told which type slot now has a picture.
                final String path = imageResult.get(0).getPath();
                ImageLoader.load(new File(path), imageView, 0);
                loadBlurredImage(imageView, loadingView, path, type);
                ((HousePostQualificationViewHolder) viewHolder).onImageSelected(type);
            }
        });
        dialog.show(getActivity().getFragmentManager(), fragmentTag);
    }

    private void loadBlurredImage(final ImageView imageView, final View loadingView, final String path, final int type) {

        // The Callable decodes and encodes the picture on TaskRunner's worker. loadingView is
        // passed as the task tag, which is what onDestroy later cancels by.
        TaskRunner.getInstance().execute(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                return BlurUtils.encodeBitmap(bitmap, 30);
            }
        }, new TaskRunner.Callback<String>() {
            @Override
            public void onSuccess(String data, Bundle args, Object tag) {
                super.onSuccess(data, args, tag);
                // The loading view is shown once encoding finishes and while the upload is
                // pending.
                loadingView.setVisibility(View.VISIBLE);
                // 图片控件的tag保存已上传图片的id
                long picId = -1;
                if (imageView.getTag() != null && (((long) imageView.getTag()) > 0))
                    picId = (long) imageView.getTag();
                presenter.uploadImage(data, picId, type);
            }

            @Override
            public void onError(Throwable t, Bundle args) {
                // On failure the error only goes to the base callback, and nothing is uploaded.
                super.onError(t, args);
            }
        }, loadingView);
    }

    @Override
    public void setItemValue(int type, long value) {
        viewHolder.setItemValue(type, value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels background encoding tagged with either of the holder's two loading views, so
        // callbacks do not reach a destroyed fragment.
        if (viewHolder != null) {
            TaskRunner.getInstance().cancel(((HousePostQualificationViewHolder) viewHolder).qualification_image_one_loading);
            TaskRunner.getInstance().cancel(((HousePostQualificationViewHolder) viewHolder).qualification_image_two_loading);
        }
    }

    public void showConfirmDialog(StringBuffer errorMsg) {
        ConfirmDialogBuilder.with(getContext())
                .setTitle("芝麻信用")
                .setMessage(errorMsg.toString())
                .show();
        // The flag is set after the dialog is shown, so returning to this fragment triggers
        // loadVerifyResult.
        needRefreshOnResume = true;
    }

    private void updateQualificationTypes() {
        data.localQTypeList = QualificationTypeHelper.getTypeList(data);
    }

    public void showContactPhoneTip() {
        MessageDialogBuilder dialog = MessageDialogBuilder.create();
        dialog.setTitle("联系电话说明");
        dialog.setMessage("提供一个便于客人联系您的号码，该号码在客人拨打给您的时候将显示为170或400开头的中转电话。温馨提示：若安全管家或来电拦截等app，请勿拦截该号码");
        dialog.show(getActivity().getFragmentManager());
    }

    public void onItemClick() {
    }
}
