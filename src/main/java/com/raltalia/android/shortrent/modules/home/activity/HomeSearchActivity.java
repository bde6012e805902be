/*
 * Search screen that loads cached city data, reads its entry point from the intent, and shows one
 * of two fragments in the same container. The first fragment receives the recommended,
 * short-spelling and overseas city lists parsed from a serialized file; the second receives only
 * the from string. currentFragment records which fragment getter ran last. The cancel callback
 * uses it either to close the screen or to return to the first fragment. initCityData must run
 * before getSearchFragment1 first builds its fragment, because the lists are passed to that
 * fragment's constructor.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.ui.HomeSearchWordNavigationView;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.StreamUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * <h2>首页搜索</h2>
 **/
public class HomeSearchActivity extends BaseActivity {
    
    private HomeSearchWordNavigationView navigationView; // 导航栏
    /**
     * Set by the two fragment getters rather than by showFragment, so it reflects whichever getter
     * was called last.
     */
    private int currentFragment=1;//为1时是搜索首页加载的fragment,为2时时搜索fragment2

    private ArrayList<RecommendItem> listRecommend;//搜索热门城市列表
    private ArrayList<ArrayList<RecommendItem>> simpleRecommendCity;//搜索城市简拼列表
    private ArrayList<SValidCityItem> hotCitys;
    private ArrayList<RecommendItem> listOverseasCity;
    private SValidCity validCity;
    private ArrayList<ArrayList<SValidCityItem>> simpleCity;
    private ArrayList<RecommendItem> listValidRecommendCity;
    private String from;
    private String cityId;
    private String strLocation;//定位城市名称
    
    private String homepage_from;
    
    /**
     * Any value other than 1 or 2 makes onCreate show no fragment at all.
     */
    private int extraType=1;//搜索入口点：1为顶部&城市 2为位置 
    HomeSearchNewFragment searchFragment1;
    HomeSearchFragment2 searchFragment2;
    
    private boolean isFocus=false;//点击位置栏时要弹出框 的flag
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long curTime = System.currentTimeMillis();
        // City data is loaded first so that the lists exist when the first fragment is constructed
        // below.
        initCityData();
        long etime = System.currentTimeMillis();
        Log.i("0921", "time111:" + (etime - curTime));

        // 获取入口点
        Intent intent = getIntent();
        if (intent != null) {
            extraType = intent.getIntExtra("extraType",1);
            isFocus = intent.getBooleanExtra("isFocus",false);
            from=intent.getStringExtra("from");
            cityId=intent.getStringExtra("cityId");
            
            homepage_from=intent.getStringExtra("from_homepage");
            strLocation = intent.getStringExtra("strLocation");
        }
        // The navigation view reads from and cityId, so it is built only after the intent extras
        // have been read.
        this.initNavigationView();//初始化nav导航栏

