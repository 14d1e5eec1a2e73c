package com.ralnoto.sdk.setting;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActiveAlarmJsonParse;
import com.ralnoto.sdk.json.AlarmAreaJsonParse;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.AovFrameModeJsonParse;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.IpInfoJsonParse;
import com.ralnoto.sdk.json.LightTimerInfoJsonParse;
import com.ralnoto.sdk.json.NewLowPowerJsonParse;
import com.ralnoto.sdk.json.PtzCruiseJsonParse;
import com.ralnoto.sdk.json.PtzPresetUseJsonParse;
import com.ralnoto.sdk.json.PtzTimerCheckJsonParse;
import com.ralnoto.sdk.json.RepeaterStationAccessPointJsonParse;
import com.ralnoto.sdk.json.RepeaterStationWanCutOffScheduleJsonParse;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the dpid/value list returned by a config query into the typed sub-objects held by
 * DeviceConfigInfo.
 */
public class DeviceConfigSetting {
	private static final String TAG = "DeviceConfigSetting";

	public static final byte[] scratchBuffer = new byte[512];

	/**
	 * Fills configInfo from the device's data points and returns the same instance. configInfo
	 * must be non-null whenever the list is non-empty. Entries are handled in list order, and
	 * later entries for the same field overwrite earlier ones. In most branches, code 1000 is the
	 * only code whose value is read.
	 */
	public static DeviceConfigInfo parseDeviceConfig(DeviceConfigInfo configInfo, List<GetConfigResultJsonParse.Data.PObject> pObjectList) {
		LogUtils.d(TAG, "parseDeviceConfig() called with: configInfo = [" + configInfo + "], pObjectList = [" + pObjectList + "]");
		// A null or empty list returns configInfo untouched, including its nResult.
		if (pObjectList == null || pObjectList.size() == 0) {
			return configInfo;
		}
		// Set before the loop and replaced by 256 only after the loop finishes. If an exception
		// escapes the loop, configInfo keeps -257 and none of the locals below are written back.
		configInfo.setnResult(-257);

		// Works on local copies of each sub-object. Missing ones are created lazily per dpid and
		// attached to configInfo only at the end, so a null stays null unless a matching dpid
		// arrives with a usable value.
		AccountConfigInfo accountConfigInfo = configInfo.getmAccountInfo();
		DateTimeConfigInfo dateTimeConfigInfo = configInfo.getmDateTimeInfo();
		NetworkConfigInfo networkConfigInfo = configInfo.getmNetworkInfo();
		RecordConfigInfo recordConfigInfo = configInfo.getmRecordInfo();
		VersionConfigInfo versionConfigInfo = configInfo.getmVersionInfo();
		IPConfigInfo ipConfigInfo = configInfo.getmIPInfo();
		DeviceXParam deviceXParam = configInfo.getDeviceXParam();
		ThermalConfigInfo thermalConfigInfo = configInfo.getThermalInfo();
		PTZXCruiseConfigInfo ptzxCruiseConfigInfo = configInfo.getPTZXCruiseConfigInfo();
		WhiteLightConfigInfo whiteLightConfigInfo = configInfo.getWhiteLightInfo();
		AlarmConfigInfo alarmConfigInfo = configInfo.getAlarmInfo();
		PlatformInfo platformInfo = configInfo.getPlatformInfo();
		ActiveAlarmInfo activeAlarmInfo = configInfo.getActiveAlarmInfo();
		AudioCodeInfo audioCodeInfo = configInfo.getAudioCodeInfo();
		RepeaterStationInfo repeaterStationInfo = configInfo.getRepeaterStationInfo();

		AlarmV3ConfigInfo alarmV3ConfigInfo = configInfo.getAlarmV3ConfigInfo();
		MultiZoomCalibrateInfo multiZoomCalibrateInfo = configInfo.getMultiZoomCalibrateInfo();
		configInfo.getContactsConfigInfo();
		PirWakeUpConfigInfo pirWakeUpConfigInfo = configInfo.getPirWakeUpConfigInfo();

		// One Gson instance is reused for every entry in the list.
		Gson gson = new Gson();
		for (GetConfigResultJsonParse.Data.PObject pObject : pObjectList) {
			LogUtils.d(TAG, new StringBuilder("parseDeviceConfig: pObject=[").append(pObject).append("], valueType=").append(getValueType(pObject.getValue())).append("(").append((pObject.getValue() != null) ? pObject.getValue().getClass().getSimpleName() : null).append(")").toString());
			if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO || pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO || pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
				if (pObject.getCode() == 1000) {
					if (versionConfigInfo == null) {
						versionConfigInfo = new VersionConfigInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO) {
						versionConfigInfo.setStrAPPVersion(getStringValue(pObject.getValue()));
						// Only the version strings are reported, so each matching date is reset to
						// an empty string.
						versionConfigInfo.setStrAPPVersionDate("");
					} else if (pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO) {
						versionConfigInfo.setStrKelVersion(getStringValue(pObject.getValue()));
						versionConfigInfo.setStrKelVersionDate("");
					} else if (pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
						versionConfigInfo.setStrHWVersion(getStringValue(pObject.getValue()));
						versionConfigInfo.setStrHWVersionDate("");
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_MODEL_NAME) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					deviceXParam.setModelId(getStringValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_BASIC_LOG_PARAM) {
				if (pObject.getCode() == 1000) {
					// The log parameters are kept as their JSON text and not parsed further.
					configInfo.setDevLogConfig(gson.toJson(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_NET_STATIC_IP || pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_PWD) {
				if (pObject.getCode() == 1000) {
					if (pObject.getDpid() == Protocol.DPID_NET_STATIC_IP) {
						if (ipConfigInfo == null) {
							ipConfigInfo = new IPConfigInfo();
							// Only a newly created object is marked 256. An existing one keeps its
							// own result.
							ipConfigInfo.setnResult(256);
						}
						IpInfoJsonParse ipInfoJsonParse;
						try {
							// The value is serialized back to JSON and parsed into the typed
							// class, which turns Gson's generic maps into fields.
							ipInfoJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), IpInfoJsonParse.class);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: ipInfo parse fail!");
							// Nulling the local means the write-back removes any IP info
							// configInfo already had.
							ipConfigInfo = null;
							continue;
						}
						if (ipInfoJsonParse != null) {
							ipConfigInfo.setDisableDHCP(ipInfoJsonParse.isNetwork_ip_sw());
							ipConfigInfo.setStrIP(ipInfoJsonParse.getNetwork_ip());
							ipConfigInfo.setStrMask(ipInfoJsonParse.getNetwork_mask());
							ipConfigInfo.setStrGateway(ipInfoJsonParse.getNetwork_gateway());
							ipConfigInfo.setStrDNS1(ipInfoJsonParse.getNetwork_dns1());
							ipConfigInfo.setStrDNS2(ipInfoJsonParse.getNetwork_dns2());
						}
					}
					if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_PWD) {
						if (networkConfigInfo == null) {
							networkConfigInfo = new NetworkConfigInfo();
						}
						if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE) {
							networkConfigInfo.setlDpid_net_network_mode(getLongValue(pObject.getValue()));
						} else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_SSID) {
							networkConfigInfo.setStrApName(getStringValue(pObject.getValue()));
						} else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID) {
							networkConfigInfo.setStrWifiName(getStringValue(pObject.getValue()));
						} else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_PWD) {
							networkConfigInfo.setStrApPassword(getStringValue(pObject.getValue()));
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_TIMEZONE || pObject.getDpid() == Protocol.DPID_TIME_FORMAT || pObject.getDpid() == Protocol.DPID_CUR_TIME || pObject.getDpid() == Protocol.DPID_DST) {
				if (pObject.getDpid() == Protocol.DPID_TIMEZONE) {
					if (dateTimeConfigInfo == null) {
						dateTimeConfigInfo = new DateTimeConfigInfo();
					}
					// The result codes for time zone and DST are recorded even when the code is
					// not 1000, so the caller can tell a failed point from a missing one.
					dateTimeConfigInfo.setTimeZoneResultCode(pObject.getCode());
				} else if (pObject.getDpid() == Protocol.DPID_DST) {
					if (dateTimeConfigInfo == null) {
						dateTimeConfigInfo = new DateTimeConfigInfo();
					}
					dateTimeConfigInfo.setDstResultCode(pObject.getCode());
				}
				if (pObject.getCode() == 1000) {
					if (dateTimeConfigInfo == null) {
						dateTimeConfigInfo = new DateTimeConfigInfo();
					}
					// Every successful time-related dpid, including the time format, sets these
					// shared flags. The time format value itself is not read.
					dateTimeConfigInfo.setnResult(256);
					dateTimeConfigInfo.setnTimeType(2);
					dateTimeConfigInfo.setTimeZoneEnable(true);
					if (pObject.getDpid() == Protocol.DPID_TIMEZONE) {
						int timeZone = getIntValue(pObject.getValue());
						// The value packs hours and minutes as hhmm. Integer division and
						// remainder keep the sign on both parts: 545 gives 5 h and 45 min, and
						// -530 gives -5 h and -30 min.
						int timeZoneIndex = timeZone / 100;
						int timeOffset = timeZone % 100;
						dateTimeConfigInfo.setnTimeZoneIndex(timeZoneIndex);
						dateTimeConfigInfo.setnTimeOffset(timeOffset);
						if (dateTimeConfigInfo.getTimestamp() != 0) {
							String timeStr = "";
							try {
								// Shifts the stored UTC seconds by the zone and converts to
								// milliseconds. For example, with zone 545 the shift is 5*3600 +
								// 45*60 = 20700 s. The string is rebuilt here only if a time entry
								// was parsed earlier, so either arrival order ends with a local
								// time string.
								timeStr = DatetimeUtils.timestampToDate(((dateTimeConfigInfo.getTimestamp() + (((long) dateTimeConfigInfo.getnTimeZoneIndex()) * 3600)) + (((long) dateTimeConfigInfo.getnTimeOffset()) * 60)) * 1000);
							} catch (Exception ignored) {
							}
							dateTimeConfigInfo.setStrTime(timeStr);
						}
					} else if (pObject.getDpid() != Protocol.DPID_TIME_FORMAT) {
						if (pObject.getDpid() == Protocol.DPID_CUR_TIME) {
							String timeStr;
							try {
								long timestamp = getLongValue(pObject.getValue());
								dateTimeConfigInfo.setTimestamp(timestamp);
								// Uses whatever zone has been parsed so far. If the time-zone
								// entry comes later, it recomputes this string.
								timeStr = DatetimeUtils.timestampToDate(((timestamp + (((long) dateTimeConfigInfo.getnTimeZoneIndex()) * 3600)) + (((long) dateTimeConfigInfo.getnTimeOffset()) * 60)) * 1000);
							} catch (Exception e) {
								timeStr = "";
							}
							dateTimeConfigInfo.setStrTime(timeStr);
						} else if (pObject.getDpid() == Protocol.DPID_DST) {
							int dst = getIntValue(pObject.getValue());
							dateTimeConfigInfo.setDst(dst);
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_SD_STATUS || pObject.getDpid() == Protocol.DPID_SD_CAPACITY || pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE || pObject.getDpid() == Protocol.DPID_RECORD_MODE || pObject.getDpid() == Protocol.DPID_RECORD_QUALITY || pObject.getDpid() == Protocol.DPID_RECORD_AUDIO || pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
				if (pObject.getCode() == 1000) {
					if (recordConfigInfo == null) {
						recordConfigInfo = new RecordConfigInfo();
						recordConfigInfo.setnResult(256);
					}
					if (pObject.getDpid() == Protocol.DPID_SD_STATUS) {
						int recordStat = getIntValue(pObject.getValue());
						// Status 1 and unknown codes are kept as they are, 2 becomes -12, and 5
						// becomes -11.
						if (recordStat == 1) {
							recordConfigInfo.setnRecordStat(recordStat);
						} else if (recordStat == 2) {
							recordConfigInfo.setnRecordStat(-12);
						} else if (recordStat == 5) {
							recordConfigInfo.setnRecordStat(-11);
						} else {
							recordConfigInfo.setnRecordStat(recordStat);
						}
					} else if (pObject.getDpid() == Protocol.DPID_SD_CAPACITY) {
						String dstValue = getStringValue(pObject.getValue());
						try {
							// The value is "total|remaining|x", for example "29000|12000|0". The
							// pipe is escaped because split takes a regex. All three parts must
							// parse as int, or neither size is stored.
							String[] strings = dstValue.split("\\|");
							int diskSize = Integer.parseInt(strings[0]);
							int diskRemaSize = Integer.parseInt(strings[1]);
							Integer.parseInt(strings[2]);
							recordConfigInfo.setnDiskSize(diskSize);
							recordConfigInfo.setnDiskRemainSize(diskRemaSize);
						} catch (Exception ignored) {
						}
					} else if (pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE) {
						// the format state is not parsed
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_MODE) {
						int recordMode = getIntValue(pObject.getValue());
						// The value is a bit set: bit 0 is auto record, bit 1 is alarm record, and
						// bit 3 turns on retrench recording. For example, 11 (0b1011) sets all
						// three. Bit 3 can only turn retrench on. It is never cleared here.
						recordConfigInfo.setbAutoRecord((recordMode & 1) == 1);
						recordConfigInfo.setbAlarmRecord((recordMode & 2) == 2);
						if ((recordMode & 8) == 8) {
							recordConfigInfo.setRetrenchRecordEnable(1);
						}
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_QUALITY) {
						int nQuality = getIntValue(pObject.getValue());
						// Quality 1, 2 and 3 map to frame sizes 1003, 1001 and 1000. Any other
						// value leaves the frame size unchanged.
						if (nQuality == 1) {
							recordConfigInfo.setnFrameSize(1003);
						} else if (nQuality == 2) {
							recordConfigInfo.setnFrameSize(1001);
						} else if (nQuality == 3) {
							recordConfigInfo.setnFrameSize(1000);
						}
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_AUDIO) {
						recordConfigInfo.setAudioEnable(getBooleanValue(pObject.getValue()));
						// The same boolean is stored twice: once as a flag, and once as 1000 for
						// on or 1001 for off.
						recordConfigInfo.setnAudioEnable(getBooleanValue(pObject.getValue()) ? 1000 : 1001);
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
						// 1300 when loop recording is on, 1400 when it is off.
						recordConfigInfo.setnFullRecordOP(getBooleanValue(pObject.getValue()) ? 1300 : 1400);
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW || pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW) {
						int floodlightSW = getIntValue(pObject.getValue());
						// 0, 1 and 2 map to 1003, 1001 and 1002. Other values are stored
						// unchanged.
						deviceXParam.setnLightValue(floodlightSW == 0 ? 1003 : floodlightSW == 1 ? 1001 : floodlightSW == 2 ? 1002 : floodlightSW);
					} else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
						int sensitivity = getIntValue(pObject.getValue());
						deviceXParam.setnLightSensitivity(sensitivity == 1 ? 1 : sensitivity == 2 ? 2 : sensitivity == 3 ? 3 : sensitivity);
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LIGHT_SCHEDULE) {
				if (pObject.getCode() == 1000) {
					if (whiteLightConfigInfo == null) {
						whiteLightConfigInfo = new WhiteLightConfigInfo();
					}
					LightTimerInfoJsonParse lightTimerInfoJsonParse;
					try {
						lightTimerInfoJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), LightTimerInfoJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: LightTimerInfo parse fail!");
						// As with the IP info, a parse failure drops the white-light info from
						// configInfo at write-back.
						whiteLightConfigInfo = null;
						continue;
					}
					if (lightTimerInfoJsonParse != null) {
						whiteLightConfigInfo.setDefaultAction(lightTimerInfoJsonParse.getDefaultAction());
						whiteLightConfigInfo.setCapability(lightTimerInfoJsonParse.getCapability());
						whiteLightConfigInfo.setTotal(lightTimerInfoJsonParse.getTotal());
						if (lightTimerInfoJsonParse.getTime_schedule() != null && lightTimerInfoJsonParse.getTime_schedule().size() > 0) {
							ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = new ArrayList<>();
							for (LightTimerInfoJsonParse.TimeSchedule timeSchedule : lightTimerInfoJsonParse.getTime_schedule()) {
								try {
									WhiteLightConfigInfo.ActionData actionData = new WhiteLightConfigInfo.ActionData();
									// Only enable == 1 maps to action 1. Every other value,
									// including a missing one, maps to action 2.
									actionData.setAction(timeSchedule.getEnable() == 1 ? 1 : 2);
									actionData.setStartTime(timeSchedule.getS_time());
									actionData.setEndTime(timeSchedule.getE_time());
									actionDataList.add(actionData);
								} catch (Exception ignored) {
								}
							}
							whiteLightConfigInfo.setActionData(actionDataList);
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LIGHT_INDICATOR_SW) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					// 1 means on, 10 means off.
					deviceXParam.setIndicatorLightEnable(getBooleanValue(pObject.getValue()) ? 1 : 10);
				}
			} else if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW || pObject.getDpid() == Protocol.DPID_ALARM_MT_SW || pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO || pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
				if (pObject.getCode() == 1000) {
					if (alarmConfigInfo == null) {
						alarmConfigInfo = new AlarmConfigInfo();
					}
					// Any successful alarm dpid marks the alarm config as present, including the
					// sound type, which is written to deviceXParam instead.
					alarmConfigInfo.setHasAlarmConfig(true);
					if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW) {
						alarmConfigInfo.setbMainAlarmSwitch(getBooleanValue(pObject.getValue()));
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE) {
						if (deviceXParam == null) {
							deviceXParam = new DeviceXParam();
						}
						int soundType = getIntValue(pObject.getValue());
						// Sound type 0 maps to 1, and any other value maps to 2.
						deviceXParam.setnSpeechPlayerType(soundType == 0 ? 1 : 2);
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW) {
						alarmConfigInfo.setbAlarmVoiceSwitch(getBooleanValue(pObject.getValue()));
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_SW) {
						alarmConfigInfo.setHasMotionAlarmConfig(true);
						alarmConfigInfo.setbMotionAlarmSwitch(getBooleanValue(pObject.getValue()));
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO) {
						// Marked as settable before parsing, so the flag stays set even when the
						// schedule below fails to parse.
						alarmConfigInfo.setCanSetTimeAndArea(1);
						AlarmTimeGetJsonParse alarmTimeGetJsonParse;
						try {
							alarmTimeGetJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), AlarmTimeGetJsonParse.class);
							// Stored before the null check, so a null parse result replaces any
							// earlier stored schedule.
							alarmConfigInfo.setAlarmTimeGetJsonParse(alarmTimeGetJsonParse);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: alarm time info parse fail!");
							continue;
						}
						if (alarmTimeGetJsonParse != null && alarmTimeGetJsonParse.getMon() != null) {
							alarmConfigInfo.setCustomAlarmTimeNumber(alarmTimeGetJsonParse.getMon().getCnt());
							if (alarmTimeGetJsonParse.getMon().getSche() != null) {
								// Only the first three schedule entries are mapped. An entry whose
								// times do not split into three integer parts is skipped, but it
								// still uses up its slot index.
								for (int i = 0; i < alarmTimeGetJsonParse.getMon().getSche().size(); i++) {
									AlarmTimeGetJsonParse.DayBean.ScheBean scheBean = alarmTimeGetJsonParse.getMon().getSche().get(i);
									int startH;
									int startM;
									int startS;
									int endH;
									int endM;
									int endS;
									try {
										// Times are "HH:MM:SS". A missing part or a non-number
										// throws and is caught above the slot assignment.
										String[] sTimeSplits = scheBean.getS_time().split(":");
										startH = Integer.parseInt(sTimeSplits[0]);
										startM = Integer.parseInt(sTimeSplits[1]);
										startS = Integer.parseInt(sTimeSplits[2]);

										String[] eTimeSplits = scheBean.getE_time().split(":");
										endH = Integer.parseInt(eTimeSplits[0]);
										endM = Integer.parseInt(eTimeSplits[1]);
										endS = Integer.parseInt(eTimeSplits[2]);
									} catch (Exception e) {
										continue;
									}
									try {
										if (i == 0) {
											alarmConfigInfo.setServerAlarmSwitch1(scheBean.isEnable() ? 1 : 0);
											alarmConfigInfo.setCustomAlarmStartTime1(startH, startM, startS);
											alarmConfigInfo.setCustomAlarmEndTime1(endH, endM, endS);
										} else if (i == 1) {
											alarmConfigInfo.setServerAlarmSwitch2(scheBean.isEnable() ? 1 : 0);
											alarmConfigInfo.setCustomAlarmStartTime2(startH, startM, startS);
											alarmConfigInfo.setCustomAlarmEndTime2(endH, endM, endS);
										} else if (i == 2) {
											alarmConfigInfo.setServerAlarmSwitch3(scheBean.isEnable() ? 1 : 0);
											alarmConfigInfo.setCustomAlarmStartTime3(startH, startM, startS);
											alarmConfigInfo.setCustomAlarmEndTime3(endH, endM, endS);
										}
									} catch (Exception ignored) {
									}
								}
							}
						}
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
						AlarmAreaJsonParse alarmAreaJsonParse;
						try {
							alarmAreaJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), AlarmAreaJsonParse.class);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: alarm area info parse fail!");
							continue;
						}
						if (alarmAreaJsonParse != null && alarmAreaJsonParse.getAlarmArea() != null) {
							alarmConfigInfo.setAlarmrows(alarmAreaJsonParse.getAlarmAreaRowCnt());
							alarmConfigInfo.setAlarmcolumns(alarmAreaJsonParse.getAlarmAreaLineCnt());
							alarmConfigInfo.setAlarmAreaList(new ArrayList<>(alarmAreaJsonParse.getAlarmArea()));
							// Also replaces the static DeviceAlarmSetting.ServerAlarmAreaList,
							// which is shared by everything reading it, with a separate copy of
							// the same areas.
							DeviceAlarmSetting.ServerAlarmAreaList = new ArrayList<>(alarmAreaJsonParse.getAlarmArea());
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_FLIP_MODE) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					platformInfo.setFlipMode(getIntValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_NIGHTVISION) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					int ispSW = getIntValue(pObject.getValue());
					// 0, 1 and 2 map to 3, 2 and 1. Any other value maps to 0.
					platformInfo.setIspStatus(ispSW == 0 ? 3 : ispSW == 1 ? 2 : ispSW == 2 ? 1 : 0);
				}
			} else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME || pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
				if (pObject.getCode() == 1000) {
					if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME) {
						getIntValue(pObject.getValue());
					} else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
						if (deviceXParam == null) {
							deviceXParam = new DeviceXParam();
						}
						deviceXParam.setSpeakerVol(getIntValue(pObject.getValue()));
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE || pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmConfigInfo == null) {
						alarmConfigInfo = new AlarmConfigInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE) {
						// Language 0 maps to 1000, and any other value maps to 1100.
						if (getIntValue(pObject.getValue()) == 0) {
							alarmConfigInfo.setnLanguage(1000);
						} else {
							alarmConfigInfo.setnLanguage(1100);
						}
					} else if (pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
						alarmConfigInfo.setHasVoicePromptsConfig(true);
						alarmConfigInfo.setbVoicePromptsMainSwitch(getBooleanValue(pObject.getValue()));
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_ENCODING_FORMAT) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					int encodingType = getIntValue(pObject.getValue());
					// Encoding 0 maps to 2, 1 maps to 1, and anything else maps to 0.
					deviceXParam.setnRtspVideoType(encodingType == 0 ? 2 : encodingType == 1 ? 1 : 0);
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
						PtzPresetUseJsonParse ptzPresetUseJsonParse;
						try {
							ptzPresetUseJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), PtzPresetUseJsonParse.class);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: ptz preset use info parse fail!");
							continue;
						}
						List<PtzPresetInfo> ptzPresetInfoList = null;
						if (ptzPresetUseJsonParse != null) {
							ptzPresetInfoList = new ArrayList<>();
							PtzPresetInfo ptzPresetInfo = new PtzPresetInfo();
							// The main entry carries its own vs. Each mscex entry below adds one
							// more channel, and entries that fail to parse or parse to null are
							// skipped.
							ptzPresetInfo.setVs(pObject.getVs());
							ptzPresetInfo.setPtzPresetUsedNum(ptzPresetUseJsonParse.getPos_mark_cnt());
							ptzPresetInfo.setPtzPresetUseList(ptzPresetUseJsonParse.getPos_mark_details());
							ptzPresetInfoList.add(ptzPresetInfo);
						}
						if (pObject.getMscex() != null && !pObject.getMscex().isEmpty()) {
							if (ptzPresetInfoList == null) {
								ptzPresetInfoList = new ArrayList<>();
							}
							for (GetConfigResultJsonParse.Data.PObject.MscExBean mscExBean : pObject.getMscex()) {
								PtzPresetUseJsonParse ptzPresetUseJsonParseTemp;
								try {
									ptzPresetUseJsonParseTemp = gson.fromJson(gson.toJson(mscExBean.getValue()), PtzPresetUseJsonParse.class);
								} catch (Exception e) {
									LogUtils.e(TAG, "parseDeviceConfig: ptz preset use info parse fail!");
									continue;
								}
								if (ptzPresetUseJsonParseTemp == null) {
									continue;
								}
								PtzPresetInfo ptzPresetInfo = new PtzPresetInfo();
								ptzPresetInfo.setVs(mscExBean.getVs());
								ptzPresetInfo.setPtzPresetUsedNum(ptzPresetUseJsonParseTemp.getPos_mark_cnt());
								ptzPresetInfo.setPtzPresetUseList(ptzPresetUseJsonParseTemp.getPos_mark_details());
								ptzPresetInfoList.add(ptzPresetInfo);
							}
						}
						// If neither the main value nor any mscex entry parsed, this sets the list
						// to null and replaces any earlier preset list.
						platformInfo.setPtzPresetInfoList(ptzPresetInfoList);
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H || pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H) {
						// vs -1 means a single-channel device with one scalar value. Any other vs
						// fills the per-channel list from the main value and every mscex entry.
						if (pObject.getVs() != -1) {
							deviceXParam.addPtzHSensitivityList(pObject.getVs(), getIntValue(pObject.getValue()));
							if (pObject.getMscex() != null) {
								for (int i = 0; i < pObject.getMscex().size(); i++) {
									deviceXParam.addPtzHSensitivityList(pObject.getMscex().get(i).getVs(),
											getIntValue(pObject.getMscex().get(i).getValue()));
								}
							}
							// Skips the rest of this entry. The scalar setter is not used when
							// per-channel data is present.
							continue;
						} else {
							deviceXParam.setPtzHSensitivity(getIntValue(pObject.getValue()));
						}
					} else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
						if (pObject.getVs() != -1) {
							deviceXParam.addPtzVSensitivityList(pObject.getVs(), getIntValue(pObject.getValue()));
							if (pObject.getMscex() != null) {
								for (int i = 0; i < pObject.getMscex().size(); i++) {
									deviceXParam.addPtzVSensitivityList(pObject.getMscex().get(i).getVs(),
											getIntValue(pObject.getMscex().get(i).getValue()));
								}
							}
							continue;
						} else {
							deviceXParam.setPtzVSensitivity(getIntValue(pObject.getValue()));
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_CRUISE_INFO) {
				if (pObject.getCode() == 1000) {
					if (ptzxCruiseConfigInfo == null) {
						ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
					}
					PtzCruiseJsonParse ptzCruiseJsonParse;
					try {
						ptzCruiseJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), PtzCruiseJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: ptz cruise info parse fail!");
						continue;
					}
					if (ptzCruiseJsonParse == null) {
						continue;
					}
					List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<>();
					if (ptzCruiseJsonParse.getPtz_timer_schedule() != null) {
						for (PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean : ptzCruiseJsonParse.getPtz_timer_schedule()) {
							PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
							timerCruiseInfo.setId(ptzTimerScheduleBean.getId());
							try {
								// A malformed time leaves that half of the entry at its defaults,
								// but the entry is still added to the list.
								String[] split = ptzTimerScheduleBean.getS_time().split(":");
								final int startH = Integer.parseInt(split[0]);
								final int startM = Integer.parseInt(split[1]);
								final int startS = Integer.parseInt(split[2]);
								timerCruiseInfo.setStartH(startH);
								timerCruiseInfo.setStartM(startM);
								timerCruiseInfo.setStartS(startS);
							} catch (Exception ignored) {
							}
							try {
								String[] split = ptzTimerScheduleBean.getE_time().split(":");
								final int endH = Integer.parseInt(split[0]);
								final int endM = Integer.parseInt(split[1]);
								final int endS = Integer.parseInt(split[2]);
								timerCruiseInfo.setEndH(endH);
								timerCruiseInfo.setEndM(endM);
								timerCruiseInfo.setEndS(endS);
							} catch (Exception ignored) {
							}
							timerCruiseInfoList.add(timerCruiseInfo);
						}
					}
					List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<>();
					if (ptzCruiseJsonParse.getPtz_auto_route_info() != null) {
						for (PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean : ptzCruiseJsonParse.getPtz_auto_route_info()) {
							PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
							try {
								String[] split = ptzAutoRouteInfoBean.getS_time().split(":");
								final int startH = Integer.parseInt(split[0]);
								final int startM = Integer.parseInt(split[1]);
								final int startS = Integer.parseInt(split[2]);
								autoCruiseInfo.setStartH(startH);
								autoCruiseInfo.setStartM(startM);
								autoCruiseInfo.setStartS(startS);
							} catch (Exception ignored) {
							}
							try {
								String[] split = ptzAutoRouteInfoBean.getE_time().split(":");
								final int endH = Integer.parseInt(split[0]);
								final int endM = Integer.parseInt(split[1]);
								final int endS = Integer.parseInt(split[2]);
								autoCruiseInfo.setEndH(endH);
								autoCruiseInfo.setEndM(endM);
								autoCruiseInfo.setEndS(endS);
							} catch (Exception ignored) {
							}
							autoCruiseInfo.setPTZXCount(ptzAutoRouteInfoBean.getPos_cnt());
							List<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean> autoCruiseInfoDataBeanList = new ArrayList<>();
							if (ptzAutoRouteInfoBean.getAuto_position() != null) {
								for (PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean autoPositionBean : ptzAutoRouteInfoBean.getAuto_position()) {
									PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean autoCruiseInfoDataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
									autoCruiseInfoDataBean.setId(autoPositionBean.getId());
									autoCruiseInfoDataBean.setStayDuration(autoPositionBean.getStay_sec());
									autoCruiseInfoDataBeanList.add(autoCruiseInfoDataBean);
								}
							}
							autoCruiseInfo.setDataBeanList(autoCruiseInfoDataBeanList);
							autoCruiseInfoList.add(autoCruiseInfo);
						}
					}
					ptzxCruiseConfigInfo.setPTZXUsableCount(ptzCruiseJsonParse.getPtz_position_total_cnt());
					ptzxCruiseConfigInfo.setAutoMax(ptzCruiseJsonParse.getPtz_cruise_route_total_cnt());
					ptzxCruiseConfigInfo.setPointOfAutoMax(ptzCruiseJsonParse.getPtz_cruise_route_position_max());
					ptzxCruiseConfigInfo.setActionType(ptzCruiseJsonParse.getMode_priority());

					ptzxCruiseConfigInfo.setPTZXTimerEnable(ptzCruiseJsonParse.isPtz_timer_enable());
					ptzxCruiseConfigInfo.setPTZXTimerCount(ptzCruiseJsonParse.getPtz_timer_cnt());
					ptzxCruiseConfigInfo.setTimerCruiseInfoList(timerCruiseInfoList);
					ptzxCruiseConfigInfo.setPTZXAutoEnable(ptzCruiseJsonParse.isPtz_auto_enable());
					ptzxCruiseConfigInfo.setPTZXAutoCount(ptzCruiseJsonParse.getPtz_auto_route_cnt());
					ptzxCruiseConfigInfo.setAutoCruiseInfoList(autoCruiseInfoList);
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_AUTO_RECAL) {
				if (pObject.getCode() == 1000) {
					if (ptzxCruiseConfigInfo == null) {
						ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
					}
					PtzTimerCheckJsonParse ptzTimerCheckJsonParse;
					try {
						ptzTimerCheckJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), PtzTimerCheckJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: ptz timer check info parse fail!");
						continue;
					}
					if (ptzTimerCheckJsonParse == null) {
						continue;
					}
					// 1 means enabled, 10 means disabled.
					ptzxCruiseConfigInfo.setPtzAutoCheckEnable(ptzTimerCheckJsonParse.isEnable() ? 1 : 10);
					try {
						// The check time is "HH:MM:SS". If it is malformed, the enable flag is
						// kept and the time fields stay unchanged.
						String[] split = ptzTimerCheckJsonParse.getTimespot().split(":");
						final int h = Integer.parseInt(split[0]);
						final int m = Integer.parseInt(split[1]);
						final int s = Integer.parseInt(split[2]);
						ptzxCruiseConfigInfo.setPtzAutoCheckTimeH(h);
						ptzxCruiseConfigInfo.setPtzAutoCheckTimeM(m);
						ptzxCruiseConfigInfo.setPtzAutoCheckTimeS(s);
					} catch (Exception ignored) {
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_OBJ_TRACKING_SW) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					// 1 means tracking on, 2 means off.
					platformInfo.setMotionTracking(getBooleanValue(pObject.getValue()) ? 1 : 2);
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					int ispSW = getIntValue(pObject.getValue());
					// 0, 1 and 2 map to 1, 10 and 11. Any other value maps to 0.
					deviceXParam.setVideoStandard(ispSW == 0 ? 1 : ispSW == 1 ? 10 : ispSW == 2 ? 11 : 0);
				}
			} else if (pObject.getDpid() == Protocol.DPID_ALARM_PA_SW) {
				if (pObject.getCode() == 1000) {
					if (activeAlarmInfo == null) {
						activeAlarmInfo = new ActiveAlarmInfo();
					}
					activeAlarmInfo.setEnabled(getBooleanValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_ALARM_PA_CUSTOM_ATTR) {
				if (pObject.getCode() == 1000) {
					if (activeAlarmInfo == null) {
						activeAlarmInfo = new ActiveAlarmInfo();
					}
					try {
						ActiveAlarmJsonParse parse = gson.fromJson(gson.toJson(pObject.getValue()), ActiveAlarmJsonParse.class);
						// msg_content is Base64 text holding UTF-8 bytes. A null parse result
						// throws inside the try, and the fields keep their previous values.
						activeAlarmInfo.setMsgContent(parse.getMsg_content() != null ? new String(Base64.decode(parse.getMsg_content(), Base64.NO_WRAP), StandardCharsets.UTF_8) : null);
						activeAlarmInfo.setEncoding(parse.getChar_encode());
						activeAlarmInfo.setMsgMaxLen(parse.getMsg_maxlen());
					} catch (Exception ignored) {
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EXTPROT_ONVIF_SW || pObject.getDpid() == Protocol.DPID_EXTPROT_RTSP_AUDIO_SW) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					// hundreds hold the RTSP audio switch, the rest holds the ONVIF switch
					int nonvifSW = deviceXParam.getnRtspEnable();
					if (pObject.getDpid() == Protocol.DPID_EXTPROT_ONVIF_SW) {
						// Keeps the hundreds and replaces the low part: 1 means ONVIF on, 10 means
						// off. For example, 201 with ONVIF on stays 201, and 201 with ONVIF off
						// becomes 210.
						nonvifSW = nonvifSW / 100 * 100 + (getBooleanValue(pObject.getValue()) ? 1 : 10);
					} else if (pObject.getDpid() == Protocol.DPID_EXTPROT_RTSP_AUDIO_SW) {
						// Keeps the low two digits and replaces the hundreds: 100 means RTSP audio
						// on, 200 means off. For example, 210 with audio on becomes 110. The
						// result depends on the order in which the two dpids arrive only through
						// the value they share.
						nonvifSW = nonvifSW % 100 + (!getBooleanValue(pObject.getValue()) ? 200 : 100);
					}
					deviceXParam.setnRtspEnable(nonvifSW);
				}
			} else if (pObject.getDpid() == Protocol.DPID_AUDIO_ENCODING_FORMAT) {
				if (pObject.getCode() == 1000) {
					if (audioCodeInfo == null) {
						audioCodeInfo = new AudioCodeInfo();
					}
					// The result is marked as 1000 whenever an encoding value arrives.
					audioCodeInfo.setResult(1000);
					audioCodeInfo.setNowUsedCode(getIntValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_OBJECT_SW) {
				LogUtils.d(TAG, "pObject.getDpid() == Protocol.DPID_DET_OBJECT_SW");
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						// The raw value is re-read as JSON text. Gson gives numbers as Double in
						// Map<String, Object>, and JSONObject.optInt converts them to int. The
						// keys are ability ids written as decimal strings.
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS))) {
							alarmV3ConfigInfo.setAnymousObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN))) {
							alarmV3ConfigInfo.setHumanObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_SOUND_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						// optInt returns 0 when the key is absent, so this switch is overwritten
						// with 0 unless the cry key is present. The other detection branches check
						// has() first.
						alarmV3ConfigInfo.setCrySoundSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_SENSOR_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE))) {
							alarmV3ConfigInfo.setTemperatureSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY))) {
							alarmV3ConfigInfo.setHumiditySwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR))) {
							alarmV3ConfigInfo.setPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR))) {
							alarmV3ConfigInfo.setAnimalPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_MOVIING_SENS) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						JSONObject jsonObject = new JSONObject(pObject.getValue().toString());
						// A missing key yields 0 through optInt. It does not throw.
						int maxRange = jsonObject.optInt("max");
						int sensitivity = jsonObject.optInt("set");
						alarmV3ConfigInfo.setMaxSensitivityLevel(maxRange);
						alarmV3ConfigInfo.setCurSensitivityLevel(sensitivity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_OBJECT_CONFIDENCE) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Integer>>() {
						}.getType();
						Map<String, Integer> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						alarmV3ConfigInfo.setVisualObjectSensMap(hashMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_OBJECT_MARK) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS))) {
							alarmV3ConfigInfo.setAnymousObjectMark(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN))) {
							alarmV3ConfigInfo.setHumanObjectMark(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_AREA) {
				if (pObject.getCode() == 1000) {
					AlarmV3ConfigInfo.NewAlarmAreaJsonParse newAlarmAreaJsonParse;
					LogUtils.d(TAG, "alarm area pObject.getValue() = " + pObject.getValue().toString());
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					// Unlike its neighbours, this parse is not inside a try. A malformed value
					// throws out of parseDeviceConfig, which skips the write-back and leaves
					// nResult at -257.
					newAlarmAreaJsonParse = gson.fromJson(pObject.getValue().toString(), AlarmV3ConfigInfo.NewAlarmAreaJsonParse.class);
					LogUtils.d(TAG, "alarm area pObject.getValue() = " + pObject.getValue().toString());
					if (newAlarmAreaJsonParse != null) {
						if (newAlarmAreaJsonParse.getMatrix() != null) {
							alarmV3ConfigInfo.setMatrix(newAlarmAreaJsonParse.getMatrix());
						}
						if (newAlarmAreaJsonParse.getCoor() != null) {
							alarmV3ConfigInfo.setCoor(newAlarmAreaJsonParse.getCoor());
						}
						LogUtils.d(TAG, "alarm area newAlarmAreaJsonParse = " + (new Gson()).toJson(newAlarmAreaJsonParse));
					} else {
						LogUtils.e(TAG, "alarm area newAlarmAreaJsonParse is null");
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_TEMPERATURE_UOM) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						JSONObject jsonObject = new JSONObject(pObject.getValue().toString());
						// "set" is the selected unit, and "sup" is a bitmap of the supported
						// units.
						int temperatureUnit = jsonObject.optInt("set");
						int temperatureUnitBitmap = jsonObject.optInt("sup");
						alarmV3ConfigInfo.setTemperatureUnit(temperatureUnit);
						alarmV3ConfigInfo.setTemperatureUnitBitmap(temperatureUnitBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_TRIGSENSOR_SENS) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Integer>>() {
						}.getType();
						Map<String, Integer> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						alarmV3ConfigInfo.setTrigsensorSensMap(hashMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_ALARMEVENT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						int switchStatus = getIntValue(pObject.getValue());
						alarmV3ConfigInfo.setAlarmEventSwitch(switchStatus);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_OBJAEVT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						LogUtils.d(TAG, "jsonObject=" + jsonObject);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS))) {
							alarmV3ConfigInfo.setAlarmEventAnymousObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN))) {
							alarmV3ConfigInfo.setAlarmEventHumanObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_SNDAEVT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY))) {
							alarmV3ConfigInfo.setAlarmEventCrySoundSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_SENAEVT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						LogUtils.d(TAG, "jsonObject=" + jsonObject);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE))) {
							alarmV3ConfigInfo.setAlarmEventTemperatureSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY))) {
							alarmV3ConfigInfo.setAlarmEventHumidSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR))) {
							alarmV3ConfigInfo.setAlarmEventPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR))) {
							alarmV3ConfigInfo.setAlarmEventAnimalPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_BS_BASIC_ACCESS_POINT) {
				if (repeaterStationInfo == null) {
					repeaterStationInfo = new RepeaterStationInfo();
					repeaterStationInfo.setResult(256);
				}
				if (repeaterStationInfo.getAccessPointInfo() == null) {
					repeaterStationInfo.setAccessPointInfo(new RepeaterStationAccessPointInfo());
				}
				// A failed access-point query still creates the container and records the device's
				// code on it, so the caller can tell a failure from absence.
				if (pObject.getCode() != 1000) {
					repeaterStationInfo.getAccessPointInfo().setResult(pObject.getCode());
					continue;
				}
				RepeaterStationAccessPointJsonParse accessPointJsonParse;
				try {
					accessPointJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), RepeaterStationAccessPointJsonParse.class);
				} catch (Exception e) {
					LogUtils.e(TAG, "parseDeviceConfig: repeater station access point info parse fail!");
					continue;
				}
				if (accessPointJsonParse == null) {
					continue;
				}

				// 256 marks the access point as read successfully. The fields below overwrite any
				// earlier values one by one.
				repeaterStationInfo.getAccessPointInfo().setResult(256);
				RepeaterStationAccessPointInfo accessPointInfo = repeaterStationInfo.getAccessPointInfo();
				if (accessPointInfo == null) {
					accessPointInfo = new RepeaterStationAccessPointInfo();
					repeaterStationInfo.setAccessPointInfo(accessPointInfo);
					accessPointInfo.setResult(256);
				}
				accessPointInfo.setNetif(accessPointJsonParse.getNetif());
				accessPointInfo.setSsid(accessPointJsonParse.getSsid());
				accessPointInfo.setPwd(accessPointJsonParse.getPwd());
				accessPointInfo.setBssid(accessPointJsonParse.getBssid());
				accessPointInfo.setShow(accessPointJsonParse.isShow());
				accessPointInfo.setProto(accessPointJsonParse.getProto());
			} else if (pObject.getDpid() == Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_STATE) {
				if (pObject.getCode() == 1000) {
					if (repeaterStationInfo == null) {
						repeaterStationInfo = new RepeaterStationInfo();
						repeaterStationInfo.setResult(256);
					}
					repeaterStationInfo.setWanCutoffState(getIntValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE) {
				if (repeaterStationInfo == null) {
					repeaterStationInfo = new RepeaterStationInfo();
					repeaterStationInfo.setResult(256);
				}
				if (repeaterStationInfo.getWanCutOffScheduleInfo() == null) {
					repeaterStationInfo.setWanCutOffScheduleInfo(new RepeaterStationWanCutOffScheduleInfo());
				}
				// The same rule as the access point: a failing code is kept on the schedule info,
				// and the entry is skipped.
				if (pObject.getCode() != 1000) {
					repeaterStationInfo.getWanCutOffScheduleInfo().setResult(pObject.getCode());
					continue;
				}
				RepeaterStationWanCutOffScheduleJsonParse wanCutOffScheduleJsonParse;
				try {
					wanCutOffScheduleJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), RepeaterStationWanCutOffScheduleJsonParse.class);
				} catch (Exception e) {
					LogUtils.e(TAG, "parseDeviceConfig: repeater station wan cut off schedule info parse fail!");
					continue;
				}
				if (wanCutOffScheduleJsonParse == null) {
					continue;
				}

				repeaterStationInfo.getWanCutOffScheduleInfo().setResult(256);
				repeaterStationInfo.getWanCutOffScheduleInfo().setMaxPerDay(wanCutOffScheduleJsonParse.getMpd());
				repeaterStationInfo.getWanCutOffScheduleInfo().setMode(wanCutOffScheduleJsonParse.getMode());

				// Each weekday is converted on its own by convertDayBean.
				repeaterStationInfo.getWanCutOffScheduleInfo().setMon(convertDayBean(wanCutOffScheduleJsonParse.getMon()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setTue(convertDayBean(wanCutOffScheduleJsonParse.getTue()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setWed(convertDayBean(wanCutOffScheduleJsonParse.getWed()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setThu(convertDayBean(wanCutOffScheduleJsonParse.getThu()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setFri(convertDayBean(wanCutOffScheduleJsonParse.getFri()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setSat(convertDayBean(wanCutOffScheduleJsonParse.getSat()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setSun(convertDayBean(wanCutOffScheduleJsonParse.getSun()));
			} else if (pObject.getDpid() == Protocol.DPID_LOWPOWER_MODE || pObject.getDpid() == Protocol.DPID_LOWPOWER_SMART_ATTR || pObject.getDpid() == Protocol.DPID_LOWPOWER_AOV_INT_SOURCE) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_MODE) {
						int powerMode = getIntValue(pObject.getValue());
						// Adds to the current power mode rather than replacing it, so the result
						// depends on what deviceXParam already held and on the smart-attribute
						// entry, which adds its own high bits.
						deviceXParam.setPowerMode(deviceXParam.getPowerMode() + powerMode);
						// The AOV power mode also turns on retrench recording, which creates the
						// record info if no record dpid arrived.
						if (powerMode == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) {
							if (recordConfigInfo == null) {
								recordConfigInfo = new RecordConfigInfo();
							}
							recordConfigInfo.setRetrenchRecordEnable(1);
						}
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_SMART_ATTR) {
						// Not inside a try, and getSche() is used without a null check. Either a
						// parse failure or a missing "sche" throws out of parseDeviceConfig.
						NewLowPowerJsonParse newLowPowerJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), NewLowPowerJsonParse.class);
						deviceXParam.setTimerCount(newLowPowerJsonParse.getSche().size());
						deviceXParam.setSche_max(newLowPowerJsonParse.getSche_max());
						if (newLowPowerJsonParse.getMode_outsche() == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_POWER_SAVING) {
							// 16777216 is 1 << 24, added when the out-of-schedule mode is power
							// saving.
							deviceXParam.setPowerMode(deviceXParam.getPowerMode() + 16777216);
						} else if (newLowPowerJsonParse.getMode_outsche() == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_STANBY) {
							// 33554432 is 1 << 25, added when the out-of-schedule mode is standby.
							deviceXParam.setPowerMode(deviceXParam.getPowerMode() + 33554432);
						}
						List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = new ArrayList<>();
						for (NewLowPowerJsonParse.Sche sche : newLowPowerJsonParse.getSche()) {
							powerModeTimerInfoList.add(DeviceXParam.NewGetPowerModeTimerInfo(sche.getFromto()));
						}
						// The enable flag follows sche_max, not the number of schedule entries
						// actually returned.
						deviceXParam.setPowerTimerEnable(newLowPowerJsonParse.getSche_max() > 0 ? 1 : 0);
						deviceXParam.setPowerModeTimerInfoList(powerModeTimerInfoList);
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_AOV_INT_SOURCE) {
						int interruptSource = getIntValue(pObject.getValue());
						// Maps interrupt-source bits onto detection bits: PIR to 0x1, human to
						// 0x2, movement to 0x10, and animal PIR to 0x20. Bits are only added,
						// never cleared, so earlier detection bits survive.
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR && (deviceXParam.getDetection() & 1) != 1) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 1);
						}
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET && (deviceXParam.getDetection() & 2) != 2) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 2);
						}
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET && (deviceXParam.getDetection() & 0x10) != 0x10) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 0x10);
						}
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR)
								== IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR
								&& (deviceXParam.getDetection() & 0x20) != 0x20) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 0x20);
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL
					|| pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME) {
				if (pObject.getCode() == 1000) {
					if (pirWakeUpConfigInfo == null) {
						pirWakeUpConfigInfo = new PirWakeUpConfigInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL) {
						int val, min, max;
						double step;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(pObject.getValue().toString());
							// The value is {"val": v, "rng": [min, max, step]}. Any missing part
							// throws, and the catch marks the whole PIR config as failed.
							val = jsonObject.getInt("val");
							min = jsonObject.getJSONArray("rng").getInt(0);
							max = jsonObject.getJSONArray("rng").getInt(1);
							step = jsonObject.getJSONArray("rng").getDouble(2);
							LogUtils.d(TAG, "parseDeviceConfig DPID_LOWPOWER_WAKEUP_PIR_INTERVAL " +
									"val=" + val + "  min=" + min + "  max=" + max + "  step=" + step);
							// Narrowed to short, so values outside -32768..32767 wrap around. For
							// example, 40000 becomes -25536.
							pirWakeUpConfigInfo.pirWakeUpInterval = (short) val;
							pirWakeUpConfigInfo.pirWakeUpIntervalMax = (short) max;
							pirWakeUpConfigInfo.pirWakeUpIntervalMin = (short) min;
							pirWakeUpConfigInfo.pirWakeUpIntervalStep = step;
							if (pirWakeUpConfigInfo.platform != Defines.DEVICE_PLATFORM_TYPE_NEW) {
								pirWakeUpConfigInfo.platform = Defines.DEVICE_PLATFORM_TYPE_NEW;
								// 2001 is sticky: once either PIR entry has failed, a later
								// success does not reset the result to 1001.
								if (pirWakeUpConfigInfo.nResult != 2001) {
									pirWakeUpConfigInfo.nResult = 1001;
								}
							}
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: lowpower wakeup pir interval info parse fail.");
							pirWakeUpConfigInfo.nResult = 2001;
							continue;
						}
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME) {
						int val, min, max, mode;
						double step;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(pObject.getValue().toString());
							min = jsonObject.getJSONArray("rng").getInt(0);
							max = jsonObject.getJSONArray("rng").getInt(1);
							step = jsonObject.getJSONArray("rng").getDouble(2);
							// Here "sets" holds [mode, value], while "rng" holds [min, max, step]
							// as for the interval.
							mode = jsonObject.getJSONArray("sets").getInt(0);
							val = jsonObject.getJSONArray("sets").getInt(1);
							LogUtils.d(TAG, "parseDeviceConfig DPID_LOWPOWER_WAKEUP_PIR_WORKTIME " +
									"val=" + val + "  min=" + min + "  max=" + max + "  step=" + step + "  mode=" + mode);
							pirWakeUpConfigInfo.pirWakeUpTime = (short) val;
							pirWakeUpConfigInfo.pirWakeUpTimeMax = (short) max;
							pirWakeUpConfigInfo.pirWakeUpTimeMin = (short) min;
							pirWakeUpConfigInfo.pirWakeUpTimeStep = step;
							pirWakeUpConfigInfo.pirWakeUpTimeMode = (short) mode;
							if (pirWakeUpConfigInfo.platform != Defines.DEVICE_PLATFORM_TYPE_NEW) {
								pirWakeUpConfigInfo.platform = Defines.DEVICE_PLATFORM_TYPE_NEW;
								if (pirWakeUpConfigInfo.nResult != 2001) {
									pirWakeUpConfigInfo.nResult = 1001;
								}
							}
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: lowpower wakeup pir worktime info parse fail.");
							pirWakeUpConfigInfo.nResult = 2001;
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LOWPOWER_AOV_FRAME_MODE) {
				if (pObject.getCode() == 1000) {
					if (recordConfigInfo == null) {
						recordConfigInfo = new RecordConfigInfo();
					}
					AovFrameModeJsonParse aovFrameModeJsonParse;
					try {
						aovFrameModeJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), AovFrameModeJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: aov frame mode parse fail!");
						continue;
					}
					if (aovFrameModeJsonParse != null && aovFrameModeJsonParse.getMax() != null) {
						if (aovFrameModeJsonParse.getMax().getSpf() != null && aovFrameModeJsonParse.getMax().getSpf().size() >= 2) {
							// "spf" and "fps" hold [min, max]. The current value starts at the
							// minimum, and "sets" below can override it.
							recordConfigInfo.setRetrenchTime(aovFrameModeJsonParse.getMax().getSpf().get(0));
							recordConfigInfo.setMinRetrenchTime(aovFrameModeJsonParse.getMax().getSpf().get(0));
							recordConfigInfo.setMaxRetrenchTime(aovFrameModeJsonParse.getMax().getSpf().get(1));
						}
						if (aovFrameModeJsonParse.getMax().getFps() != null && aovFrameModeJsonParse.getMax().getFps().size() >= 2) {
							recordConfigInfo.setFrameRate(aovFrameModeJsonParse.getMax().getFps().get(0));
							recordConfigInfo.setMinFrameRate(aovFrameModeJsonParse.getMax().getFps().get(0));
							recordConfigInfo.setMaxFrameRate(aovFrameModeJsonParse.getMax().getFps().get(1));
						}
						if (aovFrameModeJsonParse.getSets() != null && aovFrameModeJsonParse.getSets().size() >= 2) {
							// sets[0] selects FPS or SPF mode and sets[1] is its current value.
							// The mode is stored as the enum ordinal, so reordering
							// AovFrameModeEnum changes the stored value.
							if (aovFrameModeJsonParse.getSets().get(0) == IoTDevAbilityDefines._abl_lowpower_aov_frame_mode_bmpc32.ABL_LP_AOV_FRAME_MODE_FPS) {
								recordConfigInfo.setAovFrameMode(AovFrameModeEnum.FPS.ordinal());
								recordConfigInfo.setFrameRate(aovFrameModeJsonParse.getSets().get(1));
							} else if (aovFrameModeJsonParse.getSets().get(0) == IoTDevAbilityDefines._abl_lowpower_aov_frame_mode_bmpc32.ABL_LP_AOV_FRAME_MODE_SPF) {
								recordConfigInfo.setAovFrameMode(AovFrameModeEnum.SPF.ordinal());
								recordConfigInfo.setRetrenchTime(aovFrameModeJsonParse.getSets().get(1));
							}
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_POWER_STATE) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_POWER_STATE) {
						deviceXParam.setDevicePowerStatus(getIntValue(pObject.getValue()));
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_HYBRID_ZOOM_CALIBRATION) {
				if (pObject.getCode() == 1000) {
					if (multiZoomCalibrateInfo == null) {
						multiZoomCalibrateInfo = new MultiZoomCalibrateInfo();
					}
					try {
						JSONObject jsonObject = new JSONObject(pObject.getValue().toString());

						boolean enable = jsonObject.optInt("en") == 1;
						int scale = jsonObject.optInt("scale");
						// A missing "lenctr" gives null. The loop then throws and is caught, so
						// none of the three fields are set.
						JSONArray lenctrJSONArray = jsonObject.optJSONArray("lenctr");

						List<MultiZoomCalibrateInfo.LenCtrItem> lenCtr = new ArrayList<>();
						for (int i = 0; i < lenctrJSONArray.length(); i++) {
							JSONArray jsonArray = lenctrJSONArray.optJSONArray(i);
							// Pairs with fewer than two numbers are skipped, and numbers past the
							// second are ignored.
							if (jsonArray.length() > 1) {
								MultiZoomCalibrateInfo.LenCtrItem lenCtrItem = new MultiZoomCalibrateInfo.LenCtrItem();
								lenCtrItem.setX(jsonArray.optInt(0));
								lenCtrItem.setY(jsonArray.optInt(1));
								lenCtr.add(lenCtrItem);
							}
						}

						multiZoomCalibrateInfo.setEnable(enable);
						multiZoomCalibrateInfo.setScale(scale);
						multiZoomCalibrateInfo.setLenCtr(lenCtr);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: zoom calibration info parse fail.");
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_CONTACTS_CONTACT_LIST) {
				if (pObject.getCode() == 1000) {
					// The contact list is only logged. Nothing from it is stored on configInfo.
					try {
						LogUtils.d(TAG, "带屏设备通讯录信息json=  " + pObject.getValue().toString());
						LogUtils.d(TAG, "带屏设备通讯录信息解析结果=  " + gson.fromJson(pObject.getValue().toString(), ContactsConfigInfo.class));
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: contacts info parse fail.");
					}
				}
			}
		}
		configInfo.setnResult(256);


		// Every local is written back even if it is unchanged, so a local set to null above (for
		// example after an IP or light-schedule parse failure) clears that part of configInfo.
		// Objects created during the loop reach configInfo only through this write-back.
		configInfo.setmAccountInfo(accountConfigInfo);
		configInfo.setmDateTimeInfo(dateTimeConfigInfo);
		configInfo.setmNetworkInfo(networkConfigInfo);
		configInfo.setmRecordInfo(recordConfigInfo);
		configInfo.setmVersionInfo(versionConfigInfo);
		configInfo.setmIPInfo(ipConfigInfo);
		configInfo.setDeviceXParam(deviceXParam);
		configInfo.setThermalInfo(thermalConfigInfo);
		configInfo.setPTZXCruiseConfigInfo(ptzxCruiseConfigInfo);
		configInfo.setWhiteLightInfo(whiteLightConfigInfo);
		configInfo.setAlarmInfo(alarmConfigInfo);
		configInfo.setPlatformInfo(platformInfo);
		configInfo.setActiveAlarmInfo(activeAlarmInfo);
		configInfo.setAudioCodeInfo(audioCodeInfo);
		configInfo.setAlarmV3ConfigInfo(alarmV3ConfigInfo);
		configInfo.setRepeaterStationInfo(repeaterStationInfo);
		configInfo.setMultiZoomCalibrateInfo(multiZoomCalibrateInfo);
		configInfo.setPirWakeUpConfigInfo(pirWakeUpConfigInfo);

		LogUtils.d(TAG, "parseDeviceConfig() returned: " + configInfo);
		return configInfo;
	}
}
