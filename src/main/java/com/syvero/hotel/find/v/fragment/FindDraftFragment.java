/*
 * Loads the first PAGE_SIZE drafts of the member through UserArticlePresenter, which answers
 * through the DraftListView callbacks. setSuccessContent replaces the list, and onArticleDeleted
 * removes one draft after the presenter deletes it. Each row is a DraftItemHolder wrapped in a
 * plain ViewHolder. Of the page states, only an error reaches the user, as a toast. The presenter
 * is created with the view and destroyed with it.
 */
package com.syvero.hotel.find.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.publish.presenter.UserArticlePresenter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.find.contract.DraftListContract;
import app.find.holder.DraftItemHolder;

/**
 * The user's article drafts (argument "id": the member), one DraftItemHolder row each, loaded
 * through UserArticlePresenter; a row's delete button deletes that draft and drops its row.
 */
public class FindDraftFragment extends BaseFragment implements DraftListContract.DraftListView {

    private static final int PAGE_SIZE = 20;

    private final List<ArticleDraft> drafts = new ArrayList<>();
    /**
     * Created with the fragment rather than with the view, so each RecyclerView built in
     * onCreateView reuses it and the draft list.
     */
    private final DraftAdapter adapter = new DraftAdapter();
    private UserArticlePresenter presenter;

    public static FindDraftFragment newInstance(int memberId) {
        FindDraftFragment fragment = new FindDraftFragment();
        Bundle args = new Bundle();
        args.putInt("id", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter for each view; onDestroyView destroys it.
        presenter = new UserArticlePresenter(getContext(), this, new FindService());
        int memberId = getArguments() == null ? 0 : getArguments().getInt("id");
        // Requests only page 0 with 20 drafts; no later page is requested here. A missing argument
        // asks for member 0.
        presenter.loadDrafts(memberId, 0, PAGE_SIZE);
    }

    /** A row's delete button: the presenter deletes the draft and answers with onArticleDeleted. */
    public void onItemDeleteClick(ArticleDraft draft, int position) {
        presenter.deleteDraft(draft, position);
    }

    @Override
    public void onArticleDeleted(ArticleDraft draft, int position) {
        // Removes by position only when the same object is still at that index. If rows shifted
        // after the click, for example after another draft was deleted first, the draft is removed
        // by equality instead.
        if (position >= 0 && position < drafts.size() && drafts.get(position) == draft) {
            drafts.remove(position);
        } else {
            // A draft no longer in the list leaves the list as it is.
            drafts.remove(draft);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSuccessContent(FindMyArticleListResponse.ArticleListData content) {
        // Each successful load replaces the whole list. A null answer or null items leaves it
        // empty.
        drafts.clear();
        if (content != null && content.items != null) {
            drafts.addAll(content.items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreError(int requestCode) {
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String message) {
        // Only an error reaches the user, as a toast with the presenter's message. Other states
        // are ignored.
        if (status == NetEnumPageStatus.error) {
            showPresenterToast(message);
        }
    }

    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
    }

    @Override
    public void dismissPresenterLoadingDialog() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view goes, while it is still set.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }

    private class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // DraftItemHolder is not a RecyclerView.ViewHolder, so its content view is wrapped in
            // an anonymous one.
            final DraftItemHolder holder = new DraftItemHolder(FindDraftFragment.this);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(holder.getContentView()) {
            };
            // The tag is how onBindViewHolder finds the DraftItemHolder belonging to a recycled
            // view.
            holder.getContentView().setTag(holder);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DraftItemHolder holder = (DraftItemHolder) viewHolder.itemView.getTag();
            holder.setData(drafts.get(position), position);
            // Passes true only for the last row, for example position 4 of 5 drafts.
            holder.setLineVisible(position == drafts.size() - 1);
        }

        @Override
        public int getItemCount() {
            return drafts.size();
        }
    }
}
