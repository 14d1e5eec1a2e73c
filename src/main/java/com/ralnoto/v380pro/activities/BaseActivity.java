/*
 * Provides the shared base for the app's screens. onCreate registers the activity with
 * ActivityManager, creates a weak-reference Handler and builds the layout: a reflected ViewBinding
 * for generic subclasses, otherwise the subclass's own layout bound by ButterKnife. It then hands
 * control to doInOnCreateMethod. While resumed, the screen registers with ObserverHelper;
 * message-service events reach onUpdate, move to the main thread and become Handler messages,
 * database writes, shared unread counts or incoming-call screens. Static fields are shared across
 * screens: message-center counts, video-call maps, and a doorbell-call owner guarded by
 * sDoorbellLock and a shared DoorbellCallGate. OkHttp callbacks run off the main thread and post
 * their UI work back through mBaseActivityHandler.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.MqExchangeInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttDeviceStatus;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.v380pro.sdk.manager.MessageCenterManager;
import com.ralnoto.v380pro.utils.DoorbellCallGate;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.ImDeviceInfo;
import com.ralnoto.v380pro.json.ADControlJsonParse;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.VideoCallInfo;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.InstallFailureDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UpdateProgressDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.AppRatingDialog;
import com.ralnoto.v380pro.ui.CommonPermissionDeniedDialog;
import com.ralnoto.v380pro.ui.CommonPermissionDescriptionDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.ui.SelectDeviceDialog;
import com.ralnoto.v380pro.ui.UCloudRecFileShareDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.utils.ToastUtils;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import com.ralnoto.v380pro.utils.updata.DownloadIntentService;
import com.ralnoto.v380pro.utils.updata.NetworkChangeHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 所有界面的基类：布局与点击绑定、消息Handler、加载框与通用对话框、权限申请、状态栏/导航栏适配、
 * 账号登出、应用更新对话框、门铃来电状态等公共操作。
 * <p>
 * 泛型子类（BaseActivity&lt;XxxBinding&gt;）由 setContentView() 反射创建 binding；
 * 不带泛型的子类覆盖 setContentView() 自行设置布局，随后由 ButterKnife 绑定控件。
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, ObserverHelper.Observer {
    /**
     * Taken from the concrete subclass, so log lines from each screen carry that screen's class
     * name rather than the base class name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Serves both as the log tag for loading-dialog events and as the fragment tag under which the
     * loading dialog is added.
     */
    private static final String LOADING_TAG = "LoadingTAG";

    // 状态栏、导航栏高度（Android 15 起由 WindowInsets 得到）
    public static int mStatusHeight = 0;
    /**
     * Written by the insets listener in setRootViewPaddingVerticalForAndroid15; because the field
     * is static, the last value set by any screen is what every screen reads.
     */
    public static int mNavBarHeight = 0;
    // 应用是否切到了后台
    public static boolean isSwitchBackground = false;
    // 一次性取消标记：设为 true 后，下一个读取它的操作放弃执行
    public static boolean isStopOperation = false;
    // 是否允许弹出全屏来电
    public static boolean isShowFullScreenCall = true;
    // 是否正在更新应用
    public static boolean isUpdate = false;
    // 是否需要连接 MQ（开发者选项读取）
    public static boolean isNeedConnectMQ = true;
    // 视频通话：设备ID -> 通话信息
    public static Map<String, VideoCallInfo> videoCallMap = new ConcurrentHashMap<>();
    // 重复来电：设备ID -> 最近一次通话
    public static Map<String, CallRepeatInfo> videoRepeatCallMap = new ConcurrentHashMap<>();
    // 是否正在视频通话
    public static boolean isVideoCalling = false;

    /**
     * Set only by setContentView() for generic subclasses; it stays null when the type argument is
     * ViewBinding itself or inflation fails, and onCreate uses that null to fall back to
     * ButterKnife binding.
     */
    protected T binding;
    /**
     * Created in onCreate before setContentView on the thread running onCreate, so it delivers to
     * the main thread; every sendMsg helper and every network callback that posts UI work relies
     * on it existing.
     */
    public Handler mBaseActivityHandler;
    /**
     * Non-null only when ButterKnife bound the views in onCreate; onDestroy unbinds it and clears
     * the reference.
     */
    private Unbinder mUnbinder;

    /**
     * Recomputed after the first layout pass in onCreate from the root window insets; it starts
     * true, and isNavigationBarVisible also reports true while insets are unavailable.
     */
    public boolean hasVisibleNavigationBar = true;
    /**
     * Computed once in onCreate by a case-insensitive comparison against Build.MANUFACTURER.
     */
    public boolean isXiaoMi = false;
    // 小米等机型切换窗口时会走 onPause/onResume，子类据此区分
    public boolean isSystemSwitch = false;
    public long mOnPauseTimestamp = 0;
    public NetworkChangeHelper.NetworkListener mNetworkListener;

    // 消息中心未读数、总数：分类 -> 数量（各界面共用一份）
    public static Map<Integer, Integer> mMessageCenterUnreadMessageMap = new HashMap<>();
    public static Map<Integer, Integer> mMessageCenterTotalMessageMap = new HashMap<>();
    /**
     * Set true once an unread-count event has filled the two count maps; in this class both maps
     * are written only inside onObserverUpdate, which onUpdate posts to the main thread.
     */
    public static boolean mMessageCenterUnreadCountInitialized = false;

    /**
     * Keeps startRenewUserToken from starting a second refresh while one is in flight; it is
     * cleared on network failure, on a body read error, and on the main thread after the response
     * is applied.
     */
    public boolean isOnRenewToken = false;
    public boolean isGooglePlayBillingPaying = false;
    protected boolean isCommitting = false;
    /**
     * Gate for incoming calls: onIncomingCall returns at once while it is false.
     * startCheckDoorBellMsg sets it; stopChcekDoorBellMsg clears it, and handleToken401 and logout
     * both call that.
     */
    protected boolean isNeedLoadBoorBellMsg = false;

    /**
     * The one loading dialog of this screen. showLoading reuses it while it is added, and
     * dismissLoadingDialog drops the reference so the next show builds a fresh instance.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * A plain Dialog rather than a fragment, built by showPayLoadingDialog and released through
     * dismissDialogSafely.
     */
    private Dialog mPayLoadingDialog;
    private LoginFailDialog mLoginFailDialog;
    private ConfirmAndCancelDialog mConfirmAndCancelDialog;
    private CheckDeviceUpgradeDialog mCheckDeviceUpgradeDialog;
    private UserProtrcolDialog mUserProtrcolDialog;
    private PaymentMethodDialog mPaymentMethodDialog;
    private SelectDeviceDialog mSelectDeviceDialog;
    private UCloudRecFileShareDialog mUCloudRecFileShareDialog;
    private NewVersionUpdateDialog mNewVersionUpdateDialog;
    private UpdateProgressDialog mUpdateProgressDialog;
    private InstallFailureDialog mInstallFailureDialog;
    private CommonPermissionDescriptionDialog mPermissionDescriptionDialog;
    private CommonPermissionDeniedDialog mPermissionDeniedDialog;
    private CommonPermissionDeniedDialog mPermissionPermanentlyDeniedDialog;

    /**
     * Set when the download service binds and cleared when it disconnects; only its progress
     * listener is used here.
     */
    private DownloadIntentService mDownloadService;
    /**
     * Kept so that a repeated startDownloadAppService and onDestroy can unbind the previous
     * connection.
     */
    private ServiceConnection mDownloadServiceConnection;
    /**
     * The overlay view that showFloatView adds to the application window manager; a screen holds
     * at most one, because showFloatView removes the previous view first.
     */
    private View mDoorbellFloatView;

    // Google Play 结算是否可用（由 setGooglePlayBillingAvailable 记录）
    private static boolean sGooglePlayBillingAvailable = false;
    /**
     * Together with sSetPanoThreadId, lets stopSetPanoThread stop a pano worker that is still
     * running from delivering its result.
     */
    private static boolean sIsSetPanoThreadRunning = false;
    /**
     * Incremented on each start and each stop. A worker delivers only if the id it captured still
     * matches, so only the most recent, unstopped run reports; volatile so the worker thread sees
     * the latest value.
     */
    private static volatile int sSetPanoThreadId = 0;
    /**
     * Time of the first back press in exitApp's double-press check; zero until the first press.
     */
    private long mLastExitClickTime = 0;

    // 门铃来电：同一时间只显示一个来电界面
    private static final Object sDoorbellLock = new Object();
    /**
     * Key issued by getPendingDoorbellPresentationKey for a call screen about to open. A screen
     * that presents a different key is rejected as stale, and a successful claim clears it.
     */
    private static String sPendingDoorbellKey = null;
    /**
     * Key of the call screen that currently holds the call; cleared on dismissal or when no live
     * owner is left.
     */
    private static String sShowingDoorbellKey = null;
    /**
     * The activity showing a doorbell call, held as a static strong reference;
     * markDoorbellCallActivityDismissed and clearDoorbellCallShowingIfUnowned reset it so a
     * finished screen is not kept as owner.
     */
    private static BaseActivity<?> sDoorbellOwner = null;
    /**
     * Together with sDoorbellAnswerDelay, defines the answer window: getDoorbellRemainingTime
     * returns the delay minus the time elapsed since this timestamp, floored at zero.
     */
    private static long sDoorbellShowTimestamp = 0;
    private static long sDoorbellAnswerDelay = 0;
    /**
     * Set by markDoorbellCallAccepted for the owner only; reset when a new call is claimed and
     * when the owner dismisses.
     */
    private static boolean sDoorbellAccepted = false;

    /**
     * 2 × 60 × 1000 = 120000 ms. Used when a call brings no positive answer delay, and added to a
     * call's tms to get its expiry.
     */
    private static final int DOORBELL_DEFAULT_ANSWER_DELAY = 2 * 60 * 1000;
    // 消息服务的来电：全屏或悬浮由它决定
    private static final DoorbellCallGate sDoorbellCallGate = new DoorbellCallGate();

    /**
     * Order matters: the handler exists before setContentView so layout hooks can post, the status
     * bar is set after the layout, ButterKnife binds only when no binding was made, and
     * doInOnCreateMethod runs last so subclasses see bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.feedback().d(getClass().getSimpleName(), " onCreate invoke");
        // Registered here and removed at the end of onDestroy, so
        // ActivityManager.finishAllActivity in logout and exitApp can close this screen.
        ActivityManager.getActivityManager().addActivity(this);
        mBaseActivityHandler = new BaseActivityHandler(this);
        isXiaoMi = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        setContentView();
        setSystemStatusBar();
        if (binding == null) {
            // 不带泛型的子类用 ButterKnife 绑定控件，须在 doInOnCreateMethod 之前完成
            mUnbinder = ButterKnife.bind(this);
        }
        // Posting defers the check until after the first layout, when root window insets are
        // attached; run immediately, isNavigationBarVisible would see null insets and report
        // visible.
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.post(() -> hasVisibleNavigationBar = isNavigationBarVisible());
        }
        doInOnCreateMethod(savedInstanceState, getIntent());
    }

    /**
     * 泛型子类：由类型参数的 inflate(LayoutInflater) 创建 binding 并设为布局，bindClickId() 中的控件点击交给 onClicked。
     * 不带泛型的子类覆盖本方法，调用 setContentView(int) 设置自己的布局。
     */
    public void setContentView() {
        // For a class declared as extending BaseActivity<FooBinding>, this is a parameterized type
        // whose first argument is FooBinding; a class whose direct parent is raw or non-generic
        // gets a plain Class and skips inflation.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            try {
                Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                // BaseActivity<ViewBinding> 表示子类自己设置布局
                if (type instanceof Class && type != ViewBinding.class) {
                    // Calls the generated static inflate(LayoutInflater) by reflection. Any
                    // failure, such as a missing method or an exception thrown inside it, is
                    // logged and leaves binding null, so the subclass must then set a layout
                    // itself.
                    Method mMethod = ((Class<?>) type).getMethod("inflate", LayoutInflater.class);
                    binding = (T) mMethod.invoke(null, getLayoutInflater());
                }
            } catch (Exception e) {
                LogUtil.e(getClass().getSimpleName(), "setContentView inflate binding error: " + e);
            }
        }
        // No binding means the subclass sets its own layout or inflation failed; click wiring is
        // skipped too.
        if (binding == null) {
            return;
        }
        setContentView(binding.getRoot());
        // Ids with no matching view in the layout are skipped; each found view sends clicks
        // through onClick to onClicked.
        int[] ids = bindClickId();
        if (ids != null) {
            for (int id : ids) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * The subclass setup entry point, called once at the end of onCreate after the layout is set
     * and views are bound; intent is the launching intent from getIntent().
     */
    protected abstract void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent);

    /**
     * 设好布局后设置状态栏，需要时子类覆盖
     */
    protected void setSystemStatusBar() {
    }

    /**
     * 绑定点击事件
     */
    protected int[] bindClickId() {
        // Null means no views are wired for clicks automatically.
        return null;
    }

    protected void onClicked(View view) {
    }

    /**
     * Single click entry for the views wired in setContentView; subclasses override onClicked
     * rather than this method.
     */
    @Override
    public void onClick(View v) {
        onClicked(v);
    }

    public Activity activity() {
        return this;
    }

    /**
     * Registration happens on every resume, so the screen in front receives the message-service
     * events; unregistering happens in onDestroy through unregisterObserver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.feedback().d(getClass().getSimpleName(), " onResume invoke");
        // 前台界面接收消息服务的事件（只保留一个观察者）
        ObserverHelper.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.feedback().d(getClass().getSimpleName(), " onPause invoke");
    }

    /**
     * Teardown runs before super.onDestroy: queued and delayed handler work is dropped, dialogs
     * close, the observer and float view are removed, and the download connection is unbound, with
     * an IllegalArgumentException from an unregistered connection logged and ignored.
     */
    @Override
    protected void onDestroy() {
        LogUtil.feedback().d(getClass().getSimpleName(), " onDestroy invoke");
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeCallbacksAndMessages(null);
        }
        dismissLoadingDialog();
        dismissPayLoadingDialog();
        dismissLoginFailDialog();
        unregisterObserver();
        if (mDownloadServiceConnection != null) {
            try {
                unbindService(mDownloadServiceConnection);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "unbind download service: " + e);
            }
            mDownloadServiceConnection = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Removed last, after all cleanup, mirroring the addActivity call in onCreate.
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    // ------------------------------------------------------------------ 消息

    protected void handleMessage(Message msg) {
    }

    /**
     * 通过弱引用转发消息，延时消息不会让已销毁的界面留在内存中；界面结束后到达的消息丢弃。
     */
    private static class BaseActivityHandler extends Handler {
        /**
         * Weak so that a queued or delayed message does not keep the activity reachable once it
         * has been destroyed.
         */
        private final WeakReference<BaseActivity<?>> mActivityWeakReference;

        BaseActivityHandler(BaseActivity<?> activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseActivity<?> activity = mActivityWeakReference.get();
            // Messages that arrive while the activity is finishing are dropped, as well as those
            // arriving after it has been collected.
            if (activity != null && !activity.isFinishing()) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * Every sendMsg variant takes a pooled Message from the handler, which reaches handleMessage
     * on the main thread through BaseActivityHandler; all of them need the handler that onCreate
     * creates.
     */
    public void sendMsg(int what, int arg1, int arg2) {
        Message msg = mBaseActivityHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        mBaseActivityHandler.sendMessage(msg);
    }

    public void sendMsg(int what, int arg1, int arg2, Object obj) {
        Message msg = mBaseActivityHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mBaseActivityHandler.sendMessage(msg);
    }

    /**
     * Delayed messages are removed by removeCallbacksAndMessages in onDestroy, so a delay that
     * outlasts the screen delivers nothing.
     */
    public void sendMsgDelayed(int what, int arg1, int arg2, long delayMillis) {
        Message msg = mBaseActivityHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        mBaseActivityHandler.sendMessageDelayed(msg, delayMillis);
    }

    public void sendMsgWithBundle(int what, int arg1, int arg2, Bundle bundle) {
        Message msg = mBaseActivityHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.setData(bundle);
        mBaseActivityHandler.sendMessage(msg);
    }

    // ------------------------------------------------------------------ Toast

    public void showToast(int originStrResId, int... formatArgs) {
        // The toast helpers delegate to ToastUtils with this activity as the context and pass
        // format arguments through unchanged.
        ToastUtils.showToast(this, originStrResId, formatArgs);
    }

    public void showToast(String str, int duration) {
        ToastUtils.showToast(this, str, duration);
    }

    public void showToastNew(int originStrResId, int... formatArgs) {
        ToastUtils.showToastNew(this, originStrResId, formatArgs);
    }

    public void showToastNew(String str, int... formatArgs) {
        ToastUtils.showToastNew(this, str, formatArgs);
    }

    // ------------------------------------------------------------------ 加载框

    public void showLoadingDialog(boolean isCancelable, String text, LoadingDialog.LoadingDialogOnCancelListener listener) {
        // Shorthand without a dismiss listener; isCancelable also sets whether an outside tap
        // cancels.
        showLoadingDialog(isCancelable, text, null, listener);
    }

    /**
     * @param dismissListener 加载框关闭（取消或 dismiss）时回调
     */
    public void showLoadingDialog(boolean isCancelable, String text, LoadingDialog.LoadingDialogOnCancelListener listener,
                                  DialogInterface.OnDismissListener dismissListener) {
        // isCancelable is passed for both the cancel flag and the outside-touch flag, so a
        // cancelable dialog here also closes on an outside tap.
        showLoading(isCancelable, isCancelable, false, text, null, listener, dismissListener);
    }

    /**
     * @param pagFile 加载动画文件（assets 中），为空时用默认动画
     */
    public void showLoadingDialog(boolean isCancelable, String text, String pagFile, LoadingDialog.LoadingDialogOnCancelListener listener) {
        showLoading(isCancelable, isCancelable, false, text, pagFile, listener, null);
    }

    /** 深色样式的加载框（扫码等深色界面上用） */
    public void showLoadingDialogDark(boolean isCancelable, String text, LoadingDialog.LoadingDialogOnCancelListener listener) {
        showLoading(isCancelable, isCancelable, true, text, null, listener, null);
    }

    /**
     * 只能用返回键取消的加载框（点外部不取消）
     *
     * @param isCanceledOnTouchOutside 点外部可否取消
     */
    public void showBackCancelableLoadDialogWithoutButton(boolean isCanceledOnTouchOutside, String text,
                                                          LoadingDialog.LoadingDialogOnCancelListener listener) {
        // The cancelable flag is fixed true, so the back key cancels; only outside taps follow the
        // argument.
        showLoading(true, isCanceledOnTouchOutside, false, text, null, listener, null);
    }

    /**
     * @param isCancelable             可否取消
     * @param isCanceledOnTouchOutside 点外部可否取消
     * @param isDark                   深色样式
     * @param isBackCancelable         返回键可否取消（isCancelable 为 false 时仍可用返回键取消）
     */
    public void showLoadDialog(boolean isCancelable, boolean isCanceledOnTouchOutside, boolean isDark, String text,
                               boolean isBackCancelable, LoadingDialog.LoadingDialogOnCancelListener listener) {
        // isBackCancelable is folded into the cancelable flag. For example, isCancelable false
        // with isBackCancelable true builds a cancelable dialog, and outside taps then follow
        // isCanceledOnTouchOutside.
        showLoading(isCancelable || isBackCancelable, isCanceledOnTouchOutside, isDark, text, null, listener, null);
    }

    /**
     * @param isCancelable           返回键可否取消
     * @param isCanceledOnTouchOutside 点击外部可否取消
     */
    public void showLoadDialogWithCancelControl(boolean isCancelable, boolean isCanceledOnTouchOutside, String text, LoadingDialog.LoadingDialogOnCancelListener listener) {
        showLoading(isCancelable, isCanceledOnTouchOutside, false, text, null, listener, null);
    }

    /**
     * 同一时间只有一个加载框：已显示时只更新文字和回调。
     */
    private void showLoading(boolean isCancelable, boolean isCanceledOnTouchOutside, boolean isDark, String text, String pagFile,
                             LoadingDialog.LoadingDialogOnCancelListener listener, DialogInterface.OnDismissListener dismissListener) {
        // Adding a fragment to a finishing or destroyed activity would fail in the fragment
        // manager, so the call is ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        LogUtil.i(LOADING_TAG, getClass().getSimpleName() + " showLoadingDialog");
        // Reuse path: while the dialog is attached only its text and listeners change, and this
        // call's cancelable, dark and animation arguments are ignored. A null dismissListener here
        // replaces any earlier one.
        if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
            mLoadingDialog.setText(text);
            mLoadingDialog.setOnCancelListener(listener);
            mLoadingDialog.setOnDismissListener(dismissListener);
            return;
        }
        mLoadingDialog = LoadingDialog.newInstance(isCancelable, isCanceledOnTouchOutside, isDark, text, pagFile);
        mLoadingDialog.setOnCancelListener(listener);
        mLoadingDialog.setOnDismissListener(dismissListener);
        // Shown under LOADING_TAG; the field keeps the instance so later calls can update it in
        // place.
        mLoadingDialog.show(getSupportFragmentManager(), LOADING_TAG);
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            LogUtil.i(LOADING_TAG, getClass().getSimpleName() + " dismissLoadingDialog");
            // Allowing state loss lets this run from onDestroy and after the state has been saved;
            // clearing the field makes the next show create a new dialog.
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    /**
     * 支付中的加载框：不可取消
     */
    public void showPayLoadingDialog() {
        // A second call while the pay dialog is showing is ignored, so repeated pay requests show
        // one dialog.
        if (mPayLoadingDialog != null && mPayLoadingDialog.isShowing()) {
            return;
        }
        mPayLoadingDialog = new Dialog(this, R.style.MyDialogStyle);
        mPayLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayLoadingDialog.setContentView(R.layout.dialog_loading);
        // Not cancelable, so the user cannot close it; dismissPayLoadingDialog and onDestroy close
        // it.
        mPayLoadingDialog.setCancelable(false);
        TextView textView = mPayLoadingDialog.findViewById(R.id.txt_loading_dialog);
        if (textView != null) {
            textView.setText(R.string.str_loading);
        }
        mPayLoadingDialog.show();
    }

    public void dismissPayLoadingDialog() {
        dismissDialogSafely(mPayLoadingDialog);
        mPayLoadingDialog = null;
    }

    /**
     * Checks isShowing first and catches any exception thrown by dismiss, logging only its
     * message, so callers can use it on dialogs in any state.
     */
    public void dismissDialogSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "dismissDialogSafely error: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ 通用对话框

    public void showLoginFailDialog(int failType, int configNetWayList) {
        // The shorter overloads fill deviceId and powerMode with 0, isLowerPowerDevice with false
        // and the listener with null.
        showLoginFailDialog(failType, configNetWayList, 0, 0, false, null);
    }

    public void showLoginFailDialog(int failType, int configNetWayList, LoginFailDialog.OnBtnClickListener listener) {
        showLoginFailDialog(failType, configNetWayList, 0, 0, false, listener);
    }

    public void showLoginFailDialog(int failType, int configNetWayList, int deviceId, int powerMode, boolean isLowerPowerDevice) {
        showLoginFailDialog(failType, configNetWayList, deviceId, powerMode, isLowerPowerDevice, null);
    }

    /**
     * 设备登录失败提示；没有回调时两个按钮都只关闭对话框。
     */
    public void showLoginFailDialog(int failType, int configNetWayList, int deviceId, int powerMode, boolean isLowerPowerDevice, LoginFailDialog.OnBtnClickListener listener) {
        // Ignored while finishing. Any earlier login-fail dialog is closed first, so at most one
        // is referenced; without a listener, both buttons just close the dialog.
        if (isFinishing()) {
            return;
        }
        dismissLoginFailDialog();
        LoginFailDialog.OnBtnClickListener btnClickListener = listener != null ? listener : new LoginFailDialog.OnBtnClickListener() {
            @Override
            public void onClickBlueButton() {
                dismissLoginFailDialog();
            }

            @Override
            public void onClickGrayButton() {
                dismissLoginFailDialog();
            }
        };
        mLoginFailDialog = new LoginFailDialog(this, btnClickListener);
        mLoginFailDialog.setDeviceId(deviceId);
        mLoginFailDialog.setPowerMode(powerMode);
        mLoginFailDialog.setIsLowerPowerDevice(isLowerPowerDevice);
        mLoginFailDialog.setConfigNetWayList(configNetWayList);
        mLoginFailDialog.setFailType(failType);
        mLoginFailDialog.show();
    }

    public void dismissLoginFailDialog() {
        dismissDialogSafely(mLoginFailDialog);
        mLoginFailDialog = null;
    }

    public void showConfirmAndCancelDialog(boolean showTitle, boolean showContent, boolean showNegativeButton, String title, String content,
                                           boolean canCancelOutside, ConfirmAndCancelDialog.OnDialogButtonClickListener listener) {
        // Null confirm and cancel texts select the factory that uses the dialog's default button
        // labels.
        showConfirmAndCancelDialog(showTitle, showContent, showNegativeButton, title, content, canCancelOutside, null, null, listener, null);
    }

    public void showConfirmAndCancelDialog(boolean showTitle, boolean showContent, boolean showNegativeButton, String title, String content,
                                           boolean canCancelOutside, ConfirmAndCancelDialog.OnDialogButtonClickListener listener,
                                           DialogInterface.OnDismissListener dismissListener) {
        showConfirmAndCancelDialog(showTitle, showContent, showNegativeButton, title, content, canCancelOutside, null, null, listener,
                dismissListener);
    }

    /**
     * @param confirmText 确定按钮文字，为空时用默认
     * @param cancelText  取消按钮文字，为空时用默认
     */
    public void showConfirmAndCancelDialog(boolean showTitle, boolean showContent, boolean showNegativeButton, String title, String content,
                                           boolean canCancelOutside, String confirmText, String cancelText,
                                           ConfirmAndCancelDialog.OnDialogButtonClickListener listener) {
        showConfirmAndCancelDialog(showTitle, showContent, showNegativeButton, title, content, canCancelOutside, confirmText, cancelText,
                listener, null);
    }

    private void showConfirmAndCancelDialog(boolean showTitle, boolean showContent, boolean showNegativeButton, String title, String content,
                                            boolean canCancelOutside, String confirmText, String cancelText,
                                            ConfirmAndCancelDialog.OnDialogButtonClickListener listener,
                                            DialogInterface.OnDismissListener dismissListener) {
        if (isFinishing()) {
            return;
        }
        // Closing the previous dialog first means a new confirm dialog replaces it instead of
        // stacking on top of it.
        dismissConfirmAndCancelDialog();
        // Only when both texts are null is the short factory used; if just one is given, the long
        // factory receives the other as null.
        if (confirmText == null && cancelText == null) {
            mConfirmAndCancelDialog = ConfirmAndCancelDialog.newInstance(showTitle, showContent, showNegativeButton, title, content, canCancelOutside);
        } else {
            mConfirmAndCancelDialog = ConfirmAndCancelDialog.newInstance(showTitle, showContent, showNegativeButton, title, content,
                    canCancelOutside, confirmText, cancelText);
        }
        mConfirmAndCancelDialog.setOnDialogButtonClickListener(listener);
        // A null dismiss listener leaves the dialog's own dismiss behaviour as it is.
        if (dismissListener != null) {
            mConfirmAndCancelDialog.setOnDismissListener(dismissListener);
        }
        mConfirmAndCancelDialog.show(getSupportFragmentManager(), "ConfirmAndCancelDialog");
    }

    public void dismissConfirmAndCancelDialog() {
        dismissDialogFragmentSafely(mConfirmAndCancelDialog);
        mConfirmAndCancelDialog = null;
    }

    /**
     * With isShow false nothing happens; deviceId is only written to the log, not passed to the
     * dialog.
     */
    public void showCheckDeviceUpgradeDialog(String deviceId, boolean isShow, CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner listener) {
        if (!isShow || isFinishing()) {
            return;
        }
        LogUtil.i(TAG, "showCheckDeviceUpgradeDialog deviceId = " + deviceId);
        dismissDialogFragmentSafely(mCheckDeviceUpgradeDialog);
        mCheckDeviceUpgradeDialog = CheckDeviceUpgradeDialog.newInstance();
        mCheckDeviceUpgradeDialog.setCheckDeviceUpgradeListner(listener);
        mCheckDeviceUpgradeDialog.show(getSupportFragmentManager(), "CheckDeviceUpgradeDialog");
    }

    /**
     * 云存储用户协议提醒
     */
    public void showUserProtrcolDialog(UserProtrcolDialog.OnUserProtrcolClickListener listener) {
        // Replaces any previous protocol dialog before showing a new one with the given listener.
        dismissDialogFragmentSafely(mUserProtrcolDialog);
        mUserProtrcolDialog = UserProtrcolDialog.newInstance();
        mUserProtrcolDialog.setOnUserProtrcolListener(listener);
        mUserProtrcolDialog.show(getSupportFragmentManager(), "UserProtrcolDialog");
    }

    /**
     * 支付方式选择
     *
     * @param payWay 服务器给的可用支付方式（如 "wxpay"、"alipay-wxpay"）
     */
    public void showPaymentMethodDialog(String payWay, boolean isSupportBalance, PaymentMethodDialog.OnDialogButtonClickListener listener) {
        // payWay and isSupportBalance go straight to the dialog, which decides which payment
        // methods to list.
        dismissDialogFragmentSafely(mPaymentMethodDialog);
        mPaymentMethodDialog = PaymentMethodDialog.newInstance(payWay, isSupportBalance);
        mPaymentMethodDialog.setOnDialogButtonClickListener(listener);
        mPaymentMethodDialog.show(getSupportFragmentManager(), "PaymentMethodDialog");
    }

    public void showSelectDeviceDialog(Context context, boolean isShowTitle, boolean isMultiple, String title, List<? extends DeviceInfo> deviceList,
                                       SelectDeviceDialog.OnDeviceSelectListener listener) {
        // Built with the passed context, which need not be this activity; any previous instance is
        // closed first.
        dismissSelectDeviceDialog();
        mSelectDeviceDialog = new SelectDeviceDialog(context, isShowTitle, isMultiple, title, deviceList, listener);
        mSelectDeviceDialog.show();
    }

    public void dismissSelectDeviceDialog() {
        dismissDialogSafely(mSelectDeviceDialog);
        mSelectDeviceDialog = null;
    }

    /**
     * Unlike dismissDialogSafely, this does not check whether the dialog is showing:
     * dismissAllowingStateLoss is called on any non-null fragment, and exceptions are logged.
     */
    private void dismissDialogFragmentSafely(DialogFragment dialogFragment) {
        try {
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "dismissDialogFragmentSafely error: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ 应用更新对话框

    public void showNewVersionUpdateDialog(boolean isShowTitle, boolean isShowContent, boolean isShowNegative, String strTitle, String strContent,
                                           boolean canCancelOutside, String strButtonTextConfirm, String strButtonTextCancel, boolean isAbout,
                                           NewVersionUpdateDialog.OnDialogButtonClickListener listener) {
        if (isFinishing()) {
            return;
        }
        // The previous update dialog fragment is closed before the new one is shown.
        dismissDialogFragmentSafely(mNewVersionUpdateDialog);
        mNewVersionUpdateDialog = NewVersionUpdateDialog.newInstance(isShowTitle, isShowContent, isShowNegative, strTitle, strContent,
                canCancelOutside, strButtonTextConfirm, strButtonTextCancel, isAbout);
        mNewVersionUpdateDialog.setOnDialogButtonClickListener(listener);
        mNewVersionUpdateDialog.show(getSupportFragmentManager(), "NewVersionUpdateDialog");
    }

    /**
     * 重新显示被 hideNewVersionUpdateDialog 隐藏的更新对话框
     */
    public void showNewVersionUpdateDialog() {
        // Shows the fragment's existing Dialog window again without re-adding the fragment; it
        // does nothing when the fragment has no dialog yet or the dialog is already visible.
        showHiddenDialog(mNewVersionUpdateDialog);
    }

    public void hideNewVersionUpdateDialog() {
        hideDialog(mNewVersionUpdateDialog);
    }

    public boolean isNewVersionUpdateDialogShowing() {
        return isDialogShowing(mNewVersionUpdateDialog);
    }

    /**
     * 更新对话框关闭时回调，丢弃引用
     */
    public void setNewVersionUpdateDialog() {
        // Called when the dialog closes, so the show, hide and isShowing helpers stop acting on a
        // stale fragment.
        mNewVersionUpdateDialog = null;
    }

    public void showUpdateProgressDialog() {
        showHiddenDialog(mUpdateProgressDialog);
    }

    public void hideUpdateProgressDialog() {
        hideDialog(mUpdateProgressDialog);
    }

    public boolean isUpdateProgressDialogShowing() {
        return isDialogShowing(mUpdateProgressDialog);
    }

    /**
     * Same reference-clearing role as setNewVersionUpdateDialog, for the download progress dialog.
     */
    public void setUpdateProgressDialog() {
        mUpdateProgressDialog = null;
    }

    public void showInstallFailureDialog() {
        showHiddenDialog(mInstallFailureDialog);
    }

    public void hideInstallFailureDialog() {
        hideDialog(mInstallFailureDialog);
    }

    public boolean isInstallFailureDialogShowing() {
        return isDialogShowing(mInstallFailureDialog);
    }

    public void setInstallFailureDialog() {
        mInstallFailureDialog = null;
    }

    /**
     * hideDialog and showHiddenDialog toggle only the Dialog's visibility, keeping the fragment
     * and its state alive between the two calls.
     */
    private void showHiddenDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null && dialogFragment.getDialog() != null && !dialogFragment.getDialog().isShowing()) {
            dialogFragment.getDialog().show();
        }
    }

    private void hideDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            dialogFragment.getDialog().hide();
        }
    }

    private boolean isDialogShowing(DialogFragment dialogFragment) {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    /**
     * 启动下载新版本安装包的服务并显示下载进度；下载完成后安装，出错时显示失败提示。
     *
     * @param isFocus      是否强制更新（进度框不可取消）
     * @param isBackground 后台下载，不显示进度框
     */
    public void startDownloadAppService(boolean isFocus, boolean isBackground) {
        // The update preferences file is shared with the download flow: isDownload is set here and
        // cleared in onDownloadProgress on completion, while size, new_version and pack_hash are
        // only read in this class.
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        sp.edit().putBoolean("isDownload", true).apply();
        isUpdate = true;
        if (!isBackground) {
            // The stored size is divided by 1024 twice for the dialog, e.g. 5242880 becomes 5.0; a
            // missing key gives 0.
            float size = sp.getInt("size", 0) / 1024f / 1024f;
            dismissDialogFragmentSafely(mUpdateProgressDialog);
            mUpdateProgressDialog = UpdateProgressDialog.newInstance(size, isFocus, sp.getString("new_version", ""), false);
            mUpdateProgressDialog.show(getSupportFragmentManager(), "UpdateProgressDialog");
        }
        Intent intent = new Intent(this, DownloadIntentService.class);
        // Started with startService before binding, so the service's life is not tied to this
        // activity's binding; bindService then only attaches the progress listener.
        startService(intent);
        // A connection left from an earlier call is unbound first so only one is held; an
        // IllegalArgumentException for a connection that is no longer registered is logged.
        if (mDownloadServiceConnection != null) {
            try {
                unbindService(mDownloadServiceConnection);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "unbind download service: " + e);
            }
        }
        mDownloadServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mDownloadService = ((DownloadIntentService.MsgBinder) service).getService();
                // The listener fires on the service's thread; posting through the handler moves
                // onDownloadProgress to the main thread, where dialogs can be changed.
                mDownloadService.setOnProgressListener((progress, type) -> mBaseActivityHandler.post(() -> onDownloadProgress(progress, type)));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mDownloadService = null;
            }
        };
        bindService(intent, mDownloadServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * @param type 0-下载中 1-下载完成（progress 为 1 时安装） 2-下载出错
     */
    private void onDownloadProgress(int progress, int type) {
        // Type 1 clears isUpdate and the isDownload flag, and installs only when progress equals
        // 1. Type 2 clears isUpdate but leaves isDownload set; it shows the error in the progress
        // dialog when one exists, otherwise a separate install-failure dialog, for example after a
        // background download that created no dialog.
        switch (type) {
            case 0:
                if (mUpdateProgressDialog != null) {
                    mUpdateProgressDialog.setProgress(progress);
                }
                break;
            case 1:
                isUpdate = false;
                getSharedPreferences("v380.updata", MODE_PRIVATE).edit().putBoolean("isDownload", false).apply();
                dismissDialogFragmentSafely(mUpdateProgressDialog);
                if (progress == 1) {
                    installApk();
                }
                break;
            case 2:
                isUpdate = false;
                if (mUpdateProgressDialog != null) {
                    mUpdateProgressDialog.errorShow();
                } else {
                    mInstallFailureDialog = InstallFailureDialog.newInstance();
                    mInstallFailureDialog.show(getSupportFragmentManager(), "InstallFailureDialog");
                }
                break;
            default:
                break;
        }
    }

    private void installApk() {
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        // The package file is pack_hash plus .apk in the update directory; if it is absent the
        // method returns without any message.
        File apk = new File(GlobalDefines.getUpdatePath(this), sp.getString("pack_hash", "") + ".apk");
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file is exposed through the app's FileProvider authority, package name plus
        // .fileprovider, with a read grant so the installer can open it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // If no activity can handle the install intent, the failure dialog is shown instead.
        try {
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "installApk error: " + e);
            mInstallFailureDialog = InstallFailureDialog.newInstance();
            mInstallFailureDialog.show(getSupportFragmentManager(), "InstallFailureDialog");
        }
    }

    // ------------------------------------------------------------------ 账号

    /**
     * 登录令牌失效：提示后退出登录
     */
    public void handleToken401() {
        // Acts only when sAPPMode is 1; in any other mode a 401 is ignored here.
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }
        // Incoming-call handling is switched off before the prompt is shown, so no call screen
        // opens over it.
        stopChcekDoorBellMsg();
        // Both buttons call logout, and an outside tap does not close the dialog because
        // canCancelOutside is false.
        showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_login_token_overdue), false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        logout();
                    }

                    @Override
                    public void onCancelClick() {
                        logout();
                    }
                });
    }

    /**
     * 刷新令牌：同一令牌只处理一次；请求所用令牌已被替换时说明别处已刷新，不再处理。刷新失败按令牌失效处理。
     */
    public void startRenewUserToken(String requestToken) {
        if (isOnRenewToken) {
            return;
        }
        // A request sent with an older token means another path has already swapped it; for
        // example, a request made with token A while sAccessToken is now B returns here. An empty
        // requestToken skips this check and renews the current token.
        if (!TextUtils.isEmpty(requestToken) && !requestToken.equals(GlobalDefines.sAccessToken)) {
            LogUtil.i("REFRESH_TOKEN", "startRenewUserToken token already renewed");
            return;
        }
        isOnRenewToken = true;
        OkHttpUtil.renewToken(GlobalDefines.sAccessToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the flag is cleared; the stored token is left as it
                // is.
                isOnRenewToken = false;
                LogUtil.e("REFRESH_TOKEN", "startRenewUserToken onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData;
                try {
                    // The body is read on the OkHttp thread; a read error clears the flag before
                    // being rethrown, so a later call can try again.
                    responseData = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    isOnRenewToken = false;
                    throw e;
                }
                String newToken = null;
                try {
                    if (responseData != null) {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // Success needs result 0 and error_code 0; missing keys default to -1 and
                        // count as failure, which leaves newToken null.
                        if (jsonObject.optInt("result", -1) == 0 && jsonObject.optInt("error_code", -1) == 0) {
                            newToken = jsonObject.optString("access_token");
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e("REFRESH_TOKEN", "startRenewUserToken parse error: " + e);
                }
                final String token = newToken;
                // Applied on the main thread: a non-empty token is written to preferences and
                // reloaded into GlobalDefines by refreshUserData, while an empty or missing token
                // goes to handleToken401.
                mBaseActivityHandler.post(() -> {
                    isOnRenewToken = false;
                    if (!TextUtils.isEmpty(token)) {
                        SPUtil.getAppSharePreferences(BaseActivity.this).edit().putString(SPUtil.KEY_LOGIN_USER_ACCESSTOKEN, token).apply();
                        GlobalDefines.refreshUserData(BaseActivity.this);
                    } else {
                        handleToken401();
                    }
                });
            }
        });
    }

    /**
     * 退出登录：清除登录状态，断开消息推送，回到登录页
     */
    public void logout() {
        LogUtil.i(TAG, "logout");
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // refreshUserData on the next line already sees the cleared mode and token.
        SPUtil.getAppSharePreferences(this).edit()
                .putInt("app_mode", 0)
                .putString(SPUtil.KEY_LOGIN_USER_ACCESSTOKEN, "")
                .apply();
        GlobalDefines.refreshUserData(this);
        stopChcekDoorBellMsg();
        try {
            // The message-service client is logged out; any exception is only logged, so the
            // logout still goes on to finish the screens and open login.
            MqttHelper.getInstance().onLogout();
        } catch (Exception e) {
            LogUtil.e(TAG, "logout disconnect mqtt error: " + e);
        }
        ActivityManager.getActivityManager().finishAllActivity();
        LoginActivity.actionStart(this);
    }

    /**
     * 修改密码后：清除登录状态，带新密码回到登录页重新登录
     */
    public void logoutAndAutoLogin(String newPassword) {
        SPUtil.getAppSharePreferences(this).edit()
                .putInt("app_mode", 0)
                .putString(SPUtil.KEY_LOGIN_USER_ACCESSTOKEN, "")
                .apply();
        // The username is read before refreshUserData reloads the globals from the cleared
        // preferences, and is then handed to the login screen with the new password.
        String username = GlobalDefines.sUsername;
        GlobalDefines.refreshUserData(this);
        ActivityManager.getActivityManager().finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("KEY_AUTO_LOGIN_USERNAME", username);
        intent.putExtra("KEY_AUTO_LOGIN_PASSWORD", newPassword);
        startActivity(intent);
    }

    /**
     * 退出应用
     *
     * @param isDoubleClick 为 true 时需两秒内再按一次才退出
     */
    public void exitApp(boolean isDoubleClick) {
        long now = System.currentTimeMillis();
        // With isDoubleClick, a press more than 2000 ms after the last recorded one only records
        // its time and shows a hint; a press within 2000 ms exits. Presses at 0 and 1500 ms exit;
        // at 0 and 2500 ms the second just shows the hint again.
        if (isDoubleClick && now - mLastExitClickTime > 2000) {
            mLastExitClickTime = now;
            showToast(getString(R.string.confirm_exit), Toast.LENGTH_SHORT);
            return;
        }
        ActivityManager.getActivityManager().finishAllActivity();
    }

    public void checkIsNeedMQ() {
        // Needs mode 1, a non-empty token and the isNeedConnectMQ switch; then the message-center
        // client is checked and the device MQ nodes are set up.
        if (GlobalDefines.sAPPMode == 1 && !TextUtils.isEmpty(GlobalDefines.sAccessToken) && isNeedConnectMQ) {
            com.ralnoto.v380pro.sdk.manager.MessageCenterManager.getInstance().checkMq();
            checkMqttInfo();
        }
    }

    /**
     * 设备的消息服务：按（已存入数据库的）设备列表中的 mqsl 分组建立 MQ 节点，记下各设备的 MQ 信息，订阅并连接
     */
    public void checkMqttInfo() {
        MqttHelper helper = MqttHelper.getInstance();
        // Client info is built only when the helper has none, from the app version, OS release,
        // brand and locale language; later calls keep it.
        if (helper.getClientInfo() == null) {
            MqttHelper.ClientInfo clientInfo = new MqttHelper.ClientInfo();
            clientInfo.setAppVersion(GlobalDefines.sReleaseVersion);
            clientInfo.setSysVersion(Build.VERSION.RELEASE);
            clientInfo.setBrand(Build.BRAND);
            clientInfo.setLanguage(Locale.getDefault().getLanguage());
            helper.setClientInfo(clientInfo);
        }
        DeviceInfo[] devices = DatabaseManager.GetAllServerInfo();
        // The node list and device map are edited under the helper's state lock, so any other code
        // that takes stateLock does not see a half-built list.
        synchronized (helper.stateLock) {
            // A null device array from the database is treated as empty; devices without an mqsl
            // address are skipped.
            for (DeviceInfo deviceInfo : devices != null ? devices : new DeviceInfo[0]) {
                if (TextUtils.isEmpty(deviceInfo.getMqsl())) {
                    continue;
                }
                // Linear search for the node whose URL equals the device's mqsl. When none
                // matches, position ends at size() and a new node is appended at exactly that
                // index: with nodes A and B and mqsl C, position is 2 and C becomes node 2.
                int position = 0;
                while (position < helper.getMqttInfoList().size() && !deviceInfo.getMqsl().equals(helper.getMqttInfoList().get(position).getUrl())) {
                    position++;
                }
                if (position == helper.getMqttInfoList().size()) {
                    helper.getMqttInfoList().add(new MqttHelper.MqttHelperInfo(new ArrayList<>(), deviceInfo.getMqsl()));
                }
                // Each device is added to its node once, as Topic_Prefix_Dev plus its id; its MQ
                // info entry is rewritten on every call with the node index found here.
                String cid = MqttHelper.Topic_Prefix_Dev + deviceInfo.getnDevID();
                if (!helper.getMqttInfoList().get(position).getDeviceIdList().contains(cid)) {
                    helper.getMqttInfoList().get(position).getDeviceIdList().add(cid);
                }
                helper.addDeviceMqInfoMapItem(deviceInfo.getnDevID(), new MqttHelper.DeviceMqInfo(deviceInfo.getPver(), deviceInfo.getRK(), position, deviceInfo.getFrom_user_id()));
            }
        }
        // Every node, old or new, gets createMqtt, the full chain of subscriptions and connect, in
        // that order; this loop runs outside the lock.
        for (int i = 0; i < helper.getMqttInfoList().size(); i++) {
            helper.createMqtt(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, getApplicationContext())
                    .subscribeDeviceOffline(i)
                    .subscribeDeviceOnline(i)
                    .subscribeCall(i)
                    .subscribeDeviceStatus(i)
                    .subscribeDeviceInfo(i)
                    .subscribeEvent(i)
                    .subscribeDeviceCall(GlobalDefines.sLoginUserId, i)
                    .connect(i);
        }
    }

    /**
     * 刷新账号设备列表（例如分享设备被接受后）
     */
    public void startUpdateUserDeviceList(boolean isShowLoading, UpdateUserDeviceListCallback callback) {
        // Uses the current international-connect setting.
        startUpdateUserDeviceList(isShowLoading, GlobalConfiguration.sIsOpenInternationalConnect, callback);
    }

    /**
     * @param isInternationalConnect 以此连接方式（国际互联开/关）刷新设备列表，用于切换连接方式前先验证
     */
    public void startUpdateUserDeviceList(boolean isShowLoading, boolean isInternationalConnect, UpdateUserDeviceListCallback callback) {
        if (isShowLoading) {
            // The loading dialog's cancel listener cancels the request; a cancelled request then
            // only hides the dialog and does not call back.
            showLoadingDialog(false, "", OkHttpUtil::cancelUpdateUserDeviceList);
        }
        OkHttpUtil.updateUserDeviceList(this, GlobalDefines.sAccessToken, isInternationalConnect, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A real failure reports false to the callback on the main thread; a cancelled
                // call only hides the loading dialog.
                if (!call.isCanceled()) {
                    finish(false);
                } else if (isShowLoading) {
                    mBaseActivityHandler.post(BaseActivity.this::dismissLoadingDialog);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean success = false;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        // The body is parsed twice: as JSON for the result codes, then, only on
                        // success with a data_share array, by Gson so each shared device can be
                        // parsed and added to the device store.
                        success = jsonObject.optInt("result", -1) == 0 && jsonObject.optInt("error_code", -1) == 0;
                        // 分享给本账号的设备（例如刚接受的分享）存入设备库，命名页与设备列表由此找到它
                        if (success && jsonObject.optJSONArray("data_share") != null) {
                            // A Gson syntax error here is caught with the JSON errors, but success
                            // stays true because it was already set from the result codes.
                            for (com.ralnoto.v380pro.entities.network.ShareNewsResponse.ShareNewBean share : new com.google.gson.Gson()
                                    .fromJson(body, com.ralnoto.v380pro.json.UserDeivceListJsonParse.class).getData_share()) {
                                DeviceManager.getInstance().addDeviceFromManually(DeviceManager.getInstance().parseShareDevice(share));
                            }
                        }
                    } catch (JSONException | com.google.gson.JsonSyntaxException | IOException e) {
                        LogUtil.e(TAG, "startUpdateUserDeviceList parse error: " + e);
                    }
                } else {
                    // Closed here because the body is not read on this path; on the read path
                    // string() consumes and closes it.
                    response.close();
                }
                if (success) {
                    // A successful refresh sets sUpdateImmediately before the callback is posted.
                    GlobalDefines.sUpdateImmediately = true;
                }
                finish(success);
            }

            // Shared end step for both paths: hides the loading dialog if one was shown, then
            // calls back on the main thread.
            private void finish(boolean success) {
                mBaseActivityHandler.post(() -> {
                    if (isShowLoading) {
                        dismissLoadingDialog();
                    }
                    if (callback != null) {
                        callback.onFinish(success);
                    }
                });
            }
        });
    }

    /** 取消进行中的刷新设备列表请求（回调不再到达） */
    public void stopUpdateUserDeviceList() {
        OkHttpUtil.cancelUpdateUserDeviceList();
    }

    // ------------------------------------------------------------------ 设备

    /**
     * 旧平台设备删除后：清除其报警消息、PTZ 预置点等本地数据。
     *
     * @param isCleanAlarmMsg 是否清除报警消息
     * @param isCleanAllData  是否清除其余本地数据
     */
    public void startUnbindDevice(DeviceInfo deviceInfo, boolean isCleanAllData, boolean isCleanAlarmMsg) {
        if (deviceInfo == null) {
            return;
        }
        // Runs on a new thread; the alarm-message deletion it calls starts a second thread of its
        // own, so this method returns before either step finishes.
        new Thread(() -> {
            if (isCleanAllData) {
                DeviceManager.getInstance().clearDeviceTimezoneCache(deviceInfo.getnDevID());
            }
            if (isCleanAlarmMsg) {
                deleteUnbindDeviceAlarmMsg(deviceInfo, true);
            }
        }).start();
    }

    /**
     * 删除该设备在本地保存的报警消息
     */
    public void deleteUnbindDeviceAlarmMsg(DeviceInfo deviceInfo, boolean isDeleteAll) {
        if (deviceInfo == null) {
            return;
        }
        // Database work runs off the main thread; the result is only logged.
        new Thread(() -> {
            boolean result = DatabaseManager.deleteAlarmMessageByDevID(deviceInfo.getnDevID(), isDeleteAll);
            LogUtil.i("del_device_tag", "deleteUnbindDeviceAlarmMsg did = " + deviceInfo.getnDevID() + ", result = " + result);
        }).start();
    }

    /**
     * 全景灯泡设备登录成功后：在后台把设备标记为全景灯泡并保存，完成后把登录数据以 10179/10000 交回 handler，
     * 由其继续登录成功的流程。stopSetPanoThread 之后不再回传。
     */
    public void startSetPanoThread(Handler handler, DeviceInfo deviceInfo, LoginHandle loginHandle, Object obj, Bundle data) {
        // Each start bumps the shared id and captures it, and a later start or stopSetPanoThread
        // changes it. After two starts, for example, the first run captured 1 while the id is 2,
        // so it drops its message.
        sIsSetPanoThreadRunning = true;
        final int threadId = ++sSetPanoThreadId;
        new Thread(() -> {
            // The device is flagged and saved before the cancellation check, so a stopped run
            // still persists the flag.
            if (deviceInfo != null) {
                deviceInfo.setPanoBulb(true);
                DeviceManager.getInstance().setPanoBulb(deviceInfo.getnDevID(), true);
            }
            if (!sIsSetPanoThreadRunning || threadId != sSetPanoThreadId || handler == null) {
                return;
            }
            // what and arg1 carry fixed codes; the caller's obj and bundle travel unchanged to the
            // given handler.
            Message msg = handler.obtainMessage();
            msg.what = 10179;
            msg.arg1 = 10000;
            msg.obj = obj;
            if (data != null) {
                msg.setData(data);
            }
            handler.sendMessage(msg);
        }).start();
    }

    public void stopSetPanoThread() {
        sIsSetPanoThreadRunning = false;
        sSetPanoThreadId++;
    }

    /**
     * 打开设备设置页
     *
     * @param fromEnter 入口
     */
    public void startGoToDeviceSettingPage(DeviceInfo deviceInfo, int fromEnter, BaseActivity<?> activity) {
        if (deviceInfo == null || activity == null) {
            return;
        }
        // A fresh LoginHandle is made for the device and passed to the settings screen together
        // with the entry point.
        LoginHandle loginHandle = GlobalDefines.getNewLoginHandle(activity, deviceInfo);
        DeviceConfigSettingActivity.actionStart(activity, deviceInfo, -1, fromEnter, 0, loginHandle);
    }

    // ------------------------------------------------------------------ H5 页面

    /**
     * 新云存储购买页
     */
    public void goToNewCloudStoragePurchasePage(Activity activity, int deviceId) {
        // Marks the request as the new cloud-storage type for the given device; openH5PayPage adds
        // the shared fields and fetches the link.
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setNewCloudStorage(true);
        h5PayInfo.setType("new-disk");
        h5PayInfo.setDid(deviceId);
        openH5PayPage(activity, h5PayInfo, H5PayActivity.LINK_TYPE_NEW_CLOUD_STORAGE, deviceId, false);
    }

    /**
     * AI 报警服务首页
     *
     * @param jumpLevel 页面层级
     */
    public void goAiAlarmServiceHomePage(int deviceId, int jumpLevel) {
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setType("service");
        h5PayInfo.setDid(deviceId);
        h5PayInfo.setJumpLevel(jumpLevel);
        // Uses the AI link endpoint (isAi true), with this activity as the context.
        openH5PayPage(this, h5PayInfo, H5PayActivity.LINK_TYPE_AI_ALARM, deviceId, true);
    }

    /**
     * 积分中心
     *
     * @param entry 入口
     */
    public void goToIntegral(int entry) {
        // Does nothing unless the points feature is supported; cancelling the loading dialog
        // cancels the link request.
        if (!isSupportIntegral()) {
            return;
        }
        showLoadingDialog(false, "", OkHttpUtil::cancelGetH5Link);
        OkHttpUtil.getH5Link(this, "integral", entry, new H5LinkCallback(H5PayActivity.LINK_TYPE_INTEGRAL, 0));
    }

    public boolean isSupportIntegral() {
        // True only outside oversea mode and with the server-provided switch on.
        return !GlobalConfiguration.sIsOversea && GlobalDefines.sIsOpenIntegralSwitch;
    }

    protected void openH5PayPage(Activity activity, H5PayInfo h5PayInfo, int linkType, int deviceId, boolean isAi) {
        // Without a usable network a toast is shown and no request is made.
        if (!GlobalDefines.canRequestDataFromNetwork(activity)) {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(activity));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(activity));
        // iapVer is 1 only in oversea mode with billing available; checkGooglePlayBillingAvailable
        // stores false, so it stays 0 unless setGooglePlayBillingAvailable(true) is called.
        h5PayInfo.setIapVer(GlobalConfiguration.sIsOversea && sGooglePlayBillingAvailable ? 1 : 0);
        if (isAi) {
            showLoadingDialog(false, "", OkHttpUtil::cancelGetH5PayLinkAi);
            OkHttpUtil.getH5PayLinkAi(h5PayInfo, new H5LinkCallback(linkType, deviceId));
        } else {
            showLoadingDialog(false, "", OkHttpUtil::cancelGetH5PayLink);
            OkHttpUtil.getH5PayLink(h5PayInfo, new H5LinkCallback(linkType, deviceId));
        }
    }

    /**
     * 取得 link 后打开 H5PayActivity
     */
    private class H5LinkCallback implements Callback {
        /**
         * Carries the link type and device id through to H5PayActivity.
         */
        private final int mLinkType;
        private final int mDeviceId;

        H5LinkCallback(int linkType, int deviceId) {
            mLinkType = linkType;
            mDeviceId = deviceId;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call reports nothing, so cancelling shows no error toast.
            if (!call.isCanceled()) {
                onResult(null, -1);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String link = null;
            int errorCode = -1;
            if (response.isSuccessful() && response.body() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    errorCode = jsonObject.optInt("error_code", -1);
                    // A link counts only with result 0 and error_code 0; error_code is kept even
                    // on failure so that 401 can be told apart in onResult.
                    if (jsonObject.optInt("result", -1) == 0 && errorCode == 0) {
                        link = jsonObject.optString("link");
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "H5LinkCallback parse error: " + e);
                }
            } else {
                response.close();
            }
            if (!call.isCanceled()) {
                onResult(link, errorCode);
            }
        }

        /**
         * On the main thread: a non-empty link opens the page, error_code 401 goes to token
         * handling, and anything else, including a parse or HTTP failure left at -1, shows the
         * network-error toast.
         */
        private void onResult(String link, int errorCode) {
            mBaseActivityHandler.post(() -> {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(link)) {
                    H5PayActivity.actionStart(BaseActivity.this, link, mLinkType, mDeviceId);
                } else if (errorCode == 401) {
                    handleToken401();
                } else {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * 扫描兑换码
     *
     * @param exchangeData 页面传来的 JSON：device_id、type
     */
    public void goToScanExchangeCode(Activity activity, String exchangeData, int requestCode) {
        int deviceId = 0;
        String codeType = null;
        // Empty or invalid JSON leaves deviceId 0 and type null, and the null fallback keeps type
        // null when the key is missing; for example, device_id 12 and type x give 12 and x.
        if (!TextUtils.isEmpty(exchangeData)) {
            try {
                JSONObject jsonObject = new JSONObject(exchangeData);
                deviceId = jsonObject.optInt("device_id");
                codeType = jsonObject.optString("type", null);
            } catch (JSONException e) {
                LogUtil.e(TAG, "goToScanExchangeCode parse error: " + e);
            }
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(CaptureActivity.KEY_SCANNER_TYPE, CaptureActivity.TYPE_NEW_CLOUD_STORAGE);
        intent.putExtra(CaptureActivity.KEY_EXCHANGE_DEVICE_ID, deviceId);
        intent.putExtra(CaptureActivity.KEY_QR_CODE_TYPE, codeType);
        // The scan result returns to the given activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 4G 充值页域名，保存后由 H5 页面使用
     */
    public void get4GRechargeDomain() {
        OkHttpUtil.get4gRechargeDomain(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "get4GRechargeDomain onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String domain = jsonObject.optString("domain");
                        // Only a non-empty domain replaces the stored one; failures keep the
                        // previous value.
                        if (!TextUtils.isEmpty(domain)) {
                            GlobalDefines.sRechargeDomain = domain;
                        }
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "get4GRechargeDomain parse error: " + e);
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 取得 Google Play 支付链接并保存
     */
    public void checkGoogleLink() {
        // Runs only in oversea mode.
        if (!GlobalConfiguration.sIsOversea) {
            return;
        }
        OkHttpUtil.getGoogleLink(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "checkGoogleLink onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String googleLink = jsonObject.optString("google_link");
                        // Saved only when non-empty, so a failed or empty response keeps the
                        // previously stored link.
                        if (!TextUtils.isEmpty(googleLink)) {
                            SPUtil.setGooglePlayPaymentLink(BaseActivity.this, googleLink);
                        }
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "checkGoogleLink parse error: " + e);
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    // ------------------------------------------------------------------ Google Play 结算

    public interface GooglePlayBillingAvailableCallback {
        void onAvailableCallback(boolean available, int responseCode);
    }

    /**
     * 本应用不含 Google Play 结算服务：回调不可用
     */
    public void checkGooglePlayBillingAvailable(GooglePlayBillingAvailableCallback callback) {
        // Always reports unavailable with response code -1, storing false before the callback so
        // isGooglePlayBillingAvailable agrees while it runs.
        setGooglePlayBillingAvailable(false);
        if (callback != null) {
            callback.onAvailableCallback(false, -1);
        }
    }

    public boolean isGooglePlayBillingAvailable() {
        return sGooglePlayBillingAvailable;
    }

    public void setGooglePlayBillingAvailable(boolean available) {
        sGooglePlayBillingAvailable = available;
    }

    // ------------------------------------------------------------------ 云录像分享

    public void getUCloudRecFileShareLink(UCloudRecFileInfo uCloudRecFileInfo, UCloudRecFileShareDialog.OnOperation onOperation) {
        // Without a file or its data bean nothing is requested and no dialog is shown.
        if (uCloudRecFileInfo == null || uCloudRecFileInfo.getDataBean() == null) {
            return;
        }
        showLoadingDialog(false, "", OkHttpUtil::cancelGetUcloudRecShareLink);
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(uCloudRecFileInfo.getDataBean().getDevice_id());
        // The device name comes from the local store; an unknown device gives an empty name in the
        // share dialog.
        final String deviceName = deviceInfo != null ? deviceInfo.getStrName() : "";
        OkHttpUtil.getUcloudRecShareLink(this, uCloudRecFileInfo.getDataBean().getDate(), uCloudRecFileInfo.getDataBean().getDevice_id(),
                uCloudRecFileInfo.getDataBean().getTime(), uCloudRecFileInfo.getDataBean().getRec_time_length(),
                uCloudRecFileInfo.getDataBean().getBucket_index(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) {
                            onFail();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-successful or bodyless response becomes null and is closed; the
                        // cancel check comes after, so the response is released in either case.
                        String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                        if (responseData == null) {
                            response.close();
                        }
                        if (call.isCanceled()) {
                            return;
                        }
                        try {
                            // Null data becomes an empty string, which JSONObject rejects with a
                            // JSONException, so that path also ends in onFail.
                            JSONObject jsonObject = new JSONObject(responseData == null ? "" : responseData);
                            // getInt, not optInt, so missing result or error_code keys throw and
                            // end in onFail.
                            if (jsonObject.getInt("result") == 0 && jsonObject.getInt("error_code") == 0) {
                                mBaseActivityHandler.post(() -> {
                                    dismissLoadingDialog();
                                    showUCloudRecFileShareDialog(jsonObject.optString("link"), deviceName, uCloudRecFileInfo.getDataBean().getImage_link(),
                                            jsonObject.optString("mini_program_link"), jsonObject.optInt("mini_program_switch"), onOperation);
                                });
                            } else {
                                onFail();
                            }
                        } catch (JSONException e) {
                            onFail();
                        }
                    }

                    private void onFail() {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        });
                    }
                });
    }

    public void showUCloudRecFileShareDialog(String link, String deviceName, String imageLink, String miniProgramLink, int miniProgramSwitch,
                                             UCloudRecFileShareDialog.OnOperation onOperation) {
        // Replaces any previous share dialog; all fields are set before show(), and the position
        // is set after it.
        dismissDialogSafely(mUCloudRecFileShareDialog);
        mUCloudRecFileShareDialog = new UCloudRecFileShareDialog(this, onOperation);
        mUCloudRecFileShareDialog.setShareUrl(link);
        mUCloudRecFileShareDialog.setContent(deviceName);
        mUCloudRecFileShareDialog.setImagelink(imageLink);
        mUCloudRecFileShareDialog.setMiniProgramLink(miniProgramLink);
        mUCloudRecFileShareDialog.setMiniProgramSwitch(miniProgramSwitch);
        mUCloudRecFileShareDialog.initNetWorkImage(imageLink);
        mUCloudRecFileShareDialog.show();
        mUCloudRecFileShareDialog.setLocation(this);
    }

    /**
     * 横竖屏切换后重新定位分享对话框
     */
    public void setUCloudRecFileShareDialogLocation(Context context) {
        // Repositions only a share dialog that is currently showing.
        if (mUCloudRecFileShareDialog != null && mUCloudRecFileShareDialog.isShowing()) {
            mUCloudRecFileShareDialog.setLocation(context);
        }
    }

    // ------------------------------------------------------------------ 二维码

    /**
     * 确保相册图片目录存在（不存在时创建），返回目录是否可用
     */
    public boolean checkImageDir() {
        File dir = new File(GlobalDefines.getImageFilePath());
        // An existing directory short-circuits creation; if the path exists as a plain file,
        // mkdirs fails and false is returned.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 把二维码图片保存到相册
     *
     * @param type         1-设备二维码 2-分享二维码
     * @param expTimestamp 分享二维码的失效时间（秒），0 为不失效
     */
    public void saveQrCode(int type, String deviceId, String content, long expTimestamp) {
        // Type 2 builds the share code, including its expiry; any other type builds the device
        // code.
        Bitmap bitmap = type == 2 ? QRCodeUtils.generateShareQrCodeBitmap(this, deviceId, content, expTimestamp)
                : QRCodeUtils.generateDeviceQrCodeBitmap(this, deviceId, content);
        if (bitmap == null) {
            showToast(getString(R.string.save_fail), Toast.LENGTH_SHORT);
            return;
        }
        // The name joins the type, the device id and, when positive, the expiry: type 2, device
        // 123 and expiry 900 give QR_2_123_900.jpg, while a type-1 code with 0 gives QR_1_123.jpg.
        String fileName = "QR_" + type + "_" + deviceId + (expTimestamp > 0 ? "_" + expTimestamp : "") + ".jpg";
        boolean result;
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserted through MediaStore into the Pictures collection; RELATIVE_PATH is a
            // MediaStore column from API 29.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                result = false;
            } else {
                // Success needs an open stream and a successful JPEG compress at quality 100;
                // try-with-resources closes the stream, and any exception counts as failure.
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    result = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "saveQrCode error: " + e);
            result = false;
        }
        showToast(getString(result ? R.string.save_success : R.string.save_fail), Toast.LENGTH_SHORT);
    }

    // ------------------------------------------------------------------ 应用评价

    private AppRatingDialog mAppRatingDialog;

    /**
     * 应用评价对话框：高分跳应用商店，常见问题打开帮助页，在线客服走 IM 评价入口（没开时用网页打开入口地址）。
     *
     * @param type     评价类型（AppRatingDialog 的 TYPE_*，如云回放）
     * @param deviceId 相关设备，0 为无
     */
    public void showAppRatingDialog(Context context, int type, int deviceId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A second call while the rating dialog is showing is ignored.
        if (mAppRatingDialog != null && mAppRatingDialog.isShowing()) {
            return;
        }
        mAppRatingDialog = new AppRatingDialog(context, type, new AppRatingDialog.OnRatingDialogClickedListener() {
            @Override
            public void onCancelClicked() {
                dismissDialogSafely(mAppRatingDialog);
            }

            @Override
            public void onCommitClicked(int rating) {
                // 未选星级：留在对话框里
                LogUtil.i(TAG, "showAppRatingDialog onCommitClicked rating = " + rating);
            }

            @Override
            public void goToAppStore(String storeLink) {
                dismissDialogSafely(mAppRatingDialog);
                if (TextUtils.isEmpty(storeLink)) {
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                } catch (Exception e) {
                    LogUtil.e(TAG, "goToAppStore: " + e);
                }
            }

            @Override
            public void onFAQClicked() {
                dismissDialogSafely(mAppRatingDialog);
                startActivity(new Intent(BaseActivity.this, CommonQuestionsActivity.class));
            }

            @Override
            public void onOnlineServiceClicked(String serviceEntryUrl) {
                dismissDialogSafely(mAppRatingDialog);
                // A deviceId of 0 becomes null, so no device is attached to the chat request.
                String did = deviceId != 0 ? String.valueOf(deviceId) : null;
                // IM is used when its app-rating switch is on or when there is no entry URL to
                // open; otherwise the URL opens in a web page. With the switch off, a URL gives
                // the web page and an empty URL still goes to IM.
                if (ImManager.getInstance(BaseActivity.this).getImSwitch(ImDeviceInfo.IM_SWITCH_INDEX_APP_RATING)
                        || TextUtils.isEmpty(serviceEntryUrl)) {
                    onImClick(ImDeviceInfo.IM_SWITCH_INDEX_APP_RATING, did, serviceEntryUrl);
                } else {
                    CommonWebActivity.actionStart(BaseActivity.this, serviceEntryUrl, getString(R.string.online_service));
                }
            }
        });
        mAppRatingDialog.show();
    }

    // ------------------------------------------------------------------ IM 客服

    /**
     * 打开客服会话
     *
     * @param entry 入口
     */
    public void onImClick(int entry, String did, String entryAddress) {
        // Cancelling the loading dialog cancels the chat-link request.
        showLoadingDialog(false, "", () -> ImManager.getInstance(this).cancelGetImChatLink());
        ImManager.getInstance(this).getImChatLink(this, entry, did, entryAddress, new ImManager.ImChatLinkCallback() {
            @Override
            public void onSuccess(String chatLink) {
                mBaseActivityHandler.post(() -> {
                    dismissLoadingDialog();
                    Intent intent = new Intent(BaseActivity.this, H5ImActivity.class);
                    intent.putExtra("LINK", chatLink);
                    startActivity(intent);
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                mBaseActivityHandler.post(() -> {
                    dismissLoadingDialog();
                    // Error code 3 closes the loading dialog silently; every other code also shows
                    // a network-error toast.
                    if (errorCode != 3) {
                        showToast(R.string.common_network_error_tips);
                    }
                });
            }
        });
    }

    /**
     * 客服未读消息变化后刷新界面上的提示；本类无此类提示，子类按需覆盖
     */
    public void notifyImDialog() {
    }

    // ------------------------------------------------------------------ 门铃来电

    /**
     * 为即将打开的来电界面生成一个标识；界面在 markDoorbellCallActivityShowing 中凭它接管来电
     */
    public static String getPendingDoorbellPresentationKey(DeviceInfo deviceInfo) {
        // The key is the device id, or 0 for null, then an underscore and the current time in ms.
        // Each call overwrites the pending key, so only the most recently issued key can be
        // claimed.
        synchronized (sDoorbellLock) {
            sPendingDoorbellKey = (deviceInfo != null ? deviceInfo.getnDevID() : 0) + "_" + System.currentTimeMillis();
            return sPendingDoorbellKey;
        }
    }

    /**
     * 来电界面开始显示；已有别的来电界面显示中时返回 false
     */
    public boolean markDoorbellCallActivityShowing(DeviceInfo deviceInfo, ObjectAlarmMessage alarmMessage, String callInfo, long answerDelay) {
        // Read from the launching intent's doorbell_presentation_key extra; null when the screen
        // was opened without one.
        String key = getIntent() != null ? getIntent().getStringExtra("doorbell_presentation_key") : null;
        synchronized (sDoorbellLock) {
            // A live owner other than this screen blocks the claim; a finishing owner or this same
            // screen does not.
            if (sDoorbellOwner != null && sDoorbellOwner != this && !sDoorbellOwner.isFinishing()) {
                LogUtil.i(TAG, "markDoorbellCallActivityShowing another call is showing");
                return false;
            }
            // The stale check applies only when both keys exist; a screen without a key, or a
            // claim when no key is pending, passes.
            if (key != null && sPendingDoorbellKey != null && !key.equals(sPendingDoorbellKey)) {
                LogUtil.i(TAG, "markDoorbellCallActivityShowing stale key " + key);
                return false;
            }
            sShowingDoorbellKey = key;
            sPendingDoorbellKey = null;
            sDoorbellOwner = this;
            sDoorbellShowTimestamp = System.currentTimeMillis();
            // Non-positive delays fall back to 120000 ms.
            sDoorbellAnswerDelay = answerDelay > 0 ? answerDelay : DOORBELL_DEFAULT_ANSWER_DELAY;
            sDoorbellAccepted = false;
            return true;
        }
    }

    /**
     * 当前来电剩余的接听时间（毫秒）
     */
    public long getDoorbellRemainingTime() {
        synchronized (sDoorbellLock) {
            // A 120000 ms window shown 30000 ms ago leaves 90000; past expiry the result is 0.
            // Before any claim both fields are 0, so the difference is negative and 0 is returned.
            long remaining = sDoorbellAnswerDelay - (System.currentTimeMillis() - sDoorbellShowTimestamp);
            return Math.max(remaining, 0);
        }
    }

    public void markDoorbellCallAccepted() {
        synchronized (sDoorbellLock) {
            // Only the current owner can mark the call accepted.
            if (sDoorbellOwner == this) {
                sDoorbellAccepted = true;
            }
        }
    }

    public void markDoorbellCallActivityDismissed() {
        synchronized (sDoorbellLock) {
            if (sDoorbellOwner == this) {
                // The owner also tells the gate to finish its active key before releasing
                // ownership.
                sDoorbellCallGate.finish(sDoorbellCallGate.getActiveKey());
                sDoorbellOwner = null;
                sShowingDoorbellKey = null;
                sDoorbellAccepted = false;
            }
        }
    }

    public void releaseDoorbellCallActivityOnDestroy() {
        // Same as dismissal; called from the call screen's destroy path.
        markDoorbellCallActivityDismissed();
    }

    /**
     * 没有界面接管来电时清除显示中的标记
     */
    public void clearDoorbellCallShowingIfUnowned() {
        synchronized (sDoorbellLock) {
            // Clears a missing, finishing or destroyed owner and the showing key; the gate and the
            // accepted flag are left as they are.
            if (sDoorbellOwner == null || sDoorbellOwner.isFinishing() || sDoorbellOwner.isDestroyed()) {
                sDoorbellOwner = null;
                sShowingDoorbellKey = null;
            }
        }
    }

    public boolean isDoorbellCallShowing() {
        synchronized (sDoorbellLock) {
            return sDoorbellOwner != null && !sDoorbellOwner.isFinishing() && !sDoorbellOwner.isDestroyed();
        }
    }

    /**
     * 开始接收门铃消息：需要登录且连接消息服务
     */
    public void startCheckDoorBellMsg() {
        // Turns on call handling and, when logged in with MQ allowed, sets up the message service.
        isNeedLoadBoorBellMsg = true;
        checkIsNeedMQ();
    }

    public void stopChcekDoorBellMsg() {
        isNeedLoadBoorBellMsg = false;
    }

    /**
     * Also removes this screen's float view, so it does not outlive the activity when called from
     * onDestroy.
     */
    public void unregisterObserver() {
        ObserverHelper.getDefault().unregister(this);
        removeDoorbellFloatView();
    }

    /**
     * 消息服务的事件（MQ 线程）：交给主线程处理
     */
    @Override
    public void onUpdate(int id, Object o) {
        // Called off the main thread; String.valueOf turns the payload into text for the JSON and
        // Gson parsing done on the main thread.
        mBaseActivityHandler.post(() -> onObserverUpdate(id, String.valueOf(o)));
    }

    /**
     * 设备状态更新设备列表，来电交给来电界面，消息中心的新消息、未读数、撤回交给消息界面和红点
     */
    protected void onObserverUpdate(int id, String content) {
        // All parsing sits in one try block; a bad payload is logged and dropped without reaching
        // subclasses.
        try {
            switch (id) {
                case ObserverHelper.ID_DEVICE_STATUS:
                case ObserverHelper.ID_DEVICE_ONLINE:
                case ObserverHelper.ID_DEVICE_OFFLINE:
                    MqttDeviceStatus mqttStatus = new Gson().fromJson(content, MqttDeviceStatus.class);
                    DeviceStatus status = new DeviceStatus();
                    // Status events carry the id in scid. Online and offline events carry a
                    // clientid whose text after its first three characters is the id, so CID123
                    // gives 123 and a missing clientid falls back to CID0, giving 0.
                    status.setDeviceId(id == ObserverHelper.ID_DEVICE_STATUS ? mqttStatus.getScid()
                            : Integer.parseInt(new JSONObject(content).optString("clientid", "CID0").substring(3)));
                    // Status events use their online field; online events mean 1 and offline
                    // events 0.
                    status.setnOnlineStat(id == ObserverHelper.ID_DEVICE_STATUS ? mqttStatus.getOnline() : id == ObserverHelper.ID_DEVICE_ONLINE ? 1 : 0);
                    // The database stores 102 when the online value is 1 and 100 otherwise.
                    DatabaseManager.updateDeviceOnlineStatus(status.getDeviceId(), status.getnOnlineStat() == 1 ? 102 : 100);
                    List<DeviceStatus> statusList = new ArrayList<>();
                    statusList.add(status);
                    // Subclasses get a one-element status list under message 10418, and for status
                    // events also the parsed status under 10420.
                    sendMsg(10418, 0, 0, statusList);
                    if (id == ObserverHelper.ID_DEVICE_STATUS) {
                        sendMsg(10420, 0, 0, mqttStatus);
                    }
                    break;
                case ObserverHelper.ID_VIDEO_CALL:
                case ObserverHelper.ID_NEW_VIDEO_CALL:
                case ObserverHelper.ID_DOORBELL_CALL:
                    onIncomingCall(id, new JSONObject(content));
                    break;
                case ObserverHelper.ID_MESSAGE_CENTER_MESSAGE:
                    // Parsed with Gson; the merge that follows adds one to the category's unread
                    // count, e.g. 3 becomes 4, or starts it at 1 when the category is absent.
                    MessageCenterManager.Message message = new Gson().fromJson(content, MessageCenterManager.Message.class);
                    // 新消息未读：计入共用的未读数
                    mMessageCenterUnreadMessageMap.merge(message.getCategory(), 1, Integer::sum);
                    // The parsed message is forwarded with the event id as what, after the shared
                    // count has been updated.
                    sendMsg(id, 0, 0, message);
                    break;
                case ObserverHelper.ID_MESSAGE_CENTER_UNREAD:
                    // The list overwrites both unread and total counts for each category it names,
                    // and other categories keep their counts; a missing list still marks the
                    // counts as initialized.
                    JSONArray counts = new JSONObject(content).optJSONArray("list");
                    for (int i = 0; counts != null && i < counts.length(); i++) {
                        MessageCenterManager.UnreadMessageJsonParse count = new Gson().fromJson(counts.getJSONObject(i).toString(), MessageCenterManager.UnreadMessageJsonParse.class);
                        mMessageCenterUnreadMessageMap.put(count.getCategory(), count.getUnread());
                        mMessageCenterTotalMessageMap.put(count.getCategory(), count.getTotal());
                    }
                    mMessageCenterUnreadCountInitialized = true;
                    sendMsg(id, 0, 0, content);
                    break;
                case ObserverHelper.ID_MESSAGE_CENTER_RECALL:
                    // Recall content is forwarded as received, without parsing.
                    sendMsg(id, 0, 0, content);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onObserverUpdate " + id + " error: " + e);
        }
    }

    /**
     * 来电（门铃按下、设备呼叫）：需要本界面接收来电时，打开对应的来电界面
     */
    private void onIncomingCall(int id, JSONObject call) {
        // Nothing happens unless this screen turned call handling on with startCheckDoorBellMsg.
        if (!isNeedLoadBoorBellMsg) {
            return;
        }
        JSONObject args = call.optJSONObject("args");
        // Calls for devices not in the local list, or without args, are dropped.
        DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(call.optInt("scid"));
        if (deviceInfo == null || args == null) {
            return;
        }
        // The key joins the device id and callid, e.g. 123_45; an end action for that key is
        // recorded in the gate.
        String key = deviceInfo.getnDevID() + "_" + args.optLong("callid");
        // 只有呼叫（act 1）打开来电界面；挂断结束这次来电
        if (args.optInt("act") != MqttHelper.P2P_Eid_Action_Video_Call) {
            sDoorbellCallGate.recordEnded(key);
            return;
        }
        // New video calls skip the gate: they open VideoCallActivity unless a video call is in
        // progress or the device's last recorded call has the same callid, and the call's info is
        // stored in videoCallMap under the device id before the screen starts.
        if (id == ObserverHelper.ID_NEW_VIDEO_CALL) {
            CallRepeatInfo lastCall = videoRepeatCallMap.get(String.valueOf(deviceInfo.getnDevID()));
            if (!isVideoCalling && (lastCall == null || lastCall.getCallID() != args.optLong("callid"))) {
                VideoCallInfo videoCallInfo = new Gson().fromJson(args.toString(), VideoCallInfo.class);
                videoCallInfo.setDid(String.valueOf(deviceInfo.getnDevID()));
                videoCallInfo.setCallId(args.optLong("callid"));
                videoCallInfo.setAction(args.optInt("act"));
                videoCallInfo.setTimeStamp(System.currentTimeMillis());
                videoCallMap.put(videoCallInfo.getDid(), videoCallInfo);
                VideoCallActivity.actionStart(this, deviceInfo, true, videoCallInfo, null);
            }
            return;
        }
        long now = System.currentTimeMillis();
        // tms is the call time; when it is missing the current time is used, so the expiry becomes
        // now plus 120000 ms.
        long alarmTime = args.optLong("tms", now);
        // 接听时间已过的来电已结束
        if (sDoorbellCallGate.hasActive() && sDoorbellCallGate.getExpiresAt() <= now) {
            sDoorbellCallGate.finish(sDoorbellCallGate.getActiveKey());
        }
        // The gate decides from the key, the source, whether the app is in the foreground, overlay
        // permission and the expiry; this method only carries out its decision.
        DoorbellCallGate.Decision decision = sDoorbellCallGate.onIncoming(key, DoorbellCallGate.Source.MQ_RECEIVE,
                !GlobalDefines.isAppBackGround, Settings.canDrawOverlays(this), alarmTime + DOORBELL_DEFAULT_ANSWER_DELAY, now);
        // Remaining answer time: a call whose tms is 10000 ms before now leaves 120000 - 10000 =
        // 110000 ms. For older calls it can be negative.
        long remaining = alarmTime + DOORBELL_DEFAULT_ANSWER_DELAY - now;
        switch (decision) {
            case SHOW_FLOAT:
                // The float view is marked in the gate after it is added; other decisions leave
                // the gate unmarked here.
                showFloatView(deviceInfo, null, "", args.toString());
                sDoorbellCallGate.markShowing(key, DoorbellCallGate.Display.FLOAT);
                break;
            case SHOW_FULL_SCREEN:
            case SHOW_FULL_SCREEN_WITH_PERMISSION:
            case PROMOTE_TO_FULL_SCREEN:
                // The permission variant tells the call screen that permission is needed;
                // doorbell-call events open NewDoorbellCallActivity and the other call ids
                // DoorbellCallActivity.
                boolean needPermission = decision == DoorbellCallGate.Decision.SHOW_FULL_SCREEN_WITH_PERMISSION;
                if (id == ObserverHelper.ID_DOORBELL_CALL) {
                    NewDoorbellCallActivity.actionStart(this, deviceInfo, false, false, needPermission, remaining, args.toString());
                } else {
                    DoorbellCallActivity.actionStart(this, deviceInfo, false, false, needPermission, null, "", remaining, args.toString());
                }
                sDoorbellCallGate.markShowing(key, DoorbellCallGate.Display.FULL_SCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * 悬浮来电提示：点击打开来电界面，接听时间到后消失。需要悬浮窗权限。
     */
    public void showFloatView(DeviceInfo deviceInfo, ObjectAlarmMessage alarmMessage, String imgUrl) {
        showFloatView(deviceInfo, alarmMessage, imgUrl, null);
    }

    /** callInfo：来电信息，交给来电界面，挂断时告知设备 */
    public void showFloatView(DeviceInfo deviceInfo, ObjectAlarmMessage alarmMessage, String imgUrl, String callInfo) {
        // Needs a device and overlay permission; without either nothing is shown.
        if (deviceInfo == null || !Settings.canDrawOverlays(this)) {
            return;
        }
        removeDoorbellFloatView();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        TextView floatView = new TextView(getApplicationContext());
        floatView.setText(deviceInfo.getStrName());
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(0xCC000000);
        // 16 dp converted to pixels and truncated: at density 2.75 that is 44 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        floatView.setPadding(padding, padding, padding, padding);
        // Starts from the owned call's time left, or 120000 ms when none is left; a parsable
        // callInfo overrides it from tms, e.g. tms 20000 ms ago gives 100000. Bad JSON keeps the
        // earlier value.
        long remaining = getDoorbellRemainingTime() > 0 ? getDoorbellRemainingTime() : DOORBELL_DEFAULT_ANSWER_DELAY;
        if (callInfo != null) {
            try {
                long now = System.currentTimeMillis();
                remaining = new JSONObject(callInfo).optLong("tms", now) + DOORBELL_DEFAULT_ANSWER_DELAY - now;
            } catch (JSONException e) {
                LogUtil.e(TAG, "showFloatView parse callInfo error: " + e);
            }
        }
        // The deadline is fixed now, so a later tap passes only the time still left to the call
        // screen, floored at 0.
        final long deadline = System.currentTimeMillis() + remaining;
        floatView.setOnClickListener(v -> {
            removeDoorbellFloatView();
            DoorbellCallActivity.actionStart(this, deviceInfo, false, false, false, alarmMessage, imgUrl,
                    Math.max(deadline - System.currentTimeMillis(), 0), callInfo);
        });
        // An application overlay window that is not focusable, so key input goes to the windows
        // beneath it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(floatView, params);
        mDoorbellFloatView = floatView;
        // Removed automatically after remaining ms; a negative remaining removes it at once, and
        // onDestroy drops this callback along with other handler work.
        mBaseActivityHandler.postDelayed(this::removeDoorbellFloatView, remaining);
    }

    /**
     * Uses the application window manager as showFloatView does; an error from a view no longer
     * attached is logged and the field is cleared anyway.
     */
    private void removeDoorbellFloatView() {
        if (mDoorbellFloatView != null) {
            try {
                WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(mDoorbellFloatView);
            } catch (Exception e) {
                LogUtil.e(TAG, "removeDoorbellFloatView error: " + e);
            }
            mDoorbellFloatView = null;
        }
    }

    // ------------------------------------------------------------------ 启动

    /**
     * 启动时的公共准备：建立应用的存储目录，记录本次启动
     *
     * @param isColdStart 是否冷启动
     */
    public void appLaunchOperation(Context context, boolean isColdStart) {
        // Empty paths are skipped; a failed mkdirs is only logged, so launch continues.
        String[] dirs = {GlobalDefines.getImageFilePath(), GlobalDefines.getVideoFilePath(), GlobalDefines.getRecordFilePath(context)};
        for (String dir : dirs) {
            if (!TextUtils.isEmpty(dir)) {
                File file = new File(dir);
                if (!file.exists() && !file.mkdirs()) {
                    LogUtil.e(TAG, "appLaunchOperation mkdirs fail: " + dir);
                }
            }
        }
        SharedPreferences sp = SPUtil.getAppSharePreferences(context);
        // Read, add one, write back: a stored 4 becomes 5, and a missing key becomes 1.
        sp.edit().putInt("KEY_APP_LAUNCH_COUNT", sp.getInt("KEY_APP_LAUNCH_COUNT", 0) + 1).apply();
        LogUtil.i(TAG, "appLaunchOperation isColdStart = " + isColdStart);
    }

    /**
     * 旧版本升级后，把旧目录中的截图、录像移到当前目录
     */
    public void moveFile() {
        new Thread(() -> {
            // The old root is the app-name folder under external storage; each pair maps an old
            // subfolder to its current path.
            File oldRoot = new File(Environment.getExternalStorageDirectory(), GlobalDefines.APP_NAME);
            String[][] pairs = {
                    {GlobalDefines.STORAGE_COMPANY_DIR_IMAGE, GlobalDefines.getImageFilePath()},
                    {GlobalDefines.STORAGE_COMPANY_DIR_VIDEO, GlobalDefines.getVideoFilePath()},
                    {GlobalDefines.STORAGE_COMPANY_DIR_RECORD, GlobalDefines.getRecordFilePath(this)}};
            for (String[] pair : pairs) {
                File[] files = new File(oldRoot, pair[0]).listFiles();
                // Old folders that are missing or unreadable (listFiles returns null) and empty
                // target paths are skipped.
                if (files == null || TextUtils.isEmpty(pair[1])) {
                    continue;
                }
                File target = new File(pair[1]);
                if (!target.exists() && !target.mkdirs()) {
                    continue;
                }
                for (File file : files) {
                    // renameTo moves a file within one filesystem; a failed move leaves the file
                    // where it is and is logged.
                    if (!file.renameTo(new File(target, file.getName()))) {
                        LogUtil.e(TAG, "moveFile fail: " + file);
                    }
                }
            }
        }).start();
    }

    /**
     * 取得第三方广告及功能开关（ADControlJsonParse），保存到各处读取的 SPUtil 键，再由 AdControl 读入
     */
    public void startGetThirdADSwitch() {
        OkHttpUtil.getThirdAdSwitch(this, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "startGetThirdADSwitch onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // Gson maps the whole body; every field is written in one editor and
                        // applied together, and AdControl then reloads them. Malformed JSON is
                        // logged and leaves the previous values.
                        ADControlJsonParse parse = new Gson().fromJson(response.body().string(), ADControlJsonParse.class);
                        SPUtil.getAppSharePreferences(BaseActivity.this).edit()
                                .putInt(SPUtil.KEY_THIRD_AD_TYPE, parse.getType())
                                .putInt(SPUtil.KEY_SHOW_THIRD_BANNER_AD, parse.getBanner_type())
                                .putInt(SPUtil.KEY_THIRD_AD_OVERTIME, parse.getOvertime())
                                .putInt(SPUtil.KEY_THIRD_AD_WARM_START_INTERVAL, parse.getWarm_start_time())
                                .putInt(SPUtil.KEY_SHOW_DEMO_TYPE, parse.getDemo_type())
                                .putInt(SPUtil.KEY_HOT_START_SPLASH_AD_SHOW_MAX_COUNT, parse.getWarm_start_count())
                                .putBoolean(SPUtil.KEY_HOT_START_SPLASH_AD_OFF, parse.isWarm_start_off())
                                .putBoolean(SPUtil.KEY_INTERSTITIAL_AD_SWITCH, parse.isInterstitialAdSwitch())
                                .putInt(SPUtil.KEY_INTERSTITIAL_AD_SHOW_MAX_COUNT, parse.getInterstitialAdCount())
                                .putInt(SPUtil.KEY_INTERSTITIAL_AD_INTERVAL, parse.getInterstitialAdInterval())
                                .putBoolean(SPUtil.KEY_INFORMATION_FLOW_SWITCH, parse.isInformationFlowSwitchON())
                                .putInt(SPUtil.KEY_INFORMATION_FLOW_FREQUENCY, parse.getInformationFlowFrequency())
                                .putInt(SPUtil.KEY_INFORMATION_FLOW_INTERVAL, parse.getInformationFlowInterval())
                                .putInt(SPUtil.KEY_INFORMATION_FLOW_CLOSE_DURATION, parse.getInformationFeedCloseDuration())
                                .putBoolean(SPUtil.KEY_AD_FREE_SWITCH, parse.isAd_free_switch())
                                .putInt(SPUtil.KEY_AD_FREE_TOTAL_TIME, parse.getAd_free_time())
                                .putInt(SPUtil.KEY_AD_FREE_DAY_TIME, parse.getAd_free_day())
                                .putInt(SPUtil.KEY_PLAZA_SWITCH, parse.getPlaza())
                                .putBoolean(SPUtil.KEY_ORDER_SWITCH, parse.isOrderSwitch())
                                .putBoolean(SPUtil.KEY_INTEGRAL_SWITCH, parse.isIntegralSwitch())
                                .putBoolean(SPUtil.KEY_INFO_INVENTORY_SWITCH, parse.isInfoInventorySwitch())
                                .putInt(SPUtil.KEY_PREVIEW_4G_INTERVAL, parse.getPreview4gInterval())
                                .putString(SPUtil.KEY_SERVICE_ENTRANCE, parse.getService_entrance())
                                .apply();
                        com.ralnoto.v380pro.ad.AdControl.initThirdAdControlParam(BaseActivity.this);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e(TAG, "startGetThirdADSwitch parse error: " + e);
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 上报广告展示事件
     */
    public void AdEventReport() {
        // Reports the ad_show event with this screen's simple class name.
        OkHttpUtil.eventReport(this, "ad_show", getClass().getSimpleName());
    }

    // ------------------------------------------------------------------ 权限

    public boolean checkPermissionForSaveScreenshotsAndVideos() {
        // Each checkPermissionFor method pairs a description with a fixed request code;
        // onPermissionsDenied maps the code back to the matching text for permanent denial.
        return checkStoragePermission(getString(R.string.permission_description_content_view_screenshots_and_videos), 113);
    }

    public boolean checkPermissionForSaveQRCode() {
        return checkStoragePermission(getString(R.string.permission_description_content_save_qrcode), 114);
    }

    public boolean checkPermissionForSaveShareQRCode() {
        return checkStoragePermission(getString(R.string.permission_description_content_save_qrcode), 128);
    }

    public boolean checkPermissionForScanDeviceQRCode() {
        return checkPermissions(getString(R.string.permission_description_content_scan_device_qrcode), 108, Manifest.permission.CAMERA);
    }

    public boolean checkPermissionForScanRedemptionCode() {
        return checkPermissions(getString(R.string.permission_description_content_scan_device_qrcode), 117, Manifest.permission.CAMERA);
    }

    public boolean checkPermissionForIntercom() {
        return checkPermissions(getString(R.string.permission_description_record_custom_alarm_voice), 111, Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkPermissionForIntercomOnlineServer() {
        return checkPermissions(getString(R.string.permission_description_record_custom_alarm_voice), 123, Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkPermissionForRecordCustomPromptSound() {
        return checkPermissions(getString(R.string.permission_description_record_custom_alarm_voice), 109, Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkPermissionForVideoCall() {
        // Camera and microphone are requested together under request code 120.
        return checkPermissions(getString(R.string.permission_description_record_custom_alarm_voice), 120,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkPermissionForAddReminder() {
        return checkPermissions(getString(R.string.permission_description_content_view_screenshots_and_videos), 115,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private boolean checkStoragePermission(String description, int requestCode) {
        // From API 33 (TIRAMISU) the media read permissions replace the storage write permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkPermissions(description, requestCode, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        }
        return checkPermissions(description, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 已有全部权限时返回 true；否则开始申请并返回 false，结果经 onPermissionsGranted/onPermissionsDenied 回调。
     */
    private boolean checkPermissions(String description, int requestCode, String... permissions) {
        // Three outcomes: all granted returns true; a permission denied before shows the denied
        // dialog, whose confirm button retries; otherwise the description dialog and the system
        // request start. Both non-granted paths return false, and results arrive later.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return true;
        }
        if (EasyPermissions.somePermissionDenied(this, permissions)) {
            showPermissionDeniedDialog(description, requestCode, permissions);
        } else {
            startRequestPermission(description, requestCode, permissions);
        }
        return false;
    }

    private void startRequestPermission(String description, int requestCode, String[] permissions) {
        showPermissionDescriptionDialog(description);
        // Requests directly, with no rationale dialog, while the description dialog already
        // explains the purpose.
        PermissionHelper.newInstance(this).directRequestPermissions(requestCode, permissions);
    }

    /**
     * 可以搜索蓝牙设备：蓝牙和定位权限都有、蓝牙已打开且已同意用户协议
     */
    public boolean canSearchBleDevice() {
        // Checks the Bluetooth permissions together with both location permissions in one call,
        // then needs Bluetooth switched on and the user agreement accepted.
        return EasyPermissions.hasPermissions(this, concat(BluetoothUtils.getBlueToothPermissions(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}))
                && BluetoothUtils.isBlueToothOpen() && GlobalDefines.isAcceptedUserAgreementAndPrivacy(this);
    }

    /**
     * New array with first's entries followed by second's: [a] and [b, c] give [a, b, c]. A null
     * array throws.
     */
    public static String[] concat(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        dismissPermissionDescriptionDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On permanent denial, codes 108/117, 109/111/120/123, 113/115 and 114/128 each open a
        // settings dialog with their own text, and the description dialog stays until a button
        // there closes it; unknown codes and ordinary denials only close the description dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            switch (requestCode) {
                case 108:
                case 117:
                    showPermissionPermanentlyDeniedDialog(getString(R.string.permission_denied_description_content_scan_device_qrcode));
                    return;
                case 109:
                case 111:
                case 120:
                case 123:
                    showPermissionPermanentlyDeniedDialog(getString(R.string.permission_denied_description_record_custom_alarm_voice));
                    return;
                case 113:
                case 115:
                    showPermissionPermanentlyDeniedDialog(getString(R.string.permission_denied_description_content_view_screenshots_and_videos));
                    return;
                case 114:
                case 128:
                    showPermissionPermanentlyDeniedDialog(getString(R.string.permission_denied_description_content_save_qrcode));
                    return;
                default:
                    dismissPermissionDescriptionDialog();
            }
        } else {
            dismissPermissionDescriptionDialog();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // A refused rationale only closes the description dialog.
        dismissPermissionDescriptionDialog();
    }

    public void showPermissionDescriptionDialog(String description) {
        showPermissionDescriptionDialog(this, description);
    }

    /**
     * 申请权限时在系统弹框旁说明用途；已显示时不再弹出
     */
    public void showPermissionDescriptionDialog(Context context, String description) {
        // Only one description dialog at a time; a second call while it is showing is ignored.
        if (mPermissionDescriptionDialog != null && mPermissionDescriptionDialog.isShowing()) {
            return;
        }
        mPermissionDescriptionDialog = new CommonPermissionDescriptionDialog(context).setContentText(description);
        mPermissionDescriptionDialog.show();
    }

    public void dismissPermissionDescriptionDialog() {
        dismissDialogSafely(mPermissionDescriptionDialog);
        mPermissionDescriptionDialog = null;
    }

    /**
     * One denied dialog at a time. Confirm closes it and restarts the request, cancel closes it
     * and the description dialog, and back closes only the description dialog.
     */
    private void showPermissionDeniedDialog(String description, int requestCode, String[] permissions) {
        if (mPermissionDeniedDialog != null && mPermissionDeniedDialog.isShowing()) {
            return;
        }
        mPermissionDeniedDialog = new CommonPermissionDeniedDialog(this)
                .setShowTitle(false)
                .setContentText(description)
                .setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClicked() {
                        dismissPermissionDescriptionDialog();
                        dismissDialogSafely(mPermissionDeniedDialog);
                    }

                    @Override
                    public void onConfirmClicked() {
                        dismissDialogSafely(mPermissionDeniedDialog);
                        startRequestPermission(description, requestCode, permissions);
                    }

                    @Override
                    public void onBackPressed() {
                        dismissPermissionDescriptionDialog();
                    }
                });
        mPermissionDeniedDialog.show();
    }

    private void showPermissionPermanentlyDeniedDialog(String description) {
        if (mPermissionPermanentlyDeniedDialog != null && mPermissionPermanentlyDeniedDialog.isShowing()) {
            return;
        }
        mPermissionPermanentlyDeniedDialog = new CommonPermissionDeniedDialog(this)
                .setShowTitle(true)
                .setContentText(description)
                .setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClicked() {
                        dismissPermissionDescriptionDialog();
                        dismissDialogSafely(mPermissionPermanentlyDeniedDialog);
                    }

                    @Override
                    public void onConfirmClicked() {
                        dismissPermissionDescriptionDialog();
                        dismissDialogSafely(mPermissionPermanentlyDeniedDialog);
                        // Opens this app's details page in system settings, where the permission
                        // can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }

                    @Override
                    public void onBackPressed() {
                        dismissPermissionDescriptionDialog();
                    }
                });
        mPermissionPermanentlyDeniedDialog.show();
    }

    // ------------------------------------------------------------------ 系统状态

    public static boolean getDarkModeStatus(Context context) {
        // Masks uiMode to its night bits; true only for UI_MODE_NIGHT_YES.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean getGpsStatus(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network location provider being enabled counts as on.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public boolean checkWifiSwitchStatus(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public WifiManager getWifiManager() {
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimen by name; 0 when the resource is missing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public int getNavigationBarHeight() {
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private boolean isNavigationBarVisible() {
        View decorView = getWindow().getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        // Null insets, as before the view is attached, count as visible.
        return insets == null || insets.isVisible(WindowInsetsCompat.Type.navigationBars());
    }

    /**
     * Android 15 起窗口默认延伸到系统栏下：给根布局加上状态栏（top）、导航栏（bottom）高度的内边距
     */
    public void setRootViewPaddingVerticalForAndroid15(View rootView, boolean isPaddingTop, boolean isPaddingBottom) {
        // Acts only on API 35 and above. The original padding is captured once, so repeated inset
        // passes add the bars to it without stacking: top padding 8 px with a 24 px status bar
        // gives 32 every time.
        if (rootView == null || Build.VERSION.SDK_INT < 35) {
            return;
        }
        final int paddingTop = rootView.getPaddingTop();
        final int paddingBottom = rootView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Also records the bar heights in the shared static fields.
            mStatusHeight = bars.top;
            mNavBarHeight = bars.bottom;
            v.setPadding(v.getPaddingLeft(), paddingTop + (isPaddingTop ? bars.top : 0),
                    v.getPaddingRight(), paddingBottom + (isPaddingBottom ? bars.bottom : 0));
            return insets;
        });
        ViewCompat.requestApplyInsets(rootView);
    }

    /**
     * @param isDarkText 状态栏文字是否用深色
     */
    public void setStatusBarTextColor(View decorView, boolean isDarkText) {
        // The light-status-bar flag gives dark status-bar text; all other visibility flags are
        // kept.
        int flags = decorView.getSystemUiVisibility();
        if (isDarkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏颜色。参数可以是颜色资源 ID（R.color.xxx）或颜色值：能按颜色资源解析的当作资源。
     * Android 15 起窗口绘制到状态栏下，这里同时给根布局设背景色。
     */
    public void setStatusBarColor(int colorOrResId) {
        int color = colorOrResId;
        try {
            // An id whose resource type is color is resolved to its value; a plain color value is
            // not a resource id, throws NotFoundException, and is used as it is.
            if ("color".equals(getResources().getResourceTypeName(colorOrResId))) {
                color = ContextCompat.getColor(this, colorOrResId);
            }
        } catch (Resources.NotFoundException ignored) {
            // 不是资源 ID，按颜色值处理
        }
        SystemStatusBar.setStatusBarColor(this, color);
        // On API 35 and above the binding root is painted as well; screens without a binding get
        // only the status-bar call.
        if (Build.VERSION.SDK_INT >= 35 && binding != null) {
            binding.getRoot().setBackgroundColor(color);
        }
    }

    /**
     * 白色状态栏、深色文字
     */
    public void setWhiteStatusBat() {
        Window window = getWindow();
        // The system-bar background flag is required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        setStatusBarTextColor(window.getDecorView(), true);
    }

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown forcibly on screen.
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // ------------------------------------------------------------------ 数据类

    public interface UpdateUserDeviceListCallback {
        /**
         * Called on the main thread with true only when the server returned result 0 and
         * error_code 0; not called for a cancelled request.
         */
        void onFinish(boolean isSuccess);
    }

    /**
     * 某设备 MQ 交换结果的历史（按 SPUtil.KEY_MQTT_RESULT + 设备ID 以 JSON 保存）
     */
    public static class MqExchangInfoList {
        /**
         * Starts empty; Gson keeps this default when the JSON lacks the key.
         */
        private List<MqExchangeInfo> mqExchangeInfos = new ArrayList<>();

        public List<MqExchangeInfo> getMqExchangeInfos() {
            return mqExchangeInfos;
        }

        public void setMqExchangeInfos(List<MqExchangeInfo> mqExchangeInfos) {
            this.mqExchangeInfos = mqExchangeInfos;
        }
    }

    /**
     * 一台设备最近一次来电
     */
    public static class CallRepeatInfo {
        /**
         * Time and callid of a device's last call; onIncomingCall compares callID to skip a repeat
         * of the same new video call.
         */
        private long timeStamp;
        private long callID;

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public long getCallID() {
            return callID;
        }

        public void setCallID(long callID) {
            this.callID = callID;
        }
    }
}
