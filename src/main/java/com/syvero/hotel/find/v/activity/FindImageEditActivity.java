/*
 * Hosts the screen where photos or a video chosen for a post are edited; its content is a
 * FindImageEditFragment. Both startMe overloads pack the selection into the launch intent under
 * base_in_data, together with the selected tags, the article type and the caller type. They then
 * start the screen for a result with the caller's request code. The video overload also sets
 * isVideo to true. parseIntent reads nothing itself.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.v.fragment.FindImageEditFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.LocalVideo;

/**
 * 发现 - 发布 - 选择的照片/视频处理 - 页面交互
 */
public class FindImageEditActivity extends DecorActivity<FindImageEditFragment> {
    public static final long serialVersionUID = -8428968835950818680L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Intent extra key for the selected tags; it is public so code outside this class can use the
     * same key.
     */
    public static final String IN_TAGS = "IN_TAGS_SELECT";

    @Override
    public FindImageEditFragment createContentFragment(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FindImageEditFragment) change._access$dispatch("createContentFragment.(Landroid/os/Bundle;)Lcom/syvero/hotel/find/v/fragment/FindImageEditFragment;", this, savedInstanceState);
        }
        // The fragment is stored in mContentFragment as well as returned, so the activity keeps
        // the same instance it hands back.
        mContentFragment = FindImageEditFragment.newInstance();
        return mContentFragment;
    }

    @Override
    public void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("parseIntent.()V", this);
            return;
        }
    }

    /**
     * Image overload: the raw ArrayList goes in through the Serializable overload of putExtra, so
     * its elements must be serializable too. No isVideo extra is set, so a reader that defaults
     * that flag to false treats this launch as images.
     */
    public static void startMe(BaseFragment from, ArrayList data, String fromIntent, int code, Serializable selectTags, int fromTypeActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/libs/view/base/BaseFragment;Ljava/util/ArrayList;Ljava/lang/String;ILjava/io/Serializable;I)V", from, data, fromIntent, new Integer(code), selectTags, new Integer(fromTypeActivity));
            return;
        }
        from.startActivityForResult(buildIntent(from, FindImageEditActivity.class)
                .putExtra("base_in_data", data)
                .putExtra(IN_TAGS, selectTags)
                .putExtra("article_type", fromIntent)
                .putExtra("fromType", fromTypeActivity), code);
    }

    /**
     * 进入发布，类型为视频
     */
    public static void startMe(BaseFragment from, LocalVideo data, String fromIntent, int code, Serializable selectTags, int fromTypeActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/libs/view/base/BaseFragment;Lbrq;Ljava/lang/String;ILjava/io/Serializable;I)V", from, data, fromIntent, new Integer(code), selectTags, new Integer(fromTypeActivity));
            return;
        }
        // Sets the same extras as the list overload, plus isVideo set to true, which marks this
        // launch as a video one.
        Intent intent = buildIntent(from, FindImageEditActivity.class);
        intent.putExtra("base_in_data", data);
        intent.putExtra(IN_TAGS, selectTags);
        intent.putExtra("isVideo", true);
        intent.putExtra("article_type", fromIntent);
        intent.putExtra("fromType", fromTypeActivity);
        from.startActivityForResult(intent, code);
    }
}
