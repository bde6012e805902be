/*
 * Shows a message box on a rounded white panel, made of an optional title, message text, an
 * optional caller-supplied view and up to two buttons. Callers store texts, listeners and the
 * outside-touch flag through setters, then call show(), which reads those fields, builds a fresh
 * view tree from the mayi_dialog layout and places it in an AlertDialog. Settings changed after
 * show() therefore apply only on the next show(). Each button calls dismiss() before its listener.
 * A static weak reference to an Activity is shared by every instance; show() sets it and dismiss()
 * clears it.
 */
package com.raltalia.common.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.common.R;
import com.raltalia.common.utils.SDeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.ref.WeakReference;

public class MayiDialog {
	
	private final int radius = 14;
	/**
	 * Eight values, an x and a y radius for each of the four corners, all 14; RoundRectShape takes
	 * them as pixels, so they are not scaled by screen density.
	 */
	private final float[] outerR = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
	
	private int backgroundColor = Color.parseColor("#FFFFFFFF");
	
	private AlertDialog dialog;
	private Context context;
	private View contentView;
	private String title;
	private String content;
	private String cancelTitle;
	private String actionTitle;
	
	private CCancelListener cancelListener;
	private CActionListener actionListener;

	private TextView titleTextView;
	private TextView contentTextView;
	private TextView cancelTextView;
	private TextView actionTextView;

	private float scale;
	private int screenWidth;
	
	private boolean isCloseOnTouchOutside = true;
	

	public MayiDialog(Context context) {
		this.context = context;
		// Density and screen width are read once here, so show() sizes the panel with these values
		// even if the display changes later.
		scale = context.getResources().getDisplayMetrics().density;
		screenWidth = SDeviceUtil.getScreenWidth();
	}

	public MayiDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Unlike the other setters, this and setContentView return nothing and cannot be chained.
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setContentView(View content) {
		this.contentView = content;
	}

	public MayiDialog setCancelButton(String title) {
		this.cancelTitle = title;
		return this;
	}

	public MayiDialog setCancelButton(String title, CCancelListener listener) {
		this.cancelTitle = title;
		cancelListener = listener;
		return this;
	}

	public MayiDialog setActionButton(String title) {
		this.actionTitle = title;
		return this;
	}

	public MayiDialog setActionButton(String title, CActionListener listener) {
		this.actionTitle = title;
		actionListener = listener;
		return this;
	}

	public interface CCancelListener {
		public void onCancel();
	}

	public interface CActionListener {
		public void onAction();
	}
	
	private LinearLayout.LayoutParams getParams(int width, int height){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		return params;
	}

    /**
     * Rounds to the nearest pixel: at density 2.75, 20 dp gives 55 + 0.5 = 55.5, cast to 55.
     */
    private int dp2px(float dpValue) {
        return (int) (dpValue * scale + 0.5f);
    } 

	public void dismiss() {
		// Closes the dialog only while it is showing and this dialog's activity is alive and not
		// finishing. Otherwise only the shared reference is cleared and the dialog field is kept.
		if(null != dialog && dialog.isShowing() && context instanceof Activity && isLiving((Activity) context)){
			dialog.dismiss();
			dialog = null;
			mWeakReference.clear();
			mWeakReference = null;
		}else{
			if(null != mWeakReference){
				mWeakReference.clear();
				mWeakReference = null;
			}
		}
	}
	
	public void setTouchOutsideClose(boolean close){
		isCloseOnTouchOutside = close;
	}
	
	/**
	 * Static, so every MayiDialog shares it; show() stores its activity when it is empty or holds
	 * another one, and only dismiss() clears it.
	 */
	private static WeakReference<Activity> mWeakReference;
	public void show() {  
		Activity mActivity = null;
		
		// With an Activity context the dialog object is kept and reused across show() calls; any
		// other context gets a new AlertDialog on every call.
		if(context instanceof Activity) {
			mActivity = (Activity) context;
			if(!isLiving(mActivity)) {
				return;
			}
			
			// Replaced when unset or pointing at another activity, so from here on it refers to
			// this dialog's activity.
			if(null == mWeakReference || mWeakReference.get() != mActivity) {
				mWeakReference = new WeakReference<Activity>(mActivity);
			}
			
			mActivity = mWeakReference.get();
			
			// A dialog kept from an earlier show() skips this block; the finishing check only
			// guards creating a new one.
			if(null == dialog){
				if(null != mActivity && !mActivity.isFinishing()){
					
					// An activity embedded in a parent activity builds the dialog on the parent.
					if(null != mActivity.getParent()){
						dialog = new AlertDialog.Builder(mActivity.getParent()).create();
					}else{
						dialog = new AlertDialog.Builder(mActivity).create();
					}
				}else{
					return;
				}
			}

		} else {
			dialog = new AlertDialog.Builder(context).create();
		}

		
		
		RoundRectShape rr = new RoundRectShape(outerR, null, null);  
        ShapeDrawable drawable = new ShapeDrawable(rr);  
        drawable.getPaint().setColor(backgroundColor);  
        drawable.getPaint().setStyle(Paint.Style.FILL);
		
		final LinearLayout windowLayout = new LinearLayout(context);
		windowLayout.setLayoutParams(getParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		windowLayout.setOrientation(LinearLayout.VERTICAL);
		
		windowLayout.setBackgroundDrawable(drawable);
		// Runs once, just before the first draw: it sets the width to screen width minus 60 dp
		// with 20 dp side margins, removes itself, and returns false to cancel that draw so the
		// next pass uses the new size. Example: 1080 px at density 3 gives width 1080 - 180 = 900
		// and margins of 60.
		windowLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth - dp2px(60), FrameLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = dp2px(20);
				params.rightMargin = dp2px(20);
				windowLayout.setLayoutParams(params);
				windowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});

