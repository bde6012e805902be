/*
 * Bottom booking bar for a unit detail screen, showing a price, an optional struck-through
 * original price, a tip, optional chat and telephone buttons and a booking action, plus loading
 * and error states. It starts invisible, pushed 60dp down with its spinner running, and animateIn
 * slides it into view. setProductModel is the main entry: it formats prices for setHousePrice,
 * then calls setBookingStatus, setPromotionStatus and hideLoading, or shows a no-price message
 * instead. setPromotion and setIntention must be called before setHousePrice and setBookingStatus,
 * which read those flags, and setBookingStatus also reads the housePrice that setHousePrice
 * stores.
 */
package com.syvero.hotel.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jdpaysdk.author.R;
import com.syvero.hotel.model.ProductModel;
import com.syvero.widget.CircleLoadingView;

import unnamed.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.StringUtils2;

public class UnitDetailBookingBarLayout extends LinearLayout
{
  private ViewGroup chatContainer;
  private ViewGroup telephoneContainer;
  private RelativeLayout bookingContainer;
  private TextView housePriceText, bookingActionText;
  private View buttonDivider;
  private RelativeLayout priceContainer;
  private ViewGroup bookingButtonContainer;
  private TextView originalPriceText;
  private TextView tipText;
  /**
   * chatVisible and telephoneVisible are read together by setChatVisible and setTelephoneVisible
   * to choose the booking area's colors.
   */
  private boolean chatVisible;
  private boolean telephoneVisible;
  private DensityUtil layoutHelper;
  /**
   * Last price passed to setHousePrice; in promotion mode setBookingStatus checks whether it is
   * empty.
   */
  private String housePrice;
  private TextView dateChangeText;
  /**
   * Starts true and only setBookingStatus changes it; getBookingStatus returns it.
   */
  private boolean bookingEnabled = true;

  /**
   * When true, setBookingStatus uses the promotion layout with 35dp price padding.
   */
  private boolean promotion;
  private TextView errorText;
  /**
   * When true, setHousePrice always shows the price area, and an enabled bar gets the
   * immediate-booking label even without a product price.
   */
  private boolean intention;

