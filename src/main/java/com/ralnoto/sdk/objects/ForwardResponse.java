/*
 * Plain pair of a pass-through command code and its result, both public ints starting at 0, with a
 * toString for logging.
 */
package com.ralnoto.sdk.objects;

/**
 * 透传响应命令对应的结果
 */
public class ForwardResponse {
    public int cmd;
    public int result;

    @Override
    public String toString() {
        return "ForwardResponse{" +
                "cmd=" + cmd +
                ", result=" + result +
                '}';
    }
}
