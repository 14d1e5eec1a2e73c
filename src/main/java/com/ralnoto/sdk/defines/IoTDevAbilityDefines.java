/*
 * Holds the device capability vocabulary as integer constants and enums. Each enum names the
 * capability codes of one area (stream, detection, low power, special devices, alerts, network,
 * lights, pan/tilt/zoom, image, misc), in ordinal order. The nested classes hold the values for
 * those codes. Most are single-bit masks built by BMPC, so several capabilities can share one int.
 * The rest are plain ids, levels or limits. Some bit classes take their bit positions from a
 * matching id class, which ties the two together. Apart from the private helper BMPC, there is no
 * behaviour: everything is static data set when each nested class is first initialised.
 */
package com.ralnoto.sdk.defines;

/**
 * @function: 能力级定义
 * @className：IoTDevAbilityDefines
 **/
public class IoTDevAbilityDefines {
	/**
	 * Turns a 1-based bit position into a one-bit mask: BMPC(1)=1, BMPC(3)=4, BMPC(17)=65536. Java
	 * uses only the low five bits of an int shift distance, so BMPC(0) gives 1<<31
	 * (Integer.MIN_VALUE) and BMPC(33) wraps back to 1. Arguments should stay within 1..32. It is
	 * private, but Java lets the nested classes below call it while they initialise their fields.
	 */
	private static int BMPC(int value) {
		return 1 << (value - 1);
	}

	/*========================码流基础能力配置===================================*/
	public enum _dev_stream_ability_code {
		/**
		 * Constants get ordinals 0..12 in declaration order, and the trailing MVS_DSTREAM_ABLC_NUM
		 * has ordinal 13, the count of codes before it. Inserting or reordering a constant shifts
		 * the ordinal() of every constant after it.
		 */
		MVS_DSTREAM_ABLC_VIDEO, // 视频(视频采集能力)
		MVS_DSTREAM_ABLC_VIDEO_ENCODER, // 视频编码
		MVS_DSTREAM_ABLC_VIDEO_DECODER, // 视频解码
		MVS_DSTREAM_ABLC_AUDIO, // 音频(音频采集播放能力)
		MVS_DSTREAM_ABLC_AUDIO_ENCODER, // 音频编码
		MVS_DSTREAM_ABLC_AUDIO_DECODER, // 音频解码
		MVS_DSTREAM_ABLC_VIDEO_QUALITY, // 视频码率类型(视频质量配置)
		MVS_DSTREAM_ABLC_VDEC_WMAX, // 视频解码最大宽
		MVS_DSTREAM_ABLC_VDEC_HMAX, // 视频解码最大高
		MVS_DSTREAM_ABLC_VDEC_FPSMAX, // 视频解码最大帧率
		MVS_DSTREAM_ABLC_VDEC_BRMAX, // 视频解码最大码率
		MVS_DSTREAM_ABLC_MSC_VSPOS, // 多目拼接编码
		MVS_DSTREAM_ABLC_MSC_HDVSNUM, // 多目显示摄像机数量
		MVS_DSTREAM_ABLC_NUM,
	}

	/**
	 * Each value is a distinct single bit (1, 2, 4, 8, 16, 32), so a supported set can be OR-ed
	 * into one int and tested with AND. NOT_SUPPORT is 0, the value with no bit set.
	 */
	public static class _abl_video_bmpc32 {
		public static int ABL_VIDEO_NOT_SUPPORT = 0; // 不支持
		public static int ABL_VIDEO_CAPTURE = BMPC(1); // 视频采集模块
		public static int ABL_VIDEO_DISPLAY = BMPC(2); // 视频显示模块
		public static int ABL_VIDEO_ENCODER_CHANGE = BMPC(3); // 视频编码可调整
		public static int ABL_VIDEO_THERMAL_IMAGE = BMPC(4); // 热成像摄像机
		public static int ABL_VIDEO_TWO_WAY_CALL = BMPC(5); // 双向通话支持
		/**
		 * BMPC(6) is 32, the highest bit used in this class.
		 */
		public static int ABL_VIDEO_MULTI_CAPTURE_NOSPILCING = BMPC(6); // 支持多视频流采集不是拼接成单路视频
	};

	/**
	 * Audio capability bits run 1, 2, 4, 8, 16. For example, a device that can capture and play
	 * audio carries 1|2 = 3.
	 */
	public static class _abl_audio_bmpc32 {
		public static int ABL_AUDIO_NOT_SUPPORT = 0; // 不支持
		public static int ABL_AUDIO_CAPTURE = BMPC(1); // 音频采集模块
		public static int ABL_AUDIO_PLAY = BMPC(2); // 音频播放模块
		public static int ABL_AUDIO_CAPTURE_VOLUME = BMPC(3); // 音频采集增益
		public static int ABL_AUDIO_PLAY_VOLUME = BMPC(4); // 音频播放音量调节
		public static int ABL_AUDIO_ENCODER_CHANGE = BMPC(5); // 音频编码可调整
	};

	/**
	 * Codec bits are MJPEG 1, H.264 2, H.265 4. A decoder advertising both H.264 and H.265 carries
	 * 2|4 = 6, and testing that value with AND against MJPEG gives 0.
	 */
	public static class _abl_video_codec_bmpc32 {
		public static int ABL_VIDEO_CODEC_NOT_SUPPORT = 0; // 不支持
		public static int ABL_VIDEO_CODEC_MJPEG = BMPC(1); // MJPEG
		public static int ABL_VIDEO_CODEC_H264 = BMPC(2); // H.264
		public static int ABL_VIDEO_CODEC_H265 = BMPC(3); // H.265
	};

	/**
	 * Audio codec bits are PCM 1, ADPCM 2, ADTS AAC 4, G711A 8, G711 ULaw 16.
	 */
	public static class _abl_audio_codec_bmpc32 {
		public static int ABL_AUDIO_CODEC_NOT_SUPPORT = 0; // 不支持
		public static int ABL_AUDIO_CODEC_PCM = BMPC(1); // PCM
		public static int ABL_AUDIO_CODEC_ADPCM = BMPC(2); // ADPCM
		public static int ABL_AUDIO_CODEC_ADTS_AAC = BMPC(3); // ADTS AAC
		public static int ABL_AUDIO_CODEC_G711A = BMPC(4); // G711A
		public static int ABL_AUDIO_CODEC_G711U = BMPC(5); // G711 ULaw
	};

	/**
	 * Quality levels are bits SD 1, HD 2, FHD 4, so several supported levels can be combined, for
	 * example SD|HD = 3.
	 */
	public static class _abl_video_quality_bmpc32 {
		public static int ABL_VIDEO_QUAL_NOT_SUPPORT = 0; // 不支持
		public static int ABL_VIDEO_QUAL_SD = BMPC(1); // 标清
		public static int ABL_VIDEO_QUAL_HD = BMPC(2); // 高清
		public static int ABL_VIDEO_QUAL_FHD = BMPC(3); // 超清
	};

