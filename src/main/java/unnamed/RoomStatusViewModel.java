package unnamed;

import com.syvero.pms.model.PMSInventory;
import com.syvero.pms.model.PMSOrderUnitInstance;
import com.syvero.pms.model.PMSUnitInstance;
import com.syvero.pms.response.GetRoomStatusResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The data of the room-status board: the rooms (columns), their inventory per day and the orders
 * that occupy them, the load state of each page of days, and what the user has picked: days of
 * free rooms for a new order (select mode), or days to open / close (edit mode).
 */
public class RoomStatusViewModel {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Page date -> 0 loading, 1 loaded, 2 failed. */
    public final Map<Date, Integer> dateStatusMap = new HashMap<>();
    public final Map<Long, List<Date>> selectedInstanceDates = new LinkedHashMap<>();
    public final Map<Long, List<Date>> openInstances = new LinkedHashMap<>();
    public final Map<Long, List<Date>> closeInstances = new LinkedHashMap<>();
    public List<PMSUnitInstance> instances = new ArrayList<>();
    /** The first and last day of the board. */
    public Date startDate;
    public Date endDate;
    public final Calendar calendar = Calendar.getInstance();

    private boolean editMode;
    /** instance id -> day ("yyyy-MM-dd") -> inventory. */
    private final Map<Long, Map<String, PMSInventory>> inventories = new HashMap<>();
    private final Map<Long, List<PMSOrderUnitInstance>> orders = new HashMap<>();

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isSelectMode() {
        return !editMode && !selectedInstanceDates.isEmpty();
    }

    /** A full reload replaces the rooms and forgets the days loaded before; a page adds its days. */
    public void updateRoomStatus(GetRoomStatusResponse response, Date pageDate, boolean reload) {
        if (reload) {
            instances = new ArrayList<>();
            inventories.clear();
            orders.clear();
        }
        if (response == null) {
            return;
        }
        if (response.unitInstances != null) {
            for (PMSUnitInstance instance : response.unitInstances) {
                if (getInstance(instance.instanceId) == null) {
                    instances.add(instance);
                }
                Map<String, PMSInventory> days = inventories.get(instance.instanceId);
                if (days == null) {
                    days = new HashMap<>();
                    inventories.put(instance.instanceId, days);
                }
                if (instance.inventories != null) {
                    for (PMSInventory inventory : instance.inventories) {
                        days.put(day(inventory.date), inventory);
                    }
                }
            }
        }
        if (response.orderUnitInstances != null) {
            for (PMSOrderUnitInstance order : response.orderUnitInstances) {
                List<PMSOrderUnitInstance> list = orders.get(order.instanceId);
                if (list == null) {
                    list = new ArrayList<>();
                    orders.put(order.instanceId, list);
                }
                // an order spanning two pages comes twice
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).orderUnitInstanceId == order.orderUnitInstanceId) {
                        list.remove(i);
                    }
                }
                list.add(order);
            }
        }
    }

    private static String day(String date) {
        return date == null || date.length() < 10 ? String.valueOf(date) : date.substring(0, 10);
    }

    public PMSUnitInstance getInstance(long instanceId) {
        for (PMSUnitInstance instance : instances) {
            if (instance.instanceId == instanceId) {
                return instance;
            }
        }
        return null;
    }

    /** For a room type that the unit list lacks: the name of its first shown room, or "". */
    public String getInstanceName(long unitId) {
        for (PMSUnitInstance instance : instances) {
            if (instance.unitId == unitId && instance.instanceName != null) {
                return instance.instanceName;
            }
        }
        return "";
    }

    public PMSInventory getInventory(long instanceId, Date date) {
        Map<String, PMSInventory> days = inventories.get(instanceId);
        return days == null ? null : days.get(dateFormat.format(date));
    }

    /** The order staying in the room that night (check-in day included, check-out day not), or null. */
    public PMSOrderUnitInstance getOrder(long instanceId, Date date) {
        List<PMSOrderUnitInstance> list = orders.get(instanceId);
        if (list == null) {
            return null;
        }
        String day = dateFormat.format(date);
        for (PMSOrderUnitInstance order : list) {
            if (order.checkInDate != null && order.checkOutDate != null
                    && day.compareTo(day(order.checkInDate)) >= 0 && day.compareTo(day(order.checkOutDate)) < 0) {
                return order;
            }
        }
        return null;
    }

    /** The room fee of the picked nights of the room: the sum of their prices. */
    public float getInstanceRate(PMSUnitInstance instance) {
        float rate = 0;
        List<Date> dates = selectedInstanceDates.get(instance.instanceId);
        if (dates != null) {
            for (Date date : dates) {
                PMSInventory inventory = getInventory(instance.instanceId, date);
                if (inventory != null) {
                    rate += inventory.price;
                }
            }
        }
        return rate;
    }

    /** The ids of the shown rooms that have a door lock. */
    public ArrayList<String> getSelectedUnitIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (PMSUnitInstance instance : instances) {
            if (instance.hasLock) {
                ids.add(String.valueOf(instance.instanceId));
            }
        }
        return ids;
    }

    public int getSelectedUnitCount() {
        return countRooms(selectedInstanceDates);
    }

    public int getSelectedNightCount() {
        return countNights(selectedInstanceDates);
    }

    /** Rooms picked in edit mode, to open or to close. */
    public int getEditOpenCount() {
        return countRooms(openInstances) + countRooms(closeInstances);
    }

    public int getEditNightCount() {
        return countNights(openInstances) + countNights(closeInstances);
    }

    private static int countRooms(Map<Long, List<Date>> map) {
        int count = 0;
        for (List<Date> dates : map.values()) {
            if (!dates.isEmpty()) count++;
        }
        return count;
    }

    private static int countNights(Map<Long, List<Date>> map) {
        int count = 0;
        for (List<Date> dates : map.values()) {
            count += dates.size();
        }
        return count;
    }

    /** Adds or removes the day of the room in the map; the days of a room stay in order. */
    public static void toggle(Map<Long, List<Date>> map, long instanceId, Date date) {
        List<Date> dates = map.get(instanceId);
        if (dates == null) {
            dates = new ArrayList<>();
            map.put(instanceId, dates);
        }
        if (!dates.remove(date)) {
            dates.add(date);
            Collections.sort(dates);
        }
        if (dates.isEmpty()) {
            map.remove(instanceId);
        }
    }
}
