/*
 * Sends 4G card queries through OkHttpUtil and turns each HTTP outcome into at most one listener
 * call, then judges fetched card data to warn the user or to choose overseas endpoints. The query
 * callbacks read the body as a string and parse it, with JSONObject for the ICCID and Gson into
 * Device4GCardInfo for flow. They report success only when the response code is 1000, while empty
 * bodies, parse errors and other codes go to onFailure. The single-device flow query also applies
 * developer overrides from GlobalConfiguration and merges the result into the Device4GCacheManager
 * singleton before notifying; the multi-device one does neither. The remaining static methods are
 * checks on an already fetched DataBean.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 查询4G流量工具类
 */
public class Query4gFlowUtils {

    private static final String TAG = "Query4gFlowUtils";

    /**
     * 查询设备IccId
     *
     * @param context            上下文
     * @param devId              设备ID
     * @param onQueryDeviceIccId 回调
     */
    public static void queryDeviceIccId(Context context, int devId, final OnQueryDeviceIccId onQueryDeviceIccId) {
        // The listener is optional: every path checks it for null, so passing null still sends the
        // request but drops the result.
        OkHttpUtil.queryDeviceIccId(context, devId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != onQueryDeviceIccId) {
                    onQueryDeviceIccId.onFailure(call, e);
                }
                LogUtil.i(TAG, "queryDeviceIccId.onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read with string() once and kept, and a missing body is treated like
                // an empty one.
                final String strResponse = null != response.body() ? response.body().string() : null;
                if (null == strResponse || strResponse.isEmpty()) {
                    if (null != onQueryDeviceIccId) {
                        onQueryDeviceIccId.onFailure(call, null);
                    }
                    return;
                }
                LogUtil.i(TAG, "queryDeviceIccId.strResponse = " + strResponse);
                try {
                    // 返回码 1000 为正常
                    JSONObject jsonObject = new JSONObject(strResponse);
                    // optInt returns 0 and optString returns an empty string for missing keys. So
                    // a response with no "code" counts as failure, and a 1000 response with no
                    // "iccid" still succeeds with an empty string.
                    int code = jsonObject.optInt("code");
                    String iccId = jsonObject.optString("iccid");
                    if (null != onQueryDeviceIccId && code == 1000) {
                        onQueryDeviceIccId.onResponse(iccId);
                        return;
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object lands here, and the JSONException is passed
                    // to onFailure, which is why OnQueryDeviceIccId.onFailure takes Exception
                    // rather than IOException.
                    e.printStackTrace();
                    if (null != onQueryDeviceIccId) {
                        onQueryDeviceIccId.onFailure(call, e);
                    }
                    return;
                }
                // Reached for any code other than 1000, or when there is no listener; the
                // exception passed is null in this case.
                if (null != onQueryDeviceIccId) {
                    onQueryDeviceIccId.onFailure(call, null);
                }
            }
        });
    }

    /**
     * 查询单个设备4G流量情况
     *
     * @param devId          设备ID
     * @param onQuery4GFlow 查询4G流量回调
     */
    public static void query4GFlow(int devId, final OnQuery4GFlow onQuery4GFlow) {
        // Wraps the single ID in an array and uses the same request as the multi-device query;
        // afterwards only the first data entry is used.
        OkHttpUtil.query4GFlow(new int[]{devId}, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != onQuery4GFlow) {
                    onQuery4GFlow.onFailure(call, e);
                }
                LogUtil.i(TAG, "query4GFlow.onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strResponse = null != response.body() ? response.body().string() : null;
                if (null == strResponse || strResponse.equals("")) {
                    if (null != onQuery4GFlow) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                    return;
                }
                LogUtil.i(TAG, "query4GFlow.strResponse = " + strResponse);
                Gson gson = new Gson();
                Device4GCardInfo device4GCardInfo = null;
                try {
                    // A parse failure is only printed. device4GCardInfo stays null, so the check
                    // below sends onFailure with null.
                    device4GCardInfo = gson.fromJson(strResponse, Device4GCardInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Beta模式下-开发者选项生效
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption
                        && GlobalConfiguration.sIsCustomized4GFlowInfoData && null != device4GCardInfo
                        && null != device4GCardInfo.getFirstData()) {
                    Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                    // A configured device ID of -1 applies the override to whichever device came
                    // back; any other value applies it only when it equals the first entry's
                    // dev_id.
                    if (-1 == GlobalConfiguration.sCustomized4GFlowDeviceId
                            || dataBean.getDev_id() == GlobalConfiguration.sCustomized4GFlowDeviceId) {
                        // 自定义4G卡信息
                        dataBean.setPackageType(GlobalConfiguration.sCustomized4GFlowPackageType);
                        dataBean.setProvider(GlobalConfiguration.sCustomized4GFlowProvider);
                        dataBean.setOverseas(GlobalConfiguration.sCustomized4GFlowIsOverseas);
                        dataBean.setIsAllowPreview(GlobalConfiguration.sCustomized4GFlowIsAllowPreview);
                        // A missing flow object is created and attached, so the four flow values
                        // can always be set.
                        Device4GCardInfo.DataBean.FlowInfo flowInfo = dataBean.getFlow();
                        if (null == flowInfo) {
                            flowInfo = new Device4GCardInfo.DataBean.FlowInfo();
                            dataBean.setFlow(flowInfo);
                        }
                        flowInfo.setTotalFlow(GlobalConfiguration.sCustomized4GFlowTotalFlow);
                        flowInfo.setUsedFlow(GlobalConfiguration.sCustomized4GFlowUsedFlow);
                        flowInfo.setExpireTime(GlobalConfiguration.sCustomized4GFlowExpireDay);
                        flowInfo.setTotalTime(GlobalConfiguration.sCustomized4GFlowTotalDay);
                        LogUtil.i(TAG, "query4GFlow afterDeveloperOptionChange device4GCardInfo: " + device4GCardInfo);
                    }
                }

                // The override above runs before this check, so both the cache and the listener
                // get the customized values. The cache merge, keyed by the first entry's dev_id,
                // happens before onResponse, so the cache is already updated when the listener
                // runs.
                if (null != onQuery4GFlow && null != device4GCardInfo
                        && device4GCardInfo.getCode() == 1000) {
                    Device4GCardInfo.DataBean firstData = device4GCardInfo.getFirstData();
                    Device4GCacheManager.getInstance().mergeFlowInfo(firstData.getDev_id(), firstData);
                    onQuery4GFlow.onResponse(device4GCardInfo);
                } else {
                    if (null != onQuery4GFlow) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                }
            }
        });
    }

    /**
     * 查询多个设备4G流量情况
     *
     * @param deviceIds     设备ID列表
     * @param onQuery4GFlow 查询4G流量回调
     */
    public static void query4GFlow(int[] deviceIds, final OnQuery4GFlow onQuery4GFlow) {
        // Same parsing and success rule as the single-device query, but with no developer override
        // and no Device4GCacheManager update.
        OkHttpUtil.query4GFlow(deviceIds, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != onQuery4GFlow) {
                    onQuery4GFlow.onFailure(call, e);
                }
                LogUtil.i(TAG, "query4GFlow.onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strResponse = null != response.body() ? response.body().string() : null;
                if (null == strResponse || strResponse.equals("")) {
                    if (null != onQuery4GFlow) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                    return;
                }
                LogUtil.i(TAG, "query4GFlow.strResponse = " + strResponse);
                Gson gson = new Gson();
                Device4GCardInfo device4GCardInfo = null;
                try {
                    device4GCardInfo = gson.fromJson(strResponse, Device4GCardInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != onQuery4GFlow && null != device4GCardInfo
                        && device4GCardInfo.getCode() == 1000) {
                    onQuery4GFlow.onResponse(device4GCardInfo);
                } else {
                    if (null != onQuery4GFlow) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                }
            }
        });
    }

    /**
     * 设备打开预览和云端录像工具方法，4G流量弹窗
     *
     * @param context 上下文
     * @param device4GCardInfo 设备4G信息
     * @param listener 点击事件监听
     * @return 返回 4G 流量提示弹窗
     */
    public static CommonBottomDialog show4gFlowDialog(Context context, Device4GCardInfo device4GCardInfo,
                                                      CommonBottomDialog.OnClickListener listener) {
        // Returns null, with no dialog, when there is no data list or it is empty. Only the first
        // entry of the list is examined.
        if (null == device4GCardInfo || null == device4GCardInfo.getData() || device4GCardInfo.getData().size() <= 0) {
            return null;
        }
        Device4GCardInfo.DataBean.FlowInfo flowInfo = device4GCardInfo.getData().get(0).getFlow();
        if (null == flowInfo) {
            return null;
        }
        // 4G 流量数据非正常范围，流量是否不足
        int flowAbnormally = 0;
        // 0 表示正常
        // 1 表示流量和时间任意一个不足
        // 2 表示剩余流量不足
        // 3 表示即将过期
        float leftFlow = flowInfo.getTotalFlow() - flowInfo.getUsedFlow();
        // In the unlimited case only the expiry matters. Example: total 999999, used 2000000,
        // expire 5 gives flag 0 even though leftFlow is negative. Example: total 1024, used 1024,
        // expire 10 gives leftFlow 0 and flag 1.
        if (flowInfo.getTotalFlow() == 999999) {
            // 无限流量
            if (flowInfo.getExpireTime() <= 0) {
                flowAbnormally = 1;
            } else {
                flowAbnormally = 0;
            }
        } else {
            if (leftFlow <= 0 || flowInfo.getExpireTime() <= 0) {
                flowAbnormally = 1;
            } else {
                flowAbnormally = 0;
            }
        }
        // 直接弹出流量不足的弹窗
        if (flowAbnormally != 0) {
            CommonBottomDialog commonBottomDialog = new CommonBottomDialog(context)
                    .setCancelText(R.string.str_ucloud_i_known)
                    .setConfirmText(R.string.str_to_recharge)
                    .setOnClickListener(listener);

            if (flowAbnormally == 1) {
                // 流量和时间任一耗尽
                commonBottomDialog.setContentText(R.string.no_traffic);
            } else if (flowAbnormally == 2) {
                // UI 展示两种不同文字对应颜色数据（流量）
                String remainingFlow = context.getString(R.string.insufficient_residual_flow, (int) leftFlow);
                commonBottomDialog.setContentTextWithColor(remainingFlow);
            } else {
                // UI 展示两种不同文字对应颜色数据（时间）
                String remainingFlow = context.getString(R.string.the_remaining_traffic_is_about_to_expire, (int) flowInfo.getExpireTime());
                commonBottomDialog.setContentTextWithColor(remainingFlow);
            }
            // The dialog is shown here, so the caller receives it already visible; null is
            // returned whenever no dialog was shown.
            commonBottomDialog.show();
            return commonBottomDialog;
        }
        return null;
    }

    /**
     * 判断是否海外卡
     * @param data 卡信息
     * @return 返回 true 是海外卡
     */
    public static boolean is4GOverseas(Device4GCardInfo.DataBean data) {
        boolean isOverseas;
        // The overseas value has three states. -1, or a null bean, falls back to the account
        // region; 1 means overseas; any other value, including 0, means not overseas.
        if (null == data || data.isOverseas() == -1) {
            // 卡信息无法判断时，默认根据账号地域判断
            isOverseas = !GlobalDefines.isDomesticAccount();
        } else {
            isOverseas = data.isOverseas() == 1;
        }
        return isOverseas;
    }

    /**
     * 是否使用海外服务器链接
     *
     * @return 返回 true 使用海外
     */
    public static boolean isUseOverseaUrl(Device4GCardInfo.DataBean data) {
        boolean useOverseaUrl;
        if (null != data) {
            // Unlike is4GOverseas, only 1 and 0 decide the result here; -1 and any other value
            // fall back. The fallback is also true whenever GlobalConfiguration.sIsOversea is set,
            // even for a domestic account.
            if (data.isOverseas() == 1) {
                useOverseaUrl = true;
            } else if (data.isOverseas() == 0) {
                useOverseaUrl = false;
            } else {
                useOverseaUrl = GlobalConfiguration.sIsOversea || !GlobalDefines.isDomesticAccount();
            }
        } else {
            useOverseaUrl = GlobalConfiguration.sIsOversea || !GlobalDefines.isDomesticAccount();
        }

        return useOverseaUrl;
    }

    /**
     * 判断4G流量是否没流量或者过期
     *
     * @param dataBean 4G设备信息
     * @return 返回 true 无流量或者流量过期
     */
    public static boolean is4GFlowExpired(Device4GCardInfo.DataBean dataBean) {
        // Missing data or missing flow info counts as not expired, so such cards give false.
        if (null == dataBean || null == dataBean.getFlow()) {
            return false;
        }
        // Uses getRemainingFlow rather than total minus used, and this method adds no
        // unlimited-flow case of its own. Remaining flow or expire time at or below zero gives
        // true.
        final float leftFlow = dataBean.getFlow().getRemainingFlow();
        final float leftTime = dataBean.getFlow().getExpireTime();
        return leftFlow <= 0 || leftTime <= 0;
    }

    /**
     * Listener for queryDeviceIccId; at most one of its two methods is called per query.
     */
    public interface OnQueryDeviceIccId {

        /**
         * 请求失败、响应无效或响应解析异常时回调
         * @param call
         * @param e 异常实例，响应无效时为null
         */
        void onFailure(Call call, Exception e);

        /**
         * 获取到响应，回传设备IccId
         * @param iccId 设备IccId
         */
        void onResponse(String iccId);

    }

    /**
     * Listener for both query4GFlow overloads. onResponse is called only when the parsed code is
     * 1000, and e in onFailure is null for empty bodies, parse failures and other codes.
     */
    public interface OnQuery4GFlow {

        /**
         * 请求失败或响应无效时回调
         *
         * @param call
         * @param e    异常实例，响应无效时为null
         */
        void onFailure(Call call, IOException e);

        /**
         * 获取到响应，回传设备4G卡信息
         *
         * @param device4GCardInfo 设备4G卡信息
         */
        void onResponse(Device4GCardInfo device4GCardInfo);

    }
}
