/*
 * The constructor builds every child in code: a square left button, a title held between side
 * margins the size of the bar's height, a right LinearLayout with an icon and four text views, and
 * a one-pixel line at the bottom. The two five-argument setup overloads do the real work: the int
 * one shows the right icon and empties the header_right text, the String one hides the icon and
 * fills that text; the other five-argument methods forward to one of them by argument type. Style
 * methods change colours, title position, the bottom line and the back button afterwards.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

/**
 * The title bar of the syvero screens: a back (left) button, a centred title and a right slot that
 * holds an icon or a text button. The screens fill it with one call of five arguments
 * (left icon, left click, right icon or right text, right click, title) under several names; a
 * right icon or text of 0, null or "" leaves that side empty. The right text view is also found
 * by the ids the screens look it up with (header_right, btn_right, head_right_title, textview_button),
 * so a screen can style it itself.
 */
public class TJCommonHeader extends RelativeLayout {

    /**
     * A square as wide as the bar is tall.
     */
    private final ImageView leftButton;
    private final TextView titleView;
    private final ImageView rightIcon;
    private final TextView rightTitle;
    private final View bottomLine;
    private final LinearLayout rightLayout;

    public TJCommonHeader(Context context) {
        this(context, null);
    }

    public TJCommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels, e.g. 144 at density 3.0; the right icon and title use it too.
        int height = dp(48);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams left = new LayoutParams(height, height);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftButton, left);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        title.addRule(CENTER_IN_PARENT);
        // Margins equal to the bar height keep a long title, cut with an ellipsis, clear of the
        // left button and the right slot.
        title.leftMargin = height;
        title.rightMargin = height;
        addView(titleView, title);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(0, 0, dp(12), 0);
        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER);
        // Stays hidden until the int setup gets a non-zero icon.
        rightIcon.setVisibility(GONE);
        rightLayout.addView(rightIcon, new LinearLayout.LayoutParams(height, height));
        // Only this header_right view is written by setup, setRightTitle and setRightTitleStyle;
        // the three views below are empty text views placed after it in the right slot.
        rightTitle = rightText(R.id.header_right);
        for (int id : new int[]{R.id.btn_right, R.id.head_right_title, R.id.textview_button}) {
            rightText(id);
        }
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightLayout, right);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // Exactly 1 pixel tall, not 1dp.
        LayoutParams line = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, line);
    }

    /** The bar keeps its own height where a layout gives it none (wrap_content). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A parent's EXACTLY height is kept; AT_MOST and UNSPECIFIED become exactly 48dp, so
        // wrap_content never sizes the bar to its children.
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY));
    }

    private TextView rightText(int id) {
        TextView text = new TextView(getContext());
        text.setId(id);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#333333"));
        text.setGravity(Gravity.CENTER);
        // MATCH_PARENT height makes the full bar height of a right text tappable.
        rightLayout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return text;
    }

    private int dp(float value) {
        // The +0.5 rounds to the nearest pixel: 12 × 2.75 = 33 + 0.5 + 0.5 → 34, while 48 × 1.5 =
        // 72.5 → 72.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The bar with a right icon (0 for none). */
    public void setup(int leftRes, OnClickListener leftListener, int rightRes, OnClickListener rightListener, String title) {
        setLeft(leftRes, leftListener);
        // Emptying the text and its click means an earlier text-style setup leaves nothing on the
        // right but the icon.
        rightTitle.setText("");
        rightTitle.setOnClickListener(null);
        if (rightRes != 0) {
            rightIcon.setImageResource(rightRes);
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(GONE);
        }
        // The listener is set even when rightRes is 0; the icon is then gone and takes no taps.
        rightIcon.setOnClickListener(rightListener);
        setTitle(title);
    }

    /** The bar with a right text button (null or "" for none). */
    public void setup(int leftRes, OnClickListener leftListener, String rightText, OnClickListener rightListener, String title) {
        setLeft(leftRes, leftListener);
        // Hiding the icon and dropping its click means an earlier icon-style setup leaves no stale
        // handler.
        rightIcon.setVisibility(GONE);
        rightIcon.setOnClickListener(null);
        // Null and "" both leave the text empty, and rightListener is still attached below.
        setRightTitle(rightText);
        rightTitle.setOnClickListener(rightListener);
        setTitle(title);
    }

    private void setLeft(int leftRes, OnClickListener leftListener) {
        if (leftRes != 0) {
            leftButton.setImageResource(leftRes);
            leftButton.setVisibility(VISIBLE);
        } else {
            // With no icon the button still shows when there is a listener, keeping whatever image
            // it had; with neither it is hidden.
            leftButton.setVisibility(leftListener == null ? GONE : VISIBLE);
        }
        leftButton.setOnClickListener(leftListener);
    }

    /**
     * Like every five-argument method down to setTitleBarWithRightText, this passes its arguments
     * unchanged to setup; an int right argument picks the icon form, a String the text form.
     */
    public void setupHeader(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void setupHeader(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setHeader(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void setHeader(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void init(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void initHeader(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void initHeader(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setLeftButton(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void setLeftButton(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setButtons(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setButtonsAndTitle(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void setHeaderContent(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setHeaderWithRightIcon(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void setHeaderWithRightText(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setTitleBar(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void setTitleBar(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setTitleBarWithRightIcon(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void setTitleBarWithRightText(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setTitle(String title) {
        // Null shows as an empty title.
        titleView.setText(title == null ? "" : title);
    }

    public void setTitleStyle(int styleRes) {
        // Applies the style's text attributes to the title; a later setLightStyle overrides its
        // colour again.
        titleView.setTextAppearance(getContext(), styleRes);
    }

    public void setTitleCentered(boolean centered) {
        // The constructor gave the title RelativeLayout params, so this cast holds.
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        if (centered) {
            params.addRule(CENTER_IN_PARENT);
            // Centred both ways, as the constructor left it; the side margins still apply.
            params.removeRule(CENTER_VERTICAL);
        } else {
            params.removeRule(CENTER_IN_PARENT);
            // Only vertical centring, so the title sits at the left, just after its left margin of
            // bar height.
            params.addRule(CENTER_VERTICAL);
        }
        titleView.setLayoutParams(params);
    }

    public void setRightTitle(String text) {
        // Null shows as empty; an int setup later empties the text again.
        rightTitle.setText(text == null ? "" : text);
    }

    public void setOnRightTitleClick(OnClickListener listener) {
        // Replaces the click that a String setup attached.
        rightTitle.setOnClickListener(listener);
    }

    public void setRightTitleStyle(int styleRes) {
        // Styles only the header_right view, not the other three right text views.
        rightTitle.setTextAppearance(getContext(), styleRes);
    }

    /** The back (left) button is shown or hidden. */
    public void setBackVisible(boolean visible) {
        // Lasts until the next setup, which decides visibility again from its own arguments.
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftVisible(boolean visible) {
        setBackVisible(visible);
    }

    public void setShowBack(boolean visible) {
        setBackVisible(visible);
    }

    /** Light style: white bar, dark title (true); or a dark bar with a white title (false). */
    public void setLightStyle(boolean light) {
        // Only the background and the two text colours change; the left and right icons keep their
        // images.
        setBackgroundColor(light ? Color.WHITE : Color.parseColor("#22242c"));
        int text = light ? Color.parseColor("#333333") : Color.WHITE;
        titleView.setTextColor(text);
        rightTitle.setTextColor(text);
    }

    public void setHeaderStyle(boolean light) {
        setLightStyle(light);
    }

    public void init(boolean light) {
        // Despite sharing a name with the five-argument form, this only sets the bar style.
        setLightStyle(light);
    }

    public void setup(boolean light) {
        // Only the style changes; the left, right and title contents stay as they are.
        setLightStyle(light);
    }

    public void setBackgroupLayoutRes(int res) {
        // Replaces the colour from the constructor or setLightStyle; a later setLightStyle
        // replaces it in turn.
        setBackgroundResource(res);
    }

    public void hideBottomShadow(boolean hide) {
        // Opposite sense to setShadowVisible: hideBottomShadow(true) and setShadowVisible(false)
        // both hide the line.
        bottomLine.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setShadowVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
