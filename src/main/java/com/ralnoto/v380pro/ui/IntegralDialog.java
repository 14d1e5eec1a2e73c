/*
 * Shows a daily sign-in dialog for a points program, in a domestic or oversea layout chosen by a
 * constructor flag and filled from a user points payload. init copies the streak, rewards and
 * image URLs into fields, paints a seven-day strip at position streak modulo 7, and writes how
 * many more consecutive sign-ins reach the next prize. The sign-in button sends an OkHttp request
 * whose callback posts the outcome to DialogHandler, which runs handleMessage on that handler's
 * looper. Success swaps the strip for a result panel, notifies the listener and starts a
 * three-second countdown that dismisses; failure shows a toast and dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.json.SignInInfoJsonParse;
import com.ralnoto.v380pro.json.UserIntegralInfoJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.libpag.PAGFile;
import org.libpag.PAGImageView;

/**
 * Holds two parallel sets of view fields, plain and Oversea-suffixed. Only the set matching
 * isOversea is ever looked up, so the other set stays null, and every method that touches a view
 * branches on isOversea first.
 */
public class IntegralDialog extends Dialog {
    private static final String TAG = "IntegralDialog";
    /**
     * Values for the viewType argument of exchangeSignInAfterDaysTips: 0 writes the next-prize tip
     * on the sign-in strip, 1 writes it on the result panel.
     */
    private static final int VIEW_SING_IN = 0;
    private static final int VIEW_SING_IN_RESULT = 1;
    /**
     * Created in init; the OkHttp callbacks post sign-in outcomes through it, and
     * handleSignInSuccessful and handleSignInFailure skip posting only while it is still null.
     */
    private DialogHandler mHandler = null;
    private Context mContext;
    private OnOperationClickListener mListener;
    private Toast mToast;
    private boolean isOversea;
    /**
     * Access token taken from the payload and sent with the sign-in request; startIntegralSignIn
     * reports failure at once when it is empty.
     */
    private String mAuthorization;
    private int mFirstSignInPoints;
    private int mContinuousSignIn30DaysPoints;
    private String mImgDisUrl;
    private String mImgNorUrl;
    private String mImgSelUrl;
    private String mImgDay3DisUrl;
    private String mImgDay3NorUrl;
    private String mImgDay3SelUrl;
    private String mImgDay7Url;
    /**
     * Consecutive sign-in count. It is set from the constructor payload, then overwritten with the
     * server's count in showSignInSuccessfulDialog so the result-panel tip is computed from the
     * new streak.
     */
    private int mKeepSignInDays;
    /**
     * Position in the seven-day strip, mKeepSignInDays % 7, so 0 selects day 1 and 6 selects day
     * 7; a streak of 9 gives 2 and highlights day 3. It is never reassigned after init, so
     * showSignInSuccessfulDialog still sees the position from before the sign-in.
     */
    private int mCurrentShowDay;
    /**
     * Glide options shared by every coin image load; assigned in the layout init methods before
     * any initDay method runs.
     */
    private RequestOptions mOptions;
    private UserIntegralInfoJsonParse mUserIntegralInfo;
    /**
     * Parsed sign-in response; assigned in the OkHttp callback before the success message is
     * posted, then read by showSignInSuccessfulDialog and handleMessage.
     */
    private SignInInfoJsonParse mSignInInfo;

    /**
     * Domestic strip views per day: cell container, label, coin image and a 'get' marker. Days 3
     * and 7 also have PAG views, and day 7 has no static coin image at all.
     */
    private ConstraintLayout clDay1, clDay2, clDay3, clDay4, clDay5, clDay6, clDay7;
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7;
    private ImageView ivCoinDay1, ivCoinDay2, ivCoinDay3, ivCoinDay4, ivCoinDay5, ivCoinDay6;
    private ImageView ivGetCoinDay1, ivGetCoinDay2, ivGetCoinDay3, ivGetCoinDay4, ivGetCoinDay5, ivGetCoinDay6, ivGetCoinDay7;

    private LinearLayout llIntegralSignInLayout, llIntegralSignInResultLayout;
    private ImageView ivClose;
    private TextView tvSignIn;
    private TextView tvSignInTips, tvContinuousSignIn30DayTips, tvIntegralGet, tvContinuousSignInDays, tvExchangeAfterSignInTips, tvSignInDayTips;
    private TextView tvExchange;
    private TextView tvCloseTimer;
    /**
     * Finger animation on the sign-in strip, loaded from the bundled integral_pag_finger.pag
     * asset.
     */
    private PAGImageView pivFinger;
    private PAGImageView pivCoinDay3;
    private PAGImageView pivCoinDay7;
    private LottieAnimationView lavIntegralIcon;
    /**
     * Active result-panel countdown, or null; cancelTimer clears it, so at most one countdown is
     * referenced at a time.
     */
    private CloseTimer mCloseTimer;
    /**
     * The close countdown runs for MILLIS_IN_FUTURE and ticks every COUNT_DOWN_INTERVAL; their
     * ratio, 3000 / 1000 = 3, is the seconds value written before the first tick.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000L;
    private static final long MILLIS_IN_FUTURE = 3 * 1000L;
    /**
     * Language code read from resources; showSignInSuccessfulDialog matches it to pick the
     * domestic title animation asset.
     */
    private String mCurrentLanguage;

    /**
     * Oversea equivalents of the strip and result views, looked up only when isOversea is true.
     */
    private LinearLayout llIntegralSignInLayoutOversea, llIntegralSignInResultLayoutOversea;
    private ConstraintLayout clDay1Oversea, clDay2Oversea, clDay3Oversea, clDay4Oversea, clDay5Oversea, clDay6Oversea, clDay7Oversea;
    private TextView tvDay1Oversea, tvDay2Oversea, tvDay3Oversea, tvDay4Oversea, tvDay5Oversea, tvDay6Oversea, tvDay7Oversea;
    private TextView tvSignInTipsOversea;
    private TextView tvSignInOversea;
    private TextView tvSignInDayTipsOversea;
    private ImageView ivCloseOversea;
    private ImageView ivCoinDay1Oversea, ivCoinDay2Oversea, ivCoinDay3Oversea, ivCoinDay4Oversea, ivCoinDay5Oversea, ivCoinDay6Oversea;
    private ImageView ivCoinDay3OverseaSel;
    private ImageView ivGetCoinDay1Oversea, ivGetCoinDay2Oversea, ivGetCoinDay3Oversea, ivGetCoinDay4Oversea, ivGetCoinDay5Oversea, ivGetCoinDay6Oversea, ivGetCoinDay7Oversea;
    private PAGImageView pivFingerOversea;
    private PAGImageView pivCoinDay7Oversea;
    private PAGImageView pivIntegralSignInSuccessfulOversea;

    private TextView tvContinuousSignIn30DayTipsOversea;
    private TextView tvIntegralGetOversea;
    private TextView tvContinuousSignInDaysOversea;
    private TextView tvExchangeAfterSignInTipsOversea;
    private TextView tvExchangeOversea;
    private TextView tvCloseTimerOversea;

    /**
     * All views are looked up and filled during construction, so info must be fully loaded before
     * the dialog is created. Its data, latest point, sign reward and image list objects must be
     * non-null, otherwise init throws a NullPointerException.
     */
    public IntegralDialog(Context context, boolean oversea, UserIntegralInfoJsonParse info, OnOperationClickListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        isOversea = oversea;
        mListener = listener;
        mUserIntegralInfo = info;
        init();
    }

