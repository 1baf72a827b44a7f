package obj;

public class JumpLabels {
    public static String jumpLinkLabel(){
        return "跳转链接";
    }
}
