// ctrip.android.reactnative.events.ToggleUrlCallbackEvent: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build.
package ctrip.android.reactnative.events;

public class ToggleUrlCallbackEvent {
}
