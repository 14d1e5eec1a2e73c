/*
 * Developer screen for Bluetooth LE options that reads and writes static fields of
 * GlobalConfiguration directly, so each change takes effect at once for any code reading those
 * fields. One checkbox and a radio group choose the forced verify way and whether PIN code or WPS
 * is tried first. A second checkbox and a number field enable packet splitting with a size limit.
 * The checkbox and the field check each other: the limit is stored only while it lies in the
 * allowed range, and an out-of-range value turns splitting off and sets the limit to 0.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityBlueToothBinding;

public class DeveloperOptionBleActivity extends BaseActivity<ActivityBlueToothBinding> {
    /**
     * Inclusive bounds for the split packet size. Both the checkbox listener and the text watcher
     * check against them.
     */
    private static int SIZE_MAX = 512;
    private static int SIZE_MIN = 60;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_ble_connect_option));

        initPreferVerifyWay();
        initSeparatePacketSetting();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
    }


    private void initPreferVerifyWay() {
        // Each control is synced from the configuration before its listener is attached, so the
        // initial sync does not write back to the configuration.
        binding.cbVerifyWay.setChecked(GlobalConfiguration.sNewPlatformBleForceWay);
        binding.cbVerifyWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                GlobalConfiguration.sNewPlatformBleForceWay = b;
            }
        });

        binding.radioGroupPreferVerifyWay.check(GlobalConfiguration.sIsNewPlatformBlePinCodeFirst ? R.id.rbtn_pinCode : R.id.rbtn_wps);
        binding.radioGroupPreferVerifyWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave the flag unchanged.
                if (checkedId == R.id.rbtn_pinCode) {
                    GlobalConfiguration.sIsNewPlatformBlePinCodeFirst = true;
                } else if (checkedId == R.id.rbtn_wps) {
                    GlobalConfiguration.sIsNewPlatformBlePinCodeFirst = false;
                }
            }
        });
    }

    private void initSeparatePacketSetting() {
        binding.cbActiveSeparateBle.setChecked(GlobalConfiguration.sActiveSeparateBlePacket);
        // The field shows the stored limit only while splitting is active. It is filled before the
        // text watcher is attached, so this setText is not validated.
        if (GlobalConfiguration.sActiveSeparateBlePacket) {
            binding.etSeparatePacketSize.setText(String.valueOf(GlobalConfiguration.sBlePacketSizeLimit));
        } else {
            binding.etSeparatePacketSize.setText("");
        }
        binding.cbActiveSeparateBle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Empty or non-numeric text, including numbers too large for an int, leaves size
                // at 0, which fails the minimum check.
                String sizeString = binding.etSeparatePacketSize.getText().toString();
                int size = 0;
                try {
                    size = Integer.parseInt(sizeString);
                } catch (NumberFormatException e) {

                }
                // Example: with the text "100", checking the box stores active as true and the
                // limit as 100. With the text "30", the range toast shows instead.
                if (b && size >= SIZE_MIN && size <= SIZE_MAX) {
                    GlobalConfiguration.sActiveSeparateBlePacket = true;
                    GlobalConfiguration.sBlePacketSizeLimit = size;
                } else {
                    if (b) {
                        Toast.makeText(DeveloperOptionBleActivity.this,
                                        "请输入 [" + SIZE_MIN + "," + SIZE_MAX + "] 之间的数字", Toast.LENGTH_SHORT)
                                .show();
                        // Unchecking re-enters this listener with b false, which runs the else
                        // branch and clears both fields. The lines below clear them for this call
                        // as well.
                        compoundButton.setChecked(false);
                    }
                    GlobalConfiguration.sActiveSeparateBlePacket = false;
                    GlobalConfiguration.sBlePacketSizeLimit = 0;
                }
            }
        });
        binding.etSeparatePacketSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int size = getSize(editable.toString());
                // Edits only matter while splitting is active. Otherwise the typed value is read
                // when the box is next checked.
                if (GlobalConfiguration.sActiveSeparateBlePacket) {
                    if (isSizeLegal(size)) {
                        GlobalConfiguration.sBlePacketSizeLimit = size;
                    } else {
                        Toast.makeText(DeveloperOptionBleActivity.this,
                                        "请输入 [" + SIZE_MIN + "," + SIZE_MAX + "] 之间的数字",
                                        Toast.LENGTH_SHORT)
                                .show();
                        // Unchecking runs the checkbox listener, which turns splitting off and
                        // resets the limit to 0. Example: deleting the last digit of "128" leaves
                        // "12", which is below 60, so splitting is switched off in the middle of
                        // the edit.
                        binding.cbActiveSeparateBle.setChecked(false);
                    }
                }
            }

            // Returns 0 for any text that Integer.parseInt rejects, so such input counts as out of
            // range.
            private int getSize(String editString) {
                int size = 0;
                try {
                    size = Integer.parseInt(editString);
                } catch (NumberFormatException e) {

                }
                return size;
            }

            private boolean isSizeLegal(int size) {
                return size >= SIZE_MIN && size <= SIZE_MAX;
            }
        });
    }
}
