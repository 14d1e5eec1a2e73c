/*
 * Performs float arithmetic through BigDecimals built from each operand's decimal string, so each
 * result matches decimal arithmetic on the printed values before being rounded back to float. Each
 * call logs its inputs and result at debug level.
 */
package com.ralnoto.v380pro.utils;

import java.math.BigDecimal;

public class MathUtil {

    private static final String TAG = "MathUtil";

    public static float addFloat(float f1, float f2) {
        LogUtil.d(TAG, "addFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        // Going through Float.toString uses the printed value rather than the binary one: 0.1f and
        // 0.2f become 0.1 and 0.2, which sum to exactly 0.3 and convert to 0.3f. NaN or infinite
        // operands make the BigDecimal constructor throw NumberFormatException.
        float result = new BigDecimal(Float.toString(f1)).add(new BigDecimal(Float.toString(f2))).floatValue();
        LogUtil.d(TAG, "addFloat() returned: " + result);
        return result;
    }

    public static float subtractFloat(float f1, float f2) {
        LogUtil.d(TAG, "subtractFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        float result = new BigDecimal(Float.toString(f1)).subtract(new BigDecimal(Float.toString(f2))).floatValue();
        LogUtil.d(TAG, "subtractFloat() returned: " + result);
        return result;
    }

    public static float multiplyFloat(float f1, float f2) {
        LogUtil.d(TAG, "multiplyFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        float result = new BigDecimal(Float.toString(f1)).multiply(new BigDecimal(Float.toString(f2))).floatValue();
        LogUtil.d(TAG, "multiplyFloat() returned: " + result);
        return result;
    }

    public static float divideFloat(float f1, float f2) {
        LogUtil.d(TAG, "divideFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        // The quotient keeps 20 decimal places, rounded half up, which is beyond float precision;
        // a zero divisor makes BigDecimal throw ArithmeticException.
        float result = new BigDecimal(Float.toString(f1)).divide(new BigDecimal(Float.toString(f2)), 20, BigDecimal.ROUND_HALF_UP).floatValue();
        LogUtil.d(TAG, "divideFloat() returned: " + result);
        return result;
    }
}
