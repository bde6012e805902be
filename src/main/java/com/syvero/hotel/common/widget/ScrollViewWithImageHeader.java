/*
 * Places a header image behind a ScrollView that holds an inflated content layout. The header
 * shrinks as the content scrolls up and stretches when the user pulls down at the top.
 * onInterceptTouchEvent takes over a downward drag once the scroll view is at its top.
 * onTouchEvent then grows the scroll view's top padding and the header's height together. On
 * release, a Scroller animates both back, driven by a Runnable that reposts itself about every
 * 16ms. Both touch methods share lastTouchY and intercepting, so a drag's state carries from
 * interception into handling.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

import unnamed.R2;

public class ScrollViewWithImageHeader extends FrameLayout {
	private ImageView headerImage;
	private HeaderScrollView scrollView;
	private View contentView;

	/**
	 * The header's resting height in pixels, which it returns to after a pull.
	 */
	private int headerHeight;
	private float lastTouchY;
	private boolean intercepting;
	private int touchSlop;
	private Scroller scroller;
	
	private Handler handler = new Handler();
	/**
	 * The Scroller's x value carries the header height and its y value carries the scroll view's
	 * top padding. Each frame applies both and reposts until computeScrollOffset reports that the
	 * animation has finished.
	 */
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollView.setPadding(0, scroller.getCurrY(), 0, 0);
				LayoutParams params = (LayoutParams) headerImage.getLayoutParams();
				params.height = scroller.getCurrX();
				headerImage.setLayoutParams(params);
				
				handler.postDelayed(this, 16);
			}
		}
	};

	public ScrollViewWithImageHeader(Context context) {
		super(context);
		initView(context, null);
	}

	public ScrollViewWithImageHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ScrollViewWithImageHeader(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		initView(context, attrs);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.ScrollViewWithImageHeader);
		// Attribute indices: 0 is the content layout, 1 is the header drawable and 2 is the header
		// height.
		headerHeight = (int)typedArray.getDimension(2, 0);
		Drawable headerImageResId = typedArray.getDrawable(1);
		int contentLayoutId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
		
		headerImage = new HeaderImageView(context);
		headerImage.setImageDrawable(headerImageResId);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// The header is added first, so the scroll view and its content draw on top of it.
		addView(headerImage, params);

		scrollView = new HeaderScrollView(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(scrollView, params);

		LayoutInflater inflater = LayoutInflater.from(context);
		// The content is inflated with attachToRoot set to false and then added as the
		// ScrollView's single direct child.
		contentView = inflater.inflate(contentLayoutId, scrollView, false);
		scrollView.addView(contentView);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A touch during the return animation stops it and keeps the drag intercepted, so the user
		// can catch the stretched header mid-animation.
		if (!scroller.isFinished()) {
			handler.removeCallbacks(scrollRunnable);
			scroller.abortAnimation();
			intercepting = true;
			clearChildFocus(this);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			intercepting = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (intercepting) {
				lastTouchY = event.getY();
			} else {
				float deltaY = event.getY() - lastTouchY;
				// A drag is taken over only when the content is scrolled to its top and the finger
				// has moved down by at least the touch slop.
				if (scrollView.getScrollY() <= 0 && deltaY > 0 && deltaY >= touchSlop) {
					intercepting = true;
					lastTouchY = event.getY();
					clearChildFocus(this);
				}
			}
			break;
		}
		return intercepting;
	}

	/**
	 * Walks the tree recursively and clears focus only on views that are not ViewGroups.
	 */
	private void clearChildFocus(ViewGroup parent) {
		for (int i = 0, size = parent.getChildCount(); i < size; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof ViewGroup) {
				clearChildFocus((ViewGroup) child);
			} else {
				if (child.hasFocus()) {
					child.clearFocus();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (scrollView.getPaddingTop() > 0) {
				// For example, with headerHeight 300, a current header height of 380 and padding
				// 80, this animates the height from 380 to 300 and the padding from 80 to 0 over
				// 350ms.
				scroller.startScroll(headerImage.getHeight(), scrollView.getPaddingTop(), headerHeight - headerImage.getHeight(), -scrollView.getPaddingTop(), 350);
				handler.post(scrollRunnable);
			}
			intercepting = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = (int) (event.getY() - lastTouchY);
			if (intercepting) {
				lastTouchY = event.getY();
				// Halving the movement adds resistance: a 40px finger move adds 20px to both the
				// padding and the header height.
				int dis = deltaY / 2;
				LayoutParams params = (LayoutParams) headerImage.getLayoutParams();
				if (scrollView.getPaddingTop() + dis >= 0) {
					scrollView.setPadding(0, scrollView.getPaddingTop() + dis, 0, 0);
					params.height += dis;
					headerImage.setLayoutParams(params);
				} else {
					// A push back past the resting position snaps both the padding and the height
					// to rest, rather than letting the padding go negative.
					scrollView.setPadding(0, 0, 0, 0);
					params.height = headerHeight;
					headerImage.setLayoutParams(params);
				}
			} else {
				// This is the same start rule as in interception, for moves that reach this method
				// without being intercepted first.
				if (scrollView.getScrollY() <= 0 && deltaY > 0 && deltaY >= touchSlop) {
					intercepting = true;
					lastTouchY = event.getY();
				}
			}
			break;
		}
		return intercepting;
	}
	
	public void setHeaderBackground(Bitmap bitmap) {
		headerImage.setImageBitmap(bitmap);
	}

	public ImageView getHeaderBackgroundView() {
		return headerImage;
	}

	class HeaderScrollView extends ScrollView {
		public HeaderScrollView(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			// The header shrinks one pixel for each pixel scrolled. With headerHeight 300, a
			// scroll of 120 leaves 180, and any scroll of 300 or more gives 0.
			int height = headerHeight - t;
			height = height < 0 ? 0 : height;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerImage.getLayoutParams();
			params.height = height;
			headerImage.setLayoutParams(params);
		}
	}

	class HeaderImageView extends ImageView {
		public HeaderImageView(Context context) {
			super(context);
			setScaleType(ScaleType.CENTER_CROP);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			Drawable drawable = getDrawable();
			if (drawable != null) {
				int drawableWidth = drawable.getIntrinsicWidth();
				int drawableHeight = drawable.getIntrinsicHeight();
				// Aspect ratios are compared by cross-multiplying. For example, a 1080x300 view
				// and an 800x600 drawable give 648000 > 240000, so the image is cropped to fill
				// the view; otherwise it is fitted whole.
				if (w * drawableHeight > drawableWidth * h) {
					setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		}
	}

}
