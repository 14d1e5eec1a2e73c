package com.ralnoto.sdk;

public final class R {

    private R() {

    }
}
