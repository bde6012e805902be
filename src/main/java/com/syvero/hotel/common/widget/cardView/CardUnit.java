/*
 * Shows one lodging listing as a card and opens its detail screen when the card is tapped. The
 * constructor inflates the layout, looks up the child views and makes this object the click
 * handler for the card, the photo gallery and the full-house overlay. bindData takes a unitBrief,
 * fills in or hides each child view, and attaches tracking JSON. It also keeps the unit and its
 * dates in fields that onClick later reads, together with index, stats, extraBundle and
 * requestCode, to choose dates and launch HouseDetailActivity. Every method first checks the
 * static $flashChange field; when it is set, the call is passed to it and the method's own body is
 * skipped.
 */
package com.syvero.hotel.common.widget.cardView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.adapter.YPhotoGallery;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.view.RoundedBgTextView;
import com.syvero.hotel.common.widget.PhotoView.TJHeightFillStartImageView;
import com.syvero.hotel.common.widget.PriceViewNormal;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.BadgeModel;
import com.syvero.hotel.model.EnumFailType;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.CircleImageView;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CardItemView;
import unnamed.CollectionUtils;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.GlobalSearchState;
import unnamed.ImageLoader;
import unnamed.LogUtils;
import unnamed.OnAddFavoriteClickListener;
import unnamed.SearchConditionManager;
import unnamed.StringUtils;
import unnamed.TrackAnt;

/**
 * 自定义房源卡片控件
 * <p>
 * 房源卡片包括以下元素：
 * <p>
 * 图片
 * 收藏视图
 * 品牌图片
 * 服务标签视图
 * 房源标题
 * 房源信息
 * 房源角标
 * 促销图片
 * 价格视图
 * 房源视频标识视图
 * 房源VR标识视图
 * 房源满房标识视图
 *
 */
@NBSInstrumented
public class CardUnit extends LinearLayout implements View.OnClickListener, CardItemView {
    /**
     * Shared by all instances and checked at the top of every method: when non-null, the method
     * hands its name, receiver and arguments to it and returns at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -581502710019325964L;

    /**
     * 房屋缩略图集合控件
     */
    private YPhotoGallery photoGallery;
    private SyveroFavouriteView favouriteView;
    private TextView nameText;
    private TJHeightFillStartImageView coverImage;
    private TextView summaryText;
    private PriceViewNormal priceView;
    private TextView qualityText;
    private View expressBookingView;
    private View quickBookingView;
    private Context context;
    /**
     * Checked only in onClick: when false, taps are ignored. It is separate from the View's own
     * enabled state.
     */
    private boolean enabled = true;
    private ImageView promotionImage;
    private View photoContainer;
    /**
     * Zero-based position of the card; every tracking value sends index + 1, so set it before
     * bindData.
     */
    private int index = 0;
    private CircleImageView logoImage;
    private View logoContainer;
    /**
     * 满房视图
     */
    private View unavailableView;
    /**
     * 满房印章视图
     */
    private ImageView stampImage;
    /**
     * The unit last passed to bindData; onClick does nothing while it is null.
     */
    private unitBrief unitBrief;
    /**
     * Read only inside bindData, where it is handed to the favourite view, so a listener set after
     * binding takes effect at the next bind.
     */
    private SyveroFavouriteView.OnAddFavListener favListener;
    private LinearLayout badgeContainer;
    private View rbaView;
    private View greatView;
    /** 视频容器 */
    private View videoVrContainer;
    /** vr图标 */
    private ImageView vrIcon;
    /** video图标 */
    private ImageView videoIcon;
    private OnAddFavoriteClickListener favoriteClickListener;
    private TrackAnt.Stats stats;
    /**
     * Only tested for null in onClick: non-null means the unit's own dates are used, null means
     * the dates come from the search conditions. Its contents are never read here.
     */
    private Bundle extraBundle = null;
    /**
     * A value above zero makes onClick start the detail screen for a result, which casts the
     * context to Activity; zero or less starts it normally.
     */
    private int requestCode;
    /** 标识房屋是否中文房东 */
    private View chineseLandlordView;
    /**
     * Start as empty strings and are reset to empty when either unit date is null, so onClick's
     * fallback can test them with isEmpty.
     */
    private String checkInDate = "";
    private String checkOutDate = "";

