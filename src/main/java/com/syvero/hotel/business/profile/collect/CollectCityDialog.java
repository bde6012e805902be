/*
 * Shows a full-screen list of the cities that the house ids cached in CacheStore belong to, and
 * reports the chosen city to a FilterResultListener. The currently selected city id arrives
 * through newInstance's arguments, and onCreateView reads it back. loadCities then sends the
 * cached ids for a logged-in user and gets back the matching cities. rebuildCityList turns that
 * answer into rows, with an added all-cities row first. It keeps three parallel lists of row, name
 * and indicator views, which refreshSelection and resetItems walk by index to highlight the
 * selected row.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.CollectCityRequestParams;
import com.syvero.hotel.business.profile.model.response.CollectCityResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CacheStore;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.FilterResultListener;
import unnamed.FilterTracker;
import unnamed.RequestHeaderBuilder;
import unnamed.ResourceCompat;
import unnamed.StringUtils2;

public class CollectCityDialog extends TAVDialogFragmentV4 implements View.OnClickListener {
    /**
     * Request tag, taken from the class's simple name; the success callback checks it before using
     * a result.
     */
    public final String tag = getClass().getSimpleName();
    private FilterResultListener callback;
    private Context mContext;
    private LinearLayout vCityList;
    private ImageView vClose;
    private TextView vTitle;
    /**
     * Selected city id; its default of -1 matches the all-cities row built in rebuildCityList.
     */
    private long mCityId = -1;
    /**
     * These three lists are filled in the same order by createCityItem, so index i of each refers
     * to the same row.
     */
    private List<LinearLayout> lCitys = new ArrayList<>();
    private List<TextView> lCityNames = new ArrayList<>();
    private List<ImageView> lCityChecks = new ArrayList<>();
    /**
     * Cities from the last non-empty response, not including the all-cities row.
     */
    private List<CollectCityResponse.CollectCityContent> cityContents = new ArrayList<>();

    /**
     * The id is kept in the arguments bundle, which onCreateView reads back.
     */
    public static CollectCityDialog newInstance(long mCityId) {
        CollectCityDialog cityDialog = new CollectCityDialog();
        Bundle args = new Bundle();
        args.putLong("selectCityId", mCityId);
        cityDialog.setArguments(args);
        return cityDialog;
    }

    /**
     * Optional; with no callback, a city click still dismisses the dialog.
     */
    public void setCallback(FilterResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dlg_search_filter_area, container, false);
        // Needs the arguments set by newInstance; a dialog built only through the constructor has
        // no arguments bundle here.
        mCityId = getArguments().getLong("selectCityId");
        vCityList = (LinearLayout) content.findViewById(R.id.layout_list);
        vClose = (ImageView) content.findViewById(R.id.dialog_search_filter_area_close);
        vTitle = (TextView) content.findViewById(R.id.dialog_search_filter_area_title);
        vTitle.setText("城市");
        vTitle.setTextSize(17f);
        vTitle.setTextColor(Color.parseColor("#FF333333"));
        // Rows appear only when the city request answers; until then the list is empty.
        loadCities();
        bindListeners();
        return content;
    }

    private void loadCities() {
        // Nothing is requested for a logged-out user or when no house ids are cached, so the list
        // stays empty.
        if (SyveRoApplication.getInstance().isLogin()) {
            List<Long> houseIds = CacheStore.getHouseIds();
            if (CollectionUtils.isEmpty(houseIds)) {
                return;
            }
            CollectCityRequestParams params = new CollectCityRequestParams();
            params.parameter.houseIdList = houseIds;
            Type type = new TypeToken<CollectCityResponse>() {
            }.getType();
            new RequestConfig.Builder<>()
                    .addHeader(RequestHeaderBuilder.buildHeaders(mContext))
                    .setParams(params)
                    .setResponseType(type)
                    .setTag(tag)
                    .setContext(mContext)
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseCity))
                    .create(new NetCallback() {
                        @Override
                        public void onNetSuccess(Object resultObj, Object param) {
                            // Acts only when param equals this dialog's tag.
                            if (param.equals(tag)) {
                                List<CollectCityResponse.CollectCityContent> cityList = (List<CollectCityResponse.CollectCityContent>) resultObj;
                                // An empty answer keeps whatever rows are already shown.
                                if (CollectionUtils.isEmpty(cityList)) {
                                    return;
                                }
                                cityContents.clear();
                                cityContents.addAll(cityList);
                                // Rows must be rebuilt before refreshSelection, which walks the
                                // new row lists.
                                rebuildCityList();
                                refreshSelection();
                            }
                        }

                        @Override
                        public void onNetError(TJError error, Object param) {
                            // Shows the server message if there is one, otherwise a fixed timeout
                            // message.
                            if (StringUtils2.isNotEmpty(error.getMessage())) {
                                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Window features have to be requested before the dialog's content is set, so this runs
        // ahead of the super call.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background lets the layout's own background show through.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The dialog fills the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == vClose) {
            // Assumes the hosting context is a BaseActivity; any other host makes this cast throw.
            FilterTracker.trackCityDialog((BaseActivity) mContext, 1);
            dismiss();
        }
    }

    private void bindListeners() {
        vClose.setOnClickListener(this);

    }

    private void rebuildCityList() {
        // The view lists and the container are cleared together, so indexes always match the rows
        // currently shown.
        lCitys.clear();
        lCityNames.clear();
        lCityChecks.clear();
        vCityList.removeAllViews();
        if (cityContents == null || cityContents.isEmpty()) {
            return;
        }
        final int length = cityContents.size();
        // Sums the house counts of all cities for the all-cities row: cities with 3 and 2 houses
        // give a count of 5.
        int count = 0;
        for (int k = 0; k < length; k++) {
            count = count + cityContents.get(k).getHouseIdList().size();
        }
        CollectCityResponse response = new CollectCityResponse();
        // Synthetic row with city id -1 and no house list, always at position 0; real cities take
        // positions 1 onward, and a divider follows every row.
        CollectCityResponse.CollectCityContent cityAll = response.new CollectCityContent(-1, "全部城市", null);
        vCityList.addView(createCityItem(cityAll, 0, count), 0);
        vCityList.addView(createDivider());
        for (int i = 0; i < length; i++) {
            final int position = i + 1;
            vCityList.addView(createCityItem(cityContents.get(i), position, cityContents.get(i).getHouseIdList().size()));
            vCityList.addView(createDivider());
        }
    }

    private View createDivider() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        View divider = new View(mContext);
        divider.setBackgroundResource(R.color.cl_e5e5e5);
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * Builds one row from a weighted name label, showing the house count in brackets, and a
     * fixed-size check indicator. The row's tag holds its city, so the click handler and
     * refreshSelection can read the id back.
     */
    private LinearLayout createCityItem(CollectCityResponse.CollectCityContent cityContent, final int position, int count) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout item = new LinearLayout(mContext);
        item.setLayoutParams(params);
        int padding = DisplayUtils.dip2px(mContext, 15);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(mContext);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.weight = 1;
        nameParams.rightMargin = DisplayUtils.dip2px(mContext, 10);
        name.setLayoutParams(nameParams);
        name.setTextAppearance(mContext, R.style.FilterTextStyle);
        name.setText(cityContent.getCityName() + "(" + count + ")");
        ImageView indicator = new ImageView(mContext);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext, 21), DisplayUtils.dip2px(mContext, 14)));
        indicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The indicator image is always set; resetItems and highlightItem only change its
        // visibility.
        indicator.setImageResource(R.drawable.filter_city_selected);
        item.addView(name);
        item.addView(indicator);
        item.setTag(cityContent);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CollectCityResponse.CollectCityContent contentCity = (CollectCityResponse.CollectCityContent) v.getTag();
                // Clicking the row of the city that is already selected does nothing; any other
                // row reports its city and position and closes the dialog.
                if (contentCity != null && contentCity.getCityId() != mCityId) {
                    if (callback != null) {
                        callback.onCityResultBack(contentCity, position);
                    }
                    dismiss();
                }
            }
        });
        // Added in the same order as the rows, keeping index i of each list on the same row.
        lCitys.add(item);
        lCityNames.add(name);
        lCityChecks.add(indicator);
        return item;
    }

    /**
     * Resets every row, then highlights the row whose city id equals mCityId; if nothing matches,
     * no row stays highlighted.
     */
    private void refreshSelection() {
        resetItems();
        if (CollectionUtils.isNotEmpty(lCitys)) {
            final int length = lCitys.size();
            for (int i = 0; i < length; i++) {
                if (((CollectCityResponse.CollectCityContent) lCitys.get(i).getTag()).getCityId() == mCityId) {
                    highlightItem(lCityNames.get(i), lCityChecks.get(i));
                }
            }
        }
    }

    private void highlightItem(TextView name, ImageView indicator) {
        // Resets all rows first, so if it is called for several rows only the last one keeps the
        // highlight.
        resetItems();
        name.setTextColor(ResourceCompat.getColor(mContext, R.color.filter_selected_text_color));
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        indicator.setVisibility(View.VISIBLE);
    }

    private void resetItems() {
        if (CollectionUtils.isNotEmpty(lCitys)) {
            final int length = lCitys.size();
            for (int i = 0; i < length; i++) {
                lCityNames.get(i).setTextAppearance(mContext, R.style.FilterTextStyle);
                // INVISIBLE rather than GONE keeps the indicator's space, so row widths do not
                // shift when the selection changes.
                lCityChecks.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

}
