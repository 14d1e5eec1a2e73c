package com.cyvenor.mi.ad;

/**
 * The target task of a report request.
 */
public class Task2 {
}
