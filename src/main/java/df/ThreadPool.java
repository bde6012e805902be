package df;

/**
 * The background pool: see common.ThreadPool.
 */
public class ThreadPool {

    public static common.ThreadPool getInstance() {
        return common.ThreadPool.getInstance();
    }
}
