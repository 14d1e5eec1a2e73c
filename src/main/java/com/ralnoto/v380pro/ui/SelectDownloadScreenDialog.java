/*
 * A bottom-anchored dialog that lets the user pick which screen channels of a device to download.
 * The constructor takes two parallel lists: index i of the boolean list says whether the channel
 * at index i of the channel list already has a file. onCreate splits them into a downloaded list
 * and a not-downloaded list, each shown by its own adapter and RecyclerView. Both adapters report
 * selection changes back, and the confirm button's enabled state is recomputed across both lists.
 * Confirm dismisses and hands the selected channels, downloaded ones first, to the listener.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.SelectDownloadScreenAdapter;
import com.ralnoto.v380pro.adapters.SelectDownloadScreenAdapter.ItemInfo;
import com.ralnoto.v380pro.databinding.DialogSelectDownloadScreenBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择下载画面的弹窗
 */
public class SelectDownloadScreenDialog extends Dialog {
    private final int mDeviceId;
    private final int mVsPos;
    /**
     * Parallel to mVsChnList: entry i says whether channel mVsChnList.get(i) is already
     * downloaded. Its size drives the loop in initData, so mVsChnList must be at least as long.
     */
    private final List<Boolean> mFileExistsList;
    private final List<Integer> mVsChnList;
    private final ConfirmListener mConfirmListener;
    private DialogSelectDownloadScreenBinding binding;
    /**
     * Each adapter keeps a reference to its data list. initData therefore clears and refills the
     * existing lists in place rather than replacing them, then notifies the adapters.
     */
    private SelectDownloadScreenAdapter mDownloadedAdapter = null;
    private List<ItemInfo> mDownloadedDataList = null;
    private SelectDownloadScreenAdapter mNotDownloadedAdapter = null;
    private List<ItemInfo> mNotDownloadedDataList = null;

    public SelectDownloadScreenDialog(Context context, int deviceId, int vsPos,
                                      List<Boolean> fileExistsList, List<Integer> vsChnList, ConfirmListener mConfirmListener) {
        super(context, R.style.DialogTheme);
        this.mDeviceId = deviceId;
        this.mVsPos = vsPos;
        this.mFileExistsList = fileExistsList;
        this.mVsChnList = vsChnList;
        this.mConfirmListener = mConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSelectDownloadScreenBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());

