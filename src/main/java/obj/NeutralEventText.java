package obj;

/**
 * Returns the neutral-button event label; must match the config text exactly.
 */
public class NeutralEventText {
    public static String neutralEventText(){
        return "中立按钮事件";
    }
}