		LinearLayout mainView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.mayi_dialog, null);

		titleTextView = (TextView) mainView.findViewById(R.id.tv_title);
		titleTextView.setText(title);
		// TextUtils.isEmpty treats null and "" alike, so an unset title hides the row.
		if (TextUtils.isEmpty(title)) {
			titleTextView.setVisibility(View.GONE);
		} else {
			titleTextView.setVisibility(View.VISIBLE);
		}

		contentTextView = (TextView) mainView.findViewById(R.id.tv_content);
		contentTextView.setText(content);
		if (TextUtils.isEmpty(content)) {
			contentTextView.setVisibility(View.GONE);
		} else {
			contentTextView.setVisibility(View.VISIBLE);
		}

		cancelTextView = (TextView) mainView.findViewById(R.id.mayi_dialog_bt_left);
		// A button appears only when it has a title; a listener set without a title is never
		// called.
		if (TextUtils.isEmpty(cancelTitle)) {
			cancelTextView.setVisibility(View.GONE);
		} else {
			cancelTextView.setVisibility(View.VISIBLE);
			cancelTextView.setText(cancelTitle);
			cancelTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The tracing calls bracket the whole handler, so dismiss() and the listener
					// run inside the traced click.
					NBSEventTraceEngine.onClickEventEnter(arg0, this);
					// The dialog is closed first, then the listener runs; with no listener the
					// press only closes.
					dismiss();
					if (null != cancelListener) {
						cancelListener.onCancel();
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}

		actionTextView = (TextView) mainView.findViewById(R.id.mayi_dialog_bt_right);
		if (TextUtils.isEmpty(actionTitle)) {
			actionTextView.setVisibility(View.GONE);
		} else {
			actionTextView.setVisibility(View.VISIBLE);
			actionTextView.setText(actionTitle);
			actionTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					NBSEventTraceEngine.onClickEventEnter(arg0, this);
					dismiss();
					if (null != actionListener) {
						actionListener.onAction();
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		LinearLayout bt_divider =  (LinearLayout) mainView.findViewById(R.id.mayi_dialog_bt_divider);
		// The divider shows only when both button titles are non-empty.
		if (TextUtils.isEmpty(actionTitle) || TextUtils.isEmpty(cancelTitle)) {
			bt_divider.setVisibility(View.GONE);
		} else {
			bt_divider.setVisibility(View.VISIBLE);
		}
		
		LinearLayout content_layout =  (LinearLayout) mainView.findViewById(R.id.mayi_dialog_content_layout);
		if(null!=contentView){
			content_layout.addView(contentView);
		}
		windowLayout.addView(mainView);
		
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		dialog.show();
		// Catches closing by back key or outside touch as well: isShowing() is then false, so
		// dismiss() only clears the shared reference and the dialog object stays for the next
		// show(). After a button's dismiss() has already nulled dialog and the reference, this
		// call changes nothing.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dismiss();
			}
		});
		// Applied on every show(), so setTouchOutsideClose takes effect on the next show().
		dialog.setCanceledOnTouchOutside(isCloseOnTouchOutside);//触碰外面是否消失
		dialog.setContentView(windowLayout); 
	}
	
    /**
     * Returns true unless the activity is null or already finishing, logging which case failed.
     */
    private static boolean isLiving(Activity activity) {
    	boolean ret = true;
    	if(null == activity) {
    		Log.d("yyc", "activity == null");
    		ret = false;
    	} else {
    		if(activity.isFinishing()) {
    			Log.d("yyc", "activity is finishing");
    			ret = false;
    		}
    	}
    	
    	return ret;
    }
    
    private static boolean isExist_Living(WeakReference<Activity> mWeakReference) {
    	boolean ret = false;
    	
    	if(null != mWeakReference) {
    		Activity activity = mWeakReference.get();
    		if(null != activity && !activity.isFinishing()) {
    			ret = true;
    		}
    	}
    	
    	return ret;
    }
    
}
