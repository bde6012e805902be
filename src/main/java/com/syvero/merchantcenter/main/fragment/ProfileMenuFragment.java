/*
 * Shows one page of a store's home menu as a three-column grid. newInstance packs the
 * StoreHomeInfo and a page position into arguments that parseArguments reads back into fields.
 * onViewCreated binds the RecyclerView and calls setupRecyclerView, which builds the MenuAdapter
 * with the current click listener and then runs populateMenu. populateMenu splits the visible
 * modules over two pages, appends a sort entry, and gives the adapter the page matching
 * pagePosition.
 */
package com.syvero.merchantcenter.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.merchantcenter.main.menuhelper.MenuItemClickListener;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import com.syvero.merchantcenter.main.adapter.MenuAdapter;
import unnamed.PmsResources;

public class ProfileMenuFragment extends BaseFragment {

    private StoreHomeInfo storeHomeInfo;
    private int pagePosition;
    private RecyclerView menuRecyclerView;
    private Context context;
    /**
     * Handed to the MenuAdapter when it is built, so setMenuItemClickListener has to be called
     * before onViewCreated for clicks to reach it.
     */
    private MenuItemClickListener menuItemClickListener;
    private MenuAdapter menuAdapter;

    public static ProfileMenuFragment newInstance(StoreHomeInfo storeHomeInfo, int pagePosition) {
        Bundle args = new Bundle();
        args.putSerializable("arg_data", storeHomeInfo);
        args.putInt("arg_page_pos", pagePosition);
        ProfileMenuFragment fragment = new ProfileMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void updateStoreHomeInfo(StoreHomeInfo storeHomeInfo) {
        this.storeHomeInfo = storeHomeInfo;
        // While the fragment is not added only the field changes; setupRecyclerView picks up the
        // new data when the view is built.
        if (isAdded()) {
            populateMenu();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(PmsResources.layout.pms_center_fragment_profile_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //region bindViews
        menuRecyclerView = (RecyclerView) view.findViewById(PmsResources.id.pms_center_menu_rc);
        //endregion
        setupRecyclerView();
    }

    @Override
    public void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        storeHomeInfo = (StoreHomeInfo) bundle.getSerializable("arg_data");
        pagePosition = bundle.getInt("arg_page_pos");
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        menuRecyclerView.setLayoutManager(layoutManager);
        menuAdapter = new MenuAdapter(context, menuItemClickListener);
        // Page 1 never holds more than 9 items (at most 9 modules, or at most 8 plus the sort
        // entry), matching this cache size; page 2 has no cap.
        menuRecyclerView.setItemViewCacheSize(9);
        menuRecyclerView.setAdapter(menuAdapter);
        populateMenu();
    }

    private void populateMenu() {
        // On null data or an empty module list the adapter keeps whatever items it had. A
        // non-empty list whose modules are all hidden still yields a page 1 holding just the sort
        // entry.
        if (storeHomeInfo == null || CollectionUtils2.isEmpty(storeHomeInfo.customModules)) {
            return;
        }
        // StoreHomeItem is an inner class, so it has to be created through the storeHomeInfo
        // instance.
        StoreHomeInfo.StoreHomeItem sortModule = storeHomeInfo.new StoreHomeItem();
        sortModule.name = "排序";
        sortModule.isHide = false;
        sortModule.type = EnumStoreHomeModuleType.MenuSort.getValue();
        // 第一页最多放 9 个可见模块，其余放第二页；排序项放在还有空位的一页
        List<StoreHomeInfo.StoreHomeItem> page1 = new ArrayList<>();
        List<StoreHomeInfo.StoreHomeItem> page2 = new ArrayList<>();
        for (StoreHomeInfo.StoreHomeItem module : storeHomeInfo.customModules) {
            if (module.isHide) {
                continue;
            }
            if (page1.size() < 9) {
                page1.add(module);
            } else {
                page2.add(module);
            }
        }
        // Example: 12 visible modules give page 1 nine and page 2 three, and the sort entry makes
        // page 2 four; 5 visible modules give page 1 six with the sort entry and leave page 2
        // empty.
        if (page1.size() > 8) {
            page2.add(sortModule);
        } else {
            page1.add(sortModule);
        }
        // A pagePosition of 1 selects the first page; any other value, 0 included, selects the
        // second.
        menuAdapter.setItems(pagePosition == 1 ? page1 : page2);
    }

}
