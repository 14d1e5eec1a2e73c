/*
 * Bottom sheet that lists Wi-Fi networks in a pull-to-refresh RecyclerView and hands selection and
 * refresh requests to a ViewClickListener. The caller sets the listener and reacts to onRefresh.
 * It then calls updateList with the results, which refills the shared list, redraws it and ends
 * the spinner; stopRefresh ends the spinner without new data. Views are built in onCreate, but
 * updateList and setListener work on fields that exist from construction, so either can be called
 * before show. If the dialog stops while a refresh is running, the caller is told through
 * onStopRefresh.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.MoreWifiListAdapter;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

import java.util.ArrayList;

public class WifiListDialog extends Dialog {

    private Context mContext;
    private RecyclerViewEmptySupport rvWifiList;
    private ImageButton ibtRefreshWifi;
    /**
     * Single list instance owned by the dialog and handed to the adapter. updateList changes it in
     * place instead of replacing it, which is how the adapter sees new entries.
     */
    private ArrayList<WifiInfo> mWiFiArrayList = new ArrayList<>();
    private MoreWifiListAdapter mWifiListAdapter;
    private SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayout;
    /**
     * Null until setListener is called. While it is null, the refresh button does nothing.
     */
    private ViewClickListener mViewClickListener;



    public WifiListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public WifiListDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_wifi_list);
        rvWifiList = this.findViewById(R.id.recycler_empty_support_recycler_view);
        swipeToLoadLayout = this.findViewById(R.id.swipe_to_load_layout_alarm_message);
        ibtRefreshWifi = this.findViewById(R.id.ibt_refresh_wifi);
        ibtRefreshWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the button and switches the swipe layout into its refreshing state.
                if (mViewClickListener != null) {
                    LogUtil.i("DeviceSettingModifyNetWork", "run: ibtRefreshWifi onClick");
                    startRefreshAnimation();
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvWifiList.setLayoutManager(layoutManager);
        if (mWiFiArrayList == null) {
            mWiFiArrayList = new ArrayList<>();
        }
        // Item taps are forwarded by network name only.
        mWifiListAdapter = new MoreWifiListAdapter(mContext, mWiFiArrayList, new MoreWifiListAdapter.WifiItemClickListener() {
            @Override
            public void onItemClick(String wifiName) {
                if (mViewClickListener != null) {
                    mViewClickListener.onItemClick(wifiName);
                }
            }
        });
        rvWifiList.setAdapter(mWifiListAdapter);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.i("DeviceSettingModifyNetWork", "run: onRefresh");
                if (swipeToLoadLayout != null) {
                    if (mViewClickListener != null) {
                        mViewClickListener.onRefresh();
                    }
                }
            }
        });
        Window window = getWindow();
        // A transparent window background keeps the theme background from showing around the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        window.setAttributes(params);
    }

    public WifiListDialog updateList(ArrayList<WifiInfo> list) {
        // Clearing before adding makes a new scan replace the old entries instead of adding to
        // them, and a null list leaves the dialog empty. Before onCreate the adapter and layout
        // are still null, so the data is only stored and appears once the views are built.
        if (mWiFiArrayList.size() > 0 ) {
            mWiFiArrayList.clear();
        }
        if (list != null) {
            mWiFiArrayList.addAll(list);
        }
        LogUtil.i("DeviceSettingModifyNetWork", "run: updateList");
        if (mWifiListAdapter != null) {
            mWifiListAdapter.notifyDataSetChanged();
        }
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
        }
        return this;
    }

    public void stopRefresh() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    public WifiListDialog setListener(ViewClickListener listener) {
        mViewClickListener = listener;
        return this;
    }

    @Override
    protected void onStop() {
        LogUtil.i("DeviceSettingModifyNetWork", "run: onStop");
        // The spinner is stopped and the caller told only when a refresh is still running and a
        // listener exists.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                if (mViewClickListener != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    mViewClickListener.onStopRefresh();
                }
            }
        }
        super.onStop();
    }

    private void startRefreshAnimation() {
        // Rotates the button one full turn about its center every 500 ms. A repeat count of 3
        // gives four turns, about 2 s in total. Fill-after false returns the button to its
        // original angle.
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(3);
        rotateAnimation.setFillAfter(false);
        if (ibtRefreshWifi != null) {
            ibtRefreshWifi.startAnimation(rotateAnimation);
        }
    }

    /**
     * In this class, onStopRefresh is sent only from onStop, when the dialog stops during a
     * refresh.
     */
    public interface ViewClickListener {
        void onItemClick(String wifiName);

        void onRefresh();

        void onStopRefresh();
    }
}
