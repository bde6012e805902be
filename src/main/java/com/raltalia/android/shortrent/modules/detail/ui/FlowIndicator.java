package com.raltalia.android.shortrent.modules.detail.ui;

/**
 * Allows for customized indicators of ViewFlow views.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the current ViewFlow. This method is called by the ViewFlow when the
	 * FlowIndicator is attached to it. <br>
	 * Because ViewFlow is a FrameLayout, you can also add ViewFlow to some
	 * other ViewGroup, by overriding this method. If you want to use your
	 * FlowIndicator to indicate an AdapterView add an
	 * OnItemSelectedListerner.
	 * 
	 * @param view
	 *            ViewFlow to be attached with
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * Only Activate if the Indicator uses the auto-slide. The Indicator shall
	 * care about pausing the FlowIndicator if the user views another page.
	 * 
	 * @param l
	 *            Left boundary of the new view
	 * @param t
	 *            Top boundary of the new view
	 * @param oldl
	 *            Old left boundary of the new view
	 * @param oldt
	 *            Old top boundary of the new view
	 */
	public void onScrolled(int l, int t, int oldl, int oldt);

}
