package com.teltenix.model;

public class WebviewResourceBean {
}
