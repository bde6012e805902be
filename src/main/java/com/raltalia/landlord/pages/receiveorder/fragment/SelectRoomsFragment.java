/*
 * Lets a landlord pick one of the rooms passed to the constructor for an order, then choose the
 * nightly price to accept the order at. Tapping a list row stores that row's view in itemView and
 * sets currentPrice by comparing the order's dayRent with the room's price. It then builds a popup
 * whose option taps flip the shortRentSelected/landlordSelected flags or let a custom price be
 * typed into etLandlordPrice. Confirm reads those flags and that field to derive the price and
 * price type for ReceiveOrderManager.acceptOrder. The callback reports back through an activity
 * result extra. showPriceSpinner depends on itemView and currentPrice being set first.
 */
package com.raltalia.landlord.pages.receiveorder.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.ReceiveOrderManager;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.SelectRoomsDetail;
import com.raltalia.landlord.pages.receiveorder.adapter.SelectRoomsListAdapter;
import com.raltalia.landlord.pages.receiveorder.adapter.SelectRoomsListAdapter.OnGetViewListener;
import com.raltalia.landlord.pages.receiveorder.view.SelectRoomsManageItemView;

import java.lang.reflect.Method;

@SuppressLint("ValidFragment")
public class SelectRoomsFragment extends BaseFragment implements RefreshListView.OnItemClickListener,OnClickListener{
	/**
	 * Index of the room last tapped in the list; it is static, so it outlives the instance and is
	 * put back to -1 in onDestroy.
	 */
	public static int currentIndex=-1;
	private Button 		btnLeft;
	private TextView 	tvTitle;
	private TextView 	tvSelectRoomsPrice;
	private TextView 	tvSelectRoomsPriceTitle;//选择房源价格title
	private ListView 	listView;
	/**
	 * Rooms, order id and the order's day rent come only through the constructor below, which is
	 * why ValidFragment lint is suppressed.
	 */
	private SelectRoomsDetail [] response;
	private ViewGroup containerView;//Root View
	private View 		layoutReceiveOrder;
	private SelectRoomsListAdapter roomListAdapter;
	private ImageView	ivShortrentSelected;
	private ImageView	ivLandlordSelected;
	private View 		layoutShortrentPrice;
	private View 		layoutLandlordPrice;
	private View 		layoutDefinedPrice;
	private TextView 	tvPriceTitle;
	private TextView 	tvSelectRoomsPrice2;
	private TextView 	tvShortrentDayRent;
	private TextView 	tvLandlordDayRent;
	private EditText 	etLandlordPrice;
	private Button 		btnConfirmOrder;
	private View 		layoutClose;
	private ImageView 	ivBlacken;
	private PopupWindow popupWindow;
	private View 		layoutPopup;
	/**
	 * Holds -1 until a room is chosen, then SHORTRENT_PRICE or LANDLORD_PRICE; it picks which
	 * options the popup shows.
	 */
	private int currentPrice = -1;
	/**
	 * Also used as the Message.what of the delayed custom-price check in the handler.
	 */
	private final int SHORTRENT_PRICE = 1;  
	private final int LANDLORD_PRICE = 2;   
	private long orderId;
	private long dayRent;
	/**
	 * Exactly one of these two flags is true after an option is chosen; both are false while a
	 * custom price is typed, which validatePrice and validatePriceType read as the custom case.
	 */
	private boolean shortRentSelected = false;
	private boolean landlordSelected = false;
	private SelectRoomsManageItemView itemView;
	/**
	 * Row whose popup closed last; the next row tap resets its selection so only one row looks
	 * selected.
	 */
	private SelectRoomsManageItemView itemViewFirst;
	public SelectRoomsFragment(SelectRoomsDetail [] res, long orderId, long dayRent) {
		response = res;
		this.orderId = orderId;
		this.dayRent = dayRent;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs the custom-price check posted by the text watcher, with msg.obj holding the room's
		// price. Since && binds tighter than ||, the typed price is cleared when it is at most
		// dayRent or at least the room price. With dayRent 300 and room price 400, 350 stays while
		// 300 or 400 is cleared. Clearing the text fires the watcher with empty text, which posts
		// nothing new.
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHORTRENT_PRICE:
				String definedPrice = etLandlordPrice.getText().toString();
				if (definedPrice.length() > 0 && Long.parseLong(definedPrice) <= dayRent ||
						definedPrice.length() > 0 && Long.parseLong(definedPrice) >= Long.parseLong(msg.obj.toString())) {
					etLandlordPrice.setText("");
					// The check runs 2.5 s after typing, so the fragment may have left its
					// activity by then.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "期望价格和原价之间", Toast.LENGTH_SHORT).show();
					}
				}
				break;  
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list view id comes from the pull-refresh library's resources, not from this app's R.
		containerView=(ViewGroup)inflater.inflate(R.layout.select_rooms_list_fragment_zs, null,false);
		listView = (ListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
		layoutReceiveOrder = containerView.findViewById(R.id.layoutReceiveOrder);
		tvSelectRoomsPrice = (TextView) containerView.findViewById(R.id.tv_select_rooms_price);
		tvSelectRoomsPriceTitle = (TextView) containerView.findViewById(R.id.tv_select_rooms_price_title);
		ivBlacken = (ImageView) containerView.findViewById(R.id.iv_blacken);
		roomListAdapter = new SelectRoomsListAdapter(getActivity(), response);
		listView.setAdapter(roomListAdapter);
		// initData, initTitleView and initListener all read views found above, so they must run
		// after these lookups.
		initData();
		initTitleView();
		initListener();
		return containerView;
	}

