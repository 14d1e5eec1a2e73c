package com.teltenix.model;

public class AdFrame {
}