    private void init() {
        // The content view must be set before any findViewById call in the layout init methods
        // below.
        setContentView(R.layout.dialog_integral);
        mCurrentLanguage = context().getResources().getString(R.string.common_language_code);
        mAuthorization = mUserIntegralInfo.getData().getAccess_token();
        mKeepSignInDays =  mUserIntegralInfo.getData().getUser_latest_point().getKeep_sign_days();
        // A streak of 7 gives 0, so a full week wraps back to highlighting day 1; a streak of 13
        // gives 6, day 7.
        mCurrentShowDay = mKeepSignInDays % 7;
        mFirstSignInPoints =  mUserIntegralInfo.getData().getSign_reward().getFirst_sign();
        mContinuousSignIn30DaysPoints =  mUserIntegralInfo.getData().getSign_reward().getRemainder_30();
        mImgDisUrl =  mUserIntegralInfo.getData().getImg_list().getImg_dis();
        mImgNorUrl =  mUserIntegralInfo.getData().getImg_list().getImg_nor();
        mImgSelUrl =  mUserIntegralInfo.getData().getImg_list().getImg_sel();
        mImgDay3DisUrl =  mUserIntegralInfo.getData().getImg_list().getImg_day3_dis();
        mImgDay3NorUrl =  mUserIntegralInfo.getData().getImg_list().getImg_day3_nor();
        mImgDay3SelUrl =  mUserIntegralInfo.getData().getImg_list().getImg_day3_sel();
        mImgDay7Url =  mUserIntegralInfo.getData().getImg_list().getImg_day7();
        // The handler uses the no-argument Handler constructor, so it binds to the looper of the
        // thread running this constructor; sign-in results from the network thread are delivered
        // there.
        mHandler = new DialogHandler(this);
        LogUtil.i(TAG, "mKeepSignInDays = " + mKeepSignInDays +
                "\nmCurrentShowDay = " + mCurrentShowDay +
                "\nmFirstSignInPoints = " + mFirstSignInPoints +
                "\nmContinuousSignIn30DaysPoints = " + mContinuousSignIn30DaysPoints +
                "\nmImgDisUrl: " + mImgDisUrl +
                "\nmImgNorUrl: " + mImgNorUrl +
                "\nmImgSelUrl: " + mImgSelUrl +
                "\nmImgDay3DisUrl: " + mImgDay3DisUrl +
                "\nmImgDay3NorUrl: " + mImgDay3NorUrl +
                "\nmImgDay3SelUrl: " + mImgDay3SelUrl +
                "\nmImgDay7Url: " + mImgDay7Url);
        // Each branch looks up only its own layout's views, so after this point only one set of
        // view fields is non-null.
        if (isOversea) {
            initOverseaSignInLayoutView();
            initOverseaSignInResultLayoutView();
        }
        else {
            initDomesticSignInLayoutView();
            initDomesticSignInResultLayoutView();
        }
        // Records today's date for the logged-in user as soon as the dialog is constructed,
        // whether or not it is ever shown or signed in.
        SPUtil.setLastShowSignInDialogDate(context(), GlobalDefines.sLoginUserId, DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis()));
    }

    /**
     * Wires the domestic sign-in strip: looks up its views, attaches the sign-in and close
     * actions, starts the finger and day-7 animations, paints the seven day cells for
     * mCurrentShowDay, writes the next-prize tip and only then reveals the layout.
     */
    private void initDomesticSignInLayoutView() {
        llIntegralSignInLayout = findViewById(R.id.ll_integral_sign_in_layout);

        tvSignInDayTips = findViewById(R.id.tv_sign_in_day_tips);
        tvSignInTips = findViewById(R.id.tv_sign_in_tips);
        pivFinger = findViewById(R.id.iv_finger_gif);

        tvSignIn = findViewById(R.id.tv_sign_in);
        ivClose = findViewById(R.id.iv_close);

        // The sign-in button starts the network request; the close icon dismisses without signing
        // in.
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntegralSignIn();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        clDay1 = findViewById(R.id.cl_day1);
        clDay2 = findViewById(R.id.cl_day2);
        clDay3 = findViewById(R.id.cl_day3);
        clDay4 = findViewById(R.id.cl_day4);
        clDay5 = findViewById(R.id.cl_day5);
        clDay6 = findViewById(R.id.cl_day6);
        clDay7 = findViewById(R.id.cl_day7);

        tvDay1 = findViewById(R.id.tv_day1);
        tvDay2 = findViewById(R.id.tv_day2);
        tvDay3 = findViewById(R.id.tv_day3);
        tvDay4 = findViewById(R.id.tv_day4);
        tvDay5 = findViewById(R.id.tv_day5);
        tvDay6 = findViewById(R.id.tv_day6);
        tvDay7 = findViewById(R.id.tv_day7);

        ivCoinDay1 = findViewById(R.id.iv_coin_day1);
        ivCoinDay2 = findViewById(R.id.iv_coin_day2);
        ivCoinDay3 = findViewById(R.id.iv_coin_day3);
        pivCoinDay3 = findViewById(R.id.piv_coin_day3);
        ivCoinDay4 = findViewById(R.id.iv_coin_day4);
        ivCoinDay5 = findViewById(R.id.iv_coin_day5);
        ivCoinDay6 = findViewById(R.id.iv_coin_day6);
        pivCoinDay7 = findViewById(R.id.piv_coin_day7);

        ivGetCoinDay1 = findViewById(R.id.iv_get_coin_day1);
        ivGetCoinDay2 = findViewById(R.id.iv_get_coin_day2);
        ivGetCoinDay3 = findViewById(R.id.iv_get_coin_day3);
        ivGetCoinDay4 = findViewById(R.id.iv_get_coin_day4);
        ivGetCoinDay5 = findViewById(R.id.iv_get_coin_day5);
        ivGetCoinDay6 = findViewById(R.id.iv_get_coin_day6);
        ivGetCoinDay7 = findViewById(R.id.iv_get_coin_day7);

        // Formats the tip with the streak count from the constructor payload.
        tvSignInDayTips.setText(context().getResources().getString(R.string.sign_in_day_tips, mKeepSignInDays));

        // The finger animation comes from a bundled asset, while the day-7 coin animation is
        // loaded by loadDay7PagImg from the path in mImgDay7Url.
        PAGFile pagFile = PAGFile.Load(context().getAssets(), "integral_pag_finger.pag");
        pivFinger.setComposition(pagFile);
        pivFinger.setRepeatCount(-1);
        pivFinger.play();

        loadDay7PagImg();

        // The options must be built before the switch below, because every initDay method applies
        // mOptions to its Glide loads. Glide keeps nothing on disk for these images and decodes
        // them as ARGB_8888.
        mOptions = new RequestOptions();
        /* 不在磁盘中保存 */
        mOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        mOptions.format(DecodeFormat.PREFER_ARGB_8888);

        // Exactly one initDay method runs, and each sets all seven cells, so no cell keeps a state
        // from the layout defaults. For a non-negative streak the remainder is 0 to 6, so one case
        // always matches.
        switch (mCurrentShowDay) {
            case 0:
                initDay1();
                break;
            case 1:
                initDay2();
                break;
            case 2:
                initDay3();
                break;
            case 3:
                initDay4();
                break;
            case 4:
                initDay5();
                break;
            case 5:
                initDay6();
                break;
            case 6:
                initDay7();
                break;
            default:
                break;
        }

        // The strip tip uses the available points from the constructor payload.
        exchangeSignInAfterDaysTips(mUserIntegralInfo.getData().getUser_latest_point().getAvailable_point_num(), VIEW_SING_IN);

        // The layout is made visible only after all cells and the tip have been filled.
        llIntegralSignInLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as the domestic version against the oversea layout, plus the look-up of the
     * success animation view that showSignInSuccessfulDialog plays on days 3 and 7. The oversea
     * day-3 cell has an extra image view for its current state instead of a PAG view.
     */
    private void initOverseaSignInLayoutView() {
        llIntegralSignInLayoutOversea = findViewById(R.id.ll_integral_sign_in_layout_oversea);

        tvSignInDayTipsOversea = findViewById(R.id.tv_sign_in_day_tips_oversea);
        tvSignInTipsOversea = findViewById(R.id.tv_sign_in_tips_oversea);
        pivFingerOversea = findViewById(R.id.iv_finger_gif_oversea);

        tvSignInOversea = findViewById(R.id.tv_sign_in_oversea);
        ivCloseOversea = findViewById(R.id.iv_close_oversea);

        tvSignInOversea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntegralSignIn();
            }
        });
        ivCloseOversea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        clDay1Oversea = findViewById(R.id.cl_day1_oversea);
        clDay2Oversea = findViewById(R.id.cl_day2_oversea);
        clDay3Oversea = findViewById(R.id.cl_day3_oversea);
        clDay4Oversea = findViewById(R.id.cl_day4_oversea);
        clDay5Oversea = findViewById(R.id.cl_day5_oversea);
        clDay6Oversea = findViewById(R.id.cl_day6_oversea);
        clDay7Oversea = findViewById(R.id.cl_day7_oversea);

        tvDay1Oversea = findViewById(R.id.tv_day1_oversea);
        tvDay2Oversea = findViewById(R.id.tv_day2_oversea);
        tvDay3Oversea = findViewById(R.id.tv_day3_oversea);
        tvDay4Oversea = findViewById(R.id.tv_day4_oversea);
        tvDay5Oversea = findViewById(R.id.tv_day5_oversea);
        tvDay6Oversea = findViewById(R.id.tv_day6_oversea);
        tvDay7Oversea = findViewById(R.id.tv_day7_oversea);

        ivCoinDay1Oversea = findViewById(R.id.iv_coin_day1_oversea);
        ivCoinDay2Oversea = findViewById(R.id.iv_coin_day2_oversea);
        ivCoinDay3Oversea = findViewById(R.id.iv_coin_day3_oversea);
        ivCoinDay3OverseaSel = findViewById(R.id.iv_coin_day3_oversea_sel);
        ivCoinDay4Oversea = findViewById(R.id.iv_coin_day4_oversea);
        ivCoinDay5Oversea = findViewById(R.id.iv_coin_day5_oversea);
        ivCoinDay6Oversea = findViewById(R.id.iv_coin_day6_oversea);
        pivCoinDay7Oversea = findViewById(R.id.piv_coin_day7_oversea);

        ivGetCoinDay1Oversea = findViewById(R.id.iv_get_coin_day1_oversea);
        ivGetCoinDay2Oversea = findViewById(R.id.iv_get_coin_day2_oversea);
        ivGetCoinDay3Oversea = findViewById(R.id.iv_get_coin_day3_oversea);
        ivGetCoinDay4Oversea = findViewById(R.id.iv_get_coin_day4_oversea);
        ivGetCoinDay5Oversea = findViewById(R.id.iv_get_coin_day5_oversea);
        ivGetCoinDay6Oversea = findViewById(R.id.iv_get_coin_day6_oversea);
        ivGetCoinDay7Oversea = findViewById(R.id.iv_get_coin_day7_oversea);

        // Only the oversea layout has this success animation view;
        // loadIntegralSignInSuccessfulOversea makes it visible and its end callback hides it
        // again.
        pivIntegralSignInSuccessfulOversea = findViewById(R.id.piv_integral_sign_in_successful);

        tvSignInDayTipsOversea.setText(context().getResources().getString(R.string.sign_in_day_tips, mKeepSignInDays));

        PAGFile pagFile = PAGFile.Load(context().getAssets(), "integral_pag_finger.pag");
        pivFingerOversea.setComposition(pagFile);
        pivFingerOversea.setRepeatCount(-1);
        pivFingerOversea.play();

        loadDay7PagImgOversea();

        // As in the domestic branch, the options must exist before the day switch below applies
        // them.
        mOptions = new RequestOptions();
        /* 不在磁盘中保存 */
        mOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        mOptions.format(DecodeFormat.PREFER_ARGB_8888);

        switch (mCurrentShowDay) {
            case 0:
                initDay1Oversea();
                break;
            case 1:
                initDay2Oversea();
                break;
            case 2:
                initDay3Oversea();
                break;
            case 3:
                initDay4Oversea();
                break;
            case 4:
                initDay5Oversea();
                break;
            case 5:
                initDay6Oversea();
                break;
            case 6:
                initDay7Oversea();
                break;
            default:
                break;
        }

        exchangeSignInAfterDaysTips(mUserIntegralInfo.getData().getUser_latest_point().getAvailable_point_num(), VIEW_SING_IN);

        llIntegralSignInLayoutOversea.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the domestic result panel and wires its two buttons. Nothing is shown here;
     * showSignInSuccessfulDialog fills and reveals the panel after a successful sign-in.
     */
    private void initDomesticSignInResultLayoutView() {
        llIntegralSignInResultLayout = findViewById(R.id.ll_integral_sign_in_result_layout);
        lavIntegralIcon = findViewById(R.id.lav_integral_icon);
        tvContinuousSignIn30DayTips = findViewById(R.id.tv_continuous_sign_in_30_day_tips);
        tvIntegralGet = findViewById(R.id.tv_integral_get);
        tvContinuousSignInDays = findViewById(R.id.tv_continuous_sign_in_days);
        tvExchangeAfterSignInTips = findViewById(R.id.tv_exchange_after_sign_in_tips);
        tvExchange = findViewById(R.id.tv_exchange);
        tvCloseTimer = findViewById(R.id.tv_close_timer);

        // Both buttons cancel the countdown first, so its onFinish cannot call dismiss again and
        // its onTick stops writing to the panel; the exchange button also notifies the listener
        // before dismissing.
        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                if (mListener != null) {
                    mListener.onExchangeClicked();
                }
                dismiss();
            }
        });
        tvCloseTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                dismiss();
            }
        });
    }

    /**
     * Oversea counterpart of the result panel set-up, with the same button behaviour and no title
     * animation view.
     */
    private void initOverseaSignInResultLayoutView() {
        llIntegralSignInResultLayoutOversea = findViewById(R.id.ll_integral_sign_in_result_layout_oversea);
        tvContinuousSignIn30DayTipsOversea = findViewById(R.id.tv_continuous_sign_in_30_day_tips_oversea);
        tvIntegralGetOversea = findViewById(R.id.tv_integral_get_oversea);
        tvContinuousSignInDaysOversea = findViewById(R.id.tv_continuous_sign_in_days_oversea);
        tvExchangeAfterSignInTipsOversea = findViewById(R.id.tv_exchange_after_sign_in_tips_oversea);
        tvExchangeOversea = findViewById(R.id.tv_exchange_oversea);
        tvCloseTimerOversea = findViewById(R.id.tv_close_timer_oversea);

        tvExchangeOversea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                if (mListener != null) {
                    mListener.onExchangeClicked();
                }
                dismiss();
            }
        });
        tvCloseTimerOversea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                dismiss();
            }
        });
    }

    /**
     * Finds the cheapest prize whose value exceeds availablePointNum and writes how many more
     * consecutive sign-ins would earn the difference, into the strip tip or the result tip
     * according to viewType. The prize list is sorted ascending first, so the first prize above
     * the balance is the nearest one. When no prize costs more than the balance, the pass over the
     * last entry writes the points_have_overflowed text instead.
     */
    private void exchangeSignInAfterDaysTips(int availablePointNum, int viewType) {
        sortList(mUserIntegralInfo.getData().getPrize_list());
        String name;
        int value;
        int needPoints;
        int needSignInDays;
        // Null prize entries are skipped. The loop stops at the first prize above the balance
        // through the return below; a prize whose value equals the balance counts as already
        // reachable.
        for (int i = 0; i < mUserIntegralInfo.getData().getPrize_list().size(); i++) {
            UserIntegralInfoJsonParse.DataData.PrizeListData prizeListData = mUserIntegralInfo.getData().getPrize_list().get(i);
            if (prizeListData != null) {
                value = prizeListData.getValue();
                name = prizeListData.getName();
                LogUtil.i(TAG, "exchangeSignInAfterDaysTips value: " + value + "\n" + "name" + name);
                if (value > availablePointNum) {
                    needPoints = value - availablePointNum;
                    LogUtil.i(TAG, "当前可用积分：" + availablePointNum + "\n" + "下一级奖品所需积分：" + value + "\n" + "下一级奖品积分差：" + needPoints);
                    // The seven per-day rewards, indexed 0 to 6 by strip position, are the points
                    // earned on each day of the weekly cycle.
                    int remainder_1 = mUserIntegralInfo.getData().getSign_reward().getRemainder_1();
                    int remainder_2 = mUserIntegralInfo.getData().getSign_reward().getRemainder_2();
                    int remainder_3 = mUserIntegralInfo.getData().getSign_reward().getRemainder_3();
                    int remainder_4 = mUserIntegralInfo.getData().getSign_reward().getRemainder_4();
                    int remainder_5 = mUserIntegralInfo.getData().getSign_reward().getRemainder_5();
                    int remainder_6 = mUserIntegralInfo.getData().getSign_reward().getRemainder_6();
                    int remainder_7 = mUserIntegralInfo.getData().getSign_reward().getRemainder_7();
                    List<Integer> remainderList = new ArrayList<>();
                    remainderList.add(remainder_1);
                    remainderList.add(remainder_2);
                    remainderList.add(remainder_3);
                    remainderList.add(remainder_4);
                    remainderList.add(remainder_5);
                    remainderList.add(remainder_6);
                    remainderList.add(remainder_7);
                    // Simulates future sign-ins from the current streak: the inner loop walks the
                    // rewards from the next day's strip index to the end, and the outer loop
                    // restarts at index 0 once the week is used up. Example: streak 5, need 50,
                    // rewards 5,5,10,5,5,5,20: days 6 and 7 give 25, then days 1 to 4 reach 50, so
                    // needSignInDays is 6.
                    needSignInDays = 0;
                    int totalPoints = 0;
                    int startIndex;
                    do {
                        startIndex = (mKeepSignInDays + needSignInDays) % 7;
                        LogUtil.i(TAG, "exchangeSignInAfterDaysTips mKeepSignInDays = "  + mKeepSignInDays + "\n" +
                                "needSignInDays = " + needSignInDays + "\n" +
                                "startIndex = " + startIndex);
                        for (int j = startIndex; j < remainderList.size(); j++) {
                            needSignInDays++;
                            totalPoints += remainderList.get(j);
                            // The bonus check uses the streak after this simulated day: a streak
                            // of 28 with two simulated days gives 30, so that day also adds
                            // mContinuousSignIn30DaysPoints.
                            if ((mKeepSignInDays + needSignInDays) % 30 == 0) {
                                LogUtil.i(TAG, "exchangeSignInAfterDaysTips 连续签到30天，额外赠送积分：" + mContinuousSignIn30DaysPoints);
                                totalPoints += mContinuousSignIn30DaysPoints;
                            }
                            LogUtil.e(TAG, "exchangeSignInAfterDaysTips 再连续签到" + needSignInDays + "天后，将获得积分：" + totalPoints);
                            // Breaking here leaves totalPoints at or above needPoints, so the
                            // do-while ends too and needSignInDays holds the count of the day that
                            // reached the target.
                            if (totalPoints >= needPoints) {
                                break;
                            }
                        }
                    } while (totalPoints < needPoints);
                    LogUtil.i(TAG, "exchangeSignInAfterDaysTips needSignInDays = " + needSignInDays + "\n" + "name = " + name);
                    // The formatted tip, with the day count and prize name as arguments, is
                    // rendered through Html.fromHtml. Both viewType branches fall through to the
                    // return, so later prizes are never examined.
                    switch (viewType) {
                        case VIEW_SING_IN:
                            if (isOversea) {
                                tvSignInTipsOversea.setText(Html.fromHtml(context().getResources().getString(R.string.sign_in_tips_oversea,needSignInDays, name)));
                            }
                            else {
                                tvSignInTips.setText(Html.fromHtml(context().getResources().getString(R.string.sign_in_tips,needSignInDays, name)));
                            }
                            break;
                        case VIEW_SING_IN_RESULT:
                            if (isOversea) {
                                tvExchangeAfterSignInTipsOversea.setText(Html.fromHtml(context().getResources().getString(R.string.exchange_after_sign_in_tips,needSignInDays, name)));
                            }
                            else {
                                tvExchangeAfterSignInTips.setText(Html.fromHtml(context().getResources().getString(R.string.exchange_after_sign_in_tips,needSignInDays, name)));
                            }
                            break;
                    }
                    return;
                }
                else {
                    // Reached only when this entry is at or below the balance; on the final entry
                    // that means no prize is above it, so the overflow message is written.
                    if (i == mUserIntegralInfo.getData().getPrize_list().size() - 1) {
                        switch (viewType) {
                            case VIEW_SING_IN:
                                if (isOversea) {
                                    tvSignInTipsOversea.setText(context().getResources().getString(R.string.points_have_overflowed));
                                }
                                else {
                                    tvSignInTips.setText(context().getResources().getString(R.string.points_have_overflowed));
                                }
                                break;
                            case VIEW_SING_IN_RESULT:
                                if (isOversea) {
                                    tvExchangeAfterSignInTipsOversea.setText(context().getResources().getString(R.string.points_have_overflowed));
                                }
                                else {
                                    tvExchangeAfterSignInTips.setText(context().getResources().getString(R.string.points_have_overflowed));
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts the prize list in place by value, ascending. The list object belongs to
     * mUserIntegralInfo, so the order persists for later calls. A null or empty list is left
     * alone, and a null entry compares equal to any other entry.
     */
    private void sortList(List<UserIntegralInfoJsonParse.DataData.PrizeListData> prizeList) {
        if (prizeList != null && prizeList.size() > 0) {
            Collections.sort(prizeList, new Comparator<UserIntegralInfoJsonParse.DataData.PrizeListData>() {
                @Override
                public int compare(UserIntegralInfoJsonParse.DataData.PrizeListData o1, UserIntegralInfoJsonParse.DataData.PrizeListData o2) {
                    if (o1 != null && o2 != null) {
                        if (o1.getValue() > o2.getValue()) {
                            return 1;
                        }
                        if (o1.getValue() < o2.getValue()) {
                            return -1;
                        }
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Loads the day-7 coin animation from mImgDay7Url on a new thread, so the load runs off the
     * thread building the dialog, then sets it on the domestic day-7 view with a repeat count of
     * -1 and starts it.
     */
    private void loadDay7PagImg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PAGFile pagFile = PAGFile.Load(mImgDay7Url);
                pivCoinDay7.setComposition(pagFile);
                pivCoinDay7.setRepeatCount(-1);
                pivCoinDay7.play();
            }
        }).start();
    }

    /**
     * Oversea counterpart of loadDay7PagImg; the only visibility change for this view in this
     * class is in initDay7Oversea, when day 7 is the current day.
     */
    private void loadDay7PagImgOversea() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PAGFile pagFile = PAGFile.Load(mImgDay7Url);
                pivCoinDay7Oversea.setComposition(pagFile);
                pivCoinDay7Oversea.setRepeatCount(-1);
                pivCoinDay7Oversea.play();
            }
        }).start();
    }

    /**
     * Loads the mImgDay3SelUrl animation into the domestic day-3 PAG view on a new thread; only
     * initDay3 calls it, after making that view visible and hiding the static day-3 coin.
     */
    private void loadDay3PagImg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PAGFile pagFile = PAGFile.Load(mImgDay3SelUrl);
                pivCoinDay3.setComposition(pagFile);
                pivCoinDay3.setRepeatCount(-1);
                pivCoinDay3.play();
            }
        }).start();
    }

    /**
     * Plays the bundled oversea success animation with a repeat count of 1. The result panel stays
     * hidden until onAnimationEnd swaps the animation view for it, so the panel appears only after
     * the animation finishes; the other listener callbacks only log.
     */
    private void loadIntegralSignInSuccessfulOversea() {
        pivIntegralSignInSuccessfulOversea.setVisibility(View.VISIBLE);
        PAGFile pagFile = PAGFile.Load(context().getAssets(), "integral_pag_sign_in_successful_oversea.pag");
        pivIntegralSignInSuccessfulOversea.setComposition(pagFile);
        pivIntegralSignInSuccessfulOversea.setRepeatCount(1);
        pivIntegralSignInSuccessfulOversea.addListener(new PAGImageView.PAGImageViewListener() {
            @Override
            public void onAnimationStart(PAGImageView pagImageView) {
                LogUtil.i(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(PAGImageView pagImageView) {
                LogUtil.i(TAG, "onAnimationEnd");
                pivIntegralSignInSuccessfulOversea.setVisibility(View.GONE);
                llIntegralSignInResultLayoutOversea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(PAGImageView pagImageView) {
                LogUtil.i(TAG, "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(PAGImageView pagImageView) {
                LogUtil.i(TAG, "onAnimationRepeat");
            }

            @Override
            public void onAnimationUpdate(PAGImageView pagImageView) {
                LogUtil.i(TAG, "onAnimationUpdate");
            }
        });
        pivIntegralSignInSuccessfulOversea.play();
    }

    /**
     * Domestic strip for position 0: day 1 is current (shape_sign_in_bg_nor, white text,
     * mImgSelUrl coin) and days 2 to 7 are upcoming (shape_sign_in_bg_dis, FF9100 text, mImgNorUrl
     * coins, with day 3 using mImgDay3NorUrl). No 'get' marker is visible. Day 7 never loads a
     * static coin here; it shows the animation started by loadDay7PagImg.
     */
    private void initDay1() {
        clDay1.setBackgroundResource(R.drawable.shape_sign_in_bg_nor);
        tvDay1.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay1);
        ivGetCoinDay1.setVisibility(View.GONE);

        clDay2.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay2.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay2);
        ivGetCoinDay2.setVisibility(View.GONE);

        clDay3.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay3.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        // The day-3 cell holds both a static image and a PAG view; every state except current day
        // 3 shows the static image and hides the PAG view.
        ivCoinDay3.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3NorUrl).apply(mOptions).into(ivCoinDay3);
        pivCoinDay3.setVisibility(View.GONE);
        ivGetCoinDay3.setVisibility(View.GONE);

        clDay4.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay4.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay4);
        ivGetCoinDay4.setVisibility(View.GONE);

        clDay5.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay5.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5);
        ivGetCoinDay5.setVisibility(View.GONE);

        clDay6.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay6.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6);
        ivGetCoinDay6.setVisibility(View.GONE);

        clDay7.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay7.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        ivGetCoinDay7.setVisibility(View.GONE);

    }

    /**
     * Position 1: day 1 is done, with mImgDisUrl, faded 80FF9100 text and its 'get' marker shown;
     * day 2 is current and days 3 to 7 are upcoming as in initDay1. Each later initDay method
     * moves one more day into the done state in the same way.
     */
    private void initDay2() {
        clDay1.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay1.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay1);
        ivGetCoinDay1.setVisibility(View.VISIBLE);

        clDay2.setBackgroundResource(R.drawable.shape_sign_in_bg_nor);
        tvDay2.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay2);
        ivGetCoinDay2.setVisibility(View.GONE);

        clDay3.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay3.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        ivCoinDay3.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3NorUrl).apply(mOptions).into(ivCoinDay3);
        pivCoinDay3.setVisibility(View.GONE);
        ivGetCoinDay3.setVisibility(View.GONE);

        clDay4.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay4.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay4);
        ivGetCoinDay4.setVisibility(View.GONE);

        clDay5.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay5.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5);
        ivGetCoinDay5.setVisibility(View.GONE);

        clDay6.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay6.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6);
        ivGetCoinDay6.setVisibility(View.GONE);

        clDay7.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay7.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        ivGetCoinDay7.setVisibility(View.GONE);
    }

    /**
     * Position 2: the current day-3 cell swaps its static image for the PAG view and
     * loadDay3PagImg fills it, while the other cells follow the done, current and upcoming
     * pattern.
     */
    private void initDay3() {
        clDay1.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay1.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay1);
        ivGetCoinDay1.setVisibility(View.VISIBLE);

        clDay2.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay2.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay2);
        ivGetCoinDay2.setVisibility(View.VISIBLE);

        clDay3.setBackgroundResource(R.drawable.shape_sign_in_bg_nor);
        tvDay3.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivCoinDay3.setVisibility(View.GONE);
        pivCoinDay3.setVisibility(View.VISIBLE);
        ivGetCoinDay3.setVisibility(View.GONE);
        loadDay3PagImg();

        clDay4.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay4.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay4);
        ivGetCoinDay4.setVisibility(View.GONE);

        clDay5.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay5.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5);
        ivGetCoinDay5.setVisibility(View.GONE);

        clDay6.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay6.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6);
        ivGetCoinDay6.setVisibility(View.GONE);

        clDay7.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay7.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        ivGetCoinDay7.setVisibility(View.GONE);
    }

    private void initDay4() {
        clDay1.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay1.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay1);
        ivGetCoinDay1.setVisibility(View.VISIBLE);

        clDay2.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay2.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay2);
        ivGetCoinDay2.setVisibility(View.VISIBLE);

        clDay3.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay3.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        ivCoinDay3.setVisibility(View.VISIBLE);
        // A done day 3 uses mImgDay3DisUrl rather than the shared done image, and its 'get' marker
        // is shown.
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivCoinDay3);
        pivCoinDay3.setVisibility(View.GONE);
        ivGetCoinDay3.setVisibility(View.VISIBLE);

        clDay4.setBackgroundResource(R.drawable.shape_sign_in_bg_nor);
        tvDay4.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay4);
        ivGetCoinDay4.setVisibility(View.GONE);

        clDay5.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay5.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5);
        ivGetCoinDay5.setVisibility(View.GONE);

        clDay6.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay6.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6);
        ivGetCoinDay6.setVisibility(View.GONE);

        clDay7.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay7.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        ivGetCoinDay7.setVisibility(View.GONE);
    }

    private void initDay5() {
        clDay1.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay1.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay1);
        ivGetCoinDay1.setVisibility(View.VISIBLE);

        clDay2.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay2.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay2);
        ivGetCoinDay2.setVisibility(View.VISIBLE);

        clDay3.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay3.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        ivCoinDay3.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivCoinDay3);
        pivCoinDay3.setVisibility(View.GONE);
        ivGetCoinDay3.setVisibility(View.VISIBLE);

        clDay4.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay4.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay4);
        ivGetCoinDay4.setVisibility(View.VISIBLE);

        clDay5.setBackgroundResource(R.drawable.shape_sign_in_bg_nor);
        tvDay5.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay5);
        ivGetCoinDay5.setVisibility(View.GONE);

        clDay6.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay6.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6);
        ivGetCoinDay6.setVisibility(View.GONE);

        clDay7.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay7.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        ivGetCoinDay7.setVisibility(View.GONE);
    }

    private void initDay6() {
        clDay1.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay1.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay1);
        ivGetCoinDay1.setVisibility(View.VISIBLE);

        clDay2.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay2.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay2);
        ivGetCoinDay2.setVisibility(View.VISIBLE);

        clDay3.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay3.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        ivCoinDay3.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivCoinDay3);
        pivCoinDay3.setVisibility(View.GONE);
        ivGetCoinDay3.setVisibility(View.VISIBLE);

        clDay4.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay4.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay4);
        ivGetCoinDay4.setVisibility(View.VISIBLE);

        clDay5.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay5.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay5);
        ivGetCoinDay5.setVisibility(View.VISIBLE);

        clDay6.setBackgroundResource(R.drawable.shape_sign_in_bg_nor);
        tvDay6.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay6);
        ivGetCoinDay6.setVisibility(View.GONE);

        clDay7.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay7.setTextColor(context().getResources().getColor(R.color.color_FF9100));
        ivGetCoinDay7.setVisibility(View.GONE);
    }

    /**
     * Position 6: days 1 to 6 are done and day 7 is current; day 7 only changes background and
     * text colour, because its coin is the day-7 animation.
     */
    private void initDay7() {
        clDay1.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay1.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay1);
        ivGetCoinDay1.setVisibility(View.VISIBLE);

        clDay2.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay2.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay2);
        ivGetCoinDay2.setVisibility(View.VISIBLE);

        clDay3.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay3.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        ivCoinDay3.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivCoinDay3);
        pivCoinDay3.setVisibility(View.GONE);
        ivGetCoinDay3.setVisibility(View.VISIBLE);

        clDay4.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay4.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay4);
        ivGetCoinDay4.setVisibility(View.VISIBLE);

        clDay5.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay5.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay5);
        ivGetCoinDay5.setVisibility(View.VISIBLE);

        clDay6.setBackgroundResource(R.drawable.shape_sign_in_bg_dis);
        tvDay6.setTextColor(context().getResources().getColor(R.color.color_80FF9100));
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivCoinDay6);
        ivGetCoinDay6.setVisibility(View.VISIBLE);

        clDay7.setBackgroundResource(R.drawable.shape_sign_in_bg_nor);
        tvDay7.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivGetCoinDay7.setVisibility(View.GONE);
    }

    /**
     * Oversea strip for position 0, using the integral_img_* backgrounds and ColorGrayHeavy text
     * for upcoming days. Day 3 uses the texture backgrounds and day 7 the texture_seven
     * backgrounds instead of the backdrop ones.
     */
    private void initDay1Oversea() {
        clDay1Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_sel);
        tvDay1Oversea.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivCoinDay1Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay1Oversea);
        ivGetCoinDay1Oversea.setVisibility(View.GONE);

        clDay2Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay2Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay2Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay2Oversea);
        ivGetCoinDay2Oversea.setVisibility(View.GONE);

        clDay3Oversea.setBackgroundResource(R.drawable.integral_img_texture_nor);
        tvDay3Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay3Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3NorUrl).apply(mOptions).into(ivCoinDay3Oversea);
        ivGetCoinDay3Oversea.setVisibility(View.GONE);

        clDay4Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay4Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay4Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay4Oversea);
        ivGetCoinDay4Oversea.setVisibility(View.GONE);

        clDay5Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay5Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay5Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5Oversea);
        ivGetCoinDay5Oversea.setVisibility(View.GONE);

        clDay6Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay6Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay6Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6Oversea);
        ivGetCoinDay6Oversea.setVisibility(View.GONE);

        clDay7Oversea.setBackgroundResource(R.drawable.integral_img_texture_seven_nor);
        tvDay7Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivGetCoinDay7Oversea.setVisibility(View.GONE);
    }

    /**
     * Unlike the domestic strip, a done oversea day hides its coin view and loads mImgDisUrl into
     * the 'get' view itself, so that view serves as the done coin.
     */
    private void initDay2Oversea() {
        clDay1Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay1Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay1Oversea.setVisibility(View.GONE);
        ivGetCoinDay1Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay1Oversea);

        clDay2Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_sel);
        tvDay2Oversea.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivCoinDay2Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay2Oversea);
        ivGetCoinDay2Oversea.setVisibility(View.GONE);

        clDay3Oversea.setBackgroundResource(R.drawable.integral_img_texture_nor);
        tvDay3Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay3Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3NorUrl).apply(mOptions).into(ivCoinDay3Oversea);
        ivGetCoinDay3Oversea.setVisibility(View.GONE);

        clDay4Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay4Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay4Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay4Oversea);
        ivGetCoinDay4Oversea.setVisibility(View.GONE);

        clDay5Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay5Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay5Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5Oversea);
        ivGetCoinDay5Oversea.setVisibility(View.GONE);

        clDay6Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay6Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay6Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6Oversea);
        ivGetCoinDay6Oversea.setVisibility(View.GONE);

        clDay7Oversea.setBackgroundResource(R.drawable.integral_img_texture_seven_nor);
        tvDay7Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivGetCoinDay7Oversea.setVisibility(View.GONE);
    }

    private void initDay3Oversea() {
        clDay1Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay1Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay1Oversea.setVisibility(View.GONE);
        ivGetCoinDay1Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay1Oversea);

        clDay2Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay2Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay2Oversea.setVisibility(View.GONE);
        ivGetCoinDay2Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay2Oversea);

        // Current day 3 hides its normal coin and shows the separate ivCoinDay3OverseaSel view
        // with mImgDay3SelUrl; no other method changes that view's visibility, so in every other
        // state it stays as the layout declares it.
        clDay3Oversea.setBackgroundResource(R.drawable.integral_img_texture_sel);
        tvDay3Oversea.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivCoinDay3Oversea.setVisibility(View.GONE);
        ivCoinDay3OverseaSel.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3SelUrl).apply(mOptions).into(ivCoinDay3OverseaSel);
        ivGetCoinDay3Oversea.setVisibility(View.GONE);

        clDay4Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay4Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay4Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay4Oversea);
        ivGetCoinDay4Oversea.setVisibility(View.GONE);

        clDay5Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay5Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay5Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5Oversea);
        ivGetCoinDay5Oversea.setVisibility(View.GONE);

        clDay6Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay6Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay6Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6Oversea);
        ivGetCoinDay6Oversea.setVisibility(View.GONE);

        clDay7Oversea.setBackgroundResource(R.drawable.integral_img_texture_seven_nor);
        tvDay7Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivGetCoinDay7Oversea.setVisibility(View.GONE);
    }

    private void initDay4Oversea() {
        clDay1Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay1Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay1Oversea.setVisibility(View.GONE);
        ivGetCoinDay1Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay1Oversea);

        clDay2Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay2Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay2Oversea.setVisibility(View.GONE);
        ivGetCoinDay2Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay2Oversea);

        // A done day 3 loads mImgDay3DisUrl into its 'get' view, keeping a day-3 image in the done
        // state.
        clDay3Oversea.setBackgroundResource(R.drawable.integral_img_texture_dis);
        tvDay3Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay3Oversea.setVisibility(View.GONE);
        ivGetCoinDay3Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivGetCoinDay3Oversea);

        clDay4Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_sel);
        tvDay4Oversea.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivCoinDay4Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay4Oversea);
        ivGetCoinDay4Oversea.setVisibility(View.GONE);

        clDay5Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay5Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay5Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay5Oversea);
        ivGetCoinDay5Oversea.setVisibility(View.GONE);

        clDay6Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay6Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay6Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6Oversea);
        ivGetCoinDay6Oversea.setVisibility(View.GONE);

        clDay7Oversea.setBackgroundResource(R.drawable.integral_img_texture_seven_nor);
        tvDay7Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivGetCoinDay7Oversea.setVisibility(View.GONE);
    }

    private void initDay5Oversea() {
        clDay1Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay1Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay1Oversea.setVisibility(View.GONE);
        ivGetCoinDay1Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay1Oversea);

        clDay2Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay2Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay2Oversea.setVisibility(View.GONE);
        ivGetCoinDay2Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay2Oversea);

        clDay3Oversea.setBackgroundResource(R.drawable.integral_img_texture_dis);
        tvDay3Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay3Oversea.setVisibility(View.GONE);
        ivGetCoinDay3Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivGetCoinDay3Oversea);

        clDay4Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay4Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay4Oversea.setVisibility(View.GONE);
        ivGetCoinDay4Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay4Oversea);

        clDay5Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_sel);
        tvDay5Oversea.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivCoinDay5Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay5Oversea);
        ivGetCoinDay5Oversea.setVisibility(View.GONE);

        clDay6Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_nor);
        tvDay6Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivCoinDay6Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgNorUrl).apply(mOptions).into(ivCoinDay6Oversea);
        ivGetCoinDay6Oversea.setVisibility(View.GONE);

        clDay7Oversea.setBackgroundResource(R.drawable.integral_img_texture_seven_nor);
        tvDay7Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivGetCoinDay7Oversea.setVisibility(View.GONE);
    }

    private void initDay6Oversea() {
        clDay1Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay1Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay1Oversea.setVisibility(View.GONE);
        ivGetCoinDay1Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay1Oversea);

        clDay2Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay2Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay2Oversea.setVisibility(View.GONE);
        ivGetCoinDay2Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay2Oversea);

        clDay3Oversea.setBackgroundResource(R.drawable.integral_img_texture_dis);
        tvDay3Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay3Oversea.setVisibility(View.GONE);
        ivGetCoinDay3Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivGetCoinDay3Oversea);

        clDay4Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay4Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay4Oversea.setVisibility(View.GONE);
        ivGetCoinDay4Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay4Oversea);

        clDay5Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay5Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay5Oversea.setVisibility(View.GONE);
        ivGetCoinDay5Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay5Oversea);

        clDay6Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_sel);
        tvDay6Oversea.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivCoinDay6Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgSelUrl).apply(mOptions).into(ivCoinDay6Oversea);
        ivGetCoinDay6Oversea.setVisibility(View.GONE);

        clDay7Oversea.setBackgroundResource(R.drawable.integral_img_texture_seven_nor);
        tvDay7Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayHeavy));
        ivGetCoinDay7Oversea.setVisibility(View.GONE);
    }

    /**
     * Position 6: every earlier day is done, and day 7 gets the texture_seven_sel background and
     * makes its animation view visible.
     */
    private void initDay7Oversea() {
        clDay1Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay1Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay1Oversea.setVisibility(View.GONE);
        ivGetCoinDay1Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay1Oversea);

        clDay2Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay2Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay2Oversea.setVisibility(View.GONE);
        ivGetCoinDay2Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay2Oversea);

        clDay3Oversea.setBackgroundResource(R.drawable.integral_img_texture_dis);
        tvDay3Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay3Oversea.setVisibility(View.GONE);
        ivGetCoinDay3Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDay3DisUrl).apply(mOptions).into(ivGetCoinDay3Oversea);

        clDay4Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay4Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay4Oversea.setVisibility(View.GONE);
        ivGetCoinDay4Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay4Oversea);

        clDay5Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay5Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay5Oversea.setVisibility(View.GONE);
        ivGetCoinDay5Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay5Oversea);

        clDay6Oversea.setBackgroundResource(R.drawable.integral_img_backdrop_dis);
        tvDay6Oversea.setTextColor(context().getResources().getColor(R.color.ColorGrayNormal));
        ivCoinDay6Oversea.setVisibility(View.GONE);
        ivGetCoinDay6Oversea.setVisibility(View.VISIBLE);
        Glide.with(context()).load(mImgDisUrl).apply(mOptions).into(ivGetCoinDay6Oversea);

        clDay7Oversea.setBackgroundResource(R.drawable.integral_img_texture_seven_sel);
        tvDay7Oversea.setTextColor(context().getResources().getColor(R.color.color_invariant_ffffff));
        ivGetCoinDay7Oversea.setVisibility(View.GONE);
        pivCoinDay7Oversea.setVisibility(View.VISIBLE);
    }

    /**
     * Checks network availability and the token, puts the button into a disabled 'signing in'
     * state, then posts the sign-in with OkHttp. Every failure, including no network or a missing
     * token, goes through handleSignInFailure, which ends in a toast and dismissal, so the button
     * is never re-enabled here.
     */
    private void startIntegralSignIn() {
        LogUtil.d("WIFI_TAG", "143");
        if (!GlobalDefines.canRequestDataFromNetwork(context())) {
            handleSignInFailure();
            return;
        }
        if (TextUtils.isEmpty(mAuthorization)) {
            handleSignInFailure();
            return;
        }
        // Disabling the button blocks repeat taps while the request is in flight.
        if (isOversea) {
            tvSignInOversea.setText(context().getResources().getString(R.string.signing_in));
            tvSignInOversea.setEnabled(false);
        }
        else {
            tvSignIn.setText(context().getResources().getString(R.string.signing_in));
            tvSignIn.setEnabled(false);
        }
        // OkHttp runs these callbacks on one of its worker threads, so they only parse and post to
        // mHandler; all view work happens later in handleMessage.
        OkHttpUtil.integralSignIn(mAuthorization, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "startIntegralSignIn integralSignIn onFailure exception: " + e.toString());
                handleSignInFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "startIntegralSignIn integralSignIn onResponse");
                // Success needs an HTTP 2xx status, a non-empty body that Gson parses, and code 0
                // in the parsed result; every other outcome posts a failure. body().string() reads
                // the whole body.
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i(TAG, "startIntegralSignIn integralSignIn onResponse responseData:" + responseData);
                        // mSignInInfo is assigned before the success message is posted, so
                        // handleMessage can read it.
                        mSignInInfo = new Gson().fromJson(responseData, SignInInfoJsonParse.class);
                        if (mSignInInfo != null) {
                            if (mSignInInfo.getCode() == 0) {
                                handleSignInSuccessful();
                            }
                            else {
                                handleSignInFailure();
                            }
                        }
                        else {
                            handleSignInFailure();
                        }
                    }
                    else {
                        handleSignInFailure();
                    }
                }
                else {
                    // Only this branch closes the response explicitly; the success path consumes
                    // the body through string().
                    response.close();
                    handleSignInFailure();
                }
            }
        });
    }

    /**
     * Posts a sign-in result message with the success code in arg1; handleMessage switches on that
     * value.
     */
    private void handleSignInSuccessful() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = Constants.MSG_WHAT_HANDLE_SIGN_IN_RESULT;
            msg.arg1 = Constants.MSG_CODE_COMMON_SUCCESSFUL;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Same message shape with the failure code; handleMessage treats any code other than success
     * as failure.
     */
    private void handleSignInFailure() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = Constants.MSG_WHAT_HANDLE_SIGN_IN_RESULT;
            msg.arg1 = Constants.MSG_CODE_COMMON_FAILURE;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the handler's thread after a successful sign-in: stores the server's streak, swaps
     * the strip for the result panel, fills the reward, streak and next-prize texts, then starts
     * the close countdown.
     */
    private void showSignInSuccessfulDialog() {
        int incrementTotalPoint = mSignInInfo.getData().getIncrement_total_point();
        int keepSignDays = mSignInInfo.getData().getUser_latest_point().getKeep_sign_days();
        // Must come before the exchangeSignInAfterDaysTips calls below, which simulate future days
        // from mKeepSignInDays; a payload streak of 4 that becomes 5 here starts the estimate at
        // strip index 5.
        mKeepSignInDays = keepSignDays;
        String firstSignInDate = mSignInInfo.getData().getUser_latest_point().getFirst_sign_date();
        String currentDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        LogUtil.i(TAG, "showSignInSuccessfulDialog incrementTotalPoint = " + incrementTotalPoint + "\n" +
            "keepSignDays = " + keepSignDays + "\n" +
                "firstSignInDate: " + firstSignInDate + "\n" +
                "currentDate: " + currentDate);
        if (isOversea) {
            llIntegralSignInLayoutOversea.setVisibility(View.GONE);
            // mCurrentShowDay still holds the position from before the sign-in, so 2 and 6 mean
            // the user just signed in for day 3 or day 7; those days play the success animation
            // first, and the panel appears when it ends.
            if (mCurrentShowDay == 2 || mCurrentShowDay == 6) {
                loadIntegralSignInSuccessfulOversea();
            }
            else {
                llIntegralSignInResultLayoutOversea.setVisibility(View.VISIBLE);
            }
            // A first-ever sign-in is recognised by a streak of 1 and a first sign date string
            // equal to today's, so both must use the same date format. A streak of exactly 30
            // shows the bonus text, and every other case shows the general 30-day reminder.
            if (keepSignDays == 1 && firstSignInDate.equals(currentDate)) {
                tvContinuousSignIn30DayTipsOversea.setText(context().getResources().getString(R.string.sign_in_first_day_tips, mFirstSignInPoints));
            }
            else if (keepSignDays == 30) {
                tvContinuousSignIn30DayTipsOversea.setText(context().getResources().getString(R.string.continuous_sign_in_30day_tips, mContinuousSignIn30DaysPoints));
            }
            else {
                tvContinuousSignIn30DayTipsOversea.setText(context().getResources().getString(R.string.sign_in_30day_tips, mContinuousSignIn30DaysPoints));
            }
            tvIntegralGetOversea.setText("+" + incrementTotalPoint);
            tvContinuousSignInDaysOversea.setText(context().getResources().getString(R.string.continuous_sign_in_days, keepSignDays));
            // The result-panel tip uses the balance from the sign-in response, not the one from
            // the constructor payload.
            exchangeSignInAfterDaysTips(mSignInInfo.getData().getUser_latest_point().getAvailable_point_num(), VIEW_SING_IN_RESULT);
            // Shows the starting value 3 (3000 / 1000) before the countdown's first tick.
            tvCloseTimerOversea.setText(context().getResources().getString(R.string.close_after_second, (int)(MILLIS_IN_FUTURE / COUNT_DOWN_INTERVAL)));
        }
        else {
            llIntegralSignInLayout.setVisibility(View.GONE);
            llIntegralSignInResultLayout.setVisibility(View.VISIBLE);
            // Picks the title animation asset by language code: "cht" and "cn" have their own
            // files, and any other code uses the en asset.
            switch (mCurrentLanguage) {
                case "cht":
                    lavIntegralIcon.setAnimation("integral_title_cht.json");
                    break;
                case "cn":
                    lavIntegralIcon.setAnimation("integral_title_cn.json");
                    break;
                default:
                    lavIntegralIcon.setAnimation("integral_title_en.json");
                    break;
            }
            lavIntegralIcon.playAnimation();
            if (keepSignDays == 1 && firstSignInDate.equals(currentDate)) {
                tvContinuousSignIn30DayTips.setText(context().getResources().getString(R.string.sign_in_first_day_tips, mFirstSignInPoints));
            }
            else if (keepSignDays == 30) {
                tvContinuousSignIn30DayTips.setText(context().getResources().getString(R.string.continuous_sign_in_30day_tips, mContinuousSignIn30DaysPoints));
            }
            else {
                tvContinuousSignIn30DayTips.setText(context().getResources().getString(R.string.sign_in_30day_tips, mContinuousSignIn30DaysPoints));
            }
            tvIntegralGet.setText("+" + incrementTotalPoint);
            tvContinuousSignInDays.setText(context().getResources().getString(R.string.continuous_sign_in_days, keepSignDays));
            exchangeSignInAfterDaysTips(mSignInInfo.getData().getUser_latest_point().getAvailable_point_num(), VIEW_SING_IN_RESULT);
            tvCloseTimer.setText(context().getResources().getString(R.string.close_after_second, (int)(MILLIS_IN_FUTURE / COUNT_DOWN_INTERVAL)));
        }
        // Cancels any existing countdown before starting a new one, so only one timer can dismiss
        // the dialog.
        cancelTimer();
        mCloseTimer = new CloseTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        mCloseTimer.start();
    }

    /**
     * Stops and forgets the countdown; does nothing when none exists, which lets the button
     * handlers call it unconditionally.
     */
    private void cancelTimer() {
        LogUtil.i(TAG, "cancelTimer");
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
            mCloseTimer = null;
        }
    }

    /**
     * 当前请求提示
     */
    private void showToast(final Context context, final String stringID, final int length) {
        // Creates the toast once, with a centred custom TextView inflated from toast_view, and
        // reuses it; later calls only change duration and text. stringID receives the text itself.
        // Any exception is printed and swallowed, so a toast problem never stops the dismiss that
        // follows in handleMessage.
        try {
            if (mToast == null) {
                mToast = new Toast(context);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                final TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_view, null);
                mToast.setView(v);
            }
            mToast.setDuration(length);
            final TextView tv = (TextView) mToast.getView();
            tv.setText(stringID);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the constructor's Context, used for resources, assets, Glide and preferences
     * throughout the class.
     */
    private Context context() {
        return mContext;
    }

    /**
     * Entry point for posted sign-in results. On success it builds the result panel before
     * notifying the listener with the latest point data from mSignInInfo; any other arg1 shows the
     * failure toast and dismisses. Messages with another what value are ignored.
     */
    public void handleMessage(Message msg) {
        LogUtil.i(TAG, "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
        switch (msg.what) {
            case Constants.MSG_WHAT_HANDLE_SIGN_IN_RESULT:
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        showSignInSuccessfulDialog();
                        if (mListener != null) {
                            mListener.onSignInSucceed(mSignInInfo.getData().getUser_latest_point());
                        }
                        break;
                    default:
                        showToast(context(), context().getResources().getString(R.string.sign_in_failure), Toast.LENGTH_SHORT);
                        dismiss();
                        break;
                }
                break;
        }
    }

    /**
     * Countdown for the result panel: each tick rewrites the close text with the whole seconds
     * left, truncated by integer division, so 2,400 ms remaining shows 2; finishing dismisses the
     * dialog.
     */
    private class CloseTimer extends CountDownTimer {
        public CloseTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i(TAG, "onTick millisUntilFinished: " + millisUntilFinished);
            int time = (int) (millisUntilFinished / 1000);
            if (isOversea) {
                tvCloseTimerOversea.setText(context().getResources().getString(R.string.close_after_second, time));
            }
            else {
                tvCloseTimer.setText(context().getResources().getString(R.string.close_after_second, time));
            }
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "onFinish");
            dismiss();
        }
    }

    /**
     * Callbacks to the owner: onExchangeClicked fires from either exchange button just before
     * dismissal, and onSignInSucceed fires after a successful sign-in once the result panel has
     * been set up.
     */
    public interface OnOperationClickListener {
        void onExchangeClicked();

        void onSignInSucceed(SignInInfoJsonParse.DataData.UserLatestPointData userLatestPointData);
    }

    /**
     * Holds the dialog through a WeakReference and forwards each message to
     * IntegralDialog.handleMessage, dropping the message when the reference has been cleared.
     */
    public class DialogHandler extends Handler {
        private WeakReference<IntegralDialog> mWeakReference;

        public DialogHandler(IntegralDialog dialog) {
            mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i(TAG, "DialogHandler handleMessage");
            IntegralDialog dialog = mWeakReference.get();
            if (dialog != null) {
                dialog.handleMessage(msg);
            }
        }
    }
}
