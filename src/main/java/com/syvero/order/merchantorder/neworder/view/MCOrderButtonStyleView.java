/*
 * Renders one order action button from a ButtonsModel in one of two looks, chosen beforehand with
 * setBtnStyleType. bind clears any previous child and inflates a fresh button layout. It then
 * applies the background look (an optional image in the top icon plus a rounded fill-and-border
 * drawable behind the title) or the icon look (an optional image in the right icon only). Finally
 * it sets the title text and colour and adds the layout. The style helpers use the title and icon
 * views that bind has just looked up, so they only work when called from bind. Each method first
 * defers to $flashChange's _access$dispatch when that field is set.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.EnumOrderButtonStyleType;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class MCOrderButtonStyleView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8569389134336279984L;
    private Context context;
    /**
     * 按钮类型
     */
    private int buttonStyleType;
    private TextView titleView;
    private ImageView topIconView;
    private ImageView rightIconView;

    /**
     * Loaded as pixel sizes from dimension resources by initDimens, then replaced with plain
     * numbers by the style helpers; createBackgroundDrawable reads cornerRadius and treats it as
     * dp, converting it with DisplayUtils.dpToPx.
     */
    private int borderWidth;
    private int cornerRadius;
    private int horizontalPadding;
    private int verticalPadding;

    public MCOrderButtonStyleView(Context context) {
        this(context, null);
        initDimens(context);
    }

    public MCOrderButtonStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initDimens(context);
    }

    public MCOrderButtonStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path reaches this call, so context and sizes are set before bind can
        // inflate.
        initDimens(context);
    }

    private void initDimens(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Stored for bind, which inflates the button layout with it.
        this.context = context;
        borderWidth = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_05dp);
        cornerRadius = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_16dp);
        horizontalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_12dp);
        verticalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_6dp);
    }

    /**
     * 设置按钮样式
     *
     * @param styleType 按钮样式类型
     */
    public void setBtnStyleType(EnumOrderButtonStyleType styleType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBtnStyleType.(Lcom/syvero/order/merchantorder/neworder/model/EnumOrderButtonStyleType;)V", this, styleType);
            return;
        }
        // Only the int value is kept, and bind maps it back with
        // EnumOrderButtonStyleType.getByValue, so this has to be called before bind to affect the
        // look; until then the field holds 0.
        this.buttonStyleType = styleType.getValue();
    }

    public void bind(ButtonsModel bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/model/response/ButtonsModel;)V", this, bean);
            return;
        }
        // Clearing first means each bind replaces the previous button, and a null bean leaves the
        // view empty.
        removeAllViews();
        if (null == bean) {
            return;
        }

        // Inflated with attachToRoot false so it can be filled in completely before addView
        // attaches it at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.mc_view_order_button_style, this, false);

        RelativeLayout contentContainer = view.findViewById(R.id.rl_root_container);
        RelativeLayout containerView = view.findViewById(R.id.fl_txt_content);
        titleView = view.findViewById(R.id.tv_title);
        topIconView = view.findViewById(R.id.iv_rtop);
        rightIconView = view.findViewById(R.id.iv_right);
        // Any other style leaves both icon views and the title background as the layout defines
        // them.
        switch (EnumOrderButtonStyleType.getByValue(buttonStyleType)) {
            case BACK_GROUND: {
                applyBackgroundStyle(bean);
                break;
            }
            case ICON: {
                applyIconStyle(bean);
                break;
            }
            default:
                break;
        }
        titleView.setText(bean.text);
        // The colour is applied only when non-empty; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, so the model has to carry a form
        // such as #RRGGBB.
        if (StringUtils.isNotEmpty(bean.color)) {
            titleView.setTextColor(Color.parseColor(bean.color));
        }
        addView(view);
    }

    /**
     * 应用背景样式
     * 需要 background 中有背景色 图片字段有效时 使用图片进行替换
     * 有border时候 绘制边框
     *
     * @param bean ButtonsModel
     */
    private void applyBackgroundStyle(ButtonsModel bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/order/merchantorder/neworder/model/response/ButtonsModel;)V", this, bean);
            return;
        }
        // These plain values replace the pixel sizes from initDimens; of them, the drawable below
        // uses cornerRadius 16, converting it to pixels with dpToPx.
        borderWidth = 1;
        cornerRadius = 16;
        horizontalPadding = 12;
        verticalPadding = 6;
        //隐藏 rightIcon view，背景图片显示在 topIcon view
        rightIconView.setVisibility(GONE);
        // With no background object only the right icon is hidden; the top icon and the title
        // background stay as the layout defines them.
        if (null != bean.background) {
            if (StringUtils.isNotEmpty(bean.background.image)) {
                topIconView.setVisibility(VISIBLE);
                ImageLoader.load(bean.background.image).into(topIconView);
            } else {
                topIconView.setVisibility(GONE);
            }

            // The title drawable needs both a background and a border object; a border alone draws
            // nothing.
            if (null != bean.border) {
                titleView.setBackground(createBackgroundDrawable(bean.background.color, bean.border.color, bean.border.width));
            }
        }
    }

    /**
     * 应用icon图片样式
     *
     * @param bean ButtonsModel
     */
    private void applyIconStyle(ButtonsModel bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/order/merchantorder/neworder/model/response/ButtonsModel;)V", this, bean);
            return;
        }
        //设置 rightIcon view单独显示，topIcon view隐藏
        borderWidth = 0;
        cornerRadius = 0;
        horizontalPadding = 0;
        verticalPadding = 0;
        topIconView.setVisibility(GONE);
        // No title background is set in this style, so the title keeps the layout's own
        // background.
        if (null != bean.background) {
            if (StringUtils.isNotEmpty(bean.background.image)) {
                rightIconView.setVisibility(VISIBLE);
                ImageLoader.load(bean.background.image).into(rightIconView);
            } else {
                rightIconView.setVisibility(GONE);
            }
        }
    }

    /**
     * 创建背景图
     * 正常背景或背景边框背景
     *
     * @param backgroundColor 背景色
     * @param borderColor     边框色
     * @param width           边框宽
     * @return drawable图
     */
    private Drawable createBackgroundDrawable(String backgroundColor, String borderColor, int width) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Landroid/graphics/drawable/Drawable;", this, backgroundColor, borderColor, new Integer(width));
        }
        GradientDrawable drawableBg = new GradientDrawable();
        // The radius comes from the current cornerRadius, which is 16 when reached through
        // applyBackgroundStyle, converted by DisplayUtils.dpToPx.
        drawableBg.setCornerRadius(DisplayUtils.dpToPx(cornerRadius));
        // An empty background colour leaves the fill unset, so only the stroke, if any, is drawn.
        if (StringUtils.isNotEmpty(backgroundColor)) {
            drawableBg.setColor(Color.parseColor(backgroundColor));
        }
        // The border width is used as pixels without conversion; a stroke is drawn only for a
        // positive width with a non-empty colour, so width 0 or a blank colour gives a shape with
        // no border.
        if (width > 0 && StringUtils.isNotEmpty(borderColor)) {
            drawableBg.setStroke(width, Color.parseColor(borderColor));
        }
        return drawableBg;
    }

}
