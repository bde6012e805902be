/*
 * Routes a chat notification tap to the home page on tab index 1. If no activity is current, the
 * home page is opened first. A signed-in user then gets the home page opened again with the same
 * flags and tab; the userId check picks between two identical branches, so it only changes what is
 * logged. Without an account the activity just finishes.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;

public class MessageChatNotificationHandleActivity extends Activity {
    /**
     * Static value set by other code; here it is only logged and compared with 0, and both results
     * lead to the same home page launch.
     */
    public static long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("0303","MessageChatNotificationHandleActivity  onCreateonCreateonCreateonCreate ");

        // This start and the one in the signed-in branch below are independent, so a signed-in
        // user with no current activity has the home page started twice.
        if (MayiApplication.getCurrentActivity() == null) {

            Intent homeActivityIntent = new Intent(this, HomePageActivity.class);
            homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            homeActivityIntent.putExtra("extra_target_tab", 1);
            startActivity(homeActivityIntent);
            Log.i("0303","000000022222");

        }


        if (MayiApplication.getInstance().getAccount() == null) {
            Log.i("0303","account==null");
            finish();
        } else {
            // The user_id, roomId and toNick extras are read but not forwarded; user_id only
            // appears in the log next to the static userId.
            long user_id=getIntent().getLongExtra("user_id", 0L);
            getIntent().getStringExtra("roomId");
            getIntent().getStringExtra("toNick");
            Log.i("0303","userid:"+userId+":::::"+user_id);

            if(userId==0)
            {
                Intent  homeActivityIntent = new Intent(this, HomePageActivity.class);
                homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                homeActivityIntent.putExtra("extra_target_tab", 1);
                startActivity(homeActivityIntent);
                Log.i("0303","userId==0");
            }
            else{
                Intent  homeActivityIntent = new Intent(this, HomePageActivity.class);
                homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                homeActivityIntent.putExtra("extra_target_tab", 1);
                startActivity(homeActivityIntent);
                Log.i("0303","userId !=0");
            }
            finish();
        }

    }
}
