/*
 * A full-screen popup for sharing: a translucent backdrop with a share panel pinned to the bottom.
 * show() rebuilds the content view each time, starts a fade on the backdrop and a slide-up on the
 * panel, then anchors the popup to the activity's content view. Each share target dismisses the
 * popup and passes its type constant to the item listener. The cancel button dismisses it and
 * calls the cancel listener, and a tap on the backdrop only dismisses it. The context must be an
 * Activity, because show() casts it.
 */
package com.raltalia.common.views;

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
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raltalia.common.R;
import com.raltalia.common.utils.PxUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

@SuppressWarnings("deprecation")
public class ShareDialog extends PopupWindow {
	private Context context;
	
	/**
	 * 微信分享
	 */
	public static final int WEIXIN = 1;
	/**
	 * 微信朋友分享
	 */
	public static final int WEIXIN_FRIEND = 2;
	/**
	 * Together with WEIXIN and WEIXIN_FRIEND, these are the values passed to
	 * OnItemClickListener.onClick.
	 */
	public static final int QQ = 3;
	public static final int SINA = 4;
	/**
	 * One dip in pixels, computed once in the constructor.
	 */
	private int DP = 0;
	private LayoutInflater inflater;
	/**
	 * WIDTH and HEIGHT hold the display size read once at construction; WIDTH becomes the popup
	 * width and HEIGHT is the start offset of the slide-in.
	 */
	private int WIDTH = 0;
	private int HEIGHT = 0;
	private String title;

	private int titleColor = Color.parseColor("#8F8F8F");
	private int cancelTextColor = Color.parseColor("#0f72cf");

	// 视图中的View对象
	private LinearLayout parentLayout;
	private LinearLayout rootLayout;
	private View weixinLayout;
	private View weixinFriendLayout;
	private View qqLayout;
	private View sinaLayout;
	private View btnCancelShare;

	/**
	 * May be null; every item handler checks it before calling.
	 */
	private OnItemClickListener itemClickListener;

	private OnCancelClickListener cancelClickListener;

	public interface OnItemClickListener {
		public void onClick(final int type);

	}
	
	public interface OnCancelClickListener {
		public void onCancelShare();
	}

	public void setItemListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public void setCancelShareListener(OnCancelClickListener cancelShareListener) {
		this.cancelClickListener = cancelShareListener;
	}
	
	public ShareDialog(Context context) {
		super(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);// 获取系统服务
		// The display size comes from the deprecated getWidth and getHeight, which the class-level
		// SuppressWarnings covers.
		Display display = wm.getDefaultDisplay();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取系统服务
		DP = PxUtils.dip2px(context, 1);

		WIDTH = display.getWidth();
		HEIGHT = display.getHeight();
	}
	
	

	private ShareDialog builder() {
		// A non-null background lets the popup be dismissed by an outside touch or the back key;
		// focusable lets it receive key events.
		this.setBackgroundDrawable(new BitmapDrawable());
		// 定义Dialog布局和参数
		this.setContentView(createContentView());
		this.setWidth(WIDTH);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		
		return this;
	}

	public void show() {
		// builder must run first, because it creates rootLayout and parentLayout, which the
		// animations below use; each call to show builds fresh views and listeners.
		builder();
		AlphaAnimation aa = new AlphaAnimation(0.3F, 1F);
		aa.setDuration(200);

		// The panel slides up from HEIGHT pixels below its place to 0 over 350ms, while the
		// backdrop fades from 0.3 to full opacity over 200ms.
		TranslateAnimation ta = new TranslateAnimation(0, 0, HEIGHT, 0);
		ta.setDuration(350);
		rootLayout.startAnimation(aa);
		parentLayout.startAnimation(ta);
		if (context != null) {
			// The popup is anchored to the first child of the activity's content frame and placed
			// at the bottom.
			ViewGroup view = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
			this.showAtLocation(view.getChildAt(0), Gravity.BOTTOM, 0, 0);
		}
	}

	private View createContentView() {
		rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(getParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// A semi-transparent black backdrop; bottom gravity keeps the inflated panel at the
		// screen's lower edge.
		rootLayout.setBackgroundColor(Color.parseColor("#77000000"));
		rootLayout.setGravity(Gravity.BOTTOM);
		// A tap on the backdrop dismisses the popup without calling the cancel listener.
		rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
				dismiss();
                NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Inflated with no parent, so addView below gives it default LinearLayout params instead
		// of the layout attributes set on its XML root.
		parentLayout = (LinearLayout) inflater.inflate(R.layout.share_dialog_layout, null);
		weixinLayout = parentLayout.findViewById(R.id.view_share_weixin);
		weixinLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    NBSEventTraceEngine.onClickEventEnter(v,this);
				// The popup is dismissed before the listener runs, so a listener that opens
				// another screen does not leave the popup on top.
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onClick(ShareDialog.WEIXIN);
				}
                NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		weixinFriendLayout = parentLayout.findViewById(R.id.view_share_weixinfriend);
		weixinFriendLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onClick(ShareDialog.WEIXIN_FRIEND);
				}
                NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		qqLayout = parentLayout.findViewById(R.id.view_share_qq);
		qqLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onClick(ShareDialog.QQ);
				}
                NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		sinaLayout = parentLayout.findViewById(R.id.share_sina);
		sinaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    NBSEventTraceEngine.onClickEventEnter(v,this);
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onClick(ShareDialog.SINA);
				}
                NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		btnCancelShare = parentLayout.findViewById(R.id.share_cancel_btn);
		btnCancelShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    NBSEventTraceEngine.onClickEventEnter(v,this);
				// Only this button, not a tap on the backdrop, calls onCancelShare.
				dismiss();
				if (cancelClickListener != null) {
					cancelClickListener.onCancelShare();
				}
                NBSEventTraceEngine.onClickEventExit();
			}
		});

		rootLayout.addView(parentLayout);
		return rootLayout;
	}

	private LinearLayout.LayoutParams getParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	public ShareDialog setTitle(String title) {
		// Returns this so the call can be chained.
		this.title = title;
		return this;
	}

}
