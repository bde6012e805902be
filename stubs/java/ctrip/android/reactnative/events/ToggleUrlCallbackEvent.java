// Stand-in for ctrip.android.reactnative.events.ToggleUrlCallbackEvent (Ctrip CRN event).
package ctrip.android.reactnative.events;

public class ToggleUrlCallbackEvent {
}
