/*
 * Shows one play item as a pager of pages with a row of dot indicators, loaded through a
 * PlayDetailModel built from the playId argument. onCreateView reads playId, wires the views and
 * attaches the close handlers. createModel later passes that id to the model. When loading
 * finishes, onModelDidFinishLoad sets up the pager adapter and page-change listener, counts the
 * pages, and draws one dot per page. Each onPageSelected redraws all the dots with the current
 * page highlighted, using the page count saved from the last load. The root layout is shown or
 * hidden together with the base fragment's MODEL view state.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.adapter.PlayDetailAdapter;
import com.raltalia.android.shortrent.modules.home.bean.PlayDetailResponse;
import com.raltalia.android.shortrent.modules.home.model.PlayDetailModel;
import com.raltalia.android.shortrent.modules.home.ui.JazzyViewPager;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayDetailFrgment extends ModelFragment implements ViewPager.OnPageChangeListener {

    /**
     * Root view inflated in onCreateView; all other views are looked up from it.
     */
    private ViewGroup containerView;
    private View ll_root;

    private JazzyViewPager jazzy_pager;

    private ImageView iv_close;

    private LinearLayout ll_close;

    private LinearLayout ll_indicater;

    private Button btn_play_room;

    private PlayDetailAdapter playDetailAdapter;

    /**
     * Number of pages: 1 for the home page if present, plus one per inner page. It sets how many
     * indicator dots are drawn, both at load time and on each page change.
     */
    private int totalCount;

    private PlayDetailResponse playDetailResponse;

    private int curPosition;
    /**
     * Taken from the fragment arguments. It stays 0 when no arguments are given, and it is the
     * only input passed to PlayDetailModel.
     */
    private long playId;

    private String cityName;

    /**
     * Public no-argument constructor, which Android uses when it recreates the fragment; the play
     * id arrives through arguments rather than through this constructor.
     */
    public PlayDetailFrgment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.play_detail_fragment, null, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong returns 0 when the "playId" key is absent.
            playId = bundle.getLong("playId");
        }

        initViews();
        setEvent();

        return containerView;
    }



    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
        jazzy_pager.setTransitionEffect(effect);
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    private void initViews() {
        ll_close = (LinearLayout) containerView.findViewById(R.id.ll_close);

        iv_close = (ImageView) containerView.findViewById(R.id.iv_close);

        ll_indicater = (LinearLayout) containerView.findViewById(R.id.ll_indicater);

        btn_play_room = (Button) containerView.findViewById(R.id.btn_play_room);

        jazzy_pager = (JazzyViewPager) containerView.findViewById(R.id.jazzy_pager);

        // Enum valueOf throws IllegalArgumentException if no constant has this exact name, so the
        // string must match a TransitionEffect constant.
        JazzyViewPager.TransitionEffect curEffect = JazzyViewPager.TransitionEffect.valueOf("Standard");
        setupJazziness(curEffect);

        ll_root = containerView.findViewById(R.id.ll_root);
    }

    private void setEvent() {
        // Both the close area and the close icon finish the hosting activity.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        // The root layout is tied to the MODEL state: it is shown here and hidden in
        // hideViewOfState, before the base class handles the state.
        if (state == BaseFragment.FragmentViewState.MODEL) {
            ll_root.setVisibility(View.VISIBLE);
        }
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        if (state == BaseFragment.FragmentViewState.MODEL) {
            ll_root.setVisibility(View.GONE);
        }
        super.hideViewOfState(state);
    }

    @Override
    protected void createModel() {
        setModel(new PlayDetailModel(playId));
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (model instanceof PlayDetailModel) {
            PlayDetailModel playDetailModel = (PlayDetailModel) model;
            if (playDetailModel != null) {
                // The response from the model feeds the adapter, the city name and the page count
                // below.
                playDetailResponse = playDetailModel.getPlayDetailResponse();
                if (playDetailResponse != null) {
                    if (playDetailResponse.getPlayHomePage() != null) {
                        cityName = playDetailResponse.getPlayHomePage().getCityName();
                    }
                    // The adapter and page-change listener are attached only on the first load;
                    // later loads call notifyDataSetChanged on the existing adapter.
                    if (playDetailAdapter == null) {
                        playDetailAdapter = new PlayDetailAdapter(getActivity(), playDetailResponse,jazzy_pager, playId);
                        jazzy_pager.setAdapter(playDetailAdapter);
                        jazzy_pager.setOnPageChangeListener(this);
                    } else {
                        playDetailAdapter.notifyDataSetChanged();
                    }
                    // Resets the count on each load so it matches the current response. For
                    // example, a home page plus 3 inner pages gives totalCount 4.
                    totalCount = 0;
                    if (playDetailResponse != null) {
                        if (playDetailResponse.getPlayHomePage() != null) {
                            totalCount = totalCount + 1;
                        }
                        if (playDetailResponse.getListInnerpage() != null) {
                            totalCount = totalCount + playDetailResponse.getListInnerpage().size();
                        }
                    }
                    // Clears the old dots first so a reload does not add a second set.
                    ll_indicater.removeAllViews();

                    ImageView[] mImageViews = new ImageView[totalCount];
                    for (int i = 0; i < totalCount; i++) {
                        ImageView mImageView = new ImageView(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The dot spacing is a raw pixel value, not dp.
                        params.leftMargin = 30;
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImageView.setLayoutParams(params);
                        mImageViews[i] = mImageView;
                        // After a load, the first dot is marked selected to match the pager's
                        // first page.
                        if (i == 0) {
                            mImageViews[i].setBackgroundResource(R.drawable.play_dot_selected);
                        } else {
                            mImageViews[i].setBackgroundResource(R.drawable.play_dot_unselected);
                        }
                        ll_indicater.addView(mImageViews[i]);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Rebuilds every dot rather than updating two of them; only the dot at the selected index
        // gets the selected drawable. With totalCount 4 and position 2, the third dot is
        // highlighted. If position is outside 0..totalCount-1, no dot is highlighted.
        this.curPosition = position;
        ll_indicater.removeAllViews();

        ImageView[] mImageViews = new ImageView[totalCount];
        for (int i = 0; i < totalCount; i++) {
            ImageView mImageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 30;
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setLayoutParams(params);
            mImageViews[i] = mImageView;
            if (i == position) {
                mImageViews[i].setBackgroundResource(R.drawable.play_dot_selected);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.play_dot_unselected);
            }
            ll_indicater.addView(mImageViews[i]);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
