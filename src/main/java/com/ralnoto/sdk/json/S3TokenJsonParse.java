/*
 * Maps a storage credential response through Gson: code and msg report status, and data holds a
 * list of BucketConfig entries plus a DownloadConfig with a concurrency value and a list of
 * DownloadRule entries. Each nested type is Serializable, and BucketConfig is also Parcelable so
 * Android can pass it inside a Parcel. For parcels, order is the contract: the Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR calls that constructor
 * when a parcel is unpacked. A caller checks getCode against RESULT_CODE_SUCCESS before using
 * getData.
 */
package com.ralnoto.sdk.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class S3TokenJsonParse {

    /**
     * Compare getCode against this value: a body with "code":7800 matches, and any other code does
     * not.
     */
    public static final int RESULT_CODE_SUCCESS = 7800;

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("S3TokenJsonParse{");
        sb.append("code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Serializable requires the fields to be serializable as well; BucketConfig and DownloadConfig
     * both implement Serializable, and Gson fills a List field with an ArrayList, which is
     * Serializable.
     */
    public static class DataBean implements Serializable {
        @SerializedName("bucket")
        private List<BucketConfig> bucketList;
        @SerializedName("dlc")
        private DownloadConfig downloadConfig;

        public List<BucketConfig> getBucketList() {
            return bucketList;
        }

        public DownloadConfig getDownloadConfig() {
            return downloadConfig;
        }

        public void setBucketList(List<BucketConfig> bucketList) {
            this.bucketList = bucketList;
        }

        public void setDownloadConfig(DownloadConfig downloadConfig) {
            this.downloadConfig = downloadConfig;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DataBean{");
            sb.append("bucketList=").append(bucketList);
            sb.append(", downloadConfig=").append(downloadConfig);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class DownloadConfig implements Serializable {

        /**
         * Both constants are -1 and by name mark no limit on file count or speed; maxFiles is a
         * long and speed an int, and -1 compares equal in either type.
         */
        public static final int FILES_INFINITE = -1;
        public static final int SPEED_UNLIMITED = -1;

        /**
         * Read from key concurrency as an int; nothing here bounds it, so zero or negative values
         * pass through unchanged.
         */
        @SerializedName("concurrency")
        private int concurrency;
        @SerializedName("rules")
        private List<DownloadRule> rules;

        public int getConcurrency() {
            return concurrency;
        }

        public List<DownloadRule> getRules() {
            return rules;
        }

        public void setConcurrency(int concurrency) {
            this.concurrency = concurrency;
        }

        public void setRules(List<DownloadRule> rules) {
            this.rules = rules;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DownloadConfig{");
            sb.append("concurrency=").append(concurrency);
            sb.append(", rules=").append(rules);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class DownloadRule implements Serializable {

        /**
         * A long, so counts above the int range fit; read from key max_files.
         */
        @SerializedName("max_files")
        private long maxFiles;
        @SerializedName("speed")
        private int speed;

        public long getMaxFiles() {
            return maxFiles;
        }

        public int getSpeed() {
            return speed;
        }

        public void setMaxFiles(long maxFiles) {
            this.maxFiles = maxFiles;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DownloadRule{");
            sb.append("maxFiles=").append(maxFiles);
            sb.append(", speed=").append(speed);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class BucketConfig implements Serializable, Parcelable {

        @SerializedName("ak")
        private String ak;
        @SerializedName("sk")
        private String sk;
        @SerializedName("token")
        private String token;
        @SerializedName("exp")
        private long exp;
        @SerializedName("name")
        private String name;
        @SerializedName("region")
        private String region;
        @SerializedName("host")
        private String host;
        @SerializedName("scheme")
        private String scheme;
        @SerializedName("dir")
        private String dir;
        /**
         * Key btype fills type and key id fills bucketId; the differing names are bound only by
         * the annotations.
         */
        @SerializedName("btype")
        private String type;
        @SerializedName("id")
        private int bucketId;

        /**
         * Reads fields in exactly the order writeToParcel writes them: ak, sk, token, exp, name,
         * region, host, scheme, dir, type, bucketId. A Parcel stores values without names, so
         * moving, adding or dropping a read here without the same change in writeToParcel makes
         * every later read pick up the wrong bytes.
         */
        public BucketConfig(Parcel in) {
            ak = in.readString();
            sk = in.readString();
            token = in.readString();
            exp = in.readLong();
            name = in.readString();
            region = in.readString();
            host = in.readString();
            scheme = in.readString();
            dir = in.readString();
            type = in.readString();
            bucketId = in.readInt();
        }

        public String getAk() {
            return ak;
        }

        public int getBucketId() {
            return bucketId;
        }

        public String getDir() {
            return dir;
        }

        public long getExp() {
            return exp;
        }

        public String getHost() {
            return host;
        }

        public String getName() {
            return name;
        }

        public String getRegion() {
            return region;
        }

        public String getScheme() {
            return scheme;
        }

        public String getSk() {
            return sk;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public void setAk(String ak) {
            this.ak = ak;
        }

        public void setBucketId(int bucketId) {
            this.bucketId = bucketId;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public void setExp(long exp) {
            this.exp = exp;
        }

        public void setHost(String host) {
            this.host = host;
        }

        /**
         * The parameter is called bucket but is stored into name, and toString also labels name as
         * bucket.
         */
        public void setName(String bucket) {
            this.name = bucket;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setSk(String sk) {
            this.sk = sk;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BucketConfig{");
            sb.append("ak='").append(ak).append('\'');
            sb.append(", sk='").append(sk).append('\'');
            sb.append(", token='").append(token).append('\'');
            sb.append(", exp=").append(exp);
            sb.append(", bucket='").append(name).append('\'');
            sb.append(", region='").append(region).append('\'');
            sb.append(", host='").append(host).append('\'');
            sb.append(", scheme='").append(scheme).append('\'');
            sb.append(", dir='").append(dir).append('\'');
            sb.append(", type='").append(type).append('\'');
            sb.append(", bucketId=").append(bucketId);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must mirror the Parcel constructor's reads one for one, including
            // readLong for exp and readInt for bucketId.
            dest.writeString(ak);
            dest.writeString(sk);
            dest.writeString(token);
            dest.writeLong(exp);
            dest.writeString(name);
            dest.writeString(region);
            dest.writeString(host);
            dest.writeString(scheme);
            dest.writeString(dir);
            dest.writeString(type);
            dest.writeInt(bucketId);
        }

        @Override
        public int describeContents() {
            // 0 tells Android that the parcel contents hold no file descriptors.
            return 0;
        }

        /**
         * Android calls createFromParcel to rebuild one BucketConfig and newArray to size an array
         * of them; the field must be public, static and named CREATOR for the Parcelable lookup to
         * find it.
         */
        public static final Creator<BucketConfig> CREATOR = new Creator<BucketConfig>() {
            @Override
            public BucketConfig createFromParcel(Parcel in) {
                return new BucketConfig(in);
            }

            @Override
            public BucketConfig[] newArray(int size) {
                // Returns an array of the requested length filled with nulls, which the caller
                // then fills.
                return new BucketConfig[size];
            }
        };

    }
}
