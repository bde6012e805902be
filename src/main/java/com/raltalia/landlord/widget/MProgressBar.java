/*
 * Draws a rounded horizontal progress bar with a percentage label under the end of the fill.
 * setProgress stores the label text and a clamped fraction, then invalidates the view. onMeasure
 * sizes the canvas and the bar, keeping the width of "100%" free for the label. onDraw paints the
 * track, the fill and the label from those fields. Colour setters take effect only on the next
 * redraw.
 */
package com.raltalia.landlord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hyphenate.util.DensityUtil;

/**
 * 进度条
 */
public class MProgressBar extends View{


    private Paint mPaint,mPaint2;
    private Paint percentagePaint;
    private RectF mRect1;
    private RectF mRect2;
    /**
     * Field initializers run after the View superclass constructor, so getContext is already set
     * when dipToPx runs here.
     */
    private int offsetY = dipToPx(2);
    private int progressBarWidth,progressBarHeight; //进度条
    private int canvasWidth,canvasHeight;//canvas大小
    private int padding = dipToPx(12);//进度条与视图的padding
    private int titleSize = DensityUtil.dip2px(getContext(),14);
    private int progressBackgroundColor = Color.parseColor("#C4D4E8");
    private int progressColor = Color.parseColor("#FF727A");
    private float currentCount;
    private float minCount = 5,maxCount = 100; //minCount代表的是最小为maxCount的5%,如果进度为0，那么就是0，不为显示为5%
    private float percentage;//百分比
    private String percentageText;//百分比
    private int fontWidth,fontHeight;

    public MProgressBar(Context context) {
        super(context);
        init(context);
    }

    public MProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setWillNotDraw(false);
        // When height is wrap_content, onMeasure sets this 10 dp height again; with an exact
        // height this value stays the bar height while the canvas takes the given size.
        progressBarHeight = DensityUtil.dip2px(context,10);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.FILL);

        percentagePaint = new Paint();
        percentagePaint.setAntiAlias(true);
        percentagePaint.setTextSize(titleSize);
        percentagePaint.setColor(Color.BLACK);
        percentagePaint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fm = percentagePaint.getFontMetrics();
        fontHeight = (int)(fm.bottom - fm.top);// 文本高度
        // "100%" is measured as the widest label, and that width is held back from the bar on the
        // right.
        fontWidth = (int)(percentagePaint.measureText("100%"));// 文本宽度

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthModel == MeasureSpec.EXACTLY || widthModel == MeasureSpec.AT_MOST){//match_parent , wrap_content , accurate
            canvasWidth = widthSize;
            // Example: a 300 px width spec with a 40 px label width leaves a 260 px bar.
            progressBarWidth = canvasWidth - fontWidth;
        }else{//unspecified
            canvasWidth = 0;
            progressBarWidth = canvasWidth - fontWidth;

        }

        if (heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED){//wrap_content
            progressBarHeight = dipToPx(10);
            // The wrap height stacks the bar, the padding, one text line and the 2 dp offset; at
            // density 2 that is 20 + 24 + fontHeight + 4.
            canvasHeight = progressBarHeight + padding + fontHeight + offsetY;
        }else{//(match_parent , accurate)
            canvasHeight = heightSize;
        }

        setMeasuredDimension(canvasWidth,canvasHeight);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = progressBarHeight/2;
        mRect1 = new RectF(0,0,progressBarWidth ,progressBarHeight);
        mPaint.setColor(progressBackgroundColor);
        canvas.drawRoundRect(mRect1,radius,radius,mPaint);

        // percentage is a fraction, so 40% of a 260 px bar fills 104 px.
        float currentWidth = progressBarWidth*percentage;
        mRect2 = new RectF(0,0,currentWidth,progressBarHeight);
        mPaint2.setColor(progressColor);
        canvas.drawRoundRect(mRect2,radius,radius,mPaint2);

        // The label is centred on the end of the fill, and near the left edge it is pinned to 0 so
        // it is not cut off.
        float positionX = currentWidth - fontWidth/2;
        if (positionX < 0){
            positionX = 0;
        }

        float positionY = progressBarHeight + fontHeight + padding;
        // percentageText stays null until setProgress is called, so no label is drawn before
        // then.
        if (percentageText != null){
            canvas.drawText(percentageText,positionX,positionY, percentagePaint);
        }

    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(float progress){

        // The label uses the raw value truncated to an int before clamping, so 2.7 reads "2%"
        // while the bar draws at 5%, and 150 reads "150%" over a full bar.
        percentageText = (int)progress + "%";

        // A non-zero value below minCount is raised so a tiny progress still shows a visible stub;
        // 0 stays empty.
        if (progress > 0 && progress < minCount){
            progress = minCount;
        }

        if (progress > maxCount){
            progress = maxCount;
        }

        currentCount = progress;
        percentage = progress/maxCount;
        invalidate();
    }

    /**
     * 设置进度条背景颜色
     * @param color
     */
    public void setProgressBackgroundColor(int color){
        // There is no invalidate here, so the new colour appears on the next draw, for example
        // after setProgress.
        progressBackgroundColor = color;
    }

    /**
     * 设置进度条颜色
     * @param color
     */
    public void setProgressColor(int color){
        progressColor = color;
    }

    private int getTextHeight(Paint paint){
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int)(fm.descent - fm.ascent);
    }
    /**
     * 将dip转换成px
     * @param dip
     * @return
     */
    private int dipToPx(int dip){
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip*scale + (dip>=0?0.5f:-0.5f));
    }
}
