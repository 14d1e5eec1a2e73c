/*
 * Holds one page of a device list, with col, mpp and page stored as plain integers next to a list
 * of ListBean entries, each carrying did, flags, hn, mac, plat and seri. No method derives or
 * checks anything: setters store the values, and getList returns the stored list itself, so a
 * caller that edits it changes this object.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class RepeaterStationDeviceListJsonParse {


    private int col;
    /**
     * Stays null until setList is called, so callers iterating getList must handle null.
     */
    private List<ListBean> list;
    private int mpp;
    private int page;

    public int getCol() {
        return col;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getMpp() {
        return mpp;
    }

    public int getPage() {
        return page;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMpp(int mpp) {
        this.mpp = mpp;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Declares no toString, so printing a ListBean, or the outer object, gives Object's default
     * class name and hash text rather than field values.
     */
    public static class ListBean {

        private int did;
        private int flags;
        private String hn;
        private String mac;
        private int plat;
        private int seri;

        public int getDid() {
            return did;
        }

        public int getFlags() {
            return flags;
        }

        public String getHn() {
            return hn;
        }

        public String getMac() {
            return mac;
        }

        public int getPlat() {
            return plat;
        }

        public int getSeri() {
            return seri;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setHn(String hn) {
            this.hn = hn;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setPlat(int plat) {
            this.plat = plat;
        }

        public void setSeri(int seri) {
            this.seri = seri;
        }
    }
}
