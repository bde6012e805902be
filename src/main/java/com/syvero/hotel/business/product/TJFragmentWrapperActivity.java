/*
 * Hosts one fragment chosen at launch from the Intent, inside a shared layout with an optional
 * header. onCreate resolves a WrapperFragmentItem through getIntentData, passes the referring page
 * and id to its fragment, and then initLayout installs the fragment and chooses between the header
 * and a tappable empty strip. Every other method reads the resolved item: onResume and onPause use
 * its page name for event tracking, and onKeyDown offers key presses to its fragment first.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.WrapperFragmentItem;
import com.syvero.hotel.business.product.model.WrapperFragmentItemFactory;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.DensityUtil;
import unnamed.EventTracker;
import unnamed.FragmentKeyHandler;
import unnamed.LogUtil;

/**
 * 封装fragment显示
 */
public class TJFragmentWrapperActivity extends BaseActivity {

    static final long serialVersionUID = 949259689990802991L;
    /**
     * Bundle from the "data" extra, passed to the factory when the item is built from a type or
     * deep link.
     */
    private Bundle dataBundle;
    /**
     * Always holds the refer_id and refer_page keys; either value may be null when the extra is
     * absent.
     */
    private Bundle referBundle;
    private WrapperFragmentItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wrapper_fragment_activity);

        if (getIntentData()) {
            // The refer values reach the fragment before initLayout commits it to the layout.
            item.getFragment().doOnArgumentsChanged(referBundle);
            initLayout();
        } else {
            // With no resolved item there is no fragment to show, so the activity closes; item
            // stays null, which getBaiduPageName and onKeyDown guard against.
            finish();
            LogUtil.e(TAG, "null fragment error!");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs only when an item exists and gives a non-empty page name.
        if (!TextUtils.isEmpty(getBaiduPageName())) {
            EventTracker.onPageStart(this, getBaiduPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getBaiduPageName())) {
            EventTracker.onPageEnd(this, getBaiduPageName());
        }
    }

    private String getBaiduPageName() {
        return item == null ? "" : item.getBaiduPageName();
    }

    //返回false代表参数无效
    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null)
            return false;
        String refer_page = intent.getStringExtra("refer_page");
        String refer_id = intent.getStringExtra("refer_id");
        referBundle = new Bundle();
        referBundle.putString("refer_id", refer_id);
        referBundle.putString("refer_page", refer_page);
        dataBundle = intent.getBundleExtra("data");

        //优先使用直接传入的item，其次按type创建
        item = (WrapperFragmentItem) intent.getSerializableExtra("fragmentItem");
        if (item != null) {
            return true;
        }
        // 0 is the default when the extra is missing, so it counts as no type.
        int type = intent.getIntExtra("fragmentItemType", 0);
        if (type != 0) {
            // For example, fragmentItemType 3 with no fragmentItem extra builds the item for
            // valueOf(3) from dataBundle.
            item = WrapperFragmentItemFactory.getItem(WrapperFragmentItemFactory.EnumFragmentType.valueOf(type), dataBundle);
        }
        if (item != null) {
            return true;
        }
        //最后尝试通过深度链接匹配type
        String raw = intent.getStringExtra(Routers.KEY_RAW_URL);
        // Reached only when neither the serialized item nor a non-zero type produced an item.
        if (!TextUtils.isEmpty(raw)) {
            item = WrapperFragmentItemFactory.getItem(WrapperFragmentItemFactory.EnumFragmentType.getFirstMatchedDeepLinkType(raw), dataBundle);
        }
        return item != null;
    }

    private void initLayout() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.common_header);
        header.setLeftButton(R.drawable.nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, item.actionBarTitle);
        header.setTitleCentered(true);

        View emptyView = findViewById(R.id.view_empty_header);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in fl_content; commit schedules the transaction
        // rather than running it at once.
        ft.replace(R.id.fl_content, item.getFragment());
        ft.commit();

        if (item.needActionBar) {
            header.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            View contentView = findViewById(R.id.fl_content);
            // The cast requires fl_content's layout params to be FrameLayout.LayoutParams, or a
            // ClassCastException is thrown.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView
                    .getLayoutParams();
            // Moves the content down 50dp so it starts below the visible header.
            layoutParams.topMargin = DensityUtil.dip2px(this, 50.0F);
            contentView.setLayoutParams(layoutParams);
        } else {
            // With no header, the empty strip is shown, and tapping it closes the activity just as
            // the header's left button does.
            emptyView.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        if (item != null) {
            // The fragment sees the key first; only if it returns true is the key consumed here,
            // otherwise the default activity handling runs.
            if (item.getFragment() instanceof FragmentKeyHandler.KeyDownListener) {
                consume = ((FragmentKeyHandler.KeyDownListener) item.getFragment()).onKeyDown(keyCode, event);
            }
        }
        if (consume) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
