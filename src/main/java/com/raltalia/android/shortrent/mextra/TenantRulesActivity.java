/*
 * Shows the rules a landlord asks guests to follow. The landlord name and a TenantRulesObjBean
 * arrive as intent extras. Each non-empty rule becomes an inflated row in layoutRules, and the
 * free-text other rules fill a separate section that is hidden when empty. The exit icon closes
 * the screen.
 */
package com.raltalia.android.shortrent.mextra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.TenantRulesObjBean;
import com.raltalia.common.activitys.BaseActivity;

/**
 * @Description 房东规则
 */
public class TenantRulesActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout layoutRules;
    private TextView tvLandlordName;
    private ImageView imgExit;
    private LinearLayout layoutOtherRules;
    private TextView tvOtherRules;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_rules);

        //获取房东名
        String landlordName = getIntent().getStringExtra("landlordName");
        TenantRulesObjBean rulesObj = (TenantRulesObjBean) getIntent().getSerializableExtra("rulesObj");

        tvLandlordName = (TextView) findViewById(R.id.tv_landlord_name);
        layoutRules = (LinearLayout) findViewById(R.id.layout_rules);
        layoutOtherRules = (LinearLayout) findViewById(R.id.layout_other_rules);
        tvOtherRules = (TextView) findViewById(R.id.tv_other_rules);
        // A missing landlordName extra is concatenated as "null".
        tvLandlordName.setText("以下是" + landlordName + "请所有房客准守的几条守则。");

        imgExit = (ImageView) findViewById(R.id.exit);
        imgExit.setOnClickListener(this);

        // When rulesObj is null, neither section's visibility changes, so the layout's defaults
        // apply.
        if (rulesObj != null) {
            String[] rulesList = rulesObj.getRulesList();
            if (rulesList != null && rulesList.length > 0) {
                layoutRules.setVisibility(View.VISIBLE);
                // Existing rows are removed before new ones are added, so rows are not duplicated.
                layoutRules.removeAllViews();
                for (String rules : rulesList) {
                    getRulesView(rules);
                }
            } else {
                layoutRules.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(rulesObj.getOtherRules())) {
                layoutOtherRules.setVisibility(View.GONE);
            } else {
                layoutOtherRules.setVisibility(View.VISIBLE);
                tvOtherRules.setText(rulesObj.getOtherRules());
            }
        }


    }

    private void getRulesView(final String rule) {
        // Empty or null rules are skipped, so a list holding only blank entries leaves layoutRules
        // visible but empty.
        if (TextUtils.isEmpty(rule)) {
            return;
        }

        // layoutOtherRules only supplies layout parameters, because attach is false; the row is
        // then added to layoutRules.
        View view = LayoutInflater.from(this).inflate(R.layout.view_tenant_rules_item, layoutOtherRules, false);
        TextView tvRule = (TextView) view.findViewById(R.id.tv_rules);
        tvRule.setText(rule);

        layoutRules.addView(view);
    }


    @Override
    public void onClick(View v) {
        // Only the exit icon reacts to clicks, and it closes the screen.
        if (v == imgExit) {
            finish();
        }
    }
}
