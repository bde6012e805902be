/*
 * Shows the review left for one order. startMe puts the order id in the intent, onCreate reads it,
 * and init binds the views and sends the comment request with this activity as the callback.
 * onNetSuccess fills the avatar, name, date, score, grade label, text, landlord reply and photo
 * grid from the first comment in the reply. A null reply or null list shows a toast and closes the
 * page, while an empty list leaves the views blank. onNetError shows a toast with either the
 * server message or a generic one.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.widget.CircleImageView;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.calendar.CommentGridView;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.EnumCustomerCommentStatus;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommentPhotoAdapter;
import unnamed.CommentRequester;
import unnamed.DisplayUtils;
import unnamed.HighlightTextUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class ReadOrderCommentActivity extends BaseLoginRequiredActivity implements NetCallback {
    private static final String KEY_ORDER_ID = "order_id";
    private CommentPhotoAdapter adapter;
    private TJCommonHeader commonHeader;
    private CommentGridView gvPhoto;
    private CircleImageView imgUrl;
    private TextView tvComment;
    private TextView tvLandLordReply;
    private TextView tvName;
    private TextView tvPoint;
    private TextView tvPointContent;
    private TextView tvTime;
    static final long serialVersionUID = -5813708967248930251L;
    /**
     * Shared with the adapter; onNetSuccess refills it in place and then notifies the adapter.
     */
    private List<String> mPictureList = new ArrayList();
    /**
     * Left at 0 when the intent carries no order id.
     */
    private long orderId = 0;

    public static void startMe(Context context, long orderid) {
        Intent intent = new Intent(context, ReadOrderCommentActivity.class);
        intent.putExtra("order_id", orderid);
        context.startActivity(intent);
    }

    private void getIntentData() {
        this.orderId = getIntent().getLongExtra("order_id", 0L);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_order_comment);
        getIntentData();
        init();
    }

    private void init() {
        this.imgUrl = (CircleImageView) findViewById(R.id.user_headPhoto);
        this.tvName = (TextView) findViewById(R.id.user_name);
        this.tvTime = (TextView) findViewById(R.id.user_comment_time);
        this.tvPoint = (TextView) findViewById(R.id.user_star);
        this.tvPointContent = (TextView) findViewById(R.id.user_comment_point_content);
        this.tvComment = (TextView) findViewById(R.id.user_comment);
        this.gvPhoto = (CommentGridView) findViewById(R.id.user_photo_grid);
        this.tvLandLordReply = (TextView) findViewById(R.id.tv_land_lord_reply);
        this.gvPhoto.setFocusable(false);
        // Cell width for three columns is the screen width minus 90 dp, split three ways. On a
        // 1080-pixel screen where 90 dp is 270 pixels, each photo gets (1080 − 270) / 3 = 270
        // pixels.
        this.adapter = new CommentPhotoAdapter(this, this.mPictureList, false, (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(90.0f)) / 3);
        this.gvPhoto.setAdapter(this.adapter);
        this.commonHeader = (TJCommonHeader) findViewById(R.id.common_head);
        this.commonHeader.setupHeader(R.drawable.header_ic_back, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ReadOrderCommentActivity.this.finish();
            }
        }, 0, null, "点评详情");
        // The result comes back to this activity's onNetSuccess or onNetError, tagged with its
        // request type.
        CommentRequester.requestOrderComment(this, 0, 20, 0, this.orderId, EnumCustomerCommentStatus.None.GetValue(), 0, 0, this);
    }

    @Override
    public void onNetSuccess(Object responsecontent, Object enumtype) {
        // Only the GetOrderComment reply is handled; any other type is ignored.
        if (enumtype.equals(EnumRequestType.GetOrderComment)) {
            SubmitOrderCommentModelContent submit = (SubmitOrderCommentModelContent) responsecontent;
            // A null reply or null list ends the page. A non-empty list shows only item 0, and an
            // empty one does nothing.
            if (submit == null || (submit != null && submit.list == null)) {
                Toast.makeText(this, "点评不存在", Toast.LENGTH_LONG).show();
                finish();
            } else if (submit != null && submit.list != null && submit.list.size() > 0) {
                CommentModel commentModel = submit.list.get(0);
                ImageLoader.load(commentModel.getUserIcon()).placeholder(R.drawable.pic_userphoto_mid).error(R.drawable.pic_userphoto_mid).into(this.imgUrl);
                this.tvName.setText(commentModel.getUserName());
                this.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(commentModel.getSubmitTime()) + "点评");
                // Shows the score with one decimal, so 4.6 becomes "4.6" plus the suffix; a score
                // of zero or less shows nothing.
                this.tvPoint.setText(commentModel.getAverageScore() > 0.0f ? String.format("%.1f", Float.valueOf(commentModel.getAverageScore())) + "分" : "");
                // The cast truncates, so 4.6 picks grade 4's label and any score under 1 gets no
                // label.
                setGradeText((int) commentModel.getAverageScore());
                this.tvComment.setText(commentModel.getCommentDetail());
                // The reply section is hidden when there is no reply; otherwise its prefix is
                // highlighted within the text.
                if (!TextUtils.isEmpty(commentModel.getReplyDetail())) {
                    this.tvLandLordReply.setVisibility(View.VISIBLE);
                    this.tvLandLordReply.setText(HighlightTextUtils.highlight("房东回复：" + commentModel.getReplyDetail(), "房东回复："));
                } else {
                    this.tvLandLordReply.setVisibility(View.GONE);
                }
                this.mPictureList.clear();
                this.mPictureList.addAll(commentModel.getPictures());
                this.adapter.notifyDataSetChanged();
                // The grid is hidden when the comment has no photos.
                if (this.mPictureList.size() == 0) {
                    this.gvPhoto.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps whole grades 1 to 5 to their labels; any other value clears the label.
     */
    private void setGradeText(int grade) {
        switch (grade) {
            case 1:
                this.tvPointContent.setText("失望");
                return;
            case 2:
                this.tvPointContent.setText("不满意");
                return;
            case 3:
                this.tvPointContent.setText("一般");
                return;
            case 4:
                this.tvPointContent.setText("满意");
                return;
            case 5:
                this.tvPointContent.setText("很满意");
                return;
            default:
                this.tvPointContent.setText("");
                return;
        }
    }

    @Override
    public void onNetError(TJError error, Object enumtype) {
        // Codes below -1, and errors without a message, get the generic toast; otherwise the
        // server message is shown. For example, code -2 with a message gets the generic text,
        // while code -1 with a message shows that message.
        if (error.errorCode < -1 || !StringUtils.isNotEmpty(error.errorMessage)) {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