	/* 多目拼接方式：S0~S3为镜头序号，L/R/T/B为左/右/上/下位置 */
	public static class _abl_multi_sensor_vspos {
		/**
		 * Unlike the bit classes, these are plain codes compared by equality. The splicing codes
		 * 1..8 lie within ABL_MSC_SPLICING_CODE_MAX (63), and the position codes below start at
		 * 64, just above it.
		 */
		public static int ABL_MSC_SPLICING_CODE_MAX = 63;// 最大拼接编码数
		public static int ABL_MSC_VSPOS_INVALID = 0; // 无效拼接方式
		public static int ABL_MSC_SPLICING_TOP_GUN_BOTTOM_BALL = 1;
		public static int ABL_MSC_SPLICING_LEFT_GUN_RIGHT_BALL = 2;
		public static int ABL_MSC_SPLICING_TOP_BALL_BOTTOM_GUN = 3;
		public static int ABL_MSC_SPLICING_LEFT_BALL_RIGHT_GUN = 4;
		public static int ABL_MSC_SPLICING_TOP_BALL_BOTTOM_BALL = 5;
		public static int ABL_MSC_SPLICING_LEFT_BALL_RIGHT_BALL = 6;
		public static int ABL_MSC_SPLICING_THREE_TOP_GUN_BOTTOM_BALL = 7;
		public static int ABL_MSC_SPLICING_THREE_TOP_BALL_BOTTOM_GUN = 8;
		/**
		 * Codes 64..67 place two sensors, using the naming from the class comment: 64 puts S0 on
		 * top and S1 at the bottom, and 66 puts S0 left and S1 right.
		 */
		public static int ABL_MSC_VSPOS_S0T_S1B = 64;
		public static int ABL_MSC_VSPOS_S0B_S1T = 65;
		public static int ABL_MSC_VSPOS_S0L_S1R = 66;
		public static int ABL_MSC_VSPOS_S0R_S1L = 67;
		/**
		 * Codes 68..79 cover three sensors. 68..73 are the six orderings with two on top (left,
		 * right) and one at the bottom. 74..79 are the six orderings with two at the bottom and
		 * one on top.
		 */
		public static int ABL_MSC_VSPOS_S0LT_S1RT_S2B = 68;
		public static int ABL_MSC_VSPOS_S0LT_S2RT_S1B = 69;
		public static int ABL_MSC_VSPOS_S1LT_S0RT_S2B = 70;
		public static int ABL_MSC_VSPOS_S1LT_S2RT_S0B = 71;
		public static int ABL_MSC_VSPOS_S2LT_S0RT_S1B = 72;
		public static int ABL_MSC_VSPOS_S2LT_S1RT_S0B = 73;
		public static int ABL_MSC_VSPOS_S0LB_S1RB_S2T = 74;
		public static int ABL_MSC_VSPOS_S0LB_S2RB_S1T = 75;
		public static int ABL_MSC_VSPOS_S1LB_S0RB_S2T = 76;
		public static int ABL_MSC_VSPOS_S1LB_S2RB_S0T = 77;
		public static int ABL_MSC_VSPOS_S2LB_S0RB_S1T = 78;
		public static int ABL_MSC_VSPOS_S2LB_S1RB_S0T = 79;
		/**
		 * Codes 80..103 assign S0..S3 to a 2x2 grid, covering all 24 orderings. They are grouped
		 * by which sensor sits at top-left: S0 in 80..85, S1 in 86..91, S2 in 92..97, S3 in
		 * 98..103.
		 */
		public static int ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB = 80;
		public static int ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB = 81;
		public static int ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB = 82;
		public static int ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB = 83;
		public static int ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB = 84;
		public static int ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB = 85;

		public static int ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB = 86;
		public static int ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB = 87;
		public static int ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB = 88;
		public static int ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB = 89;
		public static int ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB = 90;
		public static int ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB = 91;

		public static int ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB = 92;
		public static int ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB = 93;
		public static int ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB = 94;
		public static int ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB = 95;
		public static int ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB = 96;
		public static int ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB = 97;

		public static int ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB = 98;
		public static int ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB = 99;
		public static int ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB = 100;
		public static int ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB = 101;
		public static int ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB = 102;
		public static int ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB = 103;
	};

	/*========================目标检测配置===================================*/
	public enum _dev_detect_ability_code {
		/**
		 * Ordinals 0..7, with MVS_DDETECT_ABLC_NUM at 8.
		 */
		MVS_DDETECT_ABLC_DET_OBJECT, // 检测目标
		MVS_DDETECT_ABLC_DET_SOUND, // 检测声音
		MVS_DDETECT_ABLC_DET_SENSOR, // 检测传感器
		MVS_DDETECT_ABLC_OBJ_DETOPTS, // 目标检测选项
		MVS_DDETECT_ABLC_DET_AREA, // 检测区域类型
		MVS_DDETECT_ABLC_DET_OBJ_STATE, // 目标状态
		MVS_DDETECT_ABLC_SUPPORT_CONTROLLER, // 支持哪些控制器
		MVS_DDETECT_ABLC_DET_APP_TRIGGER, // 是否支持app触发检测
		MVS_DDETECT_ABLC_NUM,
	};

	/**
	 * Plain state ids 1..3. The bit class just below derives its masks from these numbers.
	 */
	public static class _abl_detect_object_state_id {
		public static int ABL_DETECT_OBJSTATE_INVALID = 0; // 无效目标状态
		public static int ABL_DETECT_OBJSTATE_STAY = 1; // 逗留
		public static int ABL_DETECT_OBJSTATE_ENTER = 2; // 进入
		public static int ABL_DETECT_OBJSTATE_EXIT = 3; // 离开
	};

	public static class _abl_com_object_state_bmpc32 {
		public static int ABL_OBJ_STATE_NOT_SUPPORT = 0; // 不支持目标状态
		/**
		 * Each bit comes from the id above: STAY 1 gives 1, ENTER 2 gives 2, EXIT 3 gives BMPC(3)
		 * = 4. Renumbering an id moves its bit.
		 */
		public static int ABL_OBJ_STATE_STAY = BMPC(_abl_detect_object_state_id.ABL_DETECT_OBJSTATE_STAY); // 逗留
		public static int ABL_OBJ_STATE_ENTER = BMPC(_abl_detect_object_state_id.ABL_DETECT_OBJSTATE_ENTER); // 进入
		public static int ABL_OBJ_STATE_EXIT = BMPC(_abl_detect_object_state_id.ABL_DETECT_OBJSTATE_EXIT); // 离开
	};

	public static class _abl_detect_objopts_bmpc32 {
		/**
		 * ABL_DETECT_OBJDETS_NUM and ABL_DETECT_OBJOPTS_NOT_SUPPORT both hold 0.
		 */
		public static int ABL_DETECT_OBJDETS_NUM = 0; // 目标检测选项个数
		public static int ABL_DETECT_OBJOPTS_NOT_SUPPORT = 0; // 目标检测选项不支持
		/**
		 * These bits use literal positions 1..4, which match the ids in _abl_detect_objopts_id but
		 * are not read from it. Changing an id there does not move the bit here.
		 */
		public static int ABL_DETECT_OBJOPTS_MOVING_SENS = BMPC(1); // 动体灵敏度
		public static int ABL_DETECT_OBJOPTS_CONFIDENCE = BMPC(2); // 置信度
		public static int ABL_DETECT_OBJOPTS_OBJMARKBOX = BMPC(3); // 目标标记框
		public static int ABL_DETECT_OBJOPTS_OBJMARKTAG = BMPC(4); // 目标标记标签

	};

