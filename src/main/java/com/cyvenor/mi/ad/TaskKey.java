package com.cyvenor.mi.ad;

/**
 * The key that a task is found and cancelled by.
 */
public class TaskKey {
}
