/*
 * Holds an upload result code and an untyped exTi value; toString prints the value under the label
 * "exti".
 */
package com.ralnoto.sdk.setting;

public class IoTFileUploadRes {
    public int result;
    public Object exTi;

    public Object getExTi() {
        return exTi;
    }

    public int getResult() {
        return result;
    }

    public void setExTi(Object exTi) {
        this.exTi = exTi;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * The label written is lowercase "exti" while the field is exTi, so log text will not match
     * the field name exactly.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IoTFileUploadRes{");
        sb.append("result=").append(result);
        sb.append(", exti=").append(exTi);
        sb.append('}');
        return sb.toString();
    }
}
