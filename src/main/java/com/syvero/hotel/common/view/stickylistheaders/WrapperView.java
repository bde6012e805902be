/*
 * Wraps one list item with either a header view stacked above it or, when there is no header, a
 * divider strip drawn at its top. setContent swaps the children and the divider and must run
 * before measuring, because the item is used without a null check. onMeasure adds the header (or
 * divider) height to the item height at the full parent width. onLayout puts the item below that
 * offset and stores the offset in headerHeight, and dispatchDraw paints the divider after the
 * children.
 */
package com.syvero.hotel.common.view.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class WrapperView extends ViewGroup {
	public View item;
	public View header;
	/**
	 * Set by onLayout to the space above the item: the header's measured height, the divider
	 * height, or 0.
	 */
	public int headerHeight;
	int dividerHeight;
	Drawable divider;

	public WrapperView(Context context) {
		super(context);
	}

	public boolean hasHeader() {
		return header != null;
	}

	public View getItem() {
		return item;
	}

	public View getHeader() {
		return header;
	}

	public void setContent(View clientView, View headerView, Drawable divider, int dividerHeight) {
		if (clientView == null) {
			throw new NullPointerException("List view item must not be null.");
		}

		// replace client view
		if (this.item != clientView) {
			// Only one item child is kept, so the old one is removed before the new one is added.
			removeView(this.item);
			this.item = clientView;
			ViewParent parent = clientView.getParent();
			// A View can have only one parent, so addView would throw if the item were still
			// attached to another ViewGroup.
			if (parent != null && parent != this && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(clientView);
			}
			addView(clientView);
		}

		// replace header
		if (this.header != headerView) {
			if (this.header != null) {
				removeView(this.header);
			}
			this.header = headerView;
			if (headerView != null) {
				addView(headerView);
			}
		}

		// dividers are always drawn later in {@link ##dispatchDraw}.
		if (this.divider != divider) {
			// The height is stored only along with a new drawable, so passing the same drawable
			// with another height keeps the old dividerHeight.
			this.divider = divider;
			this.dividerHeight = dividerHeight;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// The width is forced to EXACTLY so that both children fill the wrapper's full width.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int h = 0;

		if (header != null) {
			LayoutParams layoutParams = header.getLayoutParams();
			// A header with a fixed positive height gets exactly that height; any other header is
			// measured UNSPECIFIED to its natural height.
			if (layoutParams != null && layoutParams.height > 0) {
				header.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
			} else {
				header.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			h += header.getMeasuredHeight();
		} else if (divider != null && item.getVisibility() != View.GONE) {
			// Divider space is reserved only when there is no header and the item is visible,
			// which is the same condition dispatchDraw uses.
			h += dividerHeight;
		}

		final LayoutParams itemlp = item.getLayoutParams();
		// A GONE item is measured to zero and adds nothing, so a 40px header with a gone item
		// gives a total height of 40.
		if (item.getVisibility() == View.GONE) {
			item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
		} else if (itemlp != null && itemlp.height >= 0) {
			item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemlp.height, MeasureSpec.EXACTLY));
			h += item.getMeasuredHeight();
		} else {
			item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			h += item.getMeasuredHeight();
		}
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth();
		final int height = getHeight();
		if (header != null) {
			int headerHeight = header.getMeasuredHeight();
			header.layout(0, 0, width, headerHeight);
			this.headerHeight = headerHeight;
			// The item fills from the offset down to the bottom, so a 48px header in a 148px
			// wrapper puts the item at 48..148.
			item.layout(0, headerHeight, width, height);
		} else if (divider != null) {
			// The bounds are set here so that dispatchDraw paints the divider in the top strip.
			divider.setBounds(0, 0, width, dividerHeight);
			this.headerHeight = dividerHeight;
			item.layout(0, dividerHeight, width, height);
		} else {
			this.headerHeight = 0;
			item.layout(0, 0, width, height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the divider is painted over them.
		super.dispatchDraw(canvas);

		// Without a header the divider is drawn inside this view, unless the
		// item is gone or there is no divider.
		if (header == null && divider != null && item.getVisibility() != View.GONE) {
			// Before Honeycomb the divider area is clipped by hand.
			if (Build.VERSION.SDK_INT < 11) {
				// The clip keeps the divider drawing inside the top strip.
				canvas.clipRect(0, 0, getWidth(), dividerHeight);
			}
			divider.draw(canvas);
		}
	}
}
