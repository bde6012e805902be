/*
 * Click handler for one row of the template list. It keeps the adapter and the row position, and
 * on click passes that template's guide list to the adapter's item click listener.
 */
package com.syvero.hotel.find.v.adapter;

import android.text.TextUtils;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;


/**
 * 发布文章 - 模版列表条目点击事件
 */

public class PublishContentTemplateAdapter$1 implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9044416738533446317L;
    public final PublishContentTemplateAdapter this$0;
    /**
     * This position is captured when the handler is created; if the list changes afterwards, a
     * click reads whatever item is now at that index.
     */
    public final int val$position;

    public PublishContentTemplateAdapter$1(PublishContentTemplateAdapter this$0, int position) {
        this.this$0 = this$0;
        this.val$position = position;
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // This dispatcher call runs before the check, so it happens on every click, even when
        // nothing is forwarded.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Forwards only when the item's guide list is non-empty and a listener is set.
        if (!TextUtils.isEmpty(PublishContentTemplateAdapter.access$200(this$0).get(val$position).getGuideList())
                && this$0.mTemplateItemClickListener != null) {
            this$0.mTemplateItemClickListener
                    .onTemplateItemClick(PublishContentTemplateAdapter.access$200(this$0).get(val$position).getGuideList());
        }
    }
}
