/*
 * Edits or deletes one invoice title passed in as extra_invoice_title. It reuses the add screen's
 * layout and puts a delete action in the header. A rename returns result code 3 and a delete
 * returns 2, and InvoiceTitleActivity.onEditInvoiceBack switches on these codes. For a logged-in
 * user the change goes through the server and the screen closes only on success; a guest gets the
 * local result at once. Leaving by the back button or with an unchanged name sets no result, so
 * the list screen changes nothing.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.net.request.DeleteCustomerInvoicesHeadParams;
import com.syvero.hotel.common.net.response.DeleteCustomerInvoicesHeadResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;

import unnamed.CallHelper;
import unnamed.RequestHeaderBuilder;
import unnamed.SearchRequestManager;
import unnamed.StringUtils;

public class InvoiceTitleEditActivity extends BaseActivity implements OnClickListener {
	static final long serialVersionUID = -2589331802293119390L;
	private final static int TASK_ID_EDIT = 0;
	private final static int TASK_ID_DELETE = 1;

	/**
	 * Holds the activity, because inside the anonymous listener and callback "this" is the
	 * listener, not a Context.
	 */
	private Context mContext;
	private EditText invoiceTitle;
	private Button confirmBtn;
	private InvoiceTitle originalInvoiceTtile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Shares the add screen's layout, which provides the title field and confirm button used
		// here.
		setContentView(R.layout.invoice_title_add_activity);

		init();
		getIntentData();
	}

	private void init() {

		TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
		header.initHeader(R.drawable.common_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				finish();
			}
		}, 0, null, getString(R.string.edit_invoice_title));
		// The header's text button becomes the delete action, and its id is what routes it into
		// onClick.
		TextView textview_button = (TextView) header.findViewById(R.id.textview_button);
		textview_button.setTextAppearance(this, R.style.GrayTextView13);
		textview_button.setText(R.string.delete);
		textview_button.setOnClickListener(this);

		invoiceTitle = (EditText) findViewById(R.id.title);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		confirmBtn.setOnClickListener(this);
	}

	private void getIntentData() {
		Intent data = getIntent();
		if (data != null) {
			originalInvoiceTtile = data.getParcelableExtra("extra_invoice_title");
			if (originalInvoiceTtile != null && originalInvoiceTtile.name != null) {
				// append puts the current name into the empty field, leaving the cursor at its
				// end.
				invoiceTitle.append(originalInvoiceTtile.name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		final int resId = v.getId();
		switch (resId) {
		case R.id.btn_confirm:
			submit();
			break;

		case R.id.textview_button:
			deleteInvoiceTitle();
			break;
		}
	}

	/**
	 * 删除某抬头
	 */
	private void deleteInvoiceTitle() {
		// Deletion runs only from the dialog's confirm button; cancel does nothing.
		CallHelper.showConfirmDialog(this, "确定删除这个发票抬头吗？", "取消", null, "确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

				if (SyveRoApplication.getInstance().isLogin()) {

					DeleteCustomerInvoicesHeadParams params = new DeleteCustomerInvoicesHeadParams();
					// The delete request takes an array of ids, here holding just the edited
					// title's id.
					params.parameter.ids = new int[] { originalInvoiceTtile.id };
					new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType())).setHeaders(RequestHeaderBuilder.getHeaders(mContext)).setParams(params)
							.setResponseType(new TypeToken<DeleteCustomerInvoicesHeadResponse>() {
							}.getType()).setTag(params).setContext(mContext).setCallBack(new NetCallback() {
								@Override
								public void onNetSuccess(Object paramObject, Object tag) {
									// The original title is returned because the list screen
									// removes by id and needs only that.
									bringResultBack(originalInvoiceTtile, 2);
								}

								@Override
								public void onNetError(TJError paramTJError, Object tag) {
									if (StringUtils.isNotEmpty(paramTJError.errorMessage)) {
										showToast(paramTJError.errorMessage);
									}
								}
							}).send();
				} else {
					bringResultBack(originalInvoiceTtile, 2);
				}
			}
		});
	}

	/**
	 * 执行提交
	 */
	private void submit() {
		final InvoiceTitle temp = new InvoiceTitle();
		// The original id is copied so the list screen can find the same entry by id and rename
		// it.
		temp.id = originalInvoiceTtile.id;
		temp.name = invoiceTitle.getText().toString().trim();

		if (temp.name.length() == 0) {
			showToast("公司抬头不能为空");
			return;
		}

		if (temp.name.length() > 50) {
			showToast("很抱歉，您输入的发票抬头名称过长");
			return;
		}

		// An unchanged name closes the screen with no result set. The list screen gets neither 2
		// nor 3, so it changes nothing.
		if (temp.name.equals(originalInvoiceTtile.name)) {
			finish();
			return;
		}

		if (SyveRoApplication.getInstance().isLogin()) {
			SearchRequestManager.saveInvoiceTitle(this, temp, new NetCallback() {

				@Override
				public void onNetSuccess(Object paramObject, Object tag) {
					// The object returned by the save call, not temp, goes back as the renamed
					// title.
					bringResultBack((InvoiceTitle) paramObject, 3);
				}

				@Override
				public void onNetError(TJError paramTJError, Object tag) {
					if (StringUtils.isNotEmpty(paramTJError.errorMessage)) {
						showToast(paramTJError.errorMessage);
					}
				}
			});
		} else {
			bringResultBack(temp, 3);
		}

	}

	/**
	 * 带着结果，返回
	 */
	private void bringResultBack(InvoiceTitle invoiceTitle, int resultCode) {
		// A null title sets no result and leaves the screen open.
		if (invoiceTitle == null) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("extra_invoice_title", invoiceTitle);
		setResult(resultCode, data);// 3表示修改，2表示删除
		finish();
	}
}
