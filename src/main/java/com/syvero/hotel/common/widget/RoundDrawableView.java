/*
 * Paints one fixed drawable resource as a rounded rectangle filling the view. The drawable is
 * turned into a bitmap and applied through a BitmapShader. onSizeChanged builds the full and
 * half-height rectangles that onDraw uses. onDraw rounds all four corners, then paints a
 * square-cornered half over one half so that only the other edge keeps rounded corners. The border
 * radius is saved and restored with the view's instance state.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

public class RoundDrawableView extends View {
	private Paint paint;
	private BitmapShader bitmapShader;
	/**
	 * Given in pixels and used as both the x and y corner radius.
	 */
	private float borderRadius = 12.5f;
	private RectF fullRect, topHalfRect, bottomHalfRect;
	private boolean bottomRadiusMode;
	private boolean squareTop;

	public RoundDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	public RoundDrawableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundDrawableView(Context context) {
		this(context, null);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		paint = new Paint();
		Bitmap b = drawableToBitmap(getResources().getDrawable(2131231312));
		// The shader places the bitmap at its own pixel size from the view's origin. With CLAMP,
		// any area beyond the bitmap is filled with its edge pixels instead of scaling the image.
		bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(bitmapShader);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * No invalidate is called here, so the change only appears on the next redraw.
	 */
	public void setBottomRadiusMode(boolean isBottomMode) {
		bottomRadiusMode = isBottomMode;
	}

	public void setBorderRadius(float radius) {
		borderRadius = radius;
		invalidate();
	}

	/**
	 * A BitmapDrawable gives back its own bitmap. Any other drawable is rendered into a new
	 * ARGB_8888 bitmap at least 2x2 pixels in size, so a drawable with no intrinsic size (-1)
	 * becomes 2x2. Returns null if creating or drawing the bitmap throws.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) { // drawable转换成bitmap
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int w = Math.max(drawable.getIntrinsicWidth(), 2);
		int h = Math.max(drawable.getIntrinsicHeight(), 2);

		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fullRect = new RectF(0, 0, w, h);
		// h / 2 is integer division, so for h = 45 both halves meet at y = 22.
		bottomHalfRect = new RectF(0, h / 2, w, h);
		topHalfRect = new RectF(0, 0, w, h / 2);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state and the radius are stored under separate keys, and
		// onRestoreInstanceState reads them back under the same keys.
		bundle.putParcelable("state_instance", super.onSaveInstanceState());
		bundle.putFloat("state_border_radius", borderRadius);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Any state that is not a Bundle goes straight to the superclass.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			Parcelable superState = bundle.getParcelable("state_instance");
			super.onRestoreInstanceState(superState);
			borderRadius = bundle.getFloat("state_border_radius");
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(fullRect, borderRadius, borderRadius, paint);
		if (squareTop) {
			// do nothing
		} else if (bottomRadiusMode) {
			// In bottom mode, covering the top half with square corners leaves only the bottom
			// corners rounded. Otherwise the bottom half is covered, which leaves the top corners
			// rounded.
			canvas.drawRoundRect(topHalfRect, 0, 0, paint);
		} else {
			canvas.drawRoundRect(bottomHalfRect, 0, 0, paint);
		}
	}
}
