/*
 * Builds a developer screen for toggling debug settings and inspecting app state. onCreate binds
 * the views and wires the key-value storage get and set buttons, and setupViewsForCommon then
 * attaches every other handler. Last, onCreate shows the log server state and subscribes to local
 * status broadcasts that keep that label current. Most toggles flip a flag in the CRNDebugTool
 * preference store and recompute their button label from the new state. The remaining buttons open
 * the WebDAV server screen, the file browser or the package fragments, or show a dialog of client
 * identifiers.
 */
package ctrip.android.devtools.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.devtools.R;
import ctrip.android.devtools.pkg.DynamicSoFragment;
import ctrip.android.devtools.pkg.FetchPkgFragment;
import ctrip.android.devtools.webdav.activity.WebDAVServerActivity;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.LocalGeneratedClientID;
import ctrip.android.tools.monitor.AppInfoDumper;
import ctrip.base.ui.ToastCompat;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;

/**
 *
 * CRN的一些配置页面
 */
public class DevToolsActivity extends CtripBaseActivity {
    public static final String tag = "DevToolsActivity";

    /**
     * editText holds the WebSocket debug server URL; the three kv fields hold the domain, key and
     * value used by the storage get and set buttons.
     */
    EditText editText,         kvDomainEt,kvKeyEt,kvValueEt;

    /**
     * Selects how the kv value is read or parsed; its entries must match the switch labels in both
     * kv click handlers exactly.
     */
    Spinner kvValueTypeSpinner;

    TextView connectStatus;

    Button customUrlBtn,               logSwitchBtn,defaultUrlBtn,webdavBtn, incrementBtn,incrementDynamicSoBtn,enableMemProfileBtn,      fileBrowserBtn,clientIdBtn,kvGetBt,kvSetBt;

    private Context context;

    Button enableCRNProfileBtn;

    /**
     * Preference key of the WebSocket log switch, read by isLogOpen and flipped by logSwitchBtn.
     */
    public static final String WS_LOG_SWITCH = "ws_log_switch";
    /**
     * Preference key written by the CRN profile button when it toggles.
     */
    public static final String CRN_WS_DEBUG_SWITCH = "crn_ws_debug_switch";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局文件
        setContentView(R.layout.activity_dev_tools);
        // Kept so the anonymous listeners below can start activities, build toasts and get the
        // clipboard service.
        context = this;

        editText = (EditText) findViewById(R.id.devtools_wsserver_et);
        connectStatus = (TextView) findViewById(R.id.devtools_wslog_status_tv);
        customUrlBtn = (Button) findViewById(R.id.devtools_custom_wsserver_bt);
        defaultUrlBtn = (Button) findViewById(R.id.devtools_default_wsserver_bt);
        logSwitchBtn = (Button) findViewById(R.id.devtools_log_wsserver_bt);
        webdavBtn = (Button) findViewById(R.id.devtools_webdav_bt);
        incrementBtn = (Button) findViewById(R.id.devtools_increment_bt);
        incrementDynamicSoBtn = (Button) findViewById(R.id.devtools_increment_dynamic_bt);
        enableCRNProfileBtn = findViewById(R.id.devtools_log_enablecrnprofile_bt);
        enableMemProfileBtn = findViewById(R.id.devtools_log_enablecpuprofile_bt);
        fileBrowserBtn = (Button) findViewById(R.id.devtools_filebrowser_bt);
        clientIdBtn = (Button) findViewById(R.id.devtools_client_id);
        kvDomainEt = (EditText) findViewById(R.id.devtools_kv_domain);
        kvKeyEt = (EditText) findViewById(R.id.devtools_kv_key);
        kvValueEt = (EditText) findViewById(R.id.devtools_kv_value);

