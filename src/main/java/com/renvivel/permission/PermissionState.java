/*
 * Maps each permission outcome to a fixed int code, which getValue returns unchanged.
 */
package com.renvivel.permission;

/**
 * 权限状态
 */
public enum PermissionState {
    GRANT(0), DENIED(-1), IGNORE(-2);
    private int type;
    PermissionState(int type) {
        this.type = type;
    }
    public int getValue() {
        return type;
    }
}
