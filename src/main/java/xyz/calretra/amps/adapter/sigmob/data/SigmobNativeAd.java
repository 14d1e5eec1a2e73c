/*
 * Wraps one loaded native ad from the WindAd SDK as an AMPS express native ad and builds its whole
 * view tree in code. Calling render notifies the adapter first. renderView then lays out a white
 * vertical container with a media block chosen by the ad's pattern type, a close button and the
 * SDK logo, plus a title, description and call-to-action row when the template type is 1. The
 * finished container is registered with the SDK for impressions, clicks and dislike, and those SDK
 * callbacks are passed on to both the adapter and the optional express listener. The view is
 * stored in a field only once rendering ends, and destroy releases the SDK data.
 */
package xyz.calretra.amps.adapter.sigmob.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.adapter.sigmob.util.Base64Util;
import xyz.calretra.amps.adapter.sigmob.util.ShapeUtil;
import xyz.calretra.amps.tool.AMPSLogUtil;
import xyz.calretra.amps.tool.migration.DeviceInfoProxy;
import xyz.calretra.amps.tool.util.AMPSStringUtil;

public class SigmobNativeAd implements AMPSNativeAdExpressInfo {

    /**
     * Created once in the constructor, so every call to getRequestId on the same ad returns the
     * same value.
     */
    private final String requestId;
    /**
     * Width and height in pixels from the caller. Zero or a negative value means no fixed size and
     * is mapped to a layout constant in renderView.
     */
    private int adContainerWidth;
    private int adContainerHeight;
    /**
     * Price handed in by the caller and returned unchanged by getECPM; nothing here computes or
     * adjusts it.
     */
    private int ecpm;
    private Context mContext;
    private AMPSNativeAdapter adapter;
    /**
     * Public, and set to null by destroy, so a render after destroy fails on the first access to
     * it.
     */
    public WindNativeAdData mWindNativeAdData;
    /**
     * Stays null until renderView finishes, so getNativeExpressAdView returns null before render.
     */
    private View adView;
    // 1: adds the title / description / CTA section below the media
    private int mTemplateType;
    /**
     * Optional, and every use is null-checked. render fires onRenderSuccess synchronously, so a
     * listener set after render misses that event but still gets later show, click and close
     * events.
     */
    private AMPSNativeAdExpressListener mAmpsNativeAdExpressListener;

    /**
     * Only stores references and does no view work. A templateType of 1 turns on the bottom text
     * row; any other value leaves only the media block.
     */
    public SigmobNativeAd(WindNativeAdData mWindNativeAdData, Context mContext, AMPSNativeAdapter adapter, int templateType, int adContainerWidth, int adContainerHeight, int ecpm) {
        this.mWindNativeAdData = mWindNativeAdData;
        this.mContext = mContext;
        this.adapter = adapter;
        this.mTemplateType = templateType;
        this.adContainerWidth = adContainerWidth;
        this.adContainerHeight = adContainerHeight;
        this.ecpm = ecpm;
        this.requestId = AMPSStringUtil.createRequestId();
    }

    @Override
    public void render() {
        if (adapter != null) {
            adapter.onRender();
        }

        renderView();
    }

