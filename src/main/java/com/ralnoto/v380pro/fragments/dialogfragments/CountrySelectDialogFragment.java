/*
 * Bottom-anchored dialog that lets the user pick a country by launching CountrySelectActivity and
 * reporting the outcome to a Listener. The current country comes in as either an integer code or a
 * two-letter code, one per constructor. If neither is known, tapping the area row first tries the
 * system locale and, failing that, an IP lookup through OkHttpUtil before launching. A returned
 * selection counts only if one of its codes maps to a CountryDefines entry; that sets isConfirmed,
 * and onDismiss calls Listener.onCancel only while the flag is still false.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.CountrySelectActivity;
import com.ralnoto.v380pro.databinding.FragmentDialogCountrySelectBinding;
import com.ralnoto.v380pro.defines.CountryDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 国家选择弹窗
 */
public class CountrySelectDialogFragment extends BaseDialogFragment<FragmentDialogCountrySelectBinding> {

    private final String TAG = "CountrySelectDialogFragment";
    /**
     * Set in onAttach; used to build the intent, to reach CountryDefines and to show or hide the
     * host's loading dialog.
     */
    private Activity mActivity;

    private String language;
    private String twoLetterCountryCode;
    /**
     * -1 means no integer code is known; onClicked checks it together with an empty
     * twoLetterCountryCode.
     */
    private int intCountryCode = -1;

    private Listener listener;

