/*
 * Pairs an integer code and a message, both fixed at construction, with a validity flag that
 * starts true and can be cleared later through setValid.
 */
package com.teltenix.net.bean;

public class AdError2 {
    private int code;
    private String message;

    private boolean valid;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
        this.valid = true;
    }

    public int getCode() {
        return code;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return valid;
    }
}
