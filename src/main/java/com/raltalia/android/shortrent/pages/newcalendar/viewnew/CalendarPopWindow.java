/*
 * Shows a popup bubble with a text message and a triangle pointer, anchored above a given view.
 * The constructor inflates the layout and builds the popup once. showPop then toggles it: a
 * visible popup is dismissed; otherwise the popup is measured, centered horizontally on the
 * anchor, pulled back inside the screen edges with the triangle shifted, and placed vertically.
 * Call setHorizontal before showPop to choose the positioning mode.
 */
package com.raltalia.android.shortrent.pages.newcalendar.viewnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.SDeviceUtil;

public class CalendarPopWindow
{
    private Context mContext;
    private View rootView;
    private PopupWindow popupWindow;
    private LinearLayout layoutView;
    private ImageView triange;
    private String message;
    private final long timeCode = 4000*30;
    /**
     * When true, showPop places the popup by window coordinates offset by changeHeight, whatever
     * the API level.
     */
    private boolean isHorizontal = false;

    public CalendarPopWindow(Context context,View rootview, String info)
    {
        mContext = context;
        rootView = rootview;
        message = info;
        init();
    }

    public void setHorizontal(boolean isHorizontal)
    {
        this.isHorizontal = isHorizontal;
    }

    private void init()
    {
        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // PopupWindow sets wrap-content size itself.
        layoutView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_popwindow,null);
        TextView tv1 = (TextView) layoutView.findViewById(R.id.tv_info);
        tv1.setText(message);
        triange = (ImageView) layoutView.findViewById(R.id.iv_triangle);
        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    @SuppressLint("NewApi")
    public void showPop(int changeHeight)
    {

        // A call while the popup is visible closes it, so repeated calls switch between shown and
        // hidden.
        if (popupWindow.isShowing())
        {
            popupWindow.dismiss();
        } else
        {
            // Measuring with unspecified specs gives the popup's natural size before it is shown,
            // which the centering below depends on.
            layoutView.measure(0, 0);
            int popwidth = layoutView.getMeasuredWidth();
            int[] location = new int[2];
            rootView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            final int rootviewwidth = rootView.getMeasuredWidth(); //获取rootview的宽度
            // For a 100px anchor and a 300px popup, px is -100, so the popup's center lines up
            // with the anchor's center.
            int px = (rootviewwidth - popwidth) / 2;//设置popwindow距离rootview的距离，rootview居中
            // On a 1080px-wide app with the anchor at x=900, -100+300+900=1100 overflows, so px
            // becomes 1080-300-900=-120 and the popup ends at the right edge.
            if (px + popwidth + location[0] > MayiApplication.getInstance().getWidth())
            {
                px = MayiApplication.getInstance().getWidth() - popwidth - location[0];//矫正位置
                int dempx = (MayiApplication.getInstance().getWidth() - location[0] - popwidth / 2) - rootviewwidth / 2;//距离右边距离
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triange.getLayoutParams();
                // With the numbers above, dempx is (1080-900-150)-50=-20, so the triangle gets a
                // 40px left margin.
                params.setMargins(dempx * -2, 0, 0, 0);
                triange.setLayoutParams(params);
            } else if (location[0] + px < 10){
                px = - location[0];//矫正位置
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triange.getLayoutParams();
                int dempx = (popwidth - rootviewwidth) / 2 - location[0];
                params.setMargins(0, 0, dempx * 2, 0);
                triange.setLayoutParams(params);
            }

            if (!isHorizontal)
            {
                // Below API 24 the popup uses screen coordinates and rises above the anchor by a
                // quarter of the screen height plus its own height; changeHeight is ignored here.
                if (android.os.Build.VERSION.SDK_INT < 24)
                {
                    rootView.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标
                    int i  = SDeviceUtil.getScreenHeight()/4;
                    popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, location[0]+px,
                        location[1]-i-layoutView.getMeasuredHeight());
                } else
                {
                    // This offset is relative to the anchor's bottom-left corner, so subtracting
                    // both heights lifts the popup above the anchor, and changeHeight moves it
                    // down again.
                    popupWindow.showAsDropDown(rootView, px,
                        changeHeight - layoutView.getMeasuredHeight() - rootView.getHeight());
                }
            }else {
                // location still holds window coordinates here, and changeHeight raises the popup
                // further above the anchor.
                popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, location[0]+px,
                    location[1] - changeHeight-layoutView.getMeasuredHeight());
            }

        }
    }
}
