/*
 * Hosts a tabbed set of cloud-service pages inside HomePageActivity, and a service type passed in
 * the arguments decides which child pages exist. initViews reads that type and gives each TAB_*
 * field its tab position, or -1 when that page is absent. Only when GlobalDefines.sAPPMode is 1
 * does it fill the parallel title and fragment lists and wire them to the pager and tab layout.
 * Tab changes and this fragment's own hidden changes are passed to the child at the affected
 * position. GlobalDefines flags are written on tab selection and read back to choose the tab to
 * show.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.databinding.FragmentCloudServiceBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout must provide llExperienceLayout, llLoginLayout, vpCloudService and tlCloudService.
 * Most public helpers do nothing until initViews has built the tabs.
 */
public class CloudServiceFragment extends BaseFragment<FragmentCloudServiceBinding> {
    private static final String TAG = "CloudServiceFragment";

    //UCloud,云存储,时光相册,新云存储
    public static final int CLOUD_SERVICE_TYPE_UCLOUD_STORAGE = 1;
    public static final int CLOUD_SERVICE_TYPE_UCLOUD_SMART = 2;
    public static final int CLOUD_SERVICE_TYPE_CLOUD_SMART = 3;
    public static final int CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART = 4;
    public static final int CLOUD_SERVICE_TYPE_NEW_CLOUD_STORAGE_SMART = 5;

    /**
     * Argument key written by newInstance and read back in initViews. Fragment arguments are kept
     * across recreation, so the tab layout is rebuilt the same way.
     */
    private static final String KEY_SERVICE_TYPE = "key_service_type";
    /**
     * Stays 1 if no arguments were set.
     */
    private int mServiceType = CLOUD_SERVICE_TYPE_UCLOUD_STORAGE;

    /**
     * These are per-instance tab positions rewritten by initViews; -1 marks a page that is absent
     * for the current service type. The defaults 0 to 3 remain only for a type outside 1 to 5. In
     * that case initData adds nothing and the pager stays empty.
     */
    private int TAB_UCLOUD = 0;
    private int TAB_CLOUD_STORAGE = 1;
    private int TAB_SMART_MINIATURE = 2;
    private int TAB_NEW_CLOUD_STORAGE = 3;

    /**
     * Indexed in step with mFragmentList: entry i is the title of the page at position i.
     */
    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private HomePageActivity mHomePageActivity;

    /**
     * Held child pages. Each is null until initData creates it for a service type that includes
     * it, and may be replaced by the pager's instantiateItem with a restored instance.
     */
    private UCloudFragment mUCloudFragment = null;
    private CloudStorageFragment mCloudStorageFragment = null;
    private SmartMiniatureFragment mSmartMiniatureFragment = null;
    private NewCloudStorageFragment mNewCloudStorageFragment = null;

    public float titleHeight = 0;

