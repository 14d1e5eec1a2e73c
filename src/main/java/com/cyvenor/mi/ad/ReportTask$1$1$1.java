/*
 * Runnable that holds a ReceiptResult with the ReportTask$1$1 listener it belongs to, and passes
 * itself to com.cyvenor.g.d.mv when run.
 */
package com.cyvenor.mi.ad;

class ReportTask$1$1$1 implements Runnable {
    final ReportTask$1$1 owner;
    final ReceiptResult receiptResult;

    ReportTask$1$1$1(ReportTask$1$1 owner, ReceiptResult receiptResult) {
        this.owner = owner;
        this.receiptResult = receiptResult;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{4444, this});
    }
}
