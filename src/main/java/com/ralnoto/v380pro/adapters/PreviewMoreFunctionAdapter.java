/*
 * Turns a list of ItemInfo entries into a list of feature buttons, where each entry becomes one
 * TextView whose top icon, label, selected state and enabled state come from its VIEW_TYPE and
 * viewStatus. getView inflates or reuses a row, keeps its TextView in a MoreFunctionViewHolder
 * tag, and passes the row's ItemInfo to initButton. The change, exist and remove methods find an
 * entry by VIEW_TYPE with a linear scan and change the same list the adapter was built with, so
 * the caller and the adapter share that list. A change reaches the screen only through
 * notifyDataSetChanged, which each mutator calls only when isNotify is true and a matching entry
 * was found.
 */
package com.ralnoto.v380pro.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;

import java.util.List;

/**
 * “更多功能”窗口的适配器
 */
public class PreviewMoreFunctionAdapter extends BaseAdapter {
    private static final String TAG = PreviewMoreFunctionAdapter.class.getSimpleName();
    /**
     * Stored as passed and not copied, so the caller's edits and removeView act on the same list;
     * it may be null, which getCount reports as zero rows.
     */
    private final List<ItemInfo> mItemInfoList;

    public PreviewMoreFunctionAdapter(List<ItemInfo> itemInfoList) {
        mItemInfoList = itemInfoList;
    }

    @Override
    public int getCount() {
        return mItemInfoList != null ? mItemInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItemInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after removeView every later entry's id drops by one; they
        // are not stable across changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreFunctionViewHolder holder;
        // With no recycled row a new one is built and its holder is stored as the tag, so later
        // calls that reuse this row skip findViewById.
        if (convertView == null) {
            holder = new MoreFunctionViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_preview_more_function, null);
            holder.btnFunction = convertView.findViewById(R.id.tv_more_function);
            convertView.setTag(holder);
        } else {
            holder = (MoreFunctionViewHolder) convertView.getTag();
        }

        // initButton rewrites icon, text, selected and enabled state, which replaces whatever a
        // recycled row showed for another entry.
        if (mItemInfoList != null && !mItemInfoList.isEmpty()) {
            holder.initButton(mItemInfoList.get(position));
        }

