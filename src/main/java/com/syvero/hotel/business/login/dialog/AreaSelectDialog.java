/*
 * Shows a full-screen dialog that lists phone area codes in sections, with a side index bar for
 * jumping between sections. When the view is created, it seeds the adapter with a single "*"
 * section of built-in default codes. It then asks the server for the full list through
 * LoginRequestHelper, with this dialog as the callback. A successful response replaces the adapter
 * data, applies the preselected code and rebuilds the index bar with one label per section.
 * Tapping a row passes that row's code to the registered listener and closes the dialog.
 */
package com.syvero.hotel.business.login.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse.AreaCodeBean;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse.AreaCodeContent;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;
import com.syvero.widget.sectionListView.AmazingListView;

import java.util.List;

import unnamed.AreaCodeAdapter;
import unnamed.AreaCodeProvider;
import unnamed.CollectionUtils;
import unnamed.LoginRequestHelper;
import unnamed.SimplePair;
import unnamed.StringUtils;

public class AreaSelectDialog extends TAVDialogFragmentV4 implements NetCallback {
    /**
     * Saved in onAttach and used as the Context for the adapter, the request, the index labels and
     * the toasts.
     */
    private Activity activity;
    private View rootView;
    private TJCommonHeader header;
    private LinearLayout indexLayout;
    /**
     * Height in pixels of one index label's touch band; -1 means not yet measured, and it is
     * computed on the first touch of the index bar and then reused.
     */
    private float sectionHeight = -1;

