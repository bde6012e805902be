/*
 * An AppCompatImageView subclass with no behavior of its own; its only constructor takes a Context
 * and an AttributeSet, the pair LayoutInflater calls, so the view can be declared in layout XML.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvero.flash.core.runtime.FlashChange;

public class ClassificationHouseImageView extends AppCompatImageView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4492097468634365071L;

    public ClassificationHouseImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
