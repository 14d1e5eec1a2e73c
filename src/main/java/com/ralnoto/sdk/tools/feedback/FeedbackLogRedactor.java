/*
 * Masks sensitive values in a log string by applying each named pattern in turn, as a regex
 * replacement, to the result of the previous one. Known names pick fixed rules for emails, phone
 * and ID numbers, card numbers and key=value secrets. Any other name is treated as a key whose
 * value after = or : is hidden.
 */
package com.ralnoto.sdk.tools.feedback;

import java.util.regex.Pattern;

/**
 * 日志脱敏工具类
 * 根据敏感字段模式对日志内容进行脱敏处理
 */
public class FeedbackLogRedactor {

    /**
     * 对日志内容进行脱敏处理
     *
     * @param input    原始日志内容
     * @param patterns 敏感字段模式列表
     * @return 脱敏后的日志内容
     */
    public static String redact(String input, String[] patterns) {
        // Null or empty input, or no patterns, returns the input unchanged. Null or empty entries
        // within patterns are skipped one by one.
        if (input == null || input.isEmpty() || patterns == null || patterns.length == 0) {
            return input;
        }

        String result = input;
        for (String pattern : patterns) {
            if (pattern == null || pattern.isEmpty()) {
                continue;
            }

            // Only the switch lookup is lowercased, so "EMAIL" selects the email rule. The default
            // branch still uses the original casing.
            String lowerPattern = pattern.toLowerCase();

            switch (lowerPattern) {
                case "email":
                    // 邮箱：保留 @ 后面的域名，如 ***@gmail.com
                    result = result.replaceAll(
                            "([a-zA-Z0-9._%+-]+)@([a-zA-Z0-9.-]+\\.[a-zA-Z]{2,})",
                            "***@$2"
                    );
                    break;

                case "phone":
                    // 手机号：保留前3后4，如 138****1234
                    result = result.replaceAll(
                            "(?<!\\d)(1[3-9]\\d)[\\d]{4}(\\d{4})(?!\\d)",
                            "$1****$2"
                    );
                    break;

                // Matches exactly 17 digits plus a final digit or X, 18 characters in all, and
                // keeps the first 4 and last 4.
                case "id_card":
                    // 身份证：保留前4后4，如 6101********012X
                    result = result.replaceAll(
                            "(?<!\\d)(\\d{4})\\d{10}(\\d{3}[\\dxX])(?!\\d)",
                            "$1********$2"
                    );
                    break;

                case "bank_card":
                    // 银行卡：保留前4后4，如 6222****5678
                    result = result.replaceAll(
                            "(?<!\\d)(\\d{4})\\d+?(\\d{4})(?!\\d)",
                            "$1****$2"
                    );
                    break;

                case "token":
                    // Token：在类似 token=xxx 的模式中，将等号后的值替换为 ***REDACTED***
                    result = result.replaceAll(
                            "(?i)(token\\s*[=:])[^\\n\\r]*?([\\n\\r]|$)",
                            "$1***REDACTED***$2"
                    );
                    break;

                case "key":
                    // Key：在类似 key=xxx 的模式中，将等号后的值替换为 ***REDACTED***
                    result = result.replaceAll(
                            "(?i)(key\\s*[=:])[^\\n\\r]*?([\\n\\r]|$)",
                            "$1***REDACTED***$2"
                    );
                    break;

                case "password":
                    // Password：在类似 password=xxx 的模式中，将等号后的值替换为 ***REDACTED***
                    result = result.replaceAll(
                            "(?i)(password\\s*[=:])[^\\n\\r]*?([\\n\\r]|$)",
                            "$1***REDACTED***$2"
                    );
                    break;

                case "secret":
                    // Secret：在类似 secret=xxx 的模式中，将等号后的值替换为 ***REDACTED***
                    result = result.replaceAll(
                            "(?i)(secret\\s*[=:])[^\\n\\r]*?([\\n\\r]|$)",
                            "$1***REDACTED***$2"
                    );
                    break;

                default:
                    // 自定义模式：使用用户提供的模式作为通用关键字匹配
                    // 在类似 pattern=xxx 的模式中，将等号后的值替换为 ***REDACTED***
                    String escapedPattern = Pattern.quote(pattern);
                    // Pattern.quote makes regex metacharacters in the name match literally.
                    String customRegex = "(?i)" + escapedPattern + "\\s*[=:][^\\n\\r]*";
                    // The separator is normalized to "=" and the configured casing is kept. For
                    // example, pattern "uid" turns "UID: 42" into "uid=***REDACTED***".
                    String customReplacement = pattern + "=***REDACTED***";
                    result = result.replaceAll(customRegex, customReplacement);
                    break;
            }
        }

        return result;
    }
}
