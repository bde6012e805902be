/*
 * Static helpers for Android screens: dp, sp and pixel conversions, toasts posted to the UI
 * thread, external storage checks, small values kept in SharedPreferences, date and URL string
 * helpers, and two slide animations. The class holds no state of its own. Persisted values live in
 * the "mayi" and "feedback" preference files and in a per-user file named from the current account
 * id plus "axb". Each load method pairs with a save method using the same file and key, so
 * renaming a key on one side breaks the other.
 */
package com.raltalia.android.shortrent.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3dp at
     * density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dipToPixel(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        int pixel = (int) (dp * density + 0.5f);
        return pixel;
    }
    
    /**
     * Inverse of dipToPixel with the same rounding, e.g. 5px at density 1.5 gives 3.33 + 0.5,
     * truncated to 3.
     */
    public static int pixelToDip(Context ctx, float pixel) {
        float density = ctx.getResources().getDisplayMetrics().density;
        int dip = (int) (pixel / density + 0.5f);
        return dip;
    }
    
    /**
     * scaledDensity includes the user's font size setting, so text sizes follow it, e.g. 14sp at
     * 2.0 gives 28.5, truncated to 28.
     */
    public static int spToPixel(Context ctx, float sp) {
        float density = ctx.getResources().getDisplayMetrics().scaledDensity;
        int pixel = (int) (sp * density + 0.5f);
        return pixel;
    }
    public static int pixelToSp(Context ctx, float pixel) {
        float density = ctx.getResources().getDisplayMetrics().scaledDensity;
        int sp = (int) (pixel / density + 0.5f);
        return sp;
    }
    
    /**
     * Any exception from posting the toast is printed and swallowed, so callers never see a
     * failure.
     */
    public static void showToast(final  Activity activity, final String text) {
        try {
            showToast(activity, text, Toast.LENGTH_SHORT);  
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
 
    public static void showToast(final  Activity activity,final  String text, final int length) {
        try {
            // The toast is posted through runOnUiThread so callers on background threads, such as
            // network callbacks, can use it; on the UI thread it runs at once.
            class TempRunnable implements Runnable {
                public void run() {
                    Toast.makeText(activity, text, length).show();
                }
            };             
            activity.runOnUiThread(new TempRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The File is returned whether or not the directory could be created, so callers writing into
     * it can still fail.
     */
    public static File getSdcardDownLoadPath() {
        File sd = Environment.getExternalStorageDirectory();
        StringBuilder tmpPath = new StringBuilder();
        tmpPath.append("download/");
        File fullName = new File(sd, tmpPath.toString());
        // 如果目录不存在，则创建一个目录
        if (!fullName.exists()) {
            fullName.mkdirs();
        }
        return fullName;
    }
    
    /**
     * An unknown resource id makes getString throw, which is caught here and shows nothing.
     */
    public static void showToast(Activity activity, int id) {
        try {
            showToast(activity, activity.getString(id), Toast.LENGTH_SHORT);
        }    
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    public static void showToast(final  Activity activity, final  int id, final int length) {
        try {
            
            showToast(activity, activity.getString(id), length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * True only for MEDIA_MOUNTED, which means mounted read-write; read-only media report a
     * different state.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    
    /**
     * A null context gives "" but a missing key gives null, so callers must handle both.
     */
    public static String loadUserImageUrl(Context context) {
        if(context == null) return "";
        SharedPreferences preferences = context
                .getSharedPreferences("mayi", Context.MODE_PRIVATE);
        return preferences.getString("userImageUrl", null);
    }
    
    
    /**
     * Writes through MayiApplication.getContext() rather than the context argument; commit writes
     * synchronously.
     */
    public static void saveUserImageUrl(Context context,String userImageUrl) {
        SharedPreferences preferences = MayiApplication.getContext().getSharedPreferences("mayi",Context.MODE_PRIVATE);
        preferences.edit().putString("userImageUrl", userImageUrl).commit();
    }
    
    public static int loadVersionCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mayi", Context.MODE_PRIVATE);
        // 0 means no version code was ever saved.
        return preferences.getInt("versioncode", 0);
    }
    
    public static void saveVersionCode(Context context,int versionCode) {
        SharedPreferences preferences = context.getSharedPreferences("mayi", Context.MODE_PRIVATE);
        preferences.edit().putInt("versioncode", versionCode).commit();
    }
    
    
    public static void saveFeedBackContent(Context context,String feedContent) {
        SharedPreferences preferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = preferences.edit();
        editor.putString("feedContent", feedContent);
        editor.commit();
        
    }
    
    /**
     * Never returns null: an unsaved entry yields "".
     */
    public static String loadFeedBackContent(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
        StringBuffer sb = new StringBuffer();
        sb.append(preferences.getString("feedContent", ""));
        return sb.toString();
        
    }
    
    
    /**
     * True for null as well as for an empty list.
     */
    public static boolean isEmptyList(List<?>list){
        if(list==null || list.size()<=0){
            return true;
        }
        return false;
    }
    public static int getDays(Date date1, Date date2){   
        int days = 0;
        if(date1 != null && date2 != null) {
            // date1 minus date2 in whole days, truncated toward zero: 36 hours gives 1, minus 36
            // hours gives -1; either date null gives 0.
            days = (int) ((date1.getTime() - date2.getTime()) / (1000*3600*24)); 
        }
        return days;
    };
    
    /**
     * 去掉字符串的最后一个字符。
     */
    public static String cutLastChar(String string) {
        // Null or empty input gives "", so substring never sees a negative end; "abc" gives "ab".
        if (TextUtils.isEmpty(string))
            return "";

        return string.substring(0, string.length() - 1);
    }
    
  //判断给定的日期字符串是不是在今天(或今天之前)。如果时间格式错误，返回true。
    public static boolean beforeToday(String expiresDate ) {    
        // The pattern carries no time, so a parsed date is midnight of that day and today's date
        // is before now, counting as true; a null string also falls to the catch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);  
        boolean flag = true;
        // 当前时间。  
        Date nowDate = new Date();    
        
        try {
            Date tempDate = sdf.parse(expiresDate);  
            flag = tempDate.before(nowDate);  
        } catch ( Exception e ) {
            e.printStackTrace();
        }        
        return flag;
    }
    
    public static String getLastVirtualNum(Context context){
        // A null context gives "" while an unsaved number gives null.
        if(context == null) return ""; 
        SharedPreferences preferences = context.getSharedPreferences("mayi", Context.MODE_PRIVATE);
        return preferences.getString("virtualNum", null);
    }
    public static void saveLastVirtualNum(Context context,String num){
        SharedPreferences preferences = context.getSharedPreferences("mayi", Context.MODE_PRIVATE);
        preferences.edit().putString("virtualNum",num).commit();
    }
    
    public static boolean isRunningForeground (Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get the info from the currently running task
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
        // Looks only at the top activity of the most recent task and compares its package with
        // this app's own.
        ComponentName cn = taskInfo.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if(currentPackageName != null && currentPackageName.equals(context.getPackageName()) ) {
            return true;
        }
        return false;
    }
     
    
    public static void saveAxbPhoneNumber(Context context,String phoneNumber){
        // The file name is the user id followed by "axb", so each account keeps its own number; an
        // account must be signed in, since getAccount() is dereferenced.
        String userId = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId() ;
        SharedPreferences preferences = context.getSharedPreferences(userId+"axb", Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = preferences.edit();
        editor.putString("phoneNumber", phoneNumber);
        editor.commit();
    }
    
    public static String getAxbPhoneNumber(Context context){
        String userId = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId() ;
        SharedPreferences preferences = context.getSharedPreferences(userId+"axb", Context.MODE_PRIVATE);
        StringBuffer sb = new StringBuffer();
        // An unsaved number for this user yields "".
        sb.append(preferences.getString("phoneNumber", ""));
        return sb.toString();
    }
    
    public static String addParameterToUrl(String url,String paramString){
        if(!TextUtils.isEmpty(paramString) && !TextUtils.isEmpty(url)){
            // "a.html" plus "x=1" gives "a.html?x=1", while "a.html?y=2" gives "a.html?y=2&x=1";
            // an empty url or parameter returns url unchanged.
            if(url.indexOf("?") > 0){
                url = url + "&" + paramString ;
            }else{
                url = url + "?" + paramString ;
            }
        }
        return url;
    }
    
    public static TranslateAnimation moveToViewBottom() {  
        // Y moves from 0 to 1.0 of the view's own height, sliding it down out of place over 500
        // ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(  
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
                Animation.RELATIVE_TO_SELF, 1.0f);  
        mHiddenAction.setDuration(500);  
        return mHiddenAction;  
    }  
  
    public static TranslateAnimation moveToViewLocation() {  
        // The reverse slide: from one own height below back to the resting place over 500 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(  
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,  
                Animation.RELATIVE_TO_SELF, 0.0f);  
        mHiddenAction.setDuration(500);  
        return mHiddenAction;  
    }
}
