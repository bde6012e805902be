/*
 * Shows the landlord's notices in a pull-to-refresh list backed by a LandlordNoticeListModel. The
 * caller hands that model in through initWithModel before the base fragment calls createModel.
 * When the model finishes loading, the fragment stops the refresh animation and either builds a
 * NoticeListAdapter over the model's items or refreshes the existing one. It then toggles
 * pull-to-load and the footer tip according to hasMoreData. Tapping a row whose notice has a
 * detail URL opens that URL in WebViewActivity.
 */
package com.raltalia.landlord.pages.setting.landlordnotice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.LandlordNoticeItem;
import com.raltalia.landlord.beans.LandlordNoticeListModel;
import com.raltalia.landlord.pages.webview.WebViewActivity;

public class LandlordNoticeListFragment extends ListViewFragment<LandlordNoticeItem> implements RefreshListView.OnItemClickListener {
    
    private LandlordNoticeListModel landlordNoticeListModel;
    private NoticeListAdapter adapter;
    /**
     * Must run before createModel, because createModel passes this field to setModel; the fragment
     * also registers itself as a listener on the model here, and a null model would throw at
     * addListener.
     */
    public void initWithModel(LandlordNoticeListModel landlordNoticeListModel) {
        this.landlordNoticeListModel = landlordNoticeListModel;
        this.landlordNoticeListModel.addListener(this);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.landlord_noticelist_layout_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(R.id.listview_notice);
        // Pull-to-load starts off and is switched on only after a finished load reports more data;
        // the adapter from getAdapter is replaced by a NoticeListAdapter on the first finished
        // load.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        return containerView;
    }
    
    @Override
    protected void createModel() {
    	super.createModel();
    	setModel(landlordNoticeListModel);
    }
    
    @Override
    protected void configEmptyView(View v) {
    	// Keeps the base empty view and only swaps its icon and title text for the notice-specific
    	// ones.
    	super.configEmptyView(v);
    	ImageView emptyIconImg = (ImageView)v.findViewById(R.id.iv_model_fragment_empty_icon);
    	TextView  emptyTitleTv = (TextView)v.findViewById(R.id.tv_model_fragment_empty_title);
    	
    	emptyIconImg.setBackgroundResource(R.drawable.order_is_null);
    	emptyTitleTv.setText("现在还没有通知，有新通知时会提醒您");
    }
    
    @Override
    public void onModelDidFinishLoad(Model model) {
    	super.onModelDidFinishLoad(model);
    	landlordNoticeListModel = (LandlordNoticeListModel)model;
    	
    	// Ends the pull-refresh animation and enables pull-to-load only while the model says more
    	// pages exist.
    	getListView().stopRefresh();
    	getListView().setPullLoadEnable(landlordNoticeListModel.hasMoreData());
    	
        // The first load creates and attaches the adapter; later loads hand it the model's current
        // list and notify, so the list view keeps the same adapter instance.
        if (adapter == null) {
        	adapter =new NoticeListAdapter(getActivity(), landlordNoticeListModel.getLandlordNoticeItems());
            listView.setAdapter(adapter);
        } else {
        	adapter.refreshAdapter(getActivity(), landlordNoticeListModel.getLandlordNoticeItems());
        }
        
        // The footer tip is shown only once the model has no more data to load.
        if(landlordNoticeListModel.hasMoreData()){
        	listView.setShowFootTip(false);
            listView.hideFootTips();
        }else{
        	listView.setShowFootTip(true);
            listView.showFootTips();
        }
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter == null) {
			return;
		}
		
		// getItem returns null for a position at or past the end of the item list, so such taps
		// are ignored.
		LandlordNoticeItem itemInfo = adapter.getItem(position);
		if (itemInfo == null) {
			return;
		}
		
		// Rows without a detail URL do nothing on tap; otherwise the URL goes under extra_url
		// together with the isNoticeDetail flag.
		if (!TextUtils.isEmpty(itemInfo.getNoticeDetailURL())) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("extra_url", itemInfo.getNoticeDetailURL());
			intent.putExtra("isNoticeDetail", true);
			getActivity().startActivity(intent);
		}
	}
}
