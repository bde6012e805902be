package unnamed;

/** Holds the latest count of merchant orders waiting to be handled, as the order tabs last read it. */
public class OrderRemindManager {

    private static final OrderRemindManager INSTANCE = new OrderRemindManager();

    private int penddingCount;
    private String penddingCountShow;

    public static OrderRemindManager getInstance() {
        return INSTANCE;
    }

    public void setPenddingCount(int penddingCount) {
        this.penddingCount = penddingCount;
    }

    public void setPenddingCountShow(String penddingCountShow) {
        this.penddingCountShow = penddingCountShow;
    }
}
