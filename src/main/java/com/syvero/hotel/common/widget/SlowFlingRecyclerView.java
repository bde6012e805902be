/*
 * Scales every fling of a RecyclerView by a factor and can cap its vertical speed, so lists coast
 * a different distance than the platform would choose.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SlowFlingRecyclerView extends RecyclerView {

    private float flingFactor = 1.0f;
    private int maxVelocityY; // only applied when > 0

    public SlowFlingRecyclerView(Context context) {
        super(context);
    }

    public SlowFlingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowFlingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置flingFactor
     */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setMaxVelocityY(int maxVelocityY) {
        this.maxVelocityY = maxVelocityY;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Both axes are scaled and truncated toward zero, but only the vertical result is clamped.
        // For example, velocityY 8000 with factor 0.5 gives 4000, and a maxVelocityY of 3000 cuts
        // it to 3000; an upward fling keeps its negative sign.
        int realVelocityX = (int) (velocityX * flingFactor);
        int realVelocityY = (int) (velocityY * flingFactor);
        if (maxVelocityY > 0) {
            if (realVelocityY > maxVelocityY) {
                realVelocityY = maxVelocityY;
            } else if (realVelocityY < -maxVelocityY) {
                realVelocityY = -maxVelocityY;
            }
        }
        return super.fling(realVelocityX, realVelocityY);
    }
}
