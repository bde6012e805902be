/*
 * Serializable event object carrying a single flag for whether a red dot should disappear; the
 * flag can be set in the constructor or later.
 */
package com.raltalia.android.shortrent.pages.misc.bean;

import java.io.Serializable;

/**
 * 通过EventBus传递红点消失状态
 */
public class CollectRedEventBus implements Serializable{

    private boolean isDisappear;


    public CollectRedEventBus(){}

    public CollectRedEventBus(boolean isDisappear){
        this.isDisappear = isDisappear;
    }

    public boolean isDisappear() {
        return isDisappear;
    }

    public void setDisappear(boolean isDisappear) {
        this.isDisappear = isDisappear;
    }
}
