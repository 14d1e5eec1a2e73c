/*
 * Lets the user pick the server area from a fixed, ordered list of 14 entries, with automatic
 * selection first. The chosen entry's list position is both saved under "KEY_AREA_SELECT" in the
 * app preferences and passed to Functions.setZoneIndex, so list order defines what each stored
 * index means. initViews fills the list before building the adapter. The adapter is given this
 * fragment, and onAreaSelected is the public entry point for a choice.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.adapters.CommonSettingAreaAdapter;
import com.ralnoto.v380pro.databinding.FragmentCommonSettingAreaBinding;
import com.ralnoto.v380pro.entities.AreaInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换地区
 */
public class CommonSettingAreaFragment extends BaseFragment<FragmentCommonSettingAreaBinding> {
    /**
     * The log tag is the class's simple name.
     */
    private static final String TAG = CommonSettingAreaFragment.class.getSimpleName();
    private CommonSettingActivity mActivity;
    private List<AreaInfo> mAreaInfoList = new ArrayList<>();
    private CommonSettingAreaAdapter mAdapter;

    public static CommonSettingAreaFragment newInstance() {
        return new CommonSettingAreaFragment();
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
        initAreaData();
        initList();
    }


    private void initList() {
        // The layout manager is built with mAttachActivity from the base class, not with the
        // mActivity field set in onAttach.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mAttachActivity, CustomLinearLayoutManager.VERTICAL, false);
        binding.recyclerCommonSettingArea.setLayoutManager(layoutManager);
        mAdapter = new CommonSettingAreaAdapter(mAreaInfoList, this);
        binding.recyclerCommonSettingArea.setAdapter(mAdapter);
    }

    /**
     * Each entry pairs an area label with a region label wrapped in parentheses, for example "(" +
     * zone text + ")". Index 0 is automatic selection and index 1 is China. Reordering or
     * inserting entries changes which zone a previously saved index selects.
     */
    private void initAreaData() {
        AreaInfo autoSelect = new AreaInfo();
        autoSelect.setArea(getString(R.string.autoSelect));
        autoSelect.setCountry("(" + getString(R.string.autoSelect) + ")");
        mAreaInfoList.add(autoSelect);

        AreaInfo china = new AreaInfo();
        china.setArea(getString(R.string.china));
        china.setCountry("(" + getString(R.string.china2) + ")");
        mAreaInfoList.add(china);

        AreaInfo AS1 = new AreaInfo();
        AS1.setArea(getString(R.string.AS1));
        AS1.setCountry("(" + getString(R.string.zoneAS1) + ")");
        mAreaInfoList.add(AS1);

        AreaInfo AS2 = new AreaInfo();
        AS2.setArea(getString(R.string.AS2));
        AS2.setCountry("(" + getString(R.string.zoneAS2) + ")");
        mAreaInfoList.add(AS2);

        AreaInfo AS3 = new AreaInfo();
        AS3.setArea(getString(R.string.AS3));
        AS3.setCountry("(" + getString(R.string.zoneAS3) + ")");
        mAreaInfoList.add(AS3);

        AreaInfo AS4 = new AreaInfo();
        AS4.setArea(getString(R.string.AS4));
        AS4.setCountry("(" + getString(R.string.zoneAS4) + ")");
        mAreaInfoList.add(AS4);

        AreaInfo AS5 = new AreaInfo();
        AS5.setArea(getString(R.string.AS5));
        AS5.setCountry("(" + getString(R.string.zoneAS5) + ")");
        mAreaInfoList.add(AS5);

        AreaInfo NA1 = new AreaInfo();
        NA1.setArea(getString(R.string.NA1));
        NA1.setCountry("(" + getString(R.string.zoneNA1) + ")");
        mAreaInfoList.add(NA1);

        AreaInfo SA1 = new AreaInfo();
        SA1.setArea(getString(R.string.SA1));
        SA1.setCountry("(" + getString(R.string.zoneSA1) + ")");
        mAreaInfoList.add(SA1);

        AreaInfo EU1 = new AreaInfo();
        EU1.setArea(getString(R.string.EU1));
        EU1.setCountry("(" + getString(R.string.zoneEU1) + ")");
        mAreaInfoList.add(EU1);

        AreaInfo EU2 = new AreaInfo();
        EU2.setArea(getString(R.string.EU2));
        EU2.setCountry("(" + getString(R.string.zoneEU2) + ")");
        mAreaInfoList.add(EU2);

        AreaInfo OA1 = new AreaInfo();
        OA1.setArea(getString(R.string.OA1));
        OA1.setCountry("(" + getString(R.string.zoneOA1) + ")");
        mAreaInfoList.add(OA1);

        AreaInfo AF1 = new AreaInfo();
        AF1.setArea(getString(R.string.AF1));
        AF1.setCountry("(" + getString(R.string.zoneAF1) + ")");
        mAreaInfoList.add(AF1);

        AreaInfo AF2 = new AreaInfo();
        AF2.setArea(getString(R.string.AF2));
        AF2.setCountry("(" + getString(R.string.zoneAF2) + ")");
        mAreaInfoList.add(AF2);
    }

    /**
     * Position 3, for example, stores 3 and passes 3 to setZoneIndex: the third named zone after
     * automatic selection and China. apply() writes the preference asynchronously, and every row
     * is redrawn after the choice is stored.
     */
    public void onAreaSelected(int position) {
        LogUtil.d(TAG, "onAreaSelected = " + position);
        SPUtil.getAppSharePreferences(mActivity).edit().putInt("KEY_AREA_SELECT", position).apply();
        Functions.setZoneIndex(position);
        mAdapter.notifyDataSetChanged();
    }
}
