/*
 * Success listener tied to a ReportTask$1; each ReceiptResult it receives is passed, with the
 * listener itself, to com.cyvenor.g.d.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.net.Response;

class ReportTask$1$1 implements Response.Listener<ReceiptResult> {
    final ReportTask$1 owner;

    ReportTask$1$1(ReportTask$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ReceiptResult receiptResult) {
        com.cyvenor.g.d.mv(new Object[]{8214, this, receiptResult});
    }
}
