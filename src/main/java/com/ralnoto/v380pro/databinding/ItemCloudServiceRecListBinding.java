/*
 * Gives typed access to the item_cloud_service_rec_list layout: a RelativeLayout root with a
 * Button, an ImageView, four TextViews, one LinearLayout and two inner RelativeLayouts. The
 * inflate overloads create the layout and pass its root to bind. bind also accepts a view inflated
 * elsewhere. bind checks children one by one and casts the root partway through the chain, then
 * builds a holder in which the root appears twice. When a child is missing, bind throws naming
 * that child and no holder is made.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCloudServiceRecListBinding implements ViewBinding {
    public final Button btnDownloadCloudRec;
    public final TextView cloudRecSize;
    public final TextView cloudRecStartTime;
    public final TextView cloudRecTimeLength;
    public final ImageView ivCloudServiceDownloadRec;
    /**
     * Same object as rootView: bind casts the root once and passes it for both, so this field is
     * the public way to reach the root.
     */
    public final RelativeLayout llCloudRecListMainLayout;
    public final LinearLayout llCloudServiceDownloadProgressLayout;
    private final RelativeLayout rootView;
    public final RelativeLayout rlDownloadRec;
    public final RelativeLayout rlRecIcon;
    public final TextView txtCloudServiceDownloadProgress;

    private ItemCloudServiceRecListBinding(RelativeLayout rootView, Button btnDownloadCloudRec, TextView cloudRecSize, TextView cloudRecStartTime, TextView cloudRecTimeLength, ImageView ivCloudServiceDownloadRec, RelativeLayout llCloudRecListMainLayout, LinearLayout llCloudServiceDownloadProgressLayout, RelativeLayout rlDownloadRec, RelativeLayout rlRecIcon, TextView txtCloudServiceDownloadProgress) {
        this.rootView = rootView;
        this.btnDownloadCloudRec = btnDownloadCloudRec;
        this.cloudRecSize = cloudRecSize;
        this.cloudRecStartTime = cloudRecStartTime;
        this.cloudRecTimeLength = cloudRecTimeLength;
        this.ivCloudServiceDownloadRec = ivCloudServiceDownloadRec;
        this.llCloudRecListMainLayout = llCloudRecListMainLayout;
        this.llCloudServiceDownloadProgressLayout = llCloudServiceDownloadProgressLayout;
        this.rlDownloadRec = rlDownloadRec;
        this.rlRecIcon = rlRecIcon;
        this.txtCloudServiceDownloadProgress = txtCloudServiceDownloadProgress;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent no layout params come from a container, and the false flag means nothing
     * is attached.
     */
    public static ItemCloudServiceRecListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater always receives false so its return value is the layout root and not viewGroup.
     * The root is added to viewGroup by hand only when attachToParent is true, so that case
     * requires a non-null viewGroup.
     */
    public static ItemCloudServiceRecListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_cloud_service_rec_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemCloudServiceRecListBinding bind(View view) {
        // id tracks the lookup in progress and is updated before each one, so the exception below
        // names the exact missing view; a missing rl_rec_icon, for example, leaves id at
        // R.id.rl_rec_icon.
        int id = R.id.btn_download_cloud_rec;
        Button btnDownloadCloudRec = ViewBindings.findChildViewById(view, R.id.btn_download_cloud_rec);
        if (btnDownloadCloudRec != null) {
            id = R.id.cloud_rec_size;
            TextView cloudRecSize = ViewBindings.findChildViewById(view, R.id.cloud_rec_size);
            if (cloudRecSize != null) {
                id = R.id.cloud_rec_start_time;
                TextView cloudRecStartTime = ViewBindings.findChildViewById(view, R.id.cloud_rec_start_time);
                if (cloudRecStartTime != null) {
                    id = R.id.cloud_rec_time_length;
                    TextView cloudRecTimeLength = ViewBindings.findChildViewById(view, R.id.cloud_rec_time_length);
                    if (cloudRecTimeLength != null) {
                        id = R.id.iv_cloud_service_download_rec;
                        ImageView ivCloudServiceDownloadRec = ViewBindings.findChildViewById(view, R.id.iv_cloud_service_download_rec);
                        if (ivCloudServiceDownloadRec != null) {
                            // The root is cast here, after the first five lookups succeed, so a
                            // missing earlier child throws NullPointerException before a wrong
                            // root type could throw ClassCastException. No lookup is needed
                            // because this field is the root itself.
                            RelativeLayout llCloudRecListMainLayout = (RelativeLayout) view;
                            id = R.id.ll_cloud_service_download_progress_layout;
                            LinearLayout llCloudServiceDownloadProgressLayout = ViewBindings.findChildViewById(view, R.id.ll_cloud_service_download_progress_layout);
                            if (llCloudServiceDownloadProgressLayout != null) {
                                id = R.id.rl_download_rec;
                                RelativeLayout rlDownloadRec = ViewBindings.findChildViewById(view, R.id.rl_download_rec);
                                if (rlDownloadRec != null) {
                                    id = R.id.rl_rec_icon;
                                    RelativeLayout rlRecIcon = ViewBindings.findChildViewById(view, R.id.rl_rec_icon);
                                    if (rlRecIcon != null) {
                                        id = R.id.txt_cloud_service_download_progress;
                                        TextView txtCloudServiceDownloadProgress = ViewBindings.findChildViewById(view, R.id.txt_cloud_service_download_progress);
                                        if (txtCloudServiceDownloadProgress != null) {
                                            // llCloudRecListMainLayout fills both the rootView and
                                            // llCloudRecListMainLayout slots, which is why it
                                            // appears twice.
                                            return new ItemCloudServiceRecListBinding(llCloudRecListMainLayout, btnDownloadCloudRec, cloudRecSize, cloudRecStartTime, cloudRecTimeLength, ivCloudServiceDownloadRec, llCloudRecListMainLayout, llCloudServiceDownloadProgressLayout, rlDownloadRec, rlRecIcon, txtCloudServiceDownloadProgress);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups returned null; getResourceName turns id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
