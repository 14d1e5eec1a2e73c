/*
 * Static helpers that read and write a repeater station's settings through DeviceConfigSetting.
 * Each read builds a list of data-point IDs, fetches a DeviceConfigInfo and unwraps the wanted
 * section of its RepeaterStationInfo, and a missing section becomes an object that carries only a
 * result code. Writes build org.json payloads: blockDevice sends one action and matches the
 * per-entry codes it gets back, while setWanCutOffScheduleInfo converts each day with
 * toJsonDayBean before sending a config set. 256 is the success value, a 256 with no usable
 * payload is reported as -257, and -274 marks bad input.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.RepeaterStationWanCutOffScheduleJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.format.StringJsonObjectConcat;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepeaterStationSetting {
	// Converts one day's schedule into its JSON form, with times written as "hour:min:sec"
	public static RepeaterStationWanCutOffScheduleJsonParse.DayBean toJsonDayBean(RepeaterStationWanCutOffScheduleInfo.DayBean bean) {
		// A null day gives null, and Gson's default of leaving out null fields means that day is
		// then absent from the sent JSON.
		if (bean == null) {
			return null;
		}
		
		RepeaterStationWanCutOffScheduleJsonParse.DayBean jsonDayBean = new RepeaterStationWanCutOffScheduleJsonParse.DayBean();
		// A day without a sche list gives a bean whose sche is left unset, which differs from an
		// empty list, which yields an empty array.
		if (bean.getSche() == null) {
			return jsonDayBean;
		}
		
		jsonDayBean.setSche(new ArrayList<RepeaterStationWanCutOffScheduleJsonParse.DayBean.ScheBean>());
		for (int i = 0; i < bean.getSche().size(); i++) {
			RepeaterStationWanCutOffScheduleJsonParse.DayBean.ScheBean scheBean = new RepeaterStationWanCutOffScheduleJsonParse.DayBean.ScheBean();
			RepeaterStationWanCutOffScheduleInfo.ScheBean sche = bean.getSche().get(i);
			// Any exception in one entry, such as a null element, skips only that entry, so the
			// output can hold fewer entries than the input.
			try {
				String startTimeStr = "";
				if (sche.getSdt() != null) {
					// Parts are not zero-padded: hour 7, min 5, sec 0 becomes "7:5:0". A missing
					// start or end time is sent as an empty string.
					startTimeStr = sche.getSdt().getHour() + ":" + sche.getSdt().getMin() + ":" + sche.getSdt().getSec();
				}
				
				String endTimeStr = "";
				if (sche.getEdt() != null) {
					endTimeStr = sche.getEdt().getHour() + ":" + sche.getEdt().getMin() + ":" + sche.getEdt().getSec();
				}
				
				scheBean.setEn(sche.isEnable());
				scheBean.setSdt(startTimeStr);
				scheBean.setEdt(endTimeStr);
				
				jsonDayBean.getSche().add(scheBean);
			} catch (Exception ex) {
				// do nothing
			}
		}
		
		return jsonDayBean;
	}
	
	/**
	 * Sends all entries in one request as a "list" of did, mac and blk (1 or 0) objects, and keeps
	 * a parallel Item list in the same order so the reply's "code" array can be matched back by
	 * index.
	 */
	public static RepeaterStationBlockResult blockDevice(DeviceInfo devInfo, LoginHandle loginHandle, List<RepeaterStationBlockParam> blockParamList) {
		RepeaterStationBlockResult result = new RepeaterStationBlockResult();
		// A null list gives -274, while an empty list is still sent.
		if (blockParamList == null) {
			result.setResult(-274);
			return result;
		}
		
		ArrayList<RepeaterStationBlockResult.Item> blockItemList = new ArrayList<>();
		JSONObject blockParamRoot = new JSONObject();
		JSONArray blockParamArray = new JSONArray();
		try {
			for (RepeaterStationBlockParam blockParam : blockParamList) {
				JSONObject blockJsonObj = new JSONObject();
				blockJsonObj.put("did", blockParam.getDid());
				blockJsonObj.put("mac", blockParam.getMac());
				blockJsonObj.put("blk", blockParam.isBlock() ? 1 : 0);
				blockParamArray.put(blockJsonObj);
				
				blockItemList.add(new RepeaterStationBlockResult.Item(blockParam.getDid(), blockParam.getMac(), blockParam.isBlock()));
			}
			blockParamRoot.put("list", blockParamArray);
		} catch (JSONException e) {
			result.setResult(-274);
			return result;
		}
		
		ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(
				devInfo, loginHandle, Protocol.DAID_BS_DEVMGM_BLOCK, blockParamRoot);
		if (actionResult == null) {
			// No action result leaves the result at its default value with no item list.
			return result;
		}
		
		if (actionResult.getData() == null) {
			// A 256 with no data is turned into -257, because there are no per-entry codes to
			// read.
			result.setResult(actionResult.getResult() == 256 
					? -257 : actionResult.getResult());
			return result;
		}
		
		// A reply for a different action ID is reported as -257.
		if (actionResult.getData().getDaid() == Protocol.DAID_BS_DEVMGM_BLOCK) {
			try {
				if (actionResult.getData().getOut() != null) {
					result.setResult(256);
					
					// The output object goes through Gson to a string and then into org.json to
					// read "code". If that array is missing, the catch replaces the 256 set above
					// with -257 and no item list is attached.
					String outputJsonStr = new Gson().toJson(actionResult.getData().getOut());
					JSONObject outputJsonObj = new JSONObject(outputJsonStr);
					JSONArray codeJsonArr = outputJsonObj.getJSONArray("code");
					for (int i = 0; i < codeJsonArr.length(); i++) {
						// Codes beyond the number of sent entries are ignored, and entries with no
						// code keep their default result. A code of 1000 is stored as 256, and any
						// other code is stored as is: for example, codes [1000, 5] give the items
						// 256 and 5.
						if (i < blockItemList.size()) {
							if (codeJsonArr.getInt(i) == 1000) {
								blockItemList.get(i).setResult(256);
							} else {
								blockItemList.get(i).setResult(codeJsonArr.getInt(i));
							}
						}
					}
					
					result.setItemList(blockItemList);
				}
			} catch (Exception ex) {
				result.setResult(-257);
			}
		} else {
			result.setResult(-257);
		}
		
		return result;
	}
	
	public static RepeaterStationAccessPointInfo getAccessPointInfo(DeviceInfo devInfo, LoginHandle loginHandle) {
		// Returns null only when the config fetch returns null, and a non-null object in every
		// other case.
		RepeaterStationAccessPointInfo info = null;
		ArrayList<Long> dpidList = new ArrayList<Long>();
		dpidList.add(Protocol.DPID_BS_BASIC_ACCESS_POINT);
		DeviceConfigInfo configInfo = DeviceConfigSetting.getNewPlatformDeviceConfig(devInfo, loginHandle, dpidList);
		if (configInfo != null) {
			if (configInfo.getRepeaterStationInfo() != null) {
				if (configInfo.getRepeaterStationInfo().getAccessPointInfo() != null) {
					info = configInfo.getRepeaterStationInfo().getAccessPointInfo();
				} else {
					info = new RepeaterStationAccessPointInfo();
					// The section is missing but the station info exists, so its own result code
					// is passed on.
					info.setResult(configInfo.getRepeaterStationInfo().getResult());
				}
			} else {
				info = new RepeaterStationAccessPointInfo();
				info.setResult(configInfo.getnResult() == 256
						? -257 : configInfo.getnResult());
			}
		}
		
		return info;
	}
	
	public static RepeaterStationInfo getAccessPointInfoAndDeviceList(DeviceInfo devInfo, LoginHandle loginHandle) {
		// Only the login handle is passed on.
		return DeviceConfigSetting.getRepeaterStationAccessPointInfoAndDeviceList(loginHandle);
	}
	
	public static RepeaterStationInfo getAccessPointInfoAndDeviceListAndWanCutOff(DeviceInfo devInfo, LoginHandle loginHandle) {
		return DeviceConfigSetting.getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff(loginHandle);
	}
	
	/**
	 * Requests the access point and the WAN cut-off schedule in one call and returns the whole
	 * RepeaterStationInfo instead of one section.
	 */
	public static RepeaterStationInfo getAccessPointInfoAndWanCutOffInfo(DeviceInfo devInfo, LoginHandle loginHandle) {
		RepeaterStationInfo info = null;
		ArrayList<Long> dpidList = new ArrayList<Long>();
		dpidList.add(Protocol.DPID_BS_BASIC_ACCESS_POINT);
		dpidList.add(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE);
		DeviceConfigInfo configInfo = DeviceConfigSetting.getNewPlatformDeviceConfig(devInfo, loginHandle, dpidList);
		if (configInfo != null) {
			if (configInfo.getRepeaterStationInfo() != null) {
				info = configInfo.getRepeaterStationInfo();
			} else {
				info = new RepeaterStationInfo();
				info.setResult(configInfo.getnResult() == 256
						? -257 : configInfo.getnResult());
			}
		}
		
		return info;
	}
	
	public static RepeaterStationDeviceListInfo getDeviceList(DeviceInfo devInfo, LoginHandle loginHandle) {
		return DeviceConfigSetting.getRepeaterStationDevList(devInfo, loginHandle);
	}
	
	public static DeviceConfigInfo getRepeaterStationConfig(DeviceInfo devInfo, LoginHandle loginHandle) {
		return DeviceConfigSetting.getRepeaterStationConfig(devInfo, loginHandle);
	}
	
	public static RepeaterStationWanCutOffScheduleInfo getWanCutOffScheduleInfo(DeviceInfo devInfo, LoginHandle loginHandle) {
		// Follows the same fallback chain as getAccessPointInfo, but for the schedule section.
		RepeaterStationWanCutOffScheduleInfo info = null;
		ArrayList<Long> dpidList = new ArrayList<Long>();
		dpidList.add(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE);
		DeviceConfigInfo configInfo = DeviceConfigSetting.getNewPlatformDeviceConfig(devInfo, loginHandle, dpidList);
		if (configInfo != null) {
			if (configInfo.getRepeaterStationInfo() != null) {
				if (configInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo() != null) {
					info = configInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo();
				} else {
					info = new RepeaterStationWanCutOffScheduleInfo();
					info.setResult(configInfo.getRepeaterStationInfo().getResult());
				}
			} else {
				info = new RepeaterStationWanCutOffScheduleInfo();
				info.setResult(configInfo.getnResult() == 256
						? -257 : configInfo.getnResult());
			}
		}
		
		return info;
	}
	
	public static int setWanCutOffScheduleInfo(DeviceInfo devInfo, LoginHandle loginHandle, RepeaterStationWanCutOffScheduleInfo info) {
		if (devInfo == null || loginHandle == null || info == null) {
			return -274;
		}
		
		int nResult = 0;
		// Platforms below DEVICE_PLATFORM_TYPE_NEW send nothing and return 0.
		if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
			RepeaterStationWanCutOffScheduleJsonParse jsonParse = new RepeaterStationWanCutOffScheduleJsonParse();
			// In modes other than 2, only the mode is sent, because the unset day fields are left
			// out by Gson.
			jsonParse.setMode(info.getMode());
			// The per-day schedule is only sent in mode 2
			if (info.getMode() == 2) {
				jsonParse.setMon(toJsonDayBean(info.getMon()));
				jsonParse.setTue(toJsonDayBean(info.getTue()));
				jsonParse.setWed(toJsonDayBean(info.getWed()));
				jsonParse.setThu(toJsonDayBean(info.getThu()));
				jsonParse.setFri(toJsonDayBean(info.getFri()));
				jsonParse.setSat(toJsonDayBean(info.getSat()));
				jsonParse.setSun(toJsonDayBean(info.getSun()));
			}
			
			JSONObject jsonObj = new JSONObject();
			try {
				// Only @Expose fields are written. If parsing fails, the empty object made above
				// is still sent.
				jsonObj = new JSONObject(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(jsonParse));
			} catch (JSONException ex) {
				// do nothing
			}
			
			LogUtils.d("RepeaterStationSetting", StringJsonObjectConcat.concatJsonObject(
					"setWanCutOffScheduleInfo: jsonObj=", jsonObj));
			
			ArrayList<JSONObject> keyValueList = new ArrayList<JSONObject>();
			// The schedule object is keyed by its data-point ID inside a one-element list, which
			// is the form setConfigInfoNewPlatform takes.
			keyValueList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(
					Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE, jsonObj));
			
			DeviceConfigInfo configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(
					devInfo, loginHandle, keyValueList);
			if (configInfo == null) {
				// A null config result also returns 0, the same value the older-platform path
				// returns.
				return 0;
			}
			
			nResult = configInfo.getnResult();
		}
		
		return nResult;
	}
}
