/*
 * Hosts the pay-center fragment under the common title bar and relays between them. The fragment
 * gets a copy of the intent extras as its arguments. Its title callback sets the bar title and
 * stores the leave tip, and its service callback writes the chosen service id back into the
 * intent. The activity is an event-bus subscriber from onCreate to onDestroy: it closes on a
 * finish event and posts a keyboard-hidden event for the price input.
 */
package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterMainFinishEventBus;
import com.raltalia.landlord.pages.setting.paycenter.bean.PriceInputKeyboardChangeEventBus;
import com.raltalia.landlord.pages.setting.paycenter.view.KeyboardChangeListener;
import com.raltalia.landlord.widget.CActionAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付中心: buy a paid service (PayCenterMainFragment). The extras oneLevelId, twoLevelId, roomId,
 * orderId and toPage go to the fragment. The title comes with the service data; when it brings
 * back tips, leaving asks first. A paid service's result page closes this one through
 * PayCenterMainFinishEventBus.
 */
public class PayCenterMainActivity extends BaseActivity {

    /**
     * Kept in a field so the callbacks are set on the same instance that is shown.
     */
    private PayCenterMainFragment payCenterMainFragment;
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Leave-confirmation text from the last updateTitle call; null or empty means back closes the
     * page at once.
     */
    private String backTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup titleView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
        setNavigationBarView(titleView);
        // Paired with the unregister in onDestroy; the two must stay balanced.
        EventBus.getDefault().register(this);

        payCenterMainFragment = new PayCenterMainFragment();
        if (getIntent().getExtras() != null) {
            // A copy, so the later putExtra of twoLevelId changes only the intent and not the
            // fragment's arguments.
            payCenterMainFragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        payCenterMainFragment.setUpdateTitleLinsener(new UpdateTitleListener() {
            @Override
            public void updateTitle(String title, String tips) {
                setNavigationTitle(title);
                backTips = tips;
            }

            @Override
            public void updateTwoId(int twoId) {
                // A recreated page opens on the service chosen last.
                getIntent().putExtra("twoLevelId", twoId);
            }
        });
        showFragment(payCenterMainFragment);

        // Attaches to the window's content view now and stays attached until destroy() in
        // onDestroy.
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.i("0920", "oncreate::keyboardChange==" + isShow + "---" + String.valueOf(keyboardHeight));
                //键盘收起时通知价格输入框
                if (!isShow) {
                    // Only hiding is posted; a keyboard that shows is only logged, so subscribers
                    // always receive isShow false.
                    EventBus.getDefault().post(new PriceInputKeyboardChangeEventBus(isShow));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCenterMainFinish(PayCenterMainFinishEventBus event) {
        // Delivered on the main thread whatever thread posted, so finish() runs on the UI thread.
        finish();
    }

    @Override
    protected void onBackAction() {
        // With tips null or "", the page finishes directly. Any other text opens a two-button
        // dialog: confirm dismisses it and finishes, cancel only dismisses and leaves the page
        // open.
        if (TextUtils.isEmpty(backTips)) {
            finish();
            return;
        }
        final CActionAlertDialog dialog = new CActionAlertDialog(this);
        dialog.setContent(backTips);
        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is taken here; held-key repeats, with a count
        // above 0, go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the layout listener before the views are torn down, so no keyboard change is
        // reported for a finished page.
        keyboardChangeListener.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** How the fragment hands the page title and the chosen service to this screen. */
    public interface UpdateTitleListener {
        /**
         * backTips may be null or empty, which means no confirmation on leaving.
         */
        void updateTitle(String title, String backTips);

        /**
         * Receives the id of the service the user selects; the activity stores it under
         * twoLevelId.
         */
        void updateTwoId(int twoId);
    }
}
