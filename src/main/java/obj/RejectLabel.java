package obj;

public class RejectLabel {
    public static String rejectLabelText(){
        return "拒绝按钮事件";
    }
}
