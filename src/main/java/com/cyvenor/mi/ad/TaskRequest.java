package com.cyvenor.mi.ad;

/**
 * One request that a SerialTaskExecutor runs.
 */
public class TaskRequest {
}
