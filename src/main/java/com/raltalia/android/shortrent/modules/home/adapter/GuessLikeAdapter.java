/*
 * Binds a list of GuessLikeListItem entries into rows inflated from guess_like_listview_item, one
 * row per entry. getView inflates a row only when the list hands in no recycled view, and caches
 * that row's child views in a ListViewHolder stored as its tag. It then reads the entry and its
 * room info and fills the pictures, the nightly and original price, the title, a review summary,
 * the bedroom count, the city, the street and the reason. The typeface loaded once in the
 * constructor is shared by every row's price text.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.GuessLikeListItem;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

public class GuessLikeAdapter extends BaseAdapter {
    /**
     * Backing rows, held by reference; when null, getCount reports zero and getView binds nothing.
     */
    private ArrayList<GuessLikeListItem> arrayList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Created once from a bundled font asset and reused for every price text, so a bind never
     * reloads the font file.
     */
    private Typeface tf;

    public GuessLikeAdapter(Context context,
            ArrayList<GuessLikeListItem> arrayList) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = arrayList;
        tf=Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public long getItemId(int idx) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return arrayList != null ? arrayList.get(position) : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder listViewHolder = null;
        // A recycled row already carries its holder in its tag, so the findViewById lookups below
        // run once per row view, not once per bind.
        if (convertView == null) {
            listViewHolder = new ListViewHolder();
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // parent without being added to it; the list attaches it itself.
            convertView = mInflater.inflate(
                    R.layout.guess_like_listview_item, parent,false);

            listViewHolder.iv_main_pic = (ImageView) convertView
                    .findViewById(R.id.iv_main_pic);
            listViewHolder.iv_chosen_icon = (ImageView) convertView
                    .findViewById(R.id.iv_chosen_icon);
            listViewHolder.tv_room_price = (TextView) convertView
                    .findViewById(R.id.tv_room_price);
            listViewHolder.tv_original_day_price = (TextView) convertView
                    .findViewById(R.id.tv_original_day_price);
            // The strike-through flag lives on the view's paint, so setting it once at inflation
            // keeps the original price crossed out on every later reuse of this row.
            listViewHolder.tv_original_day_price.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            listViewHolder.tv_room_title = (TextView) convertView
                    .findViewById(R.id.tv_room_title);
            listViewHolder.tv_evaluate = (TextView) convertView
                    .findViewById(R.id.tv_evaluate);
            listViewHolder.tv_evaluate_description = (TextView) convertView
                    .findViewById(R.id.tv_evaluate_description);
            listViewHolder.tv_rating_score = (TextView) convertView
                    .findViewById(R.id.tv_rating_score);
            listViewHolder.line_1 = convertView.findViewById(R.id.line_1);
            listViewHolder.line_2 = convertView.findViewById(R.id.line_2);
            listViewHolder.tv_jushi = (TextView) convertView
                    .findViewById(R.id.tv_jushi);
            listViewHolder.tv_city_name = (TextView) convertView
                    .findViewById(R.id.tv_city_name);
            listViewHolder.tv_street = (TextView) convertView
                    .findViewById(R.id.tv_street);
            listViewHolder.tv_reason = (TextView) convertView
                    .findViewById(R.id.tv_reason);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder) convertView.getTag();
        }
        if (arrayList != null) {
            // The room info getters below assume getRoomInfo() is non-null for any non-null entry.
            GuessLikeListItem item = arrayList.get(position);
            if (item != null) {
                String picUrl = item.getRoomInfo().getMainImage();
                String chosenIcon = item.getRoomInfo().getChosenIcon();
                long nightlyPrice = item.getRoomInfo().getDayPrice();
                long originalDayPrice = item.getRoomInfo().getOriginalDayPrice();
                String roomTitle = item.getRoomTitle();
                String ratingScore = item.getRatingscore();
                String ratingScoreDescription = item.getRatingscoreDesc();
                int commentNum = item.getCommentNum();
                int sucOrders = item.getSucOrders();
                // Calling equals on the literal is null-safe; newOnline is true only for exactly
                // "true", so null, "TRUE" or "1" give false.
                boolean newOnline = "true".equals(item.getNewOnline());
                // Zero or negative bedroom counts become null, which later hides the divider
                // before the bedroom text.
                String bedroomCount = item.getBedRoomNum() > 0 ? String.valueOf(item.getBedRoomNum()) : null;
                String cityName = item.getRoomInfo().getCityName();
                String address = item.getAddress();
                String reason = item.getRoomInfo().getReason();
                // 为房间图片赋值
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageUtils.loadImage(MayiApplication.getContext(), picUrl,
                            listViewHolder.iv_main_pic);
                }

                // 为房间图片左上角的圆圈赋值
                if (!TextUtils.isEmpty(chosenIcon)) {
                    ImageUtils.loadImage(MayiApplication.getContext(), chosenIcon,
                            listViewHolder.iv_chosen_icon);
                }

                // 为房间价格赋值
                listViewHolder.tv_room_price.setText(PriceUtils
                        .toPositivePriceFromFen(nightlyPrice));
                listViewHolder.tv_room_price.setTypeface(tf);

                // A zero original price hides the view; any nonzero value is shown after "原价 " and
                // crossed out by the paint flag set at inflation.
                if (0 != originalDayPrice) {
                    listViewHolder.tv_original_day_price.setVisibility(View.VISIBLE);
                    listViewHolder.tv_original_day_price.setText("原价 "
                            + PriceUtils.toPositivePriceFromFen(originalDayPrice));
                } else {
                    listViewHolder.tv_original_day_price.setVisibility(View.GONE);
                }

                // 为房间标题赋值
                if (!TextUtils.isEmpty(roomTitle)) {
                    listViewHolder.tv_room_title.setText(roomTitle);
                }

                // 如果大于等于六条评论就显示综合评分，否则显示具体评论的数目
                if (commentNum >= 6) {
                	listViewHolder.tv_evaluate.setText(commentNum+" 评价");
                    listViewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                	
                    // Short-circuiting keeps an empty score from being parsed; a non-empty score
                    // must be numeric, since Float.parseFloat throws NumberFormatException
                    // otherwise. A score of 0 or below hides the score, its description and the
                    // divider before them.
                    if (TextUtils.isEmpty(ratingScore)
                            || Float.parseFloat(ratingScore) <= 0) {
                        listViewHolder.line_2.setVisibility(View.GONE);
                        listViewHolder.tv_rating_score.setVisibility(View.GONE);
                        listViewHolder.tv_evaluate_description.setVisibility(View.GONE);
                    } else {
                        listViewHolder.line_2.setVisibility(View.VISIBLE);
                        // The text is the float's own string form, so "4" shows as "4.0分" and
                        // "4.50" as "4.5分".
                        listViewHolder.tv_rating_score.setText(Float
                                .parseFloat(ratingScore) + "分");
                        listViewHolder.tv_rating_score.setVisibility(View.VISIBLE);

                        // Description text is set only for scores of at least 4; below that it is
                        // blanked, while the view itself stays visible.
                        if (Float.parseFloat(ratingScore) >= 4
                                && !TextUtils.isEmpty(ratingScoreDescription)) {
                            listViewHolder.tv_evaluate_description.setText(ratingScoreDescription);
                        }else {
                        	listViewHolder.tv_evaluate_description.setText("");
						}
                        listViewHolder.tv_evaluate_description.setVisibility(View.VISIBLE);
                    }
                } else {
                    listViewHolder.tv_evaluate.setText("");
                    // 新上房源不显示评价个数，显示新上房源，隐藏综合评分和评分描述
                    listViewHolder.tv_evaluate.setVisibility(View.GONE);

                    // Order for fewer than six comments: 1 to 5 comments show the count; with
                    // none, booked nights win over the new-listing label, which wins over "暂无评价".
                    // Example: commentNum 0 and sucOrders 2 give "已订2晚". A negative commentNum
                    // takes the same path as zero.
                    if (commentNum > 0) {
                        listViewHolder.tv_evaluate.setText(commentNum + " 评价");
                        listViewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                    } else {
                        listViewHolder.tv_evaluate.setVisibility(View.GONE);
                        if (sucOrders > 0) {
                            listViewHolder.tv_evaluate.setText("已订" + sucOrders + "晚");
                            listViewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                        } else if (newOnline) {
                            listViewHolder.tv_evaluate.setText("新上房源");
                            listViewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                        } else {
                            listViewHolder.tv_evaluate.setText("暂无评价");
                            listViewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                        }
                    }

                    // Hiding the score, its description and its divider here covers recycled rows
                    // that last showed an entry with six or more comments.
                    listViewHolder.tv_rating_score.setVisibility(View.GONE);
                    listViewHolder.tv_evaluate_description.setVisibility(View.GONE);
                    listViewHolder.line_2.setVisibility(View.GONE);
                }
                // 房源的居室
                if (!TextUtils.isEmpty(bedroomCount)) {
                    listViewHolder.tv_jushi.setText(bedroomCount + "居");
                    listViewHolder.line_1.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.line_1.setVisibility(View.GONE);
                }

                // 为城市赋值
                if (!TextUtils.isEmpty(cityName)) {
                    listViewHolder.tv_city_name.setText(cityName);
                }

                // 为街道地址赋值
                if (!TextUtils.isEmpty(StringUtil.handleAddrStr(address))) {
                	listViewHolder.tv_street.setText(address);
                }
                if (!TextUtils.isEmpty(reason)) {
                    // Spaces are added around each separator, so "a|b|c" displays as "a | b | c".
                    listViewHolder.tv_reason.setText(reason.replace("|", " | "));
                }
            }
        }

        return convertView;
    }

    /**
     * Child views found once at inflation, kept as the row's tag so later binds reuse them.
     */
    class ListViewHolder {
        ImageView iv_main_pic;
        ImageView iv_chosen_icon;
        TextView tv_room_price;
        TextView tv_original_day_price;
        TextView tv_room_title;
        TextView tv_evaluate;
        TextView tv_evaluate_description;
        TextView tv_rating_score;
        View line_1;
        View line_2;
        TextView tv_jushi;
        TextView tv_city_name;
        TextView tv_street;
        TextView tv_reason;
    }
}
