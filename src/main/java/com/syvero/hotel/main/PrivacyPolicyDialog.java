/*
 * Shows a non-cancelable privacy policy dialog with a title, a detail text whose four permission
 * headings are bolded, and a message carrying two tappable links. One link leads to the service
 * agreement and the other to the privacy policy. onCreate reads the overseas flag once to pick the
 * overseas or domestic title, intro and detail resources. It then builds the links from the
 * message stored earlier through setMessage, so setMessage must come before show. The no and yes
 * buttons report to an optional listener and then dismiss the dialog. Each method first forwards
 * to the static $flashChange hook when it is set and skips its own body.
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
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.asm.dialog.TAVDialog;

public class PrivacyPolicyDialog extends TAVDialog {
  /**
   * flash change 标记
   */
  public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

  public static final long serialVersionUID = -8622680325086135982L;

  private Context context;
  private PrivacyPolicyDialogListener listener;
  /**
   * Chooses how the two links open: true sends them to PrivacyTextActivity, false to the hybrid
   * browser. It starts false, and onCreate's overseas branch also assigns false.
   */
  private boolean overSea = false;
  /**
   * Text holding both links; read only in onCreate.
   */
  private String message;
  /**
   * All view fields are filled by findViewById in onCreate and are null before it; the highlight
   * methods and setClickableText write into them, so those must run after the lookups.
   */
  private TextView messageView;
  private TextView noView;
  private TextView yesView;
  private TextView titleView;
  private TextView detailView;
  private TextView detailPreView;

  /**
   * Keeps the context for string, color and launch calls; listener and message start unset.
   */
  public PrivacyPolicyDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
  }

  /**
   * 设置信息
   *
   * @param message 要显示信息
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
   * Builds two links in the message. Indexes 4 through 9 open the service agreement (end 10
   * exclusive), and 11 through 16 open the privacy policy (end 17 exclusive). Index 10 between
   * them stays unlinked. The message must be at least 17 characters long, or setSpan rejects the
   * second range.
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

      public static final long serialVersionUID = -6776952290171343148L;

      // With overSea set, opens the service URL in PrivacyTextActivity under a fixed title.
      // Otherwise it opens the URL in the hybrid browser, picking the overseas service URL when
      // the merchant-overseas flag reads true and the domestic one otherwise.
      @Override
      public void onClick(View widget) {

        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, widget });
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, widget, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (overSea) {
          PrivacyTextActivity.startPrivacyTextActivity(context,
              context.getResources().getString(R.string.url_service), "服务协议");
        } else {
          HybridBrowserLauncher
              .with(context)
              .openUrl(context.getResources().getString(AppInsntance.getInstance().isMerchantOverSea() ? R.string.url_service_ovs : R.string.url_service));
        }
      }

      // Default span state without the underline, painted in the color passed to setClickableText;
      // the second link uses the same styling.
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
    spanTex.setSpan(clickspan1, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    ClickableSpan clickspan2 = new ClickableSpan() {
      /**
       * flash change 标记
       */
      public transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

      public static final long serialVersionUID = -606419665658740215L;

      // Same routing as the service link, but with the privacy URL resources and the privacy
      // title.
      @Override
      public void onClick(View widget) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, widget });
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, widget, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (overSea) {
          PrivacyTextActivity.startPrivacyTextActivity(context,
              context.getResources().getString(R.string.url_privacy), "隐私政策");
        } else {
          HybridBrowserLauncher
              .with(context)
              .openUrl(context.getResources().getString(AppInsntance.getInstance().isMerchantOverSea() ? R.string.url_privacy_ovs : R.string.url_privacy));
        }
      }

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

    spanTex.setSpan(clickspan2, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The transparent highlight hides the press background, and LinkMovementMethod is what lets
    // taps reach the two spans.
    messageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    messageView.setText(spanTex);
    messageView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * 设置点击事件的监听
   *
   * @param listener PrivacyPolicyDialogListener
   */
  public void setListener(PrivacyPolicyDialogListener listener) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.(Lcom/syvero/hotel/main/k$a;)V", new Object[] { this, listener });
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
    // The feature request precedes setContentView, as window features require. Here the background
    // is set after super.onCreate, and the zero color makes it fully transparent.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));

    setContentView(R.layout.user_privacy_policy_dialog);
    // Back and outside touches cannot close the dialog; the two buttons are the only way out.
    setCancelable(false);

    messageView = (TextView) findViewById(R.id.tv_message);
    noView = (TextView) findViewById(R.id.tv_no);
    yesView = (TextView) findViewById(R.id.tv_yes);
    detailView = (TextView) findViewById(R.id.tv_privacy_detail);
    detailPreView = (TextView) findViewById(R.id.tv_privacy_detail_pre);
    titleView = (TextView) findViewById(R.id.tv_privacy_title);

    //海外加载海外模版
    boolean isOvserSea = AppInsntance.getInstance().isMerchantOverSea();
    // The overseas flag is read once here, and each branch picks its own detail, intro and title
    // string resources.
    if (isOvserSea) {
      // Keeps both link handlers on the hybrid-browser path, where the overseas URL resource is
      // then chosen.
      overSea = false;
      highlightPolicyDetailOverSea();
      detailPreView.setText(context.getString(R.string.privacy_policy_text_ovs));
      titleView.setText(context.getString(R.string.privacy_title_ovs));
    } else {
      highlightPolicyDetail();
      detailPreView.setText(context.getString(R.string.privacy_policy_text));
      titleView.setText(context.getString(R.string.privacy_title));
    }

    // Here the link color is one fixed resource whatever the app build; message must already be
    // set by this point.
    setClickableText(context.getResources().getColor(R.color.publish_house_ff7632), message);

    // Decline path: calls onDisagree when a listener is set, then dismisses whether or not one
    // was.
    noView.setOnClickListener(new View.OnClickListener() {

      /**
       * flash change 标记
       */
      public transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

      public static final long serialVersionUID = 5593259246974479750L;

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

    // Accept path: an optional onAgree, then dismiss.
    yesView.setOnClickListener(new View.OnClickListener() {

      /**
       * flash change 标记
       */
      public transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

      public static final long serialVersionUID = 6539154340182051264L;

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
   * Bolds the four numbered permission headings in the domestic detail text by finding each with
   * indexOf and spanning that heading's own length. For example, if the location heading starts at
   * index 40, its span covers 40 up to 47, seven characters. If any heading is missing, indexOf
   * gives -1, setSpan throws, and the catch leaves detailView with its layout text.
   */
  private void highlightPolicyDetail() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.()V", new Object[] { this });
      return;
    }
    try {
      String policyDetail = context.getString(R.string.policy_notice_detail);
      int location_index = policyDetail.indexOf("1、位置权限：");
      int device_index = policyDetail.indexOf("2、设备信息权限：");
      int storage_index = policyDetail.indexOf("3、存储权限：");
      int other_index = policyDetail.indexOf("4、其他权限：");
      SpannableString spannableString = new SpannableString(policyDetail);
      spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), location_index, location_index + "1、位置权限：".length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), device_index, device_index + "2、设备信息权限：".length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), storage_index, storage_index + "3、存储权限：".length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), other_index, other_index + "4、其他权限：".length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Reached only after all four spans succeed, so the view shows either every heading bolded
      // or none.
      detailView.setText(spannableString);
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Overseas counterpart of highlightPolicyDetail, with the same four headings and the same
   * all-or-nothing result, but it reads the overseas detail resource. That text must contain the
   * same heading strings for any bolding to appear.
   */
  private void highlightPolicyDetailOverSea() {
    {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
        localFlashChange._access$dispatch("b.()V", new Object[] { this });
        return;
      }
      try {
        String policyDetail = context.getString(R.string.policy_notice_detail_ovs);
        int location_index = policyDetail.indexOf("1、位置权限：");
        int device_index = policyDetail.indexOf("2、设备信息权限：");
        int storage_index = policyDetail.indexOf("3、存储权限：");
        int other_index = policyDetail.indexOf("4、其他权限：");
        SpannableString spannableString = new SpannableString(policyDetail);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), location_index, location_index + "1、位置权限：".length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), device_index, device_index + "2、设备信息权限：".length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), storage_index, storage_index + "3、存储权限：".length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), other_index, other_index + "4、其他权限：".length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailView.setText(spannableString);
      } catch (Exception e) {
        // ignore
      }
    }
  }

  /**
   * Exactly one callback fires per button tap, right before dismissal; neither fires when no
   * listener is set.
   */
  public interface PrivacyPolicyDialogListener {
    void onAgree();

    void onDisagree();
  }
}
