/*
 * Starts payments through Alipay, WeChat, Douyin, JD Pay, UnionPay or a web page, and turns each
 * channel's outcome into one of three calls on a weakly held PayCallback: 0 for success, -1 for
 * failure, -2 for cancellation. Alipay runs on a ThreadPool worker, and its result is posted to
 * the main thread, while Douyin reports through its SDK callback. WeChat results arrive as a
 * broadcast caught by the receiver registered in the constructor, so unregisterReceiver2 must be
 * called when done. UnionPay, JD Pay and web results are read from activity results, which the
 * host must forward to onActivityResult.
 */
package pay.launch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.jdpaysdk.author.JDPayAuthor;
import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.api.IDyPayResultCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.base.util.ToastUtil;
import com.syvero.hotel.paylibrary.R;
import com.syvero.hotel.paylibrary.WebPaymentActivity;
import com.syvero.hotel.paylibrary.model.SubmitResponseBean;
import com.unionpay.UPPayAssistEx;

import df.DyPayParams;
import df.LogParams;
import df.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.acra.SilentReporter;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHandler {

    public static final long serialVersionUID = 7653739233491063387L;

    /**
     * Held weakly so the handler does not keep the activity alive; payByWeChat, payByWeb and
     * unregisterReceiver2 check for null before using it.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created anew with the order's appid on each payByWeChat call; the broadcast receiver, not
     * this object, delivers the payment result.
     */
    private IWXAPI wxApi;
    /**
     * Bound to the main looper so that results produced on the Alipay worker thread reach the
     * callback and Toast on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Result texts are read from resources once in the constructor, so they stay available even
     * after the weak activity reference clears.
     */
    private String successMsg;
    private String failMsg;
    private String cancelMsg;
    private String wechatInstallNotice;
    private String wechatUpgradeNotice;
    /**
     * Held weakly; once the callback has been collected, callbackSuccess, callbackFailure and
     * callbackCancel drop the result without error.
     */
    private WeakReference<PayCallback> callbackRef;

    /**
     * Registering the receiver here means each instance must be paired with one
     * unregisterReceiver2 call on the same activity.
     */
    public PaymentHandler(final Activity activity, PayCallback callback) {
        activityRef = new WeakReference<>(activity);
        callbackRef = new WeakReference<>(callback);
        IntentFilter intentFilter = new IntentFilter("com.hotel.syvero.paylibrary.weichat");
        // Only broadcasts from inside this app reach the receiver: on API 33 and later it is not
        // exported, and below that only senders holding the app's signature permission reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(resultReceiver, intentFilter,
                activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        successMsg = activity.getResources().getString(R.string.pay_library_result_success);
        failMsg = activity.getResources().getString(R.string.pay_library_result_fail);
        cancelMsg = activity.getResources().getString(R.string.pay_library_result_cancel);
        wechatInstallNotice = activity.getResources()
            .getString(R.string.pay_library_install_weichat_notice_title);
        wechatUpgradeNotice = activity.getResources()
            .getString(R.string.pay_library_upgrade_weichat_notice_title);
    }

    /**
     * A null Intent reaches none of the handlers. Otherwise the same Intent goes to all three
     * handlers in turn, and each acts only when its own marker matches: the 2001/2002 code pair, a
     * pay_result extra, or a resultCode of 1024.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // handle h5 page callback
        handleH5PayResult(requestCode, resultCode, data);
        // handle union pay callback
        handleUnionPayResult(data);
        // handle jd pay callback
        handleJdPayResult(resultCode, data);
    }

    /**
     * Skipped when the activity is gone, since there is then no Context to unregister from;
     * Android throws IllegalArgumentException if a receiver is unregistered twice.
     */
    public void unregisterReceiver2() {
        if (activityRef.get() != null) {
            activityRef.get().unregisterReceiver(resultReceiver);
        }
    }

    public void payByAlipay(final SubmitResponseBean.AlipayEntity alipayEntity) {
        // The whole Alipay call runs on a ThreadPool worker, since payV2 does not return until the
        // Alipay flow ends; toasts and callbacks go back to the main thread through mainHandler.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activityRef.get());// 构造PayTask 对象
                // A null entity or an empty orderStr skips Alipay entirely: a fixed toast is shown
                // and failure is reported on the main thread, while the missing data is logged to
                // SilentReporter from the worker.
                if (alipayEntity != null && !TextUtils.isEmpty(alipayEntity.orderStr)) {
                    Map<String, String> result = alipay
                        .payV2(alipayEntity.orderStr, true);// 调用支付接口，获取支付结果
                    // Passes the raw payV2 map to handleAlipayResult, which does its own posting
                    // to the main thread.
                    handleAlipayResult(result);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activityRef.get(), "支付异常，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                            callbackFailure(failMsg);
                        }
                    });
                    SilentReporter.getInstance().report("PAY_DATA_EXCEPTION",
                        LogParams.tagged("alipayEntity  or alipayEntity.orderStr  is empty",
                            "ALI").toString());
                }
            }
        });
    }

    public void payByWeChat(SubmitResponseBean.WeiChatPayEntity weiChatPayEntity) {
        if (activityRef.get() == null) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(activityRef.get(), weiChatPayEntity.appid);
        wxApi.registerApp(weiChatPayEntity.appid);
        // A missing WeChat app is reported as a cancellation (-2) rather than a failure, with the
        // install notice as the message.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activityRef.get(), wechatInstallNotice, Toast.LENGTH_SHORT)
                .show();
            SilentReporter.getInstance().report("PAY_WECHAT_NO_APP",
                LogParams.keyValue("reason", "没有安装微信客户端").toString());
            callbackCancel(wechatInstallNotice);
        } else {
            // 判断版本号是否支持
            if (wxApi.getWXAppSupportAPI() < 570425345) {
                SilentReporter.getInstance().report("PAY_WECHAT_LOW_VERSION", LogParams.keyValue("reason",
                    "currentAPI=" + wxApi.getWXAppSupportAPI() + ", supportAPI=570425345").toString());
                Toast.makeText(activityRef.get(), wechatUpgradeNotice, Toast.LENGTH_SHORT)
                    .show();
                callbackCancel(wechatUpgradeNotice);
            } else {
                PayReq req = new PayReq();
                req.appId = weiChatPayEntity.appid;
                req.partnerId = weiChatPayEntity.partnerid;
                req.prepayId = weiChatPayEntity.prepayid;
                req.nonceStr = weiChatPayEntity.noncestr;
                req.timeStamp = weiChatPayEntity.timestamp;
                req.packageValue = weiChatPayEntity.mPackage;
                req.sign = weiChatPayEntity.sign;
                // sendReq only hands the order to WeChat; nothing is reported here, and the
                // outcome comes back later through resultReceiver as a broadcast.
                wxApi.sendReq(req);
            }
        }
    }

    /**
     * 抖音支付
     */
    public void payByDouyin(SubmitResponseBean.DYPayEntity dyPayEntity) {
        // Availability is checked before the entity, so with Douyin absent even a null dyPayEntity
        // ends as a cancellation rather than a failure.
        if (!DyPay.isDyInstalled(activityRef.get())) {
            Toast.makeText(activityRef.get(), "请安装抖音App", Toast.LENGTH_SHORT)
                .show();
            SilentReporter.getInstance().report("PAY_WECHAT_NO_APP",
                LogParams.keyValue("reason", "没有安装抖音").toString());
            callbackCancel("请安装抖音App");
            return;
        }

        // Installation is tested again together with isDypayAppUsable; an installed but unusable
        // Douyin also ends as a cancellation.
        boolean isUsable =
            DyPay.isDyInstalled(activityRef.get()) && DyPay.isDypayAppUsable(activityRef.get());

        if (!isUsable) {
            Toast.makeText(activityRef.get(), "抖音支付不可用", Toast.LENGTH_SHORT)
                .show();
            SilentReporter.getInstance().report("PAY_WECHAT_NO_APP",
                LogParams.keyValue("reason", "抖音支付不可用").toString());
            callbackCancel("抖音支付不可用");
            return;
        }

        // Only reached once Douyin is usable; a null entity fails with a fixed message and no
        // toast.
        if (dyPayEntity == null) {
            callbackFailure("支付参数异常");
            return;
        }
        // DyPayParams converts the entity into the string map that the Douyin SDK takes.
        Map<String, String> props = DyPayParams.from(dyPayEntity);
        DyPay dyPay = new DyPay(activityRef.get());
        dyPay.pay(props, new IDyPayResultCallback() {
            @Override
            public void onResult(@NonNull Map<String, String> map) {
                // A null or empty result map counts as a failure.
                if (map == null || map.size() == 0) {
                    callbackFailure(failMsg);
                } else {
                    try {
                        // A missing or non-numeric resultCode makes parseInt throw
                        // NumberFormatException, which the catch below turns into a fixed failure
                        // message.
                        int resultCode = Integer.parseInt(map.get("resultCode"));
                        if (resultCode == 0) {
                            callbackSuccess(successMsg);
                        } else {
                            // The SDK's own errorMsg wins; fallback texts exist only for codes 1,
                            // 2, 3, 100 and 103. Every non-zero code is reported as failure (-1),
                            // including 1, so a Douyin cancellation never reaches callbackCancel.
                            String errorMsg = map.get("errorMsg");
                            if (TextUtils.isEmpty(errorMsg)) {
                                if (resultCode == 1) {
                                    errorMsg = "支付已取消";
                                } else if (resultCode == 2) {
                                    errorMsg = "其他错误，可能原因：签名错误，未注册 appid，网络错误等异常原因。";
                                } else if (resultCode == 3) {
                                    errorMsg = "抖音未返回明确支付结果";
                                } else if (resultCode == 100) {
                                    errorMsg = "未安装抖音App或者抖音版本过低";
                                } else if (resultCode == 103) {
                                    errorMsg = "重复支付被拦截";
                                }
                            }
                            // For any other code with no errorMsg, the toast is skipped and
                            // callbackFailure receives null; for example, resultCode 5 with no
                            // errorMsg yields onResult(-1, null).
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.show(activityRef.get(), errorMsg);
                            }
                            callbackFailure(errorMsg);
                        }
                    } catch (Exception err) {
                        callbackFailure("抖音支付异常");
                    }
                }
            }
        }, true);
    }

    /**
     * 京东支付
     */
    public void payByJdPay(SubmitResponseBean.JDPayEntity jdPayEntity) {
        // Nothing is reported here; JD results are read in handleJdPayResult from the data passed
        // to onActivityResult.
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        jdPayAuthor.author(activityRef.get(), jdPayEntity.orderid, jdPayEntity.merchant, jdPayEntity.appid,
            jdPayEntity.signData);
    }

    /**
     * 银联支付
     */
    public void payByUnionPay(boolean isSEPay, final String payChannel,
                              final SubmitResponseBean.UnionPayEntity unionPayEntity) {
        // isSEPay selects startSEPay, the only branch that passes payChannel; both branches send
        // the order's tn and mode with null as the second and third arguments.
        if (isSEPay) {
            UPPayAssistEx.startSEPay(activityRef.get(), null, null, unionPayEntity.tn,
                unionPayEntity.mode, payChannel);
        } else {
            UPPayAssistEx.startPay(activityRef.get(), null, null, unionPayEntity.tn,
                unionPayEntity.mode);
        }
    }

    /**
     * 和其他支付渠道不同，此处为拉起Activity，而不是直接调用第三方支付渠道API
     */
    public void payByWeb(String payTitle, String currentPrice,
                         String createOrderUrl, String SpPortalPaySuccess,
                         SubmitResponseBean.WebPayEntity webPayEntity) {
        // Unlike the SDK channels, a lost activity ends the call silently, with no callback.
        if (activityRef.get() == null) {
            return;
        }
        // Passes the order's payUrl and pageContent together with the caller's title, price and
        // URLs; no result callback is made here.
        WebPaymentActivity.start(activityRef.get(), payTitle, webPayEntity.payUrl,
            webPayEntity.pageContent, currentPrice, createOrderUrl, SpPortalPaySuccess);
    }

    /**
     * Registered in the constructor; a null or empty action is ignored, and any other action goes
     * to handleWeChatBroadcast, which accepts only the WeChat action.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            handleWeChatBroadcast(intent, action);
        }
    };

    private void handleAlipayResult(final Map<String, String> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A resultStatus of "9000" maps to success and "6001" to cancellation; anything
                // else, including a missing key (null), is a failure and is logged with the raw
                // status.
                String resultStatus = result.get("resultStatus");
                if ("9000".equals(resultStatus)) {
                    callbackSuccess(successMsg);
                } else if ("6001".equals(resultStatus)) {
                    callbackCancel(cancelMsg);
                } else {
                    callbackFailure(failMsg);
                    SilentReporter.getInstance().report("PAY_FAIL", LogParams.tagged(resultStatus,
                        "ALI").toString());
                }
            }
        });
    }

    private void handleWeChatBroadcast(Intent intent, String intentName) {
        if ("com.hotel.syvero.paylibrary.weichat".equals(intentName)) {
            // A broadcast without the extra defaults to 99, which falls to the default branch and
            // is reported as failure. Code 0 is success and -2 is cancellation, while -1 or any
            // other value is a failure, with the code logged.
            int resultCode =
                intent.getIntExtra("extra_weichat_pay_result_code", 99);
            switch (resultCode) {
                case 0:
                    callbackSuccess(successMsg);
                    break;
                case -1:
                    SilentReporter.getInstance()
                        .report("PAY_FAIL",
                            LogParams.tagged(String.valueOf(resultCode), "WECHAT").toString());
                    callbackFailure(failMsg);
                    break;
                case -2:
                    callbackCancel(cancelMsg);
                    break;
                default:
                    SilentReporter.getInstance()
                        .report("PAY_FAIL",
                            LogParams.tagged(String.valueOf(resultCode), "WECHAT").toString());
                    callbackFailure(failMsg);
                    break;
            }
        }
    }

    private void handleUnionPayResult(Intent intent) {
        // Runs on every non-null result Intent with extras, whatever its request code; it reacts
        // only to the pay_result values success, fail or cancel (case-insensitive), and any other
        // or missing value produces no callback.
        if (intent.getExtras() != null) {
            String str = intent.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                callbackSuccess(successMsg);
            } else if ("fail".equalsIgnoreCase(str)) {
                SilentReporter.getInstance().report("PAY_FAIL",
                    LogParams.tagged(str, "UNION").toString());
                callbackFailure(failMsg);
            } else if ("cancel".equalsIgnoreCase(str)) {
                callbackCancel(cancelMsg);
            }
        }
    }

    private void handleJdPayResult(int resultCode, Intent data) {
        // The constant is compared with resultCode, so only an activity result whose resultCode is
        // 1024 is read as a JD Pay result.
        final int JDPAY_REQUEST_CODE = 1024;

        int requestCode = JDPAY_REQUEST_CODE;
        if (requestCode == resultCode) {
            String jdPayResult = data.getStringExtra("jdpay_Result");
            try {
                // Malformed JSON or a missing payStatus key throws JSONException, which is logged
                // and reported as failure.
                JSONObject jsonObject = new JSONObject(jdPayResult);
                String payStatus = jsonObject.getString("payStatus");
                if ("JDP_PAY_SUCCESS".equals(payStatus)) {
                    callbackSuccess(successMsg);
                } else if ("JDP_PAY_FAIL".equals(payStatus)) {
                    SilentReporter.getInstance().report("PAY_FAIL",
                        LogParams.tagged(jsonObject.toString(), "JD").toString());
                    callbackFailure(failMsg);
                } else if ("JDP_PAY_CANCEL".equals(payStatus)
                    || "JDP_PAY_NOTHING".equals(payStatus)) {
                    callbackCancel(cancelMsg);
                }
            } catch (JSONException e) {
                SilentReporter.getInstance().report("PAY_DATA_EXCEPTION",
                    LogParams.tagged(e.getMessage(), "JD").toString());
                callbackFailure(failMsg);
            }
        }
    }

    private void handleH5PayResult(int requestCode, int resultCode, Intent data) {
        int payResult = requestCode;
        int result = resultCode;

        // Only the request and result code pair 2001 and 2002 counts as a web payment result; the
        // boolean extra defaults to false, so a missing extra is reported as failure.
        if (payResult == 2001
            && result == 2002) {
            boolean payRes = data.getBooleanExtra("extra_pay_by_h5_result", false);
            if (payRes) {
                callbackSuccess(successMsg);
            } else {
                SilentReporter.getInstance().report("PAY_FAIL", LogParams.tagged("fail", "H5").toString());
                callbackFailure(failMsg);
            }
        }
    }

    /**
     * Calls onResult on whichever thread invokes it; the Alipay paths post to mainHandler first,
     * so their callback runs on the main thread.
     */
    private void callbackSuccess(String msg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onResult(0, msg);
        }
    }

    private void callbackFailure(String msg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onResult(-1, msg);
        }
    }

    private void callbackCancel(String msg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onResult(-2, msg);
        }
    }
}
