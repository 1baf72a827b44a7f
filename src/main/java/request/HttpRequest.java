package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import callback.ApiCallback;
import net.HttpInitializer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one HTTP request: a GET of url (or of name, when url is not set) with the headers
 * set on it, sent through the client that net.HttpInitializer holds. The callback gets the
 * result on the main thread: onSuccess(code, body as String) for any answer, onFailure for a
 * network error or a URL that cannot be parsed.
 *
 * When the JVM system property musicsearch.api is set (for example http://127.0.0.1:8080), each
 * request's scheme, host and port are replaced by its value; path and query stay as they are.
 */
public class HttpRequest {
    public static final String API_PROPERTY = "musicsearch.api";

    public String url;
    public String name;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest setHeader(String key, String value) {
        // put replaces any earlier value for the key, so addHeader replaces too and never sends a
        // second header. Insertion order is kept.
        headers.put(key, value);
        return this;
    }

    public HttpRequest addHeader(String key, String value) {
        return setHeader(key, value);
    }

    // The callers reach the sending step under these names; each returns this request.
    public HttpRequest build() {
        return this;
    }

    public HttpRequest execute() {
        return this;
    }

    public HttpRequest getTask() {
        return this;
    }

    public HttpRequest request() {
        return this;
    }

    public HttpRequest createRequest() {
        return this;
    }

    public void execute(ApiCallback callback) {
        enqueue(callback);
    }

    public void setListener(ApiCallback callback) {
        enqueue(callback);
    }

    public void enqueue(final ApiCallback callback) {
        // The handler is bound to the main looper, not the caller's thread, so callbacks arrive on
        // the main thread whichever thread calls enqueue.
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException for text it cannot parse. That is caught
            // below and reported through onFailure on the main thread.
            HttpUrl target = HttpUrl.get(url != null ? url : name);
            String api = System.getProperty(API_PROPERTY);
            if (api != null) {
                HttpUrl base = HttpUrl.get(api);
                target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            }
            Request.Builder builder = new Request.Builder().url(target);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (final IllegalArgumentException | NullPointerException e) {
            main.post(() -> callback.onFailure(e));
            return;
        }
        // OkHttp calls back on its own threads, so every outcome below is posted to the main
        // thread.
        HttpInitializer.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int code = response.code();
                    // Any status, including 4xx and 5xx, reaches onSuccess, so callers must check
                    // the code. string() reads the whole body into memory.
                    final String body = response.body().string();
                    main.post(() -> callback.onSuccess(code, body));
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(e));
                } finally {
                    // Closing in finally releases the connection even when reading the body fails.
                    response.close();
                }
            }
        });
    }
}
