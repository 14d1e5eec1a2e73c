/*
 * Plain mutable holder for seven values: user and the two device strings as text, appid, ty, appv
 * and pz as ints, with a getter and a setter for each. Nothing is checked or converted; ints start
 * at 0 and strings at null until a setter is called, and toString reads every field in declaration
 * order.
 */
package com.ralnoto.v380pro.utils.informationCollection;

public class AppInfoLogJsonParse {
    private String user;	//用户名
    private int appid;  // 软件ID
    private int ty;  // 信息类型
    private int appv; //软件版本
    private String pt;    // 手机型号
    private String pv;  // 系统版本
    private int pz; //时区

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getAppv() {
        return appv;
    }

    public void setAppv(int appv) {
        this.appv = appv;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public int getPz() {
        return pz;
    }

    public void setPz(int pz) {
        this.pz = pz;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so an unset user prints as
        // user='null' while an unset appid prints as appid=0.
        return "AppInfoLogJsonParse{" +
                "user='" + user + '\'' +
                ", appid=" + appid +
                ", ty=" + ty +
                ", appv=" + appv +
                ", pt='" + pt + '\'' +
                ", pv='" + pv + '\'' +
                ", pz=" + pz +
                '}';
    }
}