        return convertView;
    }

    /**
     * 通过类型改变View按钮的选中状态
     *
     * @param viewType 内建VIEW类型
     * @param select   是否选中
     * @param isNotify 是否在操作完毕后通知刷新
     */
    public void changeViewSelected(VIEW_TYPE viewType, boolean select, boolean isNotify) {
        if (mItemInfoList == null) {
            return;
        }
        // The break means only the first entry with this type changes, so a type listed twice
        // leaves later copies untouched; if nothing matches, no refresh is sent even when isNotify
        // is true.
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).viewType == viewType) {
                // The adapter writes ItemInfo's private field directly, which Java allows inside
                // the enclosing class; the effect is the same as setSelect.
                mItemInfoList.get(i).select = select;
                // Passing false lets a caller make several changes and call notifyDataSetChanged
                // once afterwards.
                if (isNotify) {
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 通过类型改变View按钮的可用状态
     *
     * @param viewType 内建VIEW类型
     * @param enable   是否可用
     * @param isNotify 是否在操作完毕后通知刷新
     */
    public void changeViewEnable(VIEW_TYPE viewType, boolean enable, boolean isNotify) {
        if (mItemInfoList == null) {
            return;
        }
        // Same first-match scan as changeViewSelected; the new value reaches the TextView through
        // setEnabled in initButton at the next rebind.
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).viewType == viewType) {
                mItemInfoList.get(i).enable = enable;
                if (isNotify) {
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 通过类型修改按钮状态
     *
     * @param viewType 内建VIEW类型
     * @param status   状态值
     * @param isNotify 是否在操作完毕后通知刷新
     */
    public void changeViewStatus(VIEW_TYPE viewType, int status, boolean isNotify) {
        if (mItemInfoList == null) {
            return;
        }

        // The value is only read at draw time: LIGHT_CTRL, INSTALL_MODE, DISPLAY_MODE and the
        // three- and four-eye display modes use it, and the other types ignore it.
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).viewType == viewType) {
                mItemInfoList.get(i).viewStatus = status;
                if (isNotify) {
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 判断某个View按钮是否存在
     *
     * @param viewType 内建VIEW类型
     * @return false则View按钮数据不存在
     */
    public boolean isViewExist(VIEW_TYPE viewType) {
        if (mItemInfoList == null) {
            return false;
        }

        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).viewType == viewType) {
                return true;
            }
        }

        return false;
    }

    /**
     * 移除View按钮
     *
     * @param viewType 内建VIEW类型
     * @param isNotify 是否在操作完毕后通知刷新
     */
    public void removeView(VIEW_TYPE viewType, boolean isNotify) {
        if (mItemInfoList == null) {
            return;
        }

        // Removing shifts later entries down one index, and the break right after the removal ends
        // the loop, so only the first entry with this type is removed; the list passed to the
        // constructor must support remove, or List.remove throws UnsupportedOperationException.
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).viewType == viewType) {
                mItemInfoList.remove(i);

                if (isNotify) {
                    notifyDataSetChanged();
                }

                break;
            }
        }
    }

    /**
     * Holds the row's single TextView and maps one ItemInfo onto it, with the icon drawn as a top
     * compound drawable above the label text.
     */
    static class MoreFunctionViewHolder {
        TextView btnFunction;

        public void initButton(@NonNull ItemInfo itemInfo) {
            // Every VIEW_TYPE constant has a case here; a new constant without one would leave a
            // recycled row showing the previous entry's icon and text. viewType must not be null,
            // since switching on a null enum throws NullPointerException.
            switch (itemInfo.getViewType()) {
                case VIDEO_CALL:
                    initButton(R.drawable.selector_preview_more_func_icon_video_call, R.string.video_call);
                    break;
                case ALARM:
                    // ALARM, LINKAGE, MOBILE_TRACKING and PRIVATE_MODE use a separate _sel
                    // drawable when selected, in addition to the selected flag set after the
                    // switch.
                    if (itemInfo.isSelect()) {
                        initButton(R.drawable.selector_preview_more_func_icon_alarm_sel, R.string.alarm);
                    } else {
                        initButton(R.drawable.selector_preview_more_func_icon_alarm, R.string.alarm);
                    }
                    break;
                case LIGHT_CTRL:
                    initButtonLightControl(itemInfo);
                    break;
                case LINKAGE:
                    if (itemInfo.isSelect()) {
                        initButton(R.drawable.selector_preview_more_func_icon_linkage_sel, R.string.linkage_mode);
                    } else {
                        initButton(R.drawable.selector_preview_more_func_icon_linkage, R.string.linkage_mode);
                    }
                    break;
                case PRESET:
                    initButton(R.drawable.selector_preview_more_func_icon_preset, R.string.str_yzw);
                    break;
                case MOBILE_TRACKING:
                    if (itemInfo.isSelect()) {
                        initButton(R.drawable.selector_preview_more_func_icon_track_sel, R.string.str_ydgz);
                    } else {
                        initButton(R.drawable.selector_preview_more_func_icon_track, R.string.str_ydgz);
                    }
                    break;
                case HUMIDITY_MEASURE:
                    initButton(R.drawable.icon_humidity_48_nor, R.string.str_humidity_measure);
                    break;
                case INVERT:
                    initButton(R.drawable.selector_preview_more_func_icon_invert, R.string.str_invert);
                    break;
                case AI_ALARM:
                    initButton(R.drawable.selector_img_icon_ai_48, R.string.ai_alarm_event_analysis);
                    break;
                case PRIVATE_MODE:
                    if (itemInfo.isSelect()) {
                        initButton(R.drawable.selector_preview_more_func_icon_private_sel, R.string.str_private_mode);
                    } else {
                        initButton(R.drawable.selector_preview_more_func_icon_private, R.string.str_private_mode);
                    }
                    break;
                case IMAGE_SET:
                    initButton(R.drawable.selector_preview_more_func_icon_img_set, R.string.str_image_set);
                    break;
                case TIME_PHOTO:
                    initButton(R.drawable.selector_preview_more_func_icon_time_photo, R.string.time_album);
                    break;
                case PRODUCT_ENCYCLOPEDIA:
                    initButton(R.drawable.selector_preview_more_func_icon_encyclopedia, R.string.preview_product_encyclopedia);
                    break;
                case DOORBELL:
                    initButton(R.drawable.selector_preview_more_func_icon_door_bell, R.string.preview_doorbell_tutorial);
                    break;
                case PTZ_CALIBRATION:
                    initButton(R.drawable.selector_preview_more_func_icon_yt_calibration, R.string.ptz_calibrate);
                    break;
                case TEMPERATURE_MEASURE:
                    initButton(R.drawable.icon_temperature_48_nor, R.string.str_temperature_measure);
                    break;
                case INSTALL_MODE:
                    initButtonInstallMode(itemInfo);
                    break;
                case DISPLAY_MODE:
                    initButtonDisplayMode(itemInfo);
                    break;
                case FOCUS_SWITCH:
                    initButton(R.drawable.selector_preview_more_func_icon_zoom, R.string.str_focus_switch);
                    break;
                case THREE_EYE_DISPLAY_MODE:
                    initButtonThreeEyeDisplayMode(itemInfo);
                    break;
                case FOUR_EYE_DISPLAY_MODE:
                    initButtonFourEyeDisplayMode(itemInfo);
                    break;
                case SCREEN_NICKNAME:
                    initButton(R.drawable.selector_preview_more_func_icon_name, R.string.screen_nickname_setting);
                    break;
            }

            // Set after the switch so every type, including those without a _sel drawable, exposes
            // its state to the selector drawables.
            btnFunction.setSelected(itemInfo.isSelect());
            btnFunction.setEnabled(itemInfo.isEnable());
        }

        private void initButton(int drawableResId, int strResId) {
            // The arguments are start, top, end and bottom, so the icon sits above the text and
            // any start, end or bottom drawable is cleared; 0 means no drawable.
            btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableResId, 0, 0);
            btnFunction.setText(strResId);
        }

        private void initButtonLightControl(@NonNull ItemInfo itemInfo) {
            // Status 1001 and 1002 each pick their own icon, and any other value, including the
            // default 0, falls to the auto icon; the label is the same in all three cases.
            if (itemInfo.getViewStatus() == 1001) {
                initButton(R.drawable.selector_preview_more_func_icon_light_on, R.string.str_light_control);
            } else if (itemInfo.getViewStatus() == 1002) {
                initButton(R.drawable.selector_preview_more_func_icon_light_off, R.string.str_light_control);
            } else {
                initButton(R.drawable.selector_preview_more_func_icon_light_auto, R.string.str_light_control);
            }
        }

        private void initButtonThreeEyeDisplayMode(@NonNull ItemInfo itemInfo) {
            // Only VIEW_STATUS_DISPLAY_MODE_PIN gets the three-camera icon; VERTICAL, GRID or any
            // other status shows the vertical icon.
            if (itemInfo.getViewStatus() == ItemInfo.VIEW_STATUS_DISPLAY_MODE_PIN) {
                initButton(R.drawable.selector_preview_more_func_icon_three_display, R.string.str_more_menu_display_mode);
            } else {
                initButton(R.drawable.selector_preview_more_func_icon_three_display_vertical, R.string.str_more_menu_display_mode);
            }
        }

        private void initButtonFourEyeDisplayMode(@NonNull ItemInfo itemInfo) {
            // Only VIEW_STATUS_DISPLAY_MODE_GRID gets the four-camera grid icon; every other
            // status, including PIN, shows the vertical icon.
            if (itemInfo.getViewStatus() == ItemInfo.VIEW_STATUS_DISPLAY_MODE_GRID) {
                initButton(R.drawable.selector_preview_more_func_icon_four_display, R.string.str_more_menu_display_mode);
            } else {
                initButton(R.drawable.selector_preview_more_func_icon_four_display_vertical, R.string.str_more_menu_display_mode);
            }
        }

        private void initButtonInstallMode(@NonNull ItemInfo itemInfo) {
            // The label is fixed and only the icon depends on status: 1 gives mode1 and every
            // other value gives mode2.
            btnFunction.setText(R.string.str_mode);
            if (itemInfo.getViewStatus() == 1) {
                btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_install_mode1, 0, 0);
            } else {
                btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_install_mode2, 0, 0);
            }
        }


        private void initButtonDisplayMode(@NonNull ItemInfo itemInfo) {
            btnFunction.setText(R.string.str_more_menu_display_mode);

            // Five status values have their own icon; for example status 7 shows display_mode3,
            // while 0, 5 or any unlisted value reaches the default branch and shows display_mode1.
            switch (itemInfo.getViewStatus()) {
                case 3:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_display_mode2, 0, 0);
                    break;
                case 7:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_display_mode3, 0, 0);
                    break;
                case 11:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_display_mode4, 0, 0);
                    break;
                case 6:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_display_mode5, 0, 0);
                    break;
                case 4:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_display_mode6, 0, 0);
                    break;
                default:
                    // 其他模式使用默认图标
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_more_func_icon_display_mode1, 0, 0);
                    break;
            }
        }
    }

    /**
     * 更多功能窗口项的信息
     */
    public static class ItemInfo implements Comparable<ItemInfo> {
        /**
         * viewStatus values read by the three- and four-eye renderers; the three-eye one checks
         * only PIN and the four-eye one checks only GRID.
         */
        public static final int VIEW_STATUS_DISPLAY_MODE_PIN = 1;
        public static final int VIEW_STATUS_DISPLAY_MODE_VERTICAL = 2;
        public static final int VIEW_STATUS_DISPLAY_MODE_GRID = 3;


        /**
         * Chooses the icon and label in initButton and is the key that the adapter's lookup
         * methods match with ==.
         */
        private VIEW_TYPE viewType;
        /**
         * Its meaning depends on viewType; types whose rendering ignores it can hold any value.
         */
        private int viewStatus; // 按钮状态
        private boolean enable; // 按钮可用状态
        private boolean select; // 按钮是否被选中

        /**
         * @param type   VIEW_TYPE
         * @param status int
         * @param enable boolean
         * @param select boolean
         */
        public ItemInfo(VIEW_TYPE type, int status, boolean enable, boolean select) {
            viewType = type;
            viewStatus = status;
            this.enable = enable;
            this.select = select;
        }

        public VIEW_TYPE getViewType() {
            return viewType;
        }

        public void setViewType(VIEW_TYPE viewType) {
            this.viewType = viewType;
        }

        public int getViewStatus() {
            return viewStatus;
        }

        public void setViewStatus(int viewStatus) {
            this.viewStatus = viewStatus;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }


        @Override
        public int compareTo(ItemInfo otherItemInfo) {
            // Orders entries by VIEW_TYPE declaration order, so sorting puts VIDEO_CALL before
            // ALARM before LIGHT_CTRL; a null viewType on either side throws.
            return viewType.compareTo(otherItemInfo.viewType);
        }
    }


    /**
     * 内建VIEW按钮的定义
     */
    public enum VIEW_TYPE {
        /**
         * Declaration order is the sort order used by ItemInfo.compareTo, so moving a constant
         * moves its button in any sorted list.
         */
        VIDEO_CALL, // 视频通话
        ALARM, // 报警
        LIGHT_CTRL, // 灯光控制
        LINKAGE, // 联动模式
        PRESET, // 预置位
        MOBILE_TRACKING, // 移动跟踪
        HUMIDITY_MEASURE, // 湿度测量
        PRIVATE_MODE, // 隐私模式
        IMAGE_SET, // 图像设置
        AI_ALARM, // AI 告警事件分析
        TIME_PHOTO, // 定时拍照
        PRODUCT_ENCYCLOPEDIA, // 产品百科
        DOORBELL, // 门铃教程
        INVERT, // 画面翻转
        PTZ_CALIBRATION, // 云台校准
        TEMPERATURE_MEASURE, // 温度测量
        INSTALL_MODE, // 安装模式
        DISPLAY_MODE, // 显示模式
        FOCUS_SWITCH,
        THREE_EYE_DISPLAY_MODE, // 三目显示模式
        FOUR_EYE_DISPLAY_MODE, // 四目显示模式
        SCREEN_NICKNAME, // 屏幕昵称设置
    }
}
