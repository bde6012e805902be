package unnamed;

/**
 * Switches of the publish-house flow. isSevenStepFlow: the draft flow has seven steps (photos are
 * then step 7/7) rather than eight; the eight-step flow is the default.
 */
public class AppConfig {

    public static boolean isSevenStepFlow;
}
