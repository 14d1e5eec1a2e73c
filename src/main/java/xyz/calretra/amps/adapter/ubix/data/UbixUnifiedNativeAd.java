/*
 * Wraps one UBiX NativeAd as an AMPS unified native entry. The framework's getters are answered
 * from the SDK ad, and they return null, 0 or the unknown pattern when the ad is missing. The same
 * object also serves as the app-detail view and the optimize controller by returning itself.
 * bindAdToRootContainer registers the host views with the SDK and routes exposure, click, close
 * and install-status events to the owning adapter, mAdEventListener and mDownloadListener.
 * setDownloadListener forwards the SDK's download events to the given listener. destroy releases
 * the SDK ad, after which every getter falls back to its empty value.
 */
package xyz.calretra.amps.adapter.ubix.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXImage;
import com.ubix.ssp.open.nativee.UBiXNativeAdDownloadListener;
import com.ubix.ssp.open.nativee.UBiXNativeInteractionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter;
import xyz.calretra.amps.ad.unified.inter.AMPSAppDetail;
import xyz.calretra.amps.ad.unified.inter.AMPSBaseTransformEntry;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedDownloadListener;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedOptimizeController;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedPattern;
import xyz.calretra.amps.ad.unified.view.AMPSUnifiedRootContainer;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class UbixUnifiedNativeAd extends AMPSBaseTransformEntry {

    /**
     * The SDK ad this entry reads from. It is set by the constructor and nulled by destroy.
     */
    private NativeAd mNativeAd;

    public UbixUnifiedNativeAd(NativeAd channelAd, Context context, int price, AMPSUnifiedNativeAdapter adapter) {
        // The third base argument is passed as null. price is the value the caller chose, such as
        // the adapter's bid price or its configured eCPM.
        super(context, price, null,  adapter);

        mNativeAd = channelAd;
    }

    /**
     * 验证广告是否有效
     *
     * @return true有效，false无效
     */
    @Override
    public boolean isValid() {
        // The entry stays valid until destroy nulls the ad.
        return mNativeAd != null;
    }

    /**
     * 获取广告标题
     *
     * @return 广告标题
     */
    @Override
    public String getTitle() {
        return mNativeAd != null ? mNativeAd.getTitle() : null;
    }

    /**
     * 获取广告描述
     *
     * @return 广告描述
     */
    @Override
    public String getDesc() {
        return mNativeAd != null ? mNativeAd.getDesc() : null;
    }

    /**
     * 获取广告交互按钮描述
     *
     * @return 广告交互按钮描述
     */
    @Override
    public String getActionButtonText() {
        return mNativeAd != null ? mNativeAd.getActionButtonText() : null;
    }

    /**
     * 获取额外字段
     *
     * @return 额外字段
     */
    @Override
    public Map<String, Object> getExtras() {

        // Returns null both for a missing ad and when the SDK offers no extras, so callers never
        // get an empty map.
        if (mNativeAd == null) {
            return null;
        }

        Map<String, Object> extraMap = new HashMap<>();
        // Entries are copied into a new map, so changes to the result do not reach the SDK's map.
        // If reading throws, the copy stays empty and null is returned.
        try {
            HashMap<String, Object> extraInfo = mNativeAd.getExtraInfo();
            if (extraInfo != null) {
                extraMap.putAll(extraInfo);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return !extraMap.isEmpty() ? extraMap : null;
    }

    /**
     * 获取广告来源描述
     *
     * @return 广告来源描述
     */
    @Override
    public String getAdSource() {
        return mNativeAd != null ? mNativeAd.getAdSource() : null;
    }

    /**
     * 获取广告来源Logo
     *
     * @return 广告来源Logo
     */
    @Override
    public View getAdSourceLogo() {

        if (mNativeAd == null) {
            return null;
        }

        // The SDK supplies the logo as a Drawable, so it is wrapped as the background of a plain
        // View. A missing drawable, or a failure while building the View, yields null.
        Drawable adLogo = mNativeAd.getAdLogo();
        View logoView = null;

        if (adLogo == null) {
            return null;
        }

        try {
            logoView = new View(mContext);
            logoView.setBackground(adLogo);
        } catch (Exception exception) {
            exception.printStackTrace();
            logoView = null;
        }

        return logoView;
    }

    /**
     * 获取图标Url
     *
     * @return 图标Url
     */
    @Override
    public String getIconUrl() {
        return mNativeAd != null ? mNativeAd.getAppIcon() : null;
    }

    /**
     * 获取图片Url
     *
     * @return 图片Url
     */
    @Override
    public String getMainImageUrl() {

        if (mNativeAd == null) {
            return null;
        }

        // Only creative type 1 yields a main image URL here. Any other type, or a null type,
        // returns null, while getImagesUrl lists the images whatever the type.
        Integer materialType = mNativeAd.getCreativeType();
        if (materialType == null) {
            return null;
        }

        String mainImageUrl = null;
        switch (materialType) {
            // 单图
            case 1:
                mainImageUrl = mNativeAd.getImageUrl();
                break;
        }

        return mainImageUrl;
    }

    /**
     * 获取广告样式
     *
     * @return 广告样式
     */
    @Override
    public AMPSUnifiedPattern getAdPattern() {

        if (mNativeAd == null) {
            return AMPSUnifiedPattern.AD_PATTERN_UNKNOWN;
        }

        AMPSUnifiedPattern adPattern = AMPSUnifiedPattern.AD_PATTERN_UNKNOWN;
        // Creative type 1 maps to text-image, 2 to three images and 3 to video. Any other value
        // stays unknown.
        int materialType = mNativeAd.getCreativeType();
        switch (materialType) {
            case 1:
                adPattern = AMPSUnifiedPattern.AD_PATTERN_TEXT_IMAGE;
                break;
            case 2:
                adPattern = AMPSUnifiedPattern.AD_PATTERN_3_IMAGES;
                break;
            case 3:
                adPattern = AMPSUnifiedPattern.AD_PATTERN_VIDEO;
                break;
        }

        return adPattern;
    }

    /**
     * 获取图片Urls
     *
     * @return 图片Urls
     */
    @Override
    public List<String> getImagesUrl() {

        if (mNativeAd == null) {
            return null;
        }

        List<String> imageUrlList = null;
        // Null entries and entries without a URL are skipped. If none remain, null is returned
        // instead of an empty list.
        List<UBiXImage> imageList = mNativeAd.getImageList();

        if (imageList == null || imageList.isEmpty()) {
            return null;
        }

        imageUrlList = new ArrayList<>();
        for (UBiXImage image : imageList) {
            if (image == null || image.getUrl() == null) {
                continue;
            }
            imageUrlList.add(image.getUrl());
        }

        if (imageUrlList.isEmpty()) {
            imageUrlList = null;
        }

        return imageUrlList;
    }

    /**
     * 获取图片宽度
     *
     * @return 图片宽度
     */
    @Override
    public int getImageWidth() {

        if (mNativeAd == null) {
            return 0;
        }

        int imageWidth = 0;
        // Only the first image is used. A missing list, a null first entry or a null width gives
        // 0.
        List<UBiXImage> imageList = mNativeAd.getImageList();

        if (imageList == null || imageList.isEmpty()) {
            return 0;
        }

        UBiXImage image = imageList.get(0);
        if (image == null) {
            return 0;
        }

        Integer width = image.getWidth();
        if (width != null) {
            imageWidth = width;
        }

        return imageWidth;
    }

    /**
     * 获取图片高度
     *
     * @return 图片高度
     */
    @Override
    public int getImageHeight() {

        if (mNativeAd == null) {
            return 0;
        }

        int imageHeight = 0;
        // Same rule as the width: the first image only, and 0 when anything along the way is
        // missing.
        List<UBiXImage> imageList = mNativeAd.getImageList();

        if (imageList == null || imageList.isEmpty()) {
            return 0;
        }

        UBiXImage image = imageList.get(0);
        if (image == null) {
            return 0;
        }

        Integer height = image.getHeight();
        if (height != null) {
            imageHeight = height;
        }

        return imageHeight;
    }

    /**
     * 获取应用程序详细信息
     *
     * @return 应用程序详细信息
     */
    @Override
    public AMPSAppDetail getAppDetail() {
        if (mNativeAd == null) {
            return null;
        }

        // Boolean.TRUE.equals treats a null flag as "not a download ad". Only download ads expose
        // this entry as app details, which the getApp methods below supply.
        if (Boolean.TRUE.equals(mNativeAd.isDownloadAd())) {
            return this;
        }

        return null;
    }

    /**
     * 获取详细信息优化控制器
     *
     * @return 详细信息优化控制器
     */
    @Override
    public AMPSUnifiedOptimizeController getOptimizeController() {
        if (mNativeAd == null) {
            return null;
        }

        // Whenever an ad is present, the entry itself acts as the optimize controller.
        return this;
    }

    /**
     * 绑定根容器广告控制器
     *
     * @param activity       点击事件触发上下文
     * @param rootContainer  广告根容器
     * @param views          需要响应点击事件的View
     * @param filterViewList 其首个View传给渠道SDK
     */
    @Override
    public void bindAdToRootContainer(Activity activity, AMPSUnifiedRootContainer rootContainer, List<View> views, List<View> filterViewList) {
        if (mNativeAd == null) {
            return;
        }

        // Only the first filtered view is handed to the SDK. A null or empty list passes null.
        View convertView = null;
        if (filterViewList != null && !filterViewList.isEmpty()) {
            convertView = filterViewList.get(0);
        }

        // Exposure and click notify the adapter first and then mAdEventListener, with each checked
        // for null. Expose failures reach only the event listener, and close reaches only the
        // adapter.
        mNativeAd.registerViews(rootContainer, views, convertView, new UBiXNativeInteractionListener() {

            @Override
            public void onAdExposed() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK bindAdToRootContainer onAdExposed");
                //广告显示
                if (mAdapter != null) {
                    mAdapter.onAdShow(UbixUnifiedNativeAd.this);
                }

                if(mAdEventListener != null) {
                    mAdEventListener.onADExposed();
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK bindAdToRootContainer onAdExposeFailed");
                if(mAdEventListener != null) {
                    // Passes the SDK's error code and message straight to the event listener.
                    mAdEventListener.onADExposeError(adError.getErrorCode(), adError.getErrorMessage());
                }
            }

            @Override
            public void onAdClicked(View view) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK bindAdToRootContainer onAdClicked");
                if (mAdapter != null) {
                    mAdapter.onAdClicked(UbixUnifiedNativeAd.this);
                }

                if(mAdEventListener != null) {
                    mAdEventListener.onADClicked();
                }

            }

            @Override
            public void onAdClosed() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK bindAdToRootContainer onAdClosed");
                //关闭广告
                if (mAdapter != null) {
                    // A close is reported to the adapter as a dismiss, and mAdEventListener is not
                    // told.
                    mAdapter.onAdDismiss(UbixUnifiedNativeAd.this);
                }

            }

            /**
             * 广告安装状态发生变化回调
             */
            @Override
            public void onAdStatusChanged() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK bindAdToRootContainer onAdStatusChanged");
                if (mDownloadListener != null) {
                    // The status is read from the SDK on each change. 1 reports installed, 4
                    // reports progress, 8 finished, 16 failed, and 32 paused with the current
                    // progress. A null status or any other value does nothing.
                    Integer status = mNativeAd.getDownloadAppStatus();
                    int progress;
                    if (status != null) {
                        switch (status) {
                            case 1:
                                mDownloadListener.onInstalled();
                                break;
                            case 4:
                                progress = mNativeAd.getDownloadProgress();
                                mDownloadListener.onDownloadProgressUpdate(progress);
                                break;
                            case 8:
                                mDownloadListener.onDownloadFinished();
                                break;
                            case 16:
                                mDownloadListener.onDownloadFailed();
                                break;
                            case 32:
                                progress = mNativeAd.getDownloadProgress();
                                mDownloadListener.onDownloadPaused(progress);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * 设置下载监听器
     *
     * @param downloadListener 下载监听器
     */
    @Override
    public void setDownloadListener(AMPSUnifiedDownloadListener downloadListener) {
        // The base call runs first. The SDK listener is attached only when both the ad and the
        // given listener are non-null.
        super.setDownloadListener(downloadListener);
        if (mNativeAd != null && downloadListener != null){
            // Each SDK download event maps one to one onto the AMPS listener, except resume, which
            // is not forwarded. The failure's AdError and the finished file path are dropped.
            mNativeAd.setDownloadListener(new UBiXNativeAdDownloadListener() {
                @Override
                public void onDownloadStarted() {
                    downloadListener.onDownloadStarted();
                }

                @Override
                public void onDownloading(int progress) {
                    downloadListener.onDownloadProgressUpdate(progress);
                }

                @Override
                public void onDownloadPaused(int progress) {
                    downloadListener.onDownloadPaused(progress);
                }

                @Override
                public void onDownloadFailed(AdError adError) {
                    downloadListener.onDownloadFailed();
                }

                @Override
                public void onDownloadFinished(String path) {
                    downloadListener.onDownloadFinished();
                }

                @Override
                public void onDownloadResume(int progress) {
                    //广告恢复下载回调
                }
            });
        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // After the base cleanup, the SDK ad is destroyed and the reference dropped. Later getters
        // then return their empty values, and isValid returns false.
        super.destroy();
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }

        mNativeAd = null;
    }


    /**
     * 获取应用程序名称
     *
     * @return 应用程序名称
     */
    @Override
    public String getAppName() {
        return mNativeAd != null ? mNativeAd.getAppName() : null;
    }

    /**
     * 获取应用包大小
     *
     * @return 应用包大小
     */
    @Override
    public String getAppSize() {
        if (mNativeAd == null) {
            return null;
        }

        // The download size is returned as the plain decimal text of the Long, with no unit
        // formatting: 1048576 becomes "1048576".
        Long appSize = mNativeAd.getAppDownloadSize();
        return appSize != null ? appSize.toString() : null;
    }

    /**
     * 获取应用程序版本
     *
     * @return 应用程序版本
     */
    @Override
    public String getAppVersion() {
        return mNativeAd != null ? mNativeAd.getAppVersion() : null;
    }

    /**
     * 获取应用权限信息Url
     *
     * @return 应用权限信息Url
     */
    @Override
    public String getAppPermissionInfo() {
        return mNativeAd != null ? mNativeAd.getAppPermissionLink() : null;
    }

    /**
     * 获取应用隐私信息Url
     *
     * @return 应用隐私信息Url
     */
    @Override
    public String getAppPrivacyPolicy() {
        return mNativeAd != null ? mNativeAd.getAppPrivacyLink() : null;
    }

    /**
     * 获取应用描述Url
     *
     * @return 应用描述Url
     */
    @Override
    public String getAppDescription() {
        return mNativeAd != null ? mNativeAd.getAppIntroduceLink() : null;
    }

    /**
     * 获取开发者名称
     *
     * @return 开发者名称
     */
    @Override
    public String getAppDeveloper() {
        return mNativeAd != null ? mNativeAd.getAppPublisher() : null;
    }


    @Override
    public boolean isExpressAd() {
        // Reports the ad as self-rendered rather than express.
        return false;
    }

}
