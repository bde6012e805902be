/*
 * Shows a non-cancelable privacy confirmation dialog. Its message text carries one tappable link
 * to the privacy policy, and its two buttons report agree or disagree to an optional listener
 * before the dialog dismisses. The caller constructs it, sets the message and listener, then shows
 * it. onCreate inflates the layout and finds the three text views, and only then builds the link,
 * because setClickableText writes into messageView. Every method first checks the static
 * $flashChange hook; when it is set, the call is forwarded with its arguments and the method's own
 * body is skipped.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.asm.dialog.TAVDialog;

public class PrivacyConfirmDialog extends TAVDialog {
  /**
   * flash change 标记
   */
  public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

  public static final long serialVersionUID = 1623935959554157016L;

  private Context context;
  private PrivacyConfirmDialogListener listener;
  private String message;
  /**
   * Chosen at construction; when false, onCreate replaces the exit button's label with a fixed
   * disagree-and-exit text, otherwise the layout's own label stays.
   */
  private boolean agreed = false;
  /**
   * These views are null until onCreate runs findViewById; setClickableText and the button
   * listeners rely on them existing.
   */
  private TextView messageView;
  private TextView exitView;
  private TextView yesView;

  /**
   * Keeps the context for later resource lookups and link launches; message and listener stay null
   * until their setters are called.
   */
  public PrivacyConfirmDialog(@NonNull Context context, int themeResId, boolean agreed) {
    super(context, themeResId);
    this.context = context;
    this.agreed = agreed;
  }

  /**
   * Only stores the text, which onCreate reads once, so it must be set before the dialog is first
   * shown to have any effect.
   */
  public void setMessage(String message) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, message });
      return;
    }
    this.message = message;
  }

  /**
   * Wraps message in a SpannableString and makes indexes 6 through 11 one link (end index 12 is
   * exclusive). The message must therefore be at least 12 characters long, or setSpan rejects the
   * range. For a 20-character message, indexes 6 to 11 are drawn in the link color and the rest
   * stays plain.
   */
  private void setClickableText(int color, String message) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.(ILjava/lang/String;)V", new Object[] { this, Integer.valueOf(color), message });
      return;
    }
    SpannableString spanTex = new SpannableString(message);

    ClickableSpan clickspan1 = new ClickableSpan() {
      /**
       * flash change 标记
       */
      public transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

      public static final long serialVersionUID = -4321241560112904523L;

      // When the merchant is not overseas, this opens PrivacyTextActivity with the privacy URL and
      // a fixed title. Otherwise it opens a URL in the hybrid browser, re-reading the overseas
      // flag to choose between the overseas and the domestic privacy URL resource.
      @Override
      public void onClick(View widget) {

        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, widget });
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, widget, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (!AppInsntance.getInstance().isMerchantOverSea()) {
          PrivacyTextActivity.startPrivacyTextActivity(context, context.getResources().getString(R.string.url_privacy), "隐私政策");
        } else {
          HybridBrowserLauncher
              .with(context)
              .openUrl(context.getResources().getString(AppInsntance.getInstance().isMerchantOverSea() ? R.string.url_privacy_ovs : R.string.url_privacy));
        }
      }

      // Keeps the default link styling from super but drops the underline and paints the link in
      // the color captured from setClickableText's parameter.
      public void updateDrawState(@NonNull TextPaint ds) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[] { this, ds });
          return;
        }
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(color);
      }
    };
    spanTex.setSpan(clickspan1, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // A transparent highlight keeps the tapped link from showing a colored press background.
    messageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    messageView.setText(spanTex);
    // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, so the
    // link would not respond.
    messageView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public void setListener(PrivacyConfirmDialogListener listener) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.(Lcom/syvero/hotel/main/j$a;)V", new Object[] { this, listener });
      return;
    }
    this.listener = listener;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
      return;
    }
    // Must come before setContentView, since window features can only be requested before content
    // is added; the zero-color background is fully transparent, so only the layout's own drawing
    // shows.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));

    super.onCreate(savedInstanceState);

    setContentView(R.layout.user_privacy_confirm_dialog);
    // Back presses and outside touches do not close the dialog, so it ends only through one of the
    // two buttons.
    setCancelable(false);

    messageView = (TextView) findViewById(R.id.tv_message);
    exitView = (TextView) findViewById(R.id.tv_exit);
    yesView = (TextView) findViewById(R.id.tv_yes);

    if (!agreed) {
      exitView.setText("不同意，退出应用");
    }

    // The link color depends on the running app: one color resource for APP_MAYI, another for
    // every other AppIDEnum value.
    setClickableText(context.getResources().getColor(
            SyveRoApplication.appIDEnum == AppIDEnum.APP_MAYI ? R.color.publish_house_ff7632 : R.color.color_7688A7)
        , message);

    // Disagree path: notifies the listener if one was set, then dismisses either way; what exiting
    // means is left to the listener.
    exitView.setOnClickListener(new View.OnClickListener() {

      /**
       * flash change 标记
       */
      public transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

      public static final long serialVersionUID = 7513762917168799930L;

      @Override public void onClick(View view) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (listener != null) {
          listener.onDisagree();
        }
        dismiss();
      }
    });

    // Mirrors the exit button: an optional onAgree callback, then dismiss.
    yesView.setOnClickListener(new View.OnClickListener() {

      /**
       * flash change 标记
       */
      public transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

      public static final long serialVersionUID = 562053459590917799L;

      @Override public void onClick(View view) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (listener != null) {
          listener.onAgree();
        }
        dismiss();
      }
    });
  }

  /**
   * Exactly one of these is called per button tap, just before the dialog dismisses itself;
   * neither is called when no listener is set.
   */
  public interface PrivacyConfirmDialogListener {
    void onAgree();

    void onDisagree();
  }
}
