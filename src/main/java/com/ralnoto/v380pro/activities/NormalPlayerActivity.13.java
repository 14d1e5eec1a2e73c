package com.ralnoto.v380pro.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Updates the cloud-service layouts for the result of a cloud recording lookup.
     */
    private void handleGetUCloudRecData(int resultCode) {
        // This runs before the switch for every result code, including 2 (which later also calls
        // searchRecordFail()) and 401.
        searchRecordSucceed();
        switch (resultCode) {
            // Any code other than 2 or 401 lands here, even though this branch is written first,
            // and shows the failure layout.
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                // The no-cloud tips are hidden only when the subscribe layout was showing, since
                // case 2 shows them together.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }
                binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                // SIZE_ORIGINAL makes the callback get the drawable's own pixel size. The callback
                // runs later, after this method has returned.
                Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenWidth = ScreenUtils.getScreenWidth(NormalPlayerActivity.this);
                        // Keeps the image's aspect ratio at full screen width. For example,
                        // 1000x400 on a 1080 px screen gives 1080*400/1000 = 432.
                        int viewHeight = screenWidth * height / width;
                        if (binding.ivBottomAd != null) {
                            ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                            int padding = DimenUtil.dp2pxInt(NormalPlayerActivity.this, 36.0F);
                            layoutParams.height = viewHeight;
                            layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                            binding.ivBottomAd.setImageBitmap(resource);
                        }
                    }
                });
                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordFail();
                break;
            // 401 leaves every layout as it is and only hands off to token handling.
            case 401:
                LogUtil.e("NormalPlayerActivity", "run 401-02");
                handleToken401();
                break;
        }
    }
}
