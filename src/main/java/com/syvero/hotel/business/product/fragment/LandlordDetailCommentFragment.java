/*
 * Shows a paged list of comments for one landlord or hotel, with an optional summary header
 * (overall score, score title, five drawn stars and a trend figure), and lets the user like or
 * unlike single comments. The model arrives in the arguments bundle and is read in onCreate.
 * onCreateView builds the RecyclerView, the loading helper, the comment adapter wrapped in an
 * auto-load adapter and, when summary data exists, the header; onViewCreated then requests page 0.
 * Later pages are asked for through onLoadMore, and the loadingMore and requesting flags, shared
 * with the two anonymous listeners through static accessors, stop a second page request from
 * starting while one is open. Replies land in commentListCallback, which appends rows and sets the
 * footer to End or Normal, or in errorListener, which shows the content or an error. When the
 * static $flashChange field is set, each method hands its call to that object instead of running
 * its own body.
 */
package com.syvero.hotel.business.product.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.adapter.LandlordDetailCommentAdater;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.business.product.model.AppHotelData;
import com.syvero.hotel.common.net.request.CommentAddLikeRequestParams;
import com.syvero.hotel.common.net.request.CommentUnLikeRequestParams;
import com.syvero.hotel.common.net.request.GetHotelCommentsRequestParams;
import com.syvero.hotel.common.net.response.AddLikeResponseParams;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.LandlordCommentSummary;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ViewSizeUtils;
import unnamed.OnLoadMoreListener;
import unnamed.PagedListCallback;
import unnamed.LoadingFooterHelper;
import unnamed.HeaderHelper;
import unnamed.TrackHelper;
import unnamed.StringUtils;
import unnamed.RequestHelper;
import unnamed.LoadingHelper;
import unnamed.RequestCallbacks;
import com.android.volley.VolleyError;

/**
 * Serves as the like listener for its own comment adapter and as the load-more listener for the
 * wrapping adapter, so both adapters call back into this instance.
 */
@SuppressLint({"ValidFragment"})
@NBSInstrumented
public class LandlordDetailCommentFragment extends BaseFragment implements LandlordDetailCommentAdater.OnLikeClickListener, OnLoadMoreListener {
    // Checked at the top of every method here; while it is non-null, the call and its arguments go
    // to its _access$dispatch with a signature string, and the method's own body is skipped.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1591333761075469645L;
    private AppHotelData landlordDetailModel;
    private RecyclerView recyclerView;
    private TextView overallText;
    private TextView scoreTitleText;
    private ViewGroup starsContainer;
    // Fixed page size sent with every request; the success callback also compares each page's size
    // against it to decide whether more pages exist.
    private int pageSize = 10;
    // Zero-based index of the last page asked for; the first request uses 0 and loadMore raises it
    // before each later request.
    private int pageIndex = 0;
    private LoadingHelper loadingHelper;
    private LandlordDetailCommentAdater commentAdapter;
    private SeamlessAutoLoadRecyclerViewAdapter seamlessAdapter;
    // True only between loadMore and the reply to that request; the error listener reads it to
    // know whether the failed request was a later page.
    private boolean loadingMore;
    // Set by requestComments for every request, including the first, and cleared by both
    // listeners; onLoadMore starts nothing while it is true.
    private boolean requesting;
    // Receives each page of comments. Both flags are cleared first so that a later scroll can ask
    // for the next page. Example with pageSize 10: a page of 7 comments sets the footer to End, so
    // onLoadMore ignores further scrolls; a page of 10 sets Normal and allows another request.
    private PagedListCallback<CommentView> commentListCallback = new PagedListCallback<CommentView>(true) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4024029239898345247L;

