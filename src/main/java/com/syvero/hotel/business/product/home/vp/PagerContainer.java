/*
 * Wraps a ViewPager, taken from its first child, in a non-clipping frame so that touches anywhere
 * in the frame drive the pager. Every touch is intercepted here. A short tap beside the pager can
 * step to the next or previous page, and a tap over the pager reports the current page to a
 * listener. All other events go to the pager. As the pager's page-change listener, it redraws
 * during scrolls and, with overlap on, gives the selected page a higher elevation than its
 * neighbours.
 */
package com.syvero.hotel.business.product.home.vp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.DensityUtil;
import unnamed.PageContainer;
import unnamed.ViewUtil;

/**
 * 包含ViewPager的容器，支持点击两侧切换页面及页面重叠效果。
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Receives the current page's view and its adapter position when a tap lands inside the
	 * pager's horizontal span.
	 */
	public interface OnPageItemClickListener {
		public void onPageItemClick(View view, int position);
	}

	private ViewPager viewPager;
	private OnPageItemClickListener itemClickListener;
	/**
	 * Off by default, so taps beside the pager do not change pages until
	 * setEnableClickSwitch(true) is called.
	 */
	private boolean clickSwitchEnabled = false;
	/**
	 * Set by onPageScrollStateChanged; while it is true, each onPageScrolled call redraws the
	 * container.
	 */
	boolean scrolling = false;
	boolean overlapEnabled = false;
	private Point center = new Point();

	private long lastClickTime;
	/**
	 * The half-widths are recomputed on every touch event, so they follow any change in either
	 * view's width.
	 */
	private float downX, upX, viewPagerHalfWidth, containerHalfWidth;
	/**
	 * True from ACTION_DOWN until the finger moves more than 1 dp horizontally; only while it is
	 * true can ACTION_UP count as a tap.
	 */
	private boolean clickCandidate;

	public PagerContainer(Context context) {
		super(context);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Lets the neighbouring pages draw outside the pager's bounds, in the frame around it.
		setClipChildren(false);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setOverlapEnabled(boolean overlapEnabled) {
		this.overlapEnabled = overlapEnabled;
	}

	public void setEnableClickSwitch(boolean enable) {
		clickSwitchEnabled = enable;
	}

	public void setPageItemClickListener(OnPageItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	@SuppressLint("MissingSuperCall")
	protected void onFinishInflate() {
		try {
			// Only a failed cast becomes the IllegalStateException; with no child at all,
			// getChildAt returns null and viewPager stays null.
			ViewPager viewPager = (ViewPager) getChildAt(0);
			this.viewPager = viewPager;
		} catch (Exception e) {
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}

	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		center.x = w / 2;
		center.y = h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches are intercepted here and forwarded to the ViewPager,
		// so scrolling also works from a touch outside the pager bounds.
		viewPagerHalfWidth = viewPager.getWidth() / 2;
		containerHalfWidth = getWidth() / 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastClickTime = System.currentTimeMillis();
			clickCandidate = true;

			downX = event.getX();
		// ACTION_DOWN falls through into this check; just after a down event the distance is 0, so
		// the check has no effect there.
		case MotionEvent.ACTION_MOVE:
			if (clickCandidate && Math.abs(event.getX() - downX) > DensityUtil.dpToPx(getContext(), 1.0f)) {
				clickCandidate = false;
			}

			break;
		case MotionEvent.ACTION_UP:
			long eventTime = System.currentTimeMillis() - lastClickTime;
			// A tap must last under 100 ms and never move past 1 dp; for example, a 150 ms press
			// is passed to the pager as a normal touch.
			if (eventTime < 100 && clickCandidate) {
				upX = event.getX();
				if (Math.abs(upX - downX) < 5.0f) {
					int currentIndex = viewPager.getCurrentItem();
					// The zones follow the pager's edges, centred in the container. With a 1080 px
					// container and an 800 px pager, x > 940 is right of the pager, x < 140 is
					// left of it, and anything in between is on the page. A tap on either side
					// steps only if a page exists in that direction.
					if (upX > containerHalfWidth + viewPagerHalfWidth && currentIndex < viewPager.getAdapter().getCount() - 1) {
						if (clickSwitchEnabled)
							viewPager.setCurrentItem(currentIndex + 1);
					} else if (upX < containerHalfWidth - viewPagerHalfWidth && currentIndex > 0) {
						if (clickSwitchEnabled)
							viewPager.setCurrentItem(currentIndex - 1);
					} else if ((upX < (containerHalfWidth + viewPagerHalfWidth)) && (upX > containerHalfWidth - viewPagerHalfWidth) && itemClickListener != null) {

						// The pager holds only the pages near the current one, so its child index is
						// not the adapter position: the page comes from the adapter, as in onPageSelected.
						Object page = viewPager.getAdapter().instantiateItem(viewPager, currentIndex);
						View child = page instanceof PageContainer ? ((PageContainer) page).getView() : (View) page;

						itemClickListener.onPageItemClick(child, currentIndex);
						// A handled item tap is consumed here and never reaches the pager.
						return true;
					}
				}
			}
		// An ACTION_UP that is not a consumed item tap falls through to here, so the pager still
		// receives it, even after a tap has switched the page.
		default:
			break;
		}
		return viewPager.dispatchTouchEvent(event);
	}

	/**
	 * Claiming every event keeps the children from receiving touches directly; all of them arrive
	 * at onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (scrolling) {
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// For position 5, pages 3 to 7 are visited; position 0 or 1 starts at page 0, and indexes
		// at or beyond the adapter count are skipped.
		if (overlapEnabled) {
			// 选中页及其前后两页：选中页加阴影，其余去掉阴影
			int i = position >= 2 ? position - 2 : 0;
			do {
				if (i < viewPager.getAdapter().getCount()) {
					Object obj = viewPager.getAdapter().instantiateItem(viewPager, i);
					if (obj instanceof PageContainer) {
						PageContainer object = (PageContainer) obj;
						if (i == position) {
							// The selected page gets elevation 8; the others are reset to 0, so
							// the previously selected page loses its raised level.
							ViewUtil.setElevation(object.getView(), 8.0f);
						} else {
							ViewUtil.setElevation(object.getView(), 0.0f);
						}
					} else {
						ViewGroup object = (ViewGroup) obj;
						if (i == position) {
							ViewUtil.setElevation(object, 8.0f);
						} else {
							ViewUtil.setElevation(object, 0.0f);
						}
					}
				}
				i++;
			} while (i <= position + 2);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Any state other than 0 counts as scrolling.
		scrolling = (state != 0);
	}

}
