package com.teltenix.ads.api;

public class AdApi {
}
