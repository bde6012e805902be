/*
 * A status badge for a download that pairs a text label with an icon and spins the icon while the
 * download runs. initView inflates the child layout and builds one endlessly repeating rotation.
 * setDownloadSate then swaps the label and icon for each state and starts or stops that rotation,
 * and onVisibilityChanged stops it once the view itself is gone. All three constructors share
 * initView, so every instance starts with no animation running.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

/**
 * @description: 下载状态View
 */

public class DownloadStateView extends FrameLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2405029558743122426L;
    private ImageView iconView;
    private TextView stateText;
    /**
     * Created once in initView and reused for every start, so repeated DOWNLOADING calls restart
     * the same animation object.
     */
    private RotateAnimation rotateAnimation;

    /**
     * DOWNLOAD_DEFAULT has no label or icon of its own, and setDownloadSate only stops the
     * rotation for it.
     */
    public enum DownloadState{
        DOWNLOADING,DOWNLOAD_SUCCESS,DOWNLOAD_FAILED,DOWNLOAD_DEFAULT;

        public static transient volatile FlashChange $flashChange;
    }

    public DownloadStateView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DownloadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        FlashChange change = $flashChange;
        // When $flashChange is set, the call is forwarded through _access$dispatch and the local
        // body is skipped. Every method here has the same check.
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Inflated with no parent and then added, so the layout's root becomes one child of this
        // FrameLayout.
        View view = View.inflate(context, R.layout.publish_house_layout_download_state_view,null);
        iconView = view.findViewById(R.id.iv_local_download_state);
        stateText = view.findViewById(R.id.tv_download_state);
        addView(view);
        if(rotateAnimation == null){
            // One full turn about the icon's own centre (half its width and height), taking 1000
            // ms per turn. A repeat count of -1 repeats it without end, and the linear
            // interpolator keeps the speed even across the join between turns.
            rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5F,
                    Animation.RELATIVE_TO_SELF,0.5F);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        // Clears any animation so a new view starts still.
        stopRotation();
    }

    /**
     * 设置下载状态
     */
    public void setDownloadSate(DownloadState downloadSate){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDownloadSate.(Lcom/syvero/publishhouse/view/DownloadStateView$a;)V", this, downloadSate);
            return;
        }
        // Success and failure stop the spin first, so their static icons are shown without
        // rotation.
        if(downloadSate == DownloadState.DOWNLOAD_SUCCESS){
            stopRotation();
            stateText.setText("下载成功");
            iconView.setImageResource(R.drawable.publish_house_icon_download_sucess);
        }else if(downloadSate == DownloadState.DOWNLOAD_FAILED){
            stopRotation();
            stateText.setText("下载失败");
            iconView.setImageResource(R.drawable.publish_house_icon_download_failed);
        }else if(downloadSate == DownloadState.DOWNLOADING){
            // Downloading sets its icon before starting the rotation, so the downloading icon is
            // the one that turns.
            stateText.setText("下载中…");
            iconView.setImageResource(R.drawable.publish_house_icon_downloading);
            startRotation();
        }else{
            // DOWNLOAD_DEFAULT or null ends up here: the spin stops, but the previous label and
            // icon stay on screen.
            stopRotation();
        }
    }

    private void startRotation() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The guard matters when findViewById found no icon and left iconView null.
        if(iconView != null){
            iconView.startAnimation(rotateAnimation);
        }
    }

    private void stopRotation(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        if(iconView != null){
            iconView.clearAnimation();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onVisibilityChanged.(Landroid/view/View;I)V", this, changedView, new Integer(visibility));
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Only this view itself becoming GONE stops the spin. INVISIBLE, or an ancestor changing
        // visibility, leaves it running, and becoming visible again does not restart it;
        // setDownloadSate(DOWNLOADING) does that.
        if(changedView.equals(this) && visibility == GONE){
            stopRotation();
        }
    }

    /**
     * Calls the FrameLayout implementation directly, without the forwarding check in the override.
     */
    public void super$onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

}
