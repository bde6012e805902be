/*
 * Shows one discovery article by id and keeps the caller's result up to date while the page is
 * open. onCreate reads article_id, sets a default result, wires the header and views, then calls
 * loadArticle. loadArticle asks discoverReadArticle; a success carrying an ArticleDetailVo goes to
 * showArticle, and anything else goes to showFailure, whose status text retries the read when
 * tapped. showArticle rebuilds the blocks in order, sets the like text, then starts the comment
 * preview request and the poster entry. The article field is shared with updateResult, which
 * copies its like state into the result.
 */
package com.syvero.hotel.find.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleContentTemplateVo;
import com.syvero.hotel.find.m.model.ArticleDetailVo;
import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.m.model.request.ReadArticleRequest;
import com.syvero.hotel.find.m.model.request.SearchArticleCommentRequest;
import com.syvero.hotel.find.special.view.ArticleCommentView;
import com.syvero.hotel.find.special.view.ArticleCreateTimeView;
import com.syvero.hotel.find.special.view.BaseArticleView;
import com.syvero.hotel.find.special.view.SpecialImageView;
import com.syvero.hotel.find.special.view.SpecialTextView;
import com.syvero.hotel.find.special.view.SpecialTitleView;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import request.RequestHeaders;

/**
 * An article of the discovery (route discovery/articleDetail, extra article_id): it reads the
 * article (discoverReadArticle) and shows its author, pictures, title, text blocks, when and where
 * it was published, its likes and
 * its first comments (ArticleCommentView). Leaving it hands the caller the article and its state
 * (article_status, article_id, is_current_user_liked).
 */
public class FindArticleDetailActivity extends BaseActivity {

    /**
     * This key names the int extra the page reads its id from, and also the id it hands back in
     * its result.
     */
    public static final String EXTRA_ARTICLE_ID = "article_id";
    /** How many comments the article shows under it. */
    public static final int PREVIEW_COMMENTS = 3;

    /** What became of the article while it was open; NONE: it is as it was, likes aside. */
    public enum ArticleStatus {
        /**
         * updateResult puts this constant in every call, so it is the only status the page
         * returns.
         */
        NONE
    }

