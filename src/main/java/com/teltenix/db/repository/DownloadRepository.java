/*
 * Holds download records from a FileDownloadInfoDao behind one shared instance, with two
 * concurrent maps keyed by URL and by UUID. The constructor fetches the DAO from
 * MgmiDatabaseProvider and queues a task on that provider's executor. Every other method, the
 * static get included, forwards its arguments with a fixed integer tag to NativeBridge, and any
 * result comes from the bridge.
 */
package com.teltenix.db.repository;

import android.content.Context;

import com.teltenix.db.MgmiDatabaseProvider;
import com.teltenix.db.dao3.FileDownloadInfo;
import com.teltenix.db.dao3.FileDownloadInfoDao;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadRepository {

    private static final String TAG = "DownloadRepository";
    /**
     * volatile makes a write by one thread visible to others that read the field; the constructor
     * is private, so code outside this class cannot create another instance with new.
     */
    private static volatile DownloadRepository instance;

    private final FileDownloadInfoDao dao;
    /**
     * ConcurrentHashMap rejects null keys and null values, so putting a record whose URL or UUID
     * is null into either map throws instead of storing it.
     */
    private final Map<String, FileDownloadInfo> recordsByUrl = new ConcurrentHashMap<>();
    private final Map<String, FileDownloadInfo> recordsByUuid = new ConcurrentHashMap<>();

    public interface LoadCallback {
        void onLoaded(List<FileDownloadInfo> records);
    }

    private DownloadRepository(Context context) {
        // The provider receives the application context, not whatever shorter-lived context the
        // caller passed in.
        dao = MgmiDatabaseProvider.get(context.getApplicationContext()).fileDownloadInfoDao();
        // This task runs on the provider's executor rather than on the caller's thread, and it
        // passes the anonymous Runnable itself, not the repository, to the bridge.
        MgmiDatabaseProvider.executor().execute(new Runnable() {
            @Override
            public void run() {
                NativeBridge.invokeVoid(new Object[]{3365, this});
            }
        });
    }

    private void cache(FileDownloadInfo fileDownloadInfo) {
        NativeBridge.invokeVoid(new Object[]{6661, this, fileDownloadInfo});
    }

    private FileDownloadInfo copy(FileDownloadInfo fileDownloadInfo) {
        return (FileDownloadInfo) NativeBridge.invokeObject(new Object[]{6662, this, fileDownloadInfo});
    }

    public static DownloadRepository get(Context context) {
        return (DownloadRepository) NativeBridge.invokeObject(new Object[]{6663, context});
    }

    public void delete(FileDownloadInfo fileDownloadInfo) {
        NativeBridge.invokeVoid(new Object[]{6664, this, fileDownloadInfo});
    }

    public FileDownloadInfo findByUrl(String str) {
        return (FileDownloadInfo) NativeBridge.invokeObject(new Object[]{6665, this, str});
    }

    public FileDownloadInfo findByUuid(String str) {
        return (FileDownloadInfo) NativeBridge.invokeObject(new Object[]{6666, this, str});
    }

    public void loadAsync(LoadCallback loadCallback) {
        NativeBridge.invokeVoid(new Object[]{6667, this, loadCallback});
    }

    public void save(FileDownloadInfo fileDownloadInfo) {
        NativeBridge.invokeVoid(new Object[]{6668, this, fileDownloadInfo});
    }

    public List snapshot() {
        return (List) NativeBridge.invokeObject(new Object[]{6669, this});
    }
}
