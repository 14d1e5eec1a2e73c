/*
 * Builds the UI configuration for the one-key authorization page, plus a centred custom toast.
 * getCustomizedConfig inflates a hidden full-screen loading layout and an other-login row whose
 * link opens RegisterAccountActivity. It then loads the drawables and passes them to the page's
 * config builder together with sizes, offsets, colours, strings and the two agreement links.
 * customToast supplies the toast that is shown when the agreement box is not ticked.
 */
package com.ralnoto.v380pro.utils.authLogin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.RegisterAccountActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

public class ConfigUtils {
    //授权页UI配置
    public static ShanYanUIConfig getCustomizedConfig(final Context context,boolean lightColor) {
        // Inflated with a null parent, so the layout params set next decide its size; it starts
        // GONE and is handed to setLoadingView.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_loading_one_key,null);
        // MATCH_PARENT on both axes so the loading layout covers the whole page.
        RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setVisibility(View.GONE);

        //其他登录方式入口
        RelativeLayout otherLoginLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_other_login, null);
        // WRAP_CONTENT with CENTER_HORIZONTAL keeps the row at its natural size, centred across
        // the width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 319 dp, converted to pixels, places this row just past the login button,
        // whose offset 259 plus height 53 gives 312 in the builder below.
        layoutParams.setMargins(0, ScreenUtils.dp2px(context,319), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginLayout.setLayoutParams(layoutParams);
        TextView otherLogin = otherLoginLayout.findViewById(R.id.tv_other_way_login);
        otherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without opening the register page whenever CanClickUtil.isCanClick(500)
                // reports false.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                //打开注册页面
                RegisterAccountActivity.actionStart(context);
            }
        });
        // All drawables are taken from the context's resources before the builder chain starts and
        // are passed into it by reference.
        Drawable authBGImg = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_dialog_bg);
        Drawable returnBg = context.getResources().getDrawable(R.drawable.common_btn_back_gray);
        Drawable logoImg = context.getResources().getDrawable(R.drawable.login_icon_register);
        Drawable logBtnDrawable = context.getResources().getDrawable(R.drawable.shape_blue_radius_27dp);
        Drawable uncheckedImgPathDrawable = context.getResources().getDrawable(R.drawable.common_btn_uncheck);
        Drawable checkedImgPathDrawable = context.getResources().getDrawable(R.drawable.common_btn_check);

        // Offsets stack the page from top to bottom: logo at 49 with height 73, number at 131,
        // slogan at 163, login button at 259 with height 53, then the other-login row at 319 dp.
        // The agreement line sits 63 from the bottom and starts unticked, and whatever customToast
        // returns is passed to the builder as the unticked warning.
        ShanYanUIConfig shanYanUIConfig = new ShanYanUIConfig.Builder()
                        .setDialogDimAmount(0.6f)//设置背景蒙层透明度
        .setAuthBGImgPath(authBGImg)//授权页背景图片资源
        .setAuthBGImgPath(context.getResources().getDrawable(R.drawable.shape_white_bg_without_corners))//授权页背景图片资源
                        .setLightColor(lightColor)//亮色模式
        .setNavColor(context.getResources().getColor(R.color.ColorWhite))//导航栏背景色
        .setNavText("")//导航栏标题
        .setNavTextColor(context.getResources().getColor(R.color.ColorGrayBlack))//导航栏标题文字颜色
                        .setNavReturnImgPath(returnBg)//导航返回按钮图片资源
                        .setNavReturnBtnWidth(30)//设置导航栏返回按钮宽度
                        .setNavReturnBtnHeight(30)//设置导航栏返回按钮高度
                        .setNavReturnBtnOffsetX(8)//导航返回按钮相对导航栏左侧的X轴偏移量
                        .setLogoImgPath(logoImg)//logo图片资源
                        .setLogoWidth(73)//LOGO宽度
                        .setLogoHeight(73)//LOGO高度
                        .setLogoOffsetY(49)//LOGO相对导航栏顶部Y轴偏移量
                        .setLogoHidden(false)//显示logo
                        .setNumberColor(context.getResources().getColor(R.color.ColorGrayBlack))//设置手机号码字体颜色
                        .setNumFieldOffsetY(131)//号码栏顶部 Y 轴偏移量
                        .setNumberSize(24)//设置号码栏字体大小
                        .setSloganTextColor(context.getResources().getColor(R.color.ColorGrayNormal))
                        .setSloganOffsetY(163)//设置Slogan相对顶部y偏移量
                        .setSloganTextSize(13)//设置slogan字体大小
                        .setLogBtnText(context.getResources().getString(R.string.one_key_register))//登录按钮文字
                        .setLogBtnTextColor(context.getResources().getColor(R.color.color_invariant_ffffff))//登录按钮文字颜色
                        .setLogBtnImgPath(logBtnDrawable)//登录按钮背景
                        .setLogBtnOffsetY(259)//登录按钮顶部 Y 轴偏移量
                        .setLogBtnTextSize(16)//登录按钮文字大小
                        .setLogBtnWidth(320)//设置登录按钮宽度
                        .setLogBtnHeight(53)//设置登录按钮高度
                        .setAppPrivacyOne(context.getResources().getString(R.string.str_privacy_policy), OkHttpUtil.getUserAgreement("privacy", context))//协议一(包括协议名称、协议链接)
                        .setAppPrivacyTwo(context.getResources().getString(R.string.user_agreement_2), OkHttpUtil.getUserAgreement("user", context))//协议二(包括协议名称、协议链接)
                        .setAppPrivacyColor(context.getResources().getColor(R.color.ColorGrayHeavier), context.getResources().getColor(R.color.ColorBlue))//协议颜色
                        .setPrivacyOffsetBottomY(63)//协议底部偏移量
                        .setUncheckedImgPath(uncheckedImgPathDrawable)//未选中勾选框的drawable资源
                        .setCheckedImgPath(checkedImgPathDrawable)//选中勾选框的drawable资源
                        .setPrivacyState(false)//协议勾选框默认状态
                        .setPrivacyTextSize(12)//协议文字大小
                        .setPrivacyGravityHorizontalCenter(true)//协议水平居中
                        .setPrivacyOffsetX(20)//协议X轴偏移量
                        .setCheckBoxWH(15, 15)//勾选框宽、高
                        .setPrivacyCustomToast(customToast(context, context.getResources().getString(R.string.one_key_accept_agreenment), Toast.LENGTH_SHORT))//未勾选协议时的自定义toast
                        .setLoadingView(relativeLayout)//设置Loading框
                        .addCustomView(otherLoginLayout, false, false, null)//添加其他登录方式控件
                        .build();

        return shanYanUIConfig;
    }

    /**
     * 自定义toast
     *
     * @param text     toast显示的文字
     * @param duration toast显示的时长
     */
    public static Toast customToast(Context context, String text, int duration) {
        // Stays null only if the Toast constructor throws; a failure in a later step returns a
        // toast that is only partly set up.
        Toast result = null;
        try {
            result = new Toast(context);
            // Centred on screen with zero x and y offsets.
            result.setGravity(Gravity.CENTER, 0, 0);
            // The root of toast_view must be a TextView; any other root throws ClassCastException,
            // which the catch logs before returning a toast with no view set.
            TextView tv_toast = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_view, null);
            result.setView(tv_toast);
            result.setDuration(duration);
            tv_toast.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
