/*
 * A compound navigation bar view that inflates its own layout into itself, offering a left button
 * as either an image or a text, a center title, and a right area with check-in and check-out
 * texts. Both constructors inflate and then wire click listeners, in that order, because
 * configView uses the views that initView looks up. Clicks on the left image, left text or right
 * area are forwarded by view id to a single listener. With no listener set, clicks are only
 * logged.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SAddrNavigaionBar extends LinearLayout implements View.OnClickListener{

	/**
	 * The log tag comes from the runtime class, so a subclass logs under its own simple name.
	 */
	private String TAG = getClass().getSimpleName();
	
	private Context context = null;
	
	private ImageView image_left;

    private TextView text_left;

    private LinearLayout layout_right;
    private TextView tvCheckIn;
    private TextView tvCheckOut;
    private TextView text_title;
	
	private SAddrNavigaionBarListener listener = null;

	public SAddrNavigaionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		configView();
	}

	public SAddrNavigaionBar(Context context) {
		super(context);
		this.context = context;
		initView();
		configView();
	}
	
	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this bar as the root attaches the layout's views as its children, which
		// is why the findViewById calls below can find them.
		mInflater.inflate(R.layout.saddr_navigation_bar, this);

        image_left = (ImageView)findViewById(R.id.navigation_bar_left_img);
        text_left = (TextView)findViewById(R.id.navigation_bar_left_text);
        layout_right = (LinearLayout)findViewById(R.id.navigation_bar_right_layout);
        tvCheckIn = (TextView)findViewById(R.id.tv_checkin);
        tvCheckOut = (TextView)findViewById(R.id.tv_checkout);

        text_title = (TextView)findViewById(R.id.navigation_bar_center_title);
	}

    /**
     * Each null or empty argument leaves its current text unchanged; setTextView("Title", "",
     * null) updates only the title. The center text goes to the title, left to check-in, right to
     * check-out.
     */
    public void setTextView(String center,String left,String right) {
        if (!TextUtils.isEmpty(center)){
            text_title.setText(center);
        }
        if (!TextUtils.isEmpty(left)){
            tvCheckIn.setText(left);
        }
        if (!TextUtils.isEmpty(right)){
            tvCheckOut.setText(right);
        }
    }
	private void configView() {	
        image_left.setOnClickListener(this);
        text_left.setOnClickListener(this);
        layout_right.setOnClickListener(this);
	}

    /**
     * 展示图片左按钮
     */
    public void setLeftImageVisibility(){
        image_left.setVisibility(VISIBLE);
        text_left.setVisibility(GONE);
    }
    /**
     * 展示文字左按钮，图片GONE掉；text不为空时设置文字
     */
    public void setLeftTextVisibility(String text){
        // Only one left button is visible at a time; the image is hidden whenever the text is
        // shown.
        image_left.setVisibility(GONE);
        text_left.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(text)){
            text_left.setText(text);
        }
    }

    /**
     * Resolves the string resource through the stored context, then delegates to the String
     * overload.
     */
    public void setTitle(int resId) {
        String title = context.getString(resId);
        setTitle(title);
    }

    /**
     * Unlike setTextView, this applies a null or empty title as given, which clears the center
     * text.
     */
    public void setTitle(String title) {
        text_title.setText(title);
    }

    /**
     * Uses the same empty-check rule as setTextView but never touches the title.
     */
    public void setRightContent(String left, String right) {
        if (!TextUtils.isEmpty(left)){
            tvCheckIn.setText(left);
        }
        if (!TextUtils.isEmpty(right)){
            tvCheckOut.setText(right);
        }
    }

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Without a listener, the click is logged and the trace exit call still runs before
		// returning, keeping the enter/exit pair balanced.
		if (listener == null) {
			DLog.d(TAG, "error listener is null");
			NBSEventTraceEngine.onClickEventExit();
			return ;
		}
		
		// Dispatches by view id; an id other than the three wired views falls through with no
		// callback.
		int viewId = v.getId();
		if (viewId == R.id.navigation_bar_left_img) {
            listener.onLeftImageClick();
		}else if(viewId == R.id.navigation_bar_left_text){
            listener.onLeftTextClick();
        }else if(viewId == R.id.navigation_bar_right_layout){
            listener.onRightLayoutClick();
        }
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public void setNavigationListener(SAddrNavigaionBarListener listener) {
		this.listener = listener;
	}
	
	public interface SAddrNavigaionBarListener {

        public void onLeftImageClick();

        public void onLeftTextClick();

        public void onRightLayoutClick();
	}

}
