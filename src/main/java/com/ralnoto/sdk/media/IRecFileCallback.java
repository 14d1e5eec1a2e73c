package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecordVideoInfo;

import java.util.ArrayList;

/**
 * Receives record files as they arrive: the running total, the count in this batch and the batch.
 */
public interface IRecFileCallback {
    void onReceiveFile(int nRecvTotalCount, int nFileCount, ArrayList<RecordVideoInfo> vData);
}
