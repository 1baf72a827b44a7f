/*
 * Sets up process-wide services when the app starts. It turns on a statistics module when a stat
 * id is found, and creates a notification channel on API 26 and above. It sends Glide's URL
 * loading through an OkHttp client with platform-trust TLS and 20-second timeouts, and builds a
 * second OkHttp client for HttpInitializer. It then enables Aria broadcasts, registers the
 * download receiver and installs a crash handler. All of this runs in onCreate in a fixed order,
 * and the static instance is assigned first.
 */
package com.ralverel.musicsearch.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.manager.DownloadBroadcastReceiver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import compat.NotificationHelper;

import crash.CrashHandler;

import app.exposure.IdentityCache;
import app.exposure.FeedViewCrawler;
import app.exposure.ConfigManager;
import app.exposure.MiscUtils;
import app.exposure.AppMetaData;
import app.exposure.StatSettings;
import app.exposure.Codec;
import app.exposure.StatisticsManager;
import app.exposure.DeviceIdentity;
import app.exposure.FeatureToggle;

import okhttp3.OkHttpClient;
import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import net.HttpInitializer;

public class Application extends android.app.Application {
    /**
     * Assigned as the first step of onCreate, so it is null before the application has been
     * created.
     */
    public static Application instance;

    /**
     * Uses the same hex-then-chained-XOR scheme as the adapter callback's helper, with different
     * constants, and returns an empty string on any exception.
     */
    public static String decode(String c) {
        try {
            int k = c.length() / 2;
            char[] v = c.toCharArray();
            byte[] w = new byte[k];
            for (int i = 0; i < k; i++) {
                int j = i * 2;
                w[i] = (byte) (("0123456789abcdef".indexOf(v[j]) << 4) | "0123456789abcdef".indexOf(v[j + 1]));
            }
            byte z = (byte) 0x35;
            w[0] = (byte) (0x2e ^ w[0]);
            for (int i = 1; i < k; i++) {
                w[i] = (byte) (z ^ w[i] ^ w[i - 1]);
            }
            return new String(w, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the first X509TrustManager from a default factory set up with a null KeyStore, which
     * in JSSE means the platform's default trust store. It throws KeyStoreException if the factory
     * offers none.
     */
    private static X509TrustManager platformTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Holds whatever default handler was installed before onCreate swapped in CrashHandler.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Created during instance initialisation, so the receiver already exists when onCreate
     * registers it.
     */
    public final DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver(1, this);
    @Override
    public final void onCreate() {
        instance = this;
        if (!DeviceIdentity.getInstance().enabled) {
            ConfigManager.getInstance();
            ConfigManager.enabled = true;
        }
        if (!DeviceIdentity.getInstance().enabled) {
            String processName = AppMetaData.getProcessName(this);
            // Stats setup is skipped for any process whose name contains "helios"; an empty or
            // unknown process name is treated as eligible.
            if (TextUtils.isEmpty(processName) || !processName.contains("helios")) {
                IdentityCache cache = DeviceIdentity.getInstance().cache;
                // The manifest metadata is read only when nothing is cached yet, so an id already
                // in the cache takes precedence.
                if (cache.statId == null) {
                    cache.statId = AppMetaData.getMetaData(this, "BaiduMobAd_STAT_ID");
                }
                String appKey = cache.statId;
                if (!TextUtils.isEmpty(appKey)) {
                    Codec.enabled = true;
                    StatSettings settings = StatSettings.instance;
                    settings.appKey = appKey;
                    settings.debugOn = false;
                    // The started flag is set inside this block, so the FeedViewCrawler state
                    // change can happen only while the flag is still false.
                    if (!MiscUtils.started && !DeviceIdentity.getInstance().enabled) {
                        if (!FeatureToggle.INSTANCE.enabled) {
                            FeedViewCrawler.instance.state = 1;
                        }
                        MiscUtils.started = true;
                    }
                    StatisticsManager.getInstance().start(this);
                }
            }
        }
        String i = decode("4f633b69336335303335");
        // This runs after the statistics start above, so the cached stat id is overwritten only
        // for later readers, and only when DeviceIdentity is not enabled.
        if (!DeviceIdentity.getInstance().enabled) {
            DeviceIdentity.getInstance().cache.statId = i;
        }
        int D = Build.VERSION.SDK_INT;
        NotificationManager notificationManager = (NotificationManager) getSystemService(decode("40342e283a3a3f3720283334"));
        // Notification channels exist only from API 26, so older releases skip channel creation
        // entirely.
        if (D >= 26) {
            NotificationHelper.prepare();
            NotificationChannel channel = NotificationHelper.createChannel(decode("632d332f3f2924342e283a3a3f3720283334242338"), decode("c7431962681c43410a7e471f"));
            channel.setDescription(decode("c75c37504609796b0152431962681c43410a7e471f6e7a0d436c1b"));
            notificationManager.createNotificationChannel(channel);
        }
        Registry registry = Glide.get(this).getRegistry();
        OkHttpClient imageClient;
        // Any TLS setup failure is rethrown as RuntimeException, which stops onCreate before the
        // Glide loader is replaced or anything below runs.
        try {
            TrustManager[] managers = {platformTrustManager()};
            SSLContext context = SSLContext.getInstance(MiscUtils.tlsProtocol());
            context.init(null, managers, new SecureRandom());
            SSLSocketFactory imageSocketFactory = context.getSocketFactory();
            OkHttpClient.Builder imageBuilder = new OkHttpClient.Builder();
            imageBuilder.sslSocketFactory(imageSocketFactory, (X509TrustManager) managers[0]);
            TimeUnit unit = TimeUnit.SECONDS;
            // Image requests get 20-second read and connect timeouts; the HttpInitializer client
            // built below keeps OkHttp's defaults.
            imageBuilder.readTimeout(20L, unit);
            imageBuilder.connectTimeout(20L, unit);
            imageClient = imageBuilder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Replacing the GlideUrl-to-InputStream loader makes Glide fetch images through
        // imageClient instead of its built-in HTTP stack.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(imageClient));

        X509TrustManager manager;
        SSLSocketFactory socketFactory;
        try {
            SSLContext sc;
            if (false) {
                throw new KeyStoreException();
            } else {
                sc = SSLContext.getInstance("TLS");
            }
            // The second client uses a "TLS" context with the platform trust manager and the
            // default random source (null); its setup errors become AssertionError.
            manager = platformTrustManager();
            sc.init(null, new TrustManager[]{manager}, null);
            socketFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            throw new AssertionError(e);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(socketFactory, manager);
        OkHttpClient httpClient = builder.build();
        // HttpInitializer receives this client, while image loading keeps the separate client
        // configured above.
        HttpInitializer.init(httpClient);

        Aria.get(this).getAppConfig().setUseBroadcast(true);

        String result = decode("6f262e3d2b3e20272d2123323d3c252b3722283334");
        if (D >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above registration goes through NotificationHelper; older releases use
            // the plain registerReceiver call with the same filter.
            NotificationHelper.registerReceiver(this, this.receiver, new IntentFilter(result));
        } else {
            registerReceiver(this.receiver, new IntentFilter(result));
        }

        // The previous default handler is saved just before CrashHandler replaces it, so it still
        // refers to the earlier handler.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler crashHandler = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // super.onCreate is called only after all the setup above has finished.
        super.onCreate();
    }
}
