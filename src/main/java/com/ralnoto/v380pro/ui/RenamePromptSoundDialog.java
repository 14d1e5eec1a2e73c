/*
 * Shows a bottom dialog for renaming one prompt sound entry. The constructor splits the given name
 * into its first character and the editable rest, and the edit box shows only the rest. Save
 * prepends "1" and rejects names already in the owning DeviceConfigSettingActivity's
 * mDevicePromptSoundsList or longer than 64 bytes; otherwise it passes the id and new name to the
 * listener. Window placement, text watchers and button handlers are set up only when the context
 * is that activity.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.DialogRenamePromptSoundBinding;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.ToastUtils;

public class RenamePromptSoundDialog extends Dialog {

    private final String TAG = "RenamePromptSoundDialog";

    private DialogRenamePromptSoundBinding binding;
    private DeviceConfigSettingActivity mActivity;
    private onPromptSoundRenameListener mListener;

    private String mName;
    private int mId;
    private String prefix;

    public interface onPromptSoundRenameListener {
        void onPromptSoundRename(int id, String name);
    }

    /**
     * name must have at least one character, or substring(1) throws. Unlike the other dialogs,
     * this one closes on outside taps.
     */
    public RenamePromptSoundDialog(Context context, int id, String name,
                                   onPromptSoundRenameListener listener) {
        super(context, R.style.MyDialogStyle);
        if (context instanceof DeviceConfigSettingActivity) {
            mActivity = (DeviceConfigSettingActivity) context;
        }
        setCanceledOnTouchOutside(true);
        mId = id;
        mName = name.substring(1);
        prefix = name.substring(0, 1);
        mListener = listener;
        initView();
    }

    private void initView() {
        binding = DialogRenamePromptSoundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // For any other context the layout is shown but left unconfigured: no prefilled text, no
        // watchers and no button handlers.
        if (mActivity == null) {
            return;
        }

        WindowManager mWindowManager =
                (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0; // 设置距离底端高度
        wl.width = screenWidth;
        getWindow().setAttributes(wl);
        getWindow().setWindowAnimations(R.style.BottomDialogStyle);

        binding.etInputName.setText(mName);

        binding.etInputName.addTextChangedListener(new EditTextUtil(binding.etInputName,
                binding.ivClearName, null));

        binding.etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = s.length();
                // Save is enabled only while the box holds at least one character, so the shortest
                // name sent is "1" plus one character.
                binding.tvSave.setEnabled(textLength > 0);
            }
        });

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = "1" + binding.etInputName.getText().toString();
                // 检查是否存在重复词条名
                if (isNameExist(name)) {
                    ToastUtils.showToastNew(mActivity, R.string.name_already_exists);
                    return;
                } else {
                    // The limit counts bytes in the platform default charset, including the
                    // leading "1": 63 ASCII characters after it give 64 bytes and pass, while
                    // multi-byte characters reach the limit sooner.
                    int nameLength = name.getBytes().length;
                    if (nameLength > 64) {
                        ToastUtils.showToast(mActivity, R.string.text_length_exceeds_limit);
                        return;
                    }
                }
                // The dialog is not dismissed here; the listener receives the id and full name and
                // decides when to close it.
                mListener.onPromptSoundRename(mId, name);
            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Compares full stored names, first character included, by exact case-sensitive equality. It
     * relies on mActivity, which is set only for a DeviceConfigSettingActivity context.
     */
    public boolean isNameExist(String name) {
        for (PromptSoundFileInfo fileInfo : mActivity.mDevicePromptSoundsList) {
            if (fileInfo.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
