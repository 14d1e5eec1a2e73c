package com.cyvenor.mi.ad;

/**
 * Told when FileLoader has loaded its file.
 */
public interface FileListener {
}
