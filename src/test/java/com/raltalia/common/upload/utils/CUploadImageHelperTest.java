package com.raltalia.common.upload.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltalia.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/**
 * Uploading photos. The helper posts the photos as one multipart body (the counts in
 * "jsonArgs", one part a photo) to the upload server and hands back the urls it answers
 * ({"status": 0, "data": [...]}, served raw: the stand-in passes an ".error.json" file of a
 * non-API path on as it is).
 */
@RunWith(RobolectricTestRunner.class)
public class CUploadImageHelperTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CUploadImageHelperTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void postsThePhotosAsMultipartAndHandsBackTheirUrls() throws Exception {
        File photo = new File(BaseApplication.getContext().getCacheDir(), "room1.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        out.close();

        final ArrayList<String> urls = new ArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        CUploadImageHelper helper = new CUploadImageHelper();
        helper.setOnCompleteListener(new CUploadImageHelper.OnCompleteListener() {
            @Override
            public void onFail(String info) {
                done.countDown();
            }

            @Override
            public void onComplete(ArrayList<String> uriUrl) {
                urls.addAll(uriUrl);
                done.countDown();
            }
        });
        helper.uploadPhoto(new ArrayList<String>(Arrays.asList(photo.getAbsolutePath())));
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(Arrays.asList("http://127.0.0.1/pic/room1.jpg"), urls);
        BackendStub.Request sent = backend.requests("/upload/datashare/").get(0);
        assertEquals("POST", sent.method);
        assertTrue(sent.body.contains("{\"imageCount\":1,\"nowatermark\":1}"));
        assertTrue(sent.body.contains("filename=\"room1.jpg\""));
        assertTrue(helper.isSuccess());
    }

    /** The fields taken from the post data stay whole when the post data object is collected. */
    @Test
    public void fieldsTakenFromThePostDataOutliveIt() throws Throwable {
        CPostData post = new CPostData();
        post.put("UserId", "u1");
        java.util.HashMap<CharSequence, CharSequence> fields = post.getPostData();
        post.finalize();
        assertEquals("u1", fields.get("UserId"));
    }
}
