package cs;

/**
 * The message bus as the start tasks reach it: see common.Analytics.
 */
public class Analytics extends common.Analytics {
}
