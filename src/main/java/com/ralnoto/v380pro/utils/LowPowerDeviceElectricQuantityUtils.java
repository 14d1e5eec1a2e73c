/*
 * Maps a device battery report to one of the TYPE_ codes below. The input encodes three cases: 255
 * means external power, 1..100 is a discharging level, and 101..200 is a charging level offset by
 * 100; anything else stays TYPE_UNKNOWN. The four level thresholds default to 20/50/70/90 and can
 * be replaced by an optional JSON config. Whether that config parses also decides how the lowest
 * band is split.
 */
package com.ralnoto.v380pro.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LowPowerDeviceElectricQuantityUtils {

	private static final String TAG = "LowPowerDeviceElectricQuantityUtils";

	public static final int TYPE_UNKNOWN				= 0;
	public static final int TYPE_POWER_SUPPLY			= 1;
	public static final int TYPE_CHARGING_ELC_QUANTITY_1= 6;
	public static final int TYPE_CHARGING_ELC_QUANTITY_2= 5;
	public static final int TYPE_CHARGING_ELC_QUANTITY_3= 4;
	public static final int TYPE_CHARGING_ELC_QUANTITY_4= 3;
	public static final int TYPE_CHARGING_ELC_QUANTITY_5= 2;
	public static final int TYPE_DISCHARGE_ELC_QUANTITY1= 11;
	public static final int TYPE_DISCHARGE_ELC_QUANTITY2= 10;
	public static final int TYPE_DISCHARGE_ELC_QUANTITY3= 9;
	public static final int TYPE_DISCHARGE_ELC_QUANTITY4= 8;
	public static final int TYPE_DISCHARGE_ELC_QUANTITY5= 7;


	/**
	 * Example with defaults: 150 becomes a charging level of 50, which is not above 50, so
	 * chargeMode 3 gives TYPE_CHARGING_ELC_QUANTITY_1 and any other mode gives
	 * TYPE_CHARGING_ELC_QUANTITY_2. Likewise, 95 gives TYPE_DISCHARGE_ELC_QUANTITY5.
	 */
	public static int getElectricQuantityType(int precentValue, String elcQuantityConf, int chargeMode){
		LogUtil.d(TAG, "getElectricQuantityType: batteryCapacity " + precentValue);
		int ret = TYPE_UNKNOWN;
		// 255 falls outside both level ranges tested below, so this value is kept to the end.
		if(precentValue == 255){ ret = TYPE_POWER_SUPPLY; }
		int chargeThreshold1 = 20;
		int chargeThreshold2 = 50;
		int chargeThreshold3 = 70;
		int chargeThreshold4 = 90;
		if(elcQuantityConf != null){
			LogUtil.d(TAG, "getElectricQuantityType: battery device eq " + elcQuantityConf);
			try {
				JSONObject json = new JSONObject(elcQuantityConf);
				JSONArray js_arr_battery = json.optJSONArray("battery");
				// A missing "battery" array leaves a null that throws here, while missing array
				// entries simply read as 0.
				int threshold1 = js_arr_battery.optInt(0);
				int threshold2 = js_arr_battery.optInt(1);
				int threshold3 = js_arr_battery.optInt(2);
				int threshold4 = js_arr_battery.optInt(3);
				JSONObject js_charge_mode = json.optJSONObject("charge_mode");
				// The read values are discarded; these calls only make a missing "charge_mode" or
				// "discharge_mode" object throw, so such a config is rejected as a whole and the
				// defaults stay.
				js_charge_mode.optInt("ps");
				JSONObject js_discharge_mode = json.optJSONObject("discharge_mode");
				js_discharge_mode.optInt("ps");
				// thresholds are only taken over once the whole config has parsed
				chargeThreshold1 = threshold1;
				chargeThreshold2 = threshold2;
				chargeThreshold3 = threshold3;
				chargeThreshold4 = threshold4;
			}catch (Exception e){
				LogUtil.e(TAG, "getElectricQuantityType: parse power eq exception " + e.toString());
				// Clearing the config makes the lowest discharge band use the first-threshold
				// split below instead of the charge-mode split.
				elcQuantityConf = null;
			}
		}
		if(precentValue >0 && precentValue <=100){
			if(precentValue > chargeThreshold4){ ret = TYPE_DISCHARGE_ELC_QUANTITY5; }
			else if(precentValue > chargeThreshold3){ ret = TYPE_DISCHARGE_ELC_QUANTITY4; }
			else if(precentValue > chargeThreshold2){ ret = TYPE_DISCHARGE_ELC_QUANTITY3; }
			else {
				// With a parsed config, the lowest band (level at or below the second threshold)
				// is split only by chargeMode and the first threshold is not consulted. For
				// example, level 10 with chargeMode 2 gives TYPE_DISCHARGE_ELC_QUANTITY2.
				if(elcQuantityConf != null){
					if(chargeMode == 3){ ret = TYPE_DISCHARGE_ELC_QUANTITY1; }
					else { ret = TYPE_DISCHARGE_ELC_QUANTITY2; }
				}else{
					// Default split: 10 is at or below 20, giving TYPE_DISCHARGE_ELC_QUANTITY1,
					// while 35 gives TYPE_DISCHARGE_ELC_QUANTITY2.
					if(precentValue <= chargeThreshold1){ ret = TYPE_DISCHARGE_ELC_QUANTITY1; }
					else { ret = TYPE_DISCHARGE_ELC_QUANTITY2; }
				}
			}
		}else if(precentValue > 100 && precentValue <= 200){
			// Strips the charging offset; e.g. 195 becomes 95, which is above 90 and gives
			// TYPE_CHARGING_ELC_QUANTITY_5.
			int realBatteryLevel = precentValue - 100;
			if(realBatteryLevel > chargeThreshold4){ ret = TYPE_CHARGING_ELC_QUANTITY_5; }
			else if(realBatteryLevel > chargeThreshold3){ ret = TYPE_CHARGING_ELC_QUANTITY_4; }
			else if(realBatteryLevel > chargeThreshold2){ ret = TYPE_CHARGING_ELC_QUANTITY_3; }
			else {
				if(chargeMode == 3){
					ret = TYPE_CHARGING_ELC_QUANTITY_1;
				}else{
					ret = TYPE_CHARGING_ELC_QUANTITY_2;
				}
			}
		}
		LogUtil.d(TAG, "getElectricQuantityType: resultType " + ret);
		return ret;
	}
}
