/*
 * Builds a request on toolbox.o with method code 0 and a timeout value of 5 * 1000, which is 5000,
 * where the other requests use 25000. Its inline listener forwards its callbacks to NativeBridge.
 * The key and value given to the constructor are kept for the native bodies of the a, h and s
 * overrides.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.c;
import com.cyvenor.net.h;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

import java.util.Map;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class KeyValueRequest extends com.cyvenor.net.toolbox.o {

    private String key;
    private String value;


    public KeyValueRequest(String apiUrl, String key, String value) {
        // The anonymous listener is created before key and value are assigned. null is passed in
        // the error-listener position.
        super(0, apiUrl, new k.b() {
            @Override
            public void a(Object response) {
                NativeBridge.mv(new Object[]{421, this, response});
            }

            // An extra overload beside the a(Object) override, with its own index, 422.
            public void a(String v) {
                NativeBridge.mv(new Object[]{422, this, v});
            }
        }, null);
        this.key = key;
        // After value is stored, the constructor finishes by setting the 5000 timeout value.
        this.value = value;

        // timeout
        a(new c(5 * 1000, 1, 1f));
    }

    @Override
    protected k a(h response) {
        return (k) NativeBridge.mo(new Object[]{4533, this, response});
    }


    @Override
    public Map h() {
        return (Map) NativeBridge.mo(new Object[]{4534, this});
    }

    @Override
    public i.b s() {
        return (i.b) NativeBridge.mo(new Object[]{4535, this});
    }
}
