/*
 * Shows the push registration ID read through SPUtil.getJPushRegID and copies it to the clipboard
 * when its row is tapped; the top-bar back button calls onBackPressed.
 */
package com.ralnoto.v380pro.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivitySoftwareInfoBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class SoftwareInfoActivity extends BaseActivity<ActivitySoftwareInfoBinding> {
    private static final String TAG = SoftwareInfoActivity.class.getSimpleName();

    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    public static void actionStart(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SoftwareInfoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_reg_id,
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
        else if (id == R.id.cl_reg_id) {
            copyRegID();
        }
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);

        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.software_info));
        // When the stored ID is null or empty, the text view keeps its layout text, and copyRegID
        // then copies that text instead.
        String regId = SPUtil.getJPushRegID(this);
        LogUtil.i(TAG, "doInOnCreateMethod regId: " + regId);
        if (!TextUtils.isEmpty(regId)) {
            binding.tvRegId.setText(regId);
        }
    }

    private void copyRegID() {
        // The clipboard service is looked up on the first copy and reused after that.
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Copies what the view shows rather than the stored value, then confirms with a toast.
        mClipData = ClipData.newPlainText("text", binding.tvRegId.getText().toString());
        mClipboardManager.setPrimaryClip(mClipData);
        showToast(getResources().getString(R.string.copy_successed), 0);
    }
}
