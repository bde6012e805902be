/*
 * Header bar that swaps the background of its inner content container between a normal and an
 * active colour as the alpha given to setBackgroundAlpha moves between zero and above zero.
 * Alongside that swap it switches the left icon and fades the active background, the buttons, the
 * children and the title. Every constructor ends in the three-argument one, which reads both
 * colours from the styled attributes, inflates the layout into this frame and caches the child
 * views that all other methods use. The alphaState field carries the background state from one
 * setBackgroundAlpha call to the next, so the background is replaced only when that state changes.
 */
package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jdpaysdk.author.R;
import com.syvero.hotel.common.widget.TjFollowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R2;
import unnamed.TransformableHeader;
import unnamed.MenuHeader;

public class TJHeaderTransform extends FrameLayout implements TransformableHeader, MenuHeader {
    /**
     * 透明度状态
     */
    private int alphaState = 16;

    private ImageButton leftButton;
    private ImageButton rightButton1;
    private TjFollowView rightButton2;
    private ViewGroup contentContainer;
    private TextView titleView;
    private TextView subtitleView;
    private Drawable activeBackground;
    private Drawable normalBackground;
    private int normalIconRes;
    private int activeIconRes;
    private List<Drawable> buttonBackgrounds = new ArrayList<>();
    private Map<Integer, Drawable> buttonSrcDrawables = new HashMap<>();
    private View titleContainer;

    public TJHeaderTransform(Context context) {
        this(context, null);
    }

    public TJHeaderTransform(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TJHeaderTransform(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Index 1 of the styleable array is read as the active colour, with white as the fallback,
        // and index 0 as the normal colour. The array is recycled straight away because only the
        // two ints are kept.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.TJHeaderTransform);
        int active = typedArray.getColor(1, context.getResources().getColor(R.color.white));
        int normal = typedArray.getColor(0, context.getResources().getColor(2131100527));
        typedArray.recycle();
        normalBackground = new ColorDrawable(normal);
        activeBackground = new ColorDrawable(active);
        // Inflating with attachToRoot true adds the layout under this frame and returns this
        // frame, so the lookups below search the whole inflated tree.
        View root = LayoutInflater.from(context).inflate(2131493197, this, true);
        leftButton = (ImageButton) root.findViewById(2131297903);
        rightButton1 = (ImageButton) root.findViewById(2131297906);
        rightButton2 = (TjFollowView) root.findViewById(2131297907);
        titleContainer = root.findViewById(2131302041);
        titleView = (TextView) root.findViewById(2131297929);
        subtitleView = (TextView) root.findViewById(2131297928);
        contentContainer = (ViewGroup) root.findViewById(2131297926);
        //将默认背景色返回
        setBackgrounpCompt(normalBackground);
    }


    @SuppressWarnings("deprecation")
    private void setBackgrounpCompt(Drawable background) {
        // View.setBackground exists only from API 16 on, so older devices use the deprecated
        // setBackgroundDrawable. The target is always contentContainer, not this frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentContainer.setBackground(background);
        } else {
            contentContainer.setBackgroundDrawable(background);
        }
    }

    public void setLeftButtonVisibile(int visible) {
        if (leftButton != null) {
            leftButton.setVisibility(visible);
        }
    }


    /**
     * The title is made visible again only when it is GONE; an INVISIBLE title stays invisible.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        if (titleView.getVisibility() == View.GONE) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty subtitle hides the view and leaves its old text in place; any other value is
     * set and shown.
     */
    public void setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }


    public void setTitleVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    public void setSubtitleVisibility(int visibility) {
        subtitleView.setVisibility(visibility);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightOnClickListener1(View.OnClickListener listener) {
        rightButton1.setOnClickListener(listener);
    }

    public void setRightOnClickListener2(View.OnClickListener listener) {
        // A null listener is ignored, so the follow view keeps any listener it already had, while
        // the other two setters pass null through.
        if (listener != null)
            rightButton2.setOnClickListener(listener);
    }

    @Override
    public void setBackgroundAlpha(int alpha) {
        // alphaState 16 stands for the normal background and 8 for the active one, and only a
        // change in the sign of alpha flips it. For example, calls with 0, 40, 200, 0 give normal
        // (unchanged), active at alpha 40, active at alpha 200, then normal again.
        if (alpha > 0 && alphaState == 16) {
            //VBackground显示出来了
            setBackgrounpCompt(activeBackground);
            alphaState = 8;
        } else if (alpha <= 0 && alphaState == 8) {
            //VBackground隐藏了
            setBackgrounpCompt(normalBackground);
            alphaState = 16;
        }

        // The active icon needs both the active state and alpha above 150, e.g. 151 gives the
        // active icon and 150 the normal one. The icon is reset on every call when its resource
        // is set.
        if (alphaState == 8 && alpha > 150) {
            if (activeIconRes != 0) {
                leftButton.setImageResource(activeIconRes);
            }
        } else if (normalIconRes != 0) {
            leftButton.setImageResource(normalIconRes);
        }

        // Only the active drawable takes the alpha, and only while it is the one shown; the normal
        // background is not faded here.
        if (alphaState == 8) {
            activeBackground.setAlpha(alpha);
        }
    }

    /**
     * Gives every drawable in buttonBackgrounds the same 0-255 alpha; an empty list leaves nothing
     * changed.
     */
    public void setBtnBackgroundAlpha(int alpha) {
        for (Drawable drawable : buttonBackgrounds) {
            drawable.setAlpha(alpha);
        }
    }

    /**
     * Converts the 0-255 alpha to the 0-1 float that View.setAlpha takes, so 51 becomes 0.2. It
     * applies the result only to direct children of contentContainer.
     */
    public void setChildrenAlpha(int alpha) {
        int childSz = contentContainer.getChildCount();
        for (int i = 0; i < childSz; i++) {
            View child = contentContainer.getChildAt(i);
            child.setAlpha(alpha / 255f);
        }
    }

    /**
     * Walks the values of buttonSrcDrawables and gives each the same 0-255 alpha; the keys are not
     * read.
     */
    public void setBtnSrcAlpha(int alpha) {
        for (Map.Entry<Integer, Drawable> entry : buttonSrcDrawables.entrySet()) {
            entry.getValue().setAlpha(alpha);
        }
    }


    @Override
    public void setTitleAlpha(float alpha) {
        // Here alpha is already a 0-1 float and goes unchanged to both the title container and the
        // title view.
        titleContainer.setAlpha(alpha);
        titleView.setAlpha(alpha);
    }

    @Override
    public void setTitleMarginTop(int margin) {
        // The cast requires the title's parent to give RelativeLayout params, or it throws
        // ClassCastException. Setting the params back makes the view request a new layout with the
        // changed margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = margin;
        titleView.setLayoutParams(layoutParams);
    }

    public ImageButton getLeftBtn() {
        return leftButton;
    }

    public ImageButton getRightBtn1() {
        return rightButton1;
    }

    public TjFollowView getRightBtn2() {
        return rightButton2;
    }

}
