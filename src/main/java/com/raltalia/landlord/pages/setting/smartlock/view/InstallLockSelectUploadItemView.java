/*
 * Shows one lock-installation photo thumbnail with an upload status label, a failure marker and a
 * dimming overlay, and keeps them in step with upload progress that arrives by broadcast.
 * Construction inflates the layout and creates one receiver. Attaching to a window registers that
 * receiver for the upload action, and detaching unregisters it. setImage binds the picture and
 * records the item whose localID incoming broadcasts are matched against. A matching broadcast
 * passes its state to setState, which updates the label, the marker and the overlay together.
 */
package com.raltalia.landlord.pages.setting.smartlock.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;

/**
 * 安装门锁时选择上传的图片项View
 */
public class InstallLockSelectUploadItemView extends LinearLayout {

    // 状态：待上传
    public static final int STATE_WAIT_UPLOAD = 1;

    // 状态：上传中
    public static final int STATE_UPLOADING = 2;

    // 状态：上传成功
    public static final int STATE_UPLOAD_SUCCESS = 3;

    // 状态：上传失败
    public static final int STATE_UPLOAD_FAILED = 4;

    /**
     * Holds the last value given to setState, which can be one of the STATE_ constants or any
     * other int. It is 0 until setState is first called.
     */
    private int state;
    // image
    private ImageView iv_pic;
    // 待上传，成功，失败
    private TextView tv_upload_status;
    // 显示上传失败小红旗
    private ImageView iv_upload_failed;
    // 接收上传图片的广播
    private UploadImgReceiverReceiver uploadImgReceiver;
    // 对应的图片
    private LImageItem item;

    private Activity activity;

    public InstallLockSelectUploadItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public InstallLockSelectUploadItemView(Context context) {
        super(context);
        initView();
    }

    public InstallLockSelectUploadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * All three constructors share this, so every instance has its children looked up and its
     * receiver created before any setter runs.
     */
    private void initView() {
        // install_lock_item_pic is inflated first, since the lookups below need its children.
        LayoutInflater.from(getContext()).inflate(R.layout.install_lock_item_pic, this, true);
        iv_pic = (ImageView)findViewById(R.id.iv_pic);
        tv_upload_status = (TextView)findViewById(R.id.tv_upload_status);
        iv_upload_failed = (ImageView)findViewById(R.id.iv_upload_failed);
        // One receiver per view is reused across attach and detach cycles, so registering and
        // unregistering always act on the same instance.
        uploadImgReceiver = new UploadImgReceiverReceiver();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver only gets broadcasts carrying this single action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raltalia.landlord.roomadd.uploadimgs");
        if (getContext() != null) {
            // Registering here means the view reacts to upload updates only while it is attached
            // to a window.
            getContext().registerReceiver(uploadImgReceiver, intentFilter);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        if (getContext() != null && uploadImgReceiver != null) {
            // Unregistering pairs with the registration in onAttachedToWindow and runs before the
            // superclass detach.
            getContext().unregisterReceiver(uploadImgReceiver);
        }
        super.onDetachedFromWindow();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }



    /** 设置彩色滤镜 */
    private void setCoverFillter(boolean flag) {
        // true lays a semi-transparent black filter over the picture so the white status text
        // stays readable. false applies a fully transparent filter, which leaves the picture as it
        // is.
        if (flag) {
            iv_pic.setColorFilter(Color.parseColor("#77000000"));
        } else {
            iv_pic.setColorFilter(Color.parseColor("#00000000"));
        }
    }

    /** 设置状态，状态：待上传，上传中，上传成功，上传失败 */
     public void setState(int state) {
         this.state = state;
         // Resetting to white on every call keeps the label colour the same whatever state came
         // before.
         tv_upload_status.setTextColor(Color.WHITE);
         switch (state) {
         // 待上传
         case STATE_WAIT_UPLOAD:
             tv_upload_status.setText("等待上传");
             iv_upload_failed.setVisibility(View.GONE);
             setCoverFillter(true);
             break;
         // 上传中
         case STATE_UPLOADING:
             tv_upload_status.setText("上传中...");
             iv_upload_failed.setVisibility(View.GONE);
             setCoverFillter(true);
             break;
         // 上传成功
         case STATE_UPLOAD_SUCCESS:
             // On success the text is cleared and the dimming removed, so the photo shows plain.
             tv_upload_status.setText("");
             iv_upload_failed.setVisibility(View.GONE);
             setCoverFillter(false);
             break;
         // 上传失败
         case STATE_UPLOAD_FAILED:
             tv_upload_status.setText("上传失败");
             iv_upload_failed.setVisibility(View.VISIBLE);
             setCoverFillter(true);
             break;
             // Any other value, such as 0 from a broadcast without a state extra, leaves the
             // label, marker and filter unchanged and only requests a layout pass. The field still
             // stores it.
             default:
                 requestLayout();
                 break;
         }
     }
    /**
     * 设置对应ImageItem
     */
    public void setImage(int displayType, LImageItem item) {
        // item is stored before the switch, so broadcasts can match this view even when
        // displayType is not 1, 2 or 3.
        this.item = item;
        switch (displayType) {
        //网络图片，取图片的url显示到界面
        case 1:
            {
                // 加载图片 url显示图片
                String url = StringUtil.getImageUrlByArgAndQuality(item.getImageUrl(), 200, 200, true, 6);
                // An empty URL skips loading and keeps whatever picture is already shown.
                if (!TextUtils.isEmpty(url)) {
                    ImageUtils.loadImage(MayiApplication.getContext(), url, iv_pic);
                }
            }
            break;
            //本地路径的图片
        case 2:
            ImageUtils.loadImage(MayiApplication.getContext(), "file:///" + item.getLocalPath(), iv_pic);
            break;
            //drawable资源
        case 3:
            // The drawable is set as the background, not the image source, so any bitmap or loaded
            // image stays drawn on top of it.
            iv_pic.setBackgroundResource(item.getDrawable());
            break;
        default:
            break;
        }
    }

    /** 设置位图 */
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the current picture stays.
        if (bitmap != null) {
            iv_pic.setImageBitmap(bitmap);
        }
    }


    /** 接收上传图片的广播 */
    class UploadImgReceiverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing localID extra reads as -1 and a missing state extra reads as 0, which
            // falls to the default case of setState.
            if (intent != null) {
                // localID
                long localID = intent.getLongExtra("localID", -1);
                // 状态
                int state = intent.getIntExtra("state", 0);
                // 如果对应的图片相等，则更新状态
                if(item!=null) {
                    // 更新状态
                    if (item.getLocalID() == localID) {
                        // content is only used in the log message. setState receives the raw int.
                        String content = "";
                        if (state == 1) {
                            content = "等待上传";
                        } else if (state == 2) {
                            content = "上传中...";
                        } else if (state == 3) {
                            content = "上传成功";
                        } else if (state == 4) {
                            content = "上传失败";
                        }
                        Log.i("1032", "item one.." + item.getLocalID() + "  two..." + localID + ".." + content);
                        // The outer-class qualifier is needed because the local variable state
                        // shadows the field of the same name.
                        InstallLockSelectUploadItemView.this.setState(state);
                    }
                }
            }
        }
    }

    public int getState() {
        return state;
    }
}