	public static class _abl_detect_objopts_id {
		public static int ABL_DETECT_OBJOPTS_INVALID = 0; // 无效目标检测选项
		public static int ABL_DETECT_OBJOPTS_MOVING_SENS = 1; // 动体灵敏度
		public static int ABL_DETECT_OBJOPTS_CONFIDENCE = 2; // 置信度
		public static int ABL_DETECT_OBJOPTS_OBJMARKBOX = 3; // 目标标记框
		public static int ABL_DETECT_OBJOPTS_OBJMARKTAG = 4; // 目标标记标签
	};

	public static class _abl_detect_object_bmpc32 {
		public static int ABL_DETECT_DET_OBJ_INVALID = 0; // 无效检测目标
		/**
		 * This references _abl_detect_object_id, declared below. Reading another class's static
		 * field makes Java initialise that class first, so textual order between nested classes
		 * does not matter. ANYMOUS is 1 and HUMAN is 2.
		 */
		public static int ABL_DETECT_DET_OBJ_ANYMOUS = BMPC(_abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS); // 所有类型目标
		public static int ABL_DETECT_DET_OBJ_HUMAN = BMPC(_abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN); // 人型
	};

	public static class _abl_detect_object_id {
		public static int ABL_DETECT_OBJECT_INVALID = 0; // 无效检测目标
		public static int ABL_DETECT_OBJECT_ANYMOUS = 1; // 所有类型目标
		public static int ABL_DETECT_OBJECT_HUMAN = 2; // 人型
	};

	public static class _abl_detect_sound_bmpc32 {
		public static int ABL_DETECT_DET_SND_INVALID = 0; // 无效检测声音
		/**
		 * Derived from ABL_DETECT_SOUND_CRY = 1, so the cry bit is 1.
		 */
		public static int ABL_DETECT_DET_SND_CRY = BMPC(_abl_detect_sound_id.ABL_DETECT_SOUND_CRY); // 哭声
	};

	public static class _abl_detect_sound_id {
		public static int ABL_DETECT_SOUND_INVALID = 0; // 无效检测声音
		public static int ABL_DETECT_SOUND_CRY = 1; // 哭声
	};

	public static class _abl_detect_sensor_id {
		/**
		 * Sensor ids 1..4. ABL_DETECT_SENSOR_NUM holds 0.
		 */
		public static int ABL_DETECT_SENSOR_INVALID = 0; // 无效检测传感器
		public static int ABL_DETECT_SENSOR_TEMPERATURE = 1; // 温度传感器
		public static int ABL_DETECT_SENSOR_HUMIDITY = 2; // 湿度传感器
		public static int ABL_DETECT_SENSOR_PIR = 3; // 人体感应器
		public static int ABL_DETECT_SENSOR_ANIMAL_PIR = 4; // 动体感应器
		public static int ABL_DETECT_SENSOR_NUM = 0;
	};

	public static class _abl_detect_sensor_bmpc32 {
		public static int ABL_DETECT_DET_SENS_INVALID = 0; // 无效检测传感器
		/**
		 * Bits derived from the sensor ids: temperature 1, humidity 2, PIR 4, animal PIR BMPC(4) =
		 * 8.
		 */
		public static int ABL_DETECT_DET_SENS_TEMPERATURE = BMPC(_abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE); // 温度传感器
		public static int ABL_DETECT_DET_SENS_HUMIDIY = BMPC(_abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY); // 湿度传感器
		public static int ABL_DETECT_DET_SENS_PIR = BMPC(_abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR); // 人体传感器
		public static int ABL_DETECT_DET_SENS_ANIMAL_PIR = BMPC(_abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR); // 动体传感器
	};

	public static class _abl_detect_app_trig_id {
		public static int ABL_DETECT_APP_TRIG_INVALID = 0; // 无效检测app触发id
		public static int ABL_DETECT_APP_TRIG_MANUAL_ALARM = 1; // 手动报警
		public static int ABL_DETECT_APP_TRIG_NUM = 0; // 支持的APP检测项
	};

	public static class _abl_detect_app_trig_bmpc32 {
		public static int ABL_DETECT_DET_APP_TRIG_INVALID = 0; // 无效检测app触发
		/**
		 * Derived from id 1, so the manual-alarm trigger bit is 1.
		 */
		public static int ABL_DETECT_DET_APP_TRIG_MANUAL_ALARM = BMPC(
				_abl_detect_app_trig_id.ABL_DETECT_APP_TRIG_MANUAL_ALARM); // 手动报警app触发控制
	};

	/*========================低功耗配置===================================*/
	public enum _dev_lp_ability_code {
		/**
		 * Ordinals 0..4, with MVS_DLP_ABLC_NUM at 5.
		 */
		MVS_DLP_ABLC_LOWPOWER, // 低功耗支持

		MVS_DLP_ABLC_AOV_INT_SRC, // 低功耗aov的唤醒源
		MVS_DLP_ABLC_AOV_FARME_MODE, // 低功耗aov的取帧模式
		MVS_DLP_ABLC_WAKEUP_SRC, // 设备的唤醒源
		MVS_DLP_ABLC_WAKEUP_WORKTIME_MODE, // 低功耗的唤醒工作模型
		MVS_DLP_ABLC_NUM,
	};

	/**
	 * Low-power mode bits run 1, 2, 4, 8, 16. A device supporting power saving and AOV carries
	 * 2|16 = 18.
	 */
	public static class _abl_lowpower_mode_bmpc32 {
		public static int ABL_LP_MODE_NOT_SUPPORT = 0; // 不支持低功耗
		public static int ABL_LP_MODE_KEEP_POWER_ON = BMPC(1); // 持续供电模式
		public static int ABL_LP_MODE_POWER_SAVING = BMPC(2); // 节能模式
		public static int ABL_LP_MODE_SMART_SWITCHING = BMPC(3); // 智能切换模式
		public static int ABL_LP_MODE_STANBY = BMPC(4); // 待机模式
		public static int ABL_LP_MODE_AOV = BMPC(5); // aov模式唤醒

	};

	public static class _abl_lowpower_aov_interrupt_source_bmpc32 {
		public static int ABL_LP_AOV_INT_NOT_SUPPORT = 0; // 无效aov唤醒源
		public static int ABL_LP_AOV_INT_SRC_PIR = BMPC(1); // 人体感应唤醒(低功耗)
		public static int ABL_LP_AOV_INT_SRC_HUMAN_DET = BMPC(2); // 前端人型侦测精准唤醒(低功耗)
		/**
		 * Positions 3 and 4 (values 4 and 8) are not assigned in this class, so MOVE_DET is
		 * BMPC(5) = 16 and ANIMAL_PIR is BMPC(6) = 32.
		 */
		public static int ABL_LP_AOV_INT_SRC_MOVE_DET = BMPC(5); // 前端移动侦测唤醒(低功耗)
		public static int ABL_LP_AOV_INT_SRC_ANIMAL_PIR = BMPC(6); // 动物感应唤醒(低功耗)
	};