        @Override
        public void a(List<CommentView> result) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/util/List;)V", this, result);
            } else {
                // Goes through the static accessors to clear requesting and then loadingMore on
                // the outer fragment.
                LandlordDetailCommentFragment.a(LandlordDetailCommentFragment.this, false);
                LandlordDetailCommentFragment.b(LandlordDetailCommentFragment.this, false);
                // fewer results than a full page means there is nothing more to load
                if (result.size() < LandlordDetailCommentFragment.a(LandlordDetailCommentFragment.this)) {
                    LoadingFooterHelper.setFooterState(LandlordDetailCommentFragment.b(LandlordDetailCommentFragment.this), RecyclerViewLoadingFooterView.State.End);
                } else {
                    LoadingFooterHelper.setFooterState(LandlordDetailCommentFragment.b(LandlordDetailCommentFragment.this), RecyclerViewLoadingFooterView.State.Normal);
                }
                // Rows are appended, not replaced, so pages build up in the order they were
                // requested.
                if (LandlordDetailCommentFragment.c(LandlordDetailCommentFragment.this) != null) {
                    LandlordDetailCommentFragment.c(LandlordDetailCommentFragment.this).addComments(result);
                }
                // The empty view is shown only when the adapter still has no items after this
                // page, so an empty later page leaves the rows already loaded on screen.
                if (LandlordDetailCommentFragment.c(LandlordDetailCommentFragment.this) != null && LandlordDetailCommentFragment.c(LandlordDetailCommentFragment.this).getItemCount() > 0) {
                    LandlordDetailCommentFragment.d(LandlordDetailCommentFragment.this).showContent();
                } else {
                    // The empty view shows a fixed message that does not depend on the reply.
                    LandlordDetailCommentFragment.d(LandlordDetailCommentFragment.this).showEmpty("TA\u8fd8\u6ca1\u6709\u6536\u5230\u8bc4\u8bba");
                }

            }
        }
    };
    // Handles a failed comment request, whether it was for the first page or a later one.
    private RequestCallbacks.RequestListener errorListener = new RequestCallbacks.RequestListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4342555772475094196L;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Llw;)V", this, error);
            } else {
                // With rows already present, the list stays visible and the failure shows only as
                // the toast below; with no rows, the error view with the error message replaces
                // the list.
                if (LandlordDetailCommentFragment.c(LandlordDetailCommentFragment.this).getItemCount() > 0) {
                    LandlordDetailCommentFragment.d(LandlordDetailCommentFragment.this).showContent();
                } else {
                    LandlordDetailCommentFragment.d(LandlordDetailCommentFragment.this).showError(error.getMessage());
                }

                // Both flags are reset here, and a failed later page gives back its page index so
                // it is requested again.
                if (LandlordDetailCommentFragment.this.loadingMore) {
                    // Example: loadMore raised pageIndex from 2 to 3 and page 3 failed; stepping
                    // back to 2 means the next loadMore asks for page 3 again.
                    --LandlordDetailCommentFragment.this.pageIndex;
                }
                LandlordDetailCommentFragment.a(LandlordDetailCommentFragment.this, false);
                LandlordDetailCommentFragment.b(LandlordDetailCommentFragment.this, false);
                // The toast shows the same message on both paths, so on an empty list the message
                // appears both in the error view and as a toast.
                LandlordDetailCommentFragment.this.showToast(error.getMessage());
            }
        }
    };

    public LandlordDetailCommentFragment() {
    }

    // Creates the fragment with the given bundle as its arguments; onCreate later reads the
    // AppHotelData stored under "landlord_detail_model" from that bundle.
    public static LandlordDetailCommentFragment newInstance(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LandlordDetailCommentFragment) change._access$dispatch("a.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;", bundle);
        } else {
            LandlordDetailCommentFragment f = new LandlordDetailCommentFragment();
            f.setArguments(bundle);
            return f;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            // Tracing starts before super.onCreate and the create-end mark comes after the
            // arguments are read, so the measured span covers both steps.
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(savedInstanceState);
            // The model must be in place before onCreateView, which reads it to decide on the
            // header, and before onViewCreated, which takes the id from it.
            this.readArguments(this.getArguments());
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }
    }

    private void readArguments(Bundle args) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/os/Bundle;)V", this, args);
        } else {
            if (args != null) {
                // With no arguments the model stays null. The cast expects an AppHotelData or null
                // under this key.
                this.landlordDetailModel = (AppHotelData) args.getSerializable("landlord_detail_model");
            }

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        } else {
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment", container);
            // Inflated with attachToRoot false; the fragment framework attaches the returned view
            // itself.
            View contentView = inflater.inflate(2131493311, container, false);
            this.recyclerView = (RecyclerView) contentView.findViewById(2131298065);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
            this.recyclerView.setLayoutManager(layoutManager);
            View loadingLayout = contentView.findViewById(2131297105);
            this.loadingHelper = new LoadingHelper(loadingLayout);
            // Binds the recycler view as the content view of the helper that the listeners later
            // switch with showContent, showEmpty and showError.
            this.loadingHelper.getConfig().bindContentView(this.recyclerView);
            // The comment adapter starts with an empty list and gets this fragment as its like
            // listener; pages are appended later through addComments.
            this.commentAdapter = new LandlordDetailCommentAdater(this.getActivity(), new ArrayList(), this);
            // The comment adapter is wrapped, and the wrapper, not the inner adapter, is set on
            // the list; the wrapper receives the header in bindCommentSummary and reports
            // load-more events to this fragment.
            this.seamlessAdapter = new SeamlessAutoLoadRecyclerViewAdapter(this.mContext, this.recyclerView, this.commentAdapter, true);
            this.seamlessAdapter.setOnLoadMoreListener(this);
            this.recyclerView.setAdapter(this.seamlessAdapter);
            // The header is built only when the model and its imSummary are non-null, and only
            // after seamlessAdapter exists, because bindCommentSummary adds the header to that
            // adapter.
            if (this.landlordDetailModel != null && this.landlordDetailModel.imSummary != null) {
                this.bindCommentSummary();
            }

            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
            return contentView;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", this, view, savedInstanceState);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // The loading state is shown before page 0 is requested with the current pageIndex and
            // pageSize fields; the model's hotelId is cast to int for the request.
            this.loadingHelper.showLoading();
            this.requestComments((int) this.landlordDetailModel.hotelId, this.pageIndex, this.pageSize);
        }
    }

    // Builds the summary header from the model's commentSummary and adds it to the wrapping
    // adapter. If commentSummary is null the method returns after the views are looked up, so no
    // header is added and no stars are drawn.
    private void bindCommentSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            // Inflated against the recycler view to get layout parameters, but not attached,
            // because the wrapping adapter places it.
            View headerView = LayoutInflater.from(this.getContext()).inflate(2131493532, this.recyclerView, false);
            this.overallText = (TextView) headerView.findViewById(2131296845);
            this.scoreTitleText = (TextView) headerView.findViewById(2131298067);
            this.starsContainer = (ViewGroup) headerView.findViewById(2131298066);
            TextView titleView = (TextView) headerView.findViewById(2131298064);
            LinearLayout trendContainer = (LinearLayout) headerView.findViewById(2131298060);
            ImageView iconView = (ImageView) headerView.findViewById(2131298061);
            TextView numberView = (TextView) headerView.findViewById(2131298062);
            LandlordCommentSummary summary = this.landlordDetailModel.commentSummary;
            if (summary == null) {
                return;
            }

            // The same overall value drives both this text and the stars drawn below.
            this.overallText.setText(String.valueOf(summary.overall));
            if (StringUtils.isNotEmpty((CharSequence) summary.scoreTitle)) {
                // GONE also frees the title's space.
                this.scoreTitleText.setVisibility(View.VISIBLE);
                this.scoreTitleText.setText(summary.scoreTitle);
            } else {
                this.scoreTitleText.setVisibility(View.GONE);
            }

            // drawStars writes into starsContainer, which was looked up from this header above, so
            // it has to run after that lookup.
            this.drawStars(summary.overall);
            if (summary.commentTrend != null) {
                titleView.setVisibility(View.VISIBLE);
                trendContainer.setVisibility(View.VISIBLE);
                titleView.setText(summary.commentTrend.title);
                // The number always gets a percent sign but never a minus sign; only the icon
                // shows the direction.
                numberView.setText(summary.commentTrend.changeValue + "%");
                // Trend 1 and trend 2 each pick their own icon; any other value leaves the image
                // view as it was inflated.
                if (1 == summary.commentTrend.changeTrend) {
                    iconView.setImageResource(2131232881);
                } else if (2 == summary.commentTrend.changeTrend) {
                    iconView.setImageResource(2131231563);
                }

                // A change value of exactly "0" is not tracked. Otherwise trend 1 sends the value
                // with a percent sign and trend 2 adds a leading minus, so "5" becomes "5%" or
                // "-5%"; any other trend value sends nothing.
                if (!"0".equals(summary.commentTrend.changeValue)) {
                    String trend = summary.commentTrend.changeValue;
                    if (1 == summary.commentTrend.changeTrend) {
                        trend = trend + "%";
                        TrackHelper.trackCommentTrend(this, String.valueOf(this.landlordDetailModel.hotelId), String.valueOf(summary.overall), trend);
                    } else if (2 == summary.commentTrend.changeTrend) {
                        trend = "-" + trend + "%";
                        TrackHelper.trackCommentTrend(this, String.valueOf(this.landlordDetailModel.hotelId), String.valueOf(summary.overall), trend);
                    }
                }
            } else {
                titleView.setVisibility(View.GONE);
                trendContainer.setVisibility(View.GONE);
            }

            // Added last, after every view in the header has been filled.
            this.seamlessAdapter.addHeaderView(headerView);
        }
    }

    // Asks for the next page; onLoadMore calls it only after checking that no request is open.
    private void loadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else {
            this.loadingMore = true;
            // pageIndex is pre-incremented. On a failed page the error listener steps it back.
            this.requestComments((int) this.landlordDetailModel.hotelId, ++this.pageIndex, this.pageSize);
        }
    }

    // Builds a comment-list request for one id and page with hasPicture false, then queues it
    // under the fragment's TAG. The reply goes to commentListCallback on success or to
    // errorListener on failure.
    public void requestComments(int hotelId, int pageIndex, int pageSize) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(III)V", this, new Integer(hotelId), new Integer(pageIndex), new Integer(pageSize));
        } else {
            // Set before the request is queued, so a load-more event that arrives in the meantime
            // is ignored.
            this.requesting = true;
            GetHotelCommentsRequestParams params = new GetHotelCommentsRequestParams();
            params.parameter.id = hotelId;
            params.parameter.pageIndex = pageIndex;
            params.parameter.pageSize = pageSize;
            params.parameter.hasPicture = false;
            RequestHelper.addRequest(DALManager.getMerchantCommentListRequest(params, this.commentListCallback, this.errorListener), this.TAG);
        }
    }

    // Appends five star images to starsContainer for the given score, adding to whatever the
    // container already holds.
    private void drawStars(float score) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(F)V", this, new Float(score));
        } else {
            // Each star is 12dp square with a 4dp right margin and is centred vertically. For a score of 3.2, stars 1 to 3 are full, star 4 is half
            // (3.2 + 0.9 = 4.1) and star 5 is empty. At 3.05 the sum is 3.95, so star 4 is empty.
            for (int i = 1; i <= 5; ++i) {
                // Each star gets a new image view whose layout parameters are in pixels converted
                // from dp.
                ImageView star = new ImageView(this.getContext());
                // Width and height are overridden below.
                LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                starLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                starLayoutParams.rightMargin = ViewSizeUtils.dpToPx(4.0F);
                starLayoutParams.width = ViewSizeUtils.dpToPx(12.0F);
                starLayoutParams.height = ViewSizeUtils.dpToPx(12.0F);
                star.setLayoutParams(starLayoutParams);
                // full star, half star when the score is within 0.9 of it, otherwise an empty star
                if (score >= (float) i) {
                    star.setImageResource(2131233044);
                } else if (0.9F + score >= (float) i) {
                    star.setImageResource(2131233043);
                } else {
                    star.setImageResource(2131233042);
                }

                // Stars are added in order 1 to 5, so the filled ones come first.
                this.starsContainer.addView(star);
            }

        }
    }

    // Called by the wrapping adapter with the footer's current state. Loading and End do nothing;
    // any other state starts loadMore only when neither flag is set, so a page still in flight is
    // not requested again.
    @Override
    public void onLoadMore(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State state) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView;Lcom/syvero/hotel/common/recyclerviewadapter/RecyclerViewLoadingFooterView$a;)V", this, recyclerView, state);
        } else if (state == RecyclerViewLoadingFooterView.State.Loading) {
            ;
        } else if (state == RecyclerViewLoadingFooterView.State.End) {
            ;
        } else if (!this.loadingMore && !this.requesting) {
            this.loadMore();
        }
    }

    // Sends an add-like request for one comment. On a successful reply it marks the row at
    // position as liked, using the content from the reply, and records a like event.
    public void likeComment(int commentId, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(commentId), new Integer(position));
        } else {
            // The anonymous TypeToken subclass keeps the generic type, so the reply can be parsed
            // into AddLikeResponseParams.
            Type responseType = (new TypeToken<AddLikeResponseParams>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -752291646157468482L;
            }).getType();
            CommentAddLikeRequestParams params = new CommentAddLikeRequestParams();
            params.parameter.commentId = commentId;
            // The request carries the headers from HeaderHelper and the addlike function url;
            // create is given the callback that handles the reply.
            new RequestConfig.Builder<>().addHeader(HeaderHelper.getHeaders(this.mContext)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addlike)).setParams(params).setResponseType(responseType).setContext(this.mContext).create(new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6503475708138389327L;

                @Override
                public void onNetSuccess(Object responseData, Object extraObject) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, extraObject);
                    } else if (responseData != null && responseData instanceof AddLikeResponseParams) {
                        AddLikeResponseParams entity = (AddLikeResponseParams) responseData;
                        LandlordDetailCommentFragment.c(LandlordDetailCommentFragment.this).updateLike(position, true, entity.content);
                        TrackHelper.trackLike(LandlordDetailCommentFragment.this, position);
                    }

                }

                @Override
                public void onNetError(TJError error, Object extraObject) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, extraObject);
                    }
                }
            });
        }
    }

    // Mirrors likeComment but uses the unlike url and request params. The reply is parsed as the
    // same AddLikeResponseParams type, and success marks the row as not liked.
    public void unlikeComment(int commentId, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(II)V", this, new Integer(commentId), new Integer(position));
        } else {
            Type responseType = (new TypeToken<AddLikeResponseParams>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7998636886060240188L;
            }).getType();
            CommentUnLikeRequestParams params = new CommentUnLikeRequestParams();
            params.parameter.commentId = commentId;
            new RequestConfig.Builder<>().addHeader(HeaderHelper.getHeaders(this.mContext)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.unlike)).setParams(params).setResponseType(responseType).setContext(this.mContext).create(new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2975062362317957207L;

                @Override
                public void onNetSuccess(Object responseData, Object extraObject) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, extraObject);
                    } else if (responseData != null && responseData instanceof AddLikeResponseParams) {
                        AddLikeResponseParams entity = (AddLikeResponseParams) responseData;
                        // The false flag and the reply content update the row at position, and
                        // then an unlike event is recorded.
                        LandlordDetailCommentFragment.c(LandlordDetailCommentFragment.this).updateLike(position, false, entity.content);
                        TrackHelper.trackUnlike(LandlordDetailCommentFragment.this, position);
                    }

                }

                @Override
                public void onNetError(TJError error, Object extraObject) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, extraObject);
                    }
                }
            });
        }
    }

    // Called by the comment adapter with the row's current like state, so the request sent is the
    // opposite of that state.
    @Override
    public void onLikeChanged(int commentId, boolean like, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IZI)V", this, new Integer(commentId), new Boolean(like), new Integer(position));
        } else {
            // an already liked comment gets its like removed
            if (like) {
                this.unlikeComment(commentId, position);
            } else {
                this.likeComment(commentId, position);
            }

        }
    }

    // The pause is reported to the fragment session, with whether the fragment is visible, before
    // the superclass pauses.
    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }
    }

    // Resume-begin and resume-end marks bracket the superclass call, so the session measures it.
    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
        }
    }

    // Start marks bracket super.onStart in the same way as in onResume.
    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
        }
    }

    // Visibility changes are reported to the session before the superclass records them.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
        } else {
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    // Static setter the anonymous listeners use to write requesting; it returns the value just
    // stored.
    public static boolean a(LandlordDetailCommentFragment fragment, boolean requesting) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;Z)Z", fragment, new Boolean(requesting));
        } else {
            fragment.requesting = requesting;
            return fragment.requesting;
        }
    }

    // Static getter for pageSize, which the success callback reads to decide the footer state.
    public static int a(LandlordDetailCommentFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;)I", fragment)).intValue();
        } else {
            return fragment.pageSize;
        }
    }

    // Static getter for recyclerView, which the success callback passes to LoadingFooterHelper.
    public static RecyclerView b(LandlordDetailCommentFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;)Landroidx/recyclerview/widget/RecyclerView;", fragment);
        } else {
            return fragment.recyclerView;
        }
    }

    // Static setter for loadingMore; it returns the value just stored.
    public static boolean b(LandlordDetailCommentFragment fragment, boolean loadingMore) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;Z)Z", fragment, new Boolean(loadingMore));
        } else {
            fragment.loadingMore = loadingMore;
            return fragment.loadingMore;
        }
    }

    // Static getter for the comment adapter, which is null until onCreateView assigns it.
    public static LandlordDetailCommentAdater c(LandlordDetailCommentFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LandlordDetailCommentAdater) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;)Lcom/syvero/hotel/business/product/adapter/LandlordDetailCommentAdater;", fragment);
        } else {
            return fragment.commentAdapter;
        }
    }

    // Static getter for the loading helper, which is also null until onCreateView assigns it.
    public static LoadingHelper d(LandlordDetailCommentFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LoadingHelper) change._access$dispatch("d.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;)Lctk;", fragment);
        } else {
            return fragment.loadingHelper;
        }
    }

    // Each super$ method calls the superclass version directly, skipping this class's override
    // with its dispatch check and session calls.
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    // Runs only the superclass onViewCreated, without showing the loading state or requesting page
    // 0.
    public void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    // Runs only the superclass setUserVisibleHint, without reporting the visibility to the
    // session.
    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
