package com.cyvenor.net.toolbox;

import com.cyvenor.net.h;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

import java.nio.charset.Charset;

/**
 * Request whose response body is read as a string.
 */
public class o extends i<String> {
    private final k.b<String> listener;

    public o(int method, String url, k.b<String> listener, k.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** decodes the body in the charset that the Content-Type header names, else ISO-8859-1 */
    @Override
    protected k<String> a(h response) {
        String charset = "ISO-8859-1";
        String contentType = response.headers == null ? null : response.headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    // a quoted name, as in charset="UTF-8", is read without its quotes
                    pair[1] = pair[1].replace("\"", "");
                    try {
                        if (Charset.isSupported(pair[1])) {
                            charset = pair[1];
                        }
                    } catch (IllegalArgumentException e) {
                        // keep the default charset
                    }
                }
            }
        }
        return new k<>(new String(response.data, Charset.forName(charset)));
    }

    @Override
    protected void a(String response) {
        if (listener != null) {
            listener.a(response);
        }
    }
}
