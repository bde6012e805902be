/*
 * Supplies a two-page pager whose pages are an answer fragment and a comment fragment. Each is
 * built on first request and then kept in a field, so later requests reuse the same instance. Both
 * fragments get the same comment-detail model in their arguments, plus the custom pager. Each also
 * gets a listener that forwards its tab-change events to the listener passed to the constructor.
 * The page count and each page's position and title come from the TabType enum.
 */
package com.syvero.order.merchantorder.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvero.order.merchantorder.fragment.OrderAnswerVisitorFragment;
import com.syvero.order.merchantorder.fragment.OrderCommentVisitorFragment;
import com.syvero.order.merchantorder.model.response.CommentDetailModel;
import com.syvero.order.merchantorder.view.CustomViewPager;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Callback through which a page reports a tab change, giving its index and a validity flag.
     */
    public interface TabSelectListener{
        void onTabChanged(int index, boolean isValid);
    }

    private List<Fragment> list;
    private List<String> titles;

    private OrderCommentVisitorFragment commentFragment;
    private OrderAnswerVisitorFragment answerFragment;
    private CommentDetailModel commentDetailInfo;
    private TabSelectListener listener;
    private CustomViewPager viewPager;

    public void setTabTitle(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Each constant pairs a page position with its tab title. getItem, getCount and getPageTitle
     * all read these, so the indices must stay within 0 to the number of constants minus one.
     */
    public enum TabType {
        Answer(0, "回复房客"),
        Comment(1, "评价房客");

        TabType(int index, String title) {
            this.index = index;
            this.title = title;
        }

        private int index;
        private String title;
    }

    public TabPagerAdapter(FragmentManager fm, CommentDetailModel commentDetailInfo, CustomViewPager viewPager, TabSelectListener listener) {
        super(fm);
        this.commentDetailInfo = commentDetailInfo;
        this.listener = listener;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        // The bundle is built on every call, but it is only used when a fragment is created for
        // the first time.
        args.putSerializable("commentDetailInfo", commentDetailInfo);

        if (position == TabType.Answer.index) {
            if (answerFragment == null) {
                answerFragment = OrderAnswerVisitorFragment.newInstance(args, viewPager);
                // The wrapper reads the adapter's listener at event time and checks it for null,
                // so a null constructor listener just drops the event.
                answerFragment.setTabListener(new TabSelectListener() {
                    @Override
                    public void onTabChanged(int index,boolean isValid) {
                        if(listener != null){
                            listener.onTabChanged(index, isValid);
                        }
                    }
                });
            }
            fragment = answerFragment;
        } else if (position == TabType.Comment.index) {
            if (commentFragment == null) {
                commentFragment = OrderCommentVisitorFragment.newStance(args, viewPager);
                commentFragment.setTabListener(new TabSelectListener() {
                    @Override
                    public void onTabChanged(int index,boolean isValid) {
                        if(listener != null){
                            listener.onTabChanged(index, isValid);
                        }
                    }
                });
            }
            fragment = commentFragment;
        } else {
            // Positions outside the enum get an empty placeholder fragment. A pager that asks only
            // for positions below getCount never reaches this branch.
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TabType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == TabType.Answer.index) {
            return TabType.Answer.title;
        } else if (position == TabType.Comment.index) {
            return TabType.Comment.title;
        }
        // Any other position has no title and shows an empty string.
        return "";
    }
}
