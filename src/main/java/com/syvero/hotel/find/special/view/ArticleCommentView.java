/*
 * Shows an article's comment section. The constructor inflates the layout, hides the comment list
 * and fills the title and empty-state text from the CommentModule. Later, bindData either shows
 * the empty-state text or rebuilds one row per comment. Building rows and filling them are two
 * passes that are matched by child index, so buildCommentItems must run before bindCommentItems
 * for the same commentData. Taps open FindCommentListActivity or FindMyArticleListActivity for the
 * articleId given at construction, and a reply tap first sends a logged-out user to
 * LoginMobileActivity.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.ArticleCommentVo;
import com.syvero.hotel.find.m.model.CommentModule;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.v.activity.FindCommentListActivity;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.hotel.useraction.model.UserActionModel;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.project.utils.StringChecker;
import com.syvero.widget.roundedImageView.RoundedImageView;

import tracking.UserActionTracker;
import util.DensityUtil;

public class ArticleCommentView extends BaseArticleView {

    private Context context;
    private CommentModule commentModule;
    private TextView titleText;
    private TextView commentCountText;

    /**
     * Replaced only when bindData receives at least one item; both row passes read it.
     */
    public SearchArticleCommentData commentData;
    private TextView noCommentText;

    private View contentView;

    private LinearLayout commentContainer;

    private View bottomLine;

    /**
     * Passed as the article id to every FindCommentListActivity launch from this view.
     */
    private int articleId = 0;

    private BaseActivity activity;

    public ArticleCommentView(CommentModule commentModule, final Context context, final int articleId, BaseActivity activity) {
        this.context = context;
        this.commentModule = commentModule;
        this.articleId = articleId;
        this.activity = activity;
        // rootLayout is inherited from BaseArticleView; it is inflated without a parent, so
        // whoever owns this view attaches it.
        rootLayout = LayoutInflater.from(context).inflate(R.layout.find_article_comment_view, null);
        noCommentText = rootLayout.findViewById(R.id.find_article_no_comment_text);
        titleText = rootLayout.findViewById(R.id.find_article_comment_title);
        contentView = rootLayout.findViewById(R.id.find_article_comment_view);
        commentContainer = rootLayout.findViewById(R.id.find_article_comment_item_container);
        commentCountText = rootLayout.findViewById(R.id.find_article_comment_count);
        bottomLine = rootLayout.findViewById(R.id.find_article_comment_bottom_line);

        // The list stays hidden until bindData gets a non-empty item list; with a null module, the
        // title and empty text keep their layout defaults.
        contentView.setVisibility(View.GONE);
        if (commentModule != null) {
            noCommentText.setText(commentModule.resultText);
            titleText.setText(commentModule.title);
        }
    }

    public void bindData(SearchArticleCommentData data) {
        if (data == null || data.items == null || data.items.size() == 0) {
            noCommentText.setVisibility(View.VISIBLE);

            contentView.setVisibility(View.GONE);
        } else {
            noCommentText.setVisibility(View.GONE);

            contentView.setVisibility(View.VISIBLE);
            // An empty or null call skips this line, so the earlier commentData is kept while its
            // list is hidden.
            commentData = data;

            buildCommentItems();
            bindCommentItems();
        }
    }

    private void buildCommentItems() {
        //动态构建子视图
        LinearLayout.LayoutParams commentContainerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        commentContainer.setLayoutParams(commentContainerLp);

        // Clearing first keeps re-binding from appending rows, so that child index i always
        // matches item i for bindCommentItems.
        commentContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < commentData.items.size(); i++) {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first row gets no margin, and each later row gets 10dp above and below,
            // converted to pixels by DensityUtil.
            if (i > 0) {
                layoutParam.setMargins(0, DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F));
            }
            View view = inflater.inflate(R.layout.find_article_comment_item_view, null);

            View rootView = view.findViewById(R.id.find_article_comment_layout_reply_list_item);
            View replyView = rootView.findViewById(R.id.layout_reply_list_item_tv_reply);
            View moreView = rootView.findViewById(R.id.layout_reply_list_item_iv_more);
            // Each freshly inflated row hides the reply control and shows the more control before
            // it is added.
            replyView.setVisibility(View.GONE);
            moreView.setVisibility(View.VISIBLE);
            commentContainer.addView(view, layoutParam);

            view.setTag(Integer.valueOf(i));
        }
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(View.GONE);
    }

    private void bindCommentItems() {
        // For example, a totalCount of 12 yields 查看全部12条评论; tapping it opens the full list and
        // records a tracking event at position 6 with the inherited itemLink.
        commentCountText.setText("查看全部" + commentData.totalCount + "条评论");

        commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 where the per-comment launches pass the comment's id.
                FindCommentListActivity.startMe(activity, articleId, -1, false, false);
                trackAction("查看全部", "6", itemLink);
            }
        });

        for (int i = 0; i < commentData.items.size(); i++) {
            // This is the row built for item i in buildCommentItems, which relies on the two loops
            // using the same list.
            View view = commentContainer.getChildAt(i);
            final ArticleCommentVo comment = commentData.items.get(i);

            ImageView imageView = view.findViewById(R.id.find_article_comment_user_image);
            TextView nameText = view.findViewById(R.id.find_article_comment_item_user_name);
            TextView timeText = view.findViewById(R.id.find_article_comment_item_time);
            TextView contentText = view.findViewById(R.id.find_article_comment_item_content);

            View subCommentPanel = view.findViewById(R.id.find_article_sub_comment_panel);
            TextView subCommentCount = view.findViewById(R.id.find_article_sub_comment_count);

            View lookMorePanel = view.findViewById(R.id.find_article_comment_look_more_panel);

            View answerPanel = view.findViewById(R.id.find_article_comment_answer_panel);

            View morePanel = view.findViewById(R.id.find_article_comment_more_panel);

            // A null item leaves its inflated row in place with no data and no listeners.
            if (comment == null) {
                continue;
            }
            // Only the first child reply is shown inline; the full count comes from childItemsSize
            // below.
            if (comment.childItems != null && comment.childItems.size() > 0) {
                bindChildReply(view, comment);
            }
            answerPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying requires a login; a logged-out user is sent to the login screen and
                    // the comment list is not opened.
                    if (!SyveRoApplication.getInstance().isLogin()) {
                        LoginMobileActivity.startMe(context, null);
                        return;
                    }
                    FindCommentListActivity.startMe(activity, articleId, comment.id, true, false);
                }
            });

            morePanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindCommentListActivity.startMe(activity, articleId, comment.id, false, true);
                }
            });

            // An empty avatar URL shows the default icon directly; otherwise the loader shows it
            // as a placeholder while the circular image loads.
            if (!TextUtils.isEmpty(comment.userAvatar)) {
                ImageLoader.load(comment.userAvatar).placeholder(R.drawable.icon_user_login_default).asCircle().into(imageView);
            } else {
                imageView.setImageResource(R.drawable.icon_user_login_default);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindMyArticleListActivity.startMe(activity, comment.userId);
                }
            });

            if (!TextUtils.isEmpty(comment.userName)) {
                nameText.setText(comment.userName);
            }

            // Html.fromHtml is needed because the separator is written as HTML character
            // references; for example, createTime "10:30" with ipLocation "X" becomes 10:30, the
            // separator, then X.
            if (!TextUtils.isEmpty(comment.createTime)) {
                String s = comment.createTime;
                if (StringChecker.hasText(comment.ipLocation)) {
                    s += "&#8194;|&#8197;" + comment.ipLocation;
                }

                timeText.setText(Html.fromHtml(s));
            }

            if (!TextUtils.isEmpty(comment.content)) {
                contentText.setText(comment.content);
            }

            // Because rows are re-inflated on every bind, hiding the panel here does not carry
            // over to a later bind with replies.
            if (comment.childItemsSize > 0) {
                subCommentCount.setText("共" + comment.childItemsSize + "条回复");

                lookMorePanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindCommentListActivity.startMe(activity, articleId, comment.id, false, false);
                    }
                });

                subCommentPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindCommentListActivity.startMe(activity, articleId, comment.id, false, true);
                    }
                });
            } else {
                subCommentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the inline reply views from element 0 of childItems; the caller only invokes it when
     * that list is non-empty.
     */
    private void bindChildReply(View view, final ArticleCommentVo comment) {
        RoundedImageView avatarView = view.findViewById(R.id.layout_reply_list_item_iv_avatar);
        TextView nameView = view.findViewById(R.id.layout_reply_list_item_tv_name);
        TextView replyText = view.findViewById(R.id.layout_reply_list_item_tv_reply_character);
        TextView toUserText = view.findViewById(R.id.layout_reply_list_item_tv_to_people);

        TextView timeView = view.findViewById(R.id.layout_reply_list_item_tv_reply_time);
        TextView contentView = view.findViewById(R.id.layout_reply_list_item_tv_content);
        TextView tvReply = view.findViewById(R.id.layout_reply_list_item_tv_reply);

        ImageLoader.load(comment.childItems.get(0).userAvatar).placeholder(R.drawable.default_author_avatar).asCircle().into(avatarView);

        nameView.setText(comment.childItems.get(0).userName);
        replyText.setText("@");
        toUserText.setText(comment.childItems.get(0).toUserName);
        String s = comment.childItems.get(0).createTime;
        // The location separator is added only when ipLocation has text, using the same format as
        // the top-level comment time.
        if (StringChecker.hasText(comment.childItems.get(0).ipLocation)) {
            s += "&#8194;|&#8197;" + comment.childItems.get(0).ipLocation;
        }
        timeView.setText(Html.fromHtml(s));
        contentView.setText(comment.childItems.get(0).content);

        // Uses the same login gate and launch arguments as the row's answer panel.
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SyveRoApplication.getInstance().isLogin()) {
                    LoginMobileActivity.startMe(context, null);
                    return;
                }
                FindCommentListActivity.startMe(activity, articleId, comment.id, true, false);
            }
        });
    }

    /**
     * Records one user action on the article page, taking the referrer info from the hosting
     * activity and the text, position and link from the caller.
     */
    public void trackAction(String itemText, String pos, String link) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildActPage("article")
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText(itemText)
                .buildActPos(pos)
                .buildActItemLink(link)
                .build());
    }
}
