/*
 * Drives HttpRequest end to end: send enqueues the shared callback with one header and polls the
 * main looper until a result is recorded. The callback stores a result only when it runs on the
 * main looper, so each assertion also checks the delivery thread.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ralverel.musicsearch.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callback.ApiCallback;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * Holds one entry per callback call; send expects exactly one.
     */
    private final List<Object> results = new ArrayList<>();

    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(int code, Object body) {
            // Code and body joined by a space: code 404 with body 1 gives "404 1".
            results.add(Looper.myLooper() == Looper.getMainLooper() ? code + " " + body : "off main");
        }

        @Override
        public void onFailure(Exception e) {
            results.add(Looper.myLooper() == Looper.getMainLooper() ? e : "off main");
        }
    };

    /** Sends the request and runs the main looper until its callback has been called. */
    private Object send(String url) throws InterruptedException {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.setHeader("X-Test", "1").execute().enqueue(callback);
        // Gives up after at most 100 rounds of 20 ms, about two seconds.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
        // A request that never answers, or answers twice, fails here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void urlThatCannotBeParsedEndsInOnFailureOnTheMainThread() throws Exception {
        // The bad URL reaches onFailure as the exception itself rather than being thrown from
        // execute.
        assertTrue(send("not a url") instanceof IllegalArgumentException);
    }

    @Test
    public void answerArrivesInOnSuccessOnTheMainThreadWithItsCodeAndBody() throws Exception {
        // Port 0 takes a free loopback port; backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the X-Test header as the body, so "1" proves the header was sent.
            byte[] body = exchange.getRequestHeaders().getFirst("X-Test").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A 404 still arrives in onSuccess, not onFailure.
            assertEquals("404 1", send("http://127.0.0.1:" + server.getAddress().getPort() + "/x"));
        } finally {
            server.stop(0);
        }
    }
}
