/*
 * Supplies a visitor identifier: generateAndSaveUUID returns the value stored under the "UBT_UUID"
 * setting, or builds a new one with hyphens removed and letters upper-cased. If the generator
 * throws, it uses java.util.UUID in the same format instead. When a new visitor is requested, the
 * new value is persisted and a "new visitor" trace is scheduled on the main thread.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.os.Handler;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.service.ConfigService;

import java.util.UUID;

import unnamed.UuidGenerator;

public class UUIDUtil {

    private static final String LOG_TAG = "UBTMobileAgent-" + UUIDUtil.class.getSimpleName();

    private UUIDUtil() {
    }

    public static String generateUUID() {

        final UuidGenerator uuidGenerator = new UuidGenerator();

        return uuidGenerator.toString();
    }

    public static String generateAndSaveUUID(final Context context, boolean isNeedCreateNewVisitor) {
        String uuid = ConfigService.getSettings(context, "UBT_UUID", "");

        // A null, empty or whitespace-only stored value counts as missing. A stored value is
        // returned unchanged, with nothing saved and no trace sent.
        if (uuid == null || uuid.trim().length() <= 0) {
            try {
                final UuidGenerator uuidGenerator = new UuidGenerator(context);

                uuid = uuidGenerator.toString();
                uuid = uuid.replaceAll("-", "");

                uuid = uuid.toUpperCase();
            } catch (Throwable e) {
                LogCatUtil.e(LOG_TAG, e.getMessage());
                uuid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
            } finally {
                // This sits in finally, so a value from either the generator or the fallback is
                // saved. When the flag is false the new id is returned but not stored, so the next
                // call generates another.
                if (isNeedCreateNewVisitor) {
                    ConfigService.updateSettings(context, "UBT_UUID", uuid);
                    sendNewVidTrace(context);
                }
            }
        }

        return uuid;
    }

    public static void sendNewVidTrace(Context context) {
        try {
            // The Handler is bound to the main looper, so the trace runs on the UI thread 1000 * 6
            // = 6000 ms later.
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    UBTMobileAgent.getInstance().trace("fx.ubt.mobile.visitor.new", null);
                }
            }, 1000 * 6);
        }catch (Throwable e){
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }


}