	public static class _abl_lowpower_aov_frame_mode_bmpc32 {
		public static int ABL_LP_AOV_FRAME_MODE_NOT_SUPPORT = 0; // 无效aov帧模式
		/**
		 * FPS-controlled framing is bit 1, and single-frame mode is bit 2.
		 */
		public static int ABL_LP_AOV_FRAME_MODE_FPS = BMPC(1); // 通过设置FPS控制
		public static int ABL_LP_AOV_FRAME_MODE_SPF = BMPC(2); // 单张模式
	};

	public static class _abl_lowpower_wakeup_source_bmpc32 {
		public static int ABL_LP_WAKEUP_SRC_NOT_SUPPORT = 0; // 无效设备唤醒源
		/**
		 * PIR wake-up is bit 1 and animal PIR is bit 2. These are separate from the AOV wake-up
		 * source bits above, where animal PIR is 32.
		 */
		public static int ABL_LP_WAKEUP_SRC_PIR = BMPC(1); // 人体感应唤醒
		public static int ABL_LP_WAKEUP_SRC_ANIMAL_PIR = BMPC(2); // 动物感应唤醒(低功耗)
	};

	public static class _abl_lowpower_wakeup_worktime_mode_bmpc32 {
		/**
		 * AUTO is 0, meaning no bit is set; the per-comment meaning is that the platform controls
		 * the wake-up window. STATIC is bit 1.
		 */
		public static int ABL_LP_WAKEUP_WORKTIME_AUTO = 0; // 自适应（平台自动控制窗口工作时间）
		public static int ABL_LP_WAKEUP_WORKTIME_STATIC = BMPC(1); // 固定的唤醒工作时间
	};

	/*========================设备端实现特殊要求===================================*/
	public static class _abl_spec_devtype { // 特殊设备类型定义
		/**
		 * Consecutive plain codes, not bits. 3 names its own device type here and does not mean
		 * DOORBELL|BASE_STATION.
		 */
		public static int ABL_SPEC_DT_INVALID = 0; // 无效设备类型
		public static int ABL_SPEC_DT_DOORBELL = 1; // 门铃
		public static int ABL_SPEC_DT_BASE_STATION = 2; // 基站
		public static int ABL_SPEC_DT_CPE_IPC = 3; // 代表是CPE协议+4G/5G的IPC
		public static int ABL_SPEC_DT_LOWPOWER_IPC = 4; // 低功耗IPC
	};

	public enum _dev_spec_ability_code {
		/**
		 * Ordinals 0..2, with MVS_DSPEC_ABLC_NUM at 3. The three bit classes that follow are named
		 * after these codes, in the same order.
		 */
		MVS_DSPEC_ABLC_BASE_STATION, // 基站
		MVS_DSPEC_ABLC_CONTACTS, // 联系人
		MVS_DSPEC_ABLC_DOORBELL, // 门铃
		MVS_DSPEC_ABLC_NUM,
	};

	public static class _abl_base_station_bmpc32 {
		public static int ABL_BS_NOT_SUPPORT = 0; // 基站无效功能
		/**
		 * Sub-device network block is bit 1, and WAN stream cutoff is bit 2.
		 */
		public static int ABL_BS_DEVMGN_BLOCK_CTRL = BMPC(1); // 新增子设备禁止联网，ONVIF转发仍然正常
		public static int ABL_BS_DEVSCR_WAN_CUTOFF = BMPC(2); // 子设备禁止WAN口接入码流
	};

	public static class _abl_contacts_bmpc32 {
		public static int ABL_CONTACTS_NOT_SUPPORT = 0; // 联系人无效功能
		/**
		 * Contacts has a single capability bit, 1.
		 */
		public static int ABL_CONTACTS_USER = BMPC(1); // 联系人总数管理(user)
	};

	public static class _abl_doorbell_bmpc32 {
		public static int ABL_DOORBELL_NOT_SUPPORT = 0; // 门铃无效
		/**
		 * Basic doorbell info is bit 1, and quick reply is bit 2.
		 */
		public static int ABL_DOORBELL_BASIC_INFORM = BMPC(1); // 门铃基本信息功能
		public static int ABL_DOORBELL_QUICK_REPLY = BMPC(2); // 门铃快回
	};

	/*========================报警配置===================================*/
	public enum _dev_alert_ability_code {
		/**
		 * Ordinals 0..8. MVS_DALERT_ABLC_OBJ_ATTR sits at 8 and MVS_DALERT_ABLC_NUM at 9.
		 */
		MVS_DALERT_ABLC_PROTOCOL, // 报警协议都支持
		MVS_DALERT_ABLC_COMMON_CFG, // 是否支持通用扫码报警配置
		MVS_DALERT_ABLC_DETECT_EVENT, // 支持哪些检测项事件Bmp32
		MVS_DALERT_ABLC_DETECT_OBJECT, // 支持哪些检测目标
		MVS_DALERT_ABLC_AREA_TYPE, // 区域类型
		MVS_DALERT_ABLC_SOUND, // 支持哪些声音组合
		MVS_DALERT_ABLC_WARNING_LIGHT, // 支持哪些警示灯
		MVS_DALERT_ABLC_EVT_ATTR, // 事件属性能力{ABL_ALERT_EVT_ATTR_SENSITIVITY,
									// ABL_ALERT_EVT_ATTR_SOUND...}
		MVS_DALERT_ABLC_OBJ_ATTR,
		MVS_DALERT_ABLC_NUM,
	};

	public static class _abl_alert_cfg_bmpc32 {
		public static int ABL_ALERT_CFG_NOT_SUPPORT = 0; // 不支持
		/**
		 * Alert configuration bits run 1 through 32, from arming (1) to warning light (32).
		 */
		public static int ABL_ALERT_CFG_ARMING = BMPC(1); // 是否支持布撤防配置
		public static int ABL_ALERT_CFG_SCHEDULE = BMPC(2); // 支持哪种报警时间表模式
		public static int ABL_ALERT_CFG_MANUALLY_ALERT = BMPC(3); // 是否支持手动报警配置
		public static int ABL_ALERT_CFG_CUSTOM_SOUND = BMPC(4); // 是否支持报警声音自定义编辑
		public static int ABL_ALERT_CFG_SOUND_MUSIC_LIST = BMPC(5); // 报警是否支持预置音列表
		public static int ABL_ALERT_CFG_WARNING_LIGHT = BMPC(6); // 是否支持警示灯手动报警
	};

