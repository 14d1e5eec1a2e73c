/*
 * Runnable bound to a ReportTask whose run passes itself to com.cyvenor.g.d.mv.
 */
package com.cyvenor.mi.ad;

class ReportTask$1 implements Runnable {
    final ReportTask owner;

    ReportTask$1(ReportTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{1550, this});
    }
}
