/*
 * Holds a result code and a list of error entries, stored in an untyped list and returned by the
 * getter as List<Object>.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class IoTFileListCtrlRes {
    public int result;
    public List errs;

    public List<Object> getErrs() {
        return errs;
    }

    public int getResult() {
        return result;
    }

    public void setErrs(List<Object> errs) {
        this.errs = errs;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
