/*
 * Holds one complaint report as plain fields. AMPSComplaintReportManager.buildPayload fills it and
 * serializes it to JSON with Gson for the POST body. The fields carry the event, app and ad
 * placement IDs, session and request IDs, ad type, OAID, reason, the compressed Base64 screenshot,
 * the time the complaint occurred and the SDK version. The class has no logic beyond getters,
 * setters and toString.
 */
package xyz.calretra.amps.tool.complaint;

/**
 * 广告投诉上报数据模型，直接用于JSON序列化上报
 */
public class AMPSComplaintReportModel {

    /** 上报唯一ID */
    private String eventId;

    /** 应用标识 */
    private String appId;

    /** 广告位标识 */
    private String spaceId;

    /** 席位广告位标识 */
    private String seatSpaceId;

    /** 会话标识 */
    private String sessionId;

    /** 广告类型 */
    private String adType;

    /** OAID */
    private String oaid;

    /** 投诉理由 */
    private String complaintReason;

    /** 广告席位标识 */
    private String seatId;

    /** 业务机构ID */
    private String orgId;

    /** 广告请求唯一标识 */
    private String requestId;

    /** 素材数据（广告截图的Base64，已压缩） */
    private String materialData;

    /** 投诉发生时间 */
    private long occurredAt;

    /** SDK版本 */
    private String sdkVersion;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSeatSpaceId() {
        return seatSpaceId;
    }

    public void setSeatSpaceId(String seatSpaceId) {
        this.seatSpaceId = seatSpaceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getComplaintReason() {
        return complaintReason;
    }

    /**
     * The manager never passes null here: a missing reason is sent as "".
     */
    public void setComplaintReason(String complaintReason) {
        this.complaintReason = complaintReason;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getMaterialData() {
        return materialData;
    }

    /**
     * buildPayload always sets this: Base64 JPEG data, or "" when there is no usable snapshot or
     * compression fails.
     */
    public void setMaterialData(String materialData) {
        this.materialData = materialData;
    }

    /**
     * Copied from session.getOccurredAt(). It is a primitive long, so it is 0 if never set.
     */
    public long getOccurredAt() {
        return occurredAt;
    }

    public void setOccurredAt(long occurredAt) {
        this.occurredAt = occurredAt;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Prints only the length of materialData rather than its content, so the Base64 screenshot is
     * kept out of logs. A null value is shown as 0.
     */
    @Override
    public String toString() {
        return "AMPSComplaintReportModel{" +
                "eventId='" + eventId + '\'' +
                ", appId='" + appId + '\'' +
                ", spaceId='" + spaceId + '\'' +
                ", seatSpaceId='" + seatSpaceId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", adType='" + adType + '\'' +
                ", oaid='" + oaid + '\'' +
                ", complaintReason='" + complaintReason + '\'' +
                ", seatId='" + seatId + '\'' +
                ", materialData='" + (materialData == null ? 0 : materialData.length()) + '\'' +
                ", occurredAt=" + occurredAt +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", orgId='" + orgId + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
