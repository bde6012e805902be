/*
 * Shows one member's articles as a paged list driven by UserArticlePresenter2. initialize wires
 * the follow and follower buttons and asks for page 0; the presenter answers through the
 * MyArticleListView callbacks, where setSuccessContent merges a page into articles and works out
 * nextPage and hasMore, and setPageStatus shows loading or error text only while the list is
 * empty. Later pages are requested from onBindViewHolder when the last row is bound, guarded by
 * the loading flag so one page is asked for at a time. onLoadMoreError clears that flag so the
 * same page can be asked for again, and onDestroy releases the presenter.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.publish.presenter.UserArticlePresenter2;
import com.syvero.hotel.router.RouterNavigator;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.find.contract.MyArticleListContract;

/**
 * A member's published articles (routes mypublish and discovery/myPublish, extra id = the
 * member), loaded page by page through UserArticlePresenter2. A row opens the article's detail;
 * the bar above the list opens the member's follows and followers.
 */
public class FindMyArticleListActivity extends BaseActivity implements MyArticleListContract.MyArticleListView {

    public static final int PAGE_SIZE = 10;

    private int memberId;
    private UserArticlePresenter2 presenter;
    /**
     * All articles loaded so far, across pages; the adapter and the status checks read it.
     */
    private final List<ArticleDraft> articles = new ArrayList<>();
    private ArticleAdapter adapter;
    private TextView statusView;
    /** The page the next load asks for; the list ends when a page comes back short. */
    private int nextPage;
    /**
     * Whether another page may exist; it starts true so the first load and its retry are allowed.
     */
    private boolean hasMore;
    /**
     * True from a page request until setSuccessContent or onLoadMoreError, so binding the last row
     * twice asks for only one page.
     */
    private boolean loading;

    /** Opens the article list of a member, e.g. the author of a comment. */
    public static void startMe(Context context, long memberId) {
        Intent intent = new Intent(context, FindMyArticleListActivity.class);
        // The id goes in as an int because parseIntent reads it with getIntExtra, which does not
        // find an extra stored as a long.
        intent.putExtra("id", (int) memberId);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent() {
        // Without the extra the member is 0.
        memberId = getIntent().getIntExtra("id", 0);
    }

    @Override
    public void initialize(Bundle bundle) {
        setContentView(R.layout.activity_find_my_article_list);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setupHeader(R.drawable.back_button_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, getString(R.string.find_my_article_title));
        statusView = (TextView) findViewById(R.id.find_my_article_status);
        findViewById(R.id.find_my_article_concern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFollows(false);
            }
        });
        findViewById(R.id.find_my_article_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFollows(true);
            }
        });
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed first page is retried from here; an empty list stays as it is.
                if (!loading && articles.isEmpty() && hasMore) {
                    loadPage(0);
                }
            }
        });
        RecyclerView listView = (RecyclerView) findViewById(R.id.find_my_article_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);
        presenter = new UserArticlePresenter2(this, this, new FindService());
        hasMore = true;
        loadPage(0);
    }

    /** The members this member follows, or their followers (DiscoverConcernFansTabActivity). */
    private void openFollows(boolean followers) {
        // False opens the members this one follows, true opens its followers, both for memberId.
        startActivity(new Intent(this, DiscoverConcernFansTabActivity.class)
                .putExtra("user_id", memberId)
                .putExtra("is_followers", followers));
    }

    private void loadPage(int pageIndex) {
        loading = true;
        presenter.loadArticles(memberId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        setPageStatus(status, null);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String message) {
        // The status text covers the list only while it is empty; later pages load under it.
        if (!articles.isEmpty()) {
            statusView.setVisibility(View.GONE);
            return;
        }
        if (status == NetEnumPageStatus.loading) {
            showStatus(getString(R.string.find_my_article_loading));
        } else if (status == NetEnumPageStatus.error) {
            // An error with no message shows the empty-list text instead.
            showStatus(TextUtils.isEmpty(message) ? getString(R.string.find_my_article_empty) : message);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    private void showStatus(String text) {
        statusView.setText(text);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSuccessContent(FindMyArticleListResponse.ArticleListData content) {
        // Without a page index the content is taken as page 0 and replaces the list.
        setSuccessContent(content, 0);
    }

    @Override
    public void setSuccessContent(FindMyArticleListResponse.ArticleListData content, int pageIndex) {
        loading = false;
        if (pageIndex == 0) {
            articles.clear();
        }
        // A page with no items is treated as empty, so addAll never gets null.
        List<ArticleDraft> items = content.items == null ? new ArrayList<ArticleDraft>() : content.items;
        articles.addAll(items);
        // The next page follows the one just received, whatever page was asked for.
        nextPage = pageIndex + 1;
        // Both a full page and a total not yet reached are needed; with a total of 25, pages of
        // 10, 10 and 5 give hasMore true, true, then false.
        hasMore = items.size() >= PAGE_SIZE && articles.size() < content.totalCount;
        adapter.notifyDataSetChanged();
        // The empty text shows only when nothing has loaded at all.
        if (articles.isEmpty()) {
            showStatus(getString(R.string.find_my_article_empty));
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreError(int pageIndex) {
        // The page may be asked for again: scrolling to the end or tapping the status retries it.
        loading = false;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is released before super.onDestroy, while the view it reports to still
            // exists.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    private class ArticleAdapter extends RecyclerView.Adapter<ArticleHolder> {

        @Override
        public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_my_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ArticleHolder holder, int position) {
            holder.bind(articles.get(position));
            // Reaching the last row asks for the next page while there is one.
            if (position == articles.size() - 1 && hasMore && !loading) {
                loadPage(nextPage);
            }
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }

    private class ArticleHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView timeView;
        private final TextView flagView;

        ArticleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.find_my_article_item_title);
            timeView = (TextView) itemView.findViewById(R.id.find_my_article_item_time);
            flagView = (TextView) itemView.findViewById(R.id.find_my_article_item_flag);
        }

        void bind(final ArticleDraft article) {
            // An article without text shows a placeholder as its title.
            titleView.setText(TextUtils.isEmpty(article.content) ? getString(R.string.find_my_article_no_content) : article.content);
            timeView.setText(article.getCreateTime());
            // The flag shows the audit state only when the server gave one.
            if (TextUtils.isEmpty(article.auditStateDesc)) {
                flagView.setVisibility(View.GONE);
            } else {
                flagView.setVisibility(View.VISIBLE);
                flagView.setText(article.auditStateDesc);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail is opened through the router by article id, the same way as any
                    // discovery link.
                    RouterNavigator.routeUri(FindMyArticleListActivity.this,
                            Uri.parse("syvero://discovery/articleDetail?id=" + article.articleId));
                }
            });
        }
    }
}
