/*
 * Shows nearby places in four swipeable tabs, one AroundLiveListFragment per EnumAroundLiveType,
 * using the "api", "lat" and "lon" values read from the launching intent. A call to fetchData
 * sends a request through RequestHelper with the stored coordinates, the type value and a
 * timestamp. The callback turns the returned request id back into the type and hands the raw
 * result string to that tab's fragment. The four fragment fields are shared state: the pager
 * adapter fills them, and onFetchingResult reads them, so a tab's page must exist before its
 * result arrives.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumAroundLiveType;
import com.syvero.hotel.common.net.request.GetAroundLiveRequest;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.tav.R;

import com.syvero.hotel.business.product.fragment.AroundLiveListFragment;
import unnamed.DateUtil;
import unnamed.FetchCallback;
import unnamed.LogUtil;
import unnamed.RequestHelper;
import androidx.fragment.app.FragmentPagerAdapter;

public class AroundLiveActivity extends BaseActivity {
    public static final String TAG = "AroundLiveActivity";
    static final long serialVersionUID = 157725632305812643L;
    private Context mContext;
    /**
     * Created in the constructor as an inner-class instance, so each request reads this activity's
     * current lat, lon and api.
     */
    private LiveDataFetcher mFetcher;
    /**
     * Latitude and longitude fall back to 0 when the intent lacks the extra, and are then sent
     * as-is.
     */
    private double lat;
    private double lon;
    /**
     * Passed to RequestHelper as the request target; getStringExtra yields null when the intent
     * has no "api" extra.
     */
    private String api;

    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * The array order fixes the page positions, 0 to 3, which the switch statements in getItem and
     * instantiateItem must follow; getCount returns its length, 4.
     */
    private static final String[] TAB_TITLES = {
            EnumAroundLiveType.PrettyBourgeois.getLabel(),
            EnumAroundLiveType.Food.getLabel(),
            EnumAroundLiveType.Entertainment.getLabel(),
            EnumAroundLiveType.PlayAround.getLabel()
    };
    /**
     * Only the adapter assigns these, so each stays null until the pager first creates or restores
     * that page.
     */
    private AroundLiveListFragment prettyBourgeoisFragment;
    private AroundLiveListFragment foodFragment;
    private AroundLiveListFragment entertainmentFragment;
    private AroundLiveListFragment playFragment;

    public AroundLiveActivity() {
        mContext = this;
        mFetcher = new LiveDataFetcher();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);
        initData();
        initLayout();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        api = intent.getStringExtra("api");
        lat = intent.getDoubleExtra("lat", 0);
        lon = intent.getDoubleExtra("lon", 0);
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        View headerView = findViewById(2131297892);
        headerView.findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
        // The header's right-hand area is hidden; only the back button and the title are used.
        headerView.findViewById(R.id.right_layout).setVisibility(View.GONE);
        TextView tv_title = (TextView) headerView.findViewById(R.id.title);
        tv_title.setTextAppearance(mContext, 2131755901);
        tv_title.setText(mContext.getString(2131689717));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_around_live);
        // The strip is bound to the pager after the adapter is attached, so the pager already has
        // its pages and titles.
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
    }

    /**
     * The fragment for the given type must already have been instantiated by the pager, because
     * only the adapter assigns these fields. The result reaches it as the "response" argument.
     */
    public void onFetchingResult(EnumAroundLiveType type, String result) {
        // The result is delivered by replacing the fragment's argument bundle under the "response"
        // key; a type matching none of the four cases is ignored.
        Bundle bundle = new Bundle();
        bundle.putString("response", result);
        switch (type) {
            case PrettyBourgeois:
                prettyBourgeoisFragment.setArguments(bundle);
                break;
            case Food:
                foodFragment.setArguments(bundle);
                break;
            case Entertainment:
                entertainmentFragment.setArguments(bundle);
                break;
            case PlayAround:
                playFragment.setArguments(bundle);
                break;
        }

    }

    public void fetchData(EnumAroundLiveType type) {
        mFetcher.fetchDataFromServer(type);
    }

    class FragmentTabAdapter extends FragmentPagerAdapter {

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built once and then reused. For example, position 2 creates the
            // Entertainment fragment on first call and returns the same instance afterwards;
            // positions outside 0 to 3 return null.
            switch (position) {
                case 0:
                    if (prettyBourgeoisFragment == null)
                        prettyBourgeoisFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.PrettyBourgeois);
                    return prettyBourgeoisFragment;
                case 1:
                    if (foodFragment == null)
                        foodFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.Food);
                    return foodFragment;
                case 2:
                    if (entertainmentFragment == null)
                        entertainmentFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.Entertainment);
                    return entertainmentFragment;
                case 3:
                    if (playFragment == null)
                        playFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.PlayAround);
                    return playFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments do not pass through getItem, so keep the fields in step here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    prettyBourgeoisFragment = (AroundLiveListFragment) fragment;
                    break;
                case 1:
                    foodFragment = (AroundLiveListFragment) fragment;
                    break;
                case 2:
                    entertainmentFragment = (AroundLiveListFragment) fragment;
                    break;
                case 3:
                    playFragment = (AroundLiveListFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes TAB_TITLES directly; the pager asks only for positions below
            // getCount.
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

    }

    class LiveDataFetcher implements FetchCallback {
        static final long serialVersionUID = -1366093288978326526L;

        private LiveDataFetcher() {
        }

        public void fetchDataFromServer(EnumAroundLiveType type) {
            // A null type sends nothing. Otherwise type.getValue() is used twice, as the request
            // id and inside the request body, and the id comes back as requestTypeId in the
            // callback.
            if (type != null) {
                RequestHelper.send(
                        this,
                        type.getValue(),
                        GetAroundLiveRequest.getAroundLiveRequest(
                             lat,
                             lon,
                             type.getValue(),
                                DateUtil.getTimeStamp()
                        ),
                        api,
                        true,
                        false);
            }
        }

        @Override
        public void onCallbackFromThread(String result, int requestTypeId) {
            LogUtil.debug(TAG, "result = " + result);
            // The id here is the type value given at send time, so it is mapped back to the type
            // to choose the fragment that gets the result.
            onFetchingResult(EnumAroundLiveType.valueOf(requestTypeId), result);
        }

        @Override
        public void onCancelFromThread(String result, int requestTypeId) {

        }
    }
}