    /**
     * Cleared in onStart, set only when a returned selection maps to a known country, and read in
     * onDismiss to choose between a confirmation and onCancel.
     */
    private boolean isConfirmed;

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult needs.
     */
    private final ActivityResultLauncher<Intent> countrySelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
            final int resultCode = result.getResultCode();
            // Only result code 0 with non-null data is handled; any other result leaves
            // isConfirmed false, so a later dismissal reports onCancel.
            if (resultCode == 0) {
                Intent data = result.getData();
                if (data != null) {
                    String selectedTowLetterCountryCode = data.getStringExtra("twoLetterCountryCode");
                    int selectedIntCountryCode = data.getIntExtra("intCountryCode", -1);
                    LogUtil.d(TAG, "selectedTowLetterCountryCode: " + selectedTowLetterCountryCode + " selectedIntCountryCode: " + selectedIntCountryCode);
                    // The two-letter code is tried first; when it maps, the return skips the
                    // integer lookup, so onConfirm is called at most once per result.
                    if (selectedTowLetterCountryCode != null && !selectedTowLetterCountryCode.isEmpty()) {
                        CountryDefines.Country country = (CountryDefines.Country) CountryDefines.getInstance(mActivity.getApplicationContext()).getTwoLetterKeyCountryMap(false).get(selectedTowLetterCountryCode);
                        if (country != null) {
                            isConfirmed = true;
                            if (listener != null) {
                                // Both returned values and this fragment are passed on; nothing
                                // here dismisses the dialog after confirming.
                                listener.onConfirm(selectedTowLetterCountryCode, selectedIntCountryCode, CountrySelectDialogFragment.this);
                            }
                            return;
                        }
                    }
                    // Fallback for a missing or unknown two-letter code: the integer code alone
                    // can confirm, and onConfirm then receives whatever two-letter value came
                    // back, possibly null or empty.
                    if (selectedIntCountryCode != -1) {
                        CountryDefines.Country country = (CountryDefines.Country) CountryDefines.getInstance(mActivity.getApplicationContext()).getIntKeyCountryMap(false).get(selectedIntCountryCode);
                        if (country != null) {
                            isConfirmed = true;
                            if (listener != null) {
                                listener.onConfirm(selectedTowLetterCountryCode, selectedIntCountryCode, CountrySelectDialogFragment.this);
                            }
                        }
                    }
                }
            }
        });

    /**
     * A fragment built through this constructor, which includes one the framework recreates, has
     * no listener and null codes until initView fills in defaults.
     */
    public CountrySelectDialogFragment() {
    }

    public CountrySelectDialogFragment(String language, int intCountryCode, Listener listener) {
        this.language = language;
        this.intCountryCode = intCountryCode;
        // Each constructor blanks the other kind of code, so only the given one counts as known.
        this.twoLetterCountryCode = "";
        this.listener = listener;
    }

    public CountrySelectDialogFragment(String language, String twoLetterCountryCode, Listener listener) {
        this.language = language;
        this.twoLetterCountryCode = twoLetterCountryCode;
        this.intCountryCode = -1;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start, so a confirmation from an earlier showing cannot suppress
        // onCancel.
        isConfirmed = false;
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the window to the bottom edge at full width with no vertical offset.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);
        if (mActivity instanceof BaseActivity) {
            // The navigation-hiding layout flag is applied only when the host is a BaseActivity
            // reporting no visible navigation bar.
            if (!((BaseActivity) mActivity).hasVisibleNavigationBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal without a confirmation since the last onStart, including the cancel
        // button, reports onCancel.
        if (!isConfirmed && listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void initView(View view) {
        // Falls back to the language code from resources; a null two-letter code is turned into ""
        // so the isEmpty check in onClicked is safe.
        if (language == null || language.isEmpty()) {
            language = getResources().getString(R.string.common_language_code);
        }
        if (twoLetterCountryCode == null) {
            twoLetterCountryCode = "";
        }

    }

    public void setTitle(String strTitle) {
        binding.tvTitle.setText(strTitle);
    }
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_select_area, R.id.tv_select_cancel};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.tv_select_area) {
            // With neither code known, location is resolved first; otherwise the selection list
            // opens straight away.
            if (intCountryCode == -1 && twoLetterCountryCode.isEmpty()) {
                queryLocation();
            } else {
                gotoCountrySelectActivity();
            }
        } else if (view.getId() == R.id.tv_select_cancel) {
            dismiss();
        }
    }

    private void gotoCountrySelectActivity() {
        Intent intent = new Intent(mActivity, CountrySelectActivity.class);
        intent.putExtra("language", language);
        intent.putExtra("twoLetterCountryCode", twoLetterCountryCode);
        intent.putExtra("intCountryCode", intCountryCode);
        intent.putExtra("isGetRegisterCountryList", false);

        // Records the two-letter code known at launch time in the 4G event report, before the
        // result is known.
        EventReportManager.getInstance().getDevice4GReportInfo().area = twoLetterCountryCode;

        countrySelectLauncher.launch(intent);
    }

    public void queryLocation() {
        LogUtil.i(TAG, "queryLocation");
        LogUtil.feedback().i(TAG, "queryLocation() called");
        // When sIsOversea is set, the method returns here and the selection activity is not opened
        // at all.
        if (GlobalConfiguration.sIsOversea) {
            return;
        }
        // 获取当前系统区域
        Locale systemLocale = getResources().getSystem().getConfiguration().getLocales().get(0);
        if (systemLocale != null) {
            // getCountry can return an empty string, which finds no map entry below and leads to
            // the IP lookup.
            twoLetterCountryCode = systemLocale.getCountry(); //two letter country code from system locale
        } else {
            LogUtil.d(TAG, "systemLocale is null");
            LogUtil.feedback().e(TAG, "systemLocale is null");
        }

        LogUtil.d(TAG, "twoLetterCountryCode = " + twoLetterCountryCode);
        LogUtil.feedback().d(TAG, "twoLetterCountryCode = " + twoLetterCountryCode);
        // The locale's code is mapped through CountryDefines; an unknown code leaves
        // intCountryCode at -1.
        CountryDefines.Country country = (CountryDefines.Country) CountryDefines.getInstance(mActivity.getApplicationContext()).getTwoLetterKeyCountryMap(false).get(twoLetterCountryCode);
        if (country != null) {
            intCountryCode = country.intCountryCode;
        } else {
            intCountryCode = -1;
        }
        LogUtil.d(TAG, "country= " + country + "  intCountryCode= " + intCountryCode);
        LogUtil.feedback().i(TAG, "country= " + country + "  intCountryCode= " + intCountryCode);


        // Only a locale that did not resolve triggers the IP lookup, shown with a cancelable
        // loading dialog.
        if (intCountryCode == -1) {
            //根据IP获取  twoLetterCountryCode
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).showLoadDialogWithCancelControl(true, false, getString(R.string.str_getting_area), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling the loading dialog aborts the pending request and keeps the
                        // integer code unknown.
                        OkHttpUtil.cancelGetIpLocation();
                        intCountryCode = -1;
                    }
                });
            }

            // The WebView default user agent is sent as the request's User-Agent header.
            String UA = WebSettings.getDefaultUserAgent(mActivity.getApplicationContext());
            List<OkHttpUtil.HttpHeader> httpHeaderList = new LinkedList<>();
            httpHeaderList.add(new OkHttpUtil.HttpHeader("User-Agent", UA));
            OkHttpUtil.getIpLocation(httpHeaderList, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.e(TAG, "getIpLocation onFailure e= " + e);
                    LogUtil.feedback().e(TAG, "getIpLocation onFailure e= " + e);
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).dismissLoadingDialog();
                    }
                    // On failure the two-letter code keeps the locale's value and the integer code
                    // stays -1.
                    intCountryCode = -1;
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    LogUtil.i(TAG, "getIpLocation onResponse response= " + response);
                    if (response.isSuccessful()) {
                        String strBody = "";
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                        LogUtil.i(TAG, "getIpLocation onResponse strBody= " + strBody);
                        LogUtil.feedback().i(TAG, "getIpLocation onResponse strBody= " + strBody);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(strBody);
                            // optString returns "" for a missing key, which finds no entry and
                            // sets the integer code to -1.
                            twoLetterCountryCode = jsonObject.optString("country_code");
                            LogUtil.i(TAG, "getIpLocation onResponse twoLetterCountryCode= " + twoLetterCountryCode);
                            CountryDefines.Country country = (CountryDefines.Country) CountryDefines.getInstance(mActivity.getApplicationContext()).getTwoLetterKeyCountryMap(false).get(twoLetterCountryCode);
                            if (country != null) {
                                intCountryCode = country.intCountryCode;
                            } else {
                                intCountryCode = -1;
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "getIpLocation onResponse JSONException e=" + e);
                            LogUtil.feedback().e(TAG, "getIpLocation onResponse JSONException e=" + e);
                            intCountryCode = -1;
                        }
                    } else {
                        // A non-success response is closed without reading; a successful one has
                        // its body consumed by string() above.
                        response.close();
                        LogUtil.e(TAG, "getIpLocation onResponse not success: e=" + response.code());
                        LogUtil.feedback().e(TAG, "getIpLocation onResponse not success: e=" + response.code());
                    }
                    // The loading dialog is hidden after both a successful and an unsuccessful
                    // response, as well as in onFailure.
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).dismissLoadingDialog();
                    }

                }
            });
        }

        // Runs right after the lookup is started, without waiting for its callback, so the
        // activity receives the codes known at this moment; codes set by the callback are only
        // used on a later launch.
        gotoCountrySelectActivity();
    }

    /**
     * onConfirm must be implemented; onCancel defaults to doing nothing.
     */
    public interface Listener {
        void onConfirm(String twoLetterCountryCode, int intCountryCode, CountrySelectDialogFragment dialog);

        default void onCancel() {

        }
    }
}
