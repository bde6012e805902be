/*
 * Builds a count line above a list in code, then asks the server for the photos of the houseUnitId
 * extra, with this activity as the callback. A successful reply comes back through onNetSuccess,
 * which replaces the list's rows with the photo captions and writes the count. A failure comes
 * back through onNetError, which writes an error text in the count line. onResume and onPause
 * report page start and end only once a page name has been set.
 */
package com.syvero.publishhouse.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.HostConfig2;
import unnamed.StatsBinder;

/**
 * The photos of a house whose photos all carry a type (route PostHouse_houseImages_v2, or the
 * publish overview with houseUnitId): it loads them (queryhouseimages) and lists each photo's
 * caption, with the count against the minimum the house needs.
 */
public class NewHouseUploadPhotosActivity extends BaseActivity implements NetCallback {

    /**
     * Shows the count after a successful load and the error text after a failed one; only the
     * list's adapter is kept, not the list itself.
     */
    TextView countView;
    private ArrayAdapter<String> adapter;
    /**
     * Stays null until setStatsActPage is called; while it is null, onResume and onPause report
     * nothing.
     */
    private String statsActPage;

    /** The page's name in the page statistics (its binding, NewHouseUploadPhotosActivity_SP, sets it). */
    public void setStatsActPage(String statsActPage) {
        this.statsActPage = statsActPage;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statsActPage != null) {
            EventTracker.onPageStart(this, statsActPage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statsActPage != null) {
            EventTracker.onPageEnd(this, statsActPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the first onResume, so any page name the binding sets is in place when the
        // page start is reported.
        StatsBinder.bind(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        countView = new TextView(this);
        root.addView(countView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list fill all the height left under the count line.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        NetAgentBuilder.init().addParam("houseUnitId", getIntent().getStringExtra("houseUnitId"))
                .setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.queryhouseimages)
                .setResponseType(new TypeToken<SimpleResponse<HouseImageContent>>() {
                }.getType()).setCallBack(this).setContext(this).send();
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        // Any other data, null included, is ignored, and the list and count keep what they showed.
        if (!(data instanceof HouseImageContent)) {
            return;
        }
        HouseImageContent content = (HouseImageContent) data;
        List<String> captions = new ArrayList<>();
        for (HouseImageModel image : content.houseImages) {
            // A missing caption becomes an empty string so every photo still gets a row: three
            // photos with one uncaptioned give three rows, one of them blank.
            captions.add(image.pictureExplain == null ? "" : image.pictureExplain);
        }
        // Clearing first replaces the rows, so a second reply does not add its captions after the
        // first one's.
        adapter.clear();
        adapter.addAll(captions);
        // With 3 captions and minImageCount 5 this reads "3 张照片，至少 5 张".
        countView.setText(captions.size() + " 张照片，至少 " + content.minImageCount + " 张");
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Falls back to the fixed text when the error or its message is null; the list keeps its
        // earlier rows.
        countView.setText(error == null || error.errorMessage == null ? "加载失败" : error.errorMessage);
    }
}
