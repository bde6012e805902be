/*
 * Builds a two-page ViewPager of tappable category buttons from categoryList, each showing an icon
 * chosen by category type plus the category name, with a two-dot page indicator kept in step by
 * the page listener. Tapping a button needs a current city. If FilterManager has one, the click
 * goes straight on to open SAddrDetailFirstFragment with title, type and city. Otherwise the
 * tapped view is parked in currentView, AMap location is started, and onLocationSuccess stores the
 * city and replays the parked click. configView rebuilds both pages and a fresh adapter on every
 * call, which is how notifyData swaps the list.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.beans.SearchCategoryInfo;
import com.raltalia.android.shortrent.pages.addr.SAddrDetailFirstFragment;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SNavigation;
import com.raltalia.common.widget.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;

/**
 * 主页面交通fragment
 */
@SuppressLint("NewApi")
public class TrafficViewFragment extends SBaseFragment implements View.OnClickListener ,AmapLocationManager.OnLocationInitListener{

    private ViewPager  viewPager;
    private ArrayList<View>  pageViews;
    /**
     * The two indicator dots, in page order; onPageSelected relies on dot i matching ViewPager
     * page i.
     */
    private ArrayList<ImageView>  imageViews; 
    /**
     * Read by position: entries 0 to 3 fill page one and entries from 4 onward fill page two, and
     * every entry must be a SearchCategoryInfo.
     */
    private ArrayList<BaseInfo> categoryList;//分类列表
    private HomePageTrafficAdapter adapter;
    
    /**
     * Supplies the list up front so the first configView can build pages; the no-argument
     * constructor leaves it null, and configView then does nothing until notifyData supplies a
     * list.
     */
    public TrafficViewFragment(ArrayList<BaseInfo> categoryList){
        this.categoryList = categoryList;
    }

    public TrafficViewFragment(){
    }
    
    /**
     * Replaces the list and rebuilds both pages and the adapter at once; viewPager must already
     * have been found by initView, and the fragment must be attached, since configView uses
     * getActivity and getResources.
     */
    public void notifyData(ArrayList<BaseInfo> categoryList){
        this.categoryList = categoryList;
        configView(null);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	setResource(R.layout.home_page_traffic_fragment);
    	return super.onCreateView(inflater, container, savedInstanceState);
    }
    
