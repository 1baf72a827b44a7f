package app.exposure;

import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class WebSocketClient {
    public Writer writer;
    public OutputStream output;

    public static final class Writer {
        public BlockingQueue queue;

        public void onError() {
        }
    }
}
