package com.cyvenor.mi.ad;

public class Task2 {
}
