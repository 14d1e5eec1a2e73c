package com.cyvenor.mi.ad;

/**
 * Told of the user's interaction with an interactive float ad.
 */
public interface AdInteractionListener {
}
