package crash;

import com.ralverel.musicsearch.application.Application;

/**
 * Default handler for uncaught exceptions: passes each one on to the handler that was in place
 * before Application installed this one (Application.defaultExceptionHandler).
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Application application;

    public CrashHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The previous handler is read on each crash rather than in the constructor, so it
        // reflects what Application holds at that moment. When none is held, nothing else happens
        // here.
        Thread.UncaughtExceptionHandler previous = application.defaultExceptionHandler;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