    /**
     * The type is read only in initViews, so it should be one of the CLOUD_SERVICE_TYPE_* values.
     * Any other value leaves the tab bar empty.
     */
    public static CloudServiceFragment newInstance(int type) {
        CloudServiceFragment f = new CloudServiceFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_SERVICE_TYPE, type);
        f.setArguments(b);
        return f;
    }

    /**
     * Forwards to the cloud-video child. It is silently skipped when no such child exists, for
     * example for types 3 and 5 or when sAPPMode is not 1.
     */
    public void initWebView(String url) {
        if (mUCloudFragment != null) {
            mUCloudFragment.initWebView(url);
        }
    }

    /**
     * Same forwarding rule as initWebView. The child is always asked with false.
     */
    public void showBindServiceDialog() {
        if (mUCloudFragment != null) {
            mUCloudFragment.showBindServiceDialog(false);
        }
    }

    /**
     * Returns early because the binding is only present while the view exists.
     */
    public void setNoSwipe() {
        if (binding == null) {
            return;
        }
        binding.vpCloudService.setCanSwipe(false);
    }

    /**
     * The bound check guards getTabAt. Example: for type 3, TAB_CLOUD_STORAGE is 0, so one tab is
     * enough. For type 2 it is -1, so the check passes with any count, but getTabAt(-1) returns
     * null and nothing is selected.
     */
    public void scrollToCloud() {
        if (binding == null) {
            return;
        }
        int tabCount = binding.tlCloudService.getTabCount();
        LogUtil.i("JPushReceiverNew", "run: scrollToCloud -> tabCount = " + tabCount);

        if (tabCount >= TAB_CLOUD_STORAGE + 1) {
            TabLayout.Tab tab = binding.tlCloudService.getTabAt(TAB_CLOUD_STORAGE);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Same pattern as scrollToCloud for the time-album page, at position 1 for types 2, 3 and 5
     * and at position 2 for type 4.
     */
    public void scrollToTimeAlbum() {
        if (binding == null) {
            return;
        }

        int tabCount = binding.tlCloudService.getTabCount();
        if (tabCount >= TAB_SMART_MINIATURE + 1) {
            TabLayout.Tab tab = binding.tlCloudService.getTabAt(TAB_SMART_MINIATURE);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Only type 5 has this page, at position 0. For every other type the index is -1 and getTabAt
     * gives null.
     */
    public void scrollToNewCloudStorage() {
        if (binding == null) {
            return;
        }

        int tabCount = binding.tlCloudService.getTabCount();
        if (tabCount >= TAB_NEW_CLOUD_STORAGE + 1) {
            TabLayout.Tab tab = binding.tlCloudService.getTabAt(TAB_NEW_CLOUD_STORAGE);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Returns the type read in initViews, or 1 before then.
     */
    public int getCurrentServerType() {
        return mServiceType;
    }

    /**
     * The cast makes HomePageActivity the required host. Any other host throws ClassCastException
     * at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mHomePageActivity = (HomePageActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_go_login, R.id.iv_order};
    }

    /**
     * The click is dropped when CanClickUtil.isCanClick(500) returns false. Going to login first
     * finishes every activity tracked by ActivityManager, then starts LoginActivity from the held
     * HomePageActivity.
     */
    @Override
    protected void onClicked(View view) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_go_login:
                ActivityManager.getActivityManager().finishAllActivity();
                LoginActivity.actionStart(mHomePageActivity);
                break;
            case R.id.iv_order:
                OrderManagementActivity.actionStart(mAttachActivity);
                break;
            default:
                break;
        }
    }

    /**
     * The TAB_* positions must be set before initData and initTitleBar run, because both index the
     * lists and compare tab positions with them. Example: for type 5, the new cloud storage page
     * is at 0 and the time album at 1, so two tabs are built.
     */
    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mServiceType = bundle.getInt(KEY_SERVICE_TYPE, CLOUD_SERVICE_TYPE_UCLOUD_STORAGE);
        }
        LogUtil.d(TAG, "initViews: mServiceType=" + mServiceType);

        //UCloud,云存储,时光相册,新云存储
        if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE) {
            TAB_UCLOUD = 0;
            TAB_CLOUD_STORAGE = 1;
            TAB_SMART_MINIATURE = -1;
            TAB_NEW_CLOUD_STORAGE = -1;
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_SMART) {
            TAB_UCLOUD = 0;
            TAB_CLOUD_STORAGE = -1;
            TAB_SMART_MINIATURE = 1;
            TAB_NEW_CLOUD_STORAGE = -1;
        } else if (mServiceType == CLOUD_SERVICE_TYPE_CLOUD_SMART) {
            TAB_UCLOUD = -1;
            TAB_CLOUD_STORAGE = 0;
            TAB_SMART_MINIATURE = 1;
            TAB_NEW_CLOUD_STORAGE = -1;
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART) {
            TAB_UCLOUD = 0;
            TAB_CLOUD_STORAGE = 1;
            TAB_SMART_MINIATURE = 2;
            TAB_NEW_CLOUD_STORAGE = -1;
        } else if (mServiceType == CLOUD_SERVICE_TYPE_NEW_CLOUD_STORAGE_SMART) {
            TAB_UCLOUD = -1;
            TAB_CLOUD_STORAGE = -1;
            TAB_SMART_MINIATURE = 1;
            TAB_NEW_CLOUD_STORAGE = 0;
        }

        // Only this branch builds the pager. Otherwise the lists stay empty and every child field
        // stays null, so the forwarding helpers and the hidden-change logic find nothing to act
        // on. The login layout is padded by the status bar height so its content starts below the
        // bar.
        if (GlobalDefines.sAPPMode == 1) {
            GlobalDefines.sIsFirstLoadTwoType = true;
            binding.llExperienceLayout.setVisibility(View.GONE);
            binding.llLoginLayout.setPadding(0, mHomePageActivity.getStatusBarHeight(), 0, 0);
            binding.llLoginLayout.setVisibility(View.VISIBLE);
            initData();
            initTitleBar();
        } else {
            binding.llExperienceLayout.setVisibility(View.VISIBLE);
            binding.llLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First it moves the selection to the page that the GlobalDefines flags ask for; the cloud
     * storage flag wins over the time-album flag. getTabAt returns null for an absent page's -1
     * position, so nothing is selected then. After that, hiding is passed to every child, while
     * showing reaches only the child of the selected tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "run: onHiddenChanged -> hidden = " + hidden);

        if (GlobalDefines.sIsCloud && binding.tlCloudService.getSelectedTabPosition() != TAB_CLOUD_STORAGE) {
            LogUtil.i(TAG, "run: onHiddenChanged -> 切换到云存储");
            TabLayout.Tab tab = binding.tlCloudService.getTabAt(TAB_CLOUD_STORAGE);
            if (tab != null) {
                tab.select();
            }
        } else if (GlobalDefines.sIsJumpSmartMiniature && binding.tlCloudService.getSelectedTabPosition() != TAB_SMART_MINIATURE) {
            LogUtil.i(TAG, "run: onHiddenChanged -> 切换到时光相册");
            TabLayout.Tab tab = binding.tlCloudService.getTabAt(TAB_SMART_MINIATURE);
            if (tab != null) {
                tab.select();
            }
        }

        if (hidden) {
            for (Fragment fragment : mFragmentList) {
                fragment.onHiddenChanged(true);
            }
        } else {
            setChildFragmentHiddenChange(null, false);
        }
    }

    /**
     * Forwarded only when a cloud storage child exists, which means types 1, 3 and 4.
     */
    public void setHaveCent() {
        if (mCloudStorageFragment != null) {
            mCloudStorageFragment.setHaveCent();
        }
    }

    /**
     * Titles are inserted at their TAB_* index and fragments likewise, except the time album,
     * which is appended. That matches its position because it is always added last. Insert order
     * matters: list.add(index, ...) needs index to be at most the current size. Example: for type
     * 5, index 0 is filled before index 1. Existing child instances are reused, not recreated.
     */
    private void initData() {
        //UCloud,云存储,时光相册,新云存储
        if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE) {
            mTabTitleList.add(TAB_UCLOUD, getResources().getString(R.string.cloud_video));
            mTabTitleList.add(TAB_CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));

            if (mUCloudFragment == null) {
                mUCloudFragment = UCloudFragment.newInstance(false);
            }
            mFragmentList.add(TAB_UCLOUD, mUCloudFragment);

            if (mCloudStorageFragment == null) {
                mCloudStorageFragment = new CloudStorageFragment(false);
            }
            mFragmentList.add(TAB_CLOUD_STORAGE, mCloudStorageFragment);
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_SMART) {
            mTabTitleList.add(TAB_UCLOUD, getResources().getString(R.string.cloud_video));
            mTabTitleList.add(TAB_SMART_MINIATURE, getResources().getString(R.string.time_album));

            if (mUCloudFragment == null) {
                mUCloudFragment = UCloudFragment.newInstance(false);
            }
            mFragmentList.add(TAB_UCLOUD, mUCloudFragment);

            if (mSmartMiniatureFragment == null) {
                mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(false);
            }
            mFragmentList.add(mSmartMiniatureFragment);
        } else if (mServiceType == CLOUD_SERVICE_TYPE_CLOUD_SMART) {
            mTabTitleList.add(TAB_CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
            mTabTitleList.add(TAB_SMART_MINIATURE, getResources().getString(R.string.time_album));

            if (mCloudStorageFragment == null) {
                mCloudStorageFragment = new CloudStorageFragment(false);
            }
            mFragmentList.add(TAB_CLOUD_STORAGE, mCloudStorageFragment);

            if (mSmartMiniatureFragment == null) {
                mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(false);
            }
            mFragmentList.add(mSmartMiniatureFragment);
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART) {
            mTabTitleList.add(TAB_UCLOUD, getResources().getString(R.string.cloud_video));
            mTabTitleList.add(TAB_CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
            mTabTitleList.add(TAB_SMART_MINIATURE, getResources().getString(R.string.time_album));

            if (mUCloudFragment == null) {
                mUCloudFragment = UCloudFragment.newInstance(false);
            }
            mFragmentList.add(TAB_UCLOUD, mUCloudFragment);

            if (mCloudStorageFragment == null) {
                mCloudStorageFragment = new CloudStorageFragment(false);
            }
            mFragmentList.add(TAB_CLOUD_STORAGE, mCloudStorageFragment);

            if (mSmartMiniatureFragment == null) {
                mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(false);
            }
            mFragmentList.add(mSmartMiniatureFragment);
        } else if (mServiceType == CLOUD_SERVICE_TYPE_NEW_CLOUD_STORAGE_SMART) {
            mTabTitleList.add(TAB_NEW_CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
            mTabTitleList.add(TAB_SMART_MINIATURE, getResources().getString(R.string.time_album));

            if (mNewCloudStorageFragment == null) {
                mNewCloudStorageFragment = NewCloudStorageFragment.newInstance(false);
            }
            mFragmentList.add(TAB_NEW_CLOUD_STORAGE, mNewCloudStorageFragment);

            if (mSmartMiniatureFragment == null) {
                mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(false);
            }
            mFragmentList.add(mSmartMiniatureFragment);
        }
    }

    /**
     * The loading dialog is dismissed before super.onDestroy. The child removal uses
     * commitAllowingStateLoss because state may already be saved at this point. Any exception from
     * the transaction is caught and logged, so destruction still completes.
     */
    @Override
    public void onDestroy() {
        LogUtil.i("LoadingTAG", "run: CloudServiceFragment -> onDestroy");
        mHomePageActivity.dismissLoadingDialog();
        super.onDestroy();
        try {
            if (mUCloudFragment != null || mCloudStorageFragment != null || mSmartMiniatureFragment != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                if (mUCloudFragment != null) {
                    fragmentTransaction.remove(mUCloudFragment);
                }
                if (mCloudStorageFragment != null) {
                    fragmentTransaction.remove(mCloudStorageFragment);
                }
                if (mSmartMiniatureFragment != null) {
                    fragmentTransaction.remove(mSmartMiniatureFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "run: cloudServiceFragment ->> remove -> exception: " + e);
        }
    }

    /**
     * The adapter is set before setupWithViewPager, so the tabs are created from getCount and
     * getPageTitle.
     */
    private void initTitleBar() {
        // getItem hands back the held instances, and instantiateItem takes up any page restored
        // from saved state, so the TAB_* fields, the pager pages and the held fragment fields all
        // refer to the same objects.
        binding.vpCloudService.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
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

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A page restored from saved state replaces the entry in mFragmentList and the
                // matching held field, so later forwarding reaches the instance that is actually
                // shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragmentList.set(position, fragment);
                if (fragment instanceof UCloudFragment) {
                    mUCloudFragment = (UCloudFragment) fragment;
                } else if (fragment instanceof CloudStorageFragment) {
                    mCloudStorageFragment = (CloudStorageFragment) fragment;
                } else if (fragment instanceof SmartMiniatureFragment) {
                    mSmartMiniatureFragment = (SmartMiniatureFragment) fragment;
                } else if (fragment instanceof NewCloudStorageFragment) {
                    mNewCloudStorageFragment = (NewCloudStorageFragment) fragment;
                }
                return fragment;
            }

            // Does not call the superclass, so pages that scroll away are not removed from the
            // child fragment manager.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }
        });
        binding.tlCloudService.setupWithViewPager(binding.vpCloudService);


        // Added after setupWithViewPager, so it sees only selections made afterwards, such as the
        // tab.select calls below and user taps.
        binding.tlCloudService.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "onTabSelected() called with: tab = [" + tab + "], pos=" + tab.getPosition());
                //记录是否选中了云存储
                GlobalDefines.sIsCloud = tab.getPosition() == TAB_CLOUD_STORAGE;

                // The direct-jump flag is refreshed only while no jump to the time album is
                // pending, so a pending jump keeps its earlier value.
                if (!GlobalDefines.sIsJumpSmartMiniature) {
                    //"判断--通过点击Tab--前往了时光相册"
                    GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = tab.getPosition() == TAB_SMART_MINIATURE;
                }

                setChildFragmentHiddenChange(tab, false);

                // clickWebPauseVideoPlay is called both when the cloud-video tab is selected and
                // when it is unselected.
                if (tab.getPosition() == TAB_UCLOUD && mUCloudFragment != null) {
                    mUCloudFragment.clickWebPauseVideoPlay();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "onTabUnselected() called with: tab = [" + tab + "], pos=" + tab.getPosition());
                setChildFragmentHiddenChange(tab, true);

                if (tab.getPosition() == TAB_UCLOUD && mUCloudFragment != null) {
                    mUCloudFragment.clickWebPauseVideoPlay();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "onTabReselected() called with: tab = [" + tab + "], pos=" + tab.getPosition());
            }
        });

        //设置Tab间距
        if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART) {
            binding.tlCloudService.setTabGravity(TabLayout.GRAVITY_FILL);
            for (int i = 0; i < binding.tlCloudService.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tlCloudService.getTabAt(i);
                if (tab != null) {
                    ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0);
                }
            }
        }

        //判断是否需要处理选中云存储
        if (GlobalDefines.sIsCloud) {
            TabLayout.Tab tab = binding.tlCloudService.getTabAt(TAB_CLOUD_STORAGE);
            if (tab != null) {
                tab.select();
            }
            LogUtil.i(TAG, "run: cloudServieFragment -> selectPostiong =  " + binding.tlCloudService.getSelectedTabPosition());
        } else if (GlobalDefines.sIsJumpSmartMiniature) {
            if (binding.tlCloudService.getSelectedTabPosition() != TAB_SMART_MINIATURE) {
                TabLayout.Tab tab = binding.tlCloudService.getTabAt(TAB_SMART_MINIATURE);
                if (tab != null) {
                    tab.select();
                }
            }
            LogUtil.i(TAG, "run: cloudServieFragment -> selectPostiong =  " + binding.tlCloudService.getSelectedTabPosition());
        }
    }

    /**
     * A null tab means the currently selected one. getSelectedTabPosition returns -1 when nothing
     * is selected, so getTabAt yields null and the method returns. The position is matched against
     * the TAB_* fields in turn; -1 never equals a real position, so absent pages are skipped.
     */
    private void setChildFragmentHiddenChange(TabLayout.Tab tab, boolean hidden) {
        if (tab == null) {
            tab = binding.tlCloudService.getTabAt(binding.tlCloudService.getSelectedTabPosition());
        }

        if (tab == null) {
            return;
        }

        if (tab.getPosition() == TAB_UCLOUD) {
            if (mUCloudFragment != null) {
                mUCloudFragment.onHiddenChanged(hidden);
            }
        } else if (tab.getPosition() == TAB_CLOUD_STORAGE) {
            if (mCloudStorageFragment != null) {
                mCloudStorageFragment.onHiddenChanged(hidden);
            }
        } else if (tab.getPosition() == TAB_SMART_MINIATURE) {
            if (mSmartMiniatureFragment != null) {
                mSmartMiniatureFragment.onHiddenChanged(hidden);
            }
        } else if (tab.getPosition() == TAB_NEW_CLOUD_STORAGE) {
            if (mNewCloudStorageFragment != null) {
                mNewCloudStorageFragment.onHiddenChanged(hidden);
            }
        }
    }
}
