/*
 * Shows the detail page of a theme: the launching intent supplies a theme id and a source label,
 * onCreate posts a request tagged 17, and onNetSuccess fills a list header with title, summary,
 * introduction and banner image. The response's elements are flattened on a worker thread into row
 * models in mThemeElementsList, then a Handler message on the main thread builds
 * ThemeDetailAdapter over them. Scrolling the header fades the transparent top bar in and slides
 * its title up, and the bar's menu opens a share popup built from the response's share settings.
 * mThemeElementsList is shared between the worker and onDestroy under a lock on the activity
 * instance, and public methods open search results, unit detail or web pages.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.R;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.MyDefinedThemeUnit;
import com.syvero.hotel.business.product.model.ThemeDetailElement;
import com.syvero.hotel.business.product.model.ThemeUnit;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconstitutionActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.profile.model.request.ThemeReq;
import com.syvero.hotel.business.profile.model.response.ThemeResponse;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.AnalyticsUtils;
import unnamed.DensityUtil;
import unnamed.H5Navigator;
import unnamed.ListUtils;
import unnamed.MenuPopupView;
import unnamed.NetResponseListeners;
import unnamed.RequestError;
import com.syvero.hotel.model.ShareSettingInfo;
import unnamed.StringUtils;
import unnamed.SuccessResponseListener;
import unnamed.ThemeDetailAdapter;

/**
 * 说明：专题详情
 * */
public class ThemeDetailActivity extends BaseActivity implements NetCallback {

	static final long serialVersionUID = -8161031922067546209L;

	/**
	 * Share popup; toShare builds a new one on every call, and the click handlers inside the share
	 * view dismiss it.
	 */
	private PopupWindow sharePop;
	/**
	 * Flattened row models shown by the adapter; filled by the worker thread, then cleared and
	 * nulled by onDestroy, and the worker stops early once it sees null.
	 */
	List<MyDefinedThemeUnit> mThemeElementsList;

	ThemeDetailAdapter themeDetailNewAdapter;
	/**
	 * Raw elements from the response; the worker iterates over a copy, not this list.
	 */
	List<ThemeDetailElement> themeDetailElements;

	private ListView listView;
	private View listHeaderView;
	private ImageView headerImage;
	private TJHeaderTransparent mHeader;
	private TextView header_theme_Tittle;
	private TextView header_theme_summary;
	private TextView header_theme_Content;

