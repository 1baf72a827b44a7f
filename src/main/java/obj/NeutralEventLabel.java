package obj;

/**
 * Returns the same text as NeutralEventText, so editing one alone splits them.
 */
public class NeutralEventLabel {
    public static String neutralEventLabelText(){
        return "中立按钮事件";
    }
}