    private AmazingListView listView;
    private AreaCodeAdapter areaAdapter;
    private OnAreaSelectListener listener;
    /**
     * Code to highlight once the server list is shown; it is read only in showAreaCodes, so it
     * must be set before the response arrives.
     */
    private String selectedCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before initHeader and initList run, since both use these fields, and
        // the request goes out last so the adapter exists when the callback fills it.
        rootView = inflater.inflate(R.layout.dialog_area_select, container, false);
        listView = (AmazingListView) rootView.findViewById(R.id.list_view);
        indexLayout = (LinearLayout) rootView.findViewById(R.id.indexLayout);
        initHeader();
        initList();
        loadAreaCodes();
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle arg0) {
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.Dialog_Theme_STUB);
        // requestFeature has to run before super.onActivityCreated, where the dialog's content
        // view is set, because Android rejects feature requests after that; the full-screen size
        // is applied afterwards.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(arg0);
        
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    
    /**
     * @param selectedCode 默认选中的地区
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }
    
    private void initHeader() {
        header = (TJCommonHeader) rootView.findViewById(R.id.header);
        header.setLightStyle(true);
        header.setup(R.drawable.close, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        }, "", null, "");
    }
    
    private void loadAreaCodes() {
        LoginRequestHelper.request(activity, EnumRequestType.getAreaCode, this);
    }
    
    private void initList() {
        areaAdapter = new AreaCodeAdapter(activity);
        listView.setAdapter(areaAdapter);
        List<SimplePair<String, List<AreaCodeBean>>> areaCodes = areaAdapter.getSections();
        // Edits the list that getSections returns in place, adding a "*" section of built-in codes
        // so the list has rows while the request is pending; notifyDataSetChanged makes the list
        // redraw.
        areaCodes.add(new SimplePair<String, List<AreaCodeBean>>("*", AreaCodeProvider.getDefaultAreaCodes()));
        areaAdapter.notifyDataSetChanged();
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // The adapter maps the flat list position, which counts rows across all sections,
                // to the code shown on that row.
                listener.onAreaSelectOk(areaAdapter.getAreaCode(position));
                dismiss();
            }
        });
    }
    
    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onNetSuccess(Object response, Object requestData) {
        // The instanceof check also filters out a null response, and a response with no items
        // leaves the default section on screen.
        if (response instanceof AreaCodeContent) {
            AreaCodeContent content = (AreaCodeContent) response;
            if (content != null && CollectionUtils.isNotEmpty(content.items)) {
                showAreaCodes(content.items);
            }
        }
    }
    
    private void showAreaCodes(List<AreaCodeBean> areaCodes) {
        // A response arriving after the dialog is hidden or dismissed is dropped, so no views are
        // touched.
        if (!isVisible())
            return;
        areaAdapter.setData(areaCodes);
        areaAdapter.setSelectedCode(selectedCode);
        indexLayout.removeAllViews();
        List<SimplePair<String, List<AreaCodeBean>>> sortedCodes = areaAdapter.getSections();
        // One equally weighted label per section fills the index bar from top to bottom, so every
        // label gets the same height and touch position maps linearly to section number.
        int sorIndex = sortedCodes.size();
        for (int i = 0; i < sorIndex; i++) {
            String item = sortedCodes.get(i).first;
            TextView textView = new TextView(activity);
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            indexLayout.addView(textView);
        }
        // 索引栏的触摸事件
        if (areaAdapter.getSections().size() > 0) {
            // The TouchDelegate has an empty Rect and uses the index layout itself as delegate;
            // the overridden onTouchEvent handles each event the layout passes to it and maps its
            // vertical position to a section.
            indexLayout.setTouchDelegate(new TouchDelegate(new Rect(), indexLayout) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    //计算每个 索引块的高度
                    if (sectionHeight == -1) {
                        // Example: a 600-pixel index bar with 12 sections gives 50 pixels per
                        // section, so a touch at y = 130 yields index 2 and scrolls to the first
                        // row of section 2.
                        sectionHeight = indexLayout.getHeight() / Float.valueOf(areaAdapter.getSections().size());
                    }
                    // 获取当前的点击区域。
                    int index = (int) (event.getY() / sectionHeight);
                    
                    // Index 0 scrolls to the top. Any other index n scrolls to adapter section
                    // n.
                    if (index == 0) {
                        listView.setSelection(index);
                    } else {
                        // Any other index goes through the adapter, which turns a section number
                        // into a list row position.
                        int newPos = areaAdapter.getPositionForSection(index);
                        listView.setSelection(newPos);
                    }
                    // Returning true consumes the event, so moves as well as taps keep scrolling
                    // the list while the finger slides along the bar.
                    return true;
                }
            });
        }
    }
    
    @Override
    public void onNetError(TJError error, Object requestData) {
        if (!isVisible())
            return;
        // The server's message is shown only when the error code is -1 or higher and the message
        // is not empty; for example, code -2 or an empty message falls back to the fixed text.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            Toast.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onDestroyView() {
        
        if (areaAdapter != null) {
            List<SimplePair<String, List<AreaCodeBean>>> areaCodes = areaAdapter.getSections();
            // Empties the sections before the view is torn down; the null check covers a dialog
            // whose view was never created.
            areaCodes.clear();
        }
        super.onDestroyView();
    }
    
    /**
     * Receives the chosen code from the row click on the main thread, just before the dialog
     * dismisses.
     */
    public interface OnAreaSelectListener {
        void onAreaSelectOk(AreaCodeBean areaCodeBean);
    }

    /*
     * The listener and the selected code under the names the login and order screens call.
     */
    public interface AreaSelectListener extends OnAreaSelectListener {
    }

    /**
     * This setter and the ones below only forward to setOnAreaSelectListener or setSelectedCode,
     * so each behaves like the method it calls, and a later call overwrites an earlier one.
     */
    public void setAreaSelectListener(OnAreaSelectListener listener) {
        setOnAreaSelectListener(listener);
    }

    public void setListener(OnAreaSelectListener listener) {
        setOnAreaSelectListener(listener);
    }

    public void setCurrentAreaCode(String selectedCode) {
        setSelectedCode(selectedCode);
    }

    public void setCurrentArea(String selectedCode) {
        setSelectedCode(selectedCode);
    }

    public void setSelectedArea(String selectedCode) {
        setSelectedCode(selectedCode);
    }
}