	/**
	 * Set at the end of onCreate; goBack subtracts it from the close time.
	 */
	private long openTime;
	/**
	 * Source label from the "from" extra; it is passed on to unit detail as is, and to search
	 * results with "-" and the navigation name appended.
	 */
	private String from = "";
	/**
	 * Read from the "id" extra and sent as the request parameter; Bundle.getInt gives 0 when the
	 * extra is absent.
	 */
	private int themeId;
	private ShareView shareView;
	private ThemeResponse.ThemeContent themeContent;
	/**
	 * Banner height in pixels, set in init; the top bar reaches full opacity after scrolling this
	 * far, and only beyond it does the title begin to move.
	 */
	private int headerImageHeight;
	/**
	 * Title's top margin while the header is at rest: three quarters of 50dp in pixels.
	 */
	private int topBarTittleHeight;
	private View syveroLoadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_detail);
		// getData must run first because themeId is read into the request below; init must run
		// before the request so the views its callbacks touch already exist.
		getData();
		init();
		openTime = System.currentTimeMillis();
		// 请求更新
		ThemeReq req = new ThemeReq();
		req.parameter.id = themeId;
		// Flag 17 is the tag onNetSuccess and onNetError check; the activity itself is the
		// callback.
		NetAgent.postWithDialog(this, 17, ApiHelper.getFunctionUrl(EnumRequestType.GetThemeContent), req, new TypeToken<ThemeResponse>() {
		}.getType(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// shareView exists only after the share popup has been opened once, so a result intent
		// arriving earlier is ignored.
		if (shareView != null) {
			shareView.onWeiboResultIntent(intent);
		}
	}

	private void getData() {
		Intent intent = this.getIntent();
		// Requires the intent to carry extras, as startMe supplies; without them getExtras returns
		// null and this line throws.
		from = intent.getExtras().getString("from");
		themeId = intent.getExtras().getInt("id");
	}

	@SuppressWarnings({ "deprecation" })
	private void init() {
		syveroLoadingView = findViewById(R.id.tj_loading_view);
		// The loading animation stays on until the handler's message arrives after the rows are
		// built.
		setLoadingVisible(true);
		initTopBar();
		listView = (ListView) findViewById(R.id.listview);
		listHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_theme_detail_header, null);
		headerImage = (ImageView) listHeaderView.findViewById(R.id.top_large_ImageView);
		header_theme_Tittle = (TextView) listHeaderView.findViewById(R.id.tittle);
		header_theme_summary = (TextView) listHeaderView.findViewById(R.id.summary_introduction);
		header_theme_Content = (TextView) listHeaderView.findViewById(R.id.content);
		DensityUtil util = new DensityUtil(this);
		ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
		layoutParams.width = util.getScreenWidth();
		// Keeps the banner at a 1242:700 ratio at full screen width; e.g. 1080 px wide gives
		// 1080*700/1242 = 608 px with integer division.
		layoutParams.height = layoutParams.width * 700 / 1242;
		headerImage.setLayoutParams(layoutParams);
		// 添加ListView头部
		listView.addHeaderView(listHeaderView);
		listView.setOnScrollListener(onScrollListener);
		// Cached for the scroll calculations in getTopBarAlpha and getTittleMargin.
		headerImageHeight = layoutParams.height;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only once the adapter exists and has rows: it refreshes them and re-applies the bar
		// alpha from the header's current offset.
		if (themeDetailNewAdapter != null) {
			if (themeDetailNewAdapter.getCount() > 0) {
				themeDetailNewAdapter.notifyDataSetChanged();
				if (mHeader != null) {
					setTopBarAlpha(getTopBarAlpha(listHeaderView.getTop()));
				}
			}
		}
	}

	/**
	 * 每次请求成功后，需要刷新title
	 */
	private void initHeaderView() {
		// Each text is set in both the top bar and the list header; an empty value hides the view
		// and clears its text, so a value from an earlier response does not stay visible.
		if (themeContent != null) {
			if (StringUtils.isNotEmpty(themeContent.name)) {
				mHeader.setTitleVisibility(View.VISIBLE);
				mHeader.setTitle(themeContent.name);
				header_theme_Tittle.setVisibility(View.VISIBLE);
				header_theme_Tittle.setText(themeContent.name);
			} else {
				mHeader.setTitleVisibility(View.GONE);
				mHeader.setTitle("");

				header_theme_Tittle.setVisibility(View.GONE);
				header_theme_Tittle.setText("");

			}
			if (StringUtils.isNotEmpty(themeContent.summary)) {

				mHeader.setSubtitleVisibility(View.VISIBLE);
				mHeader.setSubtitle(themeContent.summary);

				header_theme_summary.setVisibility(View.VISIBLE);
				header_theme_summary.setText(themeContent.summary);
			} else {
				mHeader.setSubtitleVisibility(View.GONE);
				mHeader.setSubtitle("");

				header_theme_summary.setVisibility(View.GONE);
				header_theme_summary.setText("");
			}
			if (StringUtils.isNotEmpty(themeContent.introduction)) {
				header_theme_Content.setVisibility(View.VISIBLE);
				header_theme_Content.setText(themeContent.introduction);
			} else {
				header_theme_Content.setVisibility(View.GONE);
				header_theme_Content.setText("");
			}
			// The banner shows the default_big placeholder until the large picture loads.
			ImageLoader.load(themeContent.largePictureURL).placeholder(R.drawable.default_big).into(headerImage);
		}
	}

	/**
	 * 初始化top bar
	 */
	private void initTopBar() {
		// If dip2px turns 50dp into 150 px, the margin is 150*3/4 = 112 px.
		topBarTittleHeight = DensityUtil.dip2px(this, 50) * 3 / 4;
		mHeader = (TJHeaderTransparent) findViewById(R.id.header);
		// The menu starts with only the share item; onNetSuccess may rebuild it with a message
		// item as well.
		mHeader.getMenuPop().clearItems().addShareItem().show();
		mHeader.getRightBtn2().setBackgroundResource(R.drawable.unit_white);
		mHeader.setHeaderButtons(R.drawable.back_white, 0, R.drawable.more_white, "", "");
		mHeader.setLeftOnClickListener(mPageBackListener);
		mHeader.getMenuPop().setShareListener(new MenuPopupView.ShareMenuPopListener() {

			@Override
			public void onShareClick() {
				AnalyticsUtils.onEvent(ThemeDetailActivity.this, "4", "分享：" + header_theme_Tittle.getText().toString());
				toShare();
			}
		});
		mHeader.getMenuPop().setMessageListener(new MenuPopupView.MessageMenuPopListener() {

			@Override
			public void onMessageClick() {
				AnalyticsUtils.onEvent(ThemeDetailActivity.this, "3", "消息：" + header_theme_Tittle.getText().toString());
			}
		});

		// Matches the resting position (header top 0): transparent background, opaque buttons, and
		// the title pushed down by the full margin.
		mHeader.setBackgroundAlpha(0);
		mHeader.setBtnBackgroundAlpha(255);
		setTopTittleContainerMarginY(topBarTittleHeight);
	}

	/**
	 * 设置top bar 透明度
	 * @param alpha
	 */
	private void setTopBarAlpha(int alpha) {
		// The background and button alphas always add up to 255; e.g. alpha 100 gives buttons 155,
		// so the buttons fade as the bar fills in.
		mHeader.setBackgroundAlpha(alpha);
		mHeader.setBtnBackgroundAlpha(255 - alpha);
	}

	/**
	 * 跟换头部图片，要控制tittle随图片滚动
	 * @param height
	 */
	private void setTopTittleContainerMarginY(int height) {
		mHeader.setTitleMarginTop(height);
	}

	/**
	 * Linear ramp over the banner height; with a height of 608 and a header top of -304, tempy/608
	 * = 0.5 gives 127, and any offset of 608 or more gives 255.
	 */
	private int getTopBarAlpha(int top) {
		int top_apha = 0;
		float tempy = Math.abs(top);
		if (tempy >= headerImageHeight) {
			top_apha = 255;
		} else {
			top_apha = (int) ((tempy / headerImageHeight) * 255);

		}
		return top_apha;
	}

	/**
	 * The full margin applies until the scroll passes the banner, then it shrinks by each extra
	 * pixel; with a banner of 608 and a margin of 112, top -650 gives 70, and top -720 or beyond
	 * gives 0.
	 */
	private int getTittleMargin(int top) {
		int height = Math.abs(top);
		int tempheight;
		if ((height - headerImageHeight) > 0) {
			tempheight = height - headerImageHeight;
			if (tempheight >= topBarTittleHeight) {
				tempheight = 0;
			} else {
				tempheight = topBarTittleHeight - tempheight;
			}

		} else {
			tempheight = topBarTittleHeight;
		}
		return tempheight;
	}

	/**
	 * 加载条的问题
	 * @param visible
	 */
	private void setLoadingVisible(boolean visible) {
		showLoadingView(visible);
	}

	/**
	 * 只需要定义个onScrollListener
	 */
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView aView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (null == listView) {
				return;
			}
			// Updates apply only while the header is the first visible child; once it has scrolled
			// off, the last values applied stay in place.
			View child = listView.getChildAt(0);// 获取此时屏幕的第一子项
			if (child == null || child != listHeaderView) {
				return;
			}
			if (listHeaderView != null) {
				setTopBarAlpha(getTopBarAlpha(listHeaderView.getTop()));
				setTopTittleContainerMarginY(getTittleMargin(listHeaderView.getTop()));
			}
		}
	};

	/**
	 * 自定义OnClick
	 */
	View.OnClickListener mPageBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TASMDispatcher.dispatchVirtualMethod(this, v,
					"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
			AnalyticsUtils.onEvent(ThemeDetailActivity.this, "1", "返回");
			// Logs analytics event "1" and then takes the same path as the hardware back key.
			goBack();
		}
	};


	/**
	 * Both the bar's back button and the back key end here, so this is where the page closes.
	 */
	public void goBack() {
		if (null != themeContent) {
			long closeTime = System.currentTimeMillis();
			long residenceTime = closeTime - openTime;
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key on key-down and routes it to goBack; every other key gets the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending message 0 so the handler cannot build an adapter for a destroyed
		// activity.
		myHandler.removeCallbacksAndMessages(null);
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			if (listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(listHeaderView);
				listHeaderView = null;
			}
		}
		themeDetailNewAdapter = null;
		// Same monitor the worker takes for each element; nulling the list makes the worker return
		// at its next element without sending its message.
		synchronized (this) {
			if (ListUtils.isNotEmpty(mThemeElementsList)) {
				mThemeElementsList.clear();
				mThemeElementsList = null;
			}
		}
		if (ListUtils.isNotEmpty(themeDetailElements)) {
			themeDetailElements.clear();
			themeDetailElements = null;
		}
		// Unregisters this activity, the callback passed with the request in onCreate.
		NetAgent.unregist(this);
		System.gc();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there; what 0 is sent after the
	 * worker finishes and also when there are no elements.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setLoadingVisible(false);
			if (msg.what == 0) {
				// The adapter gets the activity, the row list and the ListView; with no elements
				// the list is empty.
				themeDetailNewAdapter = new ThemeDetailAdapter(ThemeDetailActivity.this, mThemeElementsList, listView);
				themeDetailNewAdapter.setFavoriteListeners(addFavoriteSyveroListener, addFavoriteErrorListener, delFavoriteSyveroListener,
						delFavoriteErrorListener);
				themeDetailNewAdapter.setFavoriteEnabled(true);
				listView.setAdapter(themeDetailNewAdapter);
			}
		}
	};

	/**
	 * The four favorite listeners are passed to the adapter in handleMessage; their callbacks do
	 * nothing here.
	 */
	private NetResponseListeners.ErrorListener addFavoriteErrorListener = new NetResponseListeners.ErrorListener() {
		@Override
		public void onErrorResponse(RequestError pError) {
		}
	};

	private SuccessResponseListener<Void> addFavoriteSyveroListener = new SuccessResponseListener<Void>(true) {
		@Override
		public void onSuccessResponse(Class<Void> pClass) {
		}
	};

	private NetResponseListeners.ErrorListener delFavoriteErrorListener = new NetResponseListeners.ErrorListener() {
		@Override
		public void onErrorResponse(RequestError pError) {
		}
	};

	private SuccessResponseListener<Void> delFavoriteSyveroListener = new SuccessResponseListener<Void>(true) {
		@Override
		public void onSuccessResponse(Class<Void> pClass) {
		}
	};

	/**
	 * 初始化 专题详情分类
	 */
	private void initMyDefinedThemeElements() {
		// Clears any earlier list and replaces it with a fresh one before filling.
		if (mThemeElementsList != null) {
			mThemeElementsList.clear();
		}
		mThemeElementsList = new ArrayList<MyDefinedThemeUnit>();
		if (ListUtils.isNotEmpty(themeDetailElements)) {
			// The worker iterates over this copy, so clearing themeDetailElements in onDestroy
			// does not disturb the loop.
			final List<ThemeDetailElement> elements = new ArrayList<ThemeDetailElement>(themeDetailElements);
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (ThemeDetailElement themeDetailElement : elements) {
						synchronized (ThemeDetailActivity.this) {
						if (mThemeElementsList == null) {
							return;
						}
						// nodeType 1 becomes a title row (itemType 0), 2 a scenic row (1), 3 unit
						// rows depending on displayType, and 5 a navigation row (5); every other
						// value, 4 included, adds nothing.
						switch (themeDetailElement.nodeType) {
						case 1:
							insertTittleThemeElement(themeDetailElement);
							break;
						case 2:
							insertScnicThemeElement(themeDetailElement);
							break;
						case 3:
							insertUnitThemeElement(themeDetailElement);
							break;
						case 5:
							insertThemeNavigationElement(themeDetailElement);
							break;
						default:
							break;
						}
						}
					}
					// Sent from the worker only if the loop ran to the end; an early return after
					// onDestroy skips it.
					myHandler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			// With no elements the user sees a toast, and the handler still hides the loading view
			// and sets an adapter over the empty list.
			showToast("内容不存在");
			myHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * 插入 标题数据
	 * @param themeDetailElement
	 */
	private void insertTittleThemeElement(ThemeDetailElement themeDetailElement) {
		// itemType 0 wraps the whole element for the adapter.
		MyDefinedThemeUnit tempThemeDetailElement = new MyDefinedThemeUnit();
		tempThemeDetailElement.itemType = 0;
		tempThemeDetailElement.themeDetailElement = themeDetailElement;
		mThemeElementsList.add(tempThemeDetailElement);
	}

	/**
	 * 插入 景点数据
	 * @param themeDetailElement
	 */
	private void insertScnicThemeElement(ThemeDetailElement themeDetailElement) {
		MyDefinedThemeUnit tempThemeDetailElement = new MyDefinedThemeUnit();
		tempThemeDetailElement.itemType = 1;
		tempThemeDetailElement.themeDetailElement = themeDetailElement;
		mThemeElementsList.add(tempThemeDetailElement);
	}

	/**
	 * 插入有导航
	 * @param themeDetailElement
	 */
	private void insertNavigationThemeElement(ThemeDetailElement themeDetailElement) {
		// itemType 2 copies the navigation, the element name as its title, and the display type.
		MyDefinedThemeUnit tempThemeDetailElement = new MyDefinedThemeUnit();
		tempThemeDetailElement.itemType = 2;
		tempThemeDetailElement.navigation = themeDetailElement.navigation;
		tempThemeDetailElement.navigationTittle = themeDetailElement.name;
		tempThemeDetailElement.displayType = themeDetailElement.displayType;
		mThemeElementsList.add(tempThemeDetailElement);
	}

	/**
	 * 插入null的 导航  "相关频道"
	 * @param themeDetailElement
	 */
	private void insertNullNavigationThemeElement(ThemeDetailElement themeDetailElement) {
		// Fills the same fields as insertNavigationThemeElement; the navigation copied here is
		// null, since insertUnitThemeElement calls it only in that case.
		MyDefinedThemeUnit tempThemeDetailElement = new MyDefinedThemeUnit();
		tempThemeDetailElement.itemType = 2;
		tempThemeDetailElement.navigation = themeDetailElement.navigation;
		tempThemeDetailElement.navigationTittle = themeDetailElement.name;
		tempThemeDetailElement.displayType = themeDetailElement.displayType;
		mThemeElementsList.add(tempThemeDetailElement);
	}

	private void insertUnitThemeElement(ThemeDetailElement themeDetailElement) {
		// displayType 1 gives a type-2 row first (with or without navigation) followed by paired
		// rows; displayType 2 gives one big row per unit; any other displayType adds nothing.
		if (themeDetailElement.displayType == 1) {
			if (themeDetailElement.navigation != null) {
				insertNavigationThemeElement(themeDetailElement);
			} else {
				insertNullNavigationThemeElement(themeDetailElement);
			}
			insertUnitMiddleThemeElement(themeDetailElement);// 类型(显示类型，1：中等图，2：大图。
		} else if (themeDetailElement.displayType == 2) {
			insertUnitBigThemeElement(themeDetailElement);
		}
	}

	/**
	 * 插入房源 大图
	 * @param themeDetailElement
	 */
	private void insertUnitBigThemeElement(ThemeDetailElement themeDetailElement) {
		List<ThemeUnit> tempThemeDetailElements = themeDetailElement.unitList;
		// An empty or missing unit list adds no rows and no navigation row either.
		if (ListUtils.isNotEmpty(tempThemeDetailElements)) {
			for (ThemeUnit themeUnit : tempThemeDetailElements) {
				MyDefinedThemeUnit tempThemeDetailElement = new MyDefinedThemeUnit();
				// One itemType 3 row per unit, in list order.
				tempThemeDetailElement.itemType = 3;
				tempThemeDetailElement.mythemeUnit = themeUnit;
				tempThemeDetailElement.displayType = themeDetailElement.displayType;
				mThemeElementsList.add(tempThemeDetailElement);
			}
			// The navigation row comes after the units and only when navigation is present.
			if (themeDetailElement.navigation != null) {
				insertNavigationThemeElement(themeDetailElement);
			}
		}
	}

	/**
	 * 插入房源  中等图，每项两个房源
	 * @param themeDetailElement
	 */
	private void insertUnitMiddleThemeElement(ThemeDetailElement themeDetailElement) {
		List<ThemeUnit> tempThemeDetailElements = themeDetailElement.unitList;
		if (ListUtils.isNotEmpty(tempThemeDetailElements)) {
			int pare = 0;
			int size = tempThemeDetailElements.size();
			// Packs the units two per itemType 4 row; 5 units give rows (0,1), (2,3) and (4), and
			// with an odd count mythemeUnitTwo stays unset on the last row.
			while (true) {
				if ((pare) < size) {
					MyDefinedThemeUnit tempThemeDetailElement = new MyDefinedThemeUnit();
					tempThemeDetailElement.itemType = 4;
					tempThemeDetailElement.displayType = themeDetailElement.displayType;
					tempThemeDetailElement.mythemeUnitOne = tempThemeDetailElements.get(pare);
					if ((++pare) < size) {
						tempThemeDetailElement.mythemeUnitTwo = tempThemeDetailElements.get(pare);
						++pare;
					}
					mThemeElementsList.add(tempThemeDetailElement);
				} else {
					break;
				}
			}
		}
	}

	private void insertThemeNavigationElement(ThemeDetailElement themeDetailElement) {
		MyDefinedThemeUnit tempThemeDetailElement = new MyDefinedThemeUnit();
		// itemType 5 carries the element name and its list of theme navigations.
		tempThemeDetailElement.itemType = 5;
		tempThemeDetailElement.navigationTittle = themeDetailElement.name;
		tempThemeDetailElement.themeNavigations = themeDetailElement.themeNavigations;
		mThemeElementsList.add(tempThemeDetailElement);
	}

	/*
	 * 跳转到搜索结果页面 
	 */
	public void toSearchResult(ThemeDetailElement.Navigation navigation) {
		// A null navigation is ignored and nothing is opened.
		if (null == navigation)
			return;
		toSearchResultActivity(navigation);
	}

	private void toSearchResultActivity(ThemeDetailElement.Navigation navigation) {
		ArrayList<SearchUnitSelection> searchUnitSelectionList = new ArrayList<SearchUnitSelection>();
		Intent intent = new Intent(this, SearchResultReconstitutionActivity.class);
		Bundle bundle = new Bundle();
		// The source label passed on is this page's label, "-", and the navigation name.
		bundle.putString("from", from + "-" + navigation.name);
		// The city id is added to the selection list, which is then turned into one string under
		// "SearchUnitSelections".
		SearchUnitSelection.addDesIdSelection(searchUnitSelectionList, navigation.cityId);//增加已选搜索条件
		// A location keyword is added only for a positive district id; its value is "12_" followed
		// by the id, e.g. 345 gives "12_345".
		if (navigation.districtId > 0) {
			KeywordSearchItem keywordOrLandmarkItem = new KeywordSearchItem();
			keywordOrLandmarkItem.conditionType = EnumSearchLabelType.LOCATION.getValue();
			keywordOrLandmarkItem.label = navigation.districtName;
			keywordOrLandmarkItem.value = "12_" + navigation.districtId;// 这里是关键，通过搜索DistrictID
			bundle.putSerializable("SearchKeywordOrLandmarkItem", keywordOrLandmarkItem);
		}
		bundle.putString("SearchUnitSelections", StringUtils.listToString(searchUnitSelectionList));
		// cityName and isForwardMap are put on the intent directly, next to the bundle's extras.
		intent.putExtra("cityName", navigation.cityName);
		intent.putExtras(bundle);
		intent.putExtra("isForwardMap", false);
		startActivity(intent);
	}

	/** 
	* 跳转到房源详情页
	*/
	public void toUnitDetailActivity(ThemeUnit themeUnit) {
		Bundle bundle = new Bundle();
		// The "unitid" key is stored as a long from the unit's ID.
		bundle.putLong("unitid", themeUnit.unitID);
		bundle.putString("from", from);
		Intent intent = new Intent(this, UnitDetailActivity.class);
		intent.putExtras(bundle);
		// With SINGLE_TOP, a unit detail page already at the top of the task gets this intent in
		// onNewIntent instead of a new instance being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void toWebPageActivity(String url) {
		H5Navigator.from(this).setType(2).open(url);

	}

	/**
	 * 专题分享
	 */
	private void toShare() {
		// Without content or share settings there is nothing to share, so only a toast is shown.
		if (themeContent == null || themeContent.shareSetting == null) {
			showToast("请传入有效的分享数据");
			return;
		}
		final ShareSettingInfo shareSetting = themeContent.shareSetting;
		// Kept in a field so onNewIntent and onActivityResult can forward the share results to it.
		shareView = new ShareView(this, true, shareSetting.getEnumAppShareChannel());
		shareView.setReturnSuccess(shareSetting.isReturnShareResult());
		shareView.findViewById(R.id.flag_group_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				if (sharePop != null && sharePop.isShowing()) {
					sharePop.dismiss();
				}
			}
		});
		shareView.findViewById(R.id.toshare_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				if (sharePop != null && sharePop.isShowing()) {
					sharePop.dismiss();
				}
			}
		});
		shareView.setShareMessage(shareSetting.getShareMessage());
		//如果拼接用户ID
		String shareUrl = shareSetting.isAppendShareUser() ? appendUserId(shareSetting.getShareUrl()) : shareSetting.getShareUrl();
		shareView.setUnitUrl(shareUrl);
		shareView.setImgUrl(shareSetting.getShareImageUrl());
		// Starts loading the share image in advance; the listener's callbacks do nothing.
		ImageLoader.preload(this, shareSetting.getShareImageUrl(), new ImageLoadListener() {

			@Override
			public void onLoadStart(String imgUrl, long requestId) {
			}

			@Override
			public void onLoadComplete(String imgUrl, Bitmap bitmap, long requestId) {
			}

			@Override
			public void onLoadFailed(String imgUrl, long requestId) {
			}
		});
		shareView.setShareTittle(shareSetting.getShareTitle());
		shareView.setDescription(shareSetting.getShareDescription());
		((FlagTailLayout) shareView.findViewById(R.id.flag_group_layout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				sharePop.dismiss();
			}
		});

		// A full-screen popup that takes focus; touches outside it are not set to dismiss it.
		sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		sharePop.setFocusable(true);
		sharePop.setTouchable(true);
		sharePop.setOutsideTouchable(false);
		sharePop.setAnimationStyle(R.style.Animation);
		sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.share_background));
		sharePop.update();
		// Anchored to the list view at bottom-right with no offset; with full-screen size it
		// covers the window.
		sharePop.showAtLocation((View) findViewById(R.id.listview), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
	}

	/**
	 * 根据登录拼接user参数
	 * @param url
	 * @return
	 */
	private String appendUserId(String url) {
		// For user 7: "a" becomes "a?uid=7", "a?" becomes "a?uid=7", and "a?x=1" becomes
		// "a?x=1&uid=7"; when the user is not logged in the URL is returned unchanged.
		if (SyveRoApplication.getInstance().isLogin()) {
			if (url.contains("?")) {
				if (url.lastIndexOf("?") == url.length() - 1) {
					url += "uid=" + SyveRoApplication.getInstance().getUserInfo().userID;
				} else {
					url += "&uid=" + SyveRoApplication.getInstance().getUserInfo().userID;
				}
			} else {
				url += "?uid=" + SyveRoApplication.getInstance().getUserInfo().userID;
			}
		}
		return url;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareView != null) {
			// Forwards authorization results to the share view only if one was created.
			shareView.onWeiboAuthResult(requestCode, resultCode, data);
		}
	}

	private void showLoadingView(boolean isShow) {

		// The view's background must be an AnimationDrawable, or this cast throws; the running
		// checks keep start and stop from repeating.
		AnimationDrawable animationDrawable = (AnimationDrawable) syveroLoadingView.getBackground();
		if (isShow) {
			syveroLoadingView.setVisibility(View.VISIBLE);
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		} else {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			syveroLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Supplies both extras that getData reads: the theme id, and a source label made of a fixed
	 * prefix plus the caller's class name.
	 */
	public static void startMe(Context context, int pThemeId) {

		Intent intent = new Intent(context, ThemeDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", pThemeId);
		bundle.putString("from", "发现-" + context.getClass().getName());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onNetSuccess(Object result, Object flag) {
		if (17 == (Integer) flag) {
			// A null result closes the page.
			themeContent = (ThemeResponse.ThemeContent) result;
			if (themeContent == null) {
				finish();
				return;
			}
			if (themeContent != null) {
				//加载头部
				initHeaderView();
				// When the settings give a share channel above 0, the menu is rebuilt with both
				// the share and message items.
				if (themeContent.shareSetting != null && themeContent.shareSetting.getEnumAppShareChannel() > 0) {
					mHeader.getMenuPop().removeShareItem();
					mHeader.getMenuPop().clearItems().addShareItem().addMessageItem().show();
				}
				themeDetailElements = themeContent.elements;
				// Storing the elements first matters, because initMyDefinedThemeElements reads
				// themeDetailElements.
				initMyDefinedThemeElements();
			} else {
				showToast("内容不存在");
				finish();
			}
		}
	}

	@Override
	public void onNetError(TJError error, Object flag) {
		if (17 == (Integer) flag) {
			// Shows the server's message if there is one, otherwise a generic retry message.
			if (!TextUtils.isEmpty(error.errorMessage)) {
				showToast(error.errorMessage);
			} else {
				showToast("出现未知异常，请重试!");
			}
		}
		// The page closes on every error, whatever the flag.
		finish();
	}

}
