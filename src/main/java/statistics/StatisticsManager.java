package statistics;

/**
 * Which side the user is on for statistics: 1 merchant, 0 client.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private volatile int status;

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
