/*
 * Keeps a snap-scrolling list's first visible item across view state save and restore. On save it
 * reads the first visible position from a LinearLayoutManager and wraps it, together with the
 * parent's saved state, in a ScrollState parcel. On restore it unwraps that parcel, hands the
 * inner state to the parent, then scrolls the layout manager back to the stored position. The
 * position is also kept in a field, so a save made with a non-linear layout manager writes the
 * last position seen.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;

public class HomeRecyclerView extends SnapRecyclerView {

	// 如果页面重建，需保存Scroll状态
	private int scrollPosition;

	public HomeRecyclerView(Context context) {
		super(context);
	}

	public HomeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superParcelable = super.onSaveInstanceState();
		LayoutManager mCurLayoutManager = getLayoutManager();
		if (null != mCurLayoutManager && mCurLayoutManager instanceof LinearLayoutManager) {
			// findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no item is
			// shown; that value is stored as is and skipped on restore.
			scrollPosition = ((LinearLayoutManager) mCurLayoutManager).findFirstVisibleItemPosition();
		}
		ScrollState scrollState = new ScrollState(superParcelable);
		scrollState.scrollPosition = scrollPosition;
		return scrollState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The parent only knows its own state, so a ScrollState is unwrapped first; any other
		// Parcelable is passed through unchanged.
		super.onRestoreInstanceState(state instanceof ScrollState ? ((ScrollState) state).getSuperState() : state);
		if (state != null && state instanceof ScrollState) {
			ScrollState scrollState = (ScrollState) state;
			scrollPosition = scrollState.scrollPosition;
			LayoutManager mCurLayoutManager = getLayoutManager();
			if (null != mCurLayoutManager) {
				int count = mCurLayoutManager.getItemCount();
				// A position of -1 is skipped. The position must also be below the layout
				// manager's current item count, or no scroll is made.
				if (scrollPosition != -1 && scrollPosition < count) {
					mCurLayoutManager.scrollToPosition(scrollPosition);
				}
			}

		}
	}

	/**
	 * Parcel layout is the parent's saved state followed by one int for the position; the Parcel
	 * constructor and writeToParcel must read and write in that same order.
	 */
	static class ScrollState extends BaseSavedState {

		public int scrollPosition;

		ScrollState(Parcel source) {
			super(source);
			scrollPosition = source.readInt();
		}

		ScrollState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(scrollPosition);
		}

		/**
		 * Parcelable requires this static CREATOR so the system can rebuild a ScrollState from a
		 * parcel when the view state is restored.
		 */
		public static final Creator<ScrollState> CREATOR = new Creator<ScrollState>() {

			@Override
			public ScrollState createFromParcel(Parcel source) {
				return new ScrollState(source);
			}

			@Override
			public ScrollState[] newArray(int size) {
				return new ScrollState[size];
			}
		};
	}
}
