/*
 * Toggles the current image (imageVector at currentIndex) between selected and unselected on the
 * preview screen. Selecting checks three rules in order: the total stays under 10, the pixel
 * dimensions are large enough, and the file is large enough. The first rule that fails shows a
 * toast and stops. When the toggle goes through, both branches update the icon and its tag, post a
 * what=1 message carrying the count, update the shared static mSelectedImage list and the item's
 * flag, and broadcast the change by imageId.
 */
package com.raltalia.landlord.pages.imageselected;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.picture.ImageData;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentShowImagesActivity$2 implements View.OnClickListener {

    final /* synthetic */ CommentShowImagesActivity activity;

    CommentShowImagesActivity$2(CommentShowImagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The message is obtained first but sent only after every check passes, so a rejected
        // click posts nothing.
        Message message = activity.mHandler.obtainMessage();
        message.what = 1;
        Intent intent = new Intent();
        // The tag holds the drawable id last set on the toggle, so it doubles as the selection
        // flag; both branches set icon and tag together to keep them in step.
        if ((Integer) activity.iv_isSelect.getTag() == R.drawable.browse_unselected) {
            // imageNum plus selectCount is the running total: 4 + 6 = 10 is rejected, while 4 + 5
            // = 9 lets one more image through.
            if (activity.imageNum + activity.selectCount >= 10) {
                Toast.makeText(activity, "最多只能上传10张", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            //判断照片大小，尺寸是否符合要求
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only width and height are read into options; no bitmap
            // is allocated.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(activity.imageVector.get(activity.currentIndex).getSmallImageUrl(), options);
            Log.i("www","====url==="+activity.imageVector.get(activity.currentIndex).getSmallImageUrl());
            // Either orientation must be strictly larger: 1024x768 passes through the second
            // clause and 768x1024 through the first, but exactly 800x600 fails both.
            if ((options.outWidth > 600 && options.outHeight > 800) || (options.outWidth > 800 && options.outHeight > 600)) {
                //宽或高均大于800和600
            } else {
                ToastUtils.showToast(activity, "照片须大于800*600像素");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The value from FileUtil.getFileSize must exceed 100.0, which the toast calls 100k.
            if (FileUtil.getFileSize(activity.imageVector.get(activity.currentIndex).getSmallImageUrl()) > 100.0) {
                //文件大小需要大于100k
            } else {
                ToastUtils.showToast(activity, "照片大小需大于100k");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            activity.iv_isSelect.setImageResource(R.drawable.pictures_selected_green);
            activity.iv_isSelect.setTag(R.drawable.pictures_selected_green);
            // Post-increment sends the count before adding: with imageNum 3, arg1 is 3 and
            // imageNum becomes 4.
            message.arg1 = activity.imageNum++;    // 选择图片的位置传出去
            message.sendToTarget();
            // 选择图片的url传出去
            if (!CommentShowImagesActivity.mSelectedImage.contains(activity.imageVector.get(activity.currentIndex).getSmallImageUrl())) {
                CommentShowImagesActivity.mSelectedImage.add(activity.imageVector.get(activity.currentIndex).getSmallImageUrl());
            }
            if (activity.imageVector != null && activity.imageVector.size() > 0) {
                activity.imageVector.get(activity.currentIndex).setSelected(true);
                Log.i("7894","===点击=="+activity.currentIndex+"====状态======"+activity.imageVector.get(activity.currentIndex).isSelected());
                intent.setAction("com.raltalia.landlord.pages.imageselected.result");
                intent.putExtra("imageId", activity.imageVector.get(activity.currentIndex).getImageId());
                intent.putExtra("isSelect", true);
                activity.sendBroadcast(intent);
                Log.i("www","=======发送广播=======");
            }
        } else {
            activity.iv_isSelect.setImageResource(R.drawable.browse_unselected);
            activity.iv_isSelect.setTag(R.drawable.browse_unselected);
            // Post-decrement also sends the count before the change: imageNum 4 sends 4 and leaves
            // 3.
            message.arg1 = activity.imageNum--;
            message.sendToTarget();
            if (CommentShowImagesActivity.mSelectedImage.contains(activity.imageVector.get(activity.currentIndex).getSmallImageUrl())) {
                CommentShowImagesActivity.mSelectedImage.remove(activity.imageVector.get(activity.currentIndex).getSmallImageUrl());
            }
            //click图片状态修改
            if (activity.imageVector != null && activity.imageVector.size() > 0) {
                activity.imageVector.get(activity.currentIndex).setSelected(false);
                Log.i("7894","===点击=="+activity.currentIndex+"====状态======"+activity.imageVector.get(activity.currentIndex).isSelected());

                    intent.setAction("com.raltalia.landlord.pages.imageselected.result");
                    intent.putExtra("imageId", activity.imageVector.get(activity.currentIndex).getImageId());
                    intent.putExtra("isSelect", false);
                    activity.sendBroadcast(intent);
                Log.i("www","=======发送广播=======");
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
