package com.ralnoto.v380pro.activities;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.YzwAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

/**
 * Live player screen that also hosts the preset and motion-tracking popups.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mYdgzPRI;
    private boolean mPTZXPRI;
    private int mPTZXCount;
    /**
     * 1 = tracking on, 2 = off, anything else = unavailable.
     */
    private int mMotionTrackStatus;
    private Bitmap mMotionTrackImage;
    private boolean mIsPlaying;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mYzwKswPopupWindow;
    private SparseArray<PTZXPoint> mYzwSparseArray;
    private YzwAdapter mYzwHorizontalAdapter;
    private YzwAdapter mYzwVerticalAdapter;
    private int mYzwSetID;
    private int mDeviceID;
    private HSMediaPlayer mPanoPlayer;
    private LoginHandle mLoginHandle;

    // 显示预置位设置弹窗
    private void showYzwSetting() {
        // Presets can only be edited over a live picture.
        if(mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_yzw_limit), 0);
            return;
        }
        // Any earlier popup is dismissed and dropped, so only one is ever on screen.
        if(mYzwVerticalSettingPopupWindow != null) {
            if(mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            mYzwVerticalSettingPopupWindow = null;
        }
        mYzwVerticalSettingPopupWindow = new PopupWindow();
        mYzwVerticalSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mYzwVerticalSettingPopupWindow.setOutsideTouchable(true);
        mYzwVerticalSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mYzwVerticalSettingPopupWindow.setWidth(binding.llVerticalBottom.getWidth() / 2);
            mYzwVerticalSettingPopupWindow.setHeight(binding.constraintVerticalBottomSubView2.getHeight());

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
            RecyclerView recyclerViewVertical = contentView.findViewById(R.id.recycler_normal_player_vertical_yzw);
            LinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(NormalPlayerActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerViewVertical.setLayoutManager(layoutManagerVertical);

            // Each adapter is built once and reused. Both share mYzwSparseArray, so later opens
            // only refresh it.
            if(mYzwVerticalAdapter == null) {
                mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, NormalPlayerActivity.this, true, mYzwSparseArray);
            } else {
                mYzwVerticalAdapter.notifyDataSetChanged();
            }
            recyclerViewVertical.setAdapter(mYzwVerticalAdapter);

            mYzwVerticalSettingPopupWindow.setContentView(contentView);
            // With bar width W and anchor width a, x = -(W/2 - a) lines the popup's right edge up
            // with the anchor's right edge. For W = 1080 and a = 200, x is -340. The y shift lifts
            // the popup by its own height plus the anchor's height, so it sits above the anchor.
            mYzwVerticalSettingPopupWindow.showAsDropDown(binding.llVerticalPlayYzw, -(binding.llVerticalBottom.getWidth() / 2 - binding.llVerticalPlayYzw.getWidth()), -(binding.constraintVerticalBottomSubView2.getHeight() + binding.llVerticalPlayYzw.getHeight()));
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mYzwVerticalSettingPopupWindow.setWidth(binding.flContainer.getWidth() / 2);
            mYzwVerticalSettingPopupWindow.setHeight(binding.flContainer.getHeight() / 2);

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
            RecyclerView recyclerViewVertical = contentView.findViewById(R.id.recycler_normal_player_vertical_yzw);
            LinearLayoutManager layoutManagerHorizontal = new CustomLinearLayoutManager(NormalPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewVertical.setLayoutManager(layoutManagerHorizontal);
            if(mYzwHorizontalAdapter == null) {
                mYzwHorizontalAdapter = new YzwAdapter(mPTZXCount, NormalPlayerActivity.this, false, mYzwSparseArray);
            } else {
                mYzwHorizontalAdapter.notifyDataSetChanged();
            }
            recyclerViewVertical.setAdapter(mYzwHorizontalAdapter);

            mYzwVerticalSettingPopupWindow.setContentView(contentView);
            // The popup is half the container wide, so -(C/4 - a/2) centres it on the anchor. It
            // is lifted by its height plus the bottom menu, less 10dp of overlap.
            mYzwVerticalSettingPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw, -(binding.flContainer.getWidth() / 4 - binding.ivHorizontalPlayYzw.getWidth() / 2), -(binding.flContainer.getHeight() / 2 + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(NormalPlayerActivity.this, 10.0F)));
        }
    }

    // 显示预置位/移动跟踪设置弹窗
    private void showYzwKswSetting() {
        if(!mPTZXPRI && !mYdgzPRI) {
            showToast(getString(R.string.str_device_no_preset_position_function), 0);
            return;
        }
        // Unlike showYzwSetting, this returns without a toast when nothing is playing.
        if(mPanoPlayer == null || !mIsPlaying) {
            return;
        }
        // The window is reused, but its content is inflated fresh on every open.
        if(mYzwKswPopupWindow == null) {
            mYzwKswPopupWindow = new PopupWindow();
        }
        mYzwKswPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mYzwKswPopupWindow.setOutsideTouchable(true);
        mYzwKswPopupWindow.setFocusable(true);
        mYzwKswPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mYzwKswPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mYzwKswPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        View contentView = LayoutInflater.from(this).inflate(R.layout.view_yzw_ksw, null);
        ConstraintLayout selectLayout = contentView.findViewById(R.id.cl_yzw_ksw_select_layout);
        LinearLayout yzwLayout = contentView.findViewById(R.id.ll_yzw_layout);
        LinearLayout kswLayout = contentView.findViewById(R.id.ll_ksw_layout);
        ImageView yzwArrow = contentView.findViewById(R.id.iv_yzw_arrow);
        ImageView kswArrow = contentView.findViewById(R.id.iv_ksw_arrow);
        // The tab selector appears only when both features can show content. The presets tab is
        // selected first.
        if(mPTZXPRI && mPTZXCount > 0 && mYdgzPRI) {
            selectLayout.setVisibility(View.VISIBLE);
            yzwLayout.setVisibility(View.VISIBLE);
            yzwArrow.setVisibility(View.VISIBLE);
            kswLayout.setVisibility(View.GONE);
            kswArrow.setVisibility(View.INVISIBLE);
            TextView yzw = contentView.findViewById(R.id.tv_yzw);
            TextView ydgz = contentView.findViewById(R.id.tv_ydgz);
            yzw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked label's grandparent is taken to be the view holding both arrows
                    // and both layouts. This depends on the nesting in view_yzw_ksw.
                    View view = (View) v.getParent().getParent();
                    if(view != null) {
                        ImageView yzwArrow = view.findViewById(R.id.iv_yzw_arrow);
                        ImageView kswArrow = view.findViewById(R.id.iv_ksw_arrow);
                        yzwArrow.setVisibility(View.VISIBLE);
                        kswArrow.setVisibility(View.INVISIBLE);
                        LinearLayout yzwLayout = view.findViewById(R.id.ll_yzw_layout);
                        LinearLayout kswLayout = view.findViewById(R.id.ll_ksw_layout);
                        yzwLayout.setVisibility(View.VISIBLE);
                        kswLayout.setVisibility(View.GONE);
                    }
                }
            });
            ydgz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = (View) v.getParent().getParent();
                    if(view != null) {
                        ImageView yzwArrow = view.findViewById(R.id.iv_yzw_arrow);
                        ImageView kswArrow = view.findViewById(R.id.iv_ksw_arrow);
                        yzwArrow.setVisibility(View.INVISIBLE);
                        kswArrow.setVisibility(View.VISIBLE);
                        LinearLayout yzwLayout = view.findViewById(R.id.ll_yzw_layout);
                        LinearLayout kswLayout = view.findViewById(R.id.ll_ksw_layout);
                        yzwLayout.setVisibility(View.GONE);
                        kswLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if(mPTZXPRI && mPTZXCount > 0) {
            selectLayout.setVisibility(View.GONE);
            yzwLayout.setVisibility(View.VISIBLE);
            kswLayout.setVisibility(View.GONE);
        } else if(mYdgzPRI) {
            selectLayout.setVisibility(View.GONE);
            yzwLayout.setVisibility(View.GONE);
            kswLayout.setVisibility(View.VISIBLE);
        }
        // Measured up front because the show offsets below need the popup's own size.
        // Integer.MAX_VALUE >> 1 is 0x3FFFFFFF, the largest size a MeasureSpec can carry beside
        // its two mode bits.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST));

        if(mPTZXPRI && mPTZXCount > 0) {
            RecyclerView recyclerViewVertical = contentView.findViewById(R.id.recycler_normal_player_vertical_yzw);
            LinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(NormalPlayerActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerViewVertical.setLayoutManager(layoutManagerVertical);
            if (mYzwVerticalAdapter == null) {
                mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, NormalPlayerActivity.this, true, mYzwSparseArray);
            } else {
                mYzwVerticalAdapter.notifyDataSetChanged();
            }
            recyclerViewVertical.setAdapter(mYzwVerticalAdapter);
        }

        // 移动跟踪功能
        if(mYdgzPRI) {
            Button ksw = contentView.findViewById(R.id.btn_ksw_show);
            if(mMotionTrackImage == null) {
                ksw.setText(R.string.str_ksw);
                ksw.setBackground(null);
            } else {
                ksw.setText("");
                ksw.setBackground(new BitmapDrawable(mMotionTrackImage));
            }

            Button kssk = contentView.findViewById(R.id.btn_ksw_set);
            kssk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The command goes out before the screenshot. If the screenshot fails, the
                    // command has still been sent, and the stored image and button stay unchanged.
                    mPanoPlayer.setMotionTrackParam(0, 1001, 0);
                    Bitmap bitmap = getPTZXImage();
                    if(bitmap != null) {
                        DeviceManager.getInstance().updateMotionTrackInfo(mDeviceID, bitmap);
                        // The set button shares its parent with btn_ksw_show, so the preview is
                        // found from there.
                        View view = (View) v.getParent();
                        if(view != null) {
                            Button kssk = view.findViewById(R.id.btn_ksw_show);
                            kssk.setText("");
                            kssk.setBackground(new BitmapDrawable(bitmap));
                            mMotionTrackImage = bitmap;
                        }
                    }
                }
            });

            CheckBox kswCheckBox = contentView.findViewById(R.id.cb_ksw);
            // Status 1 means on and 2 means off. Any other value leaves the box unchecked and
            // disabled.
            if(mMotionTrackStatus == 1) {
                kswCheckBox.setChecked(true);
            } else if(mMotionTrackStatus == 2) {
                kswCheckBox.setChecked(false);
            } else {
                kswCheckBox.setChecked(false);
                kswCheckBox.setEnabled(false);
            }
            // The listener is attached only after the box has been given its initial state, so
            // restoring that state sends nothing to the device. Only a user toggle sends a
            // command.
            kswCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        mPanoPlayer.setMotionTrackParam(0, 1002, 1100);
                        mMotionTrackStatus = 1;
                    } else {
                        mPanoPlayer.setMotionTrackParam(0, 1002, 1101);
                        mMotionTrackStatus = 2;
                    }
                }
            });
        }
        mYzwKswPopupWindow.setContentView(contentView);
        mYzwKswPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_gray);
                binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_white);
            }
        });
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Left-aligned with the anchor, with the popup's bottom at the anchor's top.
            mYzwKswPopupWindow.showAsDropDown(binding.llVerticalPlayYzw, 0, -(contentView.getMeasuredHeight() + binding.llVerticalPlayYzw.getHeight()));
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Centres the measured popup over the anchor and lifts it above the bottom menu, less
            // 10dp.
            mYzwKswPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw, -(contentView.getMeasuredWidth() - binding.ivHorizontalPlayYzw.getWidth()) / 2, -(contentView.getMeasuredHeight() + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(NormalPlayerActivity.this, 10.0F)));
        }
        binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
        binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
    }

    public void invokeYzwLocation(int itemPosition) {
        LogUtil.d("NormalPlayerActivity", "invokeYzwLocation itemPosition = " + itemPosition);
        // Ignored until both a player and a login handle exist.
        if(mPanoPlayer == null || mLoginHandle == null) {
            return;
        }
        mPanoPlayer.callPTZXLocation(0, itemPosition);
    }
    public void setYzwLocation(int itemPosition) {
        LogUtil.d("NormalPlayerActivity", "setYzwLocation itemPosition = " + itemPosition);
        // Each save gets a new ID, and the thread is started with the current value. Cancelling
        // bumps the ID again, so it no longer matches the one that thread holds.
        mYzwSetID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        });
        new YzwSetThread(mYzwSetID, NormalPlayerActivity.this, itemPosition, mDeviceID, mLoginHandle).start();
    }

    private void stopSetYzwLocation() {
        LogUtil.d("NormalPlayerActivity", "stopSetYzwLocation");
        // Bumping the ID here makes the running save's ID out of date. The loading dialog is
        // closed right away instead of waiting for the thread.
        mYzwSetID++;
        dismissLoadingDialog();
    }

    // 移动跟踪截图
    private Bitmap getPTZXImage() {
        Bitmap bitmap = null;
        // Returns null when nothing is playing or the screenshot fails.
        if(mPanoPlayer != null && mIsPlaying) {
            Bitmap temp = mPanoPlayer.screenShot();
            if(temp == null) {
                return null;
            }

            // The frame is scaled by the ratio of the PTZX size to the capture size.
            float widthScale = Defines._PTZXWidth / Defines._capWidth;
            float heightScale = Defines._PTZXHeight / Defines._capHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);

            bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
            // Only the scaled copy is kept and returned.
            temp.recycle();
        }
        return bitmap;
    }
}
