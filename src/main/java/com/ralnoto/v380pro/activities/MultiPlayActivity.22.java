package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

/**
 * Each of the three view lists is laid out as a 2x2 grid split by the vertical and horizontal
 * multi guidelines: index 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    /**
     * Volatile because it may be read off the UI thread; the loop below rereads its size on every
     * pass.
     */
    private volatile List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private List<ImageButton> mIbtPlayList;
    private List<TextView> mTvNoPreviewPermissionList;

    /**
     * Modify positions of status views
     *
     * @param inputIndex index of the status view to reposition
     * @param multiVideo whether is multi video or not
     */
    private void changeDeviceStatusViewLocation(int inputIndex, boolean multiVideo) {
        // If inputIndex is outside the list, no view is repositioned, and in single mode every
        // view is hidden.
        LogUtil.d("MultiPlayActivity", "changeDeviceStatusViewLocation: " + inputIndex + " " + multiVideo);
        for (int index = 0; index < mDeviceStatusViewList.size(); ++index) {
            ConstraintLayout clRoot = mDeviceStatusViewList.get(index).getClRoot();
            if (index == inputIndex) {
                // Only the view at inputIndex gets a new layout
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
                if (multiVideo) {
                    // Only indexes 0 to 3 have a cell; any other index leaves the params as they
                    // were, yet they are still applied below.
                    switch (index) {
                        case 0:
                            // Top-left cell: from the root's start and top edges to both
                            // guidelines.
                            clLp.startToStart = R.id.cl_preview_device_status_root;
                            clLp.topToTop = R.id.cl_preview_device_status_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.cl_preview_device_status_root;
                            clLp.endToEnd = R.id.cl_preview_device_status_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_device_status_root;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_device_status_root;
                            clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                            break;
                    }
                } else {
                    // Single view: all four edges pinned to the root, so the view fills it.
                    clLp.startToStart = R.id.cl_preview_device_status_root;
                    clLp.topToTop = R.id.cl_preview_device_status_root;
                    clLp.endToEnd = R.id.cl_preview_device_status_root;
                    clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                }

                // The params object is edited in place on the calling thread, but the view only
                // lays out again on setLayoutParams. runOnUiThread runs this at once on the UI
                // thread, otherwise it posts it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clRoot.setLayoutParams(clLp);
                    }
                });
            } else {
                // In multi mode the other views keep their current visibility; nothing in this
                // method makes a view visible again.
                if (!multiVideo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clRoot.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Modify positions of play buttons
     *
     * @param inputIndex index of the play button to reposition
     * @param multiVideo whether is multi video or not
     */
    private void changeIbtPlayViewLocation(int inputIndex, boolean multiVideo) {
        // Same rules as the status views: an out-of-range inputIndex repositions nothing and, in
        // single mode, hides every button.
        LogUtil.d("MultiPlayActivity", "changeIbtPlayViewLocation: " + inputIndex + " " + multiVideo);
        for (int index = 0; index < mIbtPlayList.size(); ++index) {
            ImageButton ibtPlay = mIbtPlayList.get(index);
            if (index == inputIndex) {
                // Only the view at inputIndex gets a new layout
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) ibtPlay.getLayoutParams();
                // Same cells as the status views, but anchored to the play button root.
                if (multiVideo) {
                    switch (index) {
                        case 0:
                            clLp.startToStart = R.id.cl_preview_play_btn_root;
                            clLp.topToTop = R.id.cl_preview_play_btn_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.cl_preview_play_btn_root;
                            clLp.endToEnd = R.id.cl_preview_play_btn_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_play_btn_root;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_play_btn_root;
                            clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                            break;
                    }
                } else {
                    // Single view fills the play button root.
                    clLp.startToStart = R.id.cl_preview_play_btn_root;
                    clLp.topToTop = R.id.cl_preview_play_btn_root;
                    clLp.endToEnd = R.id.cl_preview_play_btn_root;
                    clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                }

                // Applied on the UI thread for the same reason as the status view params.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ibtPlay.setLayoutParams(clLp);
                    }
                });
            } else {
                // As with the status views, other buttons are hidden only in single mode.
                if (!multiVideo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ibtPlay.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Adjust position of the no-preview-permission labels
     *
     * @param inputIndex index of the label to reposition
     * @param multiVideo Multi view or not
     */
    private void changeNoPreviewPermissionViewLocation(int inputIndex, boolean multiVideo) {
        // An out-of-range inputIndex hides every label, in both modes.
        LogUtil.d("MultiPlayActivity", "changeNoPreviewPermissionViewLocation: " + inputIndex + " " + multiVideo);
        for (int index = 0; index < mTvNoPreviewPermissionList.size(); ++index) {
            TextView tvNoPreviewPermission = mTvNoPreviewPermissionList.get(index);
            if (index == inputIndex) {
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) tvNoPreviewPermission.getLayoutParams();
                // Anchored to fl_display_multi instead of a dedicated root; the cell layout
                // matches the other two methods.
                if (multiVideo) {
                    switch (index) {
                        case 0:
                            clLp.startToStart = R.id.fl_display_multi;
                            clLp.topToTop = R.id.fl_display_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.fl_display_multi;
                            clLp.endToEnd = R.id.fl_display_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.fl_display_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.fl_display_multi;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.fl_display_multi;
                            clLp.bottomToBottom = R.id.fl_display_multi;
                            break;
                    }
                } else {
                    // Single view fills fl_display_multi.
                    clLp.startToStart = R.id.fl_display_multi;
                    clLp.topToTop = R.id.fl_display_multi;
                    clLp.endToEnd = R.id.fl_display_multi;
                    clLp.bottomToBottom = R.id.fl_display_multi;
                }
                // Applied on the UI thread for the same reason as the status view params.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvNoPreviewPermission.setLayoutParams(clLp);
                    }
                });
            } else {
                // Unlike the other two methods, every label except the one at inputIndex is hidden
                // in both single and multi mode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvNoPreviewPermission.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
