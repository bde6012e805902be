/*
 * Builds a ListView for one product category and hands it to a SingleTabAdapter, which receives
 * the list, the stay dates, the person count and the tab's ExtraPackageTemp. The setters and the
 * public fields must be filled before onCreateView, because that method reads them once to set up
 * the adapter; getPresenter returns null until then. When an address is required, a gift header
 * with a GiftMailAddressPicker is placed above the rows, and setReceiverAddress only updates it
 * once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.business.order.ExtraPackage4CreateOrderActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.common.widget.GiftMailAddressPicker;
import com.syvero.hotel.model.unitDetail;

import java.util.ArrayList;
import java.util.Date;

/**
 * One tab of the extra products page: the products of one category in a list, ticked into the
 * tab's own temp. The gift tab also shows the receiver's address. Its presenter, the list's
 * adapter, exists once the view is made.
 */
public class TabFragment extends Fragment {

    public interface OnItemClickListener {
        void onListItemClick(int index, int count, Object object, boolean isSelect);
    }

    public Date checkInDate;
    public Date checkOutDate;
    public int personCount;
    public unitDetail unit;
    /**
     * The tab's selection state, shared with the adapter; onCreateView creates an empty one if the
     * caller left it null.
     */
    public ExtraPackage4CreateOrderActivity.ExtraPackageTemp temp;

    private ArrayList<Object> list;
    private int index;
    private boolean overseas;
    private boolean addressRequired;
    private OnItemClickListener listener;
    private BaseTyingGoodsFormVo currentItem;
    /**
     * -1 means there is no row to scroll to.
     */
    private int currentItemIndex = -1;
    private boolean currentSelected;
    private SingleTabAdapter presenter;
    private GiftMailAddressPicker addressPicker;

    public static TabFragment newInstance() {
        return new TabFragment();
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAddressRequired(boolean addressRequired) {
        this.addressRequired = addressRequired;
    }

    /** The product the order form was showing: ticked when selected, and scrolled to. */
    public void setCurrentItem(BaseTyingGoodsFormVo item, int itemIndex, boolean selected) {
        currentItem = item;
        currentItemIndex = itemIndex;
        currentSelected = selected;
    }

    public SingleTabAdapter getPresenter() {
        return presenter;
    }

    public void setReceiverAddress(OrderDeliveryAddress address) {
        // Before onCreateView the picker does not exist yet, so the address is dropped; the header
        // then starts from temp.receiverAddress instead.
        if (addressPicker != null) {
            addressPicker.setData(address);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // The temp is made before the header so the picker can read receiverAddress from an object
        // that is not null.
        if (temp == null) {
            temp = new ExtraPackage4CreateOrderActivity.ExtraPackageTemp();
        }
        if (addressRequired) {
            // The header is added before setAdapter below, so it sits above the product rows.
            View header = inflater.inflate(R.layout.header_gift, listView, false);
            addressPicker = (GiftMailAddressPicker) header.findViewById(R.id.gift_address_picker);
            addressPicker.setData(temp.receiverAddress);
            addressPicker.setActivity(getActivity());
            listView.addHeaderView(header);
        }
        presenter = new SingleTabAdapter(listView, getActivity(), getChildFragmentManager());
        presenter.setIndex(index);
        presenter.setData(unit, list, checkInDate, checkOutDate, personCount, temp);
        presenter.setOverseas(overseas);
        presenter.setOnItemClickListener(listener);
        listView.setAdapter(presenter);
        // Restores the product the order form was showing: it is ticked only when it was selected,
        // but the list scrolls to it either way.
        if (currentItem != null) {
            if (currentSelected) {
                presenter.selectItem(currentItem);
            }
            if (currentItemIndex >= 0) {
                // Header views count as positions in a ListView, so the index is shifted by them:
                // with the gift header, item index 2 becomes position 3.
                listView.setSelection(currentItemIndex + listView.getHeaderViewsCount());
            }
        }
        return listView;
    }
}
