/*
 * Draws a pie chart of data beans, each giving a value, a colour string and a title. setDataList
 * stores the list, sums the values and requests a redraw; onSizeChanged fixes the radius and the
 * arc bounds around the origin; onDraw, once a list exists, moves the origin to the centre of the
 * padded area and drawPiePath paints each slice clockwise from 12 o'clock. Each slice gets a
 * leader line from the rim along its middle angle, a horizontal line, and its title centred on one
 * or two rows beside that line.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.raltalia.landlord.pages.setting.landlordmanagement.data.PieChartDataBean;

import java.util.List;

public class PieChartView extends View {
    
	private TextPaint mTextPaint;
    private Paint mLinePaint;
    private Paint mPaint;
    private RectF mRectF;
    private Path mPath;
    private List<PieChartDataBean> mDataList;
    /**
     * Start angle of each slice in degrees, sized to the list by setDataList and filled by
     * drawPiePath.
     */
    private float[] angles;
    private float mTotalValue;
    private float mRadius;

    private int mTotalWidth;
    private int mTotalHeight;
    
    /**
     * Characters per title row: titles up to 4 * 2 long wrap at 4, those up to 5 * 2 at 5; widths
     * assume each character is mTextSize wide.
     */
    private static int TEXT_LENGTH_4 = 4;
    private static int TEXT_LENGTH_5 = 5;
    
    // 字体大小
    private int mTextSize = 32;
    
    // 文字与横线的基础距离
    private static int TEXT_MARGIN_LINE = 48;
    
    // 线宽
    private int mLineWidth = 2;
    
    // 文字区域宽度
    private int textTotalWidth = 0;
    
    // 字与中心坐标轴距离
    private int textMarginLineTop = 0;
    private int textMarginLineBottom = 5;
    
    // 竖线长度、横线长度
    private int lineLengthA = 32;
    /**
     * Set per slice alongside textTotalWidth and always equal to it, so the centred title spans
     * exactly the horizontal line.
     */
    private int lineLengthB = 0;
    private int textLineSpacing = 8;

    public PieChartView(Context context) {
        super(context);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化,设置Paint的一些参数
     * @param context
     */
    private void init(Context context) {
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(mLineWidth);
        
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mTextSize);

        mPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 400 by 300 view with no padding gives radius 300 / 3.2 = 93.75, leaving space
        // outside the circle for leader lines and titles.
        mTotalWidth = w - getPaddingLeft() - getPaddingRight();
        mTotalHeight = h - getPaddingTop() - getPaddingBottom();
        // 饼图半径
        mRadius = (float) (Math.min(mTotalWidth, mTotalHeight) / 3.2);
        // 定义饼图的大小
        mRectF.left = - mRadius;
        mRectF.top = - mRadius;
        mRectF.right = mRadius;
        mRectF.bottom = mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mDataList != null) {
            // 将绘制起点移到圆心处
            canvas.translate(getPaddingLeft() + mTotalWidth / 2, getPaddingTop() + mTotalHeight / 2);
            drawPiePath(canvas);
        }
    }

    /**
     * 绘制pie
     * @param canvas
     */
    private void drawPiePath(Canvas canvas){
        // Canvas angles run clockwise from the positive x axis, so 270 is 12 o'clock; each slice
        // starts where the previous one ended.
        float startAngle = 270;
        for (int i = 0; i < mDataList.size(); i++) {
        	
        	// 扇形的角度
            float sweepAngle = mDataList.get(i).getValue() / mTotalValue * 360;
            
            // 绘制扇形
            mPath.moveTo(0,0);
            // arcTo adds a straight edge from the centre to the arc start, and filling closes the
            // path back to the centre, giving a wedge; the reset below keeps the next slice from
            // repainting this one.
            mPath.arcTo(mRectF, startAngle, sweepAngle);
            mPaint.setColor(Color.parseColor(mDataList.get(i).getColor()));
            canvas.drawPath(mPath, mPaint);
            mPath.reset();
            
            // 保存每个扇形的起始角度
            angles[i] = startAngle;
            
            // 绘制中心向外的竖线
            // 开始坐标点
            Log.i("toRadians",""+(sweepAngle / 2 + startAngle) + "****" + Math.toRadians(sweepAngle / 2 + startAngle));
            // Example: a slice of 25 out of 100 starting at 270 sweeps 90, so its middle is 315;
            // with radius 93.75 the leader line runs from about (66.3, -66.3) on the rim to (88.9,
            // -88.9), lineLengthA further out.
            float pxs = (float) (mRadius * Math.cos(Math.toRadians(sweepAngle / 2 + startAngle)));
            float pys = (float) (mRadius * Math.sin(Math.toRadians(sweepAngle / 2 + startAngle)));
            
            // 结束坐标点
            float pxt = (float) ((mRadius + lineLengthA) * Math.cos(Math.toRadians(sweepAngle / 2 + startAngle)));
            float pyt = (float) ((mRadius + lineLengthA) * Math.sin(Math.toRadians(sweepAngle / 2 + startAngle)));

            mLinePaint.setColor(Color.parseColor(mDataList.get(i).getColor()));
            canvas.drawLine(pxs, pys, pxt, pyt, mLinePaint);
            
            // 多行绘制文字
            mTextPaint.setColor(Color.parseColor(mDataList.get(i).getColor()));
            
            if(mDataList.get(i).getTitle().length()> 0 && mDataList.get(i).getTitle().length() <= TEXT_LENGTH_4 * 2) {
            	// 自动进行换行
                textTotalWidth = mTextSize * TEXT_LENGTH_4;
    			
    			// 横线长度
            	if(mDataList.get(i).getTitle().length()> 0 && mDataList.get(i).getTitle().length() <= TEXT_LENGTH_4) {
    	            lineLengthB = mTextSize * mDataList.get(i).getTitle().length();
    	            textMarginLineTop = TEXT_MARGIN_LINE;
    	            if(mDataList.get(i).getTitle().length()< 4){
            			textTotalWidth = mTextSize * mDataList.get(i).getTitle().length();
            		}
    			} 
    	        // 大于4需要换行  
            	else {
    	            lineLengthB = mTextSize * TEXT_LENGTH_4;
    	            textMarginLineTop = mTextSize + textLineSpacing + TEXT_MARGIN_LINE;
    			}
            }
            else if(mDataList.get(i).getTitle().length()> TEXT_LENGTH_4 * 2 
            		&& mDataList.get(i).getTitle().length() <= TEXT_LENGTH_5 * 2){
            	
            	// 自动进行换行
            	textTotalWidth = mTextSize * TEXT_LENGTH_5;
            	
            	if(mDataList.get(i).getTitle().length()> 0 && mDataList.get(i).getTitle().length() <= TEXT_LENGTH_5) {
    	            lineLengthB = mTextSize * mDataList.get(i).getTitle().length();
    	            textMarginLineTop = TEXT_MARGIN_LINE;
    			} 
    	        // 大于5需要换行  
            	else {
    	            lineLengthB = mTextSize * TEXT_LENGTH_5;
    	            textMarginLineTop = mTextSize + textLineSpacing + TEXT_MARGIN_LINE;
    			}
            }
            
            // 多行文字绘制
            StaticLayout layout = new StaticLayout(mDataList.get(i).getTitle(), mTextPaint, textTotalWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
            // save and restore keep the translate local to this slice. The middle angle modulo 360
            // picks the side: 270 to 30 puts the line to the right with text above, 30 to 90 right
            // with text below, 90 to 150 left and below, 150 to 270 left and above.
            canvas.save();
            // 计算各个饼区的中心点角度
            float tempAngle = startAngle + sweepAngle/2;
            
            // 右上
            if(tempAngle % 360 >= 0 && tempAngle % 360 <= 30){
            	canvas.drawLine(pxt, pyt, pxt + lineLengthB, pyt, mLinePaint);
    			canvas.translate(pxt, pyt - textMarginLineTop);
            }
            
            // 右下
            else if(tempAngle % 360 > 30 && tempAngle % 360 <= 90){
            	canvas.drawLine(pxt, pyt, pxt + lineLengthB, pyt, mLinePaint);
    			canvas.translate(pxt, textMarginLineBottom + pyt);
            }
            
            // 左下
            else if(tempAngle % 360 > 90 && tempAngle % 360 <= 150){
            	// Left-side titles start lineLengthB back from the leader end, so the text box
            	// lies over the horizontal line.
            	canvas.drawLine(pxt, pyt, pxt - lineLengthB, pyt, mLinePaint);
    			canvas.translate(pxt - lineLengthB, textMarginLineBottom + pyt);
            }
            
            // 左上
            else if(tempAngle % 360 > 150 && tempAngle % 360 <= 270){
            	canvas.drawLine(pxt, pyt, pxt - lineLengthB, pyt, mLinePaint);
    			canvas.translate(pxt - lineLengthB, pyt - textMarginLineTop);
            }
            
            // 右上
            else if(tempAngle % 360 > 270 && tempAngle % 360 <= 360){
            	canvas.drawLine(pxt, pyt, pxt + lineLengthB, pyt, mLinePaint);
    			canvas.translate(pxt, pyt - textMarginLineTop);
            }
            
            layout.draw(canvas);
            canvas.restore();
            
            startAngle += sweepAngle;
            
        }
    }

    /**
     * dataList must not be null, as the loop reads each element; the total and the angles array
     * are rebuilt before invalidate schedules a redraw.
     */
    public void setDataList(List<PieChartDataBean> dataList) {
        this.mDataList = dataList;
        // 设置数据后，先将总值重置为0
        mTotalValue = 0;
        for(PieChartDataBean pieData : mDataList){
            mTotalValue += pieData.getValue();
        }
        
        angles = new float[mDataList.size()];
        invalidate();
    }

}
