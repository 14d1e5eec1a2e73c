/*
 * Shows troubleshooting text for a repeater station whose indicator light looks wrong, and links
 * to the reset instructions. initViews builds styled text. The second abnormal-status line gets a
 * "2." prefix with its first part in bold, and four indicator hints are drawn as bullet items. The
 * QR and bind token from Param are not used here; they are only passed on to the reset fragment
 * when the how-to-reset row is tapped.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationLightProblemBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDeviceRepeaterStationLightProblemFragment
        extends BaseFragment<FragmentAddDeviceRepeaterStationLightProblemBinding> {

    private static final String TAG = "AddDeviceRepeaterStationLightProblemFragment";

    private AddDeviceActivity mActivity;

    private DeviceQR mDeviceQR;

    private String mBindToken;

    public static class Param {
        public DeviceQR deviceQR;
        public String bindToken;
    }

    public static AddDeviceRepeaterStationLightProblemFragment newInstance(Param param) {
        return new AddDeviceRepeaterStationLightProblemFragment(param);
    }

    private AddDeviceRepeaterStationLightProblemFragment(Param param) {
        if (param == null) {
            return;
        }
        mDeviceQR = param.deviceQR;
        mBindToken = param.bindToken;
    }

    public AddDeviceRepeaterStationLightProblemFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves mActivity null instead of throwing here.
        if (context instanceof AddDeviceActivity) {
            mActivity = (AddDeviceActivity) context;
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.indicator_light_has_problem);
        String strDesc1 = getString(R.string.indicator_light_status_abnormal_desc2);
        String strDesc2 = getString(R.string.indicator_light_status_abnormal_desc21);
        // The "2." prefix is two characters long, which is why the bold span below starts at index
        // 2.
        String strDesc = "2." + strDesc1 + strDesc2;
        SpannableStringBuilder ssb = new SpannableStringBuilder(strDesc);
        // Bolds exactly strDesc1 after the prefix. If strDesc1 has 10 characters, the span covers
        // indices 2 to 12 (end exclusive), and strDesc2 stays in normal weight.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 2, strDesc1.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvIndicatorLightStatusAbnormalDesc2.setText(ssb);

        // The bullet gap is 10 dp converted to whole pixels, using mAttachActivity as the context.
        int rule = DimenUtil.dp2pxInt(mAttachActivity, 10);
        int color = getResources().getColor(R.color.ColorGrayHeavy);
        // A single BulletSpan instance, with that gap and the heavy gray color, is attached to
        // each of the four hint strings below.
        BulletSpan bulletSpan = new BulletSpan(rule, color);
        String powerIndicator21 = getString(R.string.indicator_light_status_abnormal_power_indicator21);
        SpannableStringBuilder powerIndicator21SSB = new SpannableStringBuilder(powerIndicator21);
        // The span runs from 0 to the string's length, so the whole hint becomes one bulleted
        // paragraph. EXCLUSIVE_EXCLUSIVE keeps the span from extending to text inserted at either
        // end.
        powerIndicator21SSB.setSpan(bulletSpan, 0, powerIndicator21.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPowerIndicator21.setText(powerIndicator21SSB);

        String netIndicator21 = getString(R.string.indicator_light_status_abnormal_net_indicator21);
        SpannableStringBuilder netIndicator21SSB = new SpannableStringBuilder(netIndicator21);
        netIndicator21SSB.setSpan(bulletSpan, 0, netIndicator21.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvNetIndicator21.setText(netIndicator21SSB);
        String netIndicator22 = getString(R.string.indicator_light_status_abnormal_net_indicator22);
        SpannableStringBuilder netIndicator22SSB = new SpannableStringBuilder(netIndicator22);
        netIndicator22SSB.setSpan(bulletSpan, 0, netIndicator22.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvNetIndicator22.setText(netIndicator22SSB);

        String apIndicator21 = getString(R.string.indicator_light_status_abnormal_ap_indicator21);
        SpannableStringBuilder apIndicator21SSB = new SpannableStringBuilder(apIndicator21);
        apIndicator21SSB.setSpan(bulletSpan, 0, apIndicator21.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvApIndicator21.setText(apIndicator21SSB);
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationLightProblemFragment onBackPressed");
        // Pops this page off the host's back stack and returns true to report the back press as
        // handled.
        mActivity.popFragment();
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.ll_how_reset,
        };
    }

    @Override
    protected void onClicked(View view) {
        // The debounce check comes before logging, so rejected taps leave no log entry.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + view + "]");
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.ll_how_reset) {
            // Passes on the same QR and bind token this page received.
            AddDeviceRepeaterStationResetFragment.Param param = new AddDeviceRepeaterStationResetFragment.Param();
            param.deviceQR = mDeviceQR;
            param.bindToken = mBindToken;
            mActivity.addFragmentToBackStack(AddDeviceRepeaterStationResetFragment.newInstance(param));
        }
    }
}
