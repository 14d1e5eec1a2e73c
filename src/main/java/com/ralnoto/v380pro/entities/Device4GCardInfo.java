/*
 * Models a device's 4G SIM card status as a response holding a code and a list of card entries,
 * each with flow (data usage) figures, real-name, lock and tip details. Callers usually take the
 * first entry through getFirstData. Two entries can be merged one field group at a time:
 * set4GFlowInfo copies the card and flow fields, and set4GTypeInfo copies the lock and tip fields,
 * so applying both from one source copies every DataBean field. All three classes implement
 * Serializable, so instances can be passed through Java serialization.
 */
package com.ralnoto.v380pro.entities;

import java.io.Serializable;
import java.util.List;

public class Device4GCardInfo implements Serializable {
    /**
     * Response code as received; nothing in this class interprets it.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns the first entry, or null when data is null or empty, so callers must null-check the
     * result; entries after index 0 are never reached through this method.
     */
    public DataBean getFirstData() {
        if (data != null && data.size() > 0) {
            return data.get(0);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "Device4GCardInfo{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {
        /**
         * 设备ID
         */
        private int dev_id;

        /**
         * 绑定状态
         */
        private int binding;
        private String iccid;
        /**
         * Defaults for a bean built without these values are realname 1, package_type 0 and
         * provider "unsupport", plus -1 for is_overseas and is_allow_preview; readers see these
         * values until a setter or a set4GFlowInfo call replaces them.
         */
        private int realname = 1;
        private String realname_url;
        private int package_type = 0;

        private String provider= "unsupport";
        private int is_overseas = -1;
        private int is_allow_preview = -1;
        private FlowInfo flow;

        /**
         * These four fields form the group copied by set4GTypeInfo; tipsText starts as an empty
         * string rather than null, while applyCardH5Url starts as null.
         */
        private boolean isLockCard = false;
        private String tipsText = "";
        private int tipsTime;
        private String applyCardH5Url = null;

        public DataBean() {

        }

        /**
         * Builds a minimal entry from three values; every other field keeps its declared default,
         * so for example provider stays "unsupport", flow stays null and binding stays 0.
         */
        public DataBean(int dev_id, String iccid, int is_overseas) {
            this.dev_id = dev_id;
            this.iccid = iccid;
            this.is_overseas = is_overseas;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public String getTipsText() {
            return tipsText;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }

        public int getTipsTime() {
            return tipsTime;
        }

        public void setTipsTime(int tipsTime) {
            this.tipsTime = tipsTime;
        }

        public boolean isLockCard() {
            return isLockCard;
        }

        public void setLockCard(boolean lockCard) {
            isLockCard = lockCard;
        }

        public int getRealname() {
            return realname;
        }

        public void setRealname(int realname) {
            this.realname = realname;
        }

        public String getRealname_url() {
            return realname_url;
        }

        public void setRealname_url(String realname_url) {
            this.realname_url = realname_url;
        }

        public int getDev_id() {
            return dev_id;
        }

        public void setDev_id(int dev_id) {
            this.dev_id = dev_id;
        }

        public int getBinding() {
            return binding;
        }

        public void setBinding(int binding) {
            this.binding = binding;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public FlowInfo getFlow() {
            return flow;
        }

        public void setFlow(FlowInfo flow) {
            this.flow = flow;
        }

        public int getPackageType() {
            return package_type;
        }

        public void setPackageType(int package_type) {
            this.package_type = package_type;
        }

        /**
         * Returns the raw int, not a boolean, so callers compare values; -1 comes back when no
         * value was ever set.
         */
        public int isOverseas() {
            return is_overseas;
        }

        public void setOverseas(int overseas) {
            is_overseas = overseas;
        }

        public int getIsAllowPreview() {
            return is_allow_preview;
        }

        public void setIsAllowPreview(int is_allow_preview) {
            this.is_allow_preview = is_allow_preview;
        }

        public String getApplyCardH5Url() {
            return applyCardH5Url;
        }

        public void setApplyCardH5Url(String applyCardH5Url) {
            this.applyCardH5Url = applyCardH5Url;
        }

        /**
         * Copies the ten card and flow fields from info and leaves the four lock and tip fields
         * untouched. flow is shared by reference, so later changes to that FlowInfo object show in
         * both beans. A null info throws NullPointerException.
         */
        public void set4GFlowInfo(DataBean info) {
            dev_id = info.dev_id;
            binding = info.binding;
            iccid = info.iccid;
            flow = info.flow;
            realname = info.realname;
            realname_url = info.realname_url;
            package_type = info.package_type;
            provider = info.provider;
            is_overseas = info.is_overseas;
            is_allow_preview = info.is_allow_preview;
        }

        /**
         * Copies only the four lock and tip fields from info, the exact complement of
         * set4GFlowInfo.
         */
        public void set4GTypeInfo(DataBean info) {
            isLockCard = info.isLockCard;
            tipsText = info.tipsText;
            tipsTime = info.tipsTime;
            applyCardH5Url = info.applyCardH5Url;
        }

        /**
         * Sets the same four fields from explicit values; passing null for tipsText replaces the
         * empty-string default with null.
         */
        public void set4GTypeInfo(boolean isLockCard, String tipsText, int tipsTime, String applyCardH5Url) {
            this.isLockCard = isLockCard;
            this.tipsText = tipsText;
            this.tipsTime = tipsTime;
            this.applyCardH5Url = applyCardH5Url;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "dev_id=" + dev_id +
                    ", binding=" + binding +
                    ", iccid='" + iccid + '\'' +
                    ", flow=" + flow +
                    ", realname=" + realname +
                    ", realname_url=" + realname_url +
                    ", package_type=" + package_type +
                    ", provider=" + provider +
                    ", is_overseas=" + is_overseas +
                    ", is_allow_preview=" + is_allow_preview +
                    ", isLockCard=" + isLockCard +
                    ", tipsText=" + tipsText +
                    ", tipsTime=" + tipsTime +
                    ", applyCardH5Url=" + applyCardH5Url +
                    '}';
        }

        /**
         * Flow figures for one card; this class stores them as given, with no unit conversion or
         * range check.
         */
        public static class FlowInfo implements Serializable {
            /**
             * 总流量
             */
            private float totalFlow;
            /**
             * 已用流量
             */
            private float usedFlow;
            /**
             * 到期时间
             */
            private float expireTime;
            private int totalTime;

            public float getTotalFlow() {
                return totalFlow;
            }

            public void setTotalFlow(float totalFlow) {
                this.totalFlow = totalFlow;
            }

            public float getUsedFlow() {
                return usedFlow;
            }

            public void setUsedFlow(float usedFlow) {
                this.usedFlow = usedFlow;
            }

            public float getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(float expireTime) {
                this.expireTime = expireTime;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(int totalTime) {
                this.totalTime = totalTime;
            }

            /**
             * Subtracts usedFlow from totalFlow with no clamping: a total of 10.0 with 2.5 used
             * gives 7.5, while a total of 2.0 with 3.0 used gives -1.0.
             */
            public float getRemainingFlow() {
                return totalFlow - usedFlow;
            }

            @Override
            public String toString() {
                return "FlowInfo{" +
                        "totalFlow=" + totalFlow +
                        ", usedFlow=" + usedFlow +
                        ", expireTime=" + expireTime +
                        ", totalTime=" + totalTime +
                        '}';
            }
        }
    }
}
