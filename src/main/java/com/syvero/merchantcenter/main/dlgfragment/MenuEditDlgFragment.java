/*
 * Lets the user rearrange store home modules in a paged three-by-three grid and save the new
 * order. setHomeInfo supplies the module list, refreshPages binds it to the ScrollLayout and
 * builds page dots, and page-change callbacks move the selected dot. The finish button reads the
 * rearranged items back into homeInfo, disables itself and posts them with their positions. On
 * success the caller's callback receives the list, and on either outcome the dialog closes and
 * shows a toast.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.main.menuhelper.ScrollAdapter;
import com.syvero.merchantcenter.main.menuhelper.ScrollLayout;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.SaveHomeModulesParam;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.DisplayUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HostConfig;
import unnamed.PmsResources;

public class MenuEditDlgFragment extends TAVDialogFragmentV4 implements View.OnClickListener, NetCallback,
		ScrollLayout.OnAddOrDeletePage, ScrollLayout.OnEditModeListener, ScrollLayout.OnPageChangedListener {
	private Context context;
	private ScrollLayout scrollLayout;
	private LinearLayout pagerIndicator;
	private TextView finishButton;
	private StoreHomeInfo homeInfo;
	/**
	 * onNetSuccess calls this with the saved list, so set it before the finish button can be
	 * pressed.
	 */
	private ModulesSaveCallback saveCallback;

	public interface ModulesSaveCallback {
		void onModulesSaved(List<StoreHomeInfo.StoreHomeItem> newModules);
	}

	public void setSaveCallback(ModulesSaveCallback saveCallback) {
		this.saveCallback = saveCallback;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}

	public void setHomeInfo(StoreHomeInfo homeInfo) {
		this.homeInfo = homeInfo;
		// The views do not exist before the fragment is added, so in that case onCreateView builds
		// the pages later.
		if (isAdded()) {
			refreshPages();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		// Requested before the super call, because a window feature must be requested before the
		// dialog gets its content.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(PmsResources.LayoutIds.pms_center_menu_edit_dlg_fragment, container, false);
		FrameLayout frameLayout = (FrameLayout) root.findViewById(PmsResources.ViewIds.fly_container);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
		// Sizes the grid container to the full screen width instead of its width from the layout.
		lp.width = DisplayUtils.getScreenWidth();
		frameLayout.setLayoutParams(lp);
		scrollLayout = (ScrollLayout) root.findViewById(PmsResources.ViewIds.vp_view);
		pagerIndicator = (LinearLayout) root.findViewById(PmsResources.ViewIds.lly_pager_indicator);
		finishButton = (TextView) root.findViewById(PmsResources.ViewIds.pms_center_edit_finish);
		finishButton.setOnClickListener(this);
		refreshPages();
		return root;
	}

	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		if (v == finishButton) {
			// Copies the user's current arrangement back into homeInfo before saving, so the
			// request and the callback both see the new order.
			homeInfo.customModules = scrollLayout.getAllMoveItems();
			// Disabled so repeated taps cannot send more save requests while one is pending.
			finishButton.setEnabled(false);
			saveModules();
		}
	}

	private void refreshPages() {
		// With no info or an empty module list, no adapter is set and the indicator is left as it
		// was.
		if (homeInfo == null || !CollectionUtil.isNotEmpty(homeInfo.customModules)) {
			return;
		}
		ScrollAdapter adapter = new ScrollAdapter(context, homeInfo.customModules);
		scrollLayout.setOnAddPage(this);
		scrollLayout.setOnPageChangedListener(this);
		scrollLayout.setOnEditModeListener(this);
		scrollLayout.setSaAdapter(adapter);
		scrollLayout.setColCount(3);
		scrollLayout.setRowCount(3);
		scrollLayout.refreView();
		pagerIndicator.removeAllViews();
		// a page holds 3 x 3 items
		int pageCount = homeInfo.customModules.size() > 9 ? 2 : 1;
		if (pageCount > 1) {
			for (int i = 0; i < pageCount; i++) {
				View view = new View(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(2.0f));
				lp.setMargins(0, 0, DisplayUtils.dpToPx(3.5f), 0);
				view.setBackgroundResource(i == 0 ? PmsResources.DrawableIds.pms_center_profile_menu_indicator_selected
						: PmsResources.DrawableIds.pms_center_profile_menu_indicator_unselected);
				pagerIndicator.addView(view, lp);
			}
		}
	}

	private void selectIndicator(int selected) {
		// The index matches the page number from onPage2Other, because dots were added in page
		// order.
		for (int i = 0; i < pagerIndicator.getChildCount(); i++) {
			if (i == selected) {
				pagerIndicator.getChildAt(i).setBackgroundResource(PmsResources.DrawableIds.pms_center_profile_menu_indicator_selected);
			} else {
				pagerIndicator.getChildAt(i).setBackgroundResource(PmsResources.DrawableIds.pms_center_profile_menu_indicator_unselected);
			}
		}
	}

	@Override
	public void onAddOrDeletePage(int currentPage, boolean add) {
	}

	@Override
	public void onPage2Other(int currentPage, int othePage) {
		selectIndicator(othePage);
	}

	@Override
	public void onEdit() {
	}

	private void saveModules() {
		// The anonymous TypeToken subclass keeps the generic SimpleResponse<String> type for
		// parsing the reply.
		Type simpleResponse = new TypeToken<SimpleResponse<String>>() {
		}.getType();
		SaveHomeModulesParam saveModulesParam = new SaveHomeModulesParam();
		saveModulesParam.modules = new ArrayList<SaveHomeModulesParam.ModuleItem>();
		for (int i = 0, size = homeInfo.customModules.size(); i < size; i++) {
			SaveHomeModulesParam.ModuleItem module = new SaveHomeModulesParam.ModuleItem();
			// Orders are 1-based list positions: modules [A, B, C] are sent as A=1, B=2, C=3, each
			// with its type as the value.
			module.order = i + 1;
			module.value = homeInfo.customModules.get(i).type;
			saveModulesParam.modules.add(module);
		}
		ParamRequest paramRequest = RequestParams.getRequestParams(saveModulesParam);
		new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(simpleResponse)
				.setTag(EnumStoreRequestType.savemodules).setUrl(HostConfig.getHost("PMS") + "/v1/savemodules").create(context, this);
	}

	@Override
	public void onNetSuccess(Object result, Object ext) {
		if (ext.equals(EnumStoreRequestType.savemodules)) {
			// The callback gets homeInfo.customModules, which onClick has already replaced with
			// the new order.
			saveCallback.onModulesSaved(homeInfo.customModules);
			// Allowing state loss lets the close go through even if the reply arrives after the
			// host has saved its state.
			dismissAllowingStateLoss();
			Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onNetError(TJError tjError, Object ext) {
		if (ext.equals(EnumStoreRequestType.savemodules)) {
			// The dialog can't be cancelled, so it closes, and the caller is told of no save.
			dismissAllowingStateLoss();
			Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		// Skips when the manager is destroyed or this fragment is already added, which prevents a
		// second show.
		if (fragmentManager.isDestroyed() || isAdded()) {
			return;
		}
		try {
			super.show(fragmentManager, tag);
		} catch (IllegalStateException ex) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(this, tag);
			fragmentTransaction.commitAllowingStateLoss();
		} finally {
			// Runs the pending add at once, so isAdded is already true if a quick repeat call
			// reaches the check above.
			fragmentManager.executePendingTransactions();
		}
	}
}
