/*
 * Shows an order tab and a renewal tab in a ViewPager linked to a TabLayout, and routes the back
 * key to whichever tab is selected. The start type from the intent is passed to both fragments and
 * decides whether the H5 link request asks for "ai". On create, the code reads the start type,
 * builds the parallel title and fragment lists, sets up the pager, then requests the link. The
 * response adds an app_id to contract_link2 and hands it to the renewal fragment on the main
 * thread. selectTab, kept current by a tab listener, decides which fragment receives the back
 * press.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityOrderManagementBinding;
import com.ralnoto.v380pro.fragments.OrderFragment;
import com.ralnoto.v380pro.fragments.RenewFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.fragments.dialogfragments.OrderTypeSelectionDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderManagementActivity extends BaseActivity<ActivityOrderManagementBinding> {
    private static final String TAG = "OrderManagementActivity";
    /**
     * Intent extra key written by actionStart and read by doInOnCreateMethod.
     */
    private static final String KEY_START_TYPE = "KEY_START_TYPE";
    public static final int START_TYPE_DEFAULT = 0;
    public static final int START_TYPE_AI_ALARM = 1;
    /**
     * Both lists are indexed by TAB_ORDER and TAB_RENEW, so the title and fragment at each
     * position must belong to the same tab.
     */
    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    private static final int TAB_ORDER = 0;
    private static final int TAB_RENEW = 1;
    private OrderFragment orderFragment = null;
    private RenewFragment renewFragment = null;
    private int mStartType = START_TYPE_DEFAULT;

    /**
     * Starts the page with the default type, so the link request sends null instead of "ai".
     */
    public static void actionStart(Context context) {
        actionStart(context, START_TYPE_DEFAULT);
    }

    public static void actionStart(Context context, int startType) {
        Intent intent = new Intent(context, OrderManagementActivity.class);
        intent.putExtra(KEY_START_TYPE, startType);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentArg) {
        if (intentArg != null) {
            // A missing extra falls back to START_TYPE_DEFAULT.
            mStartType = intentArg.getIntExtra(KEY_START_TYPE, START_TYPE_DEFAULT);
        }
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initData();
        initTitleBar();

        // Runs after initData, because the link response is handed to renewFragment, which
        // initData creates.
        getLink();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_group_icon_2
        };
    }

    @Override
    protected void onClicked(View v) {
        int id1 = v.getId();
        if (id1 == R.id.iv_group_icon_2) {
            onBackPressed();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    private void initData() {
        // Inserting at index 0 and then at index 1 only works in this order; adding at index 1 to
        // an empty list would throw IndexOutOfBoundsException.
        mTabTitleList.add(TAB_ORDER, getResources().getString(R.string.str_order));
        mTabTitleList.add(TAB_RENEW, getResources().getString(R.string.str_ucloud_package_renew));

        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance(mStartType);
        }
        mFragmentList.add(TAB_ORDER, orderFragment);
        LogUtil.i("xdt_test_20201107", "OrderFragment.newInstance()");

        if (renewFragment == null) {
            renewFragment = RenewFragment.newInstance(mStartType);
        }
        mFragmentList.add(TAB_RENEW, renewFragment);
        LogUtil.i("xdt_test_20201107", "RenewFragment.newInstance()");
    }

    /**
     * Updated by the tab listener and read by onBackPressed; it starts on the order tab.
     */
    private int selectTab = TAB_ORDER;

    private void initTitleBar() {
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList != null ? mFragmentList.size() : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitleList.get(position);
            }

            // The adapter can return a fragment the fragment manager restored, not the one in the
            // list. Storing it back keeps the list and both fields on the instance actually shown,
            // so setHomepageUrl and onBackPressed reach it.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragmentList.set(position, fragment);
                if (position == TAB_ORDER) {
                    orderFragment = (OrderFragment) fragment;
                } else if (position == TAB_RENEW) {
                    renewFragment = (RenewFragment) fragment;
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // The order tab is selected before the listener is added, so selectTab keeps its initial
        // TAB_ORDER value from this call.
        binding.tabLayout.getTabAt(TAB_ORDER).select();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 订单支付方式筛选弹框，选中结果交给 listener
     */
    public void showOrderTypeSelectionDialog(OrderTypeSelectionDialog.PayTypeSelectionListner listener) {
        OrderTypeSelectionDialog dialog = OrderTypeSelectionDialog.newInstance();
        dialog.setPayTypeSelectionListner(listener);
        dialog.show(getSupportFragmentManager(), "OrderTypeSelectionDialog");
    }

    private void getLink() {
        // The type argument is "ai" only for START_TYPE_AI_ALARM; every other start type sends
        // null.
        OkHttpUtil.getH5Link(this, (mStartType == START_TYPE_AI_ALARM) ? "ai" : null, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "getLink.onFailure = " + e);
                // OkHttp runs callbacks off the main thread, so the toast and the fragment update
                // are posted to the activity's handler.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResponse = response.body().string();
                LogUtil.i(TAG, "getLink.strResponse = " + strResponse);
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // optString returns an empty string for a missing key, so the result
                            // is then just the app_id suffix.
                            String contract_link2 = jsonObject.optString("contract_link2");
                            // A link ending in "?a=1#/" becomes "?a=1&app_id=<id>#/", and one
                            // without that ending gets the suffix appended. replace changes every
                            // "#/" in the link, not only the last one.
                            if (contract_link2.endsWith("#/")) {
                                contract_link2 = contract_link2.replace("#/", "&app_id=" + GlobalDefines.AD_APP_ID + "#/");
                            }else{
                                contract_link2 = contract_link2 + "&app_id=" + GlobalDefines.AD_APP_ID;
                            }
                            LogUtil.i(TAG, "contract_link2 = " + contract_link2);
                            renewFragment.setHomepageUrl(contract_link2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * super.onBackPressed is never called here. The back key, including the title-bar back icon,
     * goes only to the fragment for selectTab, and nothing happens if that fragment is null.
     */
    @Override
    public void onBackPressed() {
        switch (selectTab) {
            case TAB_ORDER:
                if (orderFragment != null) {
                    orderFragment.onBackPressed();
                }
                break;
            case TAB_RENEW:
                if (renewFragment != null) {
                    renewFragment.onBackPressed();
                }
                break;
        }
    }
}
