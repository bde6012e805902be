/*
 * Draws a radar chart from a list of axis values, with two centred lines of text over it. The
 * setters only store state. show() sets the shown flag and invalidates, and onDraw paints nothing
 * until then, so all setters should be called before show() or be followed by another invalidate.
 */
package com.raltalia.landlord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The landlord's rating: a radar chart of the rating axes (values out of 100, the first axis to
 * the right, then clockwise), filled in the coverage colour, with the total score and its level in
 * the middle. Nothing is drawn until show().
 */
public class SesameScoreView extends View {

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<Float> data = new ArrayList<Float>();
	private String score;
	private String levelDesc;
	private boolean shown;

	public SesameScoreView(Context context) {
		this(context, null);
	}

	public SesameScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(0xFFDDDDDD);
		areaPaint.setStyle(Paint.Style.FILL);
		areaPaint.setColor(0x88FF6A3C);
		textPaint.setColor(0xFF333333);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setCoverageAreasColor(int color) {
		// Only the RGB part of the given colour is kept; the alpha is forced to 0x88, so the web
		// lines drawn beneath still show through the fill.
		areaPaint.setColor(Color.argb(0x88, Color.red(color), Color.green(color), Color.blue(color)));
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	public void setData(List<Float> data) {
		// A copy is stored, so later changes to the caller's list do not reach the chart.
		this.data = new ArrayList<Float>(data);
	}

	public void show() {
		shown = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!shown) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// For example, a 400x300 view gives a centre of (200, 150) and a radius of 120.
		float radius = Math.min(cx, cy) * 0.8f;
		int n = data.size();
		// Fewer than three values cannot form a polygon, so only the text is drawn then.
		if (n >= 3) {
			Path web = new Path();
			Path area = new Path();
			for (int i = 0; i < n; i++) {
				// Angle 0 points right, and because screen y grows downwards, larger angles turn
				// clockwise; with 4 axes, axis i sits i quarter turns from the first.
				double angle = 2 * Math.PI * i / n;
				float x = cx + (float) (radius * Math.cos(angle));
				float y = cy + (float) (radius * Math.sin(angle));
				canvas.drawLine(cx, cy, x, y, linePaint);
				// Each value is clamped to 0..100 and scaled: with the radius of 120 above, a
				// value of 50 on axis 1 puts the point at (200, 210).
				float part = Math.max(0f, Math.min(100f, data.get(i))) / 100f;
				float ax = cx + (float) (radius * part * Math.cos(angle));
				float ay = cy + (float) (radius * part * Math.sin(angle));
				if (i == 0) {
					web.moveTo(x, y);
					area.moveTo(ax, ay);
				} else {
					web.lineTo(x, y);
					area.lineTo(ax, ay);
				}
			}
			web.close();
			area.close();
			canvas.drawPath(web, linePaint);
			canvas.drawPath(area, areaPaint);
		}
		float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics());
		float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		if (score != null) {
			textPaint.setTextSize(big);
			// y is the text baseline, so the score sits just above the centre and the level line
			// sits 1.5 times its own text size below it.
			canvas.drawText(score, cx, cy, textPaint);
		}
		if (levelDesc != null) {
			textPaint.setTextSize(small);
			canvas.drawText(levelDesc, cx, cy + small * 1.5f, textPaint);
		}
	}
}
