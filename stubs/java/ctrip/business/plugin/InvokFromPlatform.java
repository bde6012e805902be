/*
 * Stand-in for the ctrip plugin kit's caller kinds (outside code): which bridge a plugin call came
 * through, for the logs.
 */
package ctrip.business.plugin;

public enum InvokFromPlatform {
    HYBRID
}
