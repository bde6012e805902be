/*
 * Shows a horizontally scrolling row of toggle labels that mirror and edit the search filter held
 * by the application singleton. setTabData rebuilds the row from a list of SValidRoomType items,
 * and addTab reads the filter to decide whether each label starts selected and how it is styled. A
 * tap runs clickTabView, which flips the item's checked flag and style, adds or removes the item's
 * id in the filter field picked by the item's type string, then broadcasts a reload intent
 * carrying getSelectCount. The filter is the state all three steps share, so the labels only pick
 * up filter changes made elsewhere when setTabData runs again.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.beans.city.SearchRoomListLabelLandmarkItem;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Label bar whose single scrolling child is mTabLayout, holding one TabView per label in list
 * order.
 */
public class SearchRoomLabelIndicator extends HorizontalScrollView {

    /**
     * Used for dp-to-pixel conversion, statistics events and sending the reload broadcast.
     */
    private Context mContext;

    /**
     * Horizontal row created and attached in the attribute-set constructor; every tab is added
     * here and setTabData empties it before rebuilding.
     */
    private LinearLayout mTabLayout;

    public SearchRoomLabelIndicator(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Constructor used for XML inflation: hides the scroll bar and adds a centered LinearLayout
     * that wraps its width and fills the height, so the row scrolls sideways once the labels are
     * wider than the view.
     */
    public SearchRoomLabelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setGravity(Gravity.CENTER);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Last non-empty list given to setTabData; the same item objects are captured by each tab's
     * click listener, so checked flags set on a click live in these items.
     */
    private List<SValidRoomType> typeList;

    /**
     * A null list hides the bar, while an empty list changes nothing, so the old tabs and
     * visibility stay. Any non-empty list shows the bar and rebuilds every tab from the current
     * filter.
     */
    public void setTabData(ArrayList<SValidRoomType> labelData) {
        if (labelData == null) {
            setVisibility(View.GONE);
        } else if (labelData != null && labelData.size() > 0) {

            typeList = labelData;

            setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from appending a second copy of each label.
            mTabLayout.removeAllViews();

            for (int i = 0; i < labelData.size(); i++) {
                // Passing 0 as the drawable means no left icon is attached to any label built
                // here.
                addTab(labelData.get(i), 0);
            }

            // The row's width changes with the new tab set, so a new measure pass is requested.
            requestLayout();
        }
    }

    /**
     * Builds one label and decides its starting checked state from the shared search filter,
     * writing the result into data.setChecked so clickTabView later toggles from that state. Each
     * known type string reads a different filter field; an unknown type skips all branches,
     * leaving the item's existing checked flag and the default TextView background and text color.
     */
    private void addTab(final SValidRoomType data, int drawableId) {

        final TabView tabView = new TabView(getContext());
        // The item id is copied onto the view; the filter itself is matched against data.getId(),
        // not this field.
        tabView.mLabelId = data.getId();
        // The filter stores selected ambience ids as a comma-separated string, with empty or "0"
        // meaning nothing chosen. Matching is whole-token string equality: with "3,12", a tab with
        // id 12 splits to ["3","12"], finds "12" and is checked, while a tab with id 1 is not,
        // because "1" never equals "12".
        if ("specialAmbience".equals(data.getType())) {
            String specialAmbience = MayiApplication.getInstance().getFilterManager()
                    .getSearchFilter().getSpecialAmbience();
            if (!TextUtils.isEmpty(specialAmbience) && !"0".equals(specialAmbience)) {
                String[] idsLabel = specialAmbience.split(",");
                boolean flag = false;
                for (int k = 0; k < idsLabel.length; k++) {
                    if (idsLabel[k].equals(String.valueOf(data.getId()))) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    data.setChecked(true);
                } else {
                    data.setChecked(false);
                }
            } else {
                data.setChecked(false);
            }

            // Selected labels get the select-corner background with white text; unselected ones
            // get the plain corner background with the 484848 color. Every type branch below
            // repeats this same pair.
            if (data.isChecked()) {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_select_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_484848));
            }
        } else if ("chosenType".equals(data.getType())) {
            String chosenType = MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getChosenType();
            if (!TextUtils.isEmpty(chosenType) && !"0".equals(chosenType)) {
                String[] idsLabel = chosenType.split(",");
                boolean flag = false;
                for (int k = 0; k < idsLabel.length; k++) {
                    if (idsLabel[k].equals(String.valueOf(data.getId()))) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    data.setChecked(true);
                } else {
                    data.setChecked(false);
                }
            } else {
                data.setChecked(false);
            }

            if (data.isChecked()) {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_select_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_484848));
            }

        } else if ("roomsNum".equals(data.getType())) {
            // Room count is a single RoomTypeInfo rather than an id list, so at most one stored
            // value can match.
            long jushi_id = MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getRoomTypeInfo().getId();
            // A stored id of 40 counts as the tab with id 4, because clickTabView stores 40 when
            // tab 4 is chosen. For example filter id 40 checks tab 4, and filter id 2 checks only
            // tab 2.
            if (jushi_id == data.getId() || (jushi_id == 40 && data.getId() == 4)) {
                data.setChecked(true);
            } else {
                data.setChecked(false);
            }

            if (data.isChecked()) {

                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_select_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_484848));
            }

        } else if ("roomTypeMore".equals(data.getType())) {
            String roomTypeMore = MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getRoomTypeMore();
            if (!TextUtils.isEmpty(roomTypeMore)) {

                String[] idRoomType = roomTypeMore.split(",");
                boolean flag = false;
                for (int k = 0; k < idRoomType.length; k++) {
                    if (idRoomType[k].equals(String.valueOf(data.getId()))) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    data.setChecked(true);
                } else {
                    data.setChecked(false);
                }

            } else {
                data.setChecked(false);
            }

            if (data.isChecked()) {

                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_select_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_484848));
            }

        } else if ("specialType".equals(data.getType())) {
            String specialType = MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getSpecialType();
            if (!TextUtils.isEmpty(specialType)) {
                String[] idSpecial = specialType.split(",");
                boolean flag = false;
                for (int k = 0; k < idSpecial.length; k++) {
                    if (idSpecial[k].equals(String.valueOf(data.getId()))) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    data.setChecked(true);
                } else {
                    data.setChecked(false);
                }

            } else {
                data.setChecked(false);
            }

            if (data.isChecked()) {

                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_select_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_484848));
            }
        } else if ("otherType".equals(data.getType())) {
            String otherType = MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getOtherType();
            if (!TextUtils.isEmpty(otherType) && !"0".equals(otherType)) {
                String[] idsLabel = otherType.split(",");
                boolean flag = false;
                for (int k = 0; k < idsLabel.length; k++) {
                    if (idsLabel[k].equals(String.valueOf(data.getId()))) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    data.setChecked(true);
                } else {
                    data.setChecked(false);
                }
            } else {
                data.setChecked(false);
            }

            if (data.isChecked()) {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_select_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_484848));
            }

        } else if ("locationType".equals(data.getType())) {
            String keyword = MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getKeyword();

            SearchRoomListLabelLandmarkItem location = data.getLocation();
            if (location != null) {
                if (TextUtils.isEmpty(keyword)) {
                    data.setChecked(false);
                } else {
                    if (keyword.equals(location.getName())) {
                        data.setChecked(true);
                    } else {
                        data.setChecked(false);
                    }
                }
            } else {
                data.setChecked(false);
            }
            if (data.isChecked()) {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_select_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tabView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.search_room_label_indicator_corner_bg));
                tabView.setTextColor(getResources().getColor(R.color.color_484848));
            }
        }

        tabView.setFocusable(true);
        // The listener captures this item and this view, so each tap toggles the same
        // SValidRoomType object held in the list and restyles only this label.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTabView(data, tabView);
            }
        });
        // The displayed name is also what clickTabView compares against fixed labels to decide
        // which statistics event to send.
        tabView.setText(data.getName());
        tabView.setTextSize(12f);
        tabView.setGravity(Gravity.CENTER);
        // Zero means no icon; any other value is a drawable resource placed to the left of the
        // text.
        if (drawableId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }

        // Padding of 8dp left and right and 3dp top and bottom, converted to pixels for this
        // screen.
        tabView.setPadding(Utils.dipToPixel(mContext, 8), Utils.dipToPixel(mContext, 3),
                Utils.dipToPixel(mContext, 8), Utils.dipToPixel(mContext, 3));

        // Each label has a fixed 26dp height and wraps its width, and the 10dp right margin spaces
        // it from the next label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dipToPixel(mContext, 26));
        params.rightMargin = Utils.dipToPixel(mContext, 10);

        mTabLayout.addView(tabView, params);

    }

    /**
     * Toggles one label. A checked item takes the deselect path, which removes its id from the
     * filter field for its type; an unchecked item takes the select path, which adds it. Both
     * paths restyle the view immediately and then fall through to the reload broadcast, which is
     * sent even when the type string matches no branch.
     */
    public void clickTabView(final SValidRoomType data, TabView tabView) {
        // This filter field is reset to 0 on every tap, before either path runs.
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setYouJiaSign(0);

        // Deselect path: flag and style are cleared first, then the filter is edited to match.
        if (data.isChecked()) {
            data.setChecked(false);
            tabView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.search_room_label_indicator_corner_bg));
            tabView.setTextColor(getResources().getColor(R.color.color_484848));

            // The id is compared as its decimal string against the comma-separated tokens in the
            // filter.
            int id = data.getId();

            if ("specialAmbience".equals(data.getType())) {

                String specialAmbience = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getSpecialAmbience();

                // The field is only edited when it holds real ids; an empty or "0" value is left
                // as is.
                if (!TextUtils.isEmpty(specialAmbience) && !"0".equals(specialAmbience)) {

                    String[] idsAmbience = specialAmbience.split(",");
                    ArrayList<String> idsList = new ArrayList<String>();
                    idsList.addAll(Arrays.asList(idsAmbience));
                    // Removal goes through the iterator because removing from the list inside a
                    // plain for-each would throw; every copy of the id is removed, so repeated
                    // appends are fully cleared.
                    Iterator<String> it = idsList.iterator();

                    while (it.hasNext()) {
                        String mId = it.next();
                        if (String.valueOf(id).equals(mId)) {
                            it.remove();
                        }
                    }

                    // Rejoins the remaining ids with commas and no trailing comma. For example
                    // "3,7,12" with id 7 becomes [3,12] and then "3,12"; a single remaining id
                    // gives just that id.
                    StringBuffer sbAmbience = new StringBuffer();
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i == idsList.size() - 1) {
                            sbAmbience.append(idsList.get(i));
                        } else {
                            sbAmbience.append(idsList.get(i) + ",");
                        }
                    }

                    // When nothing remains the ambience field is stored as an empty string.
                    if (!TextUtils.isEmpty(sbAmbience.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialAmbience(sbAmbience.toString());
                    } else {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialAmbience("");
                    }
                }

            } else if ("chosenType".equals(data.getType())) {

                String chosenType = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getChosenType();

                // Same remove-and-rejoin as above on chosenType; when nothing remains it is stored
                // as "0", which addTab and getSelectCount both treat as no selection.
                if (!TextUtils.isEmpty(chosenType) && !"0".equals(chosenType)) {

                    String[] idsLabel = chosenType.split(",");
                    ArrayList<String> idsList = new ArrayList<String>();
                    idsList.addAll(Arrays.asList(idsLabel));
                    Iterator<String> it = idsList.iterator();

                    while (it.hasNext()) {
                        String mId = it.next();
                        if (String.valueOf(id).equals(mId)) {
                            it.remove();
                        }
                    }

                    StringBuffer sbLabel = new StringBuffer();
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i == idsList.size() - 1) {
                            sbLabel.append(idsList.get(i));
                        } else {
                            sbLabel.append(idsList.get(i) + ",");
                        }
                    }

                    if (!TextUtils.isEmpty(sbLabel.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setChosenType(sbLabel.toString());
                    } else {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setChosenType("0");
                    }
                }

            } else if ("roomTypeMore".equals(data.getType())) {

                String roomTypeMore = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getRoomTypeMore();

                // Same remove-and-rejoin on roomTypeMore; an empty result is stored as "", which
                // getSelectCount does not count.
                if (!TextUtils.isEmpty(roomTypeMore) && !"0".equals(roomTypeMore)) {

                    String[] idRoomType = roomTypeMore.split(",");
                    ArrayList<String> idsList = new ArrayList<String>();
                    idsList.addAll(Arrays.asList(idRoomType));

                    Iterator<String> it = idsList.iterator();

                    while (it.hasNext()) {
                        String mId = it.next();
                        if (String.valueOf(id).equals(mId)) {
                            it.remove();
                        }
                    }

                    StringBuffer roomType = new StringBuffer();
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i == idsList.size() - 1) {
                            roomType.append(idsList.get(i));
                        } else {
                            roomType.append(idsList.get(i) + ",");
                        }
                    }

                    if (!TextUtils.isEmpty(roomType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setRoomTypeMore(roomType.toString());
                    } else {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setRoomTypeMore("");
                    }
                }
            } else if ("otherType".equals(data.getType())) {

                String otherType = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getOtherType();
                // Same remove-and-rejoin on otherType; an empty result is stored as "0", the value
                // addTab and getSelectCount treat as none.
                if (!TextUtils.isEmpty(otherType) && !"0".equals(otherType)) {

                    String[] idsLabel = otherType.split(",");
                    ArrayList<String> idsList = new ArrayList<String>();
                    idsList.addAll(Arrays.asList(idsLabel));
                    Iterator<String> it = idsList.iterator();

                    while (it.hasNext()) {
                        String mId = it.next();
                        if (String.valueOf(id).equals(mId)) {
                            it.remove();
                        }
                    }

                    StringBuffer sbLabel = new StringBuffer();
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i == idsList.size() - 1) {
                            sbLabel.append(idsList.get(i));
                        } else {
                            sbLabel.append(idsList.get(i) + ",");
                        }
                    }

                    if (!TextUtils.isEmpty(sbLabel.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setOtherType(sbLabel.toString());
                    } else {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setOtherType("0");
                    }
                }

            } else if ("roomsNum".equals(data.getType())) {

                // The stored room type is replaced with a new RoomTypeInfo only when it belongs to
                // this tab, using the same 40-for-4 rule as addTab. Deselecting any other
                // room-count tab leaves the filter untouched.
                long jushi_id = MayiApplication.getInstance().getFilterManager().getSearchFilter()
                        .getRoomTypeInfo().getId();

                if (jushi_id == id || (jushi_id == 40 && id == 4)) {
                    MayiApplication.getInstance().getFilterManager().getSearchFilter()
                            .setRoomTypeInfo(new RoomTypeInfo());
                }

            } else if ("specialType".equals(data.getType())) {

                String specialType = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getSpecialType();
                // Only an empty field is skipped here; the remaining ids are rejoined and an empty
                // result is stored as "".
                if (!TextUtils.isEmpty(specialType)) {
                    String[] idSpecial = specialType.split(",");
                    ArrayList<String> idsList = new ArrayList<String>();
                    idsList.addAll(Arrays.asList(idSpecial));

                    Iterator<String> it = idsList.iterator();

                    while (it.hasNext()) {
                        String mId = it.next();
                        if (String.valueOf(id).equals(mId)) {
                            it.remove();
                        }
                    }
                    StringBuffer sbSpecial = new StringBuffer();
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i == idsList.size() - 1) {
                            sbSpecial.append(idsList.get(i));
                        } else {
                            sbSpecial.append(idsList.get(i) + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(sbSpecial.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialType(sbSpecial.toString());
                    } else {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialType("");
                    }
                }

            } else if ("locationType".equals(data.getType())) {
                // Deselecting a location clears district and street to -1, coordinates to 0 and
                // the keyword to empty, and sets a new RoomDistanceRange built from 5000. Clearing
                // the keyword is what makes addTab show this label unselected on the next rebuild.
                MayiApplication.getInstance().getFilterManager().getSearchFilter()
                        .setDistrictId(-1);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setStreetId(-1);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setLatitude(0);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setLongitude(0);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword("");
                MayiApplication.getInstance().getFilterManager().getSearchFilter()
                        .setDistance(new RoomDistanceRange(5000));

            }
        } else {
            // Select path: flag and style are set first, then the id is added to the filter.
            data.setChecked(true);

            tabView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.search_room_label_indicator_select_corner_bg));
            tabView.setTextColor(getResources().getColor(R.color.color_white));

            // Statistics events are sent only on selection and are chosen by the displayed text,
            // so renaming a label changes which event, if any, it triggers.
            if ("实拍".equals(tabView.getText())) {
                Statistics.onEvent(mContext, "Mayi_RoomList_SelectShipai");
            }

            if ("速订".equals(tabView.getText())) {
                Statistics.onEvent(mContext, "Mayi_RoomList_SelectSuding");
            }

            if ("蚂蚁优选".equals(tabView.getText())) {
                Statistics.onEvent(mContext, "Mayi_RoomList_SelectYouxuan");
            }

            if ("可开发票".equals(tabView.getText())) {
            }

            if ("免费取消".equals(tabView.getText())) {
            }

            if ("周租月租".equals(tabView.getText())) {
                Statistics.onEvent(mContext, "Mayi_Roomlist_Selectlong");
            }

            if ("独栋别墅".equals(tabView.getText())) {
            }

            // Ids are appended as decimal strings to the filter field for the item's type.
            int id = data.getId();
            if ("chosenType".equals(data.getType())) {

                String chosenType = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getChosenType();
                // When the field already holds ids the new one is appended after a comma, e.g. "3"
                // and id 7 give "3,7"; when it is empty or "0" the field becomes just "7". No
                // check is made for an id already present.
                if (!TextUtils.isEmpty(chosenType) && !"0".equals(chosenType)) {
                    chosenType = chosenType + "," + id + "";
                    if (!TextUtils.isEmpty(chosenType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setChosenType(chosenType.toString());
                    }
                } else {
                    chosenType = id + "";

                    if (!TextUtils.isEmpty(chosenType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setChosenType(chosenType.toString());
                    }
                }
            } else if ("specialAmbience".equals(data.getType())) {

                // Same append rule on specialAmbience: empty or "0" is replaced, anything else
                // gets ",id" added.
                String specialAmbience = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getSpecialAmbience();
                if (!TextUtils.isEmpty(specialAmbience) && !"0".equals(specialAmbience)) {
                    specialAmbience = specialAmbience + "," + id + "";

                    if (!TextUtils.isEmpty(specialAmbience.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialAmbience(specialAmbience.toString());
                    }
                } else {
                    specialAmbience = id + "";

                    if (!TextUtils.isEmpty(specialAmbience.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialAmbience(specialAmbience.toString());
                    }
                }

            } else if ("roomTypeMore".equals(data.getType())) {

                // Same append rule on roomTypeMore, where an existing "0" is replaced rather than
                // kept.
                String roomType = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getRoomTypeMore();
                if (!TextUtils.isEmpty(roomType) && !"0".equals(roomType)) {
                    roomType = roomType + "," + id + "";

                    if (!TextUtils.isEmpty(roomType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setRoomTypeMore(roomType.toString());
                    }
                } else {
                    roomType = id + "";

                    if (!TextUtils.isEmpty(roomType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setRoomTypeMore(roomType.toString());
                    }
                }

            } else if ("otherType".equals(data.getType())) {

                // Same append rule on otherType: empty or "0" is replaced by the id alone.
                String otherType = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getOtherType();
                if (!TextUtils.isEmpty(otherType) && !"0".equals(otherType)) {
                    otherType = otherType + "," + id + "";

                    if (!TextUtils.isEmpty(otherType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setOtherType(otherType.toString());
                    }
                } else {
                    otherType = id + "";
                    if (!TextUtils.isEmpty(otherType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setOtherType(otherType.toString());
                    }
                }

            } else if ("roomsNum".equals(data.getType())) {
                // Choosing a room count always builds a new RoomTypeInfo under the apartment
                // parent type.
                RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);

                // Ids 1 to 3 are stored unchanged, id 4 is stored as 40, and any other id stores
                // ROOM_TYPE_APARTMENT as its own id with the unrestricted name. For example
                // tapping tab 4 stores 40, which addTab and the deselect path map back to tab 4.
                if ("1".equals(id + "")) {
                    roomTypeInfo.setId(1);
                    roomTypeInfo.setName("1居");
                } else if ("2".equals(id + "")) {
                    roomTypeInfo.setId(2);
                    roomTypeInfo.setName("2居");
                } else if ("3".equals(id + "")) {
                    roomTypeInfo.setId(3);
                    roomTypeInfo.setName("3居");
                } else if ("4".equals(id + "")) {
                    roomTypeInfo.setId(40);
                    roomTypeInfo.setName("4居");
                } else {
                    roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    roomTypeInfo.setName("不限");
                }

                // The whole room type is replaced, so the filter holds one room count at a time;
                // other room-count labels keep their own checked flag and style until setTabData
                // rebuilds the row.
                MayiApplication.getInstance().getFilterManager().getSearchFilter()
                        .setRoomTypeInfo(roomTypeInfo);

            } else if ("specialType".equals(data.getType())) {

                // Only an empty field is replaced by the id alone; any other value, including "0",
                // gets ",id" appended.
                String specialType = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter().getSpecialType();
                if (!TextUtils.isEmpty(specialType)) {
                    specialType = specialType + "," + id + "";

                    if (!TextUtils.isEmpty(specialType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialType(specialType.toString());
                    }
                } else {
                    specialType = id + "";

                    if (!TextUtils.isEmpty(specialType.toString())) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setSpecialType(specialType.toString());
                    }
                }
            } else if ("locationType".equals(data.getType())) {
                // A location label with no landmark only changes its flag and style; the filter is
                // left untouched.
                SearchRoomListLabelLandmarkItem landMarkInfo = data.getLocation();
                data.getName();
                if (landMarkInfo != null) {
                    // District, street, coordinates and keyword are reset before the landmark is
                    // applied, so values from an earlier location do not carry over.
                    MayiApplication.getInstance().getFilterManager().getSearchFilter()
                            .setDistrictId(-1);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter()
                            .setStreetId(-1);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter()
                            .setLatitude(-1);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter()
                            .setLongitude(0);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter()
                            .setKeyword("");
                    int type = landMarkInfo.getType();
                    int districtId = landMarkInfo.getDistrictId();
                    String lat = landMarkInfo.getLat();
                    String lng = landMarkInfo.getLng();
                    String keyword = landMarkInfo.getName();
                    // Type 2 sets coordinates only when both strings are non-empty;
                    // Double.parseDouble throws NumberFormatException if either is not a number,
                    // and that exception leaves this click handler.
                    if (type == 2) {
                        // 当前位置搜索
                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                            MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                    .setLatitude(Double.parseDouble(lat));
                            MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                    .setLongitude(Double.parseDouble(lng));
                        }
                    } else if (type == 3) {
                        // Type 3 sets the district only when its id is non-zero; other types set
                        // neither coordinates nor district.
                        if (districtId != 0) {
                            MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                    .setDistrictId(districtId);
                        }
                    }
                    // The keyword is set to the landmark name for every landmark type, which is
                    // the value addTab compares against to restore the checked state.
                    MayiApplication.getInstance().getFilterManager().getSearchFilter()
                            .setKeyword(keyword);
                }
            }
        }

        // The count is computed after the filter edit, so it already includes this tap's change,
        // and it is sent as a string extra named "count".
        Intent intent = new Intent("com.android.mayi.searchroomlistactivity.reload");
        intent.putExtra("count", "" + getSelectCount());
        mContext.sendBroadcast(intent);
    }

    /**
     * Counts active filter groups, not individual ids: a group with several ids adds one. For
     * example guestNum 2, bedNum 1, price 60 to 99999, chosenType "3,7", otherType "0", room id
     * not above 0 and every other field empty gives 2, one for guests and one for the chosen
     * labels.
     */
    public int getSelectCount() {

        int count = 0;

        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter();
        // With no filter there is nothing to count, so the result is 0.
        if (searchFilter == null) {
            return 0;
        } else {
            // A guest number of 0 or 1 is not counted; any other value adds one.
            if (!(searchFilter.getGuestNum() == 1 || searchFilter.getGuestNum() == 0)) {
                // 人数
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 入住人数");
            }

            // Beds add one only when more than one is requested.
            if (searchFilter.getBedNum() > 1) {
                // 床数
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 床数");
            }

            // Price adds one unless the low price is 60 and the high price is 99999 or 1060, with
            // the values compared through their string forms. For example low 60 and high 500 is
            // counted, while 60 and 1060 is not.
            if (!(("60".equals(searchFilter.getPriceRange().getLowPrice() + ""))
                    && ((searchFilter.getPriceRange().getHighPrice() == 99999 || ("1060"
                    .equals(searchFilter.getPriceRange().getHighPrice() + ""))))
            )) {
                // 价格
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 价格");
            }

            // Only a room type id above zero counts, so the selected ids 1, 2, 3 and 40 all add
            // one.
            if (searchFilter.getRoomTypeInfo().getId() > 0) {
                // 居室
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 居室");
            }

            // Bed type and facility searches each count whenever their string is non-empty.
            if (!TextUtils.isEmpty(searchFilter.getBedSearch())) {
                // 床型
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 床型");
            }

            if (!TextUtils.isEmpty(searchFilter.getFaSearch())) {
                // 设施
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 设施");
            }
            // roomTypeMore counts whenever it is non-empty, so a stored "0" would still add one
            // here.
            if (!TextUtils.isEmpty(searchFilter.getRoomTypeMore())) {
                // 房型
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 房型");
            }
            // chosenType counts only when it is neither empty nor "0", matching the "0" that the
            // deselect path stores when no ids remain.
            if (!"0".equals(searchFilter.getChosenType())
                    && !TextUtils.isEmpty(searchFilter.getChosenType())) {
                // 标签
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 标签     " + searchFilter.getChosenType());
            }
            // specialType, specialAmbience and tripGoal each count whenever their string is
            // non-empty.
            if (!TextUtils.isEmpty(searchFilter.getSpecialType())) {
                // 特色屋
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 特色屋");
            }
            if (!TextUtils.isEmpty(searchFilter.getSpecialAmbience())) {
                // 特色环境
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 特色环境");
            }
            if (!TextUtils.isEmpty(searchFilter.getTripGoal())) {
                // 出行目的
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 出行目的");
            }
            // otherType follows the same rule as chosenType: empty and "0" are not counted.
            if (!"0".equals(searchFilter.getOtherType())
                    && !TextUtils.isEmpty(searchFilter.getOtherType())) {
                // 其他
                count++;
                Log.i("a_xing", "房源列表顶部条件个数 count 其他    " + searchFilter.getOtherType());
            }
            Log.d("2017/6/23", "------房源列表顶部条件个数==" + count);
            return count;
        }
    }

    /**
     * TextView used for each label, carrying the item id it was built from.
     */
    private class TabView extends TextView {

        /**
         * Set by addTab from the item's id; read only through getLabelId.
         */
        private int mLabelId;

        /**
         * Created in code with no attribute set, so all styling comes from addTab.
         */
        public TabView(Context context) {
            super(context, null);
        }

        public int getLabelId() {
            return mLabelId;
        }
    }

}
