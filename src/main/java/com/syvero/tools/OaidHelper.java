/*
 * Obtains the device OAID through the identifier SDK behind MdidSdkHelper. init loads the native
 * library and must run first; otherwise initIds only logs. initIds loads a per-app certificate
 * from the files directory, seeding it from assets when needed. If the certificate stays valid for
 * more than 15 more days, the SDK is started with it; otherwise a replacement is downloaded after
 * one second and then used. OaidListener.onSupport receives the SDK result and stores the OAID.
 * Every outcome, including success, ends in reportFailure, which disables OAID and posts a stats
 * event while idsLoaded is false.
 */
package com.syvero.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.syvero.base.stats.StatsEvent;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Timer;
import java.util.TimerTask;

public class OaidHelper {
    private static Context appContext;
    private static boolean initialized;
    private static String oaid = "";
    private static boolean idsLoaded;
    private static String cachedCertName = "";
    private static String cachedPicUrl = "";
    private static String cachedCertPath = "";
    private static boolean oaidEnabled = true;

    public static void init(Context context) {
        appContext = context;
        // If the library cannot be loaded, the error propagates before initialized is set, so a
        // later initIds only logs.
        System.loadLibrary("msaoaidsec");
        initialized = true;
    }

    public static void initIds(Context context) {
        if (initialized) {
            // The certificate name is the app id plus ".cert.pem", except for APP_MAYI, which maps
            // to a fixed name. The same name is used for the asset, the files-directory copy and
            // the downloaded file.
            String certName = AppInsntance.getInstance().getAppId() + ".cert.pem";
            if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
                certName = "com.raltalia.android.shortrent.cert.pem";
            }
            // The download address is always built from the app id, even when certName was
            // replaced above.
            String picUrl = String.format("https://pic.cdn.example/upload/festatic/oaid/%s.cert.pem.json", AppInsntance.getInstance().getAppId());
            String certContent = loadCert(context, certName);
            // An empty result means neither the files directory nor the assets yielded the
            // certificate, because readFileToString returns "" on failure.
            if (TextUtils.isEmpty(certContent)) {
                reportFailure();
            } else {
                if (isCertValid(context, certContent)) {
                    OaidListener.getInstance().initSdk(context, certContent);
                } else {
                    // The download is saved under the same certName, overwriting the expiring
                    // copy, so later loadCert calls read the new file.
                    downloadCert(context, picUrl, certName);
                }
            }
        } else {
            AppLogger.log("not initIds");
        }
    }

    public static void downloadCert(final Context context, final String certPicAddress, final String certName) {
        // The Timer runs the task once on its own thread after 1000 ms. Cancelling it inside run
        // lets that thread end after this single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                FileDownloader.download(certPicAddress, context.getFilesDir().getAbsolutePath(), certName, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String content) {
                        // onSuccess arrives on OkHttp's thread, so posting here moves initSdk onto
                        // the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                OaidListener.getInstance().initSdk(context, content);
                            }
                        });
                    }

                    @Override
                    public void onError(int type) {
                        reportFailure();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }
        }, 1000);
    }

    public static boolean isCertValid(Context context, String certContent) {
        ByteArrayInputStream i = new ByteArrayInputStream(certContent.getBytes());
        X509Certificate cer;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cer = (X509Certificate) cf.generateCertificate(i);
        } catch (CertificateException e) {
            return false;
        }
        if (cer != null) {
            long end = cer.getNotAfter().getTime();
            // 15 * 24 * 3600 * 1000 = 1,296,000,000 fits in an int before it is widened for the
            // long addition. A certificate counts as valid only if it expires more than 15 days
            // from now; one that expires in 10 days returns false and triggers a download.
            if (System.currentTimeMillis() + 15 * 24 * 3600 * 1000 < end)
                return true;
        }
        return false;
    }

    public static String loadCert(Context context, String certName) {
        File file = new File(context.getFilesDir(), certName);
        // The asset is copied only when no file exists yet, so a previously downloaded certificate
        // is kept across runs.
        if (!file.exists()) {
            AssetCopier.copyAsset(context, certName);
        }
        String content = AssetCopier.readFileToString(context, certName);
        return content;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setIdsLoaded(boolean loaded) {
        idsLoaded = loaded;
    }

    public static boolean isIdsLoaded() {
        return idsLoaded;
    }

    public static boolean isOaidEnabled() {
        return oaidEnabled;
    }

    /**
     * Only acts while idsLoaded is false; after setIdsLoaded(true), failures neither disable OAID
     * nor post events. There is no once-only guard, so each call made while idsLoaded is false
     * posts another StatsEvent(61).
     */
    private static void reportFailure() {
        if (!idsLoaded) {
            oaidEnabled = false;
            EventBus.getDefault().post(new StatsEvent(61));
        }
    }
    private static void delayFailure(){
        // new Handler() binds to the calling thread's Looper, so the caller must run on a thread
        // that has one. The report fires 6000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OaidHelper.reportFailure();
            }
        }, 6000);
    }

    /**
     * A lazily created singleton, not synchronized, which is passed to the SDK as its identifier
     * listener.
     */
    private static class OaidListener implements IIdentifierListener {

        private static OaidListener instance;

        private static OaidListener getInstance() {
            if (instance == null) instance = new OaidListener();
            return instance;
        }


        private void initSdk(Context context, String certContent) {
            // Catching Throwable also turns native linkage errors into a reported failure instead
            // of a crash.
            try {
                MdidSdkHelper.InitCert(context, certContent);
                int result = MdidSdkHelper.InitSdk(context, true, OaidListener.this);
                AppLogger.log("initIds res=" + result);
                // 根据返回码立即上报失败，或延迟到回调超时后再上报
                if (result == 1008616) {
                    onCertError();
                } else if (result == 1008612) {
                    OaidHelper.reportFailure();
                } else if (result == 1008613) {
                    OaidHelper.reportFailure();
                } else if (result == 1008611) {
                    OaidHelper.reportFailure();
                } else if (result == 1008614) {
                    OaidHelper.delayFailure();
                } else if (result == 1008615) {
                    OaidHelper.reportFailure();
                } else {
                    OaidHelper.delayFailure();
                }
            } catch (Throwable e) {
                OaidHelper.reportFailure();
            }
        }

        /**
         * Besides the normal failure report, this sends a fixed message through SilentReporter
         * with an empty second argument.
         */
        public void onCertError() {
            OaidHelper.reportFailure();
            String msg = "INIT_ERROR_CERT_ERROR";
            org.acra.SilentReporter.getInstance().report(msg,"");
        }

        @Override
        public void onSupport(IdSupplier idSupplier) {
            String OAID;
            if (idSupplier == null) {
                AppLogger.log("MiitHelper idSupplier=null");
                OaidHelper.reportFailure();
                return;
            }
            if (!idSupplier.isSupported()) {
                AppLogger.log("MiitHelper idSupplier=false");
                OaidHelper.reportFailure();
                return;
            }
            OAID = idSupplier.getOAID();
            // Stored in the static field returned by getOaid.
            OaidHelper.oaid = OAID;
            AppLogger.log("MiitHelper OAID=" + OAID);
            // Called on success too: idsLoaded must stay false, or DeviceRegisterTask.checkFirstRun
            // skips the first-run registration that carries this OAID.
            OaidHelper.reportFailure();
        }
    }


}
