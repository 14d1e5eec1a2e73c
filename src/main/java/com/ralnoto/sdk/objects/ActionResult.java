/*
 * Pairs an int result with a Data object whose type is declared inside ActionResultJsonParse, both
 * set and read through plain accessors.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.json.ActionResultJsonParse;

public class ActionResult {
    private int result;
    private ActionResultJsonParse.Data data;

    public ActionResultJsonParse.Data getData() {
        return data;
    }

    public int getResult() {
        return result;
    }

    public void setData(ActionResultJsonParse.Data data) {
        this.data = data;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, or as null when it was never set.
        return "ActionResult{" +
                "result=" + result +
                ", data=" + data +
                '}';
    }
}
