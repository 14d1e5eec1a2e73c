package com.cyvenor.mi.ad;

public class AdRequestParams2 {
}
