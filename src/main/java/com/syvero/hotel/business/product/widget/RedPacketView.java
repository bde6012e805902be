package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syvero.hotel.business.product.model.GeneralContent;
import com.syvero.hotel.business.product.model.HaveRedPackerInfoModel;

/**
 * Home page red packet entry. Its listeners are registered with app.homesearch.RedPacketManager,
 * which holds the red packet activity info and its content for the home search page.
 */
public class RedPacketView extends FrameLayout {

    public RedPacketView(Context context) {
        super(context);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when the red packet's content is loaded. */
    public interface ContentListener {
        void onContent(GeneralContent content);
    }

    /** Told when the red packet activity info is loaded. */
    public interface InfoListener {
        void onInfo(HaveRedPackerInfoModel info);
    }
}
