package unnamed;

/** The ConfigManager role (the merchant's store config) under the name the IM settings use. */
public class StoreHomeHolder extends ConfigManager {
}
