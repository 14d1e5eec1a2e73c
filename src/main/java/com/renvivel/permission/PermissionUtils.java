/*
 * Checks whether one permission is granted and picks the check by the app's target SDK level. That
 * level is read from PackageManager once and cached in a static field shared by all callers.
 * getTargetSdkVersion instead forwards the Context to NativeBridge.mi.
 */
package com.renvivel.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.cyvenor.nativebridge.NativeBridge;

public class PermissionUtils {
    /**
     * -1 means the value has not been read yet; after a successful lookup it holds the target SDK,
     * and later calls skip PackageManager.
     */
    protected static int targetSdkVersion = -1;

    public static int getTargetSdkVersion(Context context) {
        return NativeBridge.mi(new Object[]{2835, context});
    }

    public static boolean hasPermission(Context context, String permission) {

        if (targetSdkVersion != -1) {
            try {
                // Targets at M (23) or above use ContextCompat; lower targets use
                // PermissionChecker, which also consults app-op state. Any exception in this
                // branch yields false.
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                } else {
                    return PermissionChecker.checkSelfPermission(context, permission)
                            == PermissionChecker.PERMISSION_GRANTED;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // On the first call, a NameNotFoundException leaves the cache at -1 and returns false, so
        // the next call retries; other exceptions propagate to the caller.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = pi.applicationInfo.targetSdkVersion;
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                return PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
