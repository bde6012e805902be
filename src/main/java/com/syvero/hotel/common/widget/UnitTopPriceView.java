/*
 * Shows a product's whole-number price with an optional tip bubble, an introduction line and a
 * countdown to the product's start. The view stays hidden until either setNoPrice or
 * setProductModel (with a positive price) makes it visible. onLayout moves the tip bubble by hand
 * after normal layout, so it sits beside the price. The single countDownTimer field is shared
 * across calls. It is cancelled when a new model arrives, when no-price is shown and on detach.
 * Detaching also clears the finish listener, so it must be set again after the view is reattached.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.ProductRecommendedModel;

import unnamed.DateUtil;
import unnamed.DisplayUtils;
import unnamed.StringUtils2;

public class UnitTopPriceView extends RelativeLayout {
    private OnCountDownFinishListener countDownListener;
    private TextView priceUnitView;
    private TextView priceView;
    private TextView introView;
    private TextView countDownView;
    /**
     * Holds at most one live timer; it is replaced whenever a model with a positive start timespan
     * is set.
     */
    private CountDownTimer countDownTimer;
    /**
     * Horizontal gap between the price and the tip bubble, converted to pixels once when the view
     * is constructed.
     */
    private final int margin = DisplayUtils.dpToPx(4f);
    private Context context;
    private ViewGroup tipContainer;
    private ImageView tipIconView;
    private TextView tipView;

    public UnitTopPriceView(Context context) {
        this(context, null);
    }

    public UnitTopPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitTopPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // Starts hidden, so an unused or price-less instance takes no space.
        setVisibility(GONE);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.include_unit_top_price_view, this, true);
        priceUnitView = (TextView) findViewById(R.id.id_inclue_unit_top_price_unit);
        priceView = (TextView) findViewById(R.id.id_inclue_unit_top_price);
        introView = (TextView) findViewById(R.id.id_include_unit_top_intro);
        countDownView = (TextView) findViewById(R.id.id_include_unit_top_countdown);
        tipContainer = (ViewGroup) findViewById(R.id.id_ll_unit_tip);
        tipIconView = (ImageView) findViewById(R.id.id_iv_unit_tip);
        tipView = (TextView) findViewById(R.id.id_tv_unit_tip);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // place the tip bubble to the right of the price, slightly above the unit's bottom
        int x1 = priceView.getRight() + margin;
        tipContainer.layout(x1, priceUnitView.getBottom() - DisplayUtils.dpToPx(3f) - tipContainer.getHeight(),
                x1 + tipContainer.getWidth(), priceUnitView.getBottom() - DisplayUtils.dpToPx(3f));
    }

    /**
     * Shows only the price slot with fixed text and hides everything else. Cancelling the timer
     * stops a pending onFinish from later hiding views or notifying the listener.
     */
    public void setNoPrice() {

        setVisibility(VISIBLE);
        priceView.setText("暂无价格");
        priceView.setVisibility(VISIBLE);
        priceUnitView.setVisibility(GONE);

        introView.setVisibility(GONE);
        countDownView.setVisibility(GONE);

        tipContainer.setVisibility(GONE);
        tipIconView.setVisibility(GONE);
        tipView.setVisibility(GONE);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setProductModel(ProductRecommendedModel productModel) {
        // A null model or a non-positive price returns without touching any view, so the previous
        // state (GONE at first) stays as it was.
        if (productModel == null || productModel.getFinalPrice() <= 0) {
            return;
        }

        setVisibility(VISIBLE);
        priceUnitView.setVisibility(VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        float price = productModel.getFinalPrice();
        // The cast truncates, so 199.9 shows as "199".
        priceView.setText(String.valueOf((int) price));
        String productTip = productModel.getTip();
        if (StringUtils2.isNotEmpty(productTip)) {
            tipContainer.setVisibility(VISIBLE);
            tipIconView.setVisibility(VISIBLE);
            tipView.setVisibility(VISIBLE);
            tipView.setText(productTip);
        } else {
            // Hiding the container also hides the icon and text inside it, so their own visibility
            // is left as it was.
            tipContainer.setVisibility(GONE);
        }

        // The icon and background are chosen even when the tip is hidden, so a later tip shows the
        // right style.
        if (productModel.isDeleted()) {
            tipIconView.setImageResource(R.drawable.icon_clock_gray);
            tipView.setBackgroundResource(R.drawable.shape_btn_product_tip_disable_bg);
        } else {
            tipIconView.setImageResource(R.drawable.icon_clock);
            tipView.setBackgroundResource(R.drawable.selector_btn_theme_color);
        }
        // Setting a background resource can replace the view's padding with the drawable's, so the
        // padding is applied after it.
        tipView.setPadding(DisplayUtils.dpToPx(4f),
                DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(4f),
                DisplayUtils.dpToPx(1f));

        String productIntro = productModel.getIntroduction();
        if (StringUtils2.isNotEmpty(productIntro)) {
            introView.setVisibility(VISIBLE);
            introView.setText(productModel.getIntroduction());
        } else {
            introView.setVisibility(GONE);
        }

        long timespan = productModel.getStartTimeSpan();
        if (timespan > 0) {
            countDownView.setVisibility(VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // timespan is in seconds
            countDownTimer = new CountDownTimer(1000 * timespan, 1000L) {
                @Override
                public void onTick(long l) {
                    String s = DateUtil.formatCountDown(l);
                    if (StringUtils2.isNotEmpty(s)) {
                        countDownView.setVisibility(VISIBLE);
                        countDownView.setText(s);
                    } else {
                        countDownView.setVisibility(GONE);
                    }
                    // Under one day remaining (86,400,000 ms), a fixed label replaces the product
                    // introduction. For example, with timespan 90,000 s the product intro stays
                    // for the first 3,600 s of ticks, then switches.
                    if (l < 24 * 60 * 60 * 1000) {
                        introView.setVisibility(VISIBLE);
                        introView.setText("距离开始还有");
                    }
                }

                @Override
                public void onFinish() {
                    // Hides both countdown-related views before notifying, so the listener sees
                    // the finished state.
                    introView.setVisibility(GONE);
                    countDownView.setVisibility(GONE);
                    if (countDownListener != null) {
                        countDownListener.onCountDownFinished();
                    }
                }
            };
            countDownTimer.start();
        } else {
            countDownView.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks from updating a detached view; the listener is dropped so it is
        // not held or called afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownListener = null;
    }

    public void setCountDownTimerListener(OnCountDownFinishListener listener) {
        this.countDownListener = listener;
    }

    public interface OnCountDownFinishListener {
        public void onCountDownFinished();
    }
}
