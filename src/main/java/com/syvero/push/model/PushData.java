/*
 * Holds push-registration data for the process: a cached PushIdBean plus a serialized copy kept
 * under a preference key and in a file under the push root directory. getPushData lazily creates
 * one shared instance under the class lock, and its ReentrantReadWriteLock lets reads of the
 * cache, preference and file run together while any write runs alone. The cached bean is static
 * and shared by every instance, but the lock belongs to the instance, so only callers going
 * through getPushData share it. Each method except the constructor forwards to $flashChange when
 * that static field is set.
 */
package com.syvero.push.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.PreferenceStore;
import unnamed.PushFileStore;
import unnamed.PushLogger;

public class PushData {

    public static transient volatile FlashChange $flashChange;
    private static PushData pushData;
    private static PushIdBean pushIdData;
    private static final String TAG = "PushData";
    /**
     * One lock guards the cache, the preference entry and the file alike, so a file write also
     * holds off cache and preference reads.
     */
    public ReadWriteLock rwl = null;
    public static final long serialVersionUID = -6946869876788064269L;

    public PushData() {
        rwl = new ReentrantReadWriteLock();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized PushData getPushData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (PushData) flashChange._access$dispatch("getPushData.()Lcom/syvero/push/model/PushData;");
        }
        if (pushData == null) {
            pushData = new PushData();
        }
        return pushData;
    }

    public PushIdBean getPushIdData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (PushIdBean) flashChange._access$dispatch("getPushIdData.()Lcom/syvero/push/model/PushIdBean;", this);
        }
        // Returns null without taking the lock when nothing has been set; otherwise the value is
        // read under the read lock.
        if (pushIdData == null) {
            return null;
        }
        PushIdBean pushIdBean = null;
        try {
            rwl.readLock().lock();
            pushIdBean = pushIdData;
            rwl.readLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushIdBean;
    }

    /**
     * Replaces the shared cached bean under the write lock; nothing is written to preferences or
     * the file here.
     */
    public void setPushIdData(@NonNull PushIdBean pushIdBean) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPushIdData.(Lcom/syvero/push/model/PushIdBean;)V", this, pushIdBean);
            return;
        }
        try {
            rwl.writeLock().lock();
            pushIdData = pushIdBean;
            rwl.writeLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the string stored under the "TjPushData" preference key, or null if the read throws.
     */
    public String readPushDataFromSP() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("readPushDataFromSP.()Ljava/lang/String;", this);
        }
        String str = null;
        try {
            rwl.readLock().lock();
            str = PreferenceStore.getString("TjPushData");
            rwl.readLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stores the string under the same key that readPushDataFromSP reads.
     */
    public void setPushDataToSP(String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPushDataToSP.(Ljava/lang/String;)V", this, str);
            return;
        }
        try {
            rwl.writeLock().lock();
            PushLogger.debug(TAG, "[TJPush] setPushDataToSP()=> PushIdBean = " + str);
            PreferenceStore.putString("TjPushData", str);
            rwl.writeLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file at root dir + separator + file name; the finally block releases the read lock
     * even when the read throws, in which case null is returned.
     */
    public String readPushDataFromFile(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("readPushDataFromFile.(Landroid/content/Context;)Ljava/lang/String;", this, context);
        }
        String str = null;
        try {
            rwl.readLock().lock();
            str = PushFileStore.readFile(new File(PushFileStore.getRootDir(context) + PushFileStore.SEPARATOR + PushFileStore.getFileName()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rwl.readLock().unlock();
        }
        return str;
    }

    /**
     * Writes to the same path readPushDataFromFile reads, passing the false flag through to
     * PushFileStore.writeFile unchanged; the write lock is released in finally.
     */
    public void writePushDataFromFile(Context context, String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("writePushDataFromFile.(Landroid/content/Context;Ljava/lang/String;)V", this, context, str);
            return;
        }
        try {
            rwl.writeLock().lock();
            PushLogger.debug(TAG, "[TJPush] setPushDataToSP()=> PushIdBean = " + str);
            PushFileStore.writeFile(str, PushFileStore.getRootDir(context) + PushFileStore.SEPARATOR, PushFileStore.getFileName(), false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rwl.writeLock().unlock();
        }
    }

}
