/*
 * Builds a debug screen where a developer picks the network environment, opens developer tools or
 * the CRN URL mapping screen, or launches a CRN page from a typed URL. onCreate sets the layout
 * and then wires each control in turn. Every handler first passes its call to TASMDispatcher
 * before doing its own work. The typed URL is kept in private shared preferences under one key:
 * setCRN prefills the field from it, and the click handler writes it back after launching. The
 * static startCRNPageFromSPlash is independent of the screen and lets another activity open a CRN
 * page from a URL-encoded intent extra.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.devtools.activity.DevToolsActivity;
import ctrip.android.devtools.crn.DebugDetailURLConfigActivity;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;

import org.json.JSONObject;

import unnamed.JsonUtils;

public class CtripDebugEntryActivity extends BaseActivity {
    static final long serialVersionUID = 3299130754096415018L;
    private EditText editText;
    /**
     * Name of the private preferences file used by both saveIP and getSaveIp; they must agree so
     * that the saved URL is read back on the next visit.
     */
    private final String CRN_SP_NAME = "crn_sp_name";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the setup calls below, since each one finds its views with
        // findViewById.
        setContentView(R.layout.ctrip_debug_activity);
        setupEnv();
        setCRN();
        startDevTools();
        startCRNURLMapping();
    }

    private void startCRNURLMapping() {
        findViewById(R.id.btn_crn_url_mapping).setOnClickListener(new View.OnClickListener() {
            static final long serialVersionUID = -745380207797622808L;

            public void onClick(View v) {

                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                Intent intent = new Intent(CtripDebugEntryActivity.this, DebugDetailURLConfigActivity.class);
                startActivity(intent);
            }
        });
    }

    private void startDevTools() {
        findViewById(R.id.btn_open_devtools).setOnClickListener(new View.OnClickListener() {
            static final long serialVersionUID = 177226870513011349L;

            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                Intent intent = new Intent(CtripDebugEntryActivity.this, DevToolsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupEnv() {

        // The handler indexes this array by spinner position and passes the string to valueOf, so
        // entries must be eNetworkEnvType constant names in spinner order. The indexOf call in the
        // next statement gives -1 when the current environment's name is absent.
        final String[] envArray = getResources().getStringArray(R.array.network_env_list);

        ((Spinner) findViewById(R.id.spn_network_env)).setSelection(Arrays.asList(envArray).indexOf(Env.getNetworkEnvType().getName()));
        ((Spinner) findViewById(R.id.spn_network_env)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            static final long serialVersionUID = -5215504323991529108L;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id, "android.widget.AdapterView$OnItemSelectedListener|onItemSelected|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Example: if the entry at position 2 is the name of a constant, choosing position
                // 2 saves that constant as the network environment.
                Env.saveNetworkEnv(Env.eNetworkEnvType.valueOf(envArray[position]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, "android.widget.AdapterView$OnItemSelectedListener|onNothingSelected|[android.widget.AdapterView]|void|1");
            }
        });
    }

    private void setCRN() {
        editText = (EditText) findViewById(R.id.crn_edit_text);
        // Prefills the field with the last launched URL, or with the built-in default when nothing
        // has been saved yet.
        editText.setText(getSaveIp());
        findViewById(R.id.crn_add_router).setOnClickListener(new View.OnClickListener() {
            // Debug CRN URL
            static final long serialVersionUID = -2730253027923439246L;

            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The field text is used as-is for the CRNURL and is passed under the
                // "ComponentName" extra, the same key startCRNPageFromSPlash uses.
                final CRNURL crnurl = new CRNURL(editText.getText().toString());

                Intent intent = new Intent(CtripDebugEntryActivity.this, CRNBaseActivity.class);
                intent.putExtra("ComponentName", crnurl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // Saving comes after startActivity, so the text is stored only if the launch call
                // returns normally.
                saveIP();
            }
        });
    }


    private void saveIP() {
        SharedPreferences.Editor edit = getSharedPreferences(CRN_SP_NAME, Activity.MODE_PRIVATE).edit();
        edit.putString("crn_test_url", editText.getText().toString());
        // apply writes to disk asynchronously, so the click handler does not block on storage.
        edit.apply();

    }

    /**
     * Returns the saved URL, or a fixed development URL that opens LandLordPage in dev mode when
     * no key is stored.
     */
    private String getSaveIp() {
        SharedPreferences sp = getSharedPreferences(CRN_SP_NAME, Activity.MODE_PRIVATE);
        return sp.getString("crn_test_url", "http://10.2.58.119:5389/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=LandLordPage&dev=true&id=1098473");
    }

    /**
     * Returns true only when the "RN_PRIVATE_URL" extra is non-empty, decodes as UTF-8 and passes
     * CRNURL.isCRNURL; in that case CRNBaseActivity has already been started as a new task. A
     * false result means no page was started.
     */
    public static boolean startCRNPageFromSPlash(Activity activity, Intent intent) {

        String privateUrl = intent.getStringExtra("RN_PRIVATE_URL");
        if (!JsonUtils.isEmpty(privateUrl)) {
            try {
                // Percent escapes such as %2F become / before the CRN check. Java requires UTF-8
                // support, so the catch branch is not reached in practice.
                privateUrl = URLDecoder.decode(privateUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }

            if (CRNURL.isCRNURL(privateUrl)) {

                Intent intent1 = new Intent(activity, CRNBaseActivity.class);
                intent1.putExtra("ComponentName", new CRNURL(privateUrl));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent1);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPopBack(String activityID, JSONObject result) {
        super.onPopBack(activityID, result);
        // Logs the result handed back to this screen at error level with a "DebugEnter:" prefix.
        LogUtil.e("DebugEnter:" + result.toString());
    }

    @Override
    public String getActivityID() {
        // The same ID appears as the prefix of the log line in onPopBack.
        return "DebugEnter";
    }
}
