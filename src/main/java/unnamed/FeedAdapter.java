/*
 * Binds favourite-article cards through BaseFeedAdapter's layout and bind hooks, and keeps them in
 * step with likes changed elsewhere. updateLikeStatus edits the adapter's own data items in place
 * and refreshes their rows. bindItem sends an impression event each time a row is bound, but only
 * after setTrackInfo has given a page that is attached to an activity.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.find.m.model.ArticleFeedVo;

import java.util.List;

/**
 * The article cards of a feed (the favourite articles): cover, title and likes. Each card shown is
 * reported with the page's track code.
 */
public class FeedAdapter extends BaseFeedAdapter<ArticleFeedVo> {
    private Fragment trackPage;
    private String trackCode;

    public FeedAdapter(Context context, List<ArticleFeedVo> data, boolean loadMoreEnabled) {
        super(context, data, loadMoreEnabled);
    }

    /**
     * Until this is called trackPage is null and bindItem sends no impressions; a null code still
     * sends, as "null|<articleId>".
     */
    public void setTrackInfo(Fragment page, String code) {
        trackPage = page;
        trackCode = code;
    }

    /** The like count and state that the article's detail page came back with. */
    public void updateLikeStatus(int likeCount, boolean isLiked, int articleId) {
        List<ArticleFeedVo> feeds = getData();
        for (int i = 0; i < feeds.size(); i++) {
            ArticleFeedVo feed = feeds.get(i);
            if (feed.articleId == articleId) {
                // A negative count means the caller has no count, so the old one stays while the
                // liked flag is always taken; every row with this id is updated, not only the
                // first.
                if (likeCount >= 0) {
                    feed.likeCount = likeCount;
                }
                feed.isCurrentUserLiked = isLiked;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_collect_article;
    }

    @Override
    protected void bindItem(ViewHolder holder, ArticleFeedVo item, int position) {
        ImageLoader.load(item.coverImage, (ImageView) holder.getView(R.id.iv_article_cover));
        ((TextView) holder.getView(R.id.tv_article_title)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_article_like)).setText((item.isCurrentUserLiked ? "♥ " : "♡ ") + item.likeCount);
        // A detached page gives no activity, so no event is sent; for code "hot" and article 42
        // the label is "hot|42", sent again whenever the row is re-bound.
        if (trackPage != null && trackPage.getActivity() != null) {
            AnalyticsTracker.trackEvent(trackPage.getActivity(), "feed_show", trackCode + "|" + item.articleId);
        }
    }
}
