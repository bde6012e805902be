/*
 * Shows sale products as list rows built in code: picture, name, a discount-and-price line, and a
 * book button whose text, color and enabled state come from the sale state and the sold-out flag.
 * The product list is the one passed in, held by reference. The add, set and clear methods change
 * it without notifying, so callers call notifyDataSetChanged afterwards. Book, price and row taps
 * send the row's position to the click listener. Binding the last row asks for the next page
 * through the runnable that setController builds, unless noMoreData is true.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SalesProduct;

import java.util.List;

/**
 * Sale products in a list: picture, name, discount and price, and a book button whose word follows
 * the sale's state (not started: remind me; started: book; over or sold out: disabled). Taps go to
 * the SaleProductClickListener by position. When the last row shows and more may come, it asks the
 * controller for the next page. Item and display type only pick the row's look.
 */
public class SalesProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<SalesProduct> products;
    /**
     * Read when a tap happens, not when the row is bound, so setting it after rows exist still
     * works; while null, taps do nothing.
     */
    private SaleProductClickListener listener;
    /**
     * Set by whichever setController overload was called last; while null, no page is asked for.
     */
    private Runnable loadMore;
    /**
     * Adapter-wide state, used only for products whose own secKillState is null.
     */
    private EnumSecKillState secKillState;
    /**
     * Starts true, so no page is asked for until a caller sets it false.
     */
    private boolean noMoreData = true;
    /**
     * Read only when a row is created: 2 gives the picture a height of 180 passed to dip2px, any
     * other value 120. Recycled rows keep the height they were built with.
     */
    private int itemType;

    public SalesProductAdapter(Context context, List<SalesProduct> products) {
        this.context = context;
        this.products = products;
    }

    public List<SalesProduct> getProducts() {
        return products;
    }

    public void addProducts(List<SalesProduct> list) {
        // A null page is ignored.
        if (list != null) {
            products.addAll(list);
        }
    }

    public void setProducts(List<SalesProduct> list) {
        products.clear();
        addProducts(list);
    }

    public void clearProducts() {
        products.clear();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /** True when the last page came short, so no more pages are asked for. */
    public void setHasMore(boolean lastPageShort) {
        // Passes the flag straight through: true stops paging, false lets the last row's bind ask
        // for more.
        setNoMoreData(lastPageShort);
    }

    public void setSecKillState(EnumSecKillState state) {
        this.secKillState = state;
        // Redraws at once, unlike the product-list methods, because every row without its own
        // state depends on this value.
        notifyDataSetChanged();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDisplayType(int displayType) {
        setItemType(displayType);
    }

    public void setOnProductClickListener(SaleProductClickListener listener) {
        this.listener = listener;
    }

    public void setClickListener(SaleProductClickListener listener) {
        setOnProductClickListener(listener);
    }

    public void setController(final GlobalSaleController controller) {
        // Both overloads replace the same runnable, so only the controller given last is asked for
        // more.
        this.loadMore = new Runnable() {
            @Override
            public void run() {
                controller.loadMore();
            }
        };
    }

    public void setController(final SaleThemeController controller) {
        this.loadMore = new Runnable() {
            @Override
            public void run() {
                controller.loadMore();
            }
        };
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public SalesProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        ImageView picture;
        TextView name;
        TextView price;
        TextView book;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtil.dip2px(context, 10.0F);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            holder.picture = new ImageView(context);
            holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, itemType == 2 ? 180.0F : 120.0F)));
            holder.name = new TextView(context);
            holder.name.setTextColor(Color.parseColor("#333333"));
            row.addView(holder.name);
            holder.price = new TextView(context);
            holder.price.setTextColor(Color.parseColor("#FF7632"));
            row.addView(holder.price);
            holder.book = new TextView(context);
            holder.book.setPadding(padding, padding / 2, padding, padding / 2);
            row.addView(holder.book);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        SalesProduct product = getItem(position);
        ImageLoader.load(product.defaultPic, holder.picture);
        holder.name.setText(product.unitName);
        // A missing price gives empty text. With discount "20% off" and display price "¥299" the
        // line reads "20% off  ¥299".
        String price = product.price != null ? product.price.displayPrice : "";
        holder.price.setText(product.discount != null ? product.discount + "  " + price : price);
        // The product's own state wins; the adapter-wide one fills in only when the product's is
        // null.
        EnumSecKillState state = product.secKillState != null ? product.secKillState : secKillState;
        boolean notStarted = state == EnumSecKillState.NOT_START || state == EnumSecKillState.WILL_START;
        // Sold out counts as over whatever the state; when both hold, the sold-out text is shown
        // rather than the ended text.
        boolean over = product.isSoldOut || state == EnumSecKillState.HAVE_DONE;
        // Over gives the sold-out or ended text; otherwise NOT_START or WILL_START gives the
        // reminder text; any other state, including null or UNDEFINE, gives the book text.
        holder.book.setText(over ? (product.isSoldOut ? "已售罄" : "已结束") : notStarted ? "开抢提醒" : "立即预订");
        holder.book.setEnabled(!over);
        holder.book.setBackgroundColor(Color.parseColor(over ? "#CCCCCC" : "#FF7632"));
        holder.book.setTextColor(Color.WHITE);
        // Listeners are set again on each bind, so a recycled row reports its new position, not
        // the one it was first built for.
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookClick(position);
                }
            }
        });
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInventoryClick(position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(position);
                }
            }
        });
        // Runs when the last row is bound, paging is allowed and a controller was set. It runs
        // again on every later bind of that row while these hold.
        if (position == products.size() - 1 && !noMoreData && loadMore != null) {
            loadMore.run();
        }
        return convertView;
    }
}
