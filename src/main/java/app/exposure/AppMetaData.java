package app.exposure;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.List;

/**
 * Reads about the running app: its process name, its manifest meta-data, whether it is in the
 * foreground.
 */
public final class AppMetaData {

    /** The name of this process, or null when the system does not list it. */
    public static String getProcessName(Context context) {
        ActivityManager.RunningAppProcessInfo info = ownProcess(context);
        return info == null ? null : info.processName;
    }

    /** The manifest's application meta-data string under key, or null. */
    public static String getMetaData(Context context, String key) {
        // Any failure, such as a package that is not found, returns null instead of throwing.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // getString also gives null when the key is absent or maps to a non-String value.
            return metaData == null ? null : metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = ownProcess(context);
        // Only IMPORTANCE_FOREGROUND counts. A visible or service importance gives false.
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Returns null when the service is missing, when the list is null, or when no entry has this
     * pid.
     */
    private static ActivityManager.RunningAppProcessInfo ownProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info;
                }
            }
        }
        return null;
    }
}
