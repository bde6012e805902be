/*
 * Shows the about screen: a header whose back button finishes the activity, the app's version
 * name, and two rows that open web pages through H5Navigator. One row opens the user agreement and
 * the other a page titled with the business licence. Fields marked with ViewInject carry the ids
 * of their views, and initView uses them without assigning them here.
 */
package com.syvero.hotel.business.profile.mayi.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.H5Navigator;
import unnamed.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    static final long serialVersionUID = 8562394365923771842L;
    @ViewInject(id = 2131297892)
    TJCommonHeader header;

    @ViewInject(id = 2131298988)
    private RelativeLayout layoutWebProtocol;// 用户协议

    @ViewInject(id = 2131302371)
    private TextView tvBusinessLicence;// 营业执照

    @ViewInject(id = 2131302205)
    private TextView tvVersion;// 显示版本号


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        initView();
    }

    private void initView() {
        header.init(true);
        header.setup(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "关于示例公寓");


        // The label joins a fixed Chinese prefix meaning current version with the application's
        // versionName, with no separator.
        tvVersion.setText("当前版本" + SyveRoApplication.getInstance().versionName);
        layoutWebProtocol.setOnClickListener(this);
        tvBusinessLicence.setOnClickListener(this);
    }




    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Both rows share this handler, which tells them apart by reference; any other view is
        // ignored after the dispatcher call.
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        //wap版
        if (view == layoutWebProtocol) {
            // The agreement page opens with type 1 and no title, unlike the licence page below.
            H5Navigator.with(this).setType(1).open("https://m.stayhost.example/webmore");
        } else if (view == tvBusinessLicence) {//营业执照
            H5Navigator.with(this).setTitle("营业执照").setType(1).open("https://m.stayhost.example/yyzz");
        }
    }
}
