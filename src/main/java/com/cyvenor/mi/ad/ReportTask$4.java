/*
 * Error listener tied to a ReportTask; each VolleyError it receives is passed, with the listener
 * itself, to com.cyvenor.g.d.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.net.Response;
import com.cyvenor.net.VolleyError;

class ReportTask$4 implements Response.ErrorListener {
    final ReportTask owner;

    ReportTask$4(ReportTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        com.cyvenor.g.d.mv(new Object[]{1488, this, error});
    }
}
