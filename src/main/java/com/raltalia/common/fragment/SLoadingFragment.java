/*
 * Overlay fragment that switches between a spinner and a tappable error panel over a separate
 * content view, which callers pass in and which it hides or shows to match. Its layout is set
 * before the base onCreateView runs. initView binds the widgets that the show and hide methods
 * dereference, so those methods work only after the view is built. A tap on the error panel goes
 * to the OnLoadingClickListener as a retry.
 */
package com.raltalia.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.common.R;
import com.raltalia.common.activitys.SBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SLoadingFragment extends SBaseFragment implements View.OnClickListener {

    private RelativeLayout layout_root;
    private ProgressBar progressBar;
    private LinearLayout layout_error;
    private TextView text_tip;
    private ImageView img_tip;
    private OnLoadingClickListener listener;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setResource(R.layout.layout_load);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(View view) {
        layout_root = (RelativeLayout) view.findViewById(R.id.layout_load);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        layout_error = (LinearLayout) view.findViewById(R.id.layout_error);
        img_tip = (ImageView) view.findViewById(R.id.iv_model_fragment_empty_icon);
        text_tip = (TextView) view.findViewById(R.id.tv_model_fragment_empty_title);
    }

    @Override
    protected void configView(View view) {
        // Starts in the loading state: overlay and spinner visible, error panel hidden but already
        // wired to onClick.
        layout_root.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
        layout_error.setOnClickListener(this);
    }

    /**
     * v is the page content; it is hidden while the spinner shows.
     */
    public void showProgressBar(View v) {
        layout_root.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
    }

    public void setProgressBarVisible(int visiable){
        if (progressBar != null) {
            progressBar.setVisibility(visiable);
        }
    }

    public void showErrorLayout(View v) {
        layout_root.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
    }

    /**
     * Hides the whole overlay, spinner and error panel included, and reveals the content.
     */
    public void hideLoadLayout(View v) {
        layout_root.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
    }

    public void setErrotTip(String s) {
        text_tip.setText(s);
    }

    public void setErrotTip(int res) {
        // Resolves the string resource and reuses the text overload.
        setErrotTip(getString(res));
    }

    public void setErrorImg(int res) {
        img_tip.setBackgroundResource(res);
    }

    public void setListener(OnLoadingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the error panel triggers a retry, and only once a listener is set; other clicks are
        // ignored.
        if (v.getId() == R.id.layout_error && listener != null) {
            listener.onRetry();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
