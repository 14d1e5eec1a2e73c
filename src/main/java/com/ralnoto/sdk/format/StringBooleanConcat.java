package com.ralnoto.sdk.format;

public abstract class StringBooleanConcat {

    /**
     * The boolean appends as "true" or "false" after the prefix.
     */
    public static String concatBoolean(String sCameraDevInfoList, boolean z) {
        StringBuilder sb = new StringBuilder(sCameraDevInfoList);
        sb.append(z);
        return sb.toString();
    }
}
