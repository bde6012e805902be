/*
 * A custom top navigation bar: it inflates its own layout into itself, keeps references to the
 * child views, and sends clicks on five of them to one SNavigaionBarListener, chosen by view id.
 * The left and right areas each show either an icon or a text, never both. The center area holds a
 * title, a subtitle, a main image and a small icon. Both constructors call initView before
 * configView, because configView uses the view fields that initView fills in.
 */
package com.raltalia.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.common.R;
import com.raltalia.common.utils.DLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SNavigationBar extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Root of the inflated layout; setNavigationBarBackground changes its background.
	 */
	private RelativeLayout navigation_bar_main_layout;
	
	private LinearLayout layout_left;
	private ImageView image_left;
	private TextView text_left;
	
	private LinearLayout layout_right;
	private ImageView image_right;
	private TextView text_right;
	
	private LinearLayout layout_center;
	private TextView text_title;
	private ImageView image_center_left;
	private ImageView image_center;
	private TextView text_sub_title;
	
	/**
	 * The one receiver of forwarded clicks; while it is null, clicks are only logged and dropped.
	 */
	private SNavigaionBarListener listener;
	
	/**
	 * Kept so the int overloads can turn string resource ids into text.
	 */
	private Context context;
   
	/**
	 * Taken from the runtime class, so a subclass logs under its own name.
	 */
	private String TAG = this.getClass().getSimpleName();
	
	public SNavigationBar(Context context) {
        super(context);
        this.context = context;
        initView();
        configView();
    }
    
    public SNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        configView();
    }
    
    /**
     * Inflating with this as the root makes the layout's views children of the bar, so the
     * findViewById calls below can find them.
     */
    private void initView() {
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.snavigation_bar, this);
    	navigation_bar_main_layout = (RelativeLayout)findViewById(R.id.navigation_bar_main_layout);
    	layout_left = (LinearLayout)findViewById(R.id.navigation_bar_left_layout);
    	image_left = (ImageView)findViewById(R.id.navigation_bar_left_img);
    	text_left = (TextView)findViewById(R.id.navigation_bar_left_text);
    	layout_right = (LinearLayout)findViewById(R.id.navigation_bar_right_layout);
    	image_right = (ImageView)findViewById(R.id.navigation_bar_right_img);
    	text_right = (TextView)findViewById(R.id.navigation_bar_right_text);
    	layout_center = (LinearLayout)findViewById(R.id.navigation_bar_center_layout);
    	image_center = (ImageView)findViewById(R.id.navigation_bar_center_image);
    	text_title = (TextView)findViewById(R.id.navigation_bar_center_title);
    	text_sub_title = (TextView)findViewById(R.id.navigation_bar_center_sub_title);
        image_center_left = (ImageView)findViewById(R.id.navigation_bar_center_image_left);
    }

    public void setNavigationBarBackground(int bgId){
        // Ids of zero or below are ignored, so passing 0 keeps the current background.
        if(bgId > 0)
            navigation_bar_main_layout.setBackgroundResource(bgId);
    }

    public void setCenterIcon(int iconId){
        // A non-positive id does nothing; it does not hide an icon that is already showing.
        if(iconId > 0){
            image_center_left.setVisibility(VISIBLE);
            image_center_left.setBackgroundResource(iconId);
        }
    }

    public void setCenterIcon(Drawable iconId){
        // A null drawable leaves the icon as it is, in the same way as a non-positive id.
        if(iconId != null){
            image_center_left.setVisibility(VISIBLE);
            image_center_left.setBackgroundDrawable(iconId);
        }
    }
    
    private void configView() {
    	// Only these five views get the shared listener; onClick tells them apart by id.
    	image_left.setOnClickListener(this);
    	text_left.setOnClickListener(this);
    	image_right.setOnClickListener(this);
    	text_right.setOnClickListener(this);
    	layout_center.setOnClickListener(this);
    }
    
    /**
     * 设置左边布局的可视性
     * @param visibile
     */
    public void setLeftLayoutVisibile(int visibile) {
    	layout_left.setVisibility(visibile);
    }
    
    /**
     * 设置左侧布局(图标和文字)
     * @param imgResourceId 图标id标识
     * @param text 要显示的文字
     */
    public void setLeftLayout(int imgResourceId, String text) {
    	// The left area becomes visible even when both arguments are empty; in that case its
    	// children keep their current state.
    	setLeftLayoutVisibile(VISIBLE);
    	if (imgResourceId != 0) {
    		image_left.setBackgroundResource(imgResourceId);
    		image_left.setVisibility(VISIBLE);
    		text_left.setVisibility(GONE);
    	}
    	
    	// Text takes priority over the icon: with (someIcon, "Back"), the icon's background is set
    	// and then hidden, and only "Back" is shown.
    	if (!TextUtils.isEmpty(text)) {
    		text_left.setText(text);
    		text_left.setVisibility(VISIBLE);
    		image_left.setVisibility(GONE);
    	}
    }
    
    /**
     * 设置左侧布局(图标和文字)
     * @param imgResourceId 图标id标识
     * @param textId 要显示的文字
     */
    public void setLeftLayout(int imgResourceId, int textId) {
    	String text = null;
    	// A textId of 0 becomes null, which the String overload treats as no text, so the icon is
    	// left as the only choice.
    	if (textId != 0) {
    		text = context.getString(textId);
    	}
    	setLeftLayout(imgResourceId, text);
    }
    
    /**
     * 设置右边布局的可视性
     * @param visibile
     */
    public void setRightLayoutVisibile(int visibile) {
    	layout_right.setVisibility(visibile);
    }
    
    /**
     * 设置右侧布局(图标和文字)
     * @param imgResourceId 图标id标识
     * @param text 要显示的文字
     */
    public void setRightLayout(int imgResourceId, String text) {
    	// Same rules as setLeftLayout: the area is always made visible, and text hides the icon
    	// when both are given.
    	setRightLayoutVisibile(VISIBLE);
    	if (imgResourceId != 0) {
    		image_right.setBackgroundResource(imgResourceId);
    		image_right.setVisibility(VISIBLE);
    		text_right.setVisibility(GONE);
    	}
    	
    	if (!TextUtils.isEmpty(text)) {
    		text_right.setText(text);
    		text_right.setVisibility(VISIBLE);
    		image_right.setVisibility(GONE);
    	}
    }
    
	public void setRightTextColor(int color){
		// Expects a color resource id, not an ARGB value; the id is resolved through the
		// resources.
		text_right.setTextColor(getResources().getColor(color));
	}
    
    /**
     * 设置右侧布局(图标和文字)
     * @param imgResourceId 图标id标识
     * @param textId 要显示的文字
     */
    public void setRightLayout(int imgResourceId, int textId) {
    	String text = null;
    	if (textId != 0) {
    		text = context.getString(textId);
    	}
    	setRightLayout(imgResourceId, text);
    }
    
    public void setCenterLayoutVisibile(int visibile) {
    	layout_center.setVisibility(visibile);
    }
    
    /**
     * 添加中间的标题文字
     * @param Id(为strings.xml中文字对象的id标识)
     */
    public void setTitle(int Id) {
    	// The id is resolved with context.getString before being delegated to setTitle(String).
    	String title = context.getString(Id);
    	setTitle(title);
    }

    public void setTitleColor(int colorId){
        if(text_title != null){
            text_title.setTextColor(getResources().getColor(colorId));
        }
    }
    
    public void setSubTitle(String title) {
    	// Setting any text, even an empty one, makes the subtitle visible; setSubTitleVisibile
    	// hides it again.
    	text_sub_title.setVisibility(VISIBLE);
    	text_sub_title.setText(title);
    }
    
    /**
     * 设置中间标题栏的副标题
     * @param Id(为strings.xml中文字对象的id标识)
     */
    public void setSubTitle(int Id) {
    	String title = context.getString(Id);
    	setSubTitle(title);
    }
    
    public void setSubTitleVisibile(int visibile) {
    	text_sub_title.setVisibility(visibile);
    }
    
    /**
     * 添加中间的标题文字
     * @param text
     */
    public void setTitle(String text) {
    	text_title.setText(text);
    }

    
    /**
     * 设置中间图片
     * @param imgResourceId(图片对象的id标识)
     */
    public void setCenterImage(int imgResourceId){
    	// Unlike setCenterIcon, an id of 0 hides the center image.
    	if (imgResourceId != 0) {
    		image_center.setVisibility(VISIBLE);
    		image_center.setBackgroundResource(imgResourceId);
    	} else {
    		image_center.setVisibility(GONE);
    	}
    }
    
    /**
     * 本控件监听接口
     *
     */
    public interface SNavigaionBarListener {
    	/**
    	 * 左侧图标点击事件回调方法
    	 */
    	public void onLeftImageClick();
    	
    	/**
    	 * 左侧文字点击事件回调方法
    	 */
    	public void onLeftTextClick();
    	
    	/**
    	 * 右侧图标点击事件监听方法
    	 */
    	public void onRightImageClick();
    	
    	/**
    	 * 右侧文字点击事件监听方法
    	 */
    	public void onRightTextClick();
    	
    	/**
    	 * 中间布局点击事件监听方法
    	 */
    	public void onDropDownClilck();
    }

	@Override
	public void onClick(View v) {
	    // Every exit path calls the trace exit hook, so each enter is paired with an exit.
	    NBSEventTraceEngine.onClickEventEnter(v,this);
		if (listener == null) {
			DLog.d(TAG, "error listener is null");
            NBSEventTraceEngine.onClickEventExit();
			return;
		}
		// Ids not in this chain are ignored; the center layout's click is reported as
		// onDropDownClilck.
		int id = v.getId();
		if (id == R.id.navigation_bar_left_img) {
			listener.onLeftImageClick();
		} else if (id == R.id.navigation_bar_left_text) {
			listener.onLeftTextClick();
		} else if (id == R.id.navigation_bar_right_img) {
			listener.onRightImageClick();
		} else if (id == R.id.navigation_bar_right_text) {
			listener.onRightTextClick();
		} else if (id == R.id.navigation_bar_center_layout) {
			listener.onDropDownClilck();
		}
        NBSEventTraceEngine.onClickEventExit();
	}

	public void setListener(SNavigaionBarListener listener) {
		// Replaces any earlier listener; passing null stops all forwarding.
		this.listener = listener;
	}
}
