/*
 * Derives and caches identifiers that an analytics client reports about the device: a device
 * identifier, a wifi hardware address, an advertising-id based cuid, the app version code, the
 * network type and the channel. A lazily created singleton holds an IdentityCache. Each instance
 * method checks that cache first, so a value is computed once per process unless the cached field
 * is empty. Several methods also persist results in a private SharedPreferences file, so later
 * launches reuse them. getDeviceIdentifier is the main path: it chooses between a hardware-address
 * route and a stored or telephony id route, and falls back through cacheMacAddress and
 * getOrCreateDeviceId when nothing usable is found.
 */
package app.exposure;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.adid.AdIdProvider;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

public final class DeviceIdentity {
    /**
     * Shared singleton, assigned only by getInstance.
     */
    public static DeviceIdentity instance;
    public boolean enabled;
    /**
     * Per-instance memo of computed values that every instance method reads and writes;
     * getInstance is the only place it is created, so instance methods must run on that instance.
     */
    public IdentityCache cache;

    /**
     * Synchronized so that concurrent first calls create a single instance with its cache
     * attached.
     */
    synchronized public static DeviceIdentity getInstance() {
        if (null == instance) {
            instance = new DeviceIdentity();
            instance.cache = new IdentityCache();
            instance.enabled = false;
        }
        return instance;
    }

    /**
     * Returns the persisted fallback id, or creates one when none is stored or the stored value
     * equals the fifteen-zero string. The new id is "hol", then the decimal hashCode of the
     * millisecond timestamp text (which may be negative, as in "hol-12345mes"), then "mes". commit
     * writes it synchronously, so later calls read the same value.
     */
    public static String getOrCreateDeviceId(Context context) {
        String useridstr = context.getSharedPreferences("__Baidu_Stat_SDK_SendRem",
                Context.MODE_PRIVATE).getString("device_id_1", null);
        if (TextUtils.isEmpty(useridstr) || useridstr.equals("000000000000000")) {
            String str = "";
            long t = new Date().getTime();
            str += t;
            String userIdStr1 = "hol";
            userIdStr1 += str.hashCode();
            userIdStr1 += "mes";
            useridstr = userIdStr1;
            context.getSharedPreferences("__Baidu_Stat_SDK_SendRem",
                    Context.MODE_PRIVATE)
                    .edit().putString("device_id_1", userIdStr1).commit();
        }
        return useridstr;
    }

    /**
     * Maps null or empty to "" so the stored key always holds a string rather than being absent.
     */
    public static void saveCustomUserId(Context context, String useridstr) {
        if (TextUtils.isEmpty(useridstr)) {
            useridstr = "";
        }
        context.getSharedPreferences("__Baidu_Stat_SDK_SendRem",
                Context.MODE_PRIVATE).edit().putString("last_custom_userid",
                useridstr).commit();
    }

    /**
     * Returns the ContextUtils address with its colons removed, or the colon-separated placeholder
     * when the switch is off or the read is empty, so callers can get either format, for example
     * "a1b2c3d4e5f6" or "02:00:00:00:00:00".
     */
    public static String getMacAddress(Context context) {
        if (!SwitchConfig.isEnabled(true)) {
            return "02:00:00:00:00:00";
        }
        String str = ContextUtils.readMacAddress(context);
        if (!TextUtils.isEmpty(str)) {
            str = str.replaceAll(":", "");
        } else {
            str = "02:00:00:00:00:00";
        }
        return str;
    }

    /**
     * Sets cache.deviceIdentifier from a MAC-like string and returns true for any non-empty input,
     * except on the placeholder path with a cached cuid, where it returns force. For the
     * placeholder it prefers the decoded cuid, then the getOrCreateDeviceId fallback, and it
     * forces true when the cuid decodes to nothing.
     */
    public final boolean cacheMacAddress(Context context, String macAddress, boolean force) {
        boolean result = false;
        if (!TextUtils.isEmpty(macAddress)) {
            // Stripping the colons lets either format from getMacAddress match the stripped
            // placeholder, so "02:00:00:00:00:00" becomes "020000000000".
            macAddress = macAddress.replace(":", "");
            result = true;
            boolean fakeMac = macAddress.equals("02:00:00:00:00:00".replace(":", ""));
            if (fakeMac) {
                if (!TextUtils.isEmpty(cache.cuid)) {
                    String decoded = "";

                    try {
                        // A decoding failure is caught and treated as empty, so a corrupt cuid
                        // falls through to the generated fallback id.
                        decoded = new String(Codec.decode(Codec.unscramble(cache.cuid.getBytes()),
                                1));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        decoded = "";
                    }
                    if (TextUtils.isEmpty(decoded)) {
                        cache.deviceIdentifier =
                                Codec.encode(getOrCreateDeviceId(context).getBytes(),
                                        1);
                        force = true;
                    } else {
                        cache.deviceIdentifier =
                                Codec.encode(decoded.getBytes(), 1);
                    }
                    // Returns early and skips the general encode below, because both branches have
                    // already set deviceIdentifier.
                    return force;
                } else {
                    // fallback fake mac address
                    macAddress = getOrCreateDeviceId(context);
                }
            }

            // Reached either with a real address or with the fallback id substituted for the
            // placeholder.
            cache.deviceIdentifier = Codec.encode(macAddress.getBytes(), 1);
        }


        return result;
    }

