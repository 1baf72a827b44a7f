/*
 * Holds fixed strings for an image and countdown feature: an asset path, the class and field names
 * of the platform's status bar height dimension, a remote text source, colors, and HTTP request
 * settings. Every method returns a literal and the class keeps no state.
 */
package obj;

public class AdConfig {
    public static String alertAssetPath(){
        return "assets/alert.xml";
    }
    public static String statusBarDimenClass(){
        // The dollar sign is Java's binary-name separator for the nested dimen class, which is the
        // form loading a class by name expects.
        return "com.android.internal.R$dimen";
    }
    public static String statusBarHeightName(){
        return "status_bar_height";
    }
    public static String remoteConfigUrl() {
        return "https://config.example/app/yyps.txt";
    }
    public static String adImageKey() {
        return "ad_img";
    }
    public static String txtExtension() {
        return "txt";
    }
    public static String skipPrefixLabel() {
        return "跳过 ";
    }
    public static String dimColor() {
        // In this ARGB form the alpha byte 0x4d is 77 of 255, roughly 30 percent, laid over black.
        return "#4d000000";   // 30% 不透明度
    }
    public static String whiteColor() {
        return "#FFFFFF";
    }
    public static String emptyString() {
        return "";
    }
    public static String userAgentHeader() {
        return "user-agent";
    }
    public static String userAgentValue() {
        // The two literals are joined at compile time into one mobile browser identification
        // string.
        return "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) "
                + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/98.0.4758.82 Mobile Safari/537.36";
    }
    public static String httpGetMethod() {
        return "GET";
    }
    public static String imageLinkLabel() {
        return "图片链接";
    }
    public static String countdownSecondsLabel() {
        return "倒计时秒数";
    }
}
