package com.ralverel.musicsearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemDownBinding;
import com.yysp.yysp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download tests' file server on 127.0.0.1 (a free port): it answers Aria's ranged GETs with
 * the first half of a 300 KB file, then holds the rest until release(). A plain socket, because
 * com.sun.net.httpserver sends "Content-length", and Aria reads "Content-Length" / "Content-Range"
 * case-sensitively from the JDK client's header map (Android's client ignores case).
 */
public final class DownloadActivityTestServer implements AutoCloseable {
    public static final int SIZE = 300 * 1024;
    /**
     * The body is all zeros. Only its length is checked.
     */
    private final byte[] body = new byte[SIZE];
    private final ServerSocket socket;
    /**
     * With a count of 1, a single release() frees every response, whether it is held now or
     * arrives later.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    public final String url;

    public DownloadActivityTestServer() throws IOException {
        // The server binds to loopback only, on a free port, with a backlog of 50 connections.
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        url = "http://127.0.0.1:" + socket.getLocalPort() + "/song.mp3";
        // A cached pool gives each connection its own thread, since a held response blocks until
        // release.
        ExecutorService pool = Executors.newCachedThreadPool();
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException closed) {
                    // accept throws once close() shuts the socket. The loop then sees isClosed and
                    // exits after shutting down the pool.
                    pool.shutdown();
                }
            }
        });
    }

    private void serve(Socket client) {
        try (client) {
            // ISO-8859-1 maps each byte to one char, so header lines read without charset errors.
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            int from = 0;
            // Headers are read up to the blank line. A GET carries no body to read.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // HTTP header names ignore case, so the match does too.
                if (line.regionMatches(true, 0, "Range:", 0, 6)) {
                    // This keeps the first number before a '-'. For example, "Range: bytes=1024-"
                    // gives from = 1024. A value with no such number makes parseInt throw, which
                    // closes this connection.
                    from = Integer.parseInt(line.replaceAll("\\D*(\\d+)-.*", "$1"));
                }
            }
            OutputStream out = client.getOutputStream();
            // The reply is always 206, with from = 0 when no Range was sent. For example, from =
            // 1024 gives Content-Length 306176 and Content-Range bytes 1024-307199/307200.
            out.write(("HTTP/1.1 206 Partial Content\r\nContent-Type: audio/mpeg\r\nContent-Length: " + (SIZE - from)
                    + "\r\nContent-Range: bytes " + from + "-" + (SIZE - 1) + "/" + SIZE + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            // The first write goes up to the midpoint, 153600. A request starting past it gets
            // nothing before the gate opens.
            int half = Math.max(from, SIZE / 2);
            out.write(body, from, half - from);
            out.flush();
            // The wait lasts at most 20 s, after which the rest is sent anyway, so a test that
            // never releases still ends.
            gate.await(20, TimeUnit.SECONDS);
            out.write(body, half, SIZE - half);
        } catch (IOException | InterruptedException ignored) {
            // the client went away (stopped or cancelled)
        }
    }

    /** Lets every held and later response finish. */
    public void release() {
        gate.countDown();
    }

    /** Adds a task for this server's file as utils/DownloadCallback does; returns its file. */
    public File addTask(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/song.mp3");
        // Aria refuses a path whose folder is missing, and nothing in the app makes it
        file.getParentFile().mkdirs();
        // free space on that storage (Robolectric's StatFs reports none), which Aria checks
        ShadowStatFs.registerStats(file.getParentFile(), 1000, 1000, 1000);
        Aria.download(context)
                .load(url)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(new Gson().toJson(new HashMap<>()))
                .setFilePath(file.getAbsolutePath()).create();
        return file;
    }

    /** A task added through Aria, then the downloads screen opened on it. */
    public DownloadActivity openScreen(Context context) {
        addTask(context);
        // Aria adds the task asynchronously, so the screen is built only once the task exists and
        // can list it.
        waitFor(() -> Aria.download(context).taskExists(url));
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // One child means the row is laid out, so row() can find its view holder.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv)).getChildCount() == 1);
        return activity;
    }

    /** The first row of the downloads screen. */
    public static ItemDownBinding row(DownloadActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // This is null until the row is laid out, which is why callers wait for one child first.
        return (ItemDownBinding) ((BaseAdapter.BindingHolder) rv.findViewHolderForAdapterPosition(0)).binding;
    }

    /** Lets running tasks end, removes Aria's tasks and files (Aria keeps them across tests), closes. */
    @Override
    public void close() {
        // Releasing first lets held downloads finish instead of waiting out the 20 s gate.
        release();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        waitFor(() -> Aria.download(context).getTotalTaskList() == null || Aria.download(context).getTotalTaskList().stream()
                .noneMatch(task -> task.getState() >= 3 && task.getState() <= 6));
        Aria.download(context).removeAllTask(true);
        waitFor(() -> {
            List<?> tasks = Aria.download(context).getTotalTaskList();
            return tasks == null || tasks.isEmpty();
        });
        try {
            // Closing makes accept throw, which ends the accept loop and shuts down the pool.
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Polls (at most 20 s) for Aria's threads, running the main looper between polls. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 s. At about 100 ms per round (50 ms of looper time plus a 50 ms
        // sleep), that is roughly 200 polls.
        long end = System.currentTimeMillis() + 20_000;
        boolean met;
        // met holds the result of the last check, and that result decides the final assert.
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling continues until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs main-thread work that the final check triggered, before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met within 20 s", met);
    }
}
