package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private static final String KEY_HOST = "key_host";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";
    private static final String SEEK_TIME = "SEEK_TIME";
    private static final String KEY_DECODE_KEY = "key_decode_key";
    private static final String TYPE = "TYPE";//类型
    private static final String REC_DATA = "REC_DATA";

    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";

    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_GROUP_ITEM_LIST_KEY = "key_group_item_list_key";
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";
    private static final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";
    private static final String KEY_DATE = "key_date";
    public static final String TAG = "UCloudRecNormalPlayerActivity";
    /**
     * This is the message code posted to the base handler to show or hide the progress control.
     */
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    /**
     * This is the delay, in milliseconds, before the progress-control message fires.
     */
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3000;
    private static final int SKIP_SEGMENT_TIME = 3;
    private List<Integer> mContinuePosList;//记录连续回放的位
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private static final int PLAY = 0;
    private static final int THUMBINAL = 2;
    private static final int NEXTREC = 3;
    /**
     * This field is static, so the orientation state is shared by every instance of this screen.
     */
    private static boolean isPortrait = true;
    private String mEcsIP, mEcsIP2;
    private String mAccessToken;
    private int mEcsPort, mEcsPort2;
    private int mUserID;
    private int mDeviceID;
    private int mCurPlayType;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private final int hourInterval = 60 * 60 * 1000;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private int mRecListPosition;
    private String mKey;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mPanoPlayer;
    private boolean mPlaySound = true;
    private long lLastSaveAxisTime = 0;
    private boolean mIsPlaying;
    private boolean isUnfold = false;
    /**
     * This formats playback position as minutes and seconds, for example 125000 ms gives "02:05".
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    /**
     * This gives the two-digit 24-hour value, "00" to "23", in the default locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());
    private long lRecStartTimestamp = 0;
    private boolean isPlayCompleted = false;
    private boolean isClickStop = false;
    private boolean isSupportMiniature;
    private boolean mIsPlayVoice = true;
    private GestureDetector mGestureDetector;
    private LinearLayoutManager mEventAggregateRvLayoutManager = null;
    private int mCurrentFistPosition = 0, mCurrentLastPosition = 0;
    private int mPlayMode = 13;
    private boolean isTimeRulerMode = true;//true是msTimeRuler
    private String mHost;
    private Timer disTimestampTimer = null; // 播放时间的timer
    private Timer delayPlayTimer = null; // 延时播放的timer
    private boolean isOnPause;
    private String mDate;
    private String mStrDate;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private String mTitle;
    private float mPlaySpeed = 1.0f;


    private int mCameraMode = 0; // 机器的叠加模式
    private boolean mIsDevSpliceDoubleChannel = true;  //是否是双通道
    private int mVideoSplicing = -1; //视频拼接模式?
    private boolean mIsOpenPicInPic = false;   //是否开启画中画
    private int mDoubleChannelMainWindowChn = 0; //0 或1,主画面窗口是哪个窗口,比如0 代表 主窗口是0 的那个窗口,1代表主窗口是1窗口
    private int mDoubleChannelPicInPicPos = 6; //画中画的窗口位置
    private boolean mIsSmallScreenForGunBall = false; //双通道时是否是小窗口模式
    private int mDoubleChannelDisplayMode = 1; //双通道窗口显示模式
    private int mDoubleChannelModeType = 0; //双通道模式类型
    private boolean mIsSwitchFromPicInPic = false;//是否是从画中画模式切换过来的



    private static final int DOWNLOAD = 1;
    private boolean isPlayFirstFrame = false;//收到第一帧标记
    private boolean isSeekTime = false;
    private boolean isDelayPlay = false;

    @Override
    protected void doInOnCreateMethod(Bundle bundle, Intent intent) {
        LogUtil.e(TAG, "isXiaoMi = " + isXiaoMi);
        // A non-null bundle means the system is recreating this screen, so it closes at once
        // instead of rebuilding; none of the setup below runs on that path, so the player and
        // views stay uninitialised.
        if (bundle != null) { // 恢复的实例直接关闭
            // The saved flag is only logged and defaults to false when the bundle lacks it.
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + bundle.getBoolean(KEY_IS_DESTROY, false));
            this.finish();
        } else {
            // Sharing needs both the global flag and a domestic account; the vertical and
            // horizontal share buttons are always switched together.
            if (GlobalConfiguration.sIsSupportShareUCloudRec && GlobalDefines.isDomesticAccount()) {
                binding.ivUcloudRecShareVertical.setVisibility(View.VISIBLE);
                binding.ivUcloudRecShareHorizontal.setVisibility(View.VISIBLE);
            } else {
                binding.ivUcloudRecShareVertical.setVisibility(View.GONE);
                binding.ivUcloudRecShareHorizontal.setVisibility(View.GONE);
            }

            SharedPreferences spPreferences = SPUtil.getAppSharePreferences(this);
            if (null != spPreferences) {
                // Saved values replace the field defaults; when the preferences are null, the
                // defaults 6 and 1 remain.
                mDoubleChannelPicInPicPos = spPreferences.getInt("key_double_channel_pic_in_pic_pos_", 6);
                mDoubleChannelDisplayMode = spPreferences.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
            }
            // These steps run only on a fresh launch and in this order; initData is called before
            // the player and views are set up.
            initData();
            initPlayer();
            initPlayBackSeekBar();
            initScreenSwitch();
            initVideoListView();
            initRecTimeRulersView();
            changeTimeRulerMode();
            initCamTextView();
            // In time-ruler mode the vertical progress bar starts hidden; otherwise a message is
            // posted to toggle it after 3000 ms.
            if (isTimeRulerMode) {
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            } else {
                mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
            }

            if (isDoubleMode()) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
                // Inside this branch the condition is always true, so the ratio is always
                // "h,16:18". The "h" prefix makes height follow width: a width of 1600 px gives
                // 1800 px of height.
                layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,16:16";
                // Width and height of 0 hand sizing to the constraints, which the dimension ratio
                // needs in order to take effect.
                layoutParams.width = 0;
                layoutParams.height = 0;
                binding.clCenterLayout.setLayoutParams(layoutParams);
                // The fold button is shown only in small-screen double-channel mode; otherwise it
                // keeps the visibility set by the layout.
                if (mIsSmallScreenForGunBall) {
                    binding.ivFold.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_left_top_bar, R.id.iv_cloud_rec_player_vertical_play_view_horizontal, R.id.iv_cloud_rec_player_horizontal_play_view_vertical,
                R.id.iv_cloud_rec_player_pause_video_vertical, R.id.iv_cloud_rec_player_pause_video_vertical2, R.id.iv_cloud_rec_player_pause_video_horizontal2, R.id.iv_fold,
                R.id.tv_timerulerview, R.id.btn_play_speed, R.id.btn_selected_miniature, R.id.btn_miniature_tips,
                R.id.iv_ucloud_rec_shcreenshot_vertical, R.id.iv_ucloud_rec_share_horizontal, R.id.iv_ucloud_rec_shcreenshot_horizontal,
                R.id.iv_ucloud_rec_share_vertical, R.id.iv_ucloud_rec_download_vertical, R.id.iv_ucloud_rec_download_horizontal,
                R.id.iv_right_top_bar, R.id.ibt_switch_full, R.id.ibt_picture_ctrl_full, R.id.ibt_gun_ball_display_mode_full};
    }
}
