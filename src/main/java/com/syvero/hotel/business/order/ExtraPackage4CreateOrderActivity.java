/*
 * Lets the user pick add-on services, tickets and gifts for an order and hands the picks back to
 * the caller as an ExtraPackageTemp in the activity result. getIntentData reads the products and
 * the earlier picks from the intent, makes one tab per non-empty category, and gives each tab its
 * own copy of the picks that holds only that category's entries. onCreate then shows either a
 * ViewPager of TabFragments or, for a single category, a plain ListView with a SingleTabAdapter.
 * Clicks update per-tab counts for the submit button. onClick merges the tab copies into
 * confirmTemp, and submit validates it before returning it. ExtraPackageTemp keys every pick by
 * its product object and turns the picks into request parameter lists.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.business.order.model.Gift;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.GiftParameter;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.business.order.model.OrderGiftProductInfo;
import com.syvero.hotel.business.order.model.PackagingGiftCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PackagingServiceCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.ServiceParameter;
import com.syvero.hotel.business.order.model.Ticket;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.business.order.model.TicketParameter;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.GiftMailAddressPicker;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.GetUnitPriceContent;
import com.syvero.hotel.model.KVEntity;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.useraction.model.UserActionModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.SingleTabAdapter;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.TabFragment;
import unnamed.UserActionTracker;
import unnamed.Logger;

public class ExtraPackage4CreateOrderActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, TabFragment.OnItemClickListener {

    static final long serialVersionUID = 7495881246457461448L;
    public static final String ACT_PAGE = "value_added_service";
    /**
     * Indexed by the TAB_TYPE_* constants below, so the titles must stay in the order service,
     * ticket, gift (0, 1, 2).
     */
    public static final String[] TAB_TITLE = {"服务", "门票", "礼品"};
    public static final int TAB_TYPE_SERVICE = 0;
    public static final int TAB_TYPE_TICKET = 1;
    public static final int TAB_TYPE_GIFT = 2;
    public static final String PERSION_COUNT = "personCount";
    public static final String CHECK_IN_DATE = "checkInDate";
    public static final String CHECK_OUT_DATE = "checkOutDate";
    public static final String UNIT = "unit";
    public static final String EXTRA_PACKAGE_DATA = "extra_package_data";
    public static final String EXTRA_PACKAGE_TEMP_DATA = "ExtraPackageTempData";
    public static final String EXTRA_PACKAGE_CURRENT_ITEM = "extra_package_current_item";
    public static final String EXTRA_PACKAGE_IS_SELECTED = "extra_package_is_selected";
    public static final String EXTRA_PACKAGE_IS_OVERSEAS = "extra_package_is_overseas";
    /**
     * onActivityResult routes results by these two request codes: ticket guest selection and
     * delivery address.
     */
    public static final int REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET = 6;
    public static final int REQUEST_CODE_DELIVERY_ADDRESS = 7;
    /**
     * These three are static and shared by all instances; getIntentData overwrites mData and mTemp
     * on each creation, and onClick rebuilds confirmTemp on each submit.
     */
    public static OrderTyingGoodsFormsResponse mData;
    public static ExtraPackageTemp mTemp;
    public static ExtraPackageTemp confirmTemp;
    /**
     * tabType, tabList, tempList, selectCountList and tabFragments are parallel: entry i of each
     * describes the same tab, and tabType maps that position to a TAB_TYPE_* constant.
     */
    private List<Integer> tabType = new ArrayList<>();
    /**
     * Only used when there is one tab; it then holds that tab's product list.
     */
    private ArrayList<Object> list = new ArrayList<Object>();
    private ArrayList<Object> tabList = new ArrayList<Object>();
    /**
     * Number of checked items per tab; updateSelectCount sums it for the submit button badge.
     */
    private ArrayList<Integer> selectCountList = new ArrayList<Integer>();
    private ArrayList<ExtraPackageTemp> tempList = new ArrayList<>();
    private boolean isNoTab = false;
    /**
     * calSelectIndex sets these two to the tab and row of currentItem; currentItemIndex is -1 when
     * there is no match.
     */
    private int selectTabIndex = 0;
    private BaseTyingGoodsFormVo currentItem = null;
    private int currentItemIndex = -1;
    private boolean isSelected = false;
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    private ContentPagerAdapter contentAdapter;
    private List<TabFragment> tabFragments;
    private SingleTabAdapter adapter;
    private View tabView, submitView;
    private ListView singleTabListView;
    private TextView selectCountInBtn;
    private GiftMailAddressPicker addrPicker;
    private Date mCheckInDate;
    private Date mCheckOutDate;
    private int mPersonCount;
    public unitDetail unit;
    private boolean isOverseas = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_service);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.id_layout_header);
        header.setTitleBarWithRightText(R.drawable.title_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                TLog("返回", "1");
                finish();
            }
        }, "", null, getString(R.string.account_bypackage_title));
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        singleTabListView = (ListView) findViewById(R.id.singleTabListView);
        tabView = findViewById(R.id.tabLayout);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        selectCountInBtn = (TextView) findViewById(R.id.select_count);
        tabLayout.setOnPageChangeListener(this);
        // The tabs exist only after this call, so the empty check below must come after it; the
        // activity closes when no category had any products.
        getIntentData();
        if (tabList == null || tabList.size() == 0) {
            finish();
            return;
        }
        // With several categories each one gets its own TabFragment in a ViewPager.
        if (tabList.size() > 1) {
            header.setLightStyle(true);
            initTabContent();
            initTab();
            viewPager.setCurrentItem(selectTabIndex);
            // Called directly so the tab shown first is logged in the same way as a tab the user
            // switches to.
            onPageSelected(selectTabIndex);
            isNoTab = false;
            // Seeds each tab's badge with the counts worked out in getIntentData.
            for (int i = 0; i < selectCountList.size(); i++) {
                tabLayout.setMessageCount(i, selectCountList.get(i));
            }
        } else {
            header.setLightStyle(false);
            // A single tab edits mTemp itself rather than a filtered copy, so it is created here
            // when the intent carried none, keeping the adapter and the checkedSet reads below
            // away from null.
            list = (ArrayList<Object>) tabList.get(0);
            isNoTab = true;
            if (mTemp == null) {
                mTemp = new ExtraPackageTemp();
            }
            singleTabListView.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
            adapter = new SingleTabAdapter(singleTabListView, this, getSupportFragmentManager());
            adapter.setData(unit, list, mCheckInDate, mCheckOutDate, mPersonCount, mTemp);
            adapter.setOverseas(isOverseas);
            // In single-tab mode the reported index and count are ignored; the one count is
            // recomputed from the size of mTemp.checkedSet.
            adapter.setOnItemClickListener(new TabFragment.OnItemClickListener() {
                @Override
                public void onListItemClick(int index, int count, Object object, boolean isSelect) {
                    selectCountList.clear();
                    selectCountList.add(mTemp.checkedSet.size());
                    updateSelectCount();
                    addLog(index, object, isSelect);
                }
            });
            if (currentItem != null && isSelected) {
                adapter.selectItem(currentItem);
            }
            TLog(TAB_TITLE[tabType.get(0)], "2");
            selectCountList.clear();
            selectCountList.add(mTemp.checkedSet.size());

            // Only a gift-only page gets the address picker, so addrPicker stays null for a single
            // service or ticket tab.
            if (tabType.get(0) == TAB_TYPE_GIFT) {
                View headerView = getLayoutInflater().inflate(R.layout.header_gift, null);
                addrPicker = (GiftMailAddressPicker) headerView.findViewById(R.id.gift_address_picker);
                addrPicker.setData(mTemp.receiverAddress);
                addrPicker.setActivity(this);
                singleTabListView.addHeaderView(headerView);
            } else {
                View headerView = getLayoutInflater().inflate(R.layout.header_extra_package, null);
                singleTabListView.addHeaderView(headerView);
            }
            singleTabListView.setAdapter(adapter);
            // Scrolls to the row of the item the caller passed in, when calSelectIndex found it.
            if (currentItemIndex >= 0) {
                singleTabListView.setSelectionFromTop(currentItemIndex, 0);
            }
        }
        updateSelectCount();
    }

    /**
     * Tracks a select or deselect as "<tab>-1" or "<tab>-2", where the tab code is 2 for service,
     * 3 for ticket and 4 for gift; in single-tab mode the code is always 2. index is the tab
     * position and goes through tabType to the type.
     */
    private void addLog(int index, Object object, boolean isSelect) {
        BaseTyingGoodsFormVo data = (BaseTyingGoodsFormVo) object;
        String actPos = "";
        if (isNoTab) {
            actPos = isSelect ? "2-1" : "2-2";
        } else {
            switch (tabType.get(index)) {
                case TAB_TYPE_GIFT:
                    actPos = isSelect ? "4-1" : "4-2";
                    break;
                case TAB_TYPE_SERVICE:
                    actPos = isSelect ? "2-1" : "2-2";
                    break;
                case TAB_TYPE_TICKET:
                    actPos = isSelect ? "3-1" : "3-2";
                    break;

            }
        }
        TLog(data.name, actPos);
    }

    /**
     * Categories are added in the fixed order service, ticket, gift, and empty ones are skipped,
     * so a tab's position can differ from its TAB_TYPE value. For example, with no tickets the
     * tabs are [service, gift] and tabType is [0, 2].
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCheckInDate = (Date) intent.getSerializableExtra(CHECK_IN_DATE);
            mCheckOutDate = (Date) intent.getSerializableExtra(CHECK_OUT_DATE);
            mPersonCount = intent.getIntExtra(PERSION_COUNT, 0);
            unit = (unitDetail) intent.getSerializableExtra(UNIT);
            mData = (OrderTyingGoodsFormsResponse) intent.getSerializableExtra(EXTRA_PACKAGE_DATA);
            // May be null; set(null) on the copies below then just leaves them empty.
            mTemp = (ExtraPackageTemp) intent.getSerializableExtra(EXTRA_PACKAGE_TEMP_DATA);
            currentItem = (BaseTyingGoodsFormVo) intent.getSerializableExtra(EXTRA_PACKAGE_CURRENT_ITEM);
            isSelected = intent.getBooleanExtra(EXTRA_PACKAGE_IS_SELECTED, false);
            isOverseas = intent.getBooleanExtra(EXTRA_PACKAGE_IS_OVERSEAS, false);
            if (mData != null) {
                ExtraPackageTemp temp;
                //增加服务产品
                if (mData.getServiceDetailList() != null && mData.getServiceDetailList().size() > 0) {
                    // Logs one display event per service product before the tab is added.
                    preLogProductService(mData.getServiceDetailList());
                    tabType.add(TAB_TYPE_SERVICE);
                    tabList.add(mData.getServiceDetailList());
                    temp = new ExtraPackageTemp();
                    // Each copy starts from all the incoming picks, and entries of the other
                    // categories are then dropped. For example, picks {service A, gift B} leave
                    // only A in the service copy and only B in the gift copy.
                    temp.set(mTemp);
                    //删除不属于服务的数据
                    if (temp.checkedSet != null && temp.checkedSet.size() > 0) {
                        // Loops over a snapshot because the set itself is changed inside the loop.
                        List<Object> list = new ArrayList<>(temp.checkedSet);
                        for (int i = 0; i < list.size(); i++) {
                            Object obj = list.get(i);
                            if (!(obj instanceof ServiceDetailVo)) {
                                temp.checkedSet.remove(obj);
                                temp.pickNumbers.remove(obj);
                                temp.guests.remove(obj);
                                temp.vehicleNos.remove(obj);
                                temp.flightInfo.remove(obj);
                                temp.pickDates.remove(obj);
                            }
                        }
                    }
                    tempList.add(temp);
                    selectCountList.add(temp.checkedSet.size());
                }
                List<Object> listTicket = new ArrayList<Object>();
                //增加门票产品
                if (mData.getTicketDetailList() != null && mData.getTicketDetailList().size() > 0) {
                    // Tickets are taken without filtering, unlike gifts, which are filtered on
                    // isAvailable below.
                    listTicket.addAll(mData.getTicketDetailList());
                    preLogProductTicket(mData.getTicketDetailList());
                }
                if (listTicket.size() > 0) {
                    tabType.add(TAB_TYPE_TICKET);
                    tabList.add(listTicket);
                    temp = new ExtraPackageTemp();
                    temp.set(mTemp);
                    //删除不属于门票的数据
                    if (temp.checkedSet != null && temp.checkedSet.size() > 0) {
                        List<Object> list = new ArrayList<>(temp.checkedSet);
                        for (int i = 0; i < list.size(); i++) {
                            Object obj = list.get(i);
                            if (!(obj instanceof TicketDetailVo)) {
                                temp.checkedSet.remove(obj);
                                temp.pickNumbers.remove(obj);
                                temp.guests.remove(obj);
                                temp.vehicleNos.remove(obj);
                                temp.flightInfo.remove(obj);
                                temp.pickDates.remove(obj);
                            }
                        }
                    }

                    tempList.add(temp);
                    selectCountList.add(temp.checkedSet.size());
                }
                List<Object> listGift = new ArrayList<Object>();
                //增加礼品产品
                if (mData.getGiftDetailList() != null && mData.getGiftDetailList().size() > 0) {
                    // Every gift is logged as displayed, including unavailable ones that get no
                    // row.
                    preLogProductGift(mData.getGiftDetailList());
                    for (GiftDetailVo item : mData.getGiftDetailList()) {
                        if (item.isAvailable()) {
                            listGift.add(item);
                        }
                    }
                }
                if (listGift.size() > 0) {
                    tabType.add(TAB_TYPE_GIFT);
                    tabList.add(listGift);
                    temp = new ExtraPackageTemp();
                    temp.set(mTemp);
                    //删除不属于礼品的数据
                    if (temp.checkedSet != null && temp.checkedSet.size() > 0) {
                        List<Object> list = new ArrayList<>(temp.checkedSet);
                        for (int i = 0; i < list.size(); i++) {
                            Object obj = list.get(i);
                            if (!(obj instanceof GiftDetailVo)) {
                                temp.checkedSet.remove(obj);
                                temp.pickNumbers.remove(obj);
                                temp.guests.remove(obj);
                                temp.vehicleNos.remove(obj);
                                temp.flightInfo.remove(obj);
                                temp.pickDates.remove(obj);
                            }
                        }
                        //保留原有礼品地址
                        temp.receiverAddress = mTemp.receiverAddress;
                    }
                    tempList.add(temp);
                    selectCountList.add(temp.checkedSet.size());
                }
            }
        }
        // Depends on tabList already being complete, because it searches all tabs for currentItem.
        calSelectIndex();
        if (currentItemIndex >= 0) {
            int tempCount = selectCountList.get(selectTabIndex);
            selectCountList.remove(selectTabIndex);
            selectCountList.add(selectTabIndex, tempCount);
        }
    }

    /**
     * Finds the first product in tab order whose productId equals currentItem's. For example, a
     * match at tab 1, row 3 gives selectTabIndex 1 and currentItemIndex 3. With no match,
     * currentItemIndex is -1 and selectTabIndex keeps its value, 0 unless set earlier.
     */
    private void calSelectIndex() {

        if (currentItem == null) {
            currentItemIndex = -1;
            return;
        }

        for (int i = 0; i < tabList.size(); i++) {
            ArrayList<Object> list = (ArrayList<Object>) tabList.get(i);
            for (int j = 0; j < list.size(); j++) {
                BaseTyingGoodsFormVo goods = (BaseTyingGoodsFormVo) list.get(j);
                if (currentItem.productId == goods.productId) {
                    selectTabIndex = i;
                    currentItemIndex = j;
                    return;
                }
            }
        }
        currentItemIndex = -1;
    }

    private void initTab() {
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sums the per-tab counts; for example, [1, 0, 2] shows "(3)". The button stays enabled even
     * at zero, so a user can submit with nothing chosen.
     */
    private void updateSelectCount() {
        int count = 0;
        for (int i = 0; i < selectCountList.size(); i++) {
            count += selectCountList.get(i);
        }
        submitView.setEnabled(true);
        if (count > 0) {
            selectCountInBtn.setText("(" + count + ")");
            selectCountInBtn.setVisibility(View.VISIBLE);
        } else {
            selectCountInBtn.setVisibility(View.GONE);

        }
    }


    /**
     * Builds one fragment per tab position and sets its fields directly before the pager adapter
     * attaches it. Each fragment gets its own filtered copy from tempList and reports clicks back
     * through onListItemClick.
     */
    private void initTabContent() {
        tabFragments = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            TabFragment fragment = TabFragment.newInstance();
            fragment.setList((ArrayList<Object>) tabList.get(i));
            fragment.setIndex(i);
            fragment.setOverseas(isOverseas);
            fragment.setOnItemClickListener(this);
            fragment.checkInDate = mCheckInDate;
            fragment.checkOutDate = mCheckOutDate;
            fragment.personCount = mPersonCount;
            fragment.unit = unit;
            fragment.temp = tempList.get(i);
            // Gift tabs need a delivery address, which shouldShowGiftTip checks on submit.
            if (tabType.get(i) == TAB_TYPE_GIFT) {
                fragment.setAddressRequired(true);
            }
            // Only the tab that holds currentItem is told to open on it.
            if (currentItem != null && selectTabIndex == i) {
                fragment.setCurrentItem(currentItem, currentItemIndex, isSelected);
            }
            tabFragments.add(fragment);
        }
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
    }

    /**
     * Called by the tab fragments; index is the tab position and count its new number of checked
     * items.
     */
    @Override
    public void onListItemClick(int index, int count, Object object, boolean isSelect) {
        tabLayout.setMessageCount(index, count);
        // Removing and re-inserting at index replaces that tab's count without moving the others.
        selectCountList.remove(index);
        selectCountList.add(index, count);
        updateSelectCount();
        addLog(index, object, isSelect);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        confirmTemp = new ExtraPackageTemp();
        if (isNoTab) {
            // set skips receiverAddress, so the address is copied on the next line.
            confirmTemp.set(mTemp);
            confirmTemp.receiverAddress = mTemp.receiverAddress;
        } else {
            for (int i = 0; i < tabFragments.size(); i++) {
                ExtraPackageTemp temp = tempList.get(i);
                // A fragment's presenter holds the live picks once it exists; until then the tab's
                // untouched copy from tempList is used.
                if (tabFragments.get(i).getPresenter() != null) {
                    temp = tabFragments.get(i).getPresenter().getTemp();
                }
                // Only the gift tab decides the address, and it is dropped when no gift is
                // checked.
                if (tabType.get(i) == TAB_TYPE_GIFT) {
                    if (temp.checkedSet.size() == 0) {
                        confirmTemp.receiverAddress = null;
                    } else {
                        confirmTemp.receiverAddress = temp.receiverAddress;
                    }
                }
                // The tabs hold disjoint product types, so merging their sets and maps cannot
                // overwrite another tab's entry.
                confirmTemp.checkedSet.addAll(temp.checkedSet);
                confirmTemp.pickNumbers.putAll(temp.pickNumbers);
                confirmTemp.pickDates.putAll(temp.pickDates);
                confirmTemp.guests.putAll(temp.guests);
                confirmTemp.vehicleNos.putAll(temp.vehicleNos);
                confirmTemp.flightInfo.putAll(temp.flightInfo);
            }
        }
        TLog("完成", "5");
        submit();
    }

    //提交前校验
    private void submit() {
        for (Object o : confirmTemp.checkedSet) {
            if (o instanceof Gift) {
                Gift gift = (Gift) o;
                if (shouldShowGiftTip(o, gift.Name))
                    return;
            } else if (o instanceof GiftDetailVo) {
                GiftDetailVo gift = (GiftDetailVo) o;
                if (shouldShowGiftTip(o, gift.name))
                    return;
            } else if (o instanceof TicketDetailVo) {
                TicketDetailVo ticketDetailVo = (TicketDetailVo) o;
                if (shouldShowTicketTip(ticketDetailVo, ticketDetailVo.name))
                    return;
            } else if (o instanceof ServiceDetailVo) {
                ServiceDetailVo service = (ServiceDetailVo) o;
                // Airport pick-up only needs a chosen flight; every other service needs a vehicle
                // number and a count.
                if (service.isAirportPickUp()) {
                    if (shouldShowAirportPickUpTip(service))
                        return;
                } else {
                    if (shouldShowServiceTip(service))
                        return;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PACKAGE_TEMP_DATA, confirmTemp);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A gift fails when its quantity is 0 or missing, or when the merged picks have no receiver
     * address.
     */
    private boolean shouldShowGiftTip(Object o, String name) {
        int receiveNum = confirmTemp.getPickNumber(o);
        if (receiveNum == 0) {
            Toast.makeText(this, "礼品: \"" + name + "\"需要选择份数", Toast.LENGTH_LONG).show();
            return true;
        }

        if (confirmTemp.receiverAddress == null) {
            Toast.makeText(this, "礼品: \"" + name + "\"需要选择收件人信息", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Any verifyType above 2 needs at least one guest. Types 3, 5 and 7 need exactly one guest;
     * types 4, 6 and 8 need as many guests as the pick number. For example, type 6 with pick
     * number 2 and one guest fails. Types 1 and 2 are not checked.
     */
    private boolean shouldShowTicketTip(TicketDetailVo ticketDetailVo, String name) {
        int guestsNum = confirmTemp.getGuestCount(ticketDetailVo);
        if (guestsNum == 0 && ticketDetailVo.verifyType > 2) {
            Toast.makeText(this, "门票: \"" + name + "\"需要选择游玩人", Toast.LENGTH_LONG).show();
            return true;
        }
        switch (ticketDetailVo.verifyType) {
            case 3:
            case 5:
            case 7:
                if (guestsNum != 1) {
                    Toast.makeText(this, "门票: \"" + name + "\"请检查您的门票游玩人数量", Toast.LENGTH_LONG).show();
                    return true;
                }
                break;
            case 4:
            case 6:
            case 8:
                if (guestsNum != confirmTemp.getPickNumber(ticketDetailVo)) {
                    Toast.makeText(this, "门票: \"" + name + "\"请检查您的门票游玩人数量", Toast.LENGTH_LONG).show();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The vehicle number is checked before the count, so a service missing both only reports the
     * vehicle number.
     */
    private boolean shouldShowServiceTip(ServiceDetailVo service) {
        if (StringUtils.isEmpty(confirmTemp.getVehicleNo(service))) {
            if (service.isAirportService()) {
                Toast.makeText(this, getString(R.string.extra_package_airport_vehicle_hint), Toast.LENGTH_LONG).show();
            } else if (service.isStationService()) {
                Toast.makeText(this, getString(R.string.extra_package_station_vehicle_hint), Toast.LENGTH_LONG).show();
            }
            return true;
        }
        if (confirmTemp.getPickNumber(service) == 0) {
            if (service.isAirportPickUp()) {
                Toast.makeText(this, getString(R.string.extra_package_airport_pick_up_count_hint), Toast.LENGTH_LONG).show();
            } else if (service.isAirportDropOff()) {
                Toast.makeText(this, getString(R.string.extra_package_airport_drop_off_count_hint), Toast.LENGTH_LONG).show();
            } else if (service.isStationPickUp()) {
                Toast.makeText(this, getString(R.string.extra_package_station_pick_up_count_hint), Toast.LENGTH_LONG).show();
            } else if (service.isStationDropOff()) {
                Toast.makeText(this, getString(R.string.extra_package_station_drop_off_count_hint), Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Passes once a flight entry exists for the service in flightInfo.
     */
    private boolean shouldShowAirportPickUpTip(ServiceDetailVo service) {
        KVEntity<FlightForCarServiceData, CarServicePriceData> flight = confirmTemp.flightInfo.get(service);
        if (flight == null) {
            Toast.makeText(this, getString(R.string.hint_choose_car_time_3), Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET:
                // 选择游玩人返回
                if (tabType.size() == 1) {
                    adapter.onActivityResult(resultCode, data);
                } else {
                    for (int i = 0; i < tabType.size(); i++) {
                        if (tabType.get(i) == TAB_TYPE_TICKET) {
                            tabFragments.get(i).getPresenter().onActivityResult(resultCode, data);
                            break;
                        }
                    }
                }
                break;
            case REQUEST_CODE_DELIVERY_ADDRESS:// 选择收货人信息
                onSelectDeliveryAddressBack(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Ignores a cancelled pick. In single-tab mode it updates mTemp and the header picker;
     * otherwise it writes the address into every gift tab's presenter picks and its view.
     */
    private void onSelectDeliveryAddressBack(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            DeliveryAddress address = data.getParcelableExtra("extra_delivery_address");
            OrderDeliveryAddress receivedAddress = convert2OrderAddress(address);
            if (isNoTab) {
                mTemp.receiverAddress = receivedAddress;
                addrPicker.setData(mTemp.receiverAddress);
            } else {
                for (int i = 0; i < tabType.size(); i++) {
                    if (tabType.get(i) == TAB_TYPE_GIFT) {
                        tabFragments.get(i).getPresenter().getTemp().receiverAddress = receivedAddress;
                        tabFragments.get(i).setReceiverAddress(receivedAddress);
                    }
                }
            }
        }
    }

    /**
     * Copies the profile address field by field into the order's address type; a null input gives
     * null.
     */
    private OrderDeliveryAddress convert2OrderAddress(DeliveryAddress data) {
        if (data == null) {
            return null;
        }
        OrderDeliveryAddress address = new OrderDeliveryAddress();
        address.address = data.address;
        address.areaID = data.areaID;
        address.areaName = data.areaName;
        address.cityID = data.cityID;
        address.cityName = data.cityName;
        address.email = data.email;
        address.id = data.id;
        address.mobile = data.mobile;
        address.postCode = data.postCode;
        address.provinceID = data.provinceID;
        address.receiver = data.receiver;
        address.provinceName = data.provinceName;
        return address;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Logs the selected tab using its title and the same position codes as addLog: 2 service, 3
     * ticket, 4 gift.
     */
    @Override
    public void onPageSelected(int position) {
        String pos = "2";
        switch (tabType.get(position)) {
            case TAB_TYPE_GIFT:
                pos = "4";
                break;
            case TAB_TYPE_SERVICE:
                pos = "2";
                break;
            case TAB_TYPE_TICKET:
                pos = "3";
                break;

        }
        TLog(TAB_TITLE[tabType.get(position)], pos);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Sends one user-action event for this page with the given item text and position code, after
     * writing it to the debug log.
     */
    public void TLog(String itemText, String lancode) {
        UserActionModel userActionModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this)
                .buildActPage(ACT_PAGE)
                .buildActItemText(itemText)
                .buildActPos(lancode).build();
        Logger.debug("dev_user", userActionModel.toString());
        UserActionTracker.track(userActionModel);
    }

    /**
     * Product display events all use position "6" and carry the product details in otherInfo.
     */
    private void logProduct(String otherInfo) {
        UserActionModel userActionModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this)
                .buildActPage(ACT_PAGE)
                .buildActItemText("服务列表下增值服务产品展示")
                .buildActItemOtherInfo(otherInfo)
                .buildActPos("6")
                .build();
        UserActionTracker.track(userActionModel);
    }

    /**
     * One map is reused and fully overwritten for each product, so each event carries only the
     * current product's type, id and name.
     */
    private void preLogProductService(List<ServiceDetailVo> serviceList) {
        Map<String, String> rpData = new HashMap<>(3);
        for (ServiceDetailVo s : serviceList) {
            rpData.put("type", TAB_TITLE[TAB_TYPE_SERVICE]);
            rpData.put("product_id", s.productId + "");
            rpData.put("product_name", s.name);
            logProduct(StringUtils2.mapToString(rpData));
        }
    }

    private void preLogProductTicket(List<TicketDetailVo> ticketList) {
        Map<String, String> rpData = new HashMap<>(3);
        for (TicketDetailVo t : ticketList) {
            rpData.put("type", TAB_TITLE[TAB_TYPE_TICKET]);
            rpData.put("product_id", t.productId + "");
            rpData.put("product_name", t.name);
            logProduct(StringUtils2.mapToString(rpData));
        }
    }

    private void preLogProductGift(List<GiftDetailVo> giftList) {
        Map<String, String> rpData = new HashMap<>(3);
        for (GiftDetailVo g : giftList) {
            rpData.put("type", TAB_TITLE[TAB_TYPE_GIFT]);
            rpData.put("product_id", g.productId + "");
            rpData.put("product_name", g.name);
            logProduct(StringUtils2.mapToString(rpData));
        }
    }

    /**
     * Serves the fragments built in initTabContent; getCount uses tabType, which has the same size
     * as tabFragments.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabType.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLE[tabType.get(position)];
        }

    }

    /**
     * The set of picks passed between screens through intents. Each map is keyed by the product
     * object, so lookups rely on the equals and hashCode of the product types. A product counts as
     * chosen only while it is in checkedSet; the maps carry its details.
     */
    public static class ExtraPackageTemp implements Serializable {
        static final long serialVersionUID = 4286383965938690644L;

        public Set<Object> checkedSet = new HashSet<>();//Gift,GiftDetailVo,Ticket,TicketDetailVo,ServiceDetailVo
        public Map<Object, Integer> pickNumbers = new HashMap<>();//Gift,GiftDetailVo,ServiceDetailVo
        public Map<Object, Date> pickDates = new HashMap<>();//Ticket,TicketDetail,ServiceDetailVo
        public Map<Object, ArrayList<QueryContactListResponse.ContactDetailData>> guests = new HashMap<>();//Ticket,TicketDetailVo
        public Map<Object, String> vehicleNos = new HashMap<>();//ServiceDetailVo
        public Map<Object, KVEntity<FlightForCarServiceData, CarServicePriceData>> flightInfo = new HashMap<>();//ServiceDetailVo
        public OrderDeliveryAddress receiverAddress;
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        /**
         * 根据unitPrice获取默认check的extra，赋值给temp
         */
        public static ExtraPackageTemp of(GetUnitPriceContent unitPrice, Date checkInDate) {
            ExtraPackageTemp temp = new ExtraPackageTemp();
            // Preselects the products that must be taken, with their minimum quantity or a start
            // date derived from check-in. Preselected tickets get no guests, so a TicketDetailVo
            // whose verifyType is above 2 fails validation until guests are chosen.
            // getExtraPackageList() must not return null.
            for (Object item : unitPrice.getExtraPackageList()) {
                // Two families of product types are handled, Gift and Ticket as well as the
                // DetailVo types, and each branch uses its own rule for what must be preselected.
                if (item instanceof Gift) {
                    Gift gift = (Gift) item;
                    if (gift.MinAvailableQuantityPerOrder > 0) {
                        temp.checkedSet.add(item);
                        temp.pickNumbers.put(item, gift.MinAvailableQuantityPerOrder);
                    }
                } else if (item instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) item;
                    if (gift.isAvailable() && gift.required) {
                        temp.checkedSet.add(item);
                        temp.pickNumbers.put(item, gift.minCount);
                    }
                } else if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    if (ticket.MinAvailableQuantityPerOrder > 0) {
                        temp.checkedSet.add(item);
                        Date date = ticket.getTicketStartDate(checkInDate);
                        temp.pickDates.put(item, date);
                    }
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;
                    if (ticket.required) {
                        temp.checkedSet.add(item);
                        Date date = ticket.getTicketStartDate(checkInDate);
                        temp.pickDates.put(item, date);
                    }
                } else if (item instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) item;
                    if (service.required) {
                        temp.checkedSet.add(item);
                        Date date = service.getPickDate(null);
                        temp.pickDates.put(item, date);
                        temp.pickNumbers.put(item, service.minCount);
                    }
                }
            }
            return temp;
        }

        /**
         * Replaces this object's picks with those of temp, or clears them when temp is null.
         * receiverAddress is left unchanged. The maps are copied one level deep, so the guest
         * lists are shared with temp.
         */
        public void set(ExtraPackageTemp temp) {
            checkedSet.clear();
            pickNumbers.clear();
            pickDates.clear();
            guests.clear();
            vehicleNos.clear();
            flightInfo.clear();
            if (temp != null) {
                checkedSet.addAll(temp.checkedSet);
                pickNumbers.putAll(temp.pickNumbers);
                pickDates.putAll(temp.pickDates);
                guests.putAll(temp.guests);
                vehicleNos.putAll(temp.vehicleNos);
                flightInfo.putAll(temp.flightInfo);
            }
        }

        /**
         * Does nothing unless the object is checked; otherwise it drops the object from the set
         * and from every map.
         */
        public void removeObject(Object object) {
            if (checkedSet.contains(object)) {
                checkedSet.remove(object);
                pickNumbers.remove(object);
                guests.remove(object);
                vehicleNos.remove(object);
                flightInfo.remove(object);
                pickDates.remove(object);
            }
        }

        /**
         * One parameter per checked gift of either type, with its quantity, or 0 when no quantity
         * is stored.
         */
        public List<GiftParameter> getUnitPrice4GiftParams() {
            List<GiftParameter> giftParameters = new ArrayList<>();
            for (Object object : checkedSet) {
                if (object instanceof Gift) {
                    Gift gift = (Gift) object;
                    giftParameters.add(GiftParameter.create(gift.ProductID, getPickNumber(object)));
                } else if (object instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) object;
                    giftParameters.add(GiftParameter.create(gift.productId, getPickNumber(object)));
                }
            }
            return giftParameters;
        }

        /**
         * The count sent is the number of chosen guests, not the pick number. Every checked ticket
         * needs a pickDates entry for the date to be formatted.
         */
        public List<TicketParameter> getUnitPrice4TicketParams() {
            List<TicketParameter> ticketParameters = new ArrayList<>();
            for (Object object : checkedSet) {
                if (object instanceof Ticket) {
                    Ticket ticket = (Ticket) object;
                    ticketParameters.add(TicketParameter.create(ticket.ProductID, getGuestCount(object), sdf.format(pickDates.get(object))));
                } else if (object instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) object;
                    ticketParameters.add(TicketParameter.create(ticket.productId, getGuestCount(object), sdf.format(pickDates.get(object))));
                }
            }
            return ticketParameters;
        }

        /**
         * The amount is filled in only when a flight and its price were chosen for the service.
         */
        public List<ServiceParameter> getUnitPrice4ServiceParams() {
            List<ServiceParameter> ticketParameters = new ArrayList<>();
            for (Object object : checkedSet) {
                if (object instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) object;
                    ServiceParameter parameter = new ServiceParameter();
                    parameter.count = getPickNumber(object);
                    parameter.id = service.productId;
                    parameter.serviceType = service.serviceType;
                    parameter.serviceDate = sdf.format(service.getPickDate(pickDates.get(object)));
                    KVEntity<FlightForCarServiceData, CarServicePriceData> flight = flightInfo.get(object);
                    if (flight != null) {
                        parameter.amount = flight.value.amount;
                    }
                    ticketParameters.add(parameter);
                }
            }
            return ticketParameters;
        }

        public List<OrderGiftProductInfo> createOrder4GiftParams() {
            List<OrderGiftProductInfo> giftParameters = new ArrayList<>();
            for (Object object : checkedSet) {
                if (object instanceof Gift) {
                    Gift gift = (Gift) object;
                    giftParameters.add(OrderGiftProductInfo.create(gift.ProductID, getPickNumber(object)));
                } else if (object instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) object;
                    giftParameters.add(OrderGiftProductInfo.create(gift.productId, getPickNumber(object)));
                }
            }
            return giftParameters;
        }

        /**
         * Without a flight, the time and price come from the pick date and the traffic number from
         * the vehicle number. With a flight, the time, flight number, terminal and home location
         * and the price all come from the flight entry, and coordinates are sent as strings.
         */
        public List<PackagingServiceCreateOrderInfoVo> createOrder4ServiceParams() {
            List<PackagingServiceCreateOrderInfoVo> serviceParameters = new ArrayList<>();
            for (Object object : checkedSet) {
                if (object instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) object;


                    PackagingServiceCreateOrderInfoVo orderInfo = new PackagingServiceCreateOrderInfoVo();
                    orderInfo.id = service.productId;
                    orderInfo.serviceType = service.serviceType;
                    orderInfo.count = getPickNumber(object);
                    KVEntity<FlightForCarServiceData, CarServicePriceData> flight = flightInfo.get(object);
                    if (flight == null) {
                        Date pickDate = service.getPickDate(pickDates.get(object));
                        orderInfo.serviceTime = sdf.format(pickDate);
                        orderInfo.amount = service.getPrice(pickDate);
                        orderInfo.trafficNumber = vehicleNos.get(object);
                    } else {
                        orderInfo.serviceTime = flight.key.startTime;
                        orderInfo.trafficNumber = flight.key.flightNo;
                        orderInfo.endTerminal = flight.key.endTerminal;
                        orderInfo.endTerminalLat = String.valueOf(flight.key.endTerminalLat);
                        orderInfo.endTerminalLng = String.valueOf(flight.key.endTerminalLng);
                        orderInfo.houseAddress = flight.key.houseAddress;
                        orderInfo.houseLat = String.valueOf(flight.key.houseLat);
                        orderInfo.houseLon = String.valueOf(flight.key.houseLon);
                        orderInfo.priceMark = flight.value.priceMark;
                        orderInfo.carType = flight.value.carType;
                        orderInfo.amount = flight.value.amount;
                    }
                    serviceParameters.add(orderInfo);
                }
            }
            return serviceParameters;
        }

        /**
         * The Gift type has its own Amount; a GiftDetailVo uses its first daily price, or 0 when
         * that list is empty.
         */
        public List<PackagingGiftCreateOrderInfoVo> createOrder4NewGiftParams() {
            List<PackagingGiftCreateOrderInfoVo> giftParameters = new ArrayList<>();
            for (Object object : checkedSet) {
                if (object instanceof Gift) {
                    Gift gift = (Gift) object;
                    giftParameters.add(PackagingGiftCreateOrderInfoVo.create(gift.ProductID, getPickNumber(object), gift.Amount));
                } else if (object instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) object;
                    float amount = 0;
                    if (CollectionUtils.isNotEmpty(gift.dailyPrice)) {
                        amount = gift.dailyPrice.get(0).amount;
                    }
                    giftParameters.add(PackagingGiftCreateOrderInfoVo.create(gift.productId, getPickNumber(object), amount));
                }
            }
            return giftParameters;
        }

        /**
         * Returns 0 for an object with no stored quantity, which the validation checks treat as
         * not filled in.
         */
        public int getPickNumber(Object object) {
            Integer count = pickNumbers.get(object);
            return count == null ? 0 : count;
        }

        public int getGuestCount(Object object) {
            ArrayList<QueryContactListResponse.ContactDetailData> guestList = guests.get(object);
            return guestList == null ? 0 : guestList.size();
        }

        public String getVehicleNo(Object object) {
            return vehicleNos.get(object);
        }

        /**
         * Builds a short summary of the picks. Tickets are counted by guests, gifts by quantity,
         * and services only once a vehicle number or flight is set. At most two parts are kept: 2
         * tickets, 3 gifts and 1 service give "2张门票、3份礼品、1份服务", and cutting at the second
         * separator leaves "2张门票、3份礼品等".
         */
        public String getInfo() {
            int ticketCount = 0;
            int giftCount = 0;
            int serviceCount = 0;
            for (Object object : checkedSet) {
                if (object instanceof Ticket || object instanceof TicketDetailVo) {
                    ticketCount += getGuestCount(object);
                }
                if (object instanceof Gift || object instanceof GiftDetailVo) {
                    giftCount += getPickNumber(object);
                }
                if (object instanceof ServiceDetailVo && (StringUtils.isNotEmpty(getVehicleNo(object)) || flightInfo.containsKey(object))) {
                    serviceCount++;
                }
            }
            StringBuilder builder = new StringBuilder();
            if (ticketCount > 0) {
                builder.append(ticketCount);
                builder.append("张门票");
            }
            if (giftCount > 0) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(giftCount);
                builder.append("份礼品");
            }
            if (serviceCount > 0) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(serviceCount);
                builder.append("份服务");
            }
            int index = builder.indexOf("、");
            if (index != -1) {
                int index2 = builder.indexOf("、", index + 1);
                if (index2 > index) {
                    builder.delete(index2, builder.length());
                    builder.append("等");
                }
            }
            return builder.toString();
        }

        /**
         * Returns false for the first checked gift of either type with no quantity; an empty set
         * gives true.
         */
        public boolean isGiftValidate() {
            for (Object object : checkedSet) {
                if (object instanceof Gift) {
                    if (getPickNumber(object) == 0) {
                        return false;
                    }
                } else if (object instanceof GiftDetailVo) {
                    if (getPickNumber(object) == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Returns false for the first checked ticket of either type with no guests; an empty set
         * gives true.
         */
        public boolean isTicketValidate() {
            for (Object object : checkedSet) {
                if (object instanceof Ticket) {
                    if (getGuestCount(object) == 0) {
                        return false;
                    }
                } else if (object instanceof TicketDetailVo) {
                    if (getGuestCount(object) == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Collects the service entries first and removes them afterwards, because removing from
         * checkedSet during its own iteration would throw.
         */
        public void clearService() {
            List<Object> list = new ArrayList<>();
            for (Object object : checkedSet) {
                if (object instanceof ServiceDetailVo) {
                    list.add(object);
                }
            }
            for (Object object : list) {
                checkedSet.remove(object);
                pickNumbers.remove(object);
                flightInfo.remove(object);
                pickDates.remove(object);
                vehicleNos.remove(object);
                guests.remove(object);
            }
        }
    }
}
