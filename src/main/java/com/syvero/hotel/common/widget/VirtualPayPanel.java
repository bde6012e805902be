/*
 * Shows a set of virtual payment options (member and diamond card reductions, red envelopes, gift
 * cards, prepay cards, integration and account balance) as rows bound to one VirtualPayInfo, and
 * asks the server to recalculate them when a switch is toggled. setVirtualPayInfo must run first:
 * it stores the info and calls refreshViews, which shows or hides each row and fills it through
 * that row's update method. A toggled switch goes through onCheckedChanged to requestCalc with
 * that option's bit. A successful response reloads payInfo, redraws and calls onPayChanged; an
 * error only redraws from the unchanged payInfo. Tapping the red envelope or prepay row reports
 * that list and a remaining amount to OnVirtualPayListener.
 */
package com.syvero.hotel.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.business.order.model.VPayCalcModel;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CalcVirtualPayParams;
import com.syvero.hotel.common.net.response.CalcVirtualPayResponse;
import com.syvero.hotel.common.widget.switchbutton.SwitchButton;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.RequestDispatcher;
import unnamed.ListUtils;
import unnamed.FloatUtils;
import unnamed.StringUtils2;
import unnamed.NetResponseListeners;
import unnamed.RequestError;

/**
 * Listens to its own switches and clickable rows, so both handlers dispatch on the view id rather
 * than on separate listener objects.
 */
