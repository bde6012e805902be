/*
 * Shows a bottom panel over a dimmed full-screen backdrop where the user picks one of six trip
 * purposes. The constructor caches display size and an inflater, and show() rebuilds the content
 * through builder() and createContentView() each time, so setDefaultSelected must be called before
 * show to preselect a label. Tapping a label checks only that one, stores its text in the
 * application's contact-landlord data and enables the confirm button. Confirming dismisses the
 * window and calls onClickConfirm, which carries no value, so the listener reads the choice from
 * that shared data.
 */
package com.raltalia.android.shortrent.mextra;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.PxUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @description 出行目的PopupWindow
 */
@NBSInstrumented
public class TripPurposePopupWindow extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    /** 父容器 */
    private LinearLayout parentLayout;
    /** 根容器*/
    private LinearLayout rootLayout;
    /** 每条标签item 容器*/
    private LinearLayout llTripPurposeItem;
    /** 关闭按钮*/
    private ImageView ivBack;
    /** 确定按钮*/
    private Button btnConfirm;
    /** 标签*/
    private CheckBox[] checkBoxes = new CheckBox[6];
    /**
     * Indexed by the checkBoxes index in createContentView, so both arrays need the same length;
     * each label is also the value stored on selection and the text matched against defaultStr.
     */
    private String[] marksStr = { "旅游", "商务", "求医", "求学", "聚会", "其他" };
    /** 设置为可以点击事件*/
    private boolean isClickable = false;
    //默认选中的出行目的
    private String defaultStr = "";

    /** 选中某项的监听器*/
    private TripPurposePopupWindow.OnClickListener clickListener;
    /** 实际的像素值*/
    private int DP = 0;
    /** 宽度*/
    private int WIDTH = 0;
    /**高度*/
    private int HEIGHT = 0;

    /**
     * Takes effect only at the next show(), since matching happens while the content is built; a
     * string equal to no label preselects nothing.
     */
    public void setDefaultSelected(String defaultStr) {
        this.defaultStr = defaultStr;
    }

    /**
     * @description 构造函数
     * @param context
     */
    public TripPurposePopupWindow(Context context) {
        super(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DP = PxUtils.dip2px(context, 1);
        WIDTH = display.getWidth();
        // Display height is also the start offset of the slide-in animation in show().
        HEIGHT = display.getHeight();
    }

    /**
     * @description 创建Builer
     * @return
     */
    private TripPurposePopupWindow builder() {
        // A non-null background, together with focusable and outside-touchable, lets a PopupWindow
        // close on outside taps and the back key.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(createContentView());
        this.setWidth(WIDTH);
        // Height fills the screen so the dim rootLayout acts as the backdrop, with the panel held
        // at the bottom by the root's gravity.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        return this;
    }

    /**
     * @description 显示对话框
     */
    public void show() {
        // Each call rebuilds the views and recreates the check boxes, so a selection from an
        // earlier showing survives only through defaultStr.
        builder();
        // 设置窗口弹出折线动画
        Animation mHideAnimation_bg = null;
        Animation mHideAnimation_call = null;
        mHideAnimation_bg = new AlphaAnimation(0.3f, 1.0f);
        mHideAnimation_bg.setDuration(200);

        // Slides the panel up from one display height below its place over 350 ms while the
        // backdrop fades in from 30% opacity over 200 ms.
        mHideAnimation_call = new TranslateAnimation(0, 0, HEIGHT, 0);
        mHideAnimation_call.setDuration(350);
        rootLayout.startAnimation(mHideAnimation_bg);
        parentLayout.startAnimation(mHideAnimation_call);

        if (context != null) {
            // The context must be an Activity for this cast; the window is anchored to the first
            // child of its content view, at the bottom edge.
            showAtLocation(((ViewGroup)((Activity) context).findViewById(android.R.id.content)).getChildAt(0),
                    Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * @description 生成主布局
     * @return 主布局
     */
    @SuppressWarnings("deprecation")
    private View createContentView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(getParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#77000000"));
        rootLayout.setGravity(Gravity.BOTTOM);
        parentLayout = (LinearLayout) inflater.inflate(R.layout.view_trip_purpose_popup_window, null);
        llTripPurposeItem = (LinearLayout) parentLayout.findViewById(R.id.ll_trip_purpose_content);
        ivBack = (ImageView) parentLayout.findViewById(R.id.iv_close);
        btnConfirm = (Button) parentLayout.findViewById(R.id.btn_confirm);

        ivBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        if (checkBoxes != null && checkBoxes.length > 0) {
            llTripPurposeItem.removeAllViews();
            for (int i = 0; i < checkBoxes.length; i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.trip_purpose_item, null);
                checkBoxes[i] = (CheckBox) itemView.findViewById(R.id.check_box);
                checkBoxes[i].setText(marksStr[i]);

                final int index = i;

                checkBoxes[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Clearing every box first, including the one the tap just toggled, makes
                        // the isChecked test below always false, so any tap, even on the already
                        // checked box, leaves exactly that box checked.
                        for(int j =0;j<checkBoxes.length;j++){
                            checkBoxes[j].setChecked(false);
                        }

                        String tripPurpose = checkBoxes[index].getText().toString();
                        if(!checkBoxes[index].isChecked()) {
                            checkBoxes[index].setChecked(true);
                            // Only a tap writes the shared purpose; a preselected default does
                            // not.
                            MayiApplication.getInstance().getContactLandlordResetData().setPurposeName(tripPurpose);
                            btnConfirm.setBackgroundResource(R.drawable.bg_mobile_auth_btn_s);
                            isClickable = true;
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                View splitLine =  itemView.findViewById(R.id.view_split_line);
                // Hides the divider under the last label only.
                if (i == marksStr.length - 1) {
                    splitLine.setVisibility(View.GONE);
                } else {
                    splitLine.setVisibility(View.VISIBLE);
                }
                llTripPurposeItem.addView(itemView);
            }
        }

        // Checks the first label equal to defaultStr and stops at the first checked box, enabling
        // confirm as a tap would.
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].getText().toString().equals(defaultStr)) {
                checkBoxes[i].setChecked(true);
            }

            if(checkBoxes[i].isChecked()){
                btnConfirm.setBackgroundResource(R.drawable.bg_mobile_auth_btn_s);
                isClickable= true;
                break;
            }
        }

        rootLayout.addView(parentLayout);
        return rootLayout;
    }

    /**
     * @description 设置布局参数
     * @param width
     * @param height
     * @return 布局参数
     */
    private LinearLayout.LayoutParams getParams(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        return params;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == ivBack) { //取消
            dismiss();
        } else if (v == btnConfirm) { //完成
            // With no selection or no listener the tap does nothing and the window stays open;
            // dismiss runs before the callback.
            if(isClickable && clickListener != null){
                dismiss();
                clickListener.onClickConfirm();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * @param clickListener
     * @description 提交回调函数
     */
    public void setClickListener(TripPurposePopupWindow.OnClickListener clickListener) {
        // Must be set, along with a selection, before confirm can close the window.
        this.clickListener = clickListener;
    }

    /**
     * @description 完成的点击事件
     */
    public interface OnClickListener {
        /** 完成*/
        void onClickConfirm();
    }

}
