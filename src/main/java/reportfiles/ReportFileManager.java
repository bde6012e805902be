package reportfiles;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

/** Where reports wait: written pending ("ACRA-unapproved"), sent once approved ("ACRA-approved"). */
public class ReportFileManager {

    private final Context context;

    public ReportFileManager(Context context) {
        this.context = context;
    }

    private File dir(String name) {
        File dir = context.getDir(name, Context.MODE_PRIVATE);
        dir.mkdirs();
        return dir;
    }

    public File getPendingDirectory() {
        return dir("ACRA-unapproved");
    }

    public File getApprovedDirectory() {
        return dir("ACRA-approved");
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    public File[] getPendingReports() {
        return sorted(getPendingDirectory());
    }

    /** The approved reports, oldest first (names start with the report time). */
    public File[] getReportFiles() {
        return sorted(getApprovedDirectory());
    }
}
