package unnamed;

/**
 * Host lookup: see BaseHostConfig.
 */
public class ApiHostProvider extends BaseHostConfig {
}
