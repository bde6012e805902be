/*
 * Lists several article summaries, each with a cover image, an author avatar and name, and a title
 * and/or introduction, and opens the article page when a row is tapped. The constructor inflates
 * the layout and then runs bindViews, addArticleItems and bindArticleItems in that order. The
 * order matters because the bind step reads rows from the panel by the same index as the articles
 * list. Each row carries its index as a tag, and onClick uses it to build a route with that
 * article's id and to report the click.
 */
package com.syvero.hotel.find.special.view;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.SpecialContentTemplate_ArticleVo;
import com.syvero.hotel.router.RouterNavigator;
import com.syvero.libs.imageEngine.ImageLoader;

import java.util.List;

/**
 * 多文章展示
 */
public class SpecialMultiArticleView extends BaseArticleView implements View.OnClickListener {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -1778786175318236870L;

    /**
     * 文章列表
     */
    private List<SpecialContentTemplate_ArticleVo> articles;

    /**
     * 文章列表容器
     */
    private LinearLayout articlesPanel;

    /**
     * 构造
     */
    public SpecialMultiArticleView(List<SpecialContentTemplate_ArticleVo> articles, BaseActivity activity) {
        this.articles = articles;
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.find_special_mutil_article_view, null);
        bindViews();
        // One row is inflated per article before any row is filled in.
        addArticleItems();
        bindArticleItems();
    }

    private void bindViews() {
        articlesPanel = (LinearLayout) rootView.findViewById(R.id.special_mutile_artical_panel);
    }

    /**
     * 创建文章条目
     */
    private void addArticleItems() {
        Resources resources = activity.getResources();
        int leftMargin = resources.getDimensionPixelSize(R.dimen.find_artical_margin_left_right);
        // The panel is set to full width and content height, and old rows are removed so that
        // child positions start at zero and match article positions.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        articlesPanel.setLayoutParams(containerParams);
        articlesPanel.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < articles.size(); i++) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets the same left and right margin from a dimension resource; the panel
            // itself has none.
            itemParams.setMargins(leftMargin, 0, leftMargin, 0);
            View itemView = inflater.inflate(R.layout.find_special_mutil_article_item, null);
            articlesPanel.addView(itemView, itemParams);
            // The tag holds the article's list position, which onClick reads back to find the
            // article.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * 绑定文章条目
     */
    private void bindArticleItems() {
        for (int i = 0; i < articles.size(); i++) {
            // Child i is assumed to be the row for article i, which holds because addArticleItems
            // just built exactly one row per article in order.
            View itemView = articlesPanel.getChildAt(i);
            SpecialContentTemplate_ArticleVo article = articles.get(i);
            ImageView image = (ImageView) itemView.findViewById(R.id.find_special_artical_mutil_image);
            ImageView userImage = (ImageView) itemView.findViewById(R.id.find_special_artical_mutil_user_image);
            TextView username = (TextView) itemView.findViewById(R.id.find_special_artical_mutil_username);
            TextView title = (TextView) itemView.findViewById(R.id.find_special_artical_mutil_title);
            TextView introductionHasTitle = (TextView) itemView.findViewById(R.id.find_special_artical_mutil_introduction_has_title);
            TextView introductionNoTitle = (TextView) itemView.findViewById(R.id.find_special_artical_mutil_introduction_no_title);
            // A missing image object or empty URL shows the default picture at once; otherwise
            // that picture is the placeholder while loading.
            if (article.image == null || TextUtils.isEmpty(article.image.url)) {
                image.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
            } else {
                ImageLoader.load(article.image.url).placeholder(com.syvero.tav.R.drawable.default_unit_big).withDefaultOptions().into(image);
            }
            if (!TextUtils.isEmpty(article.userAvatar)) {
                ImageLoader.load(article.userAvatar).placeholder(R.drawable.icon_user_login_default).withDefaultOptions().into(userImage);
            } else {
                userImage.setImageResource(R.drawable.icon_user_login_default);
            }
            // An empty display name leaves the name view with whatever text the row layout
            // defines.
            if (!TextUtils.isEmpty(article.displayName)) {
                username.setText(article.displayName);
            }
            // Two introduction views exist: with a title, the one laid out under the title is
            // used; without a title, the title is hidden and the other one is used. An empty
            // introduction hides whichever one applies.
            if (!TextUtils.isEmpty(article.title)) {
                title.setText(article.title);
                introductionNoTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(article.introduction)) {
                    introductionHasTitle.setText(article.introduction);
                } else {
                    introductionHasTitle.setVisibility(View.GONE);
                }
            } else {
                title.setVisibility(View.GONE);
                introductionHasTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(article.introduction)) {
                    introductionNoTitle.setText(article.introduction);
                } else {
                    introductionNoTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // The detail route is built as a URI string with the article id appended as the id query
        // value, then handed to the router.
        RouterNavigator.routeUri(activity, Uri.parse("syvero://discovery/articleDetail?id=" + articles.get(index)
                                                                                                    .articleId));
        trackClick("小图文", "4", source, "" + articles.get(index).articleId);
    }
}
