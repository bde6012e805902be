/*
 * An overlay that shows loading, error or empty-list states from one inflated status layout and
 * hides itself when content is ready. initView inflates the layout holding an icon, a loading
 * view, a message and a retry button. Each show method then sets which of those are visible and
 * what the icon, message and button carry. emptyView is an outside view passed in through
 * setEmptyView and toggled by every show method, so it must be set before any of them is called.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

/**
 * 状态性Layout
 */

public class StateLayout extends FrameLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8559501362453568561L;
    public StateLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private View contentView;
    private ImageView errorIcon;
    private View loadingView;
    private TextView messageText;
    private Button retryButton;
    private View emptyView ;

    /**
     * Stores the outside view. showError, showEmpty and showLoading hide it, and showContent shows
     * it.
     */
    public void setEmptyView(View view) {
        FlashChange change = $flashChange;
        // When $flashChange is set, the call is forwarded through _access$dispatch and the local
        // body is skipped, as in every method here.
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        emptyView = view ;
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Inflated with no parent and added as this layout's only child.
        contentView = View.inflate(context, R.layout.status_net_connect, null);
        errorIcon = contentView.findViewById(R.id.image_error_icon);
        loadingView = contentView.findViewById(R.id.status_loading_view);
        messageText = contentView.findViewById(R.id.textViewMessage);
        retryButton = contentView.findViewById(R.id.buttonError);
        addView(contentView);
    }

    /**
     * 显示错误界面
     */
    public void showError(View.OnClickListener onClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View$OnClickListener;)V", this, onClickListener);
            return;
        }
        // Hides the loading view and emptyView, then shows the icon, message and retry button with
        // the error image and text. The given listener replaces any earlier handler on the button.
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorIcon.setImageResource(R.drawable.calendar_house_ic_error);
        messageText.setText("加载失败，请刷新重试");
        messageText.setVisibility(VISIBLE);
        retryButton.setText("刷新");
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(onClickListener);
        errorIcon.setVisibility(VISIBLE);
    }

    public void showEmpty(View.OnClickListener listener){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }
        // Same arrangement as showError, but with the empty image, a two-line message and a
        // differently labelled button whose listener the caller supplies.
        errorIcon.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorIcon.setImageResource(R.drawable.calendar_empty);
        messageText.setText("暂无已发布房屋，快去发布房屋\n管理您房屋的专属日历吧");
        messageText.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        retryButton.setText("发布房屋");
        retryButton.setOnClickListener(listener);
    }

    /**
     * 显示内容界面
     */
    public void showContent(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Shows emptyView and hides this whole layout. The other show methods only change
        // children, so after this runs their changes stay hidden until the caller makes the layout
        // visible again.
        emptyView.setVisibility(VISIBLE);
        setVisibility(GONE);
    }

    /**
     * 显示Loading界面
     */
    public void showLoading(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Only the loading view stays visible. The message, icon, button and emptyView are all
        // hidden, and the button keeps its last listener.
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        messageText.setVisibility(GONE);
        errorIcon.setVisibility(GONE);
        retryButton.setVisibility(GONE);
    }
}