	public static class _abl_alert_event_id {
		public static int ABL_ALERT_EVT_NOT_SUPPORT = 0; // 无效检测事件
		/**
		 * Detection events use ids 1..12. 0x0A, 0x0B and 0x0C are 10, 11 and 12.
		 */
		public static int ABL_ALERT_EVT_MOTION = 1; // 动体检测
		public static int ABL_ALERT_EVT_OBJECT = 2; // 目标检测
		public static int ABL_ALERT_EVT_STAY = 3; // 逗留判定
		public static int ABL_ALERT_EVT_EFENCE_ENTER = 4; // 电子围栏进
		public static int ABL_ALERT_EVT_EFENCE_EXIT = 5; // 电子围栏出
		public static int ABL_ALERT_EVT_LINE_CROSSING = 6; // 越界检测
		public static int ABL_ALERT_EVT_SOUND = 7; // 声音检测
		public static int ABL_ALERT_EVT_ACTIVE_ALARM = 8; // 手动报警
		public static int ABL_ALERT_EVT_PERCETION = 9; // 宠物饲养者模型检测
		public static int ABL_ALERT_EVT_SENSOR_HIGH = 0x0A; // 传感器上限
		public static int ABL_ALERT_EVT_SENSOR_LOW = 0x0B; // 传感器下限
		public static int ABL_ALERT_EVT_SENSOR_RECOVER = 0x0C; // 传感器恢复
		/**
		 * Call and power events are placed in a separate range starting at 1000, away from the
		 * detection ids 1..12.
		 */
		public static int ABL_ALERT_EVT_VIDEO_CALL = 1000; // 视频通话 事件
		public static int ABL_ALERT_EVT_DOORBELL_CALL = 1001; // 门铃快回 事件
		public static int ABL_ALERT_EVT_POWER_LOW = 1002; // 电量偏低 事件
		public static int ABL_ALERT_EVT_POWER_ON = 1003; // 通电 事件
		public static int ABL_ALERT_EVT_POWER_OFF = 1004; // 掉电 事件
	};

	public static class _abl_alert_event_bmcp32 {
		public static int ABL_ALERT_DETECT_NOT_SUPPORT = 0; // 无效检测报警事件
		/**
		 * These bit positions are not taken from _abl_alert_event_id. STAY is BMPC(2) = 2 here
		 * while the event id for stay is 3, and EFENCE is 4 while the event ids split it into 4
		 * and 5. Do not convert between the two classes with BMPC.
		 */
		public static int ABL_ALERT_DETECT_MOTION = BMPC(1); // 动体检测目标，不关系目标属于哪些类别
		public static int ABL_ALERT_DETECT_STAY = BMPC(2); // 逗留判定
		public static int ABL_ALERT_DETECT_EFENCE = BMPC(3); // 电子围栏
		public static int ABL_ALERT_DETECT_LINE_CROSSING = BMPC(4); // 越界检测
		public static int ABL_ALERT_DETECT_BABYCRY = BMPC(5); // 婴儿啼哭
	};

	public static class _abl_alert_filter {
		public static int ABL_ALERT_FILTER_INVALID = 0; // 无效报警项
		/**
		 * Plain filter ids 1..8.
		 */
		public static int ABL_ALERT_FILTER_MOTION = 1; // 不结合目标的动体侦测
		public static int ABL_ALERT_FILTER_STAY = 2; // 逗留侦测
		public static int ABL_ALERT_FILTER_EFENCE_ENTER = 3; // 电子围栏进
		public static int ABL_ALERT_FILTER_EFENCE_EXIT = 4; // 电子围栏出
		public static int ABL_ALERT_FILTER_LINE_CROSSING = 5; // 越界侦测
		public static int ABL_ALERT_FILTER_BABYCRY = 6; // 婴儿啼哭侦测
		public static int ABL_ALERT_FILTER_PERSON = 7; // 人型
		public static int ABL_ALERT_FILTER_SMOKE = 8; // 烟
		/**
		 * NUM is one more than the highest defined filter id (8), and MAX is a separate upper
		 * limit of 28.
		 */
		public static int ABL_ALERT_FILTER_NUM = 9; // 目前定义的最大类型
		public static int ABL_ALERT_FILTER_MAX = 28; // 报警过滤类型上限
	};

	public static class _abl_alert_object_id {
		/**
		 * Plain alert target ids 1..3. The bit class just below derives its masks from them.
		 */
		public static int ABL_ALERT_OBJ_INVALID = 0; // 无效检测目标
		public static int ABL_ALERT_OBJ_ANYMOUS = 1; // 所有类型目标
		public static int ABL_ALERT_OBJ_PERSON = 2; // 人型
		public static int ABL_ALERT_OBJ_SMOKE = 3; // 烟
	};

	public static class _abl_alert_object_bmcp32 {
		public static int ABL_ALERT_DETECT_OBJ_INVALID = 0; // 无效检测目标
		/**
		 * Derived bits: ANYMOUS 1, PERSON 2, SMOKE BMPC(3) = 4.
		 */
		public static int ABL_ALERT_DETECT_OBJ_ANYMOUS = BMPC(_abl_alert_object_id.ABL_ALERT_OBJ_ANYMOUS); // 所有类型目标
		public static int ABL_ALERT_DETECT_OBJ_PERSON = BMPC(_abl_alert_object_id.ABL_ALERT_OBJ_PERSON); // 人型
		public static int ABL_ALERT_DETECT_OBJ_SMOKE = BMPC(_abl_alert_object_id.ABL_ALERT_OBJ_SMOKE); // 烟
	};

	public static class _abl_alert_object_attribute_bmpc32 {
		public static int ABL_ALERT_OBJ_ATTR_NOT_SUPPORT = 0; // 无效属性能力
		/**
		 * Object attributes put THRESHOLD at bit 2, so WARNING_LIGHT here is 4 and SOUND is 8. In
		 * the event attribute class below, WARNING_LIGHT is 2 and SOUND is 4, so the two masks
		 * cannot be tested against each other.
		 */
		public static int ABL_ALERT_OBJ_ATTR_SENSITIVITY = BMPC(1); // 灵敏度阈值
		public static int ABL_ALERT_OBJ_ATTR_THRESHOLD = BMPC(2); // 目标阈值
		public static int ABL_ALERT_OBJ_ATTR_WARNING_LIGHT = BMPC(3); // 警示灯能力是否可配置
		public static int ABL_ALERT_OBJ_ATTR_SOUND = BMPC(4); // 声音能力是否可配置
		public static int ABL_ALERT_OBJ_ATTR_TAG_DRAW = BMPC(5); // 是否支持可视化画框
		public static int ABL_ALERT_OBJ_ATTR_PERCEPTION_ONLY = BMPC(6); // 是否仅支持宠物饲养者推送报警
	};

	public static class _abl_alert_event_attribute_bmpc32 {
		public static int ABL_ALERT_EVT_ATTR_NOT_SUPPORT = 0; // 无效属性能力
		/**
		 * Event attribute bits run 1, 2, 4, 8; the custom-content bit is 8.
		 */
		public static int ABL_ALERT_EVT_ATTR_SENSITIVITY = BMPC(1); // 灵敏度阈值
		public static int ABL_ALERT_EVT_ATTR_WARNING_LIGHT = BMPC(2); // 警示灯能力是否可配置
		public static int ABL_ALERT_EVT_ATTR_SOUND = BMPC(3); // 声音能力是否可配置
		public static int ABL_ALERT_EVT_ATTR_CUSTOM_CONTENT = BMPC(4); // 传感器自定义内容（包括是否支持图表显示等）
	};

