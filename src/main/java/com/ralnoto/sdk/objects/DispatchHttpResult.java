/*
 * Carries a result code together with a list of Dispatch entries; each entry records a device id,
 * a platform flag, a model, a domain, an IP and two ports. The result can absorb another result
 * through copy, and each entry can be cloned field by field through deepCopy. Entries compare and
 * hash by all seven of their fields.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DispatchHttpResult {
    private int result;
    private List<Dispatch> dispatchList;

    /**
     * The given list is stored by reference, so later changes made by the caller show through
     * getDispatchList.
     */
    public DispatchHttpResult(int result, List<Dispatch> dispatchList) {
        this.result = result;
        this.dispatchList = dispatchList;
    }

    /**
     * Leaves result at 0 and dispatchList null until set.
     */
    public DispatchHttpResult() {

    }


    /**
     * A null argument is ignored. The list is copied into a new ArrayList, so adding to or
     * removing from one list does not affect the other, but the Dispatch elements themselves are
     * shared. When the source list is null, this object keeps its current list instead of clearing
     * it.
     */
    public void copy(DispatchHttpResult dispatchHttpResult) {
        if (dispatchHttpResult == null) {
            return;
        }
        this.result = dispatchHttpResult.getResult();
        if (dispatchHttpResult.getDispatchList() != null) {
            this.dispatchList = new ArrayList<>(dispatchHttpResult.getDispatchList());
        }
    }


    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Dispatch> getDispatchList() {
        return dispatchList;
    }

    public int getResult() {
        return result;
    }

    public void setDispatchList(List<Dispatch> dispatchList) {
        this.dispatchList = dispatchList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "DispatchHttpResult{" +
                "result=" + result +
                ", dispatchList=" + dispatchList +
                '}';
    }


    /**
     * A mutable value type whose equality covers every field.
     */
    public static class Dispatch {

        private int did;
        private boolean newPlatform;
        private String model;
        private String domain;
        private String ip;
        private int callPort;
        private int transPort;

        /**
         * Leaves did at 0 and newPlatform false.
         */
        public Dispatch(String model, String domain, String ip, int callPort, int transPort) {
            this.model = model;
            this.domain = domain;
            this.ip = ip;
            this.callPort = callPort;
            this.transPort = transPort;
        }

        public Dispatch(int did, boolean newPlatform, String model, String domain, String ip, int callPort, int transPort) {
            this.did = did;
            this.newPlatform = newPlatform;
            this.model = model;
            this.domain = domain;
            this.ip = ip;
            this.callPort = callPort;
            this.transPort = transPort;
        }

        public Dispatch() {

        }

        /**
         * Copies all seven fields; the String fields are immutable, so the clone shares no mutable
         * state with this entry.
         */
        public Dispatch deepCopy() {
            Dispatch dispatch = new Dispatch();
            dispatch.setDid(did);
            dispatch.setNewPlatform(newPlatform);
            dispatch.setModel(model);
            dispatch.setDomain(domain);
            dispatch.setIp(ip);
            dispatch.setCallPort(callPort);
            dispatch.setTransPort(transPort);
            return dispatch;
        }

        /**
         * The exact class is compared rather than using instanceof, so an instance of a subclass
         * never equals a plain Dispatch.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            Dispatch dispatch = (Dispatch) o;
            return did == dispatch.did &&
                    newPlatform == dispatch.newPlatform &&
                    callPort == dispatch.callPort &&
                    transPort == dispatch.transPort &&
                    Objects.equals(model, dispatch.model) &&
                    Objects.equals(domain, dispatch.domain) &&
                    Objects.equals(ip, dispatch.ip);
        }

        /**
         * Folds the same seven fields as equals, multiplying by 31 at each step, so equal entries
         * always hash alike. Changing any field after an entry has been placed in a hash-based set
         * or map changes its hash.
         */
        @Override
        public int hashCode() {
            int result = did;
            result = 31 * result + (newPlatform ? 1 : 0);
            result = 31 * result + (model != null ? model.hashCode() : 0);
            result = 31 * result + (domain != null ? domain.hashCode() : 0);
            result = 31 * result + (ip != null ? ip.hashCode() : 0);
            result = 31 * result + callPort;
            result = 31 * result + transPort;
            return result;
        }

        public int getCallPort() {
            return callPort;
        }

        public int getDid() {
            return did;
        }

        public String getDomain() {
            return domain;
        }

        public String getIp() {
            return ip;
        }

        public String getModel() {
            return model;
        }

        public int getTransPort() {
            return transPort;
        }

        public boolean isNewPlatform() {
            return newPlatform;
        }

        public void setCallPort(int callPort) {
            this.callPort = callPort;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setNewPlatform(boolean newPlatform) {
            this.newPlatform = newPlatform;
        }

        public void setTransPort(int transPort) {
            this.transPort = transPort;
        }

        @Override
        public String toString() {
            return "Dispatch{" +
                    "did=" + did +
                    ", newPlatform=" + newPlatform +
                    ", model='" + model + '\'' +
                    ", domain='" + domain + '\'' +
                    ", ip='" + ip + '\'' +
                    ", callPort=" + callPort +
                    ", transPort=" + transPort +
                    '}';
        }
    }
}
