/*
 * Holds seven values (id, uuid, packageName, downloadPath, repoterData, urldata and valueExpire)
 * in private fields. Only the seven-argument constructor writes those fields directly. Every
 * getter and setter instead passes an integer code and this instance (plus the new value, for
 * setters) to NativeBridge, and getters cast that call's result to String or Long. The empty
 * constructor leaves every field null.
 */
package com.teltenix.db.dao3;

import com.cyvenor.nativebridge.NativeBridge;

public class MgmiAdReportinfo {
    public MgmiAdReportinfo() {}
    /**
     * The argument order differs from the field order: repoterData comes before urldata here, so
     * swapping those two String arguments still compiles without complaint.
     */
    public MgmiAdReportinfo(Long id, String uuid, String packageName, String downloadPath, String repoterData, String urldata, Long valueExpire) {
        this.id = id;
        this.uuid = uuid;
        this.packageName = packageName;
        this.downloadPath = downloadPath;
        this.repoterData = repoterData;
        this.urldata = urldata;
        this.valueExpire = valueExpire;
    }

    private Long id;
    private String uuid;
    private String packageName;
    private String downloadPath;
    private String urldata;
    private String repoterData;
    private Long valueExpire;

    public String getDownloadPath() {
        return (String) NativeBridge.mo(new Object[]{7150, this});
    }

    public Long getId() {
        return (Long) NativeBridge.mo(new Object[]{7151, this});
    }

    public String getPackageName() {
        return (String) NativeBridge.mo(new Object[]{7152, this});
    }

    public String getRepoterData() {
        return (String) NativeBridge.mo(new Object[]{7153, this});
    }

    public String getUrldata() {
        return (String) NativeBridge.mo(new Object[]{7154, this});
    }

    public String getUuid() {
        return (String) NativeBridge.mo(new Object[]{7155, this});
    }

    /**
     * Returns a boxed Long, so the result may be null and callers that unbox it must check first.
     */
    public Long getValueExpire() {
        return (Long) NativeBridge.mo(new Object[]{7156, this});
    }

    public void setDownloadPath(String downloadPath) {
        NativeBridge.mv(new Object[]{7157, this, downloadPath});
    }

    public void setId(Long id) {
        NativeBridge.mv(new Object[]{7158, this, id});
    }

    public void setPackageName(String packageName) {
        NativeBridge.mv(new Object[]{7159, this, packageName});
    }

    public void setRepoterData(String repoterData) {
        NativeBridge.mv(new Object[]{7160, this, repoterData});
    }

    public void setUrldata(String urldata) {
        NativeBridge.mv(new Object[]{7161, this, urldata});
    }

    public void setUuid(String uuid) {
        NativeBridge.mv(new Object[]{7162, this, uuid});
    }

    /**
     * Takes a boxed Long, so null can be passed. A primitive argument is autoboxed before it
     * reaches NativeBridge.
     */
    public void setValueExpire(Long valueExpire) {
        NativeBridge.mv(new Object[]{7163, this, valueExpire});
    }
}
