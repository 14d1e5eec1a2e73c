package com.teltenix.net.bean;

public class AdBootConfig {
}