	public static class _abl_status_bmpc32 {
		public static int ABL_STATUS_NOT_SUPPORT = 0; // 无状态
		/**
		 * ACTIVE takes bit 1, which shifts the rest to STAY 2, ENTER 4, EXIT 8. In
		 * _abl_com_object_state_bmpc32 the same three states are 1, 2 and 4.
		 */
		public static int ABL_STATUS_ACTIVE = BMPC(1); // 激活
		public static int ABL_STATUS_STAY = BMPC(2); // 逗留
		public static int ABL_STATUS_ENTER = BMPC(3); // 进入
		public static int ABL_STATUS_EXIT = BMPC(4); // 离开
	};

	public static class _abl_alert_sound_bmpc32 {
		public static int ABL_ALERT_SOUND_NOT_SUPPORT = 0; // 不支持声音
		/**
		 * Sound bits run 1, 2, 4. CUSTOM is 2 here while ABL_ALERT_CFG_CUSTOM_SOUND in the alert
		 * config class is 8, so they are separate masks.
		 */
		public static int ABL_ALERT_SOUND_BASIC = BMPC(1); // 是否支持基本属性控制
		public static int ABL_ALERT_SOUND_CUSTOM = BMPC(2); // 是否支持报警声音自定义编辑
		public static int ABL_ALERT_SOUND_MUSIC_LIST = BMPC(3); // 报警是否支持预置音列表
	};

	public static class _abl_alert_wl_bmpc32 {
		public static int ABL_ALERT_WL_NOT_SUPPORT = 0; // 不支持警示灯手动报警
		/**
		 * The only warning-light capability bit is 1.
		 */
		public static int ABL_ALERT_WL_BASIC = BMPC(1); // 支持基本警示灯属性控制
	};

	/*========================网络===================================*/
	public enum _dev_net_ability_code {
		/**
		 * Ordinals 0..1, with MVS_DNET_ABLC_NUM at 2.
		 */
		MVS_DNET_ABLC_NETWORK_IF, // 网络接口列表
		MVS_DNET_ABLC_NETWORK_CFG, // 网络配置(bmcp32)
		MVS_DNET_ABLC_NUM,
	};

	public static class _abl_network_if_bmpc32 {
		public static int ABL_NETWORK_IF_NOT_SUPPORT = 0; // 无效网络接口
		/**
		 * Interface bits run 1 through 32. A device with 2.4 GHz Wi-Fi and Ethernet carries 1|8 =
		 * 9.
		 */
		public static int ABL_NETWORK_IF_WIFI_2_4G = BMPC(1); // WIFI 2.4Ghz
		public static int ABL_NETWORK_IF_WIFI_5_2G = BMPC(2); // WIFI 5.2Ghz
		public static int ABL_NETWORK_IF_WIFI_5_8G = BMPC(3); // WIFI 5.8Ghz
		public static int ABL_NETWORK_IF_ETHERNET = BMPC(4); // 有线局域网
		public static int ABL_NETWORK_IF_LTE = BMPC(5); // LTE
		public static int ABL_NETWORK_IF_BLE = BMPC(6); // 蓝牙
	};

	public static class _abl_network_cfg_bmpc32 {
		public static int ABL_NETWORK_NOT_SUPPORT = 0; // 无效网络配置
		/**
		 * Network configuration bits are router 1, static IP 2, SoftAP 4.
		 */
		public static int ABL_NETWORK_ROUTER_CFG = BMPC(1); // 路由器模式配置
		public static int ABL_NETWORK_STATIC_IP = BMPC(2); // 静态IP配置
		public static int ABL_NETWORK_SOFTAP_CFG = BMPC(3); // SoftAP相关配置
	};

	/*========================灯光===================================*/
	public enum _dev_light_ability_code {
		/**
		 * Ordinals 0..3, with MVS_DLIGHT_ABLC_NUM at 4.
		 */
		MVS_DLIGHT_ABLC_IRLED, // 红外灯
		MVS_DLIGHT_ABLC_IRLED_SCHE, // 红外灯时间表
		MVS_DLIGHT_ABLC_WLIGHT, // 白光灯
		MVS_DLIGHT_ABLC_WLIGHT_SCHE, // 白光灯时间表
		MVS_DLIGHT_ABLC_NUM,
	};

	public static class _abl_light_ctrl_bmpc32 {
		public static int ABL_LIGHT_CTRL_NOT_SUPPORT = 0; // 不支持灯光控制
		/**
		 * Light control bits are switch 1, schedule 2, sensitivity 4, AOV auto-off 8.
		 */
		public static int ABL_LIGHT_CTRL_SWITCH = BMPC(1); // 开关
		public static int ABL_LIGHT_CTRL_SCHEDULE = BMPC(2); // 时间表
		public static int ABL_LIGHT_CTRL_SENSITIVITY = BMPC(3); // 灵敏度
		public static int ABL_LIGHT_CTRL_AOV_AUTO_OFF = BMPC(4); // AOV自动关闭
	};

	/*========================云台/变焦控制===================================*/
	public enum _dev_ctrl_ability_code {
		/**
		 * The two reserved entries keep MVS_DCTRL_ABLC_PT_SPEED at ordinal 7. Removing them would
		 * move it and MVS_DCTRL_ABLC_NUM (8) down by two.
		 */
		MVS_DCTRL_ABLC_PT_CTRL, // 云台控制
		MVS_DCTRL_ABLC_PT_PRESETS, // 云台预置位
		MVS_DCTRL_ABLC_PT_AUTO_CRUISE, // 云台自动巡航
		MVS_DCTRL_ABLC_PT_CRUISE_SCHE, // 云台巡航时间表
		MVS_DCTRL_ABLC_ZOOM, // 变焦
		MVS_DCTRL_ABLC_RESERVE1, // 预留
		MVS_DCTRL_ABLC_RESERVE2, // 预留
		MVS_DCTRL_ABLC_PT_SPEED, // 云台速度
		MVS_DCTRL_ABLC_NUM,
	};

	public static class _abl_pt_ctrl_bmpc32 {
		public static int ABL_PT_CTRL_NOT_SUPPORT = 0; // 不支持云台
		/**
		 * Pan/tilt bits run 1 through 32. Horizontal plus vertical rotation is 1|2 = 3.
		 */
		public static int ABL_PT_CTRL_HORIZONTAL = BMPC(1); // 水平转动
		public static int ABL_PT_CTRL_VERTICAL = BMPC(2); // 垂直转动
		public static int ABL_PT_CTRL_SPEED = BMPC(3); // 速度调节
		public static int ABL_PT_CTRL_OBJTRACK = BMPC(4); // 目标跟踪
		public static int ABL_PT_CTRL_RECAL = BMPC(5); // 校准
		public static int ABL_PT_CTRL_AUTO_RECAL = BMPC(6); // 自动校准
	};

	public static class _abl_zoom_bmpc32 {
		public static int ABL_ZOOM_NOT_SUPPORT = 0; // 不支持变焦
		/**
		 * Zoom capability bits are support 1 and hybrid calibration 2.
		 */
		public static int ABL_ZOOM_SUPPORT = BMPC(1); // 支持变焦
		public static int ABL_ZOOM_HYBRID_CALIBRATION = BMPC(2); // 混合变焦校准
	};

