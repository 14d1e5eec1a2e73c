package com.cyvenor.mi.ad;

/** priority of an image request */
public enum Priority2 {
    HIGH
}
