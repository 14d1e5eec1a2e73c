/*
 * Shows the languages the app can switch to and, once the user confirms, saves the choice and ends
 * the process so the new locale takes effect on the next start. The first entry stands for the
 * system language; the rest are fixed locales whose variant field holds the localized display
 * name. The highlighted row comes from the saved "language_type" index, so the position of each
 * entry in the list is what the stored value means.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.adapters.LanguageListAdapter;
import com.ralnoto.v380pro.databinding.FragmentCommonSettingLanguageBinding;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.LocalManageUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 切换语言
 */
public class CommonSettingLanguageFragment extends BaseFragment<FragmentCommonSettingLanguageBinding> {
    private static final String TAG = CommonSettingLanguageFragment.class.getSimpleName();
    private CommonSettingActivity mActivity;
    private LanguageListAdapter languageListAdapter = null;
    /**
     * There are 24 entries: the system-default entry at index 0, followed by 23 fixed languages.
     */
    private ArrayList<Locale> languageList = new ArrayList<>();
    private int selectPosition = 0;
    /**
     * Public and static, so other code can read it. It is set just before all activities are
     * finished during a language switch.
     */
    public static boolean sSettingLanguage = false;

    public static CommonSettingLanguageFragment newInstance() {
        return new CommonSettingLanguageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (CommonSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void initViews(View rootView) {
        initLanguageData();
        initRecyclerView();
    }

    /**
     * 获取支持的语言
     */
    private void initLanguageData() {
        if (languageList == null) {
            languageList = new ArrayList<>();
        }
        languageList.clear();
        Locale systemLocale = LocalManageUtil.getSystemLocale(mActivity);//系统当前语言
        // The variant slot carries the localized "default" label instead of a real variant, so the
        // adapter can show it as text.
        Locale defaultLocal = new Locale(systemLocale.getLanguage(), systemLocale.getCountry(), getString(R.string.str_default));
        // Java's Locale reports Indonesian as the legacy code "in", so the default entry is
        // rebuilt with "ind", the code used by the explicit Indonesian entry. The system country
        // is dropped in that case.
        if ("in".equals(systemLocale.getLanguage())) {
            defaultLocal = new Locale("ind", "", getString(R.string.str_default));
        }
        languageList.add(defaultLocal);//系统默认语言
        languageList.add(new Locale("zh", "CN", getString(R.string.language_zh_rcn)));
        languageList.add(new Locale("zh", "HK", getString(R.string.language_zh_rhk)));
        languageList.add(new Locale("en", "", getString(R.string.language_en)));
        languageList.add(new Locale("ar", "", getString(R.string.language_ar)));
        languageList.add(new Locale("fa", "", getString(R.string.language_fa)));
        languageList.add(new Locale("es", "", getString(R.string.language_es)));
        languageList.add(new Locale("pt", "", getString(R.string.language_pt)));
        languageList.add(new Locale("ru", "", getString(R.string.language_ru)));
        languageList.add(new Locale("th", "", getString(R.string.language_th)));
        languageList.add(new Locale("vi", "", getString(R.string.language_vi)));
        languageList.add(new Locale("ko", "", getString(R.string.language_ko)));
        languageList.add(new Locale("de", "", getString(R.string.language_de)));
        languageList.add(new Locale("ja", "jp", getString(R.string.language_ja_rjp)));
        languageList.add(new Locale("pl", "", getString(R.string.language_pl)));
        languageList.add(new Locale("fr", "", getString(R.string.language_fr)));
        languageList.add(new Locale("tr", "", getString(R.string.language_tr)));
        languageList.add(new Locale("hu", "", getString(R.string.language_hu)));
        languageList.add(new Locale("ro", "", getString(R.string.language_ro)));
        languageList.add(new Locale("ind", "", getString(R.string.language_id)));
        languageList.add(new Locale("it", "", getString(R.string.language_it)));
        languageList.add(new Locale("cs", "", getString(R.string.language_cs)));
        languageList.add(new Locale("sk", "", getString(R.string.language_sk)));
        languageList.add(new Locale("uk", "", getString(R.string.language_uk)));

        // Falls back to 0, the system-default entry, when no language has been saved yet.
        selectPosition = SPUtil.getAppSharePreferences(mActivity).getInt("language_type", 0);
    }

    private void initRecyclerView() {
        languageListAdapter = new LanguageListAdapter(languageList, selectPosition, new LanguageListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // The dialog can be closed only by its buttons, because back and outside touches
                // are disabled; cancelling changes nothing.
                new CommonBottomDialog(mActivity)
                        .setContentText(mActivity.getString(R.string.set_app_language_tips))
                        .setConfirmText(mActivity.getString(R.string.str_confirm))
                        .setCancelText(mActivity.getString(R.string.str_cancel))
                        .setCanReturn(false)
                        .setCanCancelOutsize(false)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                //确定
                                SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(mActivity).edit();
                                // The index and the locale's language, country and variant are all
                                // saved, so the choice can be rebuilt either from the position or
                                // from its parts. The ad-related keys are reset in the same write.
                                editor.putInt("language_type", position);
                                editor.putString("language_language", languageList.get(position).getLanguage());
                                editor.putString("language_country", languageList.get(position).getCountry());
                                editor.putString("language_variant", languageList.get(position).getVariant());
                                editor.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
                                editor.putInt("KEY_AD_VER_ID", 0);
                                // commit() writes synchronously, so the values are on disk before
                                // System.exit ends the process; an asynchronous apply() could be
                                // lost.
                                editor.commit();
                                sSettingLanguage = true;
                                // The locale is set from the position, not the Locale object, so
                                // it depends on the same list order as the saved index.
                                LocalManageUtil.setLocal(mActivity, position);//切换App语言
                                ActivityManager.getActivityManager().finishAllActivity();
                                System.exit(0);
                            }

                            @Override
                            public void onClickCancel() {
                                //取消
                            }
                        }).show();

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvLanguageList.setLayoutManager(linearLayoutManager);
        binding.rvLanguageList.setAdapter(languageListAdapter);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
