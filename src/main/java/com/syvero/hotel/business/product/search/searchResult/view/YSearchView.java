/*
 * A compound view that inflates its own layout, looks up eight child views and routes clicks from
 * four of them (container, icon, root and arrow) to one handler. The handler only forwards the
 * clicked view and a listener signature string to TASMDispatcher, so a tap has no other effect
 * here.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;

import unnamed.AppHelper;

public class YSearchView extends RelativeLayout implements View.OnClickListener {
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvPrice;
    private TextView tvCount;
    private LinearLayout layoutContainer;
    private RelativeLayout layoutRoot;
    private ImageView ivArrow;


    private Context context;

    private AppHelper appHelper;

    public YSearchView(Context context, AttributeSet attrs){
        super(context, attrs);

        appHelper = AppHelper.getInstance(SyveRoApplication.getContext());
        this.context = context;
        // Passing this with attachToRoot true adds the layout's children under this view, which is
        // what lets initViews find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.activity_y_search_view, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run before initListeners, because the listeners are set on the fields
        // that initViews fills.
        initViews();
        initListeners();
    }

    private void initViews() {

        ivIcon = findViewById(R.id.iv_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvPrice = findViewById(R.id.tv_price);
        tvCount = findViewById(R.id.tv_count);
        layoutContainer = findViewById(R.id.layout_container);
        layoutRoot = findViewById(R.id.layout_root);
        ivArrow = findViewById(R.id.iv_arrow);

    }

    private void initListeners() {
        layoutContainer.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        layoutRoot.setOnClickListener(this);
        ivArrow.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    }
}
