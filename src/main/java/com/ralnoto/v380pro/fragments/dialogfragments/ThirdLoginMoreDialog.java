/*
 * Shows a bottom sheet of third-party login icons, each with its name, and reports taps and
 * closing to an onThirdLoginListener. initView styles the dialog window to span the screen width
 * at the bottom and to draw under the navigation bar, and it slides the content up into place. It
 * then picks three login types from the language-code resource and adds an icon and a label to the
 * grid for each. An icon tap calls the listener's onClick with its type right away. Any key or a
 * cancel instead runs startBackAnimation, which slides the content down and only then calls
 * onDismiss and closes the dialog.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogThirdLoginBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdLoginMoreDialog extends BaseDialogFragment<DialogThirdLoginBinding> {

    private static final String TAG = "ThirdLoginMoreDialog";

    /**
     * Login type codes passed to onThirdLoginListener.onClick; AddThirdView and thirdLoginName map
     * each one to its icon and name.
     */
    private static final int LOGIN_TYPE_WECHAT = 1;
    private static final int LOGIN_TYPE_TWITTER = 2;
    private static final int LOGIN_TYPE_VKONTAKTE = 3;
    private static final int LOGIN_TYPE_FACEBOOK = 4;
    private static final int LOGIN_TYPE_LINE = 5;
    private static final int LOGIN_TYPE_GOOGLE = 6;

    /**
     * Must be set through setonThirdLoginListener before the sheet is shown, since icon taps and
     * the end of the exit animation call it directly.
     */
    private onThirdLoginListener mThirdLoginListener;

    public static ThirdLoginMoreDialog newInstance(Context context) {

        ThirdLoginMoreDialog dialog = new ThirdLoginMoreDialog();

        return dialog;
    }

    public void setonThirdLoginListener(onThirdLoginListener thirdLoginListener) {
        mThirdLoginListener = thirdLoginListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.PopUpDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView(View view) {
        Dialog dialog = getDialog();
        // Kept for startBackAnimation, which animates this same view on the way out.
        mView = view;
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Outside taps do nothing; closing goes through the key and cancel listeners below, so
            // the exit animation runs before the dialog goes.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            // These flags let the window extend under the system bars and make the navigation bar
            // transparent. The bottom padding set on the view below then keeps the icons clear of
            // the bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setAttributes(lp);
            if (view != null) {
                ViewGroup.LayoutParams p = view.getLayoutParams();
                if (p != null) {
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // The bottom padding is the navigation bar height plus 24 dp: a 126 px bar adds
                // 126 px on top of the 24 dp, and nothing extra is added when the platform
                // dimension is missing.
                view.setPadding(
                        view.getPaddingLeft(),
                        view.getPaddingTop(),
                        view.getPaddingRight(),
                        getNavigationBarHeight(getContext()) + DimenUtil.dp2pxInt(getContext(), 24f)
                );

                // Enter animation: the content starts 500 px below its place and slides up over
                // 300 ms, playing from the view's first drawn frame.
                Animation mHiddenAction = new TranslateAnimation(
                        0, 0, 500, 0);
                mHiddenAction.setDuration(300);   //播放时长
                view.setAnimation(mHiddenAction);

            }
            // Every key event is consumed and starts the exit, not only back. A single press sends
            // both a down and an up event, and the isClose guard makes the second call do nothing.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                startBackAnimation();
                return true;
            });

            // Covers a cancellation that arrives without passing through the key listener.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    startBackAnimation();
                }
            });
        }
        // The language code comes from a string resource, so it follows whichever localized
        // strings the app resolves.
        String lan = getResources().getString(R.string.common_language_code);
        List<Integer> loginTypeList = new ArrayList<Integer>();

        // Each branch adds exactly three types: 'ru' gives X, LINE and WeChat; 'ja' gives X,
        // WeChat and VK; any other code gives LINE, VK and WeChat.
        if (lan.equals("ru")) {
            loginTypeList.add(LOGIN_TYPE_TWITTER);
            loginTypeList.add(LOGIN_TYPE_LINE);
            loginTypeList.add(LOGIN_TYPE_WECHAT);
        } else if (lan.equals("ja")) {
            loginTypeList.add(LOGIN_TYPE_TWITTER);
            loginTypeList.add(LOGIN_TYPE_WECHAT);
            loginTypeList.add(LOGIN_TYPE_VKONTAKTE);
        } else {
            loginTypeList.add(LOGIN_TYPE_LINE);
            loginTypeList.add(LOGIN_TYPE_VKONTAKTE);
            loginTypeList.add(LOGIN_TYPE_WECHAT);
        }


        for (int loginType : loginTypeList) {
            // The LinearLayout params that AddThirdView gave the icon are replaced here with a
            // grid cell.
            ImageView View = AddThirdView(loginType);
            View.setLayoutParams(thirdLoginCell());
            binding.glThirdLogin.addView(View);
            // The grid fills column by column, so each icon's name stands under it.
            binding.glThirdLogin.addView(thirdLoginName(loginType));
        }
    }

    /** The name of a login type, a label under its icon that takes no tap. */
    private TextView thirdLoginName(int loginType) {
        // Any type other than the five named in the chain falls through to the Google name.
        TextView name = new TextView(getContext());
        name.setText(loginType == LOGIN_TYPE_WECHAT ? R.string.h1_wechat : loginType == LOGIN_TYPE_FACEBOOK ? R.string.h1_facebook
                : loginType == LOGIN_TYPE_LINE ? R.string.h1_line : loginType == LOGIN_TYPE_VKONTAKTE ? R.string.h1_vk
                : loginType == LOGIN_TYPE_TWITTER ? R.string.h1_x : R.string.h1_google);
        name.setLayoutParams(thirdLoginCell());
        return name;
    }

    /** A cell of the grid, centred in a column; the columns share the width. */
    private GridLayout.LayoutParams thirdLoginCell() {
        // A row spec of UNDEFINED lets GridLayout choose the row itself, while the weight of 1 on
        // the column spec spreads the spare width.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.setGravity(Gravity.CENTER_HORIZONTAL);
        return params;
    }

    private int getNavigationBarHeight(Context context) {
        // Looks up the platform's own navigation_bar_height dimension by name. getIdentifier
        // returns 0 when it is absent, and the height is then 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    /**
     * Icons get their own listeners in AddThirdView, so no layout ids are listed for the shared
     * click handling.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    public interface onThirdLoginListener {
        void onClick(int loginType);

        void onDismiss();
    }

    /**
     * Set on the first close request and never cleared in this class, so a repeated back press or
     * a cancel during the exit animation starts no second animation.
     */
    boolean isClose = false;

    private void startBackAnimation() {

        if (isClose) {
            return;
        }
        isClose = true;
        // Stops the enter animation if it is still running, so the exit slide starts from the
        // resting position.
        mView.clearAnimation();
        // Slides the content 600 px down over 300 ms, further than the 500 px it entered from.
        Animation mHiddenAction = new TranslateAnimation(
                0, 0, 0, 600);
        mHiddenAction.setDuration(300);   //播放时长
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener hears onDismiss only after the slide has finished, and before the
                // dialog is dismissed.
                mThirdLoginListener.onDismiss();
                getDialog().dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mView.startAnimation(mHiddenAction);
    }

    private View mView;

    /**
     * Builds the clickable icon for one type. A value that matches no case yields an ImageView
     * with no image and no click listener.
     */
    private ImageView AddThirdView(int random) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;

        imageView.setLayoutParams(layoutParams);
        switch (random) {
            case LOGIN_TYPE_WECHAT:
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.icon_vchat_48_nor));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mThirdLoginListener.onClick(LOGIN_TYPE_WECHAT);
                    }
                });
                break;
            case LOGIN_TYPE_FACEBOOK:
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.icon_facebook_48_nor));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mThirdLoginListener.onClick(LOGIN_TYPE_FACEBOOK);
                    }
                });
                break;
            case LOGIN_TYPE_LINE:
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.icon_line_48_nor));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mThirdLoginListener.onClick(LOGIN_TYPE_LINE);
                    }
                });
                break;
            case LOGIN_TYPE_VKONTAKTE:
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.icon_vk_48_nor));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mThirdLoginListener.onClick(LOGIN_TYPE_VKONTAKTE);
                    }
                });
                break;
            case LOGIN_TYPE_TWITTER:
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.icon_x_48_nor));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mThirdLoginListener.onClick(LOGIN_TYPE_TWITTER);
                    }
                });

                break;
            case LOGIN_TYPE_GOOGLE:
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.icon_google_48_nor));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mThirdLoginListener.onClick(LOGIN_TYPE_GOOGLE);
                    }
                });

                break;

        }
        return imageView;
    }
}
