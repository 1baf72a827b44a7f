package obj;

/**
 * Markers for the tag syntax in config text, plus a few Android-facing names.
 */
public class TextMarkers {
    public static String closeText(){
        return "关";
    }
    public static String openText(){
        return "开";
    }
    public static String viewAction(){
        return "android.intent.action.VIEW";
    }
    public static String showingFieldName(){
        return "mShowing";
    }
    /**
     * These are full-width angle brackets, not ASCII '<', so config tags must use them too.
     */
    public static String openAngle(){
        return "〈";
    }
    public static String closeAngle(){
        return "〉";
    }
    /**
     * The closing tag is the open bracket plus '/', giving 〈/name〉.
     */
    public static String closeTagPrefix(){
        return "〈/";
    }
    public static String emptyText(){
        return "";
    }
}
