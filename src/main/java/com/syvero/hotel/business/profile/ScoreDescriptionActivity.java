/*
 * Shows the logged-in user's total points and their value in yuan, with links to the point history
 * and to bookings. fillInScore reads the cached card info from CustomerCardManager and the
 * conversion rate from the home-page config. It runs on create, whenever a
 * GetCustomerCardInfoMessage arrives, and after any child activity returns, so the figures follow
 * the latest cached values. The EventBusHelper registration lasts from the end of onCreate until
 * onDestroy.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumConfigType;

import unnamed.ActivityTracker;
import unnamed.AppRuntimeFlags;
import unnamed.CustomerCardManager;
import unnamed.EventBusHelper;
import unnamed.StringUtils2;

public class ScoreDescriptionActivity extends BaseLoginRequiredActivity implements View.OnClickListener {

    static final long serialVersionUID = -1971662182186154755L;

    private TextView score; // 总积分 pts
    private TextView scoreConvert; // 折合人民币和换算比例

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493055);
        init();
        fillInScore();
        // Registration happens after init has bound the views, so an event that triggers a redraw
        // always finds score and scoreConvert set.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from redrawing views of a
        // destroyed activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The message contents are not read; its arrival only triggers a redraw from the cached card
     * info.
     */
    public void onEvent(GetCustomerCardInfoMessage message) {
        fillInScore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fillInScore();
    }

    private void init() {
        findViewById(2131296542).setOnClickListener(this);
        findViewById(2131297281).setOnClickListener(this);
        score = (TextView) findViewById(2131301442);
        ActivityTracker.applyNumberTypeface(score);
        scoreConvert = (TextView) findViewById(2131301443);
        findViewById(2131296619).setOnClickListener(this);
    }

    private void fillInScore() {
        // When the user is logged out, nothing is written, so both text views keep their earlier
        // text.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            CustomerCardInfo mCustomerCardInfo = CustomerCardManager.getInstance().getCustomerCardInfo();
            // Missing card info is shown as 0 points.
            int totalPoint = mCustomerCardInfo != null ? mCustomerCardInfo.totalPoint : 0;
            score.setText(totalPoint + "");
            Content c = (Content) AppRuntimeFlags.getConfigContent(EnumConfigType.HomePageConfig);
            if (c != null) {
                // The 1.0f factor forces float division. For example, 150 points at a rate of 100
                // give 1.5, where integer division would give 1.
                scoreConvert.setText("可抵：¥" + StringUtils2.formatPrice((1.0f * totalPoint) / c.rmb2IntegrationRate));
            } else {
                // Without the home-page config there is no rate, so the conversion line is
                // cleared.
                scoreConvert.setText(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case 2131296542:
                finish();
                break;
            case 2131297281:
                toScoreListActivity();
                break;
            case 2131296619:
                toBooking();
                break;
            default:
                break;
        }
    }

    private void toScoreListActivity() {
        startActivity(new Intent(this, ScoreDetailActivity.class));
    }

    private void toBooking() {
        Intent intent = new Intent(this, NewHomeMenuActivity.class);
        // Opens the home menu with toFlag "myHistory" and closes this screen. Unlike the home path
        // in the registration screen, no intent flags are added.
        intent.putExtra("toFlag", "myHistory");
        startActivity(intent);
        finish();
    }

}