public class VirtualPayPanel extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Source of every row's text, color and checked state; replaced only by setVirtualPayInfo and
     * changed in place by reload after a successful calculation.
     */
    private VirtualPayInfo payInfo;
    /**
     * Order amount passed in by the caller. It is the starting figure for the remaining amounts
     * given to the listener and is sent as PrepayAmount in each calculation request.
     */
    private float prepayAmount;
    /**
     * Parallel to payInfo.Promos by index. Each entry holds a promo's Selected flag as copied when
     * the red envelope row is confirmed.
     */
    private boolean[] selectedPromos;
    /**
     * Parallel to payInfo.PrepayCards by index, filled the same way when the prepay row is
     * confirmed.
     */
    private boolean[] selectedPrepayCards;
    /**
     * Row colors are read once in onFinishInflate and reused by every update method, so they are
     * unset until the panel has been inflated.
     */
    private int colorDisabled;
    private int colorNormal;
    private int colorAccent;
    private int colorGray;

    private View titleContainer;
    private TextView totalReduceText;
    private TextView tipText;
    private View tipContainer;
    private View memberContainer;
    private TextView memberTitle;
    private TextView memberValue;
    private SwitchButton memberSwitch;
    private View diamondContainer;
    private TextView diamondTitle;
    private TextView diamondValue;
    private SwitchButton diamondSwitch;
    private View redEnvelopContainer;
    private TextView redEnvelopTitle;
    private TextView redEnvelopValue;
    private TextView redEnvelopCountText;
    private View giftCardContainer;
    private TextView giftCardTitle;
    private TextView giftCardValue;
    private SwitchButton giftCardSwitch;
    private View prepayContainer;
    private TextView prepayTitle;
    private TextView prepayValue;
    private TextView prepayCountText;
    private View integrationContainer;
    private TextView integrationTitle;
    private TextView integrationValueText;
    private SwitchButton integrationSwitch;
    private View balanceContainer;
    private TextView balanceTitle;
    private TextView balanceValue;
    private SwitchButton balanceSwitch;

    /**
     * Optional receiver of confirm and change events; every call site checks it for null.
     */
    private OnVirtualPayListener listener;

    /**
     * The constructors only forward to LinearLayout; child views are looked up in onFinishInflate,
     * which runs after the panel is inflated from a layout.
     */
    public VirtualPayPanel(Context context) {
        super(context);
    }

    public VirtualPayPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualPayPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VirtualPayPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Caches colors and child views, then registers this panel on every switch and on the two
     * tappable rows. The inflated layout must contain each id looked up here, because listeners
     * are attached to the results straight away.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorDisabled = getResources().getColor(2131100556);
        colorNormal = getResources().getColor(R.color.black);
        colorAccent = getResources().getColor(2131100261);
        colorGray = getResources().getColor(R.color.gray);

        titleContainer = findViewById(R.id.titleContainer);
        totalReduceText = (TextView) findViewById(R.id.totalReduceText);
        tipText = (TextView) findViewById(R.id.tipText);
        tipContainer = findViewById(R.id.tipContainer);
        memberContainer = findViewById(R.id.memberContainer);
        memberTitle = (TextView) findViewById(R.id.memberTitle);
        memberValue = (TextView) findViewById(R.id.memberValue);
        memberSwitch = (SwitchButton) findViewById(R.id.memberSwitch);
        memberSwitch.setOnCheckedChangeListener(this);
        diamondContainer = findViewById(R.id.diamondContainer);
        diamondTitle = (TextView) findViewById(R.id.diamondTitle);
        diamondValue = (TextView) findViewById(R.id.diamondValue);
        diamondSwitch = (SwitchButton) findViewById(R.id.diamondSwitch);
        diamondSwitch.setOnCheckedChangeListener(this);
        redEnvelopContainer = findViewById(R.id.redEnvelopContainer);
        redEnvelopTitle = (TextView) findViewById(R.id.redEnvelopTitle);
        redEnvelopValue = (TextView) findViewById(R.id.redEnvelopValue);
        redEnvelopCountText = (TextView) findViewById(R.id.redEnvelopCountText);
        redEnvelopContainer.setOnClickListener(this);
        giftCardContainer = findViewById(R.id.giftCardContainer);
        giftCardTitle = (TextView) findViewById(R.id.giftCardTitle);
        giftCardValue = (TextView) findViewById(R.id.giftCardValue);
        giftCardSwitch = (SwitchButton) findViewById(R.id.giftCardSwitch);
        giftCardSwitch.setOnCheckedChangeListener(this);
        prepayContainer = findViewById(R.id.prepayContainer);
        prepayTitle = (TextView) findViewById(R.id.prepayTitle);
        prepayValue = (TextView) findViewById(R.id.prepayValue);
        prepayCountText = (TextView) findViewById(R.id.prepayCountText);
        prepayContainer.setOnClickListener(this);
        integrationContainer = findViewById(R.id.integrationContainer);
        integrationTitle = (TextView) findViewById(R.id.integrationTitle);
        integrationValueText = (TextView) findViewById(R.id.integrationValueText);
        integrationSwitch = (SwitchButton) findViewById(R.id.integrationSwitch);
        integrationSwitch.setOnCheckedChangeListener(this);
        balanceContainer = findViewById(R.id.balanceContainer);
        balanceTitle = (TextView) findViewById(R.id.balanceTitle);
        balanceValue = (TextView) findViewById(R.id.balanceValue);
        balanceSwitch = (SwitchButton) findViewById(R.id.balanceSwitch);
        balanceSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 绑定 VirtualPayInfo 并刷新界面
     */
    public void setVirtualPayInfo(VirtualPayInfo info, float prepayAmount) {
        this.payInfo = info;
        this.prepayAmount = prepayAmount;
        if (info.PrepayCards != null) {
            selectedPrepayCards = new boolean[info.PrepayCards.size()];
        }
        if (info.Promos != null) {
            selectedPromos = new boolean[info.Promos.size()];
        }
        refreshViews();
    }

    /**
     * Requires payInfo to be set, since the total and tip are read from it without a null check.
     * Each row is shown or hidden by its shouldShow test on VirtualPayInfo; the member and diamond
     * update methods set their own container visibility.
     */
    private void refreshViews() {
        VirtualPayInfo info = payInfo;
        totalReduceText.setText(formatReduce(payInfo.TotalReduce));
        // An empty tip hides the tip text instead of showing a blank line.
        if (StringUtils2.isNotEmpty(payInfo.tip)) {
            tipText.setText(payInfo.tip);
            tipText.setVisibility(VISIBLE);
        } else {
            tipText.setVisibility(GONE);
        }

        if (info.shouldShowMember()) {
            updateMemberView();
        } else {
            memberContainer.setVisibility(GONE);
        }
        if (info.shouldShowDiamond()) {
            updateDiamondView();
        } else {
            diamondContainer.setVisibility(GONE);
        }
        if (info.shouldShowRedEnvelopes()) {
            redEnvelopContainer.setVisibility(VISIBLE);
            updateRedEnvelopView();
        } else {
            redEnvelopContainer.setVisibility(GONE);
        }
        if (info.shouldShowGiftCard()) {
            giftCardContainer.setVisibility(VISIBLE);
            updateGiftCardView();
        } else {
            giftCardContainer.setVisibility(GONE);
        }
        if (info.shouldShowPrepayCard()) {
            prepayContainer.setVisibility(VISIBLE);
            updatePrepayView();
        } else {
            prepayContainer.setVisibility(GONE);
        }
        if (info.shouldShowIntegration()) {
            integrationContainer.setVisibility(VISIBLE);
            updateIntegrationView();
        } else {
            integrationContainer.setVisibility(GONE);
        }
        if (info.shouldShowBalance()) {
            balanceContainer.setVisibility(VISIBLE);
            updateBalanceView();
        } else {
            balanceContainer.setVisibility(GONE);
        }
    }

    /**
     * Example: formatReduce(20) gives "-", then the string resource, then
     * StringUtils2.formatPrice(20).
     */
    private String formatReduce(float amount) {
        return formatReduceText("-", amount);
    }

    /**
     * The string resource always sits between the prefix and the formatted price. The member and
     * diamond rows pass a non-minus prefix here to show a cash-back figure instead of a reduction.
     */
    private String formatReduceText(String prefix, float amount) {
        return prefix + getContext().getString(2131689617) + StringUtils2.formatPrice(amount);
    }

    /**
     * Uses the amount that ignores the disabled state, so a disabled row still shows its figure,
     * grayed out. For a reduction type, a positive amount is shown in the accent color and zero or
     * less shows a string resource in gray. A non-reduction type shows the amount as a cash-back
     * text in gray. Disabled overrides both colors.
     */
    private void updateMemberView() {
        if (payInfo == null || payInfo.MemberReduceInfo == null) {
            memberContainer.setVisibility(GONE);
            return;
        }
        memberContainer.setVisibility(VISIBLE);
        if (payInfo.isMemberDisable()) {
            memberTitle.setTextColor(colorDisabled);
            memberValue.setTextColor(colorDisabled);
            memberSwitch.setEnabled(false);
        } else {
            memberTitle.setTextColor(colorNormal);
            memberValue.setTextColor(colorAccent);
            memberSwitch.setEnabled(true);
        }
        memberTitle.setText(payInfo.MemberReduceInfo.ReturnDes);
        // This amount is read before the type check because both branches display it.
        float memberReduce = payInfo.memberReduceIgnoreDisable();
        if (payInfo.MemberReduceInfo.isReduction()) {
            if (!payInfo.isMemberDisable()) {
                if (memberReduce > 0) {
                    memberValue.setTextColor(colorAccent);
                } else {
                    memberValue.setTextColor(colorGray);
                }
            }
            if (memberReduce > 0) {
                memberValue.setText(formatReduce(memberReduce));
            } else {
                memberValue.setText(2131690776);
            }
        } else {
            if (!payInfo.isMemberDisable()) {
                memberValue.setTextColor(colorGray);
            }
            memberValue.setText(formatReduceText("入住返现", memberReduce));
        }
        // The listener is removed while the switch is set from payInfo. Otherwise this
        // programmatic change could reach onCheckedChanged and send another calculation, whose
        // response would redraw and set the switch again.
        memberSwitch.setOnCheckedChangeListener(null);
        memberSwitch.setChecked(payInfo.isMemberDefaultSelected());
        memberSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Mirrors updateMemberView field for field, using the diamond card info, its disabled test and
     * its default selection.
     */
    private void updateDiamondView() {
        if (payInfo == null || payInfo.DiamondCardInfo == null) {
            diamondContainer.setVisibility(GONE);
            return;
        }
        diamondContainer.setVisibility(VISIBLE);
        if (payInfo.isDiamondDisable()) {
            diamondTitle.setTextColor(colorDisabled);
            diamondValue.setTextColor(colorDisabled);
            diamondSwitch.setEnabled(false);
        } else {
            diamondTitle.setTextColor(colorNormal);
            diamondValue.setTextColor(colorAccent);
            diamondSwitch.setEnabled(true);
        }
        diamondTitle.setText(payInfo.DiamondCardInfo.ReturnDes);
        float diamondReduce = payInfo.diamondReduceIgnoreDisable();
        if (payInfo.DiamondCardInfo.isReduction()) {
            if (!payInfo.isDiamondDisable()) {
                if (diamondReduce > 0) {
                    diamondValue.setTextColor(colorAccent);
                } else {
                    diamondValue.setTextColor(colorGray);
                }
            }
            if (diamondReduce > 0) {
                diamondValue.setText(formatReduce(diamondReduce));
            } else {
                diamondValue.setText(2131690776);
            }
        } else {
            if (!payInfo.isDiamondDisable()) {
                diamondValue.setTextColor(colorGray);
            }
            diamondValue.setText(formatReduceText("入住返现", diamondReduce));
        }
        // Detached for the same reason as the member switch: setting the state from payInfo must
        // not start a new calculation.
        diamondSwitch.setOnCheckedChangeListener(null);
        diamondSwitch.setChecked(payInfo.isDiamondDefaultSelected());
        diamondSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * The red envelope row has no switch; its selection changes only through confirmRedEnvelops.
     * When disabled, the count line shows ConflictDes instead of the number of promos.
     */
    private void updateRedEnvelopView() {
        if (payInfo == null || ListUtils.isEmpty(payInfo.Promos)) {
            redEnvelopContainer.setVisibility(GONE);
            return;
        }
        redEnvelopContainer.setVisibility(VISIBLE);

        float redEnvelopReduce = payInfo.redEnvelopReduceIgnoreDisable();
        if (redEnvelopReduce > 0) {
            redEnvelopValue.setText(formatReduce(redEnvelopReduce));
            // The marker is appended after the amount. The row's color is set below on the whole
            // TextView, so the appended part takes the same color.
            if (payInfo.isRedEnvelopReduceReachLimit()) {
                redEnvelopValue.append("(最高抵扣)");
            }
        } else {
            redEnvelopValue.setText(2131690776);
        }

        if (payInfo.isRedEnvelopDisable()) {
            redEnvelopTitle.setTextColor(colorDisabled);
            redEnvelopValue.setTextColor(colorDisabled);
            redEnvelopCountText.setTextColor(colorDisabled);
            redEnvelopCountText.setText(payInfo.ConflictDes);
        } else {
            redEnvelopTitle.setTextColor(colorNormal);
            if (redEnvelopReduce > 0) {
                redEnvelopValue.setTextColor(colorAccent);
            } else {
                redEnvelopValue.setTextColor(colorGray);
            }
            redEnvelopCountText.setTextColor(colorNormal);
            // Example: with three promos the count line reads "3个可用".
            redEnvelopCountText.setText(payInfo.Promos.size() + "个可用");
        }
    }

    /**
     * A disabled gift card is forced unchecked rather than disabled, unlike the member and diamond
     * switches, which are disabled but still show their default selection.
     */
    private void updateGiftCardView() {
        if (payInfo == null || ListUtils.isEmpty(payInfo.GiftCards)) {
            giftCardContainer.setVisibility(GONE);
            return;
        }

        giftCardContainer.setVisibility(VISIBLE);
        float giftCardReduce = payInfo.giftCardReduceIgnoreDisable();
        if (giftCardReduce > 0) {
            giftCardValue.setText(formatReduce(giftCardReduce));
        } else {
            giftCardValue.setText(2131690776);
        }
        // Detached before the branch so that both the forced false and the default selection are
        // set without triggering a calculation.
        giftCardSwitch.setOnCheckedChangeListener(null);
        if (payInfo.isGiftCardDisable()) {
            giftCardTitle.setTextColor(colorDisabled);
            giftCardValue.setTextColor(colorDisabled);
            giftCardSwitch.setChecked(false);
        } else {
            giftCardTitle.setTextColor(colorNormal);
            if (giftCardReduce > 0) {
                giftCardValue.setTextColor(colorAccent);
            } else {
                giftCardValue.setTextColor(colorGray);
            }
            giftCardSwitch.setChecked(payInfo.isGiftCardDefaultSelected());
        }
        giftCardSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * No disabled state is checked here, and the value color follows the amount alone. The count
     * text always lists every prepay card, whichever are selected.
     */
    private void updatePrepayView() {
        if (payInfo == null || ListUtils.isEmpty(payInfo.PrepayCards)) {
            prepayContainer.setVisibility(GONE);
            return;
        }

        prepayContainer.setVisibility(VISIBLE);
        prepayCountText.setText(payInfo.PrepayCards.size() + "个可用");
        float prepayCardReduce = payInfo.prepayCardReduce();
        if (prepayCardReduce > 0) {
            prepayValue.setTextColor(colorAccent);
            prepayValue.setText(formatReduce(prepayCardReduce));
        } else {
            prepayValue.setTextColor(colorGray);
            prepayValue.setText(2131690776);
        }
    }

    /**
     * The reduction is shown only when the option is both enabled and selected by default. Any
     * other case shows the usable score and its cash amount in gray. The switch is enabled and
     * checked under the same two conditions, so a disabled option always appears unchecked.
     */
    private void updateIntegrationView() {
        if (payInfo == null || payInfo.IntegrationPay == null) {
            integrationContainer.setVisibility(GONE);
            return;
        }
        boolean enabled = !payInfo.isIntergrationDisable();
        integrationContainer.setVisibility(VISIBLE);

        if (enabled && payInfo.isIntegrationDefaultSelected()) {
            integrationValueText.setTextColor(colorAccent);
            integrationValueText.setText(formatReduce(payInfo.integrationReduce()));
        } else {
            integrationValueText.setTextColor(colorGray);
            integrationValueText.setText("可用" + payInfo.IntegrationPay.getUseScore() + "积分抵扣¥" + StringUtils2.formatPrice(payInfo.IntegrationPay.getUseAmount()));
        }

        integrationSwitch.setOnCheckedChangeListener(null);
        integrationSwitch.setEnabled(enabled);
        integrationSwitch.setChecked(enabled && payInfo.isIntegrationDefaultSelected());
        integrationSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Builds a two-colored value. When the balance is selected, the reduction text gets the accent
     * span over [0, reduce.length()) and the remaining-balance suffix gets a gray span from there
     * to the end. Example: if the reduction text is 5 characters long, the accent span covers 0 to
     * 5. When not selected, the whole balance line is gray.
     */
    private void updateBalanceView() {
        if (payInfo == null || payInfo.CustomerAccount == null) {
            balanceContainer.setVisibility(GONE);
            return;
        }
        balanceContainer.setVisibility(VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (payInfo.isBalanceDefaultSelected()) {
            String reduce = formatReduce(payInfo.balanceReduce());
            builder.append(reduce);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the accent span from growing over the suffix appended
            // right after it.
            builder.setSpan(new ForegroundColorSpan(colorAccent), 0, reduce.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("(剩余¥" + StringUtils2.formatPrice(payInfo.balanceLeft()) + ")");
            builder.setSpan(new ForegroundColorSpan(colorGray), reduce.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceValue.setText(builder);
        } else {
            builder.append("余额: ¥" + StringUtils2.formatPrice(payInfo.balanceLeft()));
            builder.setSpan(new ForegroundColorSpan(colorGray), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceValue.setText(builder);
        }
        balanceSwitch.setOnCheckedChangeListener(null);
        balanceSwitch.setChecked(payInfo.isBalanceDefaultSelected());
        balanceSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Hands the call and its signature string to TASMDispatcher before handling it. Only the red
     * envelope and prepay rows are registered for clicks; any other id falls through the switch.
     */
    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = v.getId();
        switch (id) {
            case R.id.redEnvelopContainer:
                confirmRedEnvelops();
                break;
            case R.id.prepayContainer:
                confirmPrepayCards();
                break;
        }
    }

    /**
     * Skips both the save and the listener call when red envelopes are disabled. The amount passed
     * is prepayAmount minus every other applied reduction, leaving out the red envelope's own.
     * Example: prepayAmount 500, member 20, balance 30, all others 0, gives 500 - 20 - 30 = 450.
     */
    private void confirmRedEnvelops() {
        if (payInfo.isRedEnvelopDisable())
            return;

        saveRedEnvelopSelection();

        if (listener != null) {
            listener.onPromosConfirmed(payInfo.Promos, FloatUtils.sum(prepayAmount,
                    -payInfo.diamondReduce(),
                    -payInfo.memberReduce(),
                    -payInfo.giftCardReduce(),
                    -payInfo.prepayCardReduce(),
                    -payInfo.integrationReduce(),
                    -payInfo.balanceReduce()
            ));
        }
    }

    /**
     * Unlike the red envelope row, this row has no disabled check. The amount is prepayAmount
     * minus every applied reduction except the prepay card one, so the listener sees how much
     * those cards can still cover.
     */
    private void confirmPrepayCards() {
        savePrepaySelection();

        if (listener != null) {
            listener.onPrepayCardsConfirmed(payInfo.PrepayCards, FloatUtils.sum(prepayAmount,
                    -payInfo.diamondReduce(),
                    -payInfo.memberReduce(),
                    -payInfo.redEnvelopReduce(),
                    -payInfo.giftCardReduce(),
                    -payInfo.integrationReduce(),
                    -payInfo.balanceReduce()));
        }
    }

    /**
     * Copies each card's Selected flag into the parallel array. It assumes the array is at least
     * as long as the list, which setVirtualPayInfo guarantees for the list it was given.
     */
    private void savePrepaySelection() {
        if (payInfo == null || payInfo.PrepayCards== null) {
            return;
        }
        for (int i = 0; i < payInfo.PrepayCards.size(); i++) {
            selectedPrepayCards[i] = payInfo.PrepayCards.get(i).Selected;
        }
    }

    /**
     * Same copy as savePrepaySelection, for promos into selectedPromos.
     */
    private void saveRedEnvelopSelection() {
        if (payInfo == null || payInfo.Promos == null) {
            return;
        }
        for (int i = 0; i < payInfo.Promos.size(); i++) {
            selectedPromos[i] = payInfo.Promos.get(i).Selected;
        }
    }

    /**
     * Calls through TASMDispatcher first, as onClick does. Each switch maps to a handler that
     * sends a calculation with that option's bit. This runs only for user or other changes made
     * while the listener is attached, not for the update methods' own setChecked calls.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TASMDispatcher.dispatchVirtualMethod(this, buttonView, isChecked,
                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
        int id = buttonView.getId();
        switch (id) {
            case R.id.memberSwitch:
                onMemberSwitchChanged(isChecked);
                break;
            case R.id.diamondSwitch:
                onDiamondSwitchChanged(isChecked);
                break;
            case R.id.giftCardSwitch:
                onGiftCardSwitchChanged(isChecked);
                break;
            case R.id.integrationSwitch:
                onIntegrationSwitchChanged(isChecked);
                break;
            case R.id.balanceSwitch:
                onBalanceSwitchChanged(isChecked);
                break;
        }
    }

    /**
     * Packs the current selection into a bit mask: integration 1, gift card 2, balance 4, prepay
     * card 8, red envelope 16, diamond 32, member 64. The five switch options come from the
     * switches' checked states, and the two list-based options come from payInfo. Example: member
     * and balance on, all else off, gives 64 | 4 = 68.
     */
    private int getSelectedVirtualPayParam() {
        int selectedPaytype = 0;
        if (memberSwitch.isChecked())
            selectedPaytype |= 1 << 6;
        if (diamondSwitch.isChecked())
            selectedPaytype |= 1 << 5;
        if (giftCardSwitch.isChecked())
            selectedPaytype |= 2;
        if (integrationSwitch.isChecked())
            selectedPaytype |= 1;
        if (balanceSwitch.isChecked())
            selectedPaytype |= 4;
        if (payInfo.isRedEnvelopChecked())
            selectedPaytype |= 1 << 4;
        if (payInfo.isPrepayCardChecked())
            selectedPaytype |= 1 << 3;
        return selectedPaytype;
    }

    /**
     * Does nothing before setVirtualPayInfo. It sends each option's current parameters from
     * payInfo together with three masks: ShowedPType and GrayedPType from payInfo, SelectedPType
     * as read from the switches after the toggle, and SelectingPType holding the toggled option's
     * single bit.
     */
    private void requestCalc(int paytype) {
        if (payInfo == null)
            return;

        CalcVirtualPayParams params = new CalcVirtualPayParams();
        params.parameter.MemberVPay = payInfo.getMemberPayParam();
        params.parameter.DiamandVPay = payInfo.getDiamondPayParam();
        params.parameter.PromosVPay = payInfo.getRedEnvelopesPayParam();
        params.parameter.GiftCardVPay = payInfo.getGiftCardPayParam();
        params.parameter.IntegrationVPay = payInfo.getIntegrationPayParam();
        params.parameter.PrepayVPayList = payInfo.getPrepayCardPayParam();
        params.parameter.SurplusVPay = payInfo.getBalancePayParam();
        params.parameter.ShowedPType = payInfo.ShowVirtualPayType;
        params.parameter.SelectedPType = getSelectedVirtualPayParam();
        params.parameter.SelectingPType = paytype;
        params.parameter.GrayedPType = payInfo.GrayedPayType;
        params.parameter.PrepayAmount = prepayAmount;
        params.parameter.HouseVPay = payInfo.getHouseReduceParam();

        // The anonymous TypeToken subclasses let Gson read the full generic type at runtime, which
        // a plain class literal cannot carry.
        Type responseType = new TypeToken<CalcVirtualPayResponse>() {
        }.getType();
        SyveRoRequestConfig request = new SyveRoRequestConfig<>(params.getEnumType(), responseType, responseListener, errorListener);
        Type reqType = new TypeToken<CalcVirtualPayParams>() {
        }.getType();
        // The body and its type are attached before the request is handed to RequestDispatcher,
        // and the listeners given to the constructor receive the result.
        request.sendToServer(params, reqType);
        RequestDispatcher.send(request, null);
    }

    /**
     * Each switch handler ignores isChecked and passes the bit that the same option has in
     * getSelectedVirtualPayParam, since the checked state is read from the switches when the
     * request is built.
     */
    private void onMemberSwitchChanged(boolean isChecked) {
        requestCalc(64);
    }

    private void onDiamondSwitchChanged(boolean isChecked) {
        requestCalc(32);
    }

    private void onGiftCardSwitchChanged(boolean isChecked) {
        requestCalc(2);
    }

    private void onIntegrationSwitchChanged(boolean isChecked) {
        requestCalc(1);
    }

    private void onBalanceSwitchChanged(boolean isChecked) {
        requestCalc(4);
    }

    /**
     * On success, payInfo is reloaded before the redraw so the rows and switches reflect the
     * server's result, and only then is the listener told that the payment changed.
     */
    private NetResponseListeners.SuccessListener<VPayCalcModel> responseListener = new NetResponseListeners.SuccessListener<VPayCalcModel>() {
        @Override
        public void onResponse(VPayCalcModel response) {
            applyCalc(response);
        }

        public void applyCalc(VPayCalcModel response) {
            payInfo.reload(response);
            refreshViews();
            if (listener != null) {
                listener.onPayChanged();
            }
        }
    };

    /**
     * On failure payInfo is left as it was, so the redraw puts each switch back to payInfo's
     * default selection and undoes the toggle on screen.
     */
    private NetResponseListeners.ErrorListener errorListener = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            refreshViews();
        }
    };

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnVirtualPayListener(OnVirtualPayListener listener) {
        this.listener = listener;
    }

    /**
     * Adds up every applied reduction, with none left out, unlike the two confirm methods.
     */
    private float getUsedVirtualAmount() {
        return FloatUtils.sum(payInfo.memberReduce(), payInfo.diamondReduce(),
                payInfo.redEnvelopReduce(), payInfo.giftCardReduce(), payInfo.prepayCardReduce(),
                payInfo.integrationReduce(), payInfo.balanceReduce());
    }

    /**
     * Receives the amount left after the other reductions when a list row is confirmed, and a
     * plain notice after each successful recalculation.
     */
    public interface OnVirtualPayListener {
        void onPrepayCardsConfirmed(List<VirtualPayInfo.PrepayCardSimpleInfo> cards, float totalAmount);
        void onPromosConfirmed(List<VirtualPayInfo.PromoSimpleInfo> promoSimpleInfoList, float totalAmount);
        void onPayChanged();
    }

    // Child view state is not restored; the panel is always rebuilt from VirtualPayInfo.
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    }
}
