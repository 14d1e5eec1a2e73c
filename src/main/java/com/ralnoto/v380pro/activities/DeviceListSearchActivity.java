/*
 * Search screen that embeds a DeviceListItemFragment for the default group and filters it as the
 * user types. Each edit is trimmed and passed to the fragment's searchDevice, and the clear icon
 * is shown only while the trimmed text is non-empty. The keyboard's search action only hides the
 * keyboard, since filtering already happens on each keystroke. Callers open this screen with
 * startActivityForResult under REQUEST_CODE_SEARCH_DEVICE.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDeviceListSearchBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.DeviceListItemFragment;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

import java.util.ArrayList;
import java.util.List;

public class DeviceListSearchActivity extends BaseActivity<ActivityDeviceListSearchBinding> {
    /**
     * This request code and RESULT_CODE_CLICK share the value 200, but they arrive in separate
     * arguments of onActivityResult, so they do not clash.
     */
    public static final int REQUEST_CODE_SEARCH_DEVICE = 200;
    public static final int RESULT_CODE_UPDATE_LIST_DATA_AND_UI = 100;
    public static final int RESULT_CODE_CLICK = 200;
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();
    private DeviceListItemFragment fragment;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // On API 35 and above the root view is padded for the system bars. Older versions only
        // tint the status bar.
        if (Build.VERSION.SDK_INT >= 35) {
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        } else {
            SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.ColorForeground));
        }
        new EditTextUtil(binding.etSearch, binding.ivClean, null);
        // The fragment is created before the text watcher below is attached, and that watcher
        // calls into this field on every edit.
        fragment = DeviceListItemFragment.newInstance(null, DeviceGroupInfo.GROUP_ID_DEFAULT);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_device_list, fragment)
                .commitAllowingStateLoss();

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is consumed, by returning true. Other actions return
                // false and keep their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索按键后的方法
                    //拿到InputMethodManager
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
                    }
                    binding.etSearch.clearFocus();
                    return true;
                }
                return false;
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming turns a whitespace-only query into an empty search and hides the clear
                // icon.
                String searchContent = editable.toString().trim();
                fragment.searchDevice(searchContent);
                if (searchContent.length() > 0) binding.ivClean.setVisibility(View.VISIBLE);
                else binding.ivClean.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_cancel, R.id.iv_clean};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_clean) {
            // Setting empty text fires afterTextChanged, which resets the fragment's search and
            // hides the icon.
            binding.etSearch.setText("");
        }
    }

    public static void actionStart(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DeviceListSearchActivity.class), REQUEST_CODE_SEARCH_DEVICE);
    }
}
