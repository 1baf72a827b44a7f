/*
 * Returns fixed Chinese caption strings for a skip action and an enter action.
 */
package obj;

public class ActionLabels {
    public static String skipLabel(){
        return "跳过 ";
    }
    public static String enterLabel(){
        return "进 入";
    }
}
