/*
 * Shows one category's extra products as rows built fresh in getView, with every choice written
 * into the shared ExtraPackageTemp: checkedSet holds the ticked products, and pickNumbers,
 * pickDates, guests and vehicleNos map each one to its count, date, visitors and vehicle number.
 * setData must run before any row is built or product ticked, since those read temp. Every tick or
 * untick goes through setChecked, which refreshes the rows and reports the tab index, the size of
 * checkedSet, the product and its new state. A ticket whose visitors must be picked starts the
 * guest list, and its answer has to come back through onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syvero.hotel.business.order.CheckInManListActivity;
import com.syvero.hotel.business.order.ExtraPackage4CreateOrderActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.unitDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The extra products of one category (services, tickets or gifts) offered with a booking, each a
 * row to tick, with its count, the ticket's visitors and the service's vehicle number. The choice
 * is kept in the ExtraPackageTemp it was given; each tick is reported to the listener with the
 * number of ticked products. Ticking a ticket that names its visitors opens the guest list.
 */
public class SingleTabAdapter extends BaseAdapter {

    private final Activity activity;
    private List<Object> list = new ArrayList<>();
    private Date checkInDate;
    private ExtraPackage4CreateOrderActivity.ExtraPackageTemp temp;
    private TabFragment.OnItemClickListener listener;
    private boolean overseas;
    /**
     * The tab position, passed back as the first argument of every listener report.
     */
    private int index;
    /** The ticket whose visitors the guest list is choosing. */
    private Object guestTicket;

    /**
     * The list view and fragment manager are not kept; only the activity is used, to build views
     * and start the guest list.
     */
    public SingleTabAdapter(ListView listView, Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
    }

