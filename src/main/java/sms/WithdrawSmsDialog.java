/*
 * Lets the user confirm a withdrawal with an SMS verification code, limiting resends with a
 * 60-second countdown. showSmsDialog reuses a running countdown or calls requestSmsCode. That call
 * sends the "suppliers_dowithdraw" request and, on success, saves mobile and captchaToken, sets
 * countdown to 60, and shows or refreshes the dialog. The handler then runs countdownTask each
 * second. The task lowers the shared countdown field and tells countdownListener, which
 * createDialog ties to the time label of the dialog it just built. On confirm, the typed code and
 * saved token go to OnWithdrawSmsConfirmListener.
 */
package sms;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.VerificationCodeModel;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.StringUtil;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.widget.dialog.LoadingDialog;
import smscode.SmsCodeApi;

public class WithdrawSmsDialog {
    /**
     * When this static hook is set, every method forwards its call to it with the method
     * descriptor and arguments, and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1369673838982935734L;
    /**
     * Remaining seconds until a resend is allowed. 0 means no countdown is running and
     * showSmsDialog will request a fresh code.
     */
    public int countdown;// 发短信后的倒计时时间
    /**
     * Stays null until the first successful request, after which each success overwrites it.
     */
    public String captchaToken;
    /**
     * Saved from the last successful request and shown as the message of each dialog built later.
     */
    public String mobile;
    private LoadingDialog loadingDialog;
    /**
     * Built in the constructor, which therefore needs a thread with a Looper. Every countdown tick
     * is posted through it.
     */
    public Handler handler;
    public Runnable countdownTask;// 倒计时

    /**
     * Null until createDialog runs. After that it always points at the listener of the last dialog
     * built.
     */
    public CountdownListener countdownListener;    //用于显示剩余描述
    /**
     * Overwritten by each createDialog call. Stays null until the first one.
     */
    private AlertDialog dialog;

