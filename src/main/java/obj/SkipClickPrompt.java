package obj;

/**
 * Returns the skip-prompt label; must match the config text exactly.
 */
public class SkipClickPrompt {
    public static String skipClickPrompt(){
        return "点击是否跳过";
    }
}
