/*
 * RecyclerView whose height is capped by setMaxHeight: onMeasure ignores the incoming height spec
 * and measures with AT_MOST maxHeight instead.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class InvoiceTitleSuggestRecyclerView extends RecyclerView {

  private int maxHeight;

  public InvoiceTitleSuggestRecyclerView(Context context) {
    super(context);
  }

  public InvoiceTitleSuggestRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InvoiceTitleSuggestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    // maxHeight starts at 0, so until setMaxHeight is called the view measures to zero height.
    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
  }

  public void setMaxHeight(int height) {
    // Requests a new layout only when the cap actually changes.
    if (maxHeight != height) {
      maxHeight = height;
      requestLayout();
    }
  }

}
