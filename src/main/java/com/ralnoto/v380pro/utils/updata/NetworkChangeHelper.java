/*
 * Tracks the device's connectivity in static state and passes each change to registered listeners
 * and to the foreground BaseActivity. register builds the listener list, which also serves as the
 * registered flag. It then sets the state from the active network and starts a ConnectivityManager
 * callback. Both that first reading and the callback go through handleListener, which records the
 * new state at once and posts a message delayed 500 ms on the main looper. Only the last message
 * posted within that window reaches forEachListener, so bursts of changes collapse into one
 * report. unregister drops the list and stops the callback.
 */
package com.ralnoto.v380pro.utils.updata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化帮助类（只需要注册一次，不使用时再注销，需注意生命周期的配合）
 *
 */
// need ACCESS_NETWORK_STATE && CHANGE_NETWORK_STATE

//检测网络变化helper
public class NetworkChangeHelper {
    private static final String TAG = "NetworkChangeHelper";
    public static final int Network_Lost = 0; //网络断开
    public static final int Network_Mobile = 1; //手机网络
    public static final int Network_Wifi = 2; //wifi网络
    public static final int Network_Other = 3; //其他网络链接/未知
    private static final int Network_Change_Msg = 1; //检测
    private static NetworkReceiver mNetworkReceiver; //接收广播
    /**
     * Kept so unregister can give the same callback object back to ConnectivityManager; replaced
     * each time register gets past its early return.
     */
    private static NetworkCallbackImpl mNetworkCallback;
    /**
     * Null means not registered: register creates the list, unregister nulls it, and addListener
     * and removeListener do nothing while it is null.
     */
    public static List<NetworkListener> mNetworkListeners; //网络监听
    /**
     * Holds one of the Network_* codes. handleListener writes it immediately, so it can change up
     * to 500 ms before listeners are told, and the callbacks compare against it to skip reports of
     * an unchanged type.
     */
    private static int mNetworkState;
    /**
     * Bound to the main looper, so listeners are always called on the UI thread, whatever thread
     * the network callback runs on.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == Network_Change_Msg) {
                // arg1 carries the availability flag as 1 or 0 and arg2 the Network_* code, as
                // packed by handleListener.
                forEachListener(msg.arg1 == 0 ? false : true, msg.arg2);
            }
            return false;
        } //监听网络变化回调
    });

    public static void register(Context context) {

        // A second call while registered neither re-reads the state nor requests a second
        // callback.
        if (mNetworkListeners != null) { //为了只注册一次
            return;
        }
        mNetworkListeners = new ArrayList<>();

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo may return null when no network is active, which falls to the
        // Network_Lost branch.
        NetworkInfo mobNetInfo =
                connectivityManager.getActiveNetworkInfo();

        //手机或wifi 检测链接
        if (
                mobNetInfo != null
                        && NetworkInfo.State.CONNECTED == mobNetInfo.getState()
                        && mobNetInfo.isAvailable()
        ) {
            // Any connected type other than mobile or Wi-Fi, such as ethernet, is reported as
            // Network_Other.
            if (mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mNetworkState = Network_Mobile;
            } else
                if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetworkState = Network_Wifi;
            } else {
                mNetworkState = Network_Other;
            }
            // A connected network is sent as available: the callback reports the same network
            // only when its state changes, so it does not repeat this report.
            handleListener(true, mNetworkState);
        } else {
            mNetworkState = Network_Lost;
            handleListener(false, Network_Lost);
        }

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // The callback is stored in the static field as it is passed, so unregister can remove the
        // same instance.
        connectivityManager.requestNetwork(builder.build(), mNetworkCallback = new NetworkCallbackImpl()); //监听网络变化
    }

    public static void register(Context context, NetworkListener listener) {
        //网络监听加载
        register(context);
        // register has already posted the first report, but that report waits 500 ms on the main
        // handler, so a listener added here in the same main-thread pass still receives it.
        addListener(listener);
    }

    public static void unregister(Context context) { //注销
        if (mNetworkListeners == null) {
            return;
        }
        // Clearing and nulling the list marks the helper unregistered. A report already queued
        // still fires, skips the list and goes only to the top activity.
        mNetworkListeners.clear();
        mNetworkListeners = null;

        //网络监听的注销
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(mNetworkCallback);
    }

    //网络监听的内容
    public interface NetworkListener {
        //网络变化的回调 网络state isAvailable为true说明网络已经就绪,否则不可用
        void onNetworkChange(boolean isAvailable, int state);
    }
    public static int getNetworkState() { //获得网络状态
        return mNetworkState;
    }
    public static void addListener(NetworkListener listener) {
        // A listener added before register is dropped, not queued; equals is used to keep one
        // entry when the same listener is added twice.
        if (mNetworkListeners == null) {
            return;
        }
        boolean isContain = false;
        for (int i = 0; i < mNetworkListeners.size(); i++) {
            if (mNetworkListeners.get(i).equals(listener)) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            mNetworkListeners.add(listener);
        }
        LogUtil.i(TAG, "addListener: size " + mNetworkListeners.size() + " " + LogUtil.getCallStackTraceInfo());
    }
    public static void removeListener(NetworkListener listener) {
        if (mNetworkListeners == null) {
            return;
        }
        // List.remove(Object) removes only the first equal entry; removing a listener that isn't
        // present does nothing.
        mNetworkListeners.remove(listener);
        LogUtil.i(TAG, "removeListener: size " + mNetworkListeners.size() + " " + LogUtil.getCallStackTraceInfo());
    }
    /**
     * List listeners are called first, then the foreground activity's own listener, so a listener
     * held both ways is called twice. Exceptions from list listeners are not caught here; only
     * those raised while reaching the top activity are caught and logged.
     */
    private static void forEachListener(boolean isAvailable, int state) {
        if (mNetworkListeners != null) {
            LogUtil.i(TAG, "forEachListener: state " + state + ", size " + mNetworkListeners.size());
            for (NetworkListener net : mNetworkListeners) {
                net.onNetworkChange(isAvailable, state);
            }
        }

        try {
            ActivityManager actManager = ActivityManager.getActivityManager();
            // Before any activity manager exists, only the list listeners are told.
            if (actManager == null) {
                return;
            }
            AppCompatActivity topAct = actManager.currentActivity();
            if (topAct instanceof BaseActivity) { //转换为BaseActivity类型监听网络
                BaseActivity topActivity = (BaseActivity) topAct;
                if (topActivity.mNetworkListener != null) {
                    LogUtil.i(TAG, "forEachListener: dynamic dispatch to top activity: " + topAct.getClass().getSimpleName());
                    topActivity.mNetworkListener.onNetworkChange(isAvailable, state);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "forEachListener dynamic dispatch error: " + e);
        }
    }

    public static void handleListener(boolean isAvailable, int state) { //处理网络变化的结果回调
        LogUtil.i(TAG, "handleListener: state " + state);

        // This makes handleListener a debounce: a Wi-Fi call at 0 ms and a mobile call at 300 ms
        // give one report, mobile, at 800 ms.
        mHandler.removeMessages(Network_Change_Msg); //清除之前的网络变化回调信息
        mNetworkState = state; //设置此时的网络状态
        Message msg = mHandler.obtainMessage();
        msg.what = Network_Change_Msg;
        msg.arg1 = isAvailable ? 1 : 0;
        msg.arg2 = state;
        mHandler.sendMessageDelayed(msg, 500); //消息队列里最后会触发该延时的消息执行
    }
    //network change receiver
//广播接收网络变化
    private static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only logs the connection state the broadcast carries; it changes neither
            // mNetworkState nor the listeners.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo mobNetInfo = (NetworkInfo)
                        intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (//网络状况的变化取决于当前的链接是否稳定与可用
                        mobNetInfo != null
                                && NetworkInfo.State.CONNECTED == mobNetInfo.getState()
                                && mobNetInfo.isAvailable()
                ) {
                    LogUtil.i(TAG, "connected " + mobNetInfo.getType());
                    mobNetInfo.getType();
                } else {
                    LogUtil.i(TAG, "lost");
                }
            }

        }
    }

    //network change callback
    private static class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) { //链接到就绪服务
            // Nothing is reported here; a new network is reported from onCapabilitiesChanged once
            // it is validated.
            LogUtil.i(TAG, "onAvailable: " + network.toString());
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.i(TAG, "onLost: " + network.toString());
            // Skipped when the state is already Network_Lost, so repeated losses post no new
            // report.
            if (mNetworkState != Network_Lost) { //链接丢失的状态转换
                handleListener(true, Network_Lost);
            }
        }

        @Override
        //网络链接到可用网络时的变化
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only validated networks count, so a network that connects but is not validated
            // leaves the state unchanged.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                // Wi-Fi is checked before cellular, so a network with both transports is reported
                // as Wi-Fi.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtil.i(TAG, "wifi network");
                    // Capabilities change often on the same network, and each report would restart
                    // the 500 ms wait, so an unchanged type is skipped.
                    if (mNetworkState != Network_Wifi) {
                        handleListener(true, Network_Wifi);
                    }
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    LogUtil.i(TAG, "mobile network");
                    if (mNetworkState != Network_Mobile) {
                        handleListener(true, Network_Mobile);
                    }
                } else {
                    LogUtil.i(TAG, "other network");
                    if (mNetworkState != Network_Other) {
                        handleListener(true, Network_Other);
                    }
                }

            }
        }
    }
}
