package ctrip.base.ui.videoeditorv2.callback;

/**
 * Told the result of the multiple video editor when the user taps next.
 */
public interface CTMultipleVideoEditorCallback {

    void onResultCallback(CTMultipleVideoEditorResultCallbackModel result);
}
