/*
 * Bottom popup for changing a room's state: it shows a title and start and end dates, and offers
 * start-date, end-date, not-rent and rent actions through Runnables the caller supplies. Callers
 * set it up with the chained setters and then call show. show builds the content view, plays a
 * fade and slide-up animation and places the popup at the bottom of the activity's content.
 * dismiss slides the panel down before closing, except on one device model or when the model
 * string is empty, where it closes at once. show casts the context to Activity.
 */
package com.raltalia.landlord.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SDeviceUtil;

/***
 * 房间状态修改pop
 */

public class RoomStateChangePop extends PopupWindow
{
    private Context context;
    private String title, mStartDate, mEndDate;
    /**
     * WIDTH and HEIGHT are the display size in pixels, used for the popup width and for how far
     * the panel slides.
     */
    private int DP = 0, WIDTH = 0, HEIGHT = 0, baseDp = 0;
    private Runnable clickEndDateRunnable, clickStartDateRunnable, clickNotRentRunnable, clickRentRunnable;

    private RelativeLayout rootLayout;
    private TextView tv_room_title;
    private TextView tv_startdate, tv_enddate;
    private LinearLayout parentLayout;
    private View layout_startdate, layout_enddate, layout_not_rent, layout_rent;

    public RoomStateChangePop(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        this.context = context;

        DP = dp2px(context, 1);

        WIDTH = display.getWidth();
        HEIGHT = display.getHeight();

        // Size tiers: 480x854 gives 35 because the width is at most 480, 720x1280 gives 40, and
        // 1080x1920 gives 45; either dimension alone can pick the lower tier.
        if (WIDTH <= 480 || HEIGHT <= 800)
        {
            baseDp = 35;
        } else
        {
            if ((WIDTH > 480 && WIDTH <= 720) || (HEIGHT > 800 && HEIGHT <= 1280))
            {
                baseDp = 40;
            } else
            {
                baseDp = 45;
            }
        }
    }

    private int dp2px(Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive values, e.g. 1 dp at density 2.75 gives 3.25,
        // cast to 3.
        return (int) (dipValue * scale + 0.5f);
    }

    private RoomStateChangePop builder()
    {
        this.setBackgroundDrawable(new BitmapDrawable());
        // createContentView runs on every show, so each show inflates a fresh layout and binds the
        // current title, dates and callbacks.
        this.setContentView(createContentView());
        this.setWidth(WIDTH);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        return this;
    }

    private View createContentView()
    {
        rootLayout = (RelativeLayout) View.inflate(context, R.layout.room_status_layout_zs, null);
        // Taps on the root that no child consumes close the popup through the animated dismiss
        // override.
        rootLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
        parentLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_top);

        // 初始化入住日期
        tv_startdate = (TextView) rootLayout.findViewById(R.id.tv_startdate);
        // Dates set before show are cached in mStartDate and applied here; an empty or null value
        // shows blank text.
        if (!TextUtils.isEmpty(mStartDate))
        {
            tv_startdate.setText(mStartDate);
        } else
        {
            tv_startdate.setText("");
        }

        // 初始化离开日期
        tv_enddate = (TextView) rootLayout.findViewById(R.id.tv_enddate);
        if (!TextUtils.isEmpty(mEndDate))
        {
            tv_enddate.setText(mEndDate);
        } else
        {
            tv_enddate.setText("");
        }

