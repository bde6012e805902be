/*
 * Lets the user add comment photos from the gallery or the camera, then broadcasts the chosen set
 * to other screens. onCreate waits 40 ms and then opens the base activity's camera/gallery popup.
 * The gallery path goes through openGallery, and both paths come back in onActivityResult.
 * getPictureList reads previously chosen photos from local storage so they can be handed to the
 * album screen, or kept when a camera shot is added. Every activity result, including a cancel,
 * ends with finish().
 */
package com.syvero.hotel.business.profile.newComment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;
import com.syvero.hotel.ctrip.router.model.CommentEventCRNModel;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GsonProvider;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.SdCardUtils;
import unnamed.ToastUtil;

/**
 * Shows the camera/gallery popup, sends the chosen photos as the "SyveRoCommentPhotoSelected"
 * event, and then finishes.
 */
public class OpenCameraAndGalleryActivity extends BaseActivity {

  /**
   * Upper limit on the number of photos the album screen is asked to allow.
   */
  private static final int MAX_SELECT_PHOTO_SIZE = 10;
  static final long serialVersionUID=3988825153561687275L;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.crn_comment_act);
    overridePendingTransition(R.anim.crn_alpha_in,R.anim.crn_alpha_out);

    mHandler.postDelayed(new Runnable() {
      static final long serialVersionUID=911155285660527751L;
      @Override
      public void run() {
        if (SdCardUtils.isAvailable()) {
          // Both popup listeners behave the same way: each forwards the click through
          // TASMDispatcher and then closes this activity.
          openCameraAndGalleryPopupWindow(new View.OnClickListener() {
            static final long serialVersionUID=-7423663145952024182L;
            @Override
            public void onClick(View v) {
              TASMDispatcher.dispatchVirtualMethod(this, v,
                      "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
              finish();
            }
          }, new View.OnClickListener() {
            static final long serialVersionUID=-8828455351867315253L;
            @Override
            public void onClick(View v) {
              TASMDispatcher.dispatchVirtualMethod(this, v,
                      "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
              finish();
            }
          });
        } else {
          // On this path only a short toast is shown; the popup does not open and finish() is not
          // called.
          ToastUtil.makeText(OpenCameraAndGalleryActivity.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }
      }
    },40);
  }

  @Override
  public void openGallery() {
    // Request code 1001 routes the album result to the first branch of onActivityResult; the
    // stored paths are passed along with the limit of 10.
    Album4CommentActivity.startMeForResult(this,MAX_SELECT_PHOTO_SIZE,getPictureList(),1001);
  }
  private ArrayList<String> getPictureList() {
    String  photoList=CTStorage.getInstance().get("bnb", "bnb_commentphoto_storage", "");
    // The stored JSON is parsed into a holder whose photo list contains comment models; only each
    // model's imagePath is kept, in stored order.
    CommentEventCRNModel.CommentModelFromStorage commentModelList=GsonProvider.getGson().fromJson(photoList,CommentEventCRNModel.CommentModelFromStorage.class);
    //若存储中没有数据，则显示空白
    ArrayList<String> picList=new ArrayList<>();
    // Missing data or an empty photo list gives an empty list, never null.
    if (commentModelList!=null&&ListUtils.isNotEmpty(commentModelList.photo))
    {
      for (CommentEventCRNModel tm:commentModelList.photo)
      {
        picList.add(tm.imagePath);
      }
    }
    return picList;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ArrayList<String> list = new ArrayList<String>();
    // 1001: picked from the album, 1000: taken with the camera
    if (requestCode == 1001) {
      // The album returns the whole selection under "dataList", so the stored photos are not added
      // again in this branch.
      if (resultCode == RESULT_OK) {
        list.addAll((ArrayList<String>)data.getExtras().getSerializable("dataList"));
      }
    }else if (requestCode==1000){
      // A camera result keeps the stored photos and appends the new shot's temp path, so two
      // stored photos give three entries, with the new one last.
      if (resultCode==RESULT_OK){
        list.addAll(getPictureList());
        list.add(getTempCameraSavePath());
      }
    }
    // A cancel or an unknown request code leaves the list empty, so no event is sent.
    if (ListUtils.isNotEmpty(list)) {
      ArrayList<CommentEventCRNModel> modelList=new ArrayList<>();
      for (String s : list) {
        int[] widthHeight = getWidthAndHeight(s);
        CommentEventCRNModel model=new CommentEventCRNModel();
        model.imagePath=s;
        // The path also serves as the model's id.
        model.id=s;
        model.width=widthHeight[0];
        model.height=widthHeight[1];
        modelList.add(model);
      }
      JSONObject json=new JSONObject();
      try {
        // The models are serialized under "photo" and sent as the event payload; a JSONException
        // only prints the stack trace, and the activity still finishes.
        json.put("photo",JsonUtils.toJSON(modelList));
        CtripEventCenter.getInstance().sendMessage("SyveRoCommentPhotoSelected", json);
        Log.d("CommentPhotoSelected",json.toString());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    finish();
  }

  private int[] getWidthAndHeight(String picturePath) {
    int[] size = new int[2];
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the image header is read, so no pixel memory is allocated; outWidth and outHeight stay
    // -1 if the file cannot be decoded.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(picturePath, options);
    size[0] = options.outWidth;
    size[1] = options.outHeight;
    return size;
  }
}