        // initData must run before initRecyclerview because the adapters are built around the list
        // instances it creates. On this first call the adapters are still null, so no notify
        // happens.
        initData();
        initRecyclerview();
        initBtnClickListener();
        initDialogLocation();
    }

    private void initData() {
        if (mDownloadedDataList == null) {
            mDownloadedDataList = new ArrayList<>();
        } else {
            mDownloadedDataList.clear();
        }
        if (mNotDownloadedDataList == null) {
            mNotDownloadedDataList = new ArrayList<>();
        } else {
            mNotDownloadedDataList.clear();
        }
        // The third ItemInfo argument mirrors the downloaded flag. The fourth is true only for the
        // all-screens entry added below.
        for (int i = 0; i < mFileExistsList.size(); i++) {
            int vsChn = mVsChnList.get(i);
            String nickName = ScreenNicknameUtils.getScreenNickname(getContext(), mDeviceId, mVsPos, vsChn);
            if (mFileExistsList.get(i)) {
                mDownloadedDataList.add(new ItemInfo(vsChn, nickName, true, false));
            } else {
                mNotDownloadedDataList.add(new ItemInfo(vsChn, nickName, false, false));
            }
        }
        // nothing downloaded yet: offer an "all screens" entry (channel -1) first
        if (mDownloadedDataList.isEmpty()) {
            // Index 0 puts the entry ahead of the real channels. For example, with channels 0, 1
            // and 2 and none downloaded, the list becomes [-1, 0, 1, 2] and the downloaded section
            // is hidden.
            mNotDownloadedDataList.add(0, new ItemInfo(-1, getContext().getString(R.string.all_screen), false, true));
        }
        // Because the all-screens entry is added whenever nothing is downloaded, the
        // not-downloaded section is hidden only when at least one channel is downloaded and none
        // are missing.
        binding.llDownloaded.setVisibility(mDownloadedDataList.isEmpty() ? View.GONE : View.VISIBLE);
        binding.llNotDownloaded.setVisibility(mNotDownloadedDataList.isEmpty() ? View.GONE : View.VISIBLE);

        if (mDownloadedAdapter != null) {
            mDownloadedAdapter.notifyDataSetChanged();
        }
        if (mNotDownloadedAdapter != null) {
            mNotDownloadedAdapter.notifyDataSetChanged();
        }
        // Sets the confirm button's starting state from the items' isSelected flags, using the
        // same check the adapter callbacks repeat.
        binding.tvConfirm.setEnabled(isHasSelected());
    }

    private void initRecyclerview() {
        final Context context = binding.getRoot().getContext();
        // Gives each item 8dp of bottom spacing through the divider decoration.
        final int divideHeight = DimenUtil.dp2pxInt(context, 8.0F);
        final int color = context.getResources().getColor(R.color.color_invariant_00ffffff);

        // A selection in either list counts, so both callbacks re-check both lists rather than
        // only their own.
        mDownloadedAdapter = new SelectDownloadScreenAdapter(mDownloadedDataList, new SelectDownloadScreenAdapter.ClickListener() {
            @Override
            public void onSelectChanged() {
                binding.tvConfirm.setEnabled(isHasSelected());
            }
        });
        binding.rvDownloaded.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        binding.rvDownloaded.addItemDecoration(new CustomDividerItemDecoration(0, 0, 0, divideHeight, color));
        binding.rvDownloaded.setAdapter(mDownloadedAdapter);

        mNotDownloadedAdapter = new SelectDownloadScreenAdapter(mNotDownloadedDataList, new SelectDownloadScreenAdapter.ClickListener() {
            @Override
            public void onSelectChanged() {
                binding.tvConfirm.setEnabled(isHasSelected());
            }
        });
        binding.rvNotDownloaded.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        binding.rvNotDownloaded.addItemDecoration(new CustomDividerItemDecoration(0, 0, 0, divideHeight, color));
        binding.rvNotDownloaded.setAdapter(mNotDownloadedAdapter);
    }

    private void initBtnClickListener() {
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list passed on can contain -1 when the all-screens entry is selected, so the
                // receiver must handle that value alongside real channel numbers.
                dismiss();
                if (mConfirmListener != null) {
                    List<Integer> downloadVsChnList = getSelectedVsChnList();
                    mConfirmListener.onConfirm(downloadVsChnList);
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The width is the shorter side of the window or display, so in landscape the dialog keeps its
     * portrait width. For example, bounds of 2400x1080 give a width of 1080.
     */
    private void initDialogLocation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth;
        int deviceHeight;
        // On API 30 and later the current window metrics are used; older versions fall back to the
        // default display's size getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deviceWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
            deviceHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
        } else {
            deviceWidth = windowManager.getDefaultDisplay().getWidth();
            deviceHeight = windowManager.getDefaultDisplay().getHeight();
        }
        int minDeviceWidth = Math.min(deviceWidth, deviceHeight);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = minDeviceWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Returns on the first selected item, checking the downloaded list first. The null guards
     * cover calls made before initData has created the lists.
     */
    private boolean isHasSelected() {
        if (mDownloadedDataList != null) {
            for (int i = 0; i < mDownloadedDataList.size(); i++) {
                if (mDownloadedDataList.get(i).isSelected) {
                    return true;
                }
            }
        }
        if (mNotDownloadedDataList != null) {
            for (int i = 0; i < mNotDownloadedDataList.size(); i++) {
                if (mNotDownloadedDataList.get(i).isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Downloaded selections come before not-downloaded ones, each in list order. A selected
     * all-screens entry contributes -1.
     */
    private List<Integer> getSelectedVsChnList() {
        List<Integer> selectedVsChnList = new ArrayList<>();

        if (mDownloadedDataList != null) {
            for (int i = 0; i < mDownloadedDataList.size(); i++) {
                if (mDownloadedDataList.get(i).isSelected) {
                    selectedVsChnList.add(mDownloadedDataList.get(i).vsChn);
                }
            }
        }
        if (mNotDownloadedDataList != null) {
            for (int i = 0; i < mNotDownloadedDataList.size(); i++) {
                if (mNotDownloadedDataList.get(i).isSelected) {
                    selectedVsChnList.add(mNotDownloadedDataList.get(i).vsChn);
                }
            }
        }

        return selectedVsChnList;
    }

    /**
     * Called only from the confirm button, after the dialog has been dismissed.
     */
    public interface ConfirmListener {
        void onConfirm(List<Integer> downloadVsChnList);
    }
}
