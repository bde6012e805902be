/*
 * Lets the user pick an area code, enter a new mobile number, request an SMS code for the
 * "mobile_change" business type, and confirm that code in a message-code dialog. checkBtnStatus
 * enables the get-code button and runs whenever the area code or the typed number changes. Each
 * send goes through requestSendCode with TASK_ID_NEW_SMS_CODE. On success the NetCallback replies
 * open or refresh the SMS dialog; a LoginNeedImageCode error opens the image-code dialog instead,
 * and its input re-enters requestSendCode with a token and code. Once the SMS dialog reports a
 * result, the code opens ChangeMobileSuccessActivity, starts a RefreshUserInfo task and closes
 * this screen.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.widget.CircleLoadingView;

import unnamed.AlertDialogHelper;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import unnamed.CustomToast;
import com.syvero.hotel.business.login.dialog.ImageVerifyCodeDialog;
import unnamed.LoadingDialogUtils;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import unnamed.StringUtils;
import unnamed.VerifyCodeRequest;

public class BindNewMobileActivity extends BaseActivity implements
        View.OnClickListener, AreaSelectDialog.AreaSelectListener, ImageVerifyCodeDialog.ImgVerifyCodeListener,
        MsgVerifyCodeDialog.MsgVerifyCodeListener, NetCallback,
        SplitPhoneEditText.CurrentPhoneListener {

    static final long serialVersionUID = -8647421711670511282L;
    // 网络请求id
    private final static int TASK_ID_NEW_SMS_CODE = 3;

    private TJCommonHeader commonHeader;
    private RelativeLayout rlPhoneArea;
    private TextView tvAreaText, tvAreaCode;
    private SplitPhoneEditText etNewMobile;
    private TextView btnVerify;
    private AreaSelectDialog mAreaSelectDialog;
    private CircleLoadingView clvLoading;
    private ImageVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;

    /**
     * Latest number reported by etNewMobile through getCurrentPhone. This is the value sent and
     * checked, not the raw edit text.
     */
    private String currentPhone = "";

    // 构造intent
    public static void startMe(Context context, String currentMobile, String checkedSmsToken) {
        Intent intent = new Intent(context, BindNewMobileActivity.class);
        intent.putExtra("Mobile", currentMobile);
        intent.putExtra("checkedSmsToken", checkedSmsToken);
        context.startActivity(intent);
    }

    // 获取intent数据
    private String mobile;        // 当前绑定手机号
    private String checkedSmsToken;    // 校验当前手机号时返回的Token

    private void getIntentData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        checkedSmsToken = intent.getStringExtra("checkedSmsToken");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_new_mobile);

        getIntentData();

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 控件初始化
        commonHeader = (TJCommonHeader) this.findViewById(R.id.tjcommon_head);
        rlPhoneArea = (RelativeLayout) this.findViewById(R.id.rl_register_phone_area);
        tvAreaText = (TextView) this.findViewById(R.id.tv_area_select_text);
        tvAreaCode = (TextView) this.findViewById(R.id.tv_register_phone_area);
        etNewMobile = (SplitPhoneEditText) this.findViewById(R.id.et_new_mobile);
        btnVerify = (TextView) this.findViewById(R.id.btn_register_get_verify_code);
        clvLoading = (CircleLoadingView) this.findViewById(R.id.clv_loading);

        // 配置头部
        commonHeader.setupHeader(R.drawable.topbar_icon_back, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        goBack();
                    }
                }, 0, null, "绑定新号码"
        );

        // Each dialog is created once and reused, so the isAdded checks below decide between
        // showing it and refreshing it.
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setAreaSelectListener(this);

        rlPhoneArea.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        // 默认不可获取验证码
        btnVerify.setEnabled(false);
        etNewMobile.setCurrentPhoneListener(this);

        mImgVerifyCodeDialog = new ImageVerifyCodeDialog();
        mImgVerifyCodeDialog.setImgVerifyCodeListener(this);

        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setMsgVerifyCodeListener(this);
        // 设置短信验证码验证码发送参数
        mMsgVerifyCodeDialog.setBizType("mobile_change");

        // 验证码发送等待控件参数
        clvLoading.setParams(this, 4, 3, 3);
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Button presses are counted for the whole screen. From the third press on (requestCount
        // reaches 3), a long-wait tip is shown before sending. The empty strings mean no
        // image-code token and no image code.
        if (v.equals(btnVerify)) {
            // 获取验证码
            requestCount++;
            if (requestCount > 2) {
                LoadingDialogUtils.showLongWaitTip(this);
            }
            this.requestSendCode("", "");
        } else if (v.equals(rlPhoneArea)) {
            // 选择区域
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                // 同步已选的区号，保证再次弹出时能略过之前选择的区号即可
                mAreaSelectDialog.setCurrentAreaCode(tvAreaCode.getText()
                        .toString());
            }
        }

    }

    /**
     * 发送短信验证码（图形验证码二次请求、短信验证码二次请求，直接利用此函数）
     */
    private void requestSendCode(String imgVerifyToken, String imgVerifyCode) {
        // 验证码发送等待控件
        btnLoadingStart();

        // The area code is sent without its first character, the '+' added in onAreaSelectOk, so
        // "+86" becomes "86"; tvAreaCode must hold at least one character. The number sent is
        // currentPhone.
        VerifyCodeRequest.send(this, TASK_ID_NEW_SMS_CODE, imgVerifyToken, imgVerifyCode,
                tvAreaCode.getText().toString().trim().substring(1), currentPhone, this);
    }

    /**
     * 网络成功
     */
    @Override
    public void onNetSuccess(Object response, Object relate) {

        // -----------------兼容性处理----------------------
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        // -----------------兼容性处理----------------------

        if (((Integer) relate).intValue() == TASK_ID_NEW_SMS_CODE) {
            // 关闭图形验证码
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }

            // 验证码已发送提示
            btnLoadingHide();
            CustomToast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER,0, 0).show();

            // The response is treated as the SMS token string and handed to the SMS dialog with
            // checkedSmsToken. A later resend replaces it.
            newSmsToken = (String) response;

            mMsgVerifyCodeDialog.setTitleAndHint("输入短信验证码", "验证码已发送至"+tvAreaCode.getText() +" "+etNewMobile.getText().toString());
            mMsgVerifyCodeDialog.setVerifyParams(currentPhone, tvAreaCode.getText().toString().trim().substring(1), newSmsToken, checkedSmsToken);

            // 当首次或者取消后需显示，repeat发送短信后委托dialog刷新
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.resetCountdown();
            }
        }
    }

    /**
     * 网络失败
     */
    @Override
    public void onNetError(TJError error, Object relate) {

        // -----------------兼容性处理----------------------
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        // -----------------兼容性处理----------------------

        // 验证码等待控件隐藏
        btnLoadingHide();

        if (((Integer) relate).intValue() == TASK_ID_NEW_SMS_CODE) {
            // 需要发图形验证码
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode
                    .getValue()) {
                // 发送图形验证码
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeExpired
                    .getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect
                    .getValue()) {
                // 若弹过图形验证码窗口则提示并刷新
                if (mImgVerifyCodeDialog.isAdded()) {
                    Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                    mImgVerifyCodeDialog.resetInput();
                    return;
                } else if (mMsgVerifyCodeDialog.isAdded()) {
                    // 弹过短信验证窗口则刷新
                    mMsgVerifyCodeDialog.resetCountdown();
                }
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeGoBack.getValue()) {
                Toast.makeText(this,
                        StringUtils.isNotEmpty(error.errorMessage) ? error.errorMessage : "修改超时，请重新开始",
                        Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        // Code>-2：业务类（接口明确返回的消息）错误
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 选择区号回调
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCode) {
        // requestSendCode and onNetSuccess strip this '+' prefix with substring(1), and
        // checkBtnStatus compares the text with it included against "+86".
        tvAreaCode.setText("+" + areaCode.code);
        tvAreaText.setText(areaCode.name);

        checkBtnStatus();
    }

    /**
     * 输入手机号回调
     */
    @Override
    public void getCurrentPhone(String phone) {
        currentPhone = phone;

        checkBtnStatus();
    }

    /**
     * 更新按钮状态
     */
    private void checkBtnStatus() {
        // For "+86" the number must have exactly 11 characters; for any other code it needs more
        // than 5. For example, "+1" with "5551234" (7 characters) enables the button. A null phone
        // leaves the button state unchanged.
        if (currentPhone != null) {
            if ("+86".equals(tvAreaCode.getText().toString())) {
                btnVerify.setEnabled(currentPhone.length() == 11);
            } else {
                btnVerify.setEnabled(currentPhone.length() > 5);
            }
        }
    }

    /**
     * 图片验证码成功回调
     */
    @Override
    public void onImageVerificationInput(String token, String imageVerifyCode) {
        // Retry after an image-code prompt: the same send is repeated with the dialog's token and
        // the typed code.
        requestSendCode(token, imageVerifyCode);
    }

    // 获取验证码请求次数
    private int requestCount = 0;

    /**
     * 请求短信验证码
     */
    @Override
    public void onRequestMsgCode() {
        // 首次重发时显示等待提示弹窗
        requestCountFromMsg++;
        if (requestCountFromMsg == 1) {
            LoadingDialogUtils.showLongWaitTip(this);
        }
        // 不传token、code
        requestSendCode("", "");
    }

    // 短信验证码请求次数重复计数
    private int requestCountFromMsg = 0;
    private String newSmsToken;

    /**
     * 短信验证码确认回调
     */
    @Override
    public void onMsgVerifyResult(String response) {
        // 短信验证结束直接跳转下一页
        CustomToast.makeText(this, "修改成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER,0, 0).show();
        // Passes the trimmed edit text and the area code with its '+'. ChangeMobileSuccessActivity
        // removes the spaces and the '+' when it passes them on.
        ChangeMobileSuccessActivity.startMe(this, etNewMobile.getText().toString().trim(),
                tvAreaCode.getText().toString().trim());
        // 刷新信息
        SyveRoService.startTask(this,
                SyveRoService.TaskType.RefreshUserInfo.getValue());
        // 关闭短信验证码
        if (mMsgVerifyCodeDialog.isAdded()) {
            mMsgVerifyCodeDialog.dismissAllowingStateLoss();
        }
        this.finish();
    }

    /**
     * 验证码发送loading控件开启
     */
    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.startLoading();
        // The label is emptied so only the spinner shows inside the button.
        btnVerify.setText("");
    }

    /**
     * 验证码发送loading控件隐藏
     */
    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stopLoading();
        btnVerify.setText("获取验证码");
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the header back icon instead of
        // closing at once.
        goBack();
    }

    /**
     * 跳转回退
     */
    private void goBack() {
        // Only the "返回" button finishes the screen. The "继续修改" listener does nothing beyond
        // dispatching the click, so this screen stays open.
        AlertDialogHelper.showConfirm(this,
                "放弃更换并返回到手机号页面？", "返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        finish();
                    }
                }, "继续修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    }
                }).show();
    }

}
