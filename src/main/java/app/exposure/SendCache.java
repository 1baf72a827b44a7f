/*
 * Helpers for cached records. getDeviceHash derives a short device tag from the model name.
 * parseRecord and fromJson build a CacheEntry from a raw key/value pair or from a JSON string, and
 * encodeString makes the encrypted Base32 check key that parseRecord stores. release is
 * synchronized and drops the file lock and its file.
 */
package app.exposure;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.obtevel.ViewUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import org.json.JSONObject;

public final class SendCache {

    public static String cachedDeviceHash;

    public Context context;
    public FileStore config;
    public StorageContext readQueue;
    public StorageContext writeQueue;
    public volatile FileLock fileLock;
    public volatile RandomAccessFile lockFile;

    public static String getDeviceHash() {
        String cached = cachedDeviceHash;
        // The tag is kept in a static field after the first success; an empty model returns ""
        // without caching it, so later calls try again.
        if (cached != null) {
            return cached;
        }
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        String hashed = com.bumptech.glide.CommonUtils.md5Hex(false, model.getBytes());
        // This takes the 12 characters at offsets 3 to 14 of the hex string, so the digest text
        // must be at least 15 characters long.
        String result = hashed.substring(3, 15);
        cachedDeviceHash = result;
        return result;
    }

    public static CacheEntry parseRecord(RawRecord raw) {
        CacheEntry entry = new CacheEntry();
        entry.timestamp = System.currentTimeMillis();
        entry.version = 1;
        try {
            // The first character of the value is the type; a null or empty value throws here, and
            // the record is dropped as null.
            entry.type = ((String) raw.value).substring(0, 1);
        } catch (Exception e) {
            return null;
        }
        String key = (String) raw.key;
        entry.key = key;
        entry.checkKey = encodeString(key);
        String[] prefixes = CacheEntry.PREFIXES;
        // A type that matches one of the first three prefixes carries no payload and returns with
        // value unset; otherwise "Xabc" gives type "X" and value "abc", and a one-character value
        // leaves value unset.
        for (int i = 0; i < 3; i++) {
            if (prefixes[i].equals(entry.type)) {
                return entry;
            }
        }
        String value = (String) raw.value;
        if (value != null && value.length() >= 2) {
            entry.value = ((String) raw.value).substring(1);
        }
        return entry;
    }

    public static String encodeString(String s) {
        try {
            com.google.android.material.internal.ByteCipher cipher =
                    new com.google.android.material.internal.ByteCipher(0);
            byte[] encrypted = cipher.encrypt(s.getBytes("UTF-8"));
            Base32Encoder encoder = new Base32Encoder(0);
            return encoder.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static CacheEntry fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            String key = obj.optString("dik", "");
            String checkKey = obj.optString("cck", "");
            long ctk = obj.optLong("ctk", 0L);
            int vsk = obj.optInt("vsk", 1);
            boolean csk = obj.optBoolean("csk", false);
            String pmk = obj.optString("pmk", "");
            boolean hrk = obj.optBoolean("hrk", true);
            String ock = obj.optString("ock", null);
            String ek = obj.optString("ek", "");
            String v270fk = obj.optString("v270fk", "V");
            // A missing or empty key rejects the whole record, and malformed JSON does the same
            // through the catch below.
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            entry.key = key;
            entry.checkKey = checkKey;
            entry.timestamp = ctk;
            entry.version = vsk;
            entry.value = ek;
            entry.type = v270fk;
            entry.isSealed = csk;
            entry.extra = pmk;
            entry.hasReport = hrk;
            entry.sign = ock;
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    public final synchronized void release() {
        if (this.fileLock != null) {
            try {
                // The lock is released before the file is closed, because releasing a lock whose
                // channel is already closed throws ClosedChannelException.
                this.fileLock.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.fileLock = null;
        }
        ViewUtils.closeQuietly(this.lockFile);
        this.lockFile = null;
    }
}