	public static class _abl_zoom_type {
		public static int ABL_ZOOM_TYPE_NOT_SUPPORT = 0; // 不支持变焦
		/**
		 * Zoom types are plain codes 1..3, compared by equality. HYBRID is 3 as its own type, not
		 * SERVO|DIGITAL.
		 */
		public static int ABL_ZOOM_TYPE_SERVO = 1; // 舵机变焦
		public static int ABL_ZOOM_TYPE_DIGITAL = 2; // 数字变焦
		public static int ABL_ZOOM_TYPE_HYBRID = 3; // 混合变焦
	};

	public static class _abl_zoom_ctrl_bmpc32 {
		public static int ABL_ZOOM_CTRL_NOT_SUPPORT = 0; // 不支持变焦控制
		/**
		 * Zoom control bits are target 1, increase 2, decrease 4.
		 */
		public static int ABL_ZOOM_CTRL_TARGET = BMPC(1); // 指定倍数
		public static int ABL_ZOOM_CTRL_INCREASE = BMPC(2); // 放大
		public static int ABL_ZOOM_CTRL_DECREASE = BMPC(3); // 缩小
	};

	/*========================图像===================================*/
	public enum _dev_image_ability_code {
		/**
		 * Ordinals 0..3, with MVS_DIMAGE_ABLC_NUM at 4.
		 */
		MVS_DIMAGE_ABLC_CAM_ROTATE, // 画面旋转
		MVS_DIMAGE_ABLC_ISP, // ISP配置
		MVS_DIMAGE_ABLC_NIGHTVISION, // 夜视
		MVS_DIMAGE_ABLC_OSD, // OSD
		MVS_DIMAGE_ABLC_NUM,
	};

	public static class _abl_cam_rotate_bmpc32 {
		public static int ABL_CAM_ROTATE_NOT_SUPPORT = 0; // 不支持画面旋转
		/**
		 * Rotation bits are flip-and-mirror 1, mirror 2, angle 4.
		 */
		public static int ABL_CAM_ROTATE_FLIP_AND_MIRROR = BMPC(1); // 翻转加镜像
		public static int ABL_CAM_ROTATE_MIRROR = BMPC(2); // 镜像
		public static int ABL_CAM_ROTATE_ANGLE = BMPC(3); // 角度旋转
	};

	public static class _abl_isp_cfg_bmpc32 {
		public static int ABL_ISP_CFG_NOT_SUPPORT = 0; // 不支持ISP配置
		/**
		 * Anti-flicker is the single ISP bit, 1.
		 */
		public static int ABL_ISP_ANTI_FLICKER = BMPC(1); // 抗闪烁
	};

	public static class _abl_nightvision_bmpc32 {
		public static int ABL_NIGHTVISION_NOT_SUPPORT = 0; // 不支持夜视
		/**
		 * Night vision bits run 1, 2, 4, 8, with a manual-control bit following each mode bit.
		 */
		public static int ABL_NIGHTVISION_NORMAL = BMPC(1); // 普通夜视
		public static int ABL_NIGHTVISION_NORMAL_MANUAL = BMPC(2); // 普通夜视手动控制
		public static int ABL_NIGHTVISION_COLOR = BMPC(3); // 全彩夜视
		public static int ABL_NIGHTVISION_COLOR_MANUAL = BMPC(4); // 全彩夜视手动控制
	};

	public static class _abl_osd_cfg_bmpc32 {
		public static int ABL_OSD_NOT_SUPPORT = 0; // 不支持OSD
		/**
		 * OSD bits are date 1, text 2, logo 4, position 8.
		 */
		public static int ABL_OSD_DATE = BMPC(1); // 日期
		public static int ABL_OSD_TEXT = BMPC(2); // 文字
		public static int ABL_OSD_LOGO = BMPC(3); // 标志
		public static int ABL_OSD_POSITION = BMPC(4); // 位置
	};

	/*========================镜头配置===================================*/
	public static class _abl_lens_bmpc32 {
		/**
		 * A normal lens is 0 (no bit set). The two panoramic mounts are bits 1 and 2.
		 */
		public static int ABL_LENS_NORMAL = 0; // 普通镜头
		public static int ABL_LENS_WALL_PANO = BMPC(1); // 壁挂式全景
		public static int ABL_LENS_CEILING_PANO = BMPC(2); // 吸顶式全景
	};

	/*========================录像配置===================================*/
	public static class _abl_record_bmpc32 {
		public static int ABL_RECORD_TYPE_NOT_SUPPORT = 0; // 不支持录像
		/**
		 * Record type bits are 1, 2 and 4.
		 */
		public static int ABL_RECORD_TYPE_SPONTANEOUS = BMPC(1); // 支持自发录像(非事件)
		public static int ABL_RECORD_TYPE_EVENT = BMPC(2); // 支持事件录像(报警录像)
		public static int ABL_RECORD_TYPE_TLV = BMPC(3); // 支持TLV
		/**
		 * BMPC(8) is 128. Positions 4..7 (8 through 64) are not assigned in this class.
		 */
		public static int ABL_RECORD_CFG_WITH_AUDIO = BMPC(8); // 支持是否带音频可配置
	};

	/*========================系统预置音资源===================================*/
	/* 预置音类型定义*/
	public static class _abl_prompt_type {
		/**
		 * Plain prompt type ids 0..4. DEFAULT is 0, so a zero value names the default list rather
		 * than "none".
		 */
		public static int ABL_PROMPT_TYPE_DEFAULT = 0;  		//默认预置音列表
		public static int ABL_PROMPT_TYPE_ALERT = 1;   			//报警音
		public static int ABL_PROMPT_TYPE_CUSTOMISE = 2;    	//自定义声音
		public static int ABL_PROMPT_TYPE_PRESET_MUSIC = 3;    	//铃声类
		public static int ABL_PROMPT_TYPE_QUICK_REPLY = 4;    	//快回声音类
	};

	/*预置类型属性*/
	public static class _abl_prompt_bmpc32 {
		public static int ABL_PROMPT_NOT_SUPPORT = 0; // 不支持预置音能力
		/**
		 * These bits do not follow the type ids above. CUSTOMISE is type 2 but bit BMPC(3) = 4,
		 * and QUICK_REPLY is type 4 but bit BMPC(6) = 32.
		 */
		public static int ABL_PROMPT_NORMAL = BMPC(1); // 普通报警音列表
		public static int ABL_PROMPT_ALERT = BMPC(2); // 专用报警音列表
		public static int ABL_PROMPT_CUSTOMISE = BMPC(3); // 是否支持自定义预置
		public static int ABL_PROMPT_LANGUAGE = BMPC(4); // 是否支持语音语言
		public static int ABL_PROMPT_PRESET_MUSIC_LIST = BMPC(5); // 是否支持预置音列表
		public static int ABL_PROMPT_QUICK_REPLY = BMPC(6); // 是否支持快语音
		public static int ABL_PROMPT_AUDIO_MANUALLY_PLAY = BMPC(7); // 是否支持按音频值播放
	};

