/*
 * Shows an image captcha and a code input for the quick-login dialog. It fetches a Base64 image
 * with its token and draws the image; once the input is full, it hands the token and typed code to
 * the LoginDialogCallback. An image is fetched when the view is created, when the refresh area is
 * tapped and when the dialog calls requestImageCode. Each fetch cancels earlier ones under the
 * same tag, locks the refresh area and shows a spinner until the reply or error arrives. Both
 * outcomes unlock the refresh area and clear the input.
 */
package com.syvero.hotel.business.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.tav.uelog.TavFragmentListener;

import unnamed.DisplayUtils;
import unnamed.LoginDialogCallback;
import unnamed.LoginRequestHelper;
import com.syvero.hotel.base.BaseFragment;

/**
 * 图像验证码界面
 */

public class ImgVerifyFragment extends BaseFragment implements View.OnClickListener, NetCallback {

    private View rootView;
    private Context context;
    private RelativeLayout refreshArea;
    private ImageView captchaImage;
    private TextView hintText;
    private VerificationCodeInput codeInput;
    private ProgressBar progressBar;
    /**
     * Token from the most recently shown image; it is replaced on each successful fetch and sent
     * together with the typed code.
     */
    private String captchaToken = "";

    private LoginDialogCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setCallback(LoginDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_img_verify, container, false);
        refreshArea = (RelativeLayout) rootView.findViewById(R.id.layout_refresh);
        captchaImage = (ImageView) rootView.findViewById(R.id.captcha_image);
        hintText = (TextView) rootView.findViewById(R.id.hint_text);
        codeInput = (VerificationCodeInput) rootView.findViewById(R.id.code_input);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
        initViews();
        return rootView;
    }

    private void initViews() {
        refreshArea.setOnClickListener(this);
        requestImageCode();
        // The input spans the dialog width (74% of the screen) minus 55 dp, split into four cells.
        // For example, on a 1080 px screen at density 3, that is 799 - 165 = 634 px, so each cell
        // is 158 px wide and 165 px tall.
        int width = (DisplayUtils.getScreenWidth() * 74/100) - DisplayUtils.dp2px(55);
        codeInput.setItemSize(width/4, DisplayUtils.dp2px(55));
        // The password variation hides the typed characters.
        codeInput.setEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String verifyCode) {
                // The callback is set by the dialog when it creates this page; without one, a
                // completed code is ignored.
                if (callback != null) {
                    callback.onImgVerifyCompleted(captchaToken, verifyCode);
                }
            }

            @Override
            public void onIncomplete() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view.equals(refreshArea)) {
            requestImageCode();
        }
    }

    @Override
    public void onNetSuccess(Object content, Object tag) {
        // Replies that arrive after the fragment is detached are ignored, so views and context are
        // not touched.
        if (!isAdded()) return;
        if (content instanceof ImageCodeResponse.ImageCodeContent) {
            hideLoading();
            enableRefresh();
            ImageCodeResponse.ImageCodeContent response = (ImageCodeResponse.ImageCodeContent) content;
            captchaToken = response.token;
            // The image arrives as Base64 text and is decoded to bytes and then to a bitmap.
            byte[] buffer = Base64.decode(response.image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            captchaImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Any error ends the loading state and asks the user to tap refresh for a new image.
        if (!isAdded()) return;
        hideLoading();
        enableRefresh();
        Toast.makeText(context, "获取图片验证码失败，请点击重新获取", Toast.LENGTH_LONG).show();
    }

    public void requestImageCode() {
        disableRefresh();
        showLoading();
        codeInput.clear();
        // Cancelling requests with this tag first prevents an older reply from replacing the image
        // and token of the newest one.
        TJNetworkManager.getInstence().cancelAll("ImgVerifyFragment");
        LoginRequestHelper.requestImageCode(context, 2, "ImgVerifyFragment", this);
    }

    private void enableRefresh() {
        refreshArea.setEnabled(true);
    }

    private void disableRefresh() {
        refreshArea.setEnabled(false);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        captchaImage.setVisibility(View.INVISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        captchaImage.setVisibility(View.VISIBLE);
        // Also clears the input, so a code typed for the previous image is not kept.
        codeInput.clear();
    }

    /**
     * Guarded because the dialog calls this right after creating the page, before its view and
     * input exist.
     */
    public void clearCode() {
        if (codeInput != null) {
            codeInput.clear();
        }
    }

    /**
     * These lifecycle overrides only forward each event to TavFragmentListener after the normal
     * handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
