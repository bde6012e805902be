/*
 * Shows photos in a two-column grid and keeps the data in a PhotoListWWPresenter that the activity
 * creates itself. onCreate attaches the view, lets the presenter read the launch intent, builds
 * the header and grid from the presenter's photo list and overseas flag, and then asks it to load
 * photos. The presenter talks back through refreshUI, which redraws the grid and scrolls to a
 * given position.
 */
package com.syvero.hotel.business.worldwide;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.PhotoListWWAdapter;
import unnamed.PhotoListWWContract;
import unnamed.PhotoListWWPresenter;

public class PhotoListWWActivity extends BaseActivity implements PhotoListWWContract.View {
    private BaseActivity mContext;
    private PhotoListWWPresenter mPresenter = new PhotoListWWPresenter();
    private GridLayoutManager mGridLayoutManager;
    private PhotoListWWAdapter mAdapter;
    private TJCommonHeader mCommonHeader;
    private RecyclerView mRvPhotoList;
    static final long serialVersionUID = -2302900864850986652L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list_ww);
        mContext = this;
        mPresenter.attachView(this);
        // Must run before initView, which reads the presenter's overseas flag and photo list to
        // set up the span lookup and the adapter.
        mPresenter.parseIntent(getIntent());
        initView();
        // Called after initView so that any refreshUI callback finds mAdapter and mRvPhotoList
        // already set.
        mPresenter.loadPhotos();

    }


    private void initView() {
        mCommonHeader = (TJCommonHeader) findViewById(R.id.photo_list_header);
        mCommonHeader.setLeftButton(R.drawable.bg_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        },0, null, getResources().getString(R.string.hotel_picture));
        mRvPhotoList = (RecyclerView) findViewById(R.id.rv_photo_list);
        mGridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        // Outside overseas mode the first photo spans both columns; for example, position 0 fills
        // row one, and positions 1 and 2 share row two. In overseas mode every cell takes one
        // column.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 && !mPresenter.isOverseas()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRvPhotoList.setLayoutManager(mGridLayoutManager);
        mAdapter = new PhotoListWWAdapter(mContext,mPresenter.getPhotoList(), mPresenter.isOverseas());
        mRvPhotoList.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void refreshUI(int position) {
        mAdapter.notifyDataSetChanged();
        // The whole list is refreshed before the scroll so that the target position exists in the
        // adapter.
        mRvPhotoList.scrollToPosition(position);
    }

    public void showErrorPage(String message) {

    }

    public void hideErrorPage() {

    }

}
