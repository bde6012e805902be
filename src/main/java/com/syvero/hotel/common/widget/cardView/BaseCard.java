/*
 * Abstract base for card layouts that fill their child views from a CardInfo. Callers may pass a
 * CardInfo, a CardInfoProvider or any object; an arbitrary object is first turned into a CardInfo
 * by reflection in buildCardInfo, and every path ends in the subclass's setValue(CardInfo).
 * Subclasses push each value into a view with bindText or bindTextIfVisible, which hide text views
 * whose value is blank.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.StringUtils2;
import unnamed.CardField;
import unnamed.CardInfo;
import unnamed.CardInfoProvider;
import unnamed.ImageLoader;

public abstract class BaseCard extends LinearLayout {

    public BaseCard(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCard(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For an ImageView the text is treated as an image URL and is loaded with a placeholder even
     * when blank; any other view is shown with the text when it is not blank and set to GONE
     * otherwise.
     */
    protected void bindText(final View label, final String text) {
        if (label instanceof ImageView) {
            ImageLoader.load(text).placeholder(R.drawable.uikit_default_image_small_2x1_bg).into((ImageView) label);
        } else if (StringUtils2.isNotBlank(text)) {
            label.setVisibility(VISIBLE);
            if (label instanceof TextView) {
                ((TextView) label).setText(text);
            }
            if (label instanceof EditText) {
                ((EditText) label).setText(text);
            }
        } else {
            label.setVisibility(GONE);
        }
    }

    /**
     * Only a view that is already VISIBLE is bound, so a view hidden earlier stays hidden even
     * when text is present; a blank value still hides a visible view.
     */
    protected void bindTextIfVisible(final View label, final String text) {
        if (label.getVisibility() != View.VISIBLE) {
            return;
        }
        bindText(label, text);
    }

    public static CardInfo buildCardInfo(final Object data) {
        final CardInfo cardInfo = new CardInfo();
        final Field[] cardfields = cardInfo.getClass().getDeclaredFields();
        final Field[] fields = data.getClass().getDeclaredFields();
        final Method[] methods = data.getClass().getMethods();

        for (int i = 0; i < cardfields.length; i++) {
            final Field cardField = cardfields[i];
            cardField.setAccessible(true);
            for (int j = 0; j < fields.length; j++) {
                final Field dataField = fields[j];
                final CardField annotation = dataField.getAnnotation(CardField.class);
                if (cardField.getName().toLowerCase().equals(dataField.getName().toLowerCase())
                        || annotation != null
                        && cardField.getName().toLowerCase().equals(annotation.value().toLowerCase())) {
                    // Any failure is swallowed. Such a CardInfo field keeps its previous value.
                    try {
                        dataField.setAccessible(true);
                        cardField.set(cardInfo, dataField.get(data));
                    } catch (final Exception e) {
                    }
                }
            }

            for (int m = 0; m < methods.length; m++) {
                final Method method = methods[m];
                final CardField annotation = method.getAnnotation(CardField.class);
                if (annotation != null
                        && cardField.getName().toLowerCase().equals(annotation.value().toLowerCase())) {
                    try {
                        // A method that takes parameters or returns an incompatible type fails
                        // here and is skipped without a trace.
                        cardField.set(cardInfo, method.invoke(data));
                    } catch (final Exception e) {

                    }
                }
            }
        }
        return cardInfo;
    }

    public void setValue(final Object data) {
        setValue(buildCardInfo(data));
    }

    public void setValue(final CardInfoProvider data) {
        setValue(data.getCardInfo());
    }

    public abstract void setValue(CardInfo data);

    /**
     * Default for cards that keep no bound value; the overrides return the last CardInfo they were
     * given.
     */
    public CardInfo getValue() {
        return null;
    }

}
