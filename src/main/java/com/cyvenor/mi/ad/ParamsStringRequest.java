/*
 * Builds a request on toolbox.o with method code 1 and keeps a ParamsBuilder for the native bodies
 * of the h, m and s overrides. Both callbacks passed to super are inline classes that forward to
 * NativeBridge. The constructor sets the same 25000 timeout value as BaseRequest.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.VolleyError;
import com.cyvenor.net.c;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

import java.util.Map;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class ParamsStringRequest extends com.cyvenor.net.toolbox.o {

    /**
     * Public and static, so one counter is shared by all instances and any class can change it.
     * maxRetries below works the same way.
     */
    public static int requestCount = 0;
    public static int maxRetries = 1;

    private ParamsBuilder params;

    public ParamsStringRequest(ParamsBuilder params, String url) {
        super(1, url, new k.b() {
            @Override
            public void a(Object response) {
                NativeBridge.mv(new Object[]{1074, this, response});
            }

            // An overload beside the a(Object) override, with its own index, 1075.
            public void a(String v) {
                NativeBridge.mv(new Object[]{1075, this, v});
            }
        }, new k.a() {
            @Override
            public void a(VolleyError error) {
                NativeBridge.mv(new Object[]{821, this, error});
            }
        });
        // Assigned only after super returns, and then the 25000 timeout value is set.
        this.params = params;
        // timeout
        a(new c(25 * 1000, 1, 1f));
    }

    @Override
    public Map h() {
        return (Map) NativeBridge.mo(new Object[]{8488, this});
    }

    @Override
    public Map m() {
        return (Map) NativeBridge.mo(new Object[]{8489, this});
    }

    @Override
    public i.b s() {
        return (i.b) NativeBridge.mo(new Object[]{8490, this});
    }
}
