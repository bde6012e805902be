/*
 * Shows a row of three tab buttons and a back button, and turns taps into calls of four Runnable
 * callbacks supplied by the owner. A selected tab is checked, disabled so it can't be tapped
 * again, and drawn with the selected colour and background, while the other two get the normal
 * look. updateTabUI shows only the tabs whose ids appear in a room type list response and may
 * narrow them further from static search state in HomeSearchFragment and the application's search
 * filter. Because each callback is run directly, all four must be set before updateTabUI gets a
 * non-null response or any button is tapped.
 */
package com.raltalia.android.shortrent.pages.search.roomtype.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomTypeListResponse;
import com.raltalia.android.shortrent.beans.SearchHistoryData;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchFragment;

/**
 * 房型选择的导航view
 */
public class RoomTypeNavigationView extends LinearLayout implements View.OnClickListener {
	/**
	 * Each tab callback runs when its tab is chosen, either by a tap or by updateTabUI;
	 * showFinishActionCallback runs on the back button.
	 */
	private Runnable showRoomType01ActionCallback;
	private Runnable showRoomType02ActionCallback;
	private Runnable showRoomType03ActionCallback;
	private Runnable showFinishActionCallback;
	
	private Context mContext;
    private RadioButton rbRoomType01;
    private RadioButton rbRoomType02;
    private RadioButton rbRoomType03;
    private Button btnNavigationBack;
    
	public RoomTypeNavigationView(Context context){
		super(context);
		mContext = context;
		initView();
	}
	
