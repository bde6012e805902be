/*
 * Shows a room's calendar as a date-range picker, a bottom tip about minimum stay and long-stay
 * discount tiers, and hands the chosen range with a summed price back to the hosting activity. The
 * constructor stores the initial dates, room and discount list. onCreateView computes the smallest
 * and largest discount tiers and the tip text. createModel builds a RoomCalendarModel.
 * onModelDidFinishLoad then creates or reuses the CalendarPickerView and preselects the initial
 * range when every night in it is rentable. A completed range in onDateSelected sets the activity
 * result and finishes the activity.
 */
package com.raltalia.android.shortrent.pages.newcalendar.activity;

import static com.raltalia.android.shortrent.pages.newcalendar.view.CalendarPickerView.SelectionMode.RANGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.Preferential;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarModel;
import com.raltalia.android.shortrent.pages.newcalendar.adapter.DefaultDayViewAdapter;
import com.raltalia.android.shortrent.pages.newcalendar.view.CalendarPickerView;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class CalendarPriceFragment extends ModelFragment implements CalendarPickerView.OnDateSelectedListener {

	  boolean canSelect ;
	  
	  /**
	   * Set to true when any night of the initial range is not rentable; the calendar is then
	   * shown without the range preselected.
	   */
	  private boolean isNoRoomRent = false;
	 
	  /**
	   * May be null; onModelDidFinishLoad moves it to today when it lies in the past, and clears
	   * it when both initial dates are past on the first load.
	   */
	  private Date initCheckinDate;
	  
	  private Date initCheckoutDate;
   
      private ViewGroup containerView;
     
      private CalendarPickerView calendar_view;
      
      private RoomCalendarModel calendarModel;
      
      Typeface tf;
      
      /**
       * Optional, but every branch of onDateSelected and onDateUnselected requires it, so with no
       * listener a finished range neither updates titles nor returns a result.
       */
      private  CalendarTitleUpdateListener titleUpdateListener;
      
      long roomId;
  	  boolean fromOrder;  
  	  /**
  	   * Minimum nights; the tips mention it only when it is 2 or more, and it is also passed to
  	   * the calendar view.
  	   */
  	  int  mindays;

  	  private LinearLayout ll_calendar_container;
  	  private TextView tv_bottom_tips;
  	  
  	  private LinearLayout ll_overseas_desc;
  	  
  	  private boolean isOverseas;
  	  
      private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap;
      
      private final ArrayList<Preferential> discountList;
      
      /**
       * Nights between the initial dates; stays 0 when either date is missing or parsing fails.
       */
      private int daysBetween;
      
      /**
       * Tiers with the smallest and largest bookingDays, built by getPreferentialMinOrMaxDays;
       * they stay null when the discount list is null or empty.
       */
      private Preferential preMin;
      
      private Preferential preMax; 
     
       
      /**
       * Holds the arguments in fields rather than in a Bundle, which is why the ValidFragment lint
       * check is suppressed.
       */
      public CalendarPriceFragment(Date checkin,Date checkout,long roomId,boolean fromOrder,int mindays,boolean isOverseas,ArrayList<Preferential> discountList) { 
    	   
          this.initCheckinDate = checkin;
          this.initCheckoutDate = checkout;
          this.roomId = roomId;
          this.fromOrder = fromOrder;
    	  this.mindays = mindays;
    	  this.isOverseas=isOverseas;
    	  this.discountList = discountList;
      }
     

      @Nullable
      @Override
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
              @Nullable Bundle savedInstanceState) {
          containerView = (ViewGroup) inflater.inflate(R.layout.calender_price_frgment_dz, null, false);
          ll_calendar_container = (LinearLayout) containerView.findViewById(R.id.ll_calendar_container);
          tv_bottom_tips = (TextView) containerView.findViewById(R.id.tv_bottom_tips);
          // The tiers are computed here because every tip branch below reads preMin or preMax.
          if(discountList != null && discountList.size() > 0){
				preMin = getPreferentialMinOrMaxDays(discountList, 0);
				preMax = getPreferentialMinOrMaxDays(discountList, 1);
			}
          if(initCheckinDate != null && initCheckoutDate != null){
        	  try {
				// On ParseException daysBetween keeps 0, which the both-dates branch treats as
				// shorter than any tier.
				daysBetween = DateUtil.daysBetween(initCheckinDate, initCheckoutDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
          }
          //没传日期
          if(initCheckinDate == null && initCheckoutDate == null){
        	  //有优惠
        	  if(discountList != null && discountList.size() > 0){
            	  // With no dates and at least one discount, the minimum-stay clause is prefixed
            	  // only when mindays is 2 or more. For example, mindays 3 and a smallest tier of
            	  // 5 nights at "9" gives "此房源至少入住3晚,连住满5晚可享9折优惠。".
            	  if(mindays >= 2){
						if(preMin != null){
							tv_bottom_tips.setText("此房源至少入住"+mindays+"晚,连住满"+preMin.getBookingDays()+"晚可享"+preMin.getDiscount()+"折优惠。");
						}
					}else{
						if(preMin != null){
							tv_bottom_tips.setText("连住满"+preMin.getBookingDays()+"晚可享"+preMin.getDiscount()+"折优惠。");
						}
					}
						
			     // Made visible whenever the list is non-empty; if every element is null, preMin
			     // is null and the text is never set.
			     tv_bottom_tips.setVisibility(View.VISIBLE);
			    
        	  }else{
        		  //如果有最少的人住天数时
        		  if(mindays >= 2){
        			  tv_bottom_tips.setText("此房源至少入住"+mindays+"晚");
        			  tv_bottom_tips.setVisibility(View.VISIBLE);
        		  }else{
        			  // No discounts and no minimum stay leaves nothing to say, so the tip is
        			  // hidden.
        			  tv_bottom_tips.setVisibility(View.GONE);
        		  }
        		
        	  }
        	  
        	  
          }else if(initCheckinDate != null && initCheckoutDate == null){//只传入住时间
        	  
        	  // A check-in without a check-out produces the same tips as having no dates. A
        	  // check-out without a check-in matches none of the branches, so the tip keeps its
        	  // layout state.
        	  if(discountList != null && discountList.size() > 0){
      			
        		  if(mindays >= 2){
      				if(preMin != null){
      					tv_bottom_tips.setText("此房源至少入住"+mindays+"晚,连住满"+preMin.getBookingDays()+"晚可享"+preMin.getDiscount()+"折优惠。");
      				}
      			}else{
      				if(preMin != null){
      					tv_bottom_tips.setText("连住满"+preMin.getBookingDays()+"晚可享"+preMin.getDiscount()+"折优惠。");
      				}
      			}
      			  
      			
      			tv_bottom_tips.setVisibility(View.VISIBLE);
      		}else{
      			if(mindays >= 2){
      				tv_bottom_tips.setText("此房源至少入住"+mindays+"晚");
      				tv_bottom_tips.setVisibility(View.VISIBLE);
      			}else{
      				tv_bottom_tips.setVisibility(View.GONE);
      			}
      			
      	    	  
      	    }
        	  
        	  
        	  
        	  
          }else if(initCheckinDate != null && initCheckoutDate != null){//传入住退房时间
        	  
        	  // With both dates, there are three outcomes: below the smallest tier the tip invites
        	  // a longer stay, at or beyond the largest tier it names that tier, and otherwise
        	  // getMarryPreferential names the reached tier and the next one. This branch never
        	  // changes visibility.
        	  if(discountList != null && discountList.size() > 0){
          			
            	  if(preMin != null){
            		  
            		  // Tiers of 3 and 7 nights illustrate this: 2 nights gives "此房源若连住3晚…", 8
            		  // nights gives "已满7晚…", and 5 nights goes to getMarryPreferential.
            		  if(daysBetween >= preMin.getBookingDays()){
            			  
            			
            			  if(preMax != null){
            				  
            				//连住天数达到最大连住天数时
            				  if(daysBetween >= preMax.getBookingDays()){
            					  
            					  tv_bottom_tips.setText("已满"+preMax.getBookingDays()+
              					"晚可享"+preMax.getDiscount()+"折优惠。");
            					  
            				  }else{
            					  
            					  getMarryPreferential(discountList, daysBetween, tv_bottom_tips);
            				  }
            			  }
          
            		  }else{
            			  tv_bottom_tips.setText("此房源若连住"+preMin.getBookingDays()+
            						"晚可享"+preMin.getDiscount()+"折优惠。");
            		  }
            		  
            	  }
            	  
    		}else{
    		    // Without discounts and with both dates given, the tip is hidden regardless of
    		    // mindays.
    		    tv_bottom_tips.setVisibility(View.GONE);
    	    }
        	  
          }
         
          ll_overseas_desc = (LinearLayout)containerView.findViewById(R.id.ll_overseas_desc);
          if(isOverseas){
        	  ll_overseas_desc.setVisibility(View.VISIBLE);
          }else{
        	  ll_overseas_desc.setVisibility(View.GONE);
          }
          
          // The font is loaded here and applied to the calendar titles and prices in
          // onModelDidFinishLoad, which also relies on ll_calendar_container found above.
          tf=Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN Alternate Bold.ttf");
          
          return containerView;
      }

	@Override
	protected void createModel() {
		super.createModel();
		// The model is keyed by the room and the initial dates, and its result arrives in
		// onModelDidFinishLoad.
		setModel(new RoomCalendarModel(roomId,initCheckinDate,initCheckoutDate));
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (model != null && model instanceof RoomCalendarModel) {
			RoomCalendarModel model1 = (RoomCalendarModel)model;
			calendarModel = model1;
			dayInfoHashMap = calendarModel.getDayInfoHashMap();
			
			
			  // The response's start and end dates bound the selectable range, so "today" is the
			  // server's first day.
			  Date today = DateUtil.parseDate(calendarModel.getRoomCalendarResponse().getStartDate());
		      Date lastDay = DateUtil.parseDate(calendarModel.getRoomCalendarResponse().getEndDate());
		      
			  // The first load builds and styles the view; later loads rebind the day map and
			  // re-init the existing view.
			  if(calendar_view==null){//查看特定id的房态 日历控件 的初始化
		          calendar_view = new CalendarPickerView(getActivity());
		          ll_calendar_container.addView(calendar_view);
		          calendar_view.setVerticalScrollBarEnabled(false);;
		          calendar_view.setDayInfoHashMap(dayInfoHashMap);
		          // addView without params gives the child LinearLayout default params, so this
		          // cast holds and the size can be widened to fill the container.
		          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendar_view.getLayoutParams();
		          params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		          params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		          calendar_view.setLayoutParams(params);
		          calendar_view.setMindays(mindays);
		          calendar_view.setCustomDayView(new DefaultDayViewAdapter());
		          calendar_view.setTitleTypeface(tf);
		          calendar_view.setPriceTypeface(tf);
		          calendar_view.setColors(
		              getResources().getColor(R.color.calendar_bg_zs),
		              Color.TRANSPARENT,
		              R.drawable.calendar_bg_selector_dz,//选中背景样式
		              R.color.calendar_text_selector_dz,//文字颜色值
		              R.color.calendar_price_text_selector_dz,//价格颜色值
		              getResources().getColor(R.color.new_black),
		              true,
		              getResources().getColor(R.color.new_graphite));
		          calendar_view.setOnDateSelectedListener(this);
		          calendar_view.setDecorators(Collections.emptyList());
		          // onDateSelected and onDateUnselected act only in RANGE mode.
		          calendar_view.selectionMode = CalendarPickerView.SelectionMode.RANGE;
		          
		          if (initCheckinDate == null || initCheckoutDate == null) {
			          calendar_view.init(today, lastDay)
			          .inMode(RANGE);
		          } else {
		        	  // When both initial dates are past, nothing is preselected and the dates are
		        	  // cleared, so nothing later reuses the stale range.
		        	  if(initCheckinDate.compareTo(today)<0&&initCheckoutDate.compareTo(today)<0){
		        		   //选中日期 在过期的情况下 全灰
		        		  calendar_view.init(today, lastDay)
					          .inMode(RANGE);
		        		  initCheckinDate=null;
						  initCheckoutDate=null;
		        		  return;
		        	  }
		        	  // A range that starts in the past but ends later is clipped to start today.
		        	  if(initCheckinDate.compareTo(today)<0){
		        		  initCheckinDate=today;
		        	  }
		        	  ArrayList<Date> dates=new ArrayList<>();
		        	  dates.add(initCheckinDate);
		        	  dates.add(initCheckoutDate);
		        	  // Date.compareTo returns 1 only when the checkout is later, so the calendar
		        	  // is stretched to include the checkout.
		        	  if(initCheckoutDate.compareTo(lastDay)==1){
		        		  lastDay=initCheckoutDate;
		        	  }
		        	  
		        	  // Only nights from check-in up to but excluding check-out are checked; for
		        	  // check-in on the 10th and check-out on the 12th, the 10th and 11th are
		        	  // tested. The first unrentable night ends the scan.
		        	  for (RoomCalendarDayInfo aDayInfo : calendarModel.getRoomCalendarResponse().getCalendarDays()) {
							Date date = DateUtil.parseDate(aDayInfo.getDate());

							if ((date.after(initCheckinDate) || date.equals(initCheckinDate)) && date.before(initCheckoutDate)) {
								if (!aDayInfo.isRent()) {
									isNoRoomRent = true;
									break;
								}
							}
						}

						if (isNoRoomRent) {
							this.calendar_view.init(today, lastDay).inMode(RANGE);
						} else {
							this.calendar_view.init(today, lastDay).inMode(RANGE).withSelectedDates(dates);
						}

		          }
		      }else{
		          calendar_view.setDayInfoHashMap(dayInfoHashMap);
		          if (initCheckinDate == null || initCheckoutDate == null) {
			          calendar_view.init(today, lastDay)
			          .inMode(RANGE);
		          } else {
		        	  // Unlike the first load, this path returns without clearing the initial
		        	  // dates.
		        	  if(initCheckinDate.compareTo(today)<0&&initCheckoutDate.compareTo(today)<0){
		        		  calendar_view.init(today, lastDay)
					          .inMode(RANGE);
		              	 return;
		        	  }
		        	  if(initCheckinDate.compareTo(today)<0){
		        		  initCheckinDate=today;
		        	  }
		        	  ArrayList<Date> dates=new ArrayList<>();
		        	  dates.add(initCheckinDate);
		        	  dates.add(initCheckoutDate);
		        	  // Reset before the scan, because a previous load may have left it true.
		        	  isNoRoomRent = false;
		        	  if(initCheckoutDate.compareTo(lastDay)==1){
		        		  lastDay=initCheckoutDate;
		        	  }
		        	  
		        	  for (RoomCalendarDayInfo aDayInfo : calendarModel.getRoomCalendarResponse().getCalendarDays()) {
							Date date = DateUtil.parseDate(aDayInfo.getDate());

							if ((date.after(initCheckinDate) || date.equals(initCheckinDate)) && date.before(initCheckoutDate)) {
								if (!aDayInfo.isRent()) {
									isNoRoomRent = true;
									break;
								}
							}
						}

						if (isNoRoomRent) {
							this.calendar_view.init(today, lastDay).inMode(RANGE);
						} else {
							this.calendar_view.init(today, lastDay).inMode(RANGE).withSelectedDates(dates);
						}

		          }
		      }
		        
		}
 }



	
	@Override
	public void onDateSelected(Date date) {
		
		List<Date> selectedCells = calendar_view.getSelectedDates();
		if (selectedCells != null&&titleUpdateListener!=null
				&& calendar_view.selectionMode == CalendarPickerView.SelectionMode.RANGE) {

			// One date means only check-in is chosen, so the title gets a null check-out and the
			// user is prompted to pick one.
			if (selectedCells.size() == 1) {
				titleUpdateListener.onTitleChanged(selectedCells.get(0), null);
				ToastUtils.showToast(getActivity(), "请选择退房日期");
			} else if (selectedCells.size() > 1) {
				//选完退房日期立即返回
				titleUpdateListener.onTitleChanged(selectedCells.get(0), selectedCells.get(selectedCells.size() - 1));
				//价格计算
				long totalPrice = 0;
	            // The total is the sum of getPrice over every entry the view returns; a null list
	            // yields 0.
	            ArrayList<RoomCalendarDayInfo> dayInfoList = calendar_view.getDayInfoList();
	            if (dayInfoList != null) {
	                for (int i=0;i<dayInfoList.size();i++) {
	                	final RoomCalendarDayInfo dayInfo = dayInfoList.get(i);
	                	totalPrice += dayInfo.getPrice();
	                }
	            }
				// The caller reads the result under these keys; finishing the activity closes the
				// picker as soon as a range is complete.
				Intent intent = new Intent();
				intent.putExtra("totalPrice",totalPrice);
				intent.putExtra("checkin_date",selectedCells.get(0));
				intent.putExtra("checkout_date",selectedCells.get(selectedCells.size() - 1));
				intent.putExtra("dayInfoList",dayInfoList);
				getActivity().setResult(Activity.RESULT_OK, intent);
	            getActivity().finish();
			}

		}
		
	}

	@Override
	public void onDateUnselected(Date date) {
		List<Date> selectedCells = calendar_view.getSelectedDates();
		if (selectedCells != null&&titleUpdateListener!=null
				&& calendar_view.selectionMode == CalendarPickerView.SelectionMode.RANGE) {

			// After an unselect, the title is updated with the remaining check-in, or with nulls
			// once nothing is selected.
			if (selectedCells.size() == 1) {
				titleUpdateListener.onTitleChanged(selectedCells.get(0), null);
			} else if (selectedCells.size() == 0) {
				titleUpdateListener.onTitleChanged(null, null);
			}

		}
		
	}

	 /**
	  * checkOutDate is null while only check-in is chosen, and both are null once the selection is
	  * cleared.
	  */
	 public interface CalendarTitleUpdateListener {
	 	void onTitleChanged(Date checkInDate, Date checkOutDate);
	 }

	public CalendarTitleUpdateListener getTitleUpdateListener() {
		return titleUpdateListener;
	}

	public void setTitleUpdateListener(CalendarTitleUpdateListener titleUpdateListener) {
		this.titleUpdateListener = titleUpdateListener;
	}

	/**
	 * Keys a map by bookingDays, so a later tier with the same day count replaces an earlier one's
	 * discount, then sorts the keys. num 0 returns a new Preferential for the smallest key and num
	 * 1 for the largest; for keys 7, 3 and 14, the sorted list [3, 7, 14] gives 3 and 14. Any
	 * other num returns an unset Preferential.
	 */
	private Preferential getPreferentialMinOrMaxDays(ArrayList<Preferential> discountList,int num){
		
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		ArrayList<Integer> list = new ArrayList<Integer>();
		map.clear();
		
		if(discountList != null && discountList.size() > 0){
			for(int i = 0; i < discountList.size(); i++){
				Preferential pre = discountList.get(i);
				if(pre != null){
					int bookingDays = pre.getBookingDays();
					String discount = pre.getDiscount();
					map.put(bookingDays, discount);
				}
			}
		}
		
		if(map != null && map.size() > 0){
			Set<Integer> set = map.keySet();
			for (Integer integer : set) {
				list.add(integer);
			}
			
			if(list.size() > 0){
				
				Collections.sort(list);
				Preferential preferential = new Preferential();
				//返回最小连住天数的优惠
				if(num == 0){
					preferential.setBookingDays(list.get(0));
					preferential.setDiscount(map.get(list.get(0)));
					
				}else if(num == 1){//返回最大连住天数的优惠
					
					preferential.setBookingDays(list.get(list.size()-1));
					preferential.setDiscount(map.get(list.get(list.size()-1)));
				}
				
				return preferential;
				
			}else{
				return null;
			}
			
		}else{
			return null;
		}
		
	}
	
	/**
	 * Writes the tier the stay has reached and the next one into textView. For keys [3, 7, 14], 5
	 * days gives m=3 and n=7, while 7 days gives m=7 and n=14. Days below the first key or at or
	 * beyond the last leave the text unchanged; the only caller passes days within that span.
	 */
	private void getMarryPreferential(ArrayList<Preferential> discountList,int days,TextView textView){
		
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		ArrayList<Integer> list = new ArrayList<Integer>();
		map.clear();
		
		if(discountList != null && discountList.size() > 0){
			for(int i = 0; i < discountList.size(); i++){
				Preferential pre = discountList.get(i);
				if(pre != null){
					int bookingDays = pre.getBookingDays();
					String discount = pre.getDiscount();
					map.put(bookingDays, discount);
				}
			}
		}
		
		if(map != null && map.size() > 0){
			Set<Integer> set = map.keySet();
			for (Integer integer : set) {
				list.add(integer);
			}
			if(list.size() > 0){
				Collections.sort(list);
				//找出days所在的连住天数区间[m, n)
				for(int i =0; i < list.size(); i++){
					if(i != list.size() - 1){
						// Equivalent to list[i] <= days < list[i+1], the half-open interval whose
						// lower tier has been reached.
						if(days == list.get(i) || (list.get(i) < days && days < list.get(i+1))){
							int m = list.get(i);
							int n = list.get(i+1);
							String discountA = map.get(m);
							String discountB = map.get(n);
							textView.setText("已满"+m+"晚可享"+discountA+
									"折优惠，若连住"+n+"晚可享"+discountB+"折优惠。");
							break;
						}
					}
				}
			}
		}
	}
	
}