        Log.i("1112", "HomeSearchActivity  onCreate");
        // Entry type 2 skips the first fragment and puts focus in the search box at once.
        if (extraType == 1) {
            showFragment(getSearchFragment1());// 加载搜索首页
        } else if (extraType == 2) {
            showFragment(getSearchFragment2());// 加载搜索2页//直接点输入框
            navigationView.setEditTextFocus(true);//弹出键盘
            
        }
        long etime2 = System.currentTimeMillis();
        Log.i("0921", "time222:" + (etime2 - curTime));

    }
    /*
     *初始化 nav
     */
    private void initNavigationView() {
        navigationView = new HomeSearchWordNavigationView(this);//输入框
        // With no from_homepage extra, focus is put in the search box 500 ms later, through a
        // Handler on the current thread.
        if(TextUtils.isEmpty(homepage_from)){
            new Handler().postDelayed(new Runnable(){

                public void run() {
                    navigationView.setEditTextFocus(true);//弹出键盘
                   
                }
            }, 500); 
        }
        navigationView.setFrom(from);
        navigationView.setCityId(cityId);
        // When a city id is present, the hint changes to suggest location, title and landlord as
        // keywords.
        if(!TextUtils.isEmpty(cityId)){
            navigationView.setKeyWordHint("关键词:位置、标题、房东等");
        }
        setNavigationBarView(navigationView);
        navigationView.setRightTextShow(true);
        navigationView.setShowSearchActionCallback(new Runnable() {
            @Override
            public void run() {
            }
        });
       
        navigationView.setShowFinishActionCallback(new Runnable() {
            
            @Override
            public void run() {
                // 点击取消：fragment1 时关闭页面，fragment2 时回到 fragment1
                Log.i("dev_lin", "我点了取消 currentFragment===" + currentFragment);
                if (currentFragment == 1) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    Log.i("dev_lin", "我点了取消 ，此时currentFragment==" + currentFragment);
                } else {
                    Log.i("dev_lin", "我点了取消  currentFragment！=1111111");
                    // getSearchFragment1 also resets currentFragment to 1, so a second cancel
                    // closes the screen. For example: 2, then cancel shows fragment 1, then cancel
                    // finishes the activity.
                    showFragment(getSearchFragment1());
                }
            }
        });
        
        navigationView.setShowFinishClearActionCallback(new Runnable() {
            
            @Override
            public void run() {
               // This path finishes the activity without setting a result, unlike the cancel
               // action on the first fragment.
               finish();//点击取消 清空文字  直接关闭activity
            }
        });
        
        
        // When the edit text gains focus, a keyword-search event is recorded and the second
        // fragment is shown. When the screen was opened from the home page, focus is also
        // requested again after 500 ms.
        navigationView.setEditTextFocusCallback(new Runnable() {
            @Override
            public void run() {
            	// 从首页进入时延迟弹出键盘
            	if(!TextUtils.isEmpty(homepage_from) && "homepage".equals(homepage_from)){
            		new Handler().postDelayed(new Runnable(){
                        public void run() {
                            navigationView.setEditTextFocus(true);//弹出键盘
                        }}, 500); 
            	}
            	com.umeng.analytics.MobclickAgent.onEvent(HomeSearchActivity.this,"homePage_Search_keyWord");
                showFragment(getSearchFragment2());
            }
        });
        // 搜索框添加actionhandler
        navigationView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        navigationView.setInputType(InputType.TYPE_CLASS_TEXT);
        navigationView.setSingleLine(true);
        navigationView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    navigationView.onClickKeyboardSearch();// 定义当点击键盘搜索后，进行搜索处理
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HomeSearchActivity"); // 统计页面
        com.umeng.analytics.MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("HomeSearchActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns RESULT_OK with an empty intent, the same result the cancel action gives on
        // the first fragment.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * The fragment is built once, with whatever lists the fields hold at that first call. If
     * initCityData found no cached data, those lists are null.
     */
    public HomeSearchNewFragment getSearchFragment1() {
        if (searchFragment1 == null) {
            searchFragment1 = new HomeSearchNewFragment(listRecommend,simpleRecommendCity,listOverseasCity,strLocation);
           
        }
         currentFragment=1;
        return searchFragment1;

    }
    public HomeSearchFragment2 getSearchFragment2() {
        if (searchFragment2 == null) {
            // Built once with the from value read in onCreate; later calls reuse this instance.
            searchFragment2 = new HomeSearchFragment2(from);
        }
        currentFragment=2;
        return searchFragment2;
    }
    
    /**
     * Reads the serialized city string from the app's files directory under HomeFragment's file
     * name, parses it, and fills the city fields. If parsing yields null, none of the city fields
     * are set.
     */
    protected void initCityData() 
    {

		/**
		 * 获取可预定城市 取出保存在file中的城市列表
		 */
		String cityString = (String) StreamUtil.deserializeObject(MayiApplication.getInstance()
				.getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);

		validCity = SValidCityUtil.parseValidCityData(cityString);
		if (validCity != null) {
			           hotCitys = validCity.getListHotCity();
                       listRecommend=validCity.getListRecommend();
                       listValidRecommendCity = validCity.getListValidRecommendCity();
			 		   // Builds two short-spelling groupings: one from all valid cities, and one
			 		   // from the valid recommended cities. Only the second grouping is passed to
			 		   // the first fragment.
			 		   simpleCity=SValidCityUtil.initSimpleValidCity(validCity.getListValidCity());
			           simpleRecommendCity = SValidCityUtil.initSimpleValidCity2(listValidRecommendCity);
                       listOverseasCity = validCity.getListOverseasCity();
                       Log.i("1112", "HomeSearchActivity  initCityData");

		}
		}
    
}
