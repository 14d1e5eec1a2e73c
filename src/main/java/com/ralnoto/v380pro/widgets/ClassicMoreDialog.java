/*
 * Builds a dialog that spans the screen width and is centred, using a generated view binding, and
 * lets callers configure it through chained setters that each return the same dialog. The
 * visibility setters show or hide the share, instruction and device QR code rows, or a red dot
 * image. The click setters attach listeners to the delete, share, setting, instruction and QR code
 * rows, and each listener passes the dialog itself to a Callback. No click handler here dismisses
 * the dialog, so each callback decides whether to close it.
 */
package com.ralnoto.v380pro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogMoreBinding;

public class ClassicMoreDialog extends Dialog {

    private static final String TAG = "ClassicMoreDialog";

    /**
     * Inflated once in the constructor. Every setter writes to its views, so the setters only work
     * on a constructed dialog.
     */
    private final DialogMoreBinding binding;

    public ClassicMoreDialog(@NonNull Context context) {
        // Content is set before the window attributes are changed, so the size below applies to
        // the inflated layout.
        super(context, R.style.LoginDlg);
        binding = DialogMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // When getWindow() returns null, the dialog keeps the size and position of its style.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the window width
            // and grow only as tall as its visible rows.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    public ClassicMoreDialog setOnClickDelete(Callback callback) {
        // A null callback still installs a listener, so the row keeps taking clicks but does
        // nothing.
        binding.clDelete.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(ClassicMoreDialog.this);
            }
        });
        return this;
    }

    public ClassicMoreDialog setIsShowShare(boolean isShowShare) {
        // GONE rather than INVISIBLE removes the row from layout, so the rows that remain close
        // up.
        binding.clShare.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        return this;
    }

    public ClassicMoreDialog setOnClickShare(Callback callback) {
        binding.clShare.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(ClassicMoreDialog.this);
            }
        });
        return this;
    }

    public ClassicMoreDialog setIsCanUpdate(boolean isCanUpdate) {
        // Only toggles the red dot image; it changes no row's visibility or listener.
        binding.ivRedDot.setVisibility(isCanUpdate ? View.VISIBLE : View.GONE);
        return this;
    }

    public ClassicMoreDialog setOnClickSetting(Callback callback) {
        binding.clSetting.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(ClassicMoreDialog.this);
            }
        });
        return this;
    }

    public ClassicMoreDialog setIsShowInstruction(boolean isShowInstruction) {
        binding.clInstruction.setVisibility(isShowInstruction ? View.VISIBLE : View.GONE);
        return this;
    }

    public ClassicMoreDialog setOnClickInstruction(Callback callback) {
        binding.clInstruction.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(ClassicMoreDialog.this);
            }
        });
        return this;
    }

    public ClassicMoreDialog setIsShowDeviceQRCode(boolean isShowDeviceQRCode) {
        binding.clDeviceQrcode.setVisibility(isShowDeviceQRCode ? View.VISIBLE : View.GONE);
        return this;
    }

    public ClassicMoreDialog setOnClickDeviceQRCode(Callback callback) {
        binding.clDeviceQrcode.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(ClassicMoreDialog.this);
            }
        });
        return this;
    }

    /**
     * Receives the dialog, so the caller can dismiss it without holding its own reference.
     */
    public interface Callback {

        void onClick(ClassicMoreDialog dialog);
    }
}
