package com.ralnoto.sdk.cloudStorage;

/**
 * 凭证回调接口，用于在凭证即将过期时请求新的凭证
 */
public interface CredentialsCallback {
    /**
     * 获取新的凭证信息
     * @return 新的CloudCredential对象
     */
    CloudCredential getNewCredential();
}
