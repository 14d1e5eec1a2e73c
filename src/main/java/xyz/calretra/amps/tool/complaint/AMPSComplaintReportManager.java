/*
 * Sends a one-time complaint report for an ad from a background thread. report() runs on the
 * caller's thread and checks the config, URL, context and global model. It skips ads whose key is
 * already recorded, then takes the session's snapshot bitmap and queues the rest on one
 * HandlerThread. There reportInternal builds the payload, with the JPEG compression and Base64
 * done in buildMaterialData, serializes it with Gson and POSTs it. Errors are printed and
 * swallowed at each level, so the caller never sees a failure. The shared state is the singleton,
 * the lazily created worker Handler and the synchronized set of reported ad keys.
 */
package xyz.calretra.amps.tool.complaint;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.manager.AMPSSDKManager;
import xyz.calretra.amps.model.AMPSGlobalModel;
import xyz.calretra.amps.model.config.response.LogStrategyModel;
import xyz.calretra.amps.tool.migration.DeviceInfoProxy;
import xyz.calretra.amps.tool.request.AMPSHttpRequestProxy;
import xyz.calretra.amps.tool.request.inter.IHttpResponseCallback;
import xyz.calretra.amps.tool.util.AMPSStringUtil;
import xyz.calretra.common.v2.encrypt.impl.Base64Util;
import xyz.calretra.common.v2.gsonlite.Gson;

/**
 * 广告投诉上报管理器
 */
