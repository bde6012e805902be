/*
 * Image tile for an upload grid that shows a thumbnail, a status line, a failure icon and a dark
 * cover over the picture. setImage binds an LImageItem and loads its picture; setState maps one of
 * the four STATE_ constants onto the text, the icon and the cover. While attached to a window, the
 * tile's receiver listens for the upload broadcast and applies its state only when the localID
 * matches the bound item, so many tiles can listen at once.
 */
package com.raltalia.landlord.pages.imageselected.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;

/**
 * One image tile showing upload progress. Its state is driven by "com.raltalia.fk.roomadd.uploadimgs"
 * broadcasts matched on the item's localID.
 */
public class NewSelectUploadItemView extends LinearLayout {
    private Activity activity;
    private RoundedImageView iv_pic;
    private TextView tv_upload_status;
    private ImageView iv_upload_failed;
    public static  final  int STATE_WAIT_UPLOAD=1;
    public static  final  int STATE_UPLOADING=2;
    public static  final  int STATE_UPLOAD_SUCCESS=3;
    public static  final  int STATE_UPLOAD_FAILED=4;
    private LinearLayout ll_bg;
    private  UploadImgReceiverReceiver uploadImgReceiver;

    /**
     * Starts at 0, which matches no STATE_ constant, until setState or a matching broadcast
     * changes it.
     */
    private  int state=0;

    /**
     * Set by setImage; until then the receiver ignores every broadcast because item is null.
     */
    private LImageItem item;
    public NewSelectUploadItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.room_add_pic_item_fk, this, true);
        initView();
    }

    public NewSelectUploadItemView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.room_add_pic_item_fk, this, true);
        initView();
    }

    public NewSelectUploadItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.room_add_pic_item_fk, this, true);
        initView();
    }

    private void initView(){
        iv_pic= (RoundedImageView)findViewById(R.id.iv_comment_room_image);
        tv_upload_status= (TextView) findViewById(R.id.tv_upload_status);
        iv_upload_failed= (ImageView) findViewById(R.id.iv_upload_failed);
        ll_bg= (LinearLayout) findViewById(R.id.ll_bg);
        // Created once here and reused across every attach and detach cycle.
        uploadImgReceiver=new UploadImgReceiverReceiver();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered in onDetachedFromWindow, so the tile only listens
        // while it is on screen.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.raltalia.fk.roomadd.uploadimgs");
        if(null!=getContext()){
            getContext().registerReceiver(uploadImgReceiver,intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(null!=getContext()&&null!=uploadImgReceiver){
            getContext().unregisterReceiver(uploadImgReceiver);
        }
        super.onDetachedFromWindow();
    }

    public void setActivity(Activity activity){
        this.activity=activity;
    }

    private void setCoverFillter(boolean show){
        if(show){
            // #99000000 is black at alpha 0x99 and dims the picture; #00000000 is fully
            // transparent and removes the dimming.
            iv_pic.setColorFilter(Color.parseColor("#99000000"));
        }else {
            iv_pic.setColorFilter(Color.parseColor("#00000000"));
        }

    }

    public void setState(int state){
        this.state=state;
        tv_upload_status.setTextColor(Color.WHITE);
        // Each known state sets text, icon and cover together; any other value, such as 0, is
        // stored but only triggers requestLayout.
        switch (state){
            case STATE_WAIT_UPLOAD:
                tv_upload_status.setText("等待上传");
                iv_upload_failed.setVisibility(GONE);
                setCoverFillter(true);
                break;
            case STATE_UPLOADING:
                tv_upload_status.setText("上传中...");
                // The failed icon shows only once an upload has failed. In every other state it
                // is hidden.
                iv_upload_failed.setVisibility(GONE);
                setCoverFillter(true);
                break;
            case STATE_UPLOAD_SUCCESS:
                tv_upload_status.setText("");
                iv_upload_failed.setVisibility(GONE);
                setCoverFillter(false);
                break;
            case STATE_UPLOAD_FAILED:
                tv_upload_status.setText("上传失败\n点击重试");
                iv_upload_failed.setVisibility(VISIBLE);
                setCoverFillter(true);
                break;
            default:
                requestLayout();
                break;
        }
    }

    /**
     * The item is stored before the switch, so broadcasts match it even when type is not 1, 2 or 3
     * and nothing loads.
     */
    public void setImage(int type,LImageItem item){
        this.item=item;
        switch (type){
            case 1:
                // Type 1 builds a URL from the item's URL with StringUtil arguments 200, 200, true
                // and 6, and skips loading when the result is empty.
                String url=StringUtil.getImageUrlByArgAndQuality(item.getImageUrl(),200,200,true,6);
                if(!TextUtils.isEmpty(url)){
                    ImageUtils.loadImage(MayiApplication.getContext(),url, iv_pic);
                }
                break;
            case 2:
                ImageUtils.loadImage(MayiApplication.getContext(),"file:///"+item.getLocalPath(), iv_pic);
                break;
            case 3:
                iv_pic.setBackgroundResource(R.drawable.add_comment_picture);
                break;
        }
    }
    public int getState(){
        return state;
    }

    class UploadImgReceiverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A missing localID reads as -1 and a missing state as 0, and 0 falls to
                    // setState's default branch.
                    long localID = intent.getLongExtra("localID", -1);

                    int state = intent.getIntExtra("state", 0);
                    if(item!=null&&item.getLocalID()==localID){
                        // stateStr only feeds the log line; setState receives the raw integer.
                        String stateStr="";
                        if (state == 1) {
                            stateStr="等待上传";
                        } else if (state == 2) {
                            stateStr="上传中...";
                        } else if (state == 3) {
                            stateStr="上传成功";
                        } else if (state == 4) {
                            stateStr="上传失败";
                        }
                        Log.i("1032","item one.."+item.getLocalID()+"  two..."+localID+".."+stateStr);
                        Log.i("2323","===刷新item==="+item.toString()+"======localid======"+item.getLocalID());
                        setState(state);
                    }
                }
        }
    }
}
