/*
 * Base AppCompatActivity that wraps each screen in a common layout of navigation bar, optional
 * state bar, content area, progress layer and mask image. It stays on BaseApplication's activity
 * stack from onCreate to onDestroy. The setContentView overloads install the layout and bind the
 * FrameLayout fields, which the bar, title and fragment helpers read afterwards.
 * setNavigationBarView and showFragment build an empty frame themselves when none exists. Back
 * buttons in inserted bars dismiss the keyboard and call onBackAction, and fragment switching
 * hides the current fragment while adding or showing the next one.
 */
package com.raltalia.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.R;
import com.raltalia.common.utils.BackgroundUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 基础AppCompatActivity
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Static and separate from BaseActivity's flag. Only the first onCreate among this class and
     * its subclasses in the process runs the root-activity check.
     */
    private static boolean sActivityInitialized = false;

    /**
     * Fragment last shown by showFragment; it is cleared by destroyFragment when that fragment is
     * removed.
     */
    protected Fragment currentFragment; // 当前的Fragment
    protected FrameLayout flNavigationBar; // 导航条
    protected FrameLayout flStateBar;//在导航条下面状态bar，根据业务需求是否添加
    protected FrameLayout flContent; // 内容区域
    /**
     * Bound only by setContentView(int); the View overloads leave it as it was.
     */
    protected FrameLayout flProgress;
    protected TextView progressMsg;
    /**
     * Assigned by setMarkingShow; setMarkingHide does nothing while it is still null.
     */
    protected ImageView ivMarsking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!sActivityInitialized) {
            sActivityInitialized = true;
            // A true result drops the saved state, so super.onCreate restores no views or
            // fragments for this first activity.
            if (BaseApplication.getInstance().showRootActivity(this)) {
                savedInstanceState = null;
            }
        }
        super.onCreate(savedInstanceState);
        // Popped again in onDestroy, so each created activity stays on the stack until it is
        // destroyed.
        BaseApplication.pushStack(this); // 将Context压入栈
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        // 更新应用运行状态
        BackgroundUtils.getInstance().dealAppRunState("", true);

        super.onStart();
    }

    @Override
    protected void onStop() {
        // 更新应用运行状态
        BackgroundUtils.getInstance().dealAppRunState();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BaseApplication.popStack(this); // 将Context弹出栈
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Installs the common frame instead of the requested layout, which is inflated afterwards
        // into flContent. Calling it again replaces the frame and any bars added to it.
        super.setContentView(R.layout.common_base_activity); // 添加基础界面布局文件
        // 获取导航条和内容视图
        flNavigationBar = (FrameLayout) findViewById(R.id.fl_activity_navigation_bar);
        flStateBar = (FrameLayout) findViewById(R.id.fl_activity_state_bar);
        flContent = (FrameLayout) findViewById(R.id.fl_activity_content);
        // The progress layer gets an empty click listener below, which consumes taps so views
        // beneath it receive none while it is visible.
        flProgress = (FrameLayout) findViewById(R.id.progress_layout);
        progressMsg = (TextView) findViewById(R.id.progress_msg);
        // 拦截进度层的点击，不向下传递
        flProgress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 添加内容视图
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        // Inflated with a null parent, so the root's layout_* attributes are ignored and flContent
        // applies its default params.
        if (contentView != null) {
            flContent.addView(contentView);
        }
    }

    @Override
    public void setContentView(View view) {
        // A null view leaves the content area empty; setNavigationBarView and showFragment call it
        // that way to create the frame.
        super.setContentView(R.layout.common_base_activity); // 添加基础界面布局文件
        // 获取导航条和内容视图
        flNavigationBar = (FrameLayout) findViewById(R.id.fl_activity_navigation_bar);
        flStateBar = (FrameLayout) findViewById(R.id.fl_activity_state_bar);
        flContent = (FrameLayout) findViewById(R.id.fl_activity_content);
        // 添加内容视图
        if (view != null) {
            flContent.addView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(R.layout.common_base_activity); // 添加基础界面布局文件
        // 获取导航条和内容视图
        flNavigationBar = (FrameLayout) findViewById(R.id.fl_activity_navigation_bar);
        flStateBar = (FrameLayout) findViewById(R.id.fl_activity_state_bar);
        flContent = (FrameLayout) findViewById(R.id.fl_activity_content);
        // 添加内容视图
        if (view != null) {
            // params apply to the view inside flContent, not to the window root.
            flContent.addView(view, params);
        }
    }

    /**
     * 设置导航条视图
     *
     * @param layoutResID 导航条布局ID
     */
    public void setNavigationBarView(int layoutResID) {
        // 添加导航条内容视图
        View navigationView = getLayoutInflater().inflate(layoutResID, null);
        // The inflated bar goes through the View overload, which attaches it and wires any back
        // button.
        this.setNavigationBarView(navigationView);
    }

    /**
     * 设置StateBar视图
     *
     * @param layoutResID StateBar布局ID
     */
    public void setStateBarView(int layoutResID) {
        // 添加StateBar内容视图
        View stateBarView = getLayoutInflater().inflate(layoutResID, null);
        this.setStateBarView(stateBarView);
    }

    /**
     * 设置StateBar视图
     *
     * @param view StateBar视图
     */
    public void setStateBarView(View view) {
        // This method does not build the frame, so a setContentView overload must have run first.
        // Each call appends another child.
        flStateBar.setVisibility(View.VISIBLE);
        flStateBar.addView(view); // 添加StateBar内容视图
        // 获取返回按钮并设置返回事件，如果有的话
        Button btnBack = (Button) view.findViewById(R.id.btn_state_back);
        // Only a btn_state_back inside the added view gets back handling.
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 隐藏输入法
                    if (BaseAppCompatActivity.this != null) {
                        // Dismisses the focused view's keyboard before leaving, so it is hidden
                        // before onBackAction runs.
                        View focusView = BaseAppCompatActivity.this.getCurrentFocus();
                        if (focusView != null) {
                            IBinder view = focusView.getWindowToken();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view,
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                    // The navigation and state back buttons both call this, so an override changes
                    // both.
                    onBackAction(); // 执行后退动作
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    /**
     * 设置导航条视图
     *
     * @param view 导航条视图
     */
    public void setNavigationBarView(View view) {
        // Creates an empty frame when no setContentView has run yet. A later setContentView call
        // replaces it along with this bar.
        if (flNavigationBar == null) {
            setContentView(null);
        }
        // The bar is not cleared first, so repeated calls stack views.
        flNavigationBar.addView(view); // 添加导航条内容视图
        // 获取返回按钮并设置返回事件，如果有的话
        Button btnBack = (Button) view.findViewById(R.id.btn_navigation_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 隐藏输入法
                    if (BaseAppCompatActivity.this != null) {
                        View focusView = BaseAppCompatActivity.this.getCurrentFocus();
                        if (focusView != null) {
                            IBinder view = focusView.getWindowToken();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view,
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                    onBackAction(); // 执行后退动作
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 响应后退动作<br>
     * 该方法在导航栏里后退按钮被点击时调用。
     */
    protected void onBackAction() {
        // finish leads on to onDestroy, which pops this activity from the application stack.
        finish(); // 结束当前Activity
    }

    /**
     * 设置导航栏标题
     *
     * @param title 标题
     */
    public void setNavigationTitle(CharSequence title) {
        // Requires a navigation bar containing tv_navigation_title; without one this throws
        // IllegalStateException.
        TextView tvNavigationBarTitle = (TextView) flNavigationBar.findViewById(R.id.tv_navigation_title); // 获取导航栏标题
        if (tvNavigationBarTitle == null) {
            throw new IllegalStateException("\u672a\u8bbe\u7f6e\u6807\u9898\u680f\u6587\u672c\u63a7\u4ef6\uff0c\u4e0d\u80fd\u8bbe\u7f6e\u6807\u9898");
        } else {
            tvNavigationBarTitle.setText(title); // 设置导航栏标题
        }
    }

    public final CharSequence getNavigationTitle() {
        // Returns null instead of throwing when the bar has no title view.
        TextView tvNavigationBarTitle = (TextView) flNavigationBar.findViewById(R.id.tv_navigation_title); // 获取导航栏标题
        if (tvNavigationBarTitle == null) {
            return null;
        } else {
            return tvNavigationBarTitle.getText(); // 获取导航栏标题
        }
    }

    /**
     * 设置导航栏返回按钮可见
     *
     * @param enabled
     */
    public void setNavigationBackButtonVisible(Boolean enabled) {
        // Searched across the whole window, not just flNavigationBar. INVISIBLE keeps the button's
        // space.
        Button btnBack = (Button) findViewById(R.id.btn_navigation_back);
        if (btnBack != null) {
            btnBack.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 显示Fragment
     *
     * @param fragment 要显示的Fragment
     */
    protected void showFragment(Fragment fragment) {
        // Builds the frame so that the fl_activity_content container exists for the fragment.
        if (flContent == null) {
            setContentView(null);
        }
        // Re-showing the current fragment, compared by reference, skips the transaction.
        if (currentFragment != fragment) { // 只有当要显示的不是当前Fragment时才处理
            // 替换基础内容布局中内容区的Fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (currentFragment != null) { // 隐藏当前Fragment
                fragmentTransaction.hide(currentFragment);
            }
            // Hidden fragments stay added, so a fragment shown before is unhidden rather than
            // added again. Example: A, B, A gives add A; hide A and add B; hide B and show A.
            if (!fragment.isAdded()) { // 如果被显示的Fragment没有被添加，则添加该Fragment
                fragmentTransaction.add(R.id.fl_activity_content, fragment);
            } else {
                fragmentTransaction.show(fragment);
            }
            currentFragment = fragment; // 设置当前Fragment
            fragmentTransaction.commitAllowingStateLoss();
            // The switch is applied immediately and allowed after state saving, so isAdded
            // reflects it on the next call.
            fragmentManager.executePendingTransactions();
        }
        flContent.requestLayout();
    }

    /**
     * 销毁Fragment
     *
     * @param fragment 要销毁的Fragment
     */
    protected void destroyFragment(Fragment fragment) {
        // No other fragment is shown afterwards, and the content area stays empty until
        // showFragment runs.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removing the current fragment clears currentFragment; the removal is applied now.
        fragmentTransaction.remove(fragment);
        if (currentFragment == fragment) {
            currentFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理输入法隐藏
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = false;
        // Reached only for touches no view consumed. With the input method active and a focused
        // view that has a window token, the touch just hides the keyboard and returns the outcome
        // of hideSoftInputFromWindow. Otherwise the default handling runs.
        if (inputManager.isActive()) {
            View focusView = this.getCurrentFocus();
            if (focusView == null) {
                result = super.onTouchEvent(event);
            } else {
                IBinder view = focusView.getWindowToken();
                if (view != null) {
                    result = inputManager.hideSoftInputFromWindow(view,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    result = super.onTouchEvent(event);
                }
            }
        } else {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    /**
     * 设置显示蒙版并且设置点击事件
     *
     * @param onClickListener 传null的话，不设置点击事件
     */
    public void setMarkingShow(int resId, View.OnClickListener onClickListener) {
        // Each call looks up the mask again and shows it with resId as its background. A null
        // listener leaves any earlier listener in place.
        ivMarsking = (ImageView) findViewById(R.id.iv_masking);
        ivMarsking.setBackgroundResource(resId);
        ivMarsking.setVisibility(View.VISIBLE);

        if (onClickListener != null) {
            ivMarsking.setOnClickListener(onClickListener);
        }
    }

    public void setMarkingHide() {
        // GONE removes the mask from layout as well as from view.
        if (ivMarsking != null) {
            ivMarsking.setVisibility(View.GONE);
        }
    }
}
