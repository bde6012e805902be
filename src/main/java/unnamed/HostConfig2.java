package unnamed;

/**
 * Host lookup: see BaseHostConfig.
 */
public class HostConfig2 extends BaseHostConfig {
}
