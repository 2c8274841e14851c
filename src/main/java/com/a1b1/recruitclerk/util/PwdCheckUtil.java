/*
 * Accepts a password only if it consists of ASCII letters and digits and has at least one of each.
 * For example, abc123 passes, while abcdef and abc_123 fail.
 */
package com.a1b1.recruitclerk.util;

import java.util.regex.Pattern;

public class PwdCheckUtil {

    // 只含字母和数字，且两者都有
    private static final Pattern LETTER_DIGIT = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]+$");

    /**
     * 密码是否同时包含字母和数字（不含其他字符）
     */
    public static boolean isLetterDigit(String str) {
        return LETTER_DIGIT.matcher(str).matches();
    }
}
