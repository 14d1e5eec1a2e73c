package com.ralnoto.sdk.cloudStorage;

/**
 * 云端对象信息类
 */
public class CloudObjectInfo {
    /**
     * All fields are public and mutable. Writing a field directly and calling its setter have the
     * same effect.
     */
    public String bucket;              // 所在容器名
    public String key;                 // 对象键/名称
    /**
     * Size in bytes as reported for the object. It is not checked for being non-negative.
     */
    public long size;                  // 对象大小（以字节为单位）
    public String eTag;                // 实体标签
    /**
     * Kept as an unparsed string. Any format conversion is left to the caller.
     */
    public String lastModified;        // 最后修改时间
    public boolean isDir;              // 是否为目录

    /**
     * 构造函数
     * @param bucket 所在容器名
     * @param key 对象键/名称
     * @param size 对象大小
     * @param eTag 实体标签
     * @param lastModified 最后修改时间
     * @param isDir 是否为目录
     */
    public CloudObjectInfo(String bucket, String key, long size, String eTag, String lastModified, boolean isDir) {
        // No validation: nulls and any size are stored as given.
        this.bucket = bucket;
        this.key = key;
        this.size = size;
        this.eTag = eTag;
        this.lastModified = lastModified;
        this.isDir = isDir;
    }

    /**
     * 获取所在容器名
     * @return 容器名
     */
    public String getBucket() {
        return bucket;
    }

    /**
     * 获取对象键/名称
     * @return 对象键
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取对象大小
     * @return 对象大小（字节）
     */
    public long getSize() {
        return size;
    }

    /**
     * 获取实体标签
     * @return 实体标签
     */
    public String getETag() {
        return eTag;
    }

    /**
     * 获取最后修改时间
     * @return 最后修改时间
     */
    public String getLastModified() {
        return lastModified;
    }

    /**
     * 判断是否为目录
     * @return true表示是目录，false表示是文件
     */
    public boolean isDir() {
        return isDir;
    }

    /**
     * 设置所在容器名
     * @param bucket 容器名
     */
    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * 设置对象键/名称
     * @param key 对象键
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 设置对象大小
     * @param size 对象大小（字节）
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * 设置实体标签
     * @param eTag 实体标签
     */
    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * 设置最后修改时间
     * @param lastModified 最后修改时间
     */
    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * 设置是否为目录
     * @param dir true表示是目录，false表示是文件
     */
    public void setDir(boolean dir) {
        // The setter is named setDir while the getter is isDir(), so bean-style tools may not pair
        // them.
        isDir = dir;
    }

    /**
     * 返回对象的字符串表示
     * @return 包含对象信息的字符串
     */
    @Override
    public String toString() {
        // Includes every field. Null strings show as 'null' inside the quotes.
        return "CloudObjectInfo{" +
                "bucket='" + bucket + '\'' +
                ", key='" + key + '\'' +
                ", size=" + size +
                ", eTag='" + eTag + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", isDir=" + isDir +
                '}';
    }
}
