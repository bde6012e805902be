/*
 * Shows one selectable city tile with an icon, a selected icon and a name. bindData fills the tile
 * from a DiscoveryCityVo and marks it checked when its ID matches the selected one.
 * updateCheckView switches the background, which icon is visible and the text color. A tap flips
 * the tile's own checked state first, then passes the bound city to the listener set through the
 * overloaded setOnClickListener.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.m.model.DiscoveryCityVo;
import com.syvero.hotel.find.v.adapter.CityPickerAdapter;
import com.syvero.libs.imageEngine.ImageLoader;

/**
 * 城市模块
 */
public class CityCheckView extends FrameLayout {
    /**
     * The value stays -1 until bindData runs. setCheck(int) needs id > 0, so an unbound tile never
     * matches.
     */
    private int cityId = -1;
    private boolean checked = false;
    private ImageView cityBgImage;
    private ImageView cityImage;
    private ImageView checkedImage;
    private TextView cityNameView;

    private CityPickerAdapter.OnCityClickListener clickListener;
    private DiscoveryCityVo cityVo;

    public CityCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.uc_city_choose, this, true);
        initView();
    }

    private void initView() {
        cityBgImage = findViewById(R.id.fl_city_bg);
        cityImage = findViewById(R.id.img_city);
        checkedImage = findViewById(R.id.img_city_choose);
        cityNameView = findViewById(R.id.tv_city_name);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile toggles itself without asking the listener, so tapping a checked tile
                // unchecks it.
                checked = !checked;
                updateCheckView(checked);

                // Before bindData, cityVo is null, so a tap toggles the look but notifies no one.
                if (clickListener != null && cityVo != null) {
                    clickListener.onCityClick(cityVo);
                }
            }
        });
    }

    /**
     * cityVo must be non-null because its fields are read at once.
     */
    public void bindData(DiscoveryCityVo cityVo, int selectedId) {
        this.cityVo = cityVo;

        cityId = cityVo.cityId;

        ImageLoader.load(cityVo.icon).placeholder(R.drawable.ic_city_def).into(cityImage);
        ImageLoader.load(cityVo.iconSelected).placeholder(R.drawable.ic_city_def).into(checkedImage);
        cityNameView.setText(cityVo.cityName);
        // Unlike setCheck(int), there is no id > 0 guard here. With cityId 0 and selectedId 0 the
        // tile is checked.
        setCheck(cityId == selectedId);
    }

    public void setCheck(boolean check) {
        checked = check;
        updateCheckView(checked);
    }

    public void setCheck(int id) {
        // For example, with cityId 5, id 5 checks the tile and id 3 clears it. With cityId 0, id 0
        // still clears it.
        setCheck(id > 0 && cityId == id);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * This overloads rather than replaces View.setOnClickListener. It only stores the city
     * callback used by the internal tap handler.
     */
    public void setOnClickListener(CityPickerAdapter.OnCityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The icons use INVISIBLE, not GONE, so both keep their space and the tile keeps its size when
     * toggled.
     */
    private void updateCheckView(boolean checked) {
        if (checked) {
            cityBgImage.setImageResource(R.drawable.icon_bg_selected);
            checkedImage.setVisibility(View.VISIBLE);
            cityImage.setVisibility(View.INVISIBLE);
            cityNameView.setTextColor(getResources().getColor(com.syvero.tav.R.color.orange));
        } else {
            cityBgImage.setImageResource(R.drawable.icon_bg_def);
            checkedImage.setVisibility(View.INVISIBLE);
            cityImage.setVisibility(View.VISIBLE);
            cityNameView.setTextColor(getResources().getColor(com.syvero.tav.R.color.grey_3));
        }
    }
}
