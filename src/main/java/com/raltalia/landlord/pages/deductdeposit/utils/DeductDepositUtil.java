/*
 * Shows a reminder dialog asking the landlord to return a deposit and routes its action button by
 * order count. A second helper reports whether this app's package owns the top running task.
 */
package com.raltalia.landlord.pages.deductdeposit.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;

/**
 * 
 * 扣押金Util
 * 
 */
public class DeductDepositUtil {

    public static void showDeductDepositDialog(final Context context, final int more, final long orderId) {
        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(context);
        cActionAlertDialog.setTitle("请退押金");
        cActionAlertDialog.setContent("\n您有订单未退押金，如超过离开日24:00不退押金，系统将自动把押金全额退还给房客。\n");
        cActionAlertDialog.setActionButton("去退押金", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                // Only more == 0 opens one order's details, with orderId turned into text, so 123
                // becomes "123"; any other value, including negatives, opens the tab host with
                // state_flag 0.
                if(more == 0){//单个订单
                    IntentUtilsLandlord.showOrderDetailActivity(context, orderId+"",0);
                }else{        
                    Intent intent = new Intent(MayiApplication.getContext(),
                            TabHostActivity.class);
                    // The intent is started through the passed context, which may not be an
                    // Activity, so it needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.putExtra("state_flag", 0);
                    context.startActivity(intent);
                }
                // Both branches dismiss the dialog after starting navigation.
                cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.setCancelButton("稍后处理", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.showDeductDepositTip();
    }
    
    public static boolean isRunningForeground(Context context)  
    {  
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        // getRunningTasks(1) returns at most the top task; get(0) throws if the list comes back
        // empty.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;  
        String currentPackageName = cn.getPackageName();  
        if(currentPackageName != null && currentPackageName.equals(context.getPackageName()))  
            return true;      
        return false;   
    } 
}