    private void renderView() {
        //Container
        LinearLayout containerLl = new LinearLayout(mContext);
        containerLl.setOrientation(LinearLayout.VERTICAL);
        containerLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Example: width 0 becomes MATCH_PARENT and height 0 becomes WRAP_CONTENT, while a width
        // of 720 is kept as 720 px.
        int width = adContainerWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adContainerWidth;
        int height = adContainerHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adContainerHeight;
        containerLl.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // The outer container is always in the click list, so taps on the text row or on the type
        // 1 media frame still reach the SDK.
        ArrayList<View> interactionViews = new ArrayList<>();
        interactionViews.add(containerLl);

        // Filled only by the call-to-action button in template 1; otherwise it is passed to the
        // SDK empty.
        ArrayList<View> ctaViews = new ArrayList<>();

        // Handed to bindImageViews so the SDK can fill these views with the ad's images in list
        // order.
        ArrayList<ImageView> imageViews = new ArrayList<>();

        //AdContainer
        ViewGroup adContainer = new RelativeLayout(mContext);
        LinearLayout.LayoutParams adContainerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //根据广告内部类型创建不同样式的视图
        int adPatternType = mWindNativeAdData.getAdPatternType();
        //图片、视频、组图
        if (adPatternType == 1) {
            // This local adView, like the one in branch 2, shadows the field. The field is
            // assigned only at the end of renderView.
            FrameLayout adView = new FrameLayout(mContext);
            adView.setBackgroundColor(Color.parseColor("#000000"));
            RelativeLayout.LayoutParams adViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceInfoProxy.dip2px(mContext, 200));
            adViewParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            adContainer.addView(adView, adViewParam);
            // Of the media callbacks, only a video error is logged; the others do nothing and
            // nothing is forwarded to the adapter or listener.
            mWindNativeAdData.bindMediaView(adView, new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    AMPSLogUtil.d("amps_log_tag", "SigmobSDK loadNativeAd onVideoError");
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }
            });
        } else if (adPatternType == 2) {
//            大图文
            ImageView adView = new ImageView(mContext);
            // Keeps the image height between dip2px of 200 and 400 whatever the bitmap's own size,
            // with the width stretched to the container.
            adView.setMinimumHeight(DeviceInfoProxy.dip2px(mContext, 200));
            adView.setMaxHeight(DeviceInfoProxy.dip2px(mContext, 400));
            RelativeLayout.LayoutParams adViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adViewParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            adContainer.addView(adView, adViewParam);
            interactionViews.add(adView);
            imageViews.add(adView);
            mWindNativeAdData.bindImageViews(imageViews, 0);
        } else if (adPatternType == 3) {
//            组图
            LinearLayout multiPicImgContainer = new LinearLayout(mContext);
            // With a weight sum of 3 and each image weighted 1, each image gets a third of the row
            // width, less the 10 px margins on every side.
            multiPicImgContainer.setWeightSum(3);
            multiPicImgContainer.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams multiPicImgContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView imv1 = new ImageView(mContext);
            imv1.setMinimumHeight(DeviceInfoProxy.dip2px(mContext, 200));
            imv1.setMaxHeight(DeviceInfoProxy.dip2px(mContext, 400));
            imv1.setAdjustViewBounds(true);
            imv1.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageView imv2 = new ImageView(mContext);
            imv2.setMinimumHeight(DeviceInfoProxy.dip2px(mContext, 200));
            imv2.setMaxHeight(DeviceInfoProxy.dip2px(mContext, 400));
            imv2.setAdjustViewBounds(true);
            imv2.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageView imv3 = new ImageView(mContext);
            imv3.setMinimumHeight(DeviceInfoProxy.dip2px(mContext, 200));
            imv3.setMaxHeight(DeviceInfoProxy.dip2px(mContext, 400));
            imv3.setAdjustViewBounds(true);
            imv3.setScaleType(ImageView.ScaleType.FIT_XY);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.weight = 1;
            params1.setMargins(10, 10, 10, 10);
            // The same params object is reused for all three images, so each gets the same weight
            // and margins.
            multiPicImgContainer.addView(imv1, params1);
            multiPicImgContainer.addView(imv2, params1);
            multiPicImgContainer.addView(imv3, params1);
            adContainer.addView(multiPicImgContainer, multiPicImgContainerParams);
            interactionViews.add(multiPicImgContainer);
            imageViews.add(imv1);
            imageViews.add(imv2);
            imageViews.add(imv3);
            mWindNativeAdData.bindImageViews(imageViews, 0);
        }

        //关闭按钮
        ImageView imageView = new ImageView(mContext);
        imageView.setId(View.generateViewId());

        // If decoding returns null, the close view stays blank but is still added and still passed
        // to the SDK as the dislike view below.
        Bitmap sigmob_logo = Base64Util.base64ToBitmap(SigmobConstant.sigmob_icon_dislike_close);
        if (sigmob_logo != null) {
            imageView.setImageBitmap(sigmob_logo);
        }
        // Fixed 70 px size and pixel margins that don't scale with density. The button sits at the
        // top-right and, being added after the media, draws above it.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(70, 70);
        relativeLayoutParams.setMargins(10, 20, 20, 10);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adContainer.addView(imageView, relativeLayoutParams);

        //Logo
        Bitmap logo = mWindNativeAdData.getAdLogo();
        if (logo != null) {
            ImageView logoImageView = new ImageView(mContext);
            logoImageView.setImageBitmap(logo);
            int logoSize = DeviceInfoProxy.dip2px(mContext, 15);
            // The height is the logo size plus 40 px, with 40 px of bottom padding, so the bitmap
            // draws in a square raised 40 px above the bottom edge. For example, if dip2px returns
            // 30, the view is 30 by 70 and the image fills the top 30 px.
            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoSize, logoSize + 40);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            logoParams.setMargins(20, 0, 0, 0);
            logoImageView.setPadding(0, 0, 0, 40);
            adContainer.addView(logoImageView, logoParams);
        }
        containerLl.addView(adContainer, adContainerParam);

        // Only template type 1 adds the text row beneath the media block.
        if (mTemplateType == 1) {
            //BottomContainer
            RelativeLayout bottomContainer = new RelativeLayout(mContext);
            LinearLayout.LayoutParams bottomContainerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            String btnTitle = mWindNativeAdData.getCTAText();
            TextView btnView = null;
            // The button is built only when the CTA text is non-empty. Without it, the title and
            // description take the full row width.
            if (!TextUtils.isEmpty(btnTitle)) {
                btnView = new TextView(mContext);
                // The id lets the title and description be placed LEFT_OF this button.
                btnView.setId(View.generateViewId());
                btnView.setText(btnTitle);
                btnView.setTextColor(Color.parseColor("#FFFFFF"));
                btnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ShapeUtil.setViewBackGround(btnView, "#3976FF", 0, null, 20);
                btnView.setGravity(Gravity.CENTER);
                btnView.setPadding(15, 15, 15, 15);
                btnParam.setMargins(30, 10, 60, 0);
                btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // CENTER_IN_PARENT combined with ALIGN_PARENT_RIGHT keeps the button vertically
                // centred at the right edge of the row.
                btnParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                bottomContainer.addView(btnView, btnParam);
                ctaViews.add(btnView);
            }

            // 标题
            String title = mWindNativeAdData.getTitle();
            // An empty or null title is replaced with a fixed placeholder, so the title line is
            // always shown.
            title = TextUtils.isEmpty(title) ? "点开有惊喜" : title;
            TextView titleView = new TextView(mContext);
            // The id is needed for the description's BELOW rule.
            titleView.setId(View.generateViewId());
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#000000"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine(true);
            RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            titleParam.setMargins(10, 0, 0, 0);
            // Placing the title LEFT_OF the button stops it running under the button; long titles
            // are cut to one line ending in an ellipsis.
            if (btnView != null) {
                titleParam.addRule(RelativeLayout.LEFT_OF, btnView.getId());
            }
            bottomContainer.addView(titleView, titleParam);

            // 描述
            String description = mWindNativeAdData.getDesc();
            if (!TextUtils.isEmpty(description)) {
                TextView descView = new TextView(mContext);
                descView.setText(description);
                descView.setTextColor(Color.parseColor("#000000"));
                descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                descView.setGravity(Gravity.CENTER_VERTICAL);
                descView.setEllipsize(TextUtils.TruncateAt.END);
                descView.setSingleLine(true);
                RelativeLayout.LayoutParams descParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                descParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                descParam.setMargins(10, 10, 10, 10);
                descParam.addRule(RelativeLayout.BELOW, titleView.getId());
                if (btnView != null) {
                    descParam.addRule(RelativeLayout.LEFT_OF, btnView.getId());
                }
                bottomContainer.addView(descView, descParam);
            }

            containerLl.addView(bottomContainer, bottomContainerParam);
        }

        // Registers the container as the root, the interaction list as click areas, the CTA list
        // and the close button as the dislike view. Exposure and click events come back through
        // this listener.
        mWindNativeAdData.bindViewForInteraction(containerLl, interactionViews, ctaViews, imageView, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                AMPSLogUtil.d("amps_log_tag", "SigmobSDK loadNativeAd onAdExposed");
                if (null != adapter) {
                    adapter.onAdShow(SigmobNativeAd.this);
                }
                if (null != mAmpsNativeAdExpressListener) {
                    mAmpsNativeAdExpressListener.onAdShow();
                }
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                AMPSLogUtil.d("amps_log_tag", "SigmobSDK loadNativeAd onAdError");
            }

            @Override
            public void onAdClicked() {
                AMPSLogUtil.d("amps_log_tag", "SigmobSDK loadNativeAd onAdClicked");
                if (null != adapter) {
                    adapter.onAdClicked(SigmobNativeAd.this);
                }
                if (null != mAmpsNativeAdExpressListener) {
                    mAmpsNativeAdExpressListener.onAdClicked();
                }
            }

            @Override
            public void onAdDetailShow() {
                AMPSLogUtil.d("amps_log_tag", "SigmobSDK loadNativeAd onAdDetailShow");
            }

            @Override
            public void onAdDetailDismiss() {
                AMPSLogUtil.d("amps_log_tag", "SigmobSDK loadNativeAd onAdDetailDismiss");
            }
        });

        // The dislike callback needs an Activity. With any other Context no handler is set here,
        // so choosing a dislike reason sends no close event from this class.
        if (mContext instanceof Activity) {
            mWindNativeAdData.setDislikeInteractionCallback((Activity) mContext, new WindNativeAdData.DislikeInteractionCallback() {
                //展示
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AMPSLogUtil.d("amps_log_tag", "SigmobSDK loadNativeAd dislike onSelected");
                    if (null != adapter) {
                        adapter.onAdDismiss(SigmobNativeAd.this);
                    }
                    if (null != mAmpsNativeAdExpressListener) {
                        mAmpsNativeAdExpressListener.onAdClosed(getNativeExpressAdView());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // Assigned only after all binding, so getNativeExpressAdView returns null until layout and
        // registration are done.
        adView = containerLl;
        if (null != adapter) {
            adapter.onRenderSuccess();
        }
        if (null != mAmpsNativeAdExpressListener) {
            // Width and height are reported as 0 whatever size was requested for the container.
            mAmpsNativeAdExpressListener.onRenderSuccess(adView, 0, 0);
        }
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public View getNativeExpressAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        // Any exception from the SDK destroy is caught and only printed; in that case the next
        // line is skipped and the field keeps its reference. A second call after success does
        // nothing, thanks to the null check.
        try {
            if (mWindNativeAdData != null) {
                mWindNativeAdData.destroy();
            }
            mWindNativeAdData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener) {
        // A null argument is ignored, so passing null never clears a listener set earlier.
        if (listener == null) {
            return;
        }
        this.mAmpsNativeAdExpressListener = listener;
    }
}
