/*
 * Registers the device's XinGe push token with an alarm server on a background thread. run reads
 * and writes static fields shared through PushManager: it fetches the token from XGPushConfig when
 * the stored one isn't 40 characters long, then builds a JSON request from PushManager's settings.
 * It encodes that request and posts it to port 8888. If the remembered server gives no reply, it
 * tries three servers from GlobalDefines and keeps the first that answers. A positive "result"
 * marks the client registered and may advance the logout counter.
 */
package com.ralnoto.v380pro.push;

import android.content.Context;

import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinGeRegistClientToServer extends Thread
{
	private Context context;
	private int nClientRegistThreadID = 0;

	public XinGeRegistClientToServer(Context context, int nThreadID)
	{
		this.context = context;
		nClientRegistThreadID = nThreadID;
	}

	public void run()
	{
		LogUtil.i("xingexinge", "XinGeRegistClientToServer");
		// A stored token is reused only if it has exactly 40 characters; otherwise the SDK is
		// asked again, and the thread ends without posting if that token also fails the check.
		if(PushManager.strClientID == null || PushManager.strClientID.length() != 40)
		{
			PushManager.strClientID = XGPushConfig.getToken(context);
			LogUtil.d("xingexinge", "xingeToken:" + XGPushConfig.getToken(context));
			if(PushManager.strClientID == null || PushManager.strClientID.length() != 40)
			{
				return;
			}
		}
		LogUtil.i("xingexinge", "XinGeRegistClientToServer 1 PushManager.strClientID = " + PushManager.strClientID);
		JSONObject requestJson = new JSONObject();
		try
		{
			requestJson.put("client_id", PushManager.strClientID);
			requestJson.put("phone_type", 1002);
			requestJson.put("phone_num", PushManager.strPhoneNumber);
			requestJson.put("apikey", PushManager.strApiKey);
			requestJson.put("secretkey", PushManager.strSecretKey);
			requestJson.put("channel_id", PushManager.lChannelID);
			requestJson.put("user_id", PushManager.strUserID);
			requestJson.put("env", 0);
			// Boolean settings are sent as integer flags, 1 or 0.
			if (PushManager.isVibrate)
			{
				requestJson.put("vibrate", 1);
			}else {
				requestJson.put("vibrate", 0);
			}
			
			if (PushManager.isSound)
			{
				requestJson.put("sound", 1);
			}else {
				requestJson.put("sound", 0);
			}
			requestJson.put("sound_file", PushManager.strSoundFile);
			
			if (PushManager.isRecvMsg)
			{
				LogUtil.i("PushManager", "接收信鸽推送消息");
				requestJson.put("recv_msg_pri", 1);
			}else {
				LogUtil.i("PushManager", "不接收信鸽推送消息");
				requestJson.put("recv_msg_pri", 0);
			}
			
			// A null or empty system language falls back to "cn".
			if(PushManager.strSysLan!=null&&PushManager.strSysLan.length() > 0)
			{
				requestJson.put("sys_lan", PushManager.strSysLan);
			}else {
				requestJson.put("sys_lan", "cn");
			}
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		String requestStr = requestJson.toString();
		String requestResult = null;
		// The JSON text is encoded by NVCryptor and sent as the "param" form field, together with
		// "type" set to "1".
		requestStr = NVCryptor.Encode(requestStr);
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("param", requestStr);
		requestMap.put("type", "1");
		// The remembered server is tried first, but only when one is set.
		if(PushManager.mXinGeStrRegistServer != null)
			requestResult = HttpUtils.submitPostData(PushManager.mXinGeStrRegistServer, 8888,
					"/GetAlarmMsg/NVClientPushTokenUpdate", requestMap);
		if(requestResult == null || requestResult.length() <= 0)
		{
			// fall back to the known alarm servers and remember the first one that answers
			for (int i = 0; i < 3; i++)
			{
				String strServer = GlobalDefines.getAlarmServerByIndex(i);
				requestResult = HttpUtils.submitPostData(strServer, 8888,
						"/GetAlarmMsg/NVClientPushTokenUpdate", requestMap);
				if(requestResult != null && requestResult.length() > 0)
				{
					PushManager.mXinGeStrRegistServer = strServer;
					break;
				}
			}
		}
		LogUtil.i("xingexinge", "XinGeRegistClientToServer 2 requestResult " + requestResult);
		if(requestResult != null && requestResult.length() > 0)
		{
			try
			{
				JSONObject resultJson = new JSONObject(requestResult);
				// Only a positive "result" marks the client registered; other values or unparsable
				// replies leave every flag unchanged, since exceptions are just printed.
				if(resultJson != null && resultJson.getInt("result") > 0)
				{
					PushManager.isClientRegisted = true;
					// While logged out with messages off, each successful registration increments
					// commitCount; when it reaches 2, messages are turned back on, isLogout is
					// cleared and the counter resets to 0.
					if(PushManager.isLogout)
					{
						if (!PushManager.isRecvMsg)
						{
							PushManager.commitCount++;
							LogUtil.i("isLogin", "xinge--commitCount = " + PushManager.commitCount);
							if (PushManager.commitCount == 2)
							{
								PushManager.isRecvMsg = true;
								if (PushManager.isLogout)
								{
									PushManager.isLogout = false;
									LogUtil.i("isLogin", "xinge-end");
								}
								PushManager.commitCount = 0;
							}
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}else {
			// Reached when neither the remembered server nor any fallback answered, so no state
			// changes.
			LogUtil.i("xingexinge", "XinGeRegistClientToServer 3");
		}
	}
}
