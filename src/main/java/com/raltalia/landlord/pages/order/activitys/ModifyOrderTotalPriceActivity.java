/*
 * Lets the landlord type a new per-room price, shows the resulting order total live, and sends
 * that total to the server. A TextWatcher caps the input at five characters and multiplies it by
 * the room count. Save reads the displayed total back, scales it by 100 and sends it through
 * LandlordRequestFactory. A true server state shows a confirmation dialog whose button returns
 * RESULT_OK. Any other outcome shows a toast.
 */
package com.raltalia.landlord.pages.order.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.order.views.ModifyPriceDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyOrderTotalPriceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvSinglePriceStart;

    private EditText etChangeSinglePrice;
    private TextView tvRoomNum;
    private TextView tvOriginalTotalPrice;
    private TextView tvTotalPrice;
    private Button btnSave;

    private ProgressUtils pu;

    private String orderId;
    /**
     * Defaults to 0.0 when the extra is missing. Both the hint and the struck-through original
     * total are derived from it.
     */
    private double originalSinglePrice;
    private int roomNum;
    /**
     * Set only by the watcher, as roomNum times the typed price.
     */
    private int totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_room_total_price_zs);
        // orderId stays null when the extra is missing or empty, and it is sent as it is.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
            orderId = getIntent().getStringExtra("orderId");
        }
        originalSinglePrice = getIntent().getDoubleExtra("originalSinglePrice", 0.0);
        // roomNum stays 0 without the extra, which makes every computed total 0.
        if (getIntent().getIntExtra("roomNum", 0) != 0) {
            roomNum = getIntent().getIntExtra("roomNum", 0);
        }
        pu = new ProgressUtils(this);
        initView();
    }

    private void initView() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvSinglePriceStart = (TextView) findViewById(R.id.single_price_start);

        etChangeSinglePrice = (EditText) findViewById(R.id.single_room_price);

        tvRoomNum = (TextView) findViewById(R.id.room_number);

        tvOriginalTotalPrice = (TextView) findViewById(R.id.original_total_price);

        tvTotalPrice = (TextView) findViewById(R.id.total_price);
        // INVISIBLE keeps its layout space until the first price is typed.
        tvTotalPrice.setVisibility(View.INVISIBLE);

        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        etChangeSinglePrice.setHint("原房费总额" + PriceUtils.toPositivePrice(originalSinglePrice));

        tvRoomNum.setText("x" + roomNum);

        tvOriginalTotalPrice.setVisibility(View.GONE);
        // Computed as originalSinglePrice × roomNum, for example 150.0 × 2 = 300.0, then formatted
        // by PriceUtils. The view stays hidden until input begins.
        tvOriginalTotalPrice.setText(PriceUtils.toPositivePrice(originalSinglePrice * roomNum));
        // OR-ing in the strike-through flag keeps whatever paint flags the view already had.
        tvOriginalTotalPrice.getPaint().setFlags(tvOriginalTotalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        etChangeSinglePrice.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            public void beforeTextChanged(CharSequence s, int start,
                                          int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before,
                                      int count) {
                // Saves the current text so afterTextChanged can check its length.
                temp = s;
            }

            public void afterTextChanged(Editable s) {
                editStart = etChangeSinglePrice.getSelectionStart();
                editEnd = etChangeSinglePrice.getSelectionEnd();
                // A sixth character is removed at the cursor, so the field holds at most five. For
                // example, typing "123456" with the cursor at the end gives editStart 6, and
                // delete(5, 6) leaves "12345".
                if (temp.length() > 5) {
                    s.delete(editStart - 1, editEnd);
                    // s.delete runs this watcher again first, which re-reads editStart after the deletion.
                    int tempSelection = editStart;
                    etChangeSinglePrice.setText(s);
                    etChangeSinglePrice.setSelection(tempSelection);
                } else if (temp.length() >= 1) {
                    tvSinglePriceStart.setVisibility(View.VISIBLE);
                    etChangeSinglePrice.setHint("");
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    // Integer.valueOf accepts only integer text and throws NumberFormatException
                    // on input such as "12.5". Example: roomNum 3 and "250" give 750, shown as the
                    // full-width currency sign followed by 750.
                    totalPrice = roomNum * Integer.valueOf(String.valueOf(s)).intValue();
                    tvTotalPrice.setText("\uFFE5" + totalPrice);
                    tvOriginalTotalPrice.setVisibility(View.VISIBLE);
                } else {
                    tvSinglePriceStart.setVisibility(View.GONE);
                    // An empty field restores the original hint and hides both totals.
                    etChangeSinglePrice.setHint("原房费总额" + PriceUtils.toPositivePrice(originalSinglePrice));
                    tvTotalPrice.setVisibility(View.GONE);
                    tvOriginalTotalPrice.setVisibility(View.GONE);
                }
            }

        });

    }


    @Override
    public void onClick(View view) {
        if (view == ivBack) {
            finish();
        } else if (view == btnSave) {
            // The success event is logged only when the server confirms the change.
            // The price sent is read back from the total view, not from the edit field. That view
            // is empty only until a first price is typed. Clearing the field hides it but keeps
            // its last text, so the field itself is checked too.
            String temp = tvTotalPrice.getText().toString();
            if (TextUtils.isEmpty(etChangeSinglePrice.getText().toString()) || TextUtils.isEmpty(temp)) {
                Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // substring(1) strips the leading currency sign, so "￥750" becomes 750, and 750 ×
                // 100 = 75000 is sent.
                int price = Integer.valueOf(temp.substring(1, temp.length()));
                createModifyOrderTotalPrice(orderId, price * 100);
            }
        }
    }

    /**
     * The activity closes only through the dialog's button, which sets RESULT_OK with an empty
     * intent before finishing.
     */
    private void showChangeSuccessDialog() {
        final ModifyPriceDialog modifyPriceDialog = new ModifyPriceDialog(this);
        modifyPriceDialog.show();
        modifyPriceDialog.setClicklistener(new ModifyPriceDialog.DialogListenerCallback() {
            @Override
            public void onClickBtn(View view) {
                modifyPriceDialog.dismiss();
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });
    }

    /**
     * The progress indicator is shown in onStart and closed in both onSuccess and onFailure, so it
     * never stays up after a reply.
     */
    private void createModifyOrderTotalPrice(String orderId, int totalPrice) {
        HttpRequest request = LandlordRequestFactory.createModifyOrderTotalPrice(orderId, totalPrice);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (pu != null) {
                    pu.showProgress("请稍等...");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (pu != null) {
                    pu.closeProgress();
                }
                // state starts false, so null content or a JSONException from a missing "state"
                // key falls through to the failure branch.
                boolean state = false;
                String tip = "";
                JSONObject json = (JSONObject) content;
                if (json != null) {
                    try {
                        state = json.getBoolean("state");
                        // optString returns "" when "tips" is absent, and the failure toast then
                        // shows empty text.
                        tip = json.optString("tips", "");
                    } catch (JSONException e) {
                        MobclickAgent.onEvent(ModifyOrderTotalPriceActivity.this, "pricechangedetail_fail");
                        e.printStackTrace();
                    }
                }

                if (state) {
                    MobclickAgent.onEvent(ModifyOrderTotalPriceActivity.this, "pricechangedetail_success");
                    showChangeSuccessDialog();
                } else {
                    MobclickAgent.onEvent(ModifyOrderTotalPriceActivity.this, "pricechangedetail_fail");
                    ToastUtils.showShortToast(ModifyOrderTotalPriceActivity.this, tip);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (pu != null) {
                    pu.closeProgress();
                }
                MobclickAgent.onEvent(ModifyOrderTotalPriceActivity.this, "pricechangedetail_fail");
                ToastUtils.showToast(ModifyOrderTotalPriceActivity.this, "修改价格失败");

            }
        });
        // The request runs on the HTTP engine shared through the application instance.
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
}
