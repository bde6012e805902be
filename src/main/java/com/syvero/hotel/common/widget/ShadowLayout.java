/*
 * Draws its own drop shadow as a bitmap background around its children. Corner radius, shadow
 * radius, x and y offsets and colour come from styled attributes with resource defaults, and the
 * padding on each axis is the radius plus the absolute offset, so children sit inside the shadow.
 * Whenever the size allows, a fresh ALPHA_8 bitmap with a rounded rectangle and a shadow layer is
 * drawn and set as the background.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syvero.hotel.R;

import unnamed.R2;

public class ShadowLayout extends FrameLayout {

	private float cornerRadius;
	private float shadowRadius;
	private float shadowDx;
	private float shadowDy;
	private int shadowColor;
	/**
	 * When false, a size change redraws only if there is no background yet or needsRedraw is set.
	 */
	private boolean invalidateOnSizeChange = true;

	public ShadowLayout(Context context) {
		super(context);
		initShadow(context, null);
	}

	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initShadow(context, attrs);
	}

	public ShadowLayout(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initShadow(context, attrs);
	}

	private boolean needsRedraw = false;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero width or height is skipped because Bitmap.createBitmap rejects zero dimensions.
		if (w > 0 && h > 0) {
			if (this.getBackground() == null || this.invalidateOnSizeChange || needsRedraw) {
				needsRedraw = false;
				updateShadowBackground(w, h);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (needsRedraw) {
			needsRedraw = false;
			updateShadowBackground(right - left, bottom - top);
		}
	}

	public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
		this.invalidateOnSizeChange = invalidateShadowOnSizeChanged;
	}

	/**
	 * Returning zero keeps the previous shadow bitmap, whose size a BitmapDrawable background
	 * reports as its minimum, from holding the view at its old size.
	 */
	@Override
	protected int getSuggestedMinimumHeight() {
		return 0;
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		return 0;
	}

	private void initShadow(Context context, AttributeSet attrs) {
		readStyledAttributes(context, attrs);

		// Padding is truncated to int. Example: radius 8 and dx -3 give paddingX 11.
		float distance = shadowRadius + Math.abs(shadowDx);
		int paddingX = (int) distance;
		distance = shadowRadius + Math.abs(shadowDy);
		int paddingY = (int) distance;
		this.setPadding(paddingX, paddingY, paddingX, paddingY);
	}

	@SuppressLint("NewApi")
	private void updateShadowBackground(int w, int h) {
		Bitmap shadowBitmap = createShadowBitmap(w, h, cornerRadius, shadowRadius, shadowDx, shadowDy, shadowColor,
				0);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), shadowBitmap);
		// Up to JELLY_BEAN the deprecated setter is used; newer releases use setBackground.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackgroundDrawable(drawable);
		} else {
			this.setBackground(drawable);
		}
	}

	private void readStyledAttributes(Context context, AttributeSet attrs) {
		// Attribute indices 0 to 4 are corner radius, dx, dy, colour and shadow radius; the
		// offsets default to 0, and the TypedArray is recycled even if a read throws.
		TypedArray a = obtainAttributes(context, attrs, R2.styleable.ShadowLayout);
		if (a == null)
			return;
		try {
			cornerRadius = a.getDimension(0, getResources().getDimension(R.dimen.shadow_vertex_radius));
			shadowRadius = a.getDimension(4, getResources().getDimension(R.dimen.shadow_radius));
			shadowDx = a.getDimension(1, 0);
			shadowDy = a.getDimension(2, 0);
			shadowColor = a.getColor(3, getResources().getColor(R.color.shadow_color));
		} finally {
			a.recycle();
		}
	}

	private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] styles) {
		return context.obtainStyledAttributes(attrs, styles, 0, 0);
	}

	private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
			float dx, float dy, int shadowColor, int fillColor) {
		Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(output);
		// The rectangle is inset by the shadow radius, then by the absolute dy on top and bottom
		// and the absolute dx on left and right, so both signs shrink it the same way. Example:
		// 100x50 with radius 8 and dy 4 gives (8, 12, 92, 38).
		RectF shadowRect = new RectF(shadowRadius, shadowRadius, shadowWidth - shadowRadius, shadowHeight
				- shadowRadius);
		if (dy > 0) {
			shadowRect.top += dy;
			shadowRect.bottom -= dy;
		} else if (dy < 0) {
			shadowRect.top += Math.abs(dy);
			shadowRect.bottom -= Math.abs(dy);
		}
		if (dx > 0) {
			shadowRect.left += dx;
			shadowRect.right -= dx;
		} else if (dx < 0) {
			shadowRect.left += Math.abs(dx);
			shadowRect.right -= Math.abs(dx);
		}
		Paint shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(fillColor);
		shadowPaint.setStyle(Paint.Style.FILL);
		// The shadow layer is left off in the layout editor preview.
		if (!isInEditMode()) {
			shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
		}
		canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
		return output;
	}

}
