/*
 * Supplies fixed Chinese labels and key names for two configurable dialogs: button presence,
 * button text and colors, title and message text and colors, whether the dialog can be cancelled
 * or closed by an outside tap, and on/off switches. It also gives the names mAlert, mTitleView and
 * mMessageView, which match fields inside the platform's alert dialog classes, so they can be
 * looked up by name. Many strings are returned by more than one method, so editing one method
 * leaves its twins unchanged.
 */
package obj;

public class DialogLabels {

    // 同意按钮相关
    public static String dialogNotCancelableText(){
        return "弹窗无法关闭";
    }
    public static String agreeButton(){
        return "同意按钮";
    }
    public static String agreeButtonText(){
        return "同意按钮文本";
    }

    // 中立按钮
    public static String neutralButton(){
        return "中立按钮";
    }
    public static String neutralButtonText(){
        return "中立按钮文本";
    }

    // 拒绝按钮
    public static String rejectButton(){
        return "拒绝按钮";
    }
    public static String rejectButtonText(){
        return "拒绝按钮文本";
    }

    // 其他文案
    public static String outsideTapDismiss(){
        return "点击外部关闭弹窗";
    }
    /**
     * A field looked up by name must match the declared field exactly, including case, or the
     * lookup fails.
     */
    public static String titleViewField(){
        return "mTitleView";
    }
    public static String messageViewField(){
        return "mMessageView";
    }
    public static String colorSetFailed(){
        return "颜色设置失败";
    }
    /**
     * These keys belong to the second dialog; titleKey2 returns the same text as titleKey, so only
     * the surrounding section can tell the two dialogs apart.
     */
    public static String dialogConfig2(){
        return "二号弹窗配置";
    }
    public static String switch2(){
        return "二号开关";
    }
    public static String titleKey2(){
        return "标题";
    }
    public static String smartPopupKey(){
        return "智能弹出";
    }
    public static String yyds(){
        return "yyds";
    }
    public static String show1Key(){
        return "show1";
    }
    public static String agreeButtonColor(){
        return "同意按钮颜色";
    }
    public static String neutralButtonColor(){
        return "中立按钮颜色";
    }
    public static String rejectButtonColor(){
        return "拒绝按钮颜色";
    }
    public static String alertField(){
        return "mAlert";
    }
    public static String outsideTapCloseText(){
        return "点击外部关闭弹窗";
    }
    public static String smartPopupText(){
        return "智能弹出";
    }
    public static String show2Key(){
        return "show2";
    }
    public static String agreeButtonColorText(){
        return "同意按钮颜色";
    }
    public static String neutralButtonColorText(){
        return "中立按钮颜色";
    }
    public static String rejectButtonColorText(){
        return "拒绝按钮颜色";
    }
    public static String titleColor(){
        return "标题颜色";
    }
    public static String message(){
        return "信息";
    }
    public static String messageColor(){
        return "信息颜色";
    }
    /**
     * This group repeats the texts of the first group under different method names; both groups
     * must be kept equal by hand if they are compared.
     */
    public static String dialogNotCancelableLabel(){
        return "弹窗无法关闭";
    }
    public static String agreeButtonLabel(){
        return "同意按钮";
    }
    public static String agreeButtonCaption(){
        return "同意按钮文本";
    }
    public static String neutralButtonLabel(){
        return "中立按钮";
    }
    public static String neutralButtonCaption(){
        return "中立按钮文本";
    }
    public static String rejectButtonLabel(){
        return "拒绝按钮";
    }
    public static String rejectButtonCaption(){
        return "拒绝按钮文本";
    }
    public static String alertFieldName(){
        return "mAlert";
    }
    public static String titleViewFieldName(){
        return "mTitleView";
    }
    public static String messageViewFieldName(){
        return "mMessageView";
    }
    public static String dialogConfig1(){
        return "一号弹窗配置";
    }
    public static String switch1(){
        return "一号开关";
    }
    public static String titleKey(){
        return "标题";
    }
    public static String titleColorKey(){
        return "标题颜色";
    }
    public static String messageKey(){
        return "信息";
    }
    public static String messageColorKey(){
        return "信息颜色";
    }
}
