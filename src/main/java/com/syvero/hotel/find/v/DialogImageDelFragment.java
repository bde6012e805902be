/*
 * Builds a small menu dialog with three full-width white rows (set cover, delete and cancel)
 * stacked in a transparent vertical layout inside a MenuDialog. Callers first pass a listener and
 * an item position through setOnMenuItemClickListener, which returns the fragment for chaining.
 * The click handlers built in createDialogInner read both fields at tap time. The set-cover and
 * delete rows report only the stored position to the listener, while cancel just dismisses the
 * dialog.
 */
package com.syvero.hotel.find.v;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.DialogFragmentZhao;
import com.syvero.tav.R;
import com.syvero.widget.treepicker.MenuDialog;

import util.DensityUtil;

/**
 * 图片操作菜单弹窗：设置封面、删除、取消
 *
 */
public class DialogImageDelFragment extends DialogFragmentZhao {

    /**
     * While this static field holds an object, both methods here hand their call and arguments to
     * its _access$dispatch, return what it gives back and skip their own body; each anonymous
     * listener below has a field of its own that works the same way.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5282683342836840916L;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mPosition;

    /**
     * Stores the listener and position and returns this so the call can be chained before showing;
     * it has to run before a row is tapped, since the handlers read these fields at tap time, not
     * when the dialog is built.
     */
    public DialogImageDelFragment setOnMenuItemClickListener(
            OnMenuItemClickListener mOnMenuItemClickListener,
            int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DialogImageDelFragment) change._access$dispatch("setOnMenuItemClickListener.(Lcom/syvero/hotel/find/v/DialogImageDelFragment$a;I)Lcom/syvero/hotel/find/v/DialogImageDelFragment;",
                    this, mOnMenuItemClickListener, new Integer(position));
        }
        this.mOnMenuItemClickListener = mOnMenuItemClickListener;
        this.mPosition = position;
        return this;
    }

    @Override
    public Dialog createDialogInner(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("createDialogInner.(Landroid/os/Bundle;)Landroid/app/Dialog;", this,
                    savedInstanceState);
        }
        // All rows are plain views made in code, so no layout resource is inflated; the MenuDialog
        // receives the finished LinearLayout as its content.
        MenuDialog bb = new MenuDialog(getActivity());

        LinearLayout mLinearLayout = new LinearLayout(getActivity());
        mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView setPhoto = new TextView(getActivity());
        setPhoto.setBackgroundColor(Color.WHITE);
        setPhoto.setText("设置封面");
        setPhoto.setGravity(Gravity.CENTER);
        setPhoto.setTextColor(getResources().getColor(R.color.grey_3));
        setPhoto.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2516122285100960510L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The view first goes to TASMDispatcher with a descriptor string, then the
                // listener gets the stored position; a null listener makes the tap do nothing, and
                // this handler does not call dismiss() itself.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (mOnMenuItemClickListener != null) mOnMenuItemClickListener.onClickCoverSet(mPosition);
            }

        });
        TextView deleteView = new TextView(getActivity());
        deleteView.setBackgroundColor(Color.WHITE);
        deleteView.setText("删除");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(getResources().getColor(R.color.grey_3));
        deleteView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2525646222408545864L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Reports the position given to setOnMenuItemClickListener; if the system
                // recreates the fragment, these unsaved fields start again as null and 0, so the
                // tap then has no effect.
                if (mOnMenuItemClickListener != null) mOnMenuItemClickListener.onClickDelete(mPosition);
            }
        });

        TextView cancelView = new TextView(getActivity());
        cancelView.setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextColor(getResources().getColor(R.color.grey_3));
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3643862498869088877L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Cancel only closes the dialog and never reaches the listener.
                dismiss();
            }
        });

        // Separator between the cover and delete rows; its height below is passed as 1 raw pixel,
        // not converted from dp.
        View DividerView = new View(getActivity());
        DividerView.setBackgroundColor(getResources().getColor(R.color.divider_color_e9));

        // Row order is cover, divider, delete, then cancel; each row matches the parent width and
        // is 48dp tall, which is 144 px on a display with density 3.
        mLinearLayout.addView(setPhoto, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48));
        mLinearLayout.addView(DividerView, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mLinearLayout.addView(deleteView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48));
        // Cancel gets a 10dp top margin, leaving a transparent gap above it through which whatever
        // lies behind the layout shows.
        LinearLayout.LayoutParams cancelViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48));
        cancelViewLp.topMargin = DensityUtil.dp2px(10);
        mLinearLayout.addView(cancelView, cancelViewLp);

        bb.setContentView(mLinearLayout);

        return bb;
    }

    /**
     * Both callbacks receive the position passed to setOnMenuItemClickListener, so one dialog
     * class can serve any item in a list.
     */
    public interface OnMenuItemClickListener {
        void onClickCoverSet(int position);

        void onClickDelete(int position);
    }

}
