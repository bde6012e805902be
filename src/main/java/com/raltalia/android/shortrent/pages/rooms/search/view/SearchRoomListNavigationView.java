/*
 * Title bar for the room search list. It inflates its layout into itself, wires the back button,
 * the city area and the right-side views, and routes clicks and radio-group changes to Runnable
 * callbacks that the host sets later. Each callback is null-checked, so an action does nothing
 * while its callback is unset. isOverseas, fixed at construction, chooses between a plain title
 * and a list/map radio group. The city area, right filter and right menu start hidden, and callers
 * show or hide them and can lock city changing through updateCityChecked.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchRoomListNavigationView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private Button btnBack;
    private LinearLayout layoutCity;
    private TextView tvCityName;
    private ImageView imageView;
    private RelativeLayout viewRightFilter;
    private View viewRightMenu;

    private Runnable changeCityActionCallback;
    private Runnable mapActionCallback;
    private Runnable roomListActionCallback;
    private Runnable onBackCallback;

    /**
     * Must be assigned before initView runs, because initView reads it to choose the title or the
     * radio group.
     */
    private boolean isOverseas;

    public SearchRoomListNavigationView(Context context, boolean isOverseas) {
        super(context);
        mContext = context;
        this.isOverseas = isOverseas;
        initView();
    }

    /**
     * Layout-inflated instances leave isOverseas false, so they show the radio group.
     */
    public SearchRoomListNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.room_resoure_list_title, this, true);
        btnBack = (Button) findViewById(R.id.btn_navigation_back);
        btnBack.setOnClickListener(this);
        layoutCity = (LinearLayout) findViewById(R.id.layout_city);
        layoutCity.setOnClickListener(this);
        // Hidden at start even though its click listener is wired, so it reacts only after the
        // layout is made visible.
        layoutCity.setVisibility(GONE);
        tvCityName = (TextView) findViewById(R.id.tv_city_name);
        tvCityName.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image_view);

        viewRightFilter = (RelativeLayout) findViewById(R.id.view_filter);
        viewRightFilter.setOnClickListener(this);
        viewRightFilter.setVisibility(GONE);

        viewRightMenu = findViewById(R.id.layout_right_menu);
        viewRightMenu.setOnClickListener(this);
        viewRightMenu.setVisibility(GONE);

        TextView tvNavigationTitle =(TextView)this.findViewById(R.id.tv_navigation_title);
        final RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.radio_group);
        // The radio listener is attached only in the non-overseas case, so in the overseas case
        // neither the list nor the map callback can fire.
        if (isOverseas) {
            tvNavigationTitle.setVisibility(VISIBLE);
            radioGroup.setVisibility(GONE);
        } else {
            tvNavigationTitle.setVisibility(GONE);
            radioGroup.setVisibility(VISIBLE);
            radioGroup
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The checked id picks the callback. An id other than the two buttons
                            // runs nothing.
                            if (checkedId == R.id.room_list_button) {
                                if (roomListActionCallback != null) {
                                    roomListActionCallback.run();
                                }
                            } else if (checkedId == R.id.map_list_button) {
                                if (mapActionCallback != null) {
                                    mapActionCallback.run();
                                }
                            }
                        }
                    });
        }
    }

    public void setCityName(String cityName) {
        tvCityName.setText(cityName);
    }

    /**
     * When hasChecked is true, the layout's listener is removed and the arrow becomes INVISIBLE,
     * which keeps its space. tvCityName keeps its own listener, so tapping the name still runs the
     * change-city callback.
     */
    public void updateCityChecked(boolean hasChecked) {
        if (hasChecked) {
            layoutCity.setOnClickListener(null);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            layoutCity.setOnClickListener(this);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public Runnable getChangeCityActionCallback() {
        return changeCityActionCallback;
    }

    public void setChangeCityActionCallback(Runnable changeCityActionCallback) {
        this.changeCityActionCallback = changeCityActionCallback;
    }

    public Runnable getMapActionCallback() {
        return mapActionCallback;
    }

    public void setMapActionCallback(Runnable changeMapActionCallback) {
        this.mapActionCallback = changeMapActionCallback;
    }

    public Runnable getRoomListActionCallback() {
        return roomListActionCallback;
    }

    public void setRoomListActionCallback(Runnable roomListActionCallback) {
        this.roomListActionCallback = roomListActionCallback;
    }

    public Runnable getOnBackCallback() {
        return onBackCallback;
    }

    public void setOnBackCallback(Runnable onBackCallback) {
        this.onBackCallback = onBackCallback;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The back button runs onBackCallback, and the city layout and city name both run
        // changeCityActionCallback. Clicks from the right filter and right menu match no branch
        // here.
        if (view == btnBack) {
            if (this.onBackCallback != null) {
                this.onBackCallback.run();
            }
        } else if (view == layoutCity || view == tvCityName) {
            if (changeCityActionCallback != null) {
                changeCityActionCallback.run();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Exposed so the host can attach its own behaviour. Setting a new click listener replaces this
     * view's listener on it.
     */
    public View getViewRightFilter() {
        return viewRightFilter;
    }

    /**
     * These show and hide helpers null-check the view before changing its visibility.
     */
    public void hideViewRightFilter() {
        if (viewRightFilter != null) {
            viewRightFilter.setVisibility(GONE);
        }
    }

    public void showViewRightFilter() {
        if (viewRightFilter != null) {
            viewRightFilter.setVisibility(VISIBLE);
        }
    }

    public View getViewRightMenu() {
        return viewRightMenu;
    }

    public void hideViewRightMenu() {
        if (viewRightMenu != null) {
            viewRightMenu.setVisibility(GONE);
        }
    }

    public void showViewRightMenu() {
        if (viewRightMenu != null) {
            viewRightMenu.setVisibility(VISIBLE);
        }
    }

}
