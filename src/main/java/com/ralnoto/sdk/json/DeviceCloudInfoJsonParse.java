/*
 * Extends BaseMRResultJsonParse with a list of DataBean entries. Each entry holds an int did, an
 * int platform, a model string, an integer ability list and a dps list of untyped objects.
 * PLATFORM_TYPE_IOT is 1 and PLATFORM_TYPE_UNKNOWN is 0, and a platform that was never set also
 * reads as 0. toString prints the list first and then the base fields.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.List;

public class DeviceCloudInfoJsonParse extends BaseMRResultJsonParse {
    public static final int PLATFORM_TYPE_IOT = 1;
    public static final int PLATFORM_TYPE_UNKNOWN = 0;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through List.toString, so each entry uses DataBean.toString; the base
        // class string follows after a space.
        return "DeviceCloudInfoJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class DataBean {
        @Override
        public String toString() {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder
                    .append("DataBean{")
                    .append("did=").append(did)
                    .append(", platform=").append(platform)
                    .append(", model=").append('\'').append(model).append('\'')
                    .append(", ability=").append(ability)
                    .append(", dps=");
            // ability is appended through its own toString, while dps goes to ListCharAppender
            // with the closing brace.
            return ListCharAppender.appendListAndChar(stringBuilder, dps, '}');
        }

        private int did;
        private int platform;
        private String model;
        private List<Integer> ability;
        /**
         * A List<Object> accepts elements of any type, so readers must check each element's type
         * before casting it.
         */
        private List<Object> dps;

        public List<Integer> getAbility() {
            return ability;
        }

        public int getDid() {
            return did;
        }

        public List<Object> getDps() {
            return dps;
        }

        public String getModel() {
            return model;
        }

        public int getPlatform() {
            return platform;
        }

        public void setAbility(List<Integer> ability) {
            this.ability = ability;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setDps(List<Object> dps) {
            this.dps = dps;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

    }
}
