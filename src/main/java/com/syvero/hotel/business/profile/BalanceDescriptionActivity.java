/*
 * Shows the signed-in user's account balance and handles four buttons: back closes the screen, OK
 * opens the home menu and closes this one, a detail button opens BalanceDetailActivity, and
 * withdraw opens a web page in WebLoginRequiredActivity. The balance is read from
 * CustomerCardManager in onCreate, again on each GetCustomerCardInfoMessage while the activity is
 * registered with EventDispatcher, and after every activity result. Lifecycle and key methods wrap
 * their super calls in NBS instrumentation calls. Every method except the super$ ones first hands
 * off to $flashChange when it is set.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.base.WebLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.tutui.R;

import unnamed.CustomerCardManager;
import unnamed.EventDispatcher;
import unnamed.FontHelper;
import unnamed.HostUtils;
import unnamed.StringUtils;

@NBSInstrumented
public class BalanceDescriptionActivity extends BaseLoginRequiredActivity implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3498642483013152117L;
    private TextView balanceView;

    @Override
    public void onCreate(Bundle bundle) {
        // When the call is delegated, everything below is skipped, including super.onCreate;
        // super$onCreate is the public way to reach the parent's version.
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing starts before super.onCreate and ends after the layout, the views, the first
        // balance read and the registration, so the trace covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_balance_description);
        // initViews has to run before refreshBalance, because refreshBalance writes to
        // balanceView, which initViews looks up.
        initViews();
        refreshBalance();
        // The matching unregister is in onDestroy and runs before super.onDestroy.
        EventDispatcher.register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        EventDispatcher.unregister(this);
        super.onDestroy();
    }

    /**
     * The message's contents are not read; its arrival only triggers another read of the card
     * info.
     */
    public void onEvent(GetCustomerCardInfoMessage event) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onEvent.(Lcom/syvero/hotel/business/profile/model/GetCustomerCardInfoMessage;)V", this, event);
        } else {
            refreshBalance();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // The balance is refreshed after any result, whatever requestCode or resultCode is.
        refreshBalance();
    }

    private void initViews() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.viewDetailButton).setOnClickListener(this);
        this.balanceView = (TextView) findViewById(R.id.balanceView);
        FontHelper.applyFont(this.balanceView);
        ((Button) findViewById(R.id.okButton)).setOnClickListener(this);
        ((Button) findViewById(R.id.withdrawButton)).setOnClickListener(this);
    }

    /**
     * Does nothing when the user is not logged in, so the text keeps whatever the layout or an
     * earlier call set. A logged-in user with no card info sees "0"; otherwise the formatted
     * accountBalance is shown.
     */
    private void refreshBalance() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.()V", this);
        } else if (SyveRoApplication.getInstance().isLoggedIn()) {
            CustomerCardInfo info = CustomerCardManager.getInstance().getCustomerCardInfo();
            if (info != null) {
                this.balanceView.setText(StringUtils.format(info.accountBalance));
            } else {
                this.balanceView.setText("0");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Passes the click to TASMDispatcher before the id checks run, with a key that names the
        // interface, the method, the parameter types and the return type.
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Ids are compared in an if-else chain; a view with any other id gets no action and still
        // reaches the exit call below.
        int id = view.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.okButton) {
            goHome();
        } else if (id == R.id.viewDetailButton) {
            openBalanceDetail();
        } else if (id == R.id.withdrawButton) {
            openWithdraw();
        }
        // Pairs with onClickEventEnter above; every branch reaches it unless a handler throws.
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openBalanceDetail() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.()V", this);
        } else {
            startActivity(new Intent(this, BalanceDetailActivity.class));
        }
    }

    private void goHome() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.()V", this);
            return;
        }
        Intent i = new Intent(this, NewHomeMenuActivity.class);
        i.putExtra("toFlag", "toHome");
        startActivity(i);
        // Finishing after the start removes this screen from the back stack, so pressing back on
        // the home menu does not return here.
        finish();
    }

    private void openWithdraw() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }
        Intent intent = new Intent(this, WebLoginRequiredActivity.class);
        String url = HostUtils.getHost("M") + "/nosearch/m_PayPal/?mref=client";
        intent.putExtra("url", url);
        // String.format with no arguments and no format specifiers returns the title text
        // unchanged.
        intent.putExtra("title", String.format("提现余额"));
        intent.putExtra("mode", false);
        // The page is opened with startActivity, not for a result, so returning from it does not
        // call onActivityResult.
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        // Records the key for instrumentation, then lets the parent handle it, so back and other
        // keys keep their normal behavior.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        // The begin and end calls bracket super.onRestart so the parent's work is timed; onResume
        // follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        // The state monitor is told of the start before super.onStart; onStop reports the stop the
        // same way but has no end call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Each super$ method calls the parent implementation directly and skips the $flashChange
     * check. Code outside this class can't otherwise run the parent's version on this instance,
     * since a normal call lands in the override above.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
