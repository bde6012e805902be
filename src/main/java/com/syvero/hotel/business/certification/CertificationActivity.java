package com.syvero.hotel.business.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.flutter.page.FaceAuthActivity;

import unnamed.EventBusHelper;
import unnamed.PageResultBus;

/**
 * Real-name certification before a booking (route "real_name_certification", or startMe from the
 * order form when the city's whitelist asks for it). It shows the two notes the guest list sent
 * and starts the face check; when the check passes it posts event 60 with realNameCheckFrom (who
 * asked) and authenticate_result 0, which the order form waits for, and closes. A failed check
 * leaves the page open.
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_REAL_NAME_CHECK_FROM = "realNameCheckFrom";
    public static final String EXTRA_TOP_CONTENT = "topContent";
    public static final String EXTRA_BOTTOM_CONTENT = "bottomContent";
    public static final String EXTRA_CITY_ID = "cityId";

    private int realNameCheckFrom;

    public static void startMe(Activity activity, int realNameCheckFrom, String topContent, String bottomContent, String cityId) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        intent.putExtra(EXTRA_REAL_NAME_CHECK_FROM, realNameCheckFrom);
        intent.putExtra(EXTRA_TOP_CONTENT, topContent);
        intent.putExtra(EXTRA_BOTTOM_CONTENT, bottomContent);
        intent.putExtra(EXTRA_CITY_ID, cityId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        Intent intent = getIntent();
        realNameCheckFrom = intent.getIntExtra(EXTRA_REAL_NAME_CHECK_FROM, 0);
        showText(R.id.certification_top_content, intent.getStringExtra(EXTRA_TOP_CONTENT));
        showText(R.id.certification_bottom_content, intent.getStringExtra(EXTRA_BOTTOM_CONTENT));
        findViewById(R.id.certification_start).setOnClickListener(this);
        PageResultBus.register(this);
    }

    private void showText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, FaceAuthActivity.class));
    }

    /** The face check's answer (event 182). */
    public void onEvent(PageResultBus.Event event) {
        if (event.getId() != 182) {
            return;
        }
        if (!event.getData().getBoolean("faceAuthResult", false)) {
            Toast.makeText(this, getString(R.string.certification_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle result = new Bundle();
        result.putInt("realNameCheckFrom", realNameCheckFrom);
        result.putInt("authenticate_result", 0);
        EventBusHelper.post(60, result);
        finish();
    }

    @Override
    public void onDestroy() {
        PageResultBus.unregister(this);
        super.onDestroy();
    }
}
