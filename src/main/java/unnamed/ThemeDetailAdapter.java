/*
 * Builds every theme page row from scratch as a vertical LinearLayout and fills it by the row's
 * item type: a title, a scenery picture with its introduction, a place link, one or two house
 * cards, or links to other themes. Place and house taps call back into the hosting
 * ThemeDetailActivity, so the context must be that activity; links to other themes start a new
 * ThemeDetailActivity. When favourites are enabled, each house card gets a toggle that flips the
 * unit's flag at once, sends an add or delete request through RequestDispatcher and hands the
 * reply to the listeners set by setFavoriteListeners.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.business.product.model.MyDefinedThemeUnit;
import com.syvero.hotel.business.product.model.ThemeDetailElement;
import com.syvero.hotel.business.product.model.ThemeUnit;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a theme page, by their type (see MyDefinedThemeUnit): titles, the theme's scenery,
 * places (which open a search there), houses (which open their detail, with a heart to keep them
 * as favourites) and other themes.
 */
public class ThemeDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyDefinedThemeUnit> rows;
    /**
     * These four listeners receive the add and delete replies; they stay null until
     * setFavoriteListeners runs.
     */
    private Response.Listener<Object> addListener;
    private Response.ErrorListener addErrorListener;
    private Response.Listener<Object> deleteListener;
    private Response.ErrorListener deleteErrorListener;
    /**
     * Off by default, so house cards show no favourite label until setFavoriteEnabled(true) is
     * called.
     */
    private boolean favoriteEnabled;

    public ThemeDetailAdapter(Context context, List<MyDefinedThemeUnit> rows, ListView listView) {
        this.context = context;
        this.rows = rows;
    }

    public void setFavoriteListeners(Response.Listener<Object> addListener, Response.ErrorListener addErrorListener,
                                     Response.Listener<Object> deleteListener, Response.ErrorListener deleteErrorListener) {
        this.addListener = addListener;
        this.addErrorListener = addErrorListener;
        this.deleteListener = deleteListener;
        this.deleteErrorListener = deleteErrorListener;
    }

    public void setFavoriteEnabled(boolean enabled) {
        this.favoriteEnabled = enabled;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyDefinedThemeUnit row = rows.get(position);
        // Each call builds a fresh layout and does not use convertView, so a row never inherits
        // children from a row of another type.
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        switch (row.getItemType()) {
            case MyDefinedThemeUnit.ITEM_TYPE_DATA_TITTLE:
                // Uses the navigation title when there is one, otherwise the theme element's name,
                // and an empty string when that is missing too.
                view.addView(text(row.navigationTittle != null ? row.navigationTittle
                        : row.themeDetailElement == null ? "" : row.themeDetailElement.name, 16, "#333333"));
                break;
            case MyDefinedThemeUnit.ITEM_TYPE_DATA_SCNIC:
                // A scenery row with no element stays an empty padded row.
                if (row.themeDetailElement != null) {
                    view.addView(picture(row.themeDetailElement.pictureUrl));
                    view.addView(text(row.themeDetailElement.introduction, 13, "#666666"));
                }
                break;
            case MyDefinedThemeUnit.ITEM_TYPE_NAVIGATION:
                if (row.navigation != null) {
                    final ThemeDetailElement.Navigation navigation = row.navigation;
                    TextView place = text(navigation.name, 14, "#FF7632");
                    // The tap casts the context to ThemeDetailActivity, which fails for any other
                    // host.
                    place.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ThemeDetailActivity) context).toSearchResult(navigation);
                        }
                    });
                    view.addView(place);
                }
                break;
            case MyDefinedThemeUnit.ITEM_TYPE_UNIT_BIG:
                // A big row holds one house. A middle row holds two stacked houses; addUnit skips
                // either one if it is null.
                addUnit(view, row.getMythemeUnit());
                break;
            case MyDefinedThemeUnit.ITEM_TYPE_UNIT_MIDDLE:
                addUnit(view, row.mythemeUnitOne);
                addUnit(view, row.mythemeUnitTwo);
                break;
            case MyDefinedThemeUnit.ITEM_TYPE_THEME_NAVIGATION:
                if (row.themeNavigations != null) {
                    for (final ThemeDetailElement.ThemeNavigation other : row.themeNavigations) {
                        TextView name = text(other.name, 14, "#333333");
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ThemeDetailActivity.class);
                                // The new page gets the theme id and a from label made of a fixed
                                // prefix and the theme's name.
                                intent.putExtra("id", other.themeId);
                                intent.putExtra("from", "专题-" + other.name);
                                context.startActivity(intent);
                            }
                        });
                        view.addView(name);
                    }
                }
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Adds the house's picture, name, optional price and optional favourite label to the row; the
     * picture and the name share one listener that opens the house in the activity.
     */
    private void addUnit(LinearLayout parent, final ThemeUnit unit) {
        if (unit == null) {
            return;
        }
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ThemeDetailActivity) context).toUnitDetailActivity(unit);
            }
        };
        ImageView picture = picture(unit.pictureURL);
        picture.setOnClickListener(open);
        parent.addView(picture);
        TextView name = text(unit.unitName, 14, "#333333");
        name.setOnClickListener(open);
        parent.addView(name);
        // The price shows only when it is not hidden and is above zero, cut to a whole number with
        // the unit label if there is one: 299.9 with a label of /night shows as ¥299/night.
        if (!unit.isHidePrice && unit.finalPrice > 0) {
            parent.addView(text("¥" + (int) unit.finalPrice + (TextUtils.isEmpty(unit.priceUnitLabel) ? "" : unit.priceUnitLabel), 14, "#FF7632"));
        }
        if (favoriteEnabled) {
            final TextView heart = text(unit.isFavorite ? "已收藏" : "收藏", 12, "#999999");
            heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is set from the flag that toggleFavorite has already flipped,
                    // without waiting for the server's reply.
                    toggleFavorite(unit);
                    heart.setText(unit.isFavorite ? "已收藏" : "收藏");
                }
            });
            parent.addView(heart);
        }
    }

    private void toggleFavorite(ThemeUnit unit) {
        // The new state is the opposite of the current one. The flag is changed before the request
        // is sent, and the new state picks both the request type and which pair of listeners gets
        // the reply.
        boolean add = !unit.isFavorite;
        unit.isFavorite = add;
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unit.unitID);
        SyveRoRequestConfig<Map<String, Object>, Object> request = new SyveRoRequestConfig<>(
                add ? EnumRequestType.AddFavorite : EnumRequestType.DeleteFavorite,
                new TypeToken<SimpleResponse<Object>>() {
                }.getType(),
                add ? addListener : deleteListener, add ? addErrorListener : deleteErrorListener);
        // The body holds only unitId and is serialized as a map type.
        request.sendToServer(params, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Queues the request against the context.
        RequestDispatcher.addRequest(request, context);
    }

    private TextView text(String value, int sp, String color) {
        TextView text = new TextView(context);
        // A null value shows as empty text.
        text.setText(value == null ? "" : value);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(Color.parseColor(color));
        return text;
    }

    private ImageView picture(String url) {
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Pictures fill the width at a fixed height of 160dp.
        picture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(160)));
        ImageLoader.load(url, picture);
        return picture;
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density and truncates the result: 12dp at density
        // 2.75 gives 33.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
