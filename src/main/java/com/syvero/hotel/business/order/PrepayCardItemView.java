/*
 * Builds a vertical row in code with two text views and fills them from a PrepayCardForPay each
 * time setPrepayCard is called; every amount passes through a string-based BigDecimal so that it
 * prints without trailing zeros.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.PrepayCardForPay;

import java.math.BigDecimal;

/** A row of the pay screen's prepaid card list: the card's number, its balance and what it pays now. */
public class PrepayCardItemView extends LinearLayout {

    private final TextView number;
    private final TextView amounts;

    public PrepayCardItemView(Context context) {
        this(context, null);
    }

    public PrepayCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = new TextView(context);
        amounts = new TextView(context);
        addView(number);
        addView(amounts);
    }

    public void setPrepayCard(PrepayCardForPay card) {
        number.setText(card.cardNumber);
        // The "本次使用" part is added only when useAmount is above zero, so a card with a balance of
        // 50.0 and a use of 0 shows just 余额¥50.
        amounts.setText("余额¥" + amount(card.cardLeftAmount) + (card.useAmount > 0 ? "  本次使用¥" + amount(card.useAmount) : ""));
    }

    private static String amount(float value) {
        // String.valueOf keeps the float's short decimal text, so 0.1f becomes "0.1", not the long
        // binary expansion. stripTrailingZeros plus toPlainString then turn "100.0" into "100"
        // rather than "1E+2". A NaN or infinite value makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
