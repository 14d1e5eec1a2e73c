/*
 * Creates each client as an S3StorageClient holding the given credential.
 */
package com.ralnoto.sdk.cloudStorage;

/**
 * 云存储客户端工厂类
 */
public class CloudStorageFactory {
    public static CloudStorageClient createClient(CloudCredential credential) {
        return new S3StorageClient(credential);
    }
}
