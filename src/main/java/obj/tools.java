/*
 * Provides static helpers for text-driven settings. qzj extracts the trimmed text between a 〈tag〉
 * and 〈/tag〉 pair, bols reads that value as an on/off switch, jump opens a URL with a view intent,
 * and jzgb clears a dialog's showing flag by reflection. The one-line helpers below each wrap a
 * single library call, and the class has no fields.
 */
package obj;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Field;

public class tools{
    public static void jump(String url,Activity activity) {
        // An implicit view intent is built for the URL and started from the given activity; any
        // exception, such as no activity being able to handle the URI, is only printed, so the
        // caller gets no signal that it failed.
        try {
            Intent i = newIntent();
            setIntentAction(i, TextMarkers.viewAction());
            setIntentData(i, parseUri(url));
            startActivitySafely(activity, i);
        } catch (Exception e) {
            printException(e);
        }
    }


    // 提取指定标签内内容
    public static String qzj(String src, String tag) {
        // 拼出开标签
        StringBuilder openBuf = newStringBuilder();
        // The tag must be non-null, because a null tag is appended as the letters null. src must
        // also be non-null, because indexOf on null throws. Example: src "〈标题〉Hello 〈/标题〉x" with
        // tag 标题 gives an open tag of length 4 found at 0, so start is 4. The close tag is found
        // at 10, and substring(4,10) trimmed gives "Hello".
        openBuf = appendToBuilder(openBuf, TextMarkers.openAngle());
        openBuf = appendTitleToBuilder(openBuf, tag);
        openBuf = appendCloseMarker(openBuf, TextMarkers.closeAngle());
        String openTag = buildLeftBoundary(openBuf);
        // 拼出闭标签
        StringBuilder closeBuf = newClosingBuilder();
        closeBuf = appendCloseTagStart(closeBuf, TextMarkers.closeTagPrefix());
        closeBuf = appendTitleTail(closeBuf, tag);
        closeBuf = appendClosingPart(closeBuf, TextMarkers.closeAngle());
        String closeTag = buildRightBoundary(closeBuf);
        TextMarkers.emptyText();
        int start = 0;
        // 如果开标签存在，就定位其结束位置
        if (openTag != null && !isEmptyString(openTag)) {
            int idx = indexOfString(src, openTag);
            if (idx > -1) {
                // The search for the opening tag uses only its first occurrence. start points just
                // past that tag, so the result excludes it.
                start = idx + lengthOf(openTag);
            } else {
                // a text without the tag has nothing of it
                return TextMarkers.emptyText();
            }
        }
        // 定位闭标签
        int end = indexOfFrom(src, closeTag, start);
        // When no closing tag follows start, the value runs to the end of the text. For example,
        // "〈a〉 on" with tag a yields "on".
        if (end < 0 || closeTag == null || isEmptyContent(closeTag)) {
            end = lengthOfText(src);
        }
        // 截取并去空格
        String result = substringRange(src, start, end);
        result = trimText(result);
        return result;
    }


    // 返回布尔：看标签里有没有“关”字
    public static boolean bols(String rawContent, String tagName) {
        // Off wins over on, so text containing both 关 and 开 gives false. A missing tag yields
        // empty text, which contains neither marker, so the result is false. Any other text, such
        // as "yes", also falls through to false.
        String inside = getTagContent(rawContent, tagName);

        // 如果包含“关”，直接返回 false
        if (hasSubstring(inside, TextMarkers.closeText())) return false;

        // 如果包含“开”，返回 true
        if (containsSubstring(inside, TextMarkers.openText())) return true;

        return false;
    }

    // 通过反射把对话框父类的 mShowing 字段设为 false
    public static void jzgb(DialogInterface d) {
        try {
            // The lookup checks only the direct superclass of the runtime class. For an
            // AlertDialog that superclass is Dialog, which declares mShowing; deeper subclasses
            // make the lookup throw NoSuchFieldException, which is only printed.
            Class<?> dialogCls = getSuperClassOf(getObjectClass(d));
            Field field = getDeclaredFieldOf(dialogCls, TextMarkers.showingFieldName());
            // The field is not public, so without this step set throws IllegalAccessException.
            setFieldAccessible(field, true);
            setFieldValue(field, d, boxBoolean(false));
        } catch (Exception e) {
            logException(e);
        }
    }

    /* ---------------- helpers ---------------- */

    public static String getTagContent(String raw, String tag) {
        // Delegates to qzj, so it never returns null, only extracted or empty text.
        return qzj(raw, tag);
    }

    public static boolean hasSubstring(String str, CharSequence sub) {
        return str.contains(sub);
    }

    public static boolean containsSubstring(String str, CharSequence sub) {
        return str.contains(sub);
    }

    public static Intent newIntent() {
        return new Intent();
    }

    public static Intent setIntentAction(Intent intent, String action) {
        return intent.setAction(action);
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    public static Intent setIntentData(Intent intent, Uri data) {
        return intent.setData(data);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void printException(Exception e) {
        e.printStackTrace();
    }

    public static Class getObjectClass(Object obj) {
        return obj.getClass();
    }

    public static Class getSuperClassOf(Class cls) {
        return cls.getSuperclass();
    }

    public static Field getDeclaredFieldOf(Class cls, String name) throws NoSuchFieldException {
        return cls.getDeclaredField(name);
    }

    public static void setFieldAccessible(Field field, boolean accessible) {
        field.setAccessible(accessible);
    }

    public static Boolean boxBoolean(boolean value) {
        return value;
    }

    public static void setFieldValue(Field field, Object obj, Object value) throws IllegalAccessException {
        field.set(obj, value);
    }

    public static void logException(Exception e) {
        e.printStackTrace();
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendToBuilder(StringBuilder sb, String str) {
        return sb.append(str);
    }

    public static StringBuilder appendTitleToBuilder(StringBuilder sb, String title) {
        return sb.append(title);
    }

    public static StringBuilder appendCloseMarker(StringBuilder sb, String marker) {
        return sb.append(marker);
    }

    public static String buildLeftBoundary(StringBuilder sb) {
        return sb.toString();
    }

    public static StringBuilder newClosingBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendCloseTagStart(StringBuilder sb, String prefix) {
        return sb.append(prefix);
    }

    public static StringBuilder appendTitleTail(StringBuilder sb, String title) {
        return sb.append(title);
    }

    public static StringBuilder appendClosingPart(StringBuilder sb, String part) {
        return sb.append(part);
    }

    public static String buildRightBoundary(StringBuilder sb) {
        return sb.toString();
    }

    public static boolean isEmptyString(String str) {
        return str.isEmpty();
    }

    public static int indexOfString(String str, String sub) {
        return str.indexOf(sub);
    }

    public static int lengthOf(String str) {
        return str.length();
    }

    public static int indexOfFrom(String str, String sub, int from) {
        // If from lies past the end, the result is -1 rather than an exception.
        return str.indexOf(sub, from);
    }

    public static boolean isEmptyContent(String str) {
        return str.isEmpty();
    }

    public static int lengthOfText(String str) {
        return str.length();
    }

    public static String substringRange(String str, int start, int end) {
        // This throws if start exceeds end. In qzj, end is either found at or after start or is
        // the text length, and start never exceeds that length, so the range stays valid.
        return str.substring(start, end);
    }

    public static String trimText(String str) {
        return str.trim();
    }

}
