package app.util;

/**
 * The syvero key-value store under the name that the start code uses here: see common.ConfigStore.
 */
public class ConfigStore extends common.ConfigStore {
}