	public RoomTypeNavigationView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    mContext = context;
        initView();
    }

	private void initView(){
	    // Inflated into this view and attached, so the ids below are found among its children.
	    LayoutInflater.from(getContext()).inflate(R.layout.layout_room_type_resource_title, this, true);
	    rbRoomType01 = (RadioButton)findViewById(R.id.rb_roomtype_title_01);
	    rbRoomType01.setOnClickListener(this);
	    // The first tab starts selected and disabled, matching the look onClick gives a chosen
	    // tab.
	    rbRoomType01.setChecked(true);
	    rbRoomType01.setEnabled(false);
		rbRoomType01.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
		rbRoomType01.setBackgroundResource(R.drawable.common_nav_selected);
		
		rbRoomType02 = (RadioButton)findViewById(R.id.rb_roomtype_title_02);
		rbRoomType02.setOnClickListener(this);
		
		rbRoomType03 = (RadioButton)findViewById(R.id.rb_roomtype_title_03);
		rbRoomType03.setOnClickListener(this);
		btnNavigationBack = (Button)findViewById(R.id.btn_navigation_back);
		btnNavigationBack.setOnClickListener(this);
	}
	
	public Runnable getShowRoomType01ActionCallback() {
		return showRoomType01ActionCallback;
	}
	public void setShowRoomType01ActionCallback(
			Runnable showRoomType01ActionCallback) {
		this.showRoomType01ActionCallback = showRoomType01ActionCallback;
	}

	public Runnable getShowRoomType02ActionCallback() {
		return showRoomType02ActionCallback;
	}
	public void setShowRoomType02ActionCallback(
			Runnable showRoomType02ActionCallback) {
		this.showRoomType02ActionCallback = showRoomType02ActionCallback;
	}

	public Runnable getShowRoomType03ActionCallback() {
        return showRoomType03ActionCallback;
    }

    public void setShowRoomType03ActionCallback(
            Runnable showRoomType03ActionCallback) {
        this.showRoomType03ActionCallback = showRoomType03ActionCallback;
    }

    public Runnable getShowFinishActionCallback() {
		return showFinishActionCallback;
	}
	
	public void setShowFinishActionCallback(
			Runnable showFinishActionCallback) {
		this.showFinishActionCallback = showFinishActionCallback;
	}
	
	public void updateTabUI(RoomTypeListResponse listResponse){
	    // With a null response all three tabs stay hidden and no callback runs.
	    if(listResponse == null ){
	        rbRoomType01.setVisibility(View.GONE);
	        rbRoomType02.setVisibility(View.GONE);
	        rbRoomType03.setVisibility(View.GONE);
	    }else{
	        rbRoomType01.setVisibility(View.GONE);
	        rbRoomType02.setVisibility(View.GONE);
	        rbRoomType03.setVisibility(View.GONE);
	        // Walks the values from last to first, showing the tab for id 0, 1 or 2 and running
	        // its callback; other ids are ignored. Example: ids [0, 2] run the third callback and
	        // then the first, so the callback for the value at index 0 runs last.
	        for(int i = listResponse.getValues().length -1;i>=0;i--){
	            if(listResponse.getValues()[i].getId() == 2){
	                rbRoomType03.setVisibility(View.VISIBLE);
	                showRoomType03ActionCallback.run();
	            }else if(listResponse.getValues()[i].getId() == 1){
	                rbRoomType02.setVisibility(View.VISIBLE);
	                showRoomType02ActionCallback.run();
	            }
	            else if(listResponse.getValues()[i].getId() == 0){
	                rbRoomType01.setVisibility(View.VISIBLE);
	                showRoomType01ActionCallback.run();
	            }
	        }
	        // When the static search type is 1, the source is 999 and the filter's room type has
	        // parent id 0, only the first tab stays visible and its callback runs again; the
	        // application's filter must hold a room type for this check.
	        if(HomeSearchFragment.currentSearchType == 1 && HomeSearchFragment.currentSearchTypeFrom == 999 && MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomTypeInfo().getParentId()==0){
	            rbRoomType02.setVisibility(View.GONE);
	            rbRoomType03.setVisibility(View.GONE);
	            showRoomType01ActionCallback.run();
		    }else if(HomeSearchFragment.currentSearchType == 30 && HomeSearchFragment.currentSearchTypeFrom == 999 && MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomTypeInfo().getParentId()==1){
		        rbRoomType01.setVisibility(View.GONE);
                rbRoomType03.setVisibility(View.GONE);
		        showRoomType02ActionCallback.run();
		        rbRoomType02.setChecked(true);
		        rbRoomType02.setEnabled(false);
                rbRoomType02.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
                rbRoomType02.setBackgroundResource(R.drawable.common_nav_selected);
		    }
	    }
	}
	
	public interface UpdateSearchWordListener
	{
	    public  void onSearchWordChanged(SearchHistoryData word);
	}

    @Override
    public void onClick(View v) {
        // Each branch selects the tapped tab, resets the other two to the normal look, and runs
        // the tab's callback only after the look is updated.
        if(v == rbRoomType01){
            rbRoomType01.setChecked(true);
            rbRoomType01.setEnabled(false);
            
            rbRoomType01.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
            rbRoomType01.setBackgroundResource(R.drawable.common_nav_selected);
            rbRoomType02.setChecked(false);
            rbRoomType02.setEnabled(true);
            rbRoomType02.setTextColor(getResources().getColor(R.color.high_green_statelist));
            rbRoomType02.setBackgroundResource(R.drawable.common_nav_normal);

            rbRoomType03.setChecked(false);
            rbRoomType03.setEnabled(true);
            rbRoomType03.setTextColor(getResources().getColor(R.color.high_green_statelist));
            rbRoomType03.setBackgroundResource(R.drawable.common_nav_normal);
            showRoomType01ActionCallback.run();
        }else if(v == rbRoomType02){
            rbRoomType02.setChecked(true);
            rbRoomType02.setEnabled(false);
            
            rbRoomType02.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
            rbRoomType02.setBackgroundResource(R.drawable.common_nav_selected);
            rbRoomType01.setChecked(false);
            rbRoomType01.setEnabled(true);
            rbRoomType01.setTextColor(getResources().getColor(R.color.high_green_statelist));
            rbRoomType01.setBackgroundResource(R.drawable.common_nav_normal);
            
            rbRoomType03.setChecked(false);
            rbRoomType03.setEnabled(true);
            rbRoomType03.setTextColor(getResources().getColor(R.color.high_green_statelist));
            rbRoomType03.setBackgroundResource(R.drawable.common_nav_normal);
            showRoomType02ActionCallback.run();
        }
        // Starts a separate if chain, so the back button is checked only when the tapped view
        // isn't the third tab.
        if(v == rbRoomType03){
            rbRoomType03.setChecked(true);
            rbRoomType03.setEnabled(false);
            
            rbRoomType03.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
            rbRoomType03.setBackgroundResource(R.drawable.common_nav_selected);
            rbRoomType01.setChecked(false);
            rbRoomType01.setEnabled(true);
            rbRoomType01.setTextColor(getResources().getColor(R.color.high_green_statelist));
            rbRoomType01.setBackgroundResource(R.drawable.common_nav_normal);
            
            rbRoomType02.setChecked(false);
            rbRoomType02.setEnabled(true);
            rbRoomType02.setTextColor(getResources().getColor(R.color.high_green_statelist));
            rbRoomType02.setBackgroundResource(R.drawable.common_nav_normal);
            showRoomType03ActionCallback.run();
        }else if(v ==  btnNavigationBack){
            // Runs only for the back button; other views fall through with no effect.
            showFinishActionCallback.run();
        }
    }
}