    /**
     * This is 0 when the intent lacks the extra, and that 0 is still sent in both requests.
     */
    private int articleId;
    /**
     * This stays null until the first successful read; updateResult treats null as not liked.
     */
    private ArticleDetailVo article;
    private TextView authorView;
    private TextView likeView;
    private LinearLayout blocksView;
    private TextView statusView;
    private LinearLayout commentsView;
    private TJCommonHeader header;
    /**
     * Both header setups use this back action, so leaving goes through onBackPressed with the
     * result last set by updateResult.
     */
    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * From an activity, the page starts for a result under requestCode; from any other context it
     * starts in a new task, requestCode is unused and no result returns.
     */
    public static void startMe(Context context, int articleId, int requestCode) {
        Intent intent = new Intent(context, FindArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_article_detail);
        // The id is read before updateResult so that the very first result already carries it.
        articleId = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);
        // A result is set before anything loads, so leaving at once still returns NONE, the id and
        // not liked.
        updateResult();
        header = (TJCommonHeader) findViewById(R.id.header);
        // This first setup shows only the back button and title; showPosterEntry sets the header
        // again when the article can be shared.
        header.setupHeader(R.drawable.back_button_1, backListener, 0, null, getString(R.string.find_article_detail_title));
        authorView = (TextView) findViewById(R.id.find_article_detail_author);
        likeView = (TextView) findViewById(R.id.find_article_detail_like);
        blocksView = (LinearLayout) findViewById(R.id.find_article_detail_blocks);
        statusView = (TextView) findViewById(R.id.find_article_detail_status);
        commentsView = (LinearLayout) findViewById(R.id.find_article_detail_comments);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticle();
            }
        });
        loadArticle();
    }

    private void loadArticle() {
        // The failure text is hidden for the new attempt and shows again only through showFailure.
        statusView.setVisibility(View.GONE);
        ReadArticleRequest request = new ReadArticleRequest();
        request.parameter.articleId = articleId;
        // The anonymous TypeToken subclass captures SimpleResponse<ArticleDetailVo> as a runtime
        // Type, which a plain class literal would lose to type erasure.
        Type responseType = new TypeToken<SimpleResponse<ArticleDetailVo>>() {
        }.getType();
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.build(this))
                .setParams(request)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverReadArticle))
                .setContext(this)
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object bag) {
                        // A reply can arrive while the page is finishing; touching the views is
                        // then skipped.
                        if (isFinishing()) {
                            return;
                        }
                        // Any other data, null included, counts as a failed read and shows the
                        // default message.
                        if (data instanceof ArticleDetailVo) {
                            showArticle((ArticleDetailVo) data);
                        } else {
                            showFailure(null);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {
                        if (!isFinishing()) {
                            showFailure(error == null ? null : error.errorMessage);
                        }
                    }
                });
    }

    private void showFailure(String message) {
        // A null or empty message shows find_detail_load_failed; any other text is shown as given.
        statusView.setText(TextUtils.isEmpty(message) ? getString(R.string.find_detail_load_failed) : message);
        statusView.setVisibility(View.VISIBLE);
    }

    private void showArticle(ArticleDetailVo detail) {
        // The article is stored before updateResult so the result picks up currentUserLike.
        article = detail;
        updateResult();
        authorView.setText(detail.displayName);
        // This clears blocks from an earlier call so they are not kept alongside the new ones.
        blocksView.removeAllViews();
        // All pictures of articleImageList go into one image block at the top; a null or empty
        // list adds none.
        if (detail.articleImageList != null && !detail.articleImageList.isEmpty()) {
            List<ImageLinkVo> pictures = new ArrayList<>();
            for (ImageVo image : detail.articleImageList) {
                // linkOf copies only the url, so navigateUrl stays null for these pictures.
                pictures.add(linkOf(image));
            }
            addBlock(new SpecialImageView(pictures, this));
        }
        if (!TextUtils.isEmpty(detail.title)) {
            addBlock(new SpecialTitleView(detail.title, this));
        }
        // Each content entry may add a text block, a one-picture block, or both, in that order,
        // and null entries are skipped; an entry with longText and an articleImage adds two views.
        if (detail.content != null) {
            for (ArticleContentTemplateVo block : detail.content) {
                if (block == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(block.longText)) {
                    addBlock(new SpecialTextView(block.longText, this));
                }
                if (block.articleImage != null) {
                    List<ImageLinkVo> picture = new ArrayList<>();
                    picture.add(linkOf(block.articleImage));
                    addBlock(new SpecialImageView(picture, this));
                }
            }
        }
        // The create-time block is always built after the content, but addBlock still drops it if
        // its view is null.
        ArticleCreateTimeView createTime = new ArticleCreateTimeView(this);
        createTime.bindCreateTime(detail.createTime, detail.ipLocation);
        addBlock(createTime);
        // Null parts become empty strings, so a null prefix with a suffix of "12" shows just "12".
        String pre = detail.likeCountPreText == null ? "" : detail.likeCountPreText;
        String aft = detail.likeCountAftText == null ? "" : detail.likeCountAftText;
        likeView.setText(pre + aft);
        showComments(detail);
        showPosterEntry(detail);
    }

    /** An article that can be shared offers its poster (FindPosterActivity) at the right of the bar. */
    private void showPosterEntry(final ArticleDetailVo detail) {
        // Without shareSetting, the header keeps its first setup and offers no poster.
        if (detail.shareSetting == null) {
            return;
        }
        header.setupHeader(R.drawable.back_button_1, backListener, getString(R.string.find_article_poster), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPosterActivity.startMe(FindArticleDetailActivity.this, detail.shareSetting, detail.userAvatar, detail.displayName);
            }
        }, getString(R.string.find_article_detail_title));
    }

    /** The first comments of the article under it; the comment block opens the full list. */
    private void showComments(ArticleDetailVo detail) {
        commentsView.removeAllViews();
        // The comment view is added at once, before its data, and is bound later by the request's
        // callback.
        final ArticleCommentView commentView = new ArticleCommentView(detail.commentModule, this, articleId, this);
        commentsView.addView(commentView.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        SearchArticleCommentRequest request = new SearchArticleCommentRequest();
        request.parameter.articleId = articleId;
        // pageIndex 0 with pageSize PREVIEW_COMMENTS asks for the first three comments.
        request.parameter.pageIndex = 0;
        request.parameter.pageSize = PREVIEW_COMMENTS;
        Type responseType = new TypeToken<SimpleResponse<SearchArticleCommentData>>() {
        }.getType();
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.build(this))
                .setParams(request)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchArticleComment))
                .setContext(this)
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object bag) {
                        if (!isFinishing()) {
                            // Data that is not a SearchArticleCommentData binds null, the same as
                            // a network error.
                            commentView.bindData(data instanceof SearchArticleCommentData ? (SearchArticleCommentData) data : null);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {
                        if (!isFinishing()) {
                            commentView.bindData(null);
                        }
                    }
                });
    }

    /**
     * A null image gives a link with a null url instead of throwing.
     */
    private static ImageLinkVo linkOf(ImageVo image) {
        ImageLinkVo link = new ImageLinkVo();
        link.url = image == null ? null : image.url;
        return link;
    }

    /**
     * Blocks whose view is null are dropped; the rest get the source "article" and full width.
     */
    private void addBlock(BaseArticleView block) {
        View view = block.getView();
        if (view != null) {
            block.setSource("article");
            blocksView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Set as soon as the page opens, and again once the article is read, for whichever way it is left. */
    private void updateResult() {
        // A fresh intent is built on each call, so the latest values replace the earlier result.
        Intent result = new Intent();
        result.putExtra("article_status", ArticleStatus.NONE);
        result.putExtra(EXTRA_ARTICLE_ID, articleId);
        result.putExtra("is_current_user_liked", article != null && article.currentUserLike);
        // RESULT_OK is set in every case, including when the read failed.
        setResult(RESULT_OK, result);
    }
}
