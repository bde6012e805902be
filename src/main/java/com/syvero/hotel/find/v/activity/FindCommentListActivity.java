/*
 * Loads an article's comments page by page into one list, then scrolls to a chosen comment and,
 * when asked, lets the user reply to it. onCreate reads the extras and calls loadComments; each
 * successful page goes to showComments, which appends to the shared comments list and, while pages
 * come back full, calls loadComments again with the next pageIndex. Only after the last page does
 * it show the empty status or scroll to and name the target comment. sendReply posts under
 * commentId and on success sets pageIndex back to 0, so the reload replaces the list.
 * CommentAdapter renders that same list, and a failed load shows statusView, whose tap asks again
 * for the current page.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleCommentVo;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.m.model.request.SaveArticleCommentRequest;
import com.syvero.hotel.find.m.model.request.SearchArticleCommentRequest;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.StringChecker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import request.RequestHeaders;

/**
 * All comments of an article (discoverSearchArticleComment), each with its replies. Opened from
 * an article's comment preview (ArticleCommentView): with a comment id the list scrolls to that
 * comment, and showReplies lists all of that comment's replies where the others show their first
 * one. openReply (the preview's reply buttons, for a logged-in user) opens a box that replies to
 * that comment (discoverSaveArticleComment); a sent reply reloads the list.
 */
public class FindCommentListActivity extends BaseActivity {

    public static final String EXTRA_ARTICLE_ID = "article_id";
    public static final String EXTRA_COMMENT_ID = "comment_id";
    public static final String EXTRA_OPEN_REPLY = "open_reply";
    public static final String EXTRA_SHOW_REPLIES = "show_replies";
    public static final int PAGE_SIZE = 20;

    /**
     * Sent as the article of both the list request and a reply; read with default 0 when the extra
     * is absent.
     */
    private int articleId;
    /**
     * The comment to scroll to, to reply under and, with showReplies, to expand; -1 when absent.
     */
    private long commentId;
    private boolean showReplies;
    /**
     * The page the next loadComments asks for; showComments advances it and only a sent reply
     * resets it to 0.
     */
    private int pageIndex;
    /**
     * Every comment loaded so far, across all pages, in server order; the adapter reads it
     * directly.
     */
    private final List<ArticleCommentVo> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private RecyclerView listView;
    private TextView statusView;
    private EditText replyInput;
    private View replySend;

