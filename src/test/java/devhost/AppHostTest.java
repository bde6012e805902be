package devhost;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import backend.BackendStub;

/**
 * The start command's pieces: a link to the tenant home starts it in its tab container, as the start
 * command hosts it, and the home shows the data that the start command serves (stubs/server/data).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHostTest {

    @Test
    public void aLinkOpensTheTenantHomeWithTheServedData() throws Exception {
        AppHost.letTheTabContainerStartActivities();
        BackendStub backend = BackendStub.start(new File("stubs/server/data"));
        try {
            final Activity home = AppHost.runFor(new Intent(Intent.ACTION_VIEW, Uri.parse("raltalia://actionType:10")), Duration.ofSeconds(1));
            assertTrue(home instanceof HomePageActivity);
            BackendRule.waitFor(() -> AppHost.texts(home.getWindow().getDecorView()).contains("三亚"));
            assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("周末去海边"));
        } finally {
            backend.stop();
        }
    }
}
