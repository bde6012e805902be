/*
 * Lets the page pick one photo and upload it, replying with the upload's string result. After
 * validating the subfolder and thumbs options, it shows a picker dialog. The dialog's pick
 * callback runs the upload on TaskExecutor, and the success callback sends the returned string to
 * the page. The dialog is kept in a field so destroy can dismiss it.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.base.util.LogUtils;
import com.syvero.base.util.TaskExecutor;
import com.syvero.hy.plugin.PluginAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.ImageUploadUtils;
import plugin.base.JsBridgeHandler;
import com.syvero.project.R;
import com.syvero.project.utils.CommonUtils;
import com.syvero.project.utils.UriUtils;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class UploadImagePlugin extends JsBridgeHandler<UploadImagePlugin.FileUploadOption, Boolean> {
    public static final long serialVersionUID = 1661634934082895241L;
    /**
     * Replaced on every call, so destroy can dismiss only the most recently created dialog.
     */
    private PhotoPickerDialog photoPickerDialog;

    @PluginAction(action = "appUploadImage")
    @Override
    public void onParsed(final PluginContext pluginContext, final FileUploadOption parsedContent,
                         String action) throws JSONException {
        // Both subfolder and thumbs must be non-empty. Otherwise the page gets the localized
        // invalid-params message as a text reply and no dialog opens.
        if (parsedContent == null || !CommonUtils.isNotEmpty(parsedContent.subfolder) ||
                !CommonUtils.isNotEmpty(parsedContent.thumbs)) {
            replyText(pluginContext, pluginContext.webView.getContext().getString(R.string.message_params_invalid));
            return;
        }
        try {
            photoPickerDialog = PhotoPickerDialog.newInstance();
            photoPickerDialog.setPhotoPickedListener(new PhotoPickerDialog.OnPhotoPickedListener() {
                public static final long serialVersionUID = -6421319465099916628L;

                @Override
                public void onPhotoPicked(final List<Uri> data) {
                    // The upload runs through TaskExecutor rather than inside the pick callback,
                    // and its result comes back through the TaskCallback below.
                    TaskExecutor.getInstance().execute(new Callable() {
                        public static final long serialVersionUID = 5461243449313969043L;

                        @Override
                        public Object call() throws Exception {
                            return upload();
                        }

                        public String upload() throws Exception {
                            // Only the first picked URI is used. It is converted to a file path
                            // before being handed to ImageUploadUtils with the page's subfolder
                            // and thumbs options.
                            return ImageUploadUtils.upload(parsedContent.subfolder, parsedContent.thumbs,
                                    UriUtils.getPath(pluginContext.webView.getContext(), data.get(0)));
                        }
                    }, new TaskExecutor.TaskCallback() {
                        public static final long serialVersionUID = -806345775876290001L;

                        @Override
                        public void onTaskSuccess(Object bundle, Bundle extras, Object tag) {
                            // The Callable returns upload()'s String as Object, so casting the
                            // result back to String here is sound.
                            handleResult((String) bundle, extras, tag);
                        }

                        public void handleResult(String bundle, Bundle extras, Object tag) {
                            replyText(pluginContext, bundle);
                        }
                    }, photoPickerDialog);
                }

            });
            // The web view's context is cast to Activity to reach its fragment manager. If the
            // activity is finishing, the dialog is not shown and no reply is sent. A context that
            // is not an Activity throws here and is logged by the catch.
            if (!(((Activity) pluginContext.webView.getContext()).isFinishing())) {
                photoPickerDialog.show(((Activity) pluginContext.webView.getContext()).getFragmentManager(), "UploadImagePlugin");
            }
        } catch (Exception e) {
            LogUtils.logError("UploadImagePlugin", "GenericHandlerUtil 无法正常打开图片上传弹窗", e);
        }

    }

    /**
     * Dismisses any open picker and drops the reference.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (photoPickerDialog != null) {
            photoPickerDialog.dismiss();
            photoPickerDialog = null;
        }
    }

    @Override
    public void onResult(PluginContext pluginContext, String action, Boolean isSimple) {

    }

    public static class FileUploadOption implements Serializable {
        public static final long serialVersionUID = 4663094129690275432L;
        public String subfolder;
        public String thumbs;
    }


}
