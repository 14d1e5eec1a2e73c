package com.ralnoto.sdk.cloudStorage;

/**
 * 云存储临时凭证类
 */
public class CloudCredential {
    /**
     * Used by the constructor call in CloudStorageFactory, which never reads type and always
     * builds an S3StorageClient.
     */
    public String type;              // 云存储类型
    public String accessKey;         // 访问密钥
    public String secretKey;         // 秘密密钥
    public String sessionToken;      // 会话令牌
    public String region;            // 区域
    public String endpoint;          // 端点(例如 s3.amazonaws.com 等)
    public String scheme;            // uri scheme(例如 http,https 等)
    /**
     * Compared in seconds with System.currentTimeMillis() / 1000 by CloudStorageClient. A value of
     * 0 or less means the credential is never refreshed for age.
     */
    public long expiration;          // 过期时间（时间戳）

    /**
     * Leaves every string null and expiration at 0, which CloudStorageClient treats as a
     * credential that never expires.
     */
    public CloudCredential() {}

    /**
     * Six of the arguments are Strings in a row, so swapping any two still compiles. Keep the
     * order type, access, secret, token, region, endpoint, scheme.
     */
    public CloudCredential(String type, String accessKey, String secretKey, String sessionToken, String region, String endpoint, String scheme, long expiration) {
        // No toString override, so the debug logs that concatenate a credential print only the
        // default identity string, not the keys.
        this.type = type;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
        this.region = region;
        this.endpoint = endpoint;
        this.scheme = scheme;
        this.expiration = expiration;
    }

    /**
     * 获取云存储类型
     * @return 云存储类型
     */
    public String getType() {
        return type;
    }

    /**
     * 设置云存储类型
     * @param type 云存储类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取访问密钥
     * @return 访问密钥
     */
    public String getAccessKey() {
        return accessKey;
    }

    /**
     * 设置访问密钥
     * @param accessKey 访问密钥
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * 获取秘密密钥
     * @return 秘密密钥
     */
    public String getSecretKey() {
        return secretKey;
    }

    /**
     * 设置秘密密钥
     * @param secretKey 秘密密钥
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * 获取会话令牌
     * @return 会话令牌
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * 设置会话令牌
     * @param sessionToken 会话令牌
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * 获取区域
     * @return 区域
     */
    public String getRegion() {
        return region;
    }

    /**
     * 设置区域
     * @param region 区域
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * 获取端点
     * @return 端点
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * 设置端点
     * @param endpoint 端点
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * 获取协议
     * @return 协议
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * 设置协议
     * @param scheme 协议
     */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * 获取过期时间
     * @return 过期时间（时间戳）
     */
    public long getExpiration() {
        return expiration;
    }

    /**
     * 设置过期时间
     * @param expiration 过期时间（时间戳）
     */
    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
