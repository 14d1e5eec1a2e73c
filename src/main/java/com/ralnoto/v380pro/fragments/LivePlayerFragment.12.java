package com.ralnoto.v380pro.fragments;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    /**
     * 解析 IoT设备属性-摄像机镜头跟随的JSON数据，并据此设置变焦参数
     *
     * @param nPlayWin    play window index
     * @param loginHandle device login handle
     * @param propInfo    zoom lens info JSON
     */
    private void parseCamZoomParams(int nPlayWin, LoginHandle loginHandle, String propInfo) {
        LogUtils.d("LivePlayerFragment", "parseCamZoomParams: ");
        if (GlobalDefines.isSupportFocusZoom(loginHandle)) {
            // Parsing and setCamZoomChange run later on the fragment handler, not on the caller's
            // thread.
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A missing key or non-integer value is logged and skipped, leaving zoom
                    // settings unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(propInfo);
                        JSONArray jsonArray = jsonObject.getJSONArray("rng");
                        int nCurZoom = jsonObject.getInt("cur");
                        int nFocalMin = 0;
                        int nFocalMax = 0;
                        int nFocalBase = 0;
                        int nFocalRealMax = 0;
                        if (jsonArray.length() >= 4) {
                            nFocalMin = jsonArray.getInt(0);
                            nFocalMax = jsonArray.getInt(1);
                            nFocalBase = jsonArray.getInt(2);
                            nFocalRealMax = jsonArray.getInt(3);
                        }
                        // A "rng" array shorter than four entries leaves all values at zero and
                        // ends here, so nothing is set.
                        if (nFocalMin == 0 || nFocalMax == 0 || nFocalBase == 0 || nFocalRealMax == 0) {
                            LogUtils.e("LivePlayerFragment", "parseCamZoomParams: rng params err");
                            return;
                        }
                        if (nFocalBase % 10 != 0) {
                            LogUtils.e("LivePlayerFragment", "parseCamZoomParams: scale err");
                            return;
                        }
                        // Scale is the whole digit count of the base, e.g. base 100 gives 2 and
                        // base 1000 gives 3; the check above only requires a multiple of 10, so
                        // base 20 gives 1.
                        int nFocalScale = (int) Math.log10(nFocalBase);
                        List<Integer> modeFocalList = new ArrayList<>();
                        JSONArray lbList = jsonObject.getJSONArray("lb");
                        for (int i = 0; i < lbList.length(); i++) {
                            int nMode = lbList.getInt(i);
                            // The ends of the range are dropped from "lb"; only the labels
                            // strictly between min and max are passed on.
                            if (nMode != nFocalMin && nMode != nFocalMax) {
                                modeFocalList.add(nMode);
                            }
                        }
                        // Stays null when "lb" has no intermediate labels, and the count sent is
                        // then 0.
                        int[] nFocalModeList = null;
                        if (!modeFocalList.isEmpty()) {
                            nFocalModeList = new int[modeFocalList.size()];
                            for (int i = 0; i < modeFocalList.size(); i++) {
                                nFocalModeList[i] = modeFocalList.get(i);
                            }
                        }
                        setCamZoomChange(nPlayWin, 3,
                                0, 0, 0, nFocalMax, nFocalRealMax, nCurZoom, IoTDevAbilityDefines._abl_zoom_ctrl_bmpc32.ABL_ZOOM_CTRL_TARGET, nFocalScale,
                                nFocalModeList == null ? 0 : nFocalModeList.length, nFocalModeList, 0, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("LivePlayerFragment", "setLoginHandleFormDevProp: DPID_ZOOM_LENS_INFO Exception e=" + e.toString());
                    }
                }
            });
        }
    }
}
