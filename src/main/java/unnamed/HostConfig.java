package unnamed;

/**
 * Host lookup: see BaseHostConfig.
 */
public class HostConfig extends BaseHostConfig {
}
