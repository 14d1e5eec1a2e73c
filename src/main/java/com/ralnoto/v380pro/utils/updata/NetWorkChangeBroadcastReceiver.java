/*
 * Restarts the update download when Wi-Fi connectivity returns. On each Wi-Fi network-state
 * broadcast it queries both mobile and Wi-Fi: if both are disconnected it shows a no-internet
 * toast once. When the broadcast reports CONNECTED it clears that guard and starts
 * DownloadIntentService if the isDownload preference in "v380.updata" is true.
 */
package com.ralnoto.v380pro.utils.updata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    private volatile boolean isDownload;
    /**
     * Static so the guard holds across receiver instances; reset to 0 on the next CONNECTED state.
     */
    private static int isDisplay = 0; //防止连续切换网络时重复弹出网络错误提示

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            SharedPreferences sp = context.getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
            LogUtil.e("net_log", "执行显示系统窗口;intent.getAction():" + intent.getAction());
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The state comes from the broadcast's own NetworkInfo extra, not from the
            // ConnectivityManager queries above.
            NetworkInfo.State state = ((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)).getState();
            LogUtil.e("net_log", "state::" + state.toString());
            // The toast needs both networks present and disconnected; on a device with no mobile
            // network getNetworkInfo returns null and the toast is skipped.
            if (mobileInfo != null && !mobileInfo.isConnected()&& wifiInfo != null && !wifiInfo.isConnected() && isDisplay == 0) {
                LogUtil.e("net_log", "网络不可用!" + state.toString());
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
                isDisplay = 1;
            } else {
                if (state == NetworkInfo.State.CONNECTED) {
                    LogUtil.e("net_log", "CONNECTED");
                    isDownload = sp.getBoolean("isDownload", false);
                    isDisplay = 0;
                    // Only the field is reset; the stored preference is left as it is.
                    if (isDownload) {
                        isDownload = false;
                        //启动服务
                        Intent serviceUpdate = new Intent(context, DownloadIntentService.class);
                        context.startService(serviceUpdate);
                    }
                }
            }
        }
    }
}
