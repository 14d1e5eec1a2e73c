/*
 * JSON model of three private strings, host, server and st. They can be read and written only
 * through getters and setters, each of which passes this object, plus any new value, to
 * NativeBridge under its own fixed integer tag. The setters return nothing, so a stored value can
 * be checked only through the matching getter.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

public class DebugBean implements JsonModel {
	private static final long serialVersionUID = -2741117225907726949L;

    private String host;
    private String server;
    private String st;

    public String getHost() {
        return (String) NativeBridge.invokeObject(new Object[]{434, this});
    }

    public String getServer() {
        return (String) NativeBridge.invokeObject(new Object[]{435, this});
    }

    public String getSt() {
        return (String) NativeBridge.invokeObject(new Object[]{436, this});
    }

    public void setHost(String str) {
        NativeBridge.invokeVoid(new Object[]{437, this, str});
    }

    public void setServer(String str) {
        NativeBridge.invokeVoid(new Object[]{438, this, str});
    }

    public void setSt(String str) {
        NativeBridge.invokeVoid(new Object[]{439, this, str});
    }

}