	private void initData() {
		// A day rent of 0 means the order sets no price: the title is hidden and a fixed label
		// replaces the price text.
		if (dayRent != 0) {
			layoutReceiveOrder.setVisibility(View.VISIBLE);
			tvSelectRoomsPriceTitle.setVisibility(View.VISIBLE);
			tvSelectRoomsPrice.setText(String.valueOf(dayRent) + "/晚");
		} else {
			layoutReceiveOrder.setVisibility(View.VISIBLE);
			tvSelectRoomsPriceTitle.setVisibility(View.GONE);
			tvSelectRoomsPrice.setText("不限");
		}
	}
	/***
	 * 设置title
	 */
	public void initTitleView() {
		btnLeft = (Button) containerView.findViewById(com.raltalia.common.R.id.butnLeft);
		tvTitle = (TextView) containerView.findViewById(com.raltalia.common.R.id.mainTitle);
		tvTitle.setText("选择房源");

		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
	
	private void initListener(){
		//设置adapter里view创建后的回调接口
		getAdapter().setOnGetViewListener(new OnGetViewListener() {

			@Override
			public void onCreateView(View child) {
				final SelectRoomsManageItemView mItemView = (SelectRoomsManageItemView) child;
				//获取一个View布局后进行的操作
				mItemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Refreshing the adapter first clears old row state before the tapped row
						// is marked selected.
						getAdapter().notifyDataSetChanged();
						itemView = mItemView;
						mItemView.setSelected();
						// The order's rent is offered as an option only when it is set and below
						// the room's price. With dayRent 300 and room price 400 this gives
						// SHORTRENT_PRICE; with dayRent 0 or 450 it gives LANDLORD_PRICE.
						if (dayRent > 0 && dayRent < itemView.getRoomInfo().getDayPrice()) {
							currentPrice = SHORTRENT_PRICE;
						} else {
							currentPrice = LANDLORD_PRICE;
						}
						ivBlacken.setVisibility(View.VISIBLE);
						if (null != itemViewFirst) {
							itemViewFirst.resetSelected();
						}
						// Must follow the assignments of itemView and currentPrice above, as the
						// popup reads both.
						showPriceSpinner();
						currentIndex=mItemView.getSelectedIndex();
					}
				});

			}
		});
	}
	
	
	
	private SelectRoomsListAdapter getAdapter() {
		return roomListAdapter;
	}

	private void showPriceSpinner() {
		// Inflates a fresh popup view on every call, so all popup fields are replaced each time
		// and listeners are set on the new views.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_rooms_price_item_view_zs, null);
		tvPriceTitle = (TextView) view.findViewById(R.id.tv_price_title);
		tvSelectRoomsPrice2 = (TextView) view.findViewById(R.id.tv_select_rooms_price2);
		tvShortrentDayRent = (TextView) view.findViewById(R.id.tv_shortrent_day_rent);
		tvLandlordDayRent = (TextView) view.findViewById(R.id.tv_landlord_day_rent);
		ivShortrentSelected = (ImageView) view.findViewById(R.id.iv_shortrent_selected);
		ivLandlordSelected = (ImageView) view.findViewById(R.id.iv_landlord_selected);
		etLandlordPrice = (EditText) view.findViewById(R.id.et_landlord_price);
		btnConfirmOrder = (Button) view.findViewById(R.id.btn_confirm_order);
		layoutClose = view.findViewById(R.id.layout_close);
		layoutShortrentPrice = view.findViewById(R.id.layout_shortrent_price);
		layoutLandlordPrice = view.findViewById(R.id.layout_landlord_price);
		layoutDefinedPrice = view.findViewById(R.id.layout_defined_price);
		layoutPopup = view.findViewById(R.id.layout_popup);
		layoutClose.setOnClickListener(this);
		btnConfirmOrder.setOnClickListener(this);
		ivShortrentSelected.setOnClickListener(this);
		ivLandlordSelected.setOnClickListener(this);
		layoutPopup.setOnClickListener(this);
		layoutShortrentPrice.setOnClickListener(this);
		layoutLandlordPrice.setOnClickListener(this);
		// Gives the text watcher the room price as the upper bound of the custom-price range.
		setInputLandlordPrice(itemView.getRoomInfo().getDayPrice());
		tvPriceTitle.setText(itemView.getRoomInfo().getName());
		tvSelectRoomsPrice2.setText(String.valueOf(itemView.getRoomInfo().getDayPrice()) + "/晚");
		// For SHORTRENT_PRICE both options show, with the order's rent preselected. For
		// LANDLORD_PRICE the order-rent row and the custom-price row are hidden, leaving only the
		// room price, preselected.
		if (currentPrice == SHORTRENT_PRICE) {
			shortRentSelected = true;
			landlordSelected = false;
			ivShortrentSelected.setBackgroundResource(R.drawable.btn_select_hl);
			ivLandlordSelected.setBackgroundResource(R.drawable.btn_select);
			tvShortrentDayRent.setText(String.valueOf(dayRent));
			tvLandlordDayRent.setText(String.valueOf(itemView.getRoomInfo().getDayPrice()) + "/晚");
		} else if (currentPrice == LANDLORD_PRICE) {
			shortRentSelected = false;
			landlordSelected = true;
			layoutShortrentPrice.setVisibility(View.GONE);
			layoutDefinedPrice.setVisibility(View.GONE);
			ivLandlordSelected.setBackgroundResource(R.drawable.btn_select_hl);
			tvLandlordDayRent.setText(String.valueOf(itemView.getRoomInfo().getDayPrice()) + "/晚");
		}
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, false);
		// Setting a background drawable lets the popup be dismissed by outside touches and the
		// back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
		// Any dismissal, including an outside touch, goes through cancelPopWindow, which restores
		// the row and removes the dark overlay.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelPopWindow();
			}
		});
		popupWindow.showAsDropDown(view);
	}
	
	private void cancelPopWindow() {
		// Keeps the row marked selected and remembers it in itemViewFirst so the next tap on
		// another row can reset it. The isShowing guard stops recursion when this runs from the
		// dismiss listener.
		itemView.setSelected();
		itemViewFirst = itemView;
		ivBlacken.setVisibility(View.GONE);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void setInputLandlordPrice(final long dayPrice) {
		hideKeyboard();
		// Each non-empty edit posts its own delayed check 2.5 s later; earlier posted checks stay
		// queued and run too.
		etLandlordPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() != 0) {
					Message msg = new Message();
					msg.what = SHORTRENT_PRICE;
					msg.obj = dayPrice;
					handler.sendMessageDelayed(msg, 2500);
				}
			}
		});
		// Touching the price field clears both option flags, which makes the typed text the price
		// source. Returning false lets the EditText still take the touch for focus and cursor.
		etLandlordPrice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				shortRentSelected = false;
				landlordSelected = false;
				ivShortrentSelected.setBackgroundResource(R.drawable.btn_select);
				ivLandlordSelected.setBackgroundResource(R.drawable.btn_select);
				etLandlordPrice.setCursorVisible(true);
				return false;
			}
		});
	}
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etLandlordPrice, 0);
	}
	private void hideKeyboard()  {
		etLandlordPrice.clearFocus();
		etLandlordPrice.setCursorVisible(false); 
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etLandlordPrice.getWindowToken(), 0);
	}
	
	public void disableShowSoftInput(EditText editText) {
		// On API 10 and lower the input type is set to TYPE_NULL. Newer versions try two setter
		// names by reflection, and any exception, such as a missing method, is ignored so the
		// other attempt still runs.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method method;
			try {
				method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
			}

			try {
				method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Order of precedence is order rent, then room price, then typed text; with nothing chosen and
	 * an empty field it returns 0, which acceptOrder rejects.
	 */
	private long validatePrice() {
		long orderPrice = 0;
		if(shortRentSelected) {
			orderPrice = dayRent;
		} else if(landlordSelected) {
			orderPrice = itemView.getRoomInfo().getDayPrice();
		} else if(etLandlordPrice.getText().toString().length() > 0) {
			orderPrice = Long.parseLong(etLandlordPrice.getText().toString());
		}
		return orderPrice;
	}
	
	/**
	 * 1 is order rent, 2 is room price, 3 is a typed price. It falls back to 2 when nothing is
	 * chosen, but that case never reaches the server because its price is 0.
	 */
	private int validatePriceType() {
		int type = 2;
		if(shortRentSelected) {
			type = 1;
		} else if(landlordSelected) {
			type = 2;
		} else if(etLandlordPrice.getText().toString().length() > 0) {
			type = 3;   // 输入期望价
		}
		return type;
	}
	
	/**
	 * Same bounds as the handler check: a typed price must lie strictly between dayRent and the
	 * room price. An empty field counts as valid.
	 */
	private boolean validataPriceValue () {
		String definedPrice = etLandlordPrice.getText().toString();
		long dayPrice = itemView.getRoomInfo().getDayPrice();
		boolean dataValue = true;
		if (definedPrice.length() > 0 && Long.parseLong(definedPrice) <= dayRent ||
				definedPrice.length() > 0 && Long.parseLong(definedPrice) >= dayPrice) {
			dataValue = false;
		}
		return dataValue;
	}
	
	private void acceptOrder() {
		// Rejects the case with no option and no typed price, where the price comes out as 0.
		if(validatePrice() <= 0) {
			Toast.makeText(getActivity(), "请设置房源价格", Toast.LENGTH_SHORT).show();
			return;
		}
		// Re-checks the typed price now, because the delayed handler check may not have run yet.
		if (validatePriceType() == 3 && validataPriceValue() == false) {
			etLandlordPrice.setText("");
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "期望价格和原价之间", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在处理...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Backing out of the progress dialog asks the manager to stop the pending request.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				MayiApplication.getInstance().getReceiveOrderManager().cancelHandleOrder();
			}
		});
		dialog.show();
		MayiApplication.getInstance().getReceiveOrderManager().acceptOrder(orderId,itemView.getRoomInfo().getId()
				,validatePrice(),validatePriceType(),new ReceiveOrderManager.OnHandleOrderCompleteListener() {

					@Override
					public void onHandleFailed(Exception error) {
						dialog.dismiss();
						itemView.resetSelected();
						cancelPopWindow();
						Toast.makeText(getActivity(), error.getMessage(),Toast.LENGTH_SHORT).show();
						// Only API errors with codes other than -5 and -6 close the screen, with
						// receive_state 0. Those two codes and non-API errors keep the screen open
						// so another room or price can be tried.
						if(error instanceof ApiErrorException){
							ApiErrorException apiException = (ApiErrorException)error;
							if(apiException.getErrorCode() != -5 && apiException.getErrorCode() != -6){
								Intent intent = new Intent();
								intent.putExtra("receive_state", 0);
								getActivity().setResult(Activity.RESULT_OK, intent);
								getActivity().finish();
							}
						}
						
					}

					@Override
					public void onHandleSuccess(Object result) {
						dialog.dismiss();
						itemView.resetSelected();
						cancelPopWindow();
						Toast.makeText(getActivity(), "抢单成功",Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// receive_state 1 tells the calling activity the order was accepted.
						intent.putExtra("receive_state", 1);
						getActivity().setResult(Activity.RESULT_OK, intent);
						getActivity().finish();
					}
			
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		SelectRoomsDetail roomListItem = (SelectRoomsDetail)roomListAdapter.getItem(position);
		if (dayRent > 0 && dayRent < roomListItem.getDayPrice()) { 
			currentPrice = SHORTRENT_PRICE;
		} else {
			currentPrice = LANDLORD_PRICE;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	

	@Override
	public void onClick(View v) {
		if (v == layoutClose) {
			cancelPopWindow();
		} else if (v == ivShortrentSelected || v == layoutShortrentPrice) {
			etLandlordPrice.setText("");
			hideKeyboard();
			if(shortRentSelected) {
				shortRentSelected = false;
				ivShortrentSelected.setBackgroundResource(R.drawable.btn_select);
			} else {
				shortRentSelected = true;
				ivShortrentSelected.setBackgroundResource(R.drawable.btn_select_hl);
				landlordSelected = false;
				ivLandlordSelected.setBackgroundResource(R.drawable.btn_select);
			}
		} else if (v == ivLandlordSelected || v == layoutLandlordPrice) {
			etLandlordPrice.setText("");
			hideKeyboard();
			if (landlordSelected) {
				landlordSelected = false;
				ivLandlordSelected.setBackgroundResource(R.drawable.btn_select);
			} else {
				landlordSelected = true;
				ivLandlordSelected.setBackgroundResource(R.drawable.btn_select_hl);
				shortRentSelected = false;
				ivShortrentSelected.setBackgroundResource(R.drawable.btn_select);
			}
		} else if (v == layoutPopup) {
			hideKeyboard();
		} else if (v == btnConfirmOrder) {
			acceptOrder();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
		currentIndex=-1;
	}
		
	}
