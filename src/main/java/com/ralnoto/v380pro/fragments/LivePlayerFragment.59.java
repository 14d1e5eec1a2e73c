package com.ralnoto.v380pro.fragments;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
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
import com.ralnoto.v380pro.utils.LogUtil;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

/**
 * Live preview screen hosted by MediaPlayerActivity. It also runs a chain of first-use guide
 * overlays: the pan-tilt pull-down guide, then the bottom-menu guide, then either the
 * convenient-function guide or the cloud-service guide.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    /**
     * Set to true when the user taps skip on any guide page. Skipping ends the chain and goes
     * straight to the display-mode dialogs.
     */
    private boolean mIsSkipGuide;
    /**
     * Holds the controller of the guide now on screen, so click handlers can dismiss it. Handlers
     * set it to null after remove(), and each guide method overwrites it when it shows its page.
     */
    private Controller mGuideController;
    /**
     * If this scroll view is hidden, the bottom-menu guide moves on to the cloud-service guide
     * instead of the convenient-function guide.
     */
    private NestedScrollView mNsvConvenientFunc;
    /**
     * These five entries decide whether the convenient-function guide has anything to highlight.
     * If the scroll view is visible but all five are hidden, the chain stops at the bottom-menu
     * guide.
     */
    private LinearLayout mLlConvenientFunc4gRecharge;
    private LinearLayout mLlConvenientFuncHousekeepingAssistant;
    private LinearLayout mLlConvenientFuncVideoPlayback;
    private LinearLayout mLlConvenientFuncMoreSettings;
    private LinearLayout mLlConvenientFuncIntegralCenter;
    /**
     * 下拉引导
     */
    private void guideYtDown() {
        LogUtil.d("LivePlayerFragment", "guideYtDown() called");
        // Two variants of the same step. When the bottom layout is visible, the pan-tilt button in
        // the bottom menu is highlighted with a 20dp radius. Otherwise the pull-down arrow is
        // highlighted with an 8dp radius and a layout that is positioned against it.
        GuidePage pageYt = binding.clBottomLayout.getVisibility() == View.VISIBLE ?
                GuidePage.newInstance()
                        .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                        .addHighLightWithOptions(binding.clBottomMenuYt, HighLight.Shape.ROUND_RECTANGLE, DimenUtil.dp2pxInt(mActivity, 20), 0,
                                new HighlightOptions.Builder()
                                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                            @Override
                                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                                // The outline is drawn only in dark mode. Its corner
                                                // radius must match the highlight radius passed
                                                // above (20dp), or the stroke will not follow the
                                                // cut-out.
                                                if (BaseActivity.getDarkModeStatus(mActivity)) {
                                                    Paint mEraser = new Paint();
                                                    mEraser.setAntiAlias(true);
                                                    mEraser.setColor(getResources().getColor(R.color.ColorBlue));
                                                    mEraser.setStyle(Paint.Style.STROKE);
                                                    mEraser.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1));
                                                    canvas.drawRoundRect(rectF, DimenUtil.dp2pxInt(mActivity, 20), DimenUtil.dp2pxInt(mActivity, 20), mEraser);
                                                }
                                            }
                                        })
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Tapping the highlight and tapping anywhere on the
                                                // overlay do the same thing. The current guide is
                                                // dismissed and the pan-tilt panel toggled, then
                                                // guideBottomMenu() shows the next page and stores
                                                // its controller in mGuideController.
                                                mGuideController.remove();
                                                mGuideController = null;
                                                clickYt();
                                                guideBottomMenu();
                                            }
                                        })
                                        .build()
                        )
                        .setLayoutRes(R.layout.layout_preview_guide_yt_btn_click)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                // On API 35 and later the status-bar height is added to whatever
                                // top margin the layout declares. Without it, the top filler sits
                                // under the status bar. Layouts without this view are left alone.
                                // The cast requires its parent to supply MarginLayoutParams.
                                if (Build.VERSION.SDK_INT >= 35) {
                                    View viewFill = view.findViewById(R.id.view_top_bar_fill);
                                    if (viewFill != null) {
                                        ViewGroup.MarginLayoutParams layoutParams =
                                                (ViewGroup.MarginLayoutParams) viewFill.getLayoutParams();
                                        final int statusBarHeight = mActivity.getStatusBarHeight();
                                        layoutParams.topMargin += statusBarHeight;
                                        viewFill.setLayoutParams(layoutParams);
                                    }
                                }
                                // This layout is shared with other guides, so the tip text is set
                                // here for the pan-tilt-button variant.
                                TextView tvGuideTips = view.findViewById(R.id.tv_guide_tips);
                                tvGuideTips.setText(R.string.preview_guide_click_close_yt);
                                PAGImageView pivGuideClick = view.findViewById(R.id.piv_guide_click);
                                pivGuideClick.setComposition(PAGFile.Load(mActivity.getAssets(), "preview_gif_guide_click.pag"));
                                pivGuideClick.setRepeatCount(-1);
                                pivGuideClick.play();

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mGuideController.remove();
                                        mGuideController = null;
                                        clickYt();
                                        guideBottomMenu();
                                    }
                                });
                                View tvGuideSkip = view.findViewById(R.id.tv_guide_skip);
                                tvGuideSkip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Skipping ends the whole chain, not just this page. In
                                        // light mode the light status/navigation bar flags are
                                        // restored, because the guide changed the bar colour. The
                                        // display-mode dialogs are then shown directly.
                                        mIsSkipGuide = true;
                                        mGuideController.remove();
                                        mGuideController = null;
                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                        }
                                        showFirstSetThreeEyeDisplayModeDialog();
                                        showFirstSetFourEyeDisplayModeDialog();
                                    }
                                });
                            }
                        }) :
                GuidePage.newInstance()
                        .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                        .addHighLightWithOptions(binding.ivYtLayoutPullDown, HighLight.Shape.ROUND_RECTANGLE, DimenUtil.dp2pxInt(mActivity, 8), 0,
                                new HighlightOptions.Builder()
                                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                            @Override
                                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                                if (BaseActivity.getDarkModeStatus(mActivity)) {
                                                    Paint mEraser = new Paint();
                                                    mEraser.setAntiAlias(true);
                                                    mEraser.setColor(getResources().getColor(R.color.ColorBlue));
                                                    mEraser.setStyle(Paint.Style.STROKE);
                                                    mEraser.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1));
                                                    // The radius matches the 8dp highlight on the
                                                    // pull-down arrow.
                                                    canvas.drawRoundRect(rectF, DimenUtil.dp2pxInt(mActivity, 8), DimenUtil.dp2pxInt(mActivity, 8), mEraser);
                                                }
                                            }
                                        })
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mGuideController.remove();
                                                mGuideController = null;
                                                clickYt();
                                                guideBottomMenu();
                                            }
                                        })
                                        .build()
                        )
                        .setLayoutRes(R.layout.layout_preview_guide_yt_down)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                if (Build.VERSION.SDK_INT >= 35) {
                                    View viewFill = view.findViewById(R.id.view_top_bar_fill);
                                    if (viewFill != null) {
                                        ViewGroup.MarginLayoutParams layoutParams =
                                                (ViewGroup.MarginLayoutParams) viewFill.getLayoutParams();
                                        final int statusBarHeight = mActivity.getStatusBarHeight();
                                        layoutParams.topMargin += statusBarHeight;
                                        viewFill.setLayoutParams(layoutParams);
                                    }
                                }
                                // The arrow's bounds are measured relative to the content root.
                                // That is the same view the overlay is added to (see onShowed), so
                                // the rect can be used directly as a margin inside the guide
                                // layout.
                                Rect ytDownRect = ViewUtils.getLocationInView(mActivity.findViewById(android.R.id.content),
                                        binding.ivYtLayoutPullDown);
                                LogUtil.d("LivePlayerFragment", "guideYtDown onLayoutInflated: rect=" + ytDownRect);

                                View viewGuideLine = view.findViewById(R.id.view_guide_line_bottom_positioning);
                                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewGuideLine.getLayoutParams();
                                // Moves the positioning guideline to the arrow's top edge, so tips
                                // constrained to it line up with the highlight. For example, an
                                // arrow whose top is at 600px in the content view gives a 600px
                                // top margin.
                                params.topMargin = ytDownRect.top;
                                viewGuideLine.setLayoutParams(params);

                                PAGImageView pivGuideClick = view.findViewById(R.id.piv_guide_click);
                                pivGuideClick.setComposition(PAGFile.Load(mActivity.getAssets(), "preview_gif_guide_click.pag"));
                                pivGuideClick.setRepeatCount(-1);
                                pivGuideClick.play();

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mGuideController.remove();
                                        mGuideController = null;
                                        clickYt();
                                        guideBottomMenu();
                                    }
                                });
                                View tvGuideSkip = view.findViewById(R.id.tv_guide_skip);
                                tvGuideSkip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mIsSkipGuide = true;
                                        mGuideController.remove();
                                        mGuideController = null;
                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                        }
                                        showFirstSetThreeEyeDisplayModeDialog();
                                        showFirstSetFourEyeDisplayModeDialog();
                                    }
                                });
                            }
                        });

        // The label identifies this guide to NewbieGuide, which records it as shown under that
        // label. Renaming it makes the guide count as never shown.
        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_yt_down")
                .addGuidePage(pageYt)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // While the overlay is up, the status bar is tinted to blend with the
                        // dimmed background. onRemoved resets it.
                        if (BaseActivity.getDarkModeStatus(mActivity)) {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                        } else {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                        }
                        // Only the first GuideLayout found under the content FrameLayout is
                        // switched to a hardware layer. If the content root is not a FrameLayout,
                        // nothing changes.
                        View view = mActivity.findViewById(android.R.id.content);
                        if (view instanceof FrameLayout) {
                            FrameLayout layout = (FrameLayout) view;
                            for (int i = 0; i < layout.getChildCount(); i++) {
                                if (layout.getChildAt(i) instanceof GuideLayout) {
                                    layout.getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // This runs on every dismissal: chaining, skipping or ending. When the
                        // chain continues, the next guide's onShowed tints the bar again.
                        mActivity.setStatusBarColor(R.color.ColorForeground);
                    }
                })
                .show();
    }

    /**
     * 底部菜单引导
     */
    private void guideBottomMenu() {
        LogUtil.d("LivePlayerFragment", "guideBottomMenu() called");
        // The previous guide has already been removed and mGuideController cleared by the caller,
        // so this assignment becomes the single active guide.
        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_bottom_menu")
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                        //1、绘制mClBottomMenuMore高亮
                        .addHighLightWithOptions(binding.clBottomMenuMore, HighLight.Shape.ROUND_RECTANGLE, DimenUtil.dp2pxInt(mActivity, 20), 0,
                                new HighlightOptions.Builder()
                                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                            @Override
                                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                                if (BaseActivity.getDarkModeStatus(mActivity)) {
                                                    Paint mEraser = new Paint();
                                                    mEraser.setAntiAlias(true);
                                                    mEraser.setColor(getResources().getColor(R.color.ColorBlue));
                                                    mEraser.setStyle(Paint.Style.STROKE);
                                                    mEraser.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1));
                                                    canvas.drawRoundRect(rectF, DimenUtil.dp2pxInt(mActivity, 20), DimenUtil.dp2pxInt(mActivity, 20), mEraser);
                                                }
                                            }
                                        })
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The controller is cleared before branching, so the
                                                // next guide method can store its own controller in
                                                // mGuideController.
                                                mGuideController.remove();
                                                mGuideController = null;

                                                // There are three outcomes. The convenient-function
                                                // area is shown with at least one entry visible, so
                                                // guide it. It is shown but empty, so end the chain
                                                // and restore the light bar flags. It is hidden, so
                                                // guide the cloud service instead.
                                                if (mNsvConvenientFunc.getVisibility() == View.VISIBLE) {
                                                    if (mLlConvenientFunc4gRecharge.getVisibility() == View.VISIBLE ||
                                                            mLlConvenientFuncHousekeepingAssistant.getVisibility() == View.VISIBLE ||
                                                            mLlConvenientFuncVideoPlayback.getVisibility() == View.VISIBLE ||
                                                            mLlConvenientFuncMoreSettings.getVisibility() == View.VISIBLE ||
                                                            mLlConvenientFuncIntegralCenter.getVisibility() == View.VISIBLE) {
                                                        guideConvenientFunc();
                                                    } else {
                                                        // the controller was already cleared above
                                                        if (mGuideController != null) {
                                                            mGuideController.remove();
                                                            mGuideController = null;
                                                        }
                                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                        }
                                                    }
                                                } else {
                                                    guideCloudService();
                                                }
                                            }
                                        })
                                        .build()
                        )
                        .setLayoutRes(R.layout.layout_preview_guide_bottom_menu)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                // Same status-bar inset as in guideYtDown: the height is added to
                                // the declared top margin on API 35 and later only.
                                if (Build.VERSION.SDK_INT >= 35) {
                                    View viewFill = view.findViewById(R.id.view_top_bar_fill);
                                    if (viewFill != null) {
                                        ViewGroup.MarginLayoutParams layoutParams =
                                                (ViewGroup.MarginLayoutParams) viewFill.getLayoutParams();
                                        final int statusBarHeight = mActivity.getStatusBarHeight();
                                        layoutParams.topMargin += statusBarHeight;
                                        viewFill.setLayoutParams(layoutParams);
                                    }
                                }
                                PAGImageView pivGuideClick = view.findViewById(R.id.piv_guide_click);
                                pivGuideClick.setComposition(PAGFile.Load(mActivity.getAssets(), "preview_gif_guide_click.pag"));
                                pivGuideClick.setRepeatCount(-1);
                                pivGuideClick.play();

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // This dismisses through the controller handed to the
                                        // inflate callback, which is the same guide
                                        // mGuideController refers to. The branches that follow
                                        // mirror the highlight click.
                                        controller.remove();
                                        if (mNsvConvenientFunc.getVisibility() == View.VISIBLE) {
                                            if (mLlConvenientFunc4gRecharge.getVisibility() == View.VISIBLE ||
                                                    mLlConvenientFuncHousekeepingAssistant.getVisibility() == View.VISIBLE ||
                                                    mLlConvenientFuncVideoPlayback.getVisibility() == View.VISIBLE ||
                                                    mLlConvenientFuncMoreSettings.getVisibility() == View.VISIBLE ||
                                                    mLlConvenientFuncIntegralCenter.getVisibility() == View.VISIBLE) {
                                                guideConvenientFunc();
                                            } else {
                                                mGuideController.remove();
                                                mGuideController = null;
                                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                }
                                            }
                                        } else {
                                            guideCloudService();
                                        }
                                    }
                                });
                                View tvGuideSkip = view.findViewById(R.id.tv_guide_skip);
                                tvGuideSkip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Skipping here ends the chain the same way as on the
                                        // pan-tilt page.
                                        mIsSkipGuide = true;
                                        mGuideController.remove();
                                        mGuideController = null;
                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                        }
                                        showFirstSetThreeEyeDisplayModeDialog();
                                        showFirstSetFourEyeDisplayModeDialog();
                                    }
                                });
                            }
                        }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // Same overlay handling as guideYtDown: tint the status bar to match the
                        // dim and put the GuideLayout on a hardware layer.
                        if (BaseActivity.getDarkModeStatus(mActivity)) {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                        } else {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                        }
                        View view = mActivity.findViewById(android.R.id.content);
                        if (view instanceof FrameLayout) {
                            FrameLayout layout = (FrameLayout) view;
                            for (int i = 0; i < layout.getChildCount(); i++) {
                                if (layout.getChildAt(i) instanceof GuideLayout) {
                                    layout.getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // This restores the normal status bar colour whenever this page is
                        // dismissed.
                        mActivity.setStatusBarColor(R.color.ColorForeground);
                    }
                })
                .show();
    }
}