        // The order here only sets the spinner order; the handlers match on the text, not on the
        // position.
        String[] types = new String[]{"String","Long","Int","Boolean"};
        kvValueTypeSpinner = findViewById(R.id.devtools_kv_value_type);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, types);
        kvValueTypeSpinner.setAdapter(typeAdapter);

        kvGetBt = (Button) findViewById(R.id.devtools_kv_get);
        kvGetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty, or the lookup is skipped, nothing is shown and
                // the log line records value as "null".
                String domain = kvDomainEt.getText().toString();
                String key = kvKeyEt.getText().toString();
                Object value = null;
                if(!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(key)){
                    String type = kvValueTypeSpinner.getSelectedItem().toString();
                    // Each type reads with its own default, so a missing key shows as "", 0, 0 or
                    // false rather than failing. For example, an absent key read as Long shows
                    // "0".
                    switch(type){
                        case "String":
                            value = CTKVStorage.getInstance().getString(domain, key, "");
                            break;
                        case "Long":
                            value = CTKVStorage.getInstance().getLong(domain, key,0L);
                            break;
                        case "Int":
                            value = CTKVStorage.getInstance().getInt(domain,key,0);
                            break;
                        case "Boolean":
                            value = CTKVStorage.getInstance().getBoolean(domain,key,false);
                            break;
                        default:
                            value = "Unknow type:"+type;
                            break;
                    }
                    // The result is both toasted and copied into the value field, so it can be
                    // edited and written back with the set button.
                    CommonUtil.showToast(String.valueOf(value));
                    kvValueEt.setText(String.valueOf(value));
                }
                LogUtil.d(tag,String.format("KVStorage get domain:%s, key:%s, value:%s",domain,key,String.valueOf(value)));
            }
        });
        kvSetBt = (Button) findViewById(R.id.devtools_kv_set);
        kvSetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // succ stays false unless a typed setter runs, so an unmatched type reports "set
                // succeed? false Unknow type:X".
                boolean succ = false;
                String domain = kvDomainEt.getText().toString();
                String key = kvKeyEt.getText().toString();
                String value = kvValueEt.getText().toString();
                String msg = "";
                if(!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(key)){
                    String type = kvValueTypeSpinner.getSelectedItem().toString();
                    switch(type){
                        case "String":
                            succ = CTKVStorage.getInstance().setString(domain, key, value);
                            break;
                        case "Long":
                            // The value field is parsed as text; for Boolean, any text other than
                            // "true" (ignoring case) stores false.
                            try {
                                succ = CTKVStorage.getInstance().setLong(domain, key,Long.parseLong(value));
                            } catch (NumberFormatException e) {
                                msg = " Invalid value:"+value;
                            }
                            break;
                        case "Int":
                            try {
                                succ = CTKVStorage.getInstance().setInt(domain,key,Integer.parseInt(value));
                            } catch (NumberFormatException e) {
                                msg = " Invalid value:"+value;
                            }
                            break;
                        case "Boolean":
                            succ = CTKVStorage.getInstance().setBoolean(domain,key,Boolean.parseBoolean(value));
                            break;
                        default:
                            msg = " Unknow type:"+type;
                            break;
                    }
                    // The type message is appended after the result, e.g. "set succeed? true" for
                    // a successful String write.
                    msg = "set succeed? "+succ+msg;
                    CommonUtil.showToast(msg);
                }

                // Logged even when the domain or key is empty; in that case msg is still ""
                // because no write was attempted.
                LogUtil.d(tag,String.format("KVStorage set domain:%s, key:%s, value:%s, info:%s",domain,key,value,msg));
            }
        });

        // The view handlers are attached before the status label is first filled and before the
        // receiver is registered.
        setupViewsForCommon();

        updateConnectStatus();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ctrip.android.view.Ctrip_WSSOCKET_STATUS");
        // LocalBroadcastManager delivers only broadcasts sent within this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                broadcastReceiver, intentFilter
        );
    }

    /**
     * The status and msg extras are read, but the label is rebuilt from CRNLogClient's own
     * availability check.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            updateConnectStatus();
        }
    };

    private void updateConnectStatus(){
        // Shows a Chinese label meaning "connected" when CRNLogClient reports the log server as
        // available, and "disconnected" otherwise.
        String text = String.format("WSLog连接状态 [%s]",CRNLogClient.isLogServerAvaiable()? "已连接":"已断开");
        connectStatus.setText(text);
    }

    /**
     * Reads the switch with false as the default, so a fresh install starts with logging off.
     */
    private boolean isLogOpen() {
        return CRNDebugTool.getCRNSP().getBoolean(WS_LOG_SWITCH,false);
    }

    private void setupViewsForCommon(){
        // Falls back to the built-in default server URL when no URL has been saved under
        // "ws-debug-server".
        editText.setText(CRNDebugTool.getCRNSP().getString("ws-debug-server", "ws://203.0.113.10:5389"));
        customUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit() writes synchronously, so the new URL is already stored when restart()
                // runs.
                CRNDebugTool.getCRNSP().edit().putString("ws-debug-server", editText.getText().toString()).commit();
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });
        defaultUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the stored URL to the built-in default; the edit field is not updated to
                // match.
                CRNDebugTool.getCRNSP().edit().putString("ws-debug-server", "ws://203.0.113.10:5389").commit();
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });
        logSwitchBtn.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
        logSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() updates the in-memory preferences at once, so the isLogOpen call on the
                // next line already sees the flipped value.
                CRNDebugTool.getCRNSP().edit().putBoolean(WS_LOG_SWITCH, !isLogOpen()).apply();
                logSwitchBtn.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
            }
        });

        webdavBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WebDAVServerActivity.class));
            }
        });

        incrementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchPkgFragment pkgFragment = new FetchPkgFragment();
                // Each click creates a new FetchPkgFragment and hands it to
                // CtripFragmentExchangeController under FetchPkgFragment.TAG.
                if (getSupportFragmentManager() != null) {
                    CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), pkgFragment, FetchPkgFragment.TAG);              }
            }
        });

        incrementDynamicSoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicSoFragment pkgFragment = new DynamicSoFragment();
                // Same pattern as the increment button, but with a DynamicSoFragment under its own
                // tag.
                if (getSupportFragmentManager() != null) {
                    CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), pkgFragment, DynamicSoFragment.TAG);              }
            }
        });


        enableCRNProfileBtn.setText(CRNDebugTool.isCRNLogOpen() ? "关闭CRNProfile" : "开启CRNProfile");
        enableCRNProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The state is read once before any change, and both the branch and the new
                    // label use this value.
                    boolean isCrnOpen = CRNDebugTool.isCRNLogOpen();
                    if(isCrnOpen){
                        // Closing only shows a long toast saying an app restart is needed; opening
                        // instead calls the "qrcode/crnProfileTool" bus entry.
                        ToastCompat.makeText(context ,"已关闭CRN Require Profile, 重启App生效",Toast.LENGTH_LONG).show();
                    }else {
                        Bus.callData(context,"qrcode/crnProfileTool");
                    }
                    // Stores the inverse of the state read above; if the bus call throws, the
                    // catch skips this write and the label update.
                    CRNDebugTool.getCRNSP().edit().putBoolean(CRN_WS_DEBUG_SWITCH, !isCrnOpen).commit();
                    // The label is derived from the old value rather than by reading the flag
                    // again, e.g. open (true) leads to the "开启CRNProfile" label.
                    enableCRNProfileBtn.setText(isCrnOpen ? "开启CRNProfile" : "关闭CRNProfile");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        enableMemProfileBtn.setText(AppInfoDumper.INSTANCE().isOpen()?"关闭内存Profile":"开启内存Profile");
        enableMemProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the dumper, then asks it to start if needed, so enabling it can begin
                // dumping without another step.
                AppInfoDumper.INSTANCE().enableDumper(!AppInfoDumper.INSTANCE().isOpen());
                AppInfoDumper.INSTANCE().startDumperIfNeed();
                enableMemProfileBtn.setText(AppInfoDumper.INSTANCE().isOpen()?"关闭内存Profile":"开启内存Profile");
                // Also refreshes the log switch label from the stored flag.
                logSwitchBtn.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
            }
        });

        fileBrowserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DevToolsFileBrowserActivity.class));
            }
        });

        clientIdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String clientID = "";
                String clientToken = "";
                String ubtVid = "";
                String auth = "";
                // All four reads share one try, so if one throws, the values read before it are
                // kept and the rest stay "".
                try {
                    clientID = ClientID.getClientID();
                    clientToken = LocalGeneratedClientID.getLocalGeneratedClientID();
                    ubtVid = UBTMobileAgent.getInstance().getVid();
                    auth = AppInfoConfig.getUserAuth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The identifiers are joined with CRLF breaks, e.g.
                // "client_id:A;\r\nclient_token:B;\r\nubt_vid:C\r\nauth:D\n".
                final String msg = String.format("client_id:%s;\r\nclient_token:%s;\r\nubt_vid:%s\r\nauth:%s\n", clientID, clientToken, ubtVid, auth);

                AlertDialog.Builder builder = new AlertDialog.Builder(DevToolsActivity.this);
                builder.setMessage(msg);
                builder.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The Copy button puts the whole formatted message on the clipboard, not
                        // just the client id; a null service skips the copy.
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            clipboardManager.setText(msg);
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                // A touch outside does not close the dialog, but the back button still does
                // because it stays cancelable.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void setKV(String value){

    }

}
