/*
 * Squeezes pages horizontally like an accordion as the pager scrolls, pinning each page's scale to
 * the edge it shares with its neighbour.
 */
package com.raltalia.common.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AccordionTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {

		// Pages more than one width away get a centred pivot and full scale, so a reused view
		// starts unscaled.
		if (position < -1) {
			ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
			ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
			ViewHelper.setScaleX(view, 1);

		} else if (position <= 0) {
			ViewHelper.setPivotX(view, view.getMeasuredWidth());
			ViewHelper.setPivotY(view, 0);
			// Collapses toward the right edge, e.g. position -0.5 gives scale 0.5.
			ViewHelper.setScaleX(view, 1 + position);

		} else if (position <= 1) {
			ViewHelper.setPivotX(view, 0);
			ViewHelper.setPivotY(view, 0);
			// Grows from the left edge, e.g. position 0.25 gives scale 0.75.
			ViewHelper.setScaleX(view, 1 - position);

		} else {
			ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
			ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
			ViewHelper.setScaleX(view, 1);

		}

	}
}