	@Override
	protected void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Only two dots are collected, matching the two pages configView builds.
        imageViews  = new  ArrayList<ImageView>();  
        ImageView  imageView = (ImageView) view.findViewById(R.id.img1);  
        imageViews.add(imageView);  
        imageView = (ImageView) view.findViewById(R.id.img2);  
        imageViews.add(imageView);  
        
	}
	
    @Override
    protected void configView(View view) {
        // A null list means nothing to show yet, so the pager keeps whatever adapter it already
        // had.
        if(categoryList == null){
            return;
        }
        //交通项所占用的权重
        int layoutWeight = 1;
        final int btnTopMargin = PxUtils.dip2px(getActivity(), 23);
        int textTopMargin = PxUtils.dip2px(getActivity(), 10);
        int btnBottomMargin = PxUtils.dip2px(getActivity(), 8);
        // The +10 and +20 are added to the dip2px results as raw numbers, not converted; if dip2px
        // returns 46 for 23, the divider top margin is 56.
        int lineTopMargin = btnTopMargin + 10;
        int lineBottomMargin = btnBottomMargin + 20;
        
        // One params object is shared by every button; weight 1 on each makes the buttons split
        // the row's width equally.
        LinearLayout.LayoutParams buttonLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLinearLayoutParams.topMargin = btnTopMargin;
        buttonLinearLayoutParams.bottomMargin = btnBottomMargin;
        buttonLinearLayoutParams.weight = layoutWeight;
        
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        
        // Dividers fill the row's height minus their margins and are 0.8 dp wide, passed through
        // dip2px.
        LinearLayout.LayoutParams lineLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
        lineLinearLayoutParams.topMargin = lineTopMargin;
        lineLinearLayoutParams.bottomMargin = lineBottomMargin;
        lineLinearLayoutParams.width = PxUtils.dip2px(getActivity(), (float) 0.8);
        
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        textViewParams.topMargin = textTopMargin;

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view1= inflater.inflate(R.layout.home_page_traffic_fragment_1, null);
        LinearLayout layoutRoot1 = (LinearLayout) view1.findViewById(R.id.layout_root);
        layoutRoot1.setBackgroundColor(getResources().getColor(R.color.white));
        int size = categoryList.size();
        // Page one always takes exactly entries 0 to 3, so categoryList needs at least four
        // entries or get throws; a divider follows each button except the fourth.
        for(int i=0;i<4;i++){
            // The cast requires every entry to be a SearchCategoryInfo.
            SearchCategoryInfo info = (SearchCategoryInfo) categoryList.get(i);
            final int categoryType = info.getCategoryType();
            String categoryName = info.getCategoryName();

            LinearLayout linearLayoutButton = new LinearLayout(getActivity());
            linearLayoutButton.setLayoutParams(buttonLinearLayoutParams);
            linearLayoutButton.setOrientation(LinearLayout.VERTICAL);
            // The tag carries the category to onClick(View, City), which reads the type from it.
            linearLayoutButton.setTag(info);
            linearLayoutButton.setOnClickListener(this);
            
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(imageViewParams);
            setImageViewBg(imageView,categoryType);
            linearLayoutButton.addView(imageView);

            TextView textView = new TextView(getActivity());
            textView.setSingleLine(true);
            textView.setLayoutParams(textViewParams);
            textView.setText(categoryName);
            linearLayoutButton.addView(textView);
            
            layoutRoot1.addView(linearLayoutButton);
            if(i!=3){
                ImageView imageViewLine = new ImageView(getActivity());
                imageViewLine.setBackgroundColor(getResources().getColor(R.color.order_item_click));
                imageViewLine.setLayoutParams(lineLinearLayoutParams);
                layoutRoot1.addView(imageViewLine);
            }

        }
        View view2 = inflater.inflate(R.layout.home_page_traffic_fragment_2, null);
        LinearLayout layoutRoot2 = (LinearLayout) view2.findViewById(R.id.layout_root);
        layoutRoot2.setBackgroundColor(getResources().getColor(R.color.white));
        // Page two takes every entry from index 4 on, with dividers only after entries 4 and 5;
        // with seven categories it reads button, divider, button, divider, button.
        for(int i=4;i<size;i++){
            SearchCategoryInfo info = (SearchCategoryInfo) categoryList.get(i);
            final int categoryType = info.getCategoryType();
            String categoryName = info.getCategoryName();

            LinearLayout linearLayoutButton = new LinearLayout(getActivity());
            linearLayoutButton.setLayoutParams(buttonLinearLayoutParams);
            linearLayoutButton.setOrientation(LinearLayout.VERTICAL);
            linearLayoutButton.setTag(info);
            linearLayoutButton.setOnClickListener(this);
            
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(imageViewParams);
            setImageViewBg(imageView,categoryType);
            linearLayoutButton.addView(imageView);

            TextView textView = new TextView(getActivity());
            textView.setSingleLine(true);
            textView.setLayoutParams(textViewParams);
            textView.setText(categoryName);
            linearLayoutButton.addView(textView);
            
            layoutRoot2.addView(linearLayoutButton);
            if(i==4||i==5){
                ImageView imageViewLine = new ImageView(getActivity());
                imageViewLine.setBackgroundColor(getResources().getColor(R.color.order_item_click));
                imageViewLine.setLayoutParams(lineLinearLayoutParams);
                layoutRoot2.addView(imageViewLine);
            }

        }

        // 不可见的占位项，保持第二页的布局
        LinearLayout linearLayoutButton3 = new LinearLayout(getActivity());
        // Gets the same weighted params, so it claims an equal share of the row and keeps page-two
        // buttons the same width as page one's; INVISIBLE, unlike GONE, still takes up that space.
        linearLayoutButton3.setLayoutParams(buttonLinearLayoutParams);
        linearLayoutButton3.setOrientation(LinearLayout.VERTICAL);
        // It has no tag, so onClick(View, City) would find info null and open nothing.
        linearLayoutButton3.setOnClickListener(this);
        
        ImageView imageView3 = new ImageView(getActivity());
        imageView3.setLayoutParams(imageViewParams);
        // Type 8 falls to the default icon; the image only sizes the placeholder like a real
        // button.
        setImageViewBg(imageView3,8);
        linearLayoutButton3.addView(imageView3);

        TextView textView3 = new TextView(getActivity());
        textView3.setSingleLine(true);
        textView3.setLayoutParams(textViewParams);
        textView3.setText("占位");
        linearLayoutButton3.addView(textView3);
        
        linearLayoutButton3.setVisibility(View.INVISIBLE);
        layoutRoot2.addView(linearLayoutButton3);
        
        // A new page list and adapter are made on each call, replacing the previous ones
        // wholesale.
        pageViews = new ArrayList<View>();  
        pageViews.add(view1);
        pageViews.add(view2);
        adapter = new HomePageTrafficAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Reverse drawing order is requested together with the zoom-out transformer.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }
    
    /**
     * Types 1 to 7 each map to their own icon; any other type, including the placeholder's 8,
     * shows the school icon.
     */
    private void setImageViewBg(ImageView imageView,int type){
        switch (type) {
        case 1:
            imageView.setBackgroundResource(R.drawable.home_img_school);
            break;
        case 2:
            imageView.setBackgroundResource(R.drawable.home_img_hospital);
            break;
        case 3:
            imageView.setBackgroundResource(R.drawable.home_img_station);
            break;
        case 4:
            imageView.setBackgroundResource(R.drawable.home_img_tour);
            break;
        case 5:
            imageView.setBackgroundResource(R.drawable.home_img_business);
            break;
        case 6:
            imageView.setBackgroundResource(R.drawable.home_img_administrative);
            break;
        case 7:
            imageView.setBackgroundResource(R.drawable.home_img_subway);
            break;
        default:
            imageView.setBackgroundResource(R.drawable.home_img_school);
            break;
        }
    }

	
	@Override
	public void onClick(View v) {
		// Resolves a city before navigating. With a current city in FilterManager, the click goes
		// straight on; if the manager or its current city is missing, the tapped view is saved,
		// location is requested, and onLocationSuccess finishes the click.
		FilterManager manager = MayiApplication.getInstance()
				.getFilterManager();

		City city = null;
		if (manager != null) {
			city = manager.getCurrentCity();
		}
		if (city == null) {
			// Only the latest tapped view is kept; a second tap before location returns replaces
			// it.
			currentView = v;
			AmapLocationManager amapLocationManager = MayiApplication
					.getInstance().getAmapLocationManager();
			// Registering this fragment makes onLocationSuccess or onLocationFailed the
			// continuation of this click.
			amapLocationManager.setOnLocationInitListener(this);
			amapLocationManager.initAmapLocation(getActivity());
		} else {
			// Looks the city up again by name, so the bundle carries the store's City instance.
			city = manager.getStore().getCityByName(city.getCityName());
			onClick(v,city);
		}
	}

    
    /**
     * Builds the title from the category type; a type outside 1 to 7 leaves the title empty but
     * still passes type and city on. Nothing opens when the view has no tag.
     */
    private void onClick(View view,City city) {
        SearchCategoryInfo info  =  (SearchCategoryInfo) view.getTag();
        if(info!=null){
            int type = info.getCategoryType();
            Bundle bundle = new Bundle(); 
            String title = "";
            switch(type){
                case 1:
                    title = "学校周边";
                    break;
                case 2:
                    title = "医院周边";
                    break;
                case 3:
                    title = "车站周边";
                    break;
                case 4:
                    title = "景点周边";
                    break;
                case 5:
                    title = "商街周边";
                    break;
                case 6:
                    title = "行政区域";
                    break;
                case 7:
                    title = "地铁周边";
                    break;
            }
            Activity activity = getActivity();
            // A detached fragment skips navigation but still clears currentView below.
            if(activity!=null){
                bundle.putString("title", title);
                bundle.putInt("categoryType", type);
                bundle.putSerializable("city", city);
                SNavigation.startActivity(activity, bundle, SAddrDetailFirstFragment.class.getName());
            }
			// Clears the pending view so a later location callback does not replay this click.
			currentView = null;
        }
    }

	/**
	 * 页面改变监听器
	 *
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			//do nothing
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			//do nothing
		}

		@Override
		public void onPageSelected(int index) {
			// Highlights only the dot whose index equals the selected page and resets the others.
			int size = imageViews.size();    
		    for(int i=0;i<size;i++){     
		        ImageView imageView1  = imageViews.get(i);     
		        if(i==index){     
		        	imageView1.setBackgroundResource(R.drawable.page_indicator_sel);     
		        }else{     
		        	imageView1.setBackgroundResource(R.drawable.page_indicator);     
		        }     
		    } 
		}
		
	}

	//定位完成前记录被点击的项
	private View currentView;
	
	/**
	 * Does nothing, so a view saved in currentView stays until the next click overwrites it or a
	 * later success replays it.
	 */
	@Override
	public void onLocationFailed() {
	}

	@Override
	public void onLocationSuccess(AMapLocation location) {
		// The located city name becomes FilterManager's current city before the lookup, so later
		// clicks take the direct path in onClick(View).
		String cityName = location.getCity();
		FilterManager manager = MayiApplication.getInstance()
				.getFilterManager();
		manager.setCurrentCity(cityName);

		City city = manager.getStore().getCityByName(
				cityName);
		// Replays the click that started location; with no pending view, the city is only stored.
		if (currentView != null) {
			onClick(currentView, city);
		}
		currentView = null;
	}
}