    public CardUnit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates with attachToRoot set to true so the layout's views become children of this
        // card. It must run before initViews, which finds them by id.
        LayoutInflater.from(context).inflate(2131493030, this, true);
        initViews();
        // Runs after initViews because it uses photoGallery and unavailableView, which are null
        // until found.
        initListeners();
    }

    public void setRequestCode(int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the forwarding call takes Object arguments.
            change._access$dispatch("setRequestCode.(I)V", this, new Integer(requestCode));
            return;
        }
        this.requestCode = requestCode;
    }

    public void setStats(TrackAnt.Stats stats) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStats.(Lasa$b;)V", this, stats);
            return;
        }
        this.stats = stats;
    }

    public void setExtraBundle(Bundle extraBundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setExtraBundle.(Landroid/os/Bundle;)V", this, extraBundle);
            return;
        }
        this.extraBundle = extraBundle;
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // A missing id leaves the matching field null, and bindData would then fail when it
        // touches that view.
        photoContainer = findViewById(R.id.card_photo_container);
        // 获取滑动轮播的view
        photoGallery = (YPhotoGallery) findViewById(R.id.card_photo);
        // 收藏
        favouriteView = (SyveroFavouriteView) findViewById(R.id.card_favourite);
        promotionImage = (ImageView) findViewById(R.id.card_promotion);
        // 品质认证标签
        qualityText = (TextView) findViewById(R.id.card_quality);
        // 快速预定
        expressBookingView = findViewById(R.id.card_express_booking);
        // 快速订房
        quickBookingView = findViewById(R.id.card_quick_booking);
        // 房源标题
        nameText = (TextView) findViewById(R.id.card_name);
        coverImage = (TJHeightFillStartImageView) findViewById(R.id.card_cover);

        logoContainer = findViewById(R.id.card_logo_container);
        logoImage = (CircleImageView) findViewById(R.id.card_logo);
        greatView = findViewById(R.id.card_great);
        rbaView = findViewById(R.id.card_rba);
        // 中文好房视图
        chineseLandlordView = findViewById(R.id.card_chinese_landlord);
        // 详细信息文本
        summaryText = (TextView) findViewById(R.id.card_summary);
        // 价格标签容器
        badgeContainer = (LinearLayout) findViewById(R.id.card_badge_container);
        // 显示价格文本
        priceView = (PriceViewNormal) findViewById(R.id.priceView);
        // 满房视图
        unavailableView = findViewById(R.id.unavailable_layout);
        // 满房印章
        stampImage = (ImageView) findViewById(R.id.stamp_icon);
        // 视频和VR视图
        videoVrContainer = findViewById(R.id.video_vr_container);
        vrIcon = (ImageView) findViewById(R.id.tv_vr_icon);
        videoIcon = (ImageView) findViewById(R.id.tv_video_icon);
    }

    /*
     * 初始化监听事件
     */
    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // The card, the gallery and the full-house overlay all share one handler, so tapping any
        // of them opens the same detail screen.
        setOnClickListener(this);
        photoGallery.setOnClickListener(this);
        unavailableView.setOnClickListener(this);
    }

    /**
     * 对房源缩略图集合的宽高进行设置
     * 设置收藏按钮
     * 品牌模式增加特色信息
     * 服务标签
     * 房源标题
     * 房源信息
     * 价格标签
     * 促销图片
     * 价格文本
     * 房源满房视图
     * 房源视频特色标识
     */
    @Override
    public void bindData(Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;)V", this, data);
            return;
        }
        // 设置房屋缩略图集合的宽高
        ViewGroup.LayoutParams lp = photoContainer.getLayoutParams();
        // Height is two thirds of the screen width less 30dp, with integer division done first.
        // For a 1080px-wide screen at density 3, 30dp is 90px, so (1080 - 90) / 3 * 2 = 330 * 2 =
        // 660px.
        lp.height = (new DensityUtils(context).getScreenWidth() - DensityUtils.dp2px(context, 30.0F)) / 3 * 2;
        photoContainer.setLayoutParams(lp);
        // Any other kind of data changes only the gallery height; the card keeps whatever it
        // showed before.
        if (data instanceof unitBrief) {
            unitBrief = (unitBrief) data;
            // 入住时间、离店时间
            checkInDate = unitBrief.checkInDate;
            checkOutDate = unitBrief.checkOutDate;
            // If either date is missing, both are cleared, so the card never keeps a lone check-in
            // or check-out date.
            if (checkInDate == null || checkOutDate == null) {
                checkInDate = "";
                checkOutDate = "";
            }
            // 促销图片
            if (StringUtils.isNotEmpty((CharSequence) unitBrief.promotionPicUrl)) {
                promotionImage.setVisibility(VISIBLE);
                ImageLoader.load(unitBrief.promotionPicUrl).placeholder(0).into(promotionImage);
            } else {
                promotionImage.setVisibility(GONE);
            }
            // 品质认证信息，为空时隐藏
            setTextOrHide(qualityText, unitBrief.qualityCertification);
            // Must follow the assignment of unitBrief, because reportTrack reads the new unit and
            // the current index.
            reportTrack();
            // 有品牌logo时显示品牌信息
            if (StringUtils.isNotEmpty((CharSequence) unitBrief.logoUrl)) {
                logoContainer.setVisibility(View.VISIBLE);
                ImageLoader.load(unitBrief.logoUrl).placeholder(2131232320).into(logoImage);
                // 是否显示rba标识
                rbaView.setVisibility(unitBrief.rba ? View.VISIBLE : View.GONE);
                // 是否显示中文好房
                chineseLandlordView.setVisibility(unitBrief.chineseLandlord ? View.VISIBLE : View.GONE);
                // 是否显示优品字样
                greatView.setVisibility(unitBrief.great ? View.VISIBLE : View.GONE);
            } else {
                logoContainer.setVisibility(View.GONE);
            }
            // 设置收藏按钮
            favouriteView.setFavoriteFragment(false);
            favouriteView.setOnAddFavListener(favListener);
            favouriteView.setUnitId(unitBrief.unitId);
            favouriteView.setFinalPrice(unitBrief.finalPrice);
            // A new listener is installed on every bind. It reads the unitBrief field when tapped,
            // so it always reports the unit currently bound to the card.
            favouriteView.setOnHandleFavouriteListener(new SyveroFavouriteView.OnHandleFavouriteListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 143055167343376263L;

                @Override
                public void onFavouriteClick(int resId, Object obj) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(ILjava/lang/Object;)V", this, new Integer(resId), obj);
                        return;
                    }
                    if (favoriteClickListener != null) {
                        favoriteClickListener.onAddFavoriteClick(unitBrief.unitId, resId);
                    }
                    if (stats != null) {
                        // The favourite action is tracked as position "N-2", and a card tap as
                        // "N-1". For index 0 this gives "1-2".
                        String position = String.format("%d-2", index + 1);
                        stats.track(position, "收藏:" + unitBrief.unitName, unitBrief.unitId + "", GlobalSearchState.getInstance().getTrackSource());
                    }
                }
            });
            // 是否显示一键入住
            expressBookingView.setVisibility(unitBrief.expressBooking ? VISIBLE : GONE);
            // 是否显示快速订房
            quickBookingView.setVisibility(unitBrief.isQuickBooking() ? VISIBLE : GONE);
            // 设置房源标题
            nameText.setText(unitBrief.unitName);
            // 设置房源信息
            bindSummary(unitBrief.unitSummeries);
            // 设置角标信息
            bindBadges(unitBrief.priceTags);
            // 设置价格文本
            priceView.setPrice(unitBrief.finalPrice, unitBrief.productPrice, unitBrief.priceMissingText);
            // A unit that can't be booked shows the overlay, with a stamp image picked from its
            // failType.
            if (unitBrief.allowBooking) {
                // 可预订时隐藏满房视图
                unavailableView.setVisibility(View.GONE);
            } else {
                // 房满显示
                unavailableView.setVisibility(View.VISIBLE);
                stampImage.setImageResource(EnumFailType.getStampByVal(unitBrief.failType));
            }
            if (CollectionUtils.isNotEmpty(unitBrief.pictureList)) {
                photoGallery.setVisibility(VISIBLE);
                // The gallery's tag holds the first picture URL of the last list it was given. The
                // gallery is only reloaded when that first URL changes, so rebinding a recycled
                // card to the same unit keeps its current scroll state. On a null or empty list,
                // the gallery is hidden and its tag cleared.
                if (photoGallery.getTag() == null || !photoGallery.getTag().toString().equals(unitBrief.pictureList.get(0))) {
                    photoGallery.setTag(unitBrief.pictureList.get(0));
                    // 设置房源缩略图集合
                    photoGallery.setContent(unitBrief.pictureList);
                }
            } else {
                photoGallery.setTag(null);
                photoGallery.setVisibility(INVISIBLE);
            }
            // The container is shown if either flag is set, and each icon is then shown or hidden
            // by its own flag. For example, video only gives a visible container with just the
            // video icon.
            if (unitBrief.showHouseVideo || unitBrief.showHouseVR) {
                videoVrContainer.setVisibility(VISIBLE);
                // 是否有视频
                if (unitBrief.showHouseVideo) {
                    videoIcon.setVisibility(VISIBLE);
                    ImageLoader.load(Integer.valueOf(2131233155)).dontAnimate(true).scaleType(4).into(videoIcon);
                } else {
                    videoIcon.setVisibility(GONE);
                }
                // 是否有vr展示
                if (unitBrief.showHouseVR) {
                    vrIcon.setVisibility(VISIBLE);
                    ImageLoader.load(Integer.valueOf(2131233157)).dontAnimate(true).scaleType(4).into(vrIcon);
                } else {
                    vrIcon.setVisibility(GONE);
                }
            } else {
                videoVrContainer.setVisibility(GONE);
            }
        }
    }


    /**
     * 汇报房源卡片的埋点数据
     */
    private void reportTrack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        try {
            // Builds the impression payload: unit id, recommended or not, one-based position, and
            // the ad flag and ad type.
            JSONObject map = new JSONObject();
            map.put("houseid", unitBrief.unitId + "");
            // 是否是推荐房屋类型
            map.put("id", unitBrief.isRecommend ? "推荐房屋" : "非推荐房屋");
            // 房源卡片索引
            map.put("position", index + 1);
            // 是否是广告位房源
            map.put("isads", unitBrief.adverUnit);
            // 广告位房源类型
            map.put("type", unitBrief.advertUnitType);
            // The same JSON string is attached to the gallery and the overlay, the two child views
            // that forward taps to this card.
            TAVOpenApi.setCustomKey(photoGallery, NBSJSONObjectInstrumentation.toString(map));
            TAVOpenApi.setCustomKey(unavailableView, NBSJSONObjectInstrumentation.toString(map));
            LogUtils.d("zhangsan", NBSJSONObjectInstrumentation.toString(map));
        } catch (JSONException e) {
            // A JSONException stops the remaining puts and skips attaching the keys, but binding
            // goes on.
            e.printStackTrace();
        }
    }

    /**
     * 设置收藏控件的确认状态
     */
    public void setConfirm(boolean isFavourite) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setConfirm.(Z)V", this, new Boolean(isFavourite));
            return;
        }
        // Forwards the state straight to the favourite view without touching unitBrief.
        favouriteView.setConfirm(isFavourite);
    }

    @Override
    public void setIndex(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIndex.(I)V", this, new Integer(index));
            return;
        }
        this.index = index;
    }

    /**
     * Joins the summary items into one HTML line and then attaches exposure data to the card. Only
     * items with non-empty text and textType are shown. Angle brackets are escaped, and bold items
     * are wrapped in b tags. For items A (bold), null and B, the result is "<b>A</b> · B".
     */
    private void bindSummary(List<TextItem> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, list);
            return;
        }
        String content = "";
        if (CollectionUtils.isNotEmpty(list)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                TextItem item = list.get(i);

                if (item != null && !TextUtils.isEmpty(item.text) && !TextUtils.isEmpty(item.textType)) {
                    // The separator is added only when something has already been written, so
                    // skipped items at the start don't leave a leading dot.
                    if (i > 0) {
                        if (sb.length() > 0) {
                            sb.append(" \u00b7 ");
                        }
                    }
                    if (item.bold) {
                        sb.append(String.format("<b>%s</b>", item.text.replace("<", "&lt;").replace(">", "&gt;")));
                    } else {
                        sb.append(item.text.replace("<", "&lt;").replace(">", "&gt;"));
                    }
                    // The case-insensitive match keeps the raw, unescaped text of the last COMMENT
                    // item for the exposure payload. A later match overwrites an earlier one.
                    if (item.textType.equalsIgnoreCase("COMMENT")) {
                        content = item.text;
                    }
                }
            }
            // Html.fromHtml turns the b tags into bold spans and the escaped brackets back into
            // literal characters.
            summaryText.setText(Html.fromHtml(sb.toString()));
        } else {
            // A null or empty list clears the text so a reused card doesn't show the previous
            // unit's summary.
            summaryText.setText("");
        }
        // 曝光埋点数据
        JSONObject object = new JSONObject();
        try {
            // 评论数量
            object.put("commentNum", unitBrief.commentCount);
            // 评论总得分
            object.put("commentScore", unitBrief.commentTotalScore);
            // 房源id
            object.put("houseId", unitBrief.unitId);
            // 评论内容
            object.put("comment", content);
            // 原价
            object.put("oriPrice", unitBrief.productPrice);
            // 现价
            object.put("salePrice", unitBrief.finalPrice);
            object.put("position", index + 1);
            object.put("isads", unitBrief.adverUnit);
            object.put("type", unitBrief.advertUnitType);
            object.put("id", unitBrief.isRecommend ? "推荐房屋" : "非推荐房屋");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a JSONException, in which case it gets only the keys added before the
        // failure.
        TAVOpenApi.setExposureText(this, object);
    }

    /**
     * 以程序动态方式，初始化角标
     */
    private void bindBadges(List<BadgeModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", this, list);
            return;
        }
        // Clearing first stops badges from piling up when the card is bound again.
        badgeContainer.removeAllViews();
        if (CollectionUtils.isNotEmpty(list)) {
            // One LayoutParams instance is shared by every badge, each with a 5dp right margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One dp in pixels: badges get a 2dp corner radius, 5dp side padding and 1dp top and
            // bottom padding.
            int unitPx = DensityUtils.dp2px(context, 1.0F);
            int H_MARGIN = 5 * unitPx;// 5dp
            lp.rightMargin = H_MARGIN;
            for (BadgeModel badgeModel : list) {
                RoundedBgTextView badgeItem = new RoundedBgTextView(context);
                badgeItem.setCornerRadius(unitPx * 2);
                badgeItem.setPadding(H_MARGIN, unitPx, H_MARGIN, unitPx);
                badgeItem.setTextAppearance(context, 2131756179);
                // Colors and text for each badge come from its BadgeModel through the
                // RoundedBgTextView.
                badgeItem.setBadgeStyle(badgeModel);
                badgeContainer.addView(badgeItem, lp);
            }
        }
    }

    public void setEnable(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnable.(Z)V", this, new Boolean(enable));
            return;
        }
        // Only the field is updated; the View's clickable and enabled states stay as they are.
        enabled = enable;
    }

    /**
     * 点击回调事件
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Opens the instrumentation scope that the exit call at the end closes, even when the tap
        // is ignored.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Taps before the first bind, or while disabled, do nothing except the instrumentation
        // calls.
        if (enabled && unitBrief != null) {
            if (stats != null) {
                // For index 2 the position sent is "3-1".
                String position = String.format("%d-1", index + 1);
                stats.track(position, "房屋卡片:" + unitBrief.unitName, unitBrief.unitId + "", GlobalSearchState.getInstance().getTrackSource());
            }
            try {
                // 判断 bundle是否为空
                if (extraBundle != null) {
                    // 判断 activityForResult的请求码
                    if (requestCode > 0) {
                        HouseDetailActivity.startForResult((Activity) context, unitBrief.unitId, checkInDate, checkOutDate, false, unitBrief.activityInfo, unitBrief.preloadHouse, requestCode);
                    } else {
                        // 跳转至房源详情
                        HouseDetailActivity.start(context, unitBrief.unitId, checkInDate, checkOutDate, false, unitBrief.activityInfo, unitBrief.preloadHouse);
                    }
                } else {
                    // 查询房源的条件选择
                    List<SearchUnitSelection> list = SearchConditionManager.getInstance().getSelections();
                    // 获取搜索条件中的入住时间
                    SearchUnitSelection checkInSelection = (SearchUnitSelection) SearchUnitSelection.getSelectionByType(list, EnumSearchLabelType.CHECKINDATE.type).get(0);
                    // 获取搜索条件中的离店时间
                    SearchUnitSelection checkOutSelection = (SearchUnitSelection) SearchUnitSelection.getSelectionByType(list, EnumSearchLabelType.CHECKOUTDATE.type).get(0);
                    // 判断 activityForResult的请求码
                    if (requestCode > 0) {
                        HouseDetailActivity.startForResult((Activity) context, unitBrief.unitId, checkInSelection.value, checkOutSelection.value, false, unitBrief.activityInfo, unitBrief.preloadHouse, requestCode);
                    } else {
                        HouseDetailActivity.start(context, unitBrief.unitId, checkInSelection.value, checkOutSelection.value, false, unitBrief.activityInfo, unitBrief.preloadHouse);
                    }
                }
            } catch (Exception e) {
                String checkInDateFormat = "";
                String checkOutDateFormat = "";
                // 房源自带的入住、离店日期为空时，使用全局的入住、离店日期
                if (StringUtils.isEmpty((CharSequence) checkInDate) || StringUtils.isEmpty((CharSequence) checkOutDate)) {
                    String format = DateUtils.DATE_FORMATS[1];
                    // These locals shadow the checkInDate and checkOutDate fields inside this
                    // branch.
                    Date checkInDate = GlobalSearchState.getInstance().getCheckInDate();
                    Date checkOutDate = GlobalSearchState.getInstance().getCheckOutDate();
                    if (checkInDate == null || checkOutDate == null) {
                        checkInDateFormat = "";
                        checkOutDateFormat = "";
                    } else {
                        checkInDateFormat = DateUtils.format(checkInDate, format);
                        checkOutDateFormat = DateUtils.format(checkOutDate, format);
                    }
                } else {
                    checkInDateFormat = checkInDate;
                    checkOutDateFormat = checkOutDate;
                }
                // 判断 activityForResult的请求码
                if (requestCode > 0) {
                    HouseDetailActivity.startForResult((Activity) context, unitBrief.unitId, checkInDateFormat, checkOutDateFormat, false, unitBrief.activityInfo, unitBrief.preloadHouse, requestCode);
                } else {
                    HouseDetailActivity.start(context, unitBrief.unitId, checkInDateFormat, checkOutDateFormat, false, unitBrief.activityInfo, unitBrief.preloadHouse);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Null or empty text hides the view. Any other text shows it and sets the text, so a reused
     * card is reset either way.
     */
    private void setTextOrHide(TextView view, String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;)V", this, view, text);
            return;
        }
        if (StringUtils.isEmpty((CharSequence) text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setText(text);
        }
    }

    /**
     * 设置添加收藏监听
     */
    public void setOnAddFavListener(SyveroFavouriteView.OnAddFavListener listener) {
        // Only stored here; the favourite view receives it at the next bindData.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnAddFavListener.(Lcom/syvero/hotel/common/widget/SyveroFavouriteView$a;)V", this, listener);
            return;
        }
        favListener = listener;
    }

    /**
     * 设置收藏点击回调
     */
    public void setAddFavoriteClick(OnAddFavoriteClickListener favoriteClickListener) {
        // Read when the favourite view is tapped; a null listener skips the callback, but tracking
        // still runs.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAddFavoriteClick.(Latj;)V", this, favoriteClickListener);
            return;
        }
        this.favoriteClickListener = favoriteClickListener;
    }
}
