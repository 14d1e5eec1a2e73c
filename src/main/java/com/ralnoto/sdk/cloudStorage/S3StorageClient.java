/*
 * Implements CloudStorageClient against an S3-compatible service through the AWS SDK's
 * AmazonS3Client. applyCredential builds the client from a CloudCredential and its endpoint, and
 * both the constructor and refreshCredentials go through it. Downloads and listings therefore use
 * the client made from the last non-null credential. S3 status 403 and 404 map to access-denied
 * and not-found codes, and any other failure maps to ERR_UNDEFINE, so callers get a code rather
 * than an exception.
 */
package com.ralnoto.sdk.cloudStorage;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class S3StorageClient extends CloudStorageClient {
    /**
     * Stays null when the constructor was given a null credential, and then both operations return
     * ERR_NOT_INITIALIZED.
     */
    public AmazonS3Client s3Client;

    public S3StorageClient(CloudCredential cloudCredential) {
        applyCredential(cloudCredential);
    }

    /**
     * A null credential returns false and keeps the previous client and credential. Otherwise a
     * new client replaces the old one each time. It uses session credentials when the session
     * token is non-empty and a plain key pair when it is not.
     */
    public final boolean applyCredential(CloudCredential cloudCredential) {
        if(cloudCredential == null) {
            return false;
        }
        credential = cloudCredential;
        AWSCredentials awsCredentials;
        if(credential.getSessionToken()!= null && !credential.getSessionToken().isEmpty()) {
            // 创建基于会话的凭证
            awsCredentials = new BasicSessionCredentials(
                    credential.getAccessKey(),
                    credential.getSecretKey(),
                    credential.getSessionToken());
        } else {
            // 创建基础凭证
            awsCredentials = new BasicAWSCredentials(
                    credential.getAccessKey(),
                    credential.getSecretKey());
        }
        // 创建AmazonS3客户端
        s3Client = new AmazonS3Client(awsCredentials);

        // 设置自定义端点
        s3Client.setEndpoint(credential.getEndpoint());
        return true;
    }

    @Override
    public ResultCode doDownloadFile(DownloadParams downloadParams) {
        if (s3Client == null) {
            return ResultCode.ERR_NOT_INITIALIZED;
        }
        // Starts as ERR_UNDEFINE, so null metadata, a null object or a non-S3 exception all return
        // that code.
        ResultCode r = ResultCode.ERR_UNDEFINE;
        S3Object obs3Obj = null;
        try {
            // Without a speed limit the SDK writes the object straight to the local path; with
            // one, the content stream is handed to writeToFile.
            if(!downloadParams.isSpeedLimit()) {
                GetObjectRequest getObjectRequest = new GetObjectRequest(downloadParams.getBucket(), downloadParams.getKey());
                ObjectMetadata objectMetadata = s3Client.getObject(getObjectRequest, new File(downloadParams.getLocalPath()));
                if(objectMetadata != null) {
                    r = ResultCode.SUCCESS;
                }
            } else {
                obs3Obj = s3Client.getObject(downloadParams.getBucket(), downloadParams.getKey());
                if(obs3Obj == null) {
                    return r;
                }
                S3ObjectInputStream inputStream = obs3Obj.getObjectContent();
                writeToFile(downloadParams, inputStream);
                r = ResultCode.SUCCESS;
            }
        } catch (AmazonS3Exception e) {
            LogUtils.e("S3StorageClient", "doDownloadFile: e=" + e + ", key=" + downloadParams.getKey());
            if(e.getStatusCode() == 403) {
                r = ResultCode.ERR_ACCESS_DENIED;
            } else if(e.getStatusCode() == 404) {
                r = ResultCode.ERR_OBJECT_NOT_FOUND;
            } else {
                r = ResultCode.ERR_UNDEFINE;
            }
        } catch (Exception e) {
            LogUtils.e("S3StorageClient", "doDownloadFile: e=" + e + ", key=" + downloadParams.getKey());
        } finally {
            // Runs on every exit from the speed-limited branch once the object was fetched. abort
            // ends the underlying HTTP request instead of reading whatever remains of the content.
            if(obs3Obj != null) {
                obs3Obj.getObjectContent().abort();
            }
        }

        return r;
    }

    @Override
    public PaginatedCloudObjectInfo doListObjects(ListObjectsParams listParams) {
        // 创建列出对象的请求
        ListObjectsRequest listObjectsRequest;

        if (s3Client == null) {
            return new PaginatedCloudObjectInfo(ResultCode.ERR_NOT_INITIALIZED);
        }
        try {
            // Null prefix, delimiter and marker become empty strings, and maxKeys is sent
            // unchanged, including the 0 of a default ListObjectsParams.
            listObjectsRequest = new ListObjectsRequest()
                    .withBucketName(listParams.getBucket())
                    .withPrefix(listParams.getPrefix() != null ? listParams.getPrefix() : "")
                    .withDelimiter(listParams.getDelimiter() != null ? listParams.getDelimiter() : "")
                    .withMarker(listParams.getMarker() != null ? listParams.getMarker() : "")
                    .withMaxKeys(listParams.getMaxKeys());

            // 列出对象
            ObjectListing objectListing = s3Client.listObjects(listObjectsRequest);

            // 创建ArrayList来保存对象信息
            ArrayList<CloudObjectInfo> objectInfoList = new ArrayList<>();
            // Each summary becomes a CloudObjectInfo. The last-modified Date is passed as its
            // toString() text, and the final argument is true only for keys ending in a slash,
            // such as videos/ but not videos/a.ts.
            for (S3ObjectSummary s3ObjectSummary : objectListing.getObjectSummaries()) {
                LogUtils.d("S3StorageClient", "doListObjects: " + s3ObjectSummary.toString());
                // 将S3对象信息转换为CloudObjectInfo对象
                CloudObjectInfo objectInfo = new CloudObjectInfo(
                        s3ObjectSummary.getBucketName(),
                        s3ObjectSummary.getKey(),
                        s3ObjectSummary.getSize(),
                        s3ObjectSummary.getETag(),
                        s3ObjectSummary.getLastModified().toString(),
                        s3ObjectSummary.getKey().endsWith("/")
                );

                // 添加到列表中
                objectInfoList.add(objectInfo);
            }
            LogUtils.d("S3StorageClient", "doListObjects: commonPrefixes=" + objectListing.getCommonPrefixes());

            // Both values are copied as the listing reports them, and the common prefixes list is
            // handed on by reference.
            boolean isTruncated = objectListing.isTruncated();
            String nextMarker = objectListing.getNextMarker();

            // 创建并返回PaginatedCloudObjectInfo对象
            return new PaginatedCloudObjectInfo(
                    ResultCode.SUCCESS,
                    objectInfoList,
                    objectListing.getCommonPrefixes(),
                    isTruncated,
                    nextMarker
            );

        } catch (AmazonS3Exception e) {
            LogUtils.e("S3StorageClient", "doListObjects: e=" + e);
            if(e.getStatusCode() == 403) {
                return new PaginatedCloudObjectInfo(ResultCode.ERR_ACCESS_DENIED);
            } else if(e.getStatusCode() == 404) {
                return new PaginatedCloudObjectInfo(ResultCode.ERR_OBJECT_NOT_FOUND);
            }
            return new PaginatedCloudObjectInfo(ResultCode.ERR_UNDEFINE);
        } catch (Exception e) {
            // 处理其他异常
            LogUtils.e("S3StorageClient", "doListObjects: e=" + e);
            return new PaginatedCloudObjectInfo(ResultCode.ERR_UNDEFINE);
        }
    }

    /**
     * Rebuilds the client through applyCredential, so a null credential returns false and changes
     * nothing.
     */
    @Override
    public boolean refreshCredentials(CloudCredential cloudCredential) {
        return applyCredential(cloudCredential);
    }
}
