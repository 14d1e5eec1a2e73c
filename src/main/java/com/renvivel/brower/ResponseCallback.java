/*
 * Holds no Java state and keeps no fields: each getter, setter and map-style call forwards to
 * NativeBridge. Getters use NativeBridge.mo and cast the returned Object to String. Mutators use
 * NativeBridge.mv and return nothing. Every call passes its own fixed integer selector, then this,
 * then any arguments. How the keyed calls (put, store, query, lookup, remove, discard) relate to
 * each other, or to clear and reset, is decided wholly on the NativeBridge side.
 */
package com.renvivel.brower;

import com.cyvenor.nativebridge.NativeBridge;

public class ResponseCallback
{
    public String getUrl() {
        // The cast throws ClassCastException if NativeBridge hands back a non-String object; a
        // null result passes through unchanged.
        return (String) NativeBridge.mo(new Object[]{7464, this});
    }
    
    public String query(final String s) {
        return (String) NativeBridge.mo(new Object[]{7465, this, s});
    }
    
    /**
     * put and store take the same two strings but go out under different selectors, so they are
     * separate operations as far as this class can tell.
     */
    public void put(final String s, final String s2) {
        NativeBridge.mv(new Object[]{7466, this, s, s2});
    }
    
    public String getTitle() {
        return (String) NativeBridge.mo(new Object[]{7467, this});
    }
    
    public void setTitle(final String s) {
        NativeBridge.mv(new Object[]{7468, this, s});
    }
    
    public void store(final String s, final String s2) {
        NativeBridge.mv(new Object[]{7469, this, s, s2});
    }
    
    public String getContent() {
        return (String) NativeBridge.mo(new Object[]{7470, this});
    }
    
    public void setContent(final String s) {
        NativeBridge.mv(new Object[]{7471, this, s});
    }
    
    /**
     * clear and reset both take no argument and return nothing, yet each has its own selector and
     * must not be assumed to be interchangeable.
     */
    public void clear() {
        NativeBridge.mv(new Object[]{7472, this});
    }
    
    public void remove(final String s) {
        NativeBridge.mv(new Object[]{7473, this, s});
    }
    
    public String getToken() {
        return (String) NativeBridge.mo(new Object[]{7474, this});
    }
    
    public void setToken(final String s) {
        NativeBridge.mv(new Object[]{7475, this, s});
    }
    
    public String getSessionId() {
        return (String) NativeBridge.mo(new Object[]{7476, this});
    }
    
    public void setSessionId(final String s) {
        NativeBridge.mv(new Object[]{7477, this, s});
    }
    
    public String getCookie() {
        return (String) NativeBridge.mo(new Object[]{7478, this});
    }
    
    public void setCookie(final String s) {
        NativeBridge.mv(new Object[]{7479, this, s});
    }
    
    public String getUserAgent() {
        return (String) NativeBridge.mo(new Object[]{7480, this});
    }
    
    /**
     * Like query, this takes one key string and returns a String, but it is dispatched under a
     * different selector.
     */
    public String lookup(final String s) {
        return (String) NativeBridge.mo(new Object[]{7481, this, s});
    }
    
    public void reset() {
        NativeBridge.mv(new Object[]{7482, this});
    }
    
    public void discard(final String s) {
        NativeBridge.mv(new Object[]{7483, this, s});
    }
    
    /**
     * Declared to return nothing, so a caller gets no result back from report.
     */
    public void report(final String s) {
        NativeBridge.mv(new Object[]{7484, this, s});
    }
}
