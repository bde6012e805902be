/*
 * Shows a full-screen dialog with a server-issued image code and a box input where the user types
 * it. Once the window is set up, initInput wires the input and sends the first request. Each
 * request disables the tap-to-refresh area, shows a progress bar and cancels earlier requests that
 * carry the same tag. A successful response decodes the Base64 image, keeps the returned token and
 * marks the dialog as awaiting input. When the input completes, the token and the typed code go to
 * the listener once per loaded image, and tapping the image area or calling refreshCode fetches a
 * new image.
 */
package com.syvero.hotel.business.login.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.business.login.model.response.ImageCodeResponse.ImageCodeContent;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import unnamed.AppLog;
import unnamed.DisplayUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LoginRequestHelper;

public class ImageVerifyCodeDialog extends TAVDialogFragmentV4 implements OnClickListener, NetCallback {
    private Activity activity;
    private View rootView;

    private OnImageVerificationListener listener;
    private TJCommonHeader header;
    private RelativeLayout container;
    private ImageView codeImage;
    private TextView refreshText;
    private VerificationCodeInput codeInput;
    private ProgressBar loadingBar;

    /**
     * Token from the latest successful response, handed to the listener together with the typed
     * code.
     */
    private String token = "";
    /**
     * Sent with every image request; set it before the dialog is shown, because the first request
     * goes out in onActivityCreated.
     */
    private int codeType = 0;
    /**
     * Lets only one completed entry per loaded image reach the listener; it is set on each
     * successful response and cleared after the entry is handled.
     */
    private boolean awaitingInput = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_img_verify_code, container, false);
        this.container = (RelativeLayout) rootView.findViewById(R.id.container);
        codeImage = (ImageView) rootView.findViewById(R.id.codeImage);
        refreshText = (TextView) rootView.findViewById(R.id.refreshText);
        codeInput = (VerificationCodeInput) rootView.findViewById(R.id.codeInput);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

        initHeader();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.Dialog_Theme_STUB_FULL);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the window take focus and work with the soft keyboard that the
        // input mode below asks to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onActivityCreated(arg0);

        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // initInput runs here, after the window is configured rather than in onCreateView, and it
        // also sends the first image request.
        initInput();
    }

    private void initInput() {
        container.setOnClickListener(this);
        loadImageCode();
        // 四个输入框平分屏幕宽度
        codeInput.setItemSize((DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(45f)) / 4, DisplayUtils.dip2px(60f));
        codeInput.setEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {

            @Override
            public void onComplete(String code) {
                AppLog.d("ImgVerifyCodeDialog", "完成输入：" + code);
                // Completions that come before any image has loaded, or after this image's code
                // was already sent, are ignored.
                if (awaitingInput) {
                    if (listener != null) {
                        listener.onImageVerificationInput(token, code);
                    }
                    awaitingInput = false;
                }

            }

            @Override
            public void onIncomplete() {

            }
        });
    }

    private void initHeader() {
        header = (TJCommonHeader) rootView.findViewById(R.id.header);
        header.setLightStyle(true);
        header.setup(R.drawable.close, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Typed characters are cleared before the dialog closes.
                codeInput.clear();
                dismiss();
            }
        }, "", null, "");
    }

    public void setListener(OnImageVerificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View arg0) {
        TASMDispatcher.dispatchVirtualMethod(this, arg0,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the image area reloads the code, since it is the one view this class registers
        // itself on as click listener.
        if (arg0.equals(container)) {
            loadImageCode();
        }
    }

    @Override
    public void onNetSuccess(Object response, Object requestData) {
        if (!isVisible()) {
            return;
        }

        // This is set before the type check, so any successful response, even one of another type,
        // reopens input.
        awaitingInput = true;
        if (response instanceof ImageCodeContent) {
            hideImageLoading();
            enableRefresh();
            ImageCodeContent content = (ImageCodeContent) response;
            this.token = content.token;
            // BitmapFactory returns null when the decoded bytes are not a supported image, which
            // leaves the image view empty.
            byte[] decodedString = Base64.decode(content.image, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            codeImage.setImageBitmap(decodedByte);
        }
    }

    @Override
    public void onNetError(TJError error, Object requestData) {
        if (!isVisible())
            return;

        // Re-enables the image area so the user can tap it to retry, as the toast asks.
        hideImageLoading();
        enableRefresh();
        Toast.makeText(activity, "获取图片验证码失败，请点击重新获取", Toast.LENGTH_LONG).show();
    }

    private void loadImageCode() {
        disableRefresh();
        showImageLoading();
        // The same tag is used for the cancel and for the new request, so each reload first
        // cancels the earlier ones.
        TJNetworkManager.getInstence().cancelAll("ImgVerifyCodeDialog");
        LoginRequestHelper.requestImageCode(activity, codeType, "ImgVerifyCodeDialog", this);
    }

    private void enableRefresh() {
        container.setEnabled(true);
    }

    private void disableRefresh() {
        container.setEnabled(false);
    }

    private void showImageLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        codeImage.setVisibility(View.INVISIBLE);
    }

    private void hideImageLoading() {
        loadingBar.setVisibility(View.INVISIBLE);
        codeImage.setVisibility(View.VISIBLE);
        // Clearing here discards any characters typed for the previous image whenever a new image
        // or an error arrives.
        codeInput.clear();
    }

    /**
     * Needs the view to exist, since it touches the input, the loading bar and the image area.
     */
    public void refreshCode() {
        codeInput.clear();
        loadImageCode();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing is skipped when the manager has already saved its state or this dialog is
        // already added, so a repeated call does nothing.
        if (manager.isStateSaved() || isAdded())
            return;

        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } finally {
            // Runs on both paths, so the dialog is attached before show returns.
            manager.executePendingTransactions();
        }
    }

    /**
     * Receives the token of the displayed image together with the completed code.
     */
    public interface OnImageVerificationListener {
        void onImageVerificationInput(String token, String code);
    }

    public void setCodeType(int type) {
        this.codeType = type;
    }

    /*
     * The listener, the code type and the reload under the names the login screens call.
     */
    public interface ImgVerifyCodeListener extends OnImageVerificationListener {
    }

    /**
     * This setter and the methods below only forward to setListener, setCodeType or refreshCode,
     * so each behaves like the method it calls.
     */
    public void setImgVerifyCodeListener(OnImageVerificationListener listener) {
        setListener(listener);
    }

    public void setBizCode(int bizCode) {
        setCodeType(bizCode);
    }

    public void refresh() {
        refreshCode();
    }

    public void refreshImage() {
        refreshCode();
    }

    public void refreshImageCode() {
        refreshCode();
    }

    public void resetInput() {
        refreshCode();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }
}
