package storage;

/**
 * The syvero key-value store under the name that the profile data uses: see common.ConfigStore.
 */
public class ConfigStore extends common.ConfigStore {
}
