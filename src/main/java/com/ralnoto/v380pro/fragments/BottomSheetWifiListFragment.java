/*
 * Shows a bottom sheet listing Wi-Fi scan results taken from the hosting DeviceAddConfigActivity.
 * When a row is tapped, it hands that ScanResult to the ConfigApFragment currently in the
 * activity's config container and closes the sheet. newInstance stores a list type in the
 * arguments. onCreateView reads that type to pick either mScanWifiListWifi with setWifiScanResult,
 * or mScanWifiListAP with setHotspotScanResult. The host is cast to DeviceAddConfigActivity, so
 * the sheet only works attached to that activity, and the remaining lifecycle overrides only log.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAddConfigActivity;
import com.ralnoto.v380pro.adapters.BottomSheetWifiListAdapter;
import com.ralnoto.v380pro.utils.LogUtil;

public class BottomSheetWifiListFragment extends BottomSheetDialogFragment {

    /**
     * These values are stored under KEY_LIST_TYPE, and in onCreateView any stored value other than
     * LIST_TYPE_WIFI selects the hotspot list.
     */
    public final static int LIST_TYPE_AP = 0;
    public final static int LIST_TYPE_WIFI = 1;
    private final static String TAG = "BottomSheetWifiListFrag";
    private final static String KEY_LIST_TYPE = "KEY_LIST_TYPE";
    /**
     * Set in onAttach and used both as the adapter context and, through a cast, as the source of
     * the lists and the fragment manager, so onCreateView depends on onAttach having run first.
     */
    private Activity mAttachActivity;
    private RecyclerView mRecyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach invoke");
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate invoke");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView invoke");
        View cureentView = inflater.inflate(R.layout.bottom_sheet_smart_link_wifi_list_layout, container, false);

        final BottomSheetWifiListAdapter wifiListAdapter;
        Bundle bundle = getArguments();
        // This default applies only when there are no arguments at all. If arguments exist but
        // lack the key, Bundle.getInt returns 0, which is LIST_TYPE_AP.
        int type = LIST_TYPE_WIFI;
        if (bundle != null) {
            type = bundle.getInt(KEY_LIST_TYPE);
        }
        if (type == LIST_TYPE_WIFI) {
            // Each click is forwarded only when the config container holds a ConfigApFragment;
            // otherwise the tap is ignored and the sheet stays open.
            wifiListAdapter = new BottomSheetWifiListAdapter(mAttachActivity, ((DeviceAddConfigActivity) mAttachActivity).mScanWifiListWifi,
                    new ItemClickListener() {
                        @Override
                        public void onItemViewClick(ScanResult scanResult) {

                            Fragment f = ((DeviceAddConfigActivity) mAttachActivity).getSupportFragmentManager().findFragmentById(R.id.fl_config_fragment_container);
                            if (f != null && f instanceof ConfigApFragment) {
                                ((ConfigApFragment) f).setWifiScanResult(scanResult);
                                // Dismissing after the result has been handed over closes the
                                // sheet, so each sheet delivers at most one choice.
                                dismiss();
                            }
                        }
                    });
        } else {
            // The hotspot branch does the same container lookup but delivers the tapped result
            // through setHotspotScanResult instead.
            wifiListAdapter = new BottomSheetWifiListAdapter(mAttachActivity, ((DeviceAddConfigActivity) mAttachActivity).mScanWifiListAP, new ItemClickListener() {
                @Override
                public void onItemViewClick(ScanResult scanResult) {
                    Fragment f = ((DeviceAddConfigActivity) mAttachActivity).getSupportFragmentManager().findFragmentById(R.id.fl_config_fragment_container);
                    if (f != null && f instanceof ConfigApFragment) {
                        ((ConfigApFragment) f).setHotspotScanResult(scanResult);
                        dismiss();
                    }
                }
            });
        }

        mRecyclerView = cureentView.findViewById(R.id.recycler_smart_link_wifi_list);
        mRecyclerView.setAdapter(wifiListAdapter);
        // The list is vertical and not reversed, so rows appear in the order the adapter's list
        // holds them.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        return cureentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated invoke");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart invoke");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume invoke");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause invoke");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop invoke");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView invoke");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy invoke");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(TAG, "onDetach invoke");
    }

    /**
     * Builds the sheet with the list type in its arguments Bundle, which the framework restores
     * when it recreates the fragment, so the chosen list survives recreation.
     */
    public static BottomSheetDialogFragment newInstance(int listType) {
        BottomSheetWifiListFragment fragment = new BottomSheetWifiListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The callback given to BottomSheetWifiListAdapter, implemented inline in onCreateView to
     * receive the ScanResult of a chosen row.
     */
    public interface ItemClickListener {
        void onItemViewClick(ScanResult scanResult);
    }
}
