/*
 * A bottom dialog saying a LAN device could not be reached. It shows a tip built from the
 * access-point name and two buttons whose taps go to the caller's listener. The constructor
 * inflates the layout through view binding and pins the window to the bottom at full display
 * width.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogUnableToConnectLanDeviceBinding;

public class UnableToConnectLanDeviceDialog extends Dialog {
    private final String TAG = "UnableToConnectLanDeviceDialog";
    private DialogUnableToConnectLanDeviceBinding binding;
    private String ap_name;
    /**
     * Must be non-null: both click handlers call it without a null check.
     */
    private UnableToConnectLanDeviceDialog.listener mListener;
    private Context mContext;

    public UnableToConnectLanDeviceDialog(Context context, String ap_name, UnableToConnectLanDeviceDialog.listener listener) {
        super(context, R.style.MyDialogStyle);
        this.ap_name = ap_name;
        this.mListener = listener;
        this.mContext = context;
        initView();
    }

    private void initView(){
        binding = DialogUnableToConnectLanDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The access-point name is formatted into the resource string, and the result is parsed as
        // HTML so markup in the string renders as styled text.
        binding.tvApTip.setText(Html.fromHtml(getContext().getString(R.string.str_ap_tip,ap_name)));
        // The dialog passes itself and never dismisses itself, so the listener decides whether to
        // close it.
        binding.tvConnectDeviceAp.setOnClickListener(v -> mListener.onClickConnectDeviceAp(this));
        binding.tvClose.setOnClickListener(v -> mListener.onClickClose(this));
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the full default-display width, unlike the other dialogs here, which use the
        // shorter screen side.
        int w = m.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.y = 0;//设置对话框在垂直方向的显示位置的偏移量，正数往上，负数往下
        p.width = w;
        getWindow().setAttributes(p);
        if(mContext instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity)mContext;
            if(!baseActivity.hasVisibleNavigationBar){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    public interface listener{
        public void onClickConnectDeviceAp(UnableToConnectLanDeviceDialog dialog);
        public void onClickClose(UnableToConnectLanDeviceDialog dialog);
    }

}
