package com.ralnoto.v380pro.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each check looks at the inserted text alone or at the whole existing text, never at the text
 * that would result.
 */
public class TemperatureInputFilter implements InputFilter {
    private static final int MIN_VALUE = -10;//最小数
    private static final int MAX_VALUE = 200;//最大数
    private static final int POINTER_LENGTH = 1;//小数点后长度
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final String MIMUS = "-";

    Pattern mPattern = Pattern.compile("-?[0-9]*\\.?[0-9]*");

    /**
     * 参数解释：
     * <p>
     * This method is called when the buffer is going to replace the range dstart … dend of dest with the new text from the range start … end of source. Return the CharSequence that you would like to have placed there instead, including marked-up spans and non-spacing combining Unicode characters if you need to transform the characters to be inserted for some reason, or null if you are content with replace()'s behavior. Return an empty string if you would like to simply delete that range of text.
     * <p>
     * 参数翻译：
     * 当缓冲区要用来自源的从开始到结束的范围的新文本替换的范围dstart到dend时，将调用此方法。
     * 如果需要替换()的行为，返回希望放置在那里的CharSequence，包括需要转换要插入的字符的标记范围和非间隔+组合Unicode字符。
     * 如果您只想删除那个范围的文本，则返回一个空字符串。
     * source - 来自新文本的文本将要替换。
     * start - 要替换的新文本的第一个字符偏移量。
     * end - 在新文本中替换的最后一个字符偏移量+1。
     * dest - 将要替换的文本。
     * dstart - 在目标中新文本替换开始的偏移量。
     * dend - 在被替换的文本中，最后的字符偏移量。
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();


        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and returning an empty string lets it go through.
            return "";
        }

        //验证非数字或者小数点的情况

        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {

            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只允许一个小数点
                    return "";
                }
                //验证小数点精度，保证小数点后只能输入一位
                int index = destText.indexOf(POINTER);
                // Distance from the existing point to the end of the edited range. Example: in
                // "36.5", typing at the end gives 4 - 2 = 2, above 1, so the edit is refused.
                // Edits before the point give zero or less.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    // Returning the replaced range unchanged keeps the field as it was.
                    return dest.subSequence(dstart, dend);
                }
            }

        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if ((POINTER.equals(source.toString()) && TextUtils.isEmpty(destText))) {
                    return "";
                }
                // After a lone "0" only a point may follow, so "05" cannot be typed.
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
                // A lone "-" may not be followed by a point or another minus.
                if (MIMUS.equals(destText) && (POINTER.equals(source.toString()) || MIMUS.equals(source.toString()))) {
                    return "";
                }
            }

        }

        return null;

    }

}
