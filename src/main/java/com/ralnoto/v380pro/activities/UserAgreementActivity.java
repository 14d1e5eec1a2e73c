/*
 * Shows a web page, such as a user agreement or privacy policy, inside a WebView with a title and
 * a load progress bar. Callers start it through actionStart with the link and title as extras; the
 * longer overload also sets doorbell mode and, when coming from the add-device flow, merges a
 * bundle of device data into the same intent. initView reads those extras, picks which title bar
 * is shown and loads the page. On back, doorbell pages reached from adding a device pass the
 * device data on to HomePageActivity through backToList instead of just closing.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUserAgreementBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding> {

    private static final String TAG = "UserAgreementActivity";

    /**
     * Intent extra keys written by both actionStart overloads and read back in initView.
     */
    public static String KEY_TITLE = "title";
    public static String KEY_LINK = "link";
    public static String KEY_IS_DOOR_BELL = "is_door_bell";
    public static String KEY_IS_FROM_ADD_DEV = "is_from_add_dev";

    /**
     * Both base addresses end in a lang= query parameter with no value, so a language value can be
     * appended to form the link passed to actionStart.
     */
    public static String HTTP_URL_USER_AGREEMENT = "http://agreement.example/ywc/userAgreement.php?lang=";
    public static String HTTP_URL_PRIVACY_PROLICY = "http://agreement.example/ywc/privacyAgreement.php?lang=";

    private String mTitle = "", mLink = "";
    private boolean isDoorBell = false;
    private boolean isFromAddDev = false;
    private Bundle bundle = null;

    public static void actionStart(Context context, String pLink, String pTitle) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra(KEY_LINK, pLink);
        intent.putExtra(KEY_TITLE, pTitle);
        // The short form always opens in normal mode; KEY_IS_FROM_ADD_DEV is not written and reads
        // back as false.
        intent.putExtra(KEY_IS_DOOR_BELL, false);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String pLink, String pTitle, boolean pIsDoorBell, boolean pIsFromAddDev, Bundle pBbundle) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra(KEY_LINK, pLink);
        intent.putExtra(KEY_TITLE, pTitle);
        intent.putExtra(KEY_IS_DOOR_BELL, pIsDoorBell);
        intent.putExtra(KEY_IS_FROM_ADD_DEV, pIsFromAddDev);

        // The caller's bundle is merged into this intent as top-level extras, so backToList later
        // finds its device keys in getIntent().getExtras().
        if (pIsFromAddDev) {
            intent.putExtras(pBbundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_back
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar || id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // All three must hold; bundle is only filled in initView for doorbell pages, so for
        // example a doorbell page not opened from adding a device still closes normally.
        if (isDoorBell && isFromAddDev && bundle != null) {
            backToList();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        //上个activity传入的WebView的地址
        mLink = getIntent().getStringExtra(KEY_LINK);
        //Toolbar标题
        mTitle = getIntent().getStringExtra(KEY_TITLE);

        isDoorBell = getIntent().getBooleanExtra(KEY_IS_DOOR_BELL, false);
        isFromAddDev = getIntent().getBooleanExtra(KEY_IS_FROM_ADD_DEV, false);

        LogUtil.e(TAG, "mTitle = " + mTitle + "\nmLink = " + mLink + "\nisDoorBell = " + isDoorBell + "\nisFromAddDev = " + isFromAddDev);

        // Doorbell pages use the separate clTitleBar with its own iv_back button and keep the
        // whole extras bundle for backToList; other pages use the common top bar. Both title views
        // get the same text below, so whichever is visible shows it.
        if (isDoorBell) {
            bundle = getIntent().getExtras();
            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.clTitleBar.setVisibility(View.VISIBLE);
        } else {
            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.clTitleBar.setVisibility(View.GONE);
        }

        binding.commonTopBar.tvTextCommonTopBar.setText(mTitle);
        binding.tvTitle.setText(mTitle);

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        binding.webView.loadUrl(mLink);
        //取消WebView缓存机制
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links beginning with "http" (which also covers https) load in this WebView; any
                // other scheme is neither loaded nor handed to the system, because the method
                // returns true in every case.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress can arrive after the activity starts finishing, so view updates are
                // skipped then; at 100 the bar hides, below 100 it shows the current value.
                if (binding != null && !isFinishing()) {

                    if (progress == 100 && binding.progressBar != null) {
                        binding.progressBar.setVisibility(View.GONE);
                    } else if (binding.progressBar != null) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        binding.progressBar.setProgress(progress);
                    }
                }
            }
        });
    }


    /**
     * Rebuilds the add-device result from the saved extras, using false, 0 or an empty string for
     * any missing key, starts HomePageActivity with it, and finishes this page so it is not left
     * behind on the back stack.
     */
    private void backToList() {

        boolean isRefreshList = bundle.getBoolean("KEY_REFRESH_LIST", false);
        boolean isAddNewDevice = bundle.getBoolean("KEY_NEW_ADD_DEVICE", false);
        int mDeviceID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
        String strDeviceUserNames = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "");
        String strDevicePassword = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
        String strDeviceNickNames = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", "");
        int groupID = bundle.getInt("KEY_REFRESH_LIST_GROUP_ID", 0);
        final boolean isOpenPlayer = bundle.getBoolean("KEY_IS_OPEN_PLAYER", false);
        String qrCodeContent = bundle.getString("KEY_DEVICE_QR_CONTENT", "");


        LogUtil.i(TAG, "onBackPressed"
                + "\nisRefreshList = " + isRefreshList
                + "\nisAddNewDevice = " + isAddNewDevice
                + "\nmDeviceID = " + mDeviceID
                + "\nstrDeviceUserNames = " + strDeviceUserNames
                + "\nstrDeviceNickNames = " + strDeviceNickNames
                + "\nisOpenPlayer = " + isOpenPlayer
                + "\nqrCodeContent = " + qrCodeContent

        );
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", isRefreshList);
        intent.putExtra("KEY_NEW_ADD_DEVICE", isAddNewDevice);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", strDeviceUserNames);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", strDevicePassword);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", strDeviceNickNames);
        intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", groupID);
        intent.putExtra("KEY_IS_OPEN_PLAYER", isOpenPlayer);
        intent.putExtra("KEY_DEVICE_QR_CONTENT", qrCodeContent);
        // The device id is sent a second time under KEY_DEVICE_ID, alongside the list-refresh key.
        intent.putExtra("KEY_DEVICE_ID", mDeviceID);
        startActivity(intent);
        finish();
    }
}