  public UnitDetailBookingBarLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView();
  }

  public UnitDetailBookingBarLayout(Context context)
  {
    this(context, null);
  }

  public UnitDetailBookingBarLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  private void initView()
  {
    setOrientation(LinearLayout.VERTICAL);
    layoutHelper = new DensityUtil(getContext());

    // A 1px divider line added as the first child, above the inflated content.
    View view = new View(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    view.setBackgroundColor(getResources().getColor(2131100608));
    view.setLayoutParams(params);
    addView(view);
    View mainView = LayoutInflater.from(getContext()).inflate(2131494496, this, true);
    chatContainer = (ViewGroup) mainView.findViewById(R.id.ll_chat_container);
    telephoneContainer = (ViewGroup) mainView.findViewById(R.id.ll_telephone_container);
    bookingContainer = (RelativeLayout) mainView.findViewById(R.id.rl_booking_container);
    housePriceText = (TextView) mainView.findViewById(R.id.tv_house_price);
    originalPriceText = (TextView) mainView.findViewById(R.id.tv_original_price);
    bookingActionText = (TextView) mainView.findViewById(R.id.tv_booking_action);
    buttonDivider = mainView.findViewById(R.id.btn_divider);
    priceContainer = (RelativeLayout) mainView.findViewById(R.id.rl_price_container);
    bookingButtonContainer = (ViewGroup) mainView.findViewById(R.id.ll_booking_button);
    dateChangeText = (TextView) mainView.findViewById(R.id.tv_date_change);
    tipText = (TextView) mainView.findViewById(R.id.tv_tip_text);
    loadingView = (CircleLoadingView) mainView.findViewById(R.id.loading_view);
    errorText = (TextView) mainView.findViewById(R.id.tv_error_text);
    // Spinner parameters are 2, 1 and 3 dp, converted to pixels.
    loadingView.setParams(getContext(), DisplayUtils.dp2px(2), DisplayUtils.dp2px(1), DisplayUtils.dp2px(3));

    loadingView.startLoading();
    // Starts invisible and, through a zero-duration animator, already moved 60dp down, so that
    // animateIn can slide it up from that offset.
    setVisibility(View.INVISIBLE);
    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, DensityUtil.dp2px(getContext(), 60));
    animator.setDuration(0);
    animator.start();

  }

  /**
   * false removes every compound drawable; true puts a 17x17dp icon left of the action text, and
   * setBounds is needed because setCompoundDrawables draws with the bounds as given.
   */
  public void setLightning(boolean isLightning)
  {
    if (!isLightning)
    {
      bookingActionText.setCompoundDrawables(null, null, null, null);
      return;
    }
    Drawable drawable = getResources().getDrawable(2131233807);
    drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 17), DensityUtil.dp2px(getContext(), 17));
    bookingActionText.setCompoundDrawables(drawable, null, null, null);
  }

  public void setOnBookingClickListener(OnClickListener listener)
  {
    // The same listener serves both the booking button and the price area.
    bookingButtonContainer.setOnClickListener(listener);
    bookingContainer.setOnClickListener(listener);
  }

  public void setOnChatClickListener(OnClickListener listener)
  {
    chatContainer.setOnClickListener(listener);
  }

  public void setErrorClickListener(OnClickListener listener)
  {
    errorText.setOnClickListener(listener);
  }

  public void setOnTelphoneClickListener(OnClickListener listener)
  {
    telephoneContainer.setOnClickListener(listener);
  }

  public void setChatVisible(boolean visible)
  {
    chatVisible = visible;
    chatContainer.setVisibility(visible ? VISIBLE : GONE);
    // The booking area uses the colored background with white text when chat or telephone is
    // shown, and a white background with colored text only when both are hidden;
    // setTelephoneVisible applies the same rule.
    if (telephoneVisible || chatVisible)
    {
      bookingContainer.setBackgroundColor(getResources().getColor(2131099859));
      housePriceText.setTextColor(getResources().getColor(R.color.white));
      originalPriceText.setTextColor(getResources().getColor(R.color.white));
      tipText.setTextColor(getResources().getColor(R.color.white));
    }
    else
    {
      bookingContainer.setBackgroundColor(getResources().getColor(R.color.white));
      housePriceText.setTextColor(getResources().getColor(2131099859));
      originalPriceText.setTextColor(getResources().getColor(2131099859));
      tipText.setTextColor(getResources().getColor(2131099859));
    }
    // The divider is hidden when chat is hidden; this method leaves it untouched otherwise.
    if (!chatVisible)
    {
      buttonDivider.setVisibility(View.GONE);
    }
  }

  public void setTelephoneVisible(boolean visible)
  {
    telephoneVisible = visible;
    telephoneContainer.setVisibility(visible ? VISIBLE : GONE);
    if (telephoneVisible || chatVisible)
    {
      bookingContainer.setBackgroundColor(getResources().getColor(2131099859));
      housePriceText.setTextColor(getResources().getColor(R.color.white));
      tipText.setTextColor(getResources().getColor(R.color.white));
      originalPriceText.setTextColor(getResources().getColor(R.color.white));
    }
    else
    {
      bookingContainer.setBackgroundColor(getResources().getColor(R.color.white));
      housePriceText.setTextColor(getResources().getColor(2131099859));
      tipText.setTextColor(getResources().getColor(2131099859));
      originalPriceText.setTextColor(getResources().getColor(2131099859));
    }
    if (!telephoneVisible)
    {
      buttonDivider.setVisibility(View.GONE);
    }
  }

  public void setPromotion(boolean promotion)
  {
    this.promotion = promotion;
  }

  public void setIntention(boolean intention)
  {
    this.intention = intention;
  }

  public void setHousePrice(String price, String originalPrice)
  {
    housePrice = price;
    // price and originalPrice must be non-null, since length and equals are called on them. Prices
    // at least as long as the six-character sample "￥10000" get 16sp text, shorter ones 18sp, e.g.
    // "￥9999" gets 18sp and "￥12000" gets 16sp. The original price is shown only when it differs
    // from the price.
    if (intention)
    {
      originalPriceText.setVisibility(GONE);
      housePriceText.setVisibility(VISIBLE);
      if ("￥10000".length() <= price.length())
      {
        housePriceText.setTextSize(16);//单位sp
      }
      else
      {
        housePriceText.setTextSize(18);
      }
      housePriceText.setText(price);
      if (!originalPrice.equals(price))
      {
        originalPriceText.setVisibility(VISIBLE);
        originalPriceText.setText(originalPrice);
        updateOriginalPriceStrikeThrough(originalPrice);
      }
      else
      {
        originalPriceText.setVisibility(GONE);
      }
    }
    else
    {
      // Outside intention mode an empty price hides the whole booking area instead of showing an
      // empty price.
      if (!originalPrice.equals(price))
      {
        originalPriceText.setVisibility(VISIBLE);
        originalPriceText.setText(originalPrice);
        updateOriginalPriceStrikeThrough(originalPrice);
      }
      else
      {
        originalPriceText.setVisibility(GONE);
      }
      if (StringUtils2.isNotEmpty(price))
      {
        if ("￥10000".length() <= price.length())
        {
          housePriceText.setTextSize(16);//单位sp
        }
        else
        {
          housePriceText.setTextSize(18);
        }
        housePriceText.setText(price);
        bookingContainer.setVisibility(VISIBLE);
      }
      else
      {
        bookingContainer.setVisibility(GONE);
      }
    }
  }

  /**
   * The original price is struck through unless it is the literal "起" that setProductModel passes
   * when there is no product price, in which case an earlier strike-through is cleared.
   */
  private void updateOriginalPriceStrikeThrough(String originalPrice)
  {
    if (!originalPrice.equals("起"))
    {
      originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    else
    {
      originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
  }

  public void setBookingStatus(boolean enabled, boolean hasProductPrice, String reason, String tip)
  {
    bookingEnabled = enabled;
    // Promotion mode hides the date-change text; with a stored price the button is shown and
    // labeled according to hasProductPrice, and without one the button is hidden.
    if (promotion)
    {
      dateChangeText.setVisibility(View.GONE);
      if (StringUtils2.isNotEmpty(this.housePrice))
      {
        bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        housePriceText.setPadding(DensityUtil.dp2px(getContext(), 35), 0, 0, 0);
        priceContainer.setGravity(Gravity.LEFT);
        bookingButtonContainer.setVisibility(View.VISIBLE);

        bookingContainer.setBackgroundColor(getResources().getColor(2131099859));
        bookingButtonContainer.setBackgroundColor(getResources().getColor(2131099859));

        if (hasProductPrice)
        {
          bookingActionText.setText("立即预订");
        }
        else
        {
          bookingActionText.setText("选择价格");
        }
      }
      else
      {
        bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        housePriceText.setPadding(DensityUtil.dp2px(getContext(), 35), 0, 0, 0);
        bookingButtonContainer.setVisibility(View.GONE);
        priceContainer.setGravity(Gravity.LEFT);
      }
    }
    else
    {
      // Outside promotion mode an enabled bar shows the button with "立即预订" when there is a product
      // price or intention is set, and "选择价格" otherwise; a disabled bar switches the label to
      // "修改日期" and shows the date-change text.
      if (enabled)
      {
        bookingButtonContainer.setVisibility(View.VISIBLE);
        priceContainer.setGravity(Gravity.LEFT);
        bookingContainer.setBackgroundColor(getResources().getColor(2131099859));
        bookingButtonContainer.setBackgroundColor(getResources().getColor(2131099859));
        bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        housePriceText.setPadding(DensityUtil.dp2px(getContext(), 20), 0, 0, 0);
        if (hasProductPrice || intention)
        {
          bookingActionText.setText("立即预订");
        }
        else
        {
          bookingActionText.setText("选择价格");
        }
        dateChangeText.setVisibility(View.GONE);
      }
      else
      {
        bookingContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        housePriceText.setPadding(DensityUtil.dp2px(getContext(), 20), 0, 0, 0);
        priceContainer.setGravity(Gravity.LEFT);
        bookingActionText.setText("修改日期");
        dateChangeText.setVisibility(View.VISIBLE);
        // An empty reason leaves dateChangeText with whatever text it already had.
        if (StringUtils2.isNotEmpty(reason))
        {
          dateChangeText.setText(reason);
        }
        bookingButtonContainer.setVisibility(View.VISIBLE);
      }
    }
    // The tip shows only when it is non-empty and a product price exists.
    if (StringUtils2.isNotEmpty(tip) && hasProductPrice)
    {
      tipText.setVisibility(View.VISIBLE);
      tipText.setText(tip);
    }
    else
    {
      tipText.setVisibility(View.GONE);
    }
  }

  public void setProductModel(ProductModel model, boolean hasProductPrice)
  {
    // The no-price state applies only when booking is not allowed and the final price is 0 or
    // below; removing the error listener makes this message not tappable, unlike showPriceFailed,
    // which keeps any listener set through setErrorClickListener.
    if (!model.isAllowBooking() && model.getFinalPrice() <= 0)
    {
      errorText.setText("暂无价格");
      errorText.setOnClickListener(null);
      errorText.setVisibility(VISIBLE);
      loadingView.setBackgroundResource(2131100012);
      loadingView.stopLoading();
    }
    else
    {
      // Prices are cut to int and prefixed with a string resource, e.g. a final price of 299.9
      // becomes the prefix plus "299". Without a product price the original price is the "起"
      // marker, so it differs from the price and is shown without strike-through.
      String priceString = String.valueOf((int) model.getFinalPrice());
      String typeFunc = getResources().getString(2131689617);
      if (hasProductPrice)
      {
        String originalPrice = getResources().getString(2131689617) + String.valueOf((int) model.getProductPrice());
        setHousePrice(typeFunc + priceString, originalPrice);
      }
      else
      {
        setHousePrice(typeFunc + priceString, "起");
      }
      // Order matters: setHousePrice stores the housePrice that setBookingStatus checks,
      // setPromotionStatus then replaces the backgrounds that setBookingStatus set, and
      // hideLoading shows the button and price area.
      setBookingStatus(model.isAllowBooking(), hasProductPrice, model.getDisallowBookingReason(), model.getDefaultProductTip());
      setPromotionStatus(model.getDefaultProductStatus());
      hideLoading();
      // Quick booking takes precedence over express booking for the 17dp action icon; with
      // neither, the icon is removed.
      if (model.isQuickBooking())
      {
        Drawable drawable = getResources().getDrawable(2131232014);
        drawable.setBounds(0,
                0,
                DensityUtil.dp2px(getContext(), 17),
                DensityUtil.dp2px(getContext(), 17));
        bookingActionText.setCompoundDrawables(drawable, null, null, null);
      }
      else if (model.getIsExpressBooking())
      {
        Drawable drawable = getResources().getDrawable(2131233807);
        drawable.setBounds(0,
                0,
                DensityUtil.dp2px(getContext(), 17),
                DensityUtil.dp2px(getContext(), 17));
        bookingActionText.setCompoundDrawables(drawable, null, null, null);
      }
      else
      {
        bookingActionText.setCompoundDrawables(null, null, null, null);
      }
    }
  }

  public void showPriceFailed()
  {
    // Both booking views are hidden and the error text is shown on the stopped loading view; the
    // text keeps any listener from setErrorClickListener, so a tap can retry.
    bookingButtonContainer.setVisibility(GONE);
    bookingContainer.setVisibility(GONE);
    loadingView.setVisibility(View.VISIBLE);
    errorText.setVisibility(VISIBLE);
    errorText.setText("价格获取失败 点击重试");
    loadingView.setBackgroundResource(2131099859);
    loadingView.stopLoading();
  }

  public void showNoPrice()
  {
    bookingButtonContainer.setVisibility(GONE);
    bookingContainer.setVisibility(GONE);
    loadingView.setVisibility(View.VISIBLE);
    errorText.setVisibility(VISIBLE);
    errorText.setText("暂无价格");
    loadingView.setBackgroundResource(2131230956);
    loadingView.stopLoading();
  }

  public void showLoading()
  {
    // Reverse of hideLoading: hides the booking views and the error text and restarts the spinner.
    loadingView.setVisibility(View.VISIBLE);
    bookingButtonContainer.setVisibility(View.GONE);
    bookingContainer.setVisibility(GONE);
    errorText.setVisibility(View.GONE);
    loadingView.startLoading();
  }

  public void hideLoading()
  {
    bookingButtonContainer.setVisibility(View.VISIBLE);
    bookingContainer.setVisibility(VISIBLE);
    loadingView.setVisibility(GONE);
    errorText.setVisibility(View.GONE);
    loadingView.stopLoading();
  }

  public boolean getBookingStatus()
  {
    return bookingEnabled;
  }

  private CircleLoadingView loadingView;

  public void animateIn()
  {
    setVisibility(View.VISIBLE);
    // Slides from 60dp down to 0 over 300ms after a 600ms delay, starting from the offset set in
    // initView.
    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", DensityUtil.dp2px(getContext(), 60), 0);
    animator.setDuration(300);
    animator.setStartDelay(600);
    animator.start();
  }

  public void setPromotionStatus(int promotionStatus)
  {

    // Only statuses 1 and 0 change anything, and they differ only in the background of the
    // booking, loading and button views; both give the tip the same text appearance with a
    // transparent background and no padding, and any other value leaves the current look.
    if (promotionStatus == 1)
    {
      bookingContainer.setBackgroundResource(2131100436);
      loadingView.setBackgroundResource(2131100436);
      bookingButtonContainer.setBackgroundResource(2131100436);
      tipText.setTextAppearance(getContext(), 2131756167);
      tipText.setBackgroundResource(R.color.transparent);
      tipText.setPadding(0, 0, 0, 0);
    }
    else if (promotionStatus == 0)
    {
      bookingContainer.setBackgroundResource(2131099859);
      loadingView.setBackgroundResource(2131099859);
      bookingButtonContainer.setBackgroundResource(2131099859);
      tipText.setTextAppearance(getContext(), 2131756167);
      tipText.setBackgroundResource(R.color.transparent);
      tipText.setPadding(0, 0, 0, 0);
    }

  }
}
