/*
 * Listener for String responses tied to a ReportTask; each response is passed, with the listener
 * itself, to com.cyvenor.g.d.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.net.Response;

class ReportTask$3 implements Response.Listener<String> {
    final ReportTask owner;

    ReportTask$3(ReportTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        com.cyvenor.g.d.mv(new Object[]{1432, this, result});
    }
}
