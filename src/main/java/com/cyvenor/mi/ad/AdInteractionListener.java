package com.cyvenor.mi.ad;

public interface AdInteractionListener {
}
