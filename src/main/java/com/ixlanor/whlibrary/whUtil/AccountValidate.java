/*
 * Validates phone, password, confirm-password, login-password and verification-code input for
 * account forms. On the first rule that fails, a method shows a short Toast giving the reason and
 * returns false; if every rule passes it returns true. Each method first logs its own name through
 * Tools.logByWh. The checks run in a fixed order, emptiness first, then format or character set,
 * then length, so each call shows at most one message. Phone format is tested by a private regex
 * helper.
 */
package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountValidate {
    /*
     * 验证手机号
     * param phone 输入的手机号码
     * param context 上下文*/
    public static boolean validatePhone(Context context, String phone) {
        Tools.logByWh("AccountValidate-validatePhone");
        // The phone must not be null, because equals is called on it directly. An empty string is
        // reported before any format check runs.
        if (phone.equals("")) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!checkTelephoneNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (phone.length() != 11) {
            Toast.makeText(context, "请您正确填写11位手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
     * 验证密码
     * param password 输入的密码
     * param context 上下文*/
    public static boolean validatePassword(Context context, String password) {
        Tools.logByWh("AccountValidate-validatePassword");
        if (password.equals("")) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!password.matches("[a-zA-Z0-9]+")) {
            Toast.makeText(context, "密码应该是数字以及字母的组合", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < 6 || password.length() > 8) {
            Toast.makeText(context, "密码长度应是6至8位", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
     * 验证确认密码
     * param password 输入的密码
     * param context 上下文*/
    public static boolean validateConfirmPassword(Context context, String password) {
        Tools.logByWh("AccountValidate-validateConfirmPassword");
        if (password.equals("")) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!password.matches("[a-zA-Z0-9]+")) {
            Toast.makeText(context, "确认密码应该是数字以及字母的组合", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < 6 || password.length() > 8) {
            Toast.makeText(context, "确认密码长度应是6至8位", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
     * 验证登录密码
     * param password 输入的密码
     * param context 上下文*/
    public static boolean validatePasswordForLogin(Context context, String password) {
        Tools.logByWh("AccountValidate-validatePasswordForLogin");
        if (password.equals("")) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!password.matches("[a-zA-Z0-9]+")) {
            Toast.makeText(context, "密码应该是数字以及字母的组合", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < 6 || password.length() > 8) {
            // At login, a length outside 6 to 8 is reported with a generic account-or-password
            // message rather than a length hint.
            Toast.makeText(context, "账号或密码不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
     * 验证验证码
     * param verification 验证码
     * param context 上下文*/
    public static boolean validateVerification(Context context, String verification) {
        Tools.logByWh("AccountValidate-validateVerification");
        // Only emptiness is checked here; any non-empty code passes.
        if (verification.equals("")) {
            Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 验证手机号格式是否正确
     */
    private static boolean checkTelephoneNumber(String number) {
        //以 13 15 18 17 16 14 19 开头的11位号码视为有效号码
        String telRegex = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(16[0-9])|(14[0-9])|(19[0-9]))\\d{8}$";

        // The regex needs a prefix from 13 to 19 and then eight more digits, for 11 digits in
        // total. For example, "13812345678" matches as 13, 8, then 12345678.
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(number);
        return m.matches();
    }

}
