/*
 * A serializable JSON model for a star entry holding an id, info, point and road lists, and a
 * vlist bean. Its accessors and comparisons pass each call to NativeBridge with a fixed index and
 * the receiver: int results come from mi, object results from mo cast to the declared type, and
 * setters go through mv.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;
import java.io.Serializable;
import java.util.List;

// Every method body is dispatched through NativeBridge by its numeric index.
public class StarsBean implements JsonModel,  Serializable,Comparable{

    private int id;

    private StarInfo info;

    private List<PointsBean> points;

    private List<PerformingBean> road;

    private VlistBean vlistNew;

    public PointsBean currentPointsBean;

    /**
     * This is only an overload, so sorting or any other call through the raw Comparable type
     * reaches compareTo(Object) with index 7337, not this method.
     */
    public int compareTo(StarsBean bean) {
        return NativeBridge.mi(new Object[]{Integer.valueOf(7336), this, bean});
    }

    @Override
    public int compareTo(Object o) {
        return NativeBridge.mi(new Object[]{Integer.valueOf(7337), this, o});
    }

    public int getId() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(7338), this});
    }

    public StarInfo getInfo() {
        // If mo returns an object of another type, this cast throws ClassCastException.
        return (StarInfo) NativeBridge.mo(new Object[]{Integer.valueOf(7339), this});
    }

    public List getPoints() {
        return (List) NativeBridge.mo(new Object[]{Integer.valueOf(7340), this});
    }

    public List getRoad() {
        return (List) NativeBridge.mo(new Object[]{Integer.valueOf(7341), this});
    }

    public VlistBean getVlistNew() {
        return (VlistBean) NativeBridge.mo(new Object[]{Integer.valueOf(7342), this});
    }

    public void setId(int i) {
        // The int is boxed so it fits into the Object array after the index and the receiver.
        NativeBridge.mv(new Object[]{Integer.valueOf(7343), this, Integer.valueOf(i)});
    }

    public void setInfo(StarInfo starInfo) {
        NativeBridge.mv(new Object[]{Integer.valueOf(7344), this, starInfo});
    }

    public void setPoints(List list) {
        NativeBridge.mv(new Object[]{Integer.valueOf(7345), this, list});
    }

    public void setRoad(List list) {
        NativeBridge.mv(new Object[]{Integer.valueOf(7346), this, list});
    }

    public void setVlistNew(VlistBean vlistBean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(7347), this, vlistBean});
    }
}
