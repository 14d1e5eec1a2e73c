/*
 * Feeds a list or grid of function buttons, turning each MoreFunctionAdapterInfo into one TextView
 * with an icon above its text. The item's view type selects a button style. Most types get a fixed
 * icon and string. Light control, image set, install mode, display mode and linkage mode pick
 * their icon from the item's view status. Rows are recycled through a holder kept in the view's
 * tag, so every binding overwrites only what its case sets.
 */
package com.ralnoto.v380pro.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.MoreFunctionAdapterInfo;

import java.util.List;

public class MoreFunctionAdapter extends BaseAdapter {
    /**
     * These thirteen values are the cases matched in MoreFunctionViewHolder.initButton; any other
     * view type leaves the button unchanged.
     */
    public final static int VIEW_TYPE_invert = 1;
    public final static int VIEW_TYPE_light_control = 2;
    public final static int VIEW_TYPE_preset = 3;
    public final static int VIEW_TYPE_zoom = 4;
    public final static int VIEW_TYPE_Mobile_tracking = 5;
    public final static int VIEW_TYPE_image_set = 6;
    public final static int VIEW_TYPE_install_mode = 7;
    public final static int VIEW_TYPE_display_mode = 8;
    public final static int VIEW_TYPE_ptz_calibrate = 9;
    public final static int VIEW_TYPE_face_control = 10;
    public final static int VIEW_TYPE_time_album = 11;
    public final static int VIEW_TYPE_private_mode = 12;
    public final static int VIEW_TYPE_linkage_mode = 13;
    /**
     * Held by reference; a null list gives a count of 0.
     */
    private List<MoreFunctionAdapterInfo> mViewTypeList;

    public MoreFunctionAdapter(List<MoreFunctionAdapterInfo> viewTypeList) {
        super();
        mViewTypeList = viewTypeList;
    }

