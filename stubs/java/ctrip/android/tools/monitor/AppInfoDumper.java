/*
 * Stand-in for the ctrip app-info (memory) dumper (outside monitoring SDK): only its on/off
 * switch, kept for the process; no dump is taken.
 */
package ctrip.android.tools.monitor;

public class AppInfoDumper {
    private static final AppInfoDumper INSTANCE = new AppInfoDumper();
    private boolean open;

    public static AppInfoDumper INSTANCE() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }

    public void enableDumper(boolean open) {
        this.open = open;
    }

    public void startDumperIfNeed() {
    }
}
