/*
 * Lets the user pick one linked device for the given switch index. refreshData copies the ImInfo
 * list for that index from ImManager into a list that the adapter also holds. It sorts entries
 * that have a device ahead of those that do not, then either creates the adapter or notifies it.
 * onCreate sizes the window like a bottom sheet and performs the first load. Clicking an item
 * hands the dialog and the chosen ImInfo to the listener, which must dismiss the dialog itself if
 * needed.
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
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.ImSelectDeviceAdapter;
import com.ralnoto.v380pro.databinding.DialogImSelectDeviceBinding;
import com.ralnoto.v380pro.entities.ImInfo;
import com.ralnoto.v380pro.sdk.manager.ImManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * im警戒添加联动，选择联动设备dialog
 */
public class ImSelectDeviceDialog extends Dialog {

    private final OnSelectListener listener;
    /**
     * The adapter is built on this same list instance, so clearing and refilling it and then
     * notifying the adapter updates the display without replacing the adapter.
     */
    private final List<ImInfo> imInfos = new ArrayList<>();
    private final DialogImSelectDeviceBinding binding;
    private ImSelectDeviceAdapter adapter;
    /**
     * Chooses which of ImManager's lists is loaded on every refresh.
     */
    private final int imSwitchIndex;
    private final Context mContext;

    public ImSelectDeviceDialog(Context context, int imSwitchIndex, OnSelectListener listener) {
        super(context, R.style.MyDialogStyle);
        binding = DialogImSelectDeviceBinding.inflate(getLayoutInflater());
        mContext = context;
        this.listener = listener;
        this.imSwitchIndex = imSwitchIndex;
    }

    public void refreshData() {
        imInfos.clear();
        imInfos.addAll(ImManager.getInstance(getContext()).getImInfoList(imSwitchIndex));

        // Booleans compare false before true, so items whose isNoDevice is false come first.
        // List.sort is stable, so the manager's order holds within each group: [no, has, no, has]
        // becomes [has, has, no, no].
        imInfos.sort(Comparator.comparing(imInfo -> imInfo.getImDeviceInfo().isNoDevice()));

        // The first call creates the adapter, click handler and layout manager. Later calls only
        // notify, so refreshData can be repeated while the dialog is showing.
        if (adapter == null) {
            adapter = new ImSelectDeviceAdapter(imInfos);
            // The item is read from the adapter's data at the clicked position, which is the
            // sorted list, not the manager's original order.
            adapter.setOnItemClickListener((adapter1, view, position) -> listener.onSelect(ImSelectDeviceDialog.this, (ImInfo) adapter1.getData().get(position)));
            binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Screen width is taken per API level, as in the other bottom dialogs, and applied with
        // bottom gravity and y = 0.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = screenWidth;
            window.setAttributes(lp);
            if (mContext instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                if (!baseActivity.hasVisibleNavigationBar) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
        // A touch outside the sheet cancels it without calling the listener.
        setCanceledOnTouchOutside(true);

        // Every onCreate reloads from ImManager, so the list reflects the manager's state at
        // creation time.
        refreshData();

    }

    public interface OnSelectListener {
        void onSelect(ImSelectDeviceDialog dialog, ImInfo imInfo);
    }
}
