/*
 * Binds one device's recording thumbnails to RecyclerView rows. Each row loads an image with
 * Glide, shows the recording time, and passes its item to the listener when tapped. All rows read
 * from one NewCloudStorageRecThumbnailInfo. Its data list supplies the items, and its device
 * model, platform type and vsPos decide whether every network image passes through a
 * ThreeCamBitmapTransformation. An empty URL loads the default cloud icon instead of making a
 * request.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter.ItemInfo;
import com.ralnoto.v380pro.entities.NewCloudStorageRecThumbnailInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

/**
 * 显示设备录像缩略图列表的适配器类，用于管理和展示缩略图信息。
 */
public class NewCloudStorageDeviceThumbnailAdapter extends RecyclerView.Adapter<NewCloudStorageDeviceThumbnailAdapter.DeviceThumbnailViewHolder> {
    private static final String TAG = "NewCloudStorageDeviceThumbnailAdapter";

    private Context mContext = null;
    /**
     * Holds both the item list and the device fields used for image processing. A null value means
     * no rows are shown.
     */
    private NewCloudStorageRecThumbnailInfo mThumbnailInfo = null;
    private OnThumbnailItemClickedListener mListener = null;

    public NewCloudStorageDeviceThumbnailAdapter(Context context, NewCloudStorageRecThumbnailInfo thumbnailInfo, OnThumbnailItemClickedListener listener) {
        mContext = context;
        mThumbnailInfo = thumbnailInfo;
        mListener = listener;
    }

    @NonNull
    @Override
    public DeviceThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_cloud_storage_rec_thumbnail, parent, false);
        return new DeviceThumbnailViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceThumbnailViewHolder holder, int position) {
        // Rejects a missing info object, an empty list and any position outside the list, so the
        // get and cast below only run on a valid index.
        if ((mThumbnailInfo == null) || (mThumbnailInfo.getDataList().isEmpty()) || (position < 0) || (position >= mThumbnailInfo.getDataList().size())) {
            return;
        }

        // Elements of the data list are treated as ItemInfo, so the list is expected to hold only
        // that type.
        ItemInfo itemInfo = (ItemInfo) mThumbnailInfo.getDataList().get(position);
        if (itemInfo == null) {
            return;
        }

        String thumbnailUrl = itemInfo.getImageUrl();
        LogUtil.d(TAG, "thumbnailUrl: " + thumbnailUrl);

        // One options object serves both branches. ARGB_8888 with hardware bitmaps disallowed
        // gives a software bitmap, and the default icon appears while loading and on error.
        RequestOptions requestOptions = new RequestOptions();    // 创建图片加载配置

        // 设置图片加载配置
        requestOptions
                .format(DecodeFormat.PREFER_ARGB_8888)    // 首选图片格式
                .dontAnimate()    // 禁用动画
                .diskCacheStrategy(DiskCacheStrategy.ALL)    // 磁盘缓存所有版本
                .disallowHardwareConfig()
                .error(R.drawable.cloud_icon_default)    // 图片加载失败时显示的占位符
                .placeholder(R.drawable.cloud_icon_default);    // 图片加载中显示的占位符

    // An empty URL still goes through Glide with the same options, which cancels any earlier load
    // on the recycled view before it shows the default icon.
    if (thumbnailUrl.isEmpty()) {
        Glide.with(mContext)
                .load(R.drawable.cloud_icon_default)
                .apply(requestOptions)
                .into(holder.ivThumbnail);
    } else {
        // The transformation is added only when the model is a triple-channel device or the
        // platform type is at least DEVICE_PLATFORM_TYPE_NEW. For example, a platform type equal
        // to that constant gets the transform even when the model is not triple-channel, and the
        // transform receives the platform type and vsPos.
        RequestBuilder<Drawable> glideRequestBuilder = Glide.with(mContext)
                .load(thumbnailUrl)
                .apply(requestOptions);

        // 根据设备类型判断是否使用自定义的 BitmapTransformation 处理图片
        if (GlobalDefines.isTripleChannelDevice(mThumbnailInfo.getDeviceModel()) || mThumbnailInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // 使用 ThreeCamBitmapTransformation 处理图片
            glideRequestBuilder = glideRequestBuilder.transform(
                    new ThreeCamBitmapTransformation(mThumbnailInfo.getPlatformType(), mThumbnailInfo.getVsPos()));
        }

        // 执行图片加载并将结果显示在指定的 ImageView 中
        glideRequestBuilder.into(holder.ivThumbnail);
    }

    // 设置点击事件监听器
    holder.ivThumbnail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener receives the itemInfo captured in this bind. Because the listener is
            // set again on every bind, a recycled view reports its newest item.
            if (mListener != null) {
                mListener.onItemClicked(itemInfo);
            }
        }
    });

    // 设置缩略图录像时间文本
    holder.tvRecTime.setText(itemInfo.getStrTime());
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the info object's data list. A missing info object gives
        // zero.
        return (mThumbnailInfo != null) ? mThumbnailInfo.getDataList().size() : 0;
    }

    /**
     * Finds the image view and the time text view once for each inflated row, so binding does not
     * search the layout again.
     */
    class DeviceThumbnailViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView ivThumbnail;
        TextView tvRecTime;

        public DeviceThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvRecTime = itemView.findViewById(R.id.tv_rec_time);
        }
    }

    /**
     * Called with the ItemInfo of the tapped thumbnail.
     */
    public interface OnThumbnailItemClickedListener {
        void onItemClicked(ItemInfo itemInfo);
    }
}
