/*
 * Draws a text bubble: a rounded body whose bottom edge dips at the center into a small point made
 * of two concave arcs, with an optional flattened shadow under that point. onMeasure takes the
 * plain TextView size as the bubble body, builds the fill and border paths and places the shadow,
 * then enlarges the measured size so the point and shadow fit. onDraw paints the shadow, fill,
 * border and finally the text. The View background setters do nothing, and setBackgroundColor
 * recolors the bubble fill instead.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MarkerView extends TextView {
    /**
     * 气泡填充
     */
    private Paint fillPaint;
    /**
     * 气泡边框
     */
    private Paint strokePaint;
    /**
     * 气泡填充的绘图路径
     */
    private Path fillPath;
    /**
     * 气泡边框的绘图路径
     */
    private Path strokePath;
    /**
     * 气泡的圆角半径
     */
    private float cornerRadius;
    /**
     * 气泡底部尖角圆弧的半径
     */
    private float radius;
    /**
     * 阴影的半径
     */
    private float halfRadius;
    /**
     * 气泡的宽度
     */
    private int measuredWidth;
    /**
     * 气泡的高度
     */
    private int measuredHeight;
    /**
     * Rect工具
     */
    private RectF arcRect = new RectF();
    /**
     * 气泡阴影部分的X轴放大倍数
     */
    private float scaleX = 1.33f;
    /**
     * 气泡阴影部分的Y轴放大倍数
     */
    private float scaleY = 0.33f;

    /**
     * 气泡阴影部分的绘制区域
     */
    private Rect shadowBounds = new Rect();
    /**
     * 气泡的阴影Drawable
     */
    private GradientDrawable shadowDrawable;
    /**
     * 气泡边框的宽度
     */
    private float strokeWidth = 1.6F;
	/* 是否展示阴影效果 */
    private boolean showShadow = true;
    /**
     * Indices into this array are the TypedArray indices read in the constructor: 0 gives the
     * border color, 1 the fill color and 2 the point radius, so reordering it changes which
     * attribute feeds which field.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.colorForeground, android.R.attr.colorBackground, android.R.attr.radius};

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        this.fillPath = new Path();
        this.strokePath = new Path();
        TypedArray typedArray = context.obtainStyledAttributes(paramAttributeSet, ATTRS);
        // Despite its name, count holds the fill color taken from colorBackground; it defaults to
        // 0 (transparent) when the attribute is absent.
        int count = typedArray.getColor(1, 0x00000000);
        // The fallback is 15dp converted to pixels for the current display density.
        radius = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));//默认radius=15dp
        int color = typedArray.getColor(0, 0x00000000);//圆角矩形边缘颜色=colorForeground
        // Derived from radius; the shadow gradient radius below uses this value.
        halfRadius = radius / 2F;
        typedArray.recycle();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setDither(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(count);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(color);
        this.strokePaint.setStrokeWidth(strokeWidth);
        // A two-color radial gradient ending in 0 (transparent). Its radius is halfRadius, so
        // setRadius must update it whenever radius changes.
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{1073741824, 0});
        shadowDrawable.setShape(GradientDrawable.RECTANGLE);
        shadowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        shadowDrawable.setGradientRadius(halfRadius);
    }

    /**
     * The three background setters ignore their argument, so the paths drawn in onDraw stay the
     * only background.
     */
    public void setBackground(Drawable background) {

    }

    public void setBackgroundDrawable(Drawable d) {

    }

    public void setBackgroundResource(int resid) {

    }

    /**
     * This overrides the View method to recolor only the bubble fill paint; no View background is
     * set.
     */
    public void setBackgroundColor(int count) {
        this.fillPaint.setColor(count);
        invalidate();
    }

    public void setBorderColor(int count) {
        this.strokePaint.setColor(count);
        invalidate();
    }

    /**
     * Does the same as setBorderColor.
     */
    public void setForgegoundColor(int count) {
        this.strokePaint.setColor(count);
        invalidate();
    }

    /**
     * requestLayout is needed as well as invalidate, because the point's depth and the extra
     * measured height both come from radius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        halfRadius = radius / 2F;
        shadowDrawable.setGradientRadius(halfRadius);
        requestLayout();
        invalidate();
    }

    /**
     * 测量视图，计算阴影区域、气泡区域、气泡绘图路径
     */
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
        // Half the smaller of the body height and the width left after the point's 2*radius.
        // Example: width 200, height 60, radius 15 gives min(170, 60)/2 = 30, so the short ends
        // are full semicircles. A width of 40 gives min(10, 60)/2 = 5.
        this.cornerRadius = Math.min(measuredWidth - radius * 2F, measuredHeight) / 2F;

        // Both builders read measuredWidth, measuredHeight and cornerRadius, so they must run
        // after those are set. They share arcRect, so they must run one after the other.
        buildFillPath();
        buildStrokePath();
        // A square of side radius, centered on the bubble's point at (measuredWidth/2,
        // measuredHeight + radius).
        shadowBounds.set((int) (measuredWidth / 2 - halfRadius), (int) (measuredHeight + radius - halfRadius), (int) (measuredWidth / 2 + halfRadius), (int) (measuredHeight + radius + halfRadius));
        shadowDrawable.setBounds(shadowBounds);
        // Enlarges the view past the body so the point (radius deep) and the lower half of the
        // scaled shadow are not clipped. Adding 0.5 before the int cast rounds to nearest.
        // Example: height 60, radius 15 gives 60 + 15 + 7.5*0.33 + 0.5 = 77.975, so 77.
        // measuredWidth and measuredHeight keep the body size.
        setMeasuredDimension((int) (measuredWidth + strokeWidth / 2F + 0.5F), (int) (measuredHeight + radius + halfRadius * scaleY + 0.5F));
    }

    /**
     * 构建气泡填充的绘图路径
     */
    private void buildFillPath() {
        // Traced clockwise from the top-left: top edge, top-right corner, right side, bottom-right
        // corner, bottom edge up to the point, the point, bottom-left corner, left side, top-left
        // corner.
        fillPath.reset();
        fillPath.moveTo(cornerRadius, 0);
        fillPath.lineTo(measuredWidth - cornerRadius, 0);
        arcRect.set(measuredWidth - cornerRadius * 2F, 0, measuredWidth, cornerRadius * 2F);
        fillPath.arcTo(arcRect, -90F, 90F);
        arcRect.set(measuredWidth - cornerRadius * 2F, measuredHeight - cornerRadius * 2F, measuredWidth, measuredHeight);
        fillPath.lineTo(arcRect.right, arcRect.centerY());
        fillPath.arcTo(arcRect, 0F, 90F);
        // The first arc box spans [w/2, w/2+2r] horizontally below the body. From its top (w/2+r,
        // h) a -90 sweep runs counter-clockwise to its left point (w/2, h+r), the tip. Shifting
        // the box 2r left and sweeping from its right point back to its top (w/2-r, h) forms the
        // other concave side.
        arcRect.set(measuredWidth / 2F, measuredHeight, measuredWidth / 2F + radius * 2F, measuredHeight + radius * 2F);
        fillPath.lineTo(arcRect.centerX(), arcRect.top);
        fillPath.arcTo(arcRect, -90F, -90F);
        arcRect.left -= radius * 2F;
        arcRect.right = (arcRect.right - radius * 2F);
        fillPath.arcTo(arcRect, 0F, -90F);
        fillPath.lineTo(cornerRadius, measuredHeight);
        arcRect.set(0, measuredHeight - cornerRadius * 2F, cornerRadius * 2F, measuredHeight);
        fillPath.arcTo(arcRect, 90F, 90F);
        arcRect.set(0, 0, cornerRadius * 2F, cornerRadius * 2F);
        fillPath.lineTo(arcRect.left, arcRect.centerY());
        fillPath.arcTo(arcRect, 180F, 90F);
        fillPath.close();
    }

    /**
     * 构建气泡边框的绘图路径。逻辑与buildFillPath一致，只是分别往内缩进了半格边框宽度
     */
    private void buildStrokePath() {

        // A stroke is centered on its path, so moving the edges half a stroke width inward keeps
        // the whole border inside the body. The arcs of the point use the same boxes as the fill,
        // without this offset.
        float strokeOffset = strokeWidth / 2F;
        strokePath.reset();
        strokePath.moveTo(cornerRadius, strokeOffset);
        strokePath.lineTo(measuredWidth - cornerRadius, strokeOffset);
        arcRect.set(measuredWidth - cornerRadius * 2F + strokeOffset, strokeOffset, measuredWidth - strokeOffset, cornerRadius * 2F - strokeOffset);
        strokePath.arcTo(arcRect, -90F, 90F);
        arcRect.set(measuredWidth - cornerRadius * 2F + strokeOffset, measuredHeight - cornerRadius * 2F + strokeOffset, measuredWidth - strokeOffset, measuredHeight - strokeOffset);
        strokePath.lineTo(arcRect.right, arcRect.centerY());
        strokePath.arcTo(arcRect, 0F, 90F);
        arcRect.set(measuredWidth / 2F, measuredHeight, measuredWidth / 2F + radius * 2F, measuredHeight + radius * 2F);
        strokePath.lineTo(arcRect.centerX(), arcRect.top);
        strokePath.arcTo(arcRect, -90F, -90F);
        arcRect.left -= radius * 2F;
        arcRect.right = (arcRect.right - radius * 2F);
        strokePath.arcTo(arcRect, 0F, -90F);
        strokePath.lineTo(cornerRadius, measuredHeight - strokeOffset);
        arcRect.set(strokeOffset, measuredHeight - cornerRadius * 2F + strokeOffset, cornerRadius * 2F - strokeOffset, measuredHeight - strokeOffset);
        strokePath.arcTo(arcRect, 90F, 90F);
        arcRect.set(strokeOffset, strokeOffset, cornerRadius * 2F - strokeOffset, cornerRadius * 2F - strokeOffset);
        strokePath.lineTo(arcRect.left, arcRect.centerY());
        strokePath.arcTo(arcRect, 180F, 90F);
        strokePath.close();
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Passes right and bottom as left/top plus the body size, not the enlarged size set in
        // onMeasure.
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt1 + this.measuredWidth, paramInt2 + this.measuredHeight);
    }

    /**
     * 绘制阴影、气泡填充、气泡边框。绘图路径在onMeasure中已经计算，绘制方法较简单
     */
    protected void onDraw(Canvas paramCanvas) {

        // The shadow is drawn first so the fill covers its upper half. The canvas is scaled about
        // the shadow's center, so a 15px square becomes about 20px wide and 5px tall. save/restore
        // keeps that scale off the paths and text drawn next.
        if (showShadow) {
            paramCanvas.save();
            paramCanvas.scale(this.scaleX, this.scaleY, shadowBounds.centerX(), shadowBounds.centerY());
            shadowDrawable.draw(paramCanvas);
            paramCanvas.restore();
        }
        paramCanvas.drawPath(this.fillPath, this.fillPaint);
        paramCanvas.drawPath(this.strokePath, this.strokePaint);
        // The text is drawn last so it sits on top of the fill and border.
        super.onDraw(paramCanvas);
    }

    public void setIsShowShadowView(boolean isShowShadow) {
        //若为true则展示阴影视图
        showShadow = isShowShadow;
        invalidate();
    }
}
