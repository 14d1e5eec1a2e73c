/*
 * Base class for the app's fragments. It builds each fragment's view, forwards clicks and handler
 * messages to subclass hooks, and runs runtime permission requests with explanatory dialogs.
 * onCreateView gets the root view in one of two ways. It reflectively calls the static
 * inflate(LayoutInflater) of the binding class named as the subclass's type argument, or, when no
 * binding results, it uses getLayoutView plus ButterKnife; the root then goes to initViews.
 * Messages from the sendMsg helpers go through a Handler created in onCreate, and reach
 * handleMessage only while the fragment is visible. Each checkPermissionFor method returns true if
 * its permissions are held; otherwise it opens a dialog and a request whose outcome arrives
 * through the EasyPermissions callbacks.
 */
package com.ralnoto.v380pro.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.interfaces.HandleBackInterface;
import com.ralnoto.v380pro.ui.CommonPermissionDeniedDialog;
import com.ralnoto.v380pro.ui.CommonPermissionDescriptionDialog;
import com.ralnoto.v380pro.utils.HandleBackUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.defines.Constants;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * T is the generated view binding class. A subclass whose direct superclass is not parameterized
 * falls back to getLayoutView and ButterKnife.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, HandleBackInterface, View.OnClickListener {
    public static final String LoadingTAG = "LoadingTAG";
    public static final String WIFI_TAG = "WIFI_TAG";
    /**
     * Set by casting the context in onAttach. The toast helpers delegate only when this is a
     * BaseActivity.
     */
    protected Activity mAttachActivity;
    /**
     * Created in onCreate, so the sendMsg helpers must not be called before then or they
     * dereference null.
     */
    protected Handler mBaseFragmentHandler;
    /**
     * Each of the three dialog fields is checked by its show method, which returns early while
     * that dialog is showing, and is set back to null by its dismiss method.
     */
    private CommonPermissionDescriptionDialog mPermissionDescriptionDialog = null;
    private CommonPermissionDeniedDialog mPermissionDeniedDialog = null;
    private CommonPermissionDeniedDialog mPermissionPermanentlyDeniedDialog = null;
    /**
     * Assigned only when reflective inflation succeeds, and cleared in onDestroyView. It stays
     * null for subclasses using the layout fallback.
     */
    protected T binding;
    /**
     * Set only on the ButterKnife fallback path and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    public BaseFragment() {
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtil.d(getClass().getSimpleName(), " onAttach invoke");
        // The cast assumes an Activity host; any other Context type throws ClassCastException
        // here.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.feedback().d(getClass().getSimpleName(), " onCreate invoke");
        // One handler per fragment instance; it holds the fragment only weakly.
        mBaseFragmentHandler = new BaseFragmentHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.feedback().d(getClass().getSimpleName(), " onCreateView invoke");
        // Either inflation path may yield null; a null root stops creation with the exception
        // below.
        View rootView = setViewBinging();
        if (rootView == null) {
            throw new IllegalArgumentException("getLayoutView can not return null");
        }
        // initViews runs before the view is returned, so it runs before onViewCreated and before
        // the fragment is visible.
        initViews(rootView);
        return rootView;
    }

    /**
     * 布局
     */
    public View setViewBinging() {
        // getGenericSuperclass looks at the direct superclass only. For example, class A extends
        // BaseFragment<FragmentABinding> yields a ParameterizedType whose argument is
        // FragmentABinding. A class extending A without its own type argument gets a plain Class
        // here and takes the fallback path.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            try {
                Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                Class mClass = (Class) type;
                // Generated binding classes expose a static inflate(LayoutInflater). The receiver
                // is null because the method is static.
                Method mMethod = mClass.getMethod("inflate", LayoutInflater.class);
                // Uses the fragment's own inflater without a container, so the root is inflated
                // without parent layout params.
                binding = (T) mMethod.invoke(null, getLayoutInflater());
            } catch (NoSuchMethodException e) {
                LogUtil.e(getClass().getSimpleName(), "NoSuchMethodException = " + e.toString());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LogUtil.e(getClass().getSimpleName(), "IllegalAccessException = " + e.toString());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                LogUtil.e(getClass().getSimpleName(), "InvocationTargetException = " + e.toString());
                e.printStackTrace();
                // InvocationTargetException means inflate itself threw. Its cause is rethrown
                // instead of being hidden behind the fallback.
                throw new RuntimeException(e.getCause());
            }
        }
        if (binding == null) {
            // 不带泛型的旧版子类由 getLayoutView() 提供布局，随后由 ButterKnife 绑定控件
            View rootView = getLayoutView(getLayoutInflater(), null);
            if (rootView != null) {
                // Binding only when a root exists avoids ButterKnife scanning a null view. The
                // Unbinder is kept so the views can be released when the view is destroyed.
                mUnbinder = ButterKnife.bind(this, rootView);
            }
            return rootView;
        }
        // On the binding path, click listeners are attached to the ids from bindClickId before the
        // root is returned.
        return bingClick(binding.getRoot(), bindClickId());
    }

    /**
     * 旧版布局（不带泛型的子类覆盖）
     */
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Returning null here, with no binding either, makes onCreateView throw. A subclass must
        // supply one of the two.
        return null;
    }

    /**
     * 设置监听
     */
    private View bingClick(View rootView, int[] ids) {
        // A null array attaches nothing. Every listed id must name a view in this root, since
        // findViewById returns null otherwise.
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                rootView.findViewById(ids[i]).setOnClickListener(this);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // All ids registered through bindClickId share this listener and reach onClicked, which
        // can tell them apart by view id.
        onClicked(v);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.feedback().d(getClass().getSimpleName(), " onViewCreated invoke");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.feedback().d(getClass().getSimpleName(), " onStart invoke");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.feedback().d(getClass().getSimpleName(), " onResume invoke");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.feedback().d(getClass().getSimpleName(), " onPause invoke");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.feedback().d(getClass().getSimpleName(), " onStop invoke");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.feedback().d(getClass().getSimpleName(), " onDestroyView invoke");
        // Dropping the binding releases the old view hierarchy. The next onCreateView inflates a
        // fresh one.
        if (binding != null) {
            binding = null;
        }
        if (mUnbinder != null) {
            // Unbinding clears ButterKnife's references to views that no longer exist.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.feedback().d(getClass().getSimpleName(), " onDestroy invoke");
        if (null != mBaseFragmentHandler) {
            // Removes every queued message and runnable, delayed ones included, so none are
            // delivered after destruction.
            mBaseFragmentHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.feedback().d(getClass().getSimpleName(), " onDetach invoke");
    }

    /**
     * 绑定点击事件
     */
    protected int[] bindClickId() {
        // Override to return the ids of views that should forward clicks to onClicked; null means
        // none.
        return null;
    }

    /**
     * 监听返回
     */
    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }

    /**
     * Receives clicks only from views listed in bindClickId on the binding path.
     */
    protected void onClicked(View view) {
    }

    /**
     * Called only while the fragment is visible; messages arriving otherwise are lost.
     */
    protected void handleMessage(Message msg) {}

    /**
     * Static, so it holds no implicit reference to the fragment. The weak reference lets a
     * destroyed fragment be collected even while messages are still queued.
     */
    private static class BaseFragmentHandler extends Handler {
        private WeakReference<BaseFragment> mFragmentWeakReference;

        public BaseFragmentHandler(BaseFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseFragment fragment = mFragmentWeakReference.get();
            // isVisible is true only when the fragment is added, not hidden, and its view is
            // attached and shown. Messages arriving in any other state are dropped, not postponed.
            if (fragment != null && fragment.isVisible()) {
                fragment.handleMessage(msg);
            }
        }
    }

    public void sendMsg(int what, int arg1, int arg2) {
        // obtainMessage takes a message from the pool already targeted at this handler.
        Message msg = mBaseFragmentHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        mBaseFragmentHandler.sendMessage(msg);
    }

    public void sendMsgDelayed(int what, int arg1, int arg2, long timeOut) {
        Message msg = mBaseFragmentHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        // timeOut is in milliseconds, and delivery still depends on the fragment being visible at
        // that moment.
        mBaseFragmentHandler.sendMessageDelayed(msg, timeOut);
    }

    public void sendMsgWithBundle(int what, int arg1, int arg2, Bundle bundle) {
        Message msg = mBaseFragmentHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        // The bundle travels as the message's data and is read with getData in handleMessage.
        msg.setData(bundle);
        mBaseFragmentHandler.sendMessage(msg);
    }

    public void sendMsgWithBundle(int what, int arg1, int arg2, Bundle bundle, Object obj) {
        Message msg = mBaseFragmentHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        // obj and the bundle are both carried, so a receiver can read either.
        msg.obj = obj;
        msg.setData(bundle);
        mBaseFragmentHandler.sendMessage(msg);
    }

    public void sendMsg(int what, int arg1, int arg2, Object obj) {
        Message msg = mBaseFragmentHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mBaseFragmentHandler.sendMessage(msg);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(getClass().getSimpleName(), " onPermissionsGranted invoke");
        // Closes the description dialog that startRequestPermission opened alongside the system
        // prompt.
        dismissPermissionDescriptionDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(getClass().getSimpleName(), "fragment onPermissionsDenied requestCode = " + requestCode);
        // True when any denied permission can no longer be asked for, as with "don't ask again",
        // so the system prompt would not appear again.
        boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        if (permanentlyDenied) {
            // Each request code maps to the text for the feature that asked for it. Codes not
            // listed here, such as 127 from checkPermissionForCountryCode, show no dialog and
            // only close the description dialog.
            switch (requestCode) {
                case Constants.REQUEST_CODE_PERMISSION_LOCATION:
                case Constants.REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK:
                case Constants.REQUEST_CODE_PERMISSION_LOCATION_AP:
                case Constants.REQUEST_CODE_PERMISSION_LOCATION_QR:
                    // Returning here leaves the description dialog open behind the permanently
                    // denied dialog. That dialog's cancel and confirm buttons close it.
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_content_network_configuration));
                    return;
                case Constants.REQUEST_CODE_PERMISSION_SCAN_QRCODE:
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_content_scan_device_qrcode));
                    return;
                case Constants.REQUEST_CODE_PERMISSION_CUSTOM_ALARM_VOICE:
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_record_custom_alarm_voice));
                    return;
                case Constants.REQUEST_CODE_PERMISSION_STORAGE_SAVE_QR_CODE:
                case Constants.REQUEST_CODE_PERMISSION_STORAGE_SAVE_SHARE_QR_CODE:
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_content_save_qrcode));
                    return;
                case Constants.REQUEST_CODE_PERMISSION_VIEW_SCREENSHOTS_AND_VIDEOS:
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_content_view_screenshots_and_videos));
                    return;
                case Constants.REQUEST_CODE_PERMISSION_LOCATION_AP_NEARBY:
                case Constants.REQUEST_CODE_PERMISSION_LOCATION_SEARCH_NEARBY:
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_content_search_nearby_devices));
                    return;
                default:
                    dismissPermissionDescriptionDialog();
            }
        } else {
            // An ordinary denial needs only the description dialog closed; the feature's caller
            // can ask again later.
            dismissPermissionDescriptionDialog();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // The user declined a rationale, so the pending description is closed.
        dismissPermissionDescriptionDialog();
    }


    private void postDelay(Runnable run, Object obj, long delay) {
        Message msg = Message.obtain(mBaseFragmentHandler, run);
        msg.obj = obj;
        mBaseFragmentHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * On API 33 and later both media permissions are needed, since hasPermissions requires every
     * listed permission. Earlier versions need only write storage. A false return means a dialog
     * or request was started; the outcome comes through the permission callbacks, not this value.
     */
    public boolean checkPermissionForViewScreenshotsAndVideos(Context context) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context, context.getResources().getString(R.string.permission_description_content_view_screenshots_and_videos), Constants.REQUEST_CODE_PERMISSION_VIEW_SCREENSHOTS_AND_VIDEOS, permissions);
            return false;
        }
    }

    /**
     * The caller chooses the request code, and it decides the permanent-denial text.
     * LOCATION_AP_NEARBY and LOCATION_SEARCH_NEARBY map to the nearby-devices text.
     */
    public boolean checkPermissionForSearchNearbyDevice(Context context, int requestCode) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context,
                    context.getResources().getString(R.string.permission_description_content_search_nearby_devices),
                    requestCode,
                    permissions);
            return false;
        }
    }

    /**
     * Asks for BLUETOOTH_CONNECT with no SDK check. On permanent denial a dialog appears only if
     * the caller's code is one the denied switch lists.
     */
    public boolean checkPermissionForBluetoothInHelp(Context context, int requestCode) {
        String[] permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT};
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context,
                    context.getResources().getString(R.string.permission_description_content_serach_nearby_device_by_bluetooth),
                    requestCode,
                    permissions);
            return false;
        }
    }
    /**
     * Codes LOCATION, LOCATION_SMARTLINK, LOCATION_AP and LOCATION_QR map to the network
     * configuration text when permanently denied.
     */
    public boolean checkPermissionForNetworkConfiguration(Context context, int requestCode) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context,
                    context.getResources().getString(R.string.permission_description_content_network_configuration),
                    requestCode,
                    permissions);
            return false;
        }
    }

    /**
     * Uses a fixed code that maps to the QR scanning text on permanent denial.
     */
    public boolean checkPermissionForScanDeviceQRCode(Context context) {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context,
                    context.getResources().getString(R.string.permission_description_content_scan_device_qrcode),
                    Constants.REQUEST_CODE_PERMISSION_SCAN_QRCODE,
                    permissions);
            return false;
        }
    }

    /**
     * On API 33 and later all four permissions, audio recording and three media reads, must be
     * held for this to return true.
     */
    public boolean checkPermissionForRecordCustomAlarmVoice(Context context) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context,
                    context.getResources().getString(R.string.permission_description_record_custom_alarm_voice),
                    Constants.REQUEST_CODE_PERMISSION_CUSTOM_ALARM_VOICE,
                    permissions);
            return false;
        }
    }

    /**
     * Uses STORAGE_SAVE_QR_CODE, which shares its denied text with STORAGE_SAVE_SHARE_QR_CODE.
     */
    public boolean checkPermissionForSaveQRCode(Context context) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context,
                    context.getResources().getString(R.string.permission_description_content_save_qrcode),
                    Constants.REQUEST_CODE_PERMISSION_STORAGE_SAVE_QR_CODE,
                    permissions);
            return false;
        }
    }

    /**
     * Asks only for coarse location and reuses the network configuration text as its description.
     */
    public boolean checkPermissionForCountryCode(Context context) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean ret = EasyPermissions.hasPermissions(context, permissions);
        if (ret) {
            return true;
        } else {
            requestPermission(context,
                    this.getResources().getString(R.string.permission_description_content_network_configuration),
                    Constants.REQUEST_CODE_PERMISSION_LOCATION_4G,
                    permissions);
            return false;
        }
    }

    /**
     * somePermissionDenied is true when the system suggests a rationale, meaning an earlier denial
     * that is not permanent. In that case the denied dialog asks first; otherwise the description
     * dialog and system prompt appear at once.
     */
    private void requestPermission(Context context, String permissionDescription, int requestCode, String[] permissions) {
        boolean somePermissionDenied = EasyPermissions.somePermissionDenied(this, permissions);
        if (somePermissionDenied) {
            showPermissionDeniedDialog(context, permissionDescription, requestCode, permissions);
        } else {
            startRequestPermission(context, permissionDescription, requestCode, permissions);
        }
    }

    /**
     * The description dialog stays on screen while the system prompt is up. The permission
     * callbacks close it.
     */
    private void startRequestPermission(Context context, String permissionDescription, int requestCode, String[] permissions) {
        showPermissionDescriptionDialog(context, permissionDescription);
        PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
        // directRequestPermissions goes straight to the system prompt without EasyPermissions' own
        // rationale dialog, since this class shows its own.
        permissionHelper.directRequestPermissions(requestCode, permissions);
    }

    public void showPermissionDescriptionDialog(Context context, String permissionDescription) {
        // While a description dialog is showing, a new request keeps the old dialog and its text.
        if (null != mPermissionDescriptionDialog && mPermissionDescriptionDialog.isShowing()) {
            return;
        }
        mPermissionDescriptionDialog = new CommonPermissionDescriptionDialog(context).setContentText(permissionDescription);
        mPermissionDescriptionDialog.show();
    }

    public void dismissPermissionDescriptionDialog() {
        if (null != mPermissionDescriptionDialog) {
            if (mPermissionDescriptionDialog.isShowing()) {
                mPermissionDescriptionDialog.dismiss();
            }
            // Dropping the reference makes the next show build a new dialog with the context it is
            // given.
            mPermissionDescriptionDialog = null;
        }
    }

    public void showPermissionDeniedDialog(Context context, String permissionDescription, int requestCode, String[] permissions) {
        if (null != mPermissionDeniedDialog && mPermissionDeniedDialog.isShowing()) {
            return;
        }
        // The title is hidden here, which distinguishes this dialog from the permanently denied
        // one.
        mPermissionDeniedDialog = new CommonPermissionDeniedDialog(context)
                .setShowTitle(false)
                .setContentText(permissionDescription)
                .setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClicked() {
                        // Cancel ends the flow, so both this dialog and any description dialog are
                        // closed.
                        dismissPermissionDescriptionDialog();
                        dismissPermissionDeniedDialog();
                    }

                    @Override
                    public void onConfirmClicked() {
                        dismissPermissionDeniedDialog();
                        // Confirm calls startRequestPermission directly, skipping the
                        // somePermissionDenied check, so the system prompt is shown again.
                        startRequestPermission(context, permissionDescription, requestCode, permissions);
                    }

                    @Override
                    public void onBackPressed() {
                        // Back closes only the description dialog; this listener does not clear
                        // mPermissionDeniedDialog.
                        dismissPermissionDescriptionDialog();
                    }
                });
        mPermissionDeniedDialog.show();
    }

    public void dismissPermissionDeniedDialog() {
        if (null != mPermissionDeniedDialog) {
            if (mPermissionDeniedDialog.isShowing()) {
                mPermissionDeniedDialog.dismiss();
            }
            mPermissionDeniedDialog = null;
        }
    }


    public void showPermissionPermanentlyDeniedDialog(Context context, String permissionDescription) {
        if (null != mPermissionPermanentlyDeniedDialog && mPermissionPermanentlyDeniedDialog.isShowing()) {
            return;
        }
        // Same dialog class as the plain denied dialog, but with the title shown and buttons that
        // lead to system settings.
        mPermissionPermanentlyDeniedDialog = new CommonPermissionDeniedDialog(context)
                .setShowTitle(true)
                .setContentText(permissionDescription)
                .setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClicked() {
                        dismissPermissionDescriptionDialog();
                        dismissPermanentlyDeniedDialog();
                    }

                    @Override
                    public void onConfirmClicked() {
                        dismissPermissionDescriptionDialog();
                        dismissPermanentlyDeniedDialog();
                        // The system will not ask again, so the only way left is the app's details
                        // page in settings, chosen by this package name.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onBackPressed() {
                        dismissPermissionDescriptionDialog();
                    }
                });
        mPermissionPermanentlyDeniedDialog.show();
    }

    public void dismissPermanentlyDeniedDialog() {
        if (null != mPermissionPermanentlyDeniedDialog) {
            if (mPermissionPermanentlyDeniedDialog.isShowing()) {
                mPermissionPermanentlyDeniedDialog.dismiss();
            }
            mPermissionPermanentlyDeniedDialog = null;
        }
    }

    /**
     * Each toast helper delegates to the host BaseActivity. If the host is some other type, or the
     * fragment has not been attached yet, it only logs the failure with the call stack.
     */
    public void showToast(int originStrResId, int... formatArgs) {
        if (mAttachActivity instanceof BaseActivity) {
            ((BaseActivity) mAttachActivity).showToast(originStrResId, formatArgs);
        } else {
            LogUtil.e("BaseFragment", "showToast fail mAttachActivity not correct " + mAttachActivity + " " + LogUtil.getCallStackTraceInfo());
        }
    }

    public void showToastNew(int originStrResId, int... formatArgs) {
        if (mAttachActivity instanceof BaseActivity) {
            ((BaseActivity) mAttachActivity).showToastNew(originStrResId, formatArgs);
        } else {
            LogUtil.e("BaseFragment", "showToastNew fail mAttachActivity not correct " + mAttachActivity + " " + LogUtil.getCallStackTraceInfo());
        }
    }

    public void showToastNew(String str, int... formatArgs) {
        if (mAttachActivity instanceof BaseActivity) {
            ((BaseActivity) mAttachActivity).showToastNew(str, formatArgs);
        } else {
            LogUtil.e("BaseFragment", "showToastNew fail mAttachActivity not correct " + mAttachActivity + " " + LogUtil.getCallStackTraceInfo());
        }
    }

    public void showToast(String str, int duration) {
        if (mAttachActivity instanceof BaseActivity) {
            ((BaseActivity) mAttachActivity).showToast(str, duration);
        } else {
            LogUtil.e("BaseFragment", "showToast fail mAttachActivity not correct " + mAttachActivity + " " + LogUtil.getCallStackTraceInfo());
        }
    }

    /**
     * Does nothing for a null or hidden dialog. Any exception from dismiss is caught and logged,
     * so callers can use this during teardown.
     */
    public void dismissDialogSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.e("BaseFragment", "BaseFragment dismissDialogSafely error: " + e.getMessage());
        }
    }

    /**
     * Receives the root from either inflation path. On the binding path, binding is already set
     * when this runs.
     */
    public abstract void initViews(View rootView);

}
