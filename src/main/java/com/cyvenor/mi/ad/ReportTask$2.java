/*
 * Runnable that carries a ReportTask and a ReceiptResult so both are at hand when it runs; run
 * passes itself to com.cyvenor.g.d.mv.
 */
package com.cyvenor.mi.ad;

class ReportTask$2 implements Runnable {
    final ReportTask owner;
    final ReceiptResult receiptResult;

    ReportTask$2(ReportTask owner, ReceiptResult receiptResult) {
        this.owner = owner;
        this.receiptResult = receiptResult;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{1690, this});
    }
}
