/*
 * Message record for the JavaScript bridge. It declares five String fields, but every accessor,
 * and the static list parser, goes through NativeBridge and never reads or writes those fields in
 * Java. A message can carry a handler name, a data payload and a callback id, or a response id
 * with response data.
 */
package com.renvivel.brower.jsbridge;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class BridgeMessage {
    /**
     * These fields are never touched in Java code here; each getter and setter reaches them only
     * through NativeBridge.
     */
    private String data;
    private String callbackId;
    private String responseId;
    private String responseData;
    private String handlerName;
    
    public static List parseMessageList(final String s) {
        // Static, so no instance is passed, only the raw string. The result is an unparameterized
        // List; callers must cast its elements themselves.
        return (List) NativeBridge.mo(new Object[]{8419, s});
    }
    
    public String getHandlerName() {
        return (String) NativeBridge.mo(new Object[]{8420, this});
    }
    
    public void setHandlerName(final String handlerName) {
        NativeBridge.mv(new Object[]{8421, this, handlerName});
    }
    
    public String getData() {
        return (String) NativeBridge.mo(new Object[]{8422, this});
    }
    
    public void setData(final String data) {
        NativeBridge.mv(new Object[]{8423, this, data});
    }
    
    public String getCallbackId() {
        return (String) NativeBridge.mo(new Object[]{8424, this});
    }
    
    public void setCallbackId(final String callbackId) {
        NativeBridge.mv(new Object[]{8425, this, callbackId});
    }
    
    public String getResponseId() {
        return (String) NativeBridge.mo(new Object[]{8426, this});
    }
    
    public void setResponseId(final String responseId) {
        NativeBridge.mv(new Object[]{8427, this, responseId});
    }
    
    public String getResponseData() {
        return (String) NativeBridge.mo(new Object[]{8428, this});
    }
    
    public void setResponseData(final String responseData) {
        NativeBridge.mv(new Object[]{8429, this, responseData});
    }
    
    /**
     * A derived read that has no matching field or setter; its text comes entirely from
     * NativeBridge.
     */
    public String getSummary() {
        return (String) NativeBridge.mo(new Object[]{8430, this});
    }
}
