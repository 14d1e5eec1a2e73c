package com.renvivel.netlib.json;

/**
 * Marks the beans that JsonUtils reads from and writes to JSON.
 */
public interface JsonModel {
}
