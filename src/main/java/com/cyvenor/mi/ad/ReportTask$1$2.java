/*
 * Error listener tied to a ReportTask$1 through its owner field; each VolleyError is passed, with
 * the listener itself, to com.cyvenor.g.d.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.net.Response;
import com.cyvenor.net.VolleyError;

class ReportTask$1$2 implements Response.ErrorListener {
    final ReportTask$1 owner;

    ReportTask$1$2(ReportTask$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        com.cyvenor.g.d.mv(new Object[]{7984, this, error});
    }
}