    @Override
    public int getCount() {
        return mViewTypeList != null ? mViewTypeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mViewTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreFunctionViewHolder viewHolder;
        // A new row is inflated once and its holder stored as the tag; a recycled row gets its
        // holder back from the tag instead of searching again.
        if (convertView == null) {
            viewHolder = new MoreFunctionViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_more_function, null);
            viewHolder.btnFunction = (TextView) convertView
                    .findViewById(R.id.tv_more_function);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MoreFunctionViewHolder) convertView.getTag();
        }

        // Binding is skipped for an empty list, leaving a recycled row's previous icon and text.
        if (mViewTypeList != null && mViewTypeList.size() > 0) {
            viewHolder.initButton(mViewTypeList.get(position));
        }

        return convertView;
    }

    class MoreFunctionViewHolder {
        TextView btnFunction;

        public void initButton(MoreFunctionAdapterInfo adapterInfo) {
            // The default case sets nothing, so a recycled view keeps the icon and text from its
            // last binding.
            switch (adapterInfo.getViewType()) {
                case VIEW_TYPE_invert:
                    initButton(R.drawable.preview_btn_invert_gray_multi,
                            R.string.str_invert);
                    break;
                case VIEW_TYPE_light_control:
                    initButtonLightControl(adapterInfo);
                    break;
                case VIEW_TYPE_preset:
                    initButton(R.drawable.preview_btn_preset_gray_multi, R.string.str_yzw);
                    break;
                case VIEW_TYPE_zoom:
                    initButton(R.drawable.preview_btn_distance_gray_multi,
                            R.string.str_distance);
                    break;
                case VIEW_TYPE_Mobile_tracking:
                    initButton(R.drawable.preview_btn_track_gray_multi, R.string.str_ydgz);
                    break;
                case VIEW_TYPE_image_set:
                    initButtonImageSet(adapterInfo);
                    break;
                case VIEW_TYPE_install_mode:
                    initButtonInstallMode(adapterInfo);
                    break;
                case VIEW_TYPE_display_mode:
                    initButtonDisplayMode(adapterInfo);
                    break;
                case VIEW_TYPE_ptz_calibrate:
                    initButton(R.drawable.preview_btn_adjust_gray, R.string.ptz_calibrate);
                    break;
                case VIEW_TYPE_face_control:
                    initButton(R.drawable.preview_btn_face_gray, R.string.face_control);
                    break;
                case VIEW_TYPE_time_album:
                    initButton(R.drawable.preview_btn_timephoto_gray_multi, R.string.time_album);
                    break;
                case VIEW_TYPE_private_mode:
                    initButton(R.drawable.preview_btn_privatemode_close_gray_multi, R.string.str_private_mode);
                    break;
                case VIEW_TYPE_linkage_mode:
                    initButtonLinkageMode(adapterInfo);
                    break;

                default:
                    break;
            }
        }

        /**
         * The second slot of the relative compound drawables is the top, so the icon sits above
         * the text at its intrinsic size.
         */
        private void initButton(int drawableId, int textId) {
            btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0);
            btnFunction.setText(textId);
        }

        private void initButtonLightControl(MoreFunctionAdapterInfo adapterInfo) {
            // Status 1001 gives the normal icon, 1002 the closed icon, and any other value the
            // auto icon; the text is the same for all three.
            if (adapterInfo.getViewStatus() == 1001) {
                initButton(R.drawable.preview_btn_lightcontrol_gray_multi, R.string.str_light_control);
            } else if (adapterInfo.getViewStatus() == 1002) {
                initButton(R.drawable.preview_btn_lightcontro_close_gray_multi, R.string.str_light_control);
            } else {
                initButton(R.drawable.preview_btn_lightcontrol_auto_gray_multi, R.string.str_light_control);
            }
        }

        private void initButtonImageSet(MoreFunctionAdapterInfo adapterInfo) {
            // Only the last decimal digit counts: 21 gives the multicolor icon, 12 black and
            // white, 3 auto. A last digit of 0, another digit, or a negative status (Java's %
            // keeps the sign, so -1 % 10 is -1) sets neither icon nor text.
            switch (adapterInfo.getViewStatus() % 10) {
                case 1:
                    initButton(R.drawable.preview_btn_imgset_multicolor_gray_multi, R.string.str_image_set);
                    break;
                case 2:
                    initButton(R.drawable.preview_btn_imgset_blackandwhite_gray_multi, R.string.str_image_set);
                    break;
                case 3:
                    initButton(R.drawable.preview_btn_imgset_auto_gray_multi, R.string.str_image_set);
                    break;
                default:
                    break;
            }
        }

        /**
         * The text is always set; status 1 picks the first install icon and every other value
         * picks the second.
         */
        private void initButtonInstallMode(MoreFunctionAdapterInfo adapterInfo) {
            btnFunction.setText(R.string.str_mode);
            if (adapterInfo.getViewStatus() == 1) {
                btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_installmode1_gray_multi, 0, 0);
            } else {
                btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_installmode2_gray_multi, 0, 0);
            }
        }

        private void initButtonDisplayMode(MoreFunctionAdapterInfo adapterInfo) {
            btnFunction.setText(R.string.str_more_menu_display_mode);
            // Statuses 0, 3, 7, 6, 4 and 11 map to display icons 1, 2, 3, 5, 6 and 4. For any
            // other status only the text is updated and the icon stays from the previous binding.
            switch (adapterInfo.getViewStatus()) {
                case 0:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode1_gray_multi, 0, 0);
                    break;
                case 3:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode2_gray_multi, 0, 0);
                    break;
                case 7:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode3_gray_multi, 0, 0);
                    break;
                case 6:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode5_gray_multi, 0, 0);
                    break;
                case 4:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode6_gray_multi, 0, 0);
                    break;
                case 11:
                    btnFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode4_gray_multi, 0, 0);
                    break;
                default:
                    break;
            }
        }

        private void initButtonLinkageMode(MoreFunctionAdapterInfo adapterInfo) {
            // Status 1 shows the selected linkage icon; any other value shows the normal one.
            if (adapterInfo.getViewStatus() == 1) {
                initButton(R.drawable.preview_icon_linkage_select, R.string.linkage_mode);
            } else {
                initButton(R.drawable.preview_icon_linkage_nor, R.string.linkage_mode);
            }
        }
    }
}
