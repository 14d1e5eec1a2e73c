package com.cyvenor.mi.ad;

/**
 * The parameters of one ad slot request (AdReceiverManager).
 */
public class AdRequestParams2 {
}
