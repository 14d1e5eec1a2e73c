package com.cyvenor.mi.ad;

/** which image data is cached on disk */
public enum DiskCacheStrategy2 {
    ALL
}
