/*
 * Builds a custom title bar for the comment list page by inflating a layout into this LinearLayout
 * and caching its child views. The host supplies four Runnable callbacks through setters, and
 * onClick routes a click on the total-number area, settings, call or back button to the matching
 * callback. updateTitle and updateRoomTotalNum decide which buttons are shown and which have this
 * view as their click listener, so a button fires its callback only after one of them has wired
 * it. initView runs from both constructors, so the child views exist before any update method is
 * called.
 */
package com.raltalia.landlord.pages.room.comments.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @dw 评论列表页自定义的导航条
 */
@NBSInstrumented
public class RoomCommentListNavigationView extends LinearLayout implements View.OnClickListener{


    /**
     * Used when the view is created in code; stores the context and inflates the children at once.
     */
    public RoomCommentListNavigationView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Used when the view is inflated from XML; attrs go to LinearLayout, then the same setup runs
     * as for views created in code.
     */
    public RoomCommentListNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    private Context mContext;
    private View layoutTotalNum;
    private TextView tvRoomTotalNum;
    private ImageView ivArrowDown;
    private Button btnCall;
    private Button btnSetting;
    private Button btnBack;
    private ImageView iv_new;

    /**
     * Actions supplied by the host; onClick runs them without a null check, so a button wired to
     * this listener needs its callback set before it can be clicked.
     */
    private Runnable roomAllListCallback;
    private Runnable settingCallback;
    private Runnable callCallback;
    private Runnable finishCallback;

    public Runnable getRoomAllListCallback() {
        return roomAllListCallback;
    }

    public void setRoomAllListCallback(Runnable roomAllListCallback) {
        this.roomAllListCallback = roomAllListCallback;
    }

    public Runnable getSettingCallback() {
        return settingCallback;
    }

    public void setSettingCallback(Runnable settingCallback) {
        this.settingCallback = settingCallback;
    }

    public Runnable getCallCallback() {
        return callCallback;
    }

    public void setCallCallback(Runnable callCallback) {
        this.callCallback = callCallback;
    }

    public Runnable getFinishCallback() {
        return finishCallback;
    }

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    private void initView() {
        // Inflates with attachToRoot true, so the layout's views become children of this bar and
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.room_comment_title_bar_zs, this, true);
        layoutTotalNum = findViewById(R.id.layout_totalNum);
        tvRoomTotalNum = (TextView) findViewById(R.id.tv_totalNum);
        ivArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
        btnCall = (Button) findViewById(R.id.btn_call);
        btnSetting = (Button) findViewById(R.id.btn_setting);
        // The back button id comes from another library's R class, so the inflated layout has to
        // contain a view with that id for btnBack to be non-null.
        btnBack = (Button) findViewById(com.raltalia.pushlib.R.id.btn_navigation_back);
        iv_new = (ImageView) findViewById(R.id.iv_new);
    }

    /**
     * Shows a plain title: the total-number area loses its click listener, the arrow is removed
     * from layout, and the back button is shown and routed to finishCallback, while the settings
     * and call buttons keep whatever state they had.
     */
    public void updateTitle(String title) {
        tvRoomTotalNum.setText(title);
        layoutTotalNum.setOnClickListener(null);
        ivArrowDown.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
    }

    /**
     * 更新所有房源列表的总房源数/评论列表页的房源数
     *
     * @param all true表示所有房源列表（隐藏箭头、设置和电话按钮，显示回退按钮），false表示单套房下的列表（隐藏箭头，显示设置和电话按钮）
     * @param totalNum 房源数量
     */
    public void updateRoomTotalNum(boolean all, int totalNum) {
        if(all){
            // For example, totalNum 12 fills the format's %d with 12; in this all-rooms mode only
            // the back button stays clickable.
            tvRoomTotalNum.setText(String.format("所有房源(共%d套)", totalNum));
            layoutTotalNum.setOnClickListener(null);
            ivArrowDown.setVisibility(View.GONE);
            btnSetting.setVisibility(View.GONE);
            btnSetting.setOnClickListener(null);
            btnCall.setVisibility(View.GONE);
            btnCall.setOnClickListener(null);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(this);
        }else{
            // Single-room mode shows settings and call and wires both to onClick; the back
            // button's visibility and listener are left as they were.
            tvRoomTotalNum.setText(String.format("共%d套", totalNum));
            layoutTotalNum.setOnClickListener(null);
            ivArrowDown.setVisibility(View.GONE);
            btnSetting.setVisibility(View.VISIBLE);
            btnSetting.setOnClickListener(this);
            btnCall.setVisibility(View.VISIBLE);
            btnCall.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the dispatch so the instrumentation records each
        // click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Compares by identity against the cached child views; a click from any other view falls
        // through with no action.
        if (v == layoutTotalNum) {
            getRoomAllListCallback().run();
        } else if (v == btnSetting) {
            getSettingCallback().run();
        } else if (v == btnCall) {
            getCallCallback().run();
        } else if (v == btnBack) {
            getFinishCallback().run();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //显示新按钮的标志
    public void showBtnNew(boolean b){
        if(b){
            iv_new.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so neighbouring views do not
            // shift when it is toggled.
            iv_new.setVisibility(View.INVISIBLE);
        }
    }

}
