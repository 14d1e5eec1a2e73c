package com.cyvenor.mi.ad;

/**
 * Keeps the state of the download tasks.
 */
public class TaskRepository {
}
