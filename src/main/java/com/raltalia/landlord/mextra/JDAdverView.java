package com.raltalia.landlord.mextra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One-line notice board: shows the adapter's notices one at a time and, once started, moves on to
 * the next every few seconds, sliding the new one in from below.
 */
public class JDAdverView extends FrameLayout {

	private static final long INTERVAL = 3000;
	private JDViewAdapter adapter;
	private View itemView;
	private int position;
	private boolean running;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!running || adapter == null || adapter.getCount() == 0) {
				return;
			}
			position = (position + 1) % adapter.getCount();
			adapter.setItem(itemView, adapter.getItem(position));
			itemView.setTranslationY(getHeight());
			itemView.animate().translationY(0).setDuration(300).start();
			postDelayed(this, INTERVAL);
		}
	};

	public JDAdverView(Context context) {
		super(context);
	}

	public JDAdverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(JDViewAdapter adapter) {
		stop();
		this.adapter = adapter;
		removeAllViews();
		position = 0;
		itemView = adapter.getView(this);
		addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter.setItem(itemView, adapter.getItem(0));
	}

	/** Starts moving through the notices; one notice alone stays still. */
	public void start() {
		removeCallbacks(next);
		running = adapter != null && adapter.getCount() > 1;
		if (running) {
			postDelayed(next, INTERVAL);
		}
	}

	public void stop() {
		running = false;
		removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}
}
