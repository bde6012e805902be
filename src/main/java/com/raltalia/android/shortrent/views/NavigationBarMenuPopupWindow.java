/*
 * Provides a dropdown menu popup with a message entry that carries an unread-count badge, a
 * collect entry and a footer entry. The message and collect entries first notify an optional page
 * listener; all three then start an activity from the stored context and dismiss the popup.
 * Touches on the popup's root above the content block also dismiss it. Callers create it with a
 * context, may set the listener and badge count, then show it.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.activity.NewCollectRoomListActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.landlord.pages.chat.huanxin.activity.SessionActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NavigationBarMenuPopupWindow extends PopupWindow implements View.OnClickListener{

	/**
	 * Tells the host which menu entry was chosen: 1 for messages, 2 for collect; the footer entry
	 * sends no callback.
	 */
	public interface toNextPageListener{
		public void callBack(int pageindex);
	}

	private Context context;
	private View popupView;
	private RelativeLayout rl_message;
    private RelativeLayout rl_collect;
    private final RelativeLayout layout_foot;
	private TextView tv_message_num;
	private toNextPageListener listener;
	public NavigationBarMenuPopupWindow(Context context) {
		super(context);
		this.context=context;
		popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_navigation_bar_menu, null);
        rl_message=(RelativeLayout)popupView.findViewById(R.id.layout_message);
        rl_message.setOnClickListener(this);
        tv_message_num = (TextView)popupView.findViewById(R.id.tv_message_num);
        rl_collect =(RelativeLayout)popupView.findViewById(R.id.layout_collect);
        rl_collect.setOnClickListener(this);
        layout_foot=(RelativeLayout)popupView.findViewById(R.id.layout_foot);
        layout_foot.setOnClickListener(this);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		this.setContentView(popupView);      //设置包含视图
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);    //设置弹出窗体的宽
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);        //设置弹出窗体的高
		this.setFocusable(true);        //设置弹出窗体可点击
		// A background drawable is set together with outside-touchable so that taps outside the
		// window can close it.
		ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setOutsideTouchable(true); 	//设置点击外部区域使其消失
		// Handles taps that land inside the popup window but on the root view above the pop_layout
		// block, treating that area as outside the menu.
		popupView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// 在dialog内容以外点击是dialog消失
				int height = popupView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// Only the release is checked, so the popup closes when the finger lifts; if
				// pop_layout's top is 40 and the release is at y = 25 it dismisses, at y = 60 it
				// stays.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, whether or not
				// it dismissed.
				return true;
			}
		});
	}
	/**
	 * A null listener is allowed; onClick checks for null before each callback.
	 */
	public void setToNextListener(toNextPageListener listener){
		this.listener=listener;
	}
	@Override
	public void onClick(View v) {
		// The trace enter call is paired with the exit call at the end; no branch returns early,
		// so the exit always runs.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v==rl_message){

            if (listener != null) {
                listener.callBack(1);
            }
            Intent intent = new Intent(context,SessionActivity.class);
            // Flags the session screen as opened from this menu.
            intent.putExtra("isfromNavigationBar", true);
            context.startActivity(intent);
            dismiss();
        }else if(v==rl_collect){
            if (listener != null) {
                listener.callBack(2);
            }
            PageStatisticsUtils.onUmengEvent(context,"CH-0201-1");
            Intent intent4 = new Intent(context,NewCollectRoomListActivity.class);
            // With CLEAR_TOP, an existing instance of the collect list in the task is brought
            // forward and activities above it are removed, instead of stacking a duplicate.
            intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent4);
            dismiss();
        }
        else if (v == layout_foot) {
            PageStatisticsUtils.onUmengEvent(context,"CL-06-1");
            Intent intent = new Intent(context,NewCollectRoomListActivity.class);
            // Opens the same list screen as the collect entry but adds the extra "zhuji" = 1,
            // letting that screen tell the footer entry apart.
            intent.putExtra("zhuji", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            dismiss();
        }
		NBSEventTraceEngine.onClickEventExit();
	}
	/**
	 * 设置消息数量
	 * @param num 消息数量
	 */
	public void setMenuBadgeNum(int num){
		// Zero or negative counts hide the badge; positive counts are shown as text formatted by
		// StringUtil.getBadgeText.
		if(num <= 0){
			tv_message_num.setVisibility(View.GONE);
		}else{
            tv_message_num.setVisibility(View.VISIBLE);
			tv_message_num.setText(StringUtil.getBadgeText(num));
		}
	}
}