public class AMPSComplaintReportManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AMPSComplaintReportManager instance;

    private AMPSComplaintReportManager() {
    }

    public static AMPSComplaintReportManager getInstance() {
        if (instance == null) {
            synchronized (AMPSComplaintReportManager.class) {
                if (instance == null) {
                    instance = new AMPSComplaintReportManager();
                }
            }
        }
        return instance;
    }

    /** 已上报的广告标识,防止同一广告重复上报 */
    private final Set<String> reportedAdKeys = Collections.synchronizedSet(new HashSet<String>());

    /** 上报串行线程，把压图/网络放到后台 HandlerThread，失败静默 */
    private volatile android.os.Handler workerHandler;
    /**
     * With a start of 100, step 20 and floor 10, compression tries at most five qualities: 100,
     * 80, 60, 40 and 20.
     */
    private static final int COMPRESS_QUALITY_STEP = 20;
    private static final int MIN_COMPRESS_QUALITY = 10;

    /**
     * Creates the HandlerThread only on first use, with the same double-checked locking as
     * getInstance. Every report posts to this one looper, so uploads run one at a time in call
     * order.
     */
    private android.os.Handler getWorkerHandler() {
        if (workerHandler == null) {
            synchronized (this) {
                if (workerHandler == null) {
                    android.os.HandlerThread thread = new android.os.HandlerThread("AMPSComplaintReport");
                    thread.start();
                    workerHandler = new android.os.Handler(thread.getLooper());
                }
            }
        }
        return workerHandler;
    }

    /**
     * 上报一次投诉
     * 非阻塞：取出快照后投后台 HandlerThread 完成压图/建载荷/HTTP；广告标识维度仅上报一次，失败不重试
     * @param session         投诉会话
     * @param complaintReason 投诉理由
     */
    public void report(AMPSComplaintSession session, String complaintReason) {
        // A null session is dropped before any config is read.
        if (session == null) {
            return;
        }
        try {
            // 关闭状态 / 上报地址缺失：静默丢弃
            if (!AMPSComplaintConfigUtil.isComplaintEnabled()) {
                return;
            }
            final String reportUrl = AMPSComplaintConfigUtil.getReportUrl();
            if (TextUtils.isEmpty(reportUrl)) {
                return;
            }

            final Context context = AMPSSDKManager.getInstance().getContext();
            if (context == null) {
                return;
            }

            // reportInternal later calls getConfigureResponseModel() without a null check, so both
            // values are checked here.
            AMPSGlobalModel globalModel = AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel();
            if (globalModel == null || globalModel.getConfigureResponseModel() == null) {
                return;
            }

            // 广告标识维度单次上报：已上报过则直接不上报
            final String adKey = resolveAdKey(session);
            // Set.add returns false when the key is already present, so a second report for the
            // same ad stops here. The key is recorded before the background upload, so it stays
            // blocked even if that upload fails. A null key skips this check, and such ads are
            // reported every time.
            if (adKey != null && !reportedAdKeys.add(adKey)) {
                return;
            }

            // 取出快照 Bitmap，交由后台线程压图，结束后回收
            final android.graphics.Bitmap snapshot = session.detachSnapshotBitmap();

            // The report context is read on the calling thread, and the worker gets that reference
            // rather than reading the session again later.
            final AMPSComplaintReportContext reportContext = session.getReportContext();
            getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        reportInternal(session, complaintReason, reportUrl, context, globalModel, snapshot, reportContext);
                    } finally {
                        // recycle快照
                        if(snapshot != null && !snapshot.isRecycled()){
                            try {
                                snapshot.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Any failure during setup, including the post, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 后台线程执行的压图与上报链路，失败静默
     */
    private void reportInternal(final AMPSComplaintSession session,
                                String complaintReason,
                                String reportUrl,
                                Context context,
                                AMPSGlobalModel globalModel,
                                android.graphics.Bitmap snapshot,
                                AMPSComplaintReportContext reportContext ) {
        try {
            AMPSComplaintReportModel reportModel = buildPayload(session, complaintReason, snapshot, reportContext);

            String acceptEncrypt;
            // A non-empty acceptEncrypt from the log strategy wins. Otherwise the global model's
            // value is used, even if it is empty.
            LogStrategyModel logStrategy = globalModel.getConfigureResponseModel().getLogStrategy();
            if (logStrategy != null && !TextUtils.isEmpty(logStrategy.getAcceptEncrypt())) {
                acceptEncrypt = logStrategy.getAcceptEncrypt();
            } else {
                acceptEncrypt = globalModel.getAcceptEncrypt();
            }

            String jsonData = new Gson().toJson(reportModel);
            // Both callbacks are empty, so the result of the request is ignored and nothing is
            // retried.
            new AMPSHttpRequestProxy().requestWithPostMethod(reportUrl, jsonData, acceptEncrypt,
                    new IHttpResponseCallback<String>() {
                        @Override
                        public void successCallback(String data) {
                            // 上报成功无需处理
                        }

                        @Override
                        public void failCallback(String errData, int code) {
                            // 上报失败不提醒，不重试
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析广告标识维度（用于"仅上报一次"），优先使用广告请求标识，缺失时退化使用会话标识 + 广告类型
     * 解析不到时返回 null（此时不做去重，每次都上报）
     */
    private String resolveAdKey(AMPSComplaintSession session) {
        try {
            AMPSComplaintReportContext reportContext = session.getReportContext();
            if (reportContext == null) {
                return null;
            }
            // Example: requestId "r1" gives the key "r1". An empty requestId with sessionId "s9"
            // and adType "banner" gives "s9-banner". If both IDs are empty, the method returns
            // null.
            if (!TextUtils.isEmpty(reportContext.getRequestId())) {
                return reportContext.getRequestId();
            }
            if (!TextUtils.isEmpty(reportContext.getSessionId())) {
                return reportContext.getSessionId() + "-" + session.getAdType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 组装上报载荷
     */
    private AMPSComplaintReportModel buildPayload(AMPSComplaintSession session,
                                                  String complaintReason,
                                                  android.graphics.Bitmap snapshot,
                                                  AMPSComplaintReportContext reportContext) {
        AMPSComplaintReportModel reportModel = new AMPSComplaintReportModel();
        // A fresh eventId is created for every report.
        reportModel.setEventId(AMPSStringUtil.createRequestId());
        reportModel.setAppId(getGlobalAppId());
        if (reportContext != null) {
            reportModel.setSpaceId(reportContext.getSpaceId());
            reportModel.setSeatSpaceId(reportContext.getSeatSpaceId());
            reportModel.setSeatId(reportContext.getSeatId());
            reportModel.setSessionId(reportContext.getSessionId());
            reportModel.setOrgId(reportContext.getOrgId());
            reportModel.setRequestId(reportContext.getRequestId());
        }
        reportModel.setAdType(session.getAdType());
        reportModel.setOaid(getOaid());
        // A null reason is sent as an empty string.
        reportModel.setComplaintReason(complaintReason == null ? "" : complaintReason);
        reportModel.setMaterialData(buildMaterialData(snapshot));
        reportModel.setOccurredAt(session.getOccurredAt());
        reportModel.setSdkVersion(AMPSSDK.getSdkVersion());
        return reportModel;
    }

    /**
     * 将截取的Bitmap逐级降低质量压缩为JPEG并Base64化，尽量控制在配置大小内
     * 失败或截图为空返回空串
     */
    private String buildMaterialData(android.graphics.Bitmap bitmap) {
        // A missing or already recycled bitmap gives an empty material string, and no compression
        // is attempted.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        try {
            int maxSizeKb = AMPSComplaintConfigUtil.getMaxSizeKb();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            // Example: with maxSizeKb 50 the limit is 51200 bytes. Quality 100 gives 80000 bytes,
            // 80 gives 60000 and 60 gives 45000, so the loop stops at 60. If even quality 20 is
            // over the limit, the loop ends there and those quality-20 bytes are still encoded and
            // sent.
            while (quality >= MIN_COMPRESS_QUALITY) {
                // The stream is cleared before each attempt so that only the latest compression is
                // measured.
                baos.reset();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, baos);
                if (baos.size() <= maxSizeKb * 1024) {
                    break;
                }
                quality -= COMPRESS_QUALITY_STEP;
            }
            // If compress wrote no bytes, the result is an empty string, not the Base64 of
            // nothing.
            if (baos.size() == 0) {
                return "";
            }
            return Base64Util.encodeToString(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the device OAID if it is non-empty. Otherwise it uses the custom OAID from the ad
     * config, which is checked only for null, so an empty custom value is returned as is. If
     * neither is available, it returns "".
     */
    private String getOaid() {
        try {
            Context context = AMPSSDKManager.getInstance().getContext();
            if (context != null) {
                String oaid = DeviceInfoProxy.getOaid(context);
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
            }
            if (AMPSSDKManager.getInstance().getAMPSAdConfig() != null) {
                String customOAID = AMPSSDKManager.getInstance().getAMPSAdConfig().getCustomOAID();
                if (customOAID != null) {
                    return customOAID;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the global app ID, or "" when the model or its app ID is null or the lookup throws.
     */
    private String getGlobalAppId() {
        try {
            AMPSGlobalModel globalModel = AMPSSDKManager.getInstance().getIAMPSInitInterface().getGlobalModel();
            if (globalModel != null && globalModel.getAppId() != null) {
                return globalModel.getAppId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
