/*
 * Shows a guide screen built by NewHouseGuideLayout, with this activity as its click listener.
 * Tapping the close button sends the user on to a publishing screen chosen from their
 * qualification model, finishes this screen and records a tracking click; back presses are tracked
 * as well.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;

import unnamed.HouseGuideTracker;
import unnamed.NewHouseGuideLayout;
import unnamed.PublishResources;

public class NewHouseGuideActivity extends BaseActivity implements View.OnClickListener {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewHouseGuideLayout view = new NewHouseGuideLayout(this, this);
        setContentView(view.create());

    }

    @Override
    public void onClick(View v) {
        // Passes the click and a method signature string to TASMDispatcher before the activity's
        // own handling runs.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the close button is handled here.
        if (v.getId() == PublishResources.IdRes.btn_close) {
            NewHouseGuideActivity.routeByQualification(this);
            this.finish();

            HouseGuideTracker.trackClick(this,"5","我要发布房屋");
        }
    }

    /**
     * With no qualification model, opens RentStyleActivity. Status 0 or 1 opens RentStyleActivity
     * when sublet is all open or getIsOversea is not 1, and otherwise opens HousePostStepActivity;
     * any other status opens HouseGuideActivity. Example: status 1, sublet closed and oversea 1
     * lead to the post-step screen.
     */
    public static void routeByQualification(Context context){
        UserQualificationModel model = AppInsntance.getInstance().getUserQualificationModel();
        if(model!=null){
            int status = model.getCommittedUnitStatus();
            if(status==0||status==1){
                // route by the sublet switch, then by the oversea flag
                if(model.isSubletAllOpen()){
                    RentStyleActivity.launch(context);
                }else{
                    if(model.getIsOversea()==1){
                        HousePostStepActivity.launchStep(context);
                    }else{
                        RentStyleActivity.launch(context);
                    }
                }
            }else{
                HouseGuideActivity.launch(context);
            }
        }else{
            RentStyleActivity.launch(context);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, NewHouseGuideActivity.class);
        // The new-task flag allows starting from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HouseGuideTracker.trackClick(this,"6","返回");
    }
}
