/*
 * Shared static helpers for the Robolectric tests. signIn starts BackendServer and writes the
 * preferences, replyWith routes later requests to a single-reply loopback server, setNetwork sets
 * the connectivity state, and waitUntil pumps the main looper while asynchronous work completes.
 * The fixed server and its reply live in statics, so they carry over between tests in the same
 * process.
 */
package cn.com.elmelor.kdy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.duoduo.lib.util.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the tests share: the backend stand-in, a signed-in user, the network, waiting. */
public final class TestSupport {

    /**
     * Created on the first replyWith and reused by every later one; nothing here stops it.
     */
    private static HttpServer fixed;
    /**
     * Read on each request, so a later replyWith changes the body without restarting the server.
     */
    private static String reply;

    private TestSupport() {
    }

    /** Starts the backend stand-in, points requests at it and stores the signed-in user as the app reads it. */
    public static Context signIn() {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.put(context, "sitename", "杭州西湖");
        SpUtils.put(context, "sitecode", "571001");
        SpUtils.put(context, "empname", "张三");
        SpUtils.put(context, "empcode", "1001");
        SpUtils.put(context, "username", "zhangsan");
        return context;
    }

    /** Until the next signIn, requests get this reply from a fixed server on loopback instead of the stand-in. */
    public static void replyWith(String body) throws IOException {
        if (fixed == null) {
            // Port 0 asks for any free loopback port; the port actually bound is read back below.
            fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            fixed.createContext("/", exchange -> {
                // The body is sent as UTF-8 with its byte length, which differs from the character
                // count for Chinese text.
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            fixed.start();
        }
        reply = body;
        // Only the proxy port changes and any proxy host already set stays, so requests sent
        // through that proxy now reach this server.
        System.setProperty("http.proxyPort", String.valueOf(fixed.getAddress().getPort()));
    }

    public static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // false leaves no active network at all; true reports a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds (requests finish on worker threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // A ten-second deadline for the condition.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs callbacks already posted to the main thread, which is where the test
            // conditions get set.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one met on the last round still
            // passes; fail throws an AssertionError that ends the test.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