        // 初始化房间标题
        tv_room_title = (TextView) rootLayout.findViewById(R.id.tv_room_title);
        if (!TextUtils.isEmpty(title))
        {
            tv_room_title.setText(title);
        } else
        {
            tv_room_title.setText("");
        }
        // An empty listener makes the title consume its taps, so they do not fall through to the
        // root and close the popup.
        tv_room_title.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // 入住日期点击事件
        layout_startdate = rootLayout.findViewById(R.id.layout_startdate);
        layout_startdate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Date taps run their callback but leave the popup open, unlike the two rent
                // actions below.
                if (null != clickStartDateRunnable)
                    clickStartDateRunnable.run();
            }
        });
        // 离开日期点击事件
        layout_enddate = rootLayout.findViewById(R.id.layout_enddate);
        layout_enddate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (null != clickEndDateRunnable)
                    clickEndDateRunnable.run();
            }
        });

        // 不出租点击事件
        layout_not_rent = rootLayout.findViewById(R.id.layout_not_rent);
        layout_not_rent.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (null != clickNotRentRunnable)
                    clickNotRentRunnable.run();
                // The callback runs before the dismiss animation starts.
                dismiss();
            }
        });

        // 可出租点击事件
        layout_rent = rootLayout.findViewById(R.id.layout_rent);
        layout_rent.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (null != clickRentRunnable)
                    clickRentRunnable.run();
                dismiss();
            }
        });

        return rootLayout;
    }

    public RoomStateChangePop setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public RoomStateChangePop setStartDate(String date)
    {
        // Appends the weekday from DateUtil.getWeek, and also updates the visible view when the
        // content has already been built.
        mStartDate = date + " " + DateUtil.getWeek(context, date);

        if (tv_startdate != null)
        {
            tv_startdate.setText(date + " " + DateUtil.getWeek(context, date));
        }
        return this;
    }

    public RoomStateChangePop setEndDate(String date)
    {
        mEndDate = date + " " + DateUtil.getWeek(context, date);
        if (tv_enddate != null)
        {
            tv_enddate.setText(date + " " + DateUtil.getWeek(context, date));
        }
        return this;
    }

    public void show()
    {
        builder();
        AlphaAnimation animationAlpha = new AlphaAnimation(0.3f, 1);
        animationAlpha.setDuration(200);
        // The panel starts one screen height below its place and slides up over 350 ms, while the
        // whole view fades from 30% to full opacity over 200 ms.
        TranslateAnimation animationUp = new TranslateAnimation(0, 0, HEIGHT, 0);
        animationUp.setDuration(350);
        rootLayout.startAnimation(animationAlpha);
        parentLayout.startAnimation(animationUp);
        // The first child of the activity's content frame serves as the anchor view for
        // showAtLocation.
        ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        View view = contentView.getChildAt(0);
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss()
    {
        System.out.println("dismiss");
        String deviceMode = SDeviceUtil.getDeviceModel();
        // On model "U705T", or when the model string is empty, the popup closes at once; otherwise
        // the real close waits for the 350 ms slide-down to end.
        if (!TextUtils.isEmpty(deviceMode) && !deviceMode.equals("U705T"))
        {
            System.out.println("dismiss animation");
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, HEIGHT);
            animation.setDuration(350);
            parentLayout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {

                    dismissAction();
                    System.out.println("dismissAction");
                }
            });
        } else
        {
            System.out.println("dismiss deviceMode");
            dismissAction();
        }
    }

    /**
     * Lets the listener above reach PopupWindow.dismiss, because a plain dismiss() inside the
     * anonymous class would call this override and animate again.
     */
    private void dismissAction()
    {
        super.dismiss();
    }

    public Runnable getClickStartDateRunnable()
    {
        return clickStartDateRunnable;
    }

    /**
     * Callbacks are read when a tap happens, so setting one affects the next tap, and a null
     * callback makes that tap do nothing.
     */
    public void setClickStartDateRunnable(Runnable clickStartDateRunnable)
    {
        this.clickStartDateRunnable = clickStartDateRunnable;
    }

    public Runnable getClickEndDateRunnable()
    {
        return clickEndDateRunnable;
    }

    public void setClickEndDateRunnable(Runnable clickEndDateRunnable)
    {
        this.clickEndDateRunnable = clickEndDateRunnable;
    }

    public Runnable getClickNotRentRunnable()
    {
        return clickNotRentRunnable;
    }

    public void setClickNotRentRunnable(Runnable clickNotRentRunnable)
    {
        this.clickNotRentRunnable = clickNotRentRunnable;
    }

    public Runnable getClickRentRunnable()
    {
        return clickRentRunnable;
    }

    public void setClickRentRunnable(Runnable clickRentRunnable)
    {
        this.clickRentRunnable = clickRentRunnable;
    }
}
