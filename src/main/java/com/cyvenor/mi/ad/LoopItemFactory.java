package com.cyvenor.mi.ad;

public class LoopItemFactory {
}
