/*
 * Bottom dialog for naming each video window of a multi-screen device. The user steps through
 * window snapshots with the left and right arrows, edits one name per window, and confirms to
 * persist them. The constructor derives the device id, splice settings, zoom channel and screen
 * count, and onCreate then uses these to fill the input and wire the buttons. Edits are collected
 * in mViewerNicknameMap by window index and are written only on confirm: first through SPUtil for
 * each window, then through ScreenNicknameUtils for the device. On dismiss the dialog drops its
 * context and clears the bitmap array it was given.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogScreenNicknameSettingBinding;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.ToastUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class ScreenNicknameSettingDialog extends Dialog {
    private static final String TAG = "ScreenNicknameSettingDialog";

    private DialogScreenNicknameSettingBinding binding;
    private Context mContext;
    private int mDeviceId = 0;
    private IoTDevAbility mDevAbility = null;
    private int mVsPos = 0;
    private int mVideoSplicing = 0;
    private boolean mIsNoSplice = false;
    private final boolean mIsThreeZoom;
    private Bitmap[] mScreenBitmapArr = null;
    private int mCurViewerWnd = 0;
    private Listener mListener = null;
    private int mZoomChn = 0;           // 变焦路数
    private final int mScreenCount;             // 屏幕数量
    private Map<Integer,  Pair<String, Boolean>> mViewerNicknameMap; // Integer - 视窗位置 Pair<String:昵称 boolean:是否被修改过> 是否被修改过的则点确定时则保存

    public ScreenNicknameSettingDialog(Context context, DeviceInfo deviceInfo, LoginHandle deviceInfoHandler, Bitmap[] screenBitmapArr, int curViewerWnd, Listener listener) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
        // The device id comes from the DeviceInfo when there is one, falls back to the login
        // handle, and is 0 when both are null.
        mDeviceId = deviceInfo != null ? deviceInfo.getnDevID() : deviceInfoHandler != null ? deviceInfoHandler.getnDeviceID() : 0;
        mDevAbility = deviceInfo != null ? deviceInfo.getDevAbility() : null;
        mVsPos = mDevAbility != null ? mDevAbility.getVsPos() : 0;
        mVideoSplicing = deviceInfoHandler != null ? deviceInfoHandler.getVideoSplicing() : 0;
        mIsNoSplice = mDevAbility != null && mDevAbility.isNoSplicingMultiChannelDevice();
        mScreenBitmapArr = screenBitmapArr;
        mCurViewerWnd = curViewerWnd;
        mListener = listener;
        
        // 三倍变焦四画面
        mIsThreeZoom = GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo);
        // Picks the first of channels 0, 1 and 2 that supports zoom control. If none does, or the
        // device is not three-zoom, mZoomChn stays 0.
        if (mIsThreeZoom && mDevAbility != null) {
            for (int i = 0; i < 3; i++) {
                if (mDevAbility.isSupportZoomCtrl(i)) {
                    mZoomChn = i;
                    break;
                }
            }
        }
        mScreenCount = ScreenNicknameUtils.getScreenCount(mVsPos, mVideoSplicing, mIsThreeZoom);
        mViewerNicknameMap = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogScreenNicknameSettingBinding.inflate(getLayoutInflater());
        DialogUtil.setNavigationBarImmerse(this, binding.getRoot());
        setContentView(binding.getRoot());
        // initInput runs before initDataView so that the watcher is already attached when the
        // first name is set into the field.
        initInput();
        initDataView();
        initBtnClickListener();
        DialogUtil.initButtonDialogLocation(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release();
            }
        });
    }
    private void initInput() {
        new EditTextUtil(binding.layoutInputNickname.etInput, binding.layoutInputNickname.ivClear, null);
        binding.layoutInputNickname.etInput.setFilters(new InputFilter[]{
                new InputFilter()
                {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // If any part of the inserted chunk matches the disallowed pattern, the
                        // whole chunk is dropped by returning an empty string. Returning null
                        // keeps the input as typed.
                        Matcher matcher=GlobalDefines.NICKNAME_DISALLOW_PATTERN.matcher(source);
                        if(matcher.find()) {
                            return "";
                        } else {
                            return null;
                        }
                    }
                },
                new InputFilter.LengthFilter(17)
        });
        binding.layoutInputNickname.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String sInput = s.toString();
                    // Names are capped at 16 UTF-8 bytes. Characters are cut from the end one at a
                    // time until the rest fits, and then the same number of characters is deleted
                    // from the Editable. For example, six 3-byte characters (18 bytes) lose one
                    // character and keep 15 bytes. The delete fires this watcher again, and that
                    // second pass finds the text within the limit.
                    if (sInput.getBytes(StandardCharsets.UTF_8).length > 16) {
                        ToastUtils.showToast(mContext, R.string.word_count_exceeds_the_limit);
                        try {
                            int length = 0;
                            while (true) {
                                sInput = sInput.substring(0, sInput.length() - 1);
                                ++length;
                                if (sInput.getBytes(StandardCharsets.UTF_8).length <= 16) {
                                    s.delete(s.length() - length, s.length());
                                    break;
                                }
                            }
                        } catch (Exception ignored) {}
                    }
                }

                // Any non-empty text is stored for the current window and flagged as changed, so
                // it is saved on confirm. This includes names placed by setText in initDataView.
                // Clearing the field leaves the earlier entry in place.
                if (s != null && s.length() > 0) {
                    mViewerNicknameMap.put(mCurViewerWnd, new Pair<>(s.toString(), true));
                }

                boolean isShow = s != null && s.length() > 0;
                binding.tvConfirm.setEnabled(isShow);
            }
        });
    }

    private void initDataView() {
        // An out-of-range index returns without touching the views. If the bitmap array is shorter
        // than mScreenCount, the previous snapshot and name therefore stay on screen.
        if (mCurViewerWnd < 0 || mCurViewerWnd >= mScreenBitmapArr.length || mCurViewerWnd >= mScreenCount) {
            return;
        }

        Bitmap screenBitmap = mScreenBitmapArr[mCurViewerWnd];
        binding.ivScreen.setImageBitmap(screenBitmap);

        String nickname;
        // A name already edited in this dialog takes priority. Otherwise the stored name is looked
        // up by the video channel the window maps to.
        Pair<String, Boolean> pair = mViewerNicknameMap.get(mCurViewerWnd);
        if (pair != null) {
            nickname = pair.first;
        } else {
            int videoChn = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, mCurViewerWnd, mIsThreeZoom, mZoomChn);
            boolean isZoomCrop = mIsThreeZoom && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, mZoomChn, mCurViewerWnd);
            // A window that is the zoom crop of a three-zoom device is looked up under channel 3
            // instead of its mapped channel. Saving uses the same rule.
            nickname = ScreenNicknameUtils.getScreenNickname(mContext, mDeviceId, mDevAbility, mVsPos, mVideoSplicing, mIsNoSplice, isZoomCrop ? 3 : videoChn, mIsThreeZoom);
        }
        binding.layoutInputNickname.etInput.setText(nickname);
        binding.layoutInputNickname.etInput.setSelection(binding.layoutInputNickname.etInput.getText().length());
    }

    private void initBtnClickListener() {
        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows wrap around. With 4 screens, left from 0 goes to 3 and right from 3
                // goes to 0.
                --mCurViewerWnd;
                if (mCurViewerWnd < 0) {
                    mCurViewerWnd = mScreenCount -1;
                }
                initDataView();
            }
        });

        binding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ++mCurViewerWnd;
                if (mCurViewerWnd >= mScreenCount) {
                    mCurViewerWnd = 0;
                }
                initDataView();
            }
        });

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no edits collected there is nothing to save, so confirm behaves like
                // cancel.
                if (mViewerNicknameMap.isEmpty()) {
                    dismiss();
                } else {
                    for (Map.Entry<Integer, Pair<String, Boolean>> nicknameEntry : mViewerNicknameMap.entrySet()) {
                        Integer viewerWnd = nicknameEntry.getKey();
                        Pair<String, Boolean> nicknamePair = nicknameEntry.getValue();
                        // Only entries flagged true are written. Each is stored per device and
                        // channel, with zoom-crop windows keyed as channel 3, just as when
                        // reading.
                        if (nicknamePair.second) {
                            int videoChn = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, viewerWnd, mIsThreeZoom, mZoomChn);
                            boolean isZoomCrop = mIsThreeZoom && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, mZoomChn, viewerWnd);
                            SPUtil.setScreenNickname(mContext, mDeviceId, isZoomCrop ? 3 : videoChn, nicknamePair.first);
                        }
                    }
                    // After the per-channel names are saved, the device-level nickname is set with
                    // the same splice and zoom settings, and then the listener is notified. This
                    // branch does not dismiss the dialog itself.
                    ScreenNicknameUtils.setDeviceScreenNickname(mContext, mDeviceId, mVsPos, mVideoSplicing, mIsThreeZoom, mZoomChn);
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                }
            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void release() {
        // The bitmap array is the caller's own array, not a copy, so filling it with null also
        // clears the caller's references.
        mContext = null;
        if (mScreenBitmapArr != null) {
            Arrays.fill(mScreenBitmapArr, null);
            mScreenBitmapArr = null;
        }
    }


    public interface Listener {
        void onConfirm();
    }
}
