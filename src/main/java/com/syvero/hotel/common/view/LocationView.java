/*
 * Turns the bundled region tree into three linked NumberPicker wheels and reports the chosen
 * province, city and district. The tree is parsed once into a static list that every instance
 * shares. Each wheel's value is an index into the children of the region chosen on the wheel to
 * its left, so province(), city() and area() find the current choice by walking those indexes in
 * turn. Value listeners refill the wheels to the right. A scroll listener records whether a wheel
 * is still moving, and selected records that the user or setLocation has made a choice.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and a district with three wheels, from the regions the app ships
 * (assets/regions.json). The wheels move together: a new province shows its cities, a new city its
 * districts.
 */
public class LocationView extends LinearLayout {

    /**
     * A node of regions.json: a province lists its cities and a city lists its areas; Gson fills
     * the fields by their names.
     */
    static class Region {
        int id;
        String name;
        List<Region> cities;
        List<Region> areas;

        /**
         * Returns cities if present, otherwise areas, otherwise a new empty list, so callers never
         * get null; a district yields the empty list.
         */
        List<Region> children() {
            List<Region> list = cities != null ? cities : areas;
            return list == null ? new ArrayList<Region>() : list;
        }
    }

    /**
     * Filled once by load and shared by every LocationView; it is an empty list when the asset
     * can't be read.
     */
    private static List<Region> provinces;

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker areaPicker;
    /**
     * Starts false, so a freshly opened view that shows its default first entries doesn't count as
     * chosen.
     */
    private boolean selected;
    /**
     * The last scroll state reported by any of the three wheels; all three share this one value,
     * so the state of the most recent report wins.
     */
    private int scrollState = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;

    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Must run before the first show call, because show reads provinces.
        load(context);
        provincePicker = addPicker(context);
        cityPicker = addPicker(context);
        areaPicker = addPicker(context);
        show(provincePicker, provinces, 0);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city and district wheels to their first entries.
                showCities(0, 0);
                selected = true;
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the district wheel depends on the city; the province stays as it was.
                show(areaPicker, city().children(), 0);
                selected = true;
            }
        });
        areaPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected = true;
            }
        });
        showCities(0, 0);
    }

    /**
     * Synchronized on the class so that two views created together don't both parse the file;
     * every later call returns at once.
     */
    private static synchronized void load(Context context) {
        if (provinces != null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("regions.json"), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Region>>() {
            }.getType());
        } catch (Exception e) {
            // A read or parse error leaves an empty list, so the wheels show a single blank entry
            // instead of failing.
            provinces = new ArrayList<>();
        }
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                scrollState = state;
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void show(NumberPicker picker, List<Region> regions, int index) {
        // Keeps at least one slot, so an empty list gives one blank entry, because NumberPicker
        // rejects a negative maxValue; three regions give the range 0..2.
        String[] names = new String[Math.max(1, regions.size())];
        names[0] = "";
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).name;
        }
        // The old names are cleared before the range changes and the new names are set after it,
        // so the name array and the range never disagree in length, which NumberPicker rejects.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Clamps index to the last entry, so a stale index from a longer list still lands on a
        // valid row.
        picker.setValue(Math.min(index, names.length - 1));
    }

    private void showCities(int cityIndex, int areaIndex) {
        show(cityPicker, province().children(), cityIndex);
        show(areaPicker, city().children(), areaIndex);
    }

    private static Region at(List<Region> regions, int index) {
        // An index past the end, as with an empty list, yields a blank Region with id 0 and no
        // name instead of throwing.
        return index < regions.size() ? regions.get(index) : new Region();
    }

    private Region province() {
        return at(provinces, provincePicker.getValue());
    }

    private Region city() {
        return at(province().children(), cityPicker.getValue());
    }

    private Region area() {
        return at(city().children(), areaPicker.getValue());
    }

    /**
     * Searches by id in list order; an id that isn't found gives 0, the first entry.
     */
    private static int indexOf(List<Region> regions, long id) {
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).id == id) {
                return i;
            }
        }
        return 0;
    }

    /** Turns the wheels to the given province, city and district (unknown ids: the first). */
    public void setLocation(long provinceId, long cityId, long areaId) {
        // A setValue call from code doesn't fire the value listeners, so the city and district
        // wheels are refilled by hand below.
        provincePicker.setValue(indexOf(provinces, provinceId));
        int city = indexOf(province().children(), cityId);
        show(cityPicker, province().children(), city);
        show(areaPicker, city().children(), indexOf(city().children(), areaId));
        selected = true;
    }

    /** A region has been chosen (by turning a wheel or by setLocation). */
    public boolean isLocationSelected() {
        return selected;
    }

    /** A region is chosen and no wheel is still moving. */
    public boolean isSelectionValid() {
        return isLocationSelected() && isScrollStop();
    }

    /** No wheel is moving any more. */
    public boolean isScrollStop() {
        return scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;
    }

    /** "省 市 区" as chosen. */
    public String getLocation() {
        return getProvinceName() + " " + getCityName() + " " + getAreaName();
    }

    public int getProvinceId() {
        return province().id;
    }

    public String getProvinceName() {
        return province().name;
    }

    public int getCityId() {
        return city().id;
    }

    public String getCityName() {
        return city().name;
    }

    public int getAreaId() {
        return area().id;
    }

    public String getAreaName() {
        return area().name;
    }
}
