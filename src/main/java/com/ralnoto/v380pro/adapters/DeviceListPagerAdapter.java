/*
 * Pages through the devices of a DeviceListFragment in a ViewPager, with one inflated page per
 * DeviceInfo. Each page is bound with ButterKnife onto the adapter's own fields. The binding's
 * Unbinder is kept as the page view's tag, and destroyItem reads that tag back to unbind. After
 * binding, the page's online-state label is filled from the device's online stat. The setting,
 * share and cloud buttons ask the fragment to open the matching activity.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceCloudActivity;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.activities.DeviceShareActivity;
import com.ralnoto.v380pro.fragments.DeviceListFragment;

import java.util.List;

public class DeviceListPagerAdapter extends PagerAdapter {
    private static final String TAG = "DeviceListPagerAdapter";
    private List<DeviceInfo> mDatas;
    private DeviceListFragment mFragment;
    /**
     * Read once from the fragment in the constructor, so the adapter must be built while the
     * fragment is attached to an activity.
     */
    private Context mContext;

    public DeviceListPagerAdapter(DeviceListFragment fragment, List<DeviceInfo> deviceInfos) {
        mFragment = fragment;
        mContext = mFragment.getActivity();
        mDatas = deviceInfos;
    }

    @Override
    public int getCount() {
        // mDatas is used without a null check, so the list given to the constructor must not be
        // null.
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vp_device_content, null);
        // Binding points the shared @BindView fields below at this page's views, so it must run
        // before mTvDeviceOnlineState is written; the Unbinder is stored on the view for
        // destroyItem.
        view.setTag(ButterKnife.bind(this, view));
        container.addView(view);
        DeviceInfo deviceInfo = mDatas.get(position);
        Log.d(TAG, "instantiateItem: position = " + position + " deviceInfo = " + deviceInfo.toString());
        int getnOnLineStat = deviceInfo.getnOnLineStat();
        // 101, 102, 100, -1 and 0 each select the string resource named for them (lan, wan,
        // offline, unknown, ready); any other value leaves the text from the freshly inflated
        // layout.
        if (getnOnLineStat == 101) {
            mTvDeviceOnlineState.setText(R.string.str_device_list_device_state_lan);
        } else if (getnOnLineStat == 102) {
            mTvDeviceOnlineState.setText(R.string.str_device_list_device_state_wan);
        } else if (getnOnLineStat == 100) {
            mTvDeviceOnlineState.setText(R.string.str_device_list_device_state_offline);
        } else if (getnOnLineStat == -1) {
            mTvDeviceOnlineState.setText(R.string.str_device_list_device_state_unknown);

        } else if (getnOnLineStat == 0) {
            mTvDeviceOnlineState.setText(R.string.str_device_list_device_state_ready);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d(TAG, "destroyItem: position = " + position);
        View viewa = (View) object;
        container.removeView(viewa);
        // The tag is the Unbinder set in instantiateItem; unbinding clears the adapter's bound
        // fields and this page's button listeners.
        Unbinder bind = (Unbinder) viewa.getTag();
        if (bind != null) {

            bind.unbind();
        }
    }

    /**
     * These fields are shared by all pages and hold the views of whichever page was bound last;
     * unbinding any page sets them all to null.
     */
    @BindView(R.id.iv_device_list_device_thumb)
    ImageView mIvDeviceThumb;
    @BindView(R.id.tv_device_list_device_online_state)
    TextView mTvDeviceOnlineState;
    @BindView(R.id.iv_device_list_device_setting)
    ImageView mBtnDeviceSetting;
    @BindView(R.id.iv_device_list_device_share)
    ImageView mBtnDeviceShare;
    @BindView(R.id.iv_device_list_device_cloud)
    ImageView mBtnDeviceCloud;
    @BindView(R.id.iv_device_list_device_proguard)
    ImageView mBtnDeviceProguard;
    @BindView(R.id.iv_device_list_alarm_message_more)
    ImageView mBtnAlarmMessageMore;
    @BindView(R.id.tv_device_list_alarm_time1)
    TextView mTvDeviceListAlarmTime1;
    @BindView(R.id.tv_device_list_alarm_time2)
    TextView mTvDeviceListAlarmTime2;
    @BindView(R.id.tv_device_list_alarm_time3)
    TextView mTvDeviceListAlarmTime3;
    @BindView(R.id.iv_device_list_alarm_image1)
    ImageView mBtnAlarmImage1;
    @BindView(R.id.iv_device_list_alarm_image2)
    ImageView mBtnAlarmImage2;
    @BindView(R.id.iv_device_list_alarm_image3)
    ImageView mBtnListAlarmImage3;

    /**
     * Only these four ids reach this method; the proguard button is wired but its case does
     * nothing.
     */
    @OnClick({R.id.iv_device_list_device_setting, R.id.iv_device_list_device_share, R.id.iv_device_list_device_cloud,
            R.id.iv_device_list_device_proguard})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_device_list_device_setting:
                mFragment.gotoActivity(DeviceSettingActivity.class);

                break;
            case R.id.iv_device_list_device_share:
                mFragment.gotoActivity(DeviceShareActivity.class);
                break;
            case R.id.iv_device_list_device_cloud:
                mFragment.gotoActivity(DeviceCloudActivity.class);
                break;
            case R.id.iv_device_list_device_proguard:
                break;
        }
    }
}
