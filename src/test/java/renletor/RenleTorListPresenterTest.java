/*
 * Drives the list, node and save presenters for a house's routes against a BackendStub started on
 * this test's resource folder, then checks what each request carried and what the page was told.
 * Each test builds its own page, which logs status changes and loading-dialog calls into one list,
 * so tests can check their order. The looper is paused, so callbacks posted to the main thread run
 * only when waitFor idles it; the node test needs no backend and no waiting.
 */
package renletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.house.publish.path.m.model.RenleTorNode;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.collection.TJArrayList;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;
import contract.RenleTorListContract;
import contract.RenleTorLocationContract;
import contract.RenleTorSaveContract;
import unnamed.ServiceLocator;

/**
 * The check-in route guide. The route list of a house is queried from the merchant API
 * and its demo route handed to the page; a route is deleted by its id; a node without a position
 * takes the one picked on the map.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RenleTorListPresenterTest {

    /**
     * A new one is started before each test and stopped after it; tests read the requests it
     * recorded, by path.
     */
    private BackendStub backend;

    /** The pages, as the presenters see them: they record what they are told. */
    abstract static class Page implements mvp.BaseContract.BaseView {
        /**
         * Both status overloads and the dialog calls land here in call order; a status with a
         * message is logged as "status:message" text, so it never equals the enum value the tests
         * compare with.
         */
        final List<Object> events = new ArrayList<>();

        public void setPageStatus(NetEnumPageStatus status) { events.add(status); }
        public void setPageStatus(NetEnumPageStatus status, String message) { events.add(status + ":" + message); }
        /**
         * Toasts and text dialogs are dropped, so no test can check them.
         */
        @Override public void showPresenterToast(int resId) { }
        @Override public void showPresenterToast(String message) { }
        @Override public void showPresenterDialog(String message) { }
        @Override public void showPresenterLoadingDialog(IHttpRequest request) { events.add("loading-dialog"); }
        @Override public void dismissPresenterLoadingDialog() { events.add("dismiss-dialog"); }
    }

    /**
     * setDemoContent also logs "demo", the marker the list test waits on; the full list given to
     * setSuccessContent is not kept.
     */
    static class ListPage extends Page implements RenleTorListContract.View2 {
        RenleTorContent demo;
        RenleTorContent deleted;

        @Override public void onHouseDeleteSuccess(RenleTorContent content) { deleted = content; }
        @Override public void setDemoContent(RenleTorContent content) { demo = content; events.add("demo"); }
        @Override public void setSuccessContent(TJArrayList<RenleTorContent> content) { }
    }

    static class NodePage extends Page implements RenleTorLocationContract.View2 {
        RenleTorNode node;

        @Override public void setSuccessContent(RenleTorNode content) { node = content; }
    }

    static class SavePage extends Page implements RenleTorSaveContract.View2 {
        boolean saved;
        String uploadedUrl;
        /**
         * Stays -1 until an upload reports a position; the save test expects 3.
         */
        int uploadedIndex = -1;

        @Override public void onImageUploadSuccess(String url, int position) { uploadedUrl = url; uploadedIndex = position; }
        @Override public void onRenleTorSaved() { saved = true; }
        @Override public void onRenleTorImageDeleted(RenleTorNode node) { }
        @Override public boolean onSaveHouseInfoCheckedError(BaseHouseInfo info) { return false; }
        @Override public void onHouseInfoSaved(BaseHouseInfo info) { }
    }

    @Before
    public void setUp() throws Exception {
        // getResource gives a URL, and toURI then File turns it into the folder path that
        // BackendStub.start takes; a missing folder gives null and a NullPointerException here.
        backend = BackendStub.start(new File(getClass().getResource("/backend/RenleTorListPresenterTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to about 10 seconds: each round idles the paused main looper so posted
     * callbacks run, then sleeps 10 ms; the final assert fails with "timed out" if done never
     * became true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static JsonObject parameter(BackendStub.Request request) {
        // The tests check only the fields under "parameter" in a request's JSON body, e.g. a body
        // {"parameter":{"houseGuid":"g-1"}} gives houseGuid g-1.
        return JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject("parameter");
    }

    @Test
    public void queriesTheRoutesAndHandsOnTheDemoRoute() throws Exception {
        ListPage page = new ListPage();
        RenleTorListPresenter presenter = new RenleTorListPresenter(page, RuntimeEnvironment.getApplication());

        presenter.queryRenleTorList("g-1");
        // Read before any waiting, so loading is set during the call itself, not posted to the
        // looper.
        assertEquals(NetEnumPageStatus.loading, page.events.get(0));
        waitFor(() -> page.events.contains("demo"));

        assertEquals("g-1", parameter(backend.requests("/merchant-web/bcunit/queryhousewaylist").get(0)).get("houseGuid").getAsString());
        // Success must be the second entry, right after loading, ahead of the "demo" marker.
        assertEquals(NetEnumPageStatus.success, page.events.get(1));
        // The expected 90, "Example route" and 31.2 come from the backend's answer, not from the
        // request.
        assertEquals(90, page.demo.getWayId());
        assertEquals("Example route", page.demo.wayName);
        assertEquals(31.2, page.demo.nodes.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void deletesARouteByItsId() throws Exception {
        ListPage page = new ListPage();
        RenleTorListPresenter presenter = new RenleTorListPresenter(page, RuntimeEnvironment.getApplication());
        RenleTorContent route = new RenleTorContent();
        // Only the id is set; the test checks it is sent as wayId and that the same object comes
        // back to onHouseDeleteSuccess.
        route.wayId = 11;

        presenter.deleteRenleTor(route);
        waitFor(() -> page.deleted != null);

        assertSame(route, page.deleted);
        assertEquals(11, parameter(backend.requests("/merchant-web/bcunit/deletehouseway").get(0)).get("wayId").getAsLong());
        // Nothing is logged after the dialog is dismissed.
        assertEquals("dismiss-dialog", page.events.get(page.events.size() - 1));
    }

    @Test
    public void aNodeWithoutPositionTakesThePickedOne() {
        NodePage page = new NodePage();
        RenleTorNodePresenter presenter = new RenleTorNodePresenter(page);

        RenleTorNode fresh = new RenleTorNode();
        // A new node has no position yet, so it takes 30.5, 114.3 and is handed to the page.
        presenter.setLocation(fresh, 30.5, 114.3);
        assertSame(fresh, page.node);
        assertEquals(30.5, fresh.getLatitude(), 1e-9);

        RenleTorNode placed = new RenleTorNode();
        placed.setLatitude(1);
        placed.setLongitude(2);
        // A node already at (1, 2) keeps its position and the picked one is ignored.
        presenter.setLocation(placed, 30.5, 114.3);
        assertEquals(1, placed.getLatitude(), 1e-9);

        // Cleared first, so a page node that is still null after the call shows a null node is not
        // handed on; the error status is logged instead.
        page.node = null;
        presenter.setLocation(null, 30.5, 114.3);
        assertNull(page.node);
        assertEquals(NetEnumPageStatus.error, page.events.get(page.events.size() - 1));
    }

    @Test
    public void savesTheRouteAndUploadsItsPhotos() throws Exception {
        SavePage page = new SavePage();
        // Unlike the other two presenters, this one is given the house post service, looked up
        // through ServiceLocator for the application.
        RenleTorPresenter presenter = new RenleTorPresenter(page,
                ServiceLocator.get(RuntimeEnvironment.getApplication(), HousePostService.class), RuntimeEnvironment.getApplication());
        RenleTorContent route = new RenleTorContent();
        route.houseGuid = "g-1";
        route.wayName = "From the airport";

        presenter.saveRenleTor(route);
        waitFor(() -> page.saved);
        JsonObject sent = parameter(backend.requests("/merchant-web/bcunit/savehouseway").get(0));
        assertEquals("From the airport", sent.get("wayName").getAsString());

        // A real, empty temp file, so the upload finds a file at the path.
        File photo = File.createTempFile("node", ".jpg");
        photo.deleteOnExit();
        presenter.uploadPhoto(photo.getPath(), 3);
        waitFor(() -> page.uploadedUrl != null);
        // The URL is the backend's answer, and 3 is the position passed to uploadPhoto.
        assertEquals("http://img.example/way/1.jpg", page.uploadedUrl);
        assertEquals(3, page.uploadedIndex);
        assertEquals(1, backend.requests("/MobileFileUpload.ashx").size());

        // The file at this path does not exist, so no upload request is made and the count stays
        // at 1.
        presenter.uploadPhoto(new File(photo.getParentFile(), "missing-photo.jpg").getPath(), 4);
        assertEquals(1, backend.requests("/MobileFileUpload.ashx").size());
    }
}
