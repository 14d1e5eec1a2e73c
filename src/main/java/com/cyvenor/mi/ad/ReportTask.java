/*
 * Holds one report's source, timestamp, target and data tag, plus a retry count, and offers
 * execute as its public entry point. Success and failure handling each take a ReceiptResult, and
 * each has a static access method that takes the task explicitly, so the other classes in the
 * package can call the private handler.
 */
package com.cyvenor.mi.ad;

// Method bodies run through the com.cyvenor.g.d dispatcher, keyed by method index.
public class ReportTask {
    private String token = "2f24a3d9";

    /**
     * Starts at 0 for each new task.
     */
    private int retryCount = 0;

    private String source;
    private long timestamp;
    private String target;
    private String dataTag;

    /**
     * Stores the four values as given, without null checks.
     */
    public ReportTask(String source, long timestamp, String target, String dataTag) {
        this.source = source;
        this.target = target;
        this.dataTag = dataTag;
        this.timestamp = timestamp;
    }

    private void handleSuccess(ReceiptResult receiptResult) {
        com.cyvenor.g.d.mv(new Object[]{4315, this, receiptResult});
    }

    /**
     * Static entry to the private success handling; the task is passed in explicitly.
     */
    static void accessHandleSuccess(ReportTask task, ReceiptResult receiptResult) {
        com.cyvenor.g.d.mv(new Object[]{4316, task, receiptResult});
    }

    private void finish() {
        com.cyvenor.g.d.mv(new Object[]{4317, this});
    }

    private void handleFailure(ReceiptResult receiptResult) {
        com.cyvenor.g.d.mv(new Object[]{4318, this, receiptResult});
    }

    /**
     * Static entry to the private failure handling, built the same way as the success one.
     */
    static void accessHandleFailure(ReportTask task, ReceiptResult receiptResult) {
        com.cyvenor.g.d.mv(new Object[]{4319, task, receiptResult});
    }

    public void execute() {
        com.cyvenor.g.d.mv(new Object[]{4320, this});
    }
}
