/*
 * Drives the push client end to end against two local servers. A BackendStub serves a
 * socketHost.do.json file that points at a loopback ServerSocket on a free port. The client is
 * created and asked for its host, while a background thread accepts the connection and the main
 * looper is pumped. The test then reads the login frame, writes one push frame, reads the ack, and
 * searches the started services for the one carrying the push data. Every frame read or written
 * here has the same layout: int body length, short type, short version, int cbc, then a UTF-8 JSON
 * body.
 */
package com.raltalia.pushlib.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raltalia.common.BaseApplication;
import com.raltalia.pushlib.socket.utils.SocketHostUtils;
import com.raltalia.pushlib.utils.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import backend.BackendStub;

/**
 * The push socket. The push API names the socket host (socketHost.do); the client connects
 * there, logs in with a frame of type 100 that carries its device token, acks each push frame with
 * its msg_id and hands the push data to MyPushIntentService.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = BaseApplication.class)
public class SocketClientTest {

    /**
     * Started on the temporary data directory, whose file path mirrors the API path it answers;
     * stopped in tearDown.
     */
    private BackendStub backend;
    private ServerSocket pushServer;
    /**
     * The accepted client connection; it stays null when the client never connected, and tearDown
     * allows for that.
     */
    private Socket connection;

    @After
    public void tearDown() throws Exception {
        // no reconnect once the test server goes away
        BaseApplication.getInstance().isConnectSocket = false;
        SocketClient.close();
        if (connection != null) {
            connection.close();
        }
        pushServer.close();
        backend.stop();
    }

    @Test
    public void connectsToTheHostTheApiNamesAcksPushesAndHandsThemOn() throws Exception {
        // Port 0 lets the system pick a free port, and the backlog of 1 allows for the single
        // client expected; the picked port is written into the host file below.
        pushServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        File data = Files.createTempDirectory("socket-client-test").toFile();
        // The file's path under the data directory matches the path of the host request that the
        // stub answers; hostPort is written as a string.
        File hostFile = new File(data, "push/push-service-web/pushapi/socketHost.do.json");
        hostFile.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(hostFile);
        writer.write("{\"state\":\"1\",\"hostAddr\":\"127.0.0.1\",\"hostPort\":\"" + pushServer.getLocalPort() + "\"}");
        writer.close();
        backend = BackendStub.start(data);
        // Bounds the accept at 15 seconds, so a client that never connects ends the acceptor
        // thread with an exception instead of leaving it blocked.
        pushServer.setSoTimeout(15000);

        SocketClient.create();
        // With the looper paused, anything the client posts to the main thread runs only when the
        // loop below idles it.
        SocketHostUtils.getInstance().getSocketHost();
        final Socket[] accepted = new Socket[1];
        // accept blocks, so it runs on its own thread while this thread keeps idling the main
        // looper; the one-element array carries the socket out of the anonymous class and stays
        // null if accept throws, timeout included.
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    accepted[0] = pushServer.accept();
                } catch (Exception ignored) {
                }
            }
        });
        acceptor.start();
        long end = System.currentTimeMillis() + 15000;
        // Pumps the looper every 20 ms until the acceptor ends or 15 seconds pass, whichever comes
        // first.
        while (acceptor.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        connection = accepted[0];
        assertNotNull("the client never connected to the host the API named", connection);
        // Later reads fail after 10 seconds instead of blocking the test.
        connection.setSoTimeout(10000);
        DataInputStream in = new DataInputStream(connection.getInputStream());
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());

        // login frame: type 100, version 1, cbc 0, body {"msg_id":"0","token":"<uuid>_<uniq type>"}
        JSONObject login = readFrame(in, (short) 100);
        // Only the token's suffix is checked: it must end with an underscore and
        // Constants.getUniqType(); the part before it is not checked.
        assertEquals("0", login.getString("msg_id"));
        assertTrue(login.getString("token").endsWith("_" + Constants.getUniqType()));

        // a push frame of type 101: acked with its msg_id and handed on
        byte[] push = "{\"data\":{\"msg_id\":\"77\",\"pushType\":3,\"content\":\"hello\"}}".getBytes("UTF-8");
        // The push goes out in the layout readFrame expects: length, type 101, version 1, cbc 0,
        // then the body. The length counts the bytes of the UTF-8 encoding, not characters.
        out.writeInt(push.length);
        out.writeShort(101);
        out.writeShort(1);
        out.writeInt(0);
        out.write(push);
        out.flush();
        // The ack comes back as type 101 too, with code 0 and the push's own msg_id "77".
        JSONObject ack = readFrame(in, (short) 101);
        assertEquals(0, ack.getInt("code"));
        assertEquals("77", ack.getString("msg_id"));

        // the start of the app starts services of its own: look for the push data among them
        Intent started = null;
        end = System.currentTimeMillis() + 5000;
        // Each pass drains every queued service intent, because the app's start queues others;
        // only an intent with action Constants.ACTION_DATA is kept, and a later match overwrites
        // an earlier one.
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(BaseApplication.getInstance()).getNextStartedService()) != null) {
                if (Constants.ACTION_DATA.equals(next.getAction())) {
                    started = next;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("the push data did not reach MyPushIntentService", started);
                assertEquals("com.raltalia.android.shortrent.push.MyPushIntentService", started.getComponent().getClassName());
        // The "data" extra is the push's inner data object as a JSON string, so content and
        // pushType are read from it directly.
        JSONObject handedOn = new JSONObject(started.getStringExtra("data"));
        assertEquals("hello", handedOn.getString("content"));
        assertEquals(3, handedOn.getInt("pushType"));
    }

    /**
     * Reads the whole frame before checking its header, so the body size comes from the leading
     * int; a frame of another type fails the assertion instead of being skipped.
     */
    private static JSONObject readFrame(DataInputStream in, short expectedType) throws Exception {
        int length = in.readInt();
        short type = in.readShort();
        short version = in.readShort();
        int cbc = in.readInt();
        byte[] body = new byte[length];
        in.readFully(body);
        assertEquals(expectedType, type);
        assertEquals(1, version);
        assertEquals(0, cbc);
        return new JSONObject(new String(body, "UTF-8"));
    }
}
