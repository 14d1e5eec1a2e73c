/*
 * Holds one page of InnerFeedInfo entries with its page number and total page count, as a
 * JsonModel that is also Serializable. Each getter and setter is a NativeBridge call under its own
 * int key.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;
import java.util.List;

public class VlistBean implements JsonModel, Serializable {

    private int pageNo;
    private int totalPage;
    private List<InnerFeedInfo> list;

    public List getList() {
        return (List) NativeBridge.mo(new Object[]{1284, this});
    }

    public int getPageNo() {
        return NativeBridge.mi(new Object[]{1285, this});
    }

    public int getTotalPage() {
        return NativeBridge.mi(new Object[]{1286, this});
    }

    /**
     * Takes a raw List, so element types are not checked here.
     */
    public void setList(List list) {
        NativeBridge.mv(new Object[]{1287, this, list});
    }

    public void setPageNo(int pageNo) {
        NativeBridge.mv(new Object[]{1288, this, pageNo});
    }

    public void setTotalPage(int totalPage) {
        NativeBridge.mv(new Object[]{1289, this, totalPage});
    }
}
