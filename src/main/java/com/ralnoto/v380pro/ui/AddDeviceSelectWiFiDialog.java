/*
 * Shows a full-height bottom sheet where the user picks a network from a repeater-station list or
 * an available-Wi-Fi list, each backed by its own adapter over a list the dialog owns. Callers
 * feed data through setData, which can run before or after onCreate. refresh then toggles section
 * visibility, updates the Wi-Fi title for the supported band and notifies the adapters. Row taps
 * and the refresh icon are forwarded to the ClickListener, which receives the dialog so it can
 * dismiss it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.AddDeviceSelectWiFiAdapter;
import com.ralnoto.v380pro.databinding.DialogAddDeviceSelectWifiBinding;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceSelectWiFiDialog extends Dialog {

    private static final String TAG = "AddDeviceSelectWiFiDialog";
    private DialogAddDeviceSelectWifiBinding binding;
    private Context mContext;
    /**
     * Supported band code read by refresh: 2 shows 2.4G/5G, 1 shows 2.4G, and any other value
     * shows the not-available title.
     */
    private int mSupportWiFiType = 0;

    private AddDeviceSelectWiFiAdapter mRepeaterNetAdapter = null;
    /**
     * These list fields are never reassigned, and the adapters keep references to them, so their
     * contents are replaced in place.
     */
    private List<AddDeviceSelectWiFiAdapter.ItemInfo> mRepeaterNetList = new ArrayList<>();

    private AddDeviceSelectWiFiAdapter mAvailableWiFiAdapter = null;
    private List<AddDeviceSelectWiFiAdapter.ItemInfo> mAvailableWiFiList = new ArrayList<>();

    private AddDeviceSelectWiFiAdapter mNotAvailableWiFiAdapter = null;
    private List<AddDeviceSelectWiFiAdapter.ItemInfo> mNotAvailableWiFiList = new ArrayList<>();

    private ClickListener mClickListener;

    public AddDeviceSelectWiFiDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    /**
     * Copies the given lists into the owned lists. The binding check skips refresh before
     * onCreate, when there are no views yet; onCreate then calls refresh itself with whatever was
     * stored.
     */
    public AddDeviceSelectWiFiDialog setData(int supportWiFiType,
                                             List<AddDeviceSelectWiFiAdapter.ItemInfo> repeaterNetList,
                                             List<AddDeviceSelectWiFiAdapter.ItemInfo> availableWiFiList,
                                             List<AddDeviceSelectWiFiAdapter.ItemInfo> notAvailableWiFiList) {
        mSupportWiFiType = supportWiFiType;
        replaceItems(mRepeaterNetList, repeaterNetList);
        replaceItems(mAvailableWiFiList, availableWiFiList);
        replaceItems(mNotAvailableWiFiList, notAvailableWiFiList);
        if (binding != null) {
            refresh();
        }
        return this;
    }

    private static void replaceItems(List<AddDeviceSelectWiFiAdapter.ItemInfo> target,
                                     List<AddDeviceSelectWiFiAdapter.ItemInfo> source) {
        // Clearing and refilling keeps the same list object the adapter holds; a null source
        // leaves the section empty. Example: a source of 3 items replacing 5 old ones leaves 3.
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }

    public AddDeviceSelectWiFiDialog setListener(ClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogAddDeviceSelectWifiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Animation animRotateClockwise = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_clockwise);

        binding.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin plays even when no listener is set.
                binding.ivRefresh.startAnimation(animRotateClockwise);
                if (mClickListener != null) {
                    mClickListener.onRefreshBtnClick();
                }
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 中继站列表
        mRepeaterNetAdapter = new AddDeviceSelectWiFiAdapter(AddDeviceSelectWiFiAdapter.VIEW_TYPE.REPEATER_STATION, mRepeaterNetList, new AddDeviceSelectWiFiAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Negative positions, and indexes past a list shrunk by setData, are ignored
                // instead of throwing.
                if (position < 0) {
                    return;
                }
                if (mRepeaterNetList == null || position >= mRepeaterNetList.size()) {
                    return;
                }
                AddDeviceSelectWiFiAdapter.ItemInfo itemInfo = mRepeaterNetList.get(position);
                if (mClickListener != null) {
                    // 1 marks the repeater list, matching the deviceType contract on
                    // ClickListener.
                    mClickListener.onItemClick(AddDeviceSelectWiFiDialog.this, 1, itemInfo);
                }
            }
        });

        // Vertical scrolling is disabled for this list, so drags on it are not consumed by the
        // list itself.
        binding.rvRepeaterNet.setLayoutManager(new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvRepeaterNet.setAdapter(mRepeaterNetAdapter);

        // 可用WiFi列表
        mAvailableWiFiAdapter = new AddDeviceSelectWiFiAdapter(AddDeviceSelectWiFiAdapter.VIEW_TYPE.WIFI, mAvailableWiFiList, new AddDeviceSelectWiFiAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < 0) {
                    return;
                }
                if (mAvailableWiFiList == null || position >= mAvailableWiFiList.size()) {
                    return;
                }
                AddDeviceSelectWiFiAdapter.ItemInfo itemInfo = mAvailableWiFiList.get(position);
                if (mClickListener != null) {
                    // 0 marks the available-Wi-Fi list.
                    mClickListener.onItemClick(AddDeviceSelectWiFiDialog.this, 0, itemInfo);
                }
            }
        });

        binding.rvAvailableWifi.setLayoutManager(new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvAvailableWifi.setAdapter(mAvailableWiFiAdapter);

        // Applies any data stored by setData before onCreate.
        refresh();
        initDialogLocation();
    }

    private void refresh() {
        // An empty repeater list hides the llMyRepeater section.
        if (mRepeaterNetList == null || mRepeaterNetList.isEmpty()) {
            binding.llMyRepeater.setVisibility(View.GONE);
        } else {
            binding.llMyRepeater.setVisibility(View.VISIBLE);
        }

        if (mRepeaterNetAdapter != null) {
            mRepeaterNetAdapter.notifyDataSetChanged();
        }

        // Example: type 2 yields the available_wifi string followed by (2.4G/5G); type 0 or any
        // value other than 1 or 2 replaces the title with par_not_available_wifi.
        if (mSupportWiFiType == 2) {
            binding.tvAvailableWifiTitle.setText(getContext().getResources().getString(R.string.available_wifi)
                    + "(2.4G/5G)");
        } else if (mSupportWiFiType == 1) {
            binding.tvAvailableWifiTitle.setText(getContext().getResources().getString(R.string.available_wifi)
                    + "(2.4G)");
        } else {
            binding.tvAvailableWifiTitle.setText(R.string.par_not_available_wifi);
        }

        // With no available networks, the list is hidden and the no-nearby-Wi-Fi text takes its
        // place.
        if (mAvailableWiFiList == null || mAvailableWiFiList.isEmpty()) {
            binding.rvAvailableWifi.setVisibility(View.GONE);
            binding.tvNoNearbyWifi.setVisibility(View.VISIBLE);
        } else {
            binding.rvAvailableWifi.setVisibility(View.VISIBLE);
            binding.tvNoNearbyWifi.setVisibility(View.GONE);
        }

        if (mAvailableWiFiAdapter != null) {
            mAvailableWiFiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置弹窗位置
     */
    private void initDialogLocation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = wm.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = width;
            // Height MATCH_PARENT makes the sheet span the full window height, not just its
            // content.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // Mirrors the host activity's hidden navigation bar, so showing the sheet does not
            // bring the bar back.
            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    // 如果导航键隐藏了，就让dialog也同步隐藏导航栏
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
    }

    /**
     * Callbacks for row taps and the refresh icon. The dialog stays open after either, so closing
     * is left to the implementer or the close icon.
     */
    public interface ClickListener {

        /**
         * @param deviceType 0：可用WiFi列表，1：中继站列表
         */
        void onItemClick(DialogInterface dialog, int deviceType, AddDeviceSelectWiFiAdapter.ItemInfo data);

        /**
         * Called on each tap of the refresh icon, after its rotation starts.
         */
        void onRefreshBtnClick();

    }

}
