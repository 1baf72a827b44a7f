package obj;

/**
 * Returns the agree-button event label; must match the config text exactly.
 */
public class AgreeEventText {
    public static String agreeEventText(){
        return "同意按钮事件";
    }
}
