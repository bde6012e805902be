/*
 * Draws a vertical dashed grey line down the horizontal center of a white view, inset at each end
 * by the view's top padding.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LineDottedView extends View{

	public LineDottedView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineDottedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        // Fills the whole canvas white on every draw, covering any background the view itself drew
        // before onDraw.
        canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff5E646B);
		paint.setStrokeWidth(6);
		Path path = new Path();
		// The x coordinate uses integer division, so a view 101 pixels wide draws its line at x =
		// 50.
		path.moveTo(getWidth()/2, getPaddingTop());
		path.lineTo(getWidth()/2,getHeight()-getPaddingTop());
		// Each 15-pixel dash is followed by an 8-pixel gap, a 23-pixel period; the phase of 1
		// starts the pattern one pixel into the first dash.
		PathEffect effects = new DashPathEffect(new float[] { 15, 8}, 1);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}
	

}
