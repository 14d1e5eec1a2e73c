package com.renvivel.permission;

import java.util.Map;

/**
 * 权限申请后结果回调
 */
public abstract class PermissionCallback {

    /**
     * @param results key 为权限标识, value 为权限状态
     */
    public abstract void onPermissionsResult(Map<String, PermissionState> results);
}
