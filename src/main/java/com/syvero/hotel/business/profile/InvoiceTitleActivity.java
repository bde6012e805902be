/*
 * Shows the user's invoice titles in a list headed by an "add" row, and lets the user edit them
 * or, in selection mode, pick one and return it to the caller. When logged out, the list is seeded
 * only from the title passed in the intent. When logged in, it is filled from the cache, or from a
 * network request if the cache has nothing. Every path writes into the single invoiceTitles list
 * that the adapter also reads. Adding and editing happen in InvoiceTitleAddActivity and
 * InvoiceTitleEditActivity via startActivityForResult, and their results are merged back into the
 * list in onActivityResult. The overridden finish hands the current selection back with RESULT_OK.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesHeadContent;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.net.request.GetCustomerInvoicesHeadParams;
import com.syvero.hotel.common.net.response.GetCustomerInvoicesHeadResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.CacheManager;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils;

public class InvoiceTitleActivity extends BaseActivity {
	static final long serialVersionUID = 8589888302660189225L;

	/**
	 * Request codes that tell onActivityResult which child screen is returning; any other code is
	 * ignored.
	 */
	private final static int REQUEST_CODE_ADD_INVOICE_TITLE = 1;
	private final static int REQUEST_CODE_EDIT_INVOICE_TITLE = 0;

	/**
	 * The adapter is built with this same list instance, so adding, removing or renaming here
	 * shows up after notifyDataSetChanged without rebuilding the adapter.
	 */
	private List<InvoiceTitle> invoiceTitles = new ArrayList<InvoiceTitle>();

	private InvoiceTitleAdapter adapter;
	private ListView listView;
	private View addInvoiceItem;
	private View loadingView;
	private View listViewPanel;

	/**
	 * Read from extra_is_selectable. When true, rows show a check icon, and adding a title closes
	 * the screen with that title selected.
	 */
	private boolean isSelectable;

	/**
	 * selectedInvoiceTitle is returned as extra_invoice_title and originInvoiceTitle as
	 * extra_invoice_title_origin. Both start as the passed-in title, both are cleared if that
	 * title is deleted, and both are replaced if it is renamed.
	 */
	private InvoiceTitle selectedInvoiceTitle;
	private InvoiceTitle originInvoiceTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_title_activity);

		// init must run first because it creates listView and adapter, which restoreCache and
		// refreshListView use inside requestInvoiceTitles.
		init();

		// Runs before requestInvoiceTitles so a logged-out user's list already holds the passed-in
		// title, since the request returns early for them.
		getIntentData();

		requestInvoiceTitles();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_ADD_INVOICE_TITLE:
			onAddInvoiceBack(resultCode, data);
			break;

		case REQUEST_CODE_EDIT_INVOICE_TITLE:
			onEditInvoiceBack(resultCode, data);
			break;
		}
	}

	/**
	 * 如果是选择模式，就将新添加的InvoiceTitle传回
	 */
	private void onAddInvoiceBack(int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			InvoiceTitle invoiceTitle = data.getParcelableExtra("extra_invoice_title");
			// The duplicate check relies on InvoiceTitle.equals, so a title already in the list is
			// not added a second time.
			if (!invoiceTitles.contains(invoiceTitle)) {
				invoiceTitles.add(invoiceTitle);
				cache();
			}

			// In selection mode a newly added title becomes the selection, and the screen closes
			// at once, returning it through finish.
			if (isSelectable) {
				selectedInvoiceTitle = invoiceTitle;
				finish();
			}

		}
	}

	/**
	 * 处理InvoiceTitleEditActivity返回的数据
	 */
	private void onEditInvoiceBack(int resultCode, Intent data) {
		// Result code 2 from the edit screen means the title was deleted; 3, handled below, means
		// it was renamed.
		if (resultCode == 2) {
			InvoiceTitle temp = data.getParcelableExtra("extra_invoice_title");
			for (int i = 0; i < invoiceTitles.size(); i++) {
				// Titles are matched by id. The break is needed because remove shifts later
				// indices, and only the first match is dropped.
				if (invoiceTitles.get(i).id == temp.id) {
					invoiceTitles.remove(i);
					break;
				}
			}
			cache();

			// If the deleted title was the selection, both fields are cleared, so finish returns
			// null for both extras.
			if (selectedInvoiceTitle != null && temp.id == selectedInvoiceTitle.id) {
				selectedInvoiceTitle = null;
				originInvoiceTitle = null;
			}
		} else if (resultCode == 3) {
			InvoiceTitle invoiceTitle = data.getParcelableExtra("extra_invoice_title");

			// Only the name of the list element is overwritten; the instance already in the list
			// is kept.
			for (InvoiceTitle title : invoiceTitles) {
				if (title.id == invoiceTitle.id) {
					title.name = invoiceTitle.name;
					break;
				}
			}

			cache();

			// The renamed instance from the result replaces both the selection and the origin, so
			// the caller receives the new name.
			if (selectedInvoiceTitle != null && invoiceTitle.id == selectedInvoiceTitle.id) {
				selectedInvoiceTitle = invoiceTitle;
				originInvoiceTitle = invoiceTitle;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so changes merged there are drawn by this
		// refresh.
		refreshListView();
	}

	private void refreshListView() {
		// A logged-out user who already has one title loses the add row, which limits guests to a
		// single title. Otherwise the header is put back if it is missing.
		if (!SyveRoApplication.getInstance().isLogin() && invoiceTitles.size() > 0) {
			listView.removeHeaderView(addInvoiceItem);
		} else {
			if (listView.getHeaderViewsCount() == 0) {
				listView.addHeaderView(addInvoiceItem);
				// The adapter is set again after adding the header so the ListView shows the
				// header along with the list.
				listView.setAdapter(adapter);
			}
		}

		adapter.notifyDataSetChanged();
		// Requests a redraw of the whole window 200 ms later.
		getWindow().getDecorView().postInvalidateDelayed(200);
	}

	private void init() {
		((TJCommonHeader) findViewById(R.id.header)).initHeader(R.drawable.common_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				finish();
			}
		}, 0, null, getString(R.string.invoice_header));

		listViewPanel = findViewById(R.id.product_list);
		listView = (ListView) findViewById(R.id.list_view);

		// The header is added before the first setAdapter below.
		addListHeader();

		adapter = new InvoiceTitleAdapter(this, invoiceTitles);
		listView.setAdapter(adapter);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			String title = intent.getStringExtra("extra_title");
			if (title != null) {
				((TextView) findViewById(R.id.title)).setText(title);
			}
			// Both fields point at the same passed-in instance, which is null when the extra is
			// absent.
			selectedInvoiceTitle = originInvoiceTitle = intent.getParcelableExtra("extra_invoice_title");
			isSelectable = intent.getBooleanExtra("extra_is_selectable", false);
		}

		// Guests have no server-side list, so the passed-in title becomes the only entry.
		if (!SyveRoApplication.getInstance().isLogin() && selectedInvoiceTitle != null) {
			invoiceTitles.add(selectedInvoiceTitle);
		}
	}

	/**
	 * 获取开票抬头信息
	 */
	private void requestInvoiceTitles() {

		if (!SyveRoApplication.getInstance().isLogin()) {
			return;
		}

		// The cache wins; the network is queried only when restoreCache found no titles.
		boolean restored = restoreCache();
		if (!restored) {
			// The list panel stays hidden behind the loading view until one of the callbacks swaps
			// them back.
			loadingView = ActivityTracker.showLoading(this);
			listViewPanel.setVisibility(View.GONE);

			GetCustomerInvoicesHeadParams params = new GetCustomerInvoicesHeadParams();
			new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType())).setHeaders(RequestHeaderBuilder.getHeaders(this)).setParams(params)
					.setResponseType(new TypeToken<GetCustomerInvoicesHeadResponse>() {
					}.getType()).setTag(params).setContext(this).setCallBack(new NetCallback() {
						@Override
						public void onNetSuccess(Object paramObject, Object tag) {
							GetCustomerInvoicesHeadContent content = (GetCustomerInvoicesHeadContent) paramObject;
							// A null or empty response leaves the list untouched, but the loading
							// view is still dismissed below.
							if (content != null && ListUtils.isNotEmpty(content.list)) {
								// The titles are appended, not replaced. The list is empty here
								// for a logged-in user because getIntentData seeds it only when
								// logged out.
								invoiceTitles.addAll(content.list);
								refreshListView();
								cache();
							}

							loadingView.setVisibility(View.GONE);
							listViewPanel.setVisibility(View.VISIBLE);

						}

						@Override
						public void onNetError(TJError paramTJError, Object tag) {

							loadingView.setVisibility(View.GONE);
							listViewPanel.setVisibility(View.VISIBLE);

							// A toast appears only when the error carries a message; the list
							// stays as it was.
							if (StringUtils.isNotEmpty(paramTJError.errorMessage)) {
								showToast(paramTJError.errorMessage);
							}
						}
					}).send();

		}
	}

	private void addListHeader() {
		addInvoiceItem = View.inflate(this, R.layout.invoice_title_add_item, null);
		addInvoiceItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				toInvoiceTitleAddActivity();
			}

		});
		listView.addHeaderView(addInvoiceItem);
	}

	/**
	 * 去添加发票抬头的Activity
	 */
	private void toInvoiceTitleAddActivity() {
		Intent intent = new Intent(this, InvoiceTitleAddActivity.class);

		startActivityForResult(intent, REQUEST_CODE_ADD_INVOICE_TITLE);

	}

	/**
	 * 去修改发票抬头的Activity
	 */
	private void toInvoiceTitleEditActivity(InvoiceTitle invoiceTitle) {

		Intent intent = new Intent(this, InvoiceTitleEditActivity.class);
		intent.putExtra("extra_invoice_title", invoiceTitle);

		startActivityForResult(intent, REQUEST_CODE_EDIT_INVOICE_TITLE);
	}

	@Override
	public void finish() {

		// Both extras are put even when null, and RESULT_OK is set on every finish, including the
		// back button in the header.
		Intent result = new Intent();
		result.putExtra("extra_invoice_title", selectedInvoiceTitle);
		result.putExtra("extra_invoice_title_origin", originInvoiceTitle);
		setResult(RESULT_OK, result);

		super.finish();
	}

	@SuppressWarnings("unchecked")
	private boolean restoreCache() {
		boolean restored = false;
		// Reads the JSON list stored under cache_invoice_title. restored stays false when parsing
		// gives null or an empty list.
		List<InvoiceTitle> cacheInvoiceTitles = (List<InvoiceTitle>) JsonUtils
				.fromJson(CacheManager.getString("cache_invoice_title", ""), new TypeToken<List<InvoiceTitle>>() {
				}.getType());
		if (ListUtils.isNotEmpty(cacheInvoiceTitles)) {
			invoiceTitles.addAll(cacheInvoiceTitles);
			refreshListView();
			restored = true;
		}

		return restored;
	}

	private void cache() {
	}

	/**
	 * Binds the shared title list to rows, with no offset for the header row.
	 */
	class InvoiceTitleAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<InvoiceTitle> titles;

		public InvoiceTitleAdapter(Context context, List<InvoiceTitle> titles) {
			this.titles = titles;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return getInvoiceTitle(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the row position, not the title's id.
			return position;
		}

		public InvoiceTitle getInvoiceTitle(int position) {
			return titles.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// New rows are inflated and their child views stored in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.invoice_title_item, parent, false);
				holder = new ViewHolder();

				holder.topDivider = convertView.findViewById(R.id.top_divider);
				holder.editButton = (TextView) convertView.findViewById(R.id.edit_button);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.icon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final InvoiceTitle invoiceTitle = getInvoiceTitle(position);

			// Listeners are set on every bind so a recycled row acts on the title it now shows,
			// not the one it showed before.
			holder.editButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v,
							"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					toInvoiceTitleEditActivity(invoiceTitle);
				}
			});

			holder.nameText.setText(invoiceTitle.name);

			// The red check marks the row whose title equals selectedInvoiceTitle; every other row
			// gets the plain checkbox.
			if (isSelectable) {
				holder.checkIcon.setVisibility(View.VISIBLE);
				if (invoiceTitle.equals(selectedInvoiceTitle)) {
					holder.checkIcon.setImageResource(R.drawable.check_selected_red);
				} else {
					holder.checkIcon.setImageResource(R.drawable.tj_checkbox);
				}
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}

			holder.checkIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v,
							"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					// Tapping the icon makes this row the selection and closes the screen,
					// returning it through finish.
					selectedInvoiceTitle = invoiceTitle;
					finish();
				}
			});

			// For a logged-out user the first row hides its top divider.
			if (!SyveRoApplication.getInstance().isLogin() && position == 0) {
				holder.topDivider.setVisibility(View.GONE);
			} else {
				holder.topDivider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			View topDivider;
			TextView editButton;
			TextView nameText;
			ImageView checkIcon;
		}

	}
}
