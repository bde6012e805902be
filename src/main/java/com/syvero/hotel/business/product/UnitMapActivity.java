/*
 * Shows a map fragment for one unit under a custom transparent header, driven by one Bundle of
 * launch parameters. On first creation that Bundle is the launching Intent's extras and the
 * fragment is built by MapFragmentFactory. After recreation the Bundle comes back from
 * onSaveInstanceState under "params" and the fragment is found again by its tag. onCreate reads
 * launchmode, traffic and from before initActionBar runs, and the two click listeners read
 * launchmode and traffic later.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.main.NewHomeMenuActivity;

import unnamed.CallHelper;
import unnamed.MapFragmentFactory;
import unnamed.StringUtils2;
import androidx.fragment.app.Fragment;

public class UnitMapActivity extends BaseActivity {

    static final long serialVersionUID = 8325552945709168539L;
    private Fragment mFragment;
    /**
     * Holds the launch parameters for the whole life of the activity; on first creation it is also
     * the Bundle handed to MapFragmentFactory.
     */
    private Bundle bundle;
    /**
     * Read with a default of 0; only the value 1 changes what the back button does.
     */
    private int launchmode;
    private String unitName;
    private String traffic;

    private TJHeaderTransparent mHeader;
    private String from;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_unit_fragment);
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
            mFragment = MapFragmentFactory.create(false, bundle);
        } else {
            bundle = savedInstanceState.getBundle("params");
            // This tag must match the one given to replace below, or the restored fragment is not
            // found.
            mFragment = getSupportFragmentManager().findFragmentByTag("map_fragment_for_order");
        }

        launchmode = bundle.getInt("launchmode", 0);
        unitName = bundle.getString("unitname");
        traffic = bundle.getString("traffic");
        from = bundle.getString("from");
        // Putting the fragment in the container under "map_fragment_for_order" is what lets the
        // restore branch look it up again by tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.unitMapFactory_container, mFragment, "map_fragment_for_order").commit();
        // Must run after setContentView and after traffic and from are read, since the header is
        // found in this layout and its buttons depend on both fields.
        initActionBar();
    }

    /**
     * 初始化自定义的Actionbar
     */
    private void initActionBar() {
        mHeader = (TJHeaderTransparent) findViewById(R.id.tail_lay_hotel_detail_header);
        mHeader.setTitle(getString(R.string.open_map));

        mHeader.setSubtitleVisibility(View.GONE);
        mHeader.setButtonIcons(R.drawable.title_bar_back_white_notransparent, 0,
                R.drawable.traffic_info_icon_white);
        mHeader.setBtnBackgroundAlpha(0);

        mHeader.setLeftOnClickListener(mPageBackListener);
        mHeader.setRightOnClickListener1(null);
        // With no traffic text the second right button is hidden and gets no listener; otherwise
        // it passes traffic to CallHelper.showTraffic.
        if (StringUtils2.isEmpty((CharSequence) traffic)) {
            mHeader.setRightOnClickListener2(null);
            mHeader.getRightBtn2().setVisibility(View.GONE);
        } else {
            // The emptiness check keeps a null from away from equals; the order style is used only
            // when from is exactly "order".
            if(StringUtils2.isNotEmpty((CharSequence) from) && from.equals("order")){
                mHeader.setOrderStyle(true);
            }
            mHeader.setRightOnClickListener2(mMapTrafficClickListener);
        }
        mHeader.findViewById(R.id.header_rlayout).setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same Bundle read in onCreate, so after recreation launchmode, traffic and from
        // can be read without the Intent.
        outState.putBundle("params", bundle);
    }
    /************************ 事件监听 ***************************/
    View.OnClickListener mPageBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // With launchmode 1, back opens NewHomeMenuActivity with FLAG_ACTIVITY_SINGLE_TOP,
            // which reuses an instance already on top instead of stacking a new one, then finishes
            // this screen; any other value, including the default 0, is a plain back press.
            if (launchmode == 1) {
                Intent intent = new Intent(UnitMapActivity.this, NewHomeMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    View.OnClickListener mMapTrafficClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Skips showing the traffic info once the activity is finishing.
            if(!isFinishing())
                CallHelper.showTraffic(UnitMapActivity.this, getString(R.string.traffic_info), traffic);
        }
    };
}