    public WithdrawSmsDialog() {
        // 发短信后的倒计时时间
        countdown = 0;
        handler = new Handler();
        // Lowers countdown once per run and reposts itself one second later while the value stays
        // positive. From 60, the last run brings it to 0 and posts nothing more.
        countdownTask = new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1844807605982465656L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                countdown--;
                if (countdownListener != null) {
                    countdownListener.onTick(countdown);
                }
                // The tick that reaches 0 is reported before the loop stops, so the label can show
                // the resend text.
                if (countdown > 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }


    public interface CountdownListener {
        void onTick(int countdown);
    }


    /**
     * Creates, but does not show, the withdrawal code dialog. It keeps the dialog in the dialog
     * field and points countdownListener at its time label. The dialog stays open when the user
     * touches outside it.
     */
    public AlertDialog createDialog(final BaseActivity activity, CharSequence message, final String positiveButtonText,
                                    final OnWithdrawSmsConfirmListener positiveClickListener, String negativeButtonText,
                                    final View.OnClickListener negativeClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AlertDialog) change._access$dispatch(
                    "a.(Lcom/syvero/project/BaseActivity;Ljava/lang/CharSequence;Ljava/lang/String;Lgf/c$a;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/AlertDialog;",
                    this, activity, message, positiveButtonText, positiveClickListener, negativeButtonText,
                    negativeClickListener);
        }
        dialog = new TAVAlertDialogBuilder(activity, R.style.Dialog_Theme_Transparent).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.pms_center_sms_dlg, null);
        TextView messageTv = (TextView) view.findViewById(R.id.message);
        messageTv.setText(message);

        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(positiveButtonText);

        final EditText smsEdit = (EditText) view.findViewById(R.id.edit_sms_edit);
        final TextView timeView = (TextView) view.findViewById(R.id.tv_time);
        // Seeds the label from the current countdown. Reopening with 30 seconds left shows
        // "30s后可重新发送" at once.
        updateResendLabel(timeView, this.countdown);
        timeView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2475839264122321317L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Hands the click to TASMDispatcher first, then applies the resend rule below.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // A resend is only sent when the label shows "重新发送", which updateResendLabel
                // writes only for a countdown of 0.
                if ("重新发送".equals(timeView.getText().toString())) {
                    requestSmsCode(activity, positiveButtonText, positiveClickListener, negativeButtonText,
                            negativeClickListener);
                }
            }
        });
        // Ties ticks to this dialog's label. The label text comes from the outer countdown field,
        // which equals the value every caller passes.
        countdownListener = new CountdownListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5009268277486193962L;

            @Override
            public void onTick(int countdown) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(I)V", this, countdown);
                    return;
                }
                updateResendLabel(timeView, WithdrawSmsDialog.this.countdown);
            }
        };
        ok.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5912271791458817646L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // Blank input only toasts. Otherwise the dialog closes first and then the listener
                // receives the code.
                if (StringUtil.isEmpty(smsEdit.getText().toString())) {
                    ToastUtils.makeText(activity, "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    getDialog(WithdrawSmsDialog.this).dismiss();
                    if (positiveClickListener != null) {
                        // Sends the token of the most recent successful request, read when the
                        // button is pressed.
                        positiveClickListener.onConfirm(smsEdit.getText().toString(), captchaToken);
                    }
                }
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(negativeButtonText);
        cancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4889226885086190702L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The dialog closes before the listener runs, and the countdown continues in the
                // background.
                getDialog(WithdrawSmsDialog.this).dismiss();
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(v);
                }
            }
        });

        // No spacing around the custom view.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Lets the anonymous callbacks reach the private dialog field. It may return null before any
     * dialog is built.
     */
    public static AlertDialog getDialog(WithdrawSmsDialog withdrawSmsDialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AlertDialog) change._access$dispatch("a.(Lgf/c;)Landroid/app/AlertDialog;", withdrawSmsDialog);
        }
        return withdrawSmsDialog.dialog;
    }

    /**
     * A positive countdown means a code is still valid, so the dialog is simply rebuilt and shown.
     * Otherwise requestSmsCode runs, and its success callback shows the dialog.
     */
    public void showSmsDialog(final BaseActivity activity, final String positiveButtonText,
                              final OnWithdrawSmsConfirmListener positiveClickListener, final String negativeButtonText,
                              final View.OnClickListener negativeClickListener) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Lgf/c$a;Ljava/lang/String;Landroid/view/View$OnClickListener;)V",
                    this, activity, positiveButtonText, positiveClickListener, negativeButtonText, negativeClickListener);
            return;
        }
        if (countdown > 0) {
            createDialog(activity, mobile, positiveButtonText, positiveClickListener, negativeButtonText,
                    negativeClickListener).show();
        } else {
            requestSmsCode(activity, positiveButtonText, positiveClickListener, negativeButtonText, negativeClickListener);
        }
    }

    /**
     * Shows loading, then requests a code for "suppliers_dowithdraw". A VerificationCodeModel
     * result restarts the 60-second countdown. An error shows a toast.
     */
    public void requestSmsCode(final BaseActivity activity, final String positiveButtonText,
                               final OnWithdrawSmsConfirmListener positiveClickListener, final String negativeButtonText,
                               final View.OnClickListener negativeClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "b.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Lgf/c$a;Ljava/lang/String;Landroid/view/View$OnClickListener;)V",
                    this, activity, positiveButtonText, positiveClickListener, negativeButtonText, negativeClickListener);
            return;
        }
        showLoading(activity);
        SmsCodeApi.sendVerificationCode(activity, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6694926864807313034L;

            @Override
            public void onNetSuccess(Object model, Object raw) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                            this, model, raw);
                    return;
                }
                // Ignores a result that arrives after the activity is gone or finishing
                // (isDestroyed only exists from API 17). The loading dialog is left showing in
                // that case.
                if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                    return;
                }
                hideLoading(WithdrawSmsDialog.this);
                // Results of other types change no state and start no timer.
                if (model instanceof VerificationCodeModel) {
                    VerificationCodeModel ret = (VerificationCodeModel) model;
                    //请求成功后再开始倒计时
                    countdown = 60;
                    mobile = ret.mobile;
                    captchaToken = ret.captchaToken;
                    // A missing dialog is created and shown. A visible dialog, as after a resend
                    // tap, only has its label reset to 60. A dialog that was dismissed is replaced
                    // by a new one.
                    if (getDialog(WithdrawSmsDialog.this) == null) {
                        WithdrawSmsDialog.this.createDialog(activity, mobile, positiveButtonText, positiveClickListener, negativeButtonText, negativeClickListener).show();
                    } else if (getDialog(WithdrawSmsDialog.this) == null || getDialog(WithdrawSmsDialog.this).isShowing()) {
                        if (countdownListener != null) {
                            countdownListener.onTick(countdown);
                        }
                    } else {
                        WithdrawSmsDialog.this.createDialog(activity, mobile, positiveButtonText, positiveClickListener, negativeButtonText, negativeClickListener).show();
                    }
                    // Clearing any pending task before posting keeps only one countdown chain
                    // alive.
                    handler.removeCallbacks(countdownTask);
                    handler.postDelayed(countdownTask, 1000);
                }
            }

            @Override
            public void onNetError(TJError error, Object raw) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                            this, error, raw);
                    return;
                }

                // The loading dialog is hidden even when error is null. No dialog appears, and
                // countdown is untouched.
                if (error != null) {
                    ToastUtils.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
                hideLoading(WithdrawSmsDialog.this);
            }
        }, "suppliers_dowithdraw");
    }

    /**
     * 更新重新发送标签
     */
    public void updateResendLabel(TextView tv, int countdown) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;I)V", this, tv, countdown);
            return;
        }
        // For 0, the label gets the "重新发送" text and a distinct color. For any other value, e.g. 7,
        // it gets "7s后可重新发送" in another color.
        if (countdown == 0) {
            tv.setTextColor(0xFFFD8238);
            tv.setText("重新发送");
        } else {
            tv.setTextColor(0xFF999999);
            tv.setText(countdown + "s后可重新发送");
        }

    }


    /**
     * Static so the network callback can close the loading dialog of the given instance.
     */
    public static void hideLoading(WithdrawSmsDialog withdrawSmsDialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lgf/c;)V", withdrawSmsDialog);
            return;
        }
        withdrawSmsDialog.dismissLoading();
    }

    /**
     * One LoadingDialog per instance, created lazily and reused for each request.
     */
    private void showLoading(BaseActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;)V", this, activity);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Safe to call before showLoading: a null loadingDialog is skipped.
     */
    private void dismissLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Gets the typed code and the token from the last successful request, with no method string.
     */
    public interface OnWithdrawSmsConfirmListener {
        void onConfirm(String code, String captchaToken);
    }
}
