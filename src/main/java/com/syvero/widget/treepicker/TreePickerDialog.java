/*
 * Shows a dialog that lets the user pick a path through a tree of TreeNode items one level at a
 * time, with a row of tabs above a single list. The static newInstance methods pack the title, the
 * tree and an optional preset path into the fragment arguments; onCreate unpacks them and
 * onCreateDialog builds the views and calls initData. mSelectedNodes holds the chosen node for
 * each level and mCurrentIndex names the level on show; gotoTab, renderTab and addTabView keep the
 * tabs and the indicator in step with both. A tap on a leaf hands the chosen path to the static
 * listener and closes the dialog.
 */
package com.syvero.widget.treepicker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContentDialog;
import unnamed.TreeAdapter;
import unnamed.TreeNode;

/**
 * Each method first checks $flashChange; when it is set, the call is handed to it with a signature
 * string and the method's own body is skipped.
 */
public class TreePickerDialog<T extends TreeNode> extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8533186865427700859L;
    private static final String TAG = "TreePickerDialog";
    /**
     * Shows one level at a time; it is refilled with the node list for that level whenever the
     * level changes.
     */
    private TreeAdapter mAdapter;
    /**
     * Holds one tab view per level, in the same order as mSelectedNodes, so tabs.get(i) shows the
     * name of the node chosen at level i.
     */
    private List<TextView> tabs;
    private LinearLayout ll_tabLayout;
    private View vIndicator;
    private ListView listView;
    private LayoutInflater mInflater;
    private View vRootView;
    private String mTitle;
    /**
     * Entry i of mSelectedNodes is the node chosen at level i, or a placeholder made through
     * getClazz when no choice has been made at that level yet.
     */
    private List<T> mDataSource, mSelectedNodes;
    /**
     * This is the level whose list and tab are active; gotoTab sets it and the other methods read
     * it.
     */
    private int mCurrentIndex = 0;
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it and
     * onDestroyView clears it.
     */
    private static OnSelectedListener mListener;
    /**
     * Caches the concrete node type so gotoTab can create blank placeholder nodes.
     */
    public Class<?> clazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        // Both lists fall back to empty ArrayLists, so later code can call size() on them without
        // null checks.
        Bundle arguments = getArguments();
        mTitle = arguments.getString("title");
        mDataSource = (List<T>) arguments.getSerializable("data");
        if (mDataSource == null)
            mDataSource = new ArrayList<T>();
        // The key "deaultValue" must match the one newInstance writes, or the preset path is lost.
        mSelectedNodes = (List<T>) arguments.getSerializable("deaultValue");
        if (mSelectedNodes == null)
            mSelectedNodes = new ArrayList<T>();
        else
            mSelectedNodes = new ArrayList<T>(mSelectedNodes);
    }

    /**
     * Same as the four-argument form with a null title, which leaves the title view hidden.
     */
    public static <W extends TreeNode> TreePickerDialog newInstance(List<W> dataSource, List<W> mSelectedNodes, OnSelectedListener<W> listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TreePickerDialog) change._access$dispatch("newInstance.(Ljava/util/List;Ljava/util/List;Lcom/syvero/widget/treepicker/TreePickerDialog$a;)Lcom/syvero/widget/treepicker/TreePickerDialog;", dataSource, mSelectedNodes, listener);
        } else {
            return newInstance(null, dataSource, mSelectedNodes, listener);
        }
    }

    /**
     * A dataSource that is null or not Serializable throws IllegalArgumentException, because null
     * is never an instance of Serializable. A preset list that is not Serializable is left out
     * without error, and onCreate then starts from an empty path.
     */
    public static <W extends TreeNode> TreePickerDialog newInstance(String title, List<W> dataSource, List<W> mSelectedNodes, OnSelectedListener<W> listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TreePickerDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/util/List;Ljava/util/List;Lcom/syvero/widget/treepicker/TreePickerDialog$a;)Lcom/syvero/widget/treepicker/TreePickerDialog;", title, dataSource, mSelectedNodes, listener);
        } else {
            TreePickerDialog.mListener = listener;
            TreePickerDialog ucTreePickerDialog = new TreePickerDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            if (dataSource instanceof Serializable)
                args.putSerializable("data", (Serializable) dataSource);
            else
                throw new IllegalArgumentException("parameter is null or cannot seralize ");
            if (mSelectedNodes instanceof Serializable)
                args.putSerializable("deaultValue", (Serializable) mSelectedNodes);
            ucTreePickerDialog.setArguments(args);
            return ucTreePickerDialog;
        }
    }

    /**
     * mCurrentIndex is reset to 0 before initData, so a rebuilt dialog starts again from the root
     * or from the preset path.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this, savedInstanceState);
        } else {
            ContentDialog builder = new ContentDialog(getActivity());
            mInflater = getActivity().getLayoutInflater();
            vRootView = mInflater.inflate(R.layout.tj_widget_dlg_tree_picker, null);
            builder.setContentView(vRootView);

            TextView tvTreePickerTitle = vRootView.findViewById(R.id.tv_tree_picker_title);
            // A null title gives an empty, GONE title view rather than the text "null".
            tvTreePickerTitle.setText(mTitle != null ? mTitle : "");
            tvTreePickerTitle.setVisibility(mTitle != null ? View.VISIBLE : View.GONE);
            listView = vRootView.findViewById(R.id.listView);
            mAdapter = new TreeAdapter<T>();
            listView.setAdapter(mAdapter);
            vIndicator = vRootView.findViewById(R.id.indicator);
            ll_tabLayout = vRootView.findViewById(R.id.layout_tab);
            tabs = new ArrayList<TextView>();
            listView.setOnItemClickListener(this);
            mCurrentIndex = 0;
            initData(mDataSource, mSelectedNodes);
            return builder;
        }
    }

    /**
     * On an empty source the method returns at once and no tab is created. With no preset path it
     * shows the root list on tab 0. Otherwise it builds one tab per preset node and descends
     * through the children of each one except the last, so menus ends as the list that contains
     * the last preset node.
     */
    private void initData(List<T> dataSource, List<T> targetList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.(Ljava/util/List;Ljava/util/List;)V", this, dataSource, targetList);
            return;
        }

        if (dataSource == null || dataSource.size() == 0) {
            return;
        }
        mDataSource = dataSource;
        if (targetList == null || targetList.size() == 0) {
            mAdapter.setItems(mDataSource);
            gotoTab(0);
        } else {
            mSelectedNodes = targetList;
            List<T> menus = mDataSource;
            tabs.clear();
            ll_tabLayout.removeAllViews();
            for (int i = 0; i < targetList.size(); i++) {
                addTabView(i);
                renderTab(i, targetList.get(i));
                // The last preset node is not descended into, because its own list, not its
                // children, is the list that should be shown.
                if (i == targetList.size() - 1) continue;
                // A preset node that equals() no node at this level leaves menus unchanged, so
                // deeper levels are searched in the same list.
                for (T temp : menus) {
                    if (targetList.get(i).equals(temp)) {
                        menus = (List<T>) temp.getChildren();
                        break;
                    }
                }
            }
            // For a preset path of three nodes this opens tab 2 and shows the third level's list
            // with the third node marked.
            gotoTab(mSelectedNodes.size() - 1);
            mAdapter.setItemsWithSelection(menus, getCurrentValue());
        }
    }

    private TreeNode getCurrentValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TreeNode) change._access$dispatch("getCurrentValue.()Lcfe;", this);
        } else {
            // Returns the node chosen at the current level, or null when the list is too short;
            // with two entries and mCurrentIndex 2 the result is null.
            return mSelectedNodes != null ? (mSelectedNodes.size() >= mCurrentIndex + 1 ? mSelectedNodes.get(mCurrentIndex) : null) : null;
        }
    }

    /**
     * Walks from the root through the chosen nodes at every level before mCurrentIndex. For
     * mCurrentIndex 2 it takes the children of node 0, then the children of node 1, and returns
     * that list. It returns null for an empty tree and the root list when nothing is chosen yet.
     */
    private List<? extends TreeNode> getCurrentList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getCurrentList.()Ljava/util/List;", this);
        } else {
            if (mDataSource == null || mDataSource.size() == 0) {
                return null;
            }
            if (mSelectedNodes == null || mSelectedNodes.size() == 0) {
                return mDataSource;
            }
            List<T> menus = mDataSource;
            for (int i = 0; i < mSelectedNodes.size(); i++) {
                if (i > mCurrentIndex) {
                    break;
                }
                if (i == mCurrentIndex)
                    continue;
                for (T temp : menus) {
                    if (mSelectedNodes.get(i).equals(temp)) {
                        menus = (List<T>) temp.getChildren();
                        break;
                    }
                }
            }
            return menus;
        }
    }

    /**
     * A tap stores the item at the current level and renames its tab. A node with children opens
     * the next level. A leaf ends the pick: at mCurrentIndex 1 the listener receives subList(0,
     * 2), which leaves out deeper entries kept from an earlier path.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

        TreeNode menu = (TreeNode) parent.getAdapter().getItem(position);
        if (!menu.equals(mSelectedNodes.get(mCurrentIndex))) {
            mSelectedNodes.subList(mCurrentIndex + 1, mSelectedNodes.size()).clear();
            ll_tabLayout.removeViews(mCurrentIndex + 1, tabs.size() - mCurrentIndex - 1);
            tabs.subList(mCurrentIndex + 1, tabs.size()).clear();
        }
        mSelectedNodes.set(mCurrentIndex, (T) menu);
        renderTab(mCurrentIndex, (T) menu);
        if (menu.getChildren() != null && menu.getChildren().size() > 0) {
            gotoTab(mCurrentIndex + 1);
            mAdapter.setItemsWithSelection(menu.getChildren(), getCurrentValue());
            // Scrolls the list back to the top for the new level.
            listView.setSelection(0);
        } else {
            if (mListener != null) {
                mListener.onSelected((List<T>) mSelectedNodes.subList(0, mCurrentIndex + 1));
            }
            // The dialog closes after a leaf is tapped, whether or not a listener is set.
            dismiss();
        }
    }

    /**
     * Moves to level index. It pads mSelectedNodes with blank nodes and the tab row with tab views
     * so both reach that level. Tabs past index are hidden, and the active tab is disabled so it
     * cannot be tapped again.
     */
    private void gotoTab(final int index) {

        this.mCurrentIndex = index;
        // For example, with a size of 1 and index 1, one placeholder is added so that set(1, …) in
        // onItemClick has an element to replace.
        if (mSelectedNodes.size() <= mCurrentIndex + 1) {
            for (int i = mSelectedNodes.size(); i <= mCurrentIndex; i++) {
                try {
                    // If the node type cannot be created, nothing is added for that level.
                    mSelectedNodes.add((T) getClazz().newInstance());
                } catch (Exception ex) {
                }
            }

        }

        if (tabs.size() <= mCurrentIndex + 1)
            for (int i = tabs.size(); i <= mCurrentIndex; i++) {
                addTabView(i);
            }
        // Tabs of deeper levels stay in the row when the user goes back, hidden rather than
        // removed, so going forward again reuses them.
        for (int i = 0; i < mSelectedNodes.size(); i++) {
            TextView tab = tabs.get(i);

            tab.setVisibility(i <= mCurrentIndex ? View.VISIBLE : View.GONE);
            tab.setEnabled(index != i);
        }

        // Posting defers the indicator animation until after the queued layout, so a newly added
        // tab has its position and measured width set by then.
        vRootView.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2375616820441085167L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }

                buildIndicatorAnimatorTowards(tabs.get(index)).start();
            }
        });

    }

    /**
     * Sets the tab text from the node's name for the current activity and stores the node at that
     * level. An index with no tab yet is ignored, because the exception is caught.
     */
    private void renderTab(int index, T menu) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("renderTab.(ILcfe;)V", this, new Integer(index), menu);
            return;
        }

        try {
            TextView tab = tabs.get(index);
            tab.setText(menu.getName(getActivity()));
            mSelectedNodes.set(index, (T) menu);
        } catch (Exception ex) {
        }
    }

    /**
     * Inflates a tab without attaching it, then adds it to the row and to tabs, so the tab at
     * position i always carries the tag i.
     */
    private void addTabView(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addTabView.(I)V", this, new Integer(index));
            return;
        }

        TextView tv_tab = (TextView) mInflater.inflate(R.layout.tj_widget_uc_tree_picker_text_view, ll_tabLayout, false);
        tv_tab.setTag(index);
        ll_tabLayout.addView(tv_tab);
        tabs.add(tv_tab);
        tv_tab.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3425899774110316094L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // The tag holds the level number. Tapping a tab returns to that level and shows
                // its list with the node chosen there marked, while keeping the choices below it.
                gotoTab(Integer.valueOf(v.getTag().toString()));
                mAdapter.setItemsWithSelection(getCurrentList(), getCurrentValue());
            }
        });
    }

    /**
     * @param target 目标TextView
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView target) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AnimatorSet) change._access$dispatch("buildIndicatorAnimatorTowards.(Landroid/widget/TextView;)Landroid/animation/AnimatorSet;", this, target);
        } else {
            // Moves the indicator's X from where it is now to the target tab's X.
            ObjectAnimator indicatorAnimA = ObjectAnimator
                    .ofFloat(vIndicator, "X", new float[]{vIndicator.getX(), target.getX()});
            // The width is animated through the layout params, which are reapplied on every frame
            // so that a new layout pass picks up each value.
            final ViewGroup.LayoutParams layoutParams = vIndicator.getLayoutParams();
            ValueAnimator indicatorAnimB = ValueAnimator
                    .ofInt(layoutParams.width, target.getMeasuredWidth());
            indicatorAnimB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2384968045956900691L;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", this, animation);
                        return;
                    }

                    layoutParams.width = (Integer) animation.getAnimatedValue();
                    vIndicator.setLayoutParams(layoutParams);
                }
            });

            // Both animators run together under one fast-out-slow-in curve, so the move and the
            // resize end at the same moment.
            AnimatorSet mCurrentAnimatorSet = new AnimatorSet();
            mCurrentAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());
            mCurrentAnimatorSet.playTogether(indicatorAnimA, indicatorAnimB);
            return mCurrentAnimatorSet;
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
        } else {
            super.onDestroyView();
            // Clearing the static listener here means a later dialog never calls the one this
            // dialog was given.
            mListener = null;
        }
    }

    /**
     * Takes the class of the first root node and keeps it. It is reached only through gotoTab,
     * after initData has found a non-empty source.
     */
    public Class<?> getClazz() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Class) change._access$dispatch("getClazz.()Ljava/lang/Class;", this);
        } else {
            if (clazz == null) clazz = mDataSource.get(0).getClass();
            return clazz;
        }
    }

    /**
     * Receives the chosen path from the root down to the tapped leaf, with one node per level.
     */
    public interface OnSelectedListener<K> {
        void onSelected(List<K> list);
    }
}