    /**
     * Reads the version code once, using -1 in the cache to mean not yet read; if the package
     * lookup throws, 1 is cached and returned from then on.
     */
    public final int getVersionCode(Context context) {
        if (cache.versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int packageCode = 1;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                packageCode = packageInfo.versionCode;
            } catch (Exception ex) {
            }
            cache.versionCode = packageCode;
        }
        return cache.versionCode;
    }

    /**
     * Caches the active network's type name, such as "WIFI"; for any other type it uses the
     * non-null subtype name, such as "LTE". With no active network or on an exception "" is
     * cached, and because empty counts as unset the lookup runs again next call.
     */
    public final String getNetworkType(Context context) {
        if (TextUtils.isEmpty(cache.networkType)) {
            String netType = "";
            String netTypeName = "";
            String netSubTypeName = "";
            try {
                ConnectivityManager conn =
                        (ConnectivityManager) context.getSystemService
                                (Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = conn.getActiveNetworkInfo();
                if (null != networkinfo) {
                    netTypeName = networkinfo.getTypeName();
                    netType = netTypeName;
                    if (!netTypeName.equals("WIFI")) {
                        netSubTypeName = networkinfo.getSubtypeName();
                        if (null != netSubTypeName) {
                            netType = netSubTypeName;
                        }
                    }
                }
            } catch (Exception ex) {
            }
            cache.networkType = netType;
        }
        return cache.networkType;
    }

    /**
     * Clears the cuid and cuidsec preference keys on every call, then builds cache.cuid from the
     * advertising id when AdIdSwitch allows it. With encode true it returns the stored form;
     * otherwise it unscrambles and decodes it, returning null when the value is empty or decoding
     * throws.
     */
    public final String getCuid(Context context, boolean encode) {
        String cuid = null;
        if (PrefsHelper.INSTANCE.getString(context, "cuid", (String) null) != null) {
            PrefsHelper.INSTANCE.remove(context, "cuid");
        }
        PrefsHelper.INSTANCE.getPrefs(context).edit().putString("cuidsec_1", "").commit();
        PrefsHelper.INSTANCE.remove(context, "cuidsec_1");
        PrefsHelper.INSTANCE.remove(context, "cuidsec_1");
        PrefsHelper.INSTANCE.remove(context, "cuidsec_2");

        cuid = cache.cuid;

        // Only null or empty triggers a rebuild, so once a non-empty value is cached the
        // advertising id is not read again.
        if (null == cuid || "".equalsIgnoreCase(cuid)) {
            try {
                AdIdSwitch.getInstance();
                String adId;
                if (AdIdSwitch.isEnabled(false)) {
                    try {
                        // Catching Throwable rather than Exception also maps errors from the
                        // provider, such as a missing class, to an empty id.
                        adId = AdIdProvider.getAdId(context);
                    } catch (Throwable e) {
                        adId = "";
                    }
                    if (TextUtils.isEmpty(adId)) {
                        adId = "";
                    }
                } else {
                    adId = "";
                }
                cache.cuid = adId;
                // The pattern removes all whitespace, so " ab c\n" becomes "abc" before encoding.
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                cache.cuid = p.matcher(cache.cuid).replaceAll("");
                cache.cuid = Codec.encode(cache.cuid.getBytes(), 1);
            } catch (Exception ex) {
            }
        }

        if (encode) {
            return cache.cuid;
        } else {
            String result = null;
            try {
                String encodeString = cache.cuid;
                if (!TextUtils.isEmpty(encodeString)) {
                    result = new String(Codec.decode(
                            Codec.unscramble(encodeString.getBytes()), 1));
                }
            } catch (Exception e) {
            }

            return result;
        }

    }

    /**
     * Resolves the channel once. A value set from code wins when its preference flag is on and the
     * value is non-empty; otherwise ContextUtils.getMetaData supplies it. Exceptions are swallowed
     * and whatever cache.channel holds is returned, which may be null.
     */
    public final String getChannel(Context context) {
        String channel = null;
        try {
            channel = cache.channel;
            if (channel == null || channel.equals("")) {
                boolean isSetFromCode = context
                        .getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE)
                        .getBoolean("setchannelwithcode", false);
                if (isSetFromCode) {
                    cache.channel =
                            context
                                    .getSharedPreferences("__Baidu_Stat_SDK_SendRem",
                                            Context.MODE_PRIVATE)
                                    .getString("setchannelwithcodevalue", null);
                }
                if (!isSetFromCode || null == cache.channel || cache.channel.equals("")) {
                    cache.channel =
                            ContextUtils.getMetaData(context, "BaiduMobAd_CHANNEL");
                }
            }
        } catch (Exception e) {

        }
        return cache.channel;
    }

    /**
     * Returns the cached identifier if it is non-empty. Otherwise the "mtjtv" preference selects
     * the route. True uses an encoded hardware address, taken from preferences or read from the
     * device and then persisted. False tries a stored encrypted id, then the telephony device id,
     * and finally cacheMacAddress with getMacAddress. An empty result is cached as "" and is
     * retried on later calls.
     */
    public final String getDeviceIdentifier(TelephonyManager tm, Context context) {
        String tmp = null;
        if (!TextUtils.isEmpty(cache.deviceIdentifier)) {
            return cache.deviceIdentifier;
        }

        boolean isUseId =
                context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE)
                        .getBoolean("mtjtv", false);
        if (isUseId) {

            // With the switch off the identifier is cached as empty, which the first check treats
            // as unset, so this branch runs again next time.
            if (!SwitchConfig.isEnabled(true)) {
                cache.deviceIdentifier = "";
                return cache.deviceIdentifier;
            }

            // An address stored under "mtjsdkmacsstv_1" is already encoded, so it is used as is; a
            // freshly read address is encoded before it is cached and stored.
            if (TextUtils.isEmpty(cache.macAddress)) {
                tmp =
                        context.getSharedPreferences("__Baidu_Stat_SDK_SendRem",
                                Context.MODE_PRIVATE)
                                .getString("mtjsdkmacsstv_1", null);
                if (!TextUtils.isEmpty(tmp)) {
                    cache.macAddress = tmp;
                } else {
                    tmp = "";
                    if (SwitchConfig.isEnabled(true)) {
                        if (SwitchConfig.isEnabled(true)) {
                            // read the MAC address of the ethernet interface first
                            StringBuffer macBuffer = new StringBuffer();
                            Reader reader = null;
                            try {
                                char[] chars = new char[20];
                                reader = new InputStreamReader(
                                        new FileInputStream("/sys/class/net/eth0/address"));
                                int read;
                                while ((read = reader.read(chars)) != -1) {
                                    // A read that fills all 20 chars without a carriage return at
                                    // the end is printed to standard output and not appended.
                                    // Shorter reads, or full reads ending in '\r', append their
                                    // characters minus carriage returns; a typical line
                                    // "aa:bb:cc:dd:ee:ff\n" is 18 chars, so it is appended whole.
                                    if (read == 20 && chars[19] != '\r') {
                                        System.out.print(chars);
                                        continue;
                                    }
                                    for (int i = 0; i < read; i++) {
                                        char c = chars[i];
                                        if (c != '\r') {
                                            macBuffer.append(c);
                                        }
                                    }
                                }
                                // Trimming drops the newline and the colons are removed, so the
                                // example becomes "aabbccddeeff".
                                tmp = macBuffer.toString().trim().replaceAll(":", "");
                            } catch (Exception ex) {
                                // TextUtils.isEmpty treats null as empty, so the interface scan
                                // below still runs.
                                tmp = null;
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                            // otherwise take the hardware address of an IPv4 interface
                            if (TextUtils.isEmpty(tmp)) {
                                StringBuffer hexBuffer = new StringBuffer();
                                byte[] hardwareAddress = null;
                                try {
                                    Enumeration<NetworkInterface> interfaces =
                                            NetworkInterface.getNetworkInterfaces();
                                    while (interfaces.hasMoreElements()) {
                                        NetworkInterface nif = interfaces.nextElement();
                                        Enumeration<InetAddress> addresses = nif.getInetAddresses();
                                        while (addresses.hasMoreElements()) {
                                            InetAddress address = addresses.nextElement();
                                            // Only non-wildcard, non-loopback IPv4 addresses
                                            // count. A site-local address records its interface's
                                            // hardware address and scanning continues. A
                                            // non-link-local address records it and ends that
                                            // interface's loop, but later interfaces are still
                                            // visited, so the last match wins.
                                            if (!address.isAnyLocalAddress()
                                                    && address instanceof Inet4Address
                                                    && !address.isLoopbackAddress()) {
                                                if (address.isSiteLocalAddress()) {
                                                    hardwareAddress = nif.getHardwareAddress();
                                                    continue;
                                                }
                                                if (!address.isLinkLocalAddress()) {
                                                    hardwareAddress = nif.getHardwareAddress();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                                String hexMac;
                                if (hardwareAddress != null) {
                                    for (int i = 0; i < hardwareAddress.length; i++) {
                                        // Padding and then keeping the last three chars leaves two
                                        // hex digits for any byte: 5 gives "005:", which becomes
                                        // "05:", and -85, whose hex is "ffffffab", gives "ab:".
                                        String part = "00" + Integer.toHexString(hardwareAddress[i]) + ":";
                                        hexBuffer.append(part.substring(part.length() - 3));
                                    }
                                    hexMac = hexBuffer.substring(0, hexBuffer.length() - 1);
                                } else {
                                    // With no matching interface, ContextUtils supplies the
                                    // address instead.
                                    hexMac = ContextUtils.readHardwareAddress(1, context);
                                }
                                tmp = hexMac.replaceAll(":", "");
                            }
                        }
                        if (TextUtils.isEmpty(tmp)) {
                            tmp = "";
                        }
                        if (!TextUtils.isEmpty(tmp)) {
                            // Only a non-empty address is encoded, so the empty case below caches
                            // "" in both fields.
                            tmp = Codec.encode(tmp.getBytes(), 1);
                        }
                    }
                    if (TextUtils.isEmpty(tmp)) {
                        tmp = "";
                    }
                    if (TextUtils.isEmpty(tmp)) {
                        cache.macAddress = "";
                        cache.deviceIdentifier = "";
                        return cache.deviceIdentifier;
                    } else {
                        cache.macAddress = tmp;
                        // Persisting the encoded address lets later launches skip the file and
                        // interface reads.
                        context.getSharedPreferences("__Baidu_Stat_SDK_SendRem",
                                Context.MODE_PRIVATE).edit().putString
                                ("mtjsdkmacsstv_1", tmp).commit();
                    }
                }
            }
            // 找到一个可用的id，输出
            tmp = cache.macAddress;
        } else {
            // The stored encrypted id is decoded with Codec argument 1, and with 2 only if the
            // first attempt throws.
            tmp =
                    context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE)
                            .getString("encrypt_device_id", "");
            if (!TextUtils.isEmpty(tmp)) {
                // 发现编码id，解码验证是否有效
                String validDeviceId = "";
                boolean isDecodeOK = false;
                try {
                    validDeviceId = new String(Codec.decode(Codec.unscramble(tmp.getBytes()),
                            1));
                    isDecodeOK = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isDecodeOK = false;
                }
                if (isDecodeOK) {
                    // A decoded value that is empty, longer than 30 chars, or contains '+' or '='
                    // is rejected, and control falls through to building a new id.
                    if (TextUtils.isEmpty(validDeviceId) || validDeviceId.contains("+") ||
                            validDeviceId.contains("=") || validDeviceId.length() > 30) {
                        tmp = "";
                        validDeviceId = "";
                    }
                } else {
                    // 尝试用第二种方式解码验证
                    try {
                        validDeviceId = new String(Codec.decode(Codec.unscramble(tmp.getBytes()),
                                2));
                        isDecodeOK = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isDecodeOK = false;
                    }
                    if (isDecodeOK) {
                        if (TextUtils.isEmpty(validDeviceId) || validDeviceId.contains("+") ||
                                validDeviceId.contains("=") || validDeviceId.length() > 30) {
                            tmp = "";
                            validDeviceId = "";
                        }
                    } else {
                        // When neither decoding succeeds, the stored string itself is cached and
                        // returned unchanged.
                        cache.deviceIdentifier = tmp;
                        return cache.deviceIdentifier;
                    }
                }
                if (!TextUtils.isEmpty(validDeviceId)) {
                    // A valid decoded id goes through cacheMacAddress, which encodes it into
                    // deviceIdentifier, or takes the placeholder path if it equals the
                    // placeholder.
                    cacheMacAddress(context, validDeviceId, true);
                    return cache.deviceIdentifier;
                }
            }

            // 生成新的id
            if (null != tm && SwitchConfig.isEnabled(true)) {

                tmp = "";
                final Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                try {
                    // getDeviceId is read only with READ_PHONE_STATE; any exception, including a
                    // security one, yields "" and the fallback.
                    if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        tmp = tm.getDeviceId();
                    }

                    if (tmp != null) {
                        tmp = p.matcher(tmp).replaceAll("");
                    }

                } catch (Exception ex) {
                    tmp = "";
                }
            }
            // The fifteen-zero value is handled the same as an empty id.
            if (!TextUtils.isEmpty(tmp) && !tmp.equals("000000000000000")) {
                tmp = Codec.encode(tmp.getBytes(), 1);
                cache.deviceIdentifier = tmp;
            } else {
                // getMacAddress never returns empty, so cacheMacAddress always sets
                // deviceIdentifier here, from a real address or through its fallbacks.
                if (cacheMacAddress(context, getMacAddress(context), false)) {
                    return cache.deviceIdentifier;
                } else {
                    return cache.deviceIdentifier;
                }
            }
        }

        // Only the hardware-address route and a fresh telephony id reach this assignment.
        cache.deviceIdentifier = tmp;

        return cache.deviceIdentifier;
    }

    /**
     * Returns an encoded wifi hardware address and caches and persists it under "mtjsdkmacss2_1".
     * With isUseWifi false it returns the encoded, stripped placeholder without touching the
     * cache. A cached or stored value is returned as is. When the switch is off, no wlan0 address
     * is found, or the address equals the placeholder, "" is cached and the scan repeats next
     * call.
     */
    public final String getWifiMacAddress(Context context, boolean isUseWifi) {
        String mac = "02:00:00:00:00:00".replace(":", "");
        if (!isUseWifi) {
            return Codec.encode(mac.getBytes(), 1);
        }

        if (!TextUtils.isEmpty(cache.wifiMacAddress)) {
            return cache.wifiMacAddress;
        }

        mac =
                context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE)
                        .getString("mtjsdkmacss2_1", null);
        if (!TextUtils.isEmpty(mac)) {
            cache.wifiMacAddress = mac;
            return cache.wifiMacAddress;
        }

        if (isUseWifi) {
            if (SwitchConfig.isEnabled(true)) {
                mac = "";
                if (SwitchConfig.isEnabled(true)) {
                    try {
                        List<NetworkInterface> all =
                                Collections.list(NetworkInterface.getNetworkInterfaces());
                        for (NetworkInterface nif : all) {
                            // Only the interface named wlan0 is examined; if it reports no
                            // hardware address the search stops with mac still "".
                            if (!nif.getName().equalsIgnoreCase("wlan0")) {
                                continue;
                            }

                            byte[] macBytes = nif.getHardwareAddress();
                            if (macBytes == null) {
                                break;
                            }

                            StringBuilder res1 = new StringBuilder();
                            for (byte b : macBytes) {
                                // For a byte, "%02x" prints two unsigned hex digits, so -85
                                // becomes "ab"; the last colon is deleted below.
                                res1.append(String.format("%02x:", b));
                            }

                            if (res1.length() > 0) {
                                res1.deleteCharAt(res1.length() - 1);
                            }
                            mac = res1.toString();
                            break;
                        }
                    } catch (Throwable e) {

                    }
                }
                // Colons are stripped so the comparison below uses the stripped placeholder form.
                if (!TextUtils.isEmpty(mac)) {
                    mac = mac.replaceAll(":", "");
                }
            } else {
                mac = "";
            }
        } else {
            mac = getMacAddress(context);
        }

        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }

        if (TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00".replace(":", ""))) {
            mac = "";
            cache.wifiMacAddress = "";
            return cache.wifiMacAddress;
        }

        cache.wifiMacAddress = mac;
        // Only the encoded form is cached and persisted.
        cache.wifiMacAddress = Codec.encode(cache.wifiMacAddress.getBytes(), 1);
        context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE).edit()
                .putString
                        ("mtjsdkmacss2_1", cache.wifiMacAddress).commit();
        return cache.wifiMacAddress;

    }
}
