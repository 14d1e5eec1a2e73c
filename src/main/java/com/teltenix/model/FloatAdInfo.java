package com.teltenix.model;

public class FloatAdInfo {
}
