/*
 * AsyncTask over a Context and a list of WebviewResourceBean items, both fixed at construction.
 * doInBackground, which AsyncTask runs on a worker thread, forwards to NativeBridge, as do the
 * typed loadInBackground and the helpers that cache the list and check whether an id is cached.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.teltenix.model.WebviewResourceBean;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Member bodies run in NativeBridge, selected by the leading method index.
public class WebviewResourceLoader extends AsyncTask {

    /**
     * Held strongly for as long as the task object lives.
     */
    private Context context;
    private List<WebviewResourceBean> resourceList;

    public WebviewResourceLoader(Context context, List<WebviewResourceBean> resourceList) {
        this.context = context;
        this.resourceList = resourceList;
    }

    private void cacheResources(List resourceList) {
        NativeBridge.mv(new Object[]{538, this, resourceList});
    }

    private boolean isCached(String id) {
        return NativeBridge.mz(new Object[]{539, this, id});
    }

    /**
     * AsyncTask itself calls only doInBackground; this typed method runs only when something calls
     * it by name.
     */
    protected Boolean loadInBackground(Integer... integers) {
        return (Boolean) NativeBridge.mo(new Object[]{540, this, integers});
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return NativeBridge.mo(new Object[]{541, this, params});
    }
}
