package obj;

/**
 * Switch names read from config text, so they must match it character for character.
 */
public class SwitchNames {
    public static String splashSwitch(){
        return "启动页开关";
    }
    public static String switchOne(){
        return "一号开关";
    }
    public static String masterSwitch(){
        return "总开关";
    }
}
