package obj;

/**
 * Returns the same text as AgreeEventText, so editing one alone splits them.
 */
public class AgreeEventLabel {
    public static String agreeEventLabelText(){
        return "同意按钮事件";
    }
}
