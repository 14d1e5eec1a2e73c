package com.ralnoto.v380pro.fragments;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.util.ViewUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomRelativeGuide;

/**
 * Live preview fragment of the media player. Besides the player, it runs first-use guides over the
 * cloud service cards and the convenient function panel.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private View mViewGuideConvenientFunction;
    private ConstraintLayout mClCloudServiceBind;
    private NestedScrollView mNsvCloudServiceBind;
    private ConstraintLayout mClCloudServicePromotion;
    private NestedScrollView mNsvCloudServicePromotion;
    private LinearLayout mLlCloudServiceRec;
    private NestedScrollView mNsvCloudServiceRec;
    private ConstraintLayout mClCloudServiceExpired;
    private NestedScrollView mNsvCloudServiceExpired;
    private NestedScrollView mNsvConvenientFunc;
    private LinearLayout mLlConvenientFunc4gRecharge;
    private LinearLayout mLlConvenientFuncHousekeepingAssistant;
    private LinearLayout mLlConvenientFuncVideoPlayback;
    private TextView mTvConvenientFuncVideoPlaybackTitle;
    private TextView mTvConvenientFuncVideoPlaybackLabel;
    private LinearLayout mLlConvenientFuncMoreSettings;
    private LinearLayout mLlConvenientFuncIntegralCenter;
    private LinearLayout mLlConvenientFunc;
    /**
     * Controller of the guide currently on screen, or null once a guide has been ended or skipped.
     */
    private Controller mGuideController;
    /**
     * Set when the user skips a guide.
     */
    private boolean mIsSkipGuide;
    /**
     * Host activity. It must be set before any guide runs, because every callback reads it.
     */
    private MediaPlayerActivity mActivity;

    /**
     * Shows the cloud service guide over whichever cloud service card is visible. A tap advances
     * to the replay guide or ends, and skip ends the sequence.
     */
    private void guideCloudService() {
        LogUtil.d("LivePlayerFragment", "guideCloudService() called");
        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_cloud_service")
                .addGuidePage(GuidePage.newInstance()
                                .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                                .setLayoutRes(R.layout.layout_preview_guide_cloud_service)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        // On API 35 and later, the fill view at the top of the
                                        // guide layout is pushed down by the status bar height so
                                        // it lines up below the status bar. The += keeps whatever
                                        // margin the layout already sets.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                            View mViewFill = view.findViewById(R.id.view_top_bar_fill);
                                            if (mViewFill != null) {
                                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewFill.getLayoutParams();
                                                int statusBarHeight = mActivity.getStatusBarHeight();
                                                layoutParams.topMargin += statusBarHeight;
                                                mViewFill.setLayoutParams(layoutParams);
                                            }
                                        }
                                        // Area of the visible cloud service card, null when none is shown
                                        Rect highLightRect = null;
                                        boolean isScrollView;
                                        // Checks run in this order: promotion, bind,
                                        // recommendation, expired. The first visible card is the
                                        // one highlighted.
                                        if (mNsvCloudServicePromotion.getVisibility() == View.VISIBLE) {
                                            // The rect is measured relative to the activity's
                                            // content view, not the screen.
                                            highLightRect = ViewUtils.getLocationInView(mActivity.findViewById(android.R.id.content), mClCloudServicePromotion);
                                            isScrollView = mNsvCloudServicePromotion.canScrollVertically(1) || mNsvCloudServicePromotion.canScrollVertically(-1);
                                        } else if (mNsvCloudServiceBind.getVisibility() == View.VISIBLE) {
                                            highLightRect = ViewUtils.getLocationInView(mActivity.findViewById(android.R.id.content), mClCloudServiceBind);
                                            isScrollView = mNsvCloudServiceBind.canScrollVertically(1) || mNsvCloudServiceBind.canScrollVertically(-1);
                                        } else if (mNsvCloudServiceRec.getVisibility() == View.VISIBLE) {
                                            highLightRect = ViewUtils.getLocationInView(mActivity.findViewById(android.R.id.content), mLlCloudServiceRec);
                                            isScrollView = mNsvCloudServiceRec.canScrollVertically(1) || mNsvCloudServiceRec.canScrollVertically(-1);
                                        } else if (mNsvCloudServiceExpired.getVisibility() == View.VISIBLE) {
                                            highLightRect = ViewUtils.getLocationInView(mActivity.findViewById(android.R.id.content), mClCloudServiceExpired);
                                            isScrollView = mNsvCloudServiceExpired.canScrollVertically(1) || mNsvCloudServiceExpired.canScrollVertically(-1);
                                        } else {
                                            // With no card visible, isScrollView is true, so the
                                            // check below short-circuits and never reads the null
                                            // highLightRect.
                                            isScrollView = true;
                                        }
                                        LogUtil.d("LivePlayerFragment", "guideCloudService onLayoutInflated: " + isScrollView + ", " + highLightRect);
                                        // The show block is pinned over the card only when the
                                        // card cannot scroll and sits below the top. For a rect
                                        // with top 300 and bottom 700, it gets topMargin 300 and a
                                        // minimum height of 400.
                                        if (!isScrollView && highLightRect.top != 0) {
                                            LinearLayout mLlGuideCloudServiceShow = view.findViewById(R.id.ll_guide_cloud_service_show);
                                            // The minimum height matches the card so the copied
                                            // block covers it fully.
                                            mLlGuideCloudServiceShow.setMinimumHeight(highLightRect.bottom - highLightRect.top);

                                            ConstraintLayout.LayoutParams layoutParamsShow = (ConstraintLayout.LayoutParams) mLlGuideCloudServiceShow.getLayoutParams();
                                            // Clearing the bottom constraint leaves the block
                                            // anchored by its top only, so topMargin alone sets
                                            // its position.
                                            layoutParamsShow.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                                            layoutParamsShow.topMargin = highLightRect.top;
                                            mLlGuideCloudServiceShow.setLayoutParams(layoutParamsShow);
                                        }

                                        // The guide image depends on the app language.
                                        ImageView mIvGuideCloudServiceShow = view.findViewById(R.id.iv_guide_cloud_service_show);
                                        // Only the "cn" language type gets the Chinese image;
                                        // every other language uses the English one.
                                        if (GlobalDefines.getLanguageType(mActivity).equals("cn")) {
                                            mIvGuideCloudServiceShow.setImageResource(R.drawable.preview_img_guide_cloudvideo);
                                        } else {
                                            mIvGuideCloudServiceShow.setImageResource(R.drawable.preview_img_guide_cloudvideo_en);
                                        }

                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // When the video playback item is visible, tapping
                                                // moves on to the replay guide instead of ending.
                                                // This branch removes through the callback's
                                                // controller and leaves mGuideController uncleared.
                                                if (mLlConvenientFuncVideoPlayback.getVisibility() == View.VISIBLE) {
                                                    controller.remove();
                                                    guideSwitchReplay();
                                                } else {
                                                    // Ending the guide clears mGuideController. Later
                                                    // handlers call remove() on it without a null check,
                                                    // so it must only be cleared once per guide.
                                                    mGuideController.remove();
                                                    mGuideController = null;
                                                    // Light status and navigation bar icons are restored
                                                    // only outside dark mode. setSystemUiVisibility
                                                    // replaces all flags with just these two.
                                                    if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                    }
                                                }
                                            }
                                        });
                                        view.findViewById(R.id.tv_guide_skip).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Skip ends the whole guide sequence. The guide is
                                                // removed before the first-time display mode dialogs
                                                // are shown.
                                                mIsSkipGuide = true;
                                                mGuideController.remove();
                                                mGuideController = null;
                                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                    mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                }

                                                // Once the guide is skipped, the first-time display
                                                // mode dialogs for three-eye and then four-eye
                                                // devices follow.
                                                showFirstSetThreeEyeDisplayModeDialog();
                                                showFirstSetFourEyeDisplayModeDialog();
                                            }
                                        });
                                    }
                                }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // While the guide is up, the status bar takes a colour matching the dim
                        // overlay for the current theme. onRemoved puts back the normal foreground
                        // colour.
                        if (BaseActivity.getDarkModeStatus(mActivity)) {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                        } else {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The normal status bar colour comes back however the guide was removed.
                        mActivity.setStatusBarColor(R.color.ColorForeground);
                    }
                })
                .show();
    }

    /**
     * Shows the convenient function guide. It highlights the live panel when it fits, and
     * otherwise draws a copy of it.
     */
    private void guideConvenientFunc() {
        LogUtil.d("LivePlayerFragment", "guideConvenientFunc: " + mNsvConvenientFunc.canScrollVertically(-1) + ", "
        + mNsvConvenientFunc.canScrollVertically(1) + ", " + mLlConvenientFunc.getHeight() + ", " + binding.clMiddleLayout.getHeight());
        GuidePage guidePage;
        // Highlight the panel in place when it fits; otherwise draw a copy of it in the guide layout
        if ((!mNsvConvenientFunc.canScrollVertically(-1) && !mNsvConvenientFunc.canScrollVertically(1))
                || mLlConvenientFunc.getHeight() <= binding.clMiddleLayout.getHeight()) {
            guidePage = GuidePage.newInstance()
                    .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                    .addHighLightWithOptions(mViewGuideConvenientFunction, HighLight.Shape.ROUND_RECTANGLE, DimenUtil.dp2pxInt(mActivity, 10), 0,
                            new HighlightOptions.Builder()
                                    .setRelativeGuide(new CustomRelativeGuide(R.layout.layout_preview_guide_convenient_func, Gravity.TOP, 0)
                                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                                @Override
                                                public void onLayoutInflated(View view, Controller controller) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                                        View mViewFill = view.findViewById(R.id.view_top_bar_fill);
                                                        if (mViewFill != null) {
                                                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewFill.getLayoutParams();
                                                            int statusBarHeight = mActivity.getStatusBarHeight();
                                                            layoutParams.topMargin += statusBarHeight;
                                                            mViewFill.setLayoutParams(layoutParams);
                                                        }
                                                    }

                                                    // Taps on the attached guide layout end this guide,
                                                    // then start the replay guide if the playback item
                                                    // is visible.
                                                    view.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Here the field is removed and cleared before the
                                                            // replay guide starts, whichever branch follows.
                                                            mGuideController.remove();
                                                            mGuideController = null;
                                                            if (mLlConvenientFuncVideoPlayback.getVisibility() == View.VISIBLE) {
                                                                guideSwitchReplay();
                                                            } else {
                                                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                                    mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                                }
                                                            }
                                                        }
                                                    });
                                                    // Skip works the same way here as in the cloud
                                                    // service guide.
                                                    view.findViewById(R.id.tv_guide_skip).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            mIsSkipGuide = true;
                                                            mGuideController.remove();
                                                            mGuideController = null;
                                                            if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                                mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                            }

                                                            showFirstSetThreeEyeDisplayModeDialog();
                                                            showFirstSetFourEyeDisplayModeDialog();
                                                        }
                                                    });
                                                }
                                            }))
                                    .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                        @Override
                                        public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                            // The blue outline is drawn only in dark mode. It uses
                                            // the same 10 dp radius as the highlight so it traces
                                            // the cutout edge.
                                            if (BaseActivity.getDarkModeStatus(mActivity)) {
                                                Paint paint = new Paint();
                                                paint.setAntiAlias(true);
                                                paint.setColor(getResources().getColor(R.color.ColorBlue));
                                                paint.setStyle(Paint.Style.STROKE);
                                                paint.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1));
                                                canvas.drawRoundRect(rectF, DimenUtil.dp2pxInt(mActivity, 10), DimenUtil.dp2pxInt(mActivity, 10), paint);
                                            }
                                        }
                                    })
                                    .setOnClickListener(new View.OnClickListener() {
                                        // Tapping the highlighted panel itself behaves like
                                        // tapping anywhere else on the guide.
                                        @Override
                                        public void onClick(View v) {
                                            mGuideController.remove();
                                            mGuideController = null;
                                            if (mLlConvenientFuncVideoPlayback.getVisibility() == View.VISIBLE) {
                                                guideSwitchReplay();
                                            } else {
                                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                    mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                }
                                            }
                                        }
                                    })
                                    .build())
                    .setLayoutRes(R.layout.layout_preview_guide_fill_bg)
                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, Controller controller) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the background advances or ends the guide, the same
                                    // as tapping the panel.
                                    if (mLlConvenientFuncVideoPlayback.getVisibility() == View.VISIBLE) {
                                        controller.remove();
                                        guideSwitchReplay();
                                    } else {
                                        mGuideController.remove();
                                        mGuideController = null;
                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                        }
                                    }
                                }
                            });
                        }
                    });
        } else {
            // When the panel does not fit, this page shows a copy of the panel inside the guide
            // layout rather than a cutout over the live one.
            guidePage = GuidePage.newInstance()
                    .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                    .setLayoutRes(R.layout.layout_preview_guide_convenient_func)
                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, Controller controller) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                View mViewFill = view.findViewById(R.id.view_top_bar_fill);
                                if (mViewFill != null) {
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewFill.getLayoutParams();
                                    int statusBarHeight = mActivity.getStatusBarHeight();
                                    layoutParams.topMargin += statusBarHeight;
                                    mViewFill.setLayoutParams(layoutParams);
                                }
                            }

                            LinearLayout mLl4gRecharge = view.findViewById(R.id.ll_convenient_func_4g_recharge);
                            LinearLayout mLlHousekeepingAssistant = view.findViewById(R.id.ll_convenient_func_housekeeping_assistant);
                            LinearLayout mLlVideoPlayback = view.findViewById(R.id.ll_convenient_func_video_playback);
                            TextView mTvVideoPlaybackTitle = view.findViewById(R.id.tv_convenient_func_video_playback_title);
                            TextView mTvVideoPlaybackLabel = view.findViewById(R.id.tv_convenient_func_video_playback_label);
                            LinearLayout mLlMoreSettings = view.findViewById(R.id.ll_convenient_func_more_settings);
                            LinearLayout mLlIntegralCenter = view.findViewById(R.id.ll_convenient_func_integral_center);

                            // Each copied item takes the live item's visibility and is disabled,
                            // so the copy matches the panel but does not react to touches.
                            mLl4gRecharge.setVisibility(mLlConvenientFunc4gRecharge.getVisibility());
                            mLl4gRecharge.setEnabled(false);
                            mLlHousekeepingAssistant.setVisibility(mLlConvenientFuncHousekeepingAssistant.getVisibility());
                            mLlHousekeepingAssistant.setEnabled(false);
                            // The playback title and label text are copied because the live panel
                            // can change them.
                            mTvVideoPlaybackTitle.setText(mTvConvenientFuncVideoPlaybackTitle.getText());
                            mTvVideoPlaybackLabel.setText(mTvConvenientFuncVideoPlaybackLabel.getText());
                            mTvVideoPlaybackLabel.setVisibility(mTvConvenientFuncVideoPlaybackLabel.getVisibility());
                            mLlVideoPlayback.setVisibility(mLlConvenientFuncVideoPlayback.getVisibility());
                            mLlVideoPlayback.setEnabled(false);
                            mLlMoreSettings.setVisibility(mLlConvenientFuncMoreSettings.getVisibility());
                            mLlMoreSettings.setEnabled(false);
                            mLlIntegralCenter.setVisibility(mLlConvenientFuncIntegralCenter.getVisibility());
                            mLlIntegralCenter.setEnabled(false);
                            // The copy gets the white rounded background and frame here. Both are
                            // switched on only in this branch, since the same layout is also used
                            // above the highlight.
                            view.findViewById(R.id.ll_convenient_function).setBackgroundResource(R.drawable.shape_white_bg_radius_10dp);
                            view.findViewById(R.id.layout_convenient_function).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.view_convenient_func_frame).setVisibility(View.VISIBLE);

                            // The guide line below must point at the copied panel.
                            ImageView mIvGuideLine = view.findViewById(R.id.iv_guide_line);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvGuideLine.getLayoutParams();
                            // The guide line is re-anchored from the parent's bottom to just above
                            // the copied panel's frame.
                            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                            layoutParams.bottomToTop = R.id.view_convenient_func_frame;
                            mIvGuideLine.setLayoutParams(layoutParams);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mLlConvenientFuncVideoPlayback.getVisibility() == View.VISIBLE) {
                                        controller.remove();
                                        guideSwitchReplay();
                                    } else {
                                        mGuideController.remove();
                                        mGuideController = null;
                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                        }
                                    }
                                }
                            });
                            // Skip ends the sequence and then shows the display mode dialogs.
                            view.findViewById(R.id.tv_guide_skip).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mIsSkipGuide = true;
                                    mGuideController.remove();
                                    mGuideController = null;
                                    if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                    }

                                    showFirstSetThreeEyeDisplayModeDialog();
                                    showFirstSetFourEyeDisplayModeDialog();
                                }
                            });
                        }
                    });
        }
        // The label names this guide to NewbieGuide, which uses it to track whether the guide has
        // already been shown.
        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_convenient_func")
                .addGuidePage(guidePage)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        if (BaseActivity.getDarkModeStatus(mActivity)) {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                        } else {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                        }
                        // While the guide is shown, the highlighted view gets a white rounded
                        // background so the cutout shows a solid card. onRemoved swaps it back to
                        // a plain colour.
                        mViewGuideConvenientFunction.setBackgroundResource(R.drawable.shape_white_bg_radius_10dp);
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The status bar colour is restored when the guide goes away.
                        mActivity.setStatusBarColor(R.color.ColorForeground);
                        mViewGuideConvenientFunction.setBackgroundColor(getResources().getColor(R.color.color_invariant_00ffffff));
                    }
                })
                .show();
    }

}
