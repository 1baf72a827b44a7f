package obj;

/**
 * Returns the reject-button event label; must match the config text exactly.
 */
public class RejectEventText {
    public static String rejectEventText(){
        return "拒绝按钮事件";
    }
}
