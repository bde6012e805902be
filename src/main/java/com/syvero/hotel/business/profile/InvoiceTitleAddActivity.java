/*
 * Collects a new invoice title name, checks it, and returns it to the caller as
 * extra_invoice_title with RESULT_OK. For a logged-in user the title is first saved through
 * SearchRequestManager, and the object the save call returns is passed back. A guest gets the
 * locally built title, with no id set.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.SearchRequestManager;
import unnamed.StringUtils;

public class InvoiceTitleAddActivity extends BaseActivity implements OnClickListener {
	static final long serialVersionUID = -5160081917383945723L;

	private EditText invoiceTitle;
	private View confirmBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_title_add_activity);
		init();
	}

	private void init() {
		((TJCommonHeader) findViewById(R.id.header)).initHeader(R.drawable.common_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				finish();
			}
		}, 0, null, getString(R.string.home_addinvoice));

		invoiceTitle = (EditText) findViewById(R.id.title);
		confirmBtn = findViewById(R.id.btn_confirm);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		// The confirm button is the only view routed to this listener.
		int resId = v.getId();
		switch (resId) {
		case R.id.btn_confirm:
			submit();
			break;
		}
	}

	/**
	 * 执行提交
	 */
	private void submit() {

		final InvoiceTitle temp = new InvoiceTitle();
		// The input is trimmed, so whitespace-only input counts as empty.
		temp.name = invoiceTitle.getText().toString().trim();

		if (temp.name.length() == 0) {
			showToast("公司抬头不能为空");
			return;
		}

		// The limit applies after trimming: 50 characters pass and 51 are rejected.
		if (temp.name.length() > 50) {
			showToast("很抱歉，您输入的发票抬头名称过长");
			return;
		}

		if (SyveRoApplication.getInstance().isLogin()) {
			SearchRequestManager.saveInvoiceTitle(this, temp, new NetCallback() {
				@Override
				public void onNetSuccess(Object paramObject, Object tag) {
					// The object from the save call, not temp, is returned to the list screen.
					bringResultBack((InvoiceTitle) paramObject);
				}

				@Override
				public void onNetError(TJError paramTJError, Object tag) {
					// On failure the screen stays open so the user can retry.
					if (StringUtils.isNotEmpty(paramTJError.errorMessage)) {
						showToast(paramTJError.errorMessage);
					}
				}
			});
		} else {
			bringResultBack(temp);
		}
	}

	/**
	 * 携带结果，返回已经添加的抬头信息
	 */
	private void bringResultBack(InvoiceTitle invoiceTitle) {
		Intent result = new Intent();
		result.putExtra("extra_invoice_title", invoiceTitle);
		setResult(RESULT_OK, result);
		finish();
	}
}
