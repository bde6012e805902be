/*
 * Shows a full-screen bottom sheet over the current Activity with an order's comment text, a
 * second highlighted text and a row of five star images used as a rating picker. The constructor
 * captures the screen size and inflater. show() calls builder(), which rebuilds the whole content
 * view from orderDetailInfo, then fades in the dim backdrop, slides the sheet up from the bottom
 * and shows the popup. Tapping star N fills stars 1..N, returns the later stars to their original
 * drawables and passes N to the listener set with setItemListener. Call setOrderInfo before
 * show(), because the content reads it then.
 */
package com.raltalia.android.shortrent.pages.order.detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.common.utils.PxUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommentPopupWindow extends PopupWindow {
    /**
     * Full-screen translucent backdrop created in createContentView; it gets the fade animation
     * and dismisses the popup when tapped.
     */
    private LinearLayout rootLayout;
    /**
     * Inflated sheet layout placed at the bottom of rootLayout; it gets the slide-up animation.
     */
    private LinearLayout parentLayout;
    private ImageView iv_view_close;
    private TextView tv_comment_content;
    private ImageView iv_activity_icon;
    private TextView tv_light_content;

    /**
     * Star images in left-to-right order; the position of each one decides which others a tap
     * fills.
     */
    private ImageView start_btn01, start_btn02, start_btn03, start_btn04, start_btn05;

    private int DP = 0;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Screen size in pixels, read once at construction: WIDTH sets the popup width and HEIGHT is
     * where the slide-in starts.
     */
    private int WIDTH = 0;
    private int HEIGHT = 0;
    /**
     * Read only while show() builds the content, so a later setOrderInfo takes effect on the next
     * show().
     */
    private OrderDetailInfo orderDetailInfo;

    public CommentPopupWindow(Context context) {
        super(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DP = PxUtils.dip2px(context, 1);
        WIDTH = display.getWidth();
        HEIGHT = display.getHeight();
    }


    public void setOrderInfo(OrderDetailInfo orderInfo){
        this.orderDetailInfo = orderInfo;
    }


    /**
     * 构建PopupWindow
     */
    private CommentPopupWindow builder() {
        // On older Android versions a PopupWindow needs a background before outside touches and
        // the back key can dismiss it; an empty BitmapDrawable adds nothing visible.
        setBackgroundDrawable(new BitmapDrawable());
        // The content is built again on every call, so each show() starts with fresh views, no
        // stars filled and the current orderDetailInfo.
        setContentView(createContentView());
        setWidth(WIDTH);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup gets key events such as back instead of the Activity under it.
        setFocusable(true);
        return this;
    }

    /**
     * 显示弹框
     */
    public void show() {
        builder();
        // The backdrop fades from 30% to full opacity in 200 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(200L);

        // The sheet starts HEIGHT pixels below its place, which is one screen height, and slides
        // up to offset 0 in 350 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0, HEIGHT, 0);
        translateAnimation.setDuration(350L);
        // Both animations start before showAtLocation and play when the views are first drawn in
        // the popup.
        rootLayout.startAnimation(alphaAnimation);
        parentLayout.startAnimation(translateAnimation);

        if (context != null) {
            // The context must be an Activity or this cast throws; the first child of the content
            // frame is only used as the anchor for the window token.
            ViewGroup viewGroup = (ViewGroup) ((Activity) context)
                    .findViewById(android.R.id.content);
            showAtLocation(viewGroup.getChildAt(0), Gravity.BOTTOM, 0, 0);
        }
    }

    private View createContentView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(getParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Semi-transparent black that dims the screen behind the sheet.
        rootLayout.setBackgroundColor(Color.parseColor("#77000000"));
        // Bottom gravity keeps the sheet at the bottom of the full-height backdrop.
        rootLayout.setGravity(Gravity.BOTTOM);
        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // Inflated with no parent, so layout_* attributes on the XML root are not applied and
        // addView gives the sheet default LinearLayout params.
        parentLayout = (LinearLayout) inflater.inflate(R.layout.view_comment_popup_window, null);
        iv_view_close = (ImageView) parentLayout.findViewById(R.id.iv_view_close);
        tv_comment_content = (TextView) parentLayout.findViewById(R.id.tv_comment_content);
        iv_activity_icon = (ImageView) parentLayout.findViewById(R.id.iv_activity_icon);
        tv_light_content = (TextView) parentLayout.findViewById(R.id.tv_light_content);
        start_btn01 = (ImageView) parentLayout.findViewById(R.id.start_btn01);
        start_btn02 = (ImageView) parentLayout.findViewById(R.id.start_btn02);
        start_btn03 = (ImageView) parentLayout.findViewById(R.id.start_btn03);
        start_btn04 = (ImageView) parentLayout.findViewById(R.id.start_btn04);
        start_btn05 = (ImageView) parentLayout.findViewById(R.id.start_btn05);
        // Stars 2–5 keep the drawables from inflation so a lower rating can put them back. Star 1
        // is not saved because every star tap fills it.
        final Drawable star02Default = start_btn02.getDrawable();
        final Drawable star03Default = start_btn03.getDrawable();
        final Drawable star04Default = start_btn04.getDrawable();
        final Drawable star05Default = start_btn05.getDrawable();


        // With no order info the text stays as inflated and the close button and stars get no
        // handlers; only the backdrop tap still dismisses.
        if(orderDetailInfo != null){
           tv_comment_content.setText(orderDetailInfo.getCommentContent());
            tv_light_content.setText(orderDetailInfo.getLightComment());

            iv_view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Each star handler fills itself and every star before it and restores the rest. For
            // example, a tap on star 3 fills 1–3, restores 4 and 5 and reports 3.
            start_btn01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    start_btn01.setImageResource(R.drawable.star_selected_big);
                    start_btn02.setImageDrawable(star02Default);
                    start_btn03.setImageDrawable(star03Default);
                    start_btn04.setImageDrawable(star04Default);
                    start_btn05.setImageDrawable(star05Default);
                    // The listener is read at click time, so it can be set before or after show();
                    // when it is null the stars still change but nothing is reported.
                    if (itemClickListener != null) {
                        itemClickListener.onClick(1);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            start_btn02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    start_btn01.setImageResource(R.drawable.star_selected_big);
                    start_btn02.setImageResource(R.drawable.star_selected_big);
                    start_btn03.setImageDrawable(star03Default);
                    start_btn04.setImageDrawable(star04Default);
                    start_btn05.setImageDrawable(star05Default);
                    if (itemClickListener != null) {
                        itemClickListener.onClick(2);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            start_btn03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    start_btn01.setImageResource(R.drawable.star_selected_big);
                    start_btn02.setImageResource(R.drawable.star_selected_big);
                    start_btn03.setImageResource(R.drawable.star_selected_big);
                    start_btn04.setImageDrawable(star04Default);
                    start_btn05.setImageDrawable(star05Default);
                    if (itemClickListener != null) {
                        itemClickListener.onClick(3);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            start_btn04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    start_btn01.setImageResource(R.drawable.star_selected_big);
                    start_btn02.setImageResource(R.drawable.star_selected_big);
                    start_btn03.setImageResource(R.drawable.star_selected_big);
                    start_btn04.setImageResource(R.drawable.star_selected_big);
                    start_btn05.setImageDrawable(star05Default);
                    if (itemClickListener != null) {
                        itemClickListener.onClick(4);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            start_btn05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    start_btn01.setImageResource(R.drawable.star_selected_big);
                    start_btn02.setImageResource(R.drawable.star_selected_big);
                    start_btn03.setImageResource(R.drawable.star_selected_big);
                    start_btn04.setImageResource(R.drawable.star_selected_big);
                    start_btn05.setImageResource(R.drawable.star_selected_big);
                    if (itemClickListener != null) {
                        itemClickListener.onClick(5);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });


        }
        // The sheet goes inside the backdrop, and the backdrop becomes the popup's content view.
        rootLayout.addView(parentLayout);
        return rootLayout;
    }

    private LinearLayout.LayoutParams getParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Optional callback that gets the chosen star count, from 1 to 5.
     */
    private OnItemClickListener itemClickListener;
    /**
     * 设置item 点击监听
     *
     * @param listener
     */
    public void setItemListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 点击item click接口
     */
    public interface OnItemClickListener {

        /**
         * 点击item
         *
         * @param position
         */
        void onClick(int position);
    }
}