    /** commentId -1: the list from its top. */
    public static void startMe(BaseActivity activity, int articleId, long commentId, boolean openReply, boolean showReplies) {
        Intent intent = new Intent(activity, FindCommentListActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_OPEN_REPLY, openReply);
        intent.putExtra(EXTRA_SHOW_REPLIES, showReplies);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_comment_list);
        articleId = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);
        commentId = getIntent().getLongExtra(EXTRA_COMMENT_ID, -1);
        showReplies = getIntent().getBooleanExtra(EXTRA_SHOW_REPLIES, false);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setupHeader(R.drawable.back_button_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, getString(R.string.find_comment_list_title));
        statusView = (TextView) findViewById(R.id.find_comment_list_status);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying asks again for the current pageIndex, so a failure on a later page
                // keeps the rows already loaded and resumes at that page.
                loadComments();
            }
        });
        replyInput = (EditText) findViewById(R.id.find_comment_list_reply_input);
        replySend = findViewById(R.id.find_comment_list_reply_send);
        // The reply bar is shown and wired only with a real comment to reply under; otherwise it
        // is left as the layout has it and send gets no listener.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_REPLY, false) && commentId > 0) {
            findViewById(R.id.find_comment_list_reply_bar).setVisibility(View.VISIBLE);
            replySend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReply();
                }
            });
        }
        listView = (RecyclerView) findViewById(R.id.find_comment_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        loadComments();
    }

    private void loadComments() {
        statusView.setVisibility(View.GONE);
        SearchArticleCommentRequest request = new SearchArticleCommentRequest();
        request.parameter.articleId = articleId;
        request.parameter.pageIndex = pageIndex;
        request.parameter.pageSize = PAGE_SIZE;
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
                        // The callback may arrive after the page is closing; returning here keeps
                        // it from touching the views.
                        if (isFinishing()) {
                            return;
                        }
                        // Any other payload, including null, counts as a failed load.
                        if (data instanceof SearchArticleCommentData) {
                            showComments((SearchArticleCommentData) data);
                        } else {
                            showStatus(getString(R.string.find_detail_load_failed));
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {
                        if (!isFinishing()) {
                            // The server's message is shown when there is one, else the generic
                            // load-failure text.
                            showStatus(error == null || TextUtils.isEmpty(error.errorMessage)
                                    ? getString(R.string.find_detail_load_failed) : error.errorMessage);
                        }
                    }
                });
    }

    private void sendReply() {
        // The text is trimmed, so input of only spaces sends nothing.
        final String text = replyInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Send stays disabled until either callback runs, which keeps a second tap from posting
        // the reply twice.
        replySend.setEnabled(false);
        SaveArticleCommentRequest request = new SaveArticleCommentRequest();
        request.parameter.articleId = articleId;
        // Posting with the opened comment as parent makes this a reply to it rather than a new
        // top-level comment.
        request.parameter.parentId = commentId;
        request.parameter.content = text;
        Type responseType = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.build(this))
                .setParams(request)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverSaveArticleComment))
                .setContext(this)
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object bag) {
                        if (isFinishing()) {
                            return;
                        }
                        replySend.setEnabled(true);
                        replyInput.setText("");
                        // Starting again from page 0 makes showComments clear the list, so the new
                        // reply appears without duplicating the rows already shown.
                        pageIndex = 0;
                        loadComments();
                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {
                        if (isFinishing()) {
                            return;
                        }
                        replySend.setEnabled(true);
                        // Unlike a load failure, a failed reply only toasts and leaves the list
                        // and the typed text in place.
                        showToast(error == null || TextUtils.isEmpty(error.errorMessage)
                                ? getString(R.string.find_comment_reply_failed) : error.errorMessage);
                    }
                });
    }

    private void showStatus(String message) {
        statusView.setText(message);
        statusView.setVisibility(View.VISIBLE);
    }

    private void showComments(SearchArticleCommentData data) {
        // Page 0 replaces the list; later pages append to it.
        if (pageIndex == 0) {
            comments.clear();
        }
        if (data.items != null) {
            for (ArticleCommentVo comment : data.items) {
                // Null entries are dropped, but they still count toward the full-page check below.
                if (comment != null) {
                    comments.add(comment);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // A full page means there may be more, so the next one is requested at once and the empty
        // check and scroll wait for the last page; for 45 comments that is pages 0, 1 and 2 (20,
        // 20, 5 items) before the scroll happens.
        if (data.items != null && data.items.size() >= PAGE_SIZE) {
            pageIndex++;
            loadComments();
            return;
        }
        if (comments.isEmpty()) {
            showStatus(getString(R.string.find_comment_list_empty));
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            // Only the first row whose id matches is used; if none matches, nothing scrolls and
            // the hint keeps its default.
            if (comments.get(i).id == commentId) {
                listView.scrollToPosition(i);
                // The hint names the author of the comment the reply will go under.
                replyInput.setHint(getString(R.string.find_comment_reply_hint, comments.get(i).userName));
                break;
            }
        }
    }

    /** "createTime | ipLocation", spaced as the article's comment preview writes it. */
    private static CharSequence timeOf(ArticleCommentVo comment) {
        // A missing time becomes empty text, so a row may show only the location part.
        String s = comment.createTime == null ? "" : comment.createTime;
        if (StringChecker.hasText(comment.ipLocation)) {
            s += "&#8194;|&#8197;" + comment.ipLocation;
        }
        // Html.fromHtml turns the character entities in the separator into the characters
        // themselves.
        return Html.fromHtml(s);
    }

    private class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_comment_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            final ArticleCommentVo comment = comments.get(position);
            holder.name.setText(comment.userName);
            holder.time.setText(timeOf(comment));
            holder.content.setText(comment.content);
            if (!TextUtils.isEmpty(comment.userAvatar)) {
                ImageLoader.load(comment.userAvatar).placeholder(R.drawable.icon_user_login_default).asCircle().into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.icon_user_login_default);
            }
            // Tapping the avatar opens the article list of that comment's author.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindMyArticleListActivity.startMe(FindCommentListActivity.this, comment.userId);
                }
            });
            StringBuilder replies = new StringBuilder();
            if (comment.childItems != null) {
                // The opened comment with showReplies lists every reply; each other comment lists
                // at most one, e.g. 3 replies show only the first.
                int shown = showReplies && comment.id == commentId ? comment.childItems.size() : Math.min(1, comment.childItems.size());
                for (int i = 0; i < shown; i++) {
                    ArticleCommentVo reply = comment.childItems.get(i);
                    if (replies.length() > 0) {
                        replies.append('\n');
                    }
                    replies.append(reply.userName);
                    if (!TextUtils.isEmpty(reply.toUserName)) {
                        replies.append(" @").append(reply.toUserName);
                    }
                    replies.append(": ").append(reply.content);
                }
            }
            // The total comes from childItemsSize, not from the list length, and is left out only
            // where all replies are already listed.
            if (comment.childItemsSize > 0 && !(showReplies && comment.id == commentId)) {
                if (replies.length() > 0) {
                    replies.append('\n');
                }
                replies.append("共").append(comment.childItemsSize).append("条回复");
            }
            holder.replies.setText(replies);
            // A comment with no replies and no count hides the replies line.
            holder.replies.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }

    private static class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView time;
        final TextView content;
        final TextView replies;

        CommentHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.find_comment_list_item_avatar);
            name = (TextView) view.findViewById(R.id.find_comment_list_item_name);
            time = (TextView) view.findViewById(R.id.find_comment_list_item_time);
            content = (TextView) view.findViewById(R.id.find_comment_list_item_content);
            replies = (TextView) view.findViewById(R.id.find_comment_list_item_replies);
        }
    }
}