	/*========================SD卡===================================*/
	public static class _abl_sdcard_bmpc32 {
		public static int ABL_SDCARD_NOT_SUPPORT = 0; // 不支持SDCARD
		/**
		 * SD card bits are capacity 1, format 2, manual mount control 4.
		 */
		public static int ABL_SDCARD_CAPACITY = BMPC(1); // 获取SD卡容量支持
		public static int ABL_SDCARD_FORMAT = BMPC(2); // SD卡格式化支持
		public static int ABL_SDCARD_MANUALLY_CTRL = BMPC(3); // SD卡手动挂载控制
	};

	/*========================杂项能力===================================*/
	public enum _dev_misc_ability_code {
		/**
		 * Ordinals 0..10, with MVS_DMISC_ABLC_NUM at 11. Several entries point to the ABL_*
		 * prefixes of classes in this file.
		 */
		MVS_DMISC_ABLC_BINDING, // 绑定方式
		MVS_DMISC_ABLC_BINDING_PREFS, // 绑定隧道偏好
		MVS_DMISC_ABLC_LENS, // 镜头格式(ABL_LENS_*)
		MVS_DMISC_ABLC_RECORD, // 录像类型(ABL_RECORD_TYPE_*)
		MVS_DMISC_ABLC_SDCARD, // SD卡相关支持(ABL_SDCARD_*)
		MVS_DMISC_ABLC_PROMPT, // 预置提示音类型(ABL_PROMPT_*)
		MVS_DMISC_ABLC_MAINT, // 设备支持的维护类型(ABL_MAINT_*)
		MVS_DMISC_ABLC_EXTPROT, // 扩展协议(ABL_EXTPROT_*)
		MVS_DMISC_ABLC_RECORD_VQUALITY, // 录像视频质量配置表
		MVS_DMISC_ABLC_POWER_RELATE, // 电量相关
		MVS_DMISC_ABLC_SPEC_DEVTYPE, // 特殊的设备类型
		MVS_DMISC_ABLC_NUM,

	};

	public static class _abl_sensitivity {
		/**
		 * Sensitivity values are levels, not bits. 255 is the largest value an unsigned byte can
		 * hold.
		 */
		public static int ABL_SENS_NOT_SUPPORT = 0; // 不支持灵敏度
		public static int ABL_SENS_RESERVE = 1; // 预留级别
		public static int ABL_SENS_STANDARD_2 = 2; // 定义2级标准
		public static int ABL_SENS_STANDARD_3 = 3; // 定义3级标准
		public static int ABL_SENS_LEVEL_MAX = 255; // 最大级别255
	}

	public static class _abl_slot {
		/**
		 * A count limit, with 255 as the unsigned byte ceiling.
		 */
		public static int ABL_SLOT_NOT_SUPPORT = 0; // 不支持时间段
		public static int ABL_SLOT_N_MAX = 255; // byte值
	}

	public static class _abl_schedule {
		/**
		 * A count limit, with 255 as the unsigned byte ceiling.
		 */
		public static int ABL_SCHE_NOT_SUPPORT = 0; // 不支持时间表
		public static int ABL_SCHE_SCHEDULE_MAX = 255; // byte值
	}

	public static class _abl_ratio {
		/**
		 * A plain value rather than a bit mask; 0 means not supported.
		 */
		public static int ABL_RATIO_NOT_SUPPORT = 0; // 不支持
		public static int ABL_RATIO_MAX = -2;
	}

	public static class _abl_com_zone_bmpc32 {
		public static int ABL_ZONE_NOT_SUPPORT = 0; // 不支持区域
		public static int ABL_ZONE_MATRIX = BMPC(1); // 格子区域
		public static int ABL_ZONE_RECTANGLE = BMPC(2); // 对角区域（XYWH格式）
		public static int ABL_ZONE_LINE = BMPC(3); // 点线
		public static int ABL_ZONE_MULTI_COOR = BMPC(4); // 多坐标系
	}

	public static class _abl_binding_bmpc32 {
		public static int ABL_BINDING_NOT_SUPPORT = 0; // 不支持绑定隧道
		/**
		 * QR code, PIN and WPS binding use bits 1, 2 and 4.
		 */
		public static int ABL_BINDING_QRCODE = BMPC(1); // 设备支持二维码绑定
		public static int ABL_BINDING_PINCODE = BMPC(2); // 设备支持PIN码绑定
		public static int ABL_BINDING_WPS = BMPC(3); // 设备支持WPS绑定
		/**
		 * Tunnel bits start at position 17, leaving the low 16 bits for binding methods.
		 * WIFI_TUNNEL is 65536 (0x10000), BLE 0x20000, ETH 0x40000, LTE 0x80000.
		 */
		public static int ABL_BINDING_WIFI_TUNNEL = BMPC(17); // WIFI隧道，可以配置连接手机热点
		public static int ABL_BINDING_BLE_TUNNEL = BMPC(18); // 设备支持蓝牙隧道
		public static int ABL_BINDING_ETH_TRANS_TUNNEL = BMPC(19); // 设备支持有线接口的透传隧道
		public static int ABL_BINDING_LTE_TRANS_TUNNEL = BMPC(20); // 设备支持LTE接口的透传隧道
	};

	public static class _abl_maintenance_bmpc32 {
		public static int ABL_MAINT_NOT_SUPPORT = 0; // 不支持设备维护
		/**
		 * Maintenance bits are reboot 1, auto reboot 2, OTA requiring an SD card 4.
		 */
		public static int ABL_MAINT_REBOOT = BMPC(1); // 支持设备重启
		public static int ABL_MAINT_AUTO_REBOOT = BMPC(2); // 支持自动重启
		public static int ABL_MAINT_OTA_ONLY_SDCARD_EXIST = BMPC(3); // OTA升级要求插入了SD卡
	};

	public static class _abl_extprotocol_bmpc32 {
		public static int ABL_EXTPROT_NOT_SUPPORT = 0; // 不支持扩展协议
		/**
		 * ONVIF is bit 1 and RTSP is bit 2, so a device offering both carries 3.
		 */
		public static int ABL_EXTPROT_ONVIF = BMPC(1); // ONVIF协议
		public static int ABL_EXTPROT_RTSP = BMPC(2); // RTSP协议
	};

	public static class _abl_power_relate_bmpc32 {
		public static int ABL_POWREL_NOT_SUPPORT = 0; // 不支持电量相关
		/**
		 * Power-related bits are state 1 and battery charge 2.
		 */
		public static int ABL_POWREL_STATE = BMPC(1); // 电量状态
		public static int ABL_POWREL_BATTERY_SOC = BMPC(2); // 电能
	};

	public static class _abl_power_state_bmpc32 {
		public static int ABL_POWER_STATE_INVALID = 0; // 无效电源状态
		/**
		 * Power state bits are plug-in 1, battery 2, charging 4. A charging device on external
		 * power would carry 1|4 = 5.
		 */
		public static int ABL_POWER_STATE_PLUGIN = BMPC(1); // 外接电源
		public static int ABL_POWER_STATE_BATTERY = BMPC(2); // 电池供电
		public static int ABL_POWER_STATE_BAT_CHARGING = BMPC(3); // 电池充电中
	};

}
