package unnamed;

/**
 * Host lookup: see BaseHostConfig.
 */
public class HostUtils extends BaseHostConfig {
}
