/*
 * Shows each module of a parsed device log configuration as a row with its name and log level, and
 * lets the user pick a new level from a drop-down. setDevLogConfigInfo stores the config object
 * and refreshes the list. getItemCount reports zero until that happens, so rows are bound only
 * once a config exists. Each pick is written straight into that object's module entry through
 * setAllLv, so getDevLogConfigInfo returns the edited config. Each holder builds its drop-down
 * once, when it is created, and each bind attaches a fresh item listener for the current row.
 */
package com.ralnoto.v380pro.adapters.Developer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.databinding.ItemDeveloperDevLogConfigCurrentConfigDeviceBinding;
import com.ralnoto.v380pro.json.DevLogConfigJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class DeveloperDevLogConfigCurrentConfigDeviceAdapter extends RecyclerView.Adapter<DeveloperDevLogConfigCurrentConfigDeviceAdapter.ModelViewHolder> {
    private final String TAG = "DeveloperDevLogConfigCurrentConfigDeviceAdapter";
    private Context mContext;
    /** 设备模块名称列表 */
    private ArrayList<String> mModelNameList;

    /**
     * The array index equals the level number, and the drop-down lists these entries in this
     * order, so the index of a clicked entry is stored directly as the level.
     */
    private String[] mLogLevel = new String[]{"0-OFF", "1-ERR", "2-WAR", "3-INFO", "4-DBG"};//日志级别
    /** JSON解析 */
    private DevLogConfigJsonParse mDevLogConfig;

    public DeveloperDevLogConfigCurrentConfigDeviceAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DeveloperDevLogConfigCurrentConfigDeviceAdapter.ModelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LogUtil.d(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemDeveloperDevLogConfigCurrentConfigDeviceBinding binding = ItemDeveloperDevLogConfigCurrentConfigDeviceBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ModelViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeveloperDevLogConfigCurrentConfigDeviceAdapter.ModelViewHolder viewHolder, int position) {
        LogUtil.d(TAG, "onBindViewHolder: " + position);
        ItemDeveloperDevLogConfigCurrentConfigDeviceBinding binding = viewHolder.binding;

        // mDevLogConfig is non-null here, since getItemCount returns zero without it and no rows
        // get bound.
        LogUtil.i(TAG, "onBindViewHolder ModelItem:" + mDevLogConfig.getMod().get(position));
        String modelName = mDevLogConfig.getMod().get(position).getName();//设备模块名称
        binding.tvSelectModelName.setText(modelName);

        int averageLv = mDevLogConfig.getMod().get(position).getAverageLv();
        // Clamps the level to the array bounds: an average of 7 shows "4-DBG" and -1 shows
        // "0-OFF".
        if (averageLv < 0) {
            averageLv = 0;
        } else if (averageLv > 4) {
            averageLv = 4;
        }
        String logLevel = mLogLevel[averageLv];
        binding.tvSelectLogLevel.setText(logLevel);
        // The item listener is replaced on every bind, so a recycled holder writes only to the row
        // it currently shows.
        binding.actvSelectLogLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int logLvIndex, long id) {
                //选择设备模块的日志级别
                binding.tvSelectLogLevel.setText(mLogLevel[logLvIndex]);
                // The position is read at click time rather than taken from the bound position,
                // because the holder may have been rebound to another row by then.
                mDevLogConfig.getMod().get(viewHolder.getBindingAdapterPosition()).setAllLv(logLvIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No rows are shown until a config with a module list has been set.
        if (null == mDevLogConfig || null == mDevLogConfig.getMod()) {
            return 0;
        }
        return mDevLogConfig.getMod().size();
    }

    /**
     * 设置日志设置模块信息
     *
     * @param devLogConfigJsonParse 设备日志配置信息
     */
    public void setDevLogConfigInfo(DevLogConfigJsonParse devLogConfigJsonParse) {
        // The config and its module list must be non-null, because size() is called before
        // anything is stored.
        LogUtil.i(TAG, "setDevLogConfigInfo NonZeroModSize:" + devLogConfigJsonParse.getMod().size());
        this.mDevLogConfig = devLogConfigJsonParse;
        // The whole data set is replaced, so every row is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Returns the stored object itself, with any levels the user picked already applied.
     */
    public DevLogConfigJsonParse getDevLogConfigInfo() {
        return mDevLogConfig;
    }

    /**
     * 通过名称{@link String}查找模块在列表中的位置
     *
     * @param modelName 模块名称
     * @return 模块位置
     */
    private int getModelNamePosition(String modelName) {
        // A null name or a missing list gives -1.
        if (null == modelName || null == mModelNameList) {
            return -1;
        }

        // Stops at the first match, so ["a","b"] with "b" gives 1; with "c" the loop ends at i ==
        // 2, which equals the size, so -1 is returned.
        int i = 0;
        for (i = 0; i < mModelNameList.size(); i++) {
            if (mModelNameList.get(i).equals(modelName)) {
                break;
            }
        }
        if (i == mModelNameList.size()) {
            return -1;
        }
        return i;
    }

    /**
     * Non-static so that it can use the adapter's mContext, mLogLevel and TAG.
     */
    public class ModelViewHolder extends RecyclerView.ViewHolder {
        ItemDeveloperDevLogConfigCurrentConfigDeviceBinding binding;

        /**
         * Leaves binding null; only the binding constructor sets up the row views.
         */
        public ModelViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ModelViewHolder(ItemDeveloperDevLogConfigCurrentConfigDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            initView();
        }

        private void initView() {
            View.OnClickListener onSelectLogLevelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择设备日志级别
                    LogUtil.i(TAG, "onSelectLogLevelClickListener isPopupShowing:" + binding.actvSelectLogLevel.isPopupShowing());
                    // Tapping again while the list is open closes it instead of reopening it.
                    if (!binding.actvSelectLogLevel.isPopupShowing()) {
                        binding.actvSelectLogLevel.showDropDown();
                    } else {
                        binding.actvSelectLogLevel.dismissDropDown();
                    }
                }
            };
            // The level text and the arrow icon share one toggle, so either one opens the list.
            binding.tvSelectLogLevel.setOnClickListener(onSelectLogLevelClickListener);
            binding.ivSelectLogLevel.setOnClickListener(onSelectLogLevelClickListener);

            ArrayAdapter<String> logLevelArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mLogLevel);
            binding.actvSelectLogLevel.setAdapter(logLevelArrayAdapter);
        }
    }
}