    public void setData(unitDetail unit, List<Object> list, Date checkInDate, Date checkOutDate, int personCount,
                        ExtraPackage4CreateOrderActivity.ExtraPackageTemp temp) {
        // The caller's list is kept as it is, not copied, and null becomes an empty list; unit,
        // checkOutDate and personCount are not stored.
        this.list = list == null ? new ArrayList<Object>() : list;
        this.checkInDate = checkInDate;
        this.temp = temp;
        notifyDataSetChanged();
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public void setOnItemClickListener(TabFragment.OnItemClickListener listener) {
        this.listener = listener;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public ExtraPackage4CreateOrderActivity.ExtraPackageTemp getTemp() {
        return temp;
    }

    /** Ticks the product with the same id as item (the one the order form was showing). */
    public void selectItem(BaseTyingGoodsFormVo item) {
        for (Object o : list) {
            // Every element is cast to BaseTyingGoodsFormVo. The loop stops at the first product
            // with that id that isn't ticked yet, so an id already ticked and with no other copy
            // changes nothing.
            if (((BaseTyingGoodsFormVo) o).productId == item.productId && !temp.checkedSet.contains(o)) {
                setChecked(o, true);
                return;
            }
        }
    }

    /** The guest list's answer: the visitors of the ticket just ticked. */
    public void onActivityResult(int resultCode, Intent data) {
        // Visitors are stored only for an OK answer while a ticket is pending; a null list keeps
        // the earlier visitors, and the pending ticket is cleared in every case.
        if (resultCode == Activity.RESULT_OK && data != null && guestTicket != null) {
            ArrayList<QueryContactListResponse.ContactDetailData> guests =
                    (ArrayList<QueryContactListResponse.ContactDetailData>) data.getSerializableExtra("extra_check_in_man_info_list");
            if (guests != null) {
                temp.guests.put(guestTicket, guests);
            }
            notifyDataSetChanged();
        }
        guestTicket = null;
    }

    private void setChecked(Object item, boolean checked) {
        BaseTyingGoodsFormVo goods = (BaseTyingGoodsFormVo) item;
        if (checked) {
            temp.checkedSet.add(item);
            // The count starts at the product's minimum, but never below 1: minCount 0 gives 1,
            // and minCount 3 gives 3.
            temp.pickNumbers.put(item, Math.max(1, goods.minCount));
            // Every ticked product except a gift is dated with the check-in day, when one was
            // given.
            if (!(item instanceof com.syvero.hotel.business.order.model.GiftDetailVo) && checkInDate != null) {
                temp.pickDates.put(item, checkInDate);
            }
            // Tickets with verifyType above 2 open the guest list at once; getView uses the same
            // test to show the visitor button.
            if (item instanceof TicketDetailVo && ((TicketDetailVo) item).verifyType > 2) {
                chooseGuests(item);
            }
        } else {
            temp.removeObject(item);
        }
        notifyDataSetChanged();
        if (listener != null) {
            // Reported after the refresh; the count is the size of temp.checkedSet.
            listener.onListItemClick(index, temp.checkedSet.size(), item, checked);
        }
    }

    private void chooseGuests(Object ticket) {
        guestTicket = ticket;
        Intent intent = new Intent(activity, CheckInManListActivity.class);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_check_in_man_info_list", temp.guests.get(ticket));
        intent.putExtra("KEY_IS_OVERSEAS", overseas);
        intent.putExtra("extra_min", 1);
        // Between 1 and the ticket's current count of visitors can be picked: a count of 3 allows
        // up to 3.
        intent.putExtra("extra_max", Math.max(1, temp.getPickNumber(ticket)));
        // The answer reaches the activity under this request code, and only this adapter's
        // onActivityResult stores it in temp.
        activity.startActivityForResult(intent, ExtraPackage4CreateOrderActivity.REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET);
    }

    private void changeCount(Object item, int delta) {
        BaseTyingGoodsFormVo goods = (BaseTyingGoodsFormVo) item;
        int count = temp.getPickNumber(item) + delta;
        // A maxCount of 0 or less means there is no upper limit.
        int max = goods.maxCount > 0 ? goods.maxCount : Integer.MAX_VALUE;
        // Out-of-range changes are ignored: at count 1 with minCount 0 the minus button does
        // nothing.
        if (count >= Math.max(1, goods.minCount) && count <= max) {
            temp.pickNumbers.put(item, count);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Object item = list.get(position);
        final BaseTyingGoodsFormVo goods = (BaseTyingGoodsFormVo) item;
        // Captured when the row is built; setChecked's refresh rebuilds the row, so the next tap
        // toggles from the new state.
        final boolean checked = temp.checkedSet.contains(item);
        // convertView is ignored, so a new row is built on every call.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels for the padding.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);

        CheckBox name = new CheckBox(activity);
        name.setText(goods.name);
        name.setChecked(checked);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(item, !checked);
            }
        });
        row.addView(name);
        if (!TextUtils.isEmpty(goods.productDes)) {
            TextView des = new TextView(activity);
            des.setText(goods.productDes);
            row.addView(des);
        }
        // Unticked rows show only the name and description; the counter, visitor button and
        // vehicle field appear only once a product is ticked.
        if (!checked) {
            return row;
        }

        LinearLayout counter = new LinearLayout(activity);
        Button minus = new Button(activity);
        minus.setText("-");
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(item, -1);
            }
        });
        TextView count = new TextView(activity);
        count.setText(String.valueOf(temp.getPickNumber(item)));
        count.setPadding(pad, 0, pad, 0);
        Button plus = new Button(activity);
        plus.setText("+");
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(item, 1);
            }
        });
        counter.addView(minus);
        counter.addView(count);
        counter.addView(plus);
        row.addView(counter);

        if (item instanceof TicketDetailVo && ((TicketDetailVo) item).verifyType > 2) {
            Button guests = new Button(activity);
            guests.setText("游玩人(" + temp.getGuestCount(item) + ")");
            guests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseGuests(item);
                }
            });
            row.addView(guests);
        }
        // Services other than airport pick-up ask for a vehicle number, with the service's tip as
        // the hint.
        if (item instanceof ServiceDetailVo && !((ServiceDetailVo) item).isAirportPickUp()) {
            EditText vehicleNo = new EditText(activity);
            vehicleNo.setHint(((ServiceDetailVo) item).trafficNumberTip);
            String no = temp.getVehicleNo(item);
            vehicleNo.setText(no == null ? "" : no);
            vehicleNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stored trimmed on each edit without a refresh, so typing does not rebuild
                    // the row.
                    temp.vehicleNos.put(item, s.toString().trim());
                }
            });
            row.addView(vehicleNo);
        }
        return row;
    }
}
