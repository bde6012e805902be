/*
 * Shows a screen for paying an order by phone: it parses the order passed in as JSON and shows its
 * number, offers a button that records a call log and dials the host number, and a button that
 * returns to the home menu's order list. onCreate must parse the order before init runs, because
 * init reads orderInfo once to fill the number text.
 */
package com.syvero.hotel.business.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.orderInfo;

import java.util.Date;

import unnamed.StringUtils2;
import unnamed.AppRuntimeFlags;
import unnamed.AppHelper;

public class PayPhone extends BaseActivity
{
  static final long serialVersionUID = -2538394687768922296L;
  private Button mBtnMyOrder;
  private Button mBtnPhone;
  private Context mContext;
  private TextView mTxtNumber;
  private orderInfo orderInfo;
  private long uid;
  private AppHelper databaseService = AppHelper.getInstance(this);

  /**
   * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing home menu instance in the
   * task and brings that instance forward, with toFlag set to toOrderList and the login extra for
   * it to read.
   */
  private void GotoMyOrder()
  {
    Intent intent = new Intent(this, NewHomeMenuActivity.class);
    intent.putExtra("toFlag", "toOrderList");
    intent.putExtra("extra_just_want_to_login", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  private void init()
  {
    ((TJCommonHeader)findViewById(2131302104)).setTitleBarWithRightIcon(2131230840, new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        ((Activity)PayPhone.this.mContext).onBackPressed();
      }
    }
    , 0, null, String.format("电话支付"));
    mBtnPhone = ((Button)findViewById(2131296672));
    mBtnPhone.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The call log gets the order's unitID as text and the current time in epoch milliseconds
        // as text; with no parsed order uid stays 0, so the log records 0.
        PayPhone.this.databaseService.saveCallLog(String.valueOf(PayPhone.this.uid), String.valueOf(new Date().getTime()));
        PayPhone.this.tryCallPhone(AppRuntimeFlags.getInstance().getSweetomeHost400());
      }
    });
    // The label comes from a resource string whose @CallNumber placeholder is replaced by the
    // display form of the number, while the dial itself uses the separate host number value.
    mBtnPhone.setText(getResources().getString(2131690816).replace("@CallNumber", AppRuntimeFlags.getInstance().getSweetomeHost400Text()));
    mBtnMyOrder = ((Button)findViewById(2131296704));
    mBtnMyOrder.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        PayPhone.this.GotoMyOrder();
      }
    });
    mTxtNumber = ((TextView)findViewById(2131302701));
    if (orderInfo != null)
      mTxtNumber.setText(orderInfo.orderNumber);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(2131494483);
    mContext = this;
    // Parsing runs only when StringUtils2.hasText accepts the extra; otherwise orderInfo stays
    // null, leaving uid at 0 and the number text unset.
    String orderJson = getIntent().getExtras().getString("order");
    if (StringUtils2.hasText((CharSequence)orderJson))
      orderInfo = ((orderInfo)StringUtils2.fromJson(orderJson, new TypeToken<orderInfo>()
      {
      }
      .getType()));
    if (orderInfo != null)
      this.uid = this.orderInfo.unitID;
    init();
  }
}
