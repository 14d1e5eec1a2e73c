package com.ralnoto.v380pro.fragments;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperAssignServerOptionBinding;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * Developer screen for overriding several service URLs. Each section pairs a switch with a text
 * field and keeps the switch, the field, and the matching GlobalConfiguration flag and URL in
 * step.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {

	private DeveloperOptionActivity mActivity;

	private void initQueryFlowServer() {
		// The switch and field are filled before their listeners are attached, so restoring the
		// stored values does not run the handlers or write the values back. If the listeners were
		// attached first, every open would save the restored values again.
		binding.cbAssignQueryFlowServerSwitch.setChecked(GlobalConfiguration.sIsAssignQueryFlowServer);
		binding.etAssignQueryFlowServer.setHint("例：http://www.vendor.example:80/path");
		binding.etAssignQueryFlowServer.setText(GlobalConfiguration.sAssignQueryFlowServer);
		binding.cbAssignQueryFlowServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning the switch on takes the trimmed field text, so a field holding only
				// spaces counts as empty and is refused.
				if (isChecked) {
					String tempWebHost = binding.etAssignQueryFlowServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						// setChecked(false) calls this same listener again with isChecked false,
						// so the else branch below also runs and clears the same state. The
						// disable and enable around the call do not stop that callback.
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignQueryFlowServer = false;
						// Saving false with an empty URL drops the stored override. The last URL
						// held in GlobalConfiguration is left unchanged in memory.
						SPUtil.setAssignQueryFlowServer(mActivity, false, "");
					} else {
						GlobalConfiguration.sIsAssignQueryFlowServer = true;
						GlobalConfiguration.sAssignQueryFlowServer = tempWebHost;
						SPUtil.setAssignQueryFlowServer(mActivity, true, GlobalConfiguration.sAssignQueryFlowServer);
					}
				} else {
					// Switching off keeps the typed URL in the field and in GlobalConfiguration,
					// but saves an empty one through SPUtil.
					GlobalConfiguration.sIsAssignQueryFlowServer = false;
					SPUtil.setAssignQueryFlowServer(mActivity, false, "");
				}
			}
		});
		binding.etAssignQueryFlowServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Edits are applied only while the override is on. Text typed while it is off is
				// read when the switch is next turned on.
				if (GlobalConfiguration.sIsAssignQueryFlowServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							// Clearing the field while the override is on unchecks the switch.
							// That runs the switch listener, which turns the override off and
							// saves an empty URL.
							binding.cbAssignQueryFlowServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignQueryFlowServer = editedStr;
							// Every change that leaves non-empty text is saved at once, so the
							// stored URL matches the field for as long as the override stays on.
							SPUtil.setAssignQueryFlowServer(mActivity, true, GlobalConfiguration.sAssignQueryFlowServer);
						}
					}
				}
			}
		});
	}

	/**
	 * This section uses the same pattern as the query flow section, for the recharge URL held in
	 * sIsAssign4GServer and sAssign4GServer and saved through setAssignRecharge4GFlowServer.
	 */
	private void initRechargeFlowServer() {
		binding.cbAssignRechargeFlowServerSwitch.setChecked(GlobalConfiguration.sIsAssign4GServer);
		binding.etAssignRechargeFlowServer.setHint("例：https://www.vendor.example/path?");
		binding.etAssignRechargeFlowServer.setText(GlobalConfiguration.sAssign4GServer);
		binding.cbAssignRechargeFlowServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Whitespace-only input is treated as empty here too, and the switch is
					// returned to off.
					String tempWebHost = binding.etAssignRechargeFlowServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssign4GServer = false;
						SPUtil.setAssignRecharge4GFlowServer(mActivity, false, "");
					} else {
						GlobalConfiguration.sIsAssign4GServer = true;
						GlobalConfiguration.sAssign4GServer = tempWebHost;
						SPUtil.setAssignRecharge4GFlowServer(mActivity, true, GlobalConfiguration.sAssign4GServer);
					}
				} else {
					GlobalConfiguration.sIsAssign4GServer = false;
					SPUtil.setAssignRecharge4GFlowServer(mActivity, false, "");
				}
			}
		});
		binding.etAssignRechargeFlowServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssign4GServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							// Unchecking runs the switch listener above, which turns the override
							// off and saves an empty URL.
							binding.cbAssignRechargeFlowServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssign4GServer = editedStr;
							SPUtil.setAssignRecharge4GFlowServer(mActivity, true, GlobalConfiguration.sAssign4GServer);
						}
					}
				}
			}
		});
	}

	/**
	 * This section uses the same switch and field pattern, but it only changes
	 * GlobalConfiguration. Nothing here saves through SPUtil, so the override lasts only as long
	 * as those static fields keep their values.
	 */
	private void initQuery4GTypeServer() {
		binding.cbAssignQuery4gTypeServerSwitch.setChecked(GlobalConfiguration.sIsAssignQuery4GTypeServer);
		binding.etAssignQuery4gTypeServer.setHint("例:http://www.vendor.example:80/path");
		binding.etAssignQuery4gTypeServer.setText(GlobalConfiguration.sAssignQuery4GTypeServer);
		binding.cbAssignQuery4gTypeServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignQuery4gTypeServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						// As in the other sections, this call re-enters the listener with
						// isChecked false, and the else branch clears the flag again.
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignQuery4GTypeServer = false;
					} else {
						GlobalConfiguration.sIsAssignQuery4GTypeServer = true;
						GlobalConfiguration.sAssignQuery4GTypeServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignQuery4GTypeServer = false;
				}
			}
		});
		binding.etAssignQuery4gTypeServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignQuery4GTypeServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							// Unchecking here runs the switch listener, which only clears the
							// in-memory flag. The last URL stays in sAssignQuery4GTypeServer.
							binding.cbAssignQuery4gTypeServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignQuery4GTypeServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * This section uses the same in-memory-only pattern as initQuery4GTypeServer, for the overseas
	 * query URL.
	 */
	private void initQueryOverseas4GTypeServer() {
		binding.cbAssignQueryOverseas4gTypeServerSwitch.setChecked(GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer);
		binding.etAssignQueryOverseas4gTypeServer.setHint("例:http://www.vendor.example:80/path");
		binding.etAssignQueryOverseas4gTypeServer.setText(GlobalConfiguration.sAssignQueryOverseas4GTypeServer);
		binding.cbAssignQueryOverseas4gTypeServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignQueryOverseas4gTypeServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer = false;
					} else {
						GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer = true;
						GlobalConfiguration.sAssignQueryOverseas4GTypeServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer = false;
				}
			}
		});
		binding.etAssignQueryOverseas4gTypeServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignQueryOverseas4gTypeServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignQueryOverseas4GTypeServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * This section uses the same in-memory-only pattern as initQuery4GTypeServer, for the unlock
	 * card URL.
	 */
	private void initApplyForUnlockCardServer() {
		binding.cbAssignApplyForUnlockCardServerSwitch.setChecked(GlobalConfiguration.sIsAssignApplyForUnlockCardServer);
		binding.etAssignApplyForUnlockCardServer.setHint("例：https://www.vendor.example/path");
		binding.etAssignApplyForUnlockCardServer.setText(GlobalConfiguration.sAssignApplyForUnlockCardServer);
		binding.cbAssignApplyForUnlockCardServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignApplyForUnlockCardServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignApplyForUnlockCardServer = false;
					} else {
						GlobalConfiguration.sIsAssignApplyForUnlockCardServer = true;
						GlobalConfiguration.sAssignApplyForUnlockCardServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignApplyForUnlockCardServer = false;
				}
			}
		});
		binding.etAssignApplyForUnlockCardServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignApplyForUnlockCardServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignApplyForUnlockCardServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignApplyForUnlockCardServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * This section uses the same in-memory-only pattern as initQuery4GTypeServer, for the overseas
	 * monthly price URL.
	 */
	public void initGetOversea4GMonthPriceServer() {
		binding.cbAssignGetOversea4gMonthPriceServerSwitch.setChecked(GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer);
		binding.etAssignGetOversea4gMonthPriceServer.setHint("例：https://www.vendor.example/path");
		binding.etAssignGetOversea4gMonthPriceServer.setText(GlobalConfiguration.sAssignGetOversea4gMonthPriceServer);
		binding.cbAssignGetOversea4gMonthPriceServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignGetOversea4gMonthPriceServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer = false;
					} else {
						GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer = true;
						GlobalConfiguration.sAssignGetOversea4gMonthPriceServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer = false;
				}
			}
		});
		binding.etAssignGetOversea4gMonthPriceServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignGetOversea4gMonthPriceServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignGetOversea4gMonthPriceServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * This section uses the same in-memory-only pattern as initQuery4GTypeServer, for the grid
	 * timeout URL.
	 */
	public void initGet4gGridTimeoutServer() {
		binding.cbAssignGet4gGridTimeoutServerSwitch.setChecked(GlobalConfiguration.sIsAssignGet4gGridTimeoutServer);
		binding.etAssignGet4gGridTimeoutServer.setHint("例：https://www.vendor.example/path");
		binding.etAssignGet4gGridTimeoutServer.setText(GlobalConfiguration.sAssignGet4gGridTimeoutServer);
		binding.cbAssignGet4gGridTimeoutServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignGet4gGridTimeoutServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignGet4gGridTimeoutServer = false;
					} else {
						GlobalConfiguration.sIsAssignGet4gGridTimeoutServer = true;
						GlobalConfiguration.sAssignGet4gGridTimeoutServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignGet4gGridTimeoutServer = false;
				}
			}
		});
		binding.etAssignGet4gGridTimeoutServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignGet4gGridTimeoutServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignGet4gGridTimeoutServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignGet4gGridTimeoutServer = editedStr;
						}
					}
				}
			}
		});
	}
}
