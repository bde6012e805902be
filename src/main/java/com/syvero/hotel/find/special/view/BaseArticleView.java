package com.syvero.hotel.find.special.view;

import android.view.View;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.useraction.model.UserActionModel;

import java.io.Serializable;

import tracking.UserActionTracker;

/**
 * One block of an article or special (topic) page: the view it inflated (rootView, or rootLayout
 * in the article blocks), the page that shows it, the source the page was opened from, and the
 * link of the item it stands for. The page adds getView() to its content in order.
 */
public class BaseArticleView implements Serializable {

    public static final long serialVersionUID = 1L;

    /** A row of a block's list (picture, house) was tapped. */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    protected transient View rootView;

    protected transient View rootLayout;

    protected transient BaseActivity activity;

    /** Where the page was opened from, recorded with each click. */
    protected String source;

    /** The link of the item the block stands for, recorded with its clicks. */
    protected String itemLink;

    /** The block's view, or null when it had nothing to show. */
    public View getView() {
        return rootView != null ? rootView : rootLayout;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    /** Records a click on the block against the "special" page, with the source as its extra info. */
    public void trackClick(String itemText, String pos, String source, String link) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildActPage("special")
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText(itemText)
                .buildActPos(pos)
                .buildActItemLink(link)
                .buildActItemOtherInfo(source)
                .build());
    }
}
