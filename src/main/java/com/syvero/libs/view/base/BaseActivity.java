/*
 * Base screen that builds itself in a fixed order in onCreate and then acts as the view for a
 * presenter. It turns presenter requests for toasts, confirm dialogs and one shared loading dialog
 * into UI calls, and its overloads funnel into a few core methods. When the loading dialog is
 * dismissed, the presenter is told the load was cancelled. Each method first checks the static
 * $flashChange hook and, when it is set, hands the call to _access$dispatch instead.
 */
package com.syvero.libs.view.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.view.R;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.widget.dialog.LoadingDialog;

import request.RequestContext;

import viewutil.ActivityInitializer;
import viewutil.ResourceUtils;

import mvp.BaseContract.BasePresenter;
import mvp.BaseContract.BaseView;

public abstract class BaseActivity extends StatisticsActivity
  implements RequestContext, BaseView
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 4066179114546866481L;
  /**
   * Set only through setPresenter. It is read only when the loading dialog is dismissed.
   */
  private BasePresenter mBasePresenter;
  /**
   * This field and baseActivity are both set to this in onCreate and stay null before it.
   */
  public BaseActivity mContext;
  public BaseActivity baseActivity;
  /**
   * Created once on the first loading request and then reused, so the dismiss listener is attached
   * only once.
   */
  private LoadingDialog mProgressDialog;

  public void setPresenter(BasePresenter presenter)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setPresenter.(Leu/b$a;)V", this, presenter);
      return;
    }
    this.mBasePresenter = presenter;
  }

  /**
   * A screen either overrides initialize or builds its content in onCreateContent, which this
   * default calls.
   */
  public void initialize(Bundle bundle)
  {
    onCreateContent(bundle);
  }

  public void onCreateContent(Bundle savedInstanceState)
  {
  }

  public Context getContext()
  {
    return this;
  }

  @Override
  public void onCreate(@Nullable Bundle bundle)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
      return;
    }
    // The order matters. The superclass sets up first, then the self references are set,
    // parseIntent reads extras, and ActivityInitializer runs. initialize comes last, so the
    // content is built after the intent has been parsed.
    super.onCreate(bundle);
    this.mContext = this;
    this.baseActivity = this;
    parseIntent();
    ActivityInitializer.init(this);
    initialize(bundle);
  }

  public void onLoadingDialogDismiss()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onLoadingDialogDismiss.()V", this);
      return;
    }
    // A dismiss with no presenter set does nothing.
    if (this.mBasePresenter != null)
      this.mBasePresenter.onLoadingCanceled();
  }

  @Deprecated
  public void onBackPressed(boolean fromView)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onBackPressed.(Z)V", this, new Boolean(fromView));
      return;
    }
    super.onBackPressed();
  }

  public void onBackPressed(View view)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onBackPressed.(Landroid/view/View;)V", this, view);
      return;
    }
    // A view click such as a toolbar back button reaches the boolean overload with true.
    onBackPressed(true);
  }

  @Override
  public void onBackPressed()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onBackPressed.()V", this);
      return;
    }
    // A system back press is routed through the boolean overload with false, so subclasses can
    // override one place for both kinds of back press.
    onBackPressed(false);
  }

  public void parseIntent()
  {
    FlashChange change = $flashChange;
    // Without the hook this does nothing. Subclasses override it to read their intent before
    // initialize runs.
    if (change != null)
      change._access$dispatch("parseIntent.()V", this);
  }

  @Override
  public boolean isContextDestroyed()
  {
    FlashChange change = $flashChange;
    // The screen counts as destroyed as soon as it is finishing, before onDestroy.
    if (change == null)
      return isFinishing();
    return ((Boolean) change._access$dispatch("isContextDestroyed.()Z", this)).booleanValue();
  }

  @Override
  public String createPageRequestTag()
  {
    FlashChange change = $flashChange;
    // The tag is the runtime class name, so all instances of one screen share the same tag.
    if (change == null)
      return getClass().getName();
    return (String) change._access$dispatch("createPageRequestTag.()Ljava/lang/String;", this);
  }

  @Override
  public void showPresenterToast(int resId)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterToast.(I)V", this, new Integer(resId));
      return;
    }
    // Resolves the text and goes through the String overload, so every toast ends in showToast.
    showPresenterToast(ResourceUtils.getString(resId));
  }

  @Override
  public void showPresenterToast(String message)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterToast.(Ljava/lang/String;)V", this, message);
      return;
    }
    showToast(message);
  }

  public void showPresenterToast(int resId, Object... args)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterToast.(I[Ljava/lang/Object;)V", this, new Integer(resId), args);
      return;
    }
    // The resource is formatted with the arguments, for example a "%d items" resource with 3 gives
    // "3 items".
    showPresenterToast(ResourceUtils.getString(resId, args));
  }

  public void showPresenterToast(String message, Object... args)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterToast.(Ljava/lang/String;[Ljava/lang/Object;)V", this, message, args);
      return;
    }
    // String.format throws on a pattern that does not match the arguments.
    showPresenterToast(String.format(message, args));
  }

  @Override
  public void showPresenterDialog(String message)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterDialog.(Ljava/lang/String;)V", this, message);
      return;
    }
    // A dialog shown with only a message can be cancelled by default.
    showPresenterDialog(message, true);
  }

  public void showPresenterDialog(String message, boolean cancelable)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterDialog.(Ljava/lang/String;Z)V", this, message, new Boolean(cancelable));
      return;
    }
    // When no button text is given, the confirm label comes from R.string.net_dialog_confirm.
    showPresenterDialog(message, ResourceUtils.getString(R.string.net_dialog_confirm), cancelable);
  }

  public void showPresenterDialog(String message, String confirmText, boolean cancelable)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterDialog.(Ljava/lang/String;Ljava/lang/String;Z)V", this, message, confirmText,
          new Boolean(cancelable));
      return;
    }
    // A new dialog is created on every call, so repeated calls can stack several dialogs.
    ConfirmDialog dialog = ConfirmDialog.newInstance(message, confirmText);
    dialog.setCancelable(cancelable);
    dialog.show(getSupportFragmentManager());
  }

  public String getPresenterString(int resId)
  {
    FlashChange change = $flashChange;
    if (change == null)
      return ResourceUtils.getString(resId);
    return (String) change._access$dispatch("getPresenterString.(I)Ljava/lang/String;", this, new Integer(resId));
  }

  @Override
  public void dismissPresenterLoadingDialog()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("dismissPresenterLoadingDialog.()V", this);
      return;
    }
    // If no loading dialog was ever shown, dismiss requests are ignored.
    if (this.mProgressDialog != null)
      this.mProgressDialog.dismiss();
  }

  @Override
  public void showPresenterLoadingDialog(IHttpRequest request)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("showPresenterLoadingDialog.(Lcom/syvero/libs/base/m/model/IHttpRequest;)V", this, request);
      return;
    }
    if (this.mProgressDialog == null)
    {
      this.mProgressDialog = LoadingDialog.newInstance();
      this.mProgressDialog.setDismissListener(new DialogInterface.OnDismissListener()
      {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3198852644696213999L;

        @Override
        public void onDismiss(DialogInterface dialog)
        {
          FlashChange change = $flashChange;
          if (change != null)
          {
            change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
            return;
          }
          BaseActivity.this.onLoadingDialogDismiss();
        }
      });
    }
    // A dialog that is already showing is not shown again, so overlapping requests share one
    // visible loader.
    if (!this.mProgressDialog.isAdded())
      this.mProgressDialog.show(getSupportFragmentManager());
  }

  public void super$onBackPressed()
  {
    // Calls the superclass back behaviour directly, skipping this class's overrides and their hook
    // check.
    super.onBackPressed();
  }

  @Override
  public void super$onCreate(Bundle bundle)
  {
    // Runs only the superclass onCreate, without the setup sequence in this class's onCreate.
    super.onCreate(bundle);
  }
}
