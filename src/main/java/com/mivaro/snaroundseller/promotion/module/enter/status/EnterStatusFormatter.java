package com.mivaro.snaroundseller.promotion.module.enter.status;

/**
 * 报名状态文案: the text of the sign-up button for an activity's operatorStatus. "3" and "4" are
 * the states in which the seller can sign up; "6" is refused (the detail shows topResion). An
 * unknown status gives "", which hides the button.
 */
public final class EnterStatusFormatter {

    private static final EnterStatusFormatter instance = new EnterStatusFormatter();

    private EnterStatusFormatter() {
    }

    public static EnterStatusFormatter getInstance() {
        return instance;
    }

    public static String describeStatus(String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "1":
                return "报名未开始";
            case "2":
                return "报名已结束";
            case "3":
                return "立即报名";
            case "4":
                return "继续报名";
            case "5":
                return "已报名";
            case "6":
                return "不可报名";
            default:
                return "";
        }
    }
}
